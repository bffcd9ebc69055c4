/*
 * Shows the level score as a horizontal bar with star threshold markers and a "score/first
 * threshold" digit readout. Each frame, drawNormal reads the page score and eases the shown value
 * toward it. When the value changes, it rebuilds the digits and the bar width. drawThresholds then
 * draws each threshold as empty or filled, and plays a one-shot animation when a threshold is
 * first reached. Marker positions and bar width are scaled against the third threshold, so player
 * data must supply at least three thresholds.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 游戏中的进度条
 */
public final class NumberProgressBar extends Skin {
	final LevelItemScene owner11;
	ImageSprite titleImage;
	ImageSprite labelImage;
	ImageSprite filledIcon;
	ImageSprite emptyIcon;
	GActor levelSprites[];
	ImageSprite digitFont;
	String digitChars;
	int digitIndices[];
	int currentValue;
	int previousValue;
	int targetValue;
	/**
	 * Index 2 is the score of a full bar, and index 0 is the number shown after the slash.
	 */
	int thresholds[];
	int barWidth;
	/**
	 * Records, per threshold, whether it was reached on the previous frame, so its animation
	 * starts only once per crossing.
	 */
	boolean reached[];
	/**
	 * Holds the pixel offset of each threshold marker along the bar.
	 */
	int offsets[];
	int digitWidth;
	int digitHeight;

	public NumberProgressBar(LevelItemScene owner, Widget myWidget) {
		super(myWidget);
		titleImage = null;
		labelImage = null;
		filledIcon = null;
		emptyIcon = null;
		levelSprites = null;
		digitFont = null;
		// The slash is the eleventh glyph, so the font image is split into 11 equal-width cells.
		digitChars = "0123456789/";
		digitIndices = new int[0];
		currentValue = 0;
		previousValue = 0;
		targetValue = 0;
		thresholds = null;
		barWidth = 0;
		reached = null;
		offsets = null;
		owner11 = owner;

		titleImage = NinjiaGameView.getImage(666);
		labelImage = NinjiaGameView.getImage(667);
		filledIcon = NinjiaGameView.getImage(624);
		emptyIcon = NinjiaGameView.getImage(625);
		thresholds = NinjiaGameView.getInstance().playerData.getStarThresholds();
		levelSprites = new GActor[thresholds.length];
		for (int i = 0; i < levelSprites.length; i++) {
			levelSprites[i] = new GActor(NinjaConfig.abinNames[101]);
			levelSprites[i].visibleFlag = true;
			levelSprites[i].visible2 = false;
			levelSprites[i].setFrame(0, true);
		}
		reached = new boolean[thresholds.length];
		for (int i = 0; i < reached.length; i++)
			reached[i] = false;

		offsets = new int[thresholds.length];
		for (int i = 0; i < offsets.length; i++)
			offsets[i] = labelImage.getWidth() * thresholds[i] / thresholds[2];

		digitFont = NinjiaGameView.getImage(668);
		digitWidth = digitFont.getWidth() / digitChars.length();
		digitHeight = digitFont.getHeight();
		digitIndices = EngineUtils.parseDigits(new StringBuffer().append(currentValue).append("/").append(thresholds[0]).toString(), digitChars);
	}

	/**
	 * Keeps the old value in previousValue before storing the new one.
	 */
	private void updateValue(int newValue) {
		previousValue = currentValue;
		currentValue = newValue;
	}

	private void drawThresholds(CanvasWrapper g, int drawX, int drawY) {
		for (int i = 0; i < reached.length; i++) {
			// Falling below a threshold clears its flag, so the animation replays if the score
			// crosses it again.
			if (currentValue < thresholds[i]) {
				reached[i] = false;
				g.drawSpriteAt(emptyIcon, drawX + offsets[i], drawY, 3);
			} else {

				g.drawSpriteAt(filledIcon, drawX + offsets[i], drawY, 3);
				// On first reach the animation is reset to frame 0 and drawn without advancing.
				// Later frames draw and advance it until it ends, after which only the filled icon
				// shows.
				if (!reached[i]) {
					levelSprites[i].setFrame(0, true);
					reached[i] = true;
					levelSprites[i].drawActor(g, drawX + offsets[i], drawY);
				} else if (!levelSprites[i].animEnded) {
					levelSprites[i].drawActor(g, drawX + offsets[i], drawY);
					levelSprites[i].advanceFrame();
				}
			}
		}
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		targetValue = NinjiaGameView.getInstance().currentPage.computeScore();
		if (currentValue != targetValue) {
			if (currentValue < targetValue) {
				// Closes a tenth of the gap per frame, at least 1. From 0 toward 95 the value goes
				// to 9, then 17, and so on, slowing near the target.
				int step = (targetValue - currentValue) / 10;
				updateValue(currentValue + Math.max(1, step));
			} else if (currentValue > targetValue)
				updateValue(targetValue);
			digitIndices = EngineUtils.parseDigits(new StringBuffer().append(currentValue).append("/").append(thresholds[0]).toString(), digitChars);
			// The clamp keeps scores beyond the third threshold at a full bar.
			barWidth = labelImage.getWidth() * currentValue / thresholds[2];
			barWidth = EngineUtils.clamp(barWidth, 0, labelImage.getWidth());
		}
		int drawX = w.positionX + w.transform.position.x + w.anchorX;
		int drawY = w.positionY + w.transform.position.y + w.anchorY;
		g.drawSpriteAt(titleImage, drawX, drawY + 4, 20);
		g.drawSpriteFull(labelImage, 0, barWidth, labelImage.getHeight(), 0, drawX + 3, drawY + 4 + 2, 20);
		drawThresholds(g, drawX + 3, drawY + titleImage.getHeight() / 2 - 2);
		// The readout is placed at the widget's bottom-right corner point.
		g.drawSpriteRow(digitIndices, digitFont, w.transform.size.width + drawX, w.transform.size.height + drawY, 40, digitWidth, digitHeight);
	}
}
