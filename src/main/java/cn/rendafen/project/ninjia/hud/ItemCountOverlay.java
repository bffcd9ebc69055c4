package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 物品计数覆盖层UI
 *
 */
public final class ItemCountOverlay extends Skin {

    final PromoDialog owner;
    ImageSprite icon = null;
    int count = 0;
    int limit = 10;  // 限制数量
    GlyphString countText = null;
    ImageSprite labelImage = null;
    ImageSprite suffixImage = null;
    ImageSprite buttonImage = null;
    GlyphString valueText = null;

    public ItemCountOverlay(PromoDialog promoDialog, Widget widget, ImageSprite sprite, int n, int n2) {
        super(widget);
        this.owner = promoDialog;
        this.icon = sprite;
        this.count = n;
        this.limit = n2;
        this.countText = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚", new StringBuilder(String.valueOf(n2)).append("枚").toString());
        this.labelImage = NinjiaGameView.getImage(695);
        this.suffixImage = NinjiaGameView.getImage(690);
        this.buttonImage = NinjiaGameView.getImage(697);
        this.valueText = new GlyphString(NinjiaGameView.getImage(692), "0123456789", String.valueOf(n));
        widget.transform = Rect2.ofSize(sprite.getWidth(), sprite.getHeight());
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int n = widget.positionX + widget.anchorX + widget.transform.position.x;
        int n2 = widget.positionY + widget.anchorY + widget.transform.position.y;

        int n5 = n + widget.transform.size.width / 2;
        int n6 = n2 + widget.transform.size.height / 2;

        canvas.drawSpriteAt(this.icon, n5, n6, 3);

        int n7 = n + widget.transform.size.width - 10;
        int n8 = n2 + widget.transform.size.height - 10;
        this.countText.draw(canvas, n7, n8, 40);

        int n9 = n + widget.transform.size.width - 7;
        int n10 = n2 + 5;
        canvas.drawSpriteAt(this.labelImage, n9, n10, 24);

        int n11 = n + widget.transform.size.width - this.labelImage.getWidth() + 10;
        int n12 = n2 + 11;
        canvas.drawSpriteAt(this.suffixImage, n11, n12, 20);

        int n13 = n + widget.transform.size.width - 10;
        int n14 = n2 + 11;
        canvas.drawSpriteAt(this.buttonImage, n13, n14, 24);

        int n15 = n + widget.transform.size.width - 10 - this.buttonImage.getWidth();
        int n16 = n2 + 11;
        this.valueText.draw(canvas, n15, n16, 24);
    }
}
