/*
 * Routes SDK pay results back to Utils. Code 100021 re-runs initialization, 100022 re-runs it and
 * then retries the pay, and 100023 retries the pay alone. Any other code goes to the result
 * listener with the parsed paycode and description.
 */
package com.unicom.dcLoader;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PayMessageHandler extends Handler {
   final Utils utils;

   PayMessageHandler(Utils paramUtils) {
      utils = paramUtils;
   }

   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String result = msg.obj.toString();
      // Parsing runs before the code check, so every message needs the form desc[paycode=X]. For
      // example, "success[paycode=123]" gives resultDesc "success" and paycode "123" (start
      // 7+9=16, end 19). Without a "[", indexOf returns -1 and substring throws.
      String resultDesc = result.substring(0, result.indexOf("["));
      String paycode = result.substring(result.indexOf("[paycode=") + 9, result.indexOf("]"));
      if (msg.arg1 == 100021) {
         Log.e(Utils.class.getSimpleName(), "------------------>100021");
         utils.initSDK(Utils.getContext(utils), Utils.getAppId(utils));
      } else if (msg.arg1 == 100022) {
         Log.e(Utils.class.getSimpleName(), "------------------>100022");
         utils.initSDK(Utils.getContext(utils), Utils.getAppId(utils));
         utils.pay(Utils.getContext(utils), Utils.getPayCode(utils), Utils.getResultListener());
      } else if (msg.arg1 == 100023) {
         utils.pay(Utils.getContext(utils), Utils.getPayCode(utils), Utils.getResultListener());
      } else {
         Utils.getResultListener().PayResult(paycode, msg.arg1, resultDesc);
      }
   }
}
