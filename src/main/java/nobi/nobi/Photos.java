/*
 * Shows one photo at a time from a fixed list of 30 remote image addresses, with next and previous
 * buttons stepping through them. The shared photoIndex selects the address: onCreate loads index
 * 0, and each button moves the index within 0 to 29 and starts a new download. DownloadTask
 * fetches and decodes the image off the main thread, then hands it to the image view on the main
 * thread. A stale result is filtered by comparing addresses.
 */
package nobi.nobi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

public class Photos extends AppCompatActivity {
    ImageView photoImg;
    ImageView nextBtn;
    ImageView prevBtn;
    /**
     * Position in photoUrls of the photo being shown or fetched. It is kept in 0..29 by the button
     * handlers, and onPostExecute reads it to decide whether a finished download is still wanted.
     */
    int photoIndex = 0;

    /**
     * Thirty entries, indices 0 to 29; the next button's bound of 29 must equal photoUrls.length -
     * 1 if entries are added or removed.
     */
    String[] photoUrls = {
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fd.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fc.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fb.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fa.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fe.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Ff.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fg.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fh.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fi.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fj.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fk.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fl.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fm.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fn.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fo.JPG?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fp.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fq.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fr.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fs.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Ft.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fu.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fv.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fw.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fx.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fy.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fz.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fza.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fzb.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fzc.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/photos%2Fzd.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"


    };


    public void loadPhoto() throws ExecutionException, InterruptedException {
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once. Since execute returns at once, the address is fixed from photoIndex at the moment
        // of the call.
        DownloadTask task = new DownloadTask();
        // This is called from onCreate and the click handlers. The download runs in the
        // background and the task shows the photo when it is done.
        try {
            task.execute(photoUrls[photoIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickListeners() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 29 is the last index, so at the final photo a click neither changes the index
                // nor starts a download. Example: at index 28 a click moves to 29 and loads it,
                // and a second click does nothing.
                if( photoIndex < 29){
                    photoIndex++;
                    try {
                        loadPhoto();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the click is ignored, so the index never goes negative.
                if( photoIndex > 0){
                    photoIndex--;
                    try {
                        loadPhoto();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Inner, non-static class, so its callbacks can read photoUrls, photoIndex and photoImg of the
     * enclosing activity; each instance fetches one address.
     */
    public class DownloadTask extends AsyncTask<String, Void, Bitmap> {
        String photoUrl;

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Saved before any network work, so onPostExecute can still compare it when the
                // connection or decoding fails.
                photoUrl = urls[0];
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream in = connection.getInputStream();
                // decodeStream yields null when the data is not a decodable image, so
                // onPostExecute receives null both for failed downloads and for unreadable data.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                return myBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        /**
         * If the download failed the task yields null, which clears the image view rather than
         * keeping the previous photo. A photo that arrives after the user has moved on is dropped.
         */
        @Override
        protected void onPostExecute(Bitmap myImage) {
            // Example: from index 0 the user taps next twice quickly, queuing downloads for
            // indices 1 and 2. When the first finishes photoIndex is already 2, so the addresses
            // differ and its bitmap is discarded; the second is then shown.
            if (photoUrl.equals(photoUrls[photoIndex])) {
                photoImg.setImageBitmap(myImage);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        // The views must be found before loadPhoto and setClickListeners, because the listeners go
        // on nextBtn and prevBtn and the finished task writes into photoImg.
        photoImg=findViewById(R.id.photoImg);
        nextBtn=findViewById(R.id.next);
        prevBtn=findViewById(R.id.prev);

        try {
            // The first photo (index 0) starts downloading before the listeners exist.
            loadPhoto();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        setClickListeners();
    }
}
