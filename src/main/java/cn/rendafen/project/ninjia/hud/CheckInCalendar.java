/*
 * Pre-renders one week of daily check-in rewards into a single ARGB bitmap when constructed, then
 * draws that bitmap each frame. Construction reads the owning CheckInPage's dayCount and
 * rewardIndex and its static reward tables, so both fields must already be set. Each day gets a
 * frame, a day number, a reward icon with count, a gold amount and a coloured label; summary lines
 * go under the row. The current day is highlighted, and its icon centre is stored so drawNormal
 * can spin a translucent glow there while the page's scale animations are still running.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class CheckInCalendar extends Skin {
    final CheckInPage owner;

    ImageSprite calendarImage = null;

    ImageSprite glowImage = null;

    /**
     * Glow rotation in degrees, advanced 5 per drawn frame and wrapped into 0–359.
     */
    int glowAngle = 0;

    /**
     * glowX and glowY are offsets from the calendar's top-left corner and are set only for the
     * highlighted day.
     */
    int glowX;

    int glowY;

    public CheckInCalendar(CheckInPage checkInPage, Widget widget) {
        super(widget);
        this.owner = checkInPage;
        GlyphString dayDigits = new GlyphString(NinjiaGameView.getImage(179), "0123456789", "0");
        // This digit set includes 'X', which is written before each count and gold amount.
        GlyphString countDigits = new GlyphString(NinjiaGameView.getImage(174), "0123456789X", "X10");
        int length = CheckInPage.rewardIconIds.length;
        ImageSprite background = NinjiaGameView.getImage(168);
        this.calendarImage = ImageSprite.create(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        CanvasWrapper graphics = this.calendarImage.getGraphics();
        graphics.getPaint().setTypeface(null);
        graphics.drawSpriteAt(background, 0, 0, 20);
        ImageSprite selectedFrame = NinjiaGameView.getImage(170);
        ImageSprite coinIcon = NinjiaGameView.getImage(173);
        ImageSprite[] rewardIcons = new ImageSprite[length];
        for (int i = 0; i < length; i++) {
            rewardIcons[i] = NinjiaGameView.getImage(CheckInPage.rewardIconIds[i]);
        }
        ImageSprite dayFrame = NinjiaGameView.getImage(172);
        int halfWidth = this.calendarImage.getWidth() / 2;
        // Frames are stepped by their width minus 20, so neighbours overlap by 20 pixels. With a
        // 120-pixel frame and 7 rewards the step is 100, framesWidth is 700, and on an 800-pixel
        // bitmap startX = 400 - 360 = 40.
        int framesWidth = (dayFrame.getWidth() - 20) * length;
        int startX = halfWidth - ((framesWidth + 20) / 2);
        // Rounds down to a multiple of 7 for the day labels. With dayCount 9, weekStart is 7, so
        // the labels run 8 to 14, and rewardIndex (9-1)%7 = 1 highlights the frame labelled 9.
        int weekStart = (checkInPage.dayCount / 7) * 7;
        ImageSprite dayPrefix = NinjiaGameView.getImage(171);
        ImageSprite daySuffix = NinjiaGameView.getImage(178);
        for (int day = 0; day < length; day++) {
            int frameX = startX + ((dayFrame.getWidth() - 20) * day);
            // The highlight goes down before the normal frame, so the frame is drawn over it. The
            // glow centre is the frame's horizontal middle and the icon's vertical middle, since
            // icons start at y 148.
            if (checkInPage.rewardIndex == day) {
                graphics.drawSpriteAt(selectedFrame, frameX, 100, 20);
                this.glowX = dayFrame.getWidth() / 2;
                this.glowX += frameX;
                this.glowY = rewardIcons[day].getHeight() / 2;
                this.glowY += 148;
            }
            graphics.drawSpriteAt(dayFrame, frameX, 100, 20);
            String dayText = String.valueOf(weekStart + 1 + day);
            dayDigits.setText(dayText);
            dayDigits.draw(graphics, ((dayFrame.getWidth() / 2) + frameX) - 3, 118, 17);
            // The prefix and suffix sprites sit on each side of the day number, each offset by
            // half the number's width. That width is estimated from countDigits.charWidth times
            // the digit count.
            graphics.drawSpriteAt(dayPrefix, (((dayFrame.getWidth() / 2) + frameX) - ((countDigits.charWidth * dayText.length()) / 2)) - 3, 118, 24);
            graphics.drawSpriteAt(daySuffix, ((dayText.length() * countDigits.charWidth) / 2) + ((dayFrame.getWidth() / 2) + frameX) - 3, 118, 20);
            graphics.drawSpriteAt(rewardIcons[day], (dayFrame.getWidth() / 2) + frameX, 148, 17);
            countDigits.setText("X" + CheckInPage.itemCounts[day]);
            countDigits.draw(graphics, ((dayFrame.getWidth() / 2) + frameX) + (rewardIcons[day].getWidth() / 2), rewardIcons[day].getHeight() + 148, 40);
            graphics.drawSpriteAt(coinIcon, (dayFrame.getWidth() / 2) + frameX + (-10), 250, 10);
            countDigits.setText("X" + CheckInPage.goldRewards[day]);
            countDigits.draw(graphics, (dayFrame.getWidth() / 2) + frameX + (-5), 250, 6);
            graphics.setColor(CheckInPage.rewardColors[day]);
            graphics.setTextSize(16);
            graphics.drawText(NinjiaGameView.getText(CheckInPage.rewardLabelIds[day]), frameX + (dayFrame.getWidth() / 2), 278, 3);
        }
        // textOutline is a static flag, so it is switched off only around the two plain summary
        // lines and restored before the reward line.
        FontConfig.textOutline = false;
        // In text 215, %a becomes the full day count and %b becomes the count capped at 7.
        String streakText = NinjiaGameView.getText(215).replaceAll("%a", String.valueOf(checkInPage.dayCount)).replaceAll("%b", String.valueOf(Math.min(7, checkInPage.dayCount)));
        graphics.setColor(16777215);
        graphics.setTextSize(18);
        graphics.drawText(streakText, 80, this.calendarImage.getHeight() - 148, 20);
        String dayCountText = NinjiaGameView.getText(246).replaceAll("%a", String.valueOf(checkInPage.dayCount));
        graphics.setColor(16777215);
        graphics.setTextSize(18);
        graphics.drawText(dayCountText, 30, this.calendarImage.getHeight() - 100, 20);
        FontConfig.textOutline = true;
        // The reward line fills text 247 with today's gold, reward name, item count and unit, all
        // taken from the tables at rewardIndex.
        String rewardText = EngineUtils.fillPlaceholders(NinjiaGameView.getText(247), new String[]{String.valueOf(CheckInPage.goldRewards[checkInPage.rewardIndex]), NinjiaGameView.getText(CheckInPage.rewardTextIds[checkInPage.rewardIndex]), String.valueOf(CheckInPage.itemCounts[checkInPage.rewardIndex]), CheckInPage.rewardUnits[checkInPage.rewardIndex]});
        graphics.setColor(14054400);
        graphics.setTextSize(18);
        graphics.drawText(rewardText, 60, this.calendarImage.getHeight() - 65, 20);
        for (int i = 0; i < length; i++) {
            rewardIcons[i] = null;
        }
        this.glowImage = NinjiaGameView.getImage(529);
        // The widget takes the bitmap's size, and CheckInPage.loadAssets later centres the panel
        // using that size.
        widget.transform.size = Size.of(this.calendarImage.getWidth(), this.calendarImage.getHeight());
    }

    @Override
    public final void drawNormal(CanvasWrapper canvasWrapper, Widget widget) {
        // Screen position is the widget's position plus its anchor plus its transform offset. The
        // glow offsets are added to this position.
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        CanvasWrapper.drawSpriteWithPaint(canvasWrapper.getCanvas(), this.calendarImage, x, y, 20, canvasWrapper.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(), widget.getScaleY());
        // The glow is drawn only while neither scale animation reports done.
        if (this.owner.showAnimation.isDone() || this.owner.hideAnimation.isDone()) {
            return;
        }
        this.glowAngle += 5;
        this.glowAngle %= 360;
        // The glow is drawn at alpha 175, and alpha is reset to 255 so later drawing on the shared
        // canvas is opaque.
        canvasWrapper.setAlpha(175);
        CanvasWrapper.drawSpriteFlipped(canvasWrapper.getCanvas(), this.glowImage, this.glowImage.getWidth() / 2, this.glowImage.getHeight() / 2, this.glowAngle, (x + this.glowX) - (this.glowImage.getWidth() / 2), (y + this.glowY) - (this.glowImage.getHeight() / 2), canvasWrapper.getPaint());
        canvasWrapper.setAlpha(255);
    }
}
