/*
 * Skin that draws one given sprite into its widget's current rectangle, applying the widget's
 * scale factors, with the rectangle's centre passed as the transform point.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class SpriteDrawer extends Skin {
	final GameScene owner2;
	ImageSprite spriteImage = null;
	
	public SpriteDrawer(GameScene game, Widget widget, ImageSprite sprite) {
		super(widget);
		owner2 = game;
		spriteImage = sprite;
	}

	@Override
	public void drawNormal(CanvasWrapper ctx, Widget widget) {
		int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        int w = widget.transform.size.width;
        int h = widget.transform.size.height;
        // Half the size gives the centre; for example, a 200 by 100 widget at (300, 190) passes
        // (400, 240).
        int ax = w / 2;
        int ay = h / 2;
        CanvasWrapper.drawSpriteTransformed(ctx.getCanvas(), spriteImage, 0, 0, w, h, 0, x, y, 20, ctx.getPaint(), x + ax, y + ay, widget.getScaleX(), widget.getScaleY());
	}

}
