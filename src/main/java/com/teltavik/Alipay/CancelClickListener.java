/*
 * Dialog listener that reports choice 2 to the supplied DialogListener, whichever button was
 * pressed. The stored helper is never read in onClick.
 */
package com.teltavik.Alipay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
   final MobileSecurePayHelper helper;
   final MobileSecurePayHelper.DialogListener listener;

   CancelClickListener(MobileSecurePayHelper paramMobileSecurePayHelper, MobileSecurePayHelper.DialogListener paramDialogListener) {
      helper = paramMobileSecurePayHelper;
      listener = paramDialogListener;
   }

   public void onClick(DialogInterface dialog, int which) {
      listener.buttonSelected(2);
   }
}
