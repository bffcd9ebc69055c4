package mm.sms.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsPurchaseTest {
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
        while (listener.billingCode == null) idle();
        assertEquals(PurchaseCode.NOT_PAID, (int) listener.billingCode);
        assertNotNull("the order step (TaskThread.order) was reached", listener.info);
        assertTrue(listener.info.isEmpty());
    }

    @Test
    public void missingAppKeyIsRefused() {
        Listener listener = new Listener();
        SMSPurchase purchase = SMSPurchase.getInstance();
        purchase.setAppInfo("300000000001", " ", 1);
        purchase.smsInit(context, listener);
        assertEquals(1101, (int) listener.initCode);
        purchase.smsOrder(context, "MM_PAYCODE_01", listener);
        assertEquals(1101, (int) listener.billingCode);
    }

    private long deadline = System.currentTimeMillis() + 10000;

    private void idle() throws InterruptedException {
        assertTrue("timed out", System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
