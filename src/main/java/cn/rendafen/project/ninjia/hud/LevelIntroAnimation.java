/*
 * Plays a short stage-intro sequence on a cleared background, stepping through four frames of an
 * animation chosen by the player's current stage. A tick counter is incremented on each draw.
 * Every 25 ticks it moves to the next frame index. Once the index reaches four, the owner page
 * hides its backdrop and the game view restarts its preview.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.AnimSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class LevelIntroAnimation extends Skin {

    final MapPage owner;
    int tickCount = 0;
    int frameIndex = 0;
    AnimSprite frameAnimation;

    public LevelIntroAnimation(final MapPage page, final Widget widget) {
        super(widget);
        owner = page;
        int selectedStage = NinjiaGameView.getInstance2().playerData.getStage();
        // The stage number is used directly as an index into stageIntroIds, so it must lie within
        // that array.
        frameAnimation = NinjiaGameView.getAnimation(NinjaConfig.stageIntroIds[selectedStage]);
        tickCount = 0;
        // Starting at -1 means the first 25 ticks show only the cleared background before frame 0
        // appears.
        frameIndex = -1;
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget widget) {
        g.drawBackgroundColor(0);

        if (frameIndex >= 0) {
            int x = widget.positionX + widget.anchorX + widget.transform.position.x;
            int y = widget.positionY + widget.anchorY + widget.transform.position.y;
            frameAnimation.draw(g.getCanvas(), x + widget.transform.size.width / 2,
                    y + widget.transform.size.height / 2, false, false, frameIndex, 0, 0);
        }

        // next frame every 25 ticks; after the fourth frame the page closes
        tickCount++;
        if (tickCount >= 25) {
            frameIndex++;
            tickCount = 0;
            // Trace: frame indices 0 to 3 are each shown for 25 ticks, so the index reaches 4 on
            // tick 125 and the close sequence runs.
            if (frameIndex >= 4) {
                owner.hideBackdrop();
                NinjiaGameView.getInstance2().restartPreview();
            }
        }
    }
}
