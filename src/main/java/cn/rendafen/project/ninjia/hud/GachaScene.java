/*
 * Runs a single gacha draw as a modal page over the game view. The constructor fills a 12-position
 * reel from two or three item codes, shuffles it and turns targetIndex into a reel position that
 * holds targetCode, so the result is fixed before the spin. The roll button starts GachaReel
 * spinning toward that position, and when it stops the reel calls advanceStep. The draw button
 * (10019) shrinks the widgets away, and that tween's start callback (10020) applies the item's
 * rewards, hides the page and saves. GachaReel reads slotCodes and reelCodes and reads and writes
 * selectedIndex, so the two classes share these fields.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ScreenMetrics;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.tables.ItemInfo;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class GachaScene extends Page {
    /**
     * Item code the draw awards; the occurrence search only finds a position if it appears in the
     * reel.
     */
    int targetCode;
    /**
     * First holds which occurrence of targetCode wins, then that occurrence's position on the
     * shuffled reel.
     */
    int targetIndex;
    int[] slotCodes;
    /**
     * Twelve reel positions of item codes after shuffling; GachaReel draws position i at slot i.
     */
    int[] reelCodes;
    ScaleAnimation fadeTween;
    ScaleAnimation popTween;
    ClickHandler doneMessage;
    Button rollButton;
    PlaceholderWidget reelPanel;
    /**
     * Reel slot currently highlighted; GachaReel resets it to 0 and advances it during a spin.
     */
    int selectedIndex;
    PlaceholderWidget titlePanel;
    ImageWidget titleImage;
    PageWidget overlay;
    PlaceholderWidget backdropPanel;
    Button drawButton;
    PlaceholderWidget infoPanel;
    TextWidget spareLabel;
    GachaReel reel;

    public GachaScene(int targetCode_, int[] slotCodes_) {
        this.slotCodes = new int[0];
        this.reelCodes = new int[0];
        this.targetCode = 0;
        this.targetIndex = 0;
        this.fadeTween = null;
        this.popTween = null;
        this.doneMessage = null;
        this.rollButton = null;
        this.reelPanel = null;
        this.reel = null;
        this.titlePanel = null;
        this.titleImage = null;
        this.overlay = null;
        this.backdropPanel = null;
        this.drawButton = null;
        this.infoPanel = null;
        this.spareLabel = null;
        this.selectedIndex = 0;
        this.targetCode = targetCode_;
        this.slotCodes = slotCodes_;
        // Two codes: 10 copies of the first and 2 of the second.
        if (this.slotCodes.length == 2) {
            this.reelCodes = new int[12];
            for (int i = 0; i < 12; i++) {
                if (i < 10) {
                    this.reelCodes[i] = this.slotCodes[0];
                } else {
                    this.reelCodes[i] = this.slotCodes[1];
                }
            }
            // The random bound is one less than the number of copies of the winning code (10 gives
            // 9, 2 gives 1); the else branch treats the target as the second code.
            if (this.slotCodes[0] == this.targetCode) {
                this.targetIndex = EngineUtils.randomUpTo(9);
            } else {
                this.targetIndex = EngineUtils.randomUpTo(1);
            }
        } else if (this.slotCodes.length == 3) {
            this.reelCodes = new int[12];
            for (int i2 = 0; i2 < 12; i2++) {
                if (i2 < 8) {
                    this.reelCodes[i2] = this.slotCodes[0];
                } else if (i2 < 11) {
                    this.reelCodes[i2] = this.slotCodes[1];
                } else {
                    this.reelCodes[i2] = this.slotCodes[2];
                }
            }
            // Bounds 7 and 2 match 8 and 3 copies, and the single copy of the third code can only
            // be occurrence 0.
            if (this.slotCodes[0] == this.targetCode) {
                this.targetIndex = EngineUtils.randomUpTo(7);
            } else if (this.slotCodes[1] == this.targetCode) {
                this.targetIndex = EngineUtils.randomUpTo(2);
            } else {
                this.targetIndex = 0;
            }
        }
        // The occurrence was chosen before shuffling, so the shuffle only decides where on the
        // reel the winning copy lands.
        this.reelCodes = EngineUtils.shuffle(this.reelCodes);
        // Turn the n-th occurrence of the target code into its position on the shuffled reel
        int nth = this.targetIndex;
        int found = 0;
        // Example: reel [5,7,7,5,...], targetCode 7 and nth 1 give targetIndex 2. If fewer than
        // nth + 1 matches exist, targetIndex keeps the occurrence number.
        for (int i3 = 0; i3 < this.reelCodes.length; i3++) {
            if (this.reelCodes[i3] == this.targetCode) {
                if (found == nth) {
                    this.targetIndex = i3;
                    return;
                }
                found++;
            }
        }
    }

    @Override
    public void onCallBack(int type, Object[] paras) {
        super.onCallBack(type, paras);
        switch (type) {
            case 10017:
                this.rollButton.setBlocked();
                // Start spinning: two full laps plus the distance to the target slot
                if (this.reel.state == 0) {
                    this.reel.state = 1;
                    this.reel.frameCounter = 0;
                    this.reel.framesPerStep = 1;
                    // From the current slot, 24 + startIndex - selectedIndex moves always end on
                    // startIndex. For example, from slot 3 with startIndex 5 that is 26 moves, and
                    // (3 + 26) % 12 = 5.
                    this.reel.pendingSpins = this.reel.slotPositions.length * 2 + this.reel.startIndex - this.reel.owner.selectedIndex;
                }
                return;
            case 10019:
                // Draw button: shrinks the reel, draw button and info text away, and the rewards
                // are applied when this tween starts, through 10020.
                this.popTween.setStartCallback(ClickHandler.create(this, 10020, null));
                this.popTween.addTargets(new Widget[]{this.reelPanel, this.drawButton, this.infoPanel});
                this.popTween.finish();
                return;
            case 10020:
                // Awards the code at targetIndex, the position the reel was sent to.
                int code = this.reelCodes[this.targetIndex];
                Analytics.logEvent("单抽", ItemInfo.getName(code));
                ItemInfo item = ItemInfo.getEntry(code);
                NinjiaGameView.getInstance2().addDoubleCount(item.quality);
                NinjiaGameView.getInstance2().addSpecialCount(item.type);
                NinjiaGameView.getInstance2().addFreezeCount(item.level);
                // Energy is added only for a positive price field.
                if (item.price > 0) {
                    NinjiaGameView.getInstance2().bodyEnergy.addEnergy(item.price, true, false);
                }
                NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() + item.stackLimit);
                // A sell price of 0 skips this step; otherwise that value minus one is passed as
                // the first argument.
                if (ItemInfo.getSellPrice(code) != 0) {
                    NinjiaGameView.getInstance2().addSlotValue(ItemInfo.getSellPrice(code) - 1, ItemInfo.getUseEffect(code));
                }
                hide();
                // Saving after every reward call keeps the counters and coins just changed.
                NinjiaGameView.getInstance2().saveGame();
                return;
            default:
        }
    }

    @Override
    public void runLoop(ScreenMetrics dashboard) {
        // Each frame handles touches, then updates state, draws the game view underneath and this
        // page on top, and finally shows the frame.
        while (this.running) {
            GameLoop.getInstance().dispatchTouchEvents();
            update();
            NinjiaGameView.getInstance2().render(dashboard.canvas);
            render(dashboard.canvas);
            dashboard.present();
        }
    }

    @Override
    public void initLayers() {
        this.layers.clear();
        // The intro tween grows from 0.1, overshoots to 1.1 and settles at 1.0; the pop tween goes
        // the other way, down to 0.
        this.fadeTween = new ScaleAnimation(new float[]{0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
        this.popTween = new ScaleAnimation(new float[]{1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f}, 12);
        // Each pop tween ends with 10009, while its start callback is swapped per use: 10002 after
        // a spin and 10020 after the draw button.
        this.popTween.setEndCallback(ClickHandler.create(this, 10009, null));
        this.layers.add(this.fadeTween);
        this.layers.add(this.popTween);
    }

    @Override
    public void initData() {
        this.doneMessage = ClickHandler.create(this, 10018, null);
    }

    @Override
    public void initViews() {
        this.overlay = new PageWidget();
        this.overlay.setAlpha2(175);
        this.overlay.setFlags(10);
        this.backdropPanel = new PlaceholderWidget();
        this.backdropPanel.skin = new ImageWidget(this.backdropPanel, NinjiaGameView.getImage(93));
        this.rollButton = new Button();
        this.rollButton.skin = StateButton.create(this.rollButton, 4, NinjaConfig.labels[181]);
        this.rollButton.setOnClick(ClickHandler.create(this, 10017, null));
        this.reelPanel = new PlaceholderWidget();
        // Built after the constructor has resolved targetIndex, because GachaReel copies it as the
        // stop position.
        this.reel = new GachaReel(this, this.reelPanel, this.targetIndex);
        this.reelPanel.skin = this.reel;
        this.titlePanel = new PlaceholderWidget();
        this.titleImage = new ImageWidget(this.titlePanel, NinjiaGameView.getImage(202));
        this.titlePanel.skin = this.titleImage;
        this.drawButton = new Button();
        this.drawButton.skin = StateButton.create(this.drawButton, 3, NinjaConfig.labels[415]);
        this.drawButton.setOnClick(ClickHandler.create(this, 10019, null));
        // The draw button and info text start hidden; the reel, title and roll button are shown
        // first.
        this.drawButton.setVisible(false);
        this.infoPanel = new PlaceholderWidget();
        // The info text shows the awarded item's name and description joined by a pipe, already
        // known before the spin.
        this.infoPanel.skin = new TextWidget(this.infoPanel, (ItemInfo.getName(this.reelCodes[this.targetIndex]) + "|") + ItemInfo.getDescription(this.reelCodes[this.targetIndex]), 17, 0, 16777215, 24, null);
        this.infoPanel.setVisible(false);
        // Half-screen sizes to start with; loadAssets resizes most panels, while rollButton and
        // drawButton are only moved there.
        int unitX = NinjiaGameView.getInstance2().screenSize.width / 2;
        int unitY = NinjiaGameView.getInstance2().screenSize.height / 2;
        this.rollButton.setSize(unitX, unitY);
        this.reelPanel.setSize(unitX, unitY);
        this.titlePanel.setSize(unitX, unitY);
        this.backdropPanel.setSize(unitX, unitY);
        this.drawButton.setSize(unitX, unitY);
        this.infoPanel.setSize(unitX, unitY);
        // The draw button is left out of both tweens here; 10019 adds it to the pop tween later.
        this.fadeTween.addTargets(new Widget[]{this.backdropPanel, this.rollButton, this.reelPanel, this.titlePanel, this.infoPanel});
        this.popTween.addTargets(new Widget[]{this.backdropPanel, this.rollButton, this.reelPanel, this.titlePanel, this.infoPanel});
    }

    @Override
    public void releaseViews() {
        this.overlay = null;
        this.reelPanel = null;
        this.rollButton = null;
        this.titlePanel = null;
    }

    @Override
    public void loadAssets() {
        resizeAt(this.overlay, 0, 0, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
        resizeAt(this.backdropPanel, 0, 0, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
        // The reel panel is 348 pixels square, four slot spacings of 87, centred horizontally and
        // 100 pixels from the top.
        resizeAt(this.reelPanel, (NinjiaGameView.getInstance2().screenSize.width / 2) - 174, 100, 348, 348);
        placeAt(this.rollButton, (NinjiaGameView.getInstance2().screenSize.width / 2) - 86, 188);
        resizeAt(this.titlePanel, (NinjiaGameView.getInstance2().screenSize.width / 2) - 126, 40, 252, 57);
        // Centred by its own width, 100 pixels above the bottom edge.
        placeAt(this.drawButton, (NinjiaGameView.getInstance2().screenSize.width / 2) - (this.drawButton.transform.size.width / 2), NinjiaGameView.getInstance2().screenSize.height - 100);
        resizeAt(this.infoPanel, (NinjiaGameView.getInstance2().screenSize.width / 2) - 200, NinjiaGameView.getInstance2().screenSize.height / 2, 400, 50);
        // Called only after every widget has its final bounds.
        this.fadeTween.finish();
    }

    public void advanceStep() {
        // GachaReel calls this when the spin stops; the pop tween sends 10002 when it starts.
        this.popTween.setStartCallback(ClickHandler.create(this, 10002, null));
        this.popTween.finish();
    }
}
