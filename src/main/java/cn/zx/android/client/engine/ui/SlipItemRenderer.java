/*
 * Base skin for SlipPanel that lays items out one pageSize apart along the paging axis, relative
 * to the selected index and shifted by the drag offset. It calls the subclass's drawItem only for
 * items whose band overlaps the viewport.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;

public abstract class SlipItemRenderer extends Skin {

	public SlipItemRenderer(Widget owner) {
		super(owner);
	}

	protected abstract void drawItem(CanvasWrapper g, int i, int xpos, int ypos);

	@Override
	public void drawNormal(CanvasWrapper g, Widget caller) {
		// caller must be a SlipPanel with bounds set, because bounds supplies the culling band
		// size.
		SlipPanel panel = (SlipPanel) caller;
		int itemSelected = panel.index;
		int drawX = panel.positionX + panel.anchorX + panel.transform.position.x;
		int drawY = panel.positionY + panel.anchorY + panel.transform.position.y;
		int clipX = drawX;
		int clipY = drawY;
		int clipWidth = panel.viewWidth;
		int clipHeight = panel.viewHeight;
		int xMin = drawX + panel.contentWidth;
		int yMin = drawY + panel.contentHeight;
		int gridSize = panel.pageSize;
		int bandWidth = panel.bounds.size.width;
		int bandHeight = panel.bounds.size.height;
		if (panel.direction == SlipDirection.SLIP_H) {
			xMin += panel.offset;
		} else {
			yMin += panel.offset;
		}
		for (int i = 0; i < panel.itemCount; i++) {
			int xPos;
			int yPos;
			if (panel.direction == SlipDirection.SLIP_H) {
				// Positions are relative to the selected index: with pageSize 800 and index 2,
				// item 3 sits 800 beyond item 2. offset moves every item by the same amount.
				xPos = xMin + panel.margin + gridSize * (i - itemSelected);
				yPos = yMin;
			} else {
				xPos = xMin;
				yPos = yMin + panel.margin + gridSize * (i - itemSelected);
			}
			// The point (xPos, yPos) is taken as the centre of a bounds-sized band, which is
			// tested against the viewWidth by viewHeight area at the panel's origin.
			boolean visible = EngineUtils.rectsOverlap(clipX, clipY, clipWidth, clipHeight, xPos - bandWidth / 2, yPos - bandHeight / 2, bandWidth, bandHeight);
			if (visible) {
				int middle = panel.gap;
				drawItem(g, i, xPos, yPos);
			}
		}
	}

	@Override
	public final void drawFocused(CanvasWrapper g, Widget caller) {
		drawNormal(g, caller);
	}

	@Override
	public final void drawPressed(CanvasWrapper g, Widget caller) {
		drawNormal(g, caller);
	}
}
