/*
 * Skin for the menu's exit button. It draws a glow image at the widget's top-left. While
 * NinjiaGameView reports a gift available, it also draws a spark image 30 pixels in, scaled by a
 * factor that moves 0.05 per frame and reverses at the ends.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class PulsingIcon extends Skin {
	float scaleX;
	float scaleY;
	float scaleStep = 0.05f;
	ImageSprite glowImage;
	ImageSprite sparkImage;
	int frameIndex;
	final MainMenuPage menuPage;

	public PulsingIcon(MainMenuPage p, Widget item) {
		super(item);
		this.glowImage = null;
		this.sparkImage = null;
		this.frameIndex = 0;
		this.scaleStep = 0.05f;
		this.menuPage = p;
		this.glowImage = NinjiaGameView.getImage(319);
		this.sparkImage = NinjiaGameView.getImage(471);
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
	}

	@Override
	public final void drawNormal(final CanvasWrapper g, final Widget w) {
		final int startX = w.positionX + w.anchorX + w.transform.position.x;
		final int startY = w.positionY + w.anchorY + w.transform.position.y;
		g.drawSpriteAt(this.glowImage, startX, startY, 20);
		if (NinjiaGameView.getInstance2().isGiftAvailable()) {
			CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.sparkImage, startX + 30,
					startY + 30, 3, g.getPaint(), startX + 30, startY + 30, this.scaleX, this.scaleY);
			// For example, 1.0 goes to 1.05, 1.10 and about 1.15, then the step flips and the
			// scale falls to about 0.90 before rising again.
			this.scaleX += this.scaleStep;
			this.scaleY += this.scaleStep;
			// The factor advances only while a gift is available, so the pulse freezes when there
			// is no gift.
			if (this.scaleX >= 1.15f || this.scaleX <= 0.9f) {
				this.scaleStep *= -1.0f;
			}
		}
	}
}
