/*
 * A MatrixButton2 that drives a set of other MatrixButton2 widgets. After its own settle, drag or
 * scroll handling, it copies its scrollOffset and pageIndex into each linked item, so they all
 * move with it as one page. The items are copied in array order at construction; an empty array
 * links nothing.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.MatrixButton2;

import java.util.Enumeration;
import java.util.Vector;

public final class SpriteGroup extends MatrixButton2 {
	Vector items = null;

	public SpriteGroup(MatrixButton2[] items) {
		super(3, 3, 0, 359, 100, 4,
				3);
		this.items = new Vector();

		for (int i = 0; i < items.length; i++) {
			this.items.add(items[i]);
		}
	}

	public SpriteGroup(int imgWidth, MatrixButton2[] items) {
		super(imgWidth, 3, 0, 368, 95, 0, 5, 12, 40);
		this.items = new Vector();

		for (int i = 0; i < items.length; i++) {
			this.items.add(items[i]);
		}
	}

	@Override
	protected final void settle() {
		// The base call runs first so that the values copied out are the ones it has just updated;
		// the same order holds in drag and onScroll.
		super.settle();
		for (Enumeration e = this.items.elements(); e.hasMoreElements();) {
			MatrixButton2 item = (MatrixButton2) e.nextElement();
			item.scrollOffset = scrollOffset;
			item.pageIndex = pageIndex;
		}
	}

	@Override
	public final void drag(TouchEvent event) {
		super.drag(event);
		for (Enumeration e = this.items.elements(); e.hasMoreElements();) {
			MatrixButton2 item = (MatrixButton2) e.nextElement();
			item.scrollOffset = scrollOffset;
			item.pageIndex = pageIndex;
		}
	}

	@Override
	public final void onScroll(TouchEvent event) {
		super.onScroll(event);
		for (Enumeration e = this.items.elements(); e.hasMoreElements();) {
			MatrixButton2 item = (MatrixButton2) e.nextElement();
			item.scrollOffset = scrollOffset;
			item.pageIndex = pageIndex;
		}
	}
}
