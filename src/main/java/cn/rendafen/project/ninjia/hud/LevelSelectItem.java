/*
 * Skin that draws image 334 at the widget's position. On construction it replaces the widget's
 * transform with a rectangle the size of the image, so layout and hit areas use the image's
 * dimensions.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class LevelSelectItem extends Skin {
    final LevelSelectPage owner;

    ImageSprite image = null;

    public LevelSelectItem(LevelSelectPage page, Widget widget) {
        super(widget);
        this.owner = page;
        this.image = NinjiaGameView.getImage(334);
        widget.transform = Rect2.ofSize(this.image.getWidth(), this.image.getHeight());
    }

    @Override
    public final void drawNormal(CanvasWrapper canvasWrapper, Widget widget) {
        canvasWrapper.drawSpriteAt(this.image, widget.positionX + widget.anchorX + widget.transform.position.x, widget.positionY + widget.anchorY + widget.transform.position.y, 20);
    }
}
