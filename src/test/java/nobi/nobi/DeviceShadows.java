package nobi.nobi;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/** Where Robolectric's shadows differ from a device running this app (target SDK 28). */
final class DeviceShadows {
    private DeviceShadows() {
    }

    /**
     * An app that targets SDK 28 has legacy external storage, so Android makes any public folder
     * with mkdirs. Robolectric's shadow allows only the standard folders (Music, Download...) from
     * SDK 29 on, whatever the target.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir);
            }
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }
}
