/*
 * Result listener that shows the result message in a short toast (duration 0 is
 * Toast.LENGTH_SHORT). It ignores the transaction ID and result code.
 */
package com.unicom.dcLoader;

import android.widget.Toast;

class ToastResultListener implements Utils.UnipayPayResultListener {
   final PayContext payContext;

   ToastResultListener(PayContext paramSMSPurchase) {
      payContext = paramSMSPurchase;
   }

   public void PayResult(String transcationID, int resultCode, String resultMsg) {
      Toast.makeText(payContext.context, resultMsg, 0).show();
   }
}
