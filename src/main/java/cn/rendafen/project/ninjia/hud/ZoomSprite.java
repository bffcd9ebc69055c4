/*
 * Draws the widget image with a zoom kept in shared state on the owning scene. While the level is
 * finished, the scale is set to 2 and the scene's stepZoom is applied. Otherwise a scale above 1
 * shrinks by 0.1 per frame and is held at 1. When the page's isBanana returns 0, a colour-filter
 * paint replaces the canvas paint.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 游戏中的电池显示
 */
public final class ZoomSprite extends ImageWidget {

	final LevelItemScene owner8;

	public ZoomSprite(LevelItemScene owner, Widget parent, ImageSprite image) {
		super(parent, image);
		this.owner8 = owner;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		int drawX = w.positionX + w.transform.position.x + w.anchorX;
		int drawY = w.positionY + w.transform.position.y + w.anchorY;
		// Stores the widget's screen centre in its width and height, which the draw call below
		// reads back as its placement point.
		w.setSize(drawX + w.transform.size.width / 2, drawY + w.transform.size.height / 2);
		Paint p = g.getPaint();
		if (NinjiaGameView.getInstance().currentPage.isBanana() == 0)
			p = CanvasWrapper.getColorFilterPaint(1);
		// zoomScale lives on the owner, not in this class, and stepZoom is applied after it is set
		// to 2.
		if (this.owner8.levelFinished) {
			this.owner8.zoomScale = 2.0F;
			LevelItemScene.stepZoom(owner8);
			w.setScale(this.owner8.zoomScale, this.owner8.zoomScale);
		} else if (this.owner8.zoomScale != 1.0F) {
			if (this.owner8.zoomScale > 1.0F) {
				owner8.zoomScale -= 0.1F;
				w.setScale(this.owner8.zoomScale, this.owner8.zoomScale);
			}

			// Stops undershoot: 1.05 minus 0.1 gives 0.95, which is snapped back to 1.
			if (this.owner8.zoomScale < 1.0F) {
				this.owner8.zoomScale = 1.0F;
				w.setScale(1.0F, 1.0F);
			}
		}
		CanvasWrapper.drawSpriteTransformed(g.getCanvas(), image, 0, 0, image.getWidth(), image.getHeight(), 0, w.getWidth(), w.getHeight(), 3, p, w.getWidth(), w.getHeight(), w.getScaleX(),
				w.getScaleY());
	}
}
