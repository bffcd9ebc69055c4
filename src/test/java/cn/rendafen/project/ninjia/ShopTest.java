package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.rendafen.project.ninjia.hud.GiftPurchasePopup;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.ShopPage2;
import cn.rendafen.project.ninjia.payment.ChannelPayment;
import cn.rendafen.project.ninjia.payment.Shop;
import cn.zx.android.client.engine.ui.MatrixButton;

/**
 * From the main menu into the shop (ShopPage2). A weapon bought with coins costs its price in coins and is
 * owned, and the save keeps both; with too few coins the coin offer (GiftPurchasePopup) comes up and, closed, the
 * weapon is refused; the gold knife, a pay item, goes to the channel's pay SDK (China Mobile's, from the SIM
 * operator) and ends unpaid with nothing given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /** Taps the shop grid's cell of a weapon (weapon 0 and 5 change places in the grid, see ShopPage2.toggleIndex). */
    private void chooseWeapon(ShopPage2 page, int cell) {
        // The grid is read by reflection.
        MatrixButton grid = (MatrixButton) GameHarness.field(page, "grid");
        // Up to five taps are made, each waited on for 2 s, since a single tap may not change the
        // selection.
        for (int i = 0; i < 5 && grid.getSelectedIndex() != cell; i++) {
            // The tap goes to the cell's centre: widget position, transform, padding, cell ×
            // width, then half a cell.
            harness.tap(grid.positionX + grid.transform.position.x + grid.paddingX + grid.cellWidth * cell + grid.cellWidth / 2f,
                    grid.positionY + grid.transform.position.y + grid.cellHeight / 2f);
            harness.waitUntil(() -> grid.getSelectedIndex() == cell, 2000);
        }
        assertEquals(cell, grid.getSelectedIndex());
    }

    @Test
    public void buyWithCoinsTooFewCoinsAndAPayItem() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator is set before the activity starts so the shop takes channel 0, as
        // asserted below.
        shadowOf(tm).setSimOperator("46000");
        harness = new GameHarness(MainActivity.class).startPath();
        NinjiaGameView game = GameHarness.game();
        Shop shop = NinjiaGameView.getSkillManager();
        assertEquals(0, ((ChannelPayment) shop).channel);
        // Buying the claw leaves 0 coins, so the chainsaw, also 200, cannot be afforded.
        game.setCoins(200); // just the price of the ghost claw

        harness.tapUntil(game.getLastEffect(), "shopButton", () -> game.getLastEffect() instanceof ShopPage2, "shop opened");
        ShopPage2 page = (ShopPage2) game.getLastEffect();
        assertTrue("shop laid out", harness.waitUntil(() -> GameHarness.field(page, "grid") != null, 5000));

        // the ghost claw (weapon 1) for 200 coins
        chooseWeapon(page, 1);
        assertEquals(0, game.playerData.getItemState(1));
        // Taps are repeated until the coins change, which marks the purchase as made.
        harness.tapUntil(page, "buyPanel", () -> game.getCoins() != 200, "claw bought");
        assertEquals(0, game.getCoins());
        assertTrue("claw owned and taken up", harness.waitUntil(() -> game.playerData.getItemState(1) == 2, 3000));
        assertEquals(1, shop.getCount(1));

        // the chainsaw (weapon 2) costs 200 too: with no coins left the offer of coins opens, closed it is refused
        chooseWeapon(page, 2);
        // pendingRequest holds the coin offer while it is open. Closing it through iconSlot clears
        // the field again.
        harness.tapUntil(page, "buyPanel", () -> GameHarness.field(shop, "pendingRequest") != null, "coin offer shown");
        GiftPurchasePopup offer = (GiftPurchasePopup) GameHarness.field(shop, "pendingRequest");
        harness.tapUntil(offer, "iconSlot", () -> GameHarness.field(shop, "pendingRequest") == null, "offer closed");
        assertEquals(0, game.getCoins());
        assertEquals(0, game.playerData.getItemState(2));
        assertEquals(0, shop.getCount(2));

        // the gold knife (weapon 4) is paid for through the channel: the MM stand-in answers "not paid"
        ShadowToast.reset();
        chooseWeapon(page, 4);
        harness.tapUntil(page, "buyPanel", () -> "付费失败".equals(ShadowToast.getTextOfLatestToast()), "pay answered");
        // Checks wait until taskPending is false, so the pay result is settled first.
        assertTrue(harness.waitUntil(() -> !(Boolean) GameHarness.field(game, "taskPending"), 5000));
        assertFalse(((ChannelPayment) shop).paySuccess);
        assertEquals(0, game.getCoins());
        assertEquals(0, game.playerData.getItemState(4));
        assertEquals(0, shop.getCount(4));
        // A failed payment does not count as the first payment.
        assertFalse(game.isFirstPaid());

        // the save keeps the claw and the coins spent
        harness.stop();
        // The activity is torn down so the next harness builds a new view that reads the save.
        harness.controller.pause().stop().destroy();
        NinjiaGameView old = game;
        harness = new GameHarness(MainActivity.class);
        assertTrue("save loaded", harness.waitUntil(
                () -> GameHarness.game() != old && !GameHarness.game().loopRunning, 20000));
        NinjiaGameView loaded = GameHarness.game();
        assertEquals(0, loaded.getCoins());
        assertEquals(2, loaded.playerData.getItemState(1));
        assertEquals(0, loaded.playerData.getItemState(2));
        assertEquals(0, loaded.playerData.getItemState(4));
        // getSkillManager is static and read again after the restart.
        assertEquals(1, NinjiaGameView.getSkillManager().getCount(1));
        assertEquals(0, NinjiaGameView.getSkillManager().getCount(4));
    }
}
