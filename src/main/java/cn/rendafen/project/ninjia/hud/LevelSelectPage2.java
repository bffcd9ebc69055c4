/*
 * Scrolling level-select map. The constructor works out the row count and scroll limits from the
 * last LevelProgress.expRewards entry and the screen height. initViews builds a ScrollingBackdrop
 * panel and one LevelTile button per level, and each button posts message 10017 with its index.
 * loadAssets places the tiles, so initViews must run before loadAssets and before any touch,
 * because levelTiles stays null until then. onTouchMove moves scrollOffset in 30-pixel steps, and
 * ScrollingBackdrop reads scrollOffset directly when drawing.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PlaceholderWidget;

public final class LevelSelectPage2 extends BaseScene {
	public final int[] levelIds = { 443, 444, 445 };
	int baseOffset = 0;
	int scrollOffset = 0;
	int rowCount = 0;
	int contentHeight = 0;
	int maxScroll = 0;
	PlaceholderWidget scrollPanel = null;
	PlaceholderWidget backdropPanel = null;
	Button[] levelTiles = null;

	public LevelSelectPage2() {
		final int levelCount = LevelProgress.entryCount;
		// Content height is the last level's expRewards value plus a 100-pixel margin, which needs
		// entryCount of at least 1.
		final int gridHeight = LevelProgress.expRewards[levelCount - 1] + 100;
		final int screenHeight = NinjiaGameView.getInstance2().screenSize.height;
		// For example, gridHeight 1300 on a 480-pixel screen gives ceil(2.708) = 3 rows.
		this.rowCount = (int) Math.ceil(gridHeight * 1.0 / screenHeight);
		// Integer division makes this gridHeight % screenHeight - screenHeight, which is always
		// negative: 1300 gives 1300 - 960 - 480 = -140.
		this.maxScroll = gridHeight - gridHeight / screenHeight * screenHeight
				- screenHeight;
		// With 3 rows of 480, contentHeight is 1440, which can exceed gridHeight.
		this.contentHeight = this.rowCount * NinjiaGameView.getInstance2().screenSize.height;
		// Scrolling starts at the upper clamp, maxScroll.
		this.scrollOffset = this.maxScroll;
	}

	@Override
	public final void onCallBack(final int msg, final Object[] args) {
		super.onCallBack(msg, args);
	}

	@Override
	public final boolean onTouchMove(final TouchEvent event) {
		// Scroll by 30 pixels, clamped to the content bounds
		if (event.getDeltaY() > 0) {
			final int oldOffset = this.scrollOffset;
			this.scrollOffset += 30;
			if (this.scrollOffset > this.maxScroll) {
				this.scrollOffset = this.maxScroll;
			}
			if (oldOffset != this.scrollOffset) {
				for (int i = 0; i < this.levelTiles.length; ++i) {
					// This is the same formula loadAssets uses, so expRewards[i] acts as the
					// tile's distance from the bottom of the content, centred vertically.
					this.levelTiles[i].transform.position.y = this.contentHeight
							- LevelProgress.expRewards[i] + this.scrollOffset
							- this.levelTiles[i].transform.size.height / 2;
				}
			}
		} else if (event.getDeltaY() < 0) {
			final int oldOffset = this.scrollOffset;
			this.scrollOffset -= 30;
			if (this.scrollOffset + this.contentHeight < NinjiaGameView.getInstance2().screenSize.height) {
				this.scrollOffset = NinjiaGameView.getInstance2().screenSize.height
						- this.contentHeight;
			}
			if (oldOffset != this.scrollOffset) {
				for (int i = 0; i < this.levelTiles.length; ++i) {
					this.levelTiles[i].transform.position.y = this.contentHeight
							- LevelProgress.expRewards[i] + this.scrollOffset
							- this.levelTiles[i].transform.size.height / 2;
				}
			}
		}
		return super.onTouchMove(event);
	}

	@Override
	public final boolean onDoubleTap(final TouchEvent event) {
		// A double tap is handled as a scroll move.
		return this.onTouchMove(event);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void initViews() {
		this.scrollPanel = new PlaceholderWidget();
		this.scrollPanel.skin = new ScrollingBackdrop(this, this.scrollPanel, this.rowCount);
		this.levelTiles = new Button[LevelProgress.entryCount];
		for (int i = 0; i < this.levelTiles.length; ++i) {
			this.levelTiles[i] = new Button();
			this.levelTiles[i].skin = new LevelTile(this, this.levelTiles[i], i);
			this.levelTiles[i].setOnClick(ClickHandler.create(this, 10017,
					new Object[] { Integer.valueOf(i) }));
		}
	}

	@Override
	public final void releaseViews() {
		// Only the panel is cleared here; the levelTiles array is kept.
		this.scrollPanel = null;
	}

	@Override
	public final void loadAssets() {
		this.resizeAt(this.scrollPanel, 0, 0, NinjiaGameView.getInstance2().screenSize.width,
				NinjiaGameView.getInstance2().screenSize.height);
		for (int i = 0; i < this.levelTiles.length; ++i) {
			// The x position comes from coinRewards[i], centred horizontally on the tile's width.
			this.placeAt(this.levelTiles[i], LevelProgress.coinRewards[i]
							- this.levelTiles[i].transform.size.width / 2,
					this.contentHeight - LevelProgress.expRewards[i] + this.scrollOffset
							- this.levelTiles[i].transform.size.height / 2);
		}
	}

	@Override
	public final void advanceStep() {
	}
}
