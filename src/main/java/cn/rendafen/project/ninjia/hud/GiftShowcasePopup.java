/*
 * Shows a pushed gift offer with a caption, an icon counter, and buy and close buttons that pop in
 * and shrink out through two scale animations. giftKind picks the item: 0 maps to 16, 1 maps to
 * 15, and any other value maps to 21. Buying hides the buttons and hands the item to the game view
 * with this popup as the shop listener. A failure brings the buttons back. A success shrinks the
 * popup and then opens the lose page. Closing shrinks it as well, passing the lose page in code
 * 10005.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;

public final class GiftShowcasePopup extends Page implements ShopListener {
   /**
    * 0, 1 or anything else. The constructor, the buy code and the icon all treat every value other
    * than 0 and 1 like the third kind.
    */
   int giftKind = 0;
   ScaleAnimation shakeAnimation = null;
   ScaleAnimation scaleAnimation = null;
   PageWidget backgroundShape = null;
   PlaceholderWidget dialogNode = null;
   PlaceholderWidget iconNode = null;
   Button buyButton = null;
   Button closeButton = null;

    // Takes the buttons away while a purchase or the closing runs, so they are not tapped twice.
    private void hideDialog() {
        this.buyButton.setVisible(false);
        this.closeButton.setVisible(false);
    }

    // The purchase did not go through: the offer stays open with its buttons back.
    private void showFailure() {
        this.buyButton.setVisible(true);
        this.closeButton.setVisible(true);
    }

    // The gift pack is bought and the popup has shrunk away: go on to the lose page.
    private void startEntrance() {
        this.hide();
        showPage(PageType.PAGE_LOSEGAME, new Object[]{PageType.PAGE_LOSEGAME});
    }

    public GiftShowcasePopup(int i) {
        this.giftKind = i;
        // The same show-event parameter is set for every kind before the kind-specific event is
        // logged.
        Analytics.putParam("行为", "展示");
        if (this.giftKind == 0) {
            Analytics.logEvent("道具", "道具_PUSH优惠礼包");
        } else if (this.giftKind == 1) {
            Analytics.logEvent("道具", "道具_PUSH金刀礼包");
        } else {
            Analytics.logEvent("道具", "道具_PUSH畅玩礼包");
        }
    }

    @Override
    public final void onPurchaseSuccess(int i) {
        // Logging covers only ids 16, 15 and 21. Any other id still reaches the shrink-and-close
        // path below.
        if (i == 16) {
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("道具", "道具_PUSH优惠礼包");
            // The logged value is ten times the item price, so a price of 6 logs 60.
            Analytics.logBuy("道具_PUSH优惠礼包", 1, 10 * NinjiaGameView.getSkillManager().getPrice(16));
        } else if (i == 15) {
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("道具", "道具_PUSH金刀礼包");
            Analytics.logBuy("道具_PUSH金刀礼包", 1, 10 * NinjiaGameView.getSkillManager().getPrice(15));
        } else if (i == 21) {
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("道具", "道具_PUSH畅玩礼包");
            Analytics.logBuy("道具_PUSH畅玩礼包", 1, 10 * NinjiaGameView.getSkillManager().getPrice(21));
        }

        // The start callback 10019 leads to startEntrance, which hides this page and opens the
        // lose page.
        this.scaleAnimation.setStartCallback(ClickHandler.create(this, 10019, null));
        this.scaleAnimation.finish();
    }

    @Override
    public final void onCallBack(int i, Object[] args) {
        super.onCallBack(i, args);

        switch (i) {
            case 10017:
                // Buy button: the buttons go away before the purchase is scheduled.
                this.hideDialog();
                Analytics.putParam("行为", "点击购买");
                if (this.giftKind == 0) {
                    Analytics.logEvent("道具", "道具_PUSH优惠礼包");
                    // This popup is passed as the listener, so onPurchaseSuccess or
                    // onPurchaseFailed decides what the player sees next.
                    NinjiaGameView.getInstance2().scheduleTaskWithFlag(16, this, false);
                    return;
                }

                if (this.giftKind == 1) {
                    Analytics.logEvent("道具", "道具_PUSH金刀礼包");
                    NinjiaGameView.getInstance2().scheduleTaskWithFlag(15, this, false);
                    return;
                }

                Analytics.logEvent("道具", "道具_PUSH畅玩礼包");
                NinjiaGameView.getInstance2().scheduleTaskWithFlag(21, this, false);
                return;
            case 10018:
                // Close button: the lose page type travels as the argument of code 10005, which
                // only the base page handles.
                this.hideDialog();
                this.scaleAnimation.setStartCallback(ClickHandler.create(this, 10005, new Object[]{PageType.PAGE_LOSEGAME}));
                this.scaleAnimation.finish();
                break;
            case 10019:
                // Reached only through the start callback set in onPurchaseSuccess.
                this.startEntrance();
        }
    }

    @Override
    public final void onPurchaseFailed(int i) {
        this.showFailure();
    }

    @Override
    public final void initLayers() {
        // Clears the layers instead of calling super, so only these two animations remain.
        this.layers.clear();
        // Pop-in keyframes grow from 0.1 to an overshoot of 1.1, then settle at 1.0.
        this.shakeAnimation = new ScaleAnimation(new float[]{0.1F, 0.3F, 0.6F, 1.0F, 1.1F, 1.0F}, 7);
        // Shrink keyframes rise to 1.1 and then fall to 0.
        this.scaleAnimation = new ScaleAnimation(new float[]{1.0F, 1.1F, 1.0F, 0.9F, 0.7F, 0.4F, 0.1F, 0.05F, 0.0F}, 12);
        // Code 10009 has no case in this class's switch, so the base page handles the end of the
        // shrink.
        this.scaleAnimation.setEndCallback(ClickHandler.create(this, 10009, null));
        this.layers.add(this.shakeAnimation);
        this.layers.add(this.scaleAnimation);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        this.backgroundShape = new PageWidget();
        this.backgroundShape.setFlags(10);
        this.dialogNode = new PlaceholderWidget();
        PlaceholderWidget textHolder = this.dialogNode;
        PlaceholderWidget textOwner = this.dialogNode;
        ImageSprite image = NinjiaGameView.getImage(27);
        String caption;
        switch (this.giftKind) {
            case 0:
                caption = "点击购买优惠礼包，无敌连斩势不可挡！";
                break;
            case 1:
                caption = "点击购买金刀礼包，激情斩击势如破竹！";
                break;
            case 2:
                caption = "点击购买畅玩礼包，丰富道具立即拥有！";
                break;
            default:
                // Kinds above 2 get an empty caption, while the icon branch below gives them the
                // third counter.
                caption = "";
        }

        textHolder.skin = new CaptionSprite(this, textOwner, image, caption);
        this.iconNode = new PlaceholderWidget();

        if (this.giftKind == 0) {
            PlaceholderWidget icon = this.iconNode;
            PlaceholderWidget iconOwner = this.iconNode;
            icon.skin = new BonusCounterA(this, iconOwner);
        } else if (this.giftKind == 1) {
            PlaceholderWidget icon = this.iconNode;
            PlaceholderWidget iconOwner = this.iconNode;
            icon.skin = new BonusCounterB(this, iconOwner);
        } else {
            PlaceholderWidget icon = this.iconNode;
            PlaceholderWidget iconOwner = this.iconNode;
            icon.skin = new BonusCounterC(this, iconOwner);
        }

        this.buyButton = new Button();
        this.buyButton.skin = StateButton.create(this.buyButton, 4, NinjaConfig.textLabels[500]);
        this.buyButton.setOnClick(ClickHandler.create(this, 10017, null));
        this.closeButton = new Button();
        this.closeButton.skin = StateButton.create(this.closeButton, 4, NinjaConfig.textLabels[321]);
        this.closeButton.setOnClick(ClickHandler.create(this, 10018, null));
        // Every widget is sized to half the screen. An 800 × 480 screen gives 400 × 240.
        int halfWidth = NinjiaGameView.getInstance2().tileMap.width / 2;
        int halfHeight = NinjiaGameView.getInstance2().tileMap.height / 2;
        this.dialogNode.setSize(halfWidth, halfHeight);
        this.iconNode.setSize(halfWidth, halfHeight);
        this.buyButton.setSize(halfWidth, halfHeight);
        this.closeButton.setSize(halfWidth, halfHeight);
        // Targets are added here rather than in loadAssets, so initLayers must run before
        // initViews. The pop-in is finished here and again in loadAssets.
        this.shakeAnimation.addTargets(new Widget[]{this.dialogNode, this.iconNode, this.buyButton, this.closeButton});
        this.scaleAnimation.addTargets(new Widget[]{this.dialogNode, this.iconNode, this.buyButton, this.closeButton});
        this.shakeAnimation.finish();
    }

    @Override
    public final void releaseViews() {
    }

    @Override
    public final void loadAssets() {
        placeAt(this.backgroundShape, 0, 0);
        // Centres the dialog. On an 800 × 480 screen with a 400 × 240 dialog, it sits at (200,
        // 120).
        placeAt(this.dialogNode, (NinjiaGameView.getInstance2().tileMap.width - this.dialogNode.transform.size.width) / 2, (NinjiaGameView.getInstance2().tileMap.height - this.dialogNode.transform.size.height) / 2);
        // The icon sits 10 above the centred position, at y = 110 in that example.
        placeAt(this.iconNode, (NinjiaGameView.getInstance2().tileMap.width - this.iconNode.transform.size.width) / 2, ((NinjiaGameView.getInstance2().tileMap.height - this.iconNode.transform.size.height) / 2) - 10);
        // The buy button is 45 above the dialog's bottom edge: (480 + 240) / 2 − 45 = 315.
        placeAt(this.buyButton, (NinjiaGameView.getInstance2().tileMap.width - this.buyButton.transform.size.width) / 2, ((NinjiaGameView.getInstance2().tileMap.height + this.dialogNode.transform.size.height) / 2) - 45);
        // The close button is right-aligned to the dialog's right edge at the dialog's top. In the
        // example that gives x = 600 − 400 = 200 and y = 120.
        placeAt(this.closeButton, ((NinjiaGameView.getInstance2().tileMap.width + this.dialogNode.transform.size.width) / 2) - this.closeButton.transform.size.width, this.dialogNode.transform.position.y);
        this.shakeAnimation.finish();
    }
}
