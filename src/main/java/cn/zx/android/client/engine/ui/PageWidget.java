/*
 * A widget that claims every hit unless flag 0x20 is set, and on click fires the ClickHandler
 * stored under "CLICK" in its user data. setFlags rewires that handler: 0x8 targets itself with
 * code 0, 0x10 itself with 10008, and 0x40 its parent with 10002, checked in that order. paintSelf
 * fills the background at alpha2 when flag 2 is set and fully opaque when flag 4 is set, then
 * restores the canvas colour and alpha.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.geom.Size;

public class PageWidget extends Widget {
	private int scrollY;
	private int alpha2;
	private int flags;
	private boolean hidden;

	public PageWidget() {
		this.scrollY = 0;
		// Default flags 9 include 0x8, matching the handler created below with this widget as
		// target and code 0.
		this.alpha2 = 159;
		this.flags = 9;
		this.hidden = false;

		getUserData().put("CLICK", ClickHandler.create(this, 0, null));
		this.transform = Rect2.of(Point.of(0, 0), Size.of(0, 0));
	}

	@Override
	public final boolean hitTest(int x, int y) {
		boolean visible = true;
		// The hit position is not examined; unless 0x20 is set the result is true and this widget
		// becomes the hit target.
		if ((this.flags & 0x20) != 0) {
			visible = false;
		} else {
			this.hitTarget = this;
		}
		return visible;
	}

	@Override
	public final void handleClick(int tx, int ty) {
		// A child hit target gets the click shifted by this widget's origin; otherwise the stored
		// handler's target receives its code and arguments.
		if ((this.hitTarget == null) || (this.hitTarget == this)) {
			ClickHandler ph = (ClickHandler) getUserData().get("CLICK");
			if (ph != null)
				ph.getTarget().onCallBack(ph.getCode(), ph.getArgs());
		} else
			this.hitTarget.handleClick(tx - this.transform.position.x, ty
					- this.transform.position.y);
	}

	public final void setFlags(int flags) {
		this.flags = flags;
		ClickHandler ph = (ClickHandler) getUserData().get("CLICK");
		// Only the first matching bit among 0x8, 0x10 and 0x40 applies; with none of them, the
		// handler keeps its previous target and code. 0x40 asserts that a parent is already set.
		if ((flags & 0x8) != 0) {
			ph.setTarget(this);
			ph.setId(0);
			ph.setArgs(null);
		} else if ((flags & 0x10) != 0) {
			ph.setTarget(this);
			ph.setId(10008);
			ph.setArgs(null);
		} else if ((flags & 0x40) != 0) {
			assert (this.parent != null) : "未曾加入任何一个页面中。。。";
			ph.setTarget(this.parent);
			ph.setId(10002);
			ph.setArgs(null);
		}
	}

	@Override
	public final void paintSelf(CanvasWrapper g) {
		int oc = g.getColor();
		int oa = g.getAlpha();

		if ((this.flags & 2) != 0) {
			g.setAlpha(this.alpha2);
			g.drawBackgroundColor(this.scrollY);
		}

		if ((this.flags & 4) != 0) {
			g.setAlpha(255);
			g.drawBackgroundColor(this.scrollY);
		}

		// Restores the saved colour and alpha so later painting is not affected by this fill.
		g.setColor(oc);
		g.setAlpha(oa);
	}

	public final void setAlpha2(int alpha) {
		this.alpha2 = alpha;
	}
}
