// Stand-in for China Mobile MM's SMS purchase SDK view builder, RelativeLayoutBuilder: makes a RelativeLayout for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mm.sms.purchasesdk.dialog.ViewNode;

public class RelativeLayoutBuilder {
	private final ViewNode node;
	private final Context context;

	public RelativeLayoutBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	public View build() {
		RelativeLayout view = new RelativeLayout(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
