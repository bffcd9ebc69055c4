/*
 * Gives the GachaPage layout its single picture, sprite 97, drawn through the inherited
 * imageHolder widget.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.ui.ImageWidget;

public final class HelpScene extends GachaPage {
	@Override
	protected ImageWidget createImageWidget() {
		return new ImageWidget(imageHolder, NinjiaGameView.getImage(97));
	}
}
