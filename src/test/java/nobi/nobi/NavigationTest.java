/*
 * Checks that Menu, Levels and Level start the right activity for each tap and write the expected
 * codes to SharedPreferences "Pref". Menu copies "lang" into "menu" only when Levels or Songs
 * opens, writing 0 for an unknown language. Levels treats "menu" as the chapter, falling back to
 * 1, and stores chapter * 100 + level in "num". Level turns that code into its title and stores
 * chapter * 100 + level * 10 + lesson when a lesson is tapped.
 */
package nobi.nobi;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import nobi.games.Games;

public class NavigationTest extends HostTest {

    private static void pref(String key, int value) {
        context().getSharedPreferences("Pref", 0).edit().putInt(key, value).commit();
    }

    private static int pref(String key) {
        // -5 is the default for a key never written, kept apart from 0, which the activities do
        // write for an unknown language or code.
        return context().getSharedPreferences("Pref", 0).getInt(key, -5);
    }

    private static void tap(Activity activity, int id, Class<?> opens) {
        activity.findViewById(id).performClick();
        // The tap must have started exactly the given class as the next activity.
        assertEquals(opens.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void menuOpensEachSectionAndPassesTheLanguageOn() {
        pref("lang", 2);
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        tap(menu, R.id.idiomsImg, Idioms.class);
        tap(menu, R.id.books_main, Books.class);
        tap(menu, R.id.gamesImg, Games.class);
        // Opening Idioms, Books or Games leaves "menu" unwritten.
        assertEquals(-5, pref("menu"));
        tap(menu, R.id.lessonsImg, Levels.class);
        assertEquals(2, pref("menu"));
        // A stale 9 is overwritten with the language value 2 when Songs opens.
        pref("menu", 9);
        tap(menu, R.id.songsImg, Songs.class);
        assertEquals(2, pref("menu"));
    }

    @Test
    public void menuPassesZeroForAnUnknownLanguage() {
        pref("lang", 7);
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        tap(menu, R.id.lessonsImg, Levels.class);
        // Language 7 is unknown, so 0 is passed on.
        assertEquals(0, pref("menu"));
    }

    @Test
    public void levelsOpensIntroOrALevelOfTheChapter() {
        pref("menu", 2);
        Levels levels = Robolectric.buildActivity(Levels.class).setup().get();
        tap(levels, R.id.levZero, IntroZero.class);
        tap(levels, R.id.levTwo, Level.class);
        // In chapter 2 the second level stores 2 * 100 + 2 = 202.
        assertEquals(202, pref("num"));
    }

    @Test
    public void levelsUsesChapterOneForAnyOtherMenu() {
        pref("menu", 7);
        Levels levels = Robolectric.buildActivity(Levels.class).setup().get();
        tap(levels, R.id.levThree, Level.class);
        // Menu 7 falls back to chapter 1, so the third level stores 103.
        assertEquals(103, pref("num"));
    }

    @Test
    public void levelTitlesItAndOpensALesson() {
        pref("num", 203);
        Level level = Robolectric.buildActivity(Level.class).setup().get();
        assertEquals(level.getString(R.string.level3), level.getTitle().toString());
        tap(level, R.id.less5Img, Lesson.class);
        // Level 203 plus lesson 5 stores 2 * 100 + 3 * 10 + 5 = 235.
        assertEquals(235, pref("num"));
    }

    @Test
    public void levelCodesOfChapterOneAndUnknownCodes() {
        pref("num", 101);
        Level level = Robolectric.buildActivity(Level.class).setup().get();
        assertEquals(level.getString(R.string.level1), level.getTitle().toString());
        tap(level, R.id.less2Img, Lesson.class);
        // Level 101 plus lesson 2 gives 100 + 10 + 2 = 112.
        assertEquals(112, pref("num"));

        pref("num", 0);
        level = Robolectric.buildActivity(Level.class).setup().get();
        String title = level.getTitle().toString();
        for (int res : new int[] {R.string.level1, R.string.level2, R.string.level3}) {
            assertNotEquals(level.getString(res), title);
        }
        tap(level, R.id.less3Img, Lesson.class);
        // An unknown code 0 gets none of the three level titles, and a lesson tap leaves 0 stored.
        assertEquals(0, pref("num"));
    }

    @Test
    public void levelKeepsItsLevelAfterRecreation() {
        pref("num", 202);
        ActivityController<Level> controller = Robolectric.buildActivity(Level.class).setup();
        tap(controller.get(), R.id.less1Img, Lesson.class);
        assertEquals(221, pref("num"));
        // At this point "num" holds 221, yet after recreation the title is still level 2 and
        // lesson 4 stores 224, so the level survives recreation.
        controller.recreate();
        Level level = controller.get();
        assertEquals(level.getString(R.string.level2), level.getTitle().toString());
        tap(level, R.id.less4Img, Lesson.class);
        assertEquals(224, pref("num"));
    }
}
