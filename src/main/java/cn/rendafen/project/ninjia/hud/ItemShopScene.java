/*
 * Base page for the item screen: a title, a score list, a banner of level counters, a shop panel,
 * two item buttons and three purchase buttons, all tied to step, alpha, slot and scale animations.
 * initLayers builds the animations, initData the click handlers, initViews the widgets with their
 * handlers and animation targets, and loadAssets their positions, so the four must run in that
 * order. Clicks come back through onCallBack as numeric codes. Purchase codes hand a sku number to
 * scheduleTaskWithFlag, and onPurchaseSuccess grants the bought items and saves the game.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stage.widget.GlowingIcon;
import cn.rendafen.project.ninjia.stage.widget.ScoreBoard;
import cn.rendafen.project.ninjia.ui.widget.effect.ItemSlotAnimation;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

/**
 * 道具使用与购买界面基类
 */
public abstract class ItemShopScene extends Page implements ShopListener {

	/**
	 * Replaces the row animation's start callback (refreshAction from initViews) with the given
	 * handler, sets its direction to false, and finishes both the row animation and the slide-out
	 * tween. Item one's handler and the stage-restart handler for item two both leave the page
	 * through here.
	 */
	protected final void showResult(final ClickHandler callback) {
		this.rowAnimator.setDirection(false);
		this.rowAnimator.setStartCallback(callback);
		this.rowAnimator.finish();
		this.slideOutTween.finish();
	}

	/**
	 * Twelve zero entries, given to the row StepAnimation together with downUi.
	 */
	private static final int[] step7 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,

	};

	/**
	 * Twelve values for the row StepAnimation, halving in size from -512 to 0 after a repeated
	 * first value.
	 */
	private static final int[] downUi = new int[] {
			-512,
			-512,
			-256,
			-128,
			-64,
			-32,
			-16,
			-8,
			-4,
			-2,
			-1,
			0,
	};

	/**
	 * Twelve rising values, 0 to 256, that drive slideInTween.
	 */
	private static final int[] upUi = new int[] {
			0,
			8,
			16,
			32,
			64,
			80,
			96,
			128,
			160,
			192,
			224,
			256,
	};

	/**
	 * upUi in reverse order; drives slideOutTween, which targets the same banner box.
	 */
	private static final int[] resultUi = new int[] {
			256,
			224,
			192,
			160,
			128,
			96,
			80,
			64,
			32,
			16,
			8,
			0,
	};

	/**
	 * Moves the eight main widgets set in initViews; its start callback is refreshAction until
	 * showResult swaps it.
	 */
	StepAnimation rowAnimator;

	AlphaAnimation slideInTween;

	AlphaAnimation slideOutTween;

	/** 道具面板图片 */
	protected abstract ImageSprite advanceStep();

	/** 道具列表 */
	ItemSlotAnimation[] itemSlots = null;

	/** 缩放动画 */
	ScaleAnimation[] itemBacks = null;

	/**
	 * Must run before initViews and loadAssets, which set targets on these objects and would fail
	 * on nulls otherwise. Of the seven-entry arrays, only slots 0–3 and scale entries 1–3 receive
	 * targets in loadAssets.
	 */
	@Override
	protected final void initLayers() {
		// 逐行进出动画
		rowAnimator = new StepAnimation(step7,
				downUi, true);

		slideInTween = new AlphaAnimation(true, upUi);
		slideOutTween = new AlphaAnimation(true, resultUi);
		// 绘制道具选择动画
		itemSlots = new ItemSlotAnimation[7];
		// 缩放动画
		itemBacks = new ScaleAnimation[7];
		// 将所有的动画到动画队列中
		layers.add(rowAnimator);
		layers.add(slideInTween);
		layers.add(slideOutTween);
		for (int i = 0; i < this.itemSlots.length; i++) {
			itemSlots[i] = new ItemSlotAnimation();
			layers.add(itemSlots[i]);
		}
		for (int i = 0; i < this.itemBacks.length; i++) {
			itemBacks[i] = new ScaleAnimation();
			layers.add(itemBacks[i]);
		}
	}

	/**
	 * Handlers for codes 10018, 10019, 10020 and 10029, built in initData. refreshAction is the
	 * row animation's start callback, closeAction is bound to the foreground overlay, and
	 * resetAction goes to the score board.
	 */
	ClickHandler backAction = null;
	ClickHandler refreshAction = null;
	ClickHandler closeAction = null;
	ClickHandler resetAction = null;

	@Override
	public void initData() {
		// Each handler carries this page and a code that onCallBack switches on, so the codes must
		// stay in step with the case labels there.
		this.backAction = ClickHandler.create(this, 10018, null);
		this.refreshAction = ClickHandler.create(this, 10019, null);
		this.closeAction = ClickHandler.create(this, 10020, null);
		this.resetAction = ClickHandler.create(this, 10029, null);
		final ClickHandler itemOneEvent = ClickHandler.create(this, 10022, null);
		// Both item buttons share code 10024 and differ only in the inner handler passed as the
		// first argument. onCallBack reads it back from resultMap[0]: 10022 for item one, 10023
		// for item two.
		this.itemOneAction = ClickHandler.create(this, 10024,
				new Object[] { itemOneEvent });
		final ClickHandler itemTwoEvent = ClickHandler.create(this, 10023, null);
		this.itemTwoAction = ClickHandler.create(this, 10024,
				new Object[] { itemTwoEvent });

		// Codes 10025–10027 become the sku numbers 5, 6 and 7 in onCallBack.
		this.buyDoubleScoreAction = ClickHandler.create(this, 10025, null);
		this.buyClearAction = ClickHandler.create(this, 10026, null);
		this.buyTimeAction = ClickHandler.create(this, 10027, null);
	}

	ClickHandler itemOneAction = null;
	ClickHandler itemTwoAction = null;
	/** 获得双倍积分 */
	ClickHandler buyDoubleScoreAction = null;
	/** 清屏 */
	ClickHandler buyClearAction = null;
	/** 时间卡 */
	ClickHandler buyTimeAction = null;

	/** 当动作切换时的回调 */
	protected void refreshList() {
		// Reached through code 10019, the row animation's start callback set in initViews; it
		// calls begin on the score list.
		this.listView.begin();
	}

	/**
	 * Default title skin, an image from the game's image table; subclasses may override it to show
	 * another title.
	 */
	protected Skin createTitle(PlaceholderWidget boxWidget) {
		return new ImageWidget(boxWidget, NinjiaGameView.getImage(334));
	}

	/**
	 * Runs for code 10029, the score board's reset action: it changes the overlay's flags and
	 * makes the shop panel visible again.
	 */
	protected void getPageIndexMap() {
		foreground.setFlags(33);
		shopBox.setVisible(true);
	}

	PlaceholderWidget backgroundBox = null;
	PlaceholderWidget listBox = null;
	PlaceholderWidget bannerBox = null;
	PlaceholderWidget shopBox = null;

	Button itemOneButton = null;
	Button itemTwoButton = null;
	PageWidget background = null;

	PageWidget foreground = null;
	/** 双倍积分 */
	Button doubleScoreButton = null;
	/** 清屏卡 */
	Button clearScreenButton = null;
	/** 时间卡 */
	Button timeCardButton = null;
	GlowingIcon itemPanel = null;
	ScoreBoard listView = null;
	NumberLabel scoreBoard = null;

	/**
	 * Needs the handlers from initData and the animations from initLayers. It binds the widgets
	 * into the row animation in a fixed order and leaves placement to loadAssets.
	 */
	@Override
	public void initViews() {
		// 主要背景层
		background = new PageWidget();
		background.setFlags(10);
		// 最上面包含一个蒙版
		foreground = new PageWidget();
		// Clicking the overlay layer closes the score list through code 10020.
		foreground.setFlags(9);
		foreground.setOnClick(this.closeAction);
		// 标题
		backgroundBox = new PlaceholderWidget();
		backgroundBox.skin = this.createTitle(backgroundBox);
		// 分数表背景
		listBox = new PlaceholderWidget();
		listView = new ScoreBoard(listBox, this.resetAction);
		listBox.skin = listView;
		// 关卡数据
		bannerBox = new PlaceholderWidget();
		// The three counters are read from the current page once, when the views are built; later
		// changes to those fields do not reach this int array.
		scoreBoard = new NumberLabel(this, bannerBox,
				new int[] { NinjiaGameView.getInstance2().currentPage.hitTotal,
						NinjiaGameView.getInstance2().currentPage.spawnIndex,
						NinjiaGameView.getInstance2().currentPage.comboCount, });
		bannerBox.skin = scoreBoard;
		// 设置动画组件
		slideInTween.setTargets(bannerBox);
		slideOutTween.setTargets(bannerBox);

		// 道具列表界面
		shopBox = new PlaceholderWidget();
		// The shop panel's skin is the image the subclass supplies through advanceStep; code 10017
		// restores this same skin.
		itemPanel = new GlowingIcon(shopBox, this.advanceStep());
		shopBox.skin = itemPanel;
		// 按钮1
		itemOneButton = new Button();
		itemOneButton.skin = StateButton.create(itemOneButton, 4,
				NinjaConfig.buttonImages[331]);
		itemOneButton.setOnClick(this.itemOneAction);
		// 按钮2
		itemTwoButton = new Button();
		itemTwoButton.skin = StateButton.create(itemTwoButton, 4,
				NinjaConfig.buttonImages[332]);
		itemTwoButton.setOnClick(this.itemTwoAction);
		// 道具购买按钮
		doubleScoreButton = new Button();
		doubleScoreButton.skin = StateButton.create(doubleScoreButton, 4,
				NinjaConfig.buttonImages[536]);
		doubleScoreButton.setOnClick(this.buyDoubleScoreAction);
		clearScreenButton = new Button();
		clearScreenButton.skin = StateButton.create(clearScreenButton, 4,
				NinjaConfig.buttonImages[525]);
		clearScreenButton.setOnClick(this.buyClearAction);
		timeCardButton = new Button();
		timeCardButton.skin = StateButton.create(timeCardButton, 4,
				NinjaConfig.buttonImages[533]);
		timeCardButton.setOnClick(this.buyTimeAction);

		// Target order: title, shop panel, score list, the two item buttons, then the three
		// purchase buttons.
		rowAnimator.setTargets(backgroundBox, shopBox, listBox, itemOneButton,
				itemTwoButton, //
				doubleScoreButton, clearScreenButton, timeCardButton //
		);
		rowAnimator.setStartCallback(this.refreshAction);
	}

	@Override
	public final void releaseViews() {
		backgroundBox = null;
		listBox = null;
		bannerBox = null;
		shopBox = null;
		itemOneButton = null;
		itemTwoButton = null;
		this.dialogEvent = null;
		background = null;
		itemPanel = null;
		listView = null;
		scoreBoard = null;
	}

	ClickHandler dialogEvent = null;

	@Override
	public void loadAssets() {
		// Positions the widgets that initViews created and reads their sizes. The title, list,
		// banner and first item button use fixed ScreenLayout rectangles.
		place(this.background, 0, 0);

		place(this.backgroundBox, ScreenLayout.TITLE_X,
				ScreenLayout.TITLE_Y,
				ScreenLayout.TITLE_WIDTH,
				ScreenLayout.TITLE_HEIGHT);
		place(this.listBox, ScreenLayout.LIST_X,
				ScreenLayout.LIST_Y, ScreenLayout.LIST_WIDTH, ScreenLayout.LIST_HEIGHT);
		place(this.bannerBox, ScreenLayout.BANNER_X,
				ScreenLayout.BANNER_Y,
				ScreenLayout.BANNER_WIDTH,
				ScreenLayout.BANNER_HEIGHT);
		place(this.itemOneButton, ScreenLayout.ITEM_ONE_X,
				ScreenLayout.ITEM_ONE_Y,
				ScreenLayout.ITEM_ONE_WIDTH,
				ScreenLayout.ITEM_ONE_HEIGHT);
		// Finished right after the fixed widgets are placed, before the purchase row is laid out.
		this.rowAnimator.finish();

		// The three purchase buttons share one row 75 units below the vertical centre: the
		// clear-screen button is centred and its neighbours sit 30 units away on either side.
		// Example: tile map 800 by 480, every button 100 wide, gives anchorY = 240 + 75 = 315,
		// clear x = 400 - 50 = 350, double x = 400 - 50 - 30 - 100 = 220 (right edge 320), and
		// time x = 400 + 50 + 30 = 480.
		int anchorY = NinjiaGameView.getInstance2().tileMap.height / 2 + 75;
		place(this.doubleScoreButton, NinjiaGameView.getInstance2().tileMap.width / 2
				- this.clearScreenButton.transform.size.width / 2 - 30
				- this.doubleScoreButton.transform.size.width,
				anchorY);
		place(this.clearScreenButton, NinjiaGameView.getInstance2().tileMap.width / 2
				- this.clearScreenButton.transform.size.width / 2, anchorY);
		place(this.timeCardButton, NinjiaGameView.getInstance2().tileMap.width / 2
				+ this.clearScreenButton.transform.size.width / 2 + 30, anchorY);
		// Placed but hidden.
		this.doubleScoreButton.setVisible(false);
		this.clearScreenButton.setVisible(false);
		this.timeCardButton.setVisible(false);
		// 将各种组件位置动画附到道具实体上
		itemSlots[0].setTargets(shopBox);
		itemSlots[1].setTargets(doubleScoreButton);
		itemSlots[2].setTargets(clearScreenButton);
		itemSlots[3].setTargets(timeCardButton);
		// 为道具设置缩放动画
		itemBacks[1].setTargets(doubleScoreButton);
		itemBacks[2].setTargets(clearScreenButton);
		itemBacks[3].setTargets(timeCardButton);

		// setSize gets values from the same row. The x parts are width/2 minus 30 minus the double
		// button's width, width/2, and width/2 plus 30 plus the double button's width; the y parts
		// are anchorY plus half each button's height. With the numbers above and 60-unit tall
		// buttons this gives (270, 345), (400, 345) and (530, 345).
		this.doubleScoreButton.setSize(
				NinjiaGameView.getInstance2().tileMap.width / 2 - 30
						- this.doubleScoreButton.transform.size.width,
				anchorY
						+ this.doubleScoreButton.transform.size.height / 2);
		this.clearScreenButton.setSize(
				NinjiaGameView.getInstance2().tileMap.width / 2, anchorY
						+ this.clearScreenButton.transform.size.height / 2);
		this.timeCardButton.setSize(
				NinjiaGameView.getInstance2().tileMap.width / 2 + 30
						+ this.doubleScoreButton.transform.size.width,
				anchorY
						+ this.timeCardButton.transform.size.height / 2);
	}

	/**
	 * super handles shared codes first. Each case here then reacts to one of the handlers built in
	 * initData; any other code has no effect here.
	 */
	@Override
	public void onCallBack(final int pm, final Object[] resultMap) {
		super.onCallBack(pm, resultMap);
		// 独立事件
		switch (pm) {
        case 10019:// 刷新列表
        	this.refreshList();
            break;
        case 10017:// 恢复道具面板
        	// Puts the subclass panel image back as the shop box's skin.
        	this.shopBox.skin = itemPanel;
            break;
        case 10020:// 关闭列表
        	this.listView.finish();
            break;
        case 10022: {// 道具1事件
            returnToLevel();
        }
            break;
        case 10023: {// 道具2事件
            // Item two leaves through showResult with a new 10028 handler, so
            // BattleScene.restartStage runs once that handler fires.
            this.showResult(ClickHandler.create(this, 10028, null));
        }
            break;
        case 10024: {// 道具按钮确认
            final ClickHandler handler = (ClickHandler) resultMap[0];
            // Item two needs energy. Above zero, the inner handler goes to addContent at the
            // centre of the item-two button and a backdrop is shown; at zero or below, a MenuScene
            // opens with the same handler. Item one goes straight to showResult with its handler.
            if (handler.getCode() == 10023) {
                // 体力充足
                if (NinjiaGameView.getInstance2().bodyEnergy.energy > 0) {
                    this.addContent(handler, this.itemTwoButton.transform.position.x
                                    + this.itemTwoButton.transform.size.width / 2,
                            this.itemTwoButton.transform.position.y
                                    + this.itemTwoButton.transform.size.height / 2);
                    this.showBackdrop();
                } else {// 体力不足
                    Page.open(new MenuScene(handler));
                }
            } else {
                this.showResult(handler);

            }
        }
            break;
           
        case 10025:// 买双倍积分
        	// Each purchase click logs an analytics event, then starts the task whose number (5, 6
        	// or 7) is the sku handled in onPurchaseSuccess.
        	Analytics.putParam("行为","点击购买");
			Analytics.logEvent("道具", "道具_双倍积分");
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(5,
                    this, true);
            break;
        case 10026:// 买清屏
        	Analytics.putParam("行为","点击购买");
			Analytics.logEvent("道具", "道具_清屏卡");
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(6,
                    this, true);
            break;
        case 10027:// 买时间
        	Analytics.putParam("行为","点击购买");
			Analytics.logEvent("道具", "道具_时间卡");
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(7,
                    this, true);
            break;
        case 10029:// 页面重置
            this.getPageIndexMap();
            break;
        case 10028:// 重新开始关卡
            BattleScene.restartStage();
            break;
        }
    }

    /**
     * Grants the item for the sku: 5 adds one double-score use, 6 adds five clear-screen uses and
     * 7 adds one time card. Each purchase is logged with its price times ten, so a price of 3 is
     * logged as 30.
     */
    @Override
    public void onPurchaseSuccess(final int skuId) {
        // 发放购买的道具
        switch (skuId) {
        case 5: {
            // 双倍积分
        	Analytics.putParam("行为","成功购买");
			Analytics.logEvent("道具", "道具_双倍积分");
			Analytics.logBuy("双倍积分",1, NinjiaGameView.getSkillManager().getPrice(skuId)*10);
            NinjiaGameView.getInstance2().addDoubleCount(1);
        }
            break;
        case 6: {
            // 清屏卡
        	Analytics.putParam("行为","成功购买");
			Analytics.logEvent("道具", "道具_清屏卡");
			Analytics.logBuy("清屏卡",5,NinjiaGameView.getSkillManager().getPrice(skuId)*10);
			NinjiaGameView.getInstance2().addFreezeCount(5);
        }
            break;
        case 7: {
            // 时间卡
        	Analytics.putParam("行为","成功购买");
			Analytics.logEvent("道具", "道具_时间卡");
			Analytics.logBuy("时间卡",1,NinjiaGameView.getSkillManager().getPrice(skuId)*10);
			NinjiaGameView.getInstance2().addSpecialCount(1);
        }
            break;
        }
        // Saves after every call, including an unrecognised sku that granted nothing.
        NinjiaGameView.getInstance2().saveGame();
    }

    @Override
    public void onPurchaseFailed(final int i) {
    }
}
