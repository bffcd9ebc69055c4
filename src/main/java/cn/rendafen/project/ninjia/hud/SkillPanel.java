/*
 * Extends the formation panel with per-slot scale and zoom tweens and step animations, and drives
 * the sequence through onCallBack events. initLayers must run before initViews, which sets targets
 * on the arrays it creates. initData must also run before initViews, because the last slot's
 * callback bundles openAction. Each slot's step and zoom tweens start 5 ticks after the previous
 * slot's. When a slot's zoom ends, that slot is shown. The last slot's start leads to event 10017,
 * which starts the fade-out bars; the first bar's start then fires 10018, which hides the panel
 * and hands the formation row to the current page.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class SkillPanel extends SkillPanelBase {
    ClickHandler closeAction;

    public SkillPanel() {
        this.scaleTweens = null;
        this.alphaTweens = null;
        this.glowEffects = null;
        this.openAction = null;
        this.closeAction = null;
    }

    private static final int[] ANGLE_STEPS = {315, 320, 325, 330, 335, 340, 345, 350, 355, 360};
    private static final float[] SCALE_STEPS = {1.0f, 1.2f, 1.5f, 2.0f, 2.5f, 3.0f};
    private static final float[] ZOOM_STEPS = {2.0f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f};

    ScaleAnimation[] scaleTweens;
    ScaleAnimation[] alphaTweens;
    StepAnimation[] glowEffects;

    ClickHandler openAction;

    @Override
    public final void onCallBack(int eventId, Object[] props) {
        super.onCallBack(eventId, props);
        switch (eventId) {
            case 10017:
                // Event 10017 starts every fade-out bar after 20 ticks. Hooking closeAction to bar
                // 0 makes the panel close once the fade-out begins.
                for (int i = 0; i < downBars.length; i++) {
                    downBars[i].startAfter(20);
                }
                downBars[0].setStartCallback(this.closeAction);
                break;
            case 10018:
                hide();
                // The page receives the same formationGrid row the slots were built from, because
                // pendingA was fixed in the SkillPanelBase constructor.
                NinjiaGameView.getInstance2().currentPage.initSkill(NinjaConfig.formationGrid[NinjiaGameView.getInstance2().playerData.getPendingA()]);
                break;
            case 10019:
                ((PlaceholderWidget) props[0]).setVisible(true);
                break;
            case 10021:
                SoundManager.getInstance().playSound(79);
                break;
        }
    }

    @Override
    protected final void drawSlot(PlaceholderWidget placeholderWidget, int i) {
        super.drawSlot(placeholderWidget, i);
        int tabIdx = NinjiaGameView.getInstance2().playerData.getPendingA();
        int tx = NinjaConfig.stageLayouts[tabIdx][i][0];
        int ty = NinjaConfig.stageLayouts[tabIdx][i][1];
        // The step animation starts from the screen centre minus the slot's layout position. For
        // example, with a screen width of 800 and tx 100, its x is 300.
        this.glowEffects[i].reset(NinjiaGameView.getInstance2().screenSize.width / 2 - tx, NinjiaGameView.getInstance2().screenSize.height / 2 - ty);
    }

    @Override
    public final void initLayers() {
        super.initLayers();
        scaleTweens = new ScaleAnimation[slotCount];
        alphaTweens = new ScaleAnimation[slotCount];
        glowEffects = new StepAnimation[slotCount];
        for (int i = 0; i < slotCount; i++) {
            // One of each animation is added to layers per slot, so slot i owns scaleTweens[i],
            // alphaTweens[i] and glowEffects[i].
            scaleTweens[i] = new ScaleAnimation(SCALE_STEPS, SCALE_STEPS.length + 1);
            layers.add(scaleTweens[i]);
            alphaTweens[i] = new ScaleAnimation(ZOOM_STEPS, ZOOM_STEPS.length + 1);
            layers.add(alphaTweens[i]);
            glowEffects[i] = new StepAnimation(0, true);
            layers.add(glowEffects[i]);
        }
    }

    @Override
    public final void initData() {
        openAction = ClickHandler.create(this, 10017, null);
        closeAction = ClickHandler.create(this, 10018, null);
    }

    @Override
    public final void initViews() {
        super.initViews();
        for (int i = 0; i < slotCount; i++) {
            scaleTweens[i].setTargets(new Widget[]{slots[i]});
            alphaTweens[i].setTargets(new Widget[]{slots[i]});
            glowEffects[i].setTargets(new Widget[]{slots[i]});
            // The (i * 5) + 5 delay staggers the slots: slot 0 starts at 5 ticks, slot 1 at 10,
            // and so on.
            glowEffects[i].startAfter((i * 5) + 5);
            glowEffects[i].setStartCallback(ClickHandler.create(this, 10021, null));
            alphaTweens[i].startAfter((i * 5) + 5);
            alphaTweens[i].setEndCallback(ClickHandler.create(this, 10019, new Object[]{slots[i]}));
            if (i != slotCount - 1) {
                // Event 10020 has no case in this class's switch, so only super.onCallBack sees
                // it.
                alphaTweens[i].setStartCallback(ClickHandler.create(this, 10020, null));
            }
        }
        // The last slot's zoom start carries both the 10020 handler and openAction under id 3,
        // which is what leads on to event 10017.
        alphaTweens[slotCount - 1].setStartCallback(ClickHandler.create(this, 3, new Object[]{ClickHandler.create(this, 10020, null), openAction}));
    }

    @Override
    public final void releaseViews() {
        super.releaseViews();
        scaleTweens = null;
        alphaTweens = null;
    }
}
