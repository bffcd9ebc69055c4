/*
 * Popup for a recharge rebate offer with a full-screen background, a hint panel, an action button
 * and a close button. initLayers builds a grow-in scale tween and a shrink-out tween. loadAssets
 * lays out the widgets, targets both tweens at them and finishes the grow-in. Pressing the action
 * button finishes the shrink-out, whose start callback closes the page and runs the daily check.
 * initLayers must run before loadAssets and before that click.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class FirstRechargeRebatePage  extends Page {

	
	static final String[] DESCRIPTIONS = {"登录游戏第一天内，购买付费任何道具，都会得到2~3倍的返利。时间只限登录游戏的第一天。",
		"首次付费购买道具，都会得到2~3倍的返利。"};
	static final String[] TIPS = {"小提示：首日内的第一次付费购买行为，得到的返利是（2~3）+（2~3）倍！超级划算哦！千万不可错过！",
		"小提示：首日内的付费购买行为，每次得到的返利是2~3倍！不限次数哦！",
		"小提示：首次的付费购买，可以得到的返利是2~3倍！双倍保底，好运三倍哦！"};
	PageWidget background;
	PlaceholderWidget panel4;
	Button buttonPanel;
	Button closeButton4;
	ScaleAnimation scaleTween;
	ScaleAnimation pulseTween;
	
	final static String[] TITLES = {"活动：首日充值返利","活动：首充返利"};
	
	/**
	 * The tweens stay null until initLayers creates them.
	 */
	public FirstRechargeRebatePage(){
		
		this.scaleTween = null;
		this.pulseTween = null;
		
	}
	
	@Override
	public final void onCallBack(int event, Object[] args)
	{
		super.onCallBack(event, args);
		switch (event)
		{
		// 10017 comes from the action button; the start callback is set before finish so that the
		// 10018 branch closes the page. 10019 from the close button has no case here and reaches
		// only super.onCallBack.
		case 10017:
						showBackdrop();
						this.pulseTween.setStartCallback(ClickHandler.create(this,10018,null));
						this.pulseTween.finish();
			break;
		case 10018:
						this.close();
						NinjiaGameView.getInstance2().checkDaily();
			break;
		}
		
	}

	
	@Override
	public final void initLayers()
	{
		layers.clear();
		// The keyframes grow from 0.1 past full size to 1.1 and settle at 1.0; the shrink-out
		// below overshoots to 1.1, then falls to 0.
		this.scaleTween = new ScaleAnimation(new float[] { 0.1F, 0.3F, 0.6F, 1.0F, 1.1F, 1.0F }, 7);
		
		
		this.pulseTween = new ScaleAnimation(new float[]{1.0F,1.1F,1.0F,0.9F,
				0.7F,0.4F,0.1F,0.05F,0.0F},12);
		
		// When the shrink-out ends it sends event 10009 to this page.
		this.pulseTween.setEndCallback(ClickHandler.create(this,10009,null));
		layers.add(this.scaleTween);
		layers.add(this.pulseTween);
	}
	
	@Override
	public final void initViews() {
		background = new PageWidget();
		background.setFlags(10);

		panel4 = new PlaceholderWidget();
		panel4.skin = new HintPanel(this, panel4);

		buttonPanel = new Button();
		buttonPanel.skin = StateButton.create(buttonPanel,
				4,NinjaConfig.imageNames[279]);

		buttonPanel.setOnClick(ClickHandler.create(this,10017,null));

		closeButton4 = new Button();
		closeButton4.skin = StateButton.create(closeButton4,
				2,NinjaConfig.imageNames[1]);
		closeButton4.setOnClick(ClickHandler.create(this,10019,null));
	}

	@Override
	public final void releaseViews() {
		background = null;
		panel4 = null;
		buttonPanel = null;
		closeButton4 = null;
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void loadAssets() {
		NinjiaGameView gv=NinjiaGameView.getInstance2();
		int width = gv.screenSize.width;
		int height = gv.screenSize.height;
		place(background, 0, 0);

		// Positions use the sizes the widgets have before the setSize calls below: on an 800x480
		// screen with a 400x240 panel and a 100x50 button, the panel goes to (200,100) and the
		// button to (350,315).
		place(panel4, (width - this.panel4.transform.size.width) / 2,
				(height - this.panel4.transform.size.height) / 2 - 20);

		place(buttonPanel, (width - this.buttonPanel.transform.size.width) / 2,
				(this.panel4.transform.size.height + height - this.buttonPanel.transform.size.height) / 2 - 20);
		
		this.panel4.setSize(width/2, height/2);
		this.buttonPanel.setSize(width/2, height/2);
		this.closeButton4.setSize(width/2, height/2);
		
		this.scaleTween.setTargets(new Widget[]{this.panel4,this.buttonPanel,this.closeButton4});
		this.pulseTween.setTargets(new Widget[]{this.panel4,this.buttonPanel,this.closeButton4});
		this.scaleTween.finish();
	}

}
