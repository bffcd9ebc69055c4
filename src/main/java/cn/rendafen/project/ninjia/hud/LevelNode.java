/*
 * Skin that draws one stage icon on the stage-select screen, with an optional animated figure, a
 * lock mark and an unlock effect. The constructor splits levels at a boundary: the highest
 * unlocked level rounded down to a multiple of four, plus four. Levels below the boundary get
 * their own images and a figure; the rest reuse generic images picked by level mod 4. Every frame,
 * drawNormal draws the icon and moves the figure back and forth while the icon is selected. The
 * owning screen sets effect, unlocking and onUnlock; drawNormal plays the effect and then fires
 * onUnlock once.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.SelectableItem;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

//======================================================
// 场景选择--场景图标
//======================================================
public final class LevelNode extends Skin {
    ImageSprite icon = null;
    ImageSprite subIcon = null;
    GActor animator = null;
    ImageSprite lockIcon = null;
    GActor effect = null;
    public boolean unlocking = false;
    ClickHandler onUnlock = null;
    private int index;
    /**
     * Per-level offset of the figure; drawNormal adds it to the icon's left edge and to its bottom
     * edge (widget height).
     */
    int iconOffsetX, iconOffsetY;
    /**
     * Bounce state, set only for levels with a figure: x grows by 0.6 per selected frame until it
     * reaches 24, about 40 frames, while y drifts by -0.1 to reach -4 (bounceMin); then both steps
     * flip sign and run back to 0.
     */
    int bounceLimit, bounceMin;
    float bounceOffset, bounceYOffset;
    float bounceStep, bounceYStep;
    /**
     * Half the icon size, cached once; used to centre the lock mark and the unlock effect on the
     * icon.
     */
    private int halfWidth;
    private int halfHeight;

    public LevelNode(final StageSelectScreen owner, final SelectableItem component, final int levelIndex) {
        super(component);
        index = levelIndex;
        // Boundary example: with max unlocked level 5, 5/4*4+4 = 8, so levels 0..7 get full assets
        // and a figure, and level 8 uses the generic images for 8 % 4 = 0.
        if (index < NinjiaGameView.getInstance2().playerData.getMaxUnlockedLevel() / 4 * 4 + 4) {
            icon = NinjiaGameView.getImage(NinjaConfig.effectIdsB[levelIndex]);
            subIcon = NinjiaGameView.getImage(NinjaConfig.skillIdsC[levelIndex]);
            animator = new GActor(NinjaConfig.actorData[NinjaConfig.tutorialIds[levelIndex]]);
            animator.visibleFlag = true;
            iconOffsetX = NinjaConfig.pointOffsets[levelIndex][0];
            iconOffsetY = NinjaConfig.pointOffsets[levelIndex][1];
            bounceLimit = 24;
            bounceMin = -4;
            bounceOffset = 0;
            bounceYOffset = 0;
            bounceStep = 0.6F;
            bounceYStep = -0.1F;
        } else {
            // Outside the boundary animator stays null and the bounce fields stay zero; drawNormal
            // tests the same boundary before touching them.
            int mod = (levelIndex % 4);
            icon = NinjiaGameView.getImage(NinjaConfig.skillIdsB[mod]);
            subIcon = NinjiaGameView.getImage(NinjaConfig.skillIdsC[mod]);
        }

        // The lock mark is loaded only for levels above the highest unlocked one, so it stays null
        // for unlocked levels.
        if (levelIndex > NinjiaGameView.getInstance2().playerData.getMaxUnlockedLevel()) {
            lockIcon = NinjiaGameView.getImage(597);
        }

        // icon is set on both branches, so the half sizes can be taken from it here.
        halfWidth = icon.getWidth() / 2;
        halfHeight = icon.getHeight() / 2;

    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget w) {
        int x = w.anchorX + w.positionX + w.transform.position.x;
        int y = w.anchorY + w.positionY + w.transform.position.y;
        SelectableItem o = (SelectableItem) w;
        // A selected icon within the boundary is drawn shifted 3 px right and up, with the
        // sub-image overlaid 3 px left and 7 px up.
        if (o.isSelected() && index < NinjiaGameView.getInstance2().playerData.getMaxUnlockedLevel() / 4 * 4 + 4) {
            CanvasWrapper.drawSpriteTransformed(g.getCanvas(), icon, 0, 0, //
                    icon.getWidth(), icon.getHeight(), 0, //
                    x + 3, y - 3, 20, g.getPaint(), //
                    w.getWidth(), w.getHeight(), w.getScaleX(), w.getScaleY());
            float factor = 1.0F;
            // The dirty flag gives one frame at 1.1 scale and is cleared at once, so each time it
            // is set the sub-image pops for exactly one frame. The scale pivot is the widget
            // centre.
            if (o.isDirty()) {
                factor = 1.1F;
                o.clearDirty();
            }
            CanvasWrapper.drawSpriteTransformed(g.getCanvas(), subIcon, 0, 0, //
                    subIcon.getWidth(), subIcon.getHeight(), 0, //
                    x - 3, y - 7, 20, g.getPaint(), //
                    x - 3 + w.transform.size.width / 2, y - 7 + w.transform.size.height / 2, factor, factor);
        } else {
            CanvasWrapper.drawSpriteTransformed(g.getCanvas(), icon, 0, 0, //
                    icon.getWidth(), icon.getHeight(), 0, //
                    x, y, 20, g.getPaint(), //
                    w.getWidth(), w.getHeight(), w.getScaleX(), w.getScaleY());
        }
        if (index < NinjiaGameView.getInstance2().playerData.getMaxUnlockedLevel() / 4 * 4 + 4) {
            // 增加跳动属性
            animator.drawActor(g, (int) (iconOffsetX + x + bounceOffset), //
                    (int) (w.transform.size.height + y + iconOffsetY + bounceYOffset));
            // The bounce and the figure's frames move only while selected, so a deselected icon
            // keeps its figure frozen where it was.
            if (o.isSelected()) {
                bounceOffset += bounceStep;
                bounceYOffset += bounceYStep;
                // The sign of the step picks which end to test; snapping to the exact end values
                // stops float drift across repeated cycles.
                if (bounceStep > 0 && bounceOffset >= bounceLimit) {
                    bounceOffset = bounceLimit;
                    bounceYOffset = bounceMin;
                    bounceStep *= -1;
                    bounceYStep *= -1;
                } else if (bounceStep < 0 && bounceOffset <= 0) {
                    bounceOffset = 0;
                    bounceYOffset = 0;
                    bounceStep *= -1;
                    bounceYStep *= -1;
                }
                animator.advanceFrame();
            }
            // The unlock effect replaces the lock mark. While unlocking is false the effect is
            // drawn but frozen on its current frame.
            if (effect != null) {
                effect.drawActor(g, x + halfWidth, y + halfHeight);
                if (unlocking) {
                    // 解锁动画播放完毕后通知界面
                    effect.advanceFrame();
                    if (effect.animDone) {
                        SoundManager.getInstance().playSound(84);
                        // unlocking and effect are cleared before the callback, so the finish runs
                        // only once even if the callback draws again.
                        NinjiaGameView.getInstance2().playerData.setRank(-1);
                        unlocking = false;
                        effect = null;
                        onUnlock.getTarget().onCallBack(onUnlock.getCode(), onUnlock.getArgs());
                    }
                }
            } else if (lockIcon != null) {
                g.drawSpriteAt(lockIcon, x + halfWidth, y + halfHeight, //
                        3);
            }
        }
    }

}
