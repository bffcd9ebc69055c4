/*
 * Builds the title screen: a footer image, a version line and a start button, all hidden until
 * advanceStep shows them and finishes both animations. The footer is driven by both the fader and
 * the step animator, while the other two widgets are driven only by the fader. The version line is
 * a per-channel string with "%vender" replaced by the installed package's version name. Pressing
 * start calls notifyClearAll and then shows PAGE_MAINCOVER.
 */
package cn.rendafen.project.ninjia.hud;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;
import cn.rendafen.project.ninjia.payment.ChannelPayment;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class TitleScene extends BaseScene {
	private static final int[] alphaSteps = {0, 8, 64, 128, 256};
    /**
     * Seven step amounts halving from 64 to 1, paired entry for entry with the seven alphaOffsets.
     */
    private static final int[] alphaDecay = {64, 32, 16, 8, 4, 2, 1};
	private static final int[] alphaOffsets = {-8, -4, -2, -1, 0, 0, 0};
	AlphaAnimation fader;
	StepAnimation animator;
	ClickHandler mainCoverTask = null;
	PlaceholderWidget versionText = null;
	Button startButton = null;
	PlaceholderWidget footer = null;
	
	/**
	 * Returns the installed package's versionName, or "1.0.0" when the lookup throws
	 * NameNotFoundException.
	 */
	private static String getPageIndexMap() {
		PackageInfo pack = null;
		String versionName = "1.0.0";
		try {
			pack = GameActivity.getInstance().getPackageManager().getPackageInfo(GameActivity.getInstance().getApplication().getPackageName(), 0);
			versionName = pack.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onCallBack(int what, Object[] args) {
		super.onCallBack(what, args);
		switch(what) {
		case 10017:
			// args are mainCoverTask's own arguments, which hold PAGE_MAINCOVER, and they are
			// passed on to showPage unchanged.
			NinjiaGameView.getInstance2().notifyClearAll();
			showPage(PageType.PAGE_MAINCOVER, args);
			break;
		}
	}

	@Override
	protected void initLayers() {
        this.fader = new AlphaAnimation(true, TitleScene.alphaSteps);
        this.layers.add(this.fader);
        this.animator = new StepAnimation(TitleScene.alphaDecay, TitleScene.alphaOffsets, true);
        this.layers.add(this.animator);
	}

	@Override
	public void initData() {
		mainCoverTask = ClickHandler.create(this, 10017, new Object[]{PageType.PAGE_MAINCOVER});
	}
	
	@Override
	public void initViews() {
		this.footer = new PlaceholderWidget();
		this.footer.skin = new ImageWidget(this.footer, NinjiaGameView.getImage(717));
        
        this.animator.addTargets(new Widget[]{this.footer});
        this.fader.addTargets(new Widget[]{this.footer});
		this.versionText = new PlaceholderWidget();
		String versionStr = NinjiaGameView.getString(110);
		// Channel 0, 1 or 2 picks its own string; any other channel keeps string 110.
		switch (((ChannelPayment)NinjiaGameView.getSkillManager()).channel) {
		case 0:
			versionStr = NinjiaGameView.getString(184);
			break;
		case 1:
			versionStr = NinjiaGameView.getString(185);
			break;
		case 2:
			versionStr = NinjiaGameView.getString(186);
			break;
		}
		// Substitutes the version name for every "%vender" in the chosen string.
		versionStr = versionStr.replaceAll("%vender", getPageIndexMap());
		this.versionText.skin = new TextWidget(this.versionText, versionStr, 6, 1, 0, 20, new Object[]{Integer.valueOf(16777215)});
        
		this.fader.addTargets(new Widget[]{this.versionText});
		this.startButton = new Button();
		this.startButton.skin = StateButton.create(this.startButton, 4, NinjaConfig.imageNames[193]);
		this.startButton.setClickSound(34);
		this.startButton.setOnClick(mainCoverTask);
		
        this.fader.addTargets(new Widget[]{this.startButton});

		// All three stay hidden until advanceStep, so none shows before the animations start.
		this.footer.setVisible(false);
		this.versionText.setVisible(false);
		this.startButton.setVisible(false);
	}
	
	@Override
	public void releaseViews() {
		this.versionText = null;
		this.startButton = null;
		this.mainCoverTask = null;
	}

	@Override
	public void loadAssets() {
        // Fixed ScreenLayout rectangles; widgets created in initViews must exist first.
        resizeAt(versionText, ScreenLayout.VERSION_X, ScreenLayout.VERSION_Y, ScreenLayout.VERSION_W, ScreenLayout.VERSION_H);
        resizeAt(startButton, ScreenLayout.START_X, ScreenLayout.START_Y, ScreenLayout.START_W, ScreenLayout.START_H);
        resizeAt(footer, ScreenLayout.FOOTER_X, ScreenLayout.FOOTER_Y, ScreenLayout.FOOTER_W, ScreenLayout.FOOTER_H);
	}

	@Override
	public void advanceStep() {
		// Needs initViews to have run, since it reads all three widget fields.
		this.footer.setVisible(true);
		this.versionText.setVisible(true);
		this.startButton.setVisible(true);
		this.animator.finish();
		this.fader.finish();
	}

}
