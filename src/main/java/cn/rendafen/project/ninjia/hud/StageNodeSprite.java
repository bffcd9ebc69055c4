/*
 * Skin that draws one fixed image for a stage-select widget at the widget's resolved position. The
 * constructor replaces the widget's transform with a rectangle of the image's size, so the
 * widget's size always follows the image.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class StageNodeSprite extends Skin {

    final StageSelectPage2 owner;
    ImageSprite nodeImage = null;

    public StageNodeSprite(final StageSelectPage2 ss, final Widget widget) {
        super(widget);
        owner = ss;
        nodeImage = NinjiaGameView.getImage(334);
        // This assigns a new transform rather than resizing the current one.
        widget.transform = Rect2.ofSize(nodeImage.getWidth(), nodeImage.getHeight());
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        g.drawSpriteAt(nodeImage, x, y, 20);
    }
}
