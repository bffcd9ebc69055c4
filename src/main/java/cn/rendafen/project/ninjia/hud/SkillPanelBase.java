/*
 * Page that shows the icons of one formation. The constructor fixes the formation index in
 * playerData; later reads of getPendingA() in drawSlot, RotatableIcon and subclasses all see that
 * value. initLayers builds a fade-in and a fade-out AlphaAnimation per slot. initViews creates
 * hidden slot widgets with RotatableIcon skins and binds the animations to them. loadAssets then
 * positions each slot from NinjaConfig layouts and places the scroller. Calls must come in that
 * order: initLayers before initViews, and initViews before loadAssets.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;

public class SkillPanelBase extends Page {
    int slotCount;
    PageWidget scroller;
    PlaceholderWidget[] slots;
    AlphaAnimation[] upBars;
    AlphaAnimation[] downBars;

    public SkillPanelBase() {
        this.upBars = null;
        this.downBars = null;
        this.slots = null;
        this.scroller = null;
        // The active slot is used only when no current page exists; otherwise the page's sceneType
        // decides the formation.
        int i = NinjiaGameView.getInstance2().playerData.getActiveSlot();
        if (NinjiaGameView.getInstance2().currentPage != null) {
            i = NinjiaGameView.getInstance2().currentPage.sceneType;
        }
        // Slots 4 and above fall back to a random formation
        NinjiaGameView.getInstance2().playerData.setPendingA(i >= 4 ? EngineUtils.randomInRange(0, 3) : i);
        // This is read after setPendingA, so slotCount is the length of the chosen formation row.
        slotCount = NinjaConfig.formationGrid[NinjiaGameView.getInstance2().playerData.getPendingA()].length;
    }

    protected void advanceStep() {
    }

    protected void drawSlot(PlaceholderWidget placeholderWidget, int i) {
        int state = NinjiaGameView.getInstance2().playerData.getPendingA();
        // Position comes from stageLayouts for this formation and slot. Size comes from
        // imageSizes, indexed by the image id stored in formationGrid.
        resizeAt(
                placeholderWidget,
                NinjaConfig.stageLayouts[state][i][0],
                NinjaConfig.stageLayouts[state][i][1],
                NinjaConfig.imageSizes[NinjaConfig.formationGrid[state][i]][0],
                NinjaConfig.imageSizes[NinjaConfig.formationGrid[state][i]][1]
        );
    }

    @Override
    public void initLayers() {
        upBars = new AlphaAnimation[slotCount];
        downBars = new AlphaAnimation[slotCount];
        for (int i = 0; i < upBars.length; i++) {
            AlphaAnimation[] alphaTweenArr = upBars;
            // param[0] is left at Java's default 0, so the fade-in runs from 0 up to 255 over 11
            // steps.
            int[] param = new int[11];
            param[1] = 16;
            param[2] = 32;
            param[3] = 48;
            param[4] = 64;
            param[5] = 80;
            param[6] = 96;
            param[7] = 112;
            param[8] = 128;
            param[9] = 192;
            param[10] = 255;
            alphaTweenArr[i] = (new AlphaAnimation(true, param));
            AlphaAnimation[] alphaTweenArr2 = downBars;
            // param2[7] is left at 0, so the fade-out ends fully transparent after falling from
            // 255 to 64.
            int[] param2 = new int[8];
            param2[0] = 255;
            param2[1] = 192;
            param2[2] = 128;
            param2[3] = 112;
            param2[4] = 96;
            param2[5] = 80;
            param2[6] = 64;
            alphaTweenArr2[i] = (new AlphaAnimation(true, param2));
            layers.add(upBars[i]);
            layers.add(downBars[i]);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        slots = new PlaceholderWidget[slotCount];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PlaceholderWidget();
            slots[i].skin = new RotatableIcon(this, slots[i], i);
            // Slots stay hidden until something calls setVisible(true), as SkillPanel does when a
            // slot's zoom tween ends.
            slots[i].setVisible(false);
            upBars[i].setTargets(new Widget[]{slots[i]});
            downBars[i].setTargets(new Widget[]{slots[i]});
        }
        scroller = new PageWidget();
        scroller.setFlags(9);
    }

    @Override
    public void releaseViews() {
        slots = null;
        scroller = null;
        upBars = null;
    }

    @Override
    public final void loadAssets() {
        for (int i = 0; i < slots.length; i++) {
            drawSlot(slots[i], i);
        }
        // advanceStep is an empty hook here. It runs after every slot is positioned and before the
        // scroller is sized.
        advanceStep();
        resizeAt(scroller, ScreenLayout.pageX, ScreenLayout.pageY, ScreenLayout.pageWidth, ScreenLayout.pageHeight);
    }
}
