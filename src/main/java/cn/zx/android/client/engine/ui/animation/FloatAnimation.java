/*
 * Moves the anchors of target widgets in a straight line over a fixed number of frames, either
 * from a start point to 0,0 when reverse is set, or from 0,0 to that point. configure computes
 * per-frame deltas and applies the starting position at once. update adds one delta per call while
 * done, and at frameCount snaps to the end point, applies it and calls reset.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;

public final class FloatAnimation extends AnimationGroup {
	float dx;
	float dy;
	float curX;
	float curY;
	float endX;
	float endY;
	int frame;
	int frameCount;
	boolean reverse;

	public FloatAnimation() {
		this.frame = 0;
		this.frameCount = 0;
		this.reverse = true;
	}

	/**
	 * start and ptr are passed on as fromX and fromY.
	 */
	public FloatAnimation(int frames, float start, float ptr, boolean right2left) {
		this();
		configure(start, ptr, frames, right2left);
	}

	private void applyPosition() {
		Iterator iter = children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.anchorX = (int) this.curX;
			target.anchorY = (int) this.curY;
		}
	}

	@Override
	public final void execute() {
		if (this.done)
			applyPosition();
	}

	public final void configure(float fromX, float fromY, int frames, boolean reverse) {
		this.reverse = reverse;
		if (this.reverse) {
			this.curX = fromX;
			this.curY = fromY;
			// E.g. fromX 100 and frames 4 give dx -25, so curX goes 100, 75, 50, 25 and is then
			// set to 0.
			this.dx = -fromX / frames;
			this.dy = -fromY / frames;
			this.endX = 0.0F;
			this.endY = 0.0F;
		} else {
			this.curX = 0.0F;
			this.curY = 0.0F;
			this.dx = fromX / frames;
			this.dy = fromY / frames;
			this.endX = fromX;
			this.endY = fromY;
		}
		this.frameCount = frames;
		this.frame = 0;
		applyPosition();
	}

	@Override
	public final void startAfter(int delay) {
		super.startAfter(delay);
		if (this.timing)
			applyPosition();
	}

	@Override
	public final void update() {
		super.update();
		if (this.done) {
			this.frame += 1;
			// The end point is assigned directly instead of accumulated, so float rounding in the
			// deltas cannot leave the widget short of it.
			if (this.frame >= this.frameCount) {
				this.curX = this.endX;
				this.curY = this.endY;

				applyPosition();

				reset();
			} else {
				this.curX += this.dx;
				this.curY += this.dy;
			}
		}
	}

	@Override
	public final void finish() {
		super.finish();
		applyPosition();
	}
}
