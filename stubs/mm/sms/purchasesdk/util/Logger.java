// Stand-in for China Mobile MM's SMS purchase SDK log, Logger: writes to android.util.Log.
package mm.sms.purchasesdk.util;

import android.util.Log;

public class Logger {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void exception(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
