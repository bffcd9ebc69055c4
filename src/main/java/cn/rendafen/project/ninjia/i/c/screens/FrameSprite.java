/*
 * Fills its widget's rectangle on the canvas. MainMenuPage uses it for the full-screen node that
 * it fades in and then out.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.melvono.client.engine.CanvasWrapper;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 填充整个节点区域
 */
public final class FrameSprite extends Skin
{
  final MainMenuPage page;
  int tint = 0;

  public FrameSprite(MainMenuPage page, Widget widget)
  {
    super(widget);
    this.page = page;
    this.tint = 0xFFFFFF;
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    // The absolute origin adds layout position, transform offset and anchor; width and height come
    // straight from the transform.
    int x = widget.positionX + widget.transform.position.x + widget.anchorX;
    int y = widget.positionY + widget.transform.position.y + widget.anchorY;
    canvas.fillRect(x, y, widget.transform.size.width, widget.transform.size.height);
  }
}
