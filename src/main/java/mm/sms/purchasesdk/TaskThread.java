/*
 * Worker HandlerThread for the purchase flow. Requests arrive through the TaskHandler returned by
 * getHandler, and results go back as messages on the reply handler. The thread must be started
 * before getHandler, since init needs its looper, and setReplyHandler must be called before any
 * request is handled. Each reply carries the callback in obj, the step in what and a status code
 * in arg1.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.chinaMobile.MobileAgent;

import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.auth.OrderDispatcher;
import mm.sms.purchasesdk.security.Validator;
import mm.sms.purchasesdk.statistics.Statistics;
import mm.sms.purchasesdk.util.Logger;
import mm.sms.purchasesdk.util.PurchaseConfig;

public class TaskThread extends HandlerThread {
	Handler handler;
	Handler respHandler;
	/**
	 * Static, and shared with TaskHandler, which resets it for each message and sets it before
	 * order. PurchaseInternal reads it through isOrderFailed.
	 */
	static boolean orderFailed;
	/**
	 * Created on the first authentication and reused afterwards, including by the order request
	 * that code 1202 starts.
	 */
	private static AuthManager authManager = null;

	public static AuthManager getAuthManager() {
		return authManager;
	}

	public TaskThread(String name) {
		super(name);
	}

	void initAgent(PurchaseCallback handler) {
		Logger.debug("TaskThread", "init() called");

		// 初始化统计模块
		MobileAgent.init(PurchaseConfig.getContext(), PurchaseConfig.getAppId(), PurchaseConfig.getChannelId());
		// Event type 1 marks the init report, and authenticate uses 2.
		Statistics.eventType = 1;
		Statistics.report();
		PurchaseConfig.setResultCode(-1);
		sendRequest(handler, 1000);
	}

	final void sendRequest(PurchaseCallback handler, int code) {
		Message msg = respHandler.obtainMessage();
		// Replies use what 0 with the status in arg1, for example 1000 after init or for request
		// 7.
		msg.what = 0;
		msg.arg1 = code;
		msg.obj = handler;
		msg.sendToTarget();
	}

	public static boolean isOrderFailed() {
		return orderFailed;
	}

	final void authenticate(PurchaseCallback handler) {
		Logger.debug("TaskThread", " enter auth  ");
		if (authManager == null) {
			authManager = new AuthManager();
		}
		Statistics.eventType = 2;
		Statistics.report();
		// Both branches reply what 2 with the current status code. A passing check first sets
		// 1202, the value notifyOrderResult treats as a cue to request the order.
		if (Validator.checkAuth(authManager)) {
			PurchaseCode.setStatusCode(1202);
			Message msg = respHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = PurchaseCode.getStatusCode();
			msg.obj = handler;
			msg.sendToTarget();
		} else {
			Logger.error("TaskThread", "AuthManager checkAuth ret = null.code=" + PurchaseCode.getStatusCode());
			Message msg = respHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = PurchaseCode.getStatusCode();
			msg.obj = handler;
			msg.sendToTarget();
		}
	}

	final void order(PurchaseCallback orderHandler) {
		Logger.debug("TaskThread", " enter order  ");
		// Ready is cleared first. The reply is not sent here but is handed to OrderDispatcher
		// together with the AuthManager.
		PurchaseConfig.setReady(false);
		Message msg = respHandler.obtainMessage();
		msg.what = 2;
		msg.arg1 = PurchaseCode.getStatusCode();
		msg.obj = orderHandler;
		OrderDispatcher.dispatch(authManager, msg);
	}

	public Handler getHandler() {
		// The first call builds the handler on this thread's looper.
		if (handler == null) {
			init();
		}
		return handler;
	}

	public void setReplyHandler(Handler respHandler) {
		this.respHandler = respHandler;
	}

	public void init() {
		handler = new TaskHandler(this, getLooper());
	}
}
