/*
 * Short-lived effect and pickup sprites, where itemType picks one of three modes. Below 100 the
 * base class draws an animation; 100 to 199 use custom drawing of an image group such as numbers,
 * labels and flashes; 200 and up draw nothing. The four-argument constructor takes a per-type
 * parameter array, keeps it as bodyBox, and drawActor and onCreated read it again. onCreated
 * advances fades, growth and countdowns on each call and sets animDone when they run out. setDelay
 * holds off drawing, moving and updating until a set time, and an anchor makes the sprite follow
 * another at a fixed offset.
 */
package cn.rendafen.project.ninjia.sprite;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;

public final class ItemSprite extends EdgeSprite {
    // 延时出现：到这个时刻（毫秒）之前不画也不动
    private long showTime = 0L;

    /**
     * showTime defaults to 0, so a sprite never given a delay is never waiting.
     */
    public final void setDelay(int millis) {
        this.showTime = System.currentTimeMillis() + millis;
    }

    private boolean isWaiting() {
        return System.currentTimeMillis() < this.showTime;
    }

    /**
     * When set, onCreated copies the anchor's position plus offsetX2 and offsetY2 on every call,
     * overriding the sprite's own movement.
     */
    public EdgeSprite anchor;
    public int offsetX2;
    public int offsetY2;
    public int itemType;
    /**
     * 0, 1 or 2, chosen from itemType in the one-argument constructor; it selects the branch taken
     * in drawActor and onCreated.
     */
    private int mode = 0;
    public ImageSprite[] frames = new ImageSprite[0];
    private int phase = 0;
    /**
     * Tick budget used by types 102, 103, 104, 108 and 112; the sprite ends once it reaches 0.
     */
    private int lifeTicks = 20;
    int bonusCount = 0;
    int interval = 30;
    int threshold = 300;
    int level = 3;
    private GlyphString label = null;
    /**
     * Opacity from 0 to 255, applied only around the mode 1 custom drawing.
     */
    int alpha = 255;
    float scale2 = 1.0f;
    /**
     * Glyph indices for the number strips, produced by EngineUtils.parseDigits against each
     * strip's character set.
     */
    public int[] digits = new int[0];
    /**
     * Added to velY on every move, giving a constant pull toward larger y; only the type 2 setup
     * sets it here (to 1.0).
     */
    float decay = 0.0f;

    private ItemSprite(int i) {
        // Chaining to the no-argument constructor first gives every type the shared flags before
        // any mode-specific setup.
        this();
        this.itemType = i;
        if (i >= 200) {
            this.mode = 2;
            return;
        }
        if (i >= 100) {
            int i2 = i - 100;
            // Type 100 + k takes its frames from comboGroups[k], so type 107 uses group 7; for the
            // number types, frame 0 is the base image and frame 1 the digit strip.
            ImageSprite[] imageSpriteArr = new ImageSprite[NinjaConfig.comboGroups[i2].length];
            for (int i3 = 0; i3 < imageSpriteArr.length; i3++) {
                imageSpriteArr[i3] = NinjiaGameView.getImage(NinjaConfig.comboGroups[i2][i3]);
            }
            this.frames = imageSpriteArr;
            this.mode = 1;
            return;
        }
        this.mode = 0;
        // Types 0 and 2 get their animation in the four-argument constructor instead, where the
        // array picks it.
        if (i != 0 && i != 2) {
            this.sprite = NinjiaGameView.getAnimation(NinjaConfig.costIds[i]);
            setFrame(0, true);
        }
    }

    private ItemSprite(int i, int i2, int i3) {
        this(i3);
        this.posX = (float) i;
        this.posY = (float) i2;
    }

    public ItemSprite(int i, int i2, int i3, int[] iArr) {
        this(i, i2, i3);
        // The caller's array is stored itself, not copied, so the countdown onCreated keeps in
        // bodyBox[1] writes into it. Its meaning depends on type: animation index, frame and
        // velocity in mode 0, and value, countdown, alpha step, rotation or size in mode 1.
        this.bodyBox = iArr;
        switch (this.mode) {
            case 0:
                switch (this.itemType) {
                    case 0:
                        this.sprite = NinjiaGameView.getAnimation(NinjaConfig.trapIds[iArr[0]]);
                        setFrame(0, true);
                        return;
                    case 1:
                        setFrame(iArr[0], true);
                        return;
                    case 2:
                        this.sprite = NinjiaGameView.getAnimation(NinjaConfig.ordinalIds[iArr[0]]);
                        setFrame(iArr[1], true);
                        // Velocities are given in hundredths, so 250 becomes 2.5 per move.
                        this.velX = ((float) iArr[2]) / 100.0f;
                        this.velY = ((float) iArr[3]) / 100.0f;
                        this.decay = 1.0f;
                        return;
                    default:
                        return;
                }
            case 1:
                switch (this.itemType) {
                    case 100:
                        // The value maps into an 11-character set of digits and minus, which
                        // matches the strip width divided by 11 in drawActor.
                        this.digits = EngineUtils.parseDigits(String.valueOf(iArr[0]), "0123456789-");
                        this.alpha = 255;
                        return;
                    case 101:
                    case 106:
                    case 109:
                    case 110:
                        this.alpha = 255;
                        return;
                    case 103:
                        this.lifeTicks = 1;
                        // For 103, bodyBox[0] and [1] are velocities, while drawActor reads
                        // bodyBox[2] as the rotation and bodyBox[3] as the size; lifeTicks 1 ends
                        // the sprite on its first onCreated call.
                        this.velX = (float) iArr[0];
                        this.velY = (float) iArr[1];
                        return;
                    case 104:
                        this.lifeTicks = 1;
                        this.velX = 0.0f;
                        this.velY = 0.0f;
                        return;
                    case 105:
                    case 111:
                        // The label text is "+" followed by the value, drawn from its own glyph
                        // image; type 113 does the same with a different image.
                        this.label = new GlyphString(NinjiaGameView.getImage(208), "0123456789+", "+" + iArr[0]);
                        this.alpha = 255;
                        return;
                    case 107:
                        this.digits = EngineUtils.parseDigits(String.valueOf(iArr[0]), "012345");
                        this.alpha = 255;
                        return;
                    case 108:
                    case 112:
                        // Starts at normal size, then onCreated grows it for 5 ticks.
                        this.scale = 1.0f;
                        this.lifeTicks = 5;
                        return;
                    case 113:
                        this.label = new GlyphString(NinjiaGameView.getImage(56), "0123456789+", "+" + iArr[0]);
                        this.alpha = 255;
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Gives a number sprite its value and restarts its pop: scale 1.2 shrinking toward 1.0, full
     * alpha fading by 16 per tick, and 16 ticks of life. The ten-digit set matches the strip width
     * divided by 10 in the type 102 drawing.
     */
    public final void setValue(int i) {
        this.scale = 1.2f;
        this.alpha = 255;
        this.digits = EngineUtils.parseDigits(String.valueOf(i), "0123456789");
        this.lifeTicks = 16;
    }

    @Override
    public final void drawActor(CanvasWrapper canvasWrapper, int i, int i2) {
        if (isWaiting()) {
            return;
        }
        // Each mode 1 branch saves the canvas alpha, applies this.alpha, draws, then restores the
        // saved value so later sprites are unaffected.
        int alpha2;
        switch (this.mode) {
            case 0:
                switch (this.itemType) {
                    default:
                        super.drawActor(canvasWrapper, i, i2);
                        return;
                }
            case 1:
                switch (this.itemType) {
                    case 100:
                        int alpha3 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        ImageSprite imageSprite = this.frames[1];
                        int width = imageSprite.getWidth() / 11;
                        int height = imageSprite.getHeight();
                        // Type 100 draws the digit row before frame 0, so the frame covers the
                        // digits where they overlap; type 107 uses the opposite order.
                        canvasWrapper.drawSpriteRowScaled(this.digits, imageSprite, i, i2, 3, width, height, -1, i, i2, this.scale, this.scale);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 17, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        canvasWrapper.setAlpha(alpha3);
                        return;
                    case 101:
                    case 106:
                    case 109:
                    case 110:
                        alpha2 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 17, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        canvasWrapper.setAlpha(alpha2);
                        return;
                    case 102:
                        int alpha4 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        ImageSprite imageSprite2 = this.frames[1];
                        int width2 = imageSprite2.getWidth() / 10;
                        int height2 = imageSprite2.getHeight();
                        canvasWrapper.drawSpriteRowScaled(this.digits, imageSprite2, i, i2, 10, width2, height2, -1, i, i2, this.scale, this.scale);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 6, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        canvasWrapper.setAlpha(alpha4);
                        return;
                    case 103:
                    case 104:
                        canvasWrapper.saveState();
                        // Draws at posX and posY through a translated and rotated canvas, ignoring
                        // the passed screen coordinates.
                        canvasWrapper.translate(this.posX, this.posY);
                        canvasWrapper.rotate((float) this.bodyBox[2]);
                        canvasWrapper.drawSpriteAtWithSize(this.frames[0], 0, 0, this.bodyBox[3], 3);
                        canvasWrapper.restoreState();
                        // Alpha is set to 255 here instead of to its earlier value.
                        canvasWrapper.setAlpha(255);
                        return;
                    case 105:
                    case 111:
                    case 113:
                        int alpha5 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 24, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        GlyphString glyphString = this.label;
                        float labelScale = this.scale;
                        canvasWrapper.drawSpriteRowScaled(glyphString.glyphs, glyphString.image, i, i2, 20, glyphString.charWidth, glyphString.charHeight, glyphString.rowStart, i, i2, labelScale, labelScale);
                        canvasWrapper.setAlpha(alpha5);
                        return;
                    case 107:
                        alpha2 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        ImageSprite imageSprite3 = this.frames[1];
                        int width3 = imageSprite3.getWidth() / 6;
                        int height3 = imageSprite3.getHeight();
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 17, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        canvasWrapper.drawSpriteRowScaled(this.digits, imageSprite3, i, i2, 3, width3, height3, -1, i, i2, this.scale, this.scale);
                        canvasWrapper.setAlpha(alpha2);
                        return;
                    case 108:
                        alpha2 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        // Frame 0 is drawn four times around the same point with different
                        // transform and anchor values, and all four copies share one scale.
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 40, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 2, i, i2, 36, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 1, i, i2, 24, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 3, i, i2, 20, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        canvasWrapper.setAlpha(alpha2);
                        return;
                    case 112:
                        alpha2 = canvasWrapper.getAlpha();
                        canvasWrapper.setAlpha(this.alpha);
                        CanvasWrapper.drawSpriteTransformed(canvasWrapper.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 0, i, i2, 3, canvasWrapper.getPaint(), i, i2, this.scale, this.scale);
                        canvasWrapper.setAlpha(alpha2);
                        return;
                    default:
                        return;
                }
            case 2:
            default:
                return;
        }
    }

    @Override
    public final void move() {
        if (isWaiting()) {
            return;
        }
        // decay stays 0 unless set, so other types move at constant velocity.
        this.velY += this.decay;
        super.move();
    }

    @Override
    public final void onCreated() {
        if (isWaiting()) {
            return;
        }
        switch (this.mode) {
            case 0:
                switch (this.itemType) {
                    case 0:
                        // Each call moves a type 0 item's anchor y by 10 unless the current page's
                        // sceneType is 5, and this type skips super.onCreated.
                        if (NinjiaGameView.getInstance2().currentPage.sceneType != 5) {
                            setAnchorY(getAnchorY() + 10);
                        }
                        break;
                    default:
                        super.onCreated();
                        break;
                }
                break;
            case 1:
                switch (this.itemType) {
                    case 100:
                    case 101:
                    case 105:
                    case 106:
                    case 107:
                    case 109:
                    case 110:
                    case 111:
                    case 113:
                        if (!NinjaConfig.inputPaused) {
                            // bodyBox[2] is the alpha change per tick and is usually negative, so
                            // the sprite fades; alpha is clamped only at 0.
                            this.alpha += this.bodyBox[2];
                            if (this.alpha < 0) {
                                this.alpha = 0;
                            }
                            this.scale = 1.0f;
                            // Below half opacity the sprite swells as it fades: alpha 64 gives 1.5
                            // - 64 * 0.5 / 128 = 1.25, and alpha 0 gives 1.5.
                            if (this.alpha < 128) {
                                this.scale = 1.5f - this.alpha * 0.5f / 128.0f;
                            }
                        }
                        int[] iArr = this.bodyBox;
                        // bodyBox[1] counts down even while input is paused, so a paused fade
                        // still expires on time; the sprite ends once it drops below 0, after
                        // bodyBox[1] + 1 calls.
                        iArr[1] = iArr[1] - 1;
                        if (this.bodyBox[1] < 0) {
                            this.animDone = true;
                        }
                        break;
                    case 102:
                        if (!NinjaConfig.inputPaused) {
                            // With setValue's 255 and 16 ticks, 255 - 16 * 16 = -1 clamps to 0 on
                            // the last tick, so the fade and the life end together; paused ticks
                            // do not count here.
                            this.alpha -= 16;
                            if (this.alpha < 0) {
                                this.alpha = 0;
                            }
                            if (this.scale > 1.0f) {
                                this.scale -= 0.1f;
                            }
                            this.lifeTicks--;
                        }
                        if (this.lifeTicks <= 0) {
                            this.animDone = true;
                        }
                        break;
                    case 103:
                    case 104:
                        this.lifeTicks--;
                        if (this.lifeTicks <= 0) {
                            this.animDone = true;
                        }
                        break;
                    case 108:
                    case 112:
                        // Grows by half each tick and truncates to one decimal place: 1.0, 1.5,
                        // then 2.25 becomes 2.2.
                        this.scale = (float) (((double) this.scale) * 1.5d);
                        this.scale = ((float) ((int) (this.scale * 10.0f))) / 10.0f;
                        this.lifeTicks--;
                        if (this.lifeTicks <= 0) {
                            this.animDone = true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Runs after the type updates, so an anchored sprite's position from move is overwritten;
        // while the sprite is waiting, this is skipped as well.
        if (this.anchor != null) {
            this.posX = this.anchor.posX + ((float) this.offsetX2);
            this.posY = this.anchor.posY + ((float) this.offsetY2);
        }
    }

    @Override
    public final void advanceFrame() {
        switch (this.itemType) {
            default:
                super.advanceFrame();
                return;
        }
    }

    public ItemSprite() {
        // Defaults shared by every item: a looping animation, active and visible, and speedTick 3
        // in place of EdgeSprite's 1.
        this.loopFlag = true;
        this.visible2 = false;
        this.animEnded = false;
        this.animDone = false;
        this.active = true;
        setVisible(true);
        this.visibleFlag = true;
        this.speedTick = 3;
    }
}
