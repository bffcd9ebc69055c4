/*
 * Abstract full-screen stage page. initViews builds a root and a placeholder whose skin the
 * subclass supplies through createDrawable, and loadAssets sizes that placeholder to the tile map.
 * Every touch is forwarded to NinjiaGameView's current page and reported as consumed. Event 10017,
 * fired through playTimer, advances the guide, closes this page and sets the current page to
 * SS_PLAY.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.hud.Page;

public abstract class BaseStage extends Page
{
	Page parent3 = null;
	ClickHandler playTimer = null;
	ClickHandler pendingTimer = null;
	ClickHandler startTimer = null;
	PageWidget root = null;
	PlaceholderWidget drawNode = null;

	protected int stageIndex;
	protected int subIndex;

	public BaseStage(Page parent2, int page, int screen)
	{
		parent3 = parent2;
		stageIndex = page;
		subIndex = screen;
	}

	@Override
	public final void onCallBack(int event, Object[] args)
	{
		super.onCallBack(event, args);
		switch (event)
		{
			case 10017:
				// advance the guide and start playing
				NinjiaGameView.guideIndex++;
				NinjiaGameView.guidePlayed = false;
				closePage();
				NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_PLAY);
				break;

			default:
				break;
		}
	}

	protected abstract Skin createDrawable(PlaceholderWidget drawNode2);

	@Override
	public final boolean onTouchDown(TouchEvent event)
	{
		NinjiaGameView.getInstance2().currentPage.onTouchDown(event);
		return true;
	}

	@Override
	public final boolean onDoubleTap(TouchEvent event)
	{
		// Double taps follow the same forwarding as moves.
		return onTouchMove(event);
	}

	@Override
	public final void initData()
	{
		// createDrawable sees playTimer as null unless initData ran before initViews.
		startTimer = ClickHandler.create(this, 10002, null);
		playTimer = ClickHandler.create(this, 10017, null);
	}

	@Override
	public final boolean onTouchCancel(TouchEvent event)
	{
		NinjiaGameView.getInstance2().currentPage.onTouchCancel(event);
		return true;
	}

	@Override
	public final boolean onTouchMove(TouchEvent event)
	{
		NinjiaGameView.getInstance2().currentPage.onTouchMove(event);
		return true;
	}

	@Override
	public final boolean onTouchUp(TouchEvent event)
	{
		NinjiaGameView.getInstance2().currentPage.onTouchUp(event);
		return true;
	}

	@Override
	public final void releaseViews()
	{
		root = null;
	}

	@Override
	public void initViews()
	{
		root = new PageWidget();
		drawNode = new PlaceholderWidget();
		// The skin is built after drawNode exists, since it is handed that node.
		drawNode.skin = createDrawable(drawNode);
	}

	@Override
	public final void loadAssets()
	{
		placeAt(root, 0, 0);
		// Stretches drawNode from the origin over the whole tile map, e.g. 800 by 480 for an
		// 800x480 map.
		resizeAt(drawNode, 0, 0, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView
				.getInstance2().tileMap.height);
	}
}
