package nobi.nobi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The host's part of every test: the device's media decoder, the network state, a local file
 * server standing in for Firebase Storage and Database, and no user signed in at the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    private HttpServer server;

    @Before
    public void startHost() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
    }

    @After
    public void stopHost() {
        Glide.tearDown();
        if (server != null) {
            server.stop(0);
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /** Runs the main looper until the condition holds, while background work finishes. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the storage lookups started since {@code before} to end, then runs what they posted. */
    static void joinLookups(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Set<Thread> threads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /**
     * Whether the view shows the drawable: Glide's finished request for it, as the app asks for it,
     * or, where Glide loaded nothing into the view, the layout's own image.
     */
    static boolean shows(ImageView view, int drawable) {
        Request shown = new DrawableImageViewTarget(view).getRequest();
        if (shown == null) {
            return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
        }
        ImageView probe = new ImageView(view.getContext());
        probe.setScaleType(view.getScaleType());
        Glide.with(view.getContext()).load(drawable).into(probe);
        return shown.isComplete() && shown.isEquivalentTo(new DrawableImageViewTarget(probe).getRequest());
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Serves the folder on 127.0.0.1 and points the storage and database replacements at its
     * storage/ and database/ folders.
     */
    File serveFolder() throws IOException {
        final File root = Files.createTempDirectory("server").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(found ? 200 : 404, head ? -1 : body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) {
                    out.write(body);
                }
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("firebase.storage.url", url + "/storage");
        System.setProperty("firebase.database.url", url + "/database");
        return root;
    }

    static File write(File root, String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }
}
