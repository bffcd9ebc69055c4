/*
 * Plays the reveal effect for one slot as a dim overlay plus a four-state sequence that moves
 * forward once per drawNormal call. The sprite sways for ten frames, plays its animation once,
 * shrinks under a growing white layer, then stays still. Entering the last state calls advanceStep
 * on the owning TenPullScene and hides the target widget, so each instance reports to its owner
 * once.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class FlashEffect extends Skin {
    GActor anim;
    /**
     * Current step of the sequence in drawNormal, from 0 to 3, and it only ever moves forward.
     */
    int state;
    int alpha;
    int spinCount;
    float scale;
    int angle;
    int offsetY;
    int swayOffset;
    /**
     * Added to swayOffset every frame, and flipped to -10 or 10 when the offset reaches either end
     * of the sway.
     */
    int swayStep;
    final TenPullScene owner;
    
    public FlashEffect(final TenPullScene owner, final Widget target, final int slotIndex) {
        super(target);
        this.anim = null;
        this.alpha = 0;
        this.spinCount = 0;
        this.scale = 1.0f;
        this.angle = 0;
        this.offsetY = 0;
        this.swayOffset = 0;
        this.swayStep = 5;
        this.owner = owner;
        (this.anim = new GActor()).sprite = NinjiaGameView.getAnimation(4);
        this.anim.visibleFlag = true;
        this.anim.visible2 = false;
        this.anim.animEnded = false;
        // Each slot starts on its own frame, two apart, so slot 3 starts on frame 6.
        this.anim.setFrame(slotIndex * 2, true);
        this.anim.sprite.setLooping(true);
        this.state = 0;
        this.alpha = 0;
        this.spinCount = 0;
        // Replaces the 1.0 set above, so the shrink in state 2 starts from 2.0.
        this.scale = 2.0f;
        this.angle = 0;
        this.offsetY = 0;
        this.anim.setScale(this.scale);
        this.swayOffset = 0;
        this.swayStep = 5;
    }
    
    @Override
    public final void drawNormal(final CanvasWrapper graphics, final Widget target) {
        final int drawX = target.positionX + target.anchorX + target.transform.position.x;
        final int drawY = target.positionY + target.anchorY + target.transform.position.y;
        // A translucent black layer across the full tile map area is drawn first in every state.
        graphics.setAlpha(63);
        graphics.setColor(0);
        graphics.fillRect(0.0f, 0.0f, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height);
        // States: 0 sway, 1 play animation, 2 shrink with white flash, 3 done
        if (this.state == 0) {
            graphics.setAlpha(255);
            // Sway trace: the offset runs 0, 5, 10, 0, -10, 0, 10, so the rotation swings up to 10
            // degrees either side of 270.
            this.anim.sprite.setRotation(270 + this.swayOffset);
            this.anim.drawActor(graphics, drawX + target.transform.size.width / 2 + (int)(0.0 * Math.cos(this.angle * 3.141592653589793 / 180.0)), drawY + target.transform.size.height / 2);
            ++this.spinCount;
            if (this.spinCount >= 10) {
                this.anim.sprite.setRotation(270);
                // State 1 waits for animEnded, so looping is switched off and the angle reset to
                // 270 as the sway ends.
                this.anim.sprite.setLooping(false);
                this.state = 1;
            }
            this.angle += 90;
            this.angle %= 360;
            this.swayOffset += this.swayStep;
            if (this.swayOffset >= 10) {
                this.swayStep = -10;
            }
            else if (this.swayOffset <= -10) {
                this.swayStep = 10;
            }
        }
        else if (this.state == 1) {
            graphics.setAlpha(255);
            this.anim.drawActor(graphics, drawX + target.transform.size.width / 2, drawY + target.transform.size.height / 2);
            this.anim.advanceFrame();
            if (this.anim.animEnded) {
                this.state = 2;
            }
        }
        else if (this.state == 2) {
            graphics.setAlpha(255);
            this.anim.drawActor(graphics, drawX + target.transform.size.width / 2, drawY + target.transform.size.height / 2 - this.offsetY);
            graphics.setAlpha(this.alpha);
            graphics.setColor(16777215);
            graphics.fillRect(0.0f, 0.0f, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height);
            // The alpha drawn per frame goes 0, 32, 64, 96, then stays at the 127 cap, so the
            // white layer stops at about half opacity.
            this.alpha += 32;
            if (this.alpha >= 127) {
                this.alpha = 127;
            }
            this.anim.setScale(this.scale);
            // From 2.0 the scale drops by 0.4 per frame, and on the fifth frame it falls below
            // 0.1, so the last scale passed to setScale is 0.4.
            this.scale -= 0.4f;
            if (this.scale < 0.1f) {
                this.scale = 0.1f;
                this.state = 3;
                // This runs only on the frame that enters state 3, so the owner is told once per
                // effect.
                this.owner.advanceStep();
                target.setVisible(false);
            }
        }
        else if (this.state == 3) {
            graphics.setAlpha(255);
            this.anim.drawActor(graphics, drawX + target.transform.size.width / 2, drawY + target.transform.size.height / 2 - this.offsetY);
        }
    }
}
