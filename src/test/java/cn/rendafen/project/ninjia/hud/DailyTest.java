package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;

/** After the name, the first-recharge rebate page, then the check-in calendar with its day count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DailyTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void rebateThenCheckInOnANewDay() throws Exception {
        harness = new GameHarness(MainActivity.class);
        harness.tapOn(NameEntryScreen.class, "confirmButton", 30000);
        harness.tapOn(FirstRechargeRebatePage.class, "buttonPanel", 10000);
        assertTrue(harness.waitForPage(CheckInPage.class, 10000));
        // The short wait lets the check-in page settle before its day count is read and its button
        // tapped.
        harness.waitMs(600);
        CheckInPage page = (CheckInPage) GameHarness.game().getLastEffect();
        // a new game: the last check-in was never, so this is day 1 of a run
        assertEquals(1, page.dayCount);
        // The coins are read before the tap, so the reward is checked as a change and not as an
        // amount.
        int coins = GameHarness.game().getCoins();
        harness.tapWidget(page, "confirmButton");
        // day 1's reward is paid, the check-in is kept, and the daily draw follows
        assertTrue(harness.waitForPage(GachaPage.class, 10000));
        // goldRewards is indexed from 0, so day 1 pays goldRewards[0].
        assertEquals(coins + CheckInPage.goldRewards[0], GameHarness.game().getCoins());
        assertFalse(GameHarness.game().dailyEnabled);
    }
}
