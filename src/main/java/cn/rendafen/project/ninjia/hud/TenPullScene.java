/*
 * Runs a ten-item draw as a page over the game view. The constructor takes the next ten entries
 * from the game view's level-cell list and reshuffles when the list runs short. It then overwrites
 * one random card, either with a named item or with a code from 22 to 24. initViews builds one
 * rotating card per drawn code, and advanceStep lays the cards out in a grid and reveals them in
 * turn. The draw button's callback applies each card's reward, hides the page and saves, so
 * drawnItems must be filled before initViews reads it.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.tables.ItemInfo;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class TenPullScene extends Page implements ShopListener {
    /**
     * Passed to the flash effect skin; the constructor sets it to 2.
     */
    int effectType;
    /**
     * The ten drawn item codes; card i shows drawnItems[i].
     */
    int[] drawnItems;
    ScaleAnimation introTween;
    ScaleAnimation popTween;
    ScaleAnimation[] cardTweens;
    PageWidget overlay;
    PlaceholderWidget backdropPanel;
    Button drawButton;
    PlaceholderWidget effectPanel;
    PlaceholderWidget[] cardPanels;

    public TenPullScene() {
        this.introTween = null;
        this.popTween = null;
        this.cardTweens = null;
        this.drawnItems = new int[0];
        this.drawButton = null;
        this.overlay = null;
        this.backdropPanel = null;
        this.effectPanel = null;
        this.cardPanels = null;
        this.effectType = 2;
        this.drawnItems = new int[10];
        int[] taskCells = NinjiaGameView.getInstance2().getLevelCellArray();
        // The test uses >=, so exactly ten remaining cells also take this branch and trigger a
        // reshuffle.
        if (NinjiaGameView.getInstance2().getTaskCount() + 10 >= taskCells.length) {
            // Not enough cells left: take the rest, rebuild and continue from the new list
            int f = taskCells.length - NinjiaGameView.getInstance2().getTaskCount();
            System.arraycopy(taskCells, NinjiaGameView.getInstance2().getTaskCount(), this.drawnItems, 0, f);
            NinjiaGameView.getInstance2().shuffleLevelCells();
            int[] taskCells2 = NinjiaGameView.getInstance2().getLevelCellArray();
            System.arraycopy(taskCells2, NinjiaGameView.getInstance2().getTaskCount(), this.drawnItems, f, 10 - f);
            // Moves the count forward only by the part taken from the new list.
            NinjiaGameView.getInstance2().setTaskCount(NinjiaGameView.getInstance2().getTaskCount() + (10 - f));
        } else {
            System.arraycopy(taskCells, NinjiaGameView.getInstance2().getTaskCount(), this.drawnItems, 0, 10);
            // Marks these ten cells as used so the next draw starts after them.
            NinjiaGameView.getInstance2().setTaskCount(NinjiaGameView.getInstance2().getTaskCount() + 10);
        }
        int i = 0;
        // With this flag set, one card becomes the item whose name matches text 128, if any item
        // has that name, and the 22 to 24 bonus below is skipped either way.
        if (NinjiaGameView.getInstance2().playerData.isOpen) {
            String name = NinjiaGameView.getText(128);
            int jardonCode = -1;
            int i2 = 0;
            while (true) {
                if (i2 < ItemInfo.count) {
                    if (ItemInfo.getName(i2).equals(name)) {
                        jardonCode = i2;
                        break;
                    }
                    i2++;
                } else {
                    break;
                }
            }
            if (jardonCode != -1) {
                // Overwrites an existing card rather than adding an eleventh.
                int x = EngineUtils.randomUpTo(this.drawnItems.length - 1);
                this.drawnItems[x] = jardonCode;
                return;
            }
            return;
        }
        // Values below 70 give code 22, below 95 give 23, and the rest give 24.
        int alt = EngineUtils.randomUpTo(99);
        if (alt < 70) {
            i = 0;
        } else if (alt < 95) {
            i = 1;
        } else {
            i = 2;
        }
        int x2 = EngineUtils.randomUpTo(this.drawnItems.length - 1);
        this.drawnItems[x2] = i + 22;
    }

    @Override
    public void onPurchaseSuccess(int product) {
        // Saves and then hides; a failed purchase only hides.
        NinjiaGameView.getInstance2().saveGame();
        hide();
    }

    @Override
    public void onPurchaseFailed(int result) {
        hide();
    }

    @Override
    public void onCallBack(int type, Object[] params) {
        super.onCallBack(type, params);
        switch (type) {
            case 10017:
                // Each card is handled on its own, so a duplicate code grants its reward again.
                for (int i = 0; i < this.drawnItems.length; i++) {
                    int code = this.drawnItems[i];
                    Analytics.logEvent("彩蛋十连抽", ItemInfo.getName(code));
                    Analytics.logBonus(ItemInfo.getName(code), 1);
                    // Code 21 is checked before the 22..29 range and activates slot 3 instead of
                    // granting table rewards.
                    if (code == 21) {
                        NinjiaGameView.getInstance2().playerData.setActiveSlot(3);
                        NinjiaGameView.getInstance2().playerData.activateSlotState();
                    } else if (code < 22 || code > 29) {
                        ItemInfo item = ItemInfo.getEntry(code);
                        NinjiaGameView.getInstance2().addDoubleCount(item.quality);
                        NinjiaGameView.getInstance2().addSpecialCount(item.type);
                        NinjiaGameView.getInstance2().addFreezeCount(item.level);
                        if (item.price > 0) {
                            NinjiaGameView.getInstance2().bodyEnergy.addEnergy(item.price, true, false);
                        }
                        NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() + item.stackLimit);
                        if (ItemInfo.getSellPrice(code) != 0) {
                            NinjiaGameView.getInstance2().addSlotValue(ItemInfo.getSellPrice(code) - 1, ItemInfo.getUseEffect(code));
                        }
                    } else if (NinjiaGameView.getInstance2().playerData.isLocked(code - 22)) {
                        NinjiaGameView.getInstance2().playerData.unlock(code - 22);
                    } else {
                        showText(NinjiaGameView.getText(217));
                        NinjiaGameView.getInstance2().addSlotValue(ItemInfo.getSellPrice(code) - 1, ItemInfo.getUseEffect(code));
                    }
                }
                // Hides and saves once, after all ten cards.
                hide();
                NinjiaGameView.getInstance2().saveGame();
                return;
            // 10018 and 10019 both play the pop tween and differ only in what its start triggers:
            // hiding alone, or granting through 10017.
            case 10018:
                this.popTween.setStartCallback(ClickHandler.create(this, 10020, null));
                this.popTween.finish();
                return;
            case 10019:
                this.popTween.setStartCallback(ClickHandler.create(this, 10017, null));
                this.popTween.finish();
                return;
            case 10020:
                hide();
                return;
            // Each card tween's end callback sends this, with that card as its only parameter.
            case 10021:
                ((Widget) params[0]).setVisible(true);
                return;
            default:
                return;
        }
    }

    public void advanceStep() {
        // Centred by its own width, 100 pixels above the bottom edge.
        placeAt(this.drawButton, (NinjiaGameView.getInstance2().screenSize.width / 2) - (this.drawButton.transform.size.width / 2), NinjiaGameView.getInstance2().screenSize.height - 100);
        // Cards in two rows of five, each revealed ten frames after the previous one
        for (int i = 0; i < this.cardPanels.length; i++) {
            // Column i % 5 sits (column - 2) * 100 pixels from the centre, and row i / 5 starts
            // 100 pixels above the middle, 150 pixels per row. For example, card 7 is column 2,
            // row 1, so it is centred horizontally and 50 pixels below the middle.
            placeAt(this.cardPanels[i], ((NinjiaGameView.getInstance2().screenSize.width / 2) + ((i % 5) - 2) * 100) - (this.cardPanels[i].transform.size.width / 2), (((NinjiaGameView.getInstance2().screenSize.height / 2) - 100) + ((i / 5) * 150)) - (this.cardPanels[i].transform.size.height / 2));
            // The card stays hidden until its own tween ends, and then 10021 makes it visible.
            this.cardTweens[i].setEndCallback(ClickHandler.create(this, 10021, new Object[]{this.cardPanels[i]}));
            this.cardTweens[i].addTargets(new Widget[]{this.cardPanels[i]});
            this.cardTweens[i].startAfter(i * 10);
        }
    }

    @Override
    public void initLayers() {
        this.layers.clear();
        // The intro tween grows with an overshoot; the pop tween shrinks to zero and always ends
        // with 10009.
        this.introTween = new ScaleAnimation(new float[]{0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
        this.popTween = new ScaleAnimation(new float[]{1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f}, 12);
        this.popTween.setEndCallback(ClickHandler.create(this, 10009, null));
        this.cardTweens = new ScaleAnimation[10];
        for (int i = 0; i < 10; i++) {
            this.cardTweens[i] = new ScaleAnimation(new float[]{0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
            // The card tweens are added to the layers before the intro and pop tweens.
            this.layers.add(this.cardTweens[i]);
        }
        this.layers.add(this.introTween);
        this.layers.add(this.popTween);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        this.overlay = new PageWidget();
        this.overlay.setAlpha2(207);
        this.overlay.setFlags(10);
        this.effectPanel = new PlaceholderWidget();
        // Passes effectType, set to 2 in the constructor, to the flash effect.
        this.effectPanel.skin = new FlashEffect(this, this.effectPanel, this.effectType);
        this.backdropPanel = new PlaceholderWidget();
        this.backdropPanel.skin = new SparkField(this, this.backdropPanel);
        this.cardPanels = new PlaceholderWidget[10];
        for (int i = 0; i < this.cardPanels.length; i++) {
            this.cardPanels[i] = new PlaceholderWidget();
            // Each card renders its drawn code and stays hidden until advanceStep's tween reveals
            // it.
            this.cardPanels[i].skin = new RotatingIcon(this, this.cardPanels[i], this.drawnItems[i]);
            this.cardPanels[i].setVisible(false);
            this.cardPanels[i].setSize(NinjiaGameView.getInstance2().screenSize.width / 2, NinjiaGameView.getInstance2().screenSize.height / 2);
        }
        this.drawButton = new Button();
        this.drawButton.skin = StateButton.create(this.drawButton, 3, NinjaConfig.labels[415]);
        // Clicking grants all rewards straight through 10017, without playing the pop tween first.
        this.drawButton.setOnClick(ClickHandler.create(this, 10017, null));
    }

    @Override
    public void releaseViews() {
        this.drawButton = null;
        this.overlay = null;
        for (int i = 0; i < this.cardPanels.length; i++) {
            this.cardPanels[i] = null;
        }
        this.cardPanels = null;
    }

    @Override
    public void loadAssets() {
        // The overlay, backdrop and effect layers cover the full screen; the cards and draw button
        // are placed in advanceStep.
        resizeAt(this.overlay, 0, 0, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
        resizeAt(this.backdropPanel, 0, 0, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
        resizeAt(this.effectPanel, 0, 0, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
    }
}
