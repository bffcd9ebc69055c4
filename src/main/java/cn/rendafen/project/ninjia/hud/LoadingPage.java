/*
 * Loading page that holds a single placeholder painted by LoadingDotsPainter. initViews creates
 * the placeholder and loadAssets stretches it to the full screen, so initViews must run first.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.ui.PlaceholderWidget;

public final class LoadingPage extends Page {
	PlaceholderWidget backgroundNode = null;

	@Override
	public final void initData() {
	}

	@Override
	public final void initViews() {
		this.backgroundNode = new PlaceholderWidget();
		this.backgroundNode.skin = new LoadingDotsPainter(this, this.backgroundNode);
	}

	@Override
	public final void releaseViews() {
	}

	@Override
	public final void loadAssets() {
		this.resizeAt(this.backgroundNode, 0, 0, NinjiaGameView.getInstance2().screenSize.width,
				NinjiaGameView.getInstance2().screenSize.height);
	}
}
