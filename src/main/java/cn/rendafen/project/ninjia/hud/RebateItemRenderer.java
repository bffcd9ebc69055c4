/*
 * Draws a scrollable grid of RebateItem entries laid out by a MatrixButton2 widget, reading its
 * scroll offset, cell size, gaps and row limits so that only the rows in view are drawn. Each cell
 * shows a slot image, icon, title, description, count digits and a tick when selected. Drawing is
 * clipped to the widget, and the clip is reset to the full screen afterwards; an empty list shows
 * string 200 instead.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Vector;

final class RebateItemRenderer extends Skin {
	public RebateItemRenderer(final LevelItemPage rebatePage,
			final Widget widget,final Vector items) {
		super(widget);
		numberDisplays = null;
		page = rebatePage;
		this.pageRenderer = (MatrixButton2) widget;
		this.items=items;
		this.slotImage=NinjiaGameView.getImage(751);
		this.tickImage=NinjiaGameView.getImage(754);
		// The count glyphs are built once here, so later changes to an item's count are not shown.
		this.numberDisplays=new GlyphString[items.size()];
		for(int i=0;i<numberDisplays.length;i++)
		{
			RebateItem di=(RebateItem)items.elementAt(i);
			this.numberDisplays[i]=
				new GlyphString(NinjiaGameView.getImage(570), "0123456789",String.valueOf(di.count));
		}
	}

	@Override
	public final void drawNormal(final CanvasWrapper canvas, final Widget widget) {
		int x = widget.positionX + widget.anchorX;
		int y = widget.positionY + widget.anchorY;
		x += widget.transform.position.x;
		y += widget.transform.position.y;

		canvas.clipRect(x, y, widget.transform.size.width,
				widget.transform.size.height);
		if (this.items.size()>0) {
			// First visible row: with cellHeight 100 and scrollOffset -250 it is 2. The last row
			// is that value plus rows + 1, capped at columns - 1.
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
			// This is the sub-row part of the scroll: 200 - 250 = -50 in that example, so with
			// gapX 20 every cell shifts by 20 * -50 / 100 = -10 and rows slide sideways smoothly
			// while scrolling.
			int scrollBase = this.pageRenderer.cellHeight * col0
					+ this.pageRenderer.scrollOffset;
			for (int row = col0; row <= column; ++row) {
				for (int col = 0; col < this.pageRenderer.visibleCount; ++col) {
					final int index = this.pageRenderer.visibleCount * row + col;
					final boolean sel=((RebateItem)items.elementAt(index)).selected;
					// Each later row moves one more gapX to the right, which slants the grid.
					int cellX = this.pageRenderer.cellWidth * col + (x + (row - col0)
							* this.pageRenderer.gapX) + this.pageRenderer.gapX
							* scrollBase / this.pageRenderer.cellHeight;
					// Rows move up with the scroll: at offset -250, row 2 sits 50 pixels above the
					// widget's top.
					int cellY = this.pageRenderer.scrollOffset + y
							+ this.pageRenderer.cellHeight * row;
					int cellWidth = this.pageRenderer.cellWidth;
					int paddingX = this.pageRenderer.paddingX;
					int innerHeight = this.pageRenderer.cellHeight - this.pageRenderer.paddingY;
					canvas.drawSpriteAt(this.slotImage, cellX, cellY, 20);
					RebateItem ri=(RebateItem)items.elementAt(index);
					canvas.drawSpriteAt(ri.icon, cellX + 10, innerHeight / 2 + cellY, 6);
					canvas.setColor(16777215);
					canvas.setTextSize(16);
					canvas.drawText(ri.title, cellX + 225, cellY + 13, 17);
					
					canvas.setColor(16711680);
					canvas.setTextSize(16);
					canvas.drawText(ri.description, cellX + 225, cellY + 34, 17);
					
					this.numberDisplays[index].draw(canvas, cellX + 125, cellY + 62, 20);
					if (sel) {
						canvas.drawSpriteAt(this.tickImage, cellX + 60, innerHeight / 2 + cellY, 3);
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

	ImageSprite slotImage;
	GlyphString[] numberDisplays;
	ImageSprite tickImage;
	final LevelItemPage page;
	MatrixButton2 pageRenderer;
	Vector items;
}
