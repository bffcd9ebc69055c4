// Stand-in for China Mobile MM's SMS purchase SDK listener interface, OnSMSPurchaseListener.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	/** 1000: the SDK is ready; any other code: it was refused. */
	void onInitFinish(int code);

	/** 1001 or 1214: paid (the map holds "Paycode" and "TradeID"); any other code: not paid. */
	void onBillingFinish(int code, HashMap info);
}
