/*
 * Draws an item icon centred in its widget, with a frame image spinning behind it while the
 * widget's horizontal scale is exactly 1.0. The icon comes from the game view's sprite table by
 * the item's icon id and sets the widget's size.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.tables.ItemInfo;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class RotatingIcon extends Skin {
    final TenPullScene owner;
    ImageSprite frame;
    ImageSprite icon;
    /**
     * Frame rotation in degrees, kept in 0..359, which advances 5 per frame for a full turn in 72
     * frames and holds its value while the widget is scaled.
     */
    int angle;
    
    public RotatingIcon(final TenPullScene owner, final Widget target, final int itemType) {
        super(target);
        this.frame = null;
        this.icon = null;
        this.angle = 0;
        this.owner = owner;
        this.frame = NinjiaGameView.getImage(99);
        this.icon = (ImageSprite)NinjiaGameView.getInstance2().sprites.get(ItemInfo.getIcon(itemType));
        target.transform = Rect2.ofSize(this.icon.getWidth(), this.icon.getHeight());
    }
    
    @Override
    public final void drawNormal(final CanvasWrapper graphics, final Widget target) {
        final int drawX = target.positionX + target.anchorX + target.transform.position.x;
        final int drawY = target.positionY + target.anchorY + target.transform.position.y;
        final int centerX = drawX + target.transform.size.width / 2;
        final int centerY = drawY + target.transform.size.height / 2;
        // The frame only spins while the icon is shown at full scale
        if (target.getScaleX() == 1.0f) {
            this.angle += 5;
            this.angle %= 360;
            // The frame is rotated about its own centre and placed so that centre lands on the
            // widget centre.
            CanvasWrapper.drawSpriteFlipped(graphics.getCanvas(), this.frame, this.frame.getWidth() / 2, this.frame.getHeight() / 2, this.angle, centerX - this.frame.getWidth() / 2, centerY - this.frame.getHeight() / 2, null);
        }
        CanvasWrapper.drawSpriteWithPaint(graphics.getCanvas(), this.icon, centerX, centerY, 3, graphics.getPaint(), target.getWidth(), target.getHeight(), target.getScaleX(), target.getScaleY());
    }
}
