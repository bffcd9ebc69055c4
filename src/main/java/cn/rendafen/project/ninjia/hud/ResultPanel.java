/*
 * Result page that shows a supplied background image centred in the result area, with a retry
 * button and a bottom menu button, and reports the choice to an EffectListener. Retry sends
 * command 10017, which closes the page and calls onEvent. The menu button sends 10018, which
 * closes the page and calls onCommand. All positions come from ScreenLayout values.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;

/**
 * 结算面板
 */
public final class ResultPanel extends Page {
	public ResultPanel(ImageSprite background, EffectListener host) {
		this.background = background;
		this.listener = host;
	}

	ImageSprite background = null;
	EffectListener listener = null;
	ClickHandler touchEvent = null;
	ClickHandler menuTouch = null;
	ClickHandler retryEvent = null;
	ClickHandler menuEvent = null;
	ClickHandler initEvent = null;
	ClickHandler exitEvent = null;
	Button retryButton = null;
	Button footer = null;
	PlaceholderWidget frame = null;
	PageWidget backdrop = null;

	/**
	 * Nothing in this class changes it, so both callbacks pass 0.
	 */
	private int selection = 0;

	@Override
	public final void onCallBack(int cmd, Object[] arg) {
		super.onCallBack(cmd, arg);
		switch (cmd) {
		case 10017:
			// listener is used without a null check, so the host given to the constructor must not
			// be null.
			close();
			// 执行回调任务
			this.listener.onEvent(this.selection, null);
			break;
		case 10018:
			close();
			// 执行回调任务
			this.listener.onCommand(this.selection);
			break;
		}
	}

	@Override
	public void initData() {
		this.initEvent = ClickHandler.create(this, 10002, null);
		this.retryEvent = ClickHandler.create(this, 10017, null);
		this.menuEvent = ClickHandler.create(this, 10018, null);
	}

	@Override
	public void initViews() {
		this.backdrop = new PageWidget();
		this.backdrop.setFlags(10);
		this.frame = new PlaceholderWidget();
		this.frame.skin = new ImageWidget(this.frame, this.background);
		// 中间按钮
		this.retryButton = new Button();
		this.retryButton.skin = StateButton.create(this.retryButton, 4, NinjaConfig.buttonImages[499]);
		this.retryButton.setOnClick(this.retryEvent);
		// 底部按钮
		this.footer = new Button();
		this.footer.skin = StateButton.create(this.footer, 4, NinjaConfig.buttonImages[505]);
		this.footer.setOnClick(this.menuEvent);
	}

	@Override
	public void releaseViews() {
		this.backdrop = null;
		this.frame = null;
		this.retryButton = null;
		this.retryEvent = null;
		this.footer = null;
		this.menuEvent = null;
	}

	@Override
	public void loadAssets() {
		// The backdrop is placed at the origin. The frame is then centred in the result rectangle
		// by subtracting half the image size from the rectangle's centre; for example, a 400-wide
		// area at x 100 and a 300-wide image give x 150.
		this.addContent(this.backdrop, 0, 0);
		// 背景居中
		this.resizeAt(this.frame, ScreenLayout.resultPanelX + ScreenLayout.resultPanelWidth / 2 - this.background.getWidth() / 2, ScreenLayout.resultPanelY + ScreenLayout.resultPanelHeight / 2
				- this.background.getHeight() / 2, this.background.getWidth(), this.background.getHeight());
		// 重试
		this.resizeAt(this.retryButton, ScreenLayout.resultRetryX, ScreenLayout.resultRetryY, ScreenLayout.resultRetryWidth, ScreenLayout.resultRetryHeight);
		// 目录
		this.resizeAt(this.footer, ScreenLayout.resultMenuX, ScreenLayout.resultMenuY, ScreenLayout.resultMenuWidth, ScreenLayout.resultMenuHeight);
	}

}
