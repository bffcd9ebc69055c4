// Stand-in for China Mobile MM's SMS purchase SDK order confirmation step, OrderRequester (the DialogHost of the
// SDK's dialogs). It shows no dialog: it hands the order on to the task thread as confirmed, where
// OrderDispatcher answers "not paid".
package mm.sms.purchasesdk.dialog;

import android.os.Handler;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.auth.AuthManager;

public class OrderRequester implements DialogHost {
	private static OrderRequester instance;

	private Handler reqHandler;
	private Handler respHandler;
	private PurchaseCallback callback;
	private AuthManager authManager;

	public static synchronized OrderRequester getInstance() {
		if (instance == null) {
			instance = new OrderRequester();
		}
		return instance;
	}

	public void request(Handler reqHandler, Handler respHandler, PurchaseCallback callback, AuthManager authManager) {
		this.reqHandler = reqHandler;
		this.respHandler = respHandler;
		this.callback = callback;
		this.authManager = authManager;
		// ORDER_REQUEST with a non-zero status: TaskHandler goes on to TaskThread.order()
		reqHandler.obtainMessage(2, 1, 0, callback).sendToTarget();
	}

	public Handler getHandler() {
		return reqHandler;
	}

	public Handler getUiHandler() {
		return respHandler;
	}

	public PurchaseCallback getCallback() {
		return callback;
	}

	public AuthManager getAuthManager() {
		return authManager;
	}
}
