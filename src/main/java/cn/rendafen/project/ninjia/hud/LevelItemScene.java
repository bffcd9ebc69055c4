/*
 * Builds and runs the in-level HUD: it creates one widget per HUD element, gives each a custom
 * skin, and pairs widget i with SlideAnimation i so they all slide in together. Clicks reach
 * onCallBack through the four ClickHandler ids made in initData; the double and clear card
 * handlers spend a stored item, or with none left pass the item id to scheduleTaskWithFlag, and
 * onPurchaseSuccess adds the bought items and spends one at once. initLayers and initData must run
 * before initViews, then loadAssets sizes the widgets, and paintSelf draws an extra actor only on
 * scene type 5.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.data.RewardBundle;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.effect.motion.SlideAnimation;

public final class LevelItemScene extends Page implements ShopListener {
    // The playing character's description with its values filled in (StatusPanel beside the portrait; '|' breaks lines),
    // built as on the character pages.
    static String buildLevelLabel(cn.rendafen.project.ninjia.tables.CharacterInfo info) {
        int characterIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();
        // Character 0 whose cached value is still 0 gets the fixed string 94 instead of a
        // filled-in template.
        if (characterIndex == 0 && NinjiaGameView.getInstance2().getCachedValue(characterIndex) == 0) {
            return NinjiaGameView.getString(94);
        }
        // The template comes from evenLaneIds for the character, and each placeholder takes a
        // CharacterInfo field whose name differs from it, for example %crit takes defense and
        // %rage takes gold; %settle also gets a '%' appended, so exp 15 becomes "15%". No
        // placeholder is a prefix of another, so the order of replacements does not change the
        // result.
        return NinjiaGameView.getString(NinjaConfig.evenLaneIds[characterIndex]).replaceAll("%crit", String.valueOf(info.defense))
                .replaceAll("%cob", String.valueOf(info.speed)).replaceAll("%init", String.valueOf(info.reward))
                .replaceAll("%settle", String.valueOf(info.exp) + "%").replaceAll("%rage", String.valueOf(info.gold))
                .replaceAll("%supart", String.valueOf(info.dropId)).replaceAll("%addmoney", String.valueOf(info.dropRate));
    }

    ClickHandler menuEvent = null;
    ClickHandler doubleCardEvent = null;
    ClickHandler clearCardEvent = null;
    ClickHandler continueEvent = null;
    PlaceholderWidget background = null;
    PlaceholderWidget leftBadge = null;
    PlaceholderWidget rightBadge = null;
    Button itemButton = null;
    PlaceholderWidget scoreNode = null;
    // Per-frame slide offsets, one row per HUD element
    private static final int[][] spriteOffsetsX = {new int[]{-60, -32, -16, -8, -4, -3, -2, -1, 0}, new int[13], new int[13], new int[13], new int[13], new int[13], new int[13], new int[13], new int[]{256, 128, 64, 32, 16, 8, 4, 2, 0}, new int[13], new int[13], new int[]{256, 128, 64, 32, 16, 8, 4, 2, 0}};
    /**
     * Row i of spriteOffsetsX and spriteOffsetsY drives buttonSprites[i] and so widgets[i]; a new
     * int[13] row is all zeros, so that element does not move on that axis. For example row 0
     * (background) steps X from -60 to 0 with Y fixed, row 1 (leftBadge) steps Y from -128 to 0,
     * and row 10 (clearCardButton) steps Y from 128 to 0.
     */
    private static final int[][] spriteOffsetsY = {new int[13], new int[]{-128, -64, -32, -16, -8, -4, -3, -2, -1, 0}, new int[]{-128, -64, -32, -16, -8, -4, -3, -2, -1, 0}, new int[]{128, 64, 32, 16, 8, 4, 3, 2, 1, 0}, new int[]{-128, -64, -32, -16, -8, -4, -3, -2, -1, 0}, new int[]{-128, -64, -32, -16, -8, -4, -3, -2, -1, 0}, new int[]{128, 64, 32, 16, 8, 4, 3, 2, 1, 0}, new int[]{-128, -64, -32, -16, -8, -4, -3, -2, -1, 0}, new int[13], new int[]{128, 64, 32, 16, 8, 4, 3, 2, 1, 0}, new int[]{128, 64, 32, 16, 8, 4, 3, 2, 1, 0}, new int[]{256, 128, 64, 32, 16, 8, 4, 2, 0}};
    /**
     * One SlideAnimation per entry of widgets, created in initLayers and given its target in
     * initViews; widgets must not be longer than this array or setTargets indexes past its end.
     */
    SlideAnimation[] buttonSprites;
    Widget[] widgets = null;
    Button doubleCardButton = null;
    Button clearCardButton = null;
    PlaceholderWidget effectRoot = null;
    SlashRays clearEffect = null;
    Button continueButton = null;
    PlaceholderWidget livesNode = null;
    PlaceholderWidget bonusIcon = null;
    PlaceholderWidget positionedNode = null;
    PlaceholderWidget statusNode = null;
    /**
     * Exists only while the current page's sceneType is 5; paintSelf skips drawing when it is
     * null.
     */
    GActor effectSprite = null;
    /**
     * Set at creation to the horizontal centre and bottom of the tile map; paintSelf reads only
     * effectX and takes y from the live map height.
     */
    int effectX = 0;
    int effectY = 0;

    private final int hideOffsetX = -2;
    private final int hideOffsetY = -4;
    private final int slotPadding = 5;
    private final int slotSpacing = 10;
    private final int originX = 0;
    private final int iconWidth = 20;
    private final int iconHeight = 20;
    private final int originY = 0;
    private final int panelHeight = 80;
    private final int panelWidth = 100;
    private final int marginY = -4;

    /**
     * Set by completeLevel and cleared by stepZoom.
     */
    boolean levelFinished = false;
    float zoomScale = 1.5f;

    private static final int[][] lineStarts = {new int[]{100, 0}, new int[]{300, 480}, new int[]{800, 300}, new int[]{650, 0}};

    private static final int[][] lineEnds = {new int[]{0, 400}, new int[]{0, 160}, new int[]{400, 0}, new int[]{500, 480}};

    private static final int[][] spawnRateTickOffset = {new int[0], new int[0], new int[0], new int[0]};

    /**
     * With a stored card, logs the use, hides the button, starts the double-score state with its
     * timer at 0, doubles the bonus count that initViews set to 1 (1 becomes 2), then spends one
     * card. With none, it passes item id 5 and this scene to scheduleTaskWithFlag; 5 is the id
     * onPurchaseSuccess handles by adding a card and calling back here.
     */
    private void useDoubleCard() {
        if (NinjiaGameView.getInstance2().getDoubleCount() > 0) {
            Analytics.putParam("行为", (Object) "关卡道具_双倍卡");
            Analytics.logLevelEvent("关卡道具");
            Analytics.logUse("关卡道具_双倍卡", 1, NinjiaGameView.getSkillManager().getPrice(5) * 10);
            doubleCardButton.setVisible(false);
            NinjiaGameView.getInstance2().currentPage.doubleScoreActive = true;
            NinjiaGameView.getInstance2().currentPage.doubleScoreTimer = 0;
            NinjiaGameView.getInstance2().setBonusCount(NinjiaGameView.getInstance2().getBonusCount() * 2);
            NinjiaGameView.getInstance2().setDoubleCount(NinjiaGameView.getInstance2().getDoubleCount() - 1);
        } else {
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(5, this, true);
        }
    }

    /**
     * Spends a clear card: logs it, removes enemies through the current page, restarts the ray
     * effect and takes one from the freeze count that ItemCountDisplay shows. With none left it
     * passes id 6 to scheduleTaskWithFlag, the case onPurchaseSuccess handles for clear cards.
     */
    private void useClearCard() {
        if (NinjiaGameView.getInstance2().getFreezeCount() > 0) {
            Analytics.putParam("行为", (Object) "关卡道具_清屏卡");
            Analytics.logLevelEvent("关卡道具");
            Analytics.logUse("关卡道具_清屏卡", 1, NinjiaGameView.getSkillManager().getPrice(6) * 10);
            NinjiaGameView.getInstance2().currentPage.clearEnemies();
            resetClearCard();
            NinjiaGameView.getInstance2().setFreezeCount(NinjiaGameView.getInstance2().getFreezeCount() - 1);
        } else {
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(6, this, true);
        }
    }

    /**
     * Shows the full-map effect root that loadAssets hid and restarts SlashRays at frame 0 with
     * fresh segments, so each use replays the effect from the start.
     */
    private void resetClearCard() {
        effectRoot.setVisible(true);
        clearEffect.initSegments();
        clearEffect.frame = 0;
    }

    // Joins the lines of all non-zero rewards with '|'
    static String buildRewardText(RewardBundle reward) {
        StringBuffer buffer = new StringBuffer();
        if (reward.coins > 0) {
            buffer.append(NinjiaGameView.getString(202).replace("%a", String.valueOf(reward.coins)));
            buffer.append("|");
        }
        if (reward.gems > 0) {
            buffer.append(NinjiaGameView.getString(203).replace("%a", String.valueOf(reward.gems)));
            buffer.append("|");
        }
        if (reward.doubleCards > 0) {
            buffer.append(NinjiaGameView.getString(204).replace("%a", String.valueOf(reward.doubleCards)));
            buffer.append("|");
        }
        if (reward.clearCards > 0) {
            buffer.append(NinjiaGameView.getString(205).replace("%a", String.valueOf(reward.clearCards)));
            buffer.append("|");
        }
        // Drops the trailing '|'. Example: coins 3, gems 0, double cards 2 and clear cards 0 give
        // string 202 and string 204, each with %a filled in, joined by one '|'. With no positive
        // field the buffer is empty and "" is returned, which also avoids substring(0, -1).
        return buffer.length() == 0 ? "" : buffer.substring(0, buffer.length() - 1);
    }

    /**
     * Clears the flag completeLevel sets, on the scene passed in rather than on this.
     */
    static void stepZoom(LevelItemScene scene) {
        scene.levelFinished = false;
    }

    public final void refreshEffect() {
        // Any other scene type drops the actor so paintSelf stops drawing it; while the type stays
        // 5 the actor is created once and kept, with the same setup as in the constructor.
        if (!(NinjiaGameView.getInstance2().currentPage.sceneType == 5)) {
            effectSprite = null;
            return;
        }
        if (this.effectSprite == null) {
            this.effectSprite = new GActor(NinjaConfig.actorData[0]);
            this.effectSprite.setVisible(true);
            this.effectSprite.visibleFlag = true;
            this.effectSprite.setFrame(0, true);
            this.effectSprite.visible2 = true;
            this.effectX = NinjiaGameView.getInstance2().tileMap.width / 2;
            this.effectY = NinjiaGameView.getInstance2().tileMap.height;
        }
    }

    @Override
    public final void onPurchaseSuccess(int itemId) {
        // Adds the bought items and spends one at once: item 5 adds one double card, so after
        // useDoubleCard the count is back to its previous value; item 6 adds 5 to the freeze
        // count, so a player with 0 ends on 4 after useClearCard.
        switch (itemId) {
            case 5:
                NinjiaGameView.getInstance2().setDoubleCount(NinjiaGameView.getInstance2().getDoubleCount() + 1);
                useDoubleCard();
                return;
            case 6:
                NinjiaGameView.getInstance2().setFreezeCount(NinjiaGameView.getInstance2().getFreezeCount() + 5);
                useClearCard();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCallBack(int eventId, Object[] args) {
        // Ids 10017 to 10020 are the ones initData gives menuEvent, doubleCardEvent,
        // clearCardEvent and continueEvent; the base class sees every event first.
        super.onCallBack(eventId, args);
        switch (eventId) {
            case 10017:
                NinjiaGameView.getInstance2().pauseGame();
                return;
            case 10018:
                useDoubleCard();
                return;
            case 10019:
                useClearCard();
                return;
            case 10020:
                // The continue path clears enemies and replays the effect without spending a card
                // or logging.
                NinjiaGameView.getInstance2().currentPage.clearEnemies();
                resetClearCard();
                return;
            default:
        }
    }

    @Override
    public final void onPurchaseFailed(int itemId) {
    }

    /**
     * The effect actor is built here from the current page, so a page must be active when the
     * scene is made; refreshEffect later adds or drops the actor if the scene type changes.
     */
    public LevelItemScene() {
        this.levelFinished = false;
        this.zoomScale = 1.5f;
        if (NinjiaGameView.getInstance2().currentPage.sceneType == 5) {
            this.effectSprite = new GActor(NinjaConfig.actorData[0]);
            this.effectSprite.setVisible(true);
            this.effectSprite.visibleFlag = true;
            this.effectSprite.setFrame(0, true);
            this.effectSprite.visible2 = true;
            this.effectX = NinjiaGameView.getInstance2().tileMap.width / 2;
            this.effectY = NinjiaGameView.getInstance2().tileMap.height;
        }
    }

    /**
     * Plays frame 1 of the effect actor with false passed to setFrame and animEnded cleared;
     * paintSelf returns it to frame 0 once that play ends. The new position is stored even when
     * there is no actor.
     */
    public final void setEffectPosition(int x, int y) {
        if (this.effectSprite != null) {
            this.effectSprite.setFrame(1, false);
            this.effectSprite.visible2 = false;
            this.effectSprite.animEnded = false;
        }
        this.effectX = x;
        this.effectY = y;
    }

    @Override
    public final void initLayers() {
        // Must run before initViews, which gives each of these 11 animations its widget.
        this.buttonSprites = new SlideAnimation[11];
        for (int index = 0; index < this.buttonSprites.length; index++) {
            this.buttonSprites[index] = new SlideAnimation(spriteOffsetsX[index], spriteOffsetsY[index], true);
            this.layers.add(this.buttonSprites[index]);
        }
    }

    @Override
    public final void paintSelf(CanvasWrapper canvas) {
        if (this.effectSprite != null) {
            this.effectSprite.drawActor(canvas, this.effectX, NinjiaGameView.getInstance2().tileMap.height);
            this.effectSprite.advanceFrame();
            // A finished play of frame 1, started by setEffectPosition, falls back to frame 0 with
            // the same arguments the actor was built with.
            if (this.effectSprite.animEnded && this.effectSprite.frame == 1) {
                this.effectSprite.setFrame(0, true);
                this.effectSprite.visible2 = true;
            }
        }
    }

    @Override
    public final void initData() {
        // Must run before initViews, which attaches these handlers to the buttons; the ids are the
        // cases of onCallBack.
        this.menuEvent = ClickHandler.create(this, 10017, new Object[0]);
        this.doubleCardEvent = ClickHandler.create(this, 10018, new Object[0]);
        this.clearCardEvent = ClickHandler.create(this, 10019, new Object[0]);
        this.continueEvent = ClickHandler.create(this, 10020, null);
    }

    public final void showButtons(int count) {
        for (int index = 0; index < count; index++) {
            // Runs the first count animations forward; advanceStep passes all of them to slide the
            // HUD in, and hideButtons runs the same ones backward.
            this.buttonSprites[index].setForward(true);
            this.buttonSprites[index].start();
        }
    }

    @Override
    public final void initViews() {
        this.effectRoot = new PlaceholderWidget();
        this.clearEffect = new SlashRays(this, this.effectRoot);
        this.effectRoot.skin = this.clearEffect;
        this.background = new PlaceholderWidget();
        this.background.skin = new EnergyGauge(this, this.background);
        this.leftBadge = new PlaceholderWidget();
        this.leftBadge.skin = new CountdownTimer(this, this.leftBadge);
        this.rightBadge = new PlaceholderWidget();
        this.rightBadge.skin = new NumberProgressBar(this, this.rightBadge);
        this.itemButton = new Button();
        this.itemButton.skin = StateButton.create(this.itemButton, 4, NinjaConfig.resourceIds[725]);
        this.itemButton.setOnClick(this.menuEvent);
        this.scoreNode = new PlaceholderWidget();
        this.scoreNode.skin = new ScoreCounter(this, this.scoreNode);
        this.doubleCardButton = new Button();
        this.doubleCardButton.skin = new ScoreBadge(this, this.doubleCardButton);
        this.doubleCardButton.setOnClick(this.doubleCardEvent);
        this.clearCardButton = new Button();
        this.clearCardButton.skin = new ItemCountDisplay(this, this.clearCardButton);
        this.clearCardButton.setOnClick(this.clearCardEvent);
        this.continueButton = new Button();
        this.continueButton.skin = null;
        this.continueButton.setOnClick(this.continueEvent);
        this.livesNode = new PlaceholderWidget();
        this.livesNode.skin = new LivesDisplay(this, this.livesNode);
        this.bonusIcon = new PlaceholderWidget();
        this.bonusIcon.skin = new ZoomSprite(this, this.bonusIcon, NinjiaGameView.getImage(715));
        this.positionedNode = new PlaceholderWidget();
        this.positionedNode.skin = new PositionedSprite(this, this.positionedNode);
        this.statusNode = new PlaceholderWidget();
        this.statusNode.skin = new StatusPanel(this, this.statusNode);
        // Resets the bonus count to 1 each time the views are built; this is the base that
        // useDoubleCard doubles.
        NinjiaGameView.getInstance2().setBonusCount(1);
        // The order must match the rows of the offset tables, since index i gets buttonSprites[i]
        // and its offsets; effectRoot and continueButton are left out and do not slide.
        this.widgets = new Widget[]{this.background, this.leftBadge, this.rightBadge, this.itemButton, this.scoreNode, this.positionedNode, this.livesNode, this.bonusIcon, this.statusNode, this.doubleCardButton, this.clearCardButton};

        for(int index = 0; index < this.widgets.length; ++index) {
            this.buttonSprites[index].setTargets(new Widget[]{this.widgets[index]});
        }

        // Starts the slide-in as soon as every animation has its target.
        this.advanceStep();
        int levelType = NinjiaGameView.getInstance2().currentPage.getStageId();
        // Stage ids 0 and 1 hide the gauge and both card buttons, 2 hides only the card buttons,
        // and any other id keeps all of them visible.
        switch(levelType) {
            case 0:
            case 1:
                this.background.setVisible(false);
                this.doubleCardButton.setVisible(false);
                this.clearCardButton.setVisible(false);
                return;
            case 2:
                this.doubleCardButton.setVisible(false);
                this.clearCardButton.setVisible(false);
                return;
            default:
        }
    }

    public final void hideButtons(int count) {
        for (int index = 0; index < count; index++) {
            this.buttonSprites[index].setForward(false);
            this.buttonSprites[index].start();
        }
    }

    @Override
    public final void releaseViews() {
        // Only these references are cleared; the other widgets and handlers keep their values
        // until the next initViews replaces them.
        this.background = null;
        this.leftBadge = null;
        this.rightBadge = null;
        this.itemButton = null;
        this.menuEvent = null;
        this.doubleCardButton = null;
        this.clearCardButton = null;
    }

    @Override
    public final void loadAssets() {
        // The effect root spans the whole tile map and stays hidden until resetClearCard shows it.
        this.resizeAt(this.effectRoot, 0, 0, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height);
        this.effectRoot.setVisible(false);
        this.resizeAt(this.background, ScreenLayout.GAUGE_X, ScreenLayout.GAUGE_Y, ScreenLayout.GAUGE_WIDTH, ScreenLayout.GAUGE_HEIGHT);
        this.resizeAt(this.leftBadge, ScreenLayout.TIMER_X, ScreenLayout.TIMER_Y, ScreenLayout.TIMER_WIDTH, ScreenLayout.TIMER_HEIGHT);
        this.resizeAt(this.rightBadge, ScreenLayout.PROGRESS_X, ScreenLayout.PROGRESS_Y, ScreenLayout.PROGRESS_WIDTH, ScreenLayout.PROGRESS_HEIGHT);
        this.resizeAt(this.positionedNode, 10, 40, 1, 1);
        this.resizeAt(this.scoreNode, ScreenLayout.SCORE_X, ScreenLayout.SCORE_Y, ScreenLayout.SCORE_WIDTH, ScreenLayout.SCORE_HEIGHT);
        // On an ending page the continue button covers the whole map and the clear card button is
        // left unsized; otherwise only the clear card button is placed.
        if (NinjiaGameView.getInstance2().currentPage.isEnding()) {
            this.resizeAt(this.continueButton, 0, 0, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height);
        } else {
            this.resizeAt(this.clearCardButton, ScreenLayout.CLEAR_CARD_X, ScreenLayout.CLEAR_CARD_Y, ScreenLayout.CLEAR_CARD_WIDTH, ScreenLayout.CLEAR_CARD_HEIGHT);
        }

        this.resizeAt(this.itemButton, ScreenLayout.ITEM_BUTTON_X, ScreenLayout.ITEM_BUTTON_Y, ScreenLayout.ITEM_BUTTON_WIDTH, ScreenLayout.ITEM_BUTTON_HEIGHT);
        this.resizeAt(this.doubleCardButton, ScreenLayout.DOUBLE_CARD_X, ScreenLayout.DOUBLE_CARD_Y, ScreenLayout.DOUBLE_CARD_WIDTH, ScreenLayout.DOUBLE_CARD_HEIGHT);
        // Lives sit 60 from the right edge and 10 from the bottom; LivesDisplay draws its icons
        // leftwards from this point.
        this.placeAt(this.livesNode, NinjiaGameView.getInstance2().tileMap.width - 60, NinjiaGameView.getInstance2().tileMap.height - 10);
        // The status panel sits 20 to the right of and 60 below the progress bar's origin, at size
        // 1 by 1.
        this.resizeAt(this.statusNode, ScreenLayout.PROGRESS_X + 20, ScreenLayout.PROGRESS_Y + 60, 1, 1);
        this.resizeAt(this.bonusIcon, 190, 5, 32, 36);
    }

    /**
     * initViews calls this to bring in every HUD element; getPageIndexMap runs the same animations
     * backward.
     */
    public final void advanceStep() {
        this.showButtons(this.buttonSprites.length);
    }

    public final void getPageIndexMap() {
        this.hideButtons(this.buttonSprites.length);
    }

    public final Button getDoubleCardButton() {
        return this.doubleCardButton;
    }

    public final Button getClearCardButton() {
        return this.clearCardButton;
    }

    public final PlaceholderWidget getBackgroundNode() {
        return this.background;
    }

    /**
     * Sets levelFinished after the page finishes the level; stepZoom is the only method here that
     * clears it.
     */
    public final void completeLevel() {
        NinjiaGameView.getInstance2().currentPage.finishLevel();
        this.levelFinished = true;
    }

    public final int getItemCenterX() {
        // Absolute centre of the bonus icon: widget offset, transform position and anchor, plus
        // half the width. With 190 as the only non-zero offset and width 32 it gives 206.
        return this.bonusIcon.positionX + this.bonusIcon.transform.position.x + this.bonusIcon.anchorX + this.bonusIcon.transform.size.width / 2;
    }

    public final int getItemCenterY() {
        // The same sum on the vertical axis; with 5 as the only offset and height 36 it gives 23.
        return this.bonusIcon.positionY + this.bonusIcon.transform.position.y + this.bonusIcon.anchorY + this.bonusIcon.transform.size.height / 2;
    }
}
