package cn.rendafen.project.ninjia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mm.sms.purchasesdk.SmsPurchaseTest;

/**
 * On a China Mobile SIM the coin bundle goes to channel 0, MM SMS purchase: SMSPurchase, its task thread and
 * the SDK's order dialog (BaseDialog laid out by LayoutLoader) with the bundle's pay code; confirmed, it ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MmSmsPayTest extends ChannelPayCase {
    @Test
    public void coinBundleGoesThroughMmSmsAndEndsUnpaid() {
        buyCoinBundle("46000");
        assertEquals(0, payment.channel);
        // The SDK's order dialog must show before it can be confirmed.
        assertTrue("the SDK's order dialog", harness.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // The dialog is confirmed with the bundle's pay code; the failure follows.
        SmsPurchaseTest.confirm(ShadowDialog.getLatestDialog(), "MM_PAYCODE_05");
        endsUnpaid();
    }
}
