// Stand-in for China Mobile MM's SMS purchase SDK view builder, ButtonBuilder: makes a Button for a dialog layout node.
package com.sms.purchasesdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mm.sms.purchasesdk.dialog.ViewNode;

public class ButtonBuilder {
	private final ViewNode node;
	private final Context context;

	public ButtonBuilder(ViewNode node, Context context) {
		this.node = node;
		this.context = context;
	}

	public View build() {
		Button view = new Button(context);
		view.setText(node.getText());
		view.setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node.getHeight()));
		return view;
	}
}
