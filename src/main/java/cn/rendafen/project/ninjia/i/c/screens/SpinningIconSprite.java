/*
 * Skin for BasePanelPage's overlay button that keeps the overlay on top of the original button and
 * draws an animated GActor swinging beside it. Each draw copies the original button's position and
 * anchor into the overlay widget and then moves the actor along a diagonal.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class SpinningIconSprite extends Skin
{
  final BasePanelPage page;
  GActor spinner = null;
  int angle = 0;

  public SpinningIconSprite(BasePanelPage page, Widget widget)
  {
    super(widget);
    this.page = page;
    this.spinner = new GActor(NinjaConfig.abinNames[107]);
    this.spinner.setFrame(2, true);
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    // These are copied on every frame so the overlay follows the original button if it moves.
    widget.anchorX = this.page.baseButton.anchorX;
    widget.anchorY = this.page.baseButton.anchorY;
    widget.positionX = this.page.baseButton.positionX;
    widget.positionY = this.page.baseButton.positionY;
    
    int x = widget.positionX + widget.anchorX + widget.transform.position.x;
    int y = widget.positionY + widget.anchorY + widget.transform.position.y;
    // 角色在按钮右上方沿斜线来回摆动
    this.angle += 15;
    // angle cycles through 0..345 in steps of 15, so one swing takes 24 draws. For example, at 60
    // degrees dx is 10 and at 180 degrees it is -20.
    this.angle %= 360;
    int dx = (int) (20 * Math.cos(this.angle * Math.PI / 180));
    // A positive dx shifts the actor right and up together. The swing is centred one and a half
    // widths right of the widget's left edge and half a height above its top.
    this.spinner.drawActor(canvas, x + (widget.transform.size.width / 2) + dx + widget.transform.size.width, y - dx - (widget.transform.size.height / 2));
    this.spinner.advanceFrame();
  }
}
