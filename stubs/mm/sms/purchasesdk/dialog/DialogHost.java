// Stand-in for China Mobile MM's SMS purchase SDK dialog owner type, DialogHost (what BaseDialog reads its handlers from).
package mm.sms.purchasesdk.dialog;

import android.os.Handler;

import mm.sms.purchasesdk.PurchaseCallback;
import mm.sms.purchasesdk.auth.AuthManager;

public interface DialogHost {
	Handler getHandler();

	Handler getUiHandler();

	PurchaseCallback getCallback();

	AuthManager getAuthManager();
}
