/*
 * Draws the 12-slot reel for GachaScene and runs its spin. The constructor lays the slots
 * clockwise around a square. It renders one labelled sprite per entry of the owner's slotCodes and
 * picks a sprite for each reel position from the owner's reelCodes. drawNormal draws the slots in
 * both states. In state 1 it also moves the owner's selectedIndex one slot every framesPerStep
 * draw calls until pendingSpins runs out, then returns to state 0 and calls the owner's
 * advanceStep. The scene starts a spin by writing state, frameCounter, framesPerStep and
 * pendingSpins directly.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

import java.lang.reflect.Array;

public final class GachaReel extends Skin {
    final GachaScene owner;
    /**
     * 0 means idle and 1 means spinning; drawNormal draws nothing for any other value.
     */
    int state = 0;
    /**
     * Reel position the spin must stop on, copied from the scene's targetIndex; only the scene's
     * pendingSpins formula reads it.
     */
    int startIndex = 0;
    int[][] slotPositions = null;
    /**
     * Pixel distance between neighbouring slots; with three gaps per side the square spans 261
     * pixels.
     */
    int slotSpacing = 87;
    /**
     * Number of one-slot moves left in the current spin.
     */
    int pendingSpins = 0;
    /**
     * Draw calls since the last move, compared against framesPerStep.
     */
    int frameCounter = 0;
    int framesPerStep = 1;
    ImageSprite[] slotImages = null;
    ImageSprite highlightImage = null;
    ImageSprite idleImage = null;
    int spareCounter = 0;
    GlyphString digitFont = null;

    public GachaReel(GachaScene owner2, Widget parent_, int selectedIndex_) {
        super(parent_);
        this.owner = owner2;
        this.digitFont = new GlyphString(NinjiaGameView.getImage(201), "0123456789X", "X2");
        this.idleImage = NinjiaGameView.getImage(99);
        this.state = 0;
        // Resets the shared highlight index so the reel starts at slot 0 before any spin.
        owner2.selectedIndex = 0;
        this.startIndex = selectedIndex_;
        this.slotPositions = (int[][]) Array.newInstance(Integer.TYPE, 12, 2);
        // Lay the 12 slots out clockwise around a square, three per side
        int x = 0;
        int y = 0;
        for (int i = 0; i < 3; i++) {
            this.slotPositions[i][0] = x;
            this.slotPositions[i][1] = 0;
            x += this.slotSpacing;
        }
        // Index (i2 + 4) - 1 runs 3..5, so the four loops put the corners at slot 0 (0,0), slot 3
        // (261,0), slot 6 (261,261) and slot 9 (0,261).
        for (int i2 = 0; i2 < 3; i2++) {
            this.slotPositions[(i2 + 4) - 1][0] = x;
            this.slotPositions[(i2 + 4) - 1][1] = y;
            y += this.slotSpacing;
        }
        for (int i3 = 0; i3 < 3; i3++) {
            this.slotPositions[i3 + 6][0] = x;
            this.slotPositions[i3 + 6][1] = y;
            x -= this.slotSpacing;
        }
        for (int i4 = 0; i4 < 3; i4++) {
            this.slotPositions[i4 + 9][0] = x;
            this.slotPositions[i4 + 9][1] = y;
            y -= this.slotSpacing;
        }
        // One sprite per slotCodes entry: the last entry uses image 199 as background and every
        // other entry uses image 200, each stamped in the centre with an X followed by its code.
        ImageSprite[] slotsSprites = new ImageSprite[owner2.slotCodes.length];
        for (int i5 = 0; i5 < slotsSprites.length; i5++) {
            ImageSprite tmp;
            if (i5 == owner2.slotCodes.length - 1) {
                tmp = NinjiaGameView.getImage(199);
            } else {
                tmp = NinjiaGameView.getImage(200);
            }
            // A new ARGB bitmap the size of the background, so the label is drawn onto this copy
            // rather than onto tmp.
            slotsSprites[i5] = ImageSprite.create(tmp.getWidth(), tmp.getHeight(), Bitmap.Config.ARGB_8888);
            CanvasWrapper slot = slotsSprites[i5].getGraphics();
            slot.drawSpriteAt(tmp, 0, 0, 20);
            this.digitFont.setText("X" + owner2.slotCodes[i5]);
            this.digitFont.draw(slot, tmp.getWidth() / 2, tmp.getHeight() / 2, 3);
        }
        this.slotImages = new ImageSprite[owner2.reelCodes.length];
        for (int i6 = 0; i6 < this.slotImages.length; i6++) {
            int i_;
            // The sprite is chosen by the reel code's value, not by where that code sits in
            // slotCodes: 2 or 4 use the first sprite, 3 or 5 the second, 6 the third, and any
            // other code the first.
            switch (owner2.reelCodes[i6]) {
                case 2:
                case 4:
                    i_ = 0;
                    break;
                case 3:
                case 5:
                    i_ = 1;
                    break;
                case 6:
                    i_ = 2;
                    break;
                default:
                    i_ = 0;
                    break;
            }
            this.slotImages[i6] = slotsSprites[i_];
        }
        this.highlightImage = NinjiaGameView.getImage(98);
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget src) {
        // Slot offsets are relative to the widget's position, anchor and transform offset added
        // together.
        int xStart = src.positionX + src.anchorX + src.transform.position.x;
        int yStart = src.positionY + src.anchorY + src.transform.position.y;
        switch (this.state) {
            case 0:
                for (int i = 0; i < this.slotPositions.length; i++) {
                    CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.slotImages[i], this.slotPositions[i][0] + xStart, this.slotPositions[i][1] + yStart, 20, g.getPaint(), src.getWidth(), src.getHeight(), src.getScaleX(), src.getScaleY());
                }
                // The highlight frame, shifted 10 pixels up and left of the slot, is drawn only at
                // full scale, so it is hidden while a scale tween resizes the panel.
                if (src.getScaleX() == 1.0f) {
                    CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.highlightImage, (this.slotPositions[this.owner.selectedIndex][0] + xStart) - 10, (this.slotPositions[this.owner.selectedIndex][1] + yStart) - 10, 20, g.getPaint(), src.getWidth(), src.getHeight(), src.getScaleX(), src.getScaleY());
                    return;
                }
                return;
            case 1:
                for (int i2 = 0; i2 < this.slotPositions.length; i2++) {
                    CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.slotImages[i2], this.slotPositions[i2][0] + xStart, this.slotPositions[i2][1] + yStart, 20, g.getPaint(), src.getWidth(), src.getHeight(), src.getScaleX(), src.getScaleY());
                }
                // Timing counts draw calls, so spin speed follows the frame rate.
                this.frameCounter++;
                if (this.frameCounter >= this.framesPerStep) {
                    if (this.pendingSpins > 0) {
                        SoundManager.getInstance().playSound(14);
                        this.owner.selectedIndex++;
                        if (this.owner.selectedIndex >= this.slotPositions.length) {
                            // Each move adds one, so wrapping past slot 11 always lands on 0.
                            this.owner.selectedIndex %= this.slotPositions.length;
                        }
                        this.frameCounter = 0;
                        this.pendingSpins--;
                        // Slow down over the last steps before stopping
                        this.framesPerStep = this.pendingSpins == 0 ? 20 : this.pendingSpins < 10 ? 5 - (this.pendingSpins / 2) : 1;
                    } else if (this.pendingSpins <= 0) {
                        this.state = 0;
                        GachaScene gachaScene = this.owner;
                        int i3 = this.owner.selectedIndex;
                        // Hands control back to the scene, which plays its pop tween.
                        gachaScene.advanceStep();
                    }
                }
                if (src.getScaleX() == 1.0f) {
                    CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), this.highlightImage, (this.slotPositions[this.owner.selectedIndex][0] + xStart) - 10, (this.slotPositions[this.owner.selectedIndex][1] + yStart) - 10, 20, g.getPaint(), src.getWidth(), src.getHeight(), src.getScaleX(), src.getScaleY());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
