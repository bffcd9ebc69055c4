/*
 * Background skin for LevelSelectPage2. It stacks 608×480 tiles from top to bottom, shifts them by
 * the page's scrollOffset, and skips tiles outside the visible band. The tile images come from the
 * page's levelIds, cycled from the bottom row upward, and a header image is drawn last.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class ScrollingBackdrop extends Skin {
	int[] tileIndices;
	int tileWidth;
	int tileHeight;
	ImageSprite headerImage;
	ImageSprite[] tileImages;
	final LevelSelectPage2 levelPage;

	public ScrollingBackdrop(LevelSelectPage2 p, Widget widget, int rows) {
		super(widget);
		this.tileIndices = null;
		this.tileWidth = 608;
		this.tileHeight = 480;
		this.headerImage = null;
		this.tileImages = null;
		levelPage = p;
		tileIndices = new int[rows];
		for (int i = rows - 1; i >= 0; i--) {
			// The bottom row always gets image 0. For example, rows = 4 gives tileIndices [0, 2,
			// 1, 0].
			tileIndices[i] = (rows - 1 - i) % levelPage.levelIds.length;
		}
		headerImage = NinjiaGameView.getImage(446);
		tileImages = new ImageSprite[levelPage.levelIds.length];
		for (int j = 0; j < tileImages.length; j++) {
			tileImages[j] = NinjiaGameView.getImage(levelPage.levelIds[j]);
		}
	}

	@Override
	public final void drawNormal(final CanvasWrapper g, final Widget w) {
		final int baseX = w.positionX + w.anchorX;
		final int startX = baseX + w.transform.position.x;
		final int baseY = w.positionY + w.anchorY;
		final int startY = baseY + w.transform.position.y;
		// Draw only the tiles that overlap the visible area
		for (int i = 0; i < tileIndices.length; i++) {
			// Tile i covers content y from 480·i to 480·(i+1), and it is drawn if it overlaps the
			// band from -scrollOffset to -scrollOffset + 480. With scrollOffset -140, tiles 0 and
			// 1 are drawn and tile 2 (from 960) is skipped.
			if (tileHeight * (i + 1) > 0 - this.levelPage.scrollOffset
					&& tileHeight * i <= 0 - this.levelPage.scrollOffset
							+ tileHeight) {
				g.drawSpriteAt(tileImages[tileIndices[i]], startX,
						levelPage.scrollOffset + startY + tileHeight * i, 20);
			}
		}
		// The header is drawn at the widget's width on the x axis and at y 0, ignoring the widget
		// position and the scroll.
		g.drawSpriteAt(this.headerImage, w.transform.size.width, 0, 24);
	}
}
