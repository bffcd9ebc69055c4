/*
 * Draws its image over the owner's rectangle every frame. After activate(), it also draws a second
 * pass whose alpha starts at 255 and drops to three quarters of itself on each draw, so the glow
 * fades out until deactivate() turns it off.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.Widget;

public final class GlowingIcon extends ImageWidget {

	boolean active = false;
	int alpha = 255;

	/**
	 * Resetting alpha here makes every activation restart the glow at full strength, not at
	 * whatever faded value the last one reached.
	 */
	public final void activate() {
		active = true;
		alpha = 255;
	}

	public final void deactivate() {
		active = false;
	}

	public GlowingIcon(Widget owner, ImageSprite image) {
		super(owner, image);
		active = false;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget owner) {
		// Screen position is the sum of the owner's position, its transform origin and its anchor.
		int x = owner.positionX + owner.transform.position.x + owner.anchorX;
		int y = owner.positionY + owner.transform.position.y + owner.anchorY;

		CanvasWrapper.drawSpriteTransformed(g.getCanvas(), image, 0, 0, image.getWidth(),
				image.getHeight(), 0, x // x
				, y // y
				, 20, g.getPaint(), owner.getWidth(),
				owner.getHeight(), 1.f, 1.f);

		if (active) {
			int prevAlpha = g.getAlpha();
			g.setAlpha(alpha);
			// The glow pass gets the owner's centre and scale, where the base pass above gets the
			// owner's size and a scale of 1.
			CanvasWrapper.drawSpriteTransformed(g.getCanvas(), image, 0, 0, image.getWidth(),
					image.getHeight(), 0, x // x
					, y // y
					, 20, g.getPaint(),
					x + owner.transform.size.width / 2, y + owner.transform.size.height / 2,
					owner.getScaleX(), owner.getScaleY());
			g.setAlpha(prevAlpha);
			// Integer decay per draw is 255, 191, 143, 107 and so on; it reaches 0 and stays there
			// while active.
			alpha = alpha * 3 / 4;
			g.setAlpha(255);
		}
		// The paint alpha ends at 255 on both paths, whatever it was on entry.
		g.setAlpha(255);
	}
}
