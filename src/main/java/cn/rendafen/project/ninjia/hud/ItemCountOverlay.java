/*
 * Draws an item icon centred in a widget sized to that icon. The limit, followed by 枚, appears
 * near the lower right, and a badge in the upper right shows the count. Both numbers become glyph
 * strings once in the constructor, so changing the count or limit fields afterwards does not
 * change what drawNormal shows.
 */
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
    /**
     * This 10 is always replaced by the constructor's argument.
     */
    int limit = 10;  // 限制数量
    GlyphString countText = null;
    ImageSprite labelImage = null;
    ImageSprite suffixImage = null;
    ImageSprite buttonImage = null;
    GlyphString valueText = null;

    public ItemCountOverlay(PromoDialog promoDialog, Widget widget, ImageSprite sprite, int count, int limit) {
        super(widget);
        this.owner = promoDialog;
        this.icon = sprite;
        this.count = count;
        this.limit = limit;
        // The limit text gets 枚 appended, so a limit of 3 is drawn as "3枚"; the count text uses a
        // digit-only set and has no suffix.
        this.countText = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚", new StringBuilder(String.valueOf(limit)).append("枚").toString());
        this.labelImage = NinjiaGameView.getImage(695);
        this.suffixImage = NinjiaGameView.getImage(690);
        this.buttonImage = NinjiaGameView.getImage(697);
        this.valueText = new GlyphString(NinjiaGameView.getImage(692), "0123456789", String.valueOf(count));
        // The widget is sized to the passed sprite, so the centring and right-edge offsets below
        // depend on that icon's dimensions.
        widget.transform = Rect2.ofSize(sprite.getWidth(), sprite.getHeight());
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;

        // Halving the size puts the icon at the widget's centre point: a 64 by 48 icon is drawn at
        // x + 32, y + 24.
        canvas.drawSpriteAt(this.icon, x + widget.transform.size.width / 2, y + widget.transform.size.height / 2, 3);

        this.countText.draw(canvas, x + widget.transform.size.width - 10, y + widget.transform.size.height - 10, 40);

        canvas.drawSpriteAt(this.labelImage, x + widget.transform.size.width - 7, y + 5, 24);

        canvas.drawSpriteAt(this.suffixImage, x + widget.transform.size.width - this.labelImage.getWidth() + 10, y + 11, 20);

        canvas.drawSpriteAt(this.buttonImage, x + widget.transform.size.width - 10, y + 11, 24);

        // The count sits left of the button image by the button's width: a 120-wide icon with a
        // 30-wide button places it at x + 80.
        this.valueText.draw(canvas, x + widget.transform.size.width - 10 - this.buttonImage.getWidth(), y + 11, 24);
    }
}
