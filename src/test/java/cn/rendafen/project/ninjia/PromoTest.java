package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.rendafen.project.ninjia.hud.DialogPanel;
import cn.rendafen.project.ninjia.hud.GiftPopup;
import cn.rendafen.project.ninjia.hud.GoldKnifeCard;
import cn.rendafen.project.ninjia.hud.PromoDialog;
import cn.rendafen.project.ninjia.hud.VipCard;
import cn.rendafen.project.ninjia.payment.Shop;
import cn.zx.android.client.engine.touch.TouchDelegate;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.ui.Button;

/**
 * The main menu's gift button opens the promotion (PromoDialog). Its gift card is the one the player's
 * state calls for (the gold knife pack while the knife is not owned, then the value pack, VipCard); buying the card
 * goes through the shop (its confirm popup, GiftPopup) to the channel's pay stand-in and ends unpaid, nothing given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PromoTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /** The page that takes touches first: a popup that runs its own loop (GiftPopup) is not among the game's pages. */
    private static Object touchedFirst() {
        // delegates is not public. The first entry is the one that touches reach first.
        List<?> delegates = (List<?>) GameHarness.field(TouchDispatcher.getInstance(), "delegates");
        return ((TouchDelegate) delegates.get(0)).getDelegate();
    }

    private PromoDialog openPromo(NinjiaGameView game) {
        // The main menu keeps its gift button in exitButton. Taps repeat until the promotion is on
        // top.
        harness.tapUntil(game.getLastEffect(), "exitButton", () -> game.getLastEffect() instanceof PromoDialog, "promotion shown");
        PromoDialog promo = (PromoDialog) game.getLastEffect();
        // The dialog is usable only once its selector has been set.
        assertTrue("promotion laid out", harness.waitUntil(() -> GameHarness.field(promo, "selector") != null, 5000));
        return promo;
    }

    /** A failed purchase says so in a dialog; closing it goes back to the promotion. */
    private void closeFailureNotice(NinjiaGameView game) {
        assertTrue("failure told", harness.waitForPage(DialogPanel.class, 10000));
        Object notice = game.getLastEffect();
        // The failure dialog's title, compared against the exact text the game sets.
        assertEquals("购买失败！", GameHarness.field(notice, "title"));
        harness.tapUntil(notice, "yesButton", () -> game.getLastEffect() instanceof PromoDialog, "back to the promotion");
    }

    @Test
    public void promotionShowsItsGiftAndBuysThroughTheShopUnpaid() throws Exception {
        harness = new GameHarness(MainActivity.class).startPath();
        NinjiaGameView game = GameHarness.game();
        Shop shop = NinjiaGameView.getSkillManager();
        int coins = game.getCoins();

        PromoDialog promo = openPromo(game);
        Button card = (Button) GameHarness.field(promo, "vipSlot");
        assertTrue("gold knife pack offered", card.skin instanceof GoldKnifeCard);

        // the gold knife pack: the shop asks to confirm (GiftPopup), then pays through the channel, not paid
        ShadowToast.reset();
        harness.tapUntil(promo, "vipSlot", () -> touchedFirst() instanceof GiftPopup, "confirm asked");
        GiftPopup confirm = (GiftPopup) touchedFirst();
        // The payment's answer comes back as this toast text.
        harness.tapUntil(confirm, "confirmButton", () -> "付费失败".equals(ShadowToast.getTextOfLatestToast()), "pay answered");
        closeFailureNotice(game);
        // Nothing is given: no purchase, no gold bonus, item 4 not owned, coins and shop count 15
        // unchanged.
        assertFalse(confirm.isPurchased());
        assertFalse(NinjiaGameView.isGoldBonusActive());
        assertEquals(0, game.playerData.getItemState(4));
        assertEquals(coins, game.getCoins());
        assertEquals(0, shop.getCount(15));

        // once the gold knife is owned the promotion offers the value pack instead
        harness.tapUntil(promo, "iconSlot", () -> !(game.getLastEffect() instanceof PromoDialog), "promotion closed");
        // Makes item 4, the one checked above, owned, so the next card is chosen from the new
        // state.
        game.playerData.setActiveSlot(4);
        game.playerData.activateSlotState();
        promo = openPromo(game);
        card = (Button) GameHarness.field(promo, "vipSlot");
        assertTrue("value pack offered", card.skin instanceof VipCard);
    }
}
