/*
 * Widget that takes up space but ignores drags and clicks. Only the no-argument form in debug
 * builds gets a plain Skin with colour 0xff. The byte constructor ignores its argument and makes a
 * 400 by 200 area with no skin.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.FontConfig;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.touch.TouchEvent;

public final class PlaceholderWidget extends Widget {

	public PlaceholderWidget() {
		if (FontConfig.debug) {
			skin = new Skin(this);
			skin.color = 0xff;
		}
		transform = Rect2.ofSize(100, 100);
	}

	public PlaceholderWidget(byte useless) {
		transform = Rect2.ofSize(400, 200);
	}

	@Override
	public final void drag(TouchEvent e) {

	}

	@Override
	public final void handleClick(int x, int y) {
	}
}
