/*
 * Supplies a stage that uses StartActor as its drawable. On construction it sets touch style 4,
 * scene type 4 and 5 penalty ticks on the current page, and refreshes the game-bar effect.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.hud.Page;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

public final class StartFactory extends BaseStage
{
  public StartFactory(Page page, int stageIndex, int playTimer)
  {
    super(page, stageIndex, playTimer);
    // These writes go to whichever page is current at construction time, so the stage must be
    // built while its page is current.
    NinjiaGameView.getInstance().currentPage.touchController.setStyle(4);
    NinjiaGameView.getInstance().currentPage.sceneType = 4;
    NinjiaGameView.getInstance().gameBar.refreshEffect();
    NinjiaGameView.getInstance().currentPage.penaltyTicks = 5;
  }

  @Override
  protected final Skin createDrawable(PlaceholderWidget node)
  {
    return new StartActor(this, node, this.stageIndex, this.subIndex, this.playTimer);
  }
}
