/*
 * Swings target widgets vertically by setting anchorY to amplitudes[progress] *
 * sin(angles[progress]) while done. update advances progress once per call and calls reset after
 * the twelfth frame. Callback code 10000 also calls reset, and finish applies the current frame's
 * offset.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;

public final class SwingAnimation extends AnimationGroup {
	public static final int[] amplitudes = new int[] { 2, 4, 8, 16, 32, 128, 512, 512, 512, 512, 512, 512 };
	public static final int[] angles;
	ClickHandler target;

	static {
		// Index 4 keeps the default 0, and from index 6 the angle stays at -90, so the offset
		// holds at -512. E.g. progress 2 gives 8 * sin(90°) = 8, and progress 5 gives (int)(128 *
		// -0.707) = -90.
		int[] angleValues = new int[12];
		angleValues[0] = 180;
		angleValues[1] = 135;
		angleValues[2] = 90;
		angleValues[3] = 45;
		angleValues[5] = -45;
		angleValues[6] = -90;
		angleValues[7] = -90;
		angleValues[8] = -90;
		angleValues[9] = -90;
		angleValues[10] = -90;
		angleValues[11] = -90;
		angles = angleValues;
	}

	public SwingAnimation() {
		this.target = null;
	}

	@Override
	public final void execute() {
		if (this.done) {
			Iterator iter = this.children2.iterator();
			while (iter.hasNext()) {
				Widget target = (Widget) iter.next();
				target.anchorY = (int) (amplitudes[this.progress] * Math.sin(
						Math.PI * angles[this.progress] / 180.0D));
			}
		}
	}

	@Override
	public final void onCallBack(final int index, final Object[] args) {
		// The inherited handler sees every callback first; only code 10000 is acted on here.
		super.onCallBack(index, args);
		switch (index) {
		case 10000:
			reset();
			break;
		default:
			break;
		}
	}

	@Override
	public final void update() {
		super.update();
		if (done && progress < amplitudes.length) {
			progress++;
			if (progress >= amplitudes.length) {
				reset();
			}
		}
	}

	@Override
	public final void finish() {
		super.finish();

		Iterator iter = this.children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.anchorY = (int) (amplitudes[this.progress] * Math.sin(
					Math.PI * angles[this.progress] / 180.0D));
		}
	}
}
