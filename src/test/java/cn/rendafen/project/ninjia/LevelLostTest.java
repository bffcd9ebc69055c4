package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.hud.DialogPanel;
import cn.rendafen.project.ninjia.hud.GiftShowcasePopup;
import cn.rendafen.project.ninjia.hud.LevelSelectPage;

/** A level that ends below its first star threshold is lost and ends in its lose page; no stars are given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelLostTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void levelEndedWithoutStarsShowsTheLosePage() throws Exception {
        driver = new LevelDriver();
        driver.openLevel(0, 5);
        driver.start(SceneEvent.SS_PLAY);
        int coins = driver.game.getCoins();

        // nothing cut; the level's time is up (what the third bomb cut does too)
        driver.scene().elapsedTime = BattleScene.timeLimit;
        assertTrue(driver.harness.waitUntil(() -> driver.scene().getState() == SceneEvent.SS_SCENEOVER, 10000));
        // -1 is the result of an attempt that earned no star.
        assertEquals(-1, driver.game.playerData.getExtraA());

        // the time-up page offers a time card for coins: declined
        assertTrue(driver.harness.waitForPage(DialogPanel.class, 20000));
        // Gives the page a second to open before its button is tapped.
        driver.harness.waitMs(1000);
        driver.tapWidget(driver.game.getLastEffect(), "noButton");
        // then a gift pack offer: closed
        assertTrue(driver.harness.waitForPage(GiftShowcasePopup.class, 20000));
        driver.harness.waitMs(1000);
        driver.tapWidget(driver.game.getLastEffect(), "closeButton");

        assertTrue(driver.harness.waitForPage(LevelSelectPage.class, 20000));
        // Stage 0, level 5 still has no stars saved after the loss.
        assertEquals(-1, driver.game.playerData.getStars(0, 5));
        // Declining both offers spends no coins.
        assertEquals(coins, driver.game.getCoins());
    }
}
