/*
 * Draws one sprite that slides back and forth along a diagonal and moves a fixed step each time it
 * is drawn. The offsets and velocities are fields that change inside drawNormal, so the speed
 * depends on how often the widget is redrawn.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 弹跳精灵UI
 *
 */
public final class BouncingSprite extends Skin {

    final PromoDialog owner;
    ImageSprite sprite = null;
    int offsetX;
    int offsetY;
    int velocityX;
    int velocityY;

    public BouncingSprite(PromoDialog promoDialog, Widget widget) {
        super(widget);
        this.owner = promoDialog;
        this.sprite = NinjiaGameView.getImage(23);
        // The widget gets a 1-by-1 size, which drawNormal never reads; the sprite is drawn at its
        // own size.
        widget.transform = Rect2.ofSize(1, 1);
        this.offsetX = 0;
        this.offsetY = 0;
        this.velocityX = 5;
        this.velocityY = 5;
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int n = widget.positionX + widget.anchorX + widget.transform.position.x;
        int n2 = widget.positionY + widget.anchorY + widget.transform.position.y;

        canvas.drawSpriteAt(this.sprite, n + this.offsetX, n2 + this.offsetY, 20);

        // 更新位置
        this.offsetX += this.velocityX;
        this.offsetY += this.velocityY;

        // 边界检测
        if (this.offsetX >= 50 || this.offsetX <= 0) {
            this.velocityX *= -1;
            this.velocityY *= -1;
        }
    }
}
