/*
 * Tests the Language screen. Choosing a dialect stores it in the "Pref" preferences and opens
 * Menu; the menu items log out or switch the UI language; and back must be pressed twice within
 * two seconds to exit. The UI language is kept under "clang" in "choose_lang", and the tests check
 * both the resource locale and which drawable each image shows in Language and Menu. start checks
 * that an intent targets the expected class before launching it, so a wrong target fails at the
 * assertion and not later.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LanguageTest extends HostTest {

    private static <T extends android.app.Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Language language() {
        return Robolectric.buildActivity(Language.class).setup().get();
    }

    private int pref(String key) {
        // The default -5 differs from every expected value, so a missing key cannot pass as a
        // stored one.
        return context().getSharedPreferences("Pref", 0).getInt(key, -5);
    }

    @Test
    public void pickingFadikiOrKenzyStoresItAndOpensMenu() {
        Language activity = language();
        activity.findViewById(R.id.fadikiImg).performClick();
        // Fadiki stores 1 and Kenzy stores 2, and each choice is followed by one Menu start.
        assertEquals(1, pref("lang"));
        assertEquals(Menu.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.kenzyImg).performClick();
        assertEquals(2, pref("lang"));
        assertEquals(Menu.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutEverywhereAndOpensMainActivity() {
        // The sign-in completes on the main looper, so the looper is idled before the user is
        // checked.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("t", null));
        shadowOf(Looper.getMainLooper()).idle();
        AccessToken.setCurrentAccessToken(new AccessToken("x"));
        // An age is stored first so the test can see logout reset it to -1.
        context().getSharedPreferences("Age", 0).edit().putInt("Age", 1).commit();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        Language activity = language();
        // The activity must report the logout item as handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.logout));
        // Logout must clear both the Firebase user and the Facebook token, reset Age, start
        // MainActivity and show the logout toast.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(-1, context().getSharedPreferences("Age", 0).getInt("Age", 0));
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(activity.getString(R.string.logout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishRestartsLanguageAndMenuShowsEnglishImages() throws Exception {
        Language activity = language();
        shadowOf(activity).clickMenuItem(R.id.english);
        assertEquals("en", context().getSharedPreferences("choose_lang", 0).getString("clang", null));
        // Choosing English saves "en", finishes this Language and starts a new one, which then
        // shows the English Fadiki image.
        assertTrue(activity.isFinishing());
        Language again = start(nextStarted(activity), Language.class);
        // The image is set through Glide, so waitFor polls until its request completes.
        waitFor(() -> shows(again.findViewById(R.id.fadikiImg), R.drawable.fadikien));

        again.findViewById(R.id.kenzyImg).performClick();
        Menu menu = start(nextStarted(again), Menu.class);
        // Menu, started from the new Language, must show the English idioms image and use an
        // English locale.
        waitFor(() -> shows(menu.findViewById(R.id.idiomsImg), R.drawable.idiomsen));
        assertEquals("en", menu.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void arabicRestartsLanguageAndMenuKeepsLayoutImages() throws Exception {
        Language activity = language();
        shadowOf(activity).clickMenuItem(R.id.arabic);
        assertEquals("ar", context().getSharedPreferences("choose_lang", 0).getString("clang", null));
        assertTrue(activity.isFinishing());
        Language again = start(nextStarted(activity), Language.class);
        waitFor(() -> shows(again.findViewById(R.id.fadikiImg), R.drawable.fadiki));

        again.findViewById(R.id.fadikiImg).performClick();
        Menu menu = start(nextStarted(again), Menu.class);
        // A single looper idle is enough before asserting here, and Menu keeps the layout's idioms
        // image with an Arabic locale.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(menu.findViewById(R.id.idiomsImg), R.drawable.idioms));
        assertEquals("ar", menu.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void unknownLanguageChangesNothingOnLanguageAndMeansArabicOnMenu() {
        // An unknown code, "fr", leaves Language with its layout images and an English locale,
        // while Menu falls back to Arabic. The assertFalse rules out shows matching both
        // drawables.
        context().getSharedPreferences("choose_lang", 0).edit().putString("clang", "fr").commit();
        Language activity = language();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity.findViewById(R.id.kenzyImg), R.drawable.kenzy));
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());

        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        assertTrue(shows(menu.findViewById(R.id.idiomsImg), R.drawable.idioms));
        assertFalse(shows(menu.findViewById(R.id.idiomsImg), R.drawable.idiomsen));
        assertEquals("ar", menu.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsButNotFurtherApart() {
        Language activity = language();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // The first press shows the exit toast. After 2100 ms, a second press counts as a new
        // first press and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A third press 1900 ms later falls within two seconds of the second, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
