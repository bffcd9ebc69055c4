package cn.rendafen.project.ninjia.slash.effect;

import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AnimationGroup;

import java.util.Iterator;

/**
 * Animation action that widens its nodes around their horizontal centers,
 * growing the width step by step towards a target value.
 */
public final class SlideAction extends AnimationGroup {

    int offset = 0;
    float speed = 0.0f;
    int maxFrames = 0;
    int frame = 0;
    int targetOffset = 0;

    /**
     * Default constructor: initializes an animation lasting 10 frames,
     * speed of 24.0f per frame, and target offset of 240.
     */
    public SlideAction() {
        offset = 0;
        frame = 0;
        // 1.5 × 16 = 24 width units per step.
        speed = 1.5f * 16.0f;
        maxFrames = 10;
        targetOffset = 240;
    }

    /**
     * Sets each node's width to the current offset while keeping its horizontal center.
     */
    @Override
    public final void execute() {
        Iterator nodeIterator = this.children2.iterator();
        while (nodeIterator.hasNext()) {
            Widget node = (Widget) nodeIterator.next();
            // Integer halves: a node at x 100 with width 24 has center 112. Setting width 48 then
            // puts it at x 88.
            int centerX = node.transform.position.x + node.transform.size.width / 2;
            node.transform.size.width = offset;
            node.transform.position.x = centerX - offset / 2;
        }
    }

    /**
     * Update the state: increment frames and update offset based on speed.
     */
    @Override
    public final void update() {
        super.update();

        // The width grows only on updates where done is set. Nine steps of 24 reach 216, and the
        // tenth snaps to 240.
        if (this.done) {
            frame++;
            if (frame >= maxFrames) {
                offset = targetOffset;
                reset(); // Finish sliding
            } else {
                offset = (int) (offset + speed);
            }
        }
    }

}
