/*
 * Intro scene skin that draws a fixed image before the inherited scene, so the scene is painted
 * over it.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.IntroScene;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Widget;

public final class StartActor extends IntroScene
{
  final StartFactory factory;
  ImageSprite image = null;

  public StartActor(StartFactory factory, Widget widget, int stageIndex, int playTimer, ClickHandler timer)
  {
    super(widget, stageIndex, playTimer, timer);
    this.factory = factory;
    this.image = NinjiaGameView.getImage(630);
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    // This is an absolute screen point and does not depend on the widget's position.
    canvas.drawSpriteAt(this.image, 100, 100, 3);
    super.drawNormal(canvas, widget);
  }
}
