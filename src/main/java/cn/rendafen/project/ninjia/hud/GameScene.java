/*
 * Plays a scripted overlay sequence over the play page. A background image chosen by the player's
 * character is slid by leftAnimator and rightAnimator, while an overlay sprite is moved, faded and
 * scaled by the other three animators. initLayers must run before initViews, because initViews
 * attaches the widgets to animators created there. advanceStep sizes both widgets and sets the
 * slide targets from ScreenLayout and the screen size. onStep then drives the sequence by index,
 * and step 2 hides the panel and returns the current page to SS_PLAY with its skill fields
 * cleared.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.FloatAnimation;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class GameScene extends SkillPanelBase {
	FloatAnimation leftAnimator = null;
	FloatAnimation rightAnimator = null;
	FloatAnimation flashAnimator = null;
	AlphaAnimation alphaFade = null;
	ScaleAnimation pulseAnimator = null;
	PlaceholderWidget backgroundBox = null;
	PlaceholderWidget overlayBox = null;
	
	@Override
	public void onCallBack(int what, Object[] args) {
		super.onCallBack(what, args);
	}

	@Override
	public void initLayers() {
		super.initLayers();
		this.leftAnimator = new FloatAnimation();
		this.layers.add(this.leftAnimator);
		this.rightAnimator = new FloatAnimation();
		this.layers.add(this.rightAnimator);
		this.flashAnimator = new FloatAnimation();
		this.layers.add(this.flashAnimator);
		// Ten alpha levels falling from 255 to 0, so alphaFade takes the overlay from fully opaque
		// to invisible.
		int[] frames = {255, 224, 192, 160, 128, 96, 64, 32, 16, 0};
		this.alphaFade = new AlphaAnimation(true, frames);
        this.layers.add(this.alphaFade);
		// Twelve scale factors growing from 0.1 to 6.0; the 12 passed next matches the array
		// length.
		float[] scales = {0.1F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F, 1.4F, 1.8F, 2.6F, 3.4F, 5.0F, 6.0F};
		this.pulseAnimator = new ScaleAnimation(scales, 12);
        this.layers.add(this.pulseAnimator);
	}
	
	@Override
	protected void onStep(int index) {
		switch(index) {
		case 0:
			this.leftAnimator.finish();
			this.leftAnimator.setStartCallback(ClickHandler.create(this, 10011, null));
			break;
		case 1:
			// The overlay is hidden from initViews until this step, so it does not show during
			// step 0.
			this.overlayBox.setVisible(true);
			this.flashAnimator.finish();
			this.pulseAnimator.finish();
			this.flashAnimator.setStartCallback(ClickHandler.create(this, 10011, null));
			this.rightAnimator.configure(265.0F, 0.0F, 10, false);
			// rightAnimator and alphaFade get the same delay of 5, so the background slide-out and
			// the overlay fade are started together.
			this.rightAnimator.startAfter(5);
			this.alphaFade.startAfter(5);
			SoundManager.getInstance().playSound(58);
			break;
		case 2:
			hide();
			NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_PLAY);
			// Besides setting SS_PLAY, step 2 resets both skill flags and drops skillSprites, so
			// the page keeps no skill state from this run.
			NinjiaGameView.getInstance2().currentPage.skillEffectOn = false;
			NinjiaGameView.getInstance2().currentPage.skillLoaded = false;
			NinjiaGameView.getInstance2().currentPage.skillSprites = null;
			NinjiaGameView.getInstance2().gameBar.showButtons(9);
			break;
		}
	}
	
	@Override
	public void initViews() {
		super.initViews();
		this.backgroundBox = new PlaceholderWidget();
		this.backgroundBox.skin = new ImageWidget(this.backgroundBox, NinjiaGameView.getImage(
				NinjaConfig.pathIds[NinjiaGameView.getInstance2().playerData.getCharacterId()]));
        this.leftAnimator.addTargets(new Widget[]{this.backgroundBox});
        this.rightAnimator.addTargets(new Widget[]{this.backgroundBox});
        this.overlayBox = new PlaceholderWidget();
		this.overlayBox.skin = new SpriteDrawer(this, this.overlayBox, NinjiaGameView.getImage(661));
		this.overlayBox.setVisible(false);
        this.flashAnimator.addTargets(new Widget[]{this.overlayBox});
        this.alphaFade.addTargets(new Widget[]{this.overlayBox});
        this.pulseAnimator.addTargets(new Widget[]{this.overlayBox});
		resetStep();
	}

	@Override
	protected void advanceStep() {
		resizeAt(this.backgroundBox, ScreenLayout.BACKGROUND_X, ScreenLayout.BACKGROUND_Y, ScreenLayout.BACKGROUND_W, ScreenLayout.BACKGROUND_H);
        // Target x is 0 - BACKGROUND_X, which added to the widget's start at BACKGROUND_X gives 0,
        // the screen's left edge.
        this.leftAnimator.configure(0-ScreenLayout.BACKGROUND_X, 0.0F, 10, true);
		// Centres the overlay: for example, with an 800-wide screen and OVERLAY_W of 200, x is 400
		// - 100 = 300, putting its middle at 400.
		resizeAt(this.overlayBox, NinjiaGameView.getInstance2().screenSize.width/2-ScreenLayout.OVERLAY_W/2,
				NinjiaGameView.getInstance2().screenSize.height/2-ScreenLayout.OVERLAY_H/2, ScreenLayout.OVERLAY_W, ScreenLayout.OVERLAY_H);
        // Offset chosen so that the centred position plus the offset equals FLASH_OFFSET_X
        // exactly: in the same example, 300 + (-400 + FLASH_OFFSET_X + 100) = FLASH_OFFSET_X, and
        // likewise for y.
        this.flashAnimator.configure(-NinjiaGameView.getInstance2().screenSize.width/2+ScreenLayout.FLASH_OFFSET_X+ScreenLayout.OVERLAY_W/2,
        		-NinjiaGameView.getInstance2().screenSize.height/2+ScreenLayout.FLASH_OFFSET_Y+ScreenLayout.OVERLAY_H/2, 12, true);		
	}
	
}
