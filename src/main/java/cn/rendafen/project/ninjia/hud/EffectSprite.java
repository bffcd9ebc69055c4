/*
 * Draws four pieces of one image at the corners of a map-sized area that starts at the widget
 * origin, passing each call its own index and anchor value. The right and bottom pieces are placed
 * using the map width and height, which are read once when the skin is created.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 显示面板
 */
public final class EffectSprite extends Skin {

	final EffectGroup owner;

	public EffectSprite(EffectGroup owner, Widget w) {
		super(w);
		this.owner = owner;
		this.image = NinjiaGameView.getImage(60);
	}

	ImageSprite image = null;
	int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
	int screenHeight = NinjiaGameView.getInstance2().tileMap.height;

	@Override
	public void drawNormal(CanvasWrapper g, Widget w) {
		int ax = w.anchorX + w.positionX + w.transform.position.x;
		int ay = w.anchorY + w.positionY + w.transform.position.y;
		// 左上
		g.drawSpriteAtWithSize(image, 3, ax, ay, 20);
		// 右上
		g.drawSpriteAtWithSize(image, 1, ax + screenWidth, ay, 24);
		// 左下
		g.drawSpriteAtWithSize(image, 2, ax, ay + screenHeight, 36);
		// 右下
		g.drawSpriteAtWithSize(image, 0, ax + screenWidth, ay + screenHeight, 40);
	}

}
