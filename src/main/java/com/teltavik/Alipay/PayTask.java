/*
 * Performs one payment on a worker thread. It waits until the service connection has set the
 * payer's service, registers the callback and calls Pay with the order content. It then
 * unregisters, unbinds and posts the returned string to the handler under the caller's what code.
 */
package com.teltavik.Alipay;

import android.os.Handler;
import android.os.Message;

class PayTask implements Runnable {
    final MobileSecurePayer TaskValue;
    final String content;
    final int what;
    final Handler snabbtHandler;

    PayTask(MobileSecurePayer paramMobileSecurePayer, String paramString, int paramInt,
            Handler paramHandler) {
        this.TaskValue = paramMobileSecurePayer;
        this.content = paramString;
        this.what = paramInt;
        this.snabbtHandler = paramHandler;
    }

    public void run() {
        try {
            synchronized (this.TaskValue.lock) {
                // The null check and wait are inside the lock, so a connection that arrived
                // earlier is seen without waiting. Otherwise the notify from onServiceConnected
                // ends the wait.
                if (this.TaskValue.alixPaySer == null)
                    this.TaskValue.lock.wait();
            }
            this.TaskValue.alixPaySer.registerCallback(MobileSecurePayer.getCallback(this.TaskValue));
            String strRet = this.TaskValue.alixPaySer.Pay(this.content);
            BaseHelper.log(MobileSecurePayer.TAG, "After Pay: " + strRet);
            this.TaskValue.paying = false;
            this.TaskValue.alixPaySer.unregisterCallback(MobileSecurePayer.getCallback(this.TaskValue));
            this.TaskValue.ctx.getApplicationContext().unbindService(MobileSecurePayer.getConnection(this.TaskValue));
            Message msg = new Message();
            msg.what = this.what;
            msg.obj = strRet;
            this.snabbtHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = this.what;
            msg.obj = e.toString();
            this.snabbtHandler.sendMessage(msg);
        }
    }
}
