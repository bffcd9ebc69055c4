/*
 * Works out the widget's screen point from its position, anchor and transform offset, and hands
 * that point to the player data, which draws the battle info.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 控件绘制
 */
public final class PositionedSprite extends Skin {

	final LevelItemScene owner6;

	public PositionedSprite(LevelItemScene owner, Widget widget) {
		super(widget);
		this.owner6 = owner;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		// This is the same position sum the other HUD skins use.
		int drawX = w.positionX + w.anchorX + w.transform.position.x;
		int drawY = w.positionY + w.anchorY + w.transform.position.y;
		NinjiaGameView.getInstance().playerData.drawBattleInfo(g, drawX, drawY);
		return;

	}
}
