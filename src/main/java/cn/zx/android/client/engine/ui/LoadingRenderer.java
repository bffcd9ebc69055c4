/*
 * Skin for a LoadingWidget that draws, from top to bottom, the status text, the percentage and a
 * filled progress bar with a full-width outline. It draws the same way in every state. Each row is
 * placed from the current text size, so the layout follows FontConfig.defaultTextSize.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.FontConfig;

public final class LoadingRenderer extends Skin {
	LoadingWidget target = null;

	public LoadingRenderer(Widget owner) {
		super(owner);
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget caller) {
		// caller must be a LoadingWidget; any other widget makes this cast throw. The reference is
		// kept in target until the next draw.
		target = (LoadingWidget) caller;
		g.setColor(0x000000);

		g.setTextSize(FontConfig.defaultTextSize);
		g.drawText(target.getText(), target.positionX + target.anchorX + target.transform.position.x + target.transform.size.width / 2, target.positionY
				+ target.anchorY + target.transform.position.y + 5, 17);

		// The percentage row sits one text height plus 10 below the top. The bar sits a further
		// text height plus 5 below that.
		g.drawText(target.getProgress() + "%", target.positionX + target.anchorX + target.transform.position.x + target.transform.size.width / 2,
				target.positionY + target.anchorY + target.transform.position.y + g.getTextSize() + 10, 17);
		g.setColor(0x00ffff);
		// Fill width scales progress into the widget width: progress 40 on a 300-wide widget gives
		// 120. The outline drawn after it always spans the full width.
		int width3 = target.getProgress() * target.transform.size.width / 100;
		g.fillRect(target.positionX + target.anchorX + target.transform.position.x, target.positionY + target.anchorY + target.transform.position.y
				+ g.getTextSize() * 2 + 15, width3, 10.0f);

		g.setColor(0xff0000);
		g.strokeRect(target.positionX + target.anchorX + target.transform.position.x, target.positionY + target.anchorY + target.transform.position.y
				+ g.getTextSize() * 2 + 15, target.transform.size.width, 10.0f);
	}

	@Override
	public final void drawFocused(CanvasWrapper g, Widget caller) {
		drawNormal(g, caller);
	}

	@Override
	public final void drawPressed(CanvasWrapper g, Widget caller) {
		drawNormal(g, caller);
	}
}
