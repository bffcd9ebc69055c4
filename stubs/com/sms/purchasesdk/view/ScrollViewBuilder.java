// Stand-in for China Mobile MM's SMS purchase SDK view builder, ScrollViewBuilder: makes a ScrollView for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import mm.sms.purchasesdk.dialog.ViewNode;

public class ScrollViewBuilder {
	private final ViewNode node;
	private final Context context;

	public ScrollViewBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	public View build() {
		ScrollView view = new ScrollView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
