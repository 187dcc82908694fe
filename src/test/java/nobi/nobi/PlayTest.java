/*
 * Tests Play for song 0 of singer "hamza", whose lyrics are asaramsog and whose audio lives at
 * Nubi/audio/shamza/asaramsog.mp3 under external storage. With the file present, the play button
 * toggles the MediaPlayer and its icon. With the file missing, a tap must queue a DownloadManager
 * request from the storage URL's /shamza/asaramsog.mp3 when online and allowed to write, ask for
 * the write permission with request code 1 otherwise, and show checkinternet when offline. The
 * class runs with the DeviceShadows.LegacyStorageRequest shadow installed.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Set;

import nobi.downloadmanager.DownloadManagerReceiver;

@Config(shadows = DeviceShadows.LegacyStorageRequest.class)
public class PlayTest extends HostTest {
    /**
     * One array is used both to grant the permission and as the permissions argument of
     * onRequestPermissionsResult.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Play playScreen() {
        return playController().get();
    }

    private ActivityController<Play> playController() {
        // Play reads the singer and song number from "songInfo"; singer "hamza" with songNum 0
        // selects asaramsog.
        context().getSharedPreferences("songInfo", 0).edit().putString("Singer", "hamza").putInt("songNum", 0).commit();
        return Robolectric.buildActivity(Play.class).setup();
    }

    private static int icon(Play play) {
        // getCreatedFromResId gives the drawable resource the icon was made from, so it can be
        // compared with R.drawable.play or R.drawable.pause.
        return shadowOf(((ImageView) play.findViewById(R.id.playImg)).getDrawable()).getCreatedFromResId();
    }

    private static ShadowDownloadManager downloads(Play play) {
        return shadowOf((DownloadManager) play.getSystemService(DownloadManager.class));
    }

    private void assertDownloadQueued(Play play) throws Exception {
        // The test polls for the request instead of asserting at once after the tap.
        waitFor(() -> downloads(play).getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(play).getRequest(0));
        assertEquals(System.getProperty("firebase.storage.url") + "/shamza/asaramsog.mp3", request.getUri().toString());
        // The destination keeps the same relative path that downloadedSongPlaysPausesAndSeeks
        // writes the file to.
        assertTrue(request.getDestination().toString().endsWith("Nubi/audio/shamza/asaramsog.mp3"));
        boolean registered = false;
        // Any registered DownloadManagerReceiver whose filter has ACTION_DOWNLOAD_COMPLETE counts.
        for (ShadowApplication.Wrapper wrapper : shadowOf(play.getApplication()).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof DownloadManagerReceiver
                    && wrapper.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        }
        assertTrue(registered);
        assertEquals(View.VISIBLE, play.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void downloadedSongPlaysPausesAndSeeks() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Nubi/audio/shamza/asaramsog.mp3");
        // The song file exists before Play starts, so tapping play plays it without a download.
        write(song.getParentFile(), song.getName(), "mp3");
        Play play = playScreen();
        assertEquals(play.getString(R.string.asaramsog), ((TextView) play.findViewById(R.id.lyrics)).getText().toString());

        play.findViewById(R.id.playImg).performClick();
        assertTrue(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(play));

        play.findViewById(R.id.playImg).performClick();
        assertFalse(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(play));
        SeekBar seekBar = play.findViewById(R.id.seekbar);
        // Calling the listener with fromUser true acts like a drag to 500 ms; idling the main
        // looper runs posted work before the position is read.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, play.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void leavingStopsTheSeekBarUpdates() {
        ActivityController<Play> controller = playController();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // After back and a full teardown, the private handler must hold no pending messages with
        // what 0.
        assertFalse(((Handler) ReflectionHelpers.getField(controller.get(), "handler")).hasMessages(0));
    }

    @Test
    public void missingSongIsDownloadedWhenOnlineAndPermitted() throws Exception {
        write(serveFolder(), "storage/shamza/asaramsog.mp3", "mp3");
        online(true);
        // Granting the permission up front means the tap downloads without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Play play = playScreen();
        play.findViewById(R.id.playImg).performClick();
        assertEquals(play.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
        assertDownloadQueued(play);
    }

    @Test
    public void missingSongAsksForPermissionThenDownloadsOrCancels() throws Exception {
        write(serveFolder(), "storage/shamza/asaramsog.mp3", "mp3");
        online(true);
        Play play = playScreen();
        play.findViewById(R.id.playImg).performClick();
        // Without the grant the tap requests WRITE_EXTERNAL_STORAGE with request code 1.
        assertEquals(WRITE[0], shadowOf(play).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(play).getLastRequestedPermission().requestCode);

        // Denial only shows the "cancelled" toast; the later grant queues the download without
        // another tap.
        play.onRequestPermissionsResult(1, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
        play.onRequestPermissionsResult(1, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertDownloadQueued(play);
    }

    @Test
    public void noDownloadOfflineOrWhenTheServerLacksTheSong() throws Exception {
        // The folder is served without the song file.
        serveFolder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        online(false);
        Play play = playScreen();
        play.findViewById(R.id.playImg).performClick();
        assertEquals(play.getString(R.string.checkinternet), ShadowToast.getTextOfLatestToast());

        online(true);
        Set<Thread> before = threads();
        play.findViewById(R.id.playImg).performClick();
        // The lookup threads started by the tap are joined first, so the zero request count is
        // checked after the lookup has finished.
        joinLookups(before);
        assertEquals(0, downloads(play).getRequestCount());
    }
}
