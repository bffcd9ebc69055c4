/*
 * Scales target widgets uniformly through a table of factors, one step per update while done.
 * index walks the table and stays on its last entry if the table is shorter than frameLimit;
 * progress counts frames, and the animation resets when it reaches frameLimit. finish and reset
 * both return index to 0.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;

public final class ScaleAnimation extends AnimationGroup {
	public static final float[] SCALES = new float[] { 0.1F, 0.3F, 0.6F, 1.0F };
	public float[] scales;
	private int frameLimit;
	ClickHandler target;
	private int index;

	/**
	 * Uses the shared SCALES table, 0.1 up to 1.0, with 10 frames.
	 */
	public ScaleAnimation() {
		this(SCALES, 10);
	}

	public ScaleAnimation(byte k) {
		this.scales = new float[] { 0.1F, 0.3F, 0.6F, 1.0F };
		this.frameLimit = 10;
		this.target = null;
		this.index = 0;

		// k is not read; the table is 1.0, 1.7 and so on up to 7.3, followed by 8.0.
		this.scales = new float[11];
		for (int i = 0; i < 10; i++) {
			this.scales[i] = (1.0F + 0.7F * i);
		}
		this.scales[10] = 8.0F;
		this.frameLimit = 10;
	}

	public ScaleAnimation(float[] scaleArray, int frameCount) {
		this.scales = new float[] { 0.1F, 0.3F, 0.6F, 1.0F };
		this.frameLimit = 10;
		this.target = null;
		this.index = 0;

		this.scales = scaleArray;

		// A negative frame count falls back to 10 frames.
		if (frameCount < 0)
			this.frameLimit = 10;
		else {
			this.frameLimit = frameCount;
		}
	}

	@Override
	public final void execute() {
		if (!this.done) {
			return;
		}

		Iterator iter = this.children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.setScale(this.scales[this.index], this.scales[this.index]);
		}
	}

	@Override
	public final void update() {
		super.update();
		if (!this.done)
			return;
		if (this.progress >= this.frameLimit) {
			return;
		}
		this.progress += 1;
		this.index += 1;

		// E.g. four scales and frameLimit 10: index goes 1, 2, 3 and then stays at 3 until
		// progress reaches 10.
		if (this.index >= this.scales.length) {
			this.index = (this.scales.length - 1);
		}

		if (this.progress >= this.frameLimit)
			// the last timer reset at here.
			reset();
	}

	@Override
	public final void finish() {
		super.finish();
		this.index = 0;
	}

	@Override
	public final void reset() {
		super.reset();
		this.index = 0;
	}
}
