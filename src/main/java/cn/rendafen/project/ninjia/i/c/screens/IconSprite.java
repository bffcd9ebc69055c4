/*
 * Skin for one of MainMenuPage's four icon slots. Its image comes from NinjaConfig.pathIds by slot
 * number, and drawing reads the page's slotOffsets entry for that same slot.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 绘制指定序号的图标，序号超过已解锁数量时改用滤色画笔
 */
public final class IconSprite extends Skin
{
  final MainMenuPage page;
  int slotIndex = 0;
  ImageSprite icon;

  public IconSprite(MainMenuPage page, Widget widget, int slotIndex)
  {
    super(widget);
    this.page = page;
    this.slotIndex = slotIndex;
    this.icon = NinjiaGameView.getImage(NinjaConfig.pathIds[slotIndex]);
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    int x = widget.positionX + widget.transform.position.x + widget.anchorX;
    int y = widget.positionY + widget.transform.position.y + widget.anchorY;
   
    ImageSprite sprite = this.icon;
    Paint paint = canvas.getPaint();
    
    // For example, with unlocked stage 1, slots 2 and 3 get the filter paint while slots 0 and 1
    // keep the canvas paint.
    if (this.slotIndex > NinjiaGameView.getInstance().playerData.getUnlockedStage()) {
      paint = CanvasWrapper.getColorFilterPaint(1);
    }
    // page.slotOffsets is read with slotIndex, so slotIndex must be 0 to 3, the length of that
    // array; the same number indexes pathIds in the constructor.
    CanvasWrapper.drawSpriteTransformed(canvas.getCanvas(), sprite, this.page.slotOffsets[this.slotIndex], 0, 200, sprite.getHeight(), 0, x, y, 20, paint, x, y, 1F, 1F);
  }
}
