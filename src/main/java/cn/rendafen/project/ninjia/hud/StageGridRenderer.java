/*
 * Draws the selection highlight over a scrollable grid of levels, or a centred message when the
 * grid has no entries. Each draw clips to the widget's box, walks the rows in view, and puts the
 * highlight sprite on the one cell whose index equals the page's stageList.currentIndex. It then
 * widens the clip back to the whole screen.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class StageGridRenderer extends Skin {
    final StageSelectPage page;
    MatrixButton2 list = null;
    ImageSprite highlightIcon = null;
    /**
     * Holds the entry count passed to the constructor; zero or less selects the message branch
     * instead of the grid.
     */
    int stageIndex;

    public StageGridRenderer(StageSelectPage owner, Widget widget, int count) {
        super(widget);
        page = owner;
        list = (MatrixButton2) widget;
        stageIndex = count;
        highlightIcon = NinjiaGameView.getImage(476);
    }

    @Override
    public final void drawNormal(CanvasWrapper canvasWrapper, Widget widget) {
        // The screen position is the sum of widget position, anchor and transform offset; top is
        // computed the same way.
        int left = widget.positionX + widget.anchorX + widget.transform.position.x;
        int top = widget.positionY + widget.anchorY + widget.transform.position.y;
        // Cells scrolled partly out of the box are cut off by this clip, which the last line of
        // the method resets.
        canvasWrapper.clipRect(left, top, widget.transform.size.width, widget.transform.size.height);
        if (stageIndex > 0) {
            // Only the rows currently scrolled into view are drawn
            int firstRow = Math.max(0, -this.list.scrollOffset / this.list.cellHeight);
            // Worked example: scrollOffset -190 and cellHeight 95 give firstRow 2 and lastRow
            // min(2 + rows + 1, columns - 1).
            int lastRow = Math.min(-this.list.scrollOffset / this.list.cellHeight + this.list.rows + 1, this.list.columns - 1);
            // rowOffset is how far the first visible row sits from the box's top edge; it feeds
            // the scroll-dependent horizontal gap shift in cellX.
            int rowOffset = this.list.scrollOffset + this.list.cellHeight * firstRow;
            for (int i = firstRow; i <= lastRow; ++i) {
                for (int j = 0; j < this.list.visibleCount; ++j) {
                    int cellIndex = this.list.visibleCount * i + j;
                    int cellX = left + this.list.cellWidth * j + (i - firstRow) * this.list.gapX + this.list.gapX * rowOffset / this.list.cellHeight;
                    int cellY = top + this.list.scrollOffset + this.list.cellHeight * i;
                    int innerWidth = this.list.cellWidth - this.list.paddingX;
                    int innerHeight = this.list.cellHeight - this.list.paddingY;
                    // The highlight is placed at the centre of the cell's inner box, which is the
                    // cell size minus padding.
                    if (cellIndex == this.page.stageList.currentIndex) {
                        canvasWrapper.drawSpriteAt(this.highlightIcon, cellX + innerWidth / 2, cellY + innerHeight / 2, 3);
                    }
                }
            }
        } else {
            int width = widget.transform.size.width;
            int height = widget.transform.size.height;
            canvasWrapper.setColor(0);
            canvasWrapper.setTextSize(36);
            // With no entries, text 200 is drawn in black at size 36 at the widget's centre point.
            canvasWrapper.drawText(NinjiaGameView.getText(200), width / 2 + left, height / 2 + top, 3);
        }
        // Later drawing on the same canvas would stay clipped to this widget without this reset to
        // the full screen size.
        canvasWrapper.clipRect(0.0f, 0.0f, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
    }
}
