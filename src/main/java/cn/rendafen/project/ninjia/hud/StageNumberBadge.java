/*
 * Shows the player's total star count for one stage as a small badge. The constructor reads the
 * total, picks a tier icon from it, and converts the zero-padded number into glyph indices within
 * a digit font strip. drawNormal draws nothing when the total is zero. Otherwise it stacks the
 * badge image, the digit row and the icon against the widget's bottom-right corner.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class StageNumberBadge extends Skin {
    final StageSelectPage page;
    ImageSprite badgeImage = null;
    ImageSprite numberFont = null;
    /**
     * The font strip holds glyphs in this order, and its length of 11 divides the strip width into
     * single-glyph cells.
     */
    String digitChars = "0123456789/";
    ImageSprite stageIcon = null;
    /**
     * Despite the name, this holds the star total read for the stage, not a stage number.
     */
    int stageNumber = 0;
    int[] numberGlyphs = null;
    int digitHeight;
    int digitWidth;

    public StageNumberBadge(StageSelectPage owner, Widget widget, int stage) {
        super(widget);
        page = owner;
        stageNumber = NinjiaGameView.getInstance2().playerData.getTotalStars(stage);
        // A total of exactly 36 maps to index 4 and any other total to total / 9. For example, 20
        // gives 2 and 35 gives 3.
        int iconIndex = ((stageNumber == 36) ? 4 : (stageNumber / 9));
        stageIcon = NinjiaGameView.getImage(NinjaConfig.specialIds[iconIndex]);
        badgeImage = NinjiaGameView.getImage(665);
        numberFont = NinjiaGameView.getImage(668);
        StringBuffer buffer = new StringBuffer();
        // Pad to at least two digits
        if (stageNumber < 10) {
            buffer.append(0);
        }
        // The padded string, such as "07" for a total of 7, is turned into glyph indices. Their
        // count sets how far left of the digits the badge image sits.
        numberGlyphs = EngineUtils.parseDigits(buffer.append(stageNumber).toString(), digitChars);
        digitHeight = numberFont.getHeight();
        // Each glyph cell is one eleventh of the strip width, matching the eleven characters in
        // digitChars.
        digitWidth = numberFont.getWidth() / digitChars.length();
    }

    @Override
    public final void drawNormal(CanvasWrapper canvasWrapper, Widget widget) {
        if (this.stageNumber > 0) {
            int left = widget.anchorX + widget.positionX + widget.transform.position.x;
            int top = widget.anchorY + widget.positionY + widget.transform.position.y;
            // The badge sits left of the digit row by the row's width plus 5 px, and 5 px below
            // the bottom edge. For example, 2 glyphs of width 20 put it 45 px left of the right
            // edge.
            canvasWrapper.drawSpriteAt(this.badgeImage, widget.transform.size.width + left - this.numberGlyphs.length * this.digitWidth - 5, widget.transform.size.height + top + 5, 40);
            canvasWrapper.drawSpriteRow(this.numberGlyphs, this.numberFont, left + widget.transform.size.width, top + widget.transform.size.height, 40, this.digitWidth, this.digitHeight);
            // The tier icon sits above the digits by one digit height plus 5 px, sharing the same
            // right-edge reference point.
            canvasWrapper.drawSpriteAt(this.stageIcon, widget.transform.size.width + left, widget.transform.size.height + top - this.digitHeight - 5, 40);
        }
    }
}
