/*
 * Draws the selected character's picture and a column of five count slots offset from it, filling
 * slots up to the cached value for that character and enlarging newly added icons. The constructor
 * copies the cached array into counts as a snapshot. Each frame, drawNormal re-reads the character
 * id and reloads the picture when the id changes. When the widget's anchorX is zero, it then calls
 * the icon overload. That overload compares the live cached value with the snapshot to choose
 * which icons get the scale effect, then writes the live value back so each change is handled
 * once.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 显示所选项的图片及数量图标
 */
public final class BananaCounter extends Skin {
	public BananaCounter(final CharacterSelectScreen host, Widget w) {
		super(w);
		this.host = host;
		// -1 means no character is selected, and drawNormal then draws nothing.
		this.stage = NinjiaGameView.getInstance2().playerData.getCharacterId();
		this.stageImage = NinjiaGameView.getImage(NinjaConfig.pathIds[this.stage]);
		this.counts = new int[NinjiaGameView.getInstance2().getCachedArray().length];
		System.arraycopy(NinjiaGameView.getInstance2().getCachedArray(), 0, this.counts, 0, this.counts.length);
		this.filledIcon = NinjiaGameView.getImage(550);
		this.emptyIcon = NinjiaGameView.getImage(549);
	}

	final CharacterSelectScreen host;
	int stage = -1;
	ImageSprite stageImage;
	ImageSprite filledIcon;
	ImageSprite emptyIcon;
	/**
	 * Per-character snapshot of the last count seen, indexed by character id; the constructor
	 * replaces this 8-slot array with a copy sized to the cached array.
	 */
	int[] counts = new int[8];
	/**
	 * Icons below this index are drawn at normal size, and icons from here up to counts[stage]
	 * still get the current enlargement.
	 */
	int lastCount = 0;
	/**
	 * Set to 2.0 when a count changes and lowered by 0.2 for each enlarged icon drawn in later
	 * frames.
	 */
	float scale = 1.2f;

	// 绘制数量
	@Override
	public void drawNormal(CanvasWrapper gc, Widget w) {
		int tmp = NinjiaGameView.getInstance2().playerData.getCharacterId();
		// The picture is reloaded only when the selected id differs from the last one seen.
		if (this.stage != tmp) {
			this.stage = tmp;
			if (this.stage != -1) {
				this.stageImage = NinjiaGameView.getImage(NinjaConfig.pathIds[this.stage]);
			}
		}
		if (this.stage == -1) {
			return;
		}
		int ax = w.positionX + w.transform.position.x + w.anchorX;
		int ay = w.positionY + w.transform.position.y + w.anchorY;
		Paint m = gc.getPaint();
		// draw stage
		CanvasWrapper.drawSpriteTransformed(gc.getCanvas(), this.stageImage, 0, 0, this.stageImage.getWidth(), this.stageImage.getHeight(),
				0, ax, ay, 20, m, w.getWidth(), w.getHeight(), w.getScaleX(), w.getScaleY());
		// A nonzero anchorX stops after the picture, so the count icons appear only when anchorX
		// is zero.
		if (w.anchorX != 0) {
			return;
		}
		// draw icons
		this.drawNormal(gc, ax, ay, tmp, m, w);
	}

	void drawNormal(CanvasWrapper g, int px, int py, int stage, Paint m, Widget w) {
		// Half the icon size, negative in x and positive in y, used in the second coordinate pair
		// passed for each filled icon.
		int drawW = -filledIcon.getWidth() / 2;
		int drawH = filledIcon.getHeight() / 2;
		int count = NinjiaGameView.getInstance2().getCachedValue(stage);
		// Slots start 215 and 200 from the widget origin and step 50 in y, so slot 3 sits at py +
		// 150.
		px += 215;
		py += 200;
		// 绘制数量
		for (int i = 0; i < 5; i++) {
			// All five empty slots are drawn first, so the filled icons drawn after them cover
			// them.
			CanvasWrapper.drawSpriteTransformed(g.getCanvas(), emptyIcon, 0, 0, emptyIcon.getWidth(), emptyIcon.getHeight(), 0, px,
					py + i * 50, 24, m, px - emptyIcon.getWidth() / 2, py + i * 50 + emptyIcon.getHeight() / 2, w
							.getScaleX(), w.getScaleY());
		}
		// 判断放大处理
		if (count != this.counts[stage]) {
			// The count changed, so icons below the old snapshot stay normal and new ones are
			// drawn doubled. For example, old 2 and new 4 enlarge slots 2 and 3. A drop in count
			// enlarges nothing, because every icon index is then below the old value.
			scale = 2.0f;
			// 消耗
			for (int i = 0; i < count; i++) {
				if (i < this.counts[stage]) {
					CanvasWrapper.drawSpriteTransformed(g.getCanvas(), filledIcon, 0, 0, filledIcon.getWidth(), filledIcon.getHeight(), 0, px,
							py + i * 50, 24, m, px + drawW, py + i
									* 50 + drawH, w.getScaleX(), w.getScaleY());
				} else {
					CanvasWrapper.drawSpriteTransformed(g.getCanvas(), filledIcon, 0, 0, filledIcon.getWidth(), filledIcon.getHeight(), 0, px,
							py + i * 50, 24, m, px + drawW, py + i
									* 50 + drawH, w.getScaleX() * scale, w.getScaleY() * scale);
				}
			}
			// The old count is kept so later frames know where the enlarged range starts, and the
			// snapshot is updated so the next frame takes the else branch.
			this.lastCount = this.counts[stage];
			this.counts[stage] = count;
		} else {
			// 判断需要放大的图标
			for (int i = 0; i < this.counts[stage]; i++) {
				if (i < this.lastCount) {
					CanvasWrapper.drawSpriteTransformed(g.getCanvas(), filledIcon, 0, 0, filledIcon.getWidth(), filledIcon.getHeight(), 0, px,
							py + i * 50, 24, m, px + drawW, py + i
									* 50 + drawH, w.getScaleX(), w.getScaleY());
				} else {
					CanvasWrapper.drawSpriteTransformed(g.getCanvas(), filledIcon, 0, 0, filledIcon.getWidth(), filledIcon.getHeight(), 0, px,
							py + i * 50, 24, m, px + drawW, py + i
									* 50 + drawH, w.getScaleX() * scale, w.getScaleY() * scale);
					// With two enlarged icons, scale falls by 0.4 per frame. From 2.0 it reaches
					// 1.0 after about five enlarged draws, and lastCount then catches up so every
					// icon returns to normal size.
					scale -= 0.2f;
					if (scale <= 1.0f) {
						this.lastCount = this.counts[stage];
					}
				}
			}
		}
	}
}
