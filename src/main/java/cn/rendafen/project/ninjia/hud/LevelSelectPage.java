/*
 * Level-selection variant of ItemShopScene. It supplies LevelSelectItem as the title skin and
 * image 557 as the step image, and adds a shop button. Pressing the shop button sends 10031, which
 * re-dispatches 10030 through openShopClick. That closes the page and opens the level-choice
 * background and then the shop. loadAssets runs the base layout first, then resizes the info and
 * list panels and ties the shop and item buttons to the row, slot and back animations.
 * getPageIndexMap gives the slots consecutive start steps and drops slot 6 once the player has
 * unlocked everything.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;

public final class LevelSelectPage extends ItemShopScene {

    ClickHandler shopButtonClick = null;

    ClickHandler openShopClick = null;
    Button shopButton = null;

    // Runs a click handler's callback on its target.
    private static void dispatchAction(ClickHandler handler) {
        // The handler's target receives its code and arguments. Because openShopClick targets this
        // page, this call re-enters onCallBack.
        handler.getTarget().onCallBack(handler.getCode(), handler.getArgs());
    }

    @Override
    protected final Skin createTitle(PlaceholderWidget pageWidget) {
        return new LevelSelectItem(this, pageWidget);
    }

    @Override
    public final void onCallBack(int i, Object[] objArr) {
        super.onCallBack(i, objArr);
        switch (i) {
            case 10030:
                close();
                showPage(PageType.PAGE_LEVELCHOOSEBG, objArr);
                // The shop opens after the background page and receives PAGE_SHOP and PAGE_LEVEL
                // as its arguments.
                showPage(PageType.PAGE_SHOP, new Object[]{PageType.PAGE_SHOP, PageType.PAGE_LEVEL});
                return;
            case 10031:
                // super.onCallBack therefore runs for both 10031 and the 10030 that follows.
                dispatchAction(this.openShopClick);
                return;
            default:
                return;
        }
    }

    @Override
    public final void initData() {
        super.initData();
        this.shopButtonClick = ClickHandler.create(this, 10031, null);
        // Both handlers must exist before loadAssets attaches shopButtonClick to the new shop
        // button.
        this.openShopClick = ClickHandler.create(this, 10030, null);
    }

    @Override
    public final void loadAssets() {
        super.loadAssets();
        resizeAt(this.itemTwoButton, ScreenLayout.infoPanelX, ScreenLayout.infoPanelY, ScreenLayout.infoPanelWidth, ScreenLayout.infoPanelHeight);
        resizeAt(this.listBox, ScreenLayout.listPanelX, ScreenLayout.listPanelY, ScreenLayout.listPanelWidth, ScreenLayout.listPanelHeight);
        placeAt(this.foreground, 0, 0);
        // The shop button is built here rather than in initViews, so each loadAssets call creates
        // a new button and adds it to rowAnimator.
        this.shopButton = new Button();
        this.shopButton.skin = StateButton.create(this.shopButton, 4, NinjaConfig.buttonFrames[530]);
        this.shopButton.setOnClick(this.shopButtonClick);
        this.rowAnimator.addTargets(new Widget[]{this.shopButton});
        placeAt(this.shopButton, ScreenLayout.shopButtonX, ScreenLayout.shopButtonY);
        // All three buttons start hidden. Slot and back animations 4, 5 and 6 each drive one of
        // them.
        this.shopButton.setVisible(false);
        this.itemTwoButton.setVisible(false);
        this.itemOneButton.setVisible(false);
        this.itemSlots[5].addTargets(new Widget[]{this.itemTwoButton});
        this.itemSlots[4].addTargets(new Widget[]{this.itemOneButton});
        this.itemSlots[6].addTargets(new Widget[]{this.shopButton});
        this.itemBacks[5].addTargets(new Widget[]{this.itemTwoButton});
        this.itemBacks[4].addTargets(new Widget[]{this.itemOneButton});
        this.itemBacks[6].addTargets(new Widget[]{this.shopButton});
        // Each size is computed as the rectangle's origin plus half its extent, its centre point.
        // For example, infoSlotX 100 with infoSlotWidth 200 gives 200.
        this.itemTwoButton.setSize(ScreenLayout.infoSlotX + (ScreenLayout.infoSlotWidth / 2), ScreenLayout.infoSlotY + (ScreenLayout.infoSlotHeight / 2));
        this.shopButton.setSize(ScreenLayout.shopButtonX + (this.shopButton.transform.size.width / 2), ScreenLayout.shopButtonY + (this.shopButton.transform.size.height / 2));
        this.itemOneButton.setSize(ScreenLayout.itemSlotX + (ScreenLayout.itemSlotWidth / 2), ScreenLayout.itemSlotY + (ScreenLayout.itemSlotHeight / 2));
        showHelpButton();
    }

    @Override
    protected final ImageSprite advanceStep() {
        return NinjiaGameView.getImage(557);
    }

    @Override
    protected final void getPageIndexMap() {
        this.foreground.setFlags(33);
        this.listView.reset();
        int i = 0;
        // Slots get consecutive start steps 0, 1, 2 and so on. When the player has unlocked
        // everything, slot 6 is skipped and every later slot starts one step earlier.
        for (int i2 = 0; i2 < this.itemSlots.length; i2++) {
            // The shop slot is skipped once everything is unlocked
            if (!NinjiaGameView.getInstance2().playerData.isUnlocked() || this.itemSlots[i2] != this.itemSlots[6]) {
                this.itemSlots[i2].startAfter(i);
                this.itemBacks[i2].startAfter(i);
                i++;
            }
        }
    }

    @Override
    protected final void refreshList() {
        super.refreshList();
        // The base list refresh runs first, then sound 74 plays.
        SoundManager.getInstance().playSound(74);
    }
}
