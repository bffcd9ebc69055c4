/*
 * Draws a vertical energy gauge from the current page's combo bonus. The shown value counts up by
 * one per frame toward the bonus and drops straight to it when the bonus falls. That value is
 * scaled against the maximum power into pixels spanning up to four fill-image heights. It is drawn
 * over a frame image as whole animated tick segments stacked upward, plus a partial fill for what
 * is left over.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 游戏中的电池显示
 */
public final class EnergyGauge extends Skin {
	final LevelItemScene owner9;
	ImageSprite frameImage;
	ImageSprite fillImage;
	GActor tickSprite;
	int shownValue;
	int maxValue;
	int lastValue;

	public EnergyGauge(LevelItemScene owner, Widget myWidget) {
		super(myWidget);
		frameImage = null;
		fillImage = null;
		tickSprite = null;
		shownValue = 0;
		maxValue = 0;
		lastValue = 0;
		owner9 = owner;

		frameImage = NinjiaGameView.getImage(738);
		fillImage = NinjiaGameView.getImage(739);
		maxValue = LevelProgress.getMaxPower();
		tickSprite = new GActor(NinjaConfig.abinNames[113]);
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		int targetValue = NinjiaGameView.getInstance().currentPage.comboBonus;
		int fillLevel;
		// Rising one unit per frame animates the gauge upward, while a lower bonus is shown at
		// once.
		if (shownValue < targetValue)
			fillLevel = ++shownValue;
		else
			fillLevel = shownValue = targetValue;
		// Maps the value to pixels: with fill height 10 and a maximum of 100, a value of 55 gives
		// 4*55*10/100 = 22 pixels. maxValue must be nonzero for this integer division.
		fillLevel = 4 * fillLevel * fillImage.getHeight() / maxValue;
		fillLevel = EngineUtils.clamp(fillLevel, 0, fillImage.getHeight() * 4);
		int drawX = w.positionX + w.anchorX + w.transform.position.x;
		int drawY = w.positionY + w.anchorY + w.transform.position.y;
		g.drawSpriteAt(frameImage, drawX, drawY, 20);
		// Continuing the example, 22 pixels at height 10 give 2 full segments and a remainder of
		// 2.
		int segmentCount = fillLevel / fillImage.getHeight();
		int remainder = fillLevel - segmentCount * fillImage.getHeight();
		int j = drawX + 17;
		// Segments stack upward from 9 pixels above the widget bottom, and each step is the fill
		// height plus a 5 pixel gap.
		for (int k = 0; k < segmentCount; k++) {
			tickSprite.drawActor(g, j, (w.transform.size.height + drawY - 9) - k * (5 + fillImage.getHeight())
					- fillImage.getHeight() / 2);
		}

		// The tick animation advances once per frame, however many segments were drawn.
		tickSprite.advanceFrame();
		// The partial piece sits just above the last full segment and is drawn only as tall as the
		// remainder.
		if (remainder > 0)
			CanvasWrapper.drawSprite(g.getCanvas(), fillImage, fillImage.getWidth(), remainder, j, (w.transform.size.height + drawY) - 9 - segmentCount * (5 + fillImage.getHeight()));
	}
}
