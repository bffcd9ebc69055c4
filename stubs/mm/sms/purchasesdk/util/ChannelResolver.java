// Stand-in for China Mobile MM's SMS purchase SDK distribution channel lookup, ChannelResolver.
// This build carries no channel file: the channel id is all zeros.
package mm.sms.purchasesdk.util;

import android.content.Context;

public class ChannelResolver {
	public static String resolve(Context context) {
		return "0000000000";
	}
}
