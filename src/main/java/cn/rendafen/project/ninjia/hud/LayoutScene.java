/*
 * Builds a bare layout of two placeholder panels and one button, and places them at fixed
 * ScreenLayout rectangles; initData and advanceStep do nothing. initViews must run before
 * loadAssets, which resizes the widgets it creates. releaseViews drops all four references, so
 * each initViews starts from new widgets.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PlaceholderWidget;

public final class LayoutScene extends BaseScene {
	ClickHandler titleTask = null;
	PlaceholderWidget topPanel = null;
	PlaceholderWidget bottomPanel = null;
	Button buttonPanel = null;
	
	@Override
	public void initData() {
		
	}
	
	@Override
	public void initViews() {
		this.topPanel = new PlaceholderWidget();
		this.bottomPanel = new PlaceholderWidget();
		this.buttonPanel = new Button();
		this.buttonPanel.setOnClick(this.titleTask);
	}
	
	@Override
	public void releaseViews() {
		this.topPanel = null;
		this.bottomPanel = null;
		this.buttonPanel = null;
		this.titleTask = null;
	}

	@Override
	public void loadAssets() {
        // Every rectangle comes straight from ScreenLayout constants, so this layout does not
        // follow the runtime screen size.
        resizeAt(topPanel, ScreenLayout.TOP_X, ScreenLayout.TOP_Y, ScreenLayout.TOP_W, ScreenLayout.TOP_H);
        resizeAt(bottomPanel, ScreenLayout.BOTTOM_X, ScreenLayout.BOTTOM_Y, ScreenLayout.BOTTOM_W, ScreenLayout.BOTTOM_H);
        resizeAt(buttonPanel, ScreenLayout.BUTTON_X, ScreenLayout.BUTTON_Y, ScreenLayout.BUTTON_W, ScreenLayout.BUTTON_H);
	}

	@Override
	public void advanceStep() {
		
	}

}
