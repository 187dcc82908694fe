/* Replacement for Firebase Storage's StorageReference: a path under the storage URL. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    /**
     * Succeeds with the object's http URL when the server has the object, and fails, saying which
     * object is missing, when it has not. The server is asked off the main thread.
     */
    public Task<Uri> getDownloadUrl() {
        final Task<Uri> task = new Task<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(FirebaseStorage.url() + "/" + path);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("HEAD");
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        task.setResult(Uri.parse(url.toString()));
                    } else {
                        task.setException(new FileNotFoundException("Object does not exist at location: " + path));
                    }
                } catch (IOException e) {
                    task.setException(e);
                }
            }
        }).start();
        return task;
    }
}
