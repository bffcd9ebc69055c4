/*
 * Hides every widget in children2 once the animation group finishes, then resets the group. Its
 * empty execute means it has no effect while running.
 */
package cn.rendafen.project.ninjia.slash.effect;

import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AnimationGroup;

import java.util.Iterator;

/**
 * Animation action that hides its group of nodes when it finishes.
 */
public final class ResetNodesAction extends AnimationGroup {

    @Override
    public final void execute() {
    }

    @Override
    public final void finish() {
        super.finish();
        // super.finish runs first; the widgets are hidden only after that.
        Iterator nodeIterator = this.children2.iterator();
        while (nodeIterator.hasNext()) {
            Widget node = (Widget) nodeIterator.next();
            node.setVisible(false);
        }
        reset();
    }

}
