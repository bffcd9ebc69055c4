/*
 * Runs the level-select screen for the player's current stage. The constructor starts music and
 * preselects a sub-stage; initLayers builds the animations, initData the click handlers, initViews
 * the widgets bound to them, and loadAssets lays the widgets out and hides them. initViews needs
 * the animations and handlers already built, and loadAssets needs the widgets. Each click reaches
 * onCallBack as a numeric code, and code 10021 unwraps an inner handler and dispatches it
 * directly. onStageSelected is the shared path for starting a level, checking stars, stage,
 * sub-stage and energy from playerData.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.rendafen.project.ninjia.stage.widget.BlankSprite;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.rendafen.project.ninjia.stage.widget.SpinningBadge;
import cn.rendafen.project.ninjia.stage.widget.SpriteGroup;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

import java.util.Vector;

/**
 * Stage selection page.
 */
public final class StageSelectPage extends BaseScene implements ShopListener, EffectListener {
    // Called by the level grid once a level's unlock mark has played: the level opens and is started.
    final void refreshNewMarks() {
        // This clears the pressed flag that onEvent set when it showed the backdrop, so the grid
        // item returns to its normal state before the level starts.
        this.stageAdapter.pressed = false;
        hideBackdrop();
        onStageSelected();
    }

    // Leaves the level page before the next page is shown (same as hide).
    private void hideStage() {
        hide();
    }

    private static final int[] order = {0, 2, 4, 6, 1, 3, 5, 7};
    /**
     * Each of the eight cell step animations receives this array together with offsetsX.
     */
    private static final int[] sizes = {1024, 1024, 256, 32, 4, 3, 2, 1};
    private static final int[] offsetsX = {-128, -32, -32, -4, 0, 0, 0, 0};
    /**
     * divisors and offsetsY configure the single progressBar step animation.
     */
    private static final int[] divisors = {64, 32, 16, 8, 4, 2, 1};
    private static final int[] offsetsY = {-8, -4, -2, -1, 0, 0, 0};
    /**
     * tabPanel, menuPanel and stagePanel all share this one steps array.
     */
    private static final int[] steps = {0, 8, 64, 128, 256};
    private static final int[][] pointOffsets = {{-31, 8}, new int[2], {30, -9}};
    /**
     * Only cells[0] gets a start callback: startButton, code 10019, which reveals the widgets
     * loadAssets hid.
     */
    StepAnimation[] cells;
    StepAnimation progressBar;
    AlphaAnimation tabPanel;
    /**
     * menuPanel animates the three buttons, both level lists, the title bar and the egg lottery
     * button. stagePanel animates shopNode and girlNode.
     */
    AlphaAnimation menuPanel;
    AlphaAnimation stagePanel;
    /**
     * After initData this is the 10021 wrapper around a 10022 handler, and storyIcon is bound to
     * it.
     */
    ClickHandler shopButton = null;
    ClickHandler storyButton = null;
    ClickHandler girlShowButton = null;
    ClickHandler startButton = null;
    ClickHandler extraButton = null;
    PlaceholderWidget background = null;
    PlaceholderWidget shopNode = null;
    Button storyIcon = null;
    Button shopIcon = null;
    Button battleIcon = null;
    ClickHandler playButton = null;
    /**
     * Code 10026. It is dispatched directly when energy remains, or handed to MenuScene when
     * energy is zero or less.
     */
    ClickHandler battleButton = null;
    PlaceholderWidget girlNode = null;
    /**
     * The left list wraps rightStageList; its clicks send 10025 and rightStageList's clicks send
     * 10027.
     */
    SpriteGroup stageList = null;
    BlankSprite rightStageList = null;
    PlaceholderWidget infoNode = null;
    TextWidget infoText = null;
    /**
     * Skin of stageList. Its pressed flag is set in onEvent and cleared in refreshNewMarks.
     */
    LevelGridItem stageAdapter = null;

    public StageSelectPage() {
        SoundManager.getInstance().playBgMusic(3, true);
        // On a stage other than the unlocked one the first sub-stage is preselected; on the
        // unlocked stage the furthest open sub-stage is.
        if (NinjiaGameView.getInstance2().playerData.getStage() != NinjiaGameView.getInstance2().playerData.getUnlockedStage()) {
            NinjiaGameView.getInstance2().playerData.setSubStage(0);
        } else {
            NinjiaGameView.getInstance2().playerData.setSubStage(NinjiaGameView.getInstance2().playerData.getUnlockedSubStage());
        }
    }

    private static void dispatchAction(ClickHandler handler) {
        // The page's own codes reach onCallBack without a real click; for example, battleButton
        // arrives here as 10026.
        handler.getTarget().onCallBack(handler.getCode(), handler.getArgs());
    }

    private Vector getPageIndexMap() {
        // Twelve ColorSlots, each with its own random color, are handed to the LevelGridItem in
        // initViews.
        Vector pageIndexMap = new Vector();
        for (int i = 0; i < 12; i++) {
            pageIndexMap.addElement(new ColorSlot(this));
        }
        return pageIndexMap;
    }

    private void onStageSelected() {
        // countCells(stage, subStage) gives an index used both to look up starCounts and to test
        // membership in unlockedKinds.
        int cellCount = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), NinjiaGameView.getInstance2().playerData.getSubStage());
        if (NinjiaGameView.getInstance2().unlockedKinds.contains(cellCount)) {
            String template = NinjiaGameView.getText(214);
            int cellIndex = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), NinjiaGameView.getInstance2().playerData.getSubStage());
            // The dialog text fills template 214 with the stars listed for this index and the
            // player's total for the stage.
            String text = EngineUtils.fillPlaceholders(template, new String[]{String.valueOf(LevelProgress.starCounts[cellIndex]), String.valueOf(NinjiaGameView.getInstance2().playerData.getTotalStars(NinjiaGameView.getInstance2().playerData.getStage()))});
            show(new DialogPanel(1, text, 0, this));
        } else if (NinjiaGameView.getInstance2().playerData.getStage() < NinjiaGameView.getInstance2().playerData.getUnlockedStage()) {
            if (NinjiaGameView.getInstance2().bodyEnergy.energy <= 0) {
                ClickHandler handler = battleButton;
                Page.show(new MenuScene(handler));
            } else {
                SoundManager.getInstance().playSound(70);
                dispatchAction(battleButton);
            }
        } else if (NinjiaGameView.getInstance2().playerData.getStage() == NinjiaGameView.getInstance2().playerData.getUnlockedStage()) {
            // On the unlocked stage only sub-stages up to the unlocked one start; a later one just
            // plays sound 27. A stage beyond the unlocked one matches no branch and does nothing.
            if (NinjiaGameView.getInstance2().playerData.getSubStage() <= NinjiaGameView.getInstance2().playerData.getUnlockedSubStage()) {
                if (NinjiaGameView.getInstance2().bodyEnergy.energy <= 0) {
                    ClickHandler handler = battleButton;
                    Page.show(new MenuScene(handler));
                } else {
                    SoundManager.getInstance().playSound(70);
                    dispatchAction(battleButton);
                }
            } else {
                SoundManager.getInstance().playSound(27);
            }
        }
    }

    @Override
    public final void onPurchaseSuccess(int id) {
        // Purchase 14 adds one coin, purchase 10 reruns the level start with the current
        // selection, and any other id is ignored.
        if (id == 14) {
            NinjiaGameView.getInstance2().playerData.addCoins(1);
        } else if (id == 10) {
            onStageSelected();
        }
    }

    @Override
    public final void onCallBack(int id, Object[] args) {
        // The base class handles the code before the page-specific cases below.
        super.onCallBack(id, args);
        switch (id) {
            case 10017:
                // The first tap on a sub-stage only selects it; a tap on the already-selected one
                // starts it.
                if (NinjiaGameView.getInstance2().playerData.getSubStage() != ((Integer) args[0]).intValue()) {
                    NinjiaGameView.getInstance2().playerData.setSubStage(((Integer) args[0]).intValue());
                    return;
                } else {
                    onStageSelected();
                    return;
                }
            case 10018:
                // Sub-stage 0 leads to the girl show page; any other sub-stage restarts the
                // preview, logging an analytics event first for new users.
                if (NinjiaGameView.getInstance2().playerData.getSubStage() == 0) {
                    hideStage();
                    Page.showPage(PageType.PAGE_GIRL_SHOW, null);
                    return;
                }
                if (NinjiaGameView.isNewUser) {
                    Analytics.logEvent("新用户", "新用户_关卡选择通过");
                }
                hideStage();
                NinjiaGameView.getInstance2().restartPreview();
                return;
            case 10019:
                NinjiaGameView.getInstance2().playerData.setSubStage(NinjiaGameView.getInstance2().playerData.getSubStage());
                // Code 10019 comes from cells[0]'s start callback. It makes visible the widgets
                // loadAssets hid, then finishes the menu and stage panel animations.
                shopNode.setVisible(true);
                storyIcon.setVisible(true);
                shopIcon.setVisible(true);
                battleIcon.setVisible(true);
                girlNode.setVisible(true);
                eggLotteryButton.setVisible(true);
                titleBar.setVisible(true);
                stageList.setVisible(true);
                rightStageList.setVisible(true);
                menuPanel.finish();
                shopNode.setVisible(true);
                infoNode.setVisible(true);
                girlNode.setVisible(true);
                stagePanel.finish();
                return;
            case 10021:
                // args[0] is the inner handler built in initData, so 10021 resolves to 10022 or
                // 10023.
                dispatchAction((ClickHandler) args[0]);
                return;
            case 10022:
                hideStage();
                // The effect layer's page id is read into the arguments before the field is set to
                // null on the next line.
                showPage(PageType.PAGE_SHOP, new Object[]{PageType.PAGE_SHOP, NinjiaGameView.getInstance2().effectLayer.getPageId()});
                NinjiaGameView.getInstance2().effectLayer = null;
                return;
            case 10023:
                hideStage();
                showPage(PageType.PAGE_STORY, null);
                NinjiaGameView.getInstance2().effectLayer.advanceStep();
                return;
            case 10024:
                onStageSelected();
                return;
            case 10025:
                // Works like 10017 but takes the index from stageList and also refreshes infoText
                // for the newly selected sub-stage.
                if (NinjiaGameView.getInstance2().playerData.getSubStage() != stageList.currentIndex) {
                    NinjiaGameView.getInstance2().playerData.setSubStage(stageList.currentIndex);
                    infoText.setText(NinjiaGameView.getText(NinjiaGameView.getInstance2().playerData.getCurrentId()));
                    return;
                }
                onStageSelected();
                return;
            case 10026:
                // The girl show button is placed 86 px from the right and 39 px from the bottom of
                // the screen before the backdrop is shown.
                addContent(girlShowButton, NinjiaGameView.getInstance2().screenSize.width - 86, NinjiaGameView.getInstance2().screenSize.height - 39);
                showBackdrop();
                return;
            case 10027:
                // The list index is the selected row plus the page offset; for example, pageIndex
                // 3 with row 1 gives 4. Only the current sub-stage opens its ranking page.
                int index = rightStageList.getSelectedIndex() + rightStageList.pageIndex;
                if (index == NinjiaGameView.getInstance2().playerData.getSubStage()) {
                    int cellCount = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), index);
                    show(new RankPage(RankEntry.getTopForIndex(cellCount), cellCount));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onEvent(int id, Object[] args) {
        if (id == 0) {
            int cellCount = NinjiaGameView.getInstance2().countCells(NinjiaGameView.getInstance2().playerData.getStage(), NinjiaGameView.getInstance2().playerData.getSubStage());
            // The backdrop shows only when the stars listed for the selected level do not exceed
            // the player's total for the stage.
            if (LevelProgress.starCounts[cellCount] <= NinjiaGameView.getInstance2().playerData.getTotalStars(NinjiaGameView.getInstance2().playerData.getStage())) {
                stageAdapter.pressed = true;
                showBackdrop();
            }
        }
    }

    @Override
    public final void onPurchaseFailed(int id) {
    }

    @Override
    public final void advanceStep() {
    }

    @Override
    public final void onCommand(int id) {
    }

    @Override
    protected final void initLayers() {
        cells = new StepAnimation[8];
        // Each animation is added to layers in creation order: the eight cells, then progressBar,
        // then the three alpha panels.
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new StepAnimation(sizes, offsetsX, true);
            layers.add(cells[i]);
        }
        progressBar = new StepAnimation(divisors, offsetsY, true);
        layers.add(progressBar);
        tabPanel = new AlphaAnimation(true, steps);
        layers.add(tabPanel);
        menuPanel = new AlphaAnimation(true, steps);
        layers.add(menuPanel);
        stagePanel = new AlphaAnimation(true, steps);
        layers.add(stagePanel);
    }

    @Override
    public final void initData() {
        startButton = ClickHandler.create(this, 10019, null);
        extraButton = ClickHandler.create(this, 10020, null);
        // The inner assignment first stores the 10022 handler, then the outer one replaces the
        // field with the 10021 wrapper that carries it.
        shopButton = ClickHandler.create(this, 10021, new Object[]{shopButton = ClickHandler.create(this, 10022, new Object[0])});
        storyButton = ClickHandler.create(this, 10021, new Object[]{ClickHandler.create(this, 10023, new Object[0])});
        battleButton = ClickHandler.create(this, 10026, null);
        girlShowButton = ClickHandler.create(this, 10018, new Object[0]);
        // playButton sends 10024, which runs onStageSelected.
        playButton = ClickHandler.create(this, 10024, new Object[]{girlShowButton});
    }

    @Override
    public final void initViews() {
        background = new PlaceholderWidget();
        background.skin = new ImageWidget(background, NinjiaGameView.getImage(678));
        // background is the only target of progressBar and tabPanel; both finish immediately
        // after.
        progressBar.addTargets(new Widget[]{background});
        tabPanel.addTargets(new Widget[]{background});
        // cells[0] runs startButton when it starts, which is how the hidden widgets later become
        // visible.
        cells[0].setStartCallback(startButton);
        cells[0].finish();
        progressBar.finish();
        tabPanel.finish();
        shopNode = new PlaceholderWidget();
        // The shop node image is chosen by indexing spriteIdsB with the current stage.
        shopNode.skin = new ImageWidget(shopNode, NinjiaGameView.getImage(NinjaConfig.spriteIdsB[NinjiaGameView.getInstance2().playerData.getStage()]));
        shopNode.setVisible(false);
        stagePanel.addTargets(new Widget[]{shopNode});
        girlNode = new PlaceholderWidget();
        girlNode.skin = new StageNumberBadge(this, girlNode, NinjiaGameView.getInstance2().playerData.getStage());
        girlNode.setVisible(false);
        stagePanel.addTargets(new Widget[]{girlNode});
        storyIcon = new Button();
        storyIcon.skin = new SpinningBadge(storyIcon);
        // Clicks on storyIcon reach the shop page and clicks on shopIcon the story page, via
        // shopButton and storyButton respectively.
        storyIcon.setOnClick(shopButton);
        storyIcon.setClickSound(59);
        menuPanel.addTargets(new Widget[]{storyIcon});
        shopIcon = new Button();
        shopIcon.skin = StateButton.create(shopIcon, 4, NinjaConfig.labels[193]);
        shopIcon.setOnClick(storyButton);
        shopIcon.setClickSound(34);
        menuPanel.addTargets(new Widget[]{shopIcon});
        battleIcon = new Button();
        battleIcon.skin = StateButton.create(battleIcon, 4, NinjaConfig.labels[718]);
        battleIcon.setOnClick(playButton);
        battleIcon.setClickSound(70);
        menuPanel.addTargets(new Widget[]{battleIcon});
        // A passed stage lists all its sub-stages. The unlocked stage lists one more than the
        // unlocked sub-stage; for example, unlocked sub-stage 4 gives 5 entries.
        int length = NinjiaGameView.getInstance2().playerData.getStage() < NinjiaGameView.getInstance2().playerData.getUnlockedStage() ? NinjiaGameView.getInstance2().playerData.stageStars[NinjiaGameView.getInstance2().playerData.getStage()].length : NinjiaGameView.getInstance2().playerData.getUnlockedSubStage() + 1;
        rightStageList = new BlankSprite(length);
        rightStageList.skin = new StageGridRenderer(this, rightStageList, length);
        rightStageList.setOnClick(ClickHandler.create(this, 10027, null));
        stageList = new SpriteGroup(length, new MatrixButton2[]{rightStageList});
        stageAdapter = new LevelGridItem(this, stageList, getPageIndexMap());
        stageList.skin = stageAdapter;
        stageList.setOnClick(ClickHandler.create(this, 10025, null));
        // With more than three entries the list scrolls 95 px per page step so the starting page
        // is in view. For example, pageIndex 5 gives scrollOffset -475.
        if (length > 3) {
            if (NinjiaGameView.getInstance2().playerData.getStage() < NinjiaGameView.getInstance2().playerData.getUnlockedStage()) {
                stageList.pageIndex = 0;
            } else {
                stageList.pageIndex = NinjiaGameView.getInstance2().playerData.getUnlockedSubStage();
            }
            stageList.setSelectedIndex(0);
            stageList.currentIndex = stageList.pageIndex;
            stageList.scrollOffset = 0 - stageList.pageIndex * 95;
        } else {
            stageList.pageIndex = 0;
            // Three or fewer entries need no scrolling, so the current sub-stage is selected
            // directly.
            stageList.setSelectedIndex(NinjiaGameView.getInstance2().playerData.getSubStage());
            stageList.currentIndex = stageList.getSelectedIndex();
        }
        // The right list copies the left list's page, current and selected indices so both start
        // on the same level.
        rightStageList.pageIndex = stageList.pageIndex;
        rightStageList.currentIndex = stageList.currentIndex;
        rightStageList.setSelectedIndex(stageList.getSelectedIndex());
        NinjiaGameView.getInstance2().playerData.setSubStage(NinjiaGameView.getInstance2().playerData.getSubStage());
        infoNode = new PlaceholderWidget();
        // The info text shows the string for the current level id, and 10025 replaces it when the
        // selection changes.
        infoText = new TextWidget(infoNode, NinjiaGameView.getText(NinjiaGameView.getInstance2().playerData.getCurrentId()), 20, 0, 0, 24, null);
        infoNode.skin = infoText;
        infoNode.setVisible(false);
    }

    @Override
    public final boolean onDoubleTap(TouchEvent event) {
        // A double tap is forwarded to the level list as a scroll and reported as handled.
        stageList.onScroll(event);
        return true;
    }

    @Override
    public final void releaseViews() {
        background = null;
        infoNode = null;
        shopNode = null;
        girlNode = null;
        storyIcon = null;
        shopButton = null;
        shopIcon = null;
        storyButton = null;
        battleIcon = null;
        girlShowButton = null;
        rightStageList = null;
    }

    @Override
    public final void loadAssets() {
        resizeAt(shopNode, ScreenLayout.shopNodeX, ScreenLayout.shopNodeY, ScreenLayout.shopNodeWidth, ScreenLayout.shopNodeHeight);
        resizeAt(infoNode, ScreenLayout.infoNodeX, ScreenLayout.infoNodeY, ScreenLayout.infoNodeWidth, ScreenLayout.infoNodeHeight);
        resizeAt(girlNode, ScreenLayout.girlNodeX, ScreenLayout.girlNodeY, ScreenLayout.girlNodeWidth, ScreenLayout.girlNodeHeight);
        resizeAt(background, ScreenLayout.backgroundX, ScreenLayout.backgroundY, ScreenLayout.backgroundWidth, ScreenLayout.backgroundHeight);
        resizeAt(storyIcon, ScreenLayout.storyIconX, ScreenLayout.storyIconY, ScreenLayout.storyIconWidth, ScreenLayout.storyIconHeight);
        resizeAt(shopIcon, ScreenLayout.shopIconX, ScreenLayout.shopIconY, ScreenLayout.shopIconWidth, ScreenLayout.shopIconHeight);
        resizeAt(battleIcon, ScreenLayout.battleIconX, ScreenLayout.battleIconY, ScreenLayout.battleIconWidth, ScreenLayout.battleIconHeight);
        // Both lists are 400 by 280; the left one sits 60 px left of centre and the right one 60
        // px right of it, each offset by half its current width.
        resizeAt(stageList, (NinjiaGameView.getInstance2().screenSize.width / 2) - (stageList.transform.size.width / 2) - 60, 120, 400, 280);
        resizeAt(rightStageList, (NinjiaGameView.getInstance2().screenSize.width / 2) + (rightStageList.transform.size.width / 2) + 60, 125, 400, 280);
        // The lists join menuPanel only here, after initViews has created them.
        menuPanel.addTargets(new Widget[]{stageList, rightStageList});
        findComponentAt(5, 120);
        showEggLottery();
        menuPanel.addTargets(new Widget[]{titleBar, eggLotteryButton});
        // Every menu widget starts hidden until code 10019 shows it again.
        shopNode.setVisible(false);
        storyIcon.setVisible(false);
        shopIcon.setVisible(false);
        battleIcon.setVisible(false);
        girlNode.setVisible(false);
        stageList.setVisible(false);
        rightStageList.setVisible(false);
        eggLotteryButton.setVisible(false);
        titleBar.setVisible(false);
        menuPanel.finish();
    }
}
