// Stand-in for China Mobile MM's SMS purchase SDK internal callback, PurchaseCallback: what PurchaseInternal,
// TaskThread, TaskHandler and BaseDialog hand results to. It passes them on to the game's OnSMSPurchaseListener.
package mm.sms.purchasesdk;

import java.util.HashMap;

public class PurchaseCallback {
	private final OnSMSPurchaseListener listener;

	public PurchaseCallback(OnSMSPurchaseListener listener) {
		this.listener = listener;
	}

	public void onInitFinish(int code) {
		listener.onInitFinish(code);
	}

	public void onOrderFinish(int code, HashMap info) {
		listener.onBillingFinish(code, info);
	}
}
