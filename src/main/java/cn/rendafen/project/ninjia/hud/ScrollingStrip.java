/*
 * Draws a rectangular border of 58 animated actor cells around the widget and slides a text image
 * in from the right edge. Two actors, built from different actor data, alternate along the border.
 * The pairing flips every 10 draws so neighbouring cells swap, and both actors advance one frame
 * per draw. The text image moves left 20 pixels per draw until it has moved by its own width, then
 * stays in place.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 时间面板
 * 显示控制
 */
public final class ScrollingStrip extends Skin {

	final StripGroup owner;

	public ScrollingStrip(StripGroup owner, Widget w) {
		super(w);
		this.owner = owner;
		this.frames = new GActor[] { new GActor(NinjaConfig.actorData[83]), new GActor(NinjaConfig.actorData[84]) };
		this.frameToggle = 0;
		this.frameTick = 0;
		this.textImage = NinjiaGameView.getImage(578);
	}

	GActor[] frames = null;
	int frameToggle = 0;
	int frameTick = 0;
	int scrollOffset = 0;
	ImageSprite textImage = null;

	int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
	int screenHeight = NinjiaGameView.getInstance2().tileMap.height;

	@Override
	public void drawNormal(CanvasWrapper g, Widget w) {
		int tmpX = (w.anchorX + w.positionX);
		int ax = w.transform.position.x + tmpX;
		tmpX = w.anchorY + w.positionY;
		int ay = w.transform.position.y + tmpX;
		// 沿四边绘制边框
		for (int i = 0, str = 58; i < str; i += 1) {
			// Index i walks the border: 0–18 top row (x 0–18), 19–28 right column (y 0–9), 29–47
			// bottom row, and 48–57 left column (y 0–9). For example, i 30 gives x 1, y 9. Cells
			// are 40 wide and 44 tall from an inset of 20.
			int px = i < 19 ? i : i < (19 + 10) ? i - 19 : i < (19 + 10 + 19) ? i - 19 - 10 : i - 19 - 10 - 9;
			int py = i < 19 ? 0 : i < 19 + 10 ? i - 19 : i < 19 + 10 + 19 ? 10 - 1 : i - 19 - 10 - 19;
			// 比较帧处理,奇偶数据
			if (i < 19) {
				// (frameToggle + i) % 2 alternates the two actors cell by cell, so flipping
				// frameToggle swaps the actor in every cell.
				frames[(this.frameToggle + i) % frames.length].drawActor(g, ax + 20 + px * 40, ay + 20 + py * 44);
			} else if (i < 19 + 10) {
				frames[(this.frameToggle + i) % frames.length].drawActor(g, ax + 20 + 19 * 40, ay + 20 + py * 44);
			} else if (i < 19 + 10 + 19) {
				frames[(this.frameToggle + i) % frames.length].drawActor(g, ax + 20 + px * 40, ay + 20 + 10 * 44);
			} else {
				frames[(this.frameToggle + i) % frames.length].drawActor(g, ax + 20, ay + 20 + py * 44);
			}
		}
		for (int i = 0, str = frames.length; i < str; i += 1) {
			frames[i].advanceFrame();
		}
		// 动画切换
		if (this.frameTick >= 10) {
			this.frameTick = 0;
			this.frameToggle = (this.frameToggle + 1) & 1;
		}
		this.frameTick += 1;
		// 画TextImage
		g.drawSpriteAt(this.textImage, ax + screenWidth - this.scrollOffset, ay + 80, 20);
		if (this.scrollOffset < textImage.getWidth()) {
			this.scrollOffset += 20;
		} else {
			this.scrollOffset = textImage.getWidth();
		}
	}
}
