/*
 * Runs the MMBook reader under Robolectric against a served folder of book pages and checks
 * playback, seeking, page turns, lifecycle handling and the failure path when nothing is served.
 * Most tests call serveBook, directly or through openBook, to lay out twelve pages and a last
 * index, then build the activity and wait in showsPage. showsPage treats the progress bar going
 * away as the sign that a page loaded, then compares the player's data source and the page label.
 * The player and handler are read by reflection from the activity's private fields "player" and
 * "handler", so renaming those fields breaks these tests.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Set;

import nobi.mmbook.MMBook;

public class MMBookTest extends HostTest {
    /**
     * Robolectric system property that picks how ShadowMediaPlayer reacts to calls made in an
     * invalid state; failLikeADevice sets it before each test and stopFailingLikeADevice removes
     * it after.
     */
    private static final String INVALID_STATE = "robolectric.shadowMediaPlayer.invalidStateBehavior";
    /**
     * Set by openBook or by the tests that build the activity themselves; player, visibility and
     * click read from it, so it must be set before they are used.
     */
    private MMBook book;

    /** A player used in the wrong state fails as on a device. */
    @Before
    public void failLikeADevice() {
        System.setProperty(INVALID_STATE, "EMULATE");
    }

    @After
    public void stopFailingLikeADevice() {
        // Clearing it after each test keeps the setting from reaching later tests that run in the
        // same JVM.
        System.clearProperty(INVALID_STATE);
    }

    /** Serves the book's 12 pages (image and audio) and its last page index. */
    private void serveBook() throws Exception {
        File root = serveFolder();
        // Page 0 is the intro and pages 1 to 11 are named from page - 1 with three digits, so page
        // 3 is served as "002" and page 11 as "010"; only the intro image is a png.
        for (int page = 0; page < 12; page++) {
            String name = page == 0 ? "intro" : String.format("%03d", page - 1);
            write(root, "storage/books/mmBook/" + name + (page == 0 ? ".png" : ".jpg"), "image");
            write(root, "storage/books/mmBook/" + name + ".mp3", "audio");
        }
        // 11 is the last zero-based page index, which gives the twelve pages that every "n/12"
        // label in these tests counts.
        write(root, "database/maxindex.json", "11");
        online(true);
    }

    private MediaPlayer player() {
        // Returns whatever MediaPlayer the activity's private "player" field holds at the moment
        // of the call.
        return ReflectionHelpers.getField(book, "player");
    }

    private int visibility(int id) {
        return book.findViewById(id).getVisibility();
    }

    private void click(int id) {
        book.findViewById(id).performClick();
    }

    /** Waits until the page's audio from the server is prepared, then checks the page number. */
    private void showsPage(String audio, String number) throws Exception {
        // The data source and label are only checked once the progress bar is GONE, so the
        // assertions see a finished load rather than one in progress.
        waitFor(() -> visibility(R.id.progressBarMMBook) == View.GONE);
        // For audio "000" this expects the storage URL followed by /books/mmBook/000.mp3;
        // comparing DataSource objects ties the check to the exact URL handed to the player.
        String url = System.getProperty("firebase.storage.url") + "/books/mmBook/" + audio + ".mp3";
        assertEquals(DataSource.toDataSource(url), shadowOf(player()).getDataSource());
        assertEquals(number, ((TextView) book.findViewById(R.id.pageNum)).getText().toString());
    }

    /** Opens the served book and waits until its first page plays. */
    private ActivityController<MMBook> openBook() throws Exception {
        serveBook();
        ActivityController<MMBook> controller = Robolectric.buildActivity(MMBook.class).setup();
        book = controller.get();
        // Every test that uses openBook starts from the prepared intro page, labelled 1/12.
        showsPage("intro", "1/12");
        return controller;
    }

    @Test
    public void readerPlaysPausesSeeksAndTurnsPages() throws Exception {
        openBook();
        // On the first page the previous-page button is hidden.
        assertEquals(View.GONE, visibility(R.id.prevPage));
        assertTrue(player().isPlaying());
        click(R.id.playImgMMBook);
        assertFalse(player().isPlaying());
        SeekBar seekBar = book.findViewById(R.id.seekbarMMBook);
        // Calling the listener directly with fromUser true acts like a drag to 500 ms; idling the
        // main looper lets any posted work run before the position is read.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, player().getCurrentPosition());
        click(R.id.playImgMMBook);
        assertTrue(player().isPlaying());

        // Turning forward loads page "000", labelled 2/12, and shows the previous-page button that
        // the intro page hid.
        click(R.id.nxtPage);
        showsPage("000", "2/12");
        assertEquals(View.VISIBLE, visibility(R.id.prevPage));
        click(R.id.prevPage);
        showsPage("intro", "1/12");
    }

    @Test
    public void pausedAudioStaysPausedAndTapsWhileLoadingWait() throws Exception {
        ActivityController<MMBook> controller = openBook();
        click(R.id.playImgMMBook);
        // Pausing and resuming the activity must leave audio that the user paused still paused.
        controller.pause().resume();
        assertFalse(player().isPlaying());

        // The play tap comes while page 2 is loading, after a pause and resume; the test expects
        // it to take effect once the page is prepared, so the player is playing after showsPage
        // and a further tap pauses it.
        click(R.id.nxtPage);
        controller.pause().resume();
        click(R.id.playImgMMBook);
        showsPage("000", "2/12");
        assertTrue(player().isPlaying());
        click(R.id.playImgMMBook);
        assertFalse(player().isPlaying());
    }

    @Test
    public void quickPageTurnsLoadOnlyTheLastPageAndClosingStopsTheUpdates() throws Exception {
        ActivityController<MMBook> controller = openBook();
        // Two taps in a row land on page "001", labelled 3/12; the assertion checks only that the
        // final source is that page's audio and that it plays.
        click(R.id.nxtPage);
        click(R.id.nxtPage);
        showsPage("001", "3/12");
        assertTrue(player().isPlaying());

        book.onBackPressed();
        controller.pause().stop().destroy();
        // hasMessages(0) looks for pending messages with what 0 on the activity's private handler;
        // after back and a full teardown none may remain.
        assertFalse(((Handler) ReflectionHelpers.getField(book, "handler")).hasMessages(0));
    }

    @Test
    public void lastPageHidesNextAndFirstPageHidesPrev() throws Exception {
        serveBook();
        // The thread set taken before setup is handed to joinLookups once the activity is built,
        // so the two calls bracket the activity's start.
        Set<Thread> before = threads();
        book = Robolectric.buildActivity(MMBook.class).setup().get();
        joinLookups(before);
        // Page p is served from audio p - 2, so page 2 plays "000" and page 12, the last served,
        // plays "010".
        for (int page = 2; page <= 12; page++) {
            click(R.id.nxtPage);
            showsPage(String.format("%03d", page - 2), page + "/12");
        }
        // On the last page the next-page button is hidden.
        assertEquals(View.GONE, visibility(R.id.nxtPage));
        for (int page = 11; page >= 1; page--) {
            click(R.id.prevPage);
            // Going back, page 1 is the intro and every other page again uses p - 2 for its audio
            // name.
            showsPage(page == 1 ? "intro" : String.format("%03d", page - 2), page + "/12");
        }
        assertEquals(View.GONE, visibility(R.id.prevPage));
        assertEquals(View.VISIBLE, visibility(R.id.nxtPage));
    }

    @Test
    public void missingPageAndMaxIndexOnlyFail() throws Exception {
        // The folder is served without any book files or maxindex.json, so every read from it
        // fails.
        serveFolder();
        online(true);
        Set<Thread> before = threads();
        book = Robolectric.buildActivity(MMBook.class).setup().get();
        joinLookups(before);
        boolean readFailed = false;
        for (Toast toast : shadowOf(book.getApplication()).getShownToasts()) {
            // The toast text is read from the shadow's private "text" field; the |= means one
            // toast starting with "Failed to read value." is enough.
            readFailed |= ReflectionHelpers.<String>getField(shadowOf(toast), "text").startsWith("Failed to read value.");
        }
        assertTrue(readFailed);
        // No page loaded, so the player never received a data source.
        assertNull(shadowOf(player()).getDataSource());
        // The progress bar is hidden even though loading failed.
        assertEquals(View.GONE, visibility(R.id.progressBarMMBook));
        assertTrue(ShadowToast.showedToast(book.getString(R.string.checkinternet)));
    }
}
