/*
 * Login screen that leads to Language either through an age check or through a Firebase sign-in.
 * onCreate first consults the stored age flag, then sets up Firebase, the Facebook login button
 * and a Google sign-in client. Each sign-in path checks connectivity and obtains a provider token,
 * Facebook through its registered callback and Google through onActivityResult. It then exchanges
 * the token for a Firebase credential and opens Language on success. onStart also opens Language
 * whenever a Firebase user is already signed in. A stored child age flag opens Language with no
 * sign-in at all.
 */
package nobi.nobi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code sent with the Google sign-in intent; onActivityResult matches it to pick out
     * that result.
     */
    private static int googleSignInRequestCode = 20;           // Google Sign In constant.

    public FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;
    public SignInButton googleSignInButton;
    public LoginButton facebookLoginButton;
    public AccessToken currentAccessToken;
    private CallbackManager callbackManager;

    ConnectivityManager connectivityManager;
    NetworkInfo wifiInfo, mobileInfo;

    /**
     * True for two seconds after the first back press; a second press inside that window exits.
     */
    private boolean exitPending = false;

    /**
     * Turns the Facebook access token into a Firebase credential. The completion listener is
     * scoped to this activity. On success it opens Language and shows a toast; on failure it only
     * shows a toast and logs.
     */
    private void firebaseAuthWithFacebook(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {

                if (task.isSuccessful()) {
                    firebaseAuth.getCurrentUser();
                    Intent loginIntent = new Intent(MainActivity.this, Language.class);
                    startActivity(loginIntent);
                    Toast.makeText(getApplicationContext(), R.string.loginsuccess, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.loginfail, Toast.LENGTH_SHORT).show();
                    Log.e("nobi.nobi.MainActivity", "Authentication failed.");
                }
            }
        });
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // Uses the ID token requested by requestIdToken in onCreate's sign-in options and passes
        // null as the access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    firebaseAuth.getCurrentUser();
                    Intent loginIntent = new Intent(MainActivity.this, Language.class);
                    startActivity(loginIntent);
                    Toast.makeText(getApplicationContext(), R.string.loginsuccess, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.loginfail, Toast.LENGTH_SHORT).show();
                    Log.i("nobi.nobi.MainActivity", "Authentication failed(GOOGLE FIREBASE): "+task.getException().toString());
                }
            }
        });
    }

    /**
     * The stored flag has three states. -1 (never asked) shows the dialog, 1 (under 18) goes
     * straight to Language, and 0 (18 or over) stays here for sign-in.
     */
    private void checkAgeGate() {
        SharedPreferences agePref = getSharedPreferences("Age", 0);
        int age = agePref.getInt("Age", -1);

        if (age == 1) {
            startActivity(new Intent(this, Language.class));
        } else if (age == -1) {
            showAgeDialog();
        }
    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    private void showAgeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.age_dialog);
        // The dialog can't be cancelled from outside, so it closes only on a valid age. The cancel
        // button finishes the whole activity instead.
        dialog.setCancelable(false);
        dialog.show();
        final EditText ageEt = dialog.findViewById(R.id.age_et);
        Button ageOkBtn = dialog.findViewById(R.id.enter_age);
        Button ageCancel = dialog.findViewById(R.id.cancel_age);

        ageOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int age;
                try {
                    age = Integer.parseInt(ageEt.getText().toString());
                } catch (NumberFormatException e) {
                    // Empty or non-numeric input: wait for a valid age.
                    return;
                }
                SharedPreferences agePref = getSharedPreferences("Age", 0);
                SharedPreferences.Editor ageEditor = agePref.edit();

                // An age of 18 or more stores 0 and leaves the user on the login screen. Anything
                // below 18, negative numbers included, stores 1 and opens Language.
                if (age >= 18) {
                    dialog.dismiss();
                    Log.i("Age", age + ": (Adult)");
                    ageEditor.putInt("Age", 0);

                } else if (age < 18) {
                    dialog.dismiss();
                    Log.i("Age", age + ": (Child)");
                    ageEditor.putInt("Age", 1);
                    Intent ageOkIntent = new Intent(MainActivity.this, Language.class);
                    startActivity(ageOkIntent);
                }
                // A single apply covers both branches. For example, entering 12 saves 1, so the
                // next launch skips the dialog and goes to Language.
                ageEditor.apply();
            }
        });

        ageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook callback manager first, so the login button's
        // registered callback receives its result. The check below then handles only the Google
        // request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled; the
                // catch then shows the failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    firebaseAuthWithGoogle(account);
                }else{
                    Log.i("nobi.nobi.MainActivity", "GoogleSignInAccount account = NULL!");
                }
            } catch (ApiException e) {
                // Authentication FAILED.
                Toast.makeText(getApplicationContext(), R.string.loginfail, Toast.LENGTH_SHORT).show();
                Log.i("nobi.nobi.MainActivity", "Authentication failed(GOOGLE): "+e.toString());
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // A second press within the window finishes this activity and the ones below it in the
        // task that share its affinity.
        if (exitPending) {
            finishAffinity();
            return;
        }

        exitPending = true;
        Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, and it clears the flag 2000 ms later. A press
        // after that starts the two-step exit again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //reset variable
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, so the age dialog or the jump to Language is requested before the layout and
        // sign-in clients are set up.
        checkAgeGate();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        firebaseAuth = FirebaseAuth.getInstance();

        facebookLoginButton = findViewById(R.id.loginFB);
        googleSignInButton = findViewById(R.id.sign_in_button);

        // The Facebook SDK is initialized before the callback manager is created and before the
        // login button callback is registered below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        currentAccessToken = AccessToken.getCurrentAccessToken();

        // requestIdToken with the web client id makes the Google account carry the ID token that
        // firebaseAuthWithGoogle hands to Firebase.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        facebookLoginButton.setReadPermissions("email", "public_profile");
        // This callback is reached through callbackManager, which onActivityResult feeds. Only
        // onSuccess continues to Firebase; cancel and error just log.
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            // Logging in canceled.
            @Override
            public void onCancel() {
                Log.i("nobi.nobi.MainActivity", "Logging in canceled.");
            }

            // Error occurred while logging in.
            @Override
            public void onError(FacebookException error) {
                Log.i("nobi.nobi.MainActivity", "Error occurred while logging in. Please try again.");
            }

            // Successful login.
            @Override
            public void onSuccess(LoginResult loginResult) {
                firebaseAuthWithFacebook(loginResult.getAccessToken());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a user already signed into Firebase by either provider is sent
        // on to Language without touching the buttons.
        if (firebaseAuth.getCurrentUser() != null) {
            Intent fbOrGLogIn = new Intent(this, Language.class);
            startActivity(fbOrGLogIn);
        }
    }

    /**
     * Treats the device as offline only when neither Wi-Fi nor mobile info reports a connection.
     * Null info counts as offline, and without a connectivity service the fields keep values from
     * an earlier call. When online, it clicks the Facebook login button programmatically to start
     * its flow.
     */
    public void sign_fb(View view) {
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        if ((wifiInfo == null || !wifiInfo.isConnected()) && (mobileInfo == null || !mobileInfo.isConnected())) {
            Toast.makeText(getApplicationContext(), R.string.checkinternet, Toast.LENGTH_LONG).show();
        } else facebookLoginButton.performClick();
    }

    /**
     * Same connectivity check as sign_fb. When online it launches the Google sign-in intent, whose
     * result comes back through onActivityResult.
     */
    public void sign_google(View view) {
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }
        if ((wifiInfo == null || !wifiInfo.isConnected()) && (mobileInfo == null || !mobileInfo.isConnected())) {
            Toast.makeText(getApplicationContext(), R.string.checkinternet, Toast.LENGTH_LONG).show();
        } else startGoogleSignIn();
    }
}
