// Stand-in for China Mobile MM's SMS purchase SDK view builder, ProductItemBuilder: makes the product line (a TextView) of a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.sms.purchasesdk.dialog.ViewNode;
import mm.sms.purchasesdk.dialog.ContentValue;

public class ProductItemBuilder {
	private final ViewNode node;
	private final Context context;
	private ContentValue content;

	public ProductItemBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	/** The product text to show instead of the node's own text. */
	public void setContent(ContentValue content) {
		this.content = content;
	}

	public View build() {
		TextView view = new TextView(context);
		view.setText(content != null ? content.mValue : node.getText());
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
