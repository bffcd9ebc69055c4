/*
 * Draws one character slot on the selection screen as a sprite centred in its widget. The
 * constructor picks the image once. A playable index stores the character's own picture and its
 * index. Any other index gets a shared placeholder and keeps charIndex at -1. Each draw re-checks
 * the player data and lays the lock icon over a playable character that is still locked.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class CharacterPortrait extends Skin
{
  public CharacterPortrait(CharacterSelectScreen screen, Widget w, int index)
  {
    super(w);
    this.screen = screen;
    this.portrait = null; this.lockIcon = null; this.unlocked = false; this.selected = false; this.charIndex = -1;

    screen.bounds = Rect2.ofSize(135, 120);

    this.lockIcon = NinjiaGameView.getImage(597);

    if (NinjiaGameView.getInstance2().playerData.canPlay(index))
    {
      this.unlocked = true;
      this.portrait = NinjiaGameView.getImage(NinjaConfig.pathIdsAlt[index]);
      this.charIndex = index;
    } else
    {
      this.portrait = NinjiaGameView.getImage(515);
    }
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    // The centre is the widget position plus anchor plus transform offset, then half the transform
    // size. For example, origin 100 with width 140 gives x 170.
    int originX = widget.positionX + widget.anchorX + widget.transform.position.x;

    int originY = widget.positionY + widget.anchorY + widget.transform.position.y;

    originX += widget.transform.size.width / 2;

    originY += widget.transform.size.height / 2;

    canvas.drawSpriteAt(this.portrait, originX, originY, 3);

    if ((this.charIndex != -1) && (NinjiaGameView.getInstance2().playerData.canPlay(this.charIndex)))
    {
      if (NinjiaGameView.getInstance2().playerData.isLocked(this.charIndex))
      {
        canvas.drawSpriteAt(this.lockIcon, originX, originY, 36);
      }
    }
  }

  final CharacterSelectScreen screen;
  ImageSprite portrait;
  ImageSprite lockIcon;
  boolean unlocked;
  boolean selected;
  /**
   * -1 marks a slot built for an unplayable index, so drawNormal never shows the lock icon for it.
   */
  int charIndex;
}
