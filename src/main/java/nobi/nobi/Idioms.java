/*
 * Shows idioms one at a time as three lines of text (Nubian, English and Arabic) read from a JSON
 * object whose keys are integers written as strings. onCreate picks a block of keys from the
 * dialect saved under "lang" in the "Pref" preferences and sets the locale and images from
 * "clang". It then parses the raw database resource and wires the buttons. Both listeners share
 * currentIndex and its bounds: each step moves it by three, and the Nubian key is derived as
 * currentIndex - 1 and the English key as currentIndex - 2. Stepping back past the first idiom
 * returns to an intro text state.
 */
package nobi.nobi;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Idioms extends AppCompatActivity {
    /**
     * Back just closes the screen, and onCreate rebuilds every index, so reopening always starts
     * at the intro state.
     */
    @Override
    public void onBackPressed () {
        finish();
    }
    //**********************************************************************************************
    ImageView nextButton;
    ImageView prevButton;
    TextView nubianText;
    TextView englishText;
    TextView arabicText;
    ImageView idiomsIcon;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    //**********************************************************************************************
    android.support.v7.app.ActionBar actionBar;
    // ---------------------------------------------------------------------------------------------
    int languageCode = 1;
    /**
     * Key of the Arabic line on screen, and the cursor that both listeners move in steps of three;
     * its start and bounds are set per dialect in onCreate.
     */
    int currentIndex;
    int nubianIndex;
    int englishIndex;
    JSONObject idiomsJson;
    // ---------------------------------------------------------------------------------------------
    int maxIndex;
    int startIndex;
    int endIndex;
    int minIndex;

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
    public String loadDatabaseText() {
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.database);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    //**********************************************************************************************
    public void setupListeners()
    {
        // Next first shows all three lines with the frame background, because the previous
        // button's intro state removes two of them and clears the English background.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishText.setVisibility(View.VISIBLE);
                arabicText.setVisibility(View.VISIBLE);
                nubianText.setVisibility(View.VISIBLE);
                nubianText.setBackgroundResource(R.drawable.nubianframe);
                englishText.setBackgroundResource(R.drawable.nubianframe);
                arabicText.setBackgroundResource(R.drawable.nubianframe);
                // Example for dialect 1: from 1002 the first click moves to 1005, reading Nubian
                // key 1004, English 1003 and Arabic 1005; the twelfth click reaches 1038, which
                // equals endIndex and hides this button.
                if(currentIndex<=maxIndex)
                {
                    currentIndex += 3;
                    nubianIndex = currentIndex - 1;
                    englishIndex = currentIndex - 2;
                    if(currentIndex==endIndex) nextButton.setVisibility(View.INVISIBLE);
                    // Each lookup is caught on its own, so a missing key leaves only that line's
                    // old text in place.
                    try {
                        String nubianWords = idiomsJson.getString(Integer.toString(nubianIndex));
                        nubianText.setText(nubianWords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String arabicWords = idiomsJson.getString(Integer.toString(currentIndex));
                        arabicText.setText(arabicWords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String englishWords = idiomsJson.getString(Integer.toString(englishIndex));
                        englishText.setText(englishWords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Shown after every click, so previous becomes usable once the first idiom
                // appears.
                prevButton.setVisibility(View.VISIBLE);

            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example for dialect 1: at 1008 a click moves to 1005 and shows keys 1004, 1003
                // and 1005; at 1005 the else branch runs instead.
                if(currentIndex>minIndex)
                {
                    currentIndex -= 3;
                    nubianIndex = currentIndex - 1;
                    englishIndex = currentIndex - 2;
                    try {
                        String nubianWords = idiomsJson.getString(Integer.toString(nubianIndex));
                        nubianText.setText(nubianWords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String arabicWords = idiomsJson.getString(Integer.toString(currentIndex));
                        arabicText.setText(arabicWords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String englishWords = idiomsJson.getString(Integer.toString(englishIndex));
                        englishText.setText(englishWords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Intro state: the intro string goes in the English view with no frame, the
                    // other two lines and this button are removed, and currentIndex drops back to
                    // its start (1005 to 1002 for dialect 1), so the next click shows the first
                    // idiom again.
                    englishText.setText(R.string.idiomsText);
                    englishText.setBackgroundResource(0);
                    arabicText.setVisibility(View.GONE);
                    nubianText.setVisibility(View.GONE);
                    prevButton.setVisibility(View.GONE);
                    currentIndex-=3;
                    nubianIndex = currentIndex - 1;
                    englishIndex = currentIndex - 2;

                }
                // After any backward click there is an idiom ahead, so next is shown again even if
                // it was hidden at endIndex.
                nextButton.setVisibility(View.VISIBLE);
            }
        });



    }

    //**********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioms);
        //******************************************************************************************
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        nubianText = findViewById(R.id.idiom_nubian);
        englishText = findViewById(R.id.idiom_english);
        arabicText = findViewById(R.id.idiom_arabic);
        idiomsIcon = findViewById(R.id.idomsIcon);


        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Only an "en" value, where the default is the currentlang string, loads the English
        // button and icon images and the English locale; any other value keeps the layout images
        // and uses Arabic.
        prefs = getSharedPreferences("choose_lang", 0);
        this.prefsEditor = this.prefs.edit();
        if(prefs.getString("clang", getString(R.string.currentlang)).equals("en")) {

            Glide.with(Idioms.this)
                    .load(R.drawable.nexten)
                    .into(nextButton);
            Glide.with(Idioms.this)
                    .load(R.drawable.previousen)
                    .into(prevButton);
            Glide.with(Idioms.this)
                    .load(R.drawable.idiomsen)
                    .into(idiomsIcon);
            setLocale("en");
        }
        else {
            setLocale("ar");
        }
        // This local store, named "Pref", holds the dialect that the Language screen writes, and
        // it shadows the prefs field.
        SharedPreferences prefs = getSharedPreferences("Pref", MODE_PRIVATE);
        languageCode = prefs.getInt("lang", 0);
        // Any value other than 2, including the default 0, counts as dialect 1, so one of the two
        // key blocks below is always chosen.
        if(languageCode!=2) languageCode=1;
        prevButton.setVisibility(View.INVISIBLE);
        Typeface font = Typeface.createFromAsset(getAssets(), "mokhtar.TTF");
        nubianText.setTypeface(font);
        font = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");
        arabicText.setTypeface(font);
        englishText.setTypeface(font);
        // currentIndex starts one step before the first idiom, so the first next click lands on
        // it: from 1002 to 1038 for dialect 1, and from 4150 to 4183 for dialect 2, always in
        // steps of three.
        if(languageCode==1)
        {
            nubianIndex = 1000;
            englishIndex = nubianIndex + 1;
            currentIndex = nubianIndex + 2;

            maxIndex = 1035;
            startIndex = 1002;
            endIndex = 1038;
            minIndex = 1005;
        }
        else if(languageCode==2)
        {
            nubianIndex = 4148;
            englishIndex = nubianIndex + 1;
            currentIndex = nubianIndex + 2;
            maxIndex = 4180;
            startIndex = 4151;
            endIndex = 4183;
            minIndex = 4153;
        }
        //******************************************************************************************
        try {
            // Parsed before the listeners are attached, because both of them read idiomsJson on
            // every click.
            idiomsJson = new JSONObject(loadDatabaseText());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        setupListeners();

    }

    /**
     * The action bar's up arrow finishes the screen, the same as back.
     */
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
