/*
 * Shows a reward panel with a confirm button over the running game, and closes itself through two
 * callback ids. initLayers creates a bounce group and a swing group. initViews builds the widgets
 * and hands the panel and button to both groups, and loadAssets places them. The panel only has a
 * size once RewardText sets it in initViews, so loadAssets must come after. Pressing confirm sends
 * 10017 to onCallBack, which arms the swing group with 10018; when 10018 arrives, the page hides
 * and the game view runs checkDaily.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ScreenMetrics;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;

public final class RewardScene extends Page {

    String message = null;
    /**
     * Passed to RewardText, which adds a multiplier line only when this value is above 1.
     */
    int multiplier = 1;
    public BounceAnimation primaryGroup = null;
    public SwingAnimation secondaryGroup = null;
    PageWidget background = null;
    PlaceholderWidget textPanel = null;
    Button confirmButton = null;

    public RewardScene(String str, int i) {
        this.message = str;
        this.multiplier = i;
    }

    @Override
    public final void onCallBack(int i, Object[] objArr) {
        super.onCallBack(i, objArr);
        switch (i) {
            case 10017:
                showBackdrop();
                // Setting 10018 as the swing group's start callback before finish() makes the
                // close come back through this method as case 10018.
                secondaryGroup.setStartCallback(ClickHandler.create(this, 10018, null));
                secondaryGroup.finish();
                return;
            case 10018:
                hide();
                NinjiaGameView.getInstance().checkDaily();
                return;
            default:
                return;
        }
    }

    @Override
    public final void runLoop(ScreenMetrics frame) {
        while (running) {
            GameLoop.getInstance().dispatchTouchEvents();
            update();
            // The game view is drawn first on each pass so this page is painted over it; the loop
            // ends only when running turns false.
            NinjiaGameView.getInstance().render(frame.canvas);
            render(frame.canvas);
            frame.present();
        }
    }

    @Override
    protected final void initLayers() {
        super.initLayers();
        this.primaryGroup = new BounceAnimation();
        this.secondaryGroup = new SwingAnimation();
        this.layers.add(this.primaryGroup);
        this.layers.add(this.secondaryGroup);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        this.background = new PageWidget();
        this.background.setFlags(10);
        this.textPanel = new PlaceholderWidget();
        this.textPanel.skin = new RewardText(this, this.textPanel, this.message);
        this.confirmButton = new Button();
        this.confirmButton.skin = StateButton.create(this.confirmButton, 4, NinjaConfig.buttonLabels[279]);
        this.confirmButton.setOnClick(ClickHandler.create(this, 10017, null));
        // Both groups animate the panel and button together; the background is in neither group.
        this.primaryGroup.addTargets(new Widget[]{this.textPanel, this.confirmButton});
        this.secondaryGroup.addTargets(new Widget[]{this.textPanel, this.confirmButton});
        this.primaryGroup.finish();
    }

    @Override
    public final void releaseViews() {
        this.background = null;
        this.textPanel = null;
        this.confirmButton = null;
    }

    @Override
    public final void loadAssets() {
        int w = NinjiaGameView.getInstance().tileMap.width;
        int h = NinjiaGameView.getInstance().tileMap.height;
        addContent(this.background, 0, 0);
        // Centres the panel and lifts it 20 px: with w 800, h 480 and a 400x300 panel it lands at
        // (200, 70).
        addContent(this.textPanel, (w - this.textPanel.transform.size.width) / 2, ((h - this.textPanel.transform.size.height) / 2) - 20);
        // Puts the button's vertical centre on the panel's bottom edge: (h + panel height) / 2 -
        // 20, which is 370 in the example above, minus half the button height.
        addContent(this.confirmButton, (w - this.confirmButton.transform.size.width) / 2, (((h + this.textPanel.transform.size.height) - this.confirmButton.transform.size.height) / 2) - 20);
    }
}
