/*
 * Supplies a stage whose drawable is a plain IntroScene with nothing drawn over it. Its initViews
 * does nothing beyond the inherited setup.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.stage.widget.IntroScene;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

public final class PlainActorFactory extends BaseStage
{
  public PlainActorFactory(Page page, int stageIndex, int playTimer)
  {
    super(page, stageIndex, playTimer);
  }

  @Override
  protected final Skin createDrawable(PlaceholderWidget node)
  {
    return new IntroScene(node, this.stageIndex, this.subIndex, this.playTimer);
  }

  @Override
  public final void initViews()
  {
    super.initViews();
  }
}
