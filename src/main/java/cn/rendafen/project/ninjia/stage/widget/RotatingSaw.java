/*
 * Draws an image stretched over a wedge that spins about a fixed origin, using a bitmap-mesh draw.
 * The constructor fills the image's four corners once and projects the first wedge. Each
 * drawNormal draws the current quad, then advances the angle and projects again, so the new angle
 * shows on the next frame. When the origin lies outside the tile map, the wedge's two edge lines
 * are clipped to the map's far sides; when it lies inside, the whole map is used.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class RotatingSaw extends Skin {

	ImageSprite image = null;
	/**
	 * The image's own corners in the order top-left, top-right, bottom-right, bottom-left; they
	 * are fixed after construction.
	 */
	float[] corners = null;
	/**
	 * The eight coordinates of the projected quad, in the same vertex order as corners and rebuilt
	 * on every draw.
	 */
	float[] bounds = null;
	/**
	 * Set false by computeBounds when the wedge does not reach the map; drawing is skipped but the
	 * angle keeps turning.
	 */
	boolean visible3 = true;
	int centerX;
	int centerY;
	int spread;
	/**
	 * Degrees added per draw; it may be negative.
	 */
	int angleStep;
	int angle;
	int spinRate = 30;

	/**
	 * The data array must hold at least six entries: origin x, origin y, spread, angle step, spin
	 * rate and starting angle.
	 */
	public RotatingSaw(Widget owner, ImageSprite image, int[] data) {
		this(owner, image, data[0], data[1], data[2], data[3], data[4], data[5]);
	}

	private RotatingSaw(Widget owner, ImageSprite image, int centerX, int y,
			int spread, int angleStep, int spinRate,
			int initialAngle) {
		super(owner);
		this.image = image;
		this.centerX = centerX;
		this.centerY = y;
		this.spread = spread;
		this.angleStep = angleStep;
		this.spinRate = spinRate;
		visible3 = true;

		corners = new float[8];
		corners[0] = 0;
		corners[1] = 0;
		corners[2] = this.image.getWidth();
		corners[3] = 0;
		corners[4] = this.image.getWidth();
		corners[5] = this.image.getHeight();
		corners[6] = 0;
		corners[7] = this.image.getHeight();
		this.angle = initialAngle;
		// Needs the game view's tile map already loaded, since the projection reads its size.
		bounds = computeBounds(this.centerX, this.centerY, this.angle, this.spread);

	}

	// Projects the wedge of the given spread from the origin onto the map edges;
	// clears visible3 when the wedge misses the map.
	private float[] computeBounds(int centerX, int y, int angle,
			int spread) {
		// Each projection starts visible, so a wedge that swings back onto the map shows again.
		visible3 = true;
		int mapXMax = NinjiaGameView.getInstance2().tileMap.width;
		int mapYMax = NinjiaGameView.getInstance2().tileMap.height;
		float[] boundsArray;
		// Origin left of the map: each edge line is y = origin y + (X − origin x)·tan(angle ∓
		// spread/2), taken at X = 0 and X = map width. With origin (−100, 200), angle 0 and spread
		// 20, the left-edge values are about 182.4 and 217.6. The spread is halved in integer
		// math, so a spread of 25 uses 12.
		if (centerX < 0) {
			float leftX = 0;
			float rightX = mapXMax;
			float[] points = new float[8];
			float t0 = (float) (y + (leftX - centerX)
					* Math.tan((angle - spread / 2) * Math.PI / 180));
			float t1 = (float) (y + (rightX - centerX)
					* Math.tan((angle - spread / 2) * Math.PI / 180));
			float t2 = (float) (y + (rightX - centerX)
					* Math.tan((angle + spread / 2) * Math.PI / 180));
			float t3 = (float) (y + (leftX - centerX)
					* Math.tan((angle + spread / 2) * Math.PI / 180));
			// Visibility is judged only at the near (left) edge: the wedge is hidden when its
			// upper line starts below the map or its lower line starts above it.
			if (t0 >= mapYMax || t3 <= 0) {
				visible3 = false;
			}
			points[0] = leftX;
			points[1] = t0;
			points[2] = rightX;
			points[3] = t1;
			points[4] = rightX;
			points[5] = t2;
			points[6] = leftX;
			points[7] = t3;
			boundsArray = points;
		} else if (centerX >= mapXMax) {
			float rightX = mapXMax;
			float leftX = 0;
			float[] points = new float[8];
			float t0 = (float) (y + (rightX - centerX)
					* Math.tan((angle - spread / 2) * Math.PI / 180));
			float t1 = (float) (y + (leftX - centerX)
					* Math.tan((angle - spread / 2) * Math.PI / 180));
			float t2 = (float) (y + (leftX - centerX)
					* Math.tan((angle + spread / 2) * Math.PI / 180));
			float t3 = (float) (y + (rightX - centerX)
					* Math.tan((angle + spread / 2) * Math.PI / 180));
			if (t3 >= mapYMax || t0 <= 0) {
				visible3 = false;
			}
			points[0] = rightX;
			points[1] = t0;
			points[2] = leftX;
			points[3] = t1;
			points[4] = leftX;
			points[5] = t2;
			points[6] = rightX;
			points[7] = t3;
			boundsArray = points;
		} else {

			// Origin above the map: the edges are solved for x instead, x = origin x + (Y − origin
			// y)/tan(angle ∓ spread/2), at Y = 0 and Y = map height.
			if (y < 0) {
				float topY = 0;
				float bottomY = mapYMax;
				float[] points = new float[8];
				float t0 = (float) (centerX + (topY - y)
						/ Math.tan((angle - spread / 2) * Math.PI / 180));
				float t1 = (float) (centerX + (bottomY - y)
						/ Math.tan((angle - spread / 2) * Math.PI / 180));
				float t2 = (float) (centerX + (bottomY - y)
						/ Math.tan((angle + spread / 2) * Math.PI / 180));
				float t3 = (float) (centerX + (topY - y)
						/ Math.tan((angle + spread / 2) * Math.PI / 180));
				if (t0 <= 0 || t3 >= mapXMax) {
					visible3 = false;
				}
				points[0] = t0;
				points[1] = topY;
				points[2] = t1;
				points[3] = bottomY;
				points[4] = t2;
				points[5] = bottomY;
				points[6] = t3;
				points[7] = topY;
				boundsArray = points;
			} else if (y >= mapYMax) {
				float bottomY = mapYMax;
				float topY = 0;
				float[] points = new float[8];
				float t0 = (float) (centerX + (bottomY - y)
						/ Math.tan((angle - spread / 2) * Math.PI / 180));
				float t1 = (float) (centerX + (topY - y)
						/ Math.tan((angle - spread / 2) * Math.PI / 180));
				float t2 = (float) (centerX + (topY - y)
						/ Math.tan((angle + spread / 2) * Math.PI / 180));
				float t3 = (float) (centerX + (bottomY - y)
						/ Math.tan((angle + spread / 2) * Math.PI / 180));
				if (t3 <= 0 || t0 >= mapXMax) {
					visible3 = false;
				}
				points[0] = t0;
				points[1] = bottomY;
				points[2] = t1;
				points[3] = topY;
				points[4] = t2;
				points[5] = topY;
				points[6] = t3;
				points[7] = bottomY;
				boundsArray = points;
			} else {
				float leftX = 0;
				float rightX = mapXMax;
				float topY = 0;
				float bottomY = mapYMax;
				float[] points = new float[8];
				points[0] = leftX;
				points[1] = topY;
				points[2] = rightX;
				points[3] = topY;
				points[4] = rightX;
				points[5] = bottomY;
				points[6] = leftX;
				points[7] = bottomY;
				boundsArray = points;
			}
		}
		return boundsArray;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget owner) {
		if (visible3) {
			CanvasWrapper.drawBitmapMesh(g.getCanvas(), image, corners, bounds, 0, 0,
					g.getPaint());
		}
		// Adding 360 before the modulo keeps the angle in 0–359 for any step down to −360; for
		// example 10 − 30 = −20, then 340.
		angle += angleStep;
		angle += 360;
		angle %= 360;
		bounds = computeBounds(centerX, centerY, angle, spread);
	}
}
