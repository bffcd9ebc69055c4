// Stand-in for China Mobile MM's SMS purchase SDK status codes, PurchaseCode.
package mm.sms.purchasesdk;

public class PurchaseCode {
	/** This stand-in's own code for an order that was not paid (no billing SMS is sent). */
	public static final int NOT_PAID = 1299;

	private static int statusCode;

	public static void setStatusCode(int code) {
		statusCode = code;
	}

	public static int getStatusCode() {
		return statusCode;
	}
}
