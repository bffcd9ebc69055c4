// Stand-in for China Mobile MM's SMS purchase SDK network check, NetworkState.
package mm.sms.purchasesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class NetworkState {
	/** Whether the app may use the network. */
	public static Boolean hasPermission(Context context) {
		return context.checkCallingOrSelfPermission("android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED;
	}
}
