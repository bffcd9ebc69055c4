/*
 * Overrides the GachaPage image-widget hook so the page shows game image 96 on its imageHolder.
 */
package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.ImageWidget;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class ExtraButtonPanel extends GachaPage {
	@Override
	protected ImageWidget createImageWidget() {
		return new ImageWidget(imageHolder, NinjiaGameView.getImage(96));
	}
}
