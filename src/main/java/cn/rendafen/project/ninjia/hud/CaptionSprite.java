/*
 * Bakes a sprite, a centred caption and an optional overlay into one cached bitmap. The overlay
 * depends on the player's today and first-paid state. The widget is then resized to the bitmap,
 * and drawNormal blits it at the widget's position using the widget's size and scale. The caption
 * and overlay are fixed at construction.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;
import cn.rendafen.project.ninjia.NinjiaGameView;

final class CaptionSprite extends Skin {
	public CaptionSprite(final GiftShowcasePopup owner, Widget widget,
			ImageSprite sprite, String caption) {
		super(widget);
		this.owner = owner;

		image = null;

		image = ImageSprite.create(sprite.getWidth(), sprite.getHeight(),
				Bitmap.Config.ARGB_8888);

		CanvasWrapper canvas_ = image.getGraphics();
		canvas_.drawSpriteAt(sprite, 0, 0, 20);
		// Clearing the typeface draws the caption with the default face; CanvasWrapper.typeface is
		// set back on the paint straight after the text.
		canvas_.getPaint().setTypeface(null);
		canvas_.setTextSize(18);
		canvas_.setColor(255);
		// For a 300-wide sprite, the caption is centred at x 150 and drawn 44 pixels above the
		// bottom edge.
		canvas_.drawText(caption, (int) (image.getWidth() / 2),
				image.getHeight() - 44, 33);
		canvas_.getPaint().setTypeface(
				CanvasWrapper.typeface);

		// overlay chosen from the today / first-paid state
		ImageSprite imgx = null;
		// The cases are: today and not first-paid gives image 272; today and first-paid gives 271;
		// not today and not first-paid gives 270; not today and first-paid draws no overlay.
		if (NinjiaGameView.getInstance2().isToday()
				&& !NinjiaGameView.getInstance2().isFirstPaid()) {
			imgx = NinjiaGameView.getImage(272);
		} else if (NinjiaGameView.getInstance2().isToday()) {
			imgx = NinjiaGameView.getImage(271);
		} else if (!NinjiaGameView.getInstance2().isFirstPaid()) {
			imgx = NinjiaGameView.getImage(270);
		}

		if (imgx != null)
			canvas_.drawSpriteAt(imgx, 0, 0, 20);
		widget.transform = Rect2.ofSize(image.getWidth(), image.getHeight());
	}

	@Override
	public final void drawNormal(CanvasWrapper canvas, Widget widget) {
		final int a1 = widget.positionX + widget.anchorX
				+ widget.transform.position.x;
		final int a2 = widget.positionY + widget.anchorY
				+ widget.transform.position.y;

		CanvasWrapper.drawSpriteWithPaint(canvas.getCanvas(), image, a1, a2, 20,
				canvas.getPaint(), widget.getWidth(), widget.getHeight(),
				widget.getScaleX(), widget.getScaleY());
	}

	ImageSprite image = null;
	final GiftShowcasePopup owner;
}
