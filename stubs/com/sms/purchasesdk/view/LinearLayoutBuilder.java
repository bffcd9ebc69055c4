// Stand-in for China Mobile MM's SMS purchase SDK view builder, LinearLayoutBuilder: makes a LinearLayout for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.dialog.ViewNode;

public class LinearLayoutBuilder {
	private final ViewNode node;
	private final Context context;

	public LinearLayoutBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	public View build() {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
