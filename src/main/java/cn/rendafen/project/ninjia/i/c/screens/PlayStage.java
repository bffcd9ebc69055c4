/*
 * Stage showing an IntroScene: the constructor sets the current page's touch style and scene type
 * to 5 and refreshes the game bar effect, and the scene receives playTimer, whose event 10017
 * BaseStage handles.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.stage.widget.IntroScene;

public final class PlayStage extends BaseStage
{

	public PlayStage(Page parent2, int stageIndex, int subIndex)
	{
		super(parent2, stageIndex, subIndex);
		NinjiaGameView.getInstance2().currentPage.touchController.setStyle(5);
		NinjiaGameView.getInstance2().currentPage.sceneType = 5;
		NinjiaGameView.getInstance2().gameBar.refreshEffect();
	}

	@Override
	protected final Skin createDrawable(PlaceholderWidget drawNode2)
	{
		return new IntroScene(drawNode2, stageIndex, subIndex, playTimer);
	}

}
