package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.hud.BonusCounterB;
import cn.rendafen.project.ninjia.hud.BonusCounterC;
import cn.rendafen.project.ninjia.hud.DialogPanel;
import cn.rendafen.project.ninjia.hud.GiftShowcasePopup;
import cn.rendafen.project.ninjia.hud.TimeCardStage;
import cn.zx.android.client.engine.ui.PlaceholderWidget;

/**
 * When a timed level runs out its time-up page (TimeCardStage) offers a time card for coins; taking it without
 * a card buys one with coins (the time card is a coin item, Shop.isRepeatable) and uses it: 30 s more, the level goes on.
 * When the time runs out again the card is not offered twice: the gift pack offer (GiftShowcasePopup) shows with the
 * counter of the pack a new player lacks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TimeCardTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void timeCardBoughtWithCoinsAddsTimeThenGiftPackOfferShows() throws Exception {
        driver = new LevelDriver();
        NinjiaGameView game = driver.game;
        driver.openLevel(0, 5);
        driver.start(SceneEvent.SS_PLAY);
        // The time card's price in coins: its yuan price times ten.
        int price = NinjiaGameView.getSkillManager().getPrice(7) * 10;
        // the first day's draw may give coins or time cards: the player owns no card and has coins for one
        int coins = price + 7;
        // price + 7 leaves 7 coins after the purchase, checked below.
        game.setCoins(coins);
        // The card stock is zeroed so the card must be bought, not taken from stock.
        game.addSpecialCount(-game.getSpecialCount());

        // the time is up: the time-up page offers the card
        driver.scene().elapsedTime = BattleScene.timeLimit;
        assertTrue(driver.harness.waitForPage(DialogPanel.class, 20000));
        Object offer = game.getLastEffect();
        // The listener tells the time-up page apart from any other DialogPanel.
        assertTrue("the time-up page offers the card", GameHarness.field(offer, "listener") instanceof TimeCardStage);

        // taken: bought for coins and used at once; the level plays on with 30 s more
        driver.harness.waitMs(1000);
        driver.tapWidget(offer, "yesButton");
        // Both conditions are needed: the state back at SS_PLAY and the dialog gone.
        assertTrue(driver.harness.waitUntil(() -> driver.scene().getState() == SceneEvent.SS_PLAY
                && !(game.getLastEffect() instanceof DialogPanel), 10000));
        assertEquals(coins - price, game.getCoins());
        // The bought card is used at once, so the stock is back to 0.
        assertEquals(0, game.getSpecialCount());
        // 30 000 ms are taken off the elapsed time, with 5 000 ms allowed for play since then.
        assertTrue("time added", driver.scene().elapsedTime <= BattleScene.timeLimit - 30000 + 5000);

        // out of time again: no second card offer, the gift pack offer with its pack's counter
        driver.scene().elapsedTime = BattleScene.timeLimit;
        // Either page ends the wait, so a second card offer fails the next assert with its message
        // instead of timing out.
        assertTrue(driver.harness.waitUntil(() -> game.getLastEffect() instanceof DialogPanel
                || game.getLastEffect() instanceof GiftShowcasePopup, 20000));
        assertTrue("gift pack offer, not " + game.getLastEffect(), game.getLastEffect() instanceof GiftShowcasePopup);
        GiftShowcasePopup gift = (GiftShowcasePopup) game.getLastEffect();
        // a new player owns no pack: mode A offers the play pack (2) first, mode B the gold knife pack (1)
        int kind = (Integer) GameHarness.field(gift, "giftKind");
        assertEquals(NinjiaGameView.getModeIndex() == 0 ? 2 : 1, kind);
        // The skin is set after iconNode, so both are awaited.
        assertTrue("counter laid out", driver.harness.waitUntil(() -> GameHarness.field(gift, "iconNode") != null
                && ((PlaceholderWidget) GameHarness.field(gift, "iconNode")).skin != null, 5000));
        Object counter = ((PlaceholderWidget) GameHarness.field(gift, "iconNode")).skin;
        assertTrue("counter " + counter, kind == 2 ? counter instanceof BonusCounterC : counter instanceof BonusCounterB);
        // The second time-up spent no coins.
        assertEquals(coins - price, game.getCoins());
    }
}
