/*
 * Checks the letter pages of Intro and the IntroZero page that leads to them. Intro keeps a page
 * index, a MediaPlayer and the letter image in step, and showsLetter asserts all three for one
 * index. The image loads through Glide, so it is polled with waitFor and HostTest's shows. The
 * tests cover stepping forward and back, replaying a letter, both ends of the 24 pages and
 * releasing the player.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class IntroTest extends HostTest {

    /** The letter shown and the sound playing are the ones at this index. */
    private static void showsLetter(Intro intro, int index, int image, int sound) throws Exception {
        // pageIndex and player are read straight from the activity, so they must stay visible to
        // this package.
        assertEquals(index, intro.pageIndex);
        assertEquals(sound, shadowOf(intro.player).getSourceResId());
        assertTrue(intro.player.isPlaying());
        ImageView letter = intro.findViewById(R.id.letter);
        waitFor(() -> shows(letter, image));
    }

    @Test
    public void introZeroNextOpensTheLetters() {
        IntroZero activity = Robolectric.buildActivity(IntroZero.class).setup().get();
        activity.findViewById(R.id.next).performClick();
        assertEquals(Intro.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void lettersStepForwardBackAndReplay() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        showsLetter(intro, 0, R.drawable.a, R.raw.a);
        intro.findViewById(R.id.nxtLetter).performClick();
        showsLetter(intro, 1, R.drawable.b, R.raw.b);
        intro.findViewById(R.id.nxtLetter).performClick();
        // Next followed by prev lands back on index 1, and tapping the letter itself replays the
        // same sound at the same index.
        intro.findViewById(R.id.prevLetter).performClick();
        showsLetter(intro, 1, R.drawable.b, R.raw.b);
        intro.findViewById(R.id.charLetter).performClick();
        showsLetter(intro, 1, R.drawable.b, R.raw.b);
    }

    @Test
    public void lastLetterHidesNextAndPrevOnFirstCloses() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        View next = intro.findViewById(R.id.nxtLetter);
        // 23 taps move the page from index 0 to index 23; next stays visible on every page before
        // the last.
        for (int i = 0; i < 23; i++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
        }
        showsLetter(intro, 23, R.drawable.y, R.raw.y);
        assertEquals(View.GONE, next.getVisibility());
        // Prev from the last page shows next again and steps back to index 22.
        intro.findViewById(R.id.prevLetter).performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        showsLetter(intro, 22, R.drawable.w, R.raw.w);

        intro = Robolectric.buildActivity(Intro.class).setup().get();
        // A fresh Intro sits on index 0, where prev finishes the activity instead of stepping
        // back.
        intro.findViewById(R.id.prevLetter).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void leavingReleasesThePlayer() {
        ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class).setup();
        // The player is captured before leaving so its state can still be checked after destroy.
        MediaPlayer player = controller.get().player;
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // END is the state after release, so back followed by the lifecycle down to destroy must
        // release the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
