/*
 * Tests the Photos and About screens. Photos keeps a photoIndex into photoUrls; the next and prev
 * buttons move it within 0 to 29 and fetch the photo at the new index, clearing the image when the
 * fetch fails. The slow-server test shows the fetch leaves the main thread free: the tap returns
 * while the server is still holding its answer. About must use a non-default typeface and let its
 * body text scroll.
 */
package nobi.nobi;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreensTest extends HostTest {

    /** setImageBitmap(null) leaves an empty BitmapDrawable, as on a device. */
    private static boolean cleared(ImageView photo) {
        // This tells a failed fetch apart from an image set with setImageResource, which is not an
        // empty BitmapDrawable.
        return photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() == null;
    }

    @Test
    public void photosStepThroughTheListAndClearAFailedFetch() throws Exception {
        Photos photos = Robolectric.buildActivity(Photos.class).setup().get();
        ImageView photo = photos.findViewById(R.id.photoImg);
        // The first photo's fetch is expected to fail here and clear the view.
        waitFor(() -> cleared(photo));

        // With a resource image showing, cleared only turns true again if the next tap triggers a
        // new failed fetch.
        photo.setImageResource(R.drawable.next);
        photos.findViewById(R.id.next).performClick();
        assertEquals(1, photos.photoIndex);
        waitFor(() -> cleared(photo));
        photos.findViewById(R.id.prev).performClick();
        assertEquals(0, photos.photoIndex);
    }

    @Test
    public void aSlowPhotoLeavesTheScreenFreeAndShowsWhenItArrives() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system pick a free port, read back through getAddress; the handler holds
        // each request until the latch opens or 5 seconds pass.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answered.set(true);
            // The length 5 matches the five bytes of "photo".
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("photo".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        Photos photos = Robolectric.buildActivity(Photos.class).setup().get();
        ImageView photo = photos.findViewById(R.id.photoImg);
        // Index 1 is replaced because the next tap moves photoIndex from 0 to 1 and fetches that
        // URL.
        photos.photoUrls[1] = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.jpg";
        photos.findViewById(R.id.next).performClick();
        // The click has returned while the server still holds its answer.
        assertFalse(answered.get());
        release.countDown();
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void photoButtonsStopAtBothEnds() {
        Photos photos = Robolectric.buildActivity(Photos.class).setup().get();
        ImageView photo = photos.findViewById(R.id.photoImg);
        photo.setImageResource(R.drawable.next);
        photos.findViewById(R.id.prev).performClick();
        assertEquals(0, photos.photoIndex);
        // 29 is the last index the test uses; next must not move past it.
        photos.photoIndex = 29;
        photos.findViewById(R.id.next).performClick();
        assertEquals(29, photos.photoIndex);
        // Neither tap fetched anything, so the picture on screen stays.
        assertFalse(cleared(photo));
    }

    @Test
    public void aboutUsesTheArabicFontAndScrolls() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        for (int id : new int[] {R.id.aboutTextOne, R.id.aboutTextTwo}) {
            Typeface font = ((TextView) about.findViewById(id)).getTypeface();
            assertNotNull(font);
            // A non-default typeface shows that the screen set its own font.
            assertNotEquals(Typeface.DEFAULT, font);
        }
        TextView body = about.findViewById(R.id.aboutTextTwo);
        assertTrue(body.getMovementMethod() instanceof ScrollingMovementMethod);
    }
}
