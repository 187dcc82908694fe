/*
 * Shows a long toast with the download-complete text whenever an incoming broadcast carries the
 * DownloadManager completion action; any other action is ignored.
 */
package nobi.downloadmanager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import nobi.nobi.R;

public class DownloadManagerReceiver extends BroadcastReceiver {
    String action="";
    @Override
    public void onReceive(Context context, Intent intent) {

        action=intent.getAction();
        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
            Toast.makeText(context, R.string.downloadComplete,Toast.LENGTH_LONG).show();
    }
}
