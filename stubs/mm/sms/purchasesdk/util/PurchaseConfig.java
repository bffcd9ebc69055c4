// Stand-in for China Mobile MM's SMS purchase SDK settings, PurchaseConfig: the values the SDK code of this tree
// sets and reads. "Ready" means app id and key were handed in; an order under way clears it.
package mm.sms.purchasesdk.util;

import android.content.Context;

public class PurchaseConfig {
	/** 0: smsInit answers onInitFinish; 2: smsInit goes straight on to an order request. */
	public static int startMode = 0;

	private static Context context;
	private static String appId;
	private static String appKey;
	private static String channelId;
	private static String channel;
	private static String channelCode;
	private static String programId;
	private static String paycode;
	private static String tradeId;
	private static Boolean hasPermission = Boolean.FALSE;
	private static boolean configMissing;
	private static boolean ready;
	private static int resultCode = -1;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
		ready = true;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static boolean isReady() {
		return ready;
	}

	public static void setReady(boolean value) {
		ready = value;
	}

	/** The SDK may start without app info only when it may use the network. */
	public static boolean isInitAllowed() {
		return hasPermission.booleanValue();
	}

	public static void setHasPermission(Boolean value) {
		hasPermission = value;
	}

	/** This stand-in has no self-test mode. */
	public static boolean isSelfTest() {
		return false;
	}

	public static void setConfigMissing(boolean value) {
		configMissing = value;
	}

	public static void setChannelId(String id) {
		channelId = id;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannel(String value) {
		channel = value;
	}

	public static void setChannelCode(String value) {
		channelCode = value;
	}

	public static void setProgramId(String value) {
		programId = value;
	}

	public static void setPaycode(String value) {
		paycode = value;
	}

	public static String getPaycode() {
		return paycode;
	}

	/** No order is paid here, so there is never a trade id. */
	public static String getTradeId() {
		return tradeId;
	}

	public static void setResultCode(int code) {
		resultCode = code;
	}
}
