/*
 * Steps the alpha of each target widget through a table of values. execute applies
 * values[progress], clamped to 0 to 255, while the inherited done flag is set. update advances
 * progress by one per call and calls reset once it passes the last entry. finish derives index
 * from progress, counting up or down the table.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;

public final class AlphaAnimation extends AnimationGroup {
	public int[] values;
	protected int currentValue;
	protected int index;
	protected boolean ascending;

	public AlphaAnimation(int min, int max) {
		this.values = new int[] { 0, 30, 50, 80, 120, 150, 180, 210, 230, 255 };
		this.currentValue = 0;
		this.index = 0;
		this.ascending = false;

		this.ascending = max >= min;
		this.values = new int[4];
		// Builds four evenly spaced values from min and ends exactly at max, e.g. min 0 and max
		// 100 give step 33 and values 0, 33, 66, 100; the last gap takes the remainder.
		int step = (max - min) / 3;
		for (int i = 0; i < 3; i++) {
			this.values[i] = (min + i * step);
		}
		this.values[(this.values.length - 1)] = max;
	}

	public AlphaAnimation(boolean dim2bright, int[] alphas) {
		this.values = new int[] { 0, 30, 50, 80, 120, 150, 180, 210, 230, 255 };
		this.currentValue = 0;
		this.index = 0;
		this.ascending = false;
		// The caller's array is used as the table, and dim2bright sets the direction.
		this.ascending = dim2bright;
		this.values = alphas;
	}

	@Override
	public final void execute() {
		if (this.done) {
			Iterator iter = this.children2.iterator();
			while (iter.hasNext()) {
				Widget target = (Widget) iter.next();
				target.setAlpha(EngineUtils.clamp(this.values[this.progress], 0, 255));
			}
		}
	}

	@Override
	public final void update() {
		super.update();
		if (!this.done)
			return;
		// Progress stops advancing at the table length; reaching that length calls reset.
		if (this.progress >= this.values.length) {
			return;
		}
		this.progress += 1;
		if (this.progress < this.values.length)
			this.currentValue = this.values[this.index];
		else if (this.progress >= this.values.length) {
			super.reset();
		}
	}

	@Override
	public final void finish() {
		super.finish();
		// Descending order maps progress 0 to the last entry, e.g. with four values, progress 1
		// gives index 2.
		this.index = (this.ascending ? this.progress
				: this.values.length - 1 - this.progress);
		this.currentValue = this.values[this.index];
	}

	@Override
	public final void reset() {
		super.reset();
	}
}
