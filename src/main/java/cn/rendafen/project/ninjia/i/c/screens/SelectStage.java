/*
 * Page that shows level images one at a time, each driven by two StepAnimations: a front one built
 * from OFFSETS_NEG and a back one from OFFSETS_POS. An invisible full-screen button fires event
 * 10017 on each click, which finishes the current item's back animation and brings in the next
 * item; at the last item it instead arms confirmTimer, whose event 10020 closes the page and sets
 * the current page to guide or play state. The front animations' callbacks place and remove
 * blinkMarker, which SelectionMarker checks along with active.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.StepAnimation;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.hud.Page;

public final class SelectStage extends Page
{

	/**
	 * The negative table climbs from -1024 to 0, the positive one from 0 to 1024.
	 */
	private static final int OFFSETS_NEG[] =
	{ -1024, -512, -256, -32, -4, -3, -2, -1, 0 };
	private static final int OFFSETS_POS[] =
	{ 0, 1, 2, 3, 4, 32, 256, 512, 1024 };
	/**
	 * One scratch array shared by every StepAnimation of every SelectStage.
	 */
	private static final int SCRATCH_BUFFER[] = new int[19];

	int[] levelIds = null;
	int selected = 0;
	SelectStage self = null;
	StepAnimation[] frontItems = null;
	StepAnimation[] backItems = null;
	ClickHandler enterTimer = null;
	ClickHandler removeTimer = null;
	ClickHandler refreshTimer = null;
	ClickHandler confirmTimer = null;
	PageWidget cursor = null;
	PlaceholderWidget[] items = null;
	Button overlay = null;
	PageWidget blinkMarker = null;
	PlaceholderWidget backButton = null;
	boolean active = true;

	public SelectStage(int[] levelIds2)
	{
		levelIds = levelIds2;
		self = this;
	}

	@Override
	public final void onCallBack(int event, Object[] args)
	{
		super.onCallBack(event, args);
		switch (event)
		{
			case 10017:
				// With three levels, clicks at selected 0 and 1 move to items 1 and 2; at selected
				// 2 the back animation gets confirmTimer as its start callback, and active turns
				// false, which stops SelectionMarker drawing.
				if (selected >= levelIds.length - 1)
				{
					placeAt(blinkMarker, 0, 0);
					backItems[selected].finish();
					backItems[selected].setStartCallback(confirmTimer);
					active = false;
				} else
				{
					placeAt(blinkMarker, 0, 0);
					backItems[selected].finish();
					items[selected + 1].setVisible(true);
					// The next item is made visible before its front animation starts, after a
					// delay of 10.
					frontItems[selected + 1].startAfter(10);
					++selected;
				}
				break;

			case 10018:
				placeAt(blinkMarker, 0, 0);
				break;
			case 10019:
				children.remove(blinkMarker);
				break;
			case 10020:
				placeAt(blinkMarker, 0, 0);
				NinjiaGameView.guideIndex++;
				NinjiaGameView.guidePlayed = false;
				closePage();
				// Stage id 2 moves on to SS_GUIDE; any other stage goes to play.
				if (NinjiaGameView.getInstance2().currentPage.getStageId() == 2)
				{
					NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_GUIDE);
				} else
				{
					NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_PLAY);
				}
				break;
		}
	}

	@Override
	public final void initLayers()
	{
		// Must run before initViews, which indexes both arrays by level. All front animations
		// enter layers before all back ones.
		layers.clear();
		frontItems = new StepAnimation[levelIds.length];
		for (int i = 0; i < frontItems.length; i++)
		{
			frontItems[i] = new StepAnimation(OFFSETS_NEG, SCRATCH_BUFFER, true);
			layers.add(frontItems[i]);
		}
		backItems = new StepAnimation[levelIds.length];
		for (int i = 0; i < backItems.length; i++)
		{
			backItems[i] = new StepAnimation(OFFSETS_POS, SCRATCH_BUFFER, true);
			layers.add(backItems[i]);
		}
	}

	@Override
	public final void initData()
	{
		enterTimer = ClickHandler.create(this, 10017, null);
		refreshTimer = ClickHandler.create(this, 10018, null);
		removeTimer = ClickHandler.create(this, 10019, null);
		confirmTimer = ClickHandler.create(this, 10020, null);
	}

	@Override
	public final void initViews()
	{
		cursor = new PageWidget();
		cursor.setAlpha2(175);
		cursor.setFlags(10);
		items = new PlaceholderWidget[levelIds.length];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = new PlaceholderWidget();
			items[i].skin = new ImageWidget(items[i], NinjiaGameView.getImage(levelIds[i]));
			items[i].setVisible(false);
			// Both animations target the same item; the front one's start removes blinkMarker and
			// its end places it again.
			frontItems[i].addTargets(new Widget[]
			{ items[i] });
			backItems[i].addTargets(new Widget[]
			{ items[i] });
			frontItems[i].setEndCallback(refreshTimer);
			frontItems[i].setStartCallback(removeTimer);
		}
		backButton = new PlaceholderWidget();
		backButton.skin = new SelectionMarker(this, backButton, NinjiaGameView.getImage(180));
		overlay = new Button();
		// No skin: once loadAssets sizes it to the screen, the button only catches clicks for
		// enterTimer.
		overlay.skin = null;
		overlay.setOnClick(enterTimer);
		blinkMarker = new PageWidget();
		blinkMarker.setFlags(9);
	}

	@Override
	public final void releaseViews()
	{
		for (int i = 0; i < frontItems.length; i++)
		{
			frontItems[i] = null;
		}
		frontItems = null;
		for (int i = 0; i < backItems.length; i++)
		{
			backItems[i] = null;
		}
		backItems = null;
		for (int i = 0; i < items.length; i++)
		{
			items[i] = null;
		}
		items = null;
		cursor = null;
		overlay = null;
		blinkMarker = null;
	}

	@Override
	public final void loadAssets()
	{
		placeAt(cursor, 0, 0);
		for (int i = 0; i < items.length; i++)
		{
			// Centers each item: on an 800-wide map a 200-wide item sits at x 300.
			placeAt(items[i], NinjiaGameView.getInstance2().tileMap.width / 2 - items[i].transform.size.width
					/ 2, NinjiaGameView.getInstance2().tileMap.height / 2 - items[i].transform.size.height / 2);
		}
		placeAt(
				backButton,
				NinjiaGameView.getInstance2().tileMap.width / 2 - backButton.transform.size.width / 2,
				NinjiaGameView.getInstance2().tileMap.height - 120);
		resizeAt(overlay, 0, 0, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView
				.getInstance2().tileMap.height);
		// Only the selected item starts visible; the others appear one by one through event 10017.
		items[selected].setVisible(true);
		frontItems[selected].finish();
	}
}
