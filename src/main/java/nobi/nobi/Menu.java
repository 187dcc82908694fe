/*
 * Shows the main menu of five image buttons, each opening another screen. On creation it reads the
 * chosen language from the "choose_lang" preferences. It swaps in English artwork and switches the
 * resource locale to "en" when English is chosen, and to "ar" otherwise. It then copies a numeric
 * language choice from the "Pref" preferences. The lessons and songs buttons pass that choice on
 * by writing it to "Pref" under "menu" before starting their screen.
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

import nobi.games.Games;

public class Menu extends AppCompatActivity {

    ImageView idiomsImg;
    ImageView lessonsImg;
    ImageView songsImg;
    ImageView booksImg;
    ImageView gamesImg;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String displayLanguage;
    ActionBar actionBar;
    /**
     * Choice forwarded by the lessons and songs buttons: 1 or 2 when "Pref" holds that value under
     * "lang", otherwise left at its default of 0.
     */
    int langChoice;

    /**
     * Replaces the locale in the shared resource configuration, so resources looked up afterwards,
     * such as strings from getString, use the given language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Needs the five image fields assigned first, since each listener is attached straight to
     * them; onCreate calls it only after the findViewById lookups.
     */
    public void setClickListeners() {

        idiomsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menu.this, Idioms.class);
                startActivity(intent);
            }
        });

        lessonsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before startActivity so the started screen can read "menu" from "Pref";
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                SharedPreferences.Editor editor = getSharedPreferences("Pref", MODE_PRIVATE).edit();
                editor.putInt("menu", langChoice);
                editor.apply();

                Intent intent = new Intent(Menu.this, Levels.class);
                startActivity(intent);
            }
        });

        booksImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menu.this, Books.class);
                startActivity(intent);
            }
        });

        songsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("Pref", MODE_PRIVATE).edit();
                editor.putInt("menu", langChoice);
                editor.apply();

                Intent intent = new Intent(Menu.this, Songs.class);
                startActivity(intent);
            }
        });

        gamesImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Menu.this, Games.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        idiomsImg = findViewById(R.id.idiomsImg);
        lessonsImg = findViewById(R.id.lessonsImg);
        booksImg = findViewById(R.id.books_main);
        songsImg = findViewById(R.id.songsImg);
        gamesImg = findViewById(R.id.gamesImg);
        actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefs = getSharedPreferences("choose_lang", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        displayLanguage = Locale.getDefault().getDisplayLanguage();
        String currentlang;
        // English artwork replaces the default images when English is chosen
        if (prefs.getString("clang", getString(R.string.currentlang)).equals("en")){
            currentlang="en";
            Glide.with(Menu.this)
                    .load(R.drawable.idiomsen)
                    .into(idiomsImg);
            Glide.with(Menu.this)
                    .load(R.drawable.lessonsen)
                    .into(lessonsImg);
            Glide.with(Menu.this)
                    .load(R.drawable.booksen)
                    .into(booksImg);
            Glide.with(Menu.this)
                    .load(R.drawable.songsen)
                    .into(songsImg);
            Glide.with(Menu.this)
                    .load(R.drawable.gamesen)
                    .into(gamesImg);
        }
        else
            currentlang="ar";
        // Runs after setContentView, so it affects later resource lookups rather than text already
        // inflated. Any stored value other than "en" selects "ar", and so does the default from
        // R.string.currentlang when that default is not "en".
        setLocale(currentlang);

        prefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        SharedPreferences mPrefs = getSharedPreferences("Pref", MODE_PRIVATE);
        // Example: a stored 2 gives langChoice 2. A missing key (read as 0), or any value other
        // than 1 or 2, leaves langChoice at 0, and 0 is then what the lessons and songs buttons
        // store under "menu".
        int storedLanguage = mPrefs.getInt("lang", 0);
        if (storedLanguage == 1)
            langChoice = 1;
        else if (storedLanguage == 2)
            langChoice = 2;
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen;
        // the item is still passed to the superclass, and its result is returned.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
