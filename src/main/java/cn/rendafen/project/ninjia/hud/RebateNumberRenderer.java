/*
 * Draws a background image with the player's total item count shown as a row of digits cut from a
 * ten-glyph strip. The constructor reads the count and glyph size once and resizes the widget to
 * match the background image.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class RebateNumberRenderer extends Skin {

	public RebateNumberRenderer(final LevelItemPage rebatePage,
			final Widget widget) {
		super(widget);
		this.backgroundImage = null;
		this.digitImage = null;
		this.DIGITS = "0123456789";
		this.page = rebatePage;
		this.backgroundImage = NinjiaGameView.getImage(49);
		this.digitImage = NinjiaGameView.getImage(469);
		this.digitGlyphs = EngineUtils.parseDigits(String.valueOf(NinjiaGameView
				.getInstance2().playerData.getTotalItems()), this.DIGITS);
		// The strip holds the ten digits side by side, so a 200-pixel-wide strip gives 20-pixel
		// glyphs.
		this.digitWidth = this.digitImage.getWidth() / this.DIGITS.length();
		this.digitHeight = this.digitImage.getHeight();
		widget.transform = Rect2.ofSize(this.backgroundImage.getWidth(),
				this.backgroundImage.getHeight());
	}

	@Override
	public final void drawNormal(final CanvasWrapper canvas, final Widget widget) {
		int x = widget.positionX + widget.anchorX + widget.transform.position.x;
		int y = widget.positionY + widget.anchorY + widget.transform.position.y;
		canvas.drawSpriteAt(this.backgroundImage, x, y, 20);
		// The digits are placed at the widget's horizontal centre, 152 pixels below its top.
		x += widget.transform.size.width / 2;
		y += 152;
		canvas.drawSpriteRow(this.digitGlyphs, this.digitImage, x, y, 33, this.digitWidth,
				this.digitHeight);
	}

	ImageSprite backgroundImage;
	ImageSprite digitImage;
	final LevelItemPage page;
	String DIGITS;
	int[] digitGlyphs;
	int digitWidth;
	int digitHeight;
}
