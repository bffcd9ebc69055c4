/*
 * Base for animations that drive a list of target widgets. Adding a target also registers this
 * animation in that widget's timers, and removeTargets unregisters it from each target before
 * clearing the list.
 */
package cn.zx.android.client.engine.ui.animation;

import cn.zx.android.client.engine.action.Action;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Iterator;
import java.util.Vector;

public abstract class AnimationGroup extends Action {

	public Vector children2;

	public AnimationGroup() {
		children2 = new Vector();
	}

	public final void addTargets(Widget... targets) {
		int length = targets.length;
		for (int i = 0; i < length; i++) {
			Widget t = targets[i];
			t.timers.add(this);
			children2.add(t);
		}
	}

	/**
	 * Appends to any existing targets rather than replacing them.
	 */
	public final void setTargets(Widget... targets) {
		addTargets(targets);
	}

	public final void removeTargets() {
		Iterator iter = children2.iterator();
		Widget next = null;
		while (iter.hasNext()) {
			next = (Widget) iter.next();
			next.timers.remove(this);
		}
		children2.clear();
	}
}
