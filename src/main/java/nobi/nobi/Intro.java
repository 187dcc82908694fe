/*
 * Steps through 24 letters, showing each letter's image and playing its sound, with an animated
 * character that replays the sound when tapped. sounds and images are parallel arrays, and
 * pageIndex and soundIndex move together to index both. All listeners share one MediaPlayer field:
 * each click releases it and creates a fresh player for the new sound, and onDestroy releases the
 * last one. onCreate plays the first letter, chooses images and locale from the "clang"
 * preference, then wires the listeners.
 */
package nobi.nobi;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class Intro extends AppCompatActivity {
    ImageView nextImage;
    ImageView prevImage;
    ImageView charImage;
    ImageView letterImage;
    ImageView lessImage;
    /**
     * Position in both 24-entry arrays, from 0 to 23: next stops at 23, and previous at 0 closes
     * the screen.
     */
    int pageIndex = 0;
    int soundIndex = 0;
    /**
     * Replaced on every sound change; a released player is never reused, and a new one is created
     * from the sound resource instead.
     */
    MediaPlayer player;
    //******************************************************************************************
    int[] sounds = {    R.raw.a,
                        R.raw.b,
                        R.raw.d,
                        R.raw.dj,
                        R.raw.e,
                        R.raw.f,
                        R.raw.g,
                        R.raw.h,
                        R.raw.i,
                        R.raw.k,
                        R.raw.l,
                        R.raw.m,
                        R.raw.n,
                        R.raw.ng,
                        R.raw.nj,
                        R.raw.o,
                        R.raw.ooh,
                        R.raw.r,
                        R.raw.s,
                        R.raw.sh,
                        R.raw.t,
                        R.raw.tsh,
                        R.raw.w,
                        R.raw.y};
    //******************************************************************************************
    int[] images = {    R.drawable.a,
                        R.drawable.b,
                        R.drawable.d,
                        R.drawable.dj,
                        R.drawable.e,
                        R.drawable.f,
                        R.drawable.g,
                        R.drawable.h,
                        R.drawable.i,
                        R.drawable.k,
                        R.drawable.l,
                        R.drawable.m,
                        R.drawable.n,
                        R.drawable.ng,
                        R.drawable.nj,
                        R.drawable.o,
                        R.drawable.ooh,
                        R.drawable.r,
                        R.drawable.s,
                        R.drawable.sh,
                        R.drawable.t,
                        R.drawable.tsh,
                        R.drawable.w,
                        R.drawable.y};
    /**
     * Stops any playing sound before closing.
     */
    @Override
    public void onBackPressed () {
        if(player.isPlaying()) {
            player.stop();
        }
        finish();
    }
    //**********************************************************************************************
    android.support.v7.app.ActionBar actionBar;
    //**********************************************************************************************
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    //**********************************************************************************************
    public void setLocale(String lang) {
        // Puts lang into the resource configuration so later lookups resolve for that language.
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
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the current sound first so a new player can take its place below.
                player.release();
                // Example: at index 22 a click moves to 23, plays sounds[23] and hides this
                // button, since 23 is the last index of both arrays.
                if(pageIndex<23){
                    prevImage.setVisibility(View.VISIBLE);
                pageIndex++;

                soundIndex++;
                Glide.with(Intro.this).load(images[pageIndex]).into(letterImage);
                player = MediaPlayer.create(Intro.this, sounds[soundIndex]);
                player.start();
                // The character animation is reloaded with each new letter.
                Glide.with(Intro.this).load(R.drawable.gifgirl).into(charImage);
                if(pageIndex==23)
                {
                    nextImage.setVisibility(View.GONE);
                }
            }
            }
        });
    //**********************************************************************************************
        prevImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at index 1 a click moves to 0 and plays the first sound; at 0 the
                // screen closes instead.
                player.release();
                if(pageIndex>0){
                    // A step back always leaves a later letter, so next is shown again.
                    nextImage.setVisibility(View.VISIBLE);
                pageIndex--;

                soundIndex--;
                Glide.with(Intro.this).load(images[pageIndex]).into(letterImage);
                player = MediaPlayer.create(Intro.this, sounds[soundIndex]);
                player.start();
                Glide.with(Intro.this).load(R.drawable.gifgirl).into(charImage);
            }
                else if(pageIndex==0)
                {
                    finish();
                }
            }
        });
    //**********************************************************************************************
        charImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the current letter: the old player is released, a new one is created for
                // sounds[soundIndex], and the animation is reloaded alongside it.
                player.release();
                charImage.setImageResource(R.drawable.gifgirl);
                Glide.with(Intro.this).load(R.drawable.gifgirl).into(charImage);
                player = MediaPlayer.create(Intro.this, sounds[soundIndex]);
                player.start();
            }


    });
    }
    //**********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        //******************************************************************************************
        lessImage = findViewById(R.id.lessLetter);
        charImage = findViewById(R.id.charLetter);
        nextImage = findViewById(R.id.nxtLetter);
        prevImage = findViewById(R.id.prevLetter);
        letterImage = findViewById(R.id.letter);

//**********************************************************************************************
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Glide.with(Intro.this).load(R.drawable.gifgirl).into(charImage);
        Glide.with(Intro.this).load(R.drawable.a).into(letterImage);

        Toast.makeText(this, R.string.clickchar, Toast.LENGTH_LONG).show();

        // Plays the first letter's sound as soon as the screen opens, matching the toast that
        // invites tapping the character. The player made above is released first.
        player.release();
        player = MediaPlayer.create(this, sounds[soundIndex]);
        player.start();

        // Only "en" loads the English header and button images and the English locale; any other
        // value loads the default images and Arabic.
        prefs = getSharedPreferences("choose_lang", 0);
        this.prefsEditor = this.prefs.edit();
        if(prefs.getString("clang", getString(R.string.currentlang)).equals("en")) {

            Glide.with(Intro.this)
                    .load(R.drawable.nexten)
                    .into(nextImage);
            Glide.with(Intro.this)
                    .load(R.drawable.previousen)
                    .into(prevImage);
            Glide.with(Intro.this)
                    .load(R.drawable.introen)
                    .into(lessImage);
            setLocale("en");
        }
        else {
            Glide.with(Intro.this)
                    .load(R.drawable.next)
                    .into(nextImage);
            Glide.with(Intro.this)
                    .load(R.drawable.previous)
                    .into(prevImage);
            Glide.with(Intro.this)
                    .load(R.drawable.intro)
                    .into(lessImage);
            setLocale("ar");

        }


        // Listeners are attached last, after the first player exists, since every click starts by
        // releasing it.
        setupListeners();

    }

    /**
     * Frees the last player, whether onCreate or a listener created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home)
        {
            // The up arrow behaves like back: it stops any playing sound, then finishes.
            if(player.isPlaying()) {
                player.stop();
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
