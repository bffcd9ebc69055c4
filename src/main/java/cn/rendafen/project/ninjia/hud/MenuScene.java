/*
 * Pause menu with resume, restart and quit buttons over a PageWidget bar, acting as the
 * ShopListener for the two purchases it can start. Every button first goes through code 10017,
 * which reverses scoreAnimator and gives it the button's follow-up task as its start callback. The
 * follow-ups either hide the menu (10020) or schedule purchase 8 or 9 (10018, 10019). A successful
 * purchase refills body energy, saves, and fires the pauseTask given to the constructor. A failed
 * one runs scoreAnimator forward again with no callback.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stamina.BodyEnergy;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class MenuScene extends Page implements ShopListener {
	/**
	 * Twelve zeros, paired entry for entry with the twelve alphaDecayValues.
	 */
	private static final int[] alphaFrames = new int[12];
	/**
	 * Step amounts halving from -512 to -1 and ending at 0.
	 */
	private static final int[] alphaDecayValues = new int[]{
		-512, -512, -256, -128, -64, -32, -16, -8, -4, -2, -1, 0
	};
	StepAnimation scoreAnimator;
	/**
	 * True only when maxEnergy was 5 at construction; it alone decides whether the restart button
	 * works.
	 */
	boolean finalStage = false;
    ClickHandler pauseTask;
	ClickHandler resumeTask;
	ClickHandler exitTask;
	ClickHandler restartTask;
	ClickHandler quitTask;
	PageWidget menuBar;
	PlaceholderWidget titleBox;
	Button resumeButton;
	Button restartButton;
	Button quitButton;
	
	public MenuScene(ClickHandler pauseTask) {
		finalStage = false;
		this.pauseTask = null;
		this.resumeTask = null;
		this.exitTask = null;
		this.restartTask = null;
		this.quitTask = null;
		this.menuBar = null;
		this.titleBox = null;
		this.resumeButton = null;
		this.restartButton = null;
		this.quitButton = null;
		this.pauseTask = pauseTask;
		if (NinjiaGameView.getInstance2().bodyEnergy.maxEnergy == 5)
			finalStage = true;
	}

	@Override
	public void onPurchaseSuccess(int action) {
		switch (action) {
		case 9:
			this.hide();
			BodyEnergy body = NinjiaGameView.getInstance2().bodyEnergy;
			if (body.maxEnergy == 5) {
				body.maxEnergy *= 2;
			}
			break;
		case 8:
			this.hide();
			break;
		default:
			// Any other action returns before refilling or saving, so it changes nothing.
			return;
		}
		NinjiaGameView.getInstance2().bodyEnergy.fillUp();
		NinjiaGameView.getInstance2().saveGame();
		// Replays pauseTask by calling its target directly with the handler's own code and
		// arguments.
		this.pauseTask.getTarget().onCallBack(this.pauseTask.getCode(), this.pauseTask.getArgs());
	}
	
	@Override
	public void onCallBack(int what, Object[] args) {
		super.onCallBack(what, args);
		switch (what) {
			case 10017:
				// args[0] is the button's follow-up ClickHandler; it is handed to scoreAnimator as
				// its start callback instead of being called here.
				ClickHandler task = (ClickHandler) args[0];
				this.scoreAnimator.setDirection(false);
				this.scoreAnimator.setStartCallback(task);
				this.scoreAnimator.finish();
				break;
			case 10020:
				hide();
				break;
			case 10018:
				// Passes this menu, the ShopListener, with purchase action 8 or 9, the same codes
				// onPurchaseSuccess handles.
				NinjiaGameView.getInstance2().scheduleTask(8, this);
				break;
			case 10019:
				NinjiaGameView.getInstance2().scheduleTask(9, this);
				break;
		}
	}
	
	@Override
	public void onPurchaseFailed(int action) {
		// Opposite of the 10017 path: direction true and no callback, so no follow-up task runs.
		this.scoreAnimator.setDirection(true);
		this.scoreAnimator.setStartCallback(null);
		this.scoreAnimator.finish();
	}

	@Override
	protected void initLayers() {
        this.scoreAnimator = new StepAnimation(alphaFrames, alphaDecayValues, true);
        this.layers.add(this.scoreAnimator);
	}

	@Override
	public void initData() {
		this.resumeTask = ClickHandler.create(this, 10017, new Object[1]);
        this.exitTask = ClickHandler.create(this, 10018, null);
        this.restartTask = ClickHandler.create(this, 10019, null);
        this.quitTask = ClickHandler.create(this, 10020, null);
	}
	
	@Override
	public void initViews() {
		this.menuBar = new PageWidget();
		this.menuBar.setFlags(10);
		this.titleBox = new PlaceholderWidget();
		this.titleBox.skin = new MessagePanelDrawer(this, titleBox);
		this.resumeButton = new Button();
		this.resumeButton.skin = StateButton.create(this.resumeButton, 3, NinjaConfig.imageNames[66]);
		// The resume button's follow-up is exitTask, code 10018, which schedules purchase 8.
		this.resumeButton.setOnClick(ClickHandler.create(this, 10017, new Object[]{this.exitTask}));
		this.restartButton = new Button();
		this.restartButton.skin = StateButton.create(this.restartButton, 3, NinjaConfig.imageNames[402]);
		this.restartButton.setOnClick(ClickHandler.create(this, 10017, new Object[]{this.restartTask}));
        // Outside the final stage, the restart handler is replaced by code 0, which matches no
        // case in onCallBack; loadAssets also blocks the button.
        if (!finalStage) this.restartButton.setOnClick(ClickHandler.create(this, 0, null));
		this.quitButton = new Button();
		this.quitButton.skin = StateButton.create(this.quitButton, 3, NinjaConfig.imageNames[321]);
		this.quitButton.setOnClick(ClickHandler.create(this, 10017, new Object[]{this.quitTask}));
        this.scoreAnimator.addTargets(new Widget[]{this.menuBar, this.titleBox, this.resumeButton, this.restartButton, this.quitButton});
	}
	
	@Override
	public void releaseViews() {
		this.menuBar = null;
		this.titleBox = null;
		this.resumeButton = null;
		this.restartButton = null;
		this.quitButton = null;
	}

	@Override
	public void loadAssets() {
		placeAt(this.menuBar, 0, 0);
		placeAt(this.titleBox, NinjiaGameView.getInstance2().screenSize.width/2-this.titleBox.transform.size.width/2,
				NinjiaGameView.getInstance2().screenSize.height/2-this.titleBox.transform.size.height/2);
		// Buttons sit relative to the screen centre; for example, on 800 by 480, resume lands at
		// (527, 160) and restart at (527, 246).
		resizeAt(this.resumeButton, NinjiaGameView.getInstance2().screenSize.width/2+127,
				NinjiaGameView.getInstance2().screenSize.height/2-80, 115, 60);
		resizeAt(this.restartButton, NinjiaGameView.getInstance2().screenSize.width/2+127,
				NinjiaGameView.getInstance2().screenSize.height/2+6, 115, 60);
		if(!finalStage) this.restartButton.setBlocked();
		resizeAt(this.quitButton, NinjiaGameView.getInstance2().screenSize.width/2+220,
				NinjiaGameView.getInstance2().screenSize.height/2-138, 45,  40);
		this.scoreAnimator.finish();
	}
	
}
