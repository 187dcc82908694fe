/*
 * Maps a page index to the cloud storage locations of that page's narration audio and picture. The
 * two arrays run in parallel, twelve entries each, with the intro page first.
 */
package nobi.mmbook;

public class BookUrls
{
    //Firebase storage locations of each page's audio and image, by page index.
    private String audioUrls [] =
            {
    "gs://example-bucket.example/books/mmBook/intro.mp3",
    "gs://example-bucket.example/books/mmBook/000.mp3",
    "gs://example-bucket.example/books/mmBook/001.mp3",
    "gs://example-bucket.example/books/mmBook/002.mp3",
    "gs://example-bucket.example/books/mmBook/003.mp3",
    "gs://example-bucket.example/books/mmBook/004.mp3",
    "gs://example-bucket.example/books/mmBook/005.mp3",
    "gs://example-bucket.example/books/mmBook/006.mp3",
    "gs://example-bucket.example/books/mmBook/007.mp3",
    "gs://example-bucket.example/books/mmBook/008.mp3",
    "gs://example-bucket.example/books/mmBook/009.mp3",
    "gs://example-bucket.example/books/mmBook/010.mp3",

            };

    /**
     * Parallel to audioUrls: the same index picks the picture for the page whose audio sits at
     * that index. Both arrays must keep the same length and order, with index 0 for the intro and
     * index 11 for the last page.
     */
    private String imageUrls [] =
            {
            "gs://example-bucket.example/books/mmBook/intro.png",
            "gs://example-bucket.example/books/mmBook/000.jpg",
            "gs://example-bucket.example/books/mmBook/001.jpg",
            "gs://example-bucket.example/books/mmBook/002.jpg",
            "gs://example-bucket.example/books/mmBook/003.jpg",
            "gs://example-bucket.example/books/mmBook/004.jpg",
            "gs://example-bucket.example/books/mmBook/005.jpg",
            "gs://example-bucket.example/books/mmBook/006.jpg",
            "gs://example-bucket.example/books/mmBook/007.jpg",
            "gs://example-bucket.example/books/mmBook/008.jpg",
            "gs://example-bucket.example/books/mmBook/009.jpg",
            "gs://example-bucket.example/books/mmBook/010.jpg",
            };

    public String getAudioUrl(int id)
    {
        // No bounds check here: an id below 0 or above 11 throws ArrayIndexOutOfBoundsException.
        String audioUrl = audioUrls[id];
        return audioUrl;
    }
    public String getImageUrl(int id)
    {
        // Same range rule as getAudioUrl. The reader's next and previous handlers keep pageIndex
        // between 0 and 11.
        String imageUrl = imageUrls[id];
        return imageUrl;
    }
}
