/*
 * Intro scene skin that first runs the inherited scene drawing and then draws a GActor taken from
 * the shared animation name table. It steps the actor by one frame on each draw call. ActorFactory
 * creates it as its stage drawable.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.IntroScene;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 在基础场景上叠加绘制一个动画角色
 */
public final class AnimatedActor extends IntroScene
{
  final ActorFactory factory;
  GActor actor = null;

  public AnimatedActor(ActorFactory factory, Widget widget, int stageIndex, int playTimer, ClickHandler timer)
  {
    super(widget, stageIndex, playTimer, timer);
    this.factory = factory;
    this.actor = new GActor(NinjaConfig.abinNames[107]);
    this.actor.setFrame(1, true);
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    // The base scene is painted first so the actor lands on top of it.
    super.drawNormal(canvas, widget);
    this.actor.drawActor(canvas, 100, NinjiaGameView.getInstance().tileMap.height / 2);
    // The frame advances once per drawNormal call, so animation speed follows the redraw rate.
    this.actor.advanceFrame();
  }
}
