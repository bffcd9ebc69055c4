/*
 * Draws one slot frame per RebateItem in a scrolling MatrixButton2 grid, choosing the selected or
 * normal image by each item's flag. It uses the same visible-row and slant arithmetic as
 * RebateItemRenderer, but adds the widget's padding to each cell. Drawing is clipped to the widget
 * and the clip is then reset to the full screen; an empty list shows string 200.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Vector;

final class RebateSlotRenderer extends Skin {
	public RebateSlotRenderer(final LevelItemPage rebatePage,
			final Widget widget,final Vector items) {
		super(widget);
		 normalImage = null;
		 selectedImage = null;
		 page = rebatePage;
		pageRenderer = (MatrixButton2) widget;
		normalImage=NinjiaGameView.getImage(753);
		selectedImage=NinjiaGameView.getImage(506);
		this.items=items;
	}
	@Override
	public final void drawNormal(final CanvasWrapper canvas, final Widget widget) {
		int x = widget.positionX + widget.anchorX;
		int y = widget.positionY + widget.anchorY;
	
		x += widget.transform.position.x;
		y += widget.transform.position.y;

		canvas.clipRect(x, y, widget.transform.size.width,
				widget.transform.size.height);
		 if (items.size()>0) {
			// Rows above the view are skipped, and at most rows + 2 rows are visited, capped at
			// columns - 1.
			int col0 = -this.pageRenderer.scrollOffset / this.pageRenderer.cellHeight;
			if (col0 < 0) {
				col0 = 0;
			}

			final int rowLimit = -this.pageRenderer.scrollOffset
					/ this.pageRenderer.cellHeight
					+ this.pageRenderer.rows + 1;
			int column;
			if ((column = rowLimit) > this.pageRenderer.columns - 1) {
				column = this.pageRenderer.columns - 1;
			}
			int scrollBase = this.pageRenderer.cellHeight * col0
					+ this.pageRenderer.scrollOffset;
			for (int row = col0; row <= column; ++row) {
				for (int col = 0; col < this.pageRenderer.visibleCount; ++col) {
					final int index = this.pageRenderer.visibleCount * row + col;
					// The last row may be partly filled: with visibleCount 3 and 7 items, row 2
					// stops after index 6.
					if (index >= items.size()) {
						break;
					}
					final boolean sel=((RebateItem)items.elementAt(index)).selected;
					
					// Shifted by the padding, by one gapX for each row past the first visible one,
					// and by a fraction of gapX proportional to the partial scroll.
					int cellX = x
							+ this.pageRenderer.paddingX
							+ this.pageRenderer.cellWidth * col + (row - col0)
							* this.pageRenderer.gapX + this.pageRenderer.gapX
							* scrollBase / this.pageRenderer.cellHeight;
					// Padding, scroll and row position add up, so a negative scroll moves cells
					// up.
					int cellY = y
							+ this.pageRenderer.paddingY
							+ this.pageRenderer.scrollOffset
							+ this.pageRenderer.cellHeight * row;
					int cellWidth = this.pageRenderer.cellWidth;
					int paddingX = this.pageRenderer.paddingX;
					int cellHeight = this.pageRenderer.cellHeight;
					int paddingY = this.pageRenderer.paddingY;
					if (sel) {
						canvas.drawSpriteAt(this.selectedImage, cellX, cellY, 20);
					} else {
						canvas.drawSpriteAt(this.normalImage, cellX, cellY, 20);
					}

				}
			}
		}
		else
		{
			final int width = widget.transform.size.width;
			final int height = widget.transform.size.height;
			canvas.setColor(0);
			canvas.setTextSize(36);
			canvas.drawText(NinjiaGameView.getString(200), width / 2 + x, height
					/ 2 + y, 3);

		}
		canvas.clipRect(0.0F, 0.0F,
				NinjiaGameView.getInstance2().screenSize.width, 
				NinjiaGameView.getInstance2().screenSize.height);

	}
	  ImageSprite normalImage;
	  ImageSprite selectedImage;
	 final LevelItemPage page;
	 MatrixButton2 pageRenderer;
	 Vector items;
}
