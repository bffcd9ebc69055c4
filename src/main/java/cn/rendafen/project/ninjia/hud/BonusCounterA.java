/*
 * Builds one cached ARGB_8888 picture for a popup entry when constructed, and only blits that
 * picture afterwards. The picture holds background sprite 311, three reward numbers read from
 * static NinjiaGameView fields, and a price badge in the top-right corner. The badge's digits come
 * from the skill manager's price for 16. The constructor then sets the widget's transform to the
 * picture's size, and drawNormal draws the cached bitmap at the widget's position, scaled by the
 * widget. Because every value is baked into the bitmap, later changes to these rewards or this
 * price appear only in a newly built instance.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;
import android.graphics.Paint;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;

public final class BonusCounterA extends Skin {
	public BonusCounterA(final GiftShowcasePopup owner, Widget widget) {
		super(widget);
		this.owner = owner;
		image = null;

		// The background's width and height become the composite's size, so every later coordinate
		// is relative to this sprite.
		final ImageSprite sprite = NinjiaGameView.getImage(311);
		final GlyphString glyphString = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a",
				String.valueOf(NinjiaGameView.baseCoinReward));
		final GlyphString glyphString2 = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a",
				String.valueOf(NinjiaGameView.clearCardReward16));
		final GlyphString glyphString3 = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a",
				String.valueOf(NinjiaGameView.maxBodyEnergyBonus));
		final ImageSprite imgPrice = NinjiaGameView.getImage(694);
		final ImageSprite sprite4 = NinjiaGameView.getImage(689);
		final ImageSprite sprite5 = NinjiaGameView.getImage(696);
		final GlyphString glyphString4 = new GlyphString(NinjiaGameView
				.getImage(691), "0123456789",
				String.valueOf(NinjiaGameView.getSkillManager()
						.getPrice(16)));
		final int a1 = sprite.getWidth();
		final int a2 = sprite.getHeight();
		this.image = ImageSprite.create(a1, a2, Bitmap.Config.ARGB_8888);
		final CanvasWrapper canvas = this.image.getGraphics();
		this.image.getHeight();

		// This paint reference is set back on the canvas once all glyph and sprite drawing is
		// done.
		final Paint paint = canvas.getPaint();

		canvas.drawSpriteAt(sprite, 0, 0, 20);
		// These y offsets are measured from the widget's height as it was passed in, not from the
		// image height, because widget.transform is replaced only at the end of the constructor.
		final int a5 = widget.transform.size.height + 0 - 60;

		glyphString.draw(canvas, 209, a5, 40);
		glyphString2.draw(canvas, 294, widget.transform.size.height + 0 - 20, 40);
		glyphString3.draw(canvas, 299, widget.transform.size.height + 0 - 90, 40);
		canvas.drawSpriteAt(imgPrice, this.image.getWidth() + 0 - 7, 3, 24);
		canvas.drawSpriteAt(sprite4, this.image.getWidth() + 0
				- imgPrice.getWidth() + 12, 7, 20);
		canvas.drawSpriteAt(sprite5, this.image.getWidth() + 0 - 12, 7, 24);
		// The price digits end left of sprite5: with a 400-wide image and a 30-wide sprite5 they
		// are drawn at x = 400 - 15 - 30 = 355.
		final int a6 = this.image.getWidth() + 0 - 15 - sprite5.getWidth();

		glyphString4.draw(canvas, a6, 7, 24);
		canvas.setPaint(paint);

		// Resizing the transform makes the widget's width and height, which drawNormal passes on
		// for scaling, match the composite.
		widget.transform = Rect2.ofSize(this.image.getWidth(),
				this.image.getHeight());
	}

	@Override
	public final void drawNormal(CanvasWrapper canvas, Widget widget) {
		final int a1 = widget.positionX + widget.anchorX
				+ widget.transform.position.x;
		final int a2 = widget.positionY + widget.anchorY
				+ widget.transform.position.y;

		CanvasWrapper.drawSpriteWithPaint(canvas.getCanvas(), this.image, a1, a2, 20,
				canvas.getPaint(), widget.getWidth(), widget.getHeight(),
				widget.getScaleX(), widget.getScaleY());
	}

	ImageSprite image = null;

	final GiftShowcasePopup owner;
}
