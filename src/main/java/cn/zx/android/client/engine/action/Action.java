/*
 * Base for timed actions driven by update calls: startAfter arms a countdown, update counts it
 * down, and finish marks the action done, runs execute and then the end callback. reset clears
 * done and fires the start callback, so a reused action is reset before it is armed again.
 */
package cn.zx.android.client.engine.action;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.Node;
import cn.zx.android.client.engine.base.Updatable;

/**
 * 抽象动作类
 *
 */
public abstract class Action extends Node implements Updatable {
	/** 动作进度 */
	public int progress = 0;
	protected boolean done = false;
	/** 动作开始执行进调用的函数 */
	ClickHandler startCallback = null;
	/** 动作执行完毕调用的函数 */
	ClickHandler endCallback = null;
	/** 动作剩余时间 */
	protected int remaining = 0;
	/** 动作计时器是否工作 */
	protected boolean timing = false;

	/**
	 * 延时delay次更新后执行动作
	 * @param delay 延迟执行的更新次数
	 */
	public void startAfter(int delay) {
		// A delay of zero or less finishes inside this call, with no countdown.
		if (delay <= 0) {
			this.finish();
		} else {
			this.remaining = delay;
			this.timing = true;
		}
	}

	/**
	 * 设置动作执行前执行的函数
	 * @param callback
	 */
	public final void setStartCallback(ClickHandler callback) {
		this.startCallback = callback;
	}

	/**
	 * 设置动作执行完成后执行的函数
	 * @param callback
	 */
	public final void setEndCallback(ClickHandler callback) {
		this.endCallback = callback;
	}

	public abstract void execute();

	@Override
	public void update() {
		if (this.timing) {
			--this.remaining;
			// The check is below zero rather than at zero, so finish runs on update number delay +
			// 1: delay 3 gives 2, 1, 0, then -1 on the fourth update.
			if (this.remaining < 0) {
				this.finish();
				this.timing = false;
				this.remaining = 0;
			}
		}
	}

	public void finish() {
		this.done = true;
		this.progress = 0;
		this.execute();
		if (this.endCallback != null) {
			this.endCallback.getTarget().onCallBack(this.endCallback.getCode(), this.endCallback.getArgs());
		}
	}

	public void reset() {
		this.done = false;
		this.progress = 0;
		if (this.startCallback != null) {
			this.startCallback.getTarget().onCallBack(this.startCallback.getCode(), this.startCallback.getArgs());
		}
	}

	public final boolean isDone() {
		return done;
	}
}
