/*
 * Tests MainActivity's age gate and its Facebook and Google sign-in paths. The age lives in
 * SharedPreferences "Age" under key "Age": -1 when nothing is stored, 0 after an adult age and 1
 * after a child's age, and any stored value lets a launch skip the dialog. Sign-in results are fed
 * back through receiveResult with the extras "access_token" or "id_token"; for Facebook,
 * CallbackManager turns an OK result carrying a token into the current AccessToken and calls
 * onSuccess. A successful sign-in must start Language, show the loginsuccess toast and leave a
 * FirebaseAuth current user, which signedIn checks.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends HostTest {

    private int age() {
        // -1 is returned when no age is stored, the value the tests compare against for an age
        // that was never accepted.
        return context().getSharedPreferences("Age", 0).getInt("Age", -1);
    }

    private void enterAge(String text) {
        // Always acts on the most recent dialog, so enterAge only works after a launch that showed
        // the age dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.age_et)).setText(text);
        dialog.findViewById(R.id.enter_age).performClick();
    }

    private MainActivity signInScreen() {
        // commit writes synchronously, so onCreate already sees 0, the value an adult's age leaves
        // behind, and opens on the sign-in screen without the dialog.
        context().getSharedPreferences("Age", 0).edit().putInt("Age", 0).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void signedIn(MainActivity activity) {
        // Idling the main looper runs the sign-in callbacks posted there before the started
        // activity, toast and user are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Language.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(activity.getString(R.string.loginsuccess), ShadowToast.getTextOfLatestToast());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void adultStaysToSignInAndChildGoesToLanguage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An age of 18 closes the dialog, stores 0 and starts nothing, so the adult stays on the
        // sign-in screen.
        enterAge("18");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, age());
        assertNull(nextStarted(activity));

        // Resetting to -1 makes the next launch show the age dialog again.
        context().getSharedPreferences("Age", 0).edit().putInt("Age", -1).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An age of 7 stores 1 and goes straight to Language.
        enterAge("7");
        assertEquals(1, age());
        assertEquals(Language.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The next launch goes straight to Language.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Language.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void emptyOrWordAgeIsIgnoredAndCancelCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        enterAge("");
        enterAge("abc");
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647); like the empty and
        // non-numeric entries it leaves the dialog open and no age stored.
        enterAge("99999999999");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, age());
        // Cancelling the age dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_age).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookLoginHandsTheTokenToFirebase() {
        online(true);
        MainActivity activity = signInScreen();
        // The click handler is called directly with a null view.
        activity.sign_fb(null);
        Intent login = nextStarted(activity);
        // RESULT_OK with a token makes CallbackManager store the current AccessToken and call
        // onSuccess, which must pass the token on to Firebase.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        assertEquals("fb-token", AccessToken.getCurrentAccessToken().getToken());
        signedIn(activity);
    }

    @Test
    public void facebookLoginCancelledSignsNobodyIn() {
        online(true);
        MainActivity activity = signInScreen();
        activity.sign_fb(null);
        // RESULT_CANCELED reaches onCancel; no token, no Firebase user and no next activity may
        // follow.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted(activity));
    }

    @Test
    public void googleSignInHandsTheIdTokenToFirebase() {
        online(true);
        MainActivity activity = signInScreen();
        activity.findViewById(R.id.sign_in_button).performClick();
        // getNextStartedActivityForResult removes the sign-in intent from the queue of started
        // activities as it returns it.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id_token", "g-token"));
        signedIn(activity);
    }

    @Test
    public void googleSignInWithoutAccountFails() {
        online(true);
        MainActivity activity = signInScreen();
        activity.sign_google(null);
        // Google sign-in is started with request code 20; peek leaves the intent in place for
        // nextStarted on the next line.
        assertEquals(20, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_CANCELED, null);
        // A cancelled Google result shows the loginfail toast and signs nobody in.
        assertEquals(activity.getString(R.string.loginfail), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signInOfflineOnlyAsksForInternet() {
        online(false);
        MainActivity activity = signInScreen();
        // Offline, the Facebook button only shows the checkinternet toast.
        activity.sign_fb(null);
        assertEquals(activity.getString(R.string.checkinternet), ShadowToast.getTextOfLatestToast());
        activity.sign_google(null);
        // Offline, the Google button starts no activity at all.
        assertNull(nextStarted(activity));
    }

    @Test
    public void returningWhileSignedInOpensLanguage() {
        online(true);
        MainActivity activity = signInScreen();
        activity.sign_google(null);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().putExtra("id_token", "t"));
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the Language start left by the first sign-in before the second launch is checked.
        nextStarted(activity);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // The stored age of 0 and the still-signed-in user send the new launch straight to
        // Language.
        assertEquals(Language.class.getName(), nextStarted(again.get()).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = signInScreen();
        // The first back press only shows the exit toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press with no time passing in between finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
