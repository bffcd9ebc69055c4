/*
 * Runs on the TaskThread looper and maps request codes to its steps. Code 0 initializes statistics
 * and replies, 2 authenticates when arg1 is 0 and orders otherwise, and 7 replies 1000 directly.
 * Each message carries the PurchaseCallback in obj, which is passed on to the reply.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.util.Logger;
import mm.sms.purchasesdk.util.PurchaseConfig;

class TaskHandler extends Handler {
	
	final TaskThread taskThread;

	TaskHandler(TaskThread paramTaskNew, Looper paramLooper) {
		super(paramLooper);
		this.taskThread = paramTaskNew;
	}

	public void handleMessage(Message msg) {
		PurchaseCallback mHandler = (PurchaseCallback) msg.obj;

		Logger.debug("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
		Logger.debug("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());
		// Cleared for every message, so isOrderFailed reflects only the latest request. Only the
		// order branch sets it.
		TaskThread.orderFailed = false;
		switch (msg.what) {
		case 0:
			this.taskThread.initAgent(mHandler);
			break;
		case 2:
			Logger.debug("TaskThread", "ORDER_REQUEST ");
			int returnStatus = msg.arg1;
			msg.getData();
			// Cleared before the request, so a code left by an earlier order is not read while
			// this one runs.
			PurchaseConfig.setResultCode(-1);
			if (returnStatus == 0) {
				this.taskThread.authenticate(mHandler);
			} else {
				TaskThread.orderFailed = true;
				this.taskThread.order(mHandler);
			}
			break;
		case 7:
			this.taskThread.sendRequest(mHandler, 1000);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
