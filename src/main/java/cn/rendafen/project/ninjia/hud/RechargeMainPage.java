/*
 * Recharge screen with a horizontally slipping panel of animation frames, a recharge button and an
 * image widget. All three stay hidden until advanceStep shows them and finishes the alpha and step
 * tweens. initLayers must run before initViews, which targets those tweens, and initData must run
 * before initViews, which wires bindEvent to the button. Pressing the button sends event 10017
 * with the main-cover page type as its argument; the page then calls notifyClearAll and shows the
 * main cover.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.AnimSprite;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.SlipDirection;
import cn.zx.android.client.engine.ui.SlipPanel;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class RechargeMainPage extends BaseTouchScreen {
	/**
	 * Frame data for the alpha and step tweens built in initLayers.
	 */
	private static final int[] FRAME_FLAGS = {0,
										   8,
										   64,
										   128,
										   256
										   };
	/**
	 * The steps halve from 64 to 1 while the offsets run from -8 to 0 alongside them.
	 */
	private static final int[] FRAME_STEPS = {64,32,16,8,4,2,1};
	private static final int[] FRAME_OFFSETS = {-8,-4,-2,-1,0,0,0};
	
	PageType currentPage2;
	AlphaAnimation fadeTween;
	StepAnimation pulseTween;
	ClickHandler bindEvent;
	ClickHandler pageEvent;
	SlipPanel mainPanel;
	String[] labels;
	AnimSprite resources;
	Button rechargeButton;
	PlaceholderWidget closeButton5;
	
	public RechargeMainPage(){
		currentPage2 = PageType.PAGE_MAINCOVER;
		bindEvent = null;
		pageEvent = null;
		mainPanel = null;
		labels = new String[0];
		resources = null;
		rechargeButton = null;
		closeButton5 = null;
	}
	
	@Override
	public final void onCallBack(int event, Object[] args){
		
		super.onCallBack(event, args);
		switch (event){
		// args is the one-element array bound in initData, so showPage receives the page type held
		// in currentPage2.
		case 10017:
						NinjiaGameView.getInstance2().notifyClearAll();	
						showPage(PageType.PAGE_MAINCOVER, args);
						break;
		}
	}

	
	 @Override
	 protected final void initLayers()
	{
		
		this.fadeTween = new AlphaAnimation(true,FRAME_FLAGS);
		layers.add(this.fadeTween);
		this.pulseTween = new StepAnimation(FRAME_STEPS,FRAME_OFFSETS,true);
		layers.add(this.pulseTween);
	}
	

	@Override
	public final void initData()
	{
		// currentPage2 is read here, so changing it later does not change the button's argument.
		this.bindEvent = ClickHandler.create(this,10017,
				new Object[]{this.currentPage2});
		// Panel items send event 0, which has no case in this page's switch.
		this.pageEvent = ClickHandler.create(this,0,null);
	}
	
	@Override
	public final void initViews()
	{

		this.closeButton5 = new PlaceholderWidget();
		this.closeButton5.skin = new ImageWidget(this.closeButton5,NinjiaGameView.getImage(714));
		this.pulseTween.setTargets(new Widget[]{this.closeButton5});
		this.fadeTween.setTargets(new Widget[]{this.closeButton5});
		// The panel gets one item per frame of animation 2.
		this.resources = NinjiaGameView.getAnimation(2);
		
		int count = 5;
        ClickHandler[] buttons = new ClickHandler[count];
        int repeatCount = 0 ;

        // All five entries share pageEvent, so every item tap sends the same event.
        for(repeatCount = 0; repeatCount < buttons.length; ++repeatCount)
        {
            buttons[repeatCount] = this.pageEvent;
        }
        
        this.mainPanel  = new SlipPanel(
        		this.resources.frames.length,
                GameLoop.getInstance().tileMap.width,
                GameLoop.getInstance().tileMap.width,
                GameLoop.getInstance().tileMap.height,
                GameLoop.getInstance().tileMap.width /2+50,
                GameLoop.getInstance().tileMap.height /2+30,
                SlipDirection.SLIP_H,
                buttons,
                Rect2.ofSize(460,291));
		this.mainPanel.skin = new ItemBar(this,this.mainPanel);
		this.fadeTween.setTargets(new Widget[]{this.mainPanel});

		this.rechargeButton = new Button();
		this.rechargeButton.skin = StateButton.create(rechargeButton,
				4,NinjaConfig.imageNames[193]);

		this.rechargeButton.setOnClick(this.bindEvent);
		this.rechargeButton.setClickSound(34);
		this.fadeTween.setTargets(new Widget[]{this.rechargeButton});
		this.closeButton5.setVisible(false);
        this.mainPanel.setVisible(false);
		this.rechargeButton.setVisible(false);
	}

	
	@Override
	public final void releaseViews()
	{
		this.mainPanel = null;
		this.bindEvent = null;
		this.labels = null;
	}
	
	@Override
	public final void loadAssets()
	{
		placeRect(this.mainPanel, 0, 0 ,
				this.mainPanel.viewWidth,this.mainPanel.viewHeight);
		// Centres the bounds rectangle inside the panel: an 800-wide panel with 460-wide bounds
		// gives x = 170.
		this.mainPanel.bounds.position.x = 
				(this.mainPanel.transform.size.width - this.mainPanel.bounds.size.width) / 2;
		this.mainPanel.bounds.position.y= 
				(this.mainPanel.transform.size.height - this.mainPanel.bounds.size.height) / 2;
		placeRect(this.rechargeButton,ScreenLayout.rechargeButtonX,
				ScreenLayout.rechargeButtonY,
				ScreenLayout.rechargeButtonWidth,ScreenLayout.rechargeButtonHeight);
		placeRect(this.closeButton5,ScreenLayout.rechargeCloseX,ScreenLayout.rechargeCloseY,
				ScreenLayout.rechargeCloseWidth,ScreenLayout.rechargeCloseHeight);
	}
	
	/**
	 * Reveals the three widgets and finishes both tweens, so the views must already be built.
	 */
	@Override
	public final void advanceStep(){
		this.closeButton5.setVisible(true);
        this.mainPanel.setVisible(true);
		this.rechargeButton.setVisible(true);
		this.pulseTween.finish();
		this.fadeTween.finish();
		
	}
	
}
