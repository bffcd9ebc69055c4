/*
 * Draws a shop tile for one lottery offer. The constructor sizes the button to its icon and
 * prepares a glyph string for the count and a price caption. drawNormal paints the icon, count and
 * caption relative to the button's current position on each draw.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class CoinPriceButton extends Skin {
	final LotteryPage owner44;

	ImageSprite icon = null;
	int count = 0;
	int price = 0;
	String priceText = "金币：%price枚";
	GlyphString numberSprite = null;

	/**
	 * With count 5 and price 50, the glyph string becomes "X5" and "%price" in the caption becomes
	 * "50". The button's transform takes the icon's width and height, and LotteryPage later reads
	 * that size to lay the buttons out.
	 */
	public CoinPriceButton(LotteryPage owner, Widget _button, ImageSprite _icon, int _count, int _price) {
		super(_button);
		this.owner44 = owner;
		icon = _icon;
		count = _count;
		price = _price;
		numberSprite = new GlyphString(NinjiaGameView.getImage(75), "0123456789X", "X" + count);
		priceText = priceText.replace("%price", String.valueOf(price));
		_button.transform = Rect2.ofSize(_icon.getWidth(), _icon.getHeight());
	}

	@Override
	public final void drawNormal(CanvasWrapper canvas, Widget button) {
		// The top-left corner is position plus anchor plus transform offset, and the icon is
		// centred in that box.
		final int x = ((button.positionX + button.anchorX) + button.transform.position.x), y = ((button.positionY + button.anchorY) + button.transform.position.y), centerX = (x + button.transform.size.width / 2),
				centerY = (button.transform.size.height / 2 + y);
		canvas.drawSpriteAt(icon, centerX, centerY, 3);
		// The count is drawn 10 pixels in from the bottom-right corner of the box.
		numberSprite.draw(canvas, (x + button.transform.size.width) - 10, (button.transform.size.height + y) - 10, 40);
		canvas.setTextSize(18);
		// The paint is shared, so the typeface is cleared for the caption and the shared
		// CanvasWrapper typeface is put back afterwards.
		canvas.getPaint().setTypeface(null);
		canvas.drawTextWithBounds(priceText, centerX, y + 8, 3, 0, 0xffff00);
		canvas.getPaint().setTypeface(CanvasWrapper.typeface);
	}
}
