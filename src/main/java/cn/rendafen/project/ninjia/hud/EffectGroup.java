/*
 * Panel scene that builds an EffectSprite as its panel view.
 */
package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

/**
 * 显示背景
 */
public final class EffectGroup extends BasePanelScene {

	@Override
	protected Skin createPanelView(PlaceholderWidget w) {
		return new EffectSprite(this, w);
	}

}
