// Stand-in for China Mobile MM's SMS purchase SDK view builder, ImageViewBuilder: makes a ImageView for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mm.sms.purchasesdk.dialog.ViewNode;

public class ImageViewBuilder {
	private final ViewNode node;
	private final Context context;

	public ImageViewBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	public View build() {
		ImageView view = new ImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
