/*
 * Full-screen loading skin. It fills a background colour and draws string 218 followed by one to
 * three dots near the screen centre. The tick counter advances on every draw and wraps at 30, so
 * the animation speed follows the frame rate.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class LoadingDotsPainter extends Skin {
	int tick;
	final LoadingPage loadingPage;

	public LoadingDotsPainter(LoadingPage p, Widget widget) {
		super(widget);
		this.tick = 0;
		loadingPage = p;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, final Widget w) {
		g.drawBackgroundColor(-822083584);
		g.setColor(16777215);
		final StringBuffer sb = new StringBuffer();
		sb.append(NinjiaGameView.getString(218));
		// One to three dots, cycling every 30 frames
		final int dots = this.tick / 10 + 1;
		for (int i = 0; i < dots; ++i) {
			sb.append(".");
		}
		g.setTextSize(32);
		g.drawText(String.valueOf(String.valueOf(sb.toString())),
				NinjiaGameView.getInstance2().screenSize.width / 2 - 60,
				NinjiaGameView.getInstance2().screenSize.height / 2 - 20, 20);
		++this.tick;
		// The wrap keeps tick in 0–29, so dots never exceeds 3.
		if (this.tick >= 30) {
			this.tick %= 30;
		}
	}
}
