package cn.rendafen.project.ninjia.ui.widget.effect;

import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AnimationGroup;

import java.util.Iterator;

/**
 * Position animation of an item slot: once started, its nodes drop in
 * from below and settle on their place, halving the distance every update.
 */
public final class ItemSlotAnimation extends AnimationGroup {

	/** Vertical offsets of the nodes, one per update. */
	private static final int[] OFFSETS = new int[] { 256, 128, 64, 32, 16, 8, 4, 2, 1, 0 };

	private int step = 0;

	private void applyOffset() {
		Iterator iter = this.children2.iterator();
		while (iter.hasNext()) {
			Widget target = (Widget) iter.next();
			target.anchorY = OFFSETS[this.step];
		}
	}

	@Override
	public final void execute() {
		if (this.done) {
			applyOffset();
		}
	}

	@Override
	public final void startAfter(int delay) {
		this.step = 0;
		super.startAfter(delay);
		if (this.timing) {
			applyOffset();
		}
	}

	@Override
	public final void update() {
		super.update();
		if (!this.done) {
			return;
		}
		this.step += 1;
		if (this.step >= OFFSETS.length - 1) {
			this.step = OFFSETS.length - 1;
			applyOffset();
			reset();
		} else {
			applyOffset();
		}
	}

	@Override
	public final void finish() {
		this.step = 0;
		super.finish();
	}
}
