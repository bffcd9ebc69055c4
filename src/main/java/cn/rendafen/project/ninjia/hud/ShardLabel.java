/*
 * Draws the buy button's contents for the current character. While the character is locked, it
 * shows an icon with the price in digit glyphs. A caption filling a fixed format with the
 * character's slot value is drawn every time. Like CostLabel, it caches these for one character id
 * and rebuilds them when the owner is marked dirty or the current character changes. The price
 * comes from getItemData, the same value case 10020 charges.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class ShardLabel extends Skin
{
  public ShardLabel(CharacterSelectScreen screen, Widget w)
  {
    super(w);
    this.screen = screen;
    this.shardDigits = null; this.shownIndex = -1; this.charData = null;

    this.shardFormat = "拥有碎片%a";

    this.shardText = "";
    this.shardCount = 0;

    this.shownIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();

    this.shardIcon = NinjiaGameView.getImage(340);

    ImageSprite digitImg = NinjiaGameView.getImage(246);

    // The digits are drawn from one glyph image whose characters map in the order 0 to 9.
    this.shardDigits = new GlyphString(digitImg, "0123456789", String.valueOf(NinjiaGameView.getInstance2().playerData.getItemData(this.shownIndex)));

    this.charData = NinjiaGameView.getInstance2().playerData.getCharacterData(this.shownIndex);

    this.shardCount = NinjiaGameView.getInstance2().getSlotValue(this.shownIndex);

    this.shardText = EngineUtils.fillPlaceholders(this.shardFormat, new String[] { String.valueOf(this.shardCount) });
  }

  @Override
  public final void drawNormal(CanvasWrapper canvas, Widget widget)
  {
    int currentIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();

    // Clearing dirty here means each markDirty or id change triggers one rebuild.
    if ((this.owner.dirty) || (this.shownIndex != currentIndex))
    {
      this.owner.dirty = false;
      this.shownIndex = currentIndex;

      // -1 returns before drawing, and the cached values stay as they were.
      if (this.shownIndex == -1)
      {
        return;
      }

      this.charData = NinjiaGameView.getInstance2().playerData.getCharacterData(this.shownIndex);
      this.shardDigits.setText(String.valueOf(NinjiaGameView.getInstance2().playerData.getItemData(this.shownIndex)));
      this.shardCount = NinjiaGameView.getInstance2().getSlotValue(this.shownIndex);
      this.shardText = EngineUtils.fillPlaceholders(this.shardFormat, new String[] { String.valueOf(this.shardCount) });
    }

    int originX = widget.positionX + widget.anchorX + widget.transform.position.x;

    int originY = widget.positionY + widget.anchorY + widget.transform.position.y;

    int centerX = originX + widget.transform.size.width / 2;

    int centerY = widget.transform.size.height / 2 + originY;
    if (NinjiaGameView.getInstance2().playerData.isLocked(this.shownIndex))
    {
      canvas.drawSpriteAt(this.shardIcon, centerX, centerY, 3);

      // The price digits sit 5 below and 15 to the right of the icon's centre.
      centerY += 5;

      this.shardDigits.draw(canvas, centerX + 15, centerY, 3);
    }

    canvas.setTextSize(24);

    // The caption goes just below the widget, measured from its top edge
    canvas.drawTextWithBounds(this.shardText, centerX, originY + widget.transform.size.height + 10, 17, 16777215, 0);
  }

  final CharacterSelectScreen screen;
  GlyphString shardDigits;
  int shownIndex;
  CharacterInfo charData;
  final String shardFormat;
  String shardText;
  int shardCount;
  ImageSprite shardIcon;
}
