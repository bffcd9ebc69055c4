/*
 * A thin wrapper over StepAnimation: the step tables and direction go straight to the superclass,
 * and start is startAfter with a delay of zero.
 */
package cn.zx.android.client.engine.ui.effect.motion;

import cn.zx.android.client.engine.ui.animation.StepAnimation;

/**
 * 按步长表把目标控件滑入（正向）或滑出（反向）的动画。
 */
public final class SlideAnimation extends StepAnimation {

	public SlideAnimation(int[] xSteps, int[] ySteps, boolean forward) {
		super(xSteps, ySteps, forward);
	}

	/** 设定方向：true 滑入，false 滑出 */
	public final void setForward(boolean forward) {
		setDirection(forward);
	}

	/** 立即开始 */
	public final void start() {
		startAfter(0);
	}
}
