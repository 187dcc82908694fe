/*
 * Opens Idioms with the "lang" preference set, pages through entries with next and prev, and
 * checks the three texts and which buttons are visible. Each entry's texts follow one key: for
 * Arabic key n, the Nubian line is n-1 and the English line is n-2. That is why assertEntry takes
 * only the Arabic key.
 */
package nobi.nobi;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IdiomsTest extends HostTest {

    private Idioms open(int lang) {
        // commit writes synchronously, so the preference is in place before the activity reads it
        // during setup.
        context().getSharedPreferences("Pref", 0).edit().putInt("lang", lang).commit();
        return Robolectric.buildActivity(Idioms.class).setup().get();
    }

    private static void assertEntry(Idioms idioms, int arabic) {
        // Example: key 1005 expects "Nubian 1004", "Arabic 1005" and "English 1003".
        assertEquals("Nubian " + (arabic - 1), text(idioms, R.id.idiom_nubian));
        assertEquals("Arabic " + arabic, text(idioms, R.id.idiom_arabic));
        assertEquals("English " + (arabic - 2), text(idioms, R.id.idiom_english));
    }

    private static String text(Idioms idioms, int id) {
        return ((TextView) idioms.findViewById(id)).getText().toString();
    }

    private static int shown(Idioms idioms, int id) {
        return idioms.findViewById(id).getVisibility();
    }

    private static void tap(Idioms idioms, int id, int times) {
        for (int i = 0; i < times; i++) {
            idioms.findViewById(id).performClick();
        }
    }

    @Test
    public void nextAndPrevPageThroughTheIdioms() {
        Idioms idioms = open(1);
        assertEquals(View.INVISIBLE, shown(idioms, R.id.prev));
        // One next tap is needed to reach the first entry; the starting page has prev hidden as
        // INVISIBLE.
        tap(idioms, R.id.next, 1);
        assertEntry(idioms, 1005);
        assertEquals(View.VISIBLE, shown(idioms, R.id.prev));
        tap(idioms, R.id.next, 1);
        // Entries advance by three keys, from 1005 to 1008.
        assertEntry(idioms, 1008);
        tap(idioms, R.id.prev, 1);
        assertEntry(idioms, 1005);
    }

    @Test
    public void secondLanguageRunsToItsLastEntryWhereNextHides() {
        Idioms idioms = open(2);
        tap(idioms, R.id.next, 1);
        // The second language starts at key 4153. Ten more taps at three keys each reach 4183, its
        // last entry, where next hides.
        assertEntry(idioms, 4153);
        tap(idioms, R.id.next, 10);
        assertEntry(idioms, 4183);
        assertEquals(View.INVISIBLE, shown(idioms, R.id.next));
        tap(idioms, R.id.prev, 1);
        assertEntry(idioms, 4180);
        assertEquals(View.VISIBLE, shown(idioms, R.id.next));
    }

    @Test
    public void unknownLanguageCountsAsTheFirst() {
        // An unknown value, 7, gives the same first entry as language 1.
        Idioms idioms = open(7);
        tap(idioms, R.id.next, 1);
        assertEntry(idioms, 1005);
    }

    @Test
    public void prevOnTheFirstEntryShowsTheIntroAndNextReturnsToIt() {
        Idioms idioms = open(1);
        tap(idioms, R.id.next, 1);
        tap(idioms, R.id.prev, 1);
        // Going back past the first entry puts the intro text in the English field and hides the
        // other two fields and prev with GONE, not INVISIBLE as on the starting page.
        assertEquals(idioms.getString(R.string.idiomsText), text(idioms, R.id.idiom_english));
        assertEquals(View.GONE, shown(idioms, R.id.idiom_nubian));
        assertEquals(View.GONE, shown(idioms, R.id.idiom_arabic));
        assertEquals(View.GONE, shown(idioms, R.id.prev));

        tap(idioms, R.id.next, 1);
        // Next from the intro returns to key 1005 and makes every hidden view visible again.
        assertEntry(idioms, 1005);
        assertEquals(View.VISIBLE, shown(idioms, R.id.idiom_nubian));
        assertEquals(View.VISIBLE, shown(idioms, R.id.idiom_arabic));
        assertEquals(View.VISIBLE, shown(idioms, R.id.prev));
    }
}
