/*
 * Pre-renders a popup entry into one ARGB_8888 bitmap and draws only that bitmap afterwards. The
 * bitmap holds background sprite 317, the goldReward15, clearCardReward15 and doubleScoreCount
 * values, and a top-right price badge showing the skill manager's price for 15. All values are
 * read once in the constructor. The widget is then resized to the bitmap, and drawNormal blits it
 * at the widget's position using the widget's size and scale.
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

public final class BonusCounterB extends Skin {
	public BonusCounterB(final GiftShowcasePopup owner, Widget widget) {
		super(widget);
		this.owner = owner;
		image = null;

		final ImageSprite sprite = NinjiaGameView.getImage(317);
		final GlyphString glyphString = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a", String
				.valueOf(NinjiaGameView.goldReward15));
		final GlyphString glyphString2 = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a", String
				.valueOf(NinjiaGameView.clearCardReward15));
		final GlyphString glyphString3 = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a", String
				.valueOf(NinjiaGameView.doubleScoreCount));
		final ImageSprite imgPrice = NinjiaGameView.getImage(694);
		final ImageSprite sprite4 = NinjiaGameView.getImage(689);
		final ImageSprite sprite5 = NinjiaGameView.getImage(696);
		final GlyphString glyphString4 = new GlyphString(NinjiaGameView
				.getImage(691), "0123456789", String.valueOf(NinjiaGameView
				.getSkillManager().getPrice(15)));
		final int a1 = sprite.getWidth();
		final int a2 = sprite.getHeight();

		image = ImageSprite.create(a1, a2, Bitmap.Config.ARGB_8888);

		CanvasWrapper g2d = image.getGraphics();
		// The reward rows are placed upward from the bottom of the composite. For an image 200
		// high, doubleScoreCount lands at y 130, clearCardReward15 at y 160 and goldReward15 at y
		// 180.
		final int a5 = image.getHeight();

		// The paint taken here is put back on the canvas after the price digits are drawn.
		final Paint paint = g2d.getPaint();

		g2d.drawSpriteAt(sprite, 0, 0, 20);
		glyphString3.draw(g2d, 294, a5 + 0 - 70, 40);
		glyphString2.draw(g2d, 209, a5 + 0 - 40, 40);
		glyphString.draw(g2d, 280, a5 + 0 - 20, 40);
		g2d.drawSpriteAt(imgPrice, image.getWidth() + 0 - 7, 3, 24);
		g2d.drawSpriteAt(sprite4, image.getWidth() + 0 - imgPrice.getWidth()
				+ 12, 7, 20);
		g2d.drawSpriteAt(sprite5, image.getWidth() + 0 - 12, 7, 24);
		// The digits sit left of sprite5: for an image 360 wide and a sprite5 24 wide they are
		// drawn at x = 360 - 15 - 24 = 321.
		final int a6 = image.getWidth() + 0 - 15 - sprite5.getWidth();

		glyphString4.draw(g2d, a6, 7, 24);
		g2d.setPaint(paint);
		// From here the widget's size equals the bitmap, which drawNormal relies on when scaling
		// the draw.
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
