/*
 * A Button with a selected flag. setSelected always marks the item dirty, even when the value is
 * unchanged, and it stays dirty until a caller checks isDirty() and calls clearDirty().
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.zx.android.client.engine.ui.Button;

public class SelectableItem extends Button {
	private boolean selected = false;

	public final void setSelected(boolean selected) {
		this.selected = selected;
		dirty2 = true;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final boolean isDirty() {
		return dirty2;
	}

	public final void clearDirty() {
		dirty2 = false;
	}

	private boolean dirty2 = false;

}
