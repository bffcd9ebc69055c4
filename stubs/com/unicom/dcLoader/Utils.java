// Stand-in for China Unicom's pay SDK front, com.unicom.dcLoader.Utils (payment/UnicomPayTask, UnipayOrderTask,
// ChannelPayment and channel/ct/MainActivity call it). It pays nothing: every pay hands "pay failed" (PAY_FAILED)
// through this tree's PayMessageHandler to the listener (ToastResultListener when the caller gives none).
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Message;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int resultCode, String resultMsg);
	}

	/** Result code of a pay that failed (ChannelPayment shows "付费失败" for it). */
	public static final int PAY_FAILED = 2;

	private static Utils instance;
	private static UnipayPayResultListener resultListener;

	private Context context;
	private int appId;
	private String payCode;
	private PayMessageHandler handler;

	public static synchronized Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, int appId) {
		this.context = context;
		this.appId = appId;
	}

	/** Call on a thread with a Looper (the UI thread): the answer comes back on it. */
	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		this.context = context;
		this.payCode = payCode;
		resultListener = listener != null ? listener : new ToastResultListener(new PayContext(context));
		if (handler == null) {
			handler = new PayMessageHandler(this);
		}
		Message msg = handler.obtainMessage();
		msg.arg1 = PAY_FAILED;
		msg.obj = "支付失败[paycode=" + payCode + "]";
		msg.sendToTarget();
	}

	static Context getContext(Utils utils) {
		return utils.context;
	}

	static int getAppId(Utils utils) {
		return utils.appId;
	}

	static String getPayCode(Utils utils) {
		return utils.payCode;
	}

	static UnipayPayResultListener getResultListener() {
		return resultListener;
	}
}
