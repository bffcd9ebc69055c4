/*
 * Animated result panel. After begin(), each drawNormal counts a frame, ramps the shown score
 * toward the page's computed maximum with a small random dip, and every seven frames reveals
 * another bar sprite with a sound and three particle effects. After 30 frames, or when finish() is
 * called directly, the score snaps to the maximum, all bars show, and the ClickHandler's target is
 * called back. Effects pass through three vectors so the live list only changes between its update
 * and render passes.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.d.EffectGroup;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

import java.util.Vector;

public final class ScoreBoard extends Skin {
	// Stops the count and takes the stars off the board (the lose page shows none); the score stays.
	public final void reset() {
		running = false;
		showAll = false;
		frameCount = 0;
	}

	/**
	 * One sprite per bar slot; bar i uses frames[i] and burstOffsets[i].
	 */
	ImageSprite[] frames = null;
	ImageSprite panel = null;
	/**
	 * Digit arrays from parseDigits; panel is used as a strip of ten equal glyph cells, hence its
	 * width divided by 10.
	 */
	int[] scoreDigits = null;
	int[] levelDigits = null;
	int digitWidth = 0;
	int digitHeight = 0;
	int score = 0;
	int reserved = 0;
	int slot = 0;
	int maxScore = 0;
	/**
	 * Length of the count in frames. finish() sets it to 0, so a later begin() finishes on its
	 * very first frame.
	 */
	int frameLimit = 0;
	boolean running = false;
	int frameCount = 0;
	/**
	 * Bars appear at frames 7, 14 and 21, since the bar count is frameCount / 7.
	 */
	int framesPerTick = 0;
	boolean showAll = false;
	ClickHandler host = null;
	/**
	 * Live effects; pending and finished4 buffer the adds and removals made during a frame.
	 */
	Vector effects = new Vector();
	Vector finished4 = new Vector();
	Vector pending = new Vector();
	/**
	 * The bar count that last fired a burst, so each new count triggers its sound and effects only
	 * once.
	 */
	int lastBurst = 0;

	public ScoreBoard(Widget owner, ClickHandler handler) {
		super(owner);
		frames = new ImageSprite[] {
				NinjiaGameView.getImage(672),
				NinjiaGameView.getImage(673),
				NinjiaGameView.getImage(674) };
		score = 0;
		scoreDigits = EngineUtils.parseDigits(String.valueOf(score), "0123456789");
		levelDigits = EngineUtils.parseDigits(String.valueOf(
				NinjiaGameView.getInstance2().playerData.getLevel()), "0123456789");
		panel = NinjiaGameView.getImage(335);
		digitWidth = panel.getWidth() / 10;
		digitHeight = panel.getHeight();
		frameLimit = 30;
		frameCount = 0;
		framesPerTick = 7;
		showAll = false;
		host = handler;
		// The ceiling for the ramp, read once from the current page when the panel is built.
		maxScore = NinjiaGameView.getInstance2().currentPage.computeScore();
	}

	private void queueEffect(EffectGroup effect) {
		pending.add(effect);

	}

	public final void begin() {
		running = true;
		showAll = false;
		frameCount = 0;
	}

	private static final int[][] burstOffsets = {{-90, -22}, {0, -22}, {90, -22}};
	
	@Override
	public final void drawNormal(CanvasWrapper g, Widget owner) {
		EffectGroup.updateAll();

		// Counting happens before anything is drawn, so the frame that reaches the limit already
		// draws the final score.
		if (running) {
			frameCount++;
			if (frameCount >= frameLimit) {
				finish();
			}
		}

		int x = owner.positionX + owner.anchorX + owner.transform.position.x;
		int y = owner.positionY + owner.anchorY + owner.transform.position.y;
		int centerX = x + owner.transform.size.width / 2;
		int centerY = y + owner.transform.size.height / 2;

		if (NinjiaGameView.getInstance2().playerData.getExtraA() == 0) {

			int barCount = 0;
			// At frame 15 the count is 15 / 7 = 2, capped by getExtraB(). Because count − 1
			// indexes the three-entry offsets and frames, getExtraB() must stay at most 3.
			if (running && frameCount / framesPerTick != 0) {
				barCount = Math.min(frameCount / framesPerTick,
						NinjiaGameView.getInstance2().playerData.getExtraB());
				// Three EffectGroups with increasing leading values are queued at the same bar
				// position, using abin names 75 to 77.
				if (barCount != lastBurst) {
					SoundManager.getInstance().playSound(NinjaConfig.bannerIds[barCount - 1]);

					EffectGroup e0 = new EffectGroup();

					e0.initEffects(new Object[] {
							Integer.valueOf(5),
							NinjaConfig.abinNames[75],
							Integer.valueOf(10), Integer.valueOf(5), Integer.valueOf(10),
							Integer.valueOf(0),
							Integer.valueOf(burstOffsets[barCount - 1][0] + centerX),
							Integer.valueOf(burstOffsets[barCount - 1][1] + centerY) });
					queueEffect(e0);

					e0 = new EffectGroup();

					e0.initEffects(new Object[] {
							Integer.valueOf(10),
							NinjaConfig.abinNames[76],
							Integer.valueOf(10), Integer.valueOf(8), Integer.valueOf(15),
							Integer.valueOf(0),
							Integer.valueOf(burstOffsets[barCount - 1][0] + centerX),
							Integer.valueOf(burstOffsets[barCount - 1][1] + centerY) });
					queueEffect(e0);

					e0 = new EffectGroup();

					e0.initEffects(new Object[] {
							Integer.valueOf(15),
							NinjaConfig.abinNames[77],
							Integer.valueOf(10), Integer.valueOf(15), Integer.valueOf(30),
							Integer.valueOf(0),
							Integer.valueOf(burstOffsets[barCount - 1][0] + centerX),
							Integer.valueOf(burstOffsets[barCount - 1][1] + centerY) });
					queueEffect(e0);

					lastBurst = barCount;
				}
			}

			// After finish() the animation count is gone, so the full bar count comes straight
			// from the player data.
			if (showAll) {
				barCount = NinjiaGameView.getInstance2().playerData.getExtraB();
			}

			for (int i = 0; i < barCount; i++) {
				ImageSprite barSprite = frames[i];
				CanvasWrapper.drawSpriteTransformed(g.getCanvas(), barSprite, 0, 0,
						barSprite.getWidth(), barSprite.getHeight(), 0,
						burstOffsets[i][0] + centerX, burstOffsets[i][1] + centerY,
						3, null,
						owner.getWidth(), owner.getHeight(), owner.getScaleX(),
						owner.getScaleY());
			}

		}

		g.drawSpriteRowScaled(levelDigits, panel,
				x + owner.transform.size.width / 2 + 50, y
						+ owner.transform.size.height - 145, 17,
						digitWidth, digitHeight, 0, owner
						.getWidth(), owner.getHeight(), owner.getScaleX(), owner
						.getScaleY());

		if (running) {
			// With maxScore 1000 at frame 15, the base is 15 × 1000 / 30 = 500, less a random
			// amount; the clamp stops early frames from going negative.
			score = frameCount * maxScore / frameLimit;
			score -= EngineUtils.randomUpTo(10);
			score = EngineUtils.clamp(score, 0, maxScore);
			scoreDigits = EngineUtils.parseDigits(String.valueOf(score), "0123456789");
		}

		g.drawSpriteRowScaled(scoreDigits, panel,
				x + owner.transform.size.width / 2 + 50, y
						+ owner.transform.size.height - digitHeight - 74,
				17, digitWidth, digitHeight, 0, owner
						.getWidth(), owner.getHeight(), owner.getScaleX(), owner
						.getScaleY());

		// Finished effects are only collected here, because removing them inside this loop would
		// shift the indices being walked.
		for (int i = 0; i < effects.size(); i++) {
			EffectGroup effect = (EffectGroup) effects.elementAt(i);
			effect.update();
			if (effect.finished2) {
				finished4.add(effect);
			}
		}

		// Effects queued this frame join after the update pass, so they are rendered once before
		// their first update.
		for (int i = 0; i < pending.size(); i++) {
			effects.add(pending.elementAt(i));
		}
		pending.clear();

		// Each finished effect is removed from the live list, then released.
		for (int i = 0; i < finished4.size(); i++) {
			effects.remove(finished4.elementAt(i));
			((EffectGroup) finished4.elementAt(i)).release();
		}
		finished4.clear();

		for (int i = 0; i < effects.size(); i++) {
			((EffectGroup) effects.elementAt(i)).render(g);
		}
	}

	public final void finish() {
		// Zeroing the limit and count before the callback leaves the panel in its final state even
		// if the callback starts a new round.
		frameLimit = 0;
		score = maxScore;
		scoreDigits = EngineUtils.parseDigits(String.valueOf(score), "0123456789");
		running = false;
		showAll = true;
		frameCount = 0;
		host.getTarget().onCallBack(host.getCode(), host.getArgs());
	}
}
