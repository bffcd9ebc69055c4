/*
 * Panel scene that builds a ScrollingStrip as its panel view.
 */
package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

/**
 * 时间面板
 */
public final class StripGroup extends BasePanelScene {
	@Override
	protected Skin createPanelView(PlaceholderWidget w) {
		return new ScrollingStrip(this, w);
	}
}
