/*
 * Draws a reward panel: a background with three reward numbers, plus a corner badge showing the
 * skill manager's count for 21. All images and number strings are built once in the constructor,
 * so drawNormal only lays them out, and the figures stay as they were when the panel was created.
 * The whole panel is tinted through a colour-filter paint chosen by isBonusUnlocked. A click on
 * the widget goes through a handler bound to the given page.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 详细面板
 *
 */
public final class DetailPanel extends Skin {

    final PromoDialog owner;

    // 图片和字符串资源
    ImageSprite background = null;
    GlyphString firstText = null;
    GlyphString secondText = null;
    GlyphString thirdText = null;
    ImageSprite titleImage = null;
    ImageSprite unitImage = null;
    ImageSprite buttonImage = null;
    GlyphString valueText = null;

    public DetailPanel(PromoDialog owner, Widget widget, Page page) {
        super(widget);
        this.owner = owner;
        widget.setOnClick(ClickHandler.create(page, 10019, null));

        // 加载背景图像和文本资源
        this.background = NinjiaGameView.getImage(484);
        // Each number is turned into a string here and nowhere else, so a later change to the
        // static value is not shown unless a new panel is built.
        this.firstText = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚", String.valueOf(NinjiaGameView.goldReward21));
        this.secondText = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚", String.valueOf(NinjiaGameView.clearCardReward21));
        this.thirdText = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚", String.valueOf(NinjiaGameView.shardReward21));
        this.titleImage = NinjiaGameView.getImage(694);
        this.unitImage = NinjiaGameView.getImage(689);
        this.buttonImage = NinjiaGameView.getImage(696);
        this.valueText = new GlyphString(NinjiaGameView.getImage(691), "0123456789", String.valueOf(NinjiaGameView.getSkillManager().getCount(21)));

        // Sizing the widget to the background makes every right-aligned element below measure from
        // the background's right edge.
        widget.transform = Rect2.ofSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int n = widget.positionX + widget.anchorX + widget.transform.position.x;
        int n2 = widget.positionY + widget.anchorY + widget.transform.position.y;
        int n3 = widget.transform.size.width;
        int n4 = widget.transform.size.height;
        // The current paint is saved and put back at the end; without that, the tint would carry
        // over to whatever draws next.
        Paint previousPaint = canvas.getPaint();

        if (NinjiaGameView.isBonusUnlocked()) {
            canvas.setPaint(CanvasWrapper.getColorFilterPaint(1));
        } else {
            canvas.setPaint(CanvasWrapper.getColorFilterPaint(0));
        }

        // 绘制背景和文本
        canvas.drawSpriteAt(this.background, n, n2, 20);
        this.thirdText.draw(canvas, n + 236, n2 + 135, 17);
        this.secondText.draw(canvas, n + 138, n2 + 122, 17);
        this.firstText.draw(canvas, n + 60, n2 + 140, 17);
        canvas.drawSpriteAt(this.titleImage, n + widget.transform.size.width - 7, n2 + 3, 24);
        // The unit image sits to the left, inside the title's span by 12: a 300-wide panel with a
        // 100-wide title puts it at n + 212.
        canvas.drawSpriteAt(this.unitImage, n + widget.transform.size.width - this.titleImage.getWidth() + 12, n2 + 7, 20);
        canvas.drawSpriteAt(this.buttonImage, n + widget.transform.size.width - 12, n2 + 7, 24);
        // The value sits left of the button image, so a wider button pushes the number further
        // left: a 300-wide panel with a 40-wide button gives n + 245.
        this.valueText.draw(canvas, n + widget.transform.size.width - 15 - this.buttonImage.getWidth(), n2 + 7, 24);

        canvas.setPaint(previousPaint);
    }
}
