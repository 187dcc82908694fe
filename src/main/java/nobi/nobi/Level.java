/*
 * Shows the five lesson images for one level and turns a tap into a three-digit lesson code.
 * onCreate reads a level code such as 203 from the "Pref" store, or from the saved instance state
 * after recreation, and splits it into chapter and levelInChapter. It also picks English or
 * alternate images and the locale from the "choose_lang" store. setupClickListeners attaches one
 * listener per image. Each listener combines chapter, levelInChapter and its own lesson number,
 * writes the result under the same "num" key and starts Lesson. onSaveInstanceState rebuilds the
 * level code from the two fields, so a recreated screen lands on the same level.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class Level extends AppCompatActivity {

    /**
     * Lesson code of the last tap, built as chapter*100 + levelInChapter*10 + lesson number. For
     * example, chapter 2, level 3, lesson 4 gives 234. Because it is a field, a pair that matches
     * no branch leaves the previous value, which is 0 before any tap.
     */
    int selectedLevelCode;
    /**
     * Chapter (1 or 2) and the level within it (1 to 3), both decoded from the level code in
     * onCreate. levelInChapter stays 0 when the code matches no branch.
     */
    int chapter;
    int levelInChapter;
    ImageView lesson1Image;
    ImageView lesson2Image;
    ImageView lesson3Image;
    ImageView lesson4Image;
    ImageView lesson5Image;

    ActionBar actionBar;
    SharedPreferences languagePrefs;
    SharedPreferences.Editor languagePrefsEditor;
    String displayLanguage;

    /**
     * Replaces the locale on this activity's Resources configuration, so later string and drawable
     * lookups through getResources resolve in that language. Views that were already inflated are
     * not rebuilt.
     */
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
        setContentView(R.layout.activity_level);

        lesson1Image = findViewById(R.id.less1Img);
        lesson2Image = findViewById(R.id.less2Img);
        lesson3Image = findViewById(R.id.less3Img);
        lesson4Image = findViewById(R.id.less4Img);
        lesson5Image = findViewById(R.id.less5Img);

        // Default chapter. Only the 2xx branches below change it, so codes 101 to 103 and
        // unmatched codes all end in chapter 1.
        chapter = 1;

        // Back button
        actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        languagePrefs = getSharedPreferences("choose_lang",0);
        languagePrefsEditor = languagePrefs.edit();
        displayLanguage = Locale.getDefault().getDisplayLanguage();
        // The "clang" value falls back to the app's currentlang string when nothing was stored.
        // Only the exact value "en" picks the English images and locale; any other value picks the
        // alternate image set and Arabic.
        if (languagePrefs.getString("clang", getString(R.string.currentlang)).equals("en")){
            Glide.with(this).load(R.drawable.lesson1en).into(lesson1Image);
            Glide.with(this).load(R.drawable.lesson2en).into(lesson2Image);
            Glide.with(this).load(R.drawable.lesson3en).into(lesson3Image);
            Glide.with(this).load(R.drawable.lesson4en).into(lesson4Image);
            Glide.with(this).load(R.drawable.lesson5en).into(lesson5Image);
            // Runs before setTitle below, so the level title string is looked up in the chosen
            // locale.
            setLocale("en");
        }else{
            Glide.with(this).load(R.drawable.lesson1).into(lesson1Image);
            Glide.with(this).load(R.drawable.lesson2).into(lesson2Image);
            Glide.with(this).load(R.drawable.lesson3).into(lesson3Image);
            Glide.with(this).load(R.drawable.lesson4).into(lesson4Image);
            Glide.with(this).load(R.drawable.lesson5).into(lesson5Image);
            setLocale("ar");
        }

        // The level menu stores the level code under "num" just before starting this screen, for
        // example 102 for level 2 of chapter 1. If the key is absent, 0 is used.
        SharedPreferences lessonPref = getSharedPreferences("Pref", 0);
        int levelCode = lessonPref.getInt("num", 0);
        // After recreation the saved value wins over the store. This matters because the lesson
        // listeners below overwrite the same "num" key with a three-digit lesson code such as 121,
        // which no branch here matches.
        if (savedInstanceState != null) {
            levelCode = savedInstanceState.getInt("num");
            Toast.makeText(getApplicationContext(),"-- "+levelCode+" -- ",Toast.LENGTH_LONG).show();
        }

        // The hundreds digit is the chapter and the units digit is the level. For example, 202
        // sets the level-2 title, levelInChapter 2 and chapter 2. Any other code changes neither
        // field nor the title.
        if (levelCode == 101){
            setTitle(R.string.level1);
            levelInChapter = 1;
        }else if (levelCode == 102){
            setTitle(R.string.level2);
            levelInChapter = 2;
        }else if (levelCode == 103){
            setTitle(R.string.level3);
            levelInChapter = 3;
        }else if (levelCode == 201){
            setTitle(R.string.level1);
            levelInChapter = 1;
            chapter = 2;
        }else if (levelCode == 202){
            setTitle(R.string.level2);
            levelInChapter = 2;
            chapter = 2;
        }else if (levelCode == 203){
            setTitle(R.string.level3);
            levelInChapter = 3;
            chapter = 2;
        }

        setupClickListeners();
    }

    /**
     * The five listeners read chapter and levelInChapter when tapped, not when attached, so they
     * see the values decoded in onCreate.
     */
    public void setupClickListeners() {

        lesson1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lesson 1 maps the six chapter/level pairs to codes ending in 1; for example,
                // chapter 1 level 2 gives 121. The other four listeners repeat this mapping with
                // their own last digit.
                if (chapter == 1 && levelInChapter == 1) selectedLevelCode = 111;
                else if (chapter == 1 && levelInChapter == 2) selectedLevelCode = 121;
                else if (chapter == 1 && levelInChapter == 3) selectedLevelCode = 131;
                else if (chapter == 2 && levelInChapter == 1) selectedLevelCode = 211;
                else if (chapter == 2 && levelInChapter == 2) selectedLevelCode = 221;
                else if (chapter == 2 && levelInChapter == 3) selectedLevelCode = 231;

                // The lesson code overwrites the level code under the same "num" key. apply writes
                // to disk asynchronously but updates the in-memory store at once, so a screen that
                // reads "Pref" after startActivity sees the new value.
                SharedPreferences.Editor lesPref = getSharedPreferences("Pref", 0).edit();
                lesPref.putInt("num", selectedLevelCode);
                lesPref.apply();
                Intent lessonIntent = new Intent(Level.this, Lesson.class);
                startActivity(lessonIntent);
            }
        });

        lesson2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chapter == 1 && levelInChapter == 1) selectedLevelCode = 112;
                else if (chapter == 1 && levelInChapter == 2) selectedLevelCode = 122;
                else if (chapter == 1 && levelInChapter == 3) selectedLevelCode = 132;
                else if (chapter == 2 && levelInChapter == 1) selectedLevelCode = 212;
                else if (chapter == 2 && levelInChapter == 2) selectedLevelCode = 222;
                else if (chapter == 2 && levelInChapter == 3) selectedLevelCode = 232;

                SharedPreferences.Editor lesPref = getSharedPreferences("Pref", 0).edit();
                lesPref.putInt("num", selectedLevelCode);
                lesPref.apply();
                Intent lessonIntent = new Intent(Level.this, Lesson.class);
                startActivity(lessonIntent);
            }
        });

        lesson3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chapter == 1 && levelInChapter == 1) selectedLevelCode = 113;
                else if (chapter == 1 && levelInChapter == 2) selectedLevelCode = 123;
                else if (chapter == 1 && levelInChapter == 3) selectedLevelCode = 133;
                else if (chapter == 2 && levelInChapter == 1) selectedLevelCode = 213;
                else if (chapter == 2 && levelInChapter == 2) selectedLevelCode = 223;
                else if (chapter == 2 && levelInChapter == 3) selectedLevelCode = 233;

                SharedPreferences.Editor lesPref = getSharedPreferences("Pref", 0).edit();
                lesPref.putInt("num", selectedLevelCode);
                lesPref.apply();
                Intent lessonIntent = new Intent(Level.this, Lesson.class);
                startActivity(lessonIntent);
            }
        });

        lesson4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chapter == 1 && levelInChapter == 1) selectedLevelCode = 114;
                else if (chapter == 1 && levelInChapter == 2) selectedLevelCode = 124;
                else if (chapter == 1 && levelInChapter == 3) selectedLevelCode = 134;
                else if (chapter == 2 && levelInChapter == 1) selectedLevelCode = 214;
                else if (chapter == 2 && levelInChapter == 2) selectedLevelCode = 224;
                else if (chapter == 2 && levelInChapter == 3) selectedLevelCode = 234;

                SharedPreferences.Editor lesPref = getSharedPreferences("Pref", 0).edit();
                lesPref.putInt("num", selectedLevelCode);
                lesPref.apply();
                Intent lessonIntent = new Intent(Level.this, Lesson.class);
                startActivity(lessonIntent);
            }
        });

        lesson5Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chapter == 1 && levelInChapter == 1) selectedLevelCode = 115;
                else if (chapter == 1 && levelInChapter == 2) selectedLevelCode = 125;
                else if (chapter == 1 && levelInChapter == 3) selectedLevelCode = 135;
                else if (chapter == 2 && levelInChapter == 1) selectedLevelCode = 215;
                else if (chapter == 2 && levelInChapter == 2) selectedLevelCode = 225;
                else if (chapter == 2 && levelInChapter == 3) selectedLevelCode = 235;

                SharedPreferences.Editor lesPref = getSharedPreferences("Pref", 0).edit();
                lesPref.putInt("num", selectedLevelCode);
                lesPref.apply();
                Intent lessonIntent = new Intent(Level.this, Lesson.class);
                startActivity(lessonIntent);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Rebuilds the level code from the decoded fields; for example, chapter 2 and level 3 give
        // 203. onCreate reads this back under the same "num" key. A screen whose code matched no
        // branch saves 100.
        outState.putInt("num", chapter * 100 + levelInChapter);
    }
}
