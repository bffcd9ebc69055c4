// Stand-in for Alipay's secure-pay service interface, com.alipay.android.app.IAlixPay (com/teltavik/Alipay binds it).
// There is no secure-pay service here: whatever binder the connection gets, Stub.asInterface gives a service that
// pays nothing and answers NOT_PAID (unless the binder itself is an IAlixPay).
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;

public interface IAlixPay {
	/** The stand-in's answer to every Pay. */
	String NOT_PAID = "resultStatus={not paid};memo={no secure-pay service};result={}";

	String Pay(String orderInfo);

	void registerCallback(IAlixPayCallback callback);

	void unregisterCallback(IAlixPayCallback callback);

	class Stub extends Binder implements IAlixPay {
		private IAlixPayCallback callback;

		public static IAlixPay asInterface(IBinder binder) {
			if (binder instanceof IAlixPay) {
				return (IAlixPay) binder;
			}
			return new Stub();
		}

		public String Pay(String orderInfo) {
			return NOT_PAID;
		}

		public void registerCallback(IAlixPayCallback cb) {
			callback = cb;
		}

		public void unregisterCallback(IAlixPayCallback cb) {
			if (callback == cb) {
				callback = null;
			}
		}
	}
}
