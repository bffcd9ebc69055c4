/*
 * Draws the level countdown as digit sprites, working out whole seconds left from the battle time
 * limit and the current page's elapsed time. The digit indices are rebuilt only when the second
 * changes. During the last five seconds each new second starts the digits at double size, and they
 * ease back toward normal size frame by frame.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 游戏的计时器
 */
public final class CountdownTimer extends Skin {
	final LevelItemScene owner12;
	ImageSprite digitFont;
	int digitWidth;
	int digitHeight;
	int digitIndices[];
	int lastSeconds;
	String digitChars;
	float scale;

	public CountdownTimer(LevelItemScene owner, Widget myWidget) {
		super(myWidget);
		digitFont = null;
		digitIndices = new int[0];
		lastSeconds = -1;
		digitChars = "0123456789";
		scale = 1.0F;
		owner12 = owner;

		digitFont = NinjiaGameView.getImage(245);
		digitWidth = digitFont.getWidth() / digitChars.length();
		digitHeight = digitFont.getHeight();
		scale = 1.0F;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		int drawX = w.positionX + w.transform.position.x + w.anchorX;
		int drawY = w.positionY + w.transform.position.y + w.anchorY;
		// Adding 1000 before dividing rounds the remaining milliseconds up, so 4001 ms left shows
		// 5 and 1 ms shows 1. The max keeps the display from going below zero.
		int seconds = Math.max((int) (BattleScene.timeLimit - NinjiaGameView.getInstance().currentPage.elapsedTime + 1000L) / 1000, 0);
		if (lastSeconds != seconds) {
			digitIndices = EngineUtils.parseDigits(String.valueOf(seconds), digitChars);
			lastSeconds = seconds;
			// Each new second from 5 down to 1 resets the scale to 2, which gives a pulse. At 0 or
			// above 5 the scale stays 1.
			if (lastSeconds <= 5 && lastSeconds > 0)
				scale = 2.0F;
			else
				scale = 1.0F;
		}
		// Moves the scale toward 1 by 0.1 per frame, which takes about ten frames from 2.
		if (scale > 1.0F)
			scale -= 0.1F;
		else if (scale < 1.0F)
			scale += 0.1F;
		// The digit row and the scale pivot both use the widget's horizontal midpoint, and the
		// pivot sits half a digit down, so the pulse grows in place.
		g.drawSpriteRowScaled(digitIndices, digitFont, w.transform.size.width / 2 + drawX, drawY, 17, digitWidth, digitHeight, 0, w.transform.size.width / 2 + drawX, drawY + digitHeight / 2,
				scale, scale);
	}
}
