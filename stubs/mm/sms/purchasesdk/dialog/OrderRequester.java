// Stand-in for China Mobile MM's SMS purchase SDK order confirmation step, OrderRequester (the DialogHost of the
// SDK's dialogs). It shows the order dialog (PurchaseDialog, laid out by LayoutLoader from purchasedialog.xml) with the
// order's pay code; confirmed, the order goes on to the task thread, where OrderDispatcher answers "not paid".
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.util.PurchaseConfig;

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
		Context context = PurchaseConfig.getContext();
		PurchaseDialog dialog = new PurchaseDialog(context, new LayoutLoader(context).getLayout("purchasedialog.xml"), this);
		HashMap content = new HashMap();
		content.put("paycode", new ContentValue(PurchaseConfig.getPaycode()));
		dialog.contentMap = content;
		dialog.show();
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
