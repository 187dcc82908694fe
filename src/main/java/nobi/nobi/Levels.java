/*
 * Level menu with an intro image and three level images. The chapter is taken from the "menu"
 * value in the "Pref" store when the screen is created. A tap on a level image writes a level code
 * (chapter times 100 plus level, for example 202) under "num" in the same store and then starts
 * Level, whose onCreate decodes it. The intro image opens IntroZero without storing anything. As
 * in Level, the "choose_lang" store decides between English images with the English locale and the
 * Arabic locale alone.
 */
package nobi.nobi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class Levels extends AppCompatActivity {

    /**
     * Either 1 or 2, and used as the hundreds digit of every level code this screen writes.
     */
    int menuType;
    int selectedLevelCode;
    ImageView levelOneImage;
    ImageView levelTwoImage;
    ImageView levelThreeImage;
    ImageView zeroImage;

    ActionBar actionBar;
    SharedPreferences languagePrefs;
    SharedPreferences.Editor languagePrefsEditor;
    String displayLanguage;

    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = myLocale;
        resources.updateConfiguration(conf, displayMetrics);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        zeroImage = findViewById(R.id.levZero);
        levelOneImage = findViewById(R.id.levOne);
        levelTwoImage = findViewById(R.id.levTwo);
        levelThreeImage = findViewById(R.id.levThree);

        // Back button
        actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        languagePrefs = getSharedPreferences("choose_lang",0);
        languagePrefsEditor = languagePrefs.edit();
        displayLanguage = Locale.getDefault().getDisplayLanguage();
        // Only "en" loads the English images through Glide. Otherwise the four images keep
        // whatever the layout gives them, and only the locale changes to Arabic.
        if (languagePrefs.getString("clang", getString(R.string.currentlang)).equals("en")){
            Glide.with(this).load(R.drawable.introen).into(zeroImage);
            Glide.with(this).load(R.drawable.level1en).into(levelOneImage);
            Glide.with(this).load(R.drawable.level2en).into(levelTwoImage);
            Glide.with(this).load(R.drawable.level3en).into(levelThreeImage);
            setLocale("en");
        }else{
            setLocale("ar");
        }

        SharedPreferences levelPref = getSharedPreferences("Pref",0);
        // Any "menu" value other than 2, including the missing-key default 0, selects chapter 1.
        int chosenMenu = levelPref.getInt("menu",0);
        menuType = 1;
        if (chosenMenu == 2) menuType = 2;
        setupClickListeners();
    }

    public void setupClickListeners() {

        zeroImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent introZeroIntent = new Intent(Levels.this, IntroZero.class);
                startActivity(introZeroIntent);
            }
        });

        levelOneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // menuType is always 1 or 2 here, so one branch always sets the code: 101 for
                // chapter 1 or 201 for chapter 2. The other two images follow the same pattern
                // with levels 2 and 3.
                if (menuType == 1)
                    selectedLevelCode = 101;
                else if (menuType == 2)
                    selectedLevelCode = 201;

                // Level's onCreate reads this "num" value back from the same "Pref" store, so the
                // write comes before startActivity.
                SharedPreferences.Editor levelPref = getSharedPreferences("Pref", 0).edit();
                levelPref.putInt("num", selectedLevelCode);
                levelPref.apply();
                Intent levelIntent = new Intent(Levels.this, Level.class);
                startActivity(levelIntent);
            }
        });

        levelTwoImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (menuType == 1)
                    selectedLevelCode = 102;
                else if (menuType == 2)
                    selectedLevelCode = 202;

                SharedPreferences.Editor levelPref = getSharedPreferences("Pref", 0).edit();
                levelPref.putInt("num", selectedLevelCode);
                levelPref.apply();
                Intent levelIntent = new Intent(Levels.this, Level.class);
                startActivity(levelIntent);
            }
        });

        levelThreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (menuType == 1)
                    selectedLevelCode = 103;
                else if (menuType == 2)
                    selectedLevelCode = 203;

                SharedPreferences.Editor levelPref = getSharedPreferences("Pref", 0).edit();
                levelPref.putInt("num", selectedLevelCode);
                levelPref.apply();
                Intent levelIntent = new Intent(Levels.this, Level.class);
                startActivity(levelIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
