/*
 * Opens Lesson with a "num" code in the "Pref" preferences and checks the lines it pages through
 * and the clip it plays for each. For Arabic key n, the Nubian text is n+1 and the clip name ends
 * in n+1, while the English key moves by one per line. assertLine checks the texts, the clip and
 * that the player is playing. The code picks the title, the key range and the clip prefix; the
 * tests cover paging, the ends of a chapter, the character image and a code with no lines.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LessonTest extends HostTest {

    private Lesson open(int code) {
        // commit makes the code visible to the read that happens during the activity's setup.
        context().getSharedPreferences("Pref", 0).edit().putInt("num", code).commit();
        return Robolectric.buildActivity(Lesson.class).setup().get();
    }

    private void assertLine(Lesson lesson, int arabic, int english, int clip) {
        assertEquals("Nubian " + (arabic + 1), text(lesson, R.id.idiomNubian));
        assertEquals("Arabic " + arabic, text(lesson, R.id.idiomArabic));
        assertEquals("English " + english, text(lesson, R.id.idiomEnglish));
        assertEquals(clip, shadowOf(lesson.player).getSourceResId());
        assertTrue(lesson.player.isPlaying());
    }

    private static String text(Lesson lesson, int id) {
        return ((TextView) lesson.findViewById(id)).getText().toString();
    }

    private static void tap(Lesson lesson, int id, int times) {
        for (int i = 0; i < times; i++) {
            lesson.findViewById(id).performClick();
        }
    }

    private static int character(Lesson lesson) {
        ImageView image = lesson.findViewById(R.id.charImg);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nextPrevAndTheCharacterPlayTheLessonLines() {
        Lesson lesson = open(111);
        assertEquals(lesson.getString(R.string.lesson1), lesson.getTitle().toString());
        // Code 111 starts at Arabic 3001, English 4001 and clip g3002, and prev is hidden on this
        // first line.
        assertLine(lesson, 3001, 4001, R.raw.g3002);
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.prev).getVisibility());

        tap(lesson, R.id.next, 1);
        // Each next moves the Arabic key by two and the English key by one: 3001 to 3003, and 4001
        // to 4002.
        assertLine(lesson, 3003, 4002, R.raw.g3004);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.prev).getVisibility());

        // Tapping the character replays the current line without moving.
        tap(lesson, R.id.charImg, 1);
        assertLine(lesson, 3003, 4002, R.raw.g3004);

        tap(lesson, R.id.prev, 1);
        assertLine(lesson, 3001, 4001, R.raw.g3002);

        // Back stops the player and finishes the activity.
        lesson.onBackPressed();
        assertFalse(lesson.player.isPlaying());
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void eachChapterWalksItsOwnKeysAndClips() {
        // Code 123 takes the third lesson's title, starts at Arabic 3141 with b clips, and
        // switches the character image to gifboy after next.
        Lesson lesson = open(123);
        assertEquals(lesson.getString(R.string.lesson3), lesson.getTitle().toString());
        assertLine(lesson, 3141, 4071, R.raw.b3142);
        tap(lesson, R.id.next, 1);
        assertLine(lesson, 3143, 4072, R.raw.b3144);
        assertEquals(R.drawable.gifboy, character(lesson));

        // Code 211 keeps the first lesson's title and English keys from 4001, but uses Arabic keys
        // from 2001 and n clips.
        lesson = open(211);
        assertEquals(lesson.getString(R.string.lesson1), lesson.getTitle().toString());
        assertLine(lesson, 2001, 4001, R.raw.n2002);
        tap(lesson, R.id.next, 1);
        assertLine(lesson, 2003, 4002, R.raw.n2004);
        // Chapter 2 keeps its still picture; only chapter-1 clips animate the character.
        assertEquals(R.drawable.nabra, character(lesson));
    }

    @Test
    public void nextHidesOnTheLastLineAndPrevOnTheFirst() {
        Lesson lesson = open(123);
        // Nine taps from 3141, two keys each, reach 3159 with English 4080, the last line, where
        // next turns invisible.
        tap(lesson, R.id.next, 9);
        assertLine(lesson, 3159, 4080, R.raw.b3160);
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.next).getVisibility());

        tap(lesson, R.id.prev, 1);
        assertLine(lesson, 3157, 4079, R.raw.b3158);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.next).getVisibility());

        // Eight more prev taps from 3157 land on 3141, where prev is invisible again.
        tap(lesson, R.id.prev, 8);
        assertLine(lesson, 3141, 4071, R.raw.b3142);
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.prev).getVisibility());
    }

    @Test
    public void unknownCodeOpensWithoutLinesOnTheFirstClip() {
        // Code 999 matches no chapter: the texts stay empty, the player still loads g3002, and one
        // next tap hides next.
        Lesson lesson = open(999);
        assertEquals("", text(lesson, R.id.idiomArabic));
        assertEquals("", text(lesson, R.id.idiomEnglish));
        assertEquals(R.raw.g3002, shadowOf(lesson.player).getSourceResId());
        tap(lesson, R.id.next, 1);
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.next).getVisibility());
    }
}
