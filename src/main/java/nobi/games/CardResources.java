/*
 * Holds the fixed image and sound lists for the two card games shown by Cards, one pair for memory
 * cards and one for coloring cards. Each pair is parallel, so URL i and raw sound id i describe
 * the same card. CardAdapter relies on this when it plays soundIds[position] for the card loaded
 * from imageUrls[position]. The getters hand back the arrays themselves, and Cards builds a new
 * instance for each screen.
 */
package nobi.games;

import nobi.nobi.R;

/**
 * There is no constructor logic: each field is filled by its initializer when an instance is made,
 * so every new CardResources starts with the same lists.
 */
public class CardResources {
    /**
     * Fifteen Firebase Storage download links for the memory cards, m1 to m15 in order. Each one
     * encodes the object path with %2F for the slash between folder and file name, asks for the
     * file content with alt=media, and carries a download token. The order matters because it must
     * match memoryCardIds.
     */
    private String[] memoryCardUrls={
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm1.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm3.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm4.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm5.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm6.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm7.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm8.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm9.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm10.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm11.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm13.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm14.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/memorycards%2Fm15.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    };
    /**
     * Twenty-four download links for the coloring book cards, c1 to c24; the first is a PNG and
     * the rest are JPEGs, which Glide handles alike. The count and order must stay equal to
     * coloringCardIds, because a tap on card i plays sound i.
     */
    private String[] coloringCardUrls={
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc2.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc3.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc4.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc5.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc6.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc7.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc8.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc9.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc10.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc11.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc12.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc13.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc14.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc15.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc16.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc17.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc18.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc19.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc20.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc21.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc22.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc23.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/coloringbook%2Fc24.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    };

    /**
     * Raw sound resources for the coloring cards, c1 to c24, one for each URL above and in the
     * same order; CardAdapter plays them through MediaPlayer.create. Unlike the URL arrays these
     * are package-private, though Cards reads them through the getters.
     */
    int[] coloringCardIds={
            R.raw.c1,R.raw.c2,R.raw.c3,
            R.raw.c4, R.raw.c5, R.raw.c6,R.raw.c7,R.raw.c8,R.raw.c9,
            R.raw.c10,R.raw.c11,R.raw.c12,R.raw.c13,
            R.raw.c14,R.raw.c15,R.raw.c16,
            R.raw.c17,R.raw.c18,R.raw.c19,
            R.raw.c20,R.raw.c21,R.raw.c22,
            R.raw.c23,R.raw.c24
    };
    /**
     * Fifteen raw sound resources for the memory cards, m1 to m15, matching memoryCardUrls index
     * for index. Adding a card means appending to both arrays at the same position.
     */
    int[] memoryCardIds={
            R.raw.m1,R.raw.m2,R.raw.m3,
            R.raw.m4, R.raw.m5, R.raw.m6,R.raw.m7,R.raw.m8,R.raw.m9,
            R.raw.m10,R.raw.m11,R.raw.m12,R.raw.m13,
            R.raw.m14,R.raw.m15
    };

    /**
     * Returns the array itself, not a copy, so any change a caller makes to it is seen by later
     * reads from this instance.
     */
    public String[] getMemoryCardUrls() {
        return memoryCardUrls;
    }
    /**
     * Shares its array the same way as the memory getter; Cards passes this image list to
     * CardAdapter for the coloring game.
     */
    public String[] getColoringCardUrls() {
        return coloringCardUrls;
    }
    /**
     * Paired with getColoringCardUrls when Cards builds the coloring adapter.
     */
    public int[] getColoringCardIds() {
        return coloringCardIds;
    }
    /**
     * Paired with getMemoryCardUrls for the memory game; both arrays hold fifteen entries.
     */
    public int[] getMemoryCardIds() {
        return memoryCardIds;
    }
}
