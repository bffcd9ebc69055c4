/*
 * Renders a message panel once into an off-screen ARGB bitmap, then blits that bitmap every frame
 * at the widget's position and scale. The constructor stacks a header image above the panel image
 * and fits the wrapped message text into the panel. It adds the multiplier line when the
 * multiplier exceeds 1, then sizes the widget to the bitmap so the scene can lay it out.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class RewardText extends Skin {

    final RewardScene owner;
    ImageSprite image = null;

    public RewardText(RewardScene listener, Widget m, String str) {
        super(m);
        owner = listener;
        ImageSprite panelImage = NinjiaGameView.getImage(278);
        // The extra 42 px above the panel hold the header image, which is drawn at the top centre.
        this.image = ImageSprite.create(panelImage.getWidth(), panelImage.getHeight() + 42, Bitmap.Config.ARGB_8888);
        CanvasWrapper g = this.image.getGraphics();
        g.drawSpriteAt(panelImage, 0, 42, 20);
        g.drawSpriteAt(NinjiaGameView.getImage(621), this.image.getWidth() / 2, 0, 17);
        g.setTextSize(18);
        String[] tips = g.wrapText(str, 1000);
        // The font size shrinks so the lines fit in about 168 px, capped at 20: 3 lines give 168 /
        // 3 = 56, capped to 20, and 10 lines give 16.
        int lines = Math.min(20, 168 / tips.length);
        if (tips.length == 1) {
            lines = 24;
        }
        g.setTextSize(lines);
        g.setColor(16777215);
        g.getPaint().setTypeface(null);
        // Centres the text block on y 198, with each line taking 1.5 times the size: 3 lines at
        // size 20 span 80 px, so they start at 158, 188 and 218, and a single line at 24 starts at
        // 186.
        int y = 198 - (((lines + (lines / 2)) * tips.length) - (lines / 2)) / 2;
        if (tips.length != 1) {
            int i = 0;
            while (i < tips.length) {
                g.drawText(tips[i], 60, ((lines / 2) + lines) * i + y, 20);
                i++;
            }
        } else {
            g.drawText(tips[0], this.image.getWidth() / 2, y, 17);
        }
        if (listener.multiplier > 1) {
            g.setTextSize(18);
            g.setColor(16757350);
            g.drawText("当前奖励倍数为%a倍".replace("%a", String.valueOf(listener.multiplier)), this.image.getWidth() / 2, this.image.getHeight() - 80, 17);
        }
        // Restores the shared typeface that was cleared above.
        g.getPaint().setTypeface(CanvasWrapper.typeface);
        // RewardScene reads this size when it positions the panel and the button.
        m.transform = Rect2.ofSize(this.image.getWidth(), this.image.getHeight());
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget m) {
      int offsetX = m.positionX + m.anchorX + m.transform.position.x;
        int offsetY = m.positionY + m.anchorY + m.transform.position.y;
      CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.image, offsetX, offsetY, 20, g.getPaint(), m.getWidth(), m.getHeight(), m.getScaleX(), m.getScaleY());
    }
}
