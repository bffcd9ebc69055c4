/*
 * Panel scene whose view is a BananaTimerItem; setting its finished flag makes that item slide its
 * images back out.
 */
package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

/**
 * 計時面板
 * 关闭控制
 */
public final class BananaTimerGroup extends BasePanelScene {
	boolean finished = false;

	@Override
	protected Skin createPanelView(PlaceholderWidget w) {
		return new BananaTimerItem(this, w);
	}

	public void advanceStep() {
		this.finished = true;
	}
}
