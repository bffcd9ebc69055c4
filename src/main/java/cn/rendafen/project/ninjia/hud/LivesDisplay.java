/*
 * Draws three life icons leftwards from the widget's point, each 40 apart, using emptyIcon for
 * each slot whose index is below the current page's sceneTicks and filledIcon for the rest.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Widget;

public final class LivesDisplay extends cn.zx.android.client.engine.ui.Skin {
    final LevelItemScene scene;
    ImageSprite filledIcon;
    ImageSprite emptyIcon;

    public LivesDisplay(LevelItemScene levelItemScene, Widget widget) {
        super(widget);
        this.filledIcon = null;
        this.emptyIcon = null;

        this.scene = levelItemScene;
        // A 1 by 1 transform makes the widget a point; the icons are drawn to its left.
        widget.transform = cn.zx.android.client.engine.geom.Rect2.ofSize(1, 1);
        this.filledIcon = NinjiaGameView.getImage(294);
        this.emptyIcon = NinjiaGameView.getImage(293);
    }

    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;

        for(int slot = 0; slot < 3; ++slot) {
            ImageSprite icon = this.filledIcon;
            // Example: sceneTicks 1 makes slot 0, the rightmost at x - 5, empty, and slots 1 and 2
            // at x - 45 and x - 85 filled; 3 or more makes all three empty.
            if (slot < NinjiaGameView.getInstance2().currentPage.sceneTicks) {
                icon = this.emptyIcon;
            }

            canvas.drawSpriteAt(icon, x - 5 - slot * 40, y - 5, 40);
        }

    }
}
