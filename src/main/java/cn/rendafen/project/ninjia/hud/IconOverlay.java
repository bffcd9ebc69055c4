/*
 * Draws one marker image at the centre of its widget, but only while that widget, viewed as a
 * HitTestableItem, reports itself selected.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.HitTestableItem;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 按钮显示
 */
public final class IconOverlay extends Skin {
	public IconOverlay(CharacterSelectScreen owner, Widget w) {
		super(w);
		this.owner = owner;
		this.icon = NinjiaGameView.getImage(516);
		// Because of this cast, the widget must be a HitTestableItem, or construction throws
		// ClassCastException.
		this.state = (HitTestableItem) w;
	}

	final CharacterSelectScreen owner;
	ImageSprite icon = null;
	HitTestableItem state = null;

	@Override
	public void drawNormal(CanvasWrapper g, Widget w) {
		int cx = w.positionX + w.anchorX + w.transform.position.x;
		int cy = w.positionY + w.anchorY + w.transform.position.y;
		// 控件中心
		int mx = cx + w.transform.size.width / 2;
		int my = cy + w.transform.size.height / 2;
		if (state.isSelected()) {
			g.drawSpriteAt(icon, mx, my, 3);
		}
	}
}
