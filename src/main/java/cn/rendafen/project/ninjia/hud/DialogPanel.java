/*
 * Confirmation page with a framed title and one or two buttons; it reports the choice to an
 * EffectListener. initData builds click handlers that route command codes into onCallBack. The yes
 * button sends 10017 and the no button sends 10018. Each of these sets a follow-up handler as the
 * fader's start callback and finishes the fader. The follow-up is 10019 for yes and 10020 for no,
 * and it closes the page and calls onEvent or onCommand with the stored selection. loadAssets
 * dereferences the animations from initLayers and the widgets from initViews, so both must run
 * before it.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;

/**
 * 对话面板
 */
public final class DialogPanel extends Page {

	/**
	 * Defaults to layout 0, which is the two-button arrangement.
	 */
	public DialogPanel(String title, int selection, EffectListener cb) {
		this(0, title, selection, cb);
	}

	public DialogPanel(int layout, String title, int selection, EffectListener cb) {
		// 初始化数据
		this.layout = layout;
		this.title = title;
		this.selection = selection;
		this.listener = cb;
	}

	/**
	 * 0 places yes and no side by side, 1 places only yes, centred, and any other value adds
	 * neither button.
	 */
	private int layout = 0;
	/**
	 * Passed back unchanged to the listener, whichever button was pressed.
	 */
	private int selection = 0;
	EffectListener listener = null;

	private String title = null;
	ClickHandler initEvent = null;
	ClickHandler yesEvent = null;
	ClickHandler yesTouch = null;
	ClickHandler noTouch = null;
	ClickHandler openEvent = null;
	PlaceholderWidget frame = null;
	Button yesButton = null;
	Button noButton = null;
	PlaceholderWidget titleLabel = null;
	PageWidget backdrop = null;
	// 动画效果
	public BounceAnimation rotator = null;
	public SwingAnimation fader = null;

	@Override
	public final void onCallBack(int cmd, Object[] arg) {
		super.onCallBack(cmd, arg);
		switch (cmd) {
		case 10017:
			// The listener is not called here: initEvent, command 10019, is handed to the fader,
			// so the close and onEvent happen through that callback.
			this.fader.setStartCallback(this.initEvent);
			this.fader.finish();
			break;
		case 10018:
			// Same route for the no button, ending in command 10020 and onCommand.
			this.fader.setStartCallback(this.yesEvent);
			this.fader.finish();
			break;
		case 10019:
			close();
			// 执行回调任务
			if (this.listener != null) {
				this.listener.onEvent(this.selection, null);
			}
			break;
		case 10020:
			close();
			// 执行回调任务
			if (this.listener != null) {
				this.listener.onCommand(this.selection);
			}
			break;
		}
	}

	@Override
	protected void initLayers() {
		super.initLayers();
		// 初始化显示特效
		this.rotator = new BounceAnimation();
		this.fader = new SwingAnimation();
		// 增加元素
		this.layers.add(this.rotator);
		this.layers.add(this.fader);
	}

	@Override
	public void initData() {
		this.openEvent = ClickHandler.create(this, 10002, null);
		this.yesTouch = ClickHandler.create(this, 10017, null);
		this.noTouch = ClickHandler.create(this, 10018, null);
		this.initEvent = ClickHandler.create(this, 10019, null);
		this.yesEvent = ClickHandler.create(this, 10020, null);
	}

	@Override
	public void initViews() {
		this.backdrop = new PageWidget();
		this.backdrop.setFlags(9);
		this.frame = new PlaceholderWidget();
		this.frame.skin = new ImageWidget(this.frame, NinjiaGameView.getImage(27));
		this.titleLabel = new PlaceholderWidget();
		this.titleLabel.skin = new TextWidget(this.titleLabel, this.title, 3, 0, 0, 24, new Object[] { Integer.valueOf(413801) });
		this.yesButton = new Button();
		this.yesButton.skin = StateButton.create(this.yesButton, 4, NinjaConfig.buttonImages[500]);
		this.yesButton.setOnClick(this.yesTouch);
		this.noButton = new Button();
		this.noButton.skin = StateButton.create(this.noButton, 4, NinjaConfig.buttonImages[194]);
		this.noButton.setOnClick(this.noTouch);
	}

	@Override
	public void releaseViews() {
		this.backdrop = null;
		this.titleLabel = null;
		this.yesButton = null;
		this.yesTouch = null;
		this.noButton = null;
		this.noTouch = null;
	}

	@Override
	public void loadAssets() {
		// Both animations get the same four widgets, so the frame, title and buttons move
		// together.
		this.rotator.removeTargets();
		this.rotator.addTargets(this.frame, this.yesButton, this.noButton, this.titleLabel);
		this.fader.removeTargets();
		this.fader.addTargets(this.frame, this.yesButton, this.noButton, this.titleLabel);
		// 效果完成
		this.rotator.finish();
		// 设置基础参数
		this.addContent(this.backdrop, 0, 0);
		// The frame is centred horizontally on the map width, 120 from the top; for example, an
		// 800-wide map and a 500-wide frame give x 150.
		this.addContent(this.frame, (GameLoop.getInstance().tileMap.width - this.frame.transform.size.width) / 2, 120);
		// The title box starts 75 inside the frame's left edge and 80 below its top (180 - 100),
		// and is 150 narrower than the frame, leaving 75 on each side.
		this.resizeAt(this.titleLabel, this.frame.transform.position.x + 75, this.frame.transform.position.y + 180 - 100, this.frame.transform.size.width - 150, this.frame.transform.size.height);
		if (this.layout == 0) {
			// 两个按钮
			this.addContent(this.yesButton, (GameLoop.getInstance().tileMap.width - this.yesButton.transform.size.width) / 2 + 95, this.frame.transform.position.y + this.frame.transform.size.height - this.yesButton.transform.size.height);
			this.addContent(this.noButton, (GameLoop.getInstance().tileMap.width - this.noButton.transform.size.width) / 2 - 95, this.frame.transform.position.y + this.frame.transform.size.height - this.noButton.transform.size.height);
		} else if (this.layout == 1) {
			// 只有一个按钮
			this.addContent(this.yesButton, (GameLoop.getInstance().tileMap.width - this.yesButton.transform.size.width) / 2, this.frame.transform.position.y + this.frame.transform.size.height - this.yesButton.transform.size.height);
		}
	}

}
