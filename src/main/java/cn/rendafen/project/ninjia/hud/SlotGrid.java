/*
 * Draws the shop's item grid and its selection marker as the skin of a MatrixButton. Each frame it
 * paints a background cell for every cell and, where one exists, an item icon, with the icon
 * lookup shifted by owner.grid.rows. A second pass marks the selected cell. On the one frame where
 * the selected index plus that shift changes, it draws a static highlight scaled to 1.2; on later
 * frames it draws and advances the pulse actor.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class SlotGrid extends Skin {

    final ShopPage2 owner;
    MatrixButton view = null;
    ImageSprite highlight = null;
    ImageSprite cellBg = null;
    ImageSprite[] icons = null;
    GActor pulse = null;
    /**
     * Holds the last selected index plus shift; dirty is 1 only on the frame where this sum
     * changes.
     */
    int lastKey = -1;
    private int dirty = 0;

    public SlotGrid(ShopPage2 listener, Widget m) {
        super(m);
        owner = listener;
        this.view = (MatrixButton) m;
        this.cellBg = NinjiaGameView.getImage(138);
        this.highlight = NinjiaGameView.getImage(139);
        this.icons = new ImageSprite[6];
        for (int i = 0; i < this.icons.length; i++) {
            this.icons[i] = NinjiaGameView.getImage(NinjaConfig.itemIdsA[i]);
        }
        this.pulse = new GActor(NinjaConfig.abinNames[16]);
        this.pulse.visibleFlag = true;
    }

      @Override
      public final void drawNormal(CanvasWrapper g, Widget w) {
        // the highlight zooms in once whenever the selection changes, then the pulse animation takes over
        if (this.lastKey != this.view.getSelectedIndex() + owner.grid.rows) {
            this.dirty = 1;
            this.lastKey = this.view.getSelectedIndex() + owner.grid.rows;
        } else {
            this.dirty = 0;
        }
        int offsetX = this.view.positionX + this.view.anchorX
                + this.view.transform.position.x + this.view.paddingX;
        int offsetY = this.view.positionY + this.view.anchorY
                + this.view.transform.position.y + this.view.paddingY;
        // Cells are walked row by row: with 3 per row, i = 4 gives row 1, column 1.
        for (int i = 0; i < this.view.cols * this.view.columns; i++) {
            int row = i / this.view.cols;
            int col = i % this.view.cols;
            // Positions are cell centres with anchor 3, the same as the highlight and pulse use.
            g.drawSpriteAt(this.cellBg, offsetX + this.view.cellWidth * col + this.view.cellWidth / 2, offsetY + this.view.cellHeight * row + this.view.cellHeight / 2, 3);
            // Only 6 icons exist, so cells whose shifted index is 6 or more show just the
            // background.
            if (owner.grid.rows + i < this.icons.length) {
              g.drawSpriteAt(this.icons[owner.grid.rows + i], col * this.view.cellWidth + offsetX + this.view.cellWidth / 2,
                  row * this.view.cellHeight + offsetY + this.view.cellHeight / 2, 3);
            }
        }
        // Runs after every cell is drawn so that no neighbouring cell covers the marker.
        for (int i = 0; i < this.view.cols * this.view.columns; i++) {
            int row = i / this.view.cols;
            int col = i % this.view.cols;
            if (i == this.view.getSelectedIndex()) {
                if (this.dirty == 1) {
                    // Scaled about the same cell centre, 2 px higher, so the change frame shows an
                    // enlarged highlight where the pulse would be.
                    CanvasWrapper.drawSpriteTransformed(g.getCanvas(), this.highlight, 0, 0, this.highlight.getWidth(), this.highlight.getHeight(), 0, offsetX + this.view.cellWidth * col + this.view.cellWidth / 2, offsetY + this.view.cellHeight * row + this.view.cellHeight / 2 - 2, 3, null, offsetX + col * this.view.cellWidth
                            + this.view.cellWidth / 2, offsetY + row * this.view.cellHeight + this.view.cellHeight / 2
                            - 2, 1.2f, 1.2f);
                } else {
                  this.pulse.drawActor(g, offsetX + this.view.cellWidth * col + this.view.cellWidth / 2, offsetY + this.view.cellHeight * row + this.view.cellHeight / 2 - 2);
                    // The pulse advances only on frames where it is drawn, so it stands still on a
                    // change frame.
                    this.pulse.advanceFrame();
                }
            }
        }
    }
}
