// Stand-in for China Mobile MM's SMS purchase SDK view builder, ProgressBarBuilder: makes a ProgressBar for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import mm.sms.purchasesdk.dialog.ViewNode;

public class ProgressBarBuilder {
	private final ViewNode node;
	private final Context context;

	public ProgressBarBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	public View build() {
		ProgressBar view = new ProgressBar(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
