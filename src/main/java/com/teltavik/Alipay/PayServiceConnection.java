/*
 * Hands the bound pay service to the payer. On connect it stores the interface under the payer's
 * lock and wakes a thread waiting on that lock, as PayTask does. On disconnect it clears the
 * reference.
 */
package com.teltavik.Alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class PayServiceConnection implements ServiceConnection {
	final MobileSecurePayer payer;

	PayServiceConnection(MobileSecurePayer paramMobileSecurePayer) {
		this.payer = paramMobileSecurePayer;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		synchronized (this.payer.lock) {
			this.payer.alixPaySer = IAlixPay.Stub.asInterface(service);
			this.payer.lock.notify();
			return;
		}
	}

	public void onServiceDisconnected(ComponentName className) {
		this.payer.alixPaySer = null;
	}
}
