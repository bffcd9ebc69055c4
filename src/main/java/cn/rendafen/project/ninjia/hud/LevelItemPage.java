/*
 * Runs the pre-level screen shown before play. The screen slides in the level panel and lets the
 * player toggle three paid items. It then charges coins for the selected items, or opens a top-up
 * dialog when coins are short, and applies each bought item to the current battle scene. Last
 * comes a 3-2-1 cursor countdown before play starts. Setup runs as initLayers (animations),
 * initData (handlers), initViews (widgets and animation targets), then loadAssets (layout and
 * first animation). After that, control moves only through the numbered onCallBack events, which
 * animations and buttons fire when they finish or are clicked.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.SoundManager;
import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.slash.effect.SetNodesAction;
import cn.rendafen.project.ninjia.sprite.SlashTrail;
import cn.rendafen.project.ninjia.stage.widget.BlankSprite;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.rendafen.project.ninjia.stage.widget.SpriteGroup;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

import java.util.Iterator;
import java.util.Vector;

public final class LevelItemPage extends Page implements ShopListener,
		EffectListener {

	AlphaAnimation openTimer;
	AlphaAnimation closeTimer;
	AlphaAnimation cancelTimer;
	AlphaAnimation exitTimer;
	SetNodesAction itemTimeline;
	StepAnimation blinkEffect;
	AlphaAnimation pulseEffect;
	AlphaAnimation flashEffect;

	ClickHandler startEvent = null;
	ClickHandler itemUseEvent = null;
	ClickHandler pauseEvent = null;
	ClickHandler confirmEvent = null;
	ClickHandler itemListEvent = null;
	StepAnimation baseEffect = null;
	StepAnimation overlayEffect = null;
	ScaleAnimation scaleEffectA = null;
	ScaleAnimation scaleEffectB = null;
	ScaleAnimation scaleEffectC = null;

	PageWidget backdrop = null;
	Button cancelButton = null;

	Button okButton = null;
	PlaceholderWidget cursor = null;
	CursorSprite cursorSprite = null;
	/**
	 * Counts the countdown steps, starting at 3 and reset to 3 on event 10017. It doubles as the
	 * CursorSprite frame index, so it must stay within 0 to 3.
	 */
	int remainingItems = 3;

	PageWidget panel3 = null;

	PlaceholderWidget mapSprite = null;
	PlaceholderWidget decorSprite = null;
	PlaceholderWidget levelSprite = null;
	SpriteGroup itemScroll = null;
	BlankSprite itemToggle = null;
	PlaceholderWidget footerSprite = null;

	PlaceholderWidget resultLabel = null;
	PlaceholderWidget targetLabel = null;

	/**
	 * Sum of the count values of the selected items. It is recomputed on each 10022 event before
	 * advanceStep reads it.
	 */
	int totalCost = 0;
	/**
	 * Holds the three RebateItems, which the renderers show. Their position decides which effect
	 * advanceStep applies on purchase.
	 */
	Vector itemButtons = new Vector();

	/**
	 * DEC_MASKS and INC_MASKS are mirror images of 9 entries each, one falling to 0 and one rising
	 * from 0. baseEffect and overlayEffect step through them, paired with ZERO_INTS for the other
	 * axis.
	 */
	private static final int[] DEC_MASKS = new int[] { -1024, -512, -256, -32,
			-4, -3, -2, -1, 0 };
	private static final int[] INC_MASKS = new int[] { 0, 1, 2, 3, 4, 32, 256,
			512, 1024 };
	private static final int[] SIZE_STEPS = new int[] { 64, 48, 32, 24, 16, 12,
			8, 6, 4, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0 };
	private static final int[] ZERO_INTS = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * LEFT_MASKS rises from 0 to 255 and RIGHT_MASKS falls from 255 to 0. Both have 19 entries,
	 * the same length as SIZE_STEPS and ZERO_INTS. The fade-in timers use LEFT_MASKS and the
	 * fade-out timers use RIGHT_MASKS.
	 */
	private static final int[] LEFT_MASKS = new int[] { 0, 1, 2, 4, 8, 16, 32,
			64, 96, 128, 160, 192, 224, 255, 255, 255, 255, 255, 255 };
	private static final int[] RIGHT_MASKS = new int[] { 255, 255, 255, 255,
			255, 255, 224, 192, 160, 128, 96, 64, 32, 16, 8, 4, 2, 1, 0 };
	private static final float[] ZOOM_SCALES_A = new float[] { 1.8f, 1.4f,
			1.2f, 1.1f, 1.0f, 0.9f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f };
	/**
	 * ZOOM_SCALES_B shrinks from 1.8, dips to 0.9 and settles at 1.0, giving a pop-in.
	 * ZOOM_SCALES_C grows from 1.0 to 4.2, giving the blow-up used just before play starts.
	 */
	private static final float[] ZOOM_SCALES_B = new float[] { 1.8f, 1.4f,
			1.2f, 1.1f, 1.0f, 0.9f, 1.0f };
	private static final float[] ZOOM_SCALES_C = new float[] { 1.0f, 1.1f,
			1.2f, 1.4f, 1.8f, 2.6f, 4.2f };
	private static final int[] BIT_MASKS = new int[] { 255, 128, 64, 32, 16, 8,
			4, 2, 1, 0 };

	public LevelItemPage() {
		// The order is significant: advanceStep picks each item's effect by its index 0, 1 or 2,
		// so reordering these calls changes what a purchase does. Each price is a base value plus
		// EngineUtils.randomUpTo(1), so it can differ between page instances.
		itemButtons.addElement(new RebateItem(this, NinjiaGameView.getImage(635),
				NinjiaGameView.getString(207),
				EngineUtils.randomUpTo(1) + 56,60));
		itemButtons.addElement(new RebateItem(this, NinjiaGameView.getImage(126),
				NinjiaGameView.getString(208),
				EngineUtils.randomUpTo(1) + 82,20));
		itemButtons.addElement(new RebateItem(this, NinjiaGameView.getImage(192),
				NinjiaGameView.getString(209),
				EngineUtils.randomUpTo(1) + 41,15));
	}

	// Pays for the selected items and applies them, or offers a top-up when coins are short.
	private void advanceStep() {
		// All selected items are paid for as one sum. Either every selected item is applied, or
		// none is and the top-up dialog opens instead.
		if (NinjiaGameView.getInstance2().getCoins() >= totalCost) {
			NinjiaGameView.getInstance2().setCoins(
					NinjiaGameView.getInstance2().getCoins() - totalCost);
			for (int i = 0; i < itemButtons.size(); i++) {
				RebateItem rsi = (RebateItem) itemButtons.elementAt(i);
				if (rsi.selected) {
					switch (i) {
					case 0:
						NinjiaGameView.getInstance2().currentPage.markEnding();
						Analytics.putParam("行为", "关卡道具_无限清屏");
						Analytics.logLevelEvent("关卡道具");
						Analytics.logBuy("关卡道具_无限清屏", 1, rsi.count);
						Analytics.logUse("关卡道具_无限清屏", 1, rsi.count);
						break;
					case 1:
						// Builds a new SlashTrail and queues it with addPending. Before that, it
						// marks the old controller unfinished, sets penaltyTicks to 5 and
						// sceneType to 4.
						BattleScene bs = NinjiaGameView.getInstance2().currentPage;
						bs.penaltyTicks = 5;
						bs.sceneType = 4;
						bs.touchController.finished = false;
						bs.touchController = new SlashTrail();
						bs.addPending(bs.touchController);
						Analytics.putParam("行为", "关卡道具_出租金刀");
						Analytics.logLevelEvent("关卡道具");
						Analytics.logBuy("关卡道具_出租金刀", 1, rsi.count);
						Analytics.logUse("关卡道具_出租金刀", 1, rsi.count);
						break;
					case 2:
						// This adds to the existing penaltyTicks, while item 1 overwrites
						// penaltyTicks with 5.
						world.penaltyTicks += 3;
						Analytics.putParam("行为", "关卡道具_防御炸弹");
						Analytics.logLevelEvent("关卡道具");
						Analytics.logBuy("关卡道具_防御炸弹", 1, rsi.count);
						Analytics.logUse("关卡道具_防御炸弹", 1, rsi.count);
						break;
					default:
						break;
					}
				}

			}

			// Links the next two animations: exitTimer is given event 10008, which carries
			// overlayEffect, and overlayEffect is given event 10017, which starts the countdown.
			overlayEffect.setStartCallback(ClickHandler.create(this, 10017,
					null));
			exitTimer.setStartCallback(ClickHandler.create(this, 10008,
					new Object[] { overlayEffect }));
			exitTimer.finish();
			SoundManager.getInstance().playSound(
					NinjaConfig.hintIds[NinjiaGameView.getInstance2().playerData
							.getStage()], 2);
		} else {
			hideBackdrop();
			// The dialog gets the total that is still owed. onPurchaseSuccess then skips the
			// charge and item effects, and only marks the scene as ending and runs overlayEffect.
			show(new PromoDialog(0, this, totalCost));
		}
	}

	@Override
	public final void onPurchaseSuccess(int event) {
		placeAt(panel3, 0, 0);
		NinjiaGameView.getInstance2().currentPage.markEnding();
		overlayEffect.finish();
	}

	@Override
	public final void onCallBack(int event, Object[] params) {
		// Runs the superclass handling first, so event codes this switch does not list, such as
		// 10008, still reach Page.
		super.onCallBack(event, params);
		switch (event) {
		case 10017:
			// The labels exist only when event 10024 created them, which needs a nonzero
			// displayMode. That is why both are null-checked here.
			if (targetLabel != null) {
				targetLabel.setVisible(false);
				children.remove(targetLabel);
			}

			if (resultLabel != null) {
				resultLabel.setVisible(false);
				children.remove(resultLabel);
			}
			cursor.setVisible(true);
			remainingItems = 3;
			// blinkEffect keeps itemUseEvent as its callback. Each run therefore fires 10019, and
			// 10019 runs blinkEffect again until the count reaches zero.
			blinkEffect.setStartCallback(itemUseEvent);
			blinkEffect.finish();
			pulseEffect.finish();
			cursorSprite.selectFrame(remainingItems);
			// rowIndexes is indexed by remainingItems - 1, so counts 3, 2 and 1 use entries 2, 1
			// and 0.
			SoundManager.getInstance().playSound(
					NinjaConfig.rowIndexes[remainingItems - 1]);
			break;
		case 10019:
			// Trace from 3: the first call leaves 2 and re-blinks, the second leaves 1 and
			// re-blinks. The third leaves 0 and takes the branch below, where frame 0 is shown and
			// scaleEffectC chains to event 10021.
			this.remainingItems -= 1;
			if (this.remainingItems <= 0) {
				SoundManager.getInstance().playSound(42);
				cursor.setAlpha(255);
				scaleEffectC.setStartCallback(ClickHandler.create(this, 10021,
						null));
				scaleEffectC.finish();
				cursorSprite.selectFrame(remainingItems);
			} else {
				SoundManager.getInstance().playSound(
						NinjaConfig.rowIndexes[remainingItems - 1]);
				blinkEffect.setDirection(true);
				blinkEffect.finish();
				pulseEffect.finish();
				cursorSprite.selectFrame(remainingItems);
			}
			break;
		// Final step of the chain 10019, 10021, 10020. It hides this page, logs the new-user event
		// at most once by clearing the flag, and enters the play page.
		case 10020:
			cursor.setVisible(false);
			children.remove(helpButton);
			hide();

			if (NinjiaGameView.isNewUser) {
				Analytics.logEvent("新用户", "新用户_游戏开始");
				NinjiaGameView.isNewUser = false;
			}
			Analytics.startLevel();
			NinjiaGameView.getInstance2().enterPlayPage();
			break;
		case 10021:
			scaleEffectB.setStartCallback(ClickHandler.create(this, 10020,
					null));
			scaleEffectB.finish();
			flashEffect.finish();
			break;
		case 10022:
			showBackdrop();
			// Sums count over the selected items only. With none selected, totalCost is 0, so the
			// coin check passes and nothing is charged.
			int total = 0;
			Iterator iterator = itemButtons.iterator();
			while (iterator.hasNext()) {
				RebateItem rsi = (RebateItem) iterator.next();
				if (rsi.selected) {
					total += rsi.count;
				}
			}
			totalCost = total;
			advanceStep();
			break;
		case 10023:
			NinjiaGameView.getInstance2().scheduleTask(13, this);
			break;
		case 10024:
			String levelName = NinjiaGameView.getInstance2().playerData.buildGoalText(NinjiaGameView
					.getInstance2().getCurrentPage());
			// With displayMode 0, startEvent's target and code are called at once, which skips the
			// goal labels and the fade.
			if(NinjiaGameView.getInstance2().playerData.displayMode== 0){
				startEvent.getTarget().onCallBack(startEvent.getCode(), startEvent.getArgs());
				return;
			}
			
			targetLabel = new PlaceholderWidget();
			TextWidget targetText = new TextWidget(targetLabel, "本关切割目标|",
					3, 2, 0, 30 * 1 + 18,
					new Object[] { Integer.valueOf(0xffffff) });
			targetLabel.skin = targetText;
			// Both labels span the full screen width. The title's top is at 150 and the goal
			// text's top is at 220.
			resizeAt(targetLabel, 0, 125 + 25, NinjiaGameView.getInstance2().screenSize.width, 50);

			resultLabel = new PlaceholderWidget();
			TextWidget resultText = new TextWidget(resultLabel, levelName,
					3, 2, 0xff0000, 36,
					new Object[] { Integer.valueOf(0xffffff) });
			resultLabel.skin = resultText;
			resizeAt(resultLabel, 0, 175 + 45, NinjiaGameView.getInstance2().screenSize.width, 100);

			// The labels fade in through openTimer. closeTimer starts 50 after that and fades them
			// out, then fires startEvent (10017) to begin the countdown.
			openTimer.addTargets(new Widget[] { targetLabel });
			openTimer.addTargets(new Widget[] { resultLabel });
			closeTimer.addTargets(new Widget[] { targetLabel });
			closeTimer.addTargets(new Widget[] { resultLabel });
			openTimer.finish();
			closeTimer.startAfter(50);
			closeTimer.setStartCallback(startEvent);
			break;

		case 10025:
			// params[0] is the widget passed when the handler was made, and it must be a
			// MatrixButton2 or this cast throws ClassCastException. Its currentIndex picks the
			// item, and each click flips that item's selection.
			MatrixButton2 mb = (MatrixButton2) params[0];
			int index = mb.currentIndex;
			RebateItem item = (RebateItem) itemButtons.elementAt(index);
			item.selected = !item.selected;
			break;
		case 10026:
			// Fired when baseEffect completes on page load. It runs itemTimeline over the item
			// widgets and fades panel3 in through cancelTimer; event 10027 then removes panel3
			// from children.
			itemTimeline.finish();
			placeAt(panel3, 0, 0);
			cancelTimer.setStartCallback(ClickHandler.create(this, 10027, null));
			cancelTimer.finish();
			break;
		case 10027:
			children.remove(panel3);
			break;
		case 10028:
			showBackdrop();
			show(new DialogPanel("取消后，消耗的体力值不会恢复，是否继续？", 1, this));
			break;
		default:
			break;
		}
	}

	@Override
	public final void onEvent(int event, Object[] params) {
		// Shared handler for dialog replies. Event 0 retries the purchase. Event 1 quits the stage
		// and shows the level-selection background and then the level page.
		hideBackdrop();
		if (event == 0) {
			advanceStep();
		} else {
			if (event == 1) {
				this.hide();
				BattleScene bs = NinjiaGameView.getInstance2().currentPage;
				bs.quitStage();
				showPage(PageType.PAGE_LEVELCHOOSEBG,
						new Object[] { PageType.PAGE_LEVELCHOOSEBG });
				showPage(PageType.PAGE_LEVEL,
						new Object[] { PageType.PAGE_LEVEL });
			}
		}
	}

	@Override
	public final void onPurchaseFailed(int event) {
	}

	@Override
	public final void initLayers() {
		// The fields used in initViews are built here, so initLayers must run before initViews or
		// its addTargets calls would hit null fields.
		this.baseEffect = new StepAnimation(DEC_MASKS, ZERO_INTS, true);
		this.overlayEffect = new StepAnimation(INC_MASKS, ZERO_INTS, true);
		layers.add(this.baseEffect);
		layers.add(this.overlayEffect);

		this.blinkEffect = new StepAnimation(SIZE_STEPS, ZERO_INTS, true);
		layers.add(this.blinkEffect);

		this.pulseEffect = new AlphaAnimation(true, RIGHT_MASKS);
		layers.add(this.pulseEffect);

		this.flashEffect = new AlphaAnimation(true, BIT_MASKS);
		layers.add(this.flashEffect);
		this.scaleEffectA = new ScaleAnimation(ZOOM_SCALES_A, 20);
		layers.add(this.scaleEffectA);

		this.scaleEffectC = new ScaleAnimation(ZOOM_SCALES_B, 8);
		layers.add(this.scaleEffectC);
		this.scaleEffectB = new ScaleAnimation(ZOOM_SCALES_C, 20);
		layers.add(this.scaleEffectB);

		this.openTimer = new AlphaAnimation(true, LEFT_MASKS);
		layers.add(this.openTimer);
		this.closeTimer = new AlphaAnimation(true, RIGHT_MASKS);
		layers.add(this.closeTimer);
		this.cancelTimer = new AlphaAnimation(true, LEFT_MASKS);
		layers.add(this.cancelTimer);
		this.exitTimer = new AlphaAnimation(true, RIGHT_MASKS);
		layers.add(this.exitTimer);
		this.itemTimeline = new SetNodesAction();
		layers.add(this.itemTimeline);
	}

	@Override
	public final void initData() {

		// These handlers must exist before initViews, because cancelButton's click handler is
		// taken from confirmEvent.
		this.startEvent = ClickHandler.create(this, 10017, null);
		this.itemUseEvent = ClickHandler.create(this, 10019, null);
		this.pauseEvent = ClickHandler.create(this, 10023, null);
		this.confirmEvent = ClickHandler.create(this, 10022, null);
		this.itemListEvent = ClickHandler.create(this, 10024, null);
	}

	@Override
	public final void initViews() {
		backdrop = new PageWidget();
		backdrop.setFlags(9);
		cancelButton = new Button();
		cancelButton.skin = StateButton.create(cancelButton, 4,
				NinjaConfig.labels[394]);
		// Whatever the field names suggest, this button sends 10022, which runs the purchase,
		// while okButton below sends 10028, which opens the quit confirmation.
		cancelButton.setOnClick(this.confirmEvent);
		cancelButton.setVisible(false);
		okButton = new Button();
		okButton.skin = StateButton.create(okButton, 4,
				NinjaConfig.labels[191]);
		okButton.setOnClick(ClickHandler.create(this, 10028, null));
		okButton.setVisible(false);
		int levelIndex = NinjiaGameView.getInstance2().playerData.getStage();
		mapSprite = new PlaceholderWidget();
		mapSprite.skin = new ImageWidget(mapSprite,
				NinjiaGameView.getImage(NinjaConfig.pathIds[levelIndex]));
		baseEffect.addTargets(new Widget[] { mapSprite });
		overlayEffect.addTargets(new Widget[] { mapSprite });
		decorSprite = new PlaceholderWidget();
		decorSprite.skin = new LevelNumberSprite(this, decorSprite);
		decorSprite.setVisible(false);
		levelSprite = new PlaceholderWidget();
		levelSprite.skin = new ImageWidget(levelSprite,
				NinjiaGameView.getImage(752));
		levelSprite.setVisible(false);
		itemToggle = new BlankSprite();
		itemToggle.skin = new RebateSlotRenderer(this, itemToggle, itemButtons);
		// Both item widgets send 10025 with themselves as the parameter, so a click on either
		// toggles the item at its current index.
		itemToggle.setOnClick(ClickHandler.create(this, 10025,
				new Object[] { itemToggle }));
		itemToggle.setClickSound(15);
		itemToggle.setVisible(false);
		itemScroll = new SpriteGroup(new BlankSprite[] { itemToggle });
		itemScroll.skin = new RebateItemRenderer(this, itemScroll, itemButtons);
		itemScroll.setOnClick(ClickHandler.create(this, 10025,
				new Object[] { itemScroll }));
		itemScroll.setClickSound(15);
		itemScroll.setVisible(false);
		footerSprite = new PlaceholderWidget();
		footerSprite.skin = new RebateNumberRenderer(this, footerSprite);
		footerSprite.setVisible(false);
		// The same seven widgets go to cancelTimer, exitTimer and itemTimeline, so they fade in,
		// fade out and move as one group.
		this.cancelTimer.addTargets(new Widget[] { this.cancelButton,
				this.okButton, this.decorSprite, this.levelSprite,
				this.itemToggle, this.itemScroll, this.footerSprite });
		this.exitTimer.addTargets(new Widget[] { this.cancelButton,
				this.okButton, this.decorSprite, this.levelSprite,
				this.itemToggle, this.itemScroll, this.footerSprite });
		this.itemTimeline.addTargets(new Widget[] { this.cancelButton,
				this.okButton, this.decorSprite, this.levelSprite,
				this.itemToggle, this.itemScroll, this.footerSprite });
		
		this.cursor = new PlaceholderWidget();
		// The starting frame is remainingItems, which is 3 at this point.
		this.cursorSprite = new CursorSprite(this, this.cursor,
				this.remainingItems);
		this.cursor.skin = this.cursorSprite;
		this.cursor.setVisible(false);
		this.cursor.setSize(LayoutConfig.cursorX + LayoutConfig.cursorWidth / 2,
				LayoutConfig.cursorY + LayoutConfig.cursorHeight / 2);
		this.cursor.setVisible(false);

		this.blinkEffect.addTargets(new Widget[] { this.cursor });
		this.pulseEffect.addTargets(new Widget[] { this.cursor });
		this.scaleEffectA.addTargets(new Widget[] { this.cursor });
		this.scaleEffectB.addTargets(new Widget[] { this.cursor });
		this.flashEffect.addTargets(new Widget[] { this.cursor });
		this.scaleEffectC.addTargets(new Widget[] { this.cursor });
		
		panel3 = new PageWidget();
		panel3.setFlags(9);

	}

	@Override
	public final void releaseViews() {
		// The help button is restored to full alpha and made visible, because loadAssets adds it
		// to exitTimer and itemTimeline, which may have changed it.
		helpButton.setAlpha(255);
		helpButton.setVisible(true);
		backdrop = null;
		cancelButton = null;
		cursor = null;
		cursorSprite = null;
		panel3 = null;
		mapSprite = null;
		decorSprite = null;
		levelSprite = null;
		itemScroll = null;
		itemToggle = null;
		footerSprite = null;

	}

	@Override
	public final void loadAssets() {
		
		resizeAt(backdrop, LayoutConfig.backdropX, LayoutConfig.backdropY, LayoutConfig.backdropWidth,
				LayoutConfig.backdropHeight);
		placeAt(this.mapSprite, -50, 0);
		// decorSprite sits against the bottom-left corner: 357 wide, 240 tall, with its top at
		// screen height minus 240.
		resizeAt(
				this.decorSprite,
				0,
				NinjiaGameView.getInstance2().screenSize.height
						- 240,
				357,
				240);
		// levelSprite is placed flush with the bottom-right corner, using its own transform size
		// as the inset.
		placeAt(
				this.levelSprite,
				NinjiaGameView.getInstance2().screenSize.width
						- this.levelSprite.transform.size.width,
				NinjiaGameView.getInstance2().screenSize.height
						- this.levelSprite.transform.size.height);
		
		// footerSprite is 404 wide, right-aligned to the screen, and starts 25 above the top edge.
		resizeAt(
				this.footerSprite,
				NinjiaGameView.getInstance2().screenSize.width
						- 404,
				-25,
				404,
				172);
		
		resizeAt(this.itemScroll, 400, 180, 359,
				300);
		resizeAt(this.itemToggle,  625, 180, 90,
				300);
		resizeAt(this.cursor, LayoutConfig.cursorX, LayoutConfig.cursorY, LayoutConfig.cursorWidth,
				LayoutConfig.cursorHeight);
		resizeAt(this.cancelButton, LayoutConfig.buttonX + 160, LayoutConfig.buttonY,
				LayoutConfig.buttonWidth, LayoutConfig.buttonHeight);
		resizeAt(this.okButton, LayoutConfig.buttonX, LayoutConfig.buttonY, LayoutConfig.buttonWidth,
				LayoutConfig.buttonHeight);
		
		showHelpButton();
		this.exitTimer.addTargets(new Widget[] { helpButton });
		this.itemTimeline.addTargets(new Widget[] { helpButton });
		// Starts the page's first animation; its completion fires event 10026, which begins the
		// item-panel sequence.
		this.baseEffect.setStartCallback(ClickHandler.create(this, 10026, null));
		this.baseEffect.finish();
	}

	@Override
	public final void onCommand(int id) {
		hideBackdrop();
		switch (id) {
		case 0:
			showText(NinjiaGameView.getString(211));
			break;

		}

	}

}
