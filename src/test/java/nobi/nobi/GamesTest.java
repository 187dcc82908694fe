/*
 * Drives the games path: Menu opens Games, each Games image opens Cards with its id, and Cards
 * builds a card list from that id. The cards helper starts Cards with an optional id and forces a
 * layout, because the RecyclerView creates no child views until it is measured and laid out.
 * ShadowMediaPlayer's create listener records each player, so the tests can inspect both the
 * newest player and earlier ones.
 */
package nobi.nobi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import nobi.games.Cards;
import nobi.games.Games;

public class GamesTest extends HostTest {

    /**
     * A null id leaves the extra out entirely, which differs from an unknown value such as
     * "other"; both cases are tested.
     */
    private static RecyclerView cards(String id) {
        Intent intent = new Intent(context(), Cards.class);
        if (id != null) {
            intent.putExtra("id", id);
        }
        Cards cards = Robolectric.buildActivity(Cards.class, intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        layOut(list);
        return list;
    }

    /**
     * Exact 1000-pixel specs fix the list's size so it binds the items that fit. Calling this
     * again after a scroll binds the newly visible items.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void menuOpensGamesAndEachGameOpensItsCards() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.gamesImg).performClick();
        assertEquals(Games.class.getName(), nextStarted(menu).getComponent().getClassName());

        Games games = Robolectric.buildActivity(Games.class).setup().get();
        games.findViewById(R.id.coloringImg).performClick();
        Intent coloring = nextStarted(games);
        assertEquals(Cards.class.getName(), coloring.getComponent().getClassName());
        assertEquals("col", coloring.getStringExtra("id"));
        games.findViewById(R.id.memoryImg).performClick();
        assertEquals("mem", nextStarted(games).getStringExtra("id"));
    }

    /** Scrolling binds the last cards; the sound of the first keeps playing until the next tap. */
    @Test
    public void tappingCardsPlaysOneSoundAtATime() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set before Cards starts, so every player created, including any created
        // during setup, lands in the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView list = cards("col");
        assertTrue(ShadowToast.showedToast(context().getString(R.string.clickcard)));
        assertEquals(24, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.card_imageview).performClick();
        // The newest recorded player is taken as the one created by the tap.
        ShadowMediaPlayer first = players.get(players.size() - 1);
        assertEquals(R.raw.c1, first.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());

        // Position 23 is the last of the 24 cards, and the extra layout is what binds it. The
        // first player must still be playing afterwards, so scrolling alone stops nothing.
        list.scrollToPosition(23);
        layOut(list);
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
        list.findViewHolderForAdapterPosition(23).itemView.performClick();
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(R.raw.c24, last.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        // Only the next tap ends the previous player, moving it to END, the released state.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
    }

    @Test
    public void memoryHasFifteenCardsUnloadableOnesAskForInternetAndNoChoiceHasNone() throws Exception {
        assertEquals(15, cards("mem").getAdapter().getItemCount());
        // The internet toast comes after setup, so waitFor polls for it.
        waitFor(() -> ShadowToast.showedToast(context().getString(R.string.checkinternet)));
        // With no id, and with an unknown id, Cards sets no adapter, so the list also has no
        // children.
        assertNull(cards(null).getAdapter());
        RecyclerView none = cards("other");
        assertNull(none.getAdapter());
        assertEquals(0, none.getChildCount());
    }
}
