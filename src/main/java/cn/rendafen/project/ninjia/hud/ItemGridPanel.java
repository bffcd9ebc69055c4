/*
 * Draws a ranking list as a grid of RankEntry cells inside a scrollable MatrixButton2 host. The
 * constructor caches a frame sprite, three sprites for the first three positions, and one number
 * label per entry. drawNormal clips to the widget and works out which rows are visible from the
 * host's scroll offset and cell height. For each visible cell it draws the frame, the position
 * marker and the entry text through the owning RankPage. When there are no entries it draws a
 * centred message instead, and it resets the clip to the full screen at the end.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * Skin class used by RankPage — renders a scrollable grid of ranking entries.
 */
public final class ItemGridPanel extends Skin {
    /**
     * Sprites used in place of the number label for item indexes 0 to 2; later indexes fall
     * through to slotLabels.
     */
    ImageSprite[] cursorImages;
    ImageSprite frameImage;
    final RankPage owner;
    RankEntry[] items;
    /**
     * One GlyphString per entry showing its 1-based position, so entry index 11 reads "12"; the
     * labels are sized from the entries array passed to the constructor.
     */
    GlyphString[] slotLabels;
    MatrixButton2 host;
    int index;

    public ItemGridPanel(RankPage owner, Widget widget, RankEntry[] entries, int index) {

        super(widget);
        this.owner = owner;
        this.host       = null;
        this.frameImage  = null;
        this.slotLabels = null;
        this.items   = null;
        this.cursorImages = null;
        // The widget must be a MatrixButton2, or this cast throws; all scroll and cell geometry in
        // drawNormal is read from it.
        this.host = (MatrixButton2) widget;
        this.items  = entries;
        this.index     = index;
        this.frameImage = NinjiaGameView.getImage(473);
        this.cursorImages = new ImageSprite[]{NinjiaGameView.getImage(477), NinjiaGameView.getImage(478), NinjiaGameView.getImage(479)};
        this.slotLabels = new GlyphString[entries.length];
        for (int i = 0; i < slotLabels.length; i++) {
            slotLabels[i] = (new GlyphString(NinjiaGameView.getImage(480), "0123456789", String.valueOf(i + 1)));
        }
    }

    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;

        // Restrict drawing to the list area
        canvas.clipRect(x, y - 8, widget.transform.size.width, widget.transform.size.height);
        if (items.length > 0) {
            // The first visible row is the one the negative scroll offset has passed. With
            // scrollOffset -250 and cellHeight 100, -(-250)/100 gives 2. A positive overscroll
            // yields a quotient of zero or less, which is clamped to 0.
            int startCol = Math.max(0, -host.scrollOffset / host.cellHeight);
            // One row beyond host.rows is added so that partly visible rows at both edges get
            // drawn. With the numbers above and rows 4, this gives 2+4+1 = 7, then it is capped by
            // columns - 1.
            int endCol = Math.min(-host.scrollOffset / host.cellHeight + host.rows + 1, host.columns - 1);
            // This is the scroll remaining inside the first visible row: -250 + 100*2 = -50.
            int scrollShift = host.scrollOffset + host.cellHeight * startCol;

            for (int i = startCol; i <= endCol; i++) {
                for (int j = 0; j < host.visibleCount; j++) {
                    // Items are laid out row-major, visibleCount per row, so row 2 column 1 with
                    // visibleCount 3 is item 7.
                    int itemIdx = host.visibleCount * i + j;
                    int cellX = host.cellWidth * j + x + (i - startCol) * host.gapX;
                    // The frame is nudged horizontally in proportion to the partial-row scroll.
                    // With gapX 10, 10 * -50 / 100 gives -5 pixels, using integer division.
                    int frameX = cellX + host.gapX * scrollShift / host.cellHeight;
                    // Unlike frameX, the vertical position uses the full scroll offset, so row i
                    // sits at y + scrollOffset + i*cellHeight.
                    int cellY  = y + host.scrollOffset + host.cellHeight * i;

                    int centerILeft = (host.cellWidth - host.paddingX) / 2;
                    int centerITop   = (host.cellHeight - host.paddingY) / 2;


                    canvas.drawSpriteAt(this.frameImage, frameX + centerILeft, cellY + centerITop, 3);
                    if (itemIdx < cursorImages.length) {
                        canvas.drawSpriteAt(cursorImages[itemIdx], frameX + 40, cellY + centerITop, 3);
                    } else {
                        slotLabels[itemIdx].draw(canvas, frameX + 40, cellY + centerITop, 3);
                    }

                    // The entry whose rank equals the saved profile's rank gets a different colour
                    // from every other row.
                    canvas.setColor(items[itemIdx].rank == NinjiaGameView.saveProfile.rank ? 16711680 : 16777215);
                    canvas.setTextSize(24);
                    // The default typeface is cleared only around drawEntry and restored from
                    // CanvasWrapper.typeface right after, so later drawing keeps the shared
                    // typeface.
                    canvas.getPaint().setTypeface(null);
                    RankPage rankPage = this.owner;
                    RankEntry entry = items[itemIdx];
                    int textX = frameX + 80;
            rankPage.drawEntry(canvas, entry, textX, cellY + centerITop);
                    canvas.getPaint().setTypeface(CanvasWrapper.typeface);
                }
            }
        } else {
            int centerX = widget.transform.size.width / 2;
            int centerY = widget.transform.size.height / 2;
            canvas.setColor(0);
            canvas.setTextSize(36);
            canvas.drawText("列表为空", x + centerX, y + centerY, 3);
        }

        // Restore the full-screen clip
        canvas.clipRect(0.0F, 0.0F, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
    }
}
