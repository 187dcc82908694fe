/*
 * Shows four singer images from one of two sets, chosen by the "menu" int in the "Pref"
 * preferences: 2 selects the second set and any other value the first. The images are the English
 * or Arabic versions, depending on the "choose_lang" setting. Tapping an image saves a singer id
 * from 1 to 8 under "singer" in "Pref" and opens Singer. For example, the third image of the
 * second set saves 7.
 */
package nobi.nobi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class Songs extends AppCompatActivity {

    ImageView singerOne, singerTwo, singerThree, singerFour;
    /**
     * menu holds the active set, 1 or 2, and each click reads it to compute singerId.
     */
    int singerId, menu;
    android.support.v7.app.ActionBar actionBar;
    SharedPreferences langPrefs;
    SharedPreferences.Editor editor;
    String displayedLanguage;

    /**
     * Sets the app Resources locale, so strings looked up afterwards use lang.
     */
    public void setLanguage(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * Each listener reads menu when it is clicked and saves the image position plus 4 for the
     * second set. For example, menu 2 with singerTwo gives 6. A menu value other than 1 or 2 would
     * leave singerId at its previous value.
     */
    public void setClickListeners() {
        singerOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu == 1)
                    singerId = 1;
                else if (menu == 2)
                    singerId = 5;

                // apply() updates the in-memory preferences immediately, so Singer can read the
                // new id when it starts, even though the disk write finishes later.
                SharedPreferences.Editor editor = (getSharedPreferences("Pref", MODE_PRIVATE)).edit();
                editor.putInt("singer", singerId);
                editor.apply();
                Intent i = new Intent(Songs.this, Singer.class);
                startActivity(i);
            }
        });

        singerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu == 1)
                    singerId = 2;

                else if (menu == 2)
                    singerId = 6;

                SharedPreferences.Editor editor = (getSharedPreferences("Pref", MODE_PRIVATE)).edit();
                editor.putInt("singer", singerId);
                editor.apply();
                Intent i = new Intent(Songs.this, Singer.class);
                startActivity(i);
            }
        });


        singerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu == 1)
                    singerId = 3;
                else if (menu == 2)
                    singerId = 7;
                SharedPreferences.Editor editor = (getSharedPreferences("Pref", MODE_PRIVATE)).edit();
                editor.putInt("singer", singerId);
                editor.apply();
                Intent i = new Intent(Songs.this, Singer.class);
                startActivity(i);
            }
        });


        singerFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu == 1)
                    singerId = 4;
                else if (menu == 2)
                    singerId = 8;
                SharedPreferences.Editor editor = (getSharedPreferences("Pref", MODE_PRIVATE)).edit();
                editor.putInt("singer", singerId);
                editor.apply();
                Intent i = new Intent(Songs.this, Singer.class);
                startActivity(i);
            }
        });

    }

    /**
     * Closes the screen directly, without the superclass back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        singerOne = findViewById(R.id.singerOne);
        singerTwo = findViewById(R.id.singerTwo);
        singerThree = findViewById(R.id.singerThree);
        singerFour = findViewById(R.id.singerFour);
        // Default set; switched to 2 below when the stored menu asks for it.
        menu = 1;

        langPrefs = getSharedPreferences("choose_lang", MODE_PRIVATE);
        editor = langPrefs.edit();

        displayedLanguage = Locale.getDefault().getDisplayLanguage();
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        SharedPreferences prefs = getSharedPreferences("Pref", MODE_PRIVATE);
        // A missing value gives 0, which selects the first set.
        int chosenMenu = prefs.getInt("menu", 0);




        // Any stored value other than "en" is treated as Arabic.
        String language = langPrefs.getString("clang", getString(R.string.currentlang));
        if (language.equals("en"))
        {
            language = "en";
        }
        else {
            language = "ar";
        }

        //Language Detection at Launch time
        setLanguage(language);

        if (chosenMenu == 2) {

            // Picks the image language from the raw "clang" value, so a value other than "en" gets
            // the Arabic images.
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.alien).into(singerOne);

                Glide.with(this).load(R.drawable.gazolyen).into(singerTwo);

                Glide.with(this).load(R.drawable.hassanen).into(singerThree);

                Glide.with(this).load(R.drawable.beshen).into(singerFour);
            } else {
                Glide.with(this).load(R.drawable.ali).into(singerOne);

                Glide.with(this).load(R.drawable.gazoly).into(singerTwo);

                Glide.with(this).load(R.drawable.hassan).into(singerThree);

                Glide.with(this).load(R.drawable.besh).into(singerFour);
            }
            menu = 2;

        } else {

            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.hamzaen).into(singerOne);

                Glide.with(this).load(R.drawable.wardyen).into(singerTwo);

                Glide.with(this).load(R.drawable.ahmeden).into(singerThree);

                Glide.with(this).load(R.drawable.ghazyen).into(singerFour);
            } else {
                Glide.with(this).load(R.drawable.hamza).into(singerOne);

                Glide.with(this).load(R.drawable.wardy).into(singerTwo);

                Glide.with(this).load(R.drawable.ahmed).into(singerThree);

                Glide.with(this).load(R.drawable.ghazy).into(singerFour);
            }
        }
        // Runs after menu has its final value; the listeners read it again at each click.
        setClickListeners();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The case is last in the switch, so control falls through to the superclass call
            // after finish().
            case android.R.id.home:
                finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
