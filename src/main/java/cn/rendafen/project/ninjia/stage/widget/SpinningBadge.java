/*
 * Draws a three-part badge each frame from fixed images: a frame anchored at the owner's right
 * edge, a wheel rotated about its own centre at the owner's origin, and a caption under the
 * wheel's centre.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class SpinningBadge extends Skin {

	ImageSprite frame = null;
	ImageSprite wheel = null;
	ImageSprite caption = null;
	int angle = 0;

	public SpinningBadge(Widget owner) {
		super(owner);
		frame = NinjiaGameView.getImage(527);
		wheel = NinjiaGameView.getImage(529);
		caption = NinjiaGameView.getImage(528);
		angle = 0;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget owner) {
		int x = owner.positionX + owner.anchorX + owner.transform.position.x;
		int y = owner.positionY + owner.anchorY + owner.transform.position.y;

		g.drawSpriteAt(frame, x + owner.transform.size.width, y,
				24);

		// The pivot is half the wheel's width and height, so the wheel turns in place instead of
		// orbiting the origin.
		CanvasWrapper.drawSpriteRotated(g.getCanvas(), wheel, wheel.getWidth() / 2,
				wheel.getHeight() / 2, wheel.getWidth() / 2, wheel.getHeight() / 2, angle, x, y, g.getPaint());
		// Five degrees per draw means 72 draws per full turn; the angle is never wrapped back to
		// 0.
		angle += 5;

		// The caption is centred on the wheel's horizontal middle, 20 pixels above the owner's
		// bottom edge.
		g.drawSpriteAt(caption, x + wheel.getWidth() / 2, y
				+ owner.transform.size.height - 20, 33);
	}
}
