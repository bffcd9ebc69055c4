/*
 * Skin for ExitPanelPage's full-screen placeholder that draws three images in a column centred on
 * the widget. The constructor fetches the images once by resource number, and drawNormal positions
 * them on every frame relative to the widget's absolute origin.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class AltTextRowSprite extends Skin
{
  final ExitPanelPage page;
  ImageSprite titleImage = null;
  ImageSprite footerImage = null;
  ImageSprite subtitleImage = null;
  public AltTextRowSprite(ExitPanelPage page, Widget widget)
  {
    super(widget);
    this.page = page;
    this.titleImage = NinjiaGameView.getImage(535);
    this.footerImage = NinjiaGameView.getImage(708);
    this.subtitleImage = NinjiaGameView.getImage(137);
  }
  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    // The absolute origin is the sum of layout position, anchor and transform offset.
    int x = widget.positionX + widget.anchorX + widget.transform.position.x;
    int y = widget.positionY + widget.anchorY + widget.transform.position.y;
    canvas.drawSpriteAt(this.titleImage, x + (widget.transform.size.width / 2), y + 100, 17);
    // The lower rows are pushed down by the title height plus 10 and plus 30. For example, a
    // 40-pixel title puts the subtitle at y+150 and the footer at y+170.
    canvas.drawSpriteAt(this.subtitleImage, x + (widget.transform.size.width / 2), y + 110 + this.titleImage.getHeight(), 17);
    canvas.drawSpriteAt(this.footerImage, x + (widget.transform.size.width / 2), y + 130 + this.titleImage.getHeight(), 17);
  }
}
