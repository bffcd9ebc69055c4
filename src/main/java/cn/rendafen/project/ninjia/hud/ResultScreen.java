/*
 * Sets up a result page and manages its widgets through the page's lifecycle. initViews creates a
 * title bar, a statistics panel, back and next buttons, and a scrollable icon grid, and loadAssets
 * then places them at fixed coordinates. show raises NinjiaGameView.flagX and plays sound 71, and
 * hide lowers the flag again.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class ResultScreen extends Page {

	public ResultScreen() {
		this.titleBar3 = null;
		this.panel6 = null;
		this.scroller = null;
		this.backButton = null;
		this.nextButton = null;
		this.icons = null;
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initViews() {
		(this.titleBar3 = new PageWidget()).setFlags(0xA);

		this.panel6 = new PlaceholderWidget();
		// StatsPanel reads its counts when it is constructed here, so the panel shows the game
		// state at the time initViews runs.
		this.panel6.skin = new StatsPanel(this, this.panel6);

		(this.backButton = new Button()).skin = StateButton.create(
				this.backButton, 4, NinjaConfig.buttonAssets[503]);
		// Both buttons report back to this page through ClickHandler, with code 7 for back and
		// 10002 for next.
		this.backButton.setOnClick(ClickHandler.create(this, 7,
				null));

		(this.nextButton = new Button()).skin = StateButton.create(
				this.nextButton, 4, NinjaConfig.buttonAssets[501]);
		this.nextButton.setOnClick(ClickHandler.create(this, 10002,
				null));

		this.icons = new ImageSprite[] {
				NinjiaGameView.getImage(257),
				NinjiaGameView.getImage(183),
				NinjiaGameView.getImage(223),
				NinjiaGameView.getImage(352),
				NinjiaGameView.getImage(4) };

		this.scroller = new MatrixButton2(this.icons.length, 3, 0, 136, 71,
				136, 72, 4, 0);
		// The ids 1 to 5 pair by index with the five icons, since ScrollGrid reads ids[n] next to
		// icons[n]. Both arrays must keep the same length and order.
		this.scroller.skin = new ScrollGrid(this, this.scroller, this.icons,
				new int[] { 1, 2, 3, 4, 5 });
	}

	@Override
	public final void releaseViews() {

	}

	@Override
	public final void loadAssets() {
		final int a = NinjiaGameView.getInstance2().tileMap.width;
		final int b = NinjiaGameView.getInstance2().tileMap.height;
		// These fields are created in initViews, so initViews must have run before this or they
		// are still null.
		this.placeAt(this.titleBar3, 0, 0);

		this.placeAt(this.panel6, 0, 0);
		this.placeAt(this.backButton, 360, 397);
		this.placeAt(this.nextButton, 610, 397);

		this.resizeAt(this.scroller, 585, 90, 136, 210);
	}

	@Override
	public final void show() {
		super.show();

		// flagX is true only while this page is shown; hide sets it back to false.
		NinjiaGameView.flagX = true;
		SoundManager.getInstance()
				.playSound(71);
	}

	@Override
	public final void hide() {
		super.hide();

		NinjiaGameView.flagX = false;
	}

	PageWidget titleBar3 = null;
	PlaceholderWidget panel6 = null;
	MatrixButton2 scroller = null;
	Button backButton = null;
	Button nextButton = null;

	ImageSprite[] icons = null;

}
