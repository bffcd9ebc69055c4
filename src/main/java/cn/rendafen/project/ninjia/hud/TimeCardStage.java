/*
 * Time-up page: it plays an intro animation on two copies of one image, then either wins the level
 * or offers a time card. initViews starts shrinkTween with resetEvent as its start callback, so
 * callback 10018 reveals overlaySprite and runs growTween and alphaTween, whose start callback
 * timeEvent then delivers 10017. On 10017 a DialogPanel offers a card; a held card is used at
 * once, otherwise a purchase is scheduled and the ShopListener callbacks continue the flow. Every
 * path ends in stopTimer, then either play resumes or a gift popup or the lose or win page is
 * shown. initLayers and initData must run before initViews, which uses the tweens and handlers
 * they create.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class TimeCardStage extends Page implements ShopListener, EffectListener {
    // Ends the time-up page: every way out (time card used, lose or win page) closes it.
    private void stopTimer() {
        hide();
    }

    /**
     * Seven scale factors rising from 0.1 to 1.0, driven on mainSprite by shrinkTween.
     */
    private static final float[] SCALE_DOWN_STEPS = {0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.7f, 1.0f};
    private static final float[] SCALE_UP_STEPS = {1.0f, 0.7f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f};
    /**
     * Rising factors whose gaps double each step (0.1, 0.1, 0.2, 0.4, 0.8, 1.6), so overlaySprite
     * grows faster and faster under growTween.
     */
    private static final float[] FADE_STEPS = {1.0f, 1.1f, 1.2f, 1.4f, 1.8f, 2.6f, 4.2f};
    /**
     * Alpha values from fully opaque 255 down to 0; the trailing zeros keep overlaySprite
     * invisible for the rest of alphaTween.
     */
    private static final int[] ALPHA_TABLE = {255, 224, 192, 128, 64, 32, 16, 8, 4,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Created in initLayers and given targets in initViews, so they are null until both have run.
     */
    ScaleAnimation shrinkTween = null;
    ScaleAnimation growTween = null;
    ScaleAnimation fadeTween = null;
    AlphaAnimation alphaTween = null;
    ClickHandler timeEvent = null;
    ClickHandler resetEvent = null;
    PageWidget backdrop = null;
    PlaceholderWidget mainSprite = null;
    PlaceholderWidget overlaySprite = null;

    // Consumes one time card and resumes the current game page.
    private void advanceStep() {
        // The logged amount uses the same price formula as the dialog prompt; a price of 5 logs
        // 50.
        Analytics.putParam("行为", "关卡道具_时间卡");
        Analytics.logLevelEvent("关卡道具");
        Analytics.logUse("关卡道具_时间卡", 1, NinjiaGameView.getSkillManager().getPrice(7) * 10);
        // After a purchase, onPurchaseSuccess adds one first, so the stored count ends where it
        // started: 0 becomes 1, then 0 again.
        NinjiaGameView.getInstance().addSpecialCount(-1);
        NinjiaGameView.getInstance().saveGame();
        stopTimer();
        // Takes 30000 off the elapsed time before play resumes, giving that much time back.
        NinjiaGameView.getInstance().currentPage.elapsedTime -= 30000;
        NinjiaGameView.getInstance().currentPage.startSpawning();
        NinjiaGameView.getInstance().currentPage.setState(SceneEvent.SS_PLAY);
        NinjiaGameView.getInstance().currentPage.sceneTicks = 0;
        // Marks the card as used, so the next time-up on this page skips the offer and goes
        // straight to finishStage.
        NinjiaGameView.getInstance().currentPage.pausedFlag = true;
    }

    // Offers a gift pack that is not yet owned, otherwise shows the lose page.
    private static void getPageIndexMap() {
        // Mode 0 checks the packs in the order 2, 0, 1 and other modes in the order 1, 0, 2; the
        // lose page comes only when no pack applies.
        if (NinjiaGameView.getModeIndex() == 0) {
            if (!NinjiaGameView.isBonusUnlocked()) {
                show(new GiftShowcasePopup(2));
            } else if (!NinjiaGameView.isCoinBonusActive() && NinjiaGameView.getInstance().playerData.getItemCount(1) == 0) {
                show(new GiftShowcasePopup(0));
            } else if (NinjiaGameView.getInstance().playerData.getItemCount(4) == 0 && !NinjiaGameView.isGoldBonusActive()) {
                show(new GiftShowcasePopup(1));
            } else {
                showPage(PageType.PAGE_LOSEGAME, new Object[]{PageType.PAGE_LOSEGAME});
            }
        } else if (NinjiaGameView.getInstance().playerData.getItemCount(4) == 0 && !NinjiaGameView.isGoldBonusActive()) {
            show(new GiftShowcasePopup(1));
        } else if (!NinjiaGameView.isCoinBonusActive() && NinjiaGameView.getInstance().playerData.getItemCount(1) == 0) {
            show(new GiftShowcasePopup(0));
        } else if (!NinjiaGameView.isBonusUnlocked()) {
            show(new GiftShowcasePopup(2));
        } else {
            showPage(PageType.PAGE_LOSEGAME, new Object[]{PageType.PAGE_LOSEGAME});
        }
    }

    /**
     * Shared losing path for onCommand and for a card offer that cannot go ahead.
     */
    private void finishStage() {
        stopTimer();
        Analytics.failLevel();
        getPageIndexMap();
    }

    @Override
    public final void onPurchaseSuccess(int unitId) {
        NinjiaGameView.getInstance().addSpecialCount(1);
        advanceStep();
    }

    @Override
    public final void onCallBack(int actionId, Object[] extras) {
        // The base class handles the action first; only 10017 and 10018 are handled here.
        super.onCallBack(actionId, extras);
        switch (actionId) {
            case 10017:
                // When getExtraA returns -1 the time-card branch runs; any other value skips
                // straight to the win path.
                if (NinjiaGameView.getInstance().playerData.getExtraA() == -1) {
                    SoundManager.getInstance().playSound(60);
                    // A card was already used on this page, so no second offer is made.
                    if (NinjiaGameView.getInstance().currentPage.pausedFlag) {
                        finishStage();
                        return;
                    }
                    // Fills in the card count and replaces the price placeholder with price times
                    // 10 followed by 金币; a price of 5 gives 50金币.
                    String prompt = NinjiaGameView.getString(206).
                            replaceAll("%count", String.valueOf(NinjiaGameView.getInstance().getSpecialCount()))
                            .replace("%price元", new StringBuilder(String.valueOf(NinjiaGameView.getSkillManager().getPrice(7) * 10)).
                                    append("金币").toString());
                    // Passes this page as the dialog's listener, so the player's choice arrives
                    // through onEvent or onCommand.
                    show(new DialogPanel(prompt, 0, this));
                    return;
                }
                Analytics.finishLevel();
                stopTimer();
                SoundManager.getInstance().playSound(85);
                showPage(PageType.PAGE_WINGAME, new Object[]{PageType.PAGE_WINGAME});
                break;
            // Started by shrinkTween's start callback; hands off to the overlay animation.
            case 10018:
                overlaySprite.setVisible(true);
                growTween.finish();
                alphaTween.finish();
                // Chains the next stage: when alphaTween starts, timeEvent fires 10017.
                alphaTween.setStartCallback(timeEvent);
                break;
        }
    }

    @Override
    public final void onEvent(int eventId, Object[] data) {
        // Uses a held card at once; with none left, buying one is scheduled.
        if (NinjiaGameView.getInstance().getSpecialCount() > 0) {
            advanceStep();
        } else {
            // This page is passed as the listener, so the result comes back through
            // onPurchaseSuccess or onPurchaseFailed.
            NinjiaGameView.getInstance().scheduleTask(7, this);
        }
    }

    @Override
    public final void onPurchaseFailed(int unitId) {
        // A failed purchase ends like a refusal: the page closes and a gift pack or the lose page
        // follows.
        stopTimer();
        getPageIndexMap();
    }

    @Override
    public final void initLayers() {
        // Each tween gets its step table and 8 as a second argument; all four are added to layers.
        shrinkTween = new ScaleAnimation(SCALE_DOWN_STEPS, 8);
        growTween = new ScaleAnimation(FADE_STEPS, 8);
        fadeTween = new ScaleAnimation(SCALE_UP_STEPS, 8);
        alphaTween = new AlphaAnimation(true, ALPHA_TABLE);
        layers.add(shrinkTween);
        layers.add(growTween);
        layers.add(fadeTween);
        layers.add(alphaTween);
    }

    @Override
    public final void initData() {
        // Both handlers call back onCallBack with their action id, so initViews and the 10018
        // branch can chain the animations by action id.
        timeEvent = ClickHandler.create(this, 10017, null);
        resetEvent = ClickHandler.create(this, 10018, null);
    }

    @Override
    public final void initViews() {
        backdrop = new PageWidget();
        backdrop.setFlags(9);
        mainSprite = new PlaceholderWidget();
        mainSprite.skin = new ImageWidget(mainSprite, NinjiaGameView.getImage(559));
        overlaySprite = new PlaceholderWidget();
        overlaySprite.skin = new ImageWidget(overlaySprite, NinjiaGameView.getImage(559));
        shrinkTween.addTargets(new Widget[]{mainSprite});
        fadeTween.addTargets(new Widget[]{mainSprite});
        growTween.addTargets(new Widget[]{overlaySprite});
        alphaTween.addTargets(new Widget[]{overlaySprite});
        overlaySprite.setVisible(false);
        // Starting the chain: resetEvent fires 10018, which starts the overlay tweens.
        shrinkTween.setStartCallback(resetEvent);
        shrinkTween.finish();
        // Both sprites get the screen-centre coordinates here; loadAssets then sets them to the
        // full screen rectangle.
        mainSprite.setSize(ScreenLayout.left + ScreenLayout.width / 2, ScreenLayout.top + ScreenLayout.height / 2);
        overlaySprite.setSize(ScreenLayout.left + ScreenLayout.width / 2, ScreenLayout.top + ScreenLayout.height / 2);
        SoundManager.getInstance().playSound(75);
    }

    @Override
    public final void releaseViews() {
        backdrop = null;
        mainSprite = null;
        overlaySprite = null;
        timeEvent = null;
    }

    @Override
    public final void loadAssets() {
        placeAt(backdrop, 0, 0);
        // Both sprites cover the same screen rectangle, so the overlay animates on top of the main
        // image.
        resizeAt(mainSprite, ScreenLayout.left, ScreenLayout.top, ScreenLayout.width, ScreenLayout.height);
        resizeAt(overlaySprite, ScreenLayout.left, ScreenLayout.top, ScreenLayout.width, ScreenLayout.height);
    }

    @Override
    public final void onCommand(int index) {
        // Any dialog command is handled as giving up: the page closes and the losing path runs.
        finishStage();
    }
}
