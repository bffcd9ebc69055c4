/*
 * Draws the VIP offer card that PromoDialog uses as a slot skin: a background, three glyph-drawn
 * reward counts and the price for id 16, drawn with one of two color filter paints. The
 * constructor reads those values once, sends clicks to callback 10017 on the page and sizes the
 * widget to the background. drawNormal places each element from the widget's screen origin and
 * then puts back the paint it found.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * VIP卡片，底部背景和VIP卡片
 */
public final class VipCard extends Skin {

	// background
	ImageSprite background = null;

	/**
	 * Each counter's text is fixed at construction from the static values.
	 */
	GlyphString valueCounterA = null;
	GlyphString valueCounterB = null;
	GlyphString valueCounterC = null;
	ImageSprite labelImage = null;
	ImageSprite unitImage = null;
	ImageSprite arrowImage = null;
	GlyphString costCounter = null;

	final PromoDialog owner;

	@SuppressWarnings("static-access")
	public VipCard(PromoDialog popupPanelB, Widget widget, Page page) {
		super(widget);
		owner = popupPanelB;
		// PromoDialog.onCallBack maps 10017 to advanceStep, which only starts a purchase while
		// coinBonus is false.
		widget.setOnClick(ClickHandler.create(page, 10017, null));
		background = NinjiaGameView.getImage(311);
		valueCounterA = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚",
				String.valueOf(NinjiaGameView.baseCoinReward));
		valueCounterB = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚",
				String.valueOf(NinjiaGameView.clearCardReward16));
		valueCounterC = new GlyphString(NinjiaGameView.getImage(355), "0123456789枚",
				String.valueOf(NinjiaGameView.maxBodyEnergyBonus));

		labelImage = NinjiaGameView.getImage(694);
		unitImage = NinjiaGameView.getImage(689);
		arrowImage = NinjiaGameView.getImage(696);
		costCounter = new GlyphString(NinjiaGameView.getImage(691), "0123456789", String.valueOf(NinjiaGameView.getSkillManager().getPrice(16)));
		// The transform is replaced, so the widget must be positioned after this skin is built.
		widget.transform = Rect2.ofSize(background.getWidth(),
				background.getHeight());

	}

	@Override
	public final void drawNormal(CanvasWrapper h, Widget widget) {
		// The origin adds position, anchor and transform offset, so 10, 0 and 100 give 110.
		int screenX = widget.positionX + widget.anchorX + widget.transform.position.x;
		int screenY = widget.positionY + widget.anchorY + widget.transform.position.y;
		int width = widget.transform.size.width;
		int height = widget.transform.size.height;
		Paint originalPaint = h.getPaint();
		// Filter 0 while coinBonus is false and playerData.getCount(1) is zero, filter 1
		// otherwise.
		if (!NinjiaGameView.coinBonus && NinjiaGameView.getInstance2().playerData.getCount(1) == 0) {
			h.setPaint(CanvasWrapper.getColorFilterPaint(0));
		} else {
			h.setPaint(CanvasWrapper.getColorFilterPaint(1));
		}

		h.drawSpriteAt(background, screenX, screenY, 20);
		// The counters are offset up from the bottom edge, at 60, 20 and 90.
		valueCounterA.draw(h, screenX + 209, widget.transform.size.height + screenY - 60, 40);
		valueCounterB.draw(h, screenX + 294, widget.transform.size.height + screenY - 20, 40);
		valueCounterC.draw(h, screenX + 299, widget.transform.size.height + screenY - 90, 40);
		h.drawSpriteAt(labelImage, widget.transform.size.width + screenX - 7, screenY + 3, 24);
		h.drawSpriteAt(unitImage, widget.transform.size.width + screenX - labelImage.getWidth() + 12, screenY + 7, 20);
		h.drawSpriteAt(arrowImage, widget.transform.size.width + screenX - 12, screenY + 7, 24);
		// The price sits left of the arrow by the arrow's width plus 15.
		costCounter.draw(h, widget.transform.size.width + screenX - 15 - arrowImage.getWidth(), screenY + 7, 24);
		// Restoring the saved paint keeps the tint off later drawing.
		h.setPaint(originalPaint);
	}
}
