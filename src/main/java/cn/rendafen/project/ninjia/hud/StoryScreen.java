/*
 * Story scene built from a fade animation layer, a panel skinned by PanelDrawer and a full-screen
 * button. Both views start hidden until advanceStep reveals them and finishes the fade. Tapping
 * the button fires callback 10017, which hides this scene, shows the story page and advances the
 * game view's effect layer.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.PaintedSprite;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;

public final class  StoryScreen extends BaseScene {
	ClickHandler message = null;
	PlaceholderWidget panel8   = null;
	Button menu = null;

	/**
	 * Step table handed to AlphaAnimation. Index 0 keeps the default 0, and the later entries rise
	 * from 2 to 256.
	 */
	private static final int[] steps;

	static {
		steps = new int[13];
		steps[1] = 2;
		steps[2] = 4;
		steps[3] = 8;
		steps[4] = 16;
		steps[5] = 32;
		steps[6] = 64;
		steps[7] = 96;
		steps[8] = 128;
		steps[9] = 160;
		steps[10] = 192;
		steps[11] = 224;
		steps[12] = 256;
	}

	AlphaAnimation frames;

	@Override
	public final void onCallBack(int id, Object[] args) {
		super.onCallBack(id, args);
		switch(id) {
		case 10017:
			this.hide();
			this.showPage(PageType.PAGE_STORY, null);
			NinjiaGameView.getInstance2().effectLayer.advanceStep();
			break;
		}
	}

	@Override
	protected final void initLayers() {
		this.frames = new AlphaAnimation(true, steps);
		this.layers.add(this.frames);
	}

	@Override
	public final void initData() {
		// Must run before initViews, which attaches this handler to the button; id 10017 routes
		// the click back to onCallBack.
		this.message = ClickHandler.create(this, 10017, new Object[] { PageType.PAGE_STORY});
	}

	@Override
	public final void initViews() {
		this.panel8 = new PlaceholderWidget();
		this.panel8.skin = new PanelDrawer(this, panel8);
		ImageSprite img = NinjiaGameView.getImage(180);
		this.menu = new Button();
		this.menu.skin = new PaintedSprite(menu,new ImageSprite[]{img,img,img});
		this.menu.setOnClick(this.message);
		panel8.setVisible(false);
		menu.setVisible(false);
	}

	@Override
	public final void releaseViews() {
		this.panel8 = null;
		this.menu = null;
		this.message = null;
	}

	@Override
	public final void loadAssets() {
		// Centres the panel horizontally at y = 200 using the size that PanelDrawer set on its
		// transform.
		this.placeAt(this.panel8, NinjiaGameView.getInstance2().screenSize.width / 2 - this.panel8.transform.size.width / 2 , 200);
		// The button is stretched over the whole screen, so a tap anywhere triggers it.
		this.resizeAt(this.menu,0,0,NinjiaGameView.getInstance2().screenSize.width,NinjiaGameView.getInstance2().screenSize.height );
	}

	@Override
	public final void advanceStep() {
		this.panel8.setVisible(true);
		this.menu.setVisible(true);
		this.frames.finish();
	}

}
