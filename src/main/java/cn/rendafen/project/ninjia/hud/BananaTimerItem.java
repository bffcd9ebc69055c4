/*
 * Draws one image twice, at the left and right screen edges, and slides both inward by 20 pixels
 * per frame until they have moved by the image width. Once the owning group's finished flag is
 * set, the images slide back out by 20 per frame. When fully out, the item sets the current page
 * to SS_END_BANANA_TIME.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 计时面板
 * 显示控制
 */
public final class BananaTimerItem extends Skin {

	final BananaTimerGroup owner;

	public BananaTimerItem(BananaTimerGroup owner, Widget w) {
		super(w);
		this.owner = owner;
		this.slide = 0;
		this.image = NinjiaGameView.getImage(428);
		// Clearing the shared flag makes every new item start by sliding in.
		this.owner.finished = false;
	}

	ImageSprite image = null;
	int slide = 0;

	int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
	int screenHeight = NinjiaGameView.getInstance2().tileMap.height;

	@Override
	public void drawNormal(CanvasWrapper g, Widget w) {
		int ax = w.anchorX + w.positionX + w.transform.position.x;
		int ay = w.anchorY + w.positionY + w.transform.position.y;
		// 左右两侧滑入
		g.drawSpriteAtWithSize(image, 2, ax + slide, ay + screenHeight / 2, 10);
		g.drawSpriteAt(image, ax + screenWidth - slide, ay + screenHeight / 2, 6);
		if (!this.owner.finished) {
			if (slide < image.getWidth()) {
				slide += 20;
			} else {
				slide = image.getWidth();
			}
		} else {
			if (slide > 0) {
				slide -= 20;
			} else {
				// This runs on each draw while slide is at or below zero.
				NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_END_BANANA_TIME);

			}
		}
	}

}
