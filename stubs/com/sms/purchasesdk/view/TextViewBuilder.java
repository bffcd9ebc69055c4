// Stand-in for China Mobile MM's SMS purchase SDK view builder, TextViewBuilder: makes a TextView for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mm.sms.purchasesdk.dialog.ViewNode;

public class TextViewBuilder {
	private final ViewNode node;
	private final Context context;
	/** The text to show; starts as the node's own text. */
	public String text;

	public TextViewBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
		this.text = node.getText();
	}

	public View build() {
		TextView view = new TextView(context);
		view.setText(text);
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
