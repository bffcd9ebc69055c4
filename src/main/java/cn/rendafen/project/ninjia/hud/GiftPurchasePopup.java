/*
 * Extends the promo dialog with purchase handlers for coin bundles and for items 0, 15, 16 and 21,
 * plus a confirmation panel that starts hidden. Every item handler follows one pattern. It holds
 * this popup as the only pending effect and asks the skill manager whether the item can be bought.
 * On success it sets the daily multiplier, claims and marks the reward, logs analytics, saves, and
 * plays the reward scenes. It then removes itself from the pending effects. The panel's two
 * buttons route through the swing animation's start callback.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.Shop;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;

public final class GiftPurchasePopup extends PromoDialog {
   int rewardIndex = 0;
   /**
    * Chooses the button placement in loadAssets. 0 places both buttons, 1 places only the centred
    * confirm button, and any other value places neither.
    */
   int layout = 1;
   ClickHandler claimEvent = null;
   ClickHandler rewardEvent = null;
   ClickHandler confirmEvent = null;
   ClickHandler cancelEvent = null;
   ClickHandler closeEvent = null;
   PlaceholderWidget bannerNode = null;
   Button confirmButton = null;
   Button cancelButton = null;
   PlaceholderWidget contentNode = null;
   PageWidget backgroundShape = null;
   public BounceAnimation shapeAnimation = null;
   public SwingAnimation actionAnimation = null;

    public GiftPurchasePopup(int i, EffectListener eventListener, int i2) {
        // All three arguments pass straight to PromoDialog.
        super(i, eventListener, i2);
    }

    // Hides every widget of the popup.
    private void updateSelector() {
        this.bannerNode.setVisible(false);
        this.confirmButton.setVisible(false);
        this.cancelButton.setVisible(false);
        this.contentNode.setVisible(false);
        this.backgroundShape.setVisible(false);
    }

    private static void showReward(String s, int i) {
        // A multiplier above 1 first plays a gacha scene. A multiplier of 3 gets the set {2, 3},
        // while 5 gets {4, 5, 6}.
        if (i > 1) {
            // The split is at 4: values 2 and 3 use the short set, and 4 or more use the long one.
            GachaScene gachaScene = new GachaScene(i, i < 4 ? new int[]{2, 3} : new int[]{4, 5, 6});
            gachaScene.show();
            gachaScene.runLoop(NinjiaGameView.getInstance2().screen);
            gachaScene.hide();
        }

        // The reward scene runs for every multiplier, including 1 or less, and always after any
        // gacha scene.
        RewardScene rewardScene = new RewardScene(s, i);
        rewardScene.show();
        rewardScene.runLoop(NinjiaGameView.getInstance2().screen);
        rewardScene.hide();
    }

    @Override
    public final void onCallBack(int i, Object[] args) {
        super.onCallBack(i, args);

        switch (i) {
            case 10024:
                // Confirm button (10024): the start callback points at claimEvent (10026, which
                // hides the panel) before the animation is finished.
                actionAnimation.setStartCallback(claimEvent);
                actionAnimation.finish();
                break;
            case 10025:
                // Cancel button (10025): rewardEvent carries code 10027. This switch has no case
                // for it, so only the base dialog sees it.
                actionAnimation.setStartCallback(rewardEvent);
                actionAnimation.finish();
                break;
            case 10026:
                updateSelector();
        }
    }

    @Override
    protected final void buyBundle(Object[] args) {
        // args[0] must be an Integer, or the cast throws. The value is mapped to a bundle index
        // through getBundleIdByPrice.
        int bundleId = ((Integer) args[0]).intValue();
        int index = NinjiaGameView.getSkillManager().getBundleIdByPrice(bundleId);
        // The pending-effect list is emptied and holds only this popup during the purchase. The
        // remove after the if runs on both outcomes.
        NinjiaGameView.getInstance2().pendingEffects.clear();
        NinjiaGameView.getInstance2().pendingEffects.add(this);

        if (NinjiaGameView.getSkillManager().canBuy(index, true)) {
            // The multiplier is set before claimReward and before logging, so the logged amount
            // and rewardTotal use today's value.
            NinjiaGameView.getInstance2().multiplier = NinjiaGameView.getInstance2().getDailyMultiplier();
            String reward = NinjiaGameView.getInstance2().claimReward(index);
            NinjiaGameView.getSkillManager().markClaimed(index);
            NinjiaGameView.getSkillManager();
            int coinAmount = Shop.getCoinAmount(index);
            // With a coin amount of 500, the event label becomes the template with %a replaced by
            // "500".
            String eventLabel = "活动_%a金币".replace("%a", String.valueOf(coinAmount));
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("活动", eventLabel);
            Analytics.logBuy("金钱", NinjiaGameView.getInstance2().multiplier * coinAmount, 0);
            int previousTotal = this.rewardTotal;
            // Adds coins times multiplier to the running total. For example, 500 coins at
            // multiplier 2 on a previous total of 300 gives 1300.
            this.rewardTotal = (coinAmount * NinjiaGameView.getInstance2().multiplier) + previousTotal;
            // The game is saved before the text refresh and before the reward scenes play.
            NinjiaGameView.getInstance2().saveGame();
            this.refreshText();
            showReward(reward, NinjiaGameView.getInstance2().multiplier);
        }

        NinjiaGameView.getInstance2().pendingEffects.remove(this);
    }

    @Override
    protected final void initLayers() {
        super.initLayers();
        // Same two animations as the other gift popups, added after the base dialog's layers.
        this.shapeAnimation = new BounceAnimation();
        this.actionAnimation = new SwingAnimation();
        this.layers.add(this.shapeAnimation);
        this.layers.add(this.actionAnimation);
    }

    @Override
    public final void initData() {
        super.initData();
        this.closeEvent = ClickHandler.create(this, 10002, null);
        this.confirmEvent = ClickHandler.create(this, 10024, null);
        this.cancelEvent = ClickHandler.create(this, 10025, null);
        // 10026 hides the whole panel. 10027 is left to the base dialog.
        this.claimEvent = ClickHandler.create(this, 10026, null);
        this.rewardEvent = ClickHandler.create(this, 10027, null);
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.backgroundShape = new PageWidget();
        this.backgroundShape.setFlags(9);
        this.bannerNode = new PlaceholderWidget();
        this.bannerNode.skin = new ImageWidget(this.bannerNode, NinjiaGameView.getImage(27));
        this.contentNode = new PlaceholderWidget();
        this.contentNode.skin = new TextWidget(this.contentNode, NinjiaGameView.getString(219), 3, 0, 0, 24, new Object[]{Integer.valueOf(413801)});
        this.confirmButton = new Button();
        this.confirmButton.skin = StateButton.create(this.confirmButton, 4, NinjaConfig.textLabels[500]);
        // confirmEvent is read here, so initData must have run before initViews.
        this.confirmButton.setOnClick(this.confirmEvent);
        this.cancelButton = new Button();
        this.cancelButton.skin = StateButton.create(this.cancelButton, 4, NinjaConfig.textLabels[194]);
        this.cancelButton.setOnClick(this.cancelEvent);
        // The panel is built hidden. Only updateSelector touches visibility in this class.
        updateSelector();
    }

    @Override
    public final void releaseViews() {
        this.backgroundShape = null;
        this.contentNode = null;
        this.confirmButton = null;
        this.confirmEvent = null;
        this.cancelButton = null;
        this.cancelEvent = null;
    }

    @Override
    public final void loadAssets() {
        super.loadAssets();
        this.shapeAnimation.removeTargets();
        this.shapeAnimation.addTargets(new Widget[]{this.bannerNode, this.confirmButton, this.cancelButton, this.contentNode});
        this.actionAnimation.removeTargets();
        this.actionAnimation.addTargets(new Widget[]{this.bannerNode, this.confirmButton, this.cancelButton, this.contentNode});
        placeAt(this.bannerNode, (GameLoop.getInstance().tileMap.width - this.bannerNode.transform.size.width) / 2, 120);
        // Text is inset 75 on each side. A banner at x = 100 with width 600 gives the text x = 175
        // and width 450, 80 below the banner top.
        resizeAt(this.contentNode, this.bannerNode.transform.position.x + 75, (this.bannerNode.transform.position.y + 180) - 100, this.bannerNode.transform.size.width - 150, this.bannerNode.transform.size.height);

        if (this.layout == 0) {
            // Layout 0 mirrors the other gift popup: confirm sits 95 left of centre and cancel 95
            // right.
            placeAt(this.confirmButton, ((GameLoop.getInstance().tileMap.width - this.confirmButton.transform.size.width) / 2) - 95, (this.bannerNode.transform.position.y + this.bannerNode.transform.size.height) - this.confirmButton.transform.size.height);
            placeAt(this.cancelButton, ((GameLoop.getInstance().tileMap.width - this.cancelButton.transform.size.width) / 2) + 95, (this.bannerNode.transform.position.y + this.bannerNode.transform.size.height) - this.cancelButton.transform.size.height);
        } else if (this.layout == 1) {
            placeAt(this.confirmButton, (GameLoop.getInstance().tileMap.width - this.confirmButton.transform.size.width) / 2, (this.bannerNode.transform.position.y + this.bannerNode.transform.size.height) - this.confirmButton.transform.size.height);
        }
    }

    @Override
    protected final void advanceStep() {
        // If coinBonus is already set, the handler does nothing at all, not even touching the
        // pending effects.
        if (!NinjiaGameView.coinBonus) {
            NinjiaGameView.getInstance2().pendingEffects.clear();
            NinjiaGameView.getInstance2().pendingEffects.add(this);

            // Item 16: after saving it grants the push gift and updates the VIP slot. Unlike the
            // bundle and VIP handlers, it leaves rewardTotal unchanged.
            if (NinjiaGameView.getSkillManager().canBuy(16, true)) {
                Analytics.logEvent("活动_大礼包", "成功购买");
                NinjiaGameView.getInstance2().multiplier = NinjiaGameView.getInstance2().getDailyMultiplier();
                Analytics.logBuy("PUSH优惠礼包", NinjiaGameView.getInstance2().multiplier, 0);
                String reward = NinjiaGameView.getInstance2().claimReward(16);
                NinjiaGameView.getSkillManager().markClaimed(16);
                NinjiaGameView.getInstance2().saveGame();
                this.grantPushGift();
                showReward(reward, NinjiaGameView.getInstance2().multiplier);
                this.updateVipSlot();
            }

            NinjiaGameView.getInstance2().pendingEffects.remove(this);
        }
    }

    @Override
    protected final void getPageIndexMap() {
        if (!NinjiaGameView.isBonusActive()) {
            NinjiaGameView.getInstance2().pendingEffects.clear();
            NinjiaGameView.getInstance2().pendingEffects.add(this);

            if (NinjiaGameView.getSkillManager().canBuy(0, true)) {
                Analytics.logEvent("活动_VIP", "成功购买");
                // Logs quantity 1 with ten times the item-0 price as the value.
                Analytics.logBuy("VIP", 1, 10 * NinjiaGameView.getSkillManager().getPrice(0));
                NinjiaGameView.getInstance2().multiplier = NinjiaGameView.getInstance2().getDailyMultiplier();
                String reward = NinjiaGameView.getInstance2().claimReward(0);
                // The total grows by baseGoldReward times the multiplier. A base of 100 at
                // multiplier 2 adds 200.
                this.rewardTotal += NinjiaGameView.baseGoldReward * NinjiaGameView.getInstance2().multiplier;
                NinjiaGameView.getSkillManager().markClaimed(0);
                NinjiaGameView.getInstance2().saveGame();
                this.refreshText();
                showReward(reward, NinjiaGameView.getInstance2().multiplier);
            }

            NinjiaGameView.getInstance2().pendingEffects.remove(this);
        }
    }

    @Override
    protected final void buyGoldKnifeGift() {
        if (!NinjiaGameView.isGoldBonusActive()) {
            NinjiaGameView.getInstance2().pendingEffects.clear();
            NinjiaGameView.getInstance2().pendingEffects.add(this);

            // Item 15: guarded by isGoldBonusActive, then grants the gold-knife gift and lays out
            // the VIP slot after the reward scenes.
            if (NinjiaGameView.getSkillManager().canBuy(15, true)) {
                Analytics.logEvent("活动_金刀礼包", "成功购买");
                NinjiaGameView.getInstance2().multiplier = NinjiaGameView.getInstance2().getDailyMultiplier();
                Analytics.logBuy("PUSH金刀礼包", NinjiaGameView.getInstance2().multiplier, 0);
                String reward = NinjiaGameView.getInstance2().claimReward(15);
                NinjiaGameView.getSkillManager().markClaimed(15);
                NinjiaGameView.getInstance2().saveGame();
                this.grantGoldKnifeGift();
                showReward(reward, NinjiaGameView.getInstance2().multiplier);
                this.layoutVipSlot();
            }

            NinjiaGameView.getInstance2().pendingEffects.remove(this);
        }
    }

    @Override
    protected final void buyPlayGift() {
        if (!NinjiaGameView.isBonusUnlocked()) {
            NinjiaGameView.getInstance2().pendingEffects.clear();
            NinjiaGameView.getInstance2().pendingEffects.add(this);

            // Item 21: guarded by isBonusUnlocked, then grants the play gift and lays out the play
            // slot after the reward scenes.
            if (NinjiaGameView.getSkillManager().canBuy(21, true)) {
                Analytics.logEvent("活动_畅玩礼包", "成功购买");
                NinjiaGameView.getInstance2().multiplier = NinjiaGameView.getInstance2().getDailyMultiplier();
                Analytics.logBuy("PUSH优惠礼包", NinjiaGameView.getInstance2().multiplier, 0);
                String reward = NinjiaGameView.getInstance2().claimReward(21);
                NinjiaGameView.getSkillManager().markClaimed(21);
                NinjiaGameView.getInstance2().saveGame();
                this.grantPlayGift();
                showReward(reward, NinjiaGameView.getInstance2().multiplier);
                this.layoutPlaySlot();
            }

            NinjiaGameView.getInstance2().pendingEffects.remove(this);
        }
    }
}
