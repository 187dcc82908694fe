/*
 * Tests the Songs and Singer screens and the song handed on to Play. Songs shows four singer slots
 * on each of its two pages, picked by "menu" in "Pref", and stores singer id 4 * (page - 1) + slot
 * + 1 in "singer" before opening Singer. Singer reads that id, lists the singer's songs, and on a
 * tap writes the singer name and song number to "songInfo" and starts Play. Singer 7 has four
 * songs, the other singers from 1 to 8 have three, and singer 0 or a missing key lists nothing.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SongsTest extends HostTest {
    private static final int[] SLOTS = {R.id.singerOne, R.id.singerTwo, R.id.singerThree, R.id.singerFour};

    private SharedPreferences pref() {
        return context().getSharedPreferences("Pref", 0);
    }

    private SharedPreferences songInfo() {
        return context().getSharedPreferences("songInfo", 0);
    }

    private Singer singerScreen(int singer) {
        pref().edit().putInt("singer", singer).commit();
        return Robolectric.buildActivity(Singer.class).setup().get();
    }

    @Test
    public void tappingASingerStoresItsIdOnEitherPageAndOpensSinger() {
        for (int page = 1; page <= 2; page++) {
            pref().edit().putInt("menu", page).commit();
            Songs songs = Robolectric.buildActivity(Songs.class).setup().get();
            for (int slot = 0; slot < 4; slot++) {
                songs.findViewById(SLOTS[slot]).performClick();
                // Page 2, slot 2 stores 4 * 1 + 2 + 1 = 7.
                assertEquals(4 * (page - 1) + slot + 1, pref().getInt("singer", 0));
                assertEquals(Singer.class.getName(), nextStarted(songs).getComponent().getClassName());
            }
        }
    }

    @Test
    public void tappingASongStoresItAndPlayShowsItsLyrics() throws Exception {
        Singer singer = singerScreen(1);
        // The singer image is awaited before the list is used.
        waitFor(() -> singer.singerImage.getDrawable() != null);
        ListView list = singer.findViewById(R.id.singerList);
        assertEquals(3, list.getAdapter().getCount());
        // performItemClick returns true only when an item click listener handled the tap.
        assertTrue(shadowOf(list).performItemClick(0));
        assertEquals("hamza", songInfo().getString("Singer", null));
        assertEquals(0, songInfo().getInt("songNum", -1));
        Intent play = nextStarted(singer);
        assertEquals(Play.class.getName(), play.getComponent().getClassName());
        // Play built from the started intent reads the stored singer and song and shows
        // asaramsog's lyrics.
        Play screen = Robolectric.buildActivity(Play.class, play).setup().get();
        assertEquals(screen.getString(R.string.asaramsog), ((TextView) screen.findViewById(R.id.lyrics)).getText().toString());
    }

    @Test
    public void everySingersLastSongReachesPlayAndNoSingerListsNothing() {
        for (int id = 1; id <= 8; id++) {
            ListView list = singerScreen(id).findViewById(R.id.singerList);
            int last = list.getAdapter().getCount() - 1;
            // Singer 7's last song is at index 3, every other singer's at index 2.
            assertEquals(id == 7 ? 3 : 2, last);
            // The position and id are passed directly, with no item view.
            list.performItemClick(null, last, last);
            assertEquals(last, songInfo().getInt("songNum", -1));
            // Play is built without an intent, so it relies on what was just written to
            // "songInfo".
            Play play = Robolectric.buildActivity(Play.class).setup().get();
            assertNotEquals("singer " + id, "", ((TextView) play.findViewById(R.id.lyrics)).getText().toString());
        }
        assertEquals(0, singerScreen(0).singerList.getAdapter().getCount());
        pref().edit().remove("singer").commit();
        // With the "singer" key removed, the list is empty just as it is for singer 0.
        assertEquals(0, Robolectric.buildActivity(Singer.class).setup().get().singerList.getAdapter().getCount());
    }
}
