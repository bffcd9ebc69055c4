// Stand-in for China Mobile MM's SMS purchase SDK order confirmation dialog, PurchaseDialog: a BaseDialog of this tree
// built from the purchasedialog.xml layout that LayoutLoader reads from the assets. Its confirm button hands the order
// on to the task thread (TaskHandler goes on to TaskThread.order(), where OrderDispatcher answers "not paid"); its
// back button ends the order unpaid as well.
package mm.sms.purchasesdk.dialog;

import android.content.Context;
import android.view.View;

import mm.sms.purchasesdk.PurchaseCode;

public class PurchaseDialog extends BaseDialog {
	public PurchaseDialog(Context context, ViewNode node, DialogHost host) {
		super(context, node, host);
		confirmClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				// ORDER_REQUEST with a non-zero status
				handler.obtainMessage(2, 1, 0, dataSource).sendToTarget();
			}
		};
		backClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				dataSource.onOrderFinish(PurchaseCode.NOT_PAID, null);
			}
		};
	}

	protected View createContentView() {
		return createViewByType(layoutNode);
	}
}
