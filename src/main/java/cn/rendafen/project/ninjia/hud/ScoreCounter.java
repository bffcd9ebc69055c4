/*
 * Draws the level's score as a label image followed by digit sprites, switching to the record
 * digit image once the live score beats the score saved for this page. The shown value only rises:
 * a higher score replaces the cached digit indexes and is drawn that frame at 1.2 scale, and every
 * other frame reuses the cached digits at 1.0.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Widget;

public final class ScoreCounter extends cn.zx.android.client.engine.ui.Skin {
    final LevelItemScene scene;
    ImageSprite labelImage = null;
    ImageSprite digitImage = null;
    ImageSprite recordDigitImage = null;
    String digitChars = "0123456789/";
    /**
     * Field initializers run before the constructor body, so the shown and best scores both start
     * from the saved score for the current page and the digits are parsed from it.
     */
    int shownScore = NinjiaGameView.saveProfile.scores[NinjiaGameView.getInstance2().getCurrentPage()];
    int bestScore = this.shownScore;
    int[] scoreImage = EngineUtils.parseDigits(String.valueOf(this.shownScore), this.digitChars);
    int digitWidth;
    int digitHeight;

    public ScoreCounter(LevelItemScene levelItemScene, Widget widget) {
        super(widget);

        this.scene = levelItemScene;
        this.labelImage = NinjiaGameView.getImage(53);
        this.digitImage = NinjiaGameView.getImage(668);
        this.recordDigitImage = NinjiaGameView.getImage(669);
        // The digit strip holds the 11 characters of digitChars side by side, so a 220-wide image
        // gives 20 per character.
        this.digitWidth = this.digitImage.getWidth() / this.digitChars.length();
        this.digitHeight = this.digitImage.getHeight();
    }

    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        canvas.drawSpriteAt(this.labelImage, x, y, 20);
        x += this.labelImage.getWidth() + 10;
        int score = NinjiaGameView.getInstance2().currentPage.computeScore();
        ImageSprite digits = this.digitImage;
        if (score > this.bestScore) {
            digits = this.recordDigitImage;
        }

        // A score that drops below shownScore keeps the old digits on screen.
        if (score > this.shownScore) {
            this.shownScore = score;
            this.scoreImage = EngineUtils.parseDigits(String.valueOf(this.shownScore), this.digitChars);
            canvas.drawSpriteRowScaled(this.scoreImage, digits, x, y, 20, this.digitWidth, this.digitHeight, 0, x, y + this.digitHeight, 1.2F, 1.2F);
        } else {
            canvas.drawSpriteRowScaled(this.scoreImage, digits, x, y, 20, this.digitWidth, this.digitHeight, 0, x, y + this.digitHeight, 1.0F, 1.0F);
        }

    }
}
