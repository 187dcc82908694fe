/*
 * Shows a narrated picture book one page at a time. The current pageIndex picks an image and an
 * audio location from BookUrls, Firebase Storage turns each into a download URL, Glide shows the
 * image and a MediaPlayer streams the audio. onCreate sets up views and language, starts listening
 * for the page limit in the database and loads page 0. The next and previous handlers move
 * pageIndex, reload both media and toggle the arrow buttons. The fields player, prepared and
 * playState are shared by click handlers, async callbacks and lifecycle methods, so each new page
 * replaces player and clears prepared before play or pause is allowed again.
 */
package nobi.mmbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.util.Locale;

import nobi.nobi.R;

public class MMBook extends AppCompatActivity implements MediaPlayer.OnPreparedListener
{
    private FirebaseDatabase database;

    private ImageView pageImage, playButton, nextButton, prevButton;
    private SeekBar seekBar;
    private TextView pageNumText;
    private MediaPlayer player;
    /**
     * Created along with the activity on the main thread, so it posts to the main looper. It
     * carries the repeating seek bar update and is cleared in onPrepared and onDestroy.
     */
    private Handler handler = new Handler();

    private String languageName;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private ConnectivityManager connectivityManager;
    private NetworkInfo wifiInfo, mobileInfo;

    private DatabaseReference maxIndexRef;
    /**
     * Follows the database value through the listener in loadMaxIndex. Until the first value
     * arrives it is 0, which pageIndex never equals after a forward step.
     */
    private int maxIndex;
    private ProgressBar progressBar;

    /**
     * 1 means playing or meant to play, 0 means paused by the user. onPrepared and playPage set
     * it, and onResume reads it to decide whether to restart after an interruption.
     */
    private int playState = 1;
    /**
     * True once the current page's player is prepared. Until then it can't be started or paused.
     */
    private boolean prepared;
    /**
     * Current page, from 0 for the intro to 11 for the last. It indexes both BookUrls arrays, and
     * the label shows pageIndex + 1 out of 12.
     */
    private int pageIndex = 0;

    private BookUrls bookUrls;
    final FirebaseStorage storage = FirebaseStorage.getInstance();

    //Reference to FirebaseDatabase and UI components. Is called in onCreate method.
    private void initViews()
    {
        bookUrls = new BookUrls();
        pageImage = findViewById(R.id.page);
        pageNumText = findViewById(R.id.pageNum);
        nextButton = findViewById(R.id.nxtPage);
        prevButton = findViewById(R.id.prevPage);
        playButton = findViewById(R.id.playImgMMBook);
        seekBar = findViewById(R.id.seekbarMMBook);
        progressBar = findViewById(R.id.progressBarMMBook);

        database = FirebaseDatabase.getInstance();
        // Node "maxindex" in the default Realtime Database. loadMaxIndex attaches its listener to
        // this reference, so initViews must run first.
        maxIndexRef = database.getReference("maxindex");
    }

    //Acquire max value reference from FirebaseDatabase for the bottom navigation button states. Is called in onCreate method.
    private void loadMaxIndex()
    {
        maxIndexRef.addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot){
                // A ValueEventListener fires once with the current value and again on every
                // change, so maxIndex tracks the database for as long as the activity lives.
                maxIndex = dataSnapshot.getValue(Integer.class);
            }
            @Override
            public void onCancelled(DatabaseError databaseError){
                Toast.makeText(getApplicationContext(), "Failed to read value."+databaseError.toException().toString(),Toast.LENGTH_LONG).show();
            }
        });
    }

    //Load audio from firebase storage. Called in nxtMMBook, prevMMBook & onCreate method.
    private void loadAudio()
    {
        if(player != null)
        {
            player.release(); //Release current media player.
        }
        // Each page gets a fresh player. Clearing prepared keeps playPage, onPause and onResume
        // away from it until onPrepared runs.
        player = new MediaPlayer();
        prepared = false;
        // Captured so the asynchronous callback can tell whether this is still the current player
        // when the URL arrives.
        final MediaPlayer pagePlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        StorageReference audioRef = storage.getReferenceFromUrl(bookUrls.getAudioUrl(pageIndex)); //Audio location of the current page in firebase storage.

        audioRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                try {
                    String s = uri.toString();
                    // The player is set to null when leaving the book, or replaced by a later page,
                    // and the URL may arrive after that.
                    if(player == pagePlayer)
                    {
                        player.setDataSource(s);
                        player.setOnPreparedListener(MMBook.this);

                        // Preparation runs without blocking the UI thread. When the stream is
                        // ready, this activity's onPrepared starts playback.
                        player.prepareAsync();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Hides the spinner shown by the page change, since onPrepared will not run
                    // for this page.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(MMBook.this, getString(R.string.checkinternet), Toast.LENGTH_LONG).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.i("TAG", exception.getMessage());
                // A failed URL lookup also hides the spinner and shows the connection message.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MMBook.this, getString(R.string.checkinternet), Toast.LENGTH_LONG).show();
            }
        });
    }

    //Load a page image from firebase storage. Called in nxtMMBook, prevMMBook & onCreate method.
    private void loadPageImage()
    {
        StorageReference imageRef = storage.getReferenceFromUrl(bookUrls.getImageUrl(pageIndex)); //Image location of the current page in firebase storage.

        imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // Shows the loading drawable as both placeholder and thumbnail while the picture
                // downloads. The application context means the request is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext())
                        .applyDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.ic_error_black_100dp)
                        ).load(uri)
                        .thumbnail(Glide.with(getApplicationContext())
                                .load(R.drawable.loading))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Toast.makeText(MMBook.this, getString(R.string.checkinternet), Toast.LENGTH_LONG).show();
                                // Returning true marks the failure as handled by this listener,
                                // which reports it with the connection toast.
                                return true;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the drawable into pageImage as
                                // usual.
                                return false;
                            }
                        })
                .into(pageImage);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // The failure is only logged, so pageImage keeps whatever it last showed.
                Log.i("TAG", exception.getMessage());
            }
        });
    }

    //Setup app locale. Is called in onCreate method.
    private void setupLanguage()
    {
        prefs = getSharedPreferences("choose_lang", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String languageToLoad = "";
        languageName = Locale.getDefault().getDisplayLanguage();
        // A saved "clang" value wins; if none is saved, the currentlang string resource is the
        // default. Any value other than "en" selects Arabic.
        String currentLang = prefs.getString("clang", getString(R.string.currentlang));
        if(currentLang.equals("en"))
        {
            languageToLoad = "en";
            // Only English swaps in the English arrow images; otherwise the buttons keep what the
            // layout gives them.
            Glide.with(this).load(R.drawable.nexten).into(nextButton);
            Glide.with(this).load(R.drawable.previousen).into(prevButton);
        }
        else
        {
            languageToLoad = "ar";
        }
        // getString calls made after this, such as the toast texts, use the chosen language. Text
        // already inflated from the layout is not reloaded.
        setLocale(languageToLoad);
    }

    //Set app locale
    public void setLocale(String lang)
    {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changes the shared Resources configuration in place, so later lookups through
        // getResources and getString use this language.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    //Acquire state of current internet connection. Is called in nxtMMBook, prevMMBook & onCreate method.
    private void checkConnection()
    {
        // Only shows a toast. Callers go on loading pages whether or not a network is connected.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        //Either network type may be missing on a device.
        if((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected()))
        {
            Toast.makeText(getApplicationContext(),getString(R.string.loading),Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(getApplicationContext(),getString(R.string.checkinternet),Toast.LENGTH_LONG).show();
        }
    }

    //View next page.
    public void nxtMMBook(View view)
    {
        checkConnection();
        // Index 11 is the last entry in BookUrls; stepping past it would index outside both
        // arrays.
        if(pageIndex == 11)
        {
            //Current page is final page. Do nothing
        }
        else
        {
            // The spinner stays visible until onPrepared runs or an audio load fails.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(R.drawable.play).into(playButton);
            if(player.isPlaying())
            {
                player.release();
            }
            // pageIndex must change before the two loads, since both read it to pick the page.
            pageIndex++;
            loadPageImage();
            loadAudio();
            prevButton.setVisibility(View.VISIBLE);
            // Evaluated left to right, so pageIndex + 1 is added as a number before concatenation:
            // pageIndex 0 shows 1/12 and pageIndex 11 shows 12/12.
            pageNumText.setText(pageIndex + 1 + "/" + "12");
            //Current page is final page.
            if(pageIndex == maxIndex)
            {
                // The limit comes from the database rather than the arrays. With maxindex 11, the
                // button hides on the step from index 10 to 11.
                nextButton.setVisibility(View.GONE);
            }
        }
    }

    //Release the audio player when leaving the book.
    @Override
    public void onBackPressed()
    {
        // After stopping, the player is released and set to null. The URL callback and onPrepared
        // both check player before touching it, so late callbacks do nothing.
        super.onBackPressed();
        if(player.isPlaying())
        {
            player.stop();
        }
        player.release();  //Ensure audio player is closed when you exit this activity.
        player = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmbook);

        // initViews must come first: setupLanguage loads images into the arrow buttons, and
        // loadMaxIndex uses the database reference that initViews sets.
        initViews();
        setupLanguage();

        checkConnection();
        loadMaxIndex();
        // Loads page 0, the intro, because pageIndex starts at 0.
        loadAudio();
        loadPageImage();
    }

    //Implemented in MediaPlayer.OnPreparedListener.
    @Override
    public void onPrepared(MediaPlayer mp)
    {
        // player is null once the book is left, so nothing is started then.
        if(player != null)
        {
            player.start();
            prepared = true;
            // Each newly prepared page starts playing and resets playState to playing, whatever
            // state the previous page was left in.
            playState = 1;
            progressBar.setVisibility(View.GONE);
            // The bar's range is the track length in milliseconds, the same unit as
            // getCurrentPosition and seekTo.
            seekBar.setMax(player.getDuration());
        }
        Glide.with(getApplicationContext()).load(R.drawable.pause).into(playButton);
        // A new listener replaces the previous page's listener on each preparation. It acts only
        // on drags by the user.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if(player != null && fromUser)
                {
                    player.seekTo(progress);
                    // Dragging to the very end resets the bar and shows the play icon, and
                    // playState 0 makes the next playPage press call start.
                    if(player.getCurrentPosition() == player.getDuration())
                    {
                        seekBar.setProgress(0);
                        Glide.with(getApplicationContext()).load(R.drawable.play).into(playButton);
                        playState = 0;
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        // Runs now on the UI thread and then reposts itself every 1000 ms, moving the seek bar
        // along with playback. The previous page's chain is removed first.
        handler.removeCallbacksAndMessages(null);
        runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
                if(player != null)
                {
                    int mCurrentPos = player.getCurrentPosition();
                    seekBar.setProgress(mCurrentPos);
                    }
                // Reposts even while player is null, so the loop ends only when callbacks are
                // removed in onDestroy or the next onPrepared.
                handler.postDelayed(this, 1000);
            }
        });
    }

    //Called when activity is interrupted. Pauses MediaPlayer.
    @Override
    protected void onPause() {
        super.onPause();
        // prepared keeps a player that is still loading from being paused. The icon switches to
        // play even if nothing was playing.
        if(player != null && prepared)
        {
            player.pause();
        }
        Glide.with(this).load(R.drawable.play).into(playButton);

    }

    //Called when activity returns. Resumes MediaPlayer unless the user paused it.
    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only if the user had not paused it; a user pause leaves playState at 0
        // and the play icon showing.
        if(player != null && prepared && playState == 1)
        {
            player.start();
        }
        Glide.with(this).load(playState == 1 ? R.drawable.pause : R.drawable.play).into(playButton);
    }

    //Stops the seek bar updates when the book is closed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating runnable so it no longer reposts after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //Play or pause the audio. Does nothing while the page's audio is still loading.
    public void playPage(View view)
    {
        if(!prepared)
        {
            return;
        }
        // playState flips between 1 and 0, and the icon always shows what the next press will do:
        // pause while playing, play while paused.
        if(playState == 1)
        {
            player.pause();
            Glide.with(this).load(R.drawable.play).into(playButton);
            playState = 0;
        }
        else if(playState == 0)
        {
            player.start();
            Glide.with(this).load(R.drawable.pause).into(playButton);
            playState = 1;
        }
    }

    //View previous page.
    public void prevMMBook(View view)
    {
        checkConnection();
        // Index 0 is the intro, the first entry in BookUrls.
        if(pageIndex == 0)
        {
            //Current page is the first page. Do nothing.
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(R.drawable.play).into(playButton);
            if(player.isPlaying())
            {
                player.release();
            }
            pageIndex --;
            loadPageImage();
            loadAudio();
            // Any step back leaves at least one page ahead, so the next button is shown again.
            nextButton.setVisibility(View.VISIBLE);
            // Same one-based label as nxtMMBook: pageIndex 0 shows 1/12.
            pageNumText.setText(pageIndex + 1 + "/" + "12");
            //Current page is intro page. Hide previous button.
            if(pageIndex == 0)
            {
                prevButton.setVisibility(View.GONE);
            }
        }
    }

}
