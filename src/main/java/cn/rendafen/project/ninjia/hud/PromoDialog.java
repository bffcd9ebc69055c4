/*
 * A modal offer page with four coin bundle slots, one card slot whose skin switches between
 * DetailPanel, VipCard and GoldKnifeCard, and a VIP button. Clicks send callback ids to
 * onCallBack, which starts purchases through scheduleTask or scheduleTaskWithFlag with this page
 * as the listener. Each result comes back to onPurchaseSuccess or onPurchaseFailed. A success adds
 * coins to rewardTotal, rewrites the coin text and moves the selector marker. initLayers must
 * create both animation layers before initViews registers widgets with them. loadAssets depends on
 * the sizes the skins set in initViews. runLoop blocks its caller until stopLoop clears running.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ScreenMetrics;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;

/**
 * 优惠弹窗
 * 包含VIP、金刀、畅玩三个选项
 * 还有购买道具列表
 */
public class PromoDialog extends Page implements ShopListener, EffectListener {

	/**
	 * Receives rewardTotal, or a bare command, when the page closes through callback 10021.
	 */
	EffectListener listener = null;

	// 活动ID
	int activityId = 0;

	// 累计金额
	int rewardTotal = 0;

	// 需求金额
	int costMoney = 0;

	// 动画层
	public BounceAnimation panelLayer = null;
	public SwingAnimation buttonLayer = null;

	PageWidget background = null;
	// 标题背景
	PlaceholderWidget titleBar = null;

	PlaceholderWidget closeButton = null;
	// 四个购买按钮
	Button offerSlotA = null;
	Button offerSlotB = null;
	Button offerSlotC = null;
	Button offerSlotD = null;
	// 图标按钮
	Button iconSlot = null;
	// 礼包卡片
	Button vipSlot = null;
	// VIP购买按钮
	Button pushSlot = null;

	// 金币信息
	PlaceholderWidget infoPanel = null;
	PlaceholderWidget headerPanel = null;
	TextListPanel infoText = null;

	/**
	 * Marker that updateSelector centers on the slot to suggest.
	 */
	PlaceholderWidget selector = null;

	public PromoDialog(int activityId, EffectListener listener, int costMoney) {
		this.activityId = activityId;
		this.listener = listener;
		this.costMoney = costMoney;
		Analytics.logEvent("活动", "优惠活动");
	}

	@SuppressWarnings("static-access")
	private void updateSelector() {
		// The selector is taken out of children before placeAt is called for it again.
		if (children.contains(selector)) {
			children.remove(selector);
		}

		Widget targetWidget;
		// Priority: the VIP button while the bonus is inactive, then the card slot while the coin
		// bonus is inactive, then the first bundle whose coin amount exceeds costMoney. For
		// example, if costMoney is 150 and bundles 17 and 18 give 100 and 200, slot B is chosen.
		if (!NinjiaGameView.isBonusActive()) {
			targetWidget = pushSlot;
		} else if (!NinjiaGameView.isCoinBonusActive()) {
			targetWidget = vipSlot;
		} else if (costMoney != 0) {
			if (costMoney < NinjiaGameView.getSkillManager()
					.getCoinAmount(17)) {
				targetWidget = offerSlotA;
			} else if (costMoney < NinjiaGameView.getSkillManager()
					.getCoinAmount(18)) {
				targetWidget = offerSlotB;
			} else if (costMoney < NinjiaGameView.getSkillManager()
					.getCoinAmount(19)) {
				targetWidget = offerSlotC;
			} else {
				NinjiaGameView.getSkillManager().getCoinAmount(20);
				targetWidget = offerSlotD;
			}
		} else {
			targetWidget = offerSlotD;
		}
		// Centers the marker on the target with integer halves, so a slot at (400, 200) sized
		// 120x80 gives (460, 240).
		placeAt(selector, targetWidget.transform.position.x + targetWidget.transform.size.width / 2, targetWidget.transform.position.y + targetWidget.transform.size.height / 2);
	}

	protected final void grantGoldKnifeGift() {
		// For example, a goldReward15 of 500 with multiplier 2 adds 1000.
		rewardTotal += NinjiaGameView.goldReward15
				* NinjiaGameView.getInstance2().multiplier;
		refreshText();
		layoutVipSlot();
	}

	protected final void layoutVipSlot() {
		int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
		int screenHeight = NinjiaGameView.getInstance2().tileMap.height;
		if (NinjiaGameView.getModeIndex() == 1) {
			// A new skin replaces the slot's transform with one of the new background's size. That
			// is why the position is assigned again below.
			vipSlot.skin = new VipCard(this, vipSlot, this);
		}

		// This keeps the card's right edge at screenWidth/2 - 13 and its bottom at screenHeight/2
		// + 41, the same place loadAssets uses.
		vipSlot.transform.position = Point.of((screenWidth / 2 - 8)
				- vipSlot.transform.size.width - 5,
				screenHeight / 2 + 42 - vipSlot.transform.size.height - 1);
	}

	protected final void grantPlayGift() {
		rewardTotal += NinjiaGameView.goldReward21
				* NinjiaGameView.getInstance2().multiplier;
		refreshText();
		layoutPlaySlot();
	}

	protected final void layoutPlaySlot() {
		int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
		int screenHeight = NinjiaGameView.getInstance2().tileMap.height;
		// Mode 0 switches to VipCard here, where layoutVipSlot does so in mode 1; other modes keep
		// the current skin but still reposition it.
		if (NinjiaGameView.getModeIndex() == 0) {
			vipSlot.skin = new VipCard(this, vipSlot, this);
		}

		vipSlot.transform.position = Point.of((screenWidth / 2 - 8)
				- vipSlot.transform.size.width - 5,
				screenHeight / 2 + 42 - vipSlot.transform.size.height - 1);
	}

	public final void stopLoop() {
		// runLoop checks this flag before each frame, so the loop ends after the frame in
		// progress.
		running = false;
	}

	@SuppressWarnings("static-access")
	@Override
	public final void onPurchaseSuccess(int coinBundleId) {
		// Ids 0, 16, 15 and 21 are gift purchases with their own grants. Any other id is treated
		// as a coin bundle.
		if (coinBundleId == 0) {
			Analytics.logEvent("活动_大礼包", "成功购买");
			Analytics.logBuy("VIP",
					NinjiaGameView.getInstance2().multiplier, 0);
			rewardTotal += NinjiaGameView.baseGoldReward
					* NinjiaGameView.getInstance2().multiplier;
			refreshText();
		} else if (coinBundleId == 16) {
			Analytics.logEvent("活动_大礼包", "成功购买");
			Analytics.logBuy("PUSH优惠礼包",
					NinjiaGameView.getInstance2().multiplier, 0);
			grantPushGift();
		} else if (coinBundleId == 15) {
			Analytics.logEvent("活动_大礼包", "成功购买");
			Analytics.logBuy("PUSH金刀礼包",
					NinjiaGameView.getInstance2().multiplier, 0);
			grantGoldKnifeGift();
		} else if (coinBundleId == 21) {
			Analytics.logEvent("活动_大礼包", "成功购买");
			Analytics.logBuy("PUSH畅玩礼包",
					NinjiaGameView.getInstance2().multiplier, 0);
			grantPlayGift();
		} else {
			// For example, a bundle of 300 coins with multiplier 2 logs and adds 600.
			int coinAmount = NinjiaGameView.getSkillManager()
					.getCoinAmount(coinBundleId);
			Analytics.logEvent("活动_大礼包", "成功购买");
			Analytics.logBuy("金钱",
					NinjiaGameView.getInstance2().multiplier * coinAmount, 0);
			rewardTotal += coinAmount * NinjiaGameView.getInstance2().multiplier;
			refreshText();
		}
	}

	 @Override
	 public void onCallBack(int targetId, Object[] extras) {
	 super.onCallBack(targetId, extras);
	 // 10016 comes from iconSlot, 10017 from VipCard, 10018 from GoldKnifeCard, 10020 from
	 // pushSlot and 10022 from the four bundle slots. Ids not listed only reach the superclass
	 // handler.
	 switch (targetId) {
	 case 10016: {
	 // Closing does not hide the page directly: 10021 is registered as the button layer's start
	 // callback, and the layer is then finished.
	 buttonLayer.setStartCallback(ClickHandler.create(this, 10021, null));
	 buttonLayer.finish();
	 break;
	 }
	 case 10017: {
	 advanceStep();
	 break;
	 }
	 case 10018: {
	 buyGoldKnifeGift();
	 break;
	 }
	 case 10019: {
	 buyPlayGift();
	 break;
	 }
	 case 10020: {
	 getPageIndexMap();
	 break;
	 }
	 case 10021: {
	 if (listener != null) {
	 // A nonzero total is reported as an event carrying the total, otherwise only as a command.
	 // The page is hidden either way, even with no listener.
	 if (rewardTotal != 0) {
	 listener.onEvent(activityId, new Object[] { rewardTotal });
	 } else {
	 listener.onCommand(activityId);
	 }
	 refreshText();
	 }
	 hide();
	 break;
	 }
	 case 10022: {
	 buyBundle(extras);
	 break;
	 }
	 }
	 }

	 // 主循环
	 @Override
	 public final void runLoop(ScreenMetrics metrics) {
	 // Each frame handles touches, advances state, draws the game view and then this page over it,
	 // and presents the result.
	 while (running) {
	 GameLoop.getInstance().dispatchTouchEvents();
	 update();
	 NinjiaGameView.getInstance2().render(metrics.canvas);
	 render(metrics.canvas);
	 metrics.present();
	 }
	 }

	@SuppressWarnings("static-access")
	protected void buyBundle(Object[] extras) {
		// extras[0] holds the value the slot got from getPrice, which is mapped back to a bundle
		// id here. It is only read as an Integer, so every 10022 sender must put one first.
		int bundleIndex = (Integer) extras[0];
		int coinBundleId = NinjiaGameView.getSkillManager().getBundleIdByPrice(
				bundleIndex);
		int coinAmount = NinjiaGameView.getSkillManager()
				.getCoinAmount(coinBundleId);
		// For example, a 300 coin bundle logs the label 活动_300金币.
		String label = "活动_%a金币".replace("%a", String.valueOf(coinAmount));
		Analytics.putParam("行为", "点击购买");
		Analytics.logEvent("活动", label);
		NinjiaGameView.getInstance2().scheduleTask(coinBundleId, this);
	}

	 // 收集
	 @Override
	 public final void onEvent(int eventId, Object[] params) {
	 // params[0] must be an Integer. It is added to the total with no multiplier.
	 rewardTotal += ((Integer) params[0]).intValue();
	 }

	// 购买失败
	@Override
	public final void onPurchaseFailed(int coinBundleId) {
		// rewardTotal and the selector are left unchanged.
		showText("购买失败！");
	}

	 // 展示过场动画
	 @Override
	 protected void initLayers() {
	 // The layers are added after super.initLayers, panel layer first.
	 super.initLayers();
	 panelLayer = new BounceAnimation();
	 buttonLayer = new SwingAnimation();
	 layers.add(panelLayer);
	 layers.add(buttonLayer);
	 }

	 // 初始化数据
	 @Override
	 public void initData() {
	 }

	 // 初始化画面Components
	 @SuppressWarnings("static-access")
	@Override
	 public void initViews() {
	 // The background widget is not given to either animation layer.
	 background = new PageWidget();
	 background.setFlags(9);

	 headerPanel = new PlaceholderWidget();
	 headerPanel.skin = new ImageWidget(headerPanel,
	 NinjiaGameView.getImage(713));

	 titleBar = new PlaceholderWidget();
	 titleBar.skin = new HeaderBanner(this, titleBar);

	 closeButton = new PlaceholderWidget();
	 closeButton.skin = new StatusIcon(this, closeButton);

	 // 贴牌A
	 offerSlotA = new Button();
	 // Price and coin amount for ids 17 to 20 are read once here, so a slot's label and its click
	 // extras keep these values for the life of the views.
	 int coinBundleA = NinjiaGameView.getSkillManager()
	 .getPrice(17);
	 int amountA = NinjiaGameView.getSkillManager().getCoinAmount(17);
	 offerSlotA.skin = new ItemCountOverlay(this, offerSlotA,
	 NinjiaGameView.getImage(313), coinBundleA, amountA);
	 offerSlotA.setOnClick(ClickHandler.create(this, 10022, new Object[] {
	 Integer.valueOf(coinBundleA), Integer.valueOf(amountA), }));

	 // 贴牌B
	 offerSlotB = new Button();
	 int coinBundleB = NinjiaGameView.getSkillManager()
	 .getPrice(18);
	 int amountB = NinjiaGameView.getSkillManager().getCoinAmount(18);
	 offerSlotB.skin = new ItemCountOverlay(this, offerSlotB,
	 NinjiaGameView.getImage(314), coinBundleB, amountB);
	 offerSlotB.setOnClick(ClickHandler.create(this, 10022, new Object[] {
	 Integer.valueOf(coinBundleB), Integer.valueOf(amountB), }));

	 // 贴牌C
	 offerSlotC = new Button();
	 int coinBundleC = NinjiaGameView.getSkillManager()
	 .getPrice(19);
	 int amountC = NinjiaGameView.getSkillManager().getCoinAmount(19);
	 offerSlotC.skin = new ItemCountOverlay(this, offerSlotC,
	 NinjiaGameView.getImage(315), coinBundleC, amountC);
	 offerSlotC.setOnClick(ClickHandler.create(this, 10022, new Object[] {
	 Integer.valueOf(coinBundleC), Integer.valueOf(amountC), }));

	 // 贴牌D
	 offerSlotD = new Button();
	 int coinBundleD = NinjiaGameView.getSkillManager()
	 .getPrice(20);
	 int amountD = NinjiaGameView.getSkillManager().getCoinAmount(20);
	 offerSlotD.skin = new ItemCountOverlay(this, offerSlotD,
	 NinjiaGameView.getImage(316), coinBundleD, amountD);
	 offerSlotD.setOnClick(ClickHandler.create(this, 10022, new Object[] {
	 Integer.valueOf(coinBundleD), Integer.valueOf(amountD), }));

	 // 关闭按钮
	 iconSlot = new Button();
	 iconSlot.skin = StateButton.create(iconSlot, 2,
	 NinjaConfig.imageNames[321]);
	 iconSlot.setOnClick(ClickHandler.create(this, 10016, null));

	 // 决定显示哪个卡片
	 vipSlot = new Button();
	 // In mode 0: DetailPanel while the bonus is locked, else VipCard while the coin bonus is
	 // inactive and count 1 is zero, else GoldKnifeCard. In other modes: GoldKnifeCard while the
	 // gold bonus is inactive and count 4 is zero, else VipCard on the same coin condition, else
	 // DetailPanel.
	 vipSlot.skin = NinjiaGameView.getModeIndex() == 0 ? (!NinjiaGameView
	 .isBonusUnlocked() ? new DetailPanel(this, vipSlot, this)
	 : ((!NinjiaGameView.isCoinBonusActive() && NinjiaGameView
	 .getInstance2().playerData
	 .getCount(1) == 0) ? new VipCard(
	 this, vipSlot, this) : new GoldKnifeCard(this,
	 vipSlot, this)))
	 : (!NinjiaGameView.isGoldBonusActive() && NinjiaGameView
	 .getInstance2().playerData.getCount(4) == 0) ? new GoldKnifeCard(this, vipSlot, this)
	 : ((!NinjiaGameView.isCoinBonusActive() && NinjiaGameView.getInstance2().playerData.getCount(1) == 0)
	 ? new VipCard(this,vipSlot, this)
	 : new DetailPanel(this, vipSlot, this));

	 // VIP购买按钮
	 pushSlot = new Button();
	 pushSlot.skin = new SummaryPanel(this, pushSlot);
	 pushSlot.setOnClick(ClickHandler.create(this, 10020, null));

	 // 金币显示
	 infoPanel = new PlaceholderWidget();
	 infoText = new TextListPanel(this, infoPanel);
	 infoPanel.skin = infoText;

	 // 选择框
	 selector = new PlaceholderWidget();
	 selector.skin = new BouncingSprite(this, selector);

	 // Both layers get the same twelve widgets, and the panel layer is finished at once.
	 panelLayer.addTargets(headerPanel, titleBar, closeButton, offerSlotA,
	 offerSlotB, offerSlotC, offerSlotD, iconSlot, vipSlot, pushSlot,
	 infoPanel, selector);
	 buttonLayer.addTargets(headerPanel, titleBar, closeButton, offerSlotA,
	 offerSlotB, offerSlotC, offerSlotD, iconSlot, vipSlot, pushSlot,
	 infoPanel, selector);
	 panelLayer.finish();
	 }

	 // 释放数据
	 @Override
	 public void releaseViews() {
	 // After this the slot fields are null, so initViews has to run again before loadAssets or
	 // updateSelector.
	 background = null;
	 titleBar = null;
	 headerPanel = null;
	 offerSlotA = null;
	 offerSlotB = null;
	 offerSlotC = null;
	 offerSlotD = null;
	 iconSlot = null;
	 vipSlot = null;
	 pushSlot = null;
	 }

	 // 根据屏幕大小调整布局
	 @Override
	 public void loadAssets() {
	 int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
	 int screenHeight = NinjiaGameView.getInstance2().tileMap.height;
	 resizeAt(background, 0, 0, screenWidth, screenHeight);
	 // Centers the title bar horizontally and puts it 29 below vertical center. The close widget
	 // goes 30 left of the bar's left edge and 10 above the bar's top.
	 placeAt(titleBar, (screenWidth - titleBar.transform.size.width) / 2,
	 (screenHeight - titleBar.transform.size.height) / 2 + 17 + 22 - 10);
	 placeAt(headerPanel,
	 (screenWidth - headerPanel.transform.size.width) / 2, 3);
	 placeAt(closeButton,
	 (screenWidth - titleBar.transform.size.width) / 2 - 30,
	 (screenHeight - titleBar.transform.size.height) / 2 + 17 + 22 - 20);
	 // The card's right edge is at screenWidth/2 - 13. The VIP button starts where the card ends,
	 // at screenHeight/2 + 41, and uses the card's width, so both share a left edge.
	 placeAt(vipSlot, screenWidth / 2 - 8 - vipSlot.transform.size.width - 5,
	 screenHeight / 2 + 42 - vipSlot.transform.size.height - 1);
	 placeAt(pushSlot, screenWidth / 2 - 8 - vipSlot.transform.size.width - 5,
	 screenHeight / 2 + 42 - 1);
	 // The bundles form a two-by-two grid right of center with an 8 pixel gap between rows. The
	 // top row's bottom is at screenHeight/2 + 14 and the bottom row's top at screenHeight/2 + 22;
	 // for a screen width of 800 the first column starts at 423.
	 placeAt(offerSlotA, screenWidth / 2 + 8 + 15,
	 screenHeight / 2 - offerSlotA.transform.size.height - 8 + 22);
	 placeAt(offerSlotB, screenWidth / 2 + 8 + offerSlotA.transform.size.width
	 + 8 + 15, screenHeight / 2 - offerSlotA.transform.size.height - 8
	 + 22);
	 placeAt(offerSlotC, screenWidth / 2 + 8 + 15, screenHeight / 2 + 22);
	 placeAt(offerSlotD, screenWidth / 2 + 8 + offerSlotC.transform.size.width
	 + 8 + 15, screenHeight / 2 + 22);
	 // Its x is the title bar's right edge minus 240, and its y is the bar's half-height below
	 // center plus 5, inside the bar's lower part.
	 resizeAt(infoPanel,
	 (titleBar.transform.size.width + screenWidth) / 2 - 240,
	 (titleBar.transform.size.height + screenHeight) / 2 + 5, 200, 60);
	 placeAt(iconSlot, screenWidth / 2 + titleBar.transform.size.width / 2
	 - iconSlot.transform.size.width / 2 - 15,
	 screenHeight / 2 - titleBar.transform.size.height / 2 - 1);
	 // This must come last, because it reads slot positions set above.
	 updateSelector();
	 }

	 // 购买VIP卡片 只有当VIP卡片没被激活时，才能购买VIP卡片
	 protected void advanceStep() {
	 // Requests bundle 16. A success returns through onPurchaseSuccess to grantPushGift.
	 if (!NinjiaGameView.coinBonus) {
	 Analytics.putParam("行为", "点击购买");
	 Analytics.logEvent("活动", "活动_大礼包");
	 NinjiaGameView.getInstance2().scheduleTaskWithFlag(
	 16, this, true);
	 }
	 }

	 // 购买VIP 只有当VIP没被激活时，才能购买
	 protected void getPageIndexMap() {
	 // Requests bundle 0. A success adds baseGoldReward times the multiplier.
	 if (!NinjiaGameView.isBonusActive()) {
	 Analytics.putParam("行为", "点击购买");
	 Analytics.logEvent("活动", "活动_VIP");
	 NinjiaGameView.getInstance2().scheduleTaskWithFlag(
	 0, this, true);
	 }
	 }

	 // 显示指令回调
	 @Override
	 public final void onCommand(int coinBundleId) {
	 }

	// 购买金刀礼包
	protected void buyGoldKnifeGift() {
		// Requests bundle 15, granted by grantGoldKnifeGift.
		if (!NinjiaGameView.isGoldBonusActive()) {
			Analytics.putParam("行为", "点击购买");
			Analytics.logEvent("活动", "活动_金刀礼包");
			NinjiaGameView.getInstance2().scheduleTaskWithFlag(
					15, this, true);
		}
	}

	// 购买畅玩礼包
	protected void buyPlayGift() {
		// Requests bundle 21, granted by grantPlayGift.
		if (!NinjiaGameView.isBonusUnlocked()) {
			Analytics.putParam("行为", "点击购买");
			Analytics.logEvent("活动", "活动_畅玩礼包");
			NinjiaGameView.getInstance2().scheduleTaskWithFlag(
					21, this, true);
		}
	}

	// 信息列表
	protected final String[] buildStatusTexts() {
		// Coins are read at call time. With 1200 coins and costMoney 300 this gives 当前拥有：1200金币
		// and 本次需求：300金币.
		return (costMoney > 0) ? new String[] { "当前拥有：%money金币"
				.replace("%money",
						String.valueOf(NinjiaGameView.getInstance2()
								.getCoins())),
				"本次需求：%costMoney金币".replace("%costMoney",
						String.valueOf(costMoney)) } : new String[] { "当前拥有：%money金币"
				.replace("%money",
						String.valueOf(NinjiaGameView.getInstance2()
								.getCoins())), };
	}

	// 刷新文本
	protected final void refreshText() {
		infoText.lines = buildStatusTexts();
		// Bonus states may have changed with the purchase, so the suggested slot is chosen again.
		updateSelector();
	}

	// VIP卡片的礼物收集
	protected final void grantPushGift() {
		rewardTotal += NinjiaGameView.baseCoinReward
				* NinjiaGameView.getInstance2().multiplier;
		refreshText();
		updateVipSlot();
	}

	// VIP卡片更新
	protected final void updateVipSlot() {
		int screenWidth = NinjiaGameView.getInstance2().tileMap.width;
		int screenHeight = NinjiaGameView.getInstance2().tileMap.height;
		// Mode 0 moves on to the gold knife card and mode 1 to the detail panel. The position is
		// set afterward because the new skin resized the transform.
		if (NinjiaGameView.getModeIndex() == 0) {
			vipSlot.skin = new GoldKnifeCard(this, vipSlot, this);
		} else if (NinjiaGameView.getModeIndex() == 1) {
			vipSlot.skin = new DetailPanel(this, vipSlot, this);
		}
		vipSlot.transform.position = Point.of((screenWidth / 2 - 8)
				- vipSlot.transform.size.width - 5,
				screenHeight / 2 + 42 - vipSlot.transform.size.height - 1);
	}
}
