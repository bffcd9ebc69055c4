/*
 * Skin that fills its owner's area with a repeated tile image and scrolls it by one pixel up and
 * left per draw. On each draw it picks the tile from the player's current stage.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class TiledBackground extends Skin {
	int offsetX;
	int offsetY;
	int cols;
	int rows;
	ImageSprite tile;
	int tileIndex;
	int tileWidth;
	int tileHeight;
	float scrollX;
	float scrollY;
	int time;

	public TiledBackground(Widget owner, Rect2 transform, int tileIndex) {
		super(owner);
		owner.transform = transform;
		tile = NinjiaGameView.getImage(tileIndex);
		this.tileIndex = tileIndex;
		tileWidth = tile.getWidth();
		tileHeight = tile.getHeight();
		scrollX = -1.0f;
		scrollY = -1.0f;
		time = 0;
		updateScroll();
	}

	/**
	 * Offsets stay within one tile. With tile width 64 and scroll -1, time 70 gives pixel -70 and
	 * offsetX -6, while a positive 70 would give -58. Columns then cover the width minus the
	 * offset, so an 800-wide area needs 806/64, rounded up to 13.
	 */
	private void updateScroll() {
		int pixelsX = (int) (time * scrollX);
		int pixelsY = (int) (time * scrollY);
		if (pixelsX <= 0) {
			offsetX = pixelsX % tileWidth;
		} else {
			int dx = pixelsX % tileWidth;
			offsetX = dx == 0 ? 0 : dx - tileWidth;
		}
		
		if (pixelsY <= 0) {
			offsetY = pixelsY % tileHeight;
		} else {
			int tmp = pixelsY % tileHeight;
			offsetY = tmp == 0 ? 0 : tmp - tileHeight;
		}
		int area = owner.transform.size.width - offsetX;
		cols = area / tileWidth;
		if (area % tileWidth != 0) {
			cols++;
		}
		area = owner.transform.size.height - offsetY;
		rows = area / tileHeight;
		if (area % tileHeight != 0) {
			rows++;
		}
		// time advances once per call, so scroll speed depends on how often drawNormal runs.
		time++;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget caller) {
		// The tile is reloaded whenever the stage's tutorial id differs from tileIndex.
		int level = NinjaConfig.tutorialIds[NinjiaGameView.getInstance2().playerData.getStage()];
		if (tileIndex != level) {
			tileIndex = level;
			tile = NinjiaGameView.getImage(tileIndex);
		}
		for (int iRow = 0; iRow < rows; iRow++) {
			for (int iCol = 0; iCol < cols; iCol++) {
				g.drawSpriteAt(tile, offsetX + tileWidth * iCol, offsetY + tileHeight * iRow, 20);
			}
		}
		if (scrollX != 0 || scrollY != 0) {
			// Offsets are recomputed after drawing, so they apply to the next frame. The
			// constructor's call leaves time at 1 before the first draw.
			updateScroll();
		}
	}

}
