/*
 * Skin for the player's own row under the ranking list. The constructor finds once where the saved
 * profile sits among the page's entries. drawNormal then draws a medal or a place number, followed
 * by name, gender and score in the same column offsets as RankPage.drawEntry, reading the live
 * profile and the page's selected column each frame.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class RankItem extends Skin {
   final RankPage page;
   ImageSprite bgImage;
   /**
    * Index of the player's entry in page.entries, or -1 when the player is not listed.
    */
   int rank;
   ImageSprite[] medalImages;
   GlyphString rankText;

   public RankItem(RankPage page, Widget widget, int selected) {
      super(widget);
      this.page = page;
      this.bgImage = null;
      this.rank = -1;
      this.medalImages = null;
      this.rankText = null;
      this.bgImage = NinjiaGameView.getImage(474);
      this.medalImages = new ImageSprite[]{NinjiaGameView.getImage(477), NinjiaGameView.getImage(478),
            NinjiaGameView.getImage(479)};
      RankEntry profile = NinjiaGameView.saveProfile;
      // entries must be non-empty, as its last element is read below.
      RankEntry[] entries = page.entries;
      int position = -1;
      // The player's row is only looked up when it is not below the last listed entry.
      boolean belowList;
      if (selected == -1) {
         // The last entry holds the lowest listed score; a player below it cannot be in the list,
         // so the search is skipped and position stays -1.
         belowList = profile.total < entries[entries.length - 1].total;
      } else {
         belowList = profile.scores[selected] < entries[entries.length - 1].scores[selected];
      }

      if (!belowList) {
         for (int index = 0; index < entries.length; index++) {
            // Matches by the rank field, not by score; the first match wins.
            if (entries[index].rank == profile.rank) {
               position = index;
               break;
            }
         }
      }

      this.rank = position;
      if (this.rank < page.entries.length) {
         // The text is the 1-based place: index 4 gives "5".
         this.rankText = new GlyphString(NinjiaGameView.getImage(480), "0123456789", String.valueOf(this.rank + 1));
      }
   }

   @Override
   public final void drawNormal(CanvasWrapper canvas, Widget widget) {
      // The screen position adds the widget's position, anchor and transform offset.
      int left = widget.positionX + widget.anchorX + widget.transform.position.x;
      int top = widget.positionY + widget.anchorY + widget.transform.position.y;
      int width = widget.transform.size.width;
      int height = widget.transform.size.height;
      canvas.drawSpriteAt(this.bgImage, width / 2 + left, height / 2 + top, 3);
      // Index 0 to 2 draws one of the three medals, 3 and up the digit string, and -1 nothing
      // here.
      if (this.rank >= 0) {
         if (this.rank >= 3) {
            this.rankText.draw(canvas, left + 43, height / 2 + top, 3);
         } else {
            canvas.drawSpriteAt(this.medalImages[this.rank], left + 43, height / 2 + top, 3);
         }
      }

      canvas.setColor(16777215);
      canvas.setTextSize(24);
      canvas.getPaint().setTypeface(null);
      RankEntry profile = NinjiaGameView.saveProfile;
      // The name column starts at +83, and gender and score use the same +160 and +210 offsets as
      // RankPage.drawEntry, so this row lines up with the list.
      int textX = left + 83;
      int textY = height / 2 + top;
      canvas.drawText(profile.name, textX, textY, 6);
      canvas.drawText(RankEntry.genderNames[profile.gender], textX + 160, textY, 6);
      int score;
      if (this.page.selected == -1) {
         score = profile.total;
      } else {
         score = profile.scores[this.page.selected];
      }

      canvas.drawText(String.valueOf(score), textX + 210, textY, 6);
      // An unlisted player gets a smaller not-ranked label in the rank slot.
      if (this.rank == -1) {
         canvas.setTextSize(18);
         left += 45;
         canvas.drawText("未上榜", left, top + height / 2, 3);
      }

      // Restores the shared typeface cleared above.
      canvas.getPaint().setTypeface(CanvasWrapper.typeface);
   }
}
