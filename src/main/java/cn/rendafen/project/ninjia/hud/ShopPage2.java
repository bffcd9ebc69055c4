/*
 * Runs the shop scene: a paged item grid, a tip panel, a buy or equip button, an exit button, and
 * a consumable mode reached through the arrows. initLayers builds the icon animations and initData
 * builds the click handlers, and initViews wires both into the widgets, so those two must run
 * before initViews; loadAssets then positions the widgets. Each handler is created with this page
 * and an id that onCallBack switches on. The shown item is always toggleIndex(grid.rows + selected
 * slot), and refreshSelected reskins the buy button from that item's stock state. Purchases go to
 * the game view through scheduleTask(code, this), and onPurchaseSuccess applies the result by code
 * and logs it through onPurchase.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.MatrixButton;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.SpriteSkin;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class ShopPage2 extends BaseScene implements ShopListener {
	// Places a widget at x, y with the given size (same as resizeAt).
	private void setRect(Widget widget, int x, int y, int width, int height) {
		resizeAt(widget, x, y, width, height);
	}


	static final int[][] priceTable = {
			{ 40, 160, 40, 360, 80, -5, 5, 5 },
			{ 80, 110, 30, 410, 110, -8, 5, 5 },
			{ 10, 200, 60, 330, 100, -10, 5, 5 },
			{ 40, 160, 80, 400, 120, -5, 5, 5 },
			{ 60, 160, 60, 400, 160, -10, 5, 5 },
			{ 40, 160, 40, 360, 80, -5, 5, 5 },
			{ 80, 110, 30, 410, 110, -8, 5, 5 },
			{ 10, 200, 60, 330, 100, -10, 5, 5 },
			{ 40, 160, 80, 400, 120, -5, 5, 5 },
			{ 60, 160, 60, 400, 160, -10, 5, 5 } };

	/**
	 * Offsets fed with ySteps to stepAnimation for the icon: x halves from 64 down to 1 while y
	 * goes -8, -4, -2, -1 and then 0.
	 */
	private static final int[] xSteps = { 64, 32, 16, 8, 4, 2, 1 };

	private static final int[] ySteps = { -8, -4, -2, -1, 0, 0, 0 };

	/**
	 * Alpha ramp for alphaAnimation on the icon, rising from 0 to 256.
	 */
	private static final int[] alphaValues = { 0, 8, 64, 128, 256 };

	static final float[] deltas = { -0.2f, -0.1f, -0.2f, -0.3f, -0.35f, -0.2f, -0.1f, -0.2f, -0.3f, -0.35f };

	/**
	 * Replaces the price placeholder in the given text for the item at index.
	 */
	public static String formatPrice(int index, String format) {
		// Shifting to one-based makes item 4 the case-5 branch, which replaces the bare "%price"
		// with the raw price; items 0–3 replace "%price元" with ten times the price plus the coin
		// suffix, e.g. getPrice(2) = 6 gives "60金币".
		index++;
		if (index == 5) {
			return format.replace("%price", String.valueOf(NinjiaGameView.getSkillManager().getPrice(index - 1)));
		} else if (index < 5) {
			return format.replace("%price元", String.valueOf(NinjiaGameView.getSkillManager().getPrice(index - 1) * 10)
					+ "金币");
		} else {
			int val = 0;
			// Past the priced items only item 5 (6 after the shift) has a fixed value, 200 * 10 =
			// 2000; any later item shows 0.
			if(index == 6) {
				val = 200;
			}
			return format.replace("%price元", String.valueOf(val * 10)
					+ "金币");
		}
	}

	/**
	 * Draws an item image; indices outside the shop range are drawn centred at an offset.
	 */
	public static void drawItem(CanvasWrapper g, ImageSprite img, int index, int posX, int posY) {
		// Only indices 0–5 are drawn at the given point with anchor 20; any other index is moved
		// 200 right and 100 down and drawn with anchor 3.
		if (index >= 0 && index < 6)
			g.drawSpriteAt(img, posX, posY, 20);
		else {
			g.drawSpriteAt(img, posX + 200, posY + 100, 3);
		}
	}

	/**
	 * Returns the purchase state of the item at index; 0 for indices beyond the shop items.
	 */
	public static int getStock(final int index) {
		// Any index below 6, negatives included, is read from the player's item state;
		// refreshSelected treats 0, 1 and 2 as distinct buy panel states.
		if (index < 6) {
			return NinjiaGameView.getInstance2().playerData.getItemState(index);
		}
		return 0;
	}

	public static ImageSprite createTipImage(final int index) {
		// The canvas is 395 x 62 and only index 5 gets text, so any other index returns the image
		// with nothing drawn on it.
		final ImageSprite tipImage = ImageSprite.create(395, 62, Bitmap.Config.ARGB_8888);
		final CanvasWrapper g = tipImage.getGraphics();
		g.setTextSize(24);
		g.setColor(0);
		if (index == 5) {
			final String text = "现代武器！击中炸弹不会减少时间和分数，击中每个物品时分数额外加1。";
			final String[] strs = g.wrapText(text, 420);
			for (int j = 0; j < strs.length; j++) {
				// Wrapped lines are stacked 30 pixels apart from y = 6, so at text size 24 two
				// lines fit in the 62-pixel height.
				g.drawText(strs[j], 5, 6 + 30 * j, 20);
			}

		}
		
		return tipImage;

	}

	/**
	 * Page to return to on EXIT; it is also the argument carried by the exit handler.
	 */
	PageType pageType = null;
	UnlockPage unlockPage;
	ShopTipPage tipPage;
	SlotGrid slotGrid;

	AlphaAnimation alphaAnimation;
	StepAnimation stepAnimation;

	public ShopPage2(PageType pageType) {
		this.pageType = pageType;

		// Starts looping background track 1 and logs the shop entry as soon as the page is
		// constructed, before any view exists.
		SoundManager.getInstance().playBgMusic(1, true);
		Analytics.logEvent("商城", "进入商城");
	}

	@Override
	protected final void initLayers() {
		// Both animations are created here but only get their target, the icon holder, in
		// initViews, so this must run first.
		stepAnimation = new StepAnimation(xSteps, ySteps, true);
		layers.add(stepAnimation);
		alphaAnimation = new AlphaAnimation(true, alphaValues);
		layers.add(alphaAnimation);
	}

	@Override
	public final void initData() {
		// Each handler pairs this page with one of the ids below; only the exit handler carries an
		// argument, the page type to go back to.
		showEvent = ClickHandler.create(this, S_ITEM, new Object[0]);
		switchEvent = ClickHandler.create(this, TRUE_MODE, new Object[0]);
		shopEvent = ClickHandler.create(this, SHOP_MODE, new Object[0]);
		confirmEvent = ClickHandler.create(this, CONFIRM, new Object[0]);
		exitEvent = ClickHandler.create(this, EXIT, new Object[] { pageType });
		modeEvent = ClickHandler.create(this, TEMP_MODE, new Object[0]);
		rightEvent = ClickHandler.create(this, NEXT, new Object[0]);
		leftEvent = ClickHandler.create(this, LAST, new Object[0]);
	}

	@Override
	public final void loadAssets() {
		// Positions and sizes come from ScreenLayout; the widgets must already have been created
		// by initViews.
		setRect(unlockHolder, ScreenLayout.SHOP_UNLOCK_X, ScreenLayout.SHOP_UNLOCK_Y, ScreenLayout.SHOP_UNLOCK_W, ScreenLayout.SHOP_UNLOCK_H);
		setRect(grid, ScreenLayout.SHOP_GRID_X, ScreenLayout.SHOP_GRID_Y, ScreenLayout.SHOP_GRID_W, ScreenLayout.SHOP_GRID_H);
		setRect(leftArrow, ScreenLayout.SHOP_LEFT_ARROW_X, ScreenLayout.SHOP_LEFT_ARROW_Y, ScreenLayout.SHOP_LEFT_ARROW_W, ScreenLayout.SHOP_LEFT_ARROW_H);
		setRect(rightArrow, ScreenLayout.SHOP_RIGHT_ARROW_X, ScreenLayout.SHOP_RIGHT_ARROW_Y, ScreenLayout.SHOP_RIGHT_ARROW_W, ScreenLayout.SHOP_RIGHT_ARROW_H);
		setRect(tipHolder, ScreenLayout.SHOP_TIP_X, ScreenLayout.SHOP_TIP_Y, ScreenLayout.SHOP_TIP_W, ScreenLayout.SHOP_TIP_H);
		setRect(iconHolder, ScreenLayout.SHOP_ICON_X, ScreenLayout.SHOP_ICON_Y, ScreenLayout.SHOP_ICON_W, ScreenLayout.SHOP_ICON_H);
		
		setRect(buyPanel, ScreenLayout.SHOP_BUY_X, ScreenLayout.SHOP_BUY_Y, ScreenLayout.SHOP_BUY_W, ScreenLayout.SHOP_BUY_H);
		setRect(exitButton, ScreenLayout.SHOP_EXIT_X, ScreenLayout.SHOP_EXIT_Y, ScreenLayout.SHOP_EXIT_W, ScreenLayout.SHOP_EXIT_H);
	}

	@Override
	public final void releaseViews() {
		// After this, onCallBack or refreshSelected would throw a NullPointerException on the
		// first nulled widget they use, so it must follow the last callback.
		unlockHolder = null;
		grid = null;
		showEvent = null;
		leftArrow = null;
		switchEvent = null;
		rightArrow = null;
		shopEvent = null;
		tipHolder = null;
		buyPanel = null;
		confirmEvent = null;
		exitButton = null;
		exitEvent = null;
	}

	PlaceholderWidget unlockHolder = null;

	MatrixButton grid = null;

	ClickHandler showEvent = null;

	Button leftArrow = null;
	ClickHandler switchEvent = null;
	Button rightArrow = null;
	ClickHandler shopEvent = null;
	
	ClickHandler modeEvent = null;
	ClickHandler rightEvent = null;
	ClickHandler leftEvent = null;
	
	
	PlaceholderWidget tipHolder = null;

	Button  buyPanel = null;
	ClickHandler confirmEvent = null;
	Button exitButton;
	ClickHandler exitEvent;
	
	PlaceholderWidget iconHolder = null;
	

	/**
	 * Callback ids given to ClickHandler.create and matched in onCallBack.
	 */
	public static final int S_ITEM = 10017;
	public static final int TRUE_MODE = 10018;
	public static final int SHOP_MODE = 10019;
	public static final int CONFIRM = 10020;
	public static final int EXIT = 10021;
	public static final int TEMP_MODE = 10022;
	
	public static final int NEXT = 10024;
	public static final int LAST = 10023;

	/**
	 * Buy panel skins for stock states 0, 1 and 2; CONFIRM tells buy from equip by comparing the
	 * current skin by reference, and state 2's skin triggers nothing.
	 */
	StateButton optionButtonA;
	StateButton optionButtonB;
	StateButton optionButtonC;

	// Swaps slots 0 and 5 between grid position and item index.
	static int toggleIndex(final int original) {
		int i = original;
		if (original == 5) {
			i = 0;
		} else if (original == 0) {
			i = 5;
		}
		return i;
	}
	
	private void refreshSelected(){
		// grid.rows is the offset of the current page, so with rows 5 and slot 0 the item is
		// toggleIndex(5) = 0.
		int index = toggleIndex(grid.getSelectedIndex() + grid.rows);
		// Items 6 and up have no purchase state, so the panel is hidden; a stock value other than
		// 0–2 keeps whatever skin was set before.
		if(index >= 6) {
			buyPanel.setVisible(false);
		} else {
			buyPanel.setVisible(true); 
			switch (getStock(index)) {
			case 0:
				buyPanel.skin = optionButtonA;
				break;
			case 1:
				buyPanel.skin = optionButtonB;
				break;
			case 2:
				buyPanel.skin = optionButtonC;
				break;
			default:
				break;
			}
		}	
	}
	
	@Override
	public final void onCallBack(final int id, final Object[] objects) {
		super.onCallBack(id, objects);
		switch (id) {
		case NEXT:
			// Pages forward by one column count and wraps to 0: with cols 5 and total 10, rows 5
			// becomes 10, which wraps to 0.
			grid.rows += grid.cols;
			if (grid.rows >= grid.total)
				grid.rows = 0;
			refreshSelected();
			break;
		case LAST:
			// Going back from 0 with cols 5 and total 10 gives -5, which wraps to the last page at
			// 5.
			grid.rows -= grid.cols;
			if (grid.rows < 0)
				grid.rows = grid.total - grid.cols;
			refreshSelected();
			break;
		case S_ITEM: {
			// Only in item mode, when the grid shows slotGrid, is the click logged as a view and
			// the buy panel refreshed.
			int type = toggleIndex(grid.rows + grid.getSelectedIndex());
			if(grid.skin == slotGrid) {
				onPurchase(type, "展示");
				refreshSelected();
			}
		}
			break;
		
		case SHOP_MODE:
			// Switches to the consumable list: the arrows now lead back to item mode, the grid
			// takes itemIdsB columns, and the buy panel routes to TEMP_MODE and starts hidden.
			leftArrow.setOnClick(switchEvent);
			rightArrow.setOnClick(switchEvent);
			
			grid.setSelectedIndex(0);
			grid.setColumns(NinjaConfig.itemIdsB.length);
			
			buyPanel.skin = optionButtonA;
			buyPanel.setOnClick(modeEvent);
			buyPanel.setVisible(false);
			break;
		case TRUE_MODE:
			// Restores the item skins, points the arrows at SHOP_MODE, resets the selection, sets
			// unlockPage.index to -1 and sizes the grid to itemIdsA.
			unlockHolder.skin = unlockPage;
			grid.skin = slotGrid;
			tipHolder.skin = tipPage;
			
			leftArrow.setOnClick(shopEvent);
			rightArrow.setOnClick(shopEvent);
			
			grid.setSelectedIndex(0);
			
			unlockPage.index = -1;
			grid.setColumns(NinjaConfig.itemIdsA.length);
			

			refreshSelected();

			// Visibility is set after refreshSelected, so this call decides it whatever item is
			// selected.
			buyPanel.setOnClick(confirmEvent);
			buyPanel.setVisible(true);
			
			break;
		case TEMP_MODE:
			// The three consumable slots request codes 5, 6 and 7, the codes onPurchaseSuccess
			// turns into double, freeze (5 at a time) and special counts; other slots do nothing.
			switch (grid.getSelectedIndex()) {
			case 0:
				NinjiaGameView.getInstance2().scheduleTask(5, this);
				break;
			case 1:
				NinjiaGameView.getInstance2().scheduleTask(6, this);
				break;
			case 2:
				NinjiaGameView.getInstance2().scheduleTask(7, this);
				break;
			default:
				break;
			}

			break;

		case CONFIRM:
			// Skin A means the item is not yet owned, so the click starts a purchase; skin B
			// equips the item; skin C leads to neither branch.
			int ind = 1;
			if (buyPanel.skin == optionButtonA) {
				int index = toggleIndex(grid.rows + grid.getSelectedIndex());
				if (index < 6) {
					onPurchase(index, "点击购买");
					// item index maps to its product id; the last item uses product 24
					if(index <= 4) {
						ind = index;
					} else if(index == 5) {
						ind = 24;
					}
					// For example slot 0 on the first page is item 5 and requests code 24; the
					// result arrives later in onPurchaseSuccess.
					NinjiaGameView.getInstance2().scheduleTask(ind, this);
				} else {
					showMessage("神兵打造中，敬请期待。。。");
				}
			} else if (buyPanel.skin == optionButtonB) {
				// The selected item becomes the current weapon, the panel is reskinned for its new
				// state, and the open page's sceneType follows the item index.
				SoundManager.getInstance().playSound(13);
				int index = toggleIndex(grid.rows + grid.getSelectedIndex());
				NinjiaGameView.getInstance2().playerData.setCurrentWeapon(index);
				NinjiaGameView.getInstance2().playerData.equipCurrentWeapon();
				refreshSelected();
				if (NinjiaGameView.getInstance2().currentPage != null)
					NinjiaGameView.getInstance2().currentPage.sceneType = index;
			}

			break;
		case EXIT:
			// The shop closes before the next page opens; the main cover also gets notifyClearAll
			// first and the click's objects, and the story page advances the effect layer one
			// step.
			closePage();
			switch (pageType) {
			case PAGE_MAINCOVER:
				NinjiaGameView.getInstance2().notifyClearAll();
				showPage(PageType.PAGE_MAINCOVER, objects);
				break;
			case PAGE_LEVEL:
				showPage(PageType.PAGE_LEVEL, objects);
				break;
			case PAGE_STORY:
				showPage(PageType.PAGE_STORY, null);
				NinjiaGameView.getInstance2().effectLayer.advanceStep();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void initViews() {
		// Each placeholder gets its own skin object holding a back reference to this page;
		// ShopTipPage reads grid through it while drawing.
		unlockHolder = new PlaceholderWidget();
		unlockPage = new UnlockPage(this, unlockHolder);
		unlockHolder.skin = unlockPage;
		// Grid clicks go to S_ITEM; the arrows start on NEXT and LAST paging until SHOP_MODE or
		// TRUE_MODE rebinds them.
		grid = new MatrixButton(5, 8, 130, 94, 10);
		slotGrid = new SlotGrid(this, grid);
		grid.skin = slotGrid;
		grid.setOnClick(showEvent);
		
		
		leftArrow = new Button();
		leftArrow.skin = new SpriteSkin(leftArrow, NinjiaGameView.getAnimation(103), 0);
		leftArrow.setOnClick(leftEvent);

		rightArrow = new Button();
		rightArrow.skin = new SpriteSkin(rightArrow, NinjiaGameView.getAnimation(103), 1);
		rightArrow.setOnClick(rightEvent);
		
		
		tipHolder = new PlaceholderWidget();
		tipPage = new ShopTipPage(this, tipHolder);
		tipHolder.skin = tipPage;

		buyPanel = new Button();

		// The three skins share buyPanel; refreshSelected picks which one is active.
		optionButtonA = StateButton.create(buyPanel, 4, NinjaConfig.imageFiles[221]);
		optionButtonB = StateButton.create(buyPanel, 4, NinjaConfig.imageFiles[742]);
		optionButtonC = StateButton.create(buyPanel, 2, NinjaConfig.imageFiles[712]);

		buyPanel.setOnClick(confirmEvent);

		exitButton = new Button();
		exitButton.skin = StateButton.create(exitButton, 4, NinjaConfig.imageFiles[193]);
		exitButton.setOnClick(exitEvent);
		exitButton.setClickSound(34);
		
		iconHolder = new PlaceholderWidget();
		iconHolder.skin = new ImageWidget(iconHolder, NinjiaGameView.getImage(408));
		
		// Both animations act on the icon holder alone.
		stepAnimation.setTargets(new Widget[]{iconHolder});
			
		alphaAnimation.setTargets(new Widget[] { iconHolder });

		stepAnimation.finish();
		alphaAnimation.finish();

		// Selects the first slot and sets the buy panel for it, so the panel matches before any
		// click.
		grid.setSelectedIndex(0);
		refreshSelected();
	}

	@Override
	public final void advanceStep() {

	}

	@Override
	public final void onPurchaseFailed(int action) {

	}

	@Override
	public final void onPurchaseSuccess(int action) {
		// Codes 5–7 match the consumable requests from TEMP_MODE, and 1–4 and 24 match the product
		// codes sent from CONFIRM; for those, the item is recomputed from the current selection,
		// so this relies on the grid still showing the item that was bought.
		switch (action) {
		case 5:
			NinjiaGameView.getInstance2().addDoubleCount(1);
			break;
		case 6:
			NinjiaGameView.getInstance2().addFreezeCount(5);
			break;
		case 7:
			NinjiaGameView.getInstance2().addSpecialCount(1);
			break;
		case 4:
			final int i2 = toggleIndex(grid.getSelectedIndex() + grid.rows);
			onPurchase(i2, "成功购买");
			SoundManager.getInstance().playSound(13);

			refreshSelected();
			if (NinjiaGameView.getInstance2().currentPage != null)
				NinjiaGameView.getInstance2().currentPage.sceneType = i2;
			break;
		case 24:
			final int i = toggleIndex(grid.getSelectedIndex() + grid.rows);
			onPurchase(i, "成功购买");
			SoundManager.getInstance().playSound(13);
			// Code 24 always unlocks weapon 5, the item that slot 0 shows, and then saves the
			// game.
			NinjiaGameView.getInstance2().playerData.setCurrentWeapon(5);
			NinjiaGameView.getInstance2().playerData.unlockCurrentWeapon();

			refreshSelected();
			if (NinjiaGameView.getInstance2().currentPage != null)
				NinjiaGameView.getInstance2().currentPage.sceneType = i;
			NinjiaGameView.getInstance2().saveGame();
			break;
		case 1:
		case 2:
		case 3:
			final int i1 = toggleIndex(grid.getSelectedIndex() + grid.rows);
			onPurchase(i1, "成功购买");
			SoundManager.getInstance().playSound(13);
			
			// Codes 1–3 unlock the weapon at the selected item index and then save the game.
			NinjiaGameView.getInstance2().playerData.setCurrentWeapon(i1);
			NinjiaGameView.getInstance2().playerData.unlockCurrentWeapon();

			refreshSelected();

			if (NinjiaGameView.getInstance2().currentPage != null)
				NinjiaGameView.getInstance2().currentPage.sceneType = i1;
			NinjiaGameView.getInstance2().saveGame();
			break;
		default:
			break;
		}

	}

	private static void onPurchase(final int action, final String tips) {
		// Item indices 1–5 each log their own event, and index 0 or any other value logs nothing;
		// the buy record at ten times the price is written only for the "成功购买" tip, with index 4
		// recording 0 and index 5 reading price 24.
		switch (action) {
		case 1:
			Analytics.putParam("行为", tips);	
			Analytics.logEvent("商城", "商城_幽冥鬼爪");
			if(tips.equals("成功购买"))
				Analytics.logBuy("幽冥鬼爪", 1, NinjiaGameView.getSkillManager().getPrice(1) * 10);
			break;
		case 2:
			Analytics.putParam("行为", tips);
			Analytics.logEvent("商城", "商城_德州电锯");
			if(tips.equals("成功购买"))
				Analytics.logBuy("德州电锯", 1, NinjiaGameView.getSkillManager().getPrice(2) * 10);
			break;
		case 3:
			Analytics.putParam("行为", tips);
			Analytics.logEvent("商城", "商城_光芒神剑");
			if(tips.equals("成功购买"))
				Analytics.logBuy("光芒神剑", 1, NinjiaGameView.getSkillManager().getPrice(3) * 10);
			break;
		case 4:
			Analytics.putParam("行为", tips);
			Analytics.logEvent("商城", "商城_土豪金刀");
			if(tips.equals("成功购买"))
				Analytics.logBuy("土豪金刀", 1, 0);
			break;
		case 5:
			Analytics.putParam("行为", tips);
			Analytics.logEvent("商城", "商城_AK47");
			if(tips.equals("成功购买"))
				Analytics.logBuy("AK47", 1, NinjiaGameView.getSkillManager().getPrice(24) * 10);
			break;
		default:
			break;
		}
	}
}
