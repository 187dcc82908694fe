package nobi.nobi;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends HostTest {

    /** setImageBitmap(null) leaves an empty BitmapDrawable, as on a device. */
    private static boolean cleared(ImageView photo) {
        return ((BitmapDrawable) photo.getDrawable()).getBitmap() == null;
    }

    @Test
    public void photosStepThroughTheListAndClearAFailedFetch() {
        Photos photos = Robolectric.buildActivity(Photos.class).setup().get();
        ImageView photo = photos.findViewById(R.id.photoImg);
        assertTrue(cleared(photo));

        photo.setImageResource(R.drawable.next);
        photos.findViewById(R.id.next).performClick();
        assertEquals(1, photos.photoIndex);
        assertTrue(cleared(photo));
        photos.findViewById(R.id.prev).performClick();
        assertEquals(0, photos.photoIndex);
    }

    @Test
    public void photoButtonsStopAtBothEnds() {
        Photos photos = Robolectric.buildActivity(Photos.class).setup().get();
        ImageView photo = photos.findViewById(R.id.photoImg);
        photo.setImageResource(R.drawable.next);
        photos.findViewById(R.id.prev).performClick();
        assertEquals(0, photos.photoIndex);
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
            assertNotEquals(Typeface.DEFAULT, font);
        }
        TextView body = about.findViewById(R.id.aboutTextTwo);
        assertTrue(body.getMovementMethod() instanceof ScrollingMovementMethod);
    }
}
