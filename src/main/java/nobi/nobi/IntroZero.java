/*
 * Shows a scrollable introduction text next to a character image, with header and next-button
 * images and the locale chosen from the "clang" preference. The next button opens the letter
 * screen, Intro, without finishing this one, so finishing Intro returns here.
 */
package nobi.nobi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class IntroZero extends AppCompatActivity {

    /**
     * Back and the action bar's up arrow both just finish this screen.
     */
    @Override
    public void onBackPressed () {
        finish();
    }
    ImageView lessImage;
    ImageView nextButton;
    ImageView charImage;
    TextView introText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    //**********************************************************************************************
    android.support.v7.app.ActionBar actionBar;


    String displayLanguage;


    //**********************************************************************************************
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
    //**********************************************************************************************
    public void setupListeners()
    {
        // Opens the letter walkthrough; this screen stays underneath it.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroZero.this, Intro.class);
                startActivity(intent);

            }
        });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_zero);
        //******************************************************************************************
        lessImage = findViewById(R.id.lessImg);
        nextButton = findViewById(R.id.next);
        charImage = findViewById(R.id.charImg);
        introText = findViewById(R.id.introZeroText);

        //******************************************************************************************

        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Glide.with(IntroZero.this).load(R.drawable.girl).into(charImage);


        prefs = getSharedPreferences("choose_lang", 0);
        this.prefsEditor = this.prefs.edit();
        displayLanguage = Locale.getDefault().getDisplayLanguage();
        // Only "en" loads the English header and button images and the English locale; any other
        // value falls back to the default images and Arabic.
        if(prefs.getString("clang", getString(R.string.currentlang)).equals("en")) {

            Glide.with(IntroZero.this)
                    .load(R.drawable.introen)
                    .into(lessImage);
            Glide.with(IntroZero.this)
                    .load(R.drawable.nexten)
                    .into(nextButton);
            setLocale("en");
        }
        else {
            Glide.with(IntroZero.this)
                    .load(R.drawable.intro)
                    .into(lessImage);
            Glide.with(IntroZero.this)
                    .load(R.drawable.next)
                    .into(nextButton);
            setLocale("ar");
        }
        // Lets the intro text scroll inside its own view when it is longer than the view's height.
        introText.setMovementMethod(new ScrollingMovementMethod());
        // The intro text uses the same arabicmagic font as the Arabic and English idiom lines.
        Typeface font = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");
        introText.setTypeface(font);

        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
