/*
 * Builds a screen from a tiled background picked by the player's stage, four rotating saws, a gate
 * trail, a left trail and a right image that starts hidden. The first time the gate trail scrolls
 * past its start it fires the 10017 handler, which reveals the right image and advances the effect
 * layer's step. initData must run before initViews, because the gate trail takes the handler.
 * loadAssets then lays the widgets out from ScreenLayout, and releaseViews drops them.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.TiledBackground;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.RotatingSaw;

public final class GameMenuScreen extends Page {
	ClickHandler callback;
	PlaceholderWidget shopNode;
	PlaceholderWidget gateNode;
	PlaceholderWidget leftNode;
	PlaceholderWidget rightNode;
	PlaceholderWidget[] nodes;
	/**
	 * Evaluated once at class load, so NinjiaGameView's instance and tile map must already exist,
	 * and later tile map changes are not seen. Each row feeds one RotatingSaw, with its first two
	 * values scaled from the map: a 400 by 300 map gives row 0 the pair 300, -100.
	 */
	private static final int[][] POINTS = new int[][] {
		{NinjiaGameView.getInstance().tileMap.width * 3 / 4, - NinjiaGameView.getInstance().tileMap.height / 3, 10, -1, 30, 0}, 
		{NinjiaGameView.getInstance().tileMap.width / 2, NinjiaGameView.getInstance().tileMap.height * 4 / 3, 10, 1, 30, 0}, 
		{- NinjiaGameView.getInstance().tileMap.width / 4, NinjiaGameView.getInstance().tileMap.height / 2, 10, 1, 30, 0}, 
		{NinjiaGameView.getInstance().tileMap.width * 5 / 4, NinjiaGameView.getInstance().tileMap.height * 3 / 5, 10, -1, 30, 0}
	};
	
	
	@Override
	public void onCallBack(int action, Object[] params) {
		// Base handling runs first. 10017 arrives from the gate trail's onFinish, and the trail
		// fires it at most once.
		super.onCallBack(action, params);
		switch(action) {
			case 10017:
				rightNode.setVisible(true);
				NinjiaGameView.getInstance().effectLayer.advanceStep();
				break;
		}
	}
	
	@Override
	public void initData() {
		callback = ClickHandler.create(this, 10017, null);
	}
	
	@Override
	public void initViews() {
		shopNode = new PlaceholderWidget();
		// The stage is used as an index into tutorialIds, so it must lie within that array.
		shopNode.skin = new TiledBackground(shopNode, Rect2.ofSize(NinjiaGameView.getInstance().tileMap.width, NinjiaGameView.getInstance().tileMap.height), NinjaConfig.tutorialIds[NinjiaGameView.getInstance().playerData.getStage()]);
		nodes = new PlaceholderWidget[POINTS.length];
		for(int i = 0; i < nodes.length; i++) {
			nodes[i] = new PlaceholderWidget();
			nodes[i].skin = new RotatingSaw(nodes[i], NinjiaGameView.getImage(164), POINTS[i]);
		}
		gateNode = new PlaceholderWidget();
		ImageSprite sprite = NinjiaGameView.getImage(274);
		ScrollingTrail trail = new ScrollingTrail(this, gateNode, sprite, 0, 32, sprite.getWidth(), -56);
		trail.onFinish = callback;
		gateNode.skin = trail;
		leftNode = new PlaceholderWidget();
		ImageSprite sleft = NinjiaGameView.getImage(273);
		leftNode.skin = new ScrollingTrail(this, leftNode, sleft, 36, 0, 52, sleft.getHeight());
		rightNode = new PlaceholderWidget();
		rightNode.skin = new ImageWidget(rightNode, NinjiaGameView.getImage(310));
		rightNode.setVisible(false);
	}

	@Override
	public void releaseViews() {
		shopNode = null;
		gateNode = null;
		leftNode = null;
		rightNode = null;
		// Assumes initViews ran, since nodes is read without a null check.
		for(int i = 0; i < nodes.length; i++) {
			nodes[i] = null;
		}
		nodes = null;
	}

	@Override
	public void loadAssets() {
		resizeAt(shopNode, ScreenLayout.shopNodeX, ScreenLayout.shopNodeY, ScreenLayout.shopNodeW, ScreenLayout.shopNodeH);
		// With hideNodes set the saws are never placed; otherwise each is placed at the origin.
		if(!NinjaConfig.hideNodes) {
			for(int i = 0; i < nodes.length; i++) {
				placeAt(nodes[i], 0, 0);
			}
		}
		resizeAt(leftNode, ScreenLayout.leftNodeX, ScreenLayout.leftNodeY, ScreenLayout.leftNodeW, ScreenLayout.leftNodeH);
		resizeAt(gateNode, ScreenLayout.gateNodeX, ScreenLayout.gateNodeY, ScreenLayout.gateNodeW, ScreenLayout.gateNodeH);
		resizeAt(rightNode, ScreenLayout.rightNodeX, ScreenLayout.rightNodeY, ScreenLayout.rightNodeW, ScreenLayout.rightNodeH);
		showHelpButton();
	}
}
