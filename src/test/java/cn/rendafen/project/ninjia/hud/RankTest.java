package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.zx.android.client.engine.ui.Widget;

/** The rank page from the main menu lists the simulated top 20 by total score, with the player at its place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RankTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    static NinjiaGameView game() {
        return GameHarness.game();
    }

    @SuppressWarnings("unchecked")
    static Vector<RankEntry> everyone() throws Exception {
        // entries is a private static field read by reflection, and renaming it breaks this. It
        // holds every entry, the player's included.
        Field f = RankEntry.class.getDeclaredField("entries");
        f.setAccessible(true);
        return (Vector<RankEntry>) f.get(null);
    }

    /** Opens the rank page from the main menu; checks its list is the 20 best totals, best first; returns it. */
    RankPage openRanking(MainMenuPage menu) throws Exception {
        // Tapping the title bar is what opens the rank page.
        harness.tap(menu.titleBar);
        RankPage rank = harness.page(RankPage.class);
        Vector<RankEntry> all = everyone();
        assertTrue(all.contains(NinjiaGameView.saveProfile));
        assertEquals(20, rank.entries.length);
        for (int i = 0; i < rank.entries.length; i++) {
            if (i > 0) {
                assertTrue(rank.entries[i - 1].total >= rank.entries[i].total);
            }
            // Entry i may have at most i strictly better totals. Ties can lower the count but
            // never raise it, so the entry at index 6 may have up to 6 above it.
            int better = 0;
            for (RankEntry e : all) {
                if (e.total > rank.entries[i].total) {
                    better++;
                }
            }
            assertTrue("entry " + i + " has " + better + " better", better <= i);
        }
        return rank;
    }

    @Test
    public void rankPageShowsThePlayerAtItsPlace() throws Exception {
        harness = new GameHarness(MainActivity.class).startPath();
        MainMenuPage menu = harness.page(MainMenuPage.class);
        RankEntry me = NinjiaGameView.saveProfile;

        // a new player is below the list
        RankPage rank = openRanking(menu);
        // A rank of -1 means the player is not in the top 20.
        assertEquals(-1, ((RankItem) rank.selfRankWidget.skin).rank);
        harness.tap(rank.exitButton);
        assertTrue(harness.waitForPage(MainMenuPage.class, 5000));

        // best scores that put the player's total between the 6th and the 7th
        RankEntry[] top = RankEntry.getTopTotal();
        // Beating the 7th total (index 6) by 1 puts the player at index 6: if that total is 500,
        // the score is 501.
        me.scores[0] = top[6].total + 1;
        // The total is recomputed from the scores before the page is reopened.
        me.recomputeTotal();
        rank = openRanking(menu);
        assertSame(me, rank.entries[6]);
        // The rank is 0-based, so 6 is the 7th place.
        assertEquals(6, ((RankItem) rank.selfRankWidget.skin).rank);
    }
}
