package nobi.downloadmanager;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Looks up a Firebase Storage file by singer and song name, then hands its download URL to the
 * system DownloadManager.
 */
public class DownloadService extends Service
{
    FirebaseStorage storage;
    StorageReference storageRef;
    DownloadManager downloadManager;
    String singerName="",songName="";
    DownloadManagerReceiver receiver=new DownloadManagerReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are set only once a lookup has succeeded.
        if (downloadManager != null) {
            unregisterReceiver(receiver);
            downloadManager.remove();
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, so no song to fetch.
        if (intent == null) {
            return START_STICKY;
        }

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        Bundle bundle = intent.getExtras();
        // The two extras form the storage path singer/song. The success callback keeps this
        // start's pair, even when a second start replaces the fields before it returns.
        singerName=bundle.getString("singer name");
        songName=bundle.getString("song name");
        final String singerName=this.singerName, songName=this.songName;


        storageRef.child(singerName).child(songName).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {


            @Override
            public void onSuccess(Uri uri) {

                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle(songName)
                        .setDestinationInExternalPublicDir("Nubi/audio/" + singerName,songName);


                downloadManager.enqueue(request);

                // The receiver is registered only after a URL resolves, so a failed lookup
                // registers none.
                registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        });
        return START_STICKY;
    }
}
