/*
 * Skin for one level button. The constructor sizes the widget to image 406 and stores the level
 * index. drawNormal draws the image at the widget's top-left corner and the level number at its
 * centre.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class LevelTile extends Skin {
	ImageSprite tileImage;
	int index;
	final LevelSelectPage2 levelPage;

	public LevelTile(LevelSelectPage2 p, Widget widget, int index) {
		super(widget);
		this.tileImage = null;
		this.index = 0;
		levelPage = p;
		tileImage = NinjiaGameView.getImage(406);
		this.index = index;
		// The widget takes the sprite's size, which lets the page's half-width and half-height
		// offsets centre the tile on its map point.
		widget.transform =  Rect2.ofSize(tileImage.getWidth(), tileImage.getHeight());
	}

	@Override
	public final void drawNormal(final CanvasWrapper g, final Widget w) {
		final int startX = w.positionX + w.anchorX + w.transform.position.x;
		final int startY = w.positionY + w.anchorY + w.transform.position.y;
		final int centerX = startX + w.transform.size.width / 2;
		final int centerY = startY + w.transform.size.height / 2;
		g.drawSpriteAt(tileImage, startX, startY, 20);
		g.setTextSize(24);
		g.setColor(16711680);
		// The index is zero-based, so index 0 shows "1".
		g.drawText(
				String.valueOf(String.valueOf(String.valueOf(this.index + 1))),
				centerX, centerY, 3);
	}
}
