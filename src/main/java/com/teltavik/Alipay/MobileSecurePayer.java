package com.teltavik.Alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IAlixPayCallback;

/** Pays an order through the secure-pay service: binds IAlixPay, then PayTask pays and reports to the handler. */
public class MobileSecurePayer {
   static String TAG = "MobileSecurePayer";

   final Object lock = new Object();
   IAlixPay alixPaySer = null;
   boolean paying = false;
   Context ctx = null;

   private final ServiceConnection connection = new PayServiceConnection(this);
   private final IAlixPayCallback callback = new IAlixPayCallback() {
   };

   static IAlixPayCallback getCallback(MobileSecurePayer payer) {
      return payer.callback;
   }

   static ServiceConnection getConnection(MobileSecurePayer payer) {
      return payer.connection;
   }

   /**
    * Starts paying strOrderInfo; the service's answer comes to handler as a message with what = myWhat and
    * obj = the answer text. False when a pay is already under way.
    */
   public boolean pay(String strOrderInfo, Handler handler, int myWhat, Activity activity) {
      if (paying) {
         return false;
      }
      paying = true;
      ctx = activity;
      if (alixPaySer == null) {
         Intent intent = new Intent(IAlixPay.class.getName());
         intent.setPackage(MobileSecurePayHelper.PLUGIN_PACKAGE);
         ctx.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
      }
      new Thread(new PayTask(this, strOrderInfo, myWhat, handler)).start();
      return true;
   }
}
