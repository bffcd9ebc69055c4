/*
 * Moves the anchors of target widgets in one of two modes. In mode 0, forward halves x and y on
 * each update toward 0; backward doubles them from 1 until they pass startValue and endValue, then
 * snaps to those. In mode 1, x and y step through the xSteps and ySteps arrays, forward or
 * backward, one index per update. Both modes call reset when they finish, and execute applies the
 * values while done.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;

public class StepAnimation extends AnimationGroup {
	int startValue;
	int endValue;
	boolean forward;
	int currentX;
	int currentY;

	int[] xSteps;
	int[] ySteps;

	int stepIndex;
	private int mode;

	/**
	 * Mode 0, forward starting at x = value and y = 0; backward starts both at 1.
	 */
	public StepAnimation(int value, boolean start) {
		this.startValue = 100;
		this.endValue = 100;
		this.forward = true;
		this.currentX = 0;
		this.currentY = 0;
		this.xSteps = null;
		this.ySteps = null;
		this.stepIndex = 0;
		this.mode = 0;

		this.mode = 0;

		this.startValue = value;
		this.endValue = 0;
		this.forward = start;
		if (this.forward) {
			this.currentX = this.startValue;
			this.currentY = this.endValue;
		} else {
			this.currentX = 1;
			this.currentY = 1;
		}
	}

	public StepAnimation(int[] xSteps, int[] ySteps, boolean forward) {
		this.startValue = 100;
		this.endValue = 100;
		this.forward = true;
		this.currentX = 0;
		this.currentY = 0;
		this.xSteps = null;
		this.ySteps = null;
		this.stepIndex = 0;
		this.mode = 0;

		this.mode = 1;

		this.xSteps = xSteps;
		this.ySteps = ySteps;
		this.forward = forward;

		if (this.forward) {
			this.stepIndex = 0;
		} else {
			// Backward starts at the last index the two arrays share, e.g. lengths 5 and 3 start
			// at 2.
			this.stepIndex = Math.min(this.xSteps.length, this.ySteps.length) - 1;
		}

		this.currentX = this.xSteps[this.stepIndex];
		this.currentY = this.ySteps[this.stepIndex];
	}

	private void applyValues() {
		Iterator iter = this.children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.anchorX = this.currentX;
			target.anchorY = this.currentY;
		}
	}

	@Override
	public final void execute() {
		if (this.done)
			applyValues();
	}

	@Override
	public final void startAfter(int delay) {
		super.startAfter(delay);
		if (this.timing)
			applyValues();
	}

	/**
	 * Recomputes the start position for the current mode, then clears the inherited timing and
	 * done flags.
	 */
	public final void setDirection(boolean start) {
		this.forward = start;

		switch (this.mode) {
		case 0:
			if (this.forward) {
				this.currentX = this.startValue;
				this.currentY = this.endValue;
			} else {
				this.currentX = 1;
				this.currentY = 1;
			}
			break;
		case 1:
			if (this.forward) {
				this.stepIndex = 0;
			} else {
				this.stepIndex = Math.min(this.xSteps.length, this.ySteps.length) - 1;
			}

			this.currentX = this.xSteps[this.stepIndex];
			this.currentY = this.ySteps[this.stepIndex];
		}

		this.timing = false;
		this.done = false;
	}

	/**
	 * Switches to mode 0 and recomputes the start position from the current direction; unlike
	 * setDirection, it leaves timing and done untouched.
	 */
	public final void reset(int start, int end) {
		this.mode = 0;

		this.startValue = start;
		this.endValue = end;

		if (this.forward) {
			this.currentX = this.startValue;
			this.currentY = this.endValue;
		} else {
			this.currentX = 1;
			this.currentY = 1;
		}
	}

	@Override
	public final void update() {
		super.update();
		if (this.done)
			switch (this.mode) {
			case 0:
				if (this.forward) {
					// E.g. x 100 and y 0 go 50, 25, 12, 6, 3, 1, then both are set to 0, applied,
					// and reset is called.
					this.currentX /= 2;
					this.currentY /= 2;
					if ((Math.abs(this.currentX) <= 1) && (Math.abs(this.currentY) <= 1)) {
						this.currentX = 0;
						this.currentY = 0;

						applyValues();

						reset();
					}
				} else {
					// Both values must pass their bounds; since both double together from 1, the
					// larger bound decides, e.g. startValue 100 and endValue 20 stop at 128 and
					// snap to 100 and 20.
					this.currentX *= 2;
					this.currentY *= 2;
					if ((Math.abs(this.currentX) > this.startValue) && (Math.abs(this.currentY) > this.endValue)) {
						this.currentX = this.startValue;
						this.currentY = this.endValue;

						applyValues();

						reset();
					}
				}
				break;
			case 1:
				if (this.forward) {
					this.stepIndex += 1;

					// Stops past the end of the shorter array; reset is called without
					// applyValues, so the current values stay at the last step.
					if ((this.stepIndex >= this.xSteps.length) || (this.stepIndex >= this.ySteps.length)) {
						reset();
					} else {
						this.currentX = this.xSteps[this.stepIndex];
						this.currentY = this.ySteps[this.stepIndex];
					}
				} else {
					this.stepIndex -= 1;
					if (this.stepIndex < 0) {
						reset();
					} else {
						this.currentX = this.xSteps[this.stepIndex];
						this.currentY = this.ySteps[this.stepIndex];
					}
				}
				break;
			}
	}

	/**
	 * Writes the current values to every target when the animation is finished.
	 */
	@Override
	public final void finish() {
		super.finish();
		applyValues();
	}
}
