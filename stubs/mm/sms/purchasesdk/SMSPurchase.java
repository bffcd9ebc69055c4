// Stand-in for China Mobile MM's SMS purchase SDK front, SMSPurchase (payment/ChannelPayment calls it).
// It hands on to the SDK code of this tree: PurchaseInternal, TaskThread and TaskHandler. No SMS is ever sent:
// every order ends "not paid" (PurchaseCode.NOT_PAID) at the listener.
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.util.PurchaseConfig;

public class SMSPurchase {
	private static SMSPurchase instance;

	private TaskThread taskThread;
	private Handler reqHandler;
	private Handler respHandler;
	/** 1000 once smsInit went through; otherwise the code it was refused with (-1: never called). */
	private int initCode = -1;

	public static synchronized SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** The third argument (the game passes 1) is not used by this stand-in. */
	public void setAppInfo(String appId, String appKey, int mode) {
		PurchaseConfig.setAppInfo(appId, appKey);
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		PurchaseCallback callback = new PurchaseCallback(listener);
		PurchaseConfig.setContext(context);
		initCode = PurchaseInternal.checkAppInfo(context);
		if (initCode != 1000) {
			callback.onInitFinish(initCode);
			return;
		}
		int sdkCode = PurchaseInternal.initSdk(context);
		if (sdkCode != 0) {
			initCode = sdkCode;
			callback.onInitFinish(initCode);
			return;
		}
		if (taskThread == null || !taskThread.isAlive()) {
			respHandler = new ReplyHandler(context.getMainLooper());
			taskThread = new TaskThread("TaskThread");
			taskThread.setReplyHandler(respHandler);
			taskThread.start();
			reqHandler = taskThread.getHandler();
		}
		reqHandler.obtainMessage(0, callback).sendToTarget();
	}

	/** Orders the item of the given pay code; refused with the init code unless smsInit went through. */
	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		PurchaseCallback callback = new PurchaseCallback(listener);
		if (initCode != 1000) {
			callback.onOrderFinish(initCode, null);
			return;
		}
		PurchaseConfig.setPaycode(paycode);
		Message msg = reqHandler.obtainMessage(2, 0, 0, callback);
		msg.sendToTarget();
	}

	/** Answers of the task thread, on the caller's main thread. */
	private final class ReplyHandler extends Handler {
		ReplyHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			PurchaseCallback callback = (PurchaseCallback) msg.obj;
			switch (msg.what) {
			case 0:
				PurchaseInternal.checkInitState(reqHandler, this, callback, msg.arg1);
				break;
			case 2:
				PurchaseInternal.notifyOrderResult(reqHandler, this, callback, msg.arg1);
				break;
			default:
				break;
			}
		}
	}
}
