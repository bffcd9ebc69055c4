/*
 * Skin for the level grid of a stage-select page, drawing the grid's visible rows of cells for the
 * player's current stage. Each cell shows its star count, a two-digit number and the first star
 * threshold. Unlocked cells also show the best ranked score and name, which are cached per cell
 * when the skin is built. The selected cell gets a rotating halo. Cells whose level id is in
 * unlockedKinds show a "new" marker actor; while pressed is set, the marker plays, and when it
 * finishes the id is removed, the game is saved and the owner refreshes its markers. An empty item
 * list shows a centred message instead.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Vector;

final class LevelGridItem extends Skin {
    final StageSelectPage owner;

    MatrixButton2 grid = null;

    /**
     * Only the size of this vector is used, to choose between the grid and the empty message and
     * to size topEntries.
     */
    protected Vector items = null;

    ImageSprite cellImage = null;

    ImageSprite selectedCellImage = null;

    ImageSprite starImage = null;

    GlyphString targetText = null;

    GlyphString indexText = null;

    GlyphString rankScoreText = null;

    ImageSprite haloImage = null;

    /**
     * Halo angle in degrees, advanced 30 per draw and wrapped at 360.
     */
    int rotation = 0;

    GActor newMarker = null;

    /**
     * While true, the "new" marker advances its animation on each draw.
     */
    boolean pressed = false;

    RankEntry[] topEntries = null;

    public LevelGridItem(StageSelectPage stageSelectPage, Widget widget, Vector vector) {
        super(widget);
        this.owner = stageSelectPage;
        this.grid = (MatrixButton2) widget;
        this.items = vector;
        this.cellImage = NinjiaGameView.getImage(646);
        this.selectedCellImage = NinjiaGameView.getImage(647);
        this.starImage = NinjiaGameView.getImage(649);
        this.haloImage = NinjiaGameView.getImage(648);
        this.indexText = new GlyphString(NinjiaGameView.getImage(554), "0123456789", "0");
        this.targetText = new GlyphString(NinjiaGameView.getImage(351), "0123456789", "0");
        this.topEntries = new RankEntry[vector.size()];
        for (int i = 0; i < this.topEntries.length; i++) {
            // The value countCells gives for the stage and cell index serves as the level id for
            // rank lookups, starThresholds, scores and unlockedKinds.
            int levelId = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), i);
            this.topEntries[i] = RankEntry.getTopForIndexLimit(levelId, 1)[0];
        }
        this.rankScoreText = new GlyphString(NinjiaGameView.getImage(351), "0123456789", "0");
        // The marker loops from frame 0, and animDone is cleared so it shows as not finished until
        // it plays through.
        this.newMarker = new GActor(NinjaConfig.actorFrames[47]);
        this.newMarker.visible2 = false;
        this.newMarker.visibleFlag = true;
        this.newMarker.loopFlag = true;
        this.newMarker.setFrame(0, true);
        this.newMarker.animDone = false;
    }

    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        int height = widget.transform.size.height;
        // Drawing is limited to a full-width band around the widget with 8 pixels of margin, so
        // partly scrolled rows stay in the band. The full-screen clip is restored after drawing.
        canvas.clipRect(0.0F, y - 8, NinjiaGameView.getInstance2().screenSize.width, height + 16);
        if (this.items.size() > 0) {
            // Only the rows scrolled into view are drawn
            int firstRow = Math.max(0, -this.grid.scrollOffset / this.grid.cellHeight);
            // With scrollOffset -250 and cellHeight 100, integer division gives firstRow 2. With 3
            // rows visible, lastRow is min(6, columns - 1).
            int lastRow = Math.min(-this.grid.scrollOffset / this.grid.cellHeight + this.grid.rows + 1, this.grid.columns - 1);
            // With the same numbers this is -250 + 200 = -50, the vertical position of firstRow
            // relative to the widget top.
            int firstRowY = this.grid.scrollOffset + this.grid.cellHeight * firstRow;
            for (int row = firstRow; row <= lastRow; row++) {
                for (int column = 0; column < this.grid.visibleCount; column++) {
                    // visibleCount is used as the number of cells per row.
                    int index = this.grid.visibleCount * row + column;
                    boolean selected = index == this.grid.getSelectedIndex();
                    // Each row after the first shifts right by gapX, and the whole block shifts by
                    // gapX times the scrolled fraction of a row. With gapX 10 and firstRowY -50,
                    // rows start at -5, 5, 15 pixels, so the grid slants as it scrolls.
                    int cellX = this.grid.cellWidth * column + x + (row - firstRow) * this.grid.gapX + this.grid.gapX * firstRowY / this.grid.cellHeight;
                    int cellY = this.grid.scrollOffset + y + this.grid.cellHeight * row;
                    int innerWidth = this.grid.cellWidth - this.grid.paddingX;
                    int innerHeight = this.grid.cellHeight - this.grid.paddingY;
                    int chapter = NinjiaGameView.getInstance2().playerData.getStage();
                    int stars = NinjiaGameView.getInstance2().playerData.getStars(chapter, index);
                    if (selected) {
                        canvas.drawSpriteAt(this.selectedCellImage, innerWidth / 2 + cellX, innerHeight / 2 + cellY, 3);
                    } else {
                        canvas.drawSpriteAt(this.cellImage, innerWidth / 2 + cellX, innerHeight / 2 + cellY, 3);
                    }
                    for (int star = 0; star < stars; star++) {
                        canvas.drawSpriteAt(this.starImage, cellX + 80 + star * 35, cellY + 10, 20);
                    }
                    int number = index + 1;
                    // Numbers below 10 are zero-padded: index 6 shows "07" and index 11 shows
                    // "12".
                    this.indexText.setText(number >= 10 ? String.valueOf(number) : "0" + number);
                    this.indexText.draw(canvas, cellX + 45, cellY + 45, 3);
                    if (selected) {
                        CanvasWrapper.drawSpriteFlipped(canvas.getCanvas(), this.haloImage, this.haloImage.getWidth() / 2, this.haloImage.getHeight() / 2, this.rotation, cellX, cellY - 5, canvas.getPaint());
                    }
                    int target = cn.rendafen.project.ninjia.progress.LevelProgress.starThresholds[NinjiaGameView.getInstance2().countCells(chapter, index)][0];
                    this.targetText.setText(String.valueOf(target));
                    this.targetText.draw(canvas, cellX + 90, cellY + 50, 20);
                    // The score and name show for every cell of an earlier stage, or for cells up
                    // to the unlocked sub-stage of the current one.
                    if (NinjiaGameView.getInstance2().playerData.getStage() < NinjiaGameView.getInstance2().playerData.getUnlockedStage()
                            || index <= NinjiaGameView.getInstance2().playerData.getUnlockedSubStage()) {
                        int rankedLevelId = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), index);
                        RankEntry entry = this.topEntries[index];
                        this.rankScoreText.setText(String.valueOf(entry.scores[rankedLevelId]));
                        this.rankScoreText.draw(canvas, cellX + 230, cellY + 50, 20);
                        // The name is drawn in the default typeface, then the shared canvas goes
                        // back to CanvasWrapper.typeface for later text.
                        canvas.getPaint().setTypeface(null);
                        canvas.setColor(16777215);
                        canvas.setTextSize(18);
                        canvas.drawText(entry.name, cellX + 250, cellY + 15, 20);
                        canvas.getPaint().setTypeface(CanvasWrapper.typeface);
                    }
                    int levelId = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), index);
                    // The marker advances only while pressed is set. Once its animation completes,
                    // the level is dropped from the saved set and the owner rebuilds its marks.
                    if (NinjiaGameView.getInstance2().unlockedKinds.contains(levelId)) {
                        this.newMarker.drawActor(canvas, innerWidth / 2 + cellX, innerHeight / 2 + cellY);
                        if (this.pressed) {
                            this.newMarker.advanceFrame();
                            if (this.newMarker.animDone) {
                                NinjiaGameView.getInstance2().unlockedKinds.removeElement(levelId);
                                NinjiaGameView.getInstance2().saveGame();
                                this.owner.refreshNewMarks();
                            }
                        }
                    }
                }
            }
        } else {
            int areaWidth = widget.transform.size.width;
            int areaHeight = widget.transform.size.height;
            canvas.setColor(0);
            canvas.setTextSize(36);
            // With no items, text 200 is drawn in black at the widget's centre.
            canvas.drawText(NinjiaGameView.getText(200), areaWidth / 2 + x, areaHeight / 2 + y, 3);
        }
        canvas.clipRect(0.0F, 0.0F, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
        // The angle advances once per draw rather than per cell.
        this.rotation += 30;
        this.rotation %= 360;
    }
}
