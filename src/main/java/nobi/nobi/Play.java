/*
 * Shows and plays one song: the singer name and song index come from the "songInfo" preferences,
 * the UI language comes from "choose_lang", and together they pick a singer image, a lyrics string
 * and a file under Nubi/audio/<folder>/ on external storage. When that file is absent, the play
 * button asks Firebase Storage for a download URL under the same folder and file name, hands it to
 * the system DownloadManager, and registers a completion receiver at most once. A storage
 * permission request returns through onRequestPermissionsResult, which starts the same download. A
 * one-second handler loop keeps the seek bar in step with the player until onDestroy removes it
 * and releases the player and receiver.
 */
package nobi.nobi;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.Locale;

import nobi.downloadmanager.DownloadManagerReceiver;

public class Play extends AppCompatActivity{

    ImageView singerImage;
    ImageView playImage;
    ProgressBar progressBar;
    MediaPlayer mediaPlayer;
    private Handler handler = new Handler();
    TextView tv;
    SeekBar seekbar;
    ConnectivityManager connectivityManager;
    NetworkInfo wifi;
    NetworkInfo mobile;
    FirebaseStorage storage;
    String txt = "";
    /**
     * 0 until a download has been requested, then 1. It makes the progress bar appear once, and
     * lets a later tap hide it once the file exists.
     */
    int downloadStarted = 0;
    String songSpinnerChoice = "";
    String songName = "";
    String label = "";
    /**
     * Index of the song across all singers, e.g. wardy with index 1 gives 4 and hassan with index
     * 3 gives 24.
     */
    int songNumber = 0;
    String singerSpinnerChoice = "";
    /**
     * Set true when playback starts and false on pause; back and home call stop() only while it is
     * true.
     */
    boolean play = false;
    DownloadManagerReceiver downloadReceiver = new DownloadManagerReceiver();
    /**
     * True once downloadReceiver is registered. It is registered once and unregistered when the
     * screen closes.
     */
    boolean receiverRegistered = false;
    StorageReference storageRef;
    android.support.v7.app.ActionBar actionBar;
    SharedPreferences langPrefs;
    SharedPreferences.Editor editor;
    String locale;
    DownloadManager downloadManager;



    /**
     * Downloads to Nubi/audio/<singer>/<songName> in public external storage, the same path that
     * onCreate and the play listener check. The title uses the songName field while the
     * destination uses the parameter; both callers pass that field, so they match.
     */
    private void enqueueDownload(Uri uri, String singer ,String songName){

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //A request for the files to be downloaded
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //setTitle etc about the download
        request.setTitle(this.songName);
        request.setDescription(songSpinnerChoice+" - "+this.songName);

        //localPath - where to store the file, inside the public external storage
        request.setDestinationInExternalPublicDir("Nubi/audio/"+singer+"/",songName);
        // Queue the download
        downloadManager.enqueue(request);

    }



    /**
     * Replaces the locale in the app Resources configuration, so strings looked up afterwards,
     * such as the lyrics set later in onCreate, come from the resources for lang.
     */
    public void setLanguage(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; the player is stopped as well so
        // audio does not continue after the screen closes.
        super.onBackPressed();


        if (play) {
            mediaPlayer.stop();
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        singerImage = findViewById(R.id.singerImg);
        playImage = findViewById(R.id.playImg);
        progressBar= findViewById(R.id.progressBar);
        seekbar = findViewById(R.id.seekbar);
        tv = findViewById(R.id.lyrics);

        // This first player is released before the real one is created from the song's file.
        mediaPlayer = new MediaPlayer();

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();


        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Typeface font = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");
        tv.setTypeface(font);
        tv.setMovementMethod(new ScrollingMovementMethod());



        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);


        SharedPreferences prefs = getSharedPreferences("songInfo", Context.MODE_PRIVATE);
        String singer = prefs.getString("Singer", "");
        // A missing index defaults to 47, which no branch below matches, so songName and the
        // lyrics text stay unset.
        int num = prefs.getInt("songNum", 47);


        langPrefs = getSharedPreferences("choose_lang", MODE_PRIVATE);
        editor = langPrefs.edit();
        locale = Locale.getDefault().getDisplayLanguage();
        //Language Detection at Launch time


        String language = langPrefs.getString("clang", getString(R.string.currentlang));
        // Any stored value other than "en" is treated as Arabic, e.g. "fr" gives "ar".
        if (language.equals("en"))
        {
            language = "en";
        }
        else {
            language = "ar";
        }

        setLanguage(language);

        // Each singer branch chooses the English or Arabic image from the raw "clang" value. It
        // then rewrites singer to its folder name by adding an "s" prefix and maps num to a file
        // name, songNumber and lyrics. For example, wardy with num 1 gives Kroly_Ngoly.mp3 in
        // folder swardy, with songNumber 4.
        if (singer.equals("hamza")) {
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.hamzaen).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.hamza).into(singerImage);
            }
            // The folder name serves as both the local directory and the Firebase Storage child,
            // so the two must stay equal.
            singer = "shamza";

            if (num == 0) {
                songName = "asaramsog.mp3";
                songNumber = 0;

                tv.setText(getResources().getString(R.string.asaramsog));
            } else if (num == 1) {
                songName = "resala.mp3";
                songNumber = 1;

                tv.setText(getResources().getString(R.string.resala));
            } else if (num == 2) {
                songName = "wansgo.mp3";
                songNumber = 2;

                tv.setText(getResources().getString(R.string.wansgo));

            }

        } else if (singer.equals("wardy")) {
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.wardyen).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.wardy).into(singerImage);
            }
            singer = "swardy";
            if (num == 0) {
                songName = "Aka-E.mp3";
                songNumber = 3;
                tv.setText(getResources().getString(R.string.aka));
            } else if (num == 1) {
                songName = "Kroly_Ngoly.mp3";
                songNumber = 4;
                tv.setText(getResources().getString(R.string.kroly));

            } else if (num == 2) {
                songName = "Ya-Malak.mp3";
                songNumber = 5;
                tv.setText(getResources().getString(R.string.yamalak));

            }
        } else if (singer.equals("ahmed")) {
            singer = "sahmed";
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.ahmeden).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.ahmed).into(singerImage);
            }
            if (num == 0) {
                songName = "aywa.mp3";
                songNumber = 6;

                tv.setText(getResources().getString(R.string.aywa));
            } else if (num == 1) {
                songName = "comaNasi.mp3";
                songNumber = 7;

                tv.setText(getResources().getString(R.string.shargnalo));
            } else if (num == 2) {
                songName = "wooNoor.mp3";
                songNumber = 8;


                tv.setText(getResources().getString(R.string.wooNoor));
            }

        } else if (singer.equals("ghazy")) {
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.ghazyen).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.ghazy).into(singerImage);
            }
            singer = "sghazy";

            if (num == 0) {
                songName = "Asmar.mp3";
                songNumber = 9;

                tv.setText(getResources().getString(R.string.asmar));
            } else if (num == 1) {
                songName = "Dyaa.mp3";
                songNumber = 10;

                tv.setText(getResources().getString(R.string.dyaa));

            } else if (num == 2) {
                songName = "Gorandanga.mp3";
                songNumber = 11;

                tv.setText(getResources().getString(R.string.gorandango));
            }

        } else if (singer.equals("ali")) {
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.alien).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.ali).into(singerImage);
            }
            singer = "sali";
            if (num == 0) {
                songName = "alia.mp3";
                songNumber = 12;

                tv.setText(getResources().getString(R.string.comawoohbda));
            } else if (num == 1) {
                songName = "alib.mp3";
                songNumber = 13;

                tv.setText(getResources().getString(R.string.samiry));
            } else if (num == 2) {
                songName = "alic.mp3";
                songNumber = 14;

                tv.setText(getResources().getString(R.string.woohdecy));
            }

        } else if (singer.equals("gazoly")) {
            singer = "sgazoly";
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.gazolyen).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.gazoly).into(singerImage);
            }

            if (num == 0) {
                songName = "alakh.mp3";
                songNumber = 15;


                tv.setText(getResources().getString(R.string.abmbesto));
            } else if (num == 1) {
                // The file name is used unchanged as the Storage child and the local file name, so
                // the upper-case extension must match the stored object.
                songName = "adela.MP3";
                songNumber = 16;

                tv.setText(getResources().getString(R.string.adela));
            } else if (num == 2) {
                songName = "sayerNogo.mp3";
                songNumber = 17;

                tv.setText(getResources().getString(R.string.sayerNogo));
            }

        }else if (singer.equals("hassan")) {
            singer = "shassan";
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.hassanen).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.hassan).into(singerImage);
            }

            if (num == 0) {
                songName = "qesma.MP3";
                songNumber = 18;

                tv.setText(getResources().getString(R.string.kesma));
            } else if (num == 1) {
                songName = "waghaly.mp3";
                songNumber = 19;

                tv.setText(getResources().getString(R.string.weghaly));
            } else if (num == 2) {
                songName = "yawalady.MP3";
                songNumber = 20;

                tv.setText(getResources().getString(R.string.yawalady));
            } else if (num == 3) {
                songName = "argonshi.mp3";
                songNumber = 24;

                tv.setText(getResources().getString(R.string.argonshi));
            }

        }else if (singer.equals("beshir")) {
            singer = "sbeshir";
            if ((langPrefs.getString("clang", getString(R.string.currentlang))).equals("en")) {
                Glide.with(this).load(R.drawable.beshen).into(singerImage);
            } else {
                Glide.with(this).load(R.drawable.besh).into(singerImage);
            }

            if (num == 0) {
                songName = "genina.mp3";
                songNumber = 21;

                tv.setText(getResources().getString(R.string.elgenina));
            } else if (num == 1) {
                songName = "lala-doh.mp3";
                songNumber = 22;

                tv.setText(getResources().getString(R.string.elladooh));
            } else if (num == 2) {
                songName = "sabry.mp3";
                songNumber = 23;

                tv.setText(getResources().getString(R.string.sabreh));
            }

        }

        // Built once here from the resolved folder and file name. When the file has not been
        // downloaded yet, create returns null, and the play listener tries again once the file
        // exists. The player made above is released first.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(Play.this, Uri.parse(Environment.getExternalStorageDirectory() + "/Nubi/audio/" + singer + "/" + songName));

        // Copied into a final local so the anonymous listeners below can use the resolved folder
        // name.
        final String singerFolder = singer;
        // Takes one of two paths. If the file is on disk, it toggles playback. Otherwise, with a
        // network connection and storage permission, it starts a download; without permission it
        // requests it, and offline it shows a message.
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Environment.getExternalStorageDirectory() + "/Nubi/audio/" + singerFolder, songName);

                if (file.exists()) {

                    if (downloadStarted == 1) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Covers the case where the create call above returned null because the file
                    // was not downloaded yet.
                    if (mediaPlayer == null)
                        mediaPlayer = MediaPlayer.create(Play.this, Uri.parse(Environment.getExternalStorageDirectory() + "/Nubi/audio/" + singerFolder + "/" + songName));

                    if (mediaPlayer != null) {
                        // Duration is in milliseconds, so seek bar progress values can go straight
                        // to seekTo.
                        seekbar.setMax(mediaPlayer.getDuration());
                        if (!mediaPlayer.isPlaying()) {
                            playImage.setImageResource(R.drawable.pause);
                            mediaPlayer.start();
                            play = true;

                        } else if (mediaPlayer.isPlaying()) {
                            playImage.setImageResource(R.drawable.play);
                            mediaPlayer.pause();
                            play = false;
                        }

                    } else {
                        // create can still return null, for example when the file cannot be
                        // decoded; the case is only logged to Firebase Crash.
                        FirebaseCrash.log("mplayer = null");

                    }

                } else {


                    if (!file.exists()) {
                        //if file doesn't exist we will start to downloading it
                        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        }
                        // Both network types are checked; a connection on either one is enough to
                        // attempt the download.
                        if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))
                            if (android.support.v4.content.ContextCompat.checkSelfPermission(Play.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                                // The URL lookup is asynchronous, and only success is handled: the
                                // enqueue and receiver registration happen in the callback. The
                                // toast and progress bar below appear right away, without waiting
                                // for it.
                                storageRef.child(singerFolder).child(songName).getDownloadUrl().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {

                                        enqueueDownload(uri,singerFolder, songName);

                                        registerDownloadReceiver();



                                    }

                                });
                                Toast.makeText(getApplicationContext(), R.string.downloading, Toast.LENGTH_LONG).show();

                                if (downloadStarted == 0) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    downloadStarted = 1;
                                }

                            } else {
                                if (android.support.v4.content.ContextCompat.checkSelfPermission(Play.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 1 matches the case in
                                    // onRequestPermissionsResult, which starts the download once
                                    // permission is granted.
                                    android.support.v4.app.ActivityCompat.requestPermissions(Play.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1);
                                }
                            }
                        else
                            Toast.makeText(getApplicationContext(), R.string.checkinternet, Toast.LENGTH_LONG).show();

                    }
                }
            }
        });


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Only drags by the user seek. The update loop's own setProgress calls report
                // fromUser as false, so they do not feed back into seekTo.
                if (mediaPlayer != null && fromUser) {

                    mediaPlayer.seekTo(progress);
                    // When a drag lands exactly on the end, the bar is reset to 0 and the play
                    // icon is shown.
                    if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
                        sb.setProgress(0);


                        playImage.setImageResource(R.drawable.play);

                    }


                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        // onCreate runs on the UI thread, so this Runnable runs at once. It then reposts itself
        // every 1000 ms through handler, which forms a loop that lasts until onDestroy clears the
        // handler.
        Play.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    int seekProgres = mediaPlayer.getCurrentPosition();
                    seekbar.setProgress(seekProgres);
                    // Whenever the player is not playing, including while paused, each tick moves
                    // the bar back to 0 and shows the play icon.
                    if (!mediaPlayer.isPlaying()) {
                        seekbar.setProgress(0);
                        playImage.setImageResource(R.drawable.play);
                    }
                }
                handler.postDelayed(this, 1000);
            }
        });

    }

    /**
     * Both download paths call this; the flag prevents a second registration for
     * ACTION_DOWNLOAD_COMPLETE broadcasts.
     */
    private void registerDownloadReceiver() {
        if (!receiverRegistered) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    // Stops the seek bar updates and frees the player and the download receiver.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, which ends the one-second update loop.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag is checked first.
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same stop-then-finish steps as onBackPressed. The case is last in the switch, so
                // control falls through to the superclass call.
                if (play) {
                    mediaPlayer.stop();
                }
                finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the folder name by putting "s" before the stored singer, which matches the folder
     * names set in onCreate. The file name comes from the songName field set there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {

        SharedPreferences prefs = getSharedPreferences("songInfo", Context.MODE_PRIVATE);
        String singer = prefs.getString("Singer", "");
        singer = "s"+singer;
        final String singerFolder = singer;
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        switch (requestCode) {
            case 1: {

                // grantResults can be empty when the request is interrupted; that case shows the
                // cancelled message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    storageRef.child(singerFolder).child(songName).getDownloadUrl().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {

                            enqueueDownload(uri,singerFolder, songName);

                            registerDownloadReceiver();

                        }

                    });
                    // Same guard as in the play listener: the progress bar is shown once, and the
                    // flag lets a later tap hide it.
                    if (downloadStarted == 0) {
                        progressBar.setVisibility(View.VISIBLE);

                        downloadStarted = 1;
                    }

                } else {
                    Toast.makeText(this, "cancelled", Toast.LENGTH_LONG).show();
                }

            }

        }
    }
}
