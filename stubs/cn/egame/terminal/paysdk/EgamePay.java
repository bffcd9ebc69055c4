// Stand-in for China Telecom's Egame pay SDK, cn.egame.terminal.paysdk.EgamePay (channel/ct/MainActivity and
// payment/PayTask call it). It pays nothing: every pay ends at the listener's payFailed with NOT_PAID.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {
	/** This stand-in's own failure code. */
	public static final int NOT_PAID = -1;

	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}

	public static void pay(Context ctx, Map params, EgamePayListener listener) {
		listener.payFailed(params, NOT_PAID);
	}
}
