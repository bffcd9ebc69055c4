// Stand-in for China Unicom's pay SDK caller context, com.unicom.dcLoader.PayContext (ToastResultListener reads it).
package com.unicom.dcLoader;

import android.content.Context;

public class PayContext {
	final Context context;

	PayContext(Context context) {
		this.context = context;
	}
}
