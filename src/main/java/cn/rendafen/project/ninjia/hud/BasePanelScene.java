/*
 * Builds a page around a single placeholder widget: initViews creates it and asks the subclass for
 * its skin through createPanelView, loadAssets places it at 0,0 with zero width and height, and
 * releaseViews drops the reference.
 */
package cn.rendafen.project.ninjia.hud;

import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

/**
 * 单面板界面基类
 */
public abstract class BasePanelScene extends Page {

	/** 面板 */
	PlaceholderWidget panel7 = null;

	/** 初始化参数 */
	@Override
	public final void initData() { 
	}

	/** 自定义面板 */
	protected abstract Skin createPanelView(PlaceholderWidget panel);

	/** 初始化视图 */
	@Override
	public final void initViews() {
		panel7 = new PlaceholderWidget();
		panel7.skin = this.createPanelView(panel7);
	}

	/** 释放视图 */
	@Override
	public final void releaseViews() {
		panel7 = null;
	}

	/** 加载资源 */
	@Override
	public final void loadAssets() {
		place(panel7, 0, 0, 0, 0);
	}

}
