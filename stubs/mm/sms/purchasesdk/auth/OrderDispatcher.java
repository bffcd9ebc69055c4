// Stand-in for China Mobile MM's SMS purchase SDK order sender, OrderDispatcher.
// It sends no billing SMS: the order's answer is always PurchaseCode.NOT_PAID.
package mm.sms.purchasesdk.auth;

import android.os.Message;

import mm.sms.purchasesdk.PurchaseCode;

public class OrderDispatcher {
	public static void dispatch(AuthManager authManager, Message msg) {
		PurchaseCode.setStatusCode(PurchaseCode.NOT_PAID);
		msg.arg1 = PurchaseCode.NOT_PAID;
		msg.sendToTarget();
	}
}
