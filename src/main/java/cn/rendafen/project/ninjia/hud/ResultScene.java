/*
 * Shows the end-of-round result: a pre-rendered panel and one close button that grow in with
 * rankAnimator. On a win, a random starCount picks the stage icon, and the button runs menuTask,
 * which grants the scoreBonuses rewards, calls markFresherDone, saves and resumes play. On a loss,
 * it runs retryTask, which only hides and resumes. Both routes pass through code 10017, which
 * shows the backdrop and hands the real task to the shrinking pointsAnimator as its start
 * callback.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class ResultScene extends Page {
	static final int[] stageIds = {109, 110, 112, 113};
	/**
	 * Amounts in order: coins, freeze count and slot value.
	 */
	static final int[] scoreBonuses = {20, 10, 30};
    boolean victory = false;
    int starCount = 0;
    ScaleAnimation rankAnimator = null;
    ScaleAnimation pointsAnimator = null;
    ClickHandler stageTask = null;
    ClickHandler bonusTask = null;
    ClickHandler retryTask = null;
    ClickHandler menuTask = null;
    PageWidget progressBar = null;
    PlaceholderWidget resultPanel = null;
    Button closeButton2 = null;

	public ResultScene(boolean msa) {
        this.victory = msa;
        // starCount stays 0 on a loss, where the drawer shows icon 116 instead of a stage icon.
        if(this.victory) this.starCount = EngineUtils.randomUpTo(3);
	}

	@Override
	public void onCallBack(int what, Object[] args) {
		super.onCallBack(what, args);
		switch(what) {
		case 10017:
			showBackdrop();
			this.pointsAnimator.setStartCallback((ClickHandler) args[0]);
			this.pointsAnimator.finish();
			break;
		case 10018:
			hide();
			NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_PLAY);
			break;
		case 10019:
			// Grants coins +20, freeze count +10 and 30 into slot starCount, then saves before
			// returning to play.
			NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() + scoreBonuses[0]);
			NinjiaGameView.getInstance2().addFreezeCount(scoreBonuses[1]);
			NinjiaGameView.getInstance2().addSlotValue(starCount, scoreBonuses[2]);
			NinjiaGameView.getInstance2().markFresherDone();
			NinjiaGameView.getInstance2().saveGame();
			NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_PLAY);
			hide();
			break;
		}
	}
	
	@Override
	public void initLayers() {
		this.layers.clear();
		// Entrance scale grows from 0.1, overshoots to 1.1 and settles at 1.0.
		this.rankAnimator = new ScaleAnimation(new float[]{0.1F, 0.3F, 0.6F, 1.0F, 1.1F, 1.0F}, 7);
		float[] fadeScales = new float[]{1.0F, 1.1F, 1.0F, 0.9F, 0.7F, 0.4F, 0.1F, 0.05F, 0.0F};
		this.pointsAnimator = new ScaleAnimation(fadeScales, 12);
		// Code 10009 has no case in this class, so when it fires it reaches only super.onCallBack.
		this.pointsAnimator.setEndCallback(ClickHandler.create(this, 10009, null));
        this.layers.add(this.rankAnimator);
        this.layers.add(this.pointsAnimator);
	}
	
	@Override
	public void initData() {
		this.stageTask = ClickHandler.create(this, 10018, null);
		this.bonusTask = ClickHandler.create(this, 10019, null);
		// Both tasks wrap the real ones in code 10017, so the backdrop and pointsAnimator step
		// always comes first.
		this.retryTask = ClickHandler.create(this, 10017, new Object[]{stageTask});
		this.menuTask = ClickHandler.create(this, 10017, new Object[]{bonusTask});
	}
	
	@Override
	public void initViews() {
		this.progressBar = new PageWidget();
		this.progressBar.setFlags(10);
		this.resultPanel = new PlaceholderWidget();
		this.resultPanel.skin = new ResultPanelDrawer(this, resultPanel);
		this.closeButton2 = new Button();
		this.closeButton2.skin = StateButton.create(this.closeButton2, 4, NinjaConfig.imageNames[victory?416:744]);
		this.closeButton2.setOnClick(victory?menuTask:retryTask);
        this.rankAnimator.addTargets(new Widget[]{this.resultPanel, this.closeButton2});
        this.pointsAnimator.addTargets(new Widget[]{this.resultPanel, this.closeButton2});
        int w = NinjiaGameView.getInstance2().screenSize.width;
        int h = NinjiaGameView.getInstance2().screenSize.height;
        this.resultPanel.setSize(w/2, h/2);
        this.closeButton2.setSize(w/2, h/2);
        this.rankAnimator.finish();
	}
	
	@Override
	public void releaseViews() {
		this.resultPanel = null;
		this.closeButton2 = null;
	}

	@Override
	public void loadAssets() {
        int w = NinjiaGameView.getInstance2().screenSize.width;
        int h = NinjiaGameView.getInstance2().screenSize.height;
		// The panel is centred, and the button's centre lands on the panel's bottom edge; for
		// example, on a 480-high screen with a 300-high panel and a 60-high button, the panel top
		// is 90 and the button top is 360, giving a button centre of 390.
		placeAt(this.resultPanel, w/2-this.resultPanel.transform.size.width/2, h/2-this.resultPanel.transform.size.height/2);
		placeAt(this.closeButton2, w/2-this.closeButton2.transform.size.width/2,
				h/2+this.resultPanel.transform.size.height/2-this.closeButton2.transform.size.height/2);
	}
}
