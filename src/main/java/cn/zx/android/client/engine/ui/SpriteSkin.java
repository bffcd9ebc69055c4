/*
 * Skin that draws an animated sprite centred in its owner. The constructor fixes the owner's box
 * at 67x94 and offsets drawing by half of that, 33 and 47 after integer rounding. drawNormal draws
 * the sprite and advances it on each call, scaled by the owner's X scale.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.AnimSprite;
import cn.zx.android.client.engine.geom.Rect2;

public final class SpriteSkin extends Skin {

        public GActor sprite = null;

        public SpriteSkin(Widget owner, AnimSprite spriteData, int frame) {

                super(owner);
                this.sprite = new GActor();
                this.sprite.sprite = spriteData;
                // Replaces the owner's transform, so build this skin before calling placeChild,
                // which writes the transform's position.
                owner.transform = Rect2.ofSize(67, 94);
                this.offsetX = 33;
                this.offsetY = 47;
                this.sprite.anchorY = -1;
                this.sprite.setFrame(frame, true);
                this.sprite.visible2 = true;
        }

        @Override
        public final void drawNormal(CanvasWrapper g, Widget widget) {

                if (this.sprite != null && this.sprite.sprite != null) {

                        this.sprite.setScale(widget.getScaleX());
                        this.sprite.drawActor(g, widget.positionX + widget.anchorX + widget.transform.position.x + this.offsetX,
                                        widget.positionY + widget.anchorY + widget.transform.position.y + this.offsetY);
                        // Advances one frame per draw, and every owner state draws through here.
                        this.sprite.advanceFrame();
                }
        }

        public int offsetX = 0;

        public int offsetY = 0;

}
