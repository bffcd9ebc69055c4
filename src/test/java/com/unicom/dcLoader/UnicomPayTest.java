/*
 * Initialises Utils, pays with code "001", and after one main-looper idle expects the listener to
 * get the same code, PAY_FAILED and the fixed failure message.
 */
package com.unicom.dcLoader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnicomPayTest {
    @Test
    public void payEndsNotPaidAtTheListener() {
        final Object[] result = new Object[3];
        Context context = RuntimeEnvironment.getApplication();
        // initSDK comes before pay on the same Utils instance.
        Utils.getInstances().initSDK(context, 1);
        Utils.getInstances().pay(context, "001", new Utils.UnipayPayResultListener() {
            public void PayResult(String paycode, int resultCode, String resultMsg) {
                result[0] = paycode;
                result[1] = resultCode;
                result[2] = resultMsg;
            }
        });
        // The result is posted to the main looper, so it is only delivered once the looper runs
        // its queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("001", result[0]);
        assertEquals(Utils.PAY_FAILED, result[1]);
        assertEquals("支付失败", result[2]);
    }
}
