/*
 * Skin for the character grid. Each draw call steps a counter by 15 and draws every cell's
 * character image at the cell centre. Under the selected cell it first draws the cursor image,
 * turned by that counter. Cell count, cell size and selection come from the MatrixButton it wraps.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.MatrixButton;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/** 角色选择格子皮肤 */
public final class SelectorGrid extends Skin {
    final NameEntryScene scene;

    MatrixButton grid = null;

    public SelectorGrid(NameEntryScene scene, Widget selectWidget) {
        super(selectWidget);
        this.scene = scene;
        grid = (MatrixButton) selectWidget;
        // One image slot per cell; the constructor fills entries 0 and 1.
        frames = new ImageSprite[grid.cols * grid.columns];
        // 角色图片
        frames[0] = NinjiaGameView.getImage(745);
        frames[1] = NinjiaGameView.getImage(746);
        cursorFrame = NinjiaGameView.getImage(99);
    }

    /** 旋转角度 */
    int animTick = 0;

    /** 绘制角色格子 */
    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget resultMap) {
        // 起始坐标
        final int startX = resultMap.positionX + resultMap.anchorX
                + resultMap.transform.position.x;
        final int startY = resultMap.positionY + resultMap.anchorY
                + resultMap.transform.position.y;
        // 旋转角度递增
        animTick += 15;
        // 绘制各个角色格子
        for (int i = 0; i < grid.cols * grid.columns; i++) {
            // Cells run row by row: with two per row, index 1 is row 0, column 1 and index 2 is
            // row 1, column 0.
            int row = i / grid.cols;
            int col = i % grid.cols;
            if (grid.getSelectedIndex() == i) {
                // Drawn before the character image, so the image sits on top. The cursor gets
                // animTick with its own centre as pivot, and is offset by half its size to centre
                // it in the cell; for example, with a cell width of 120, column 1 centres at start
                // + 180.
                CanvasWrapper.drawSpriteFlipped(
                        canvas.getCanvas(),
                        cursorFrame,
                        cursorFrame.getWidth() / 2,
                        cursorFrame.getHeight() / 2,
                        animTick,
                        startX + grid.cellWidth * col + grid.cellWidth / 2
                                - cursorFrame.getWidth() / 2,
                        startY + grid.cellHeight * row + grid.cellHeight
                                / 2 - cursorFrame.getHeight() / 2,
                        canvas.getPaint());
            }
            // 角色图片
            canvas.drawSpriteAt(frames[i], startX + grid.cellWidth * col
                    + grid.cellWidth / 2, startY + grid.cellHeight * row
                    + grid.cellHeight / 2, 3);
        }
    }

    /** 角色图片 */
    ImageSprite[] frames = null;

    /** 选中光标 */
    ImageSprite cursorFrame = null;
}
