/*
 * Plays a short slash effect of eight line segments. Each segment joins random points on two
 * neighbouring screen edges, and an image slides along each line. initSegments builds the segments
 * once, starting from a random edge, and each segment begins on the edge where the previous one
 * ended. drawNormal draws frames 0 to 3 and washes the screen with half-transparent white on frame
 * 3. It then hides the widget.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 图片追光特效
 */
public final class SlashRays extends Skin {
	final LevelItemScene owner5;
	int segmentCount;
	int[] angles;
	int[] startX, startY, endX, endY;
	int frame;
	ImageSprite image;
	int cornerIndex;

	public SlashRays(LevelItemScene owner, Widget myWidget) {
		super(myWidget);
		this.owner5 = owner;
		this.segmentCount = 8;
		angles = null;
		frame = 0;
		image = null;
		cornerIndex = 0;
		this.segmentCount = 8;
		initSegments();
		this.image = NinjiaGameView.getImage(495);
		this.frame = 0;
	}

	final void initSegments() {
		angles = new int[segmentCount];
		startX = new int[segmentCount];
		startY = new int[segmentCount];
		endX = new int[segmentCount];
		endY = new int[segmentCount];
		// Only the first start edge is random; the loop then moves it on one edge per segment.
		cornerIndex = EngineUtils.randomUpTo(3);

		// each segment runs from one screen edge to the next one, clockwise
		for (int i = 0; i < segmentCount; i++) {

			// Slots 0 to 3 receive the start and end coordinates, and slot 4 receives the end
			// edge, which becomes the next segment's start edge.
			int segment[] = new int[5];
			segment = initSegmentPoints(cornerIndex, segment);
			this.startX[i] = segment[0];
			this.startY[i] = segment[1];
			this.endX[i] = segment[2];
			this.endY[i] = segment[3];
			this.cornerIndex = segment[4];
			// Stores the line's direction in degrees plus 180, so a line running straight right is
			// stored as 180.
			this.angles[i] = 180 + (int) (Math.atan2(this.endY[i] - this.startY[i], this.endX[i] - this.startX[i])
					/ 3.141592653589793D * 180.0D);
		}
	}

	private int[] initSegmentPoints(int cornerIndex, int segment[]) {
		int[] point = pointOnEdge(cornerIndex);
		segment[0] = point[0];
		segment[1] = point[1];
		segment[4] = (cornerIndex + 1) % 4;
		point = pointOnEdge(segment[4]);
		segment[2] = point[0];
		segment[3] = point[1];
		return segment;
	}

	/**
	 * Edge 0 is the left side, 1 the top, 2 the right and 3 the bottom. The random coordinate lies
	 * in the middle half of that side, and any other index gives the origin.
	 */
	private static int[] pointOnEdge(int cornerIndex) {
		int[] point = null;
		switch (cornerIndex) {
		case 0:
			point = new int[2];
			point[1] = EngineUtils.randomInRange(NinjiaGameView.getInstance().screenSize.height / 4,
					NinjiaGameView.getInstance().screenSize.height * 3 / 4);
			break;
		case 1:
			point = new int[2];
			point[0] = EngineUtils.randomInRange(NinjiaGameView.getInstance().screenSize.width / 4,
					NinjiaGameView.getInstance().screenSize.width * 3 / 4);
			break;
		case 2:
			point = new int[] { NinjiaGameView.getInstance().screenSize.width, EngineUtils.randomInRange(
					NinjiaGameView.getInstance().screenSize.height / 4, NinjiaGameView.getInstance().screenSize.height * 3 / 4) };
			break;
		case 3:
			point = new int[] { EngineUtils.randomInRange(NinjiaGameView.getInstance().screenSize.width / 4,
					NinjiaGameView.getInstance().screenSize.width * 3 / 4), NinjiaGameView.getInstance().screenSize.height };
			break;
		default:
			point = new int[2];
		}
		return point;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		float backUpSize = g.getPaint().getStrokeWidth();
		g.getPaint().setStrokeWidth(3.0F);
		g.setColor(16777215);
		for (int i = 0; i < this.segmentCount; i++) {
			g.drawLine(this.startX[i], this.startY[i], this.endX[i], this.endY[i]);
			// Moves frame/3 of the way along the line, so frame 0 is at the start and frame 3 at
			// the end point.
			int deltaX = this.frame * (this.endX[i] - this.startX[i]) / 3;
			int deltaY = this.frame * (this.endY[i] - this.startY[i]) / 3;
			int drawX = this.startX[i] + deltaX;
			int drawY = this.startY[i] + deltaY;
			// Offsetting by half the image size centres the image on the moving point, and the
			// segment angle is passed for its orientation.
			CanvasWrapper.drawSpriteFlipped(g.getCanvas(), this.image, this.image.getWidth() / 2, this.image.getHeight() / 2, this.angles[i], drawX - this.image.getWidth() / 2, drawY - this.image.getHeight() / 2,
					g.getPaint());
		}

		// Restores the stroke width on the shared paint so later drawing is unaffected.
		g.getPaint().setStrokeWidth(backUpSize);
		// On the last drawn frame the whole screen gets a half-alpha white wash, and alpha is set
		// back to opaque right after.
		if (this.frame == 3) {
			g.setAlpha(127);
			g.drawBackgroundColor(16777215);
			g.setAlpha(255);
		}
		this.frame++;
		// After frames 0 to 3 have each been drawn once, the widget hides itself.
		if (this.frame > 3) {
			w.setVisible(false);
		}
	}
}
