/*
 * Lets the user pick one of two dialects, fadiki or kenzy. It stores 1 or 2 under "lang" in the
 * "Pref" preferences, then opens Menu; the idioms screen reads that value to choose its key block.
 * The options menu switches the interface language by storing "clang" and restarting this screen,
 * or logs out of Google sign-in, Firebase and Facebook. Back must be pressed twice within two
 * seconds to close the app's activities through finishAffinity.
 */
package nobi.nobi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;

public class Language extends AppCompatActivity {
    /**
     * Set by a back press and cleared by a delayed task 2000 ms later; a back press while it is
     * set closes the activities.
     */
    private boolean exitPressed = false;
    //**********************************************************************************************
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    //**********************************************************************************************
    ImageView fadikiImage;
    ImageView kenzyImage;
    //**********************************************************************************************
    int selectedLanguage;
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
        // Dialect 1 is saved with apply(), which updates the in-memory preferences at once, so
        // Menu and later screens read it even before the disk write finishes.
        fadikiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = 1;
                SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("lang", selectedLanguage);
                edit.apply();
                Intent intent = new Intent(Language.this, Menu.class);
                startActivity(intent);
            }
        });
    //**********************************************************************************************
        kenzyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = 2;
                SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("lang", selectedLanguage);
                edit.apply();
                Intent intent = new Intent(Language.this, Menu.class);
                startActivity(intent);
            }
        });

    }
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed () {

        // Second press inside the window: finishAffinity closes this activity and those below it
        // with the same affinity.
        if (exitPressed) {
            finishAffinity();
        }
        exitPressed = true;

        Toast.makeText(this, R.string.exit,
                Toast.LENGTH_SHORT).show();
        // Closes the window: 2000 ms after a press the flag is cleared, so a later press only
        // shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPressed = false;
            }
        }, 2000);

    }
    //**********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        //******************************************************************************************
        fadikiImage = findViewById(R.id.fadikiImg);
        kenzyImage = findViewById(R.id.kenzyImg);
        //******************************************************************************************
        prefs = getSharedPreferences("choose_lang", 0);
        this.prefsEditor = this.prefs.edit();
        // Only the exact values "en" and "ar" load images and set a locale; any other value leaves
        // the layout images and the current locale unchanged.
        if(prefs.getString("clang", getString(R.string.currentlang)).equals("en")) {

            Glide.with(Language.this)
                    .load(R.drawable.fadikien)
                    .into(fadikiImage);
            Glide.with(Language.this)
                    .load(R.drawable.kenzyen)
                    .into(kenzyImage);
            setLocale("en");
        }
        else if(prefs.getString("clang", getString(R.string.currentlang)).equals("ar"))
        {
            Glide.with(Language.this)
                    .load(R.drawable.fadiki)
                    .into(fadikiImage);
            Glide.with(Language.this)
                    .load(R.drawable.kenzy)
                    .into(kenzyImage);
            setLocale("ar");
        }
        //******************************************************************************************
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        signInClient = GoogleSignIn.getClient(this, signInOptions);
        //******************************************************************************************
        setupListeners();
    }

    //**********************************************************************************************
    private GoogleSignInClient signInClient;
    private GoogleSignInOptions signInOptions;

    //**********************************************************************************************
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    //**********************************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId())
        {
            // Logout signs out of the Google client, Firebase and Facebook, stores -1 under "Age"
            // in the "Age" preferences, and opens MainActivity; this screen itself is not
            // finished.
            case R.id.logout: {
                signInClient.signOut();
                FirebaseAuth.getInstance().signOut();
                LoginManager.getInstance().logOut();
                SharedPreferences position = getSharedPreferences("Age", MODE_PRIVATE);
                SharedPreferences.Editor edits = position.edit();
                edits.putInt("Age", -1);
                edits.apply();
                startActivity(new Intent(this, MainActivity.class));

                Toast.makeText(getApplicationContext(), R.string.logout, Toast.LENGTH_SHORT).show();
                return true;
            }
            //**********************************************************************************************
            case R.id.arabic:
                // Stores the choice and applies the locale, then restarts this activity so its
                // strings and images reload in the new language; the other screens read "clang" in
                // their own onCreate.
                prefsEditor.putString("clang", "ar").apply();
                setLocale("ar");
                finish();
                Intent refresh = new Intent(this, Language.class);
                startActivity(refresh);
                break;
            //**********************************************************************************************
            case R.id.english:
                prefsEditor.putString("clang", "en").apply();
                setLocale("en");
                finish();
                Intent refresh1 = new Intent(this, Language.class);
                startActivity(refresh1);
                break;
            //**********************************************************************************************
            default:
                break;
        }

        // The Arabic, English and unknown items fall through to the superclass; logout has already
        // returned true.
        return super.onOptionsItemSelected(item);
    }

}
