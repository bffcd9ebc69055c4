package cn.rendafen.project.ninjia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.ct.MainActivity;
import cn.rendafen.project.ninjia.hud.DialogPanel;
import cn.rendafen.project.ninjia.hud.PromoDialog;

/**
 * A channel's pay, as a player goes: the channel activity started on a SIM of the given operator, the main menu's
 * offer page (PromoDialog), its first coin bundle (item 17) tapped; ChannelPayment hands it to the pay channel that
 * the operator picks, whose stand-in does not pay: the game says so and gives nothing.
 */
abstract class ChannelPayCase {
    GameHarness harness;
    ChannelPayment payment;
    int coinsBefore;

    @After
    public void stop() {
        harness.stop();
    }

    /** Starts the game on a SIM of the operator and taps the first coin bundle of the offer page. */
    void buyCoinBundle(String simOperator) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is set before the game starts. The channel each subclass asserts follows
        // from it.
        shadowOf(tm).setSimOperator(simOperator);
        harness = new GameHarness(MainActivity.class);
        harness.startPath();
        // ChannelPayment is what getSkillManager returns here.
        payment = (ChannelPayment) NinjiaGameView.getSkillManager();
        // The coins are read before the purchase so endsUnpaid can check they are unchanged.
        coinsBefore = GameHarness.game().getCoins();
        // The main menu's exitButton opens the offer page, PromoDialog.
        harness.tapWidget(GameHarness.game().getLastEffect(), "exitButton");
        harness.tapOn(PromoDialog.class, "offerSlotA", 5000);
    }

    /** The pay ends "not paid": the channel's failure toast, the game's failure notice, no coins, nothing counted or logged as paid. */
    void endsUnpaid() {
        assertTrue("the game's failure notice", harness.waitUntil(
                () -> GameHarness.game().getLastEffect() instanceof DialogPanel, 15000));
        assertEquals("购买失败！", GameHarness.field(GameHarness.game().getLastEffect(), "title"));
        assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.paySuccess);
        assertEquals(coinsBefore, GameHarness.game().getCoins());
        // A count of 0 for item 17 means the bundle was never counted as bought.
        assertEquals(0, payment.getCount(17));
        // The events are streamed under the list's own lock, so none is added meanwhile.
        synchronized (UMGameAgent.events) {
            // No event may start with "pay:" when nothing was paid.
            assertFalse(UMGameAgent.events.stream().anyMatch(e -> e.startsWith("pay:")));
        }
    }
}
