/*
 * Gacha ring skin. It places the pool's item icons in 12 slots around a square and moves a cursor
 * through the slots, using gachaPage.pendingCount as the shared slot index. The state machine runs
 * in this order: 0 shows the ring and cursor; 1 steps the cursor with a growing delay until
 * remaining reaches 0, then calls listener.start; 2 moves the chosen icon halfway toward a point
 * above the centre on each frame, with a spinning image behind it; 3 is reached on snap after
 * listener.stop and keeps the spin going.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.Startable;
import cn.rendafen.project.ninjia.tables.ItemInfo;

public final class SpriteRingAnimation extends Skin implements Startable {
	int state;
	int mode;
	int[][] positions;
	int spacing;
	int remaining;
	int frameCounter;
	int frameDelay;
	ImageSprite[] frames;
	ImageSprite cursorImage;
	ImageSprite spinImage;
	int angle;
	final GachaPage gachaPage;
	Startable listener;

	public SpriteRingAnimation(GachaPage p, Widget widget, Startable l, int mode) {
		super(widget);
		this.listener = null;
		this.state = 0;
		this.mode = 0;
		this.positions = null;
		this.spacing = 87;
		this.remaining = 0;
		this.frameCounter = 0;
		this.frameDelay = 1;
		this.frames = null;
		this.cursorImage = null;
		this.spinImage = null;
		this.angle = 0;
		gachaPage = p;
		this.listener = l;
		this.spinImage = NinjiaGameView.getImage(99);
		this.state = 0;
		// The constructor resets the page's cursor to slot 0.
		p.pendingCount = 0;
		this.mode = mode;
		// The slots run clockwise from the top-left: (0,0), (87,0), (174,0), (261,0), (261,87),
		// (261,174), (261,261), (174,261), (87,261), (0,261), (0,174), (0,87).
		this.positions = new int[12][2];
		// Twelve slots laid out clockwise around a square
		int x = 0;
		int y = 0;
		for (int i = 0; i < 3; i++) {
			this.positions[i][0] = x;
			this.positions[i][1] = y;
			x += spacing;
		}
		for (int i = 0; i < 3; i++) {
			this.positions[i + 4 - 1][0] = x;
			this.positions[i + 4 - 1][1] = y;
			y += spacing;
		}
		for (int i = 0; i < 3; i++) {
			this.positions[i + 6][0] = x;
			this.positions[i + 6][1] = y;
			x -= spacing;
		}
		for (int i = 0; i < 3; i++) {
			this.positions[i + 9][0] = x;
			this.positions[i + 9][1] = y;
			y -= spacing;
		}
		// Drawing reads frames[i] for all 12 slots, so the pool needs at least 12 entries.
		this.frames = new ImageSprite[p.pool.length];
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i] = (ImageSprite) NinjiaGameView.getInstance2().sprites.get(ItemInfo.getIcon(p.pool[i]));
		}
		this.cursorImage = NinjiaGameView.getImage(98);
	}

	@Override
	public final void drawNormal(CanvasWrapper g, final Widget widget) {
		int left = widget.positionX + widget.anchorX + widget.transform.position.x;
		int top = widget.positionY + widget.anchorY + widget.transform.position.y;
		int cx = left + widget.transform.size.width / 2;
		int cy = top + widget.transform.size.height / 2;
		switch (this.state) {
		case 0:
			for (int i = 0; i < this.positions.length; i++) {
				CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.frames[i], this.positions[i][0] + left,
						this.positions[i][1] + top, 20, g.getPaint(), widget.getWidth(), widget.getHeight(),
						widget.getScaleX(), widget.getScaleY());
			}
			// The cursor is drawn 10 pixels up and left of the slot, and only when the widget
			// scale is exactly 1.0, so it is hidden while the widget is scaling.
			if (widget.getScaleX() == 1.0f) {
				CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.cursorImage,
						this.positions[gachaPage.pendingCount][0] + left - 10,
						this.positions[gachaPage.pendingCount][1] + top - 10, 20, g.getPaint(), widget.getWidth(),
						widget.getHeight(), widget.getScaleX(), widget.getScaleY());
			}
			break;
		case 1:
			for (int i = 0; i < this.positions.length; i++) {
				CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.frames[i], this.positions[i][0] + left,
						this.positions[i][1] + top, 20, g.getPaint(), widget.getWidth(), widget.getHeight(),
						widget.getScaleX(), widget.getScaleY());
			}
			// frameCounter counts draws. When it reaches frameDelay, the cursor moves one slot and
			// wraps from 11 back to 0.
			++this.frameCounter;
			if (this.frameCounter >= this.frameDelay) {
				if (this.remaining > 0) {
					SoundManager.getInstance().playSound(14);
					final GachaPage page = this.gachaPage;
					++page.pendingCount;
					if (this.gachaPage.pendingCount >= this.positions.length) {
						page.pendingCount %= this.positions.length;
					}
					this.frameCounter = 0;
					--this.remaining;
					// The delay is 1 frame while remaining is 10 or more. It then slows: 7–6 give
					// 2, 5–4 give 3, 3–2 give 4, 1 gives 5, and after the final step there is a
					// 20-frame pause before state 2.
					this.frameDelay = ((this.remaining == 0) ? 20
							: ((this.remaining < 10) ? (5 - this.remaining / 2) : 1));
				} else if (this.remaining <= 0) {
					this.state = 2;
					this.listener.start();
					int idx = this.gachaPage.pendingCount;
				}
			}
			if (widget.getScaleX() == 1.0f) {
				CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.cursorImage,
						this.positions[this.gachaPage.pendingCount][0] + left - 10,
						this.positions[this.gachaPage.pendingCount][1] + top - 10, 20, g.getPaint(), widget.getWidth(),
						widget.getHeight(), widget.getScaleX(), widget.getScaleY());
			}
			break;
		case 2: {
			// The target centres the icon on the widget's centre and lifts it 100 pixels.
			int targetX = cx - this.frames[this.gachaPage.pendingCount].getWidth() / 2;
			int targetY = cy - this.frames[this.gachaPage.pendingCount].getHeight() / 2 - 100;
			this.angle += 5;
			this.angle %= 360;
			// The spin image turns 5 degrees per frame, centred on the selected icon.
			CanvasWrapper.drawSpriteFlipped(g.getCanvas(), this.spinImage, this.spinImage.getWidth() / 2,
					this.spinImage.getHeight() / 2, this.angle,
					this.positions[this.gachaPage.pendingCount][0] + left
							+ this.frames[this.gachaPage.pendingCount].getWidth() / 2 - this.spinImage.getWidth() / 2,
					this.positions[this.gachaPage.pendingCount][1] + top
							+ this.frames[this.gachaPage.pendingCount].getHeight() / 2 - this.spinImage.getHeight() / 2,
					null);
			CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.frames[this.gachaPage.pendingCount],
					this.positions[this.gachaPage.pendingCount][0] + left,
					this.positions[this.gachaPage.pendingCount][1] + top, 20, g.getPaint(), widget.getWidth(),
					widget.getHeight(), widget.getScaleX(), widget.getScaleY());
			// The position moves halfway to the target each frame using integer division, so a
			// 200-pixel gap goes 100, 50, 25, 12, 6. The stored slot position is overwritten in
			// the process.
			this.positions[this.gachaPage.pendingCount][0] = (this.positions[this.gachaPage.pendingCount][0] + left + targetX)
					/ 2 - left;
			this.positions[this.gachaPage.pendingCount][1] = (this.positions[this.gachaPage.pendingCount][1] + top + targetY)
					/ 2 - top;
			// Only the x gap is tested. Once it is under 10 pixels, both coordinates snap to the
			// target and the listener is stopped.
			if (Math.abs(this.positions[this.gachaPage.pendingCount][0] + left - targetX) < 10) {
				this.positions[this.gachaPage.pendingCount][0] = targetX - left;
				this.positions[this.gachaPage.pendingCount][1] = targetY - top;
				this.state = 3;
				this.listener.stop();
			}
			break;
		}
		case 3:
			this.angle += 5;
			this.angle %= 360;
			// The icon stays at its target while the spin image keeps rotating and follows the
			// widget scale.
			CanvasWrapper.drawBitmapScaled(g.getCanvas(), this.spinImage, this.spinImage.getWidth() / 2,
					this.spinImage.getHeight() / 2, this.angle,
					this.positions[this.gachaPage.pendingCount][0] + left
							+ this.frames[this.gachaPage.pendingCount].getWidth() / 2 - this.spinImage.getWidth() / 2,
					this.positions[this.gachaPage.pendingCount][1] + top
							+ this.frames[this.gachaPage.pendingCount].getHeight() / 2 - this.spinImage.getHeight() / 2,
					widget.getScaleX(), widget.getScaleY());
			CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.frames[this.gachaPage.pendingCount],
					this.positions[this.gachaPage.pendingCount][0] + left,
					this.positions[this.gachaPage.pendingCount][1] + top, 20, g.getPaint(), widget.getWidth(),
					widget.getHeight(), widget.getScaleX(), widget.getScaleY());
			break;
		}
	}

	@Override
	public final void start() {
	}

	@Override
	public final void stop() {
	}
}
