/*
 * Supplies a stage whose drawable is an AnimatedActor. The BaseStage constructor receives the
 * page, stage index and timer, and createDrawable builds the skin for the placeholder node from
 * the stage's index fields.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.hud.Page;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

public final class ActorFactory extends BaseStage
{
  public ActorFactory(Page page, int stageIndex, int playTimer)
  {
    super(page, stageIndex, playTimer);
  }

  @Override
  protected final Skin createDrawable(PlaceholderWidget node)
  {
    return new AnimatedActor(this, node, this.stageIndex, this.subIndex, this.playTimer);
  }
}
