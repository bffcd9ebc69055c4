/*
 * Renders a rebate hint panel once, into an offscreen bitmap at construction, and then only blits
 * it in each frame. The offer rows and the tip that appear depend on two flags read from the game
 * view at that moment, so later changes to those flags show only on a newly built panel. The
 * widget is resized to the bitmap, and drawNormal draws it with the widget's scale.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class HintPanel extends Skin {
    ImageSprite panelImage;
    boolean premium;
    boolean unlocked;
    final FirstRechargeRebatePage owner;

    public HintPanel(final FirstRechargeRebatePage owner, final Widget target) {
        super(target);
        this.panelImage = null;
        this.premium = false;
        this.unlocked = false;
        this.owner = owner;
        this.premium = NinjiaGameView.getInstance2().isToday();
        this.unlocked = NinjiaGameView.getInstance2().isFirstPaid();
        final ImageSprite panelSprite = NinjiaGameView.getImage(278);
        // The bitmap is 42 pixels taller than the panel sprite, which leaves room for the header
        // drawn at the top.
        this.panelImage = ImageSprite.create(panelSprite.getWidth(), panelSprite.getHeight() + 42, Bitmap.Config.ARGB_8888);
        final CanvasWrapper graphics = this.panelImage.getGraphics();
        graphics.drawSpriteAt(panelSprite, 0, 42, 20);
        final ImageSprite headerSprite = NinjiaGameView.getImage(277);
        graphics.drawSpriteAt(headerSprite, this.panelImage.getWidth() / 2, 0, 17);
        // Text is drawn with the default typeface, and the shared typeface is put back once all
        // text is drawn.
        graphics.getPaint().setTypeface(null);
        // Rows to show depend on which offers are still open
        int[] indices;
        // premium without unlocked shows rows 0 and 1, premium with unlocked shows row 0, neither
        // flag shows row 1, and unlocked alone shows no rows, only the tip.
        if (this.premium) {
            if (!this.unlocked) {
                indices = new int[] { 0, 1 };
            }
            else {
                indices = new int[] { 0 };
            }
        }
        else if (!this.unlocked) {
            indices = new int[] { 1 };
        }
        else {
            indices = new int[0];
        }
        for (int rowIndex = 0; rowIndex < indices.length; ++rowIndex) {
            // Rows are 116 pixels apart starting at 78, so the second title sits at 194, with
            // wrapped description lines from 28 below the title and 24 apart.
            final int rowY = rowIndex * 116 + 78;
            final String title = FirstRechargeRebatePage.TITLES[indices[rowIndex]];
            final String description = FirstRechargeRebatePage.DESCRIPTIONS[indices[rowIndex]];
            final int maxWidth = this.panelImage.getWidth() - 72;
            graphics.setTextSize(18);
            graphics.setColor(16774656);
            graphics.drawText(title, 36, rowY, 20);
            graphics.setTextSize(16);
            graphics.setColor(16777215);
            final String[] lines = graphics.wrapText(description, maxWidth);
            for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
                graphics.drawText(lines[lineIndex], 36, rowY + 28 + lineIndex * 24, 20);
            }
        }
        // Tip lines start 80 pixels above the bitmap's bottom edge and step down 24 pixels each.
        final int tipY = this.panelImage.getHeight() - 80;
        final String[] tips = FirstRechargeRebatePage.TIPS;
        // premium with unlocked picks tip 1, exactly one of the two flags picks tip 0, and neither
        // picks tip 2.
        final int tipIndex = this.premium ? (this.unlocked ? 1 : 0) : (this.unlocked ? 0 : 2);
        final String tipText = tips[tipIndex];
        final int tipWidth = this.panelImage.getWidth() - 46;
        graphics.setTextSize(16);
        graphics.setColor(16757350);
        final String[] tipLines = graphics.wrapText(tipText, tipWidth);
        for (int lineIndex = 0; lineIndex < tipLines.length; ++lineIndex) {
            graphics.drawText(tipLines[lineIndex], 23, tipY + lineIndex * 24, 20);
        }
        graphics.getPaint().setTypeface(CanvasWrapper.typeface);
        // Sizes the target to the bitmap, so layout and scaling use the rendered panel's
        // dimensions.
        target.transform = Rect2.ofSize(this.panelImage.getWidth(), this.panelImage.getHeight());
    }
    
    @Override
    public final void drawNormal(final CanvasWrapper graphics, final Widget target) {
        final int drawX = target.positionX + target.anchorX + target.transform.position.x;
        final int drawY = target.positionY + target.anchorY + target.transform.position.y;
        CanvasWrapper.drawSpriteWithPaint(graphics.getCanvas(), this.panelImage, drawX, drawY, 20, graphics.getPaint(), target.getWidth(), target.getHeight(), target.getScaleX(), target.getScaleY());
    }
}
