/*
 * Records a blade swipe as a ring buffer of recent touch points, draws it as textured quads and
 * tests its newest segments against fruit and guided shots. addPoint ages every stored point and
 * appends the new one with full life; drawNoAnimActor renders each pair of consecutive live points
 * and ages them again; advanceFrame slices page fruit crossed by fresh segments. beginSlash and
 * endSlash bracket one stroke. For guided shots, allCut must run first to record the cutting
 * segment before applyHits slices them.
 */
package cn.rendafen.project.ninjia.sprite;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.sprite.shot.GuidedShot;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.geom.Point;

import java.util.Iterator;

public final class SlashTrail extends GActor {
	private int frames = 0;

	GActor[] segments = null;

	ImageSprite[] bladeImages = null;

	/**
	 * True for styles 1 and 4, which draw and hit-test two extra copies of the trail 40 pixels
	 * above and below.
	 */
	public boolean doubled = false;

	public int head = 0;

	boolean first = true;

	/**
	 * Set until the first segment exists, so that segment can also give its offset to the starting
	 * point.
	 */
	boolean recording = true;

	long startTime = 0L;

	private int frameAtStart = 0;

	private boolean active2 = false;
	public int hitCount = 0;

	/**
	 * Angle of the vector from the first point to the second, in whole degrees from -180 to 180.
	 */
	public static int angleDegrees(float x1, float y1, float x2, float y2) {
		return (int) (Math.atan2(y2 - y1, x2 - x1) / 3.141592653589793D * 180.0D);
	}

	public final void addPoint(int x, int y) {
		// Style 5 draws no blade; the touch position goes to the game bar instead.
		if (this.style == 5) {
			NinjiaGameView.getInstance2().gameBar.setEffectPosition(x, y);
		}
		decayPoints();
		// The first point of a trail has no predecessor, so it is stored with zero offset until
		// the next point arrives.
		if (this.first) {
			this.points[this.head][0] = 9.0F;
			this.points[this.head][1] = x;
			this.points[this.head][2] = y;
			this.head += 1;
			this.head %= 9;
			this.first = false;
		} else {
			this.points[this.head][1] = x;
			this.points[this.head][2] = y;

			int i = (this.head - 1 + 9) % 9;
			// Adding 270 degrees to the stroke angle gives its perpendicular; for a stroke heading
			// right (0 degrees) j is 270 and the offset is about (0, -16).
			int j = (angleDegrees(this.points[i][1], this.points[i][2],
					this.points[this.head][1], this.points[this.head][2]) + 270) % 360;
			// half-width offset of the blade, perpendicular to the stroke
			float[] offset = { (float) (16.0D * Math.cos(j
					* 3.141592653589793D / 180.0D)), (float) (16.0D * Math
					.sin(j * 3.141592653589793D / 180.0D)) };

			if (this.recording) {
				this.points[i][3] = offset[0];
				this.points[i][4] = offset[1];
				this.recording = false;
			}
			this.points[this.head][0] = 9.0F;
			this.points[this.head][3] = offset[0];
			this.points[this.head][4] = offset[1];
			this.head += 1;
			this.head %= 9;
			this.first = false;

			// A stroke spanning more than nine drawn frames is reported through endSlash and a new
			// one begun, which resets hitCount and the frame mark.
			if (this.frames - this.frameAtStart > 9) {
				endSlash();
				beginSlash();
			}
			this.startTime = System.currentTimeMillis();
		}

		NinjiaGameView.getInstance2().currentPage.spawnBanner(this.style, x, y);
	}

	// ring buffer of 9 rows: remaining life, x, y, offset x, offset y
	public float[][] points;

	public int style = 0;
	/**
	 * Each call removes one life unit from every live point, so a point written with life 9
	 * vanishes after nine decays.
	 */
	private void decayPoints() {
		for (int j = 0; j < this.points.length; j++) {
			if (this.points[j][0] > 0.0F) {
				float[] row = this.points[j];
				row[0] -= 1.0F;
			}
		}
	}

	// Samples the segment and tests each sample against the fruit's reach;
	// a sample inside the hit radius marks the fruit as fully hit.
	private static boolean segmentHits(float x1, float y1, float x2, float y2,
			Fruit fruit) {
		// Reach must be at least 1 for the division below; samples lie at most one reach apart
		// along the Manhattan length. For (0,0) to (30,40) with reach 20: dist 70, nPts 4, five
		// samples at quarter steps.
		int step = (int) fruit.reach;
		int dist = (int) (Math.abs(x1 - x2) + Math.abs(y1 - y2));
		int nPts = dist / step + 1;
		Point[] pointSet = new Point[nPts + 1];
		for (int k = 0; k < pointSet.length; k++) {
			pointSet[k] = Point.of((int) ((x2 - x1) * k / nPts + x1),
					(int) ((y2 - y1) * k / nPts + y1));
		}

		boolean softHit = false;

		for (int idx = 0; idx < pointSet.length; idx++) {

			if (Math.abs(pointSet[idx].x - fruit.posX) >= fruit.reach
					|| Math.abs(pointSet[idx].y - fruit.posY) >= fruit.reach
					|| !withinRadius(pointSet[idx].x, pointSet[idx].y,
							(int) fruit.posX, (int) fruit.posY,
							(int) fruit.reach)) {
				continue;
			}

			// A sample within reach counts as a soft hit, but the search goes on for a sample
			// within hitRadius, which alone sets effectActive.
			softHit = true;

			if (Math.abs(pointSet[idx].x - fruit.posX) < fruit.hitRadius
					&& Math.abs(pointSet[idx].y - fruit.posY) < fruit.hitRadius
					&& withinRadius(pointSet[idx].x, pointSet[idx].y,
							(int) fruit.posX, (int) fruit.posY,
							(int) fruit.hitRadius)) {
				fruit.effectActive = true;
				return true;
			}
		}

		return softHit;
	}

	private static boolean withinRadius(int x1, int y1, int x2, int y2,
			int radius) {
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) < radius * radius;
	}

	public SlashTrail() {
		this.speedTick = 2;
		this.visibleFlag = true;
		this.points = new float[9][5];

		this.segments = new GActor[9];
		for (int i = 0; i < this.segments.length; i++) {
			this.segments[i] = new GActor(NinjaConfig.abinNames[101]);
			this.segments[i].visibleFlag = true;
			this.segments[i].visible2 = true;
			this.segments[i].setFrame(0, true);
		}

		for (int j = 0; j < this.points.length; j++) {
			for (int k = 0; k < this.points[j].length; k++) {
				this.points[j][k] = 0.0F;
			}
		}

		this.head = 0;
		this.first = true;
		this.recording = true;

		if (NinjiaGameView.getInstance2().currentPage == null) {
			setStyle(NinjiaGameView.getInstance2().playerData.getActiveSlot());
		} else {
			setStyle(NinjiaGameView.getInstance2().currentPage.sceneType);
		}

		this.frames = 0;

		// Copies the weapon sheet into eight equal-width images in reverse column order; a sheet
		// 400 wide gives images 50 wide, with bladeImages[0] taken from x 350.
		ImageSprite sheet = NinjiaGameView
				.getImage(NinjaConfig.weaponIds[this.style]);
		this.bladeImages = new ImageSprite[8];
		int i = sheet.getWidth() / this.bladeImages.length;
		int j = sheet.getHeight();
		for (int k = 0; k < this.bladeImages.length; k++) {
			this.bladeImages[k] = ImageSprite.create(i, j,
					Bitmap.Config.ARGB_8888);
			this.bladeImages[k].getGraphics().drawSpriteFull(sheet,
					i * (-1 + this.bladeImages.length - k), i, j, 0, 0, 0, 20);
		}

		this.doubled = false;
		if ((this.style == 1) || (this.style == 4))
			this.doubled = true;
	}

	/**
	 * Starts a stroke: resets the hit count, marks the starting frame and clears hit on every
	 * entry of BattleScene.effects, whose entries must all be GuidedShot for the cast. It then
	 * plays a random sound from the current scene's group, so a current page is required.
	 */
	public final void beginSlash() {
		this.startTime = System.currentTimeMillis();
		this.hitCount = 0;
		this.frameAtStart = this.frames;
		this.active2 = true;
		if (BattleScene.effects != null) {
			Iterator iterator = BattleScene.effects.iterator();
			while (iterator.hasNext()) {
				((GuidedShot) (GActor) iterator.next()).hit = false;
			}
		}
		SoundManager.getInstance().playSound(
				EngineUtils
						.randomElement(NinjaConfig.summonGroups[NinjiaGameView
								.getInstance2().currentPage.sceneType]));
	}

	public final void setStyle(int style) {
		this.style = style;
		ImageSprite sheet = NinjiaGameView
				.getImage(NinjaConfig.weaponIds[this.style]);
		this.bladeImages = new ImageSprite[8];
		int i = sheet.getWidth() / this.bladeImages.length;
		int j = sheet.getHeight();
		for (int k = 0; k < this.bladeImages.length; k++) {
			this.bladeImages[k] = ImageSprite.create(i, j,
					Bitmap.Config.ARGB_8888);
			this.bladeImages[k].getGraphics().drawSpriteFull(sheet,
					i * (-1 + this.bladeImages.length - k), i, j, 0, 0, 0, 20);
		}

		doubled=false;
		if ((this.style == 1)|| (this.style == 4)) doubled = true;
	}

	@Override
	public final void drawNoAnimActor(CanvasWrapper canvas,
			int x, int y) {
		this.frames += 1;
		
		if (style == 5) {
			decayPoints();
			return;
		}

		// Walks the ring from the oldest slot; cp is the slot before pt, and only pairs where cp
		// is alive and older than pt form a segment, which skips the seam where the newest point
		// meets the oldest.
		for (int i = this.head; i < this.head + 9; i++) {
			float[] cp = this.points[((i - 1 + 9) % 9)];
			float[] pt = this.points[(i % 9)];

			if ((cp[0] <= 0.0F) || (cp[0] >= pt[0]))
				continue;
			// Older segments use later images: cp life 8 picks image 0, life 1 picks image 7.
			int idx = 9 - (int) cp[0] - 1;
			if (idx < 0)
				continue;

			ImageSprite blade = this.bladeImages[idx];
			float f1 = pt[3];
			float f2 = pt[4];
			float[] srcVerts = {
					0.0F,
					0.0F,
					blade.getWidth(),
					0.0F,
					blade.getWidth(),
					blade.getHeight(),
					0.0F,
					blade.getHeight() };

			// Quad relative to cp, with both ends widened by pt's perpendicular offset: cp plus
			// offset, pt plus offset, pt minus offset, cp minus offset.
			float[] dstVerts = { f1, f2,
					pt[1] - cp[1] + f1, pt[2] - cp[2] + f2,
					pt[1] - cp[1] - f1, pt[2] - cp[2] - f2,
					-f1, -f2 };

			int j = (int) cp[1];
			int k = (int) cp[2];

			CanvasWrapper.drawBitmapMesh(canvas.getCanvas(),
					blade, srcVerts, dstVerts, j, k,
					canvas.getPaint());

			if (!this.doubled) continue;
			CanvasWrapper.drawBitmapMesh(canvas.getCanvas(),
					blade, srcVerts, dstVerts, j,
					(int) (cp[2] - 40.0F), canvas.getPaint());
			CanvasWrapper.drawBitmapMesh(canvas.getCanvas(),
					blade, srcVerts, dstVerts, j,
					(int) (cp[2] + 40.0F), canvas.getPaint());
		}

		decayPoints();
	}

	@Override
	public final void advanceFrame() {
		for (int i = this.head; i < this.head + 9; i++) {
			float[] cp = this.points[((i - 1 + 9) % 9)];
			float[] pt = this.points[(i % 9)];

			// Only segments whose newer point still has life 8 or 9, written within the last decay
			// or two, can cut, so each segment can hit only briefly.
			if ((cp[0] > 0.0F) && (cp[0] < pt[0]) && (pt[0] >= 8.0F)) {
				Iterator iterator = NinjiaGameView.getInstance2().currentPage.sprites
						.iterator();
				while (iterator.hasNext()) {
					GActor actor = (GActor) iterator.next();
					if (!(actor instanceof Fruit))
						continue;
					Fruit fruit = (Fruit) actor;
					// isMoving is checked again before each offset band, so a fruit that turns
					// moving after one slice is not sliced again by another band.
					if (fruit.isMoving)
						continue;
					if (segmentHits(cp[1], cp[2], pt[1], pt[2], fruit)) {
						fruit.sliceAlong(this, cp[1], cp[2], pt[1], pt[2]);
					}
					if (!this.doubled)
						continue;
					if (!fruit.isMoving
							&& segmentHits(cp[1], cp[2] - 40.0F, pt[1],
									pt[2] - 40.0F, fruit)) {
						fruit.sliceAlong(this, cp[1], cp[2] - 40.0F,
								pt[1], pt[2] - 40.0F);
					}
					if (fruit.isMoving)
						continue;
					if (segmentHits(cp[1], cp[2] + 40.0F, pt[1], pt[2] + 40.0F,
							fruit)) {
						fruit.sliceAlong(this, cp[1], cp[2] + 40.0F,
								pt[1], pt[2] + 40.0F);
					}
				}
			}
		}
	}

	public float endX;

	public float endY;

	public final void endSlash() {
		NinjiaGameView.getInstance2().currentPage.onHit(this.hitCount,
				this.endX , this.endY );
		this.hitCount = 0;
		this.active2 = false;
		this.finished3 = false;
	}

	public final boolean isActive() {
		return this.active2;
	}

	boolean finished3 = false;

	/**
	 * For each unhit GuidedShot, stores the first fresh segment crossing it into velocity, aimX,
	 * aimY and aimAngle as start x, start y, end x, end y, and marks it hit. Returns true only
	 * when every GuidedShot in effects is hit, including when there are none.
	 */
	public final boolean allCut() {
		Iterator iterator2;
		for (Iterator iterator1 = BattleScene.effects.iterator(); iterator1
				.hasNext();) {
			GActor actor = (GActor) iterator1.next();
			if (!(actor instanceof GuidedShot))
				continue;
			GuidedShot shot = (GuidedShot) actor;
			if (shot.hit)
				continue;
			for (int i = this.head; i < this.head + 9; i++) {
				float[] cp = this.points[((i - 1 + 9) % 9)];
				float[] pt = this.points[(i % 9)];
				if ((cp[0] <= 0.0F) || (cp[0] >= pt[0]) || (pt[0] < 8.0F))
					continue;

				if (segmentHits(cp[1], cp[2], pt[1], pt[2], shot)) {
					EngineUtils.logVerboseTagged("Line", "line : true " + cp[1]
							+ " " + cp[2] + " " + pt[1] + " " + pt[2] + " "
							+ shot.posX + " " + shot.posY);

					shot.velocity = cp[1];
					shot.aimX = cp[2];
					shot.aimY = pt[1];
					shot.aimAngle = pt[2];
					shot.hit = true;
					break;
				}
				EngineUtils.logVerboseTagged("Line", "line : false " + cp[1]
						+ " " + cp[2] + " " + pt[1] + " " + pt[2] + " "
						+ shot.posX + " " + shot.posY);
			}

		}

		for (iterator2 = BattleScene.effects.iterator(); iterator2
				.hasNext();) {
			GActor actor = (GActor) iterator2.next();
			if (!(actor instanceof GuidedShot))
				continue;
			GuidedShot shot = (GuidedShot) actor;
			if (!shot.hit) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Slices each GuidedShot along the segment saved by allCut, then empties effects so each shot
	 * is handled once.
	 */
	public final void applyHits() {
		Iterator iterator = BattleScene.effects.iterator();
		while (iterator.hasNext()) {
			GActor actor = (GActor) iterator.next();
			if (!(actor instanceof GuidedShot))
				continue;
			GuidedShot shot = (GuidedShot) actor;
			shot.sliceAlong(this, shot.velocity,
					shot.aimX, shot.aimY,
					shot.aimAngle);
		}
		BattleScene.effects.clear();
	}
}
