/*
 * Runs one lesson screen that steps through numbered phrases in three text views and plays a
 * matching audio clip for each. onCreate reads the chosen language and the lesson code from shared
 * preferences, sets the locale, and picks key and audio ranges for the lesson in a switch. It then
 * parses the raw JSON database into lessonJson, shows the first phrase, plays its clip, and only
 * then calls setClickListeners. The next, previous and character handlers share the index fields
 * and the single player field: each releases the current player, updates the texts from
 * lessonJson, and creates and starts a new player for audioClips[audioIndex]. Back, the home arrow
 * and onDestroy stop or release that player.
 */
package nobi.nobi;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity that holds one lesson's position state. The index fields are changed only by onCreate
 * and by the click listeners installed in setClickListeners, and all of these run on the UI
 * thread.
 */
public class Lesson extends AppCompatActivity {
    GifImageView characterImage;
    ImageView nextButton, prevButton, lessonImage;
    MediaPlayer player;
    TextView nubianText, englishText, arabicText;
    /**
     * Current position. arabicIndex is an odd JSON key for the Arabic line, and nubianIndex is set
     * to arabicIndex + 1 each time arabicIndex changes. audioIndex indexes audioClips.
     */
    int nubianIndex, arabicIndex, audioIndex;
    /**
     * Inclusive bounds for the current lesson, filled in by the switch in onCreate. Arabic keys
     * step by 2, while English keys and audio indexes step by 1, so each lesson has ten steps. For
     * example, lesson 111 uses Arabic 3001..3019, English 4001..4010 and audio 0..9.
     */
    int arabicStart, arabicEnd, englishStart, englishEnd, audioStart, audioEnd, requestCode = 101;
    /**
     * Parsed once in onCreate from the raw database. Each text lookup uses the decimal string of
     * an index as its key, for example "3001".
     */
    JSONObject lessonJson;
    /**
     * Holds the chosen UI language under the key clang in the file choose_lang.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    android.support.v7.app.ActionBar actionBar;

    String displayLanguage;
    /**
     * Set only for lesson codes 111 to 135, and left null for the 2xx codes. Its readers are
     * reached only when audioIndex < 150, which the 2xx lessons never have, because their audio
     * ranges start at 150.
     */
    String gender;

    /**
     * Switches the app's Resources to the given language code by changing the shared
     * Configuration's locale in place and applying it with updateConfiguration. String lookups
     * made afterwards, such as the setTitle calls in onCreate's switch, then resolve for that
     * locale.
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
     * Loads the whole raw database resource into memory and decodes it as UTF-8 text for the JSON
     * parser. The buffer is sized from available() and filled with one read call. If reading
     * throws an IOException, the stack trace is printed and null is returned.
     */
    public String readDatabase() {
        try {
            InputStream is = getResources().openRawResource(R.raw.database);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Installs the next, previous and character click handlers. It must run after onCreate has set
     * the ranges, lessonJson and player, because each handler reads those fields and starts by
     * releasing player.
     */
    public void setClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current clip is released first so that only one MediaPlayer is alive. A
                // fresh player for the new position is created at the end of the handler.
                player.release();
                if (arabicIndex <= arabicEnd) {
                    // One step forward moves two Arabic keys, because Arabic and Nubian keys
                    // alternate, and one English key and one clip. In lesson 111, the first click
                    // goes from Arabic 3001, English 4001, audio 0 to Arabic 3003, Nubian 3004,
                    // English 4002, audio 1.
                    arabicIndex = arabicIndex + 2;
                    englishIndex = englishIndex + 1;
                    audioIndex = audioIndex + 1;

                    // Clamps the Arabic key so it never passes the lesson's last Arabic key.
                    if (arabicIndex > arabicEnd) {
                        arabicIndex = arabicEnd;
                    }

                    // Reaching the last clip pins audioIndex and hides the next button. In lesson
                    // 111 the ninth click gives audio 9, Arabic 3019, Nubian 3020 and English
                    // 4010, and from there only the previous button moves.
                    if (audioIndex >= audioEnd ) {
                        audioIndex = audioEnd;
                        nextButton.setVisibility(View.INVISIBLE);
                    }
                    // The Nubian line always uses the even key right after the Arabic key.
                    nubianIndex = arabicIndex + 1;

                    // Each lookup has its own try block, so a missing key leaves only that one
                    // text view unchanged while the other two still update.
                    try {
                        String nubianWords = lessonJson.getString(Integer.toString(nubianIndex));
                        nubianText.setText(nubianWords);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                    try {
                        String arabicWords = lessonJson.getString(Integer.toString(arabicIndex));
                        arabicText.setText(arabicWords);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                    try {
                        String englishWords = lessonJson.getString(Integer.toString(englishIndex));
                        englishText.setText(englishWords);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // audioClips holds 150 resources of one group followed by 150 of another, and
                    // only lesson codes 111 to 135 use indexes below 150. For those lessons, the
                    // character view is set to R.drawable.old and then to the gender's GIF, so the
                    // GIF resource is assigned anew on every step.
                    if(audioIndex <150) {

                        if (gender == "girl") {
                            characterImage.setImageResource(R.drawable.old);
                            characterImage.setImageResource(R.drawable.gifgirl);
                        } else {
                            characterImage.setImageResource(R.drawable.old);
                            characterImage.setImageResource(R.drawable.gifboy);
                        }

                    }

                }
                // This runs after the range block whatever its outcome, so every click ends with a
                // clip playing. audioIndex is kept within audioStart..audioEnd by the clamps,
                // which keeps it inside audioClips.
                player = MediaPlayer.create(Lesson.this,audioClips[audioIndex]);
                player.start();
                // After any forward step there is an earlier phrase to return to, so the previous
                // button is shown again.
                prevButton.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the next handler: it steps back two Arabic keys, one English key and one clip,
        // and clamps at the lesson's first values.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the next handler, the old player is released before a new one is created
                // at the end.
                player.release();
                if (arabicIndex >= arabicStart) {
                    arabicIndex = arabicIndex - 2;
                    englishIndex = englishIndex - 1;
                    audioIndex = audioIndex - 1;

                    // Clamps so the Arabic key never drops below the lesson's first key.
                    if (arabicIndex < arabicStart) {
                        arabicIndex = arabicStart;
                    }

                    // Returning to the first clip pins audioIndex and hides the previous button.
                    // In lesson 111, going back from audio 1 gives audio 0, Arabic 3001, Nubian
                    // 3002 and English 4001.
                    if (audioIndex <= audioStart ) {
                        audioIndex = audioStart;
                        prevButton.setVisibility(View.INVISIBLE);
                    }

                    // The Nubian key is recomputed from the clamped Arabic key, so both lines stay
                    // on the same phrase.
                    nubianIndex = arabicIndex + 1;

                    try {
                        String nubianWords = lessonJson.getString(Integer.toString(nubianIndex));
                        nubianText.setText(nubianWords);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                    try {
                        String arabicWords = lessonJson.getString(Integer.toString(arabicIndex));
                        arabicText.setText(arabicWords);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }


                    try {
                        String englishWords = lessonJson.getString(Integer.toString(englishIndex));
                        englishText.setText(englishWords);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // The same first-group check as in the next handler resets the character GIF
                    // only for lesson codes 111 to 135.
                    if(audioIndex <150) {

                        if (gender == "girl") {
                            characterImage.setImageResource(R.drawable.old);
                            characterImage.setImageResource(R.drawable.gifgirl);
                        } else {
                            characterImage.setImageResource(R.drawable.old);
                            characterImage.setImageResource(R.drawable.gifboy);
                        }

                    }

                }
                // Plays the clip for the new position through a freshly created player.
                player = MediaPlayer.create(Lesson.this, audioClips[audioIndex]);
                player.start();
               // Stepping back always leaves a later phrase, so the next button reappears even if
               // it was hidden at the last step.
               nextButton.setVisibility(View.VISIBLE);


            }
        });

        // Tapping the character replays the current clip without moving any index. For the
        // first-group lessons it also sets the GIF anew.
        characterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Released before replay so the earlier player does not keep playing alongside the
                // new one.
                player.release();
                if(audioIndex <150) {

                    if (gender == "girl") {
                        characterImage.setImageResource(R.drawable.old);
                        characterImage.setImageResource(R.drawable.gifgirl);
                    } else {
                        characterImage.setImageResource(R.drawable.old);
                        characterImage.setImageResource(R.drawable.gifboy);
                    }

                }
                // Creates the player for the same audioIndex, so the clip restarts from its
                // beginning.
                player = MediaPlayer.create(Lesson.this, audioClips[audioIndex]);
                player.start();

            }
        });
    }
    //Audio clips
    int[] audioClips = {R.raw.g3002,R.raw.g3004,R.raw.g3006,R.raw.g3008,R.raw.g3010,
            R.raw.g3012,R.raw.g3014,R.raw.g3016,R.raw.g3018,R.raw.g3020,
            R.raw.b3022,R.raw.b3024,R.raw.b3026,R.raw.b3028,R.raw.b3030,
            R.raw.b3032,R.raw.b3034,R.raw.b3036,R.raw.b3038,R.raw.b3040,
            R.raw.g3042,R.raw.g3044,R.raw.g3046,R.raw.g3048,R.raw.g3050,
            R.raw.g3052,R.raw.g3054,R.raw.g3056,R.raw.g3058,R.raw.g3060,
            R.raw.b3062,R.raw.b3064,R.raw.b3066,R.raw.b3068,R.raw.b3070,
            R.raw.b3072,R.raw.b3074,R.raw.b3076,R.raw.b3078,R.raw.b3080,
            R.raw.g3082,R.raw.g3084,R.raw.g3086,R.raw.g3088,R.raw.g3090,
            R.raw.g3092,R.raw.g3094,R.raw.g3096,R.raw.g3098,R.raw.g3100,
            R.raw.b3102,R.raw.b3104,R.raw.b3106,R.raw.b3108,R.raw.b3110,
            R.raw.b3112,R.raw.b3114,R.raw.b3116,R.raw.b3118,R.raw.b3120,
            R.raw.g3122,R.raw.g3124,R.raw.g3126,R.raw.g3128,R.raw.g3130,
            R.raw.g3132,R.raw.g3134,R.raw.g3136,R.raw.g3138,R.raw.g3140,
            R.raw.b3142,R.raw.b3144,R.raw.b3146,R.raw.b3148,R.raw.b3150,
            R.raw.b3152,R.raw.b3154,R.raw.b3156,R.raw.b3158,R.raw.b3160,
            R.raw.g3162,R.raw.g3164,R.raw.g3166,R.raw.g3168,R.raw.g3170,
            R.raw.g3172,R.raw.g3174,R.raw.g3176,R.raw.g3178,R.raw.g3180,
            R.raw.b3182,R.raw.b3184,R.raw.b3186,R.raw.b3188,R.raw.b3190,
            R.raw.b3192,R.raw.b3194,R.raw.b3196,R.raw.b3198,R.raw.b3200,
            R.raw.b3202,R.raw.b3204,R.raw.b3206,R.raw.b3208,R.raw.b3210,
            R.raw.b3212,R.raw.b3214,R.raw.b3216,R.raw.b3218,R.raw.b3220,
            R.raw.g3222,R.raw.g3224,R.raw.g3226,R.raw.g3228,R.raw.g3230,
            R.raw.g3232,R.raw.g3234,R.raw.g3236,R.raw.g3238,R.raw.g3240,
            R.raw.b3242,R.raw.b3244,R.raw.b3246,R.raw.b3248,R.raw.b3250,
            R.raw.b3252,R.raw.b3254,R.raw.b3256,R.raw.b3258,R.raw.b3260,
            R.raw.g3262,R.raw.g3264,R.raw.g3266,R.raw.g3268,R.raw.g3270,
            R.raw.g3272,R.raw.g3274,R.raw.g3276,R.raw.g3278,R.raw.g3280,
            R.raw.b3282,R.raw.b3284,R.raw.b3286,R.raw.b3288,R.raw.b3290,
            R.raw.b3292,R.raw.b3294,R.raw.b3296,R.raw.b3298, R.raw.b3300,

            R.raw.n2002,R.raw.n2004,R.raw.n2006,R.raw.n2008,R.raw.n2010,
            R.raw.n2012,R.raw.n2014,R.raw.n2016,R.raw.n2018,R.raw.n2020,
            R.raw.n2022,R.raw.n2024,R.raw.n2026,R.raw.n2028,R.raw.n2030,
            R.raw.n2032,R.raw.n2034,R.raw.n2036,R.raw.n2038,R.raw.n2040,
            R.raw.n2042,R.raw.n2044,R.raw.n2046,R.raw.n2048,R.raw.n2050,
            R.raw.n2052,R.raw.n2054,R.raw.n2056,R.raw.n2058,R.raw.n2060,
            R.raw.n2062,R.raw.n2064,R.raw.n2066,R.raw.n2068,R.raw.n2070,
            R.raw.n2072,R.raw.n2074,R.raw.n2076,R.raw.n2078,R.raw.n2080,
            R.raw.n2082,R.raw.n2084,R.raw.n2086,R.raw.n2088,R.raw.n2090,
            R.raw.n2092,R.raw.n2094,R.raw.n2096,R.raw.n2098,R.raw.n2100,
            R.raw.n2102,R.raw.n2104,R.raw.n2106,R.raw.n2108,R.raw.n2110,
            R.raw.n2112,R.raw.n2114,R.raw.n2116,R.raw.n2118,R.raw.n2120,
            R.raw.n2122,R.raw.n2124,R.raw.n2126,R.raw.n2128,R.raw.n2130,
            R.raw.n2132,R.raw.n2134,R.raw.n2136,R.raw.n2138,R.raw.n2140,
            R.raw.n2142,R.raw.n2144,R.raw.n2146,R.raw.n2148,R.raw.n2150,
            R.raw.n2152,R.raw.n2154,R.raw.n2156,R.raw.n2158,R.raw.n2160,
            R.raw.n2162,R.raw.n2164,R.raw.n2166,R.raw.n2168,R.raw.n2170,
            R.raw.n2172,R.raw.n2174,R.raw.n2176,R.raw.n2178,R.raw.n2180,
            R.raw.n2182,R.raw.n2184,R.raw.n2186,R.raw.n2188,R.raw.n2190,
            R.raw.n2192,R.raw.n2194,R.raw.n2196,R.raw.n2198,R.raw.n2200,
            R.raw.n2202,R.raw.n2204,R.raw.n2206,R.raw.n2208,R.raw.n2210,
            R.raw.n2212,R.raw.n2214,R.raw.n2216,R.raw.n2218,R.raw.n2220,
            R.raw.n2222,R.raw.n2224,R.raw.n2226,R.raw.n2228,R.raw.n2230,
            R.raw.n2232,R.raw.n2234,R.raw.n2236,R.raw.n2238,R.raw.n2240,
            R.raw.n2242,R.raw.n2244,R.raw.n2246,R.raw.n2248,R.raw.n2250,
            R.raw.n2252,R.raw.n2254,R.raw.n2256,R.raw.n2258,R.raw.n2260,
            R.raw.n2262,R.raw.n2264,R.raw.n2266,R.raw.n2268,R.raw.n2270,
            R.raw.n2272,R.raw.n2274,R.raw.n2276,R.raw.n2278,R.raw.n2280,
            R.raw.n2282,R.raw.n2284,R.raw.n2286,R.raw.n2288,R.raw.n2290,
            R.raw.n2292,R.raw.n2294,R.raw.n2296,R.raw.n2298,R.raw.n2300
    };


    /**
     * Starts at 4001, but onCreate overwrites it with englishStart before any listener is
     * attached.
     */
    int englishIndex = 4001;


    /**
     * The order of steps matters here. The locale is set before the lesson switch so that setTitle
     * gets localized strings. The ranges are set before the indexes are derived from them. The
     * listeners are installed last, after lessonJson and the first player exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_lesson);
        //get references
        characterImage = findViewById(R.id.charImg);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        nubianText = findViewById(R.id.idiomNubian);
        englishText = findViewById(R.id.idiomEnglish);
        arabicText = findViewById(R.id.idiomArabic);
        lessonImage = findViewById(R.id.lessImg);
        // First player object, used for the stream and looping calls below. It is released and
        // replaced by the player for the first clip near the end of onCreate.
        player = new MediaPlayer();
        actionBar = getSupportActionBar();


        // The action bar is only touched when getSupportActionBar() returns one.
        if(actionBar != null)
           actionBar.setDisplayHomeAsUpEnabled(true);



        // The language choice lives in the choose_lang file. A missing clang entry falls back to
        // the currentlang string resource.
        prefs = getSharedPreferences("choose_lang" , 0);
        prefsEditor = prefs.edit();

        displayLanguage= Locale.getDefault().getDisplayLanguage();

        // Arabic is the default. Only a stored value of exactly "en" switches to English and to
        // the English next and previous button images.
        String language = "ar";
        if (prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
        {
            language = "en";

            Glide.with(this)
                    .load(R.drawable.nexten)
                    .into(nextButton);
            Glide.with(this)
                    .load(R.drawable.previousen)
                    .into(prevButton);

        }
        else
        {
            Glide.with(this)
                    .load(R.drawable.next)
                    .into(nextButton);
            Glide.with(this)
                    .load(R.drawable.previous)
                    .into(prevButton);

        }
        // Applied after the choice above and before setTitle in the switch, so lesson titles come
        // from the selected language's resources.
        setLocale(language);

        // The first phrase has nothing before it, so the previous button starts hidden.
        prevButton.setVisibility(View.INVISIBLE);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);
        // Fonts for the Nubian and Arabic lines are loaded from assets. The English line keeps the
        // layout's font.
        Typeface nubianFont= Typeface.createFromAsset(getAssets(),"nubian.TTF");
        nubianText.setTypeface(nubianFont);

        Typeface fontArabicMagic = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");
        arabicText.setTypeface(fontArabicMagic);

        SharedPreferences  settings = getSharedPreferences("Pref", 0);
        // The lesson code is read from the Pref file under num, with 0 as the default.
        int lessonCode =  settings.getInt("num", 0);
        // The codes form two families. Codes 111 to 135 use Arabic keys 3001..3299 and audio
        // 0..149, and codes 211 to 235 use Arabic keys 2001..2299 and audio 150..299. Within a
        // family, the tens digit picks a block of five and the last digit picks the title lesson1
        // to lesson5. Both families share English keys 4001..4150, so 113 and 213 both use English
        // 4021..4030.
        switch(lessonCode) {
           // Girl lessons set no character image here, so the view keeps its current image until a
           // click sets the girl GIF.
           case 111:  setTitle(R.string.lesson1);
               gender = "girl";
               arabicStart = 3001;
               arabicEnd = 3019;
               englishStart = 4001;
               englishEnd = 4010;
               audioStart = 0;
               audioEnd = 9;

               // The lesson picture uses the English variant only when the stored language is
               // "en", matching the button images chosen above.
               if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                   Glide.with(this).load(R.drawable.lesson1)
                           .into(lessonImage);
               else Glide.with(this).load(R.drawable.lesson1en)
                       .into(lessonImage);

               break;
           case 112:  setTitle(R.string.lesson2);
               // Boy lessons set the boy GIF up front, before any click.
               characterImage.setImageResource(R.drawable.gifboy);  arabicStart = 3021;
               gender = "boy";
               arabicEnd = 3039;
               englishStart = 4011;
               englishEnd = 4020;
               audioStart = 10;
               audioEnd = 19;
               if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                   Glide.with(this).load(R.drawable.lesson2)
                           .into(lessonImage);
               else Glide.with(this).load(R.drawable.lesson2en)
                       .into(lessonImage);

               break;
        case 113:  setTitle(R.string.lesson3);
            arabicStart = 3041;
            gender = "girl";
            arabicEnd = 3059;
            englishStart = 4021;
            englishEnd = 4030;
            audioStart = 20;
            audioEnd = 29;
            if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                Glide.with(this).load(R.drawable.lesson3)
                        .into(lessonImage);
            else Glide.with(this).load(R.drawable.lesson3en)
                    .into(lessonImage);

            break;
            case 114:  setTitle(R.string.lesson4);
                characterImage.setImageResource(R.drawable.gifboy);  arabicStart = 3061;
                    gender = "boy";
                arabicEnd = 3079;
                englishStart = 4031;
                englishEnd = 4040;
                audioStart = 30;
                audioEnd = 39;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson4)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson4en)
                        .into(lessonImage);

                break;
            case 115:  setTitle(R.string.lesson5); arabicStart = 3081;
                    gender = "girl";
                arabicEnd = 3099;
                englishStart = 4041;
                englishEnd = 4050;
                audioStart = 40;
                audioEnd = 49;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson5)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson5en)
                        .into(lessonImage);

               break;
            case 121:  setTitle(R.string.lesson1);
                characterImage.setImageResource(R.drawable.gifboy);  arabicStart = 3101;
                    gender = "boy";
                arabicEnd = 3119;
                englishStart = 4051;
                englishEnd = 4060;
                audioStart = 50;
                audioEnd = 59;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson1)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson1en)
                        .into(lessonImage);

                break;
            case 122:  setTitle(R.string.lesson2); arabicStart = 3121;
                    gender = "girl";
                arabicEnd = 3139;
                englishStart = 4061;
                englishEnd = 4070;
                audioStart = 60;
                audioEnd = 69;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson2)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson2en)
                        .into(lessonImage);

                break;
            case 123:  setTitle(R.string.lesson3);
                characterImage.setImageResource(R.drawable.gifboy);
                    gender = "boy";
                arabicStart = 3141;
                arabicEnd = 3159;
                englishStart = 4071;
                englishEnd = 4080;
                audioStart = 70;
                audioEnd = 79;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson3)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson3en)
                        .into(lessonImage);

                break;
            case 124:  setTitle(R.string.lesson4); arabicStart = 3161;
                    gender = "girl";
                arabicEnd = 3179;
                englishStart = 4081;
                englishEnd = 4090;
                audioStart = 80;
                audioEnd = 89;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson4)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson4en)
                        .into(lessonImage);

                break;
            case 125:  setTitle(R.string.lesson5);
                characterImage.setImageResource(R.drawable.gifboy);
                    gender = "boy";
                arabicStart = 3181;
                arabicEnd = 3199;
                englishStart = 4091;
                englishEnd = 4100;
                audioStart = 90;
                audioEnd = 99;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson5)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson5en)
                        .into(lessonImage);

                break;
            case 131:  setTitle(R.string.lesson1);
                characterImage.setImageResource(R.drawable.gifboy);  arabicStart = 3201;
                    gender = "boy";
                arabicEnd = 3219;
                englishStart = 4101;
                englishEnd = 4110;
                audioStart = 100;
                audioEnd = 109;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson1)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson1en)
                        .into(lessonImage);

                break;
            case 132:  setTitle(R.string.lesson2); arabicStart = 3221;
                gender = "girl";
                arabicEnd = 3239;
                englishStart = 4111;
                englishEnd = 4120;
                audioStart = 110;
                audioEnd = 119;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson2)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson2en)
                        .into(lessonImage);

                break;
            case 133:  setTitle(R.string.lesson3);
                characterImage.setImageResource(R.drawable.gifboy);
                gender = "boy";
                arabicStart = 3241;
                arabicEnd = 3259;
                englishStart = 4121;
                englishEnd = 4130;
                audioStart = 120;
                audioEnd = 129;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson3)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson3en)
                        .into(lessonImage);

                break;
            case 134:  setTitle(R.string.lesson4); arabicStart = 3261;
                gender = "girl";
                arabicEnd = 3279;
                englishStart = 4131;
                englishEnd = 4140;
                audioStart = 130;
                audioEnd = 139;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson4)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson4en)
                        .into(lessonImage);

                break;
            case 135:  setTitle(R.string.lesson5);
                characterImage.setImageResource(R.drawable.gifboy);
                gender = "boy";
                arabicStart = 3281;
                arabicEnd = 3299;
                englishStart = 4141;
                englishEnd = 4150;
                audioStart = 140;
                audioEnd = 149;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson5)
                            .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson5en)
                        .into(lessonImage);

                break;
            // The second family shows the nabra image and sets no gender. Its audio range starts
            // at 150, past the first 150 clips, so the click handlers never change this image.
            case 211:  setTitle(R.string.lesson1);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2001;
              arabicEnd = 2019;
              englishStart = 4001;
              englishEnd = 4010;
              audioStart = 150;
              audioEnd = 159;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                    Glide.with(this).load(R.drawable.lesson1)
                            .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson1en)
                        .into(lessonImage);

                break;
            case 212:  setTitle(R.string.lesson2);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2021;
              arabicEnd = 2039;
              englishStart = 4011;
              englishEnd = 4020;
              audioStart = 160;
              audioEnd = 169;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson2)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson2en)
                      .into(lessonImage);

                break;
            case 213:  setTitle(R.string.lesson3);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2041;
              arabicEnd = 2059;
              englishStart = 4021;
              englishEnd = 4030;
              audioStart = 170;
              audioEnd = 179;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson3)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson3en)
                      .into(lessonImage);

                break;
            case 214:  setTitle(R.string.lesson4);
                characterImage.setImageResource(R.drawable.nabra);
                arabicStart = 2061;
                arabicEnd = 2079;
                englishStart = 4031;
                englishEnd = 4040;
                audioStart = 180;
                audioEnd = 189;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson4)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson4en)
                      .into(lessonImage);

                break;
          case 215:  setTitle(R.string.lesson5);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2081;
              arabicEnd = 2099;
              englishStart = 4041;
              englishEnd = 4050;
              audioStart = 190;
              audioEnd = 199;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson5)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson5en)
                      .into(lessonImage);

                break;
            case 221:  setTitle(R.string.lesson1);
                characterImage.setImageResource(R.drawable.nabra);
                arabicStart = 2101;
                arabicEnd = 2119;
                englishStart = 4051;
                englishEnd = 4060;
                audioStart = 200;
                audioEnd = 209;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson1)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson1en)
                      .into(lessonImage);

              break;
           case 222:  setTitle(R.string.lesson2);
               characterImage.setImageResource(R.drawable.nabra);
               arabicStart = 2121;
               arabicEnd = 2139;
               englishStart = 4061;
               englishEnd = 4070;
               audioStart = 210;
               audioEnd = 219;
               if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson2)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson2en)
                      .into(lessonImage);

                break;
            case 223:  setTitle(R.string.lesson3);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2141;
              arabicEnd = 2159;
              englishStart = 4071;
              englishEnd = 4080;
              audioStart = 220;
              audioEnd = 229;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson3)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson3en)
                      .into(lessonImage);

                  break;
            case 224:  setTitle(R.string.lesson4);
                characterImage.setImageResource(R.drawable.nabra);
                arabicStart = 2161;
                arabicEnd = 2179;
                englishStart = 4081;
                englishEnd = 4090;
                audioStart = 230;
                audioEnd = 239;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson4)
                          .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson4en)
                        .into(lessonImage);

                break;
            case 225:  setTitle(R.string.lesson5);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2181;
              arabicEnd = 2199;
              englishStart = 4091;
              englishEnd = 4100;
              audioStart = 240;
              audioEnd = 249;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson5)
                          .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson5en)
                      .into(lessonImage);

                break;
            case 231:  setTitle(R.string.lesson1);
                characterImage.setImageResource(R.drawable.nabra);
                arabicStart = 2201;
                arabicEnd = 2219;
                englishStart = 4101;
                englishEnd = 4110;
                audioStart = 250;
                audioEnd = 259;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson1)
                          .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson1en)
                        .into(lessonImage);

                break;
            case 232:  setTitle(R.string.lesson2);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2221;
              arabicEnd = 2239;
              englishStart = 4111;
              englishEnd = 4120;
              audioStart = 260;
              audioEnd = 269;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                Glide.with(this).load(R.drawable.lesson2)
                        .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson2en)
                      .into(lessonImage);

                break;
            case 233:  setTitle(R.string.lesson3);
                characterImage.setImageResource(R.drawable.nabra);
                arabicStart = 2241;
                arabicEnd = 2259;
                englishStart = 4121;
                englishEnd = 4130;
                audioStart = 270;
                audioEnd = 279;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson3)
                          .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson3en)
                        .into(lessonImage);

                break;
            case 234:  setTitle(R.string.lesson4);
                characterImage.setImageResource(R.drawable.nabra);
                arabicStart = 2261;
                arabicEnd = 2279;
                englishStart = 4131;
                englishEnd = 4140;
                audioStart = 280;
                audioEnd = 289;
                if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                  Glide.with(this).load(R.drawable.lesson4)
                          .into(lessonImage);
                else Glide.with(this).load(R.drawable.lesson4en)
                        .into(lessonImage);

                break;
            case 235:  setTitle(R.string.lesson5);
              characterImage.setImageResource(R.drawable.nabra);
              arabicStart = 2281;
              arabicEnd = 2299;
              englishStart = 4141;
              englishEnd = 4150;
              audioStart = 290;
              audioEnd = 299;
              if (!prefs.getString("clang", getString(R.string.currentlang)).equals("en"))
                Glide.with(this).load(R.drawable.lesson5)
                        .into(lessonImage);
              else Glide.with(this).load(R.drawable.lesson5en)
                      .into(lessonImage);

                break;

        }

        // Starts at the first phrase of the selected lesson. For example, code 211 gives Arabic
        // 2001, Nubian 2002 and English 4001.
        arabicIndex = arabicStart;

        nubianIndex = arabicIndex + 1;

        englishIndex = englishStart;

        // The database is parsed only here. A JSONException is printed, and lessonJson is not
        // assigned.
        try {
            lessonJson = new JSONObject(readDatabase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Three separately guarded lookups, as in the click handlers, fill in the first phrase.
        try {
            String nubianWords = lessonJson.getString((Integer.toString(nubianIndex)));
            nubianText.setText(nubianWords);

        } catch (JSONException e) {

            e.printStackTrace();
        }


        try {
            String arabicWords = lessonJson.getString((Integer.toString(arabicIndex)));
            arabicText.setText(arabicWords);

        } catch (JSONException e) {

            e.printStackTrace();
        }


        try {
            String englishWords = lessonJson.getString((Integer.toString(englishIndex)));
            englishText.setText(englishWords);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        // The first clip plays right away. The earlier player is released first so only the new
        // one holds media resources.
        audioIndex = audioStart;
        player.release();
        player = MediaPlayer.create(Lesson.this, audioClips[audioIndex]);
        player.start();
        // Shown once per creation, after playback of the first clip has started.
        Toast.makeText(this, R.string.clickchar, Toast.LENGTH_LONG).show();


        // Attached last, once lessonJson, the ranges and the playing player are in place.
        setClickListeners();

    }
    /**
     * Back stops playback if it is running and finishes the activity without calling super. The
     * player itself is released later in onDestroy.
     */
    @Override
    public void onBackPressed() {
       if(player.isPlaying())
           player.stop();

        finish();

        return;
    }

    /**
     * Releases the player created last, whether by onCreate or by a click handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    /**
     * The home arrow enabled in onCreate behaves like back: it stops playback if running and
     * finishes the activity. The item is still passed to super, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            if(player.isPlaying())
                player.stop();

            finish();


        }

        return super.onOptionsItemSelected(item);
    }
}
