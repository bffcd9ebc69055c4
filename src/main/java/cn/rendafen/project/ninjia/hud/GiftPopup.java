/*
 * Shows one gift offer over the running game view and records whether the player bought it. The
 * two-argument constructor logs a browse event and fixes mode 0. The three-argument form lets the
 * caller choose the mode. Button clicks come back through onCallBack as numeric codes. In mode 0
 * the confirm click calls host.buy at once. In any other mode it finishes the swing animation and
 * re-points its start callback at code 10021, which calls buyWithCoins. Afterwards the caller
 * reads the outcome with isPurchased.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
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

public final class GiftPopup extends Page {
    /**
     * Posts code 10017, which only clears the running flag. loadAssets installs it as the swing
     * animation's start callback.
     */
    ClickHandler confirmEvent = null;
    /**
     * The confirm button's click handler. initData gives it code 10018 in mode 0 and code 10019
     * otherwise.
     */
    ClickHandler claimEvent = null;
    PlaceholderWidget bannerNode = null;
    Button confirmButton = null;
    Button cancelButton = null;
    PlaceholderWidget contentNode = null;
    PageWidget backgroundShape = null;
    public BounceAnimation shapeAnimation = null;
    public SwingAnimation actionAnimation = null;
    /**
     * Becomes true only when host.buy or host.buyWithCoins returns true. A failed purchase or the
     * cancel code 10020 sets it back to false.
     */
    boolean purchased = false;
    private Shop host;
    /**
     * The gift id used both for the Shop purchase calls and for the description text.
     */
    private int giftId;
    /**
     * 0 means confirming buys directly; any other value takes the coin-purchase path through codes
     * 10019 and 10021.
     */
    private int mode;

    /**
     * Delegates with mode 0, then logs a browse event only for gift ids 0, 15, 16 and 21. Any
     * other id is shown without logging.
     */
    public GiftPopup(Shop shopRef, int i) {
        this(shopRef, i, 0);

        switch (i) {
            case 0:
                Analytics.putParam("行为", "浏览");
                Analytics.logEvent("活动", "活动_VIP");
                break;
            case 15:
                Analytics.putParam("行为", "浏览");
                Analytics.logEvent("活动", "活动_金刀礼包");
                break;
            case 16:
                Analytics.putParam("行为", "浏览");
                Analytics.logEvent("活动", "活动_大礼包");
                break;
            case 21:
                Analytics.putParam("行为", "浏览");
                Analytics.logEvent("活动", "活动_畅玩礼包");
                break;
        }
    }

    public GiftPopup(Shop shopRef, int i, int flag) {
        this.host = shopRef;
        this.giftId = i;
        this.mode = flag;
    }

    @Override
    public final void onCallBack(int i, Object[] args) {
        // The base page sees every code first. Codes not listed below are handled there alone.
        super.onCallBack(i, args);

        switch (i) {
            // Code 10017 closes the popup without buying, so purchased keeps whatever value it
            // already had.
            case 10017:
                this.running = false;
                return;
            case 10018:
                // Mode-0 confirm: the return value of buy(giftId) decides purchased. The swing
                // animation is finished on both outcomes.
                if (this.host.buy(this.giftId)) {
                    this.actionAnimation.finish();
                    this.purchased = true;
                    return;
                }

                this.actionAnimation.finish();
                this.purchased = false;
                return;
            case 10019:
                // Code 10019 finishes the swing animation, then replaces the 10017 start callback
                // set in loadAssets with code 10021. That routes the flow into the coin purchase
                // instead of a plain close.
                this.actionAnimation.finish();
                this.actionAnimation.setStartCallback(ClickHandler.create(this, 10021, null));
                break;
            case 10020:
                // Cancel always clears purchased, even if an earlier code had set it.
                this.purchased = false;
                this.actionAnimation.finish();
                return;
            case 10021:
                // running is cleared before buyWithCoins is tried, so the popup stops whether or
                // not the coin purchase succeeds.
                this.running = false;
                if (this.host.buyWithCoins(this.giftId)) {
                    this.purchased = true;
                    return;
                }

                this.purchased = false;
                return;
        }
    }

    /**
     * Adds the opening and closing animations to the page layers.
     */
    @Override
    protected final void initLayers() {
        super.initLayers();
        this.shapeAnimation = new BounceAnimation();
        this.actionAnimation = new SwingAnimation();
        this.layers.add(this.shapeAnimation);
        this.layers.add(this.actionAnimation);
    }

    /**
     * Draws the game view underneath the popup.
     */
    @Override
    public final void paintSelf(CanvasWrapper graphics) {
        NinjiaGameView.getInstance2().render(graphics);
    }

    /**
     * Creates the close event and the confirm event; in mode 0 confirming buys
     * right away, otherwise the closing animation runs first.
     */
    @Override
    public final void initData() {
        this.confirmEvent = ClickHandler.create(this, 10017, null);

        if (this.mode == 0) {
            this.claimEvent = ClickHandler.create(this, 10018, null);
            return;
        }

        this.claimEvent = ClickHandler.create(this, 10019, null);
    }

    /**
     * Builds the background, banner, description text and the two buttons.
     */
    @Override
    public final void initViews() {
        this.backgroundShape = new PageWidget();
        this.backgroundShape.setFlags(9);
        this.bannerNode = new PlaceholderWidget();
        this.bannerNode.skin = new ImageWidget(this.bannerNode, NinjiaGameView.getImage(27));
        this.contentNode = new PlaceholderWidget();
        // The description comes from the Shop for this giftId, so a different id changes only the
        // text and the purchase target.
        this.contentNode.skin = new TextWidget(this.contentNode, this.host.getDescription(this.giftId), 3, 0, 0, 24, new Object[]{Integer.valueOf(0)});
        this.confirmButton = new Button();
        this.confirmButton.skin = StateButton.create(this.confirmButton, 4, NinjaConfig.textLabels[500]);
        // claimEvent is read here, so initData must run before initViews or the button gets a null
        // handler.
        this.confirmButton.setOnClick(this.claimEvent);
        this.cancelButton = new Button();
        this.cancelButton.skin = StateButton.create(this.cancelButton, 4, NinjaConfig.textLabels[194]);
        // actionAnimation is captured at this point, so it is null in the handler's arguments
        // unless initLayers ran earlier.
        this.cancelButton.setOnClick(ClickHandler.create(this, 10020, new Object[]{this.actionAnimation}));
    }

    /**
     * Forget the widget references retained during construction.
     */
    @Override
    public final void releaseViews() {
        this.bannerNode = null;
        this.confirmButton = null;
        this.cancelButton = null;
        this.contentNode = null;
    }

    /**
     * Attaches the widgets to the animations, starts the opening animation and
     * lays out the widgets.
     */
    @Override
    public final void loadAssets() {
        this.shapeAnimation.removeTargets();
        // Both animations get the same four widgets. removeTargets runs first so each loadAssets
        // call starts from an empty target list.
        this.shapeAnimation.addTargets(new Widget[]{this.bannerNode, this.confirmButton, this.cancelButton, this.contentNode});
        this.actionAnimation.removeTargets();
        this.actionAnimation.addTargets(new Widget[]{this.bannerNode, this.confirmButton, this.cancelButton, this.contentNode});
        // This 10017 callback is the one code 10019 later swaps out for 10021.
        this.actionAnimation.setStartCallback(this.confirmEvent);
        this.shapeAnimation.finish();
        placeAt(this.backgroundShape, 0, 0);
        // Centres the banner 120 down. With a screen width of 800 and a banner width of 600 it
        // sits at x = 100.
        placeAt(this.bannerNode, (GameLoop.getInstance().tileMap.width - this.bannerNode.transform.size.width) / 2, 120);
        // The text is inset 60 on each side and starts 80 below the banner top. For a banner at
        // (100, 120) with width 600, that gives (160, 200) and width 480.
        resizeAt(this.contentNode, this.bannerNode.transform.position.x + 60, (this.bannerNode.transform.position.y + 180) - 100, this.bannerNode.transform.size.width - 120, this.bannerNode.transform.size.height);
        // Both buttons sit on the banner's bottom edge, 95 either side of centre. With screen 800
        // and button 200 wide, confirm is at x = 395 and cancel at x = 205.
        placeAt(this.confirmButton, ((GameLoop.getInstance().tileMap.width - this.confirmButton.transform.size.width) / 2) + 95, (this.bannerNode.transform.position.y + this.bannerNode.transform.size.height) - this.confirmButton.transform.size.height);
        placeAt(this.cancelButton, ((GameLoop.getInstance().tileMap.width - this.cancelButton.transform.size.width) / 2) - 95, (this.bannerNode.transform.position.y + this.bannerNode.transform.size.height) - this.cancelButton.transform.size.height);
    }

    /**
     * @return {@code true} when the gift purchase concluded successfully.
     */
    public final boolean isPurchased() {
        return this.purchased;
    }
}
