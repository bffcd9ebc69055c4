/*
 * Draws a scrollable grid of item icons and marks the ones the player owns. The grid's geometry
 * and scroll position come from the MatrixButton2 it skins. drawNormal clips to the widget's band,
 * visits only the rows that can be on screen, and draws each icon either plain with a highlight or
 * through a colour-filter paint. The choice depends on the player's count for the id paired with
 * that icon. With no icons, it writes a centred message instead.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class ScrollGrid extends Skin {
	public ScrollGrid(final ResultScreen owner, Widget widget,
			ImageSprite[] icons, int[] slotIds) {
		super(widget);
		this.owner = owner;
		this.grid = null;
		this.highlight = null;

		this.icons = icons;
		this.ids = slotIds;
		this.grid = (MatrixButton2) widget;
		this.highlight = NinjiaGameView.getImage(502);
	}

	@Override
	public final void drawNormal(CanvasWrapper canvas, Widget widget) {
		final int a1 = widget.positionX + widget.anchorX
				+ widget.transform.position.x;
		final int a2 = widget.positionY + widget.anchorY
				+ widget.transform.position.y;
		final int a3 = widget.transform.size.width;
		final int a4 = widget.transform.size.height;
		// The clip covers the widget's band plus 4 pixels above and below, across the full map
		// width. It is widened back to the whole map at the end of the method.
		canvas.clipRect(0, a2 - 4,
				NinjiaGameView.getInstance2().tileMap.width, a4 + 8);
		if (this.icons.length > 0) {
			// Only the rows that can be visible are drawn. For example, with scrollOffset -150 and
			// cellHeight 72, the first row is 150 / 72 = 2 and baseY = -150 + 144 = -6. The last
			// row is that first row + rows + 1, capped at grid.columns - 1.
			for (int min = Math.max(0, -this.grid.scrollOffset
					/ this.grid.cellHeight), min2 = Math.min(-this.grid.scrollOffset
					/ this.grid.cellHeight + this.grid.rows + 1,
					this.grid.columns - 1), baseY = this.grid.scrollOffset
					+ this.grid.cellHeight * min, j = min; j <= min2; ++j) {
				for (int k = 0; k < this.grid.visibleCount; ++k) {
					// Cells are numbered row-major, so the loop relies on visibleCount * row +
					// column staying inside both icons and ids.
					final int n = this.grid.visibleCount * j + k;
					final int currentIndex = this.grid.currentIndex;
					int offX = this.grid.cellWidth * k + a1 + (j - min)
							* this.grid.gapX;
					// Each visited row after the first moves right by gapX. Every cell also shifts
					// by gapX * baseY / cellHeight, computed left to right in integer arithmetic.
					offX += this.grid.gapX * baseY / this.grid.cellHeight;
					final int offY = this.grid.scrollOffset + a2 + this.grid.cellHeight
							* j;
					// owned items get the highlight, the rest is drawn through a filter paint
					if (NinjiaGameView.getInstance2().playerData
							.getItemCount(this.ids[n]) != 0) {
						canvas.drawSpriteAt(this.icons[n], offX, offY, 20);
						canvas.drawSpriteAt(this.highlight, offX, offY, 20);
						final int swidth = this.grid.cellWidth;
						final int shei = this.grid.cellHeight;
					} else {
						CanvasWrapper.drawSpriteWithPaint(canvas.getCanvas(),
								this.icons[n], offX, offY, 20,
								CanvasWrapper.getColorFilterPaint(1), offX,
								offY, 1, 1);
					}
				}
			}
		} else {
			// With an empty icon array no cells exist, so string 0xC8 is drawn centred in the
			// widget's area instead.
			final int a5 = widget.transform.size.width;
			final int a6 = widget.transform.size.height;
			canvas.setColor(0);
			canvas.setTextSize(36);
			canvas.drawText(NinjiaGameView.getString(0xC8), a5 / 2 + a1, a6
					/ 2 + a2, 3);
		}

		canvas.clipRect(0, 0,
				NinjiaGameView.getInstance2().tileMap.width,
				NinjiaGameView.getInstance2().tileMap.height);
	}

	ImageSprite[] icons = null;
	int[] ids = null;
	MatrixButton2 grid = null;
	ImageSprite highlight = null;

	final ResultScreen owner;
}
