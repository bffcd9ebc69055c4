/*
 * Draws a looping sprite animation at the widget's centre, the player's coin count near its
 * top-right corner and, while the count is above zero, an image that slides back and forth from
 * the centre. The displayed count is cached in a field and the glyph text is rebuilt only when the
 * stored coin total differs. The two offsets and their steps carry the slide from one frame to the
 * next, so each call to drawNormal advances the motion by one step.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class BouncingBadge extends Skin {

    final Page owner;
    GActor spriteAnimation = null;
    GlyphString countText = null;
    int count = 0;
    ImageSprite badgeImage = null;
    int offsetX;
    int offsetY;
    int stepX;
    int stepY;

    public BouncingBadge(final Page page, final Widget widget) {
        super(widget);
        owner = page;
        spriteAnimation = new GActor();
        spriteAnimation.sprite = NinjiaGameView.getAnimation(10);
        spriteAnimation.visibleFlag = true;
        spriteAnimation.setActive(true);
        spriteAnimation.visible2 = true;
        spriteAnimation.animEnded = false;
        // Cached copy of the coin total; drawNormal compares against it so the glyph string is
        // rebuilt only on a change.
        count = NinjiaGameView.getInstance2().playerData.getCoins();
        countText = new GlyphString(String.valueOf(count));
        badgeImage = NinjiaGameView.getImage(23);
        offsetX = 0;
        offsetY = 0;
        stepX = 2;
        stepY = 2;
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        spriteAnimation.drawActor(g, widget.transform.size.width / 2 + x, widget.transform.size.height / 2 + y);
        spriteAnimation.advanceFrame();

        // The coin total is read again each frame, so a change made elsewhere shows on the next
        // draw without any notification.
        if (NinjiaGameView.getInstance2().playerData.getCoins() != count) {
            count = NinjiaGameView.getInstance2().playerData.getCoins();
            countText.setText(String.valueOf(count));
        }
        countText.draw(g, widget.transform.size.width + x - 5, y - 5, 24);
        // With zero coins the sliding image is not drawn and its offsets stop where they are.
        if (count > 0) {
            // bounce the badge back and forth along the diagonal
            g.drawSpriteAt(badgeImage, x + widget.transform.size.width / 2 + offsetX, y + widget.transform.size.height / 2
                    + offsetY, 20);
            offsetX += stepX;
            offsetY += stepY;
            // Only offsetX is tested, and both steps flip together, so offsetY always mirrors
            // offsetX. Trace: starting at 0 with step 2, offsetX reaches 30 after 15 frames, the
            // steps become -2, and after another 15 frames it is back to 0 and the steps flip to 2
            // again.
            if (offsetX >= 30 || offsetX <= 0) {
                stepX *= (-1);
                stepY *= (-1);
            }
        }
    }
}
