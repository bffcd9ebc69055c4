/*
 * Renders a statistics panel once: background sprite 504 with five icons, each labelled with a
 * count read at construction. The counts are the freeze, double and special counts, the player's
 * total items and the coins. One glyph string is reused to draw all five numbers into a new
 * bitmap, and that bitmap then replaces panelImage. drawNormal only places the cached panel and a
 * separate label sprite at fixed offsets from the widget's position.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;

public final class StatsPanel extends Skin {
	public StatsPanel(
			final ResultScreen owner,
			final Widget widget) {
		super(widget);
		this.labelImage = null;
		this.panelImage = null;

		this.owner = owner;
		// The label sprite comes from the first entry of NinjaConfig.pathIds. drawNormal draws it
		// 173 pixels left of the widget origin.
		this.labelImage = NinjiaGameView
				.getImage(NinjaConfig.pathIds[0]);
		panelImage = NinjiaGameView.getImage(504);
		final ImageSprite img = ImageSprite.create(panelImage.getWidth(),
				panelImage.getHeight(), Bitmap.Config.ARGB_8888);
		final CanvasWrapper canvas = img.getGraphics();
		canvas.drawSpriteAt(panelImage, 0, 0, 20);
		// A single glyph string serves every count; its text is swapped before each draw.
		final GlyphString strx = new GlyphString(NinjiaGameView
				.getImage(355), "0123456789\u679a", "0");
		final ImageSprite img1 = NinjiaGameView.getImage(525);
		final ImageSprite img2 = NinjiaGameView.getImage(536);
		final ImageSprite img3 = NinjiaGameView.getImage(533);
		final ImageSprite statsIcon2Img = NinjiaGameView.getImage(169);
		final ImageSprite statsIcon3Img = NinjiaGameView.getImage(106);

		// each icon gets its count drawn centred below it
		canvas.drawSpriteAt(img1, 87, 131, 3);
		strx.setText(String.valueOf(NinjiaGameView.getInstance2()
				.getFreezeCount()));
		// For an icon 60 high, its count is drawn at y = 131 + 30 = 161.
		strx.draw(canvas, 87, img1.getHeight() / 2 + 131, 3);

		canvas.drawSpriteAt(img2, 165, 131, 3);
		strx.setText(String.valueOf(NinjiaGameView.getInstance2()
				.getDoubleCount()));
		strx.draw(canvas, 165, img2.getHeight() / 2 + 131, 3);

		canvas.drawSpriteAt(img3, 243, 131, 3);
		strx.setText(String.valueOf(NinjiaGameView.getInstance2()
				.getSpecialCount()));
		strx.draw(canvas, 243, img3.getHeight() / 2 + 131, 3);

		canvas.drawSpriteAt(statsIcon2Img, 99, 227, 3);
		strx.setText(String.valueOf(NinjiaGameView.getInstance2().playerData
				.getTotalItems()));
		strx.draw(canvas, 99, statsIcon2Img.getHeight() / 2 + 227, 3);

		canvas.drawSpriteAt(statsIcon3Img, 229, 227, 3);
		strx.setText(String.valueOf(NinjiaGameView.getInstance2().getCoins()));
		strx.draw(canvas, 229, statsIcon3Img.getHeight() / 2 + 227, 3);
		// From here panelImage holds the composite instead of sprite 504. Counts that change later
		// appear only in a new StatsPanel.
		this.panelImage = img;
	}

	@Override
	public final void drawNormal(CanvasWrapper canvas, Widget widget) {
		final int n = widget.positionX + widget.anchorX
				+ widget.transform.position.x;
		final int n2 = widget.positionY + widget.anchorY
				+ widget.transform.position.y;
		// The panel sits 265 right of and 16 below the widget origin; both images are drawn
		// unscaled.
		canvas.drawSpriteAt(this.panelImage, n + 265, n2 + 16, 20);
		canvas.drawSpriteAt(this.labelImage, n - 173, n2, 20);

	}

	ImageSprite labelImage = null;
	ImageSprite panelImage = null;

	final ResultScreen owner;
}
