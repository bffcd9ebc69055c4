/*
 * Draws the owner's status texts as a stack of strips, one line image per text, growing upward
 * from the widget's position. The strings are fetched once in the constructor, so later changes in
 * the owner are not shown.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 文本列表面板UI
 *
 */
public final class TextListPanel extends Skin {

    final PromoDialog owner;
    String[] lines = null;
    ImageSprite lineImage = null;

    public TextListPanel(PromoDialog promoDialog, Widget widget) {
        super(widget);
        this.owner = promoDialog;
        this.lines = promoDialog.buildStatusTexts();
        this.lineImage = NinjiaGameView.getImage(693);
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int n = widget.positionX + widget.anchorX;
        int n2 = n + widget.transform.position.x;
        int n3 = widget.positionY + widget.anchorY;
        int n4 = n3 + widget.transform.position.y;

        // The text style is set once before the loop, and after the loop the typeface is reset to
        // CanvasWrapper.typeface.
        canvas.setTextSize(20);
        canvas.setAlpha(255);
        canvas.setColor(0xfaf700);
        canvas.getPaint().setTypeface(null);

        // 绘制每一行文本
        for (int i = 0; i < this.lines.length; ++i) {
            // Each row sits one image height plus 8 above the previous one: with a 30-high image,
            // rows are at n4, n4 - 38 and n4 - 76.
            int n5 = n4 - (this.lineImage.getHeight() + 8) * i;
            canvas.drawSpriteAt(this.lineImage, n2, n5, 36);
            // The text is inset 4 to the right of and 2 above the strip's anchor point.
            canvas.drawText(this.lines[i], n2 + 4, n5 - 2, 36);
        }

        canvas.getPaint().setTypeface(CanvasWrapper.typeface);
    }
}
