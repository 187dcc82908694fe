/*
 * Runs DownloadService against HostTest's local file server and checks, through Robolectric's
 * DownloadManager shadow, that each start command queues one request. Each request must go from
 * the storage URL to a matching file under Nubi/audio, and the completion broadcast must lead to
 * the download-complete toast. The LegacyStorageRequest shadow is installed for the whole class so
 * the public-folder destination can be created as on a device targeting SDK 28.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import nobi.downloadmanager.DownloadManagerReceiver;
import nobi.downloadmanager.DownloadService;

@Config(shadows = DeviceShadows.LegacyStorageRequest.class)
public class DownloadTest extends HostTest {

    @Test
    public void serviceHandsTheSongToDownloadManagerAndHearsItFinish() throws Exception {
        // serveFolder must run before the service starts, because it sets the firebase.storage.url
        // property that the expected URI is built from.
        File root = serveFolder();
        write(root, "storage/sali/alia.mp3", "mp3");
        Intent start = new Intent(context(), DownloadService.class).putExtra("singer name", "sali").putExtra("song name", "alia.mp3");
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) service.getSystemService(DownloadManager.class));
        // The request is queued by background work, so the test polls while idling the main looper
        // instead of asserting at once.
        waitFor(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(System.getProperty("firebase.storage.url") + "/sali/alia.mp3", request.getUri().toString());
        // Only the tail of the destination path is compared, which leaves the external storage
        // root out of the check.
        assertTrue(request.getDestination().toString().endsWith("/Nubi/audio/sali/alia.mp3"));

        // waitFor keeps idling the looper until the delivered broadcast has produced the
        // download-complete toast.
        context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitFor(() -> context().getString(R.string.downloadComplete).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent song(String singer, String song) {
        return new Intent(context(), DownloadService.class).putExtra("singer name", singer).putExtra("song name", song);
    }

    @Test
    public void eachStartKeepsItsOwnSongAndARestartOrStopWithoutOneDoesNothing() throws Exception {
        File root = serveFolder();
        write(root, "storage/sali/alia.mp3", "mp3");
        write(root, "storage/shamza/asaramsog.mp3", "mp3");
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, song("sali", "alia.mp3")).create().startCommand(0, 1);
        DownloadService service = controller.get();
        // A second start, with start id 2, on the same instance must queue its own request rather
        // than replace the first, so two requests are awaited.
        service.onStartCommand(song("shamza", "asaramsog.mp3"), 0, 2);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) service.getSystemService(DownloadManager.class));
        waitFor(() -> downloads.getRequestCount() == 2);
        for (int i = 0; i < 2; i++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
            String path = request.getUri().getPath();
            // Example: the URI path /storage/sali/alia.mp3 is cut at its second slash, giving
            // /sali/alia.mp3, so the destination must end with /Nubi/audio/sali/alia.mp3. Because
            // of this, the check holds whichever order the two requests were queued in.
            assertTrue(request.getDestination().toString().endsWith("/Nubi/audio" + path.substring(path.indexOf('/', 1))));
        }
        // A restart with a null intent, as the system delivers to a sticky service, must be
        // accepted and still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 3));
        controller.destroy();

        // A service that is created and destroyed without any start command must not throw.
        Robolectric.buildService(DownloadService.class).create().destroy();
    }

    @Test
    public void receiverToastsOnlyForAFinishedDownload() {
        // The receiver is called directly, so no broadcast or looper is involved and the toast
        // count can be checked at once.
        DownloadManagerReceiver receiver = new DownloadManagerReceiver();
        receiver.onReceive(context(), new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals(0, ShadowToast.shownToastCount());
        receiver.onReceive(context(), new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertEquals(context().getString(R.string.downloadComplete), ShadowToast.getTextOfLatestToast());
    }
}
