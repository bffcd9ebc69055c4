/*
 * Drives a timed level to its time-up page with a player who has one coin too few for the time
 * card and no cards, then takes the card and closes the coin offer that opens instead. The test
 * then waits for the gift pack offer and checks that the coins and the card count are unchanged
 * and that the scene is over.
 */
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
import cn.rendafen.project.ninjia.hud.GiftPurchasePopup;
import cn.rendafen.project.ninjia.hud.GiftShowcasePopup;
import cn.rendafen.project.ninjia.payment.Shop;

/**
 * The time-up page's time card taken with too few coins: the coin offer opens; closed, the card is refused,
 * nothing is spent or given and the level ends in the gift pack offer (TimeCardStage.onPurchaseFailed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TimeCardRefusedTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void timeCardWithTooFewCoinsIsRefused() throws Exception {
        driver = new LevelDriver();
        NinjiaGameView game = driver.game;
        driver.openLevel(0, 5);
        driver.start(SceneEvent.SS_PLAY);
        // One coin short of the card's coin price: if getPrice(7) returned 2, the player would get
        // 2 * 10 - 1 = 19 coins.
        int coins = NinjiaGameView.getSkillManager().getPrice(7) * 10 - 1;
        game.setCoins(coins);
        // Adding the negative of the count sets it to zero, so the card must be bought rather than
        // used.
        game.addSpecialCount(-game.getSpecialCount());

        // Putting the elapsed time at the limit ends the level's time.
        driver.scene().elapsedTime = BattleScene.timeLimit;
        assertTrue(driver.harness.waitForPage(DialogPanel.class, 20000));
        Object offer = game.getLastEffect();
        driver.harness.waitMs(1000);
        Shop shop = NinjiaGameView.getSkillManager();
        driver.harness.tapUntil(offer, "yesButton", () -> GameHarness.field(shop, "pendingRequest") != null, "coin offer shown");
        GiftPurchasePopup coinOffer = (GiftPurchasePopup) GameHarness.field(shop, "pendingRequest");
        driver.harness.tapUntil(coinOffer, "iconSlot", () -> GameHarness.field(shop, "pendingRequest") == null, "offer closed");

        assertTrue(driver.harness.waitForPage(GiftShowcasePopup.class, 10000));
        assertEquals(coins, game.getCoins());
        assertEquals(0, game.getSpecialCount());
        assertEquals(SceneEvent.SS_SCENEOVER, driver.scene().getState());
    }
}
