/*
 * Checks that the Books list has one row per expected link and that tapping each row fires an
 * ACTION_VIEW intent whose data is exactly that link. It then checks that tapping the cover image
 * starts MMBook.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import nobi.mmbook.MMBook;

public class BooksTest extends HostTest {

    @Test
    public void aTitleOpensItsLinkAndTheCoverOpensTheReader() {
        Books books = Robolectric.buildActivity(Books.class).setup().get();
        ListView list = books.findViewById(R.id.booksList);
        // Idling the main looper lets work the activity posted during setup run before the adapter
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] links = {
                "http://docs.google.com/gview?embedded=true&url=https://books.example/book1",
                "http://docs.google.com/gview?embedded=true&url=https://books.example/book2",
                "https://drive.google.com/file/d/FILE_ID/view",
                "http://docs.google.com/gview?embedded=true&url=https://books.example/book4"};
        // The count is checked first so that the index-by-index loop covers every row and no extra
        // ones.
        assertEquals(links.length, list.getAdapter().getCount());
        for (int i = 0; i < links.length; i++) {
            shadowOf(list).performItemClick(i);
            // nextStarted takes the oldest recorded start off the queue, so each click must be
            // matched by exactly one read, or later rows would compare against earlier intents.
            Intent view = nextStarted(books);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }

        books.findViewById(R.id.mmbookimg).performClick();
        assertEquals(MMBook.class.getName(), nextStarted(books).getComponent().getClassName());
    }
}
