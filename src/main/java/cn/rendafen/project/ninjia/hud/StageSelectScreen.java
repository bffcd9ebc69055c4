/*
 * Stage-select scene that shows four level icons per page, a map badge, shop, role and start
 * buttons, and page arrows. The constructor selects any newly unlocked level. initLayers builds
 * the animations, initData the messages, initViews the widgets, and loadAssets lays them out and
 * hides the controls. The icons slide in with staggered delays; the last slide's callback reveals
 * the map and starts the unlock effect. Every click posts a numbered message back to onCallBack.
 * Leaving, opening the shop or role page, and paging all slide the icons out first and then run
 * the queued message.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stage.widget.SelectableItem;
import cn.rendafen.project.ninjia.stage.widget.SpinningBadge;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

//======================================================
// 场景选择
//======================================================
public final class StageSelectScreen extends BaseScene implements ShopListener {
    // ------------------------ 动画播放器 -------------------------
    /**
     * 四个场景图标的滑入/滑出动画
     */
    StepAnimation[] slotBars;
    /**
     * 地图图标动画
     */
    StepAnimation levelBar;
    /**
     * 地图图标动画
     */
    StepAnimation panelBar;
    /**
     * 地图图标渐显动画
     */
    AlphaAnimation flashBar;
    /**
     * 背景动画
     */
    StepAnimation floatBar;
    /**
     * 按钮渐显动画
     */
    AlphaAnimation glowBar;
    //-------------------------设置动画参数-----------------------------
    private static final int[] SLOT_ANIM_PARAMS = {32, 16, 8, 4, 0};
    /**
     * Each offsets array here has the same length as its params array (5, 9, 5 and 7 entries); the
     * level and panel offsets are all zeros. FLASH_ANIM_OFFSETS feeds both alpha animations.
     */
    private static final int[] SLOT_ANIM_OFFSETS = {512, 128, 32, 8, 0};
    private static final int[] LEVEL_ANIM_PARAMS = {256, 32, 8, 6, 4, 3, 2, 1, 0};
    private static final int[] LEVEL_ANIM_OFFSETS = new int[8 + 1];
    private static final int[] PANEL_ANIM_PARAMS = {512, 64, 8, 1, 0};
    private static final int[] PANEL_ANIM_OFFSETS = new int[4 + 1];
    private static final int[] FLOAT_ANIM_PARAMS = {4 * 16, 2 * 16, 1 * 16, 16 / 2, 8 / 2, 4 / 2, 2 / 2};
    private static final int[] FLOAT_ANIM_OFFSETS = {-8, -4, -2, -1, 0, 0, 0};
    private static final int[] FLASH_ANIM_OFFSETS = {0, 1 * 8, 4 * 16, 8 * 16, 16 * 16,};
    // ------------------------- 消息 -------------------------------
    ClickHandler selectLevel0Msg = null;
    ClickHandler selectLevel1Msg = null;
    ClickHandler selectLevel2Msg = null;
    ClickHandler selectLevel3Msg = null;
    ClickHandler startMsg = null;
    ClickHandler backMsg = null;
    ClickHandler tickMsg = null;
    ClickHandler levelChangedMsg = null;
    ClickHandler unusedMsg = null;
    ClickHandler shopMsg = null;
    ClickHandler roleMsg = null;
    ClickHandler clearPendingMsg = null;

    ClickHandler scrollRightMsg = null;
    ClickHandler scrollLeftMsg = null;
    ClickHandler expandMsg = null;
    /**
     * 主界面背景
     */
    PlaceholderWidget stageRoot = null;
    /**
     * 场景图标--0
     */
    SelectableItem levelNode0 = null;
    /**
     * 场景图标--1
     */
    SelectableItem levelNode1 = null;
    /**
     * 场景图标--2
     */
    SelectableItem levelNode2 = null;
    /**
     * 场景图标--3
     */
    SelectableItem levelNode3 = null;
    /**
     * 三界图标
     */
    PlaceholderWidget mapRoot = null;
    /**
     * 开始按钮
     */
    Button startButton = null;
    /**
     * 四个场景
     */
    SelectableItem[] levelNodes = null;
    /**
     * 商店入口
     */
    Button shopButton = null;
    /**
     * 选择角色入口
     */
    Button roleButton = null;
    /**
     * 解锁动画播放时的遮挡层
     */
    PageWidget pageScroller = null;
    /**
     * 当前页第一个场景的序号
     */
    int levelOffset = 0;
    /**
     * 各场景图标动画的延迟顺序
     */
    private int[] stepWeights = {0, 1, 2, 3};
    /**
     * Slide-in delays are stepScale * stepWeights, so icons 0..3 start after 0, 1, 2, 3; slide-out
     * uses 4 minus the weight, giving 4, 3, 2, 1.
     */
    private int stepScale = 1;


    /**
     * 新解锁的场景，-1表示没有
     */
    int currentLevel = -1;

    Button leftArrow = null;
    Button rightArrow = null;

    // ------------------------- 逻辑 -------------------------------
    public StageSelectScreen() {
        // A newly unlocked level becomes the selected one, and its unlock animation state is reset
        // to 0 before the views are built.
        currentLevel = NinjiaGameView.getInstance2().playerData.getNewlyUnlockedLevel();
        // 选中新解锁的场景
        if (currentLevel != -1) {
            NinjiaGameView.getInstance2().playerData.setSelectedLevel(currentLevel);
            NinjiaGameView.getInstance2().playerData.setUnlockAnimState(0);
        }
        SoundManager.getInstance().playBgMusic(2, true);

    }

    @Override
    protected final void initLayers() {
        // Each icon has its own slide animation so each can get its own delay.
        slotBars = new StepAnimation[4];
        for (int i = 0; i < slotBars.length; i++) {
            slotBars[i] = new StepAnimation(SLOT_ANIM_PARAMS, SLOT_ANIM_OFFSETS, true);
            layers.add(slotBars[i]);
        }
        levelBar = new StepAnimation(LEVEL_ANIM_PARAMS, LEVEL_ANIM_OFFSETS, true);
        layers.add(levelBar);
        panelBar = new StepAnimation(PANEL_ANIM_PARAMS, PANEL_ANIM_OFFSETS, false);
        layers.add(panelBar);
        flashBar = new AlphaAnimation(true, FLASH_ANIM_OFFSETS);
        layers.add(flashBar);
        glowBar = new AlphaAnimation(true, FLASH_ANIM_OFFSETS);
        layers.add(glowBar);
        floatBar = new StepAnimation(FLOAT_ANIM_PARAMS, FLOAT_ANIM_OFFSETS, true);
        layers.add(floatBar);
    }

    @Override
    public final void initData() {
        //************************** 消息初始化 **************************
        selectLevel0Msg = ClickHandler.create(this, 10017, new Object[]{0});
        selectLevel1Msg = ClickHandler.create(this, 10017, new Object[]{1});
        selectLevel2Msg = ClickHandler.create(this, 10017, new Object[]{2});
        selectLevel3Msg = ClickHandler.create(this, 10017, new Object[]{3});
        backMsg = ClickHandler.create(this, 10018, new Object[0]);
        // The start button carries backMsg as its argument; getPageIndexMap later runs backMsg
        // after the exit slide.
        startMsg = ClickHandler.create(this, 10025, new Object[]{backMsg});
        tickMsg = ClickHandler.create(this, 10019, null);
        levelChangedMsg = ClickHandler.create(this, 10020, null);
        // The inner assignment is overwritten by the outer one, so the field ends up holding the
        // 10021 handler, whose argument is the 10022 handler; 10021 plays the exit slide and then
        // fires that argument. roleMsg is built the same way around 10023.
        shopMsg = ClickHandler.create(this, 10021, new Object[]{ //
                shopMsg = ClickHandler.create(this, 10022, new Object[0])//
        });
        roleMsg = ClickHandler.create(this, 10021, new Object[]{ //
                roleMsg = ClickHandler.create(this, 10023, new Object[0])//
        });

        clearPendingMsg = ClickHandler.create(this, 10024, null);

        scrollRightMsg = ClickHandler.create(this, 10026, null);
        scrollLeftMsg = ClickHandler.create(this, 10027, null);
        expandMsg = ClickHandler.create(this, 10028, null);
    }

    @Override
    public final void initViews() {

        // STAGE
        stageRoot = new PlaceholderWidget();
        stageRoot.skin = new ImageWidget(stageRoot, NinjiaGameView.getImage(266));
        floatBar.addTargets(new Widget[]{stageRoot});
        glowBar.addTargets(new Widget[]{stageRoot});

        //------------------------四个场景------------------------------------
        levelNode0 = new SelectableItem();
        // Icons start at levelOffset, which is 0 on entry; paging rebuilds these skins in message
        // 10028.
        levelNode0.skin = new LevelNode(this, levelNode0, levelOffset + 0);
        levelNode0.setOnClick(selectLevel0Msg);
        levelNode1 = new SelectableItem();
        levelNode1.skin = new LevelNode(this, levelNode1, levelOffset + 1);
        levelNode1.setOnClick(selectLevel1Msg);
        levelNode2 = new SelectableItem();
        levelNode2.skin = new LevelNode(this, levelNode2, levelOffset + 2);
        levelNode2.setOnClick(selectLevel2Msg);
        levelNode3 = new SelectableItem();
        levelNode3.skin = new LevelNode(this, levelNode3, levelOffset + 3);
        levelNode3.setOnClick(selectLevel3Msg);

        levelNodes = new SelectableItem[]{levelNode0, levelNode1, levelNode2, levelNode3};
        if (currentLevel != -1) {
            // 新解锁场景的解锁动画
            LevelNode node = (LevelNode) levelNodes[currentLevel].skin;
            node.unlocking = false;
            node.effect = new GActor(NinjaConfig.actorData[47]);
            node.effect.visible2 = false;
            node.effect.visibleFlag = true;
            node.effect.loopFlag = true;
            node.effect.setFrame(0, true);
            node.effect.animDone = false;
            node.onUnlock = clearPendingMsg;
        }
        for (int i = 0; i < levelNodes.length; i++) {
            levelNodes[i].setClickSound(-1);
            slotBars[i].addTargets(new Widget[]{levelNodes[i]});
            // Icon i starts sliding in after i steps. The last slide's start callback sends
            // tickMsg (10019), which shows the map and starts the unlock effect.
            slotBars[i].startAfter(stepScale * stepWeights[i]);
        }
        slotBars[slotBars.length - 1].setStartCallback(tickMsg);
        //-----------------------------地图背景-------------------------------------
        mapRoot = new PlaceholderWidget();
        int selectedLevel = NinjiaGameView.getInstance2().playerData.getSelectedLevel();
        int badgeIndex = NinjiaGameView.getInstance2().playerData.getMapIndex();
        mapRoot.skin = new StageBadge(this, mapRoot, badgeIndex);
        // selectedLevel indexes the four icons directly, so it must be 0..3 here.
        levelNodes[selectedLevel].setSelected(true);
        // The map starts hidden and is only shown by message 10019.
        mapRoot.setVisible(false);
        levelBar.addTargets(new Widget[]{mapRoot});
        panelBar.addTargets(new Widget[]{mapRoot});
        flashBar.addTargets(new Widget[]{mapRoot});

        //------------------------------道具商店--------------------------------------
        shopButton = new Button();
        shopButton.skin = new SpinningBadge(shopButton);
        shopButton.setOnClick(shopMsg);
        shopButton.setClickSound(59);
        glowBar.addTargets(new Widget[]{shopButton});

        //------------------------------角色选择--------------------------------------
        roleButton = new Button();
        roleButton.skin = StateButton.create(roleButton, 4, NinjaConfig.buttonImages[193]);
        roleButton.setOnClick(roleMsg);
        roleButton.setClickSound(34);
        glowBar.addTargets(new Widget[]{roleButton});

        //-------------------------开始、弹出对话框----------------------------------
        startButton = new Button();
        startButton.skin = StateButton.create(startButton, 4, NinjaConfig.buttonImages[718]);
        startButton.setOnClick(startMsg);
        // The click sound is set and then replaced by -1 two lines down, so the start button ends
        // up with -1.
        startButton.setClickSound(70);
        glowBar.addTargets(new Widget[]{startButton});
        startButton.setClickSound(-1);
        //---------------------------遮挡层------------------------------------------
        pageScroller = new PageWidget();
        // Covering layer kept ready; loadAssets adds it only while an unlock animation is pending.
        pageScroller.setFlags(9);

        //---------------------------左右箭头-----------------------------------------
        leftArrow = new Button();
        leftArrow.skin = StateButton.create(leftArrow, 4, NinjaConfig.buttonImages[255]);
        leftArrow.setOnClick(scrollLeftMsg);
        glowBar.addTargets(new Widget[]{leftArrow});

        rightArrow = new Button();
        rightArrow.skin = StateButton.create(rightArrow, 4, NinjaConfig.buttonImages[256]);
        rightArrow.setOnClick(scrollRightMsg);
        glowBar.addTargets(new Widget[]{rightArrow});


    }

    @Override
    public final void releaseViews() {
        stageRoot = null;
        levelNode0 = null;
        selectLevel0Msg = null;
        levelNode1 = null;
        selectLevel1Msg = null;
        levelNode2 = null;
        selectLevel2Msg = null;
        levelNode3 = null;
        selectLevel3Msg = null;
        mapRoot = null;
        startButton = null;
        backMsg = null;
        startMsg = null;
        levelNodes = null;
        shopButton = null;
        shopMsg = null;
        roleButton = null;
        roleMsg = null;
    }

    @Override
    public final void loadAssets() {
        resizeAt(mapRoot, ScreenLayout.MAP_X, ScreenLayout.MAP_Y, ScreenLayout.MAP_WIDTH, ScreenLayout.MAP_HEIGHT);
        resizeAt(levelNode0, ScreenLayout.LEVEL0_X, ScreenLayout.LEVEL0_Y, ScreenLayout.LEVEL0_WIDTH, ScreenLayout.LEVEL0_HEIGHT);
        resizeAt(levelNode1, ScreenLayout.LEVEL1_X, ScreenLayout.LEVEL1_Y, ScreenLayout.LEVEL1_WIDTH, ScreenLayout.LEVEL1_HEIGHT);
        resizeAt(levelNode2, ScreenLayout.LEVEL2_X, ScreenLayout.LEVEL2_Y, ScreenLayout.LEVEL2_WIDTH, ScreenLayout.LEVEL2_HEIGHT);
        resizeAt(levelNode3, ScreenLayout.LEVEL3_X, ScreenLayout.LEVEL3_Y, ScreenLayout.LEVEL3_WIDTH, ScreenLayout.LEVEL3_HEIGHT);
        resizeAt(shopButton, ScreenLayout.SHOP_X, ScreenLayout.SHOP_Y, ScreenLayout.SHOP_WIDTH, ScreenLayout.SHOP_HEIGHT);
        resizeAt(roleButton, ScreenLayout.ROLE_X, ScreenLayout.ROLE_Y, ScreenLayout.ROLE_WIDTH, ScreenLayout.ROLE_HEIGHT);
        resizeAt(startButton, ScreenLayout.START_X, ScreenLayout.START_Y, ScreenLayout.START_WIDTH, ScreenLayout.START_HEIGHT);
        // Arrow positions are fixed numbers, unlike the ScreenLayout-based widgets above.
        placeAt(leftArrow, 270, 60);
        placeAt(rightArrow, 380, 415);
        findComponentAt(5, 120);
        showEggLottery();
        // eggLotteryButton and titleBar come from the base scene and are created by
        // showEggLottery, so they can only join glowBar after it.
        glowBar.addTargets(new Widget[]{eggLotteryButton, titleBar});

        if (currentLevel != -1) {
            placeAt(pageScroller, 0, 0);
        }
        // Every control starts hidden; advanceStep makes them visible and starts the float and
        // glow animations.
        disableControls();

    }

    /**
     * 隐藏所有控件
     */
    private void disableControls() {
        shopButton.setVisible(false);
        roleButton.setVisible(false);
        startButton.setVisible(false);
        stageRoot.setVisible(false);
        eggLotteryButton.setVisible(false);
        titleBar.setVisible(false);
        leftArrow.setVisible(false);
        rightArrow.setVisible(false);
    }

    /**
     * 场景图标反向滑出，结束后执行 handler
     *
     * @param handler 动画结束后的消息
     */

    private void applyBarState(ClickHandler handler) {
        for (int i = 0; i < levelNodes.length; i++) {
            // Turns each slide around. Delays 4, 3, 2, 1 make icon 3 leave first and icon 0 last.
            // Earlier callbacks are cleared, and the handler goes on the slide of icon 3 only.
            slotBars[i].setDirection(false);
            slotBars[i].startAfter(stepScale * (stepWeights.length - stepWeights[i]));
            slotBars[i].setStartCallback((ClickHandler) null);
        }
        slotBars[levelNodes.length - 1].setStartCallback(handler);
    }

    /**
     * 判断选中的场景是否已解锁，已解锁则播放退出动画后返回关卡界面
     */
    private void getPageIndexMap() {
        // Adds the page offset to the selected slot to get the absolute level. If it is above the
        // highest unlocked level, only sound 27 plays. Otherwise sound 70 plays and the exit slide
        // runs, followed by backMsg (10018), which opens the level page.
        if (levelOffset + NinjiaGameView.getInstance2().playerData.getSelectedLevel() > NinjiaGameView.getInstance2().playerData.getMaxUnlockedLevel()) {
            SoundManager.getInstance().playSound(27);
        } else {
            SoundManager.getInstance().playSound(70);

            // 新用户场景选择通过次数
            if(NinjiaGameView.isNewUser){
                Analytics.logEvent("新用户", "新用户_场景选择通过");
            }

            enterStage(backMsg);

        }
    }

    /**
     * 播放退出动画，结束后执行 handler
     *
     * @param handler 消息处理
     */
    private void enterStage(ClickHandler handler) {
        applyBarState(handler);
        // Hides the map and all controls together with the reverse slide, so nothing stays
        // clickable while the icons leave.
        mapRoot.setVisible(false);
        disableControls();
    }

    @Override
    public final void onCallBack(int msgID, Object[] args) {
        super.onCallBack(msgID, args);
        switch (msgID) {
            case 10017: {
                //-------------------------点击场景----------------------------------------
                // 避免选择了未解锁的场景
                if ((Integer) args[0] / 4 * 4 <= NinjiaGameView.getInstance2().playerData.getMaxUnlockedLevel()) {
                    // The first click on an icon only moves the selection. A second click on the
                    // already selected icon tries to enter it.
                    if ((NinjiaGameView.getInstance2().playerData.getSelectedLevel() != ((Integer) args[0]).intValue())) {
                        for (int i = 0; i < levelNodes.length; i++) {
                            levelNodes[i].setSelected(false);
                        }
                        levelNodes[(Integer) args[0]].setSelected(true);
                        NinjiaGameView.getInstance2().playerData.setSelectedLevel(((Integer) args[0]).intValue());
                    } else getPageIndexMap();
                }

            }
            break;
            case 10018: {
                // 退回
                leavePage();
                NinjiaGameView.getInstance2().effectLayer = null;
                // effectLayer is cleared before the level page is shown.
                showPage(PageType.PAGE_LEVEL, null);
            }
            break;
            case 10019: {
                // 再现舞台
                mapRoot.setVisible(true);
                levelBar.finish();
                flashBar.finish();
                // Arriving here through the last slide-in callback lets LevelNode advance the
                // unlock effect. When the effect ends it sends clearPendingMsg, and 10024 then
                // removes the covering layer.
                if (currentLevel != -1) {
                    LevelNode node = (LevelNode) levelNodes[currentLevel].skin;
                    node.unlocking = true;
                }
            }
            break;
            case 10020: {
                NinjiaGameView.getInstance2().playerData.setSelectedLevel(((Integer) args[0]).intValue());
                levelBar.setDirection(true);
                levelBar.finish();
            }
            break;
            case 10021: {
                // 退出动画后执行传入的消息
                enterStage((ClickHandler) args[0]);
            }
            break;
            case 10022: {
                leavePage();
                // effectLayer's page id is read for the shop arguments before effectLayer is
                // cleared; swapping these two steps would read a null.
                showPage(PageType.PAGE_SHOP, new Object[]{PageType.PAGE_SHOP,
                        NinjiaGameView.getInstance2().effectLayer.getPageId()});
                NinjiaGameView.getInstance2().effectLayer = null;
            }
            break;
            case 10023: {
                NinjiaGameView.getInstance2().notifyClearAll();
                showPage(PageType.PAGE_CHOOSEROLE, args);
            }
            break;
            case 10024: {
                // 解锁动画结束，移除遮挡层
                children.removeElement(pageScroller);
            }
            break;
            case 10025: {
                getPageIndexMap();
            }
            break;
            case 10026: {
                // 向后翻页
                expandMsg.setArgs(new Object[]{4});
                applyBarState(expandMsg);
            }
            break;
            case 10027: {
                // 向前翻页
                if (levelOffset > 0) {
                    expandMsg.setArgs(new Object[]{-4});
                    applyBarState(expandMsg);
                }
            }
            break;
            case 10028: {
                int oldOffset = levelOffset;
                // For example, paging forward from offset 0 gives 4, and the icons are rebuilt for
                // levels 4..7 with click messages that carry those absolute levels.
                levelOffset = oldOffset + ((Integer) args[0]).intValue();
                // 加载新一页的场景
                for (int i = 0; i < levelNodes.length; i++) {
                    levelNodes[i].skin = new LevelNode(this, levelNodes[i], levelOffset + i);
                    levelNodes[i].setOnClick(ClickHandler.create(this,
                            10017, new Object[]{levelOffset + i}));
                }
                // Slides the new icons in with the same delays as at start-up but with no
                // callback, so 10019 does not run again.
                for (int i = 0; i < levelNodes.length; i++) {
                    slotBars[i].setDirection(true);
                    slotBars[i].startAfter(stepScale * stepWeights[i]);
                    slotBars[i].setStartCallback((ClickHandler) null);
                }
                slotBars[levelNodes.length - 1].setStartCallback((ClickHandler) null);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public final void onPurchaseSuccess(int productId) {
        // Product 14 unlocks every level through player data; other product ids change nothing
        // here.
        if (productId == 14) {
            NinjiaGameView.getInstance2().playerData.setAllLevelsUnlocked(1);
        }
    }

    @Override
    public final void onPurchaseFailed(int productId) {
    }

    @Override
    public final void advanceStep() {
        // The reverse of disableControls: it shows the same controls, then plays the background
        // float and the glow fade-in.
        shopButton.setVisible(true);
        roleButton.setVisible(true);
        startButton.setVisible(true);
        stageRoot.setVisible(true);
        eggLotteryButton.setVisible(true);
        titleBar.setVisible(true);
        leftArrow.setVisible(true);
        rightArrow.setVisible(true);
        floatBar.finish();
        glowBar.finish();
    }
}
