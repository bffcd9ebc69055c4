/*
 * A MatrixButton2 built from fixed constructor arguments whose settle, drag and onScroll overrides
 * are all empty, so touch drags and scrolls never move it.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.MatrixButton2;

public final class BlankSprite extends MatrixButton2 {
	public BlankSprite() {
		super(3, 3, 60, 90, 100, 62, 3);
	}

	public BlankSprite(int imgWidth) {
		super(imgWidth, 3, 10, 90, 95, 0, 0, 12, 40);
	}

	@Override
	protected final void settle() {
	}

	@Override
	public final void drag(TouchEvent event) {
	}

	@Override
	public final void onScroll(TouchEvent event) {
	}
}
