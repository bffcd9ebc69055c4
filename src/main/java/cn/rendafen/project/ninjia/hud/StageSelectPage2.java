/*
 * Stage-end and stage-select page built on ItemShopScene. It decides whether the selected stage
 * can start, checking the star requirements, the unlocked stage and sub-stage, and the remaining
 * energy. It routes click-handler codes, purchase results and effect events to quitting, retrying,
 * the story, or the next level. initData creates the click handlers, initViews builds the level
 * button, and loadAssets lays out and hides the buttons. getPageIndexMap then starts the staggered
 * slot animations that reveal them. Most decisions read the shared playerData, bodyEnergy and
 * unlockedKinds on the game view, and leaving the stage always quits the current BattleScene,
 * clears the effect layer and sets game state 2.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.Node;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

import java.util.Iterator;

public final class StageSelectPage2 extends ItemShopScene
        implements
        EffectListener {

    /**
     * Handlers built in initData. Retry and story each carry a nested handler as their only
     * argument. Next, and the handler passed to addContent and MenuScene, take no arguments.
     */
    ClickHandler retryButton = null;
    ClickHandler storyButton = null;
    ClickHandler nextButton = null;
    ClickHandler weaponButton = null;
    /**
     * Level button that starts the selected stage; its centre is the origin passed to addContent.
     */
    Button levelNode = null;
    Button auxNode = null;

    /**
     * There are four outcomes: a star-requirement dialog, an out-of-energy popup, the start
     * sequence, or a locked sound. Any stage above the unlocked one matches none of the branches
     * and does nothing.
     */
    private void startSelectedStage() {
        int unlockedNum = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(),
                NinjiaGameView.getInstance2().playerData.getSubStage());
        // A cell key listed in unlockedKinds still needs stars. The dialog shows the required
        // stars next to the player's total for the stage, and onEvent later decides the result.
        if (NinjiaGameView.getInstance2().unlockedKinds.contains(unlockedNum)) {
            String test = NinjiaGameView.getString(214);
            int key = NinjiaGameView.getInstance2().countCells(
                    NinjiaGameView.getInstance2().playerData.getStage(), NinjiaGameView.getInstance2().playerData.getSubStage());
            // The two values are filled into the localized template in order: required stars, then
            // the current total.
            String message = EngineUtils.fillPlaceholders(test, new String[]{LevelProgress.starCounts[key] + "",
                    NinjiaGameView.getInstance2().playerData.getTotalStars(NinjiaGameView.getInstance2().playerData.getStage()) + ""});
            show(new DialogPanel(1, message, 0, this));
        } else if (NinjiaGameView.getInstance2().playerData.getStage() < NinjiaGameView.getInstance2().playerData.getUnlockedStage()) {
            // With zero or less energy the menu popup gets the handler in place of starting the
            // stage.
            if (NinjiaGameView.getInstance2().bodyEnergy.energy <= 0) {
                Page.showPopup(new MenuScene(weaponButton));
            } else {
                SoundManager.getInstance().playSound(70);
                // The start handler and the centre point of levelNode are handed to addContent,
                // and the backdrop is then shown behind it.
                addContent(weaponButton, levelNode.transform.position.x
                                + levelNode.transform.size.width / 2, levelNode.transform.position.y + levelNode.transform.size.height
                                / 2);
                showBackdrop();
            }
        }
        else if (NinjiaGameView.getInstance2().playerData.getStage() == NinjiaGameView.getInstance2().playerData.getUnlockedStage()) {
            // On the newest stage, only sub-stages up to the unlocked one may start. A later one
            // only plays sound 27.
            if (NinjiaGameView.getInstance2().playerData.getSubStage() <= NinjiaGameView.getInstance2().playerData.getUnlockedSubStage()) {
                if (NinjiaGameView.getInstance2().bodyEnergy.energy <= 0) {
                    Page.showPopup(new MenuScene(weaponButton));
                } else {
                    SoundManager.getInstance().playSound(70);
                    addContent(weaponButton, levelNode.transform.position.x
                                    + levelNode.transform.size.width / 2, levelNode.transform.position.y + levelNode.transform.size.height
                                    / 2);
                    showBackdrop();
                }
            } else {
                SoundManager.getInstance().playSound(27);
            }
        }
    }

    @Override
    protected final Skin createTitle(final PlaceholderWidget ph) {
        return new StageNodeSprite(this, ph);
    }

    @Override
    public final void onPurchaseSuccess(int id) {
        // Purchase id 10 retries the start, for example after energy is bought, before the base
        // class handles the result.
        switch (id) {
            case 10:
                startSelectedStage();
                break;
        }
        super.onPurchaseSuccess(id);
    }

    @Override
    public void onCallBack(int cmd, Object[] parm) {
        // The base class sees every code first; the cases below add this page's behaviour on top.
        super.onCallBack(cmd, parm);
        switch (cmd) {
            case 10031:
                // 10031 is the handler nested in the retry handler's arguments; it returns the
                // battle scene to the page that opened it.
                NinjiaGameView.getInstance2().currentPage.backToOpener();
                break;
            case 10035:
                // 10035 is the retry handler's own code: it moves playerData to the next sub-stage
                // and then runs the same start checks.
                NinjiaGameView.getInstance2().playerData.advanceSubStage();
                startSelectedStage();
                break;
            case 10032: {
                BattleScene gameScene = NinjiaGameView.getInstance2().currentPage;
                /** 退出游戏场景。 */
                gameScene.quitStage();
                /** 清空掉特效层。 */
                NinjiaGameView.getInstance2().effectLayer = null;
                /** 打开当前关卡的章节选择场景 */
                showPage(PageType.PAGE_LEVELCHOOSEBG, null);
                /**
                 * 打开当前章节剧情,如果当前是新解锁的章节，就要放动画，否则就不放。
                 */
                LevelProgress progress = NinjiaGameView.getInstance2().playerData;
                // Example: if the unlocked stage and the current stage are both 2, the statics are
                // reset and the story opens with true. If both are 3, the story opens with false.
                if (progress.getUnlockedStage() == progress.getStage() && progress.getStage() < 3) {
                    LevelProgress.initStatics();
                    showPage(PageType.PAGE_STORY, new Object[]{PageType.PAGE_STORY, Boolean.valueOf(true)});
                } else {
                    showPage(PageType.PAGE_STORY, new Object[]{PageType.PAGE_STORY, Boolean.valueOf(false)});
                }
                NinjiaGameView.getInstance2().setState(2);
                break;
            }
            case 10033:
                // 10033 is set as the start callback of the background scale animation in
                // getPageIndexMap and closes the item panel.
                itemPanel.deactivate();
                break;
            case 10034: {
                BattleScene gameScene = NinjiaGameView.getInstance2().currentPage;
                gameScene.quitStage();
                NinjiaGameView.getInstance2().effectLayer = null;
                // 10034 is set on itemOneButton only for the last sub-stage. It passes its
                // arguments on to the level-choose background and then shows the scene-over page.
                showPage(PageType.PAGE_LEVELCHOOSEBG, parm);
                showPage(PageType.PAGE_SCNENEOVERCARTOON, null);
                NinjiaGameView.getInstance2().setState(2);

                break;
            }
            case 10036:
                // 10036 is the start handler passed to addContent and MenuScene. It hides the
                // backdrop and calls the static backToOpener on BattleScene.
                hideBackdrop();
                BattleScene gameScene = NinjiaGameView.getInstance2().currentPage;
                BattleScene.backToOpener();
                break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // EffectListener
    // ///////////////////////////////////////////////////////////////////////////////
    @Override
    public void onEvent(int event, Object[] params) {
        // Only event 0 is handled. It reports the player's choice after the star dialog.
        if (event == 0) {
            int key = NinjiaGameView.getInstance2().countCells(
                    NinjiaGameView.getInstance2().playerData.getStage(), NinjiaGameView.getInstance2().playerData.getSubStage());
            int total_max = NinjiaGameView.getInstance2().playerData.getTotalStars(NinjiaGameView.getInstance2().playerData.getStage());
            int star = LevelProgress.starCounts[key];
            // If the stage's total stars meet the requirement, the key is removed from
            // unlockedKinds, so later starts skip the dialog, and the stage starts. Example: a
            // requirement of 12 with 15 stars starts the stage; with 10 stars it returns to level
            // selection, passing params to the background page.
            if (star <= total_max) {
                NinjiaGameView.getInstance2().unlockedKinds.removeElement(key);
                addContent(weaponButton, levelNode.transform.position.x
                                + levelNode.transform.size.width / 2, levelNode.transform.position.y + levelNode.transform.size.height
                                / 2);
                showBackdrop();
            } else {
                hideBackdrop();
                BattleScene gameScene = NinjiaGameView.getInstance2().currentPage;
                gameScene.quitStage();
                NinjiaGameView.getInstance2().effectLayer = null;
                NinjiaGameView.getInstance2().playerData.setSubStage(NinjiaGameView.getInstance2().playerData.getSubStage());
                showPage(PageType.PAGE_LEVELCHOOSEBG, params);
                showPage(PageType.PAGE_LEVEL, null);
                NinjiaGameView.getInstance2().setState(2);
            }
        }
    }

    @Override
    public final void onPurchaseFailed(int id) {
        switch (id) {
            // A failed purchase of id 10 leaves the battle and opens the level-selection page with
            // no arguments, the same exit onEvent takes when stars are short.
            case 10:
            {
                hideBackdrop();
                BattleScene gameScene = NinjiaGameView.getInstance2().currentPage;
                gameScene.quitStage();
                NinjiaGameView.getInstance2().effectLayer = null;
                NinjiaGameView.getInstance2().playerData.setSubStage(NinjiaGameView.getInstance2().playerData.getSubStage());
                showPage(PageType.PAGE_LEVELCHOOSEBG, null);
                showPage(PageType.PAGE_LEVEL, null);
                NinjiaGameView.getInstance2().setState(2);
                break;
            }
        }
        super.onPurchaseFailed(id);
    }

    @Override
    public final void initData() {
        // The base initData runs first; the handlers below are created after it.
        super.initData();
        // The inner handler is wrapped as the first argument of the outer one, so a single click
        // object carries both the retry code and the return code.
        retryButton = ClickHandler.create(this, 10035, new Object[]{ClickHandler.create(this, 10031, null)});
        storyButton = ClickHandler.create(this, 10024, new Object[]{ClickHandler.create(this, 10032, null)});
        nextButton = ClickHandler.create(this, 10034, null);
        weaponButton = ClickHandler.create(this, 10036, null);

    }

    @Override
    public final void initViews() {
        super.initViews();
        levelNode = new Button();
        // The button skin takes image file 333 and the value 4 from StateButton.create.
        levelNode.skin = StateButton.create(levelNode, 4, NinjaConfig.imageFiles[333]);
        levelNode.setOnClick(retryButton);
        // Registering with rowAnimator lets the base page animate this button along with its own
        // widgets.
        rowAnimator.addTargets(new Widget[]{levelNode});
    }

    @Override
    public final void loadAssets() {
        super.loadAssets();
        setBounds(itemTwoButton, /* container */
                ScreenLayout.stageEndItemTwoX, /* x */
                ScreenLayout.stageEndItemTwoY, /* y */
                ScreenLayout.stageEndItemTwoWidth, /* width */
                ScreenLayout.stageEndItemTwoHeight /* height */);
        // On the last sub-stage there is nothing to retry towards. levelNode is left unpositioned
        // and itemOneButton takes the next handler in place of its base-class handler.
        if (!NinjiaGameView.getInstance2().playerData.isLastSubStage()) {
            setBounds(levelNode, /* container */
                    ScreenLayout.stageEndLevelNodeX, /* x */
                    ScreenLayout.stageEndLevelNodeY, /* y */
                    ScreenLayout.stageEndLevelNodeWidth, /* width */
                    ScreenLayout.stageEndLevelNodeHeight /* height */);
        } else {
            itemOneButton.setOnClick(nextButton);
        }

        setBounds(background, /* container */
                ScreenLayout.stageEndBackgroundX, /* x */
                ScreenLayout.stageEndBackgroundY, /* y */
                ScreenLayout.stageEndBackgroundWidth, /* width */
                ScreenLayout.stageEndBackgroundHeight /* height */);
        placeAt(foreground, /* container */
                (0), /* x */
                (0)/* y */);
        // All three buttons start hidden. The slot animations registered just below are what bring
        // them in.
        itemTwoButton.setVisible(false);
        itemOneButton.setVisible(false);
        levelNode.setVisible(false);
        // Slots 4, 5 and 6 each drive one button, both in itemSlots and in the matching itemBacks
        // entry, so each button has a foreground and a back animation.
        itemSlots[5].addTargets(new Widget[]{itemTwoButton});
        itemSlots[4].addTargets(new Widget[]{itemOneButton});
        itemSlots[6].addTargets(new Widget[]{levelNode});
        itemBacks[5].addTargets(new Widget[]{itemTwoButton});
        itemBacks[4].addTargets(new Widget[]{itemOneButton});
        itemBacks[6].addTargets(new Widget[]{levelNode});
        itemTwoButton.setSize((ScreenLayout.stageEndItemTwoX + ScreenLayout.stageEndItemTwoWidth / 2),
                (ScreenLayout.stageEndItemTwoY + ScreenLayout.stageEndItemTwoHeight / 2));
        levelNode.setSize((ScreenLayout.stageEndLevelNodeX + ScreenLayout.stageEndLevelNodeWidth / 2),
                (ScreenLayout.stageEndLevelNodeY + ScreenLayout.stageEndLevelNodeHeight / 2));
        itemOneButton.setSize(
                ScreenLayout.stageEndItemOneX + ScreenLayout.stageEndItemOneWidth / 2,
                (ScreenLayout.stageEndItemOneY + ScreenLayout.stageEndItemOneHeight / 2));
        // slideInTween is finished at once, so the page appears without its slide-in.
        slideInTween.finish();
        showHelpButton();
    }

    @Override
    protected final ImageSprite advanceStep() {
        return NinjiaGameView.getImage(551);
    }

    /**
     * 重写此函数，开始抛动画。
     */
    @Override
    protected final void getPageIndexMap() {
        // s is the start delay index. It only increases for slots that are actually started, so no
        // gaps appear in the sequence.
        int s = 0;
        itemPanel.activate();
        ScaleAnimation scaleAnimation = new ScaleAnimation((byte) 0);
        layers.add(scaleAnimation);
        scaleAnimation.addTargets(new Widget[]{background});
        // The background scale animation is added to layers and finished at once. Its start
        // callback, code 10033, closes the item panel.
        scaleAnimation.finish();
        scaleAnimation.setStartCallback(ClickHandler.create(this, 10033, null));
        SoundManager.getInstance().playSound(73);
        boolean addExtra = true;
        // An extra button panel is added only in auto-play mode, and only when no ExtraButtonPanel
        // is already among the game view's children.
        if (NinjiaGameView.getInstance2().playerData.isAutoPlay()) {
            // only one extra button panel may be open at a time
            Iterator iterator = NinjiaGameView.getInstance2().children.iterator();
            while (iterator.hasNext()) {
                Node node = (Node) iterator.next();
                if (node instanceof ExtraButtonPanel) {
                    addExtra = false;
                    break;
                }
            }
        } else {
            addExtra = false;
        }
        if (addExtra) {
            show(new ExtraButtonPanel());
        }
        for (int i = 0; i < itemSlots.length; i++) {
            // On the last sub-stage, slot 6, the hidden levelNode, is skipped. For example, with
            // seven slots, slots 0 to 5 then start after delays 0 to 5.
            if (!NinjiaGameView.getInstance2().playerData.isLastSubStage() || itemSlots[i] != itemSlots[6]) {
                itemSlots[i].startAfter(s);
                itemBacks[i].startAfter(s);
                s++;
            }
        }
        foreground.setFlags(33);
    }

    @Override
    public final void onCommand(int cmd) {
    }

    @Override
    protected final void refreshList() {
        super.refreshList();
        SoundManager.getInstance().playSound(72);

    }
}
