/*
 * Drives SMSPurchase through init, order and dialog confirm, waiting on the main looper, and
 * expects NOT_PAID with an empty info map. A second test gives a blank app key and expects code
 * 1101 from both init and order without any waiting.
 */
package mm.sms.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmsPurchaseTest {
    /**
     * Boxed codes stay null until their callback fires, which is what the wait loops test.
     */
    static class Listener implements OnSMSPurchaseListener {
        Integer initCode, billingCode;
        HashMap info;

        public void onInitFinish(int code) { initCode = code; }

        public void onBillingFinish(int code, HashMap map) { billingCode = code; info = map; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void orderGoesThroughTheSdkAndEndsNotPaid() throws Exception {
        Listener listener = new Listener();
        SMSPurchase purchase = SMSPurchase.getInstance();
        purchase.setAppInfo("300000000001", "0123456789ABCDEF", 1);
        purchase.smsInit(context, listener);
        while (listener.initCode == null) idle();
        assertEquals(1000, (int) listener.initCode);

        purchase.smsOrder(context, "MM_PAYCODE_01", listener);
        while (ShadowDialog.getLatestDialog() == null) idle();
        confirm(ShadowDialog.getLatestDialog(), "MM_PAYCODE_01");
        while (listener.billingCode == null) idle();
        assertEquals(PurchaseCode.NOT_PAID, (int) listener.billingCode);
        // A non-null map shows onBillingFinish got the map from the order step; an empty one means
        // nothing was bought.
        assertNotNull("the order step (TaskThread.order) was reached", listener.info);
        assertTrue(listener.info.isEmpty());
    }

    @Test
    public void missingAppKeyIsRefused() {
        Listener listener = new Listener();
        SMSPurchase purchase = SMSPurchase.getInstance();
        // With a blank key both calls answer 1101 at once, with no looper idling in between.
        purchase.setAppInfo("300000000001", " ", 1);
        purchase.smsInit(context, listener);
        assertEquals(1101, (int) listener.initCode);
        purchase.smsOrder(context, "MM_PAYCODE_01", listener);
        assertEquals(1101, (int) listener.billingCode);
    }

    /** The SDK's order dialog (BaseDialog, laid out by LayoutLoader) shows the pay code; its confirm button goes on. */
    public static void confirm(Dialog dialog, String paycode) {
        android.view.View content = dialog.getWindow().getDecorView();
        assertNotNull(find(content, "计费代码：" + paycode));
        find(content, "确认支付").performClick();
    }

    /**
     * Depth-first search from v that returns the first TextView, in pre-order, whose text equals
     * text exactly, or null if none matches. Button is a TextView, so this finds buttons by label
     * too.
     */
    static android.widget.TextView find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return (android.widget.TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 30 s for all of one test's waits together, counted from instance creation.
     */
    private long deadline = System.currentTimeMillis() + 30000;

    /**
     * Fails after the deadline, runs queued main-looper tasks, then sleeps 10 ms to give the SDK's
     * own threads time.
     */
    private void idle() throws InterruptedException {
        assertTrue("timed out", System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
