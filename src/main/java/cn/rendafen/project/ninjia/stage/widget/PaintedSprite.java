/*
 * A StateButton whose state sprite is placed at the bottom-right corner of the owner's rectangle.
 * Each frame's sprite comes from the StateButton base, and the draw uses the inherited offset and
 * the owner's scale.
 */
package cn.rendafen.project.ninjia.stage.widget;

import android.graphics.Paint;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;

public final class PaintedSprite extends StateButton {

	public PaintedSprite(Widget owner, ImageSprite[] frames) {
		super(owner, frames);
	}

	@Override
	protected final void drawState(CanvasWrapper g, Widget owner, ImageSprite sprite,
			Paint paint) {
		// Adding the transform size moves the point from the rectangle's origin to its far corner,
		// so the sprite is drawn there rather than at the top-left.
		int x = owner.positionX + owner.anchorX + owner.transform.position.x
				+ owner.transform.size.width;
		int y = owner.positionY + owner.anchorY + owner.transform.position.y
				+ owner.transform.size.height;

		CanvasWrapper.drawSpriteTransformed(g.getCanvas(), sprite, 0, 0, sprite.getWidth(),
				sprite.getHeight(), offset, x // x
				, y // y
				, 40, paint, owner.getWidth(), owner.getHeight(),
				owner.getScaleX(), owner.getScaleY());

	}

}
