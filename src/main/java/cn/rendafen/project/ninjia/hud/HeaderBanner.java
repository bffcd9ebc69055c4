/*
 * Builds the banner once in the constructor. It paints a base image and two pairs of overlay
 * images into a new ARGB_8888 sprite of the same size. drawNormal then only blits that composed
 * sprite at the widget's position, so nothing is recomposed per frame.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class HeaderBanner extends Skin {

    final PromoDialog owner;
    ImageSprite image = null;

    public HeaderBanner(PromoDialog promoDialog, Widget widget) {
        super(widget);
        this.owner = promoDialog;

        ImageSprite sprite = NinjiaGameView.getImage(318);
        int n = sprite.getWidth();
        int n2 = sprite.getHeight();
        this.image = ImageSprite.create(sprite.getWidth(), sprite.getHeight(), Bitmap.Config.ARGB_8888);

        CanvasWrapper graphics = this.image.getGraphics();
        graphics.drawSpriteAt(sprite, 0, 0, 20);

        ImageSprite sprite2 = NinjiaGameView.getImage(686);
        // The same image is drawn twice, once near the left edge and once just past the middle;
        // with a 200-wide base the second copy starts at x 105.
        graphics.drawSpriteAt(sprite2, 15, 15, 20);
        graphics.drawSpriteAt(sprite2, n / 2 + 5, 15, 20);

        ImageSprite sprite3 = NinjiaGameView.getImage(688);
        ImageSprite sprite4 = NinjiaGameView.getImage(687);
        // These are drawn after the pair above, so they paint over it, each 2 to the right and 1
        // higher than the copy it matches.
        graphics.drawSpriteAt(sprite3, 17, 14, 20);
        graphics.drawSpriteAt(sprite4, n / 2 + 7, 14, 20);

        // The widget takes the composed image's size, which equals the base image's size.
        widget.transform = Rect2.ofSize(image.getWidth(), image.getHeight());
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int n = widget.positionX + widget.anchorX + widget.transform.position.x;
        int n2 = widget.positionY + widget.anchorY + widget.transform.position.y;
        canvas.drawSpriteAt(this.image, n, n2, 20);
    }
}
