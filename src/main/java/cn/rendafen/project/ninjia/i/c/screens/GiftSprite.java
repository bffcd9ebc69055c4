/*
 * Skin that draws the gift animation and a gift image at fixed offsets from the tile-map centre,
 * regardless of where the widget sits. The animation frame is picked from the current guide index
 * when the skin is built.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class GiftSprite extends Skin
{
  final GiftPage page;
  GActor giftActor = null;
  ClickHandler callback = null;
  ImageSprite giftImage = null;
  protected int offsetX; 
  protected int offsetY; 

  public GiftSprite(GiftPage page, Widget widget, int posX, int posY, ClickHandler timer)
  {
    super(widget);
    this.page = page;
    this.offsetX = posX;
    this.offsetY = posY;
    this.giftActor = new GActor(NinjaConfig.abinNames[108]);
    // The frame comes from guideIndex at construction, so a later guide advance does not change it
    // until a new sprite is built.
    this.giftActor.setFrame(NinjiaGameView.guideIndex, true);
    this.callback = timer;
    this.giftImage = NinjiaGameView.getImage(531);
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    int x = NinjiaGameView.getInstance().tileMap.width;
    int y = NinjiaGameView.getInstance().tileMap.height;
    // For a 480x800 tile map, the actor is drawn at (240, 550) and the image at (240, 500).
    this.giftActor.drawActor(canvas, x / 2, (y / 2) + 150);
    canvas.drawSpriteAt(this.giftImage, x / 2, (y / 2) + 100, 33);
  }
}
