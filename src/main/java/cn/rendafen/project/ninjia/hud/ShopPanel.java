/*
 * Page with three buttons whose handlers are made in initData, so initData must precede initViews;
 * loadAssets lays the buttons out from ScreenLayout. The shop handler (10017) hides this page and
 * the effect layer, opens the shop page with the layer's page id, then drops the layer. The back
 * handler (10018) calls notifyClearAll and opens the main cover with the given params. Code 10019
 * has no case here and reaches only the base class.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.ui.Button;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class ShopPanel extends Page {
	// Leaves this page (same as hide).
	private void dismiss() {
		hide();
	}

	ClickHandler shopEvent;
	ClickHandler purchaseEvent;
	ClickHandler mainCoverEvent;
	Button shopButton;
	Button buyButton;
	Button backButton;

	
	public ShopPanel() {
		shopEvent = null;
		purchaseEvent = null;
		mainCoverEvent = null;
		shopButton = null;
		buyButton = null;
		backButton = null;
	}


	@Override
	public void onCallBack(int action, Object[] params) {
		super.onCallBack(action, params);
		switch(action) {
			case 10017:
				dismiss();
				BaseScene scene = NinjiaGameView.getInstance().effectLayer;
				NinjiaGameView.getInstance().hideDialogs(new Panel[] {scene});
				// getPageId must be read before effectLayer is set to null below, and the layer
				// must be non-null when 10017 arrives.
				showPage(PageType.PAGE_SHOP, new Object[] {PageType.PAGE_SHOP, NinjiaGameView.getInstance().effectLayer.getPageId()});
				NinjiaGameView.getInstance().effectLayer = null;
				break;
				
			case 10018:
				NinjiaGameView.getInstance().notifyClearAll();
				showPage(PageType.PAGE_MAINCOVER, params);
				break;
		}
	}
	
	@Override
	public void initData() {
		shopEvent = ClickHandler.create(this, 10017, new Object[0]);
		purchaseEvent = ClickHandler.create(this, 10019, new Object[0]);
		mainCoverEvent = ClickHandler.create(this, 10018, new Object[0]);
	}
	
	@Override
	public void initViews() {
		shopButton = new Button();
		shopButton.setOnClick(shopEvent);
		buyButton = new Button();
		buyButton.setOnClick(purchaseEvent);
		backButton = new Button();
		backButton.setOnClick(mainCoverEvent);
	}
	
	@Override
	public void releaseViews() {
		shopButton = null;
		shopEvent = null;
		buyButton = null;
		purchaseEvent = null;
		backButton = null;
		// The handlers are dropped too, so initData must run again before the next initViews.
		mainCoverEvent = null;
	}

	@Override
	public void loadAssets() {
		resizeAt(shopButton, ScreenLayout.shopButtonX, ScreenLayout.shopButtonY, ScreenLayout.shopButtonW, ScreenLayout.shopButtonH);
		resizeAt(buyButton, ScreenLayout.buyButtonX, ScreenLayout.buyButtonY, ScreenLayout.buyButtonW, ScreenLayout.buyButtonH);
		resizeAt(backButton, ScreenLayout.backButtonX, ScreenLayout.backButtonY, ScreenLayout.backButtonW, ScreenLayout.backButtonH);
	}
}
