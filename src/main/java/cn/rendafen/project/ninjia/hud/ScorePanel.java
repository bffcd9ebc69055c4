/*
 * Draws the player status bar: a label image, the profile name, the current energy, a recovery
 * countdown and the coin total. The energy and coin totals are mirrored in lastCount and
 * lastLevel, and their glyph strings are rebuilt only when these differ from the live values.
 * While energy is recovering, each draw also calls updateRecovery on the shared BodyEnergy object,
 * so the recovery timer advances at the panel's draw rate.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stamina.BodyEnergy;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class ScorePanel extends Skin {

    final Page owner;
    /**
     * The BodyEnergy object is captured once when the panel is built; a later replacement of the
     * game view's bodyEnergy is not seen.
     */
    BodyEnergy gameState = NinjiaGameView.getInstance2().bodyEnergy;
    ImageSprite labelImage = null;
    GlyphString coinCountText = null; // 体力
    GlyphString timeText = null; // 倒计时文字对象。

    GlyphString powerText = null;
    int lastCount = 0;
    int lastPower = 0;
    int lastLevel = 0;
    String lastText = "";

    public ScorePanel(final Page page, final Widget widget) {
        super(widget);
        owner = page;
        labelImage = NinjiaGameView.getImage(626);
        // The digit glyphs come from image strips, one per field. The time field's character set
        // also includes ':' for the countdown format.
        coinCountText = new GlyphString(NinjiaGameView.getImage(554), "0123456789", String.valueOf(gameState.energy));
        timeText = new GlyphString(NinjiaGameView.getImage(566), "0123456789:", String.valueOf("0"));
        powerText = new GlyphString(NinjiaGameView.getImage(351), "0123456789", String.valueOf(
                NinjiaGameView.getInstance2().getCoins()));
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        g.drawSpriteAt(labelImage, x, y, 20);

        g.setColor(0xffffff);
        g.setTextSize(24);
        // The profile name uses the default typeface, and the game typeface is restored right
        // after for the glyph fields.
        g.getPaint().setTypeface(null);
        g.drawText(NinjiaGameView.saveProfile.name, x + 10, y + 5, 20);
        g.getPaint().setTypeface(CanvasWrapper.typeface);

        // lastCount starts at 0, so when energy is non-zero the first draw resets the text even
        // though the constructor already set it.
        if (lastCount != gameState.energy) {
            // 检查体力是否改变，改变了就重新显示。
            lastCount = gameState.energy;
            coinCountText.setText(String.valueOf(gameState.energy));
        }
        coinCountText.draw(g, x + 210, y + 10, 20);

        if (gameState.recovering) // 如果正在恢复状态
        {
            // The countdown text is read before updateRecovery runs, so the value shown reflects
            // the state before this frame's update.
            String test = gameState.getCountdownText();
            if (!lastText.equals(test)) {
                timeText.setText(test);
            }
            gameState.updateRecovery(); // 更新体力剩余恢复时间。
            // The timer is hidden once cached energy reaches maxEnergy, even if the recovering
            // flag is still set.
            if (lastCount < gameState.maxEnergy) {
                timeText.draw(g, x + 180, y + 36, 20);
            }
        }

        // lastLevel holds the coin total, not a level; the check compares it with getCoins and
        // rebuilds powerText only on a change.
        if (lastLevel != NinjiaGameView.getInstance2().getCoins()) {
            lastLevel = NinjiaGameView.getInstance2().getCoins();
            powerText.setText(String.valueOf(lastLevel));
        }
        powerText.draw(g, x + 28, y + 36, 20);
    }

}
