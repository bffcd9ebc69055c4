/*
 * Draws the upgrade cost on the upgrade button: an icon centred in the widget and a caption below
 * it. The caption fills a format string with the character's slot value and its attack cost. The
 * text is cached for one character. It is rebuilt only when the owner widget is marked dirty or
 * the player's current character id changes, which is how an upgrade on the selection screen
 * refreshes it.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class CostLabel extends Skin
{
  public CostLabel(CharacterSelectScreen screen, Widget w)
  {
    super(w);
    this.screen = screen;
    this.shownIndex = -1; this.charData = null;

    this.costFormat = NinjiaGameView.getString(201);

    this.costText = "";
    this.level = 0;
    this.cost = 0;

    this.shownIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();

    this.costIcon = NinjiaGameView.getImage(182);

    this.charData = NinjiaGameView.getInstance2().playerData.getCharacterData(this.shownIndex);

    this.level = NinjiaGameView.getInstance2().getSlotValue(this.shownIndex);

    this.cost = this.charData.attack;

    this.costText = EngineUtils.fillPlaceholders(this.costFormat, new String[] { String.valueOf(this.level), String.valueOf(this.cost) });
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    int currentIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();

    // The dirty flag is cleared here, so one markDirty causes a single rebuild.
    if ((this.owner.dirty) || (this.shownIndex != currentIndex))
    {
      this.owner.dirty = false;
      this.shownIndex = currentIndex;

      // An id of -1 draws nothing this frame.
      if (this.shownIndex == -1)
      {
        return;
      }

      this.charData = NinjiaGameView.getInstance2().playerData.getCharacterData(this.shownIndex);

      this.level = NinjiaGameView.getInstance2().getSlotValue(this.shownIndex);

      this.cost = this.charData.attack;

      this.costText = EngineUtils.fillPlaceholders(this.costFormat, new String[] { String.valueOf(this.level), String.valueOf(this.cost) });
    }

    int originX = widget.positionX + widget.anchorX + widget.transform.position.x;

    int originY = widget.positionY + widget.anchorY + widget.transform.position.y;

    int centerX = originX + widget.transform.size.width / 2;

    int centerY = widget.transform.size.height / 2 + originY;
    // A cost of 0 hides both the icon and the caption, as for a character whose attack field is 0.
    if (this.cost != 0)
    {
      canvas.drawSpriteAt(this.costIcon, centerX, centerY, 3);

      canvas.setTextSize(24);

      // The caption goes just below the widget, measured from its top edge
      canvas.drawTextWithBounds(this.costText, centerX, originY + widget.transform.size.height + 10, 17, 16777215, 0);
    }
  }

  final CharacterSelectScreen screen;
  int shownIndex;
  CharacterInfo charData;
  final String costFormat;
  String costText;
  int level;
  int cost;
  ImageSprite costIcon;
}
