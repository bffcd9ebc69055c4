/*
 * Pause overlay that shows three images in turn, centred on the screen, and resumes play once the
 * sequence ends. Each image widget has its own ScaleAnimation, SetNodesAction and
 * ResetNodesAction. initLayers creates these and registers them as layers, and initViews attaches
 * them to the widgets, so initLayers must run first. loadAssets places the widgets and schedules
 * the actions at delays of 0, 10, 20 and 30. The last action's start callback sends command 10017,
 * which closes the page and calls resumeSkill on the current page.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.slash.effect.ResetNodesAction;
import cn.rendafen.project.ninjia.slash.effect.SetNodesAction;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

/**
 * 暂停场景面板
 */
public final class PauseMenu extends Page {
	public PauseMenu() {
		// nothing to do
	}

	// 动画效果
	ScaleAnimation topFrame = null;
	ScaleAnimation midFrame = null;
	ScaleAnimation lowFrame = null;
	SetNodesAction topAnim = null;
	SetNodesAction midAnim = null;
	SetNodesAction lowAnim = null;
	ResetNodesAction topTween = null;
	ResetNodesAction midTween = null;
	ResetNodesAction lowTween = null;

	// 按钮事件
	ClickHandler resetEvent = null;

	// 级联元素
	PlaceholderWidget topButton = null;
	PlaceholderWidget midButton = null;
	PlaceholderWidget lowButton = null;
	PageWidget root = null;

	@Override
	public final void onCallBack(int cmd, Object[] arg) {
		super.onCallBack(cmd, arg);
		switch (cmd) {
		// Reached through resetEvent, the only handler built with 10017, which is attached to
		// lowTween.
		case 10017:
			close();
			NinjiaGameView.getInstance2().currentPage.resumeSkill();
			break;
		}
	}

	@Override
	public void initLayers() {
		super.initLayers();
		// 初始化显示特效
		this.topFrame = new ScaleAnimation();
		this.midFrame = new ScaleAnimation();
		this.lowFrame = new ScaleAnimation();

		this.topAnim = new SetNodesAction();
		this.midAnim = new SetNodesAction();
		this.lowAnim = new SetNodesAction();

		this.topTween = new ResetNodesAction();
		this.midTween = new ResetNodesAction();
		this.lowTween = new ResetNodesAction();
		// 增加元素
		this.layers.add(this.topFrame);
		this.layers.add(this.midFrame);
		this.layers.add(this.lowFrame);

		this.layers.add(this.topAnim);
		this.layers.add(this.midAnim);
		this.layers.add(this.lowAnim);

		this.layers.add(this.topTween);
		this.layers.add(this.midTween);
		this.layers.add(this.lowTween);
	}

	@Override
	public void initData() {
		this.resetEvent = ClickHandler.create(this, 10017, null);
	}

	@Override
	public void initViews() {
		this.root = new PageWidget();
		this.root.setFlags(10);
		this.topButton = new PlaceholderWidget();
		this.topButton.skin = new ImageWidget(this.topButton, NinjiaGameView.getImage(141));
		// Each image starts hidden, and all three of its actions target this one widget.
		this.topButton.setVisible(false);
		this.topFrame.addTargets(new Widget[] { topButton });
		this.topAnim.addTargets(new Widget[] { topButton });
		this.topTween.addTargets(new Widget[] { topButton });

		this.midButton = new PlaceholderWidget();
		this.midButton.skin = new ImageWidget(this.midButton, NinjiaGameView.getImage(142));
		this.midButton.setVisible(false);
		this.midFrame.addTargets(new Widget[] { midButton });
		this.midAnim.addTargets(new Widget[] { midButton });
		this.midTween.addTargets(new Widget[] { midButton });

		this.lowButton = new PlaceholderWidget();
		this.lowButton.skin = new ImageWidget(this.lowButton, NinjiaGameView.getImage(143));
		this.lowButton.setVisible(false);
		this.lowFrame.addTargets(new Widget[] { lowButton });
		this.lowAnim.addTargets(new Widget[] { lowButton });
		this.lowTween.addTargets(new Widget[] { lowButton });

		// Each image box is half the map's width and height, for example 400 by 240 on an 800 by
		// 480 map.
		int rectWidth = NinjiaGameView.getInstance2().tileMap.width / 2;
		int rectHeight = NinjiaGameView.getInstance2().tileMap.height / 2;
		this.topButton.setSize(rectWidth, rectHeight);
		this.midButton.setSize(rectWidth, rectHeight);
		this.lowButton.setSize(rectWidth, rectHeight);

	}

	@Override
	public void releaseViews() {
	}

	@Override
	public void loadAssets() {
		this.addContent(this.root, 0, 0);
		// 居中显示
		this.addContent(this.topButton, NinjiaGameView.getInstance2().tileMap.width / 2 - this.topButton.transform.size.width / 2, NinjiaGameView.getInstance2().tileMap.height / 2 - this.topButton.transform.size.height / 2);
		this.addContent(this.midButton, NinjiaGameView.getInstance2().tileMap.width / 2 - this.midButton.transform.size.width / 2, NinjiaGameView.getInstance2().tileMap.height / 2 - this.midButton.transform.size.height / 2);
		this.addContent(this.lowButton, NinjiaGameView.getInstance2().tileMap.width / 2 - this.lowButton.transform.size.width / 2, NinjiaGameView.getInstance2().tileMap.height / 2 - this.lowButton.transform.size.height / 2);
		// 依次播放
		this.topAnim.finish();
		this.topFrame.finish();
		this.topTween.startAfter(10);
		this.midAnim.startAfter(10);
		this.midFrame.startAfter(10);
		this.midTween.startAfter(20);
		this.lowAnim.startAfter(20);
		this.lowFrame.startAfter(20);
		this.lowTween.startAfter(30);
		// Resuming is tied to the last scheduled action, so play continues only after the whole
		// sequence has started.
		this.lowTween.setStartCallback(this.resetEvent);
	}
}
