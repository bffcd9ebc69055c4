/*
 * Default TouchListener for nodes: every handler logs a verbose message and returns false, the
 * value Panel returns when no widget took the event, so subclasses override only the gestures they
 * handle.
 */
package cn.zx.android.client.engine.screen;

import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.Node;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.touch.TouchListener;

/**
 * 触屏事件适配器
 * 
 * @see <b>需要响应Touch事件的类继承该类</b>
 * 
 */
public class TouchAdapter extends Node implements TouchListener {

	/**
	 * Set only through setEnabled, which Panel.show and hide call together with dispatcher
	 * registration; nothing in this class reads it.
	 */
	protected boolean enabled;

	public TouchAdapter() {
	}

	@Override
	public boolean onTouchDown(TouchEvent event) {
		EngineUtils.logVerbose("touch is Began");
		return false;
	}

	@Override
	public boolean onTouchMove(TouchEvent event) {
		EngineUtils.logVerbose("touch is Moved");
		return false;
	}

	@Override
	public boolean onTouchUp(TouchEvent event) {
		EngineUtils.logVerbose("touch is Ended");
		return false;
	}

	@Override
	public boolean onTouchCancel(TouchEvent event) {
		EngineUtils.logVerbose("touch is Cancelled");
		return false;
	}

	@Override
	public boolean onDoubleTap(TouchEvent event) {
		EngineUtils.logVerbose("touch is Slip");
		return false;
	}

	@Override
	public boolean onLongPress(TouchEvent event) {
		EngineUtils.logVerbose("touch is Click");
		return false;
	}

	@Override
	public boolean onScroll(TouchEvent event) {
		EngineUtils.logVerbose("touch is Zoom");
		return false;
	}

	@Override
	public boolean onFling(TouchEvent event) {
		EngineUtils.logVerbose("touch is DoubleClicked");
		return false;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}
}
