/*
 * Shows a rotated image that stays still for a while, then stretches vertically and fades out
 * before flagging itself done. advanceFrame steps a Phase state machine and drawNoAnimActor draws
 * according to it; both map the phase through getStateMap, and setState resets ticks so each phase
 * times itself from zero.
 */
package cn.rendafen.project.ninjia.sprite;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;

public final class FadeEffect extends GActor {
	ImageSprite image = null;

	int angle = 0;

	private Phase state = Phase.IS_ENTER;

	int ticks = 0;

	private void setState(Phase phase) {
		this.state = phase;
		this.ticks = 0;
	}

	private float scale3 = 1.0F;

	private int alpha = 255;

	public FadeEffect(ImageSprite image, int pX, int pY, int angle) {
		this.sprite = null;
		this.image = image;
		this.visibleFlag = true;
		this.scale = 1.0F;
		this.setState(Phase.IS_ENTER);
		this.setVisible(true);
		this.posX = pX;
		this.posY = pY;
		this.speedTick=0;
		this.angle = angle;
	}

	@Override
	public final void drawAnimated(CanvasWrapper canvas, int x,
			int y) {
	}

	@Override
	public final void drawNoAnimActor(CanvasWrapper canvas, int x, int y) {
		// Enter and normal phases draw at fixed size; only the fall phase applies the x scale and
		// the growing scale3.
		switch (getStateMap()[this.state.ordinal()]) {
		case 1:
		case 2:
		default:
			canvas.saveState();
			canvas.setAlpha(alpha);
			canvas.translate(x, y);
			canvas.rotate(angle);
			canvas.drawSpriteAt(this.image, 0, 0, 3);
			canvas.restoreState();
			canvas.setAlpha(255);
			break;
		case 3:
			try {
				canvas.saveState();
				canvas.setAlpha(alpha);
				canvas.translate(x, y);
				canvas.scale(this.scale, this.scale3);
				canvas.rotate(angle);
				canvas.drawSpriteAt(this.image, 0, 0, 3);
				canvas.restoreState();
				canvas.setAlpha(255);
			} catch (Exception ex) {
				canvas.setAlpha(255);
				ex.printStackTrace();
			}
			break;
		}
	}

	@Override
	public final void advanceFrame() {
		this.ticks += 1;
		switch (getStateMap()[this.state.ordinal()]) {
		case 1:
			// ticks is already at least 1 here, so the enter phase lasts a single frame.
			if (this.ticks > 0) {
				this.scale = 1.0F;
				setState(Phase.IS_NORMAL);
			} else {
				this.scale = (1.0F - 0.0F * this.ticks / (1.0F - 0.0F));
			}
			break;
		case 2:
			// After 50 normal frames the effect starts falling at velY 2.
			if (this.ticks >= 50) {
				this.scale3 = 1.0F;
				this.velY = 2.0F;
				setState(Phase.IS_FALL);
			}
			break;
		case 3:
			// During fall frames 1 to 29, scale3 grows by 0.02 each to 1.58 and alpha drops by 8
			// each to 23; at frame 30 animDone is set and alpha returns to 255.
			if (this.ticks >= 30) {
				this.velY = 0.0F;
				this.alpha = 255;
				this.animDone = true;
			} else {
				this.scale3 += 0.02F;
				this.alpha -= 8;
			}
			break;
		// The exit phase is never set by this class and does nothing.
		case 4:
			break;
		}
	}

	/**
	 * Lazily builds and caches a table from Phase ordinal to the case numbers used in the
	 * switches: enter 1, normal 2, fall 3, exit 4.
	 */
	private static int[] getStateMap() {
		if (stateOrdinals != null) {
			return stateOrdinals;
		}
		int[] tempArray = new int[Phase.values().length];
		try {
			tempArray[Phase.IS_ENTER.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			tempArray[Phase.IS_EXIT.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			tempArray[Phase.IS_FALL.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			tempArray[Phase.IS_NORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		stateOrdinals = tempArray;
		return tempArray;
	}

	private static int[] stateOrdinals;
}
