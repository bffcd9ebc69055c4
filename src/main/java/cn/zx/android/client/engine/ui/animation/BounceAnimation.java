/*
 * Bounces target widgets vertically by setting anchorY to SPEEDS[progress] * sin(angles[progress])
 * while the inherited done flag is set. update advances progress once per call and calls reset
 * when it reaches the eleventh step; finish applies the current step's offset.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;

public final class BounceAnimation extends AnimationGroup {
	public static final int[] SPEEDS = new int[] { 512, 128, 64, 32, 16, 8, 6, 4, 3, 2, 1 };
	public static final int[] angles;

	static {
		// Index 2 keeps the default 0, so the motion passes through zero; e.g. progress 0 gives
		// 512 * sin(-90°) = -512, and progress 1 gives (int)(128 * -0.707) = -90.
		int[] angleValues = new int[11];
		angleValues[0] = -90;
		angleValues[1] = -45;
		angleValues[3] = 45;
		angleValues[4] = 90;
		angleValues[5] = 135;
		angleValues[6] = 180;
		angleValues[7] = 225;
		angleValues[8] = 270;
		angleValues[9] = 315;
		angleValues[10] = 360;
		angles = angleValues;
	}

	@Override
	public final void execute() {
		if (!this.done)
			return;
		Iterator iter = this.children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.anchorY = (int) (SPEEDS[this.progress] * Math
					.sin(Math.PI * angles[this.progress] / 180.0D));
		}
	}

	@Override
	public final void update() {
		super.update();
		if (!this.done)
			return;
		if (this.progress >= SPEEDS.length)
			return;
		this.progress += 1;
		if (this.progress >= SPEEDS.length)
			reset();
	}

	@Override
	public final void finish() {
		super.finish();
		Iterator iter = this.children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.anchorY = (int) (SPEEDS[this.progress] * Math
					.sin(Math.PI * angles[this.progress] / 180.0D));
		}
	}
}
