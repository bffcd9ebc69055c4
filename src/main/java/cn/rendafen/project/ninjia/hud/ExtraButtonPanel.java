package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.ImageWidget;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class ExtraButtonPanel extends GachaPage {
	@Override
	protected ImageWidget advanceStep() {
		return new ImageWidget(rootNode, NinjiaGameView.getImage(96));
	}
}
