/*
 * Hit-tests a SelectableItem, first against its children and then against a circle inside its own
 * rectangle. It records the widget that was hit in hitTarget for the caller, and clears it first
 * so a miss leaves it null.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Widget;

public final class HitTestableItem extends SelectableItem {

	@Override
	public final boolean hitTest(int x, int y) {
		hitTarget = null;
		// Children are tested from the highest index down, so a later child wins over an earlier
		// one at the same point.
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = (Widget) children.get(i);
			int relX = x - transform.position.x;
			int relY = y - transform.position.y;
			if (child.isVisible() && child.getAlpha() != 0
					&& child.hitTest(relX, relY)) {
				// In state 2 a child hit reports true but leaves hitTarget null. States 0 and 1
				// record the child. Any other state skips the child and keeps looking.
				switch (getState()) {
				case 2: {
					return true;
				}
				case 1:
				case 0: {
					hitTarget = child;
					return true;
				}
				}
			}
		}
		// The item's own area never counts in state 2 or while it is hidden or fully transparent.
		if (isVisible() && getAlpha() != 0 && getState() != 2) {
			Rect2 bounds = transform;
			boolean contains;
			int tx = x - anchorX;
			int ty = y - anchorY;
			contains = bounds.contains((float) tx, (float) ty);
			if (contains) {
				final int halfWidth = bounds.size.width / 2;
				final int halfHeight = bounds.size.height / 2;

				// circle around the center, radius is half the height
				int dx = tx - bounds.position.x - halfWidth;
				int dy = ty - bounds.position.y - halfHeight;
				// For a 100x40 rectangle the radius is 20. A point 15 right and 10 below centre
				// gives 225+100 ≤ 400, a hit. A point 25 right on the centre line gives 625, a
				// miss, even inside the rectangle.
				contains = dy * dy + dx * dx <= halfHeight * halfHeight;
			}
			if (contains) {
				hitTarget = this;
				return true;
			}
		}
		return false;
	}

}
