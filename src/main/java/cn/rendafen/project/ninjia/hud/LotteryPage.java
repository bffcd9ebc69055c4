/*
 * Runs an egg-lottery page where four offer buttons trade game coins for eggs and two draw buttons
 * spend one or ten eggs to open a result scene. onCallBack routes clicks by event code to buyDraw,
 * getPageIndexMap or buyTenDraws. When eggs run short it schedules a task instead, and
 * onPurchaseSuccess maps that task's code (22 or 23) back to the same draw. When coins run short,
 * buyDraw runs a GiftPurchasePopup, and onEvent or onCommand record its outcome in waitingReply.
 * Each change to coins or eggs is saved and coinsLabel is refreshed.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ScreenMetrics;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;

public final class LotteryPage extends Page implements ShopListener, EffectListener {
    /**
     * These event codes are passed to ClickHandler.create and dispatched in onCallBack; 10016 and
     * 10019 are used there as literals.
     */
    private static final int EVENT_DRAW_SELECTED = 10020;
    private static final int EVENT_BUY_SINGLE = 10017;
    private static final int EVENT_BUY_TEN = 10018;
    /**
     * These are parallel arrays where index i pairs an egg count with its coin price, so index 2
     * sells 10 eggs for 90 coins. Each offer button's click carries both values to buyDraw.
     */
    private static final int[] DRAW_COUNTS = {1, 5, 10, 50};
    private static final int[] DRAW_PRICES = {12, 50, 90, 350};

    public BounceAnimation rootPanel = null;
    public SwingAnimation scrollPanel = null;
    PageWidget background = null;
    PlaceholderWidget panelFrame = null;
    Button draw1Button = null;
    Button draw5Button = null;
    Button draw10Button = null;
    Button draw50Button = null;
    Button infoButton = null;
    Button singleBuyButton = null;
    Button tenBuyButton = null;
    PlaceholderWidget infoFrame = null;
    PlaceholderWidget headerFrame = null;
    TextWidget coinsLabel = null;
    StateButton buyTenSpecialImage = null;
    StateButton buyTenImage = null;
    /**
     * Set by onEvent or onCommand while the popup in buyDraw is running, and read after its
     * runLoop returns to decide whether to retry the purchase.
     */
    boolean waitingReply = false;
    GiftPurchasePopup waitDialog = null;

    public LotteryPage() {
        Analytics.logEvent("活动", "优惠活动");
    }

    /**
     * Trades price coins for count eggs; the eggs go through playerData.addCoins, which
     * advanceStep shows as the egg count.
     */
    private void buyDraw(final int count, final int price) {
        String name = ("抽奖_%a彩蛋").replace("%a", String.valueOf(count));
        Analytics.logEvent("彩蛋", name);
        // An equal balance is enough, so 90 coins buy the 10-egg offer priced at 90 and leave 0.
        if (NinjiaGameView.getInstance2().getCoins() >= price) {
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("彩蛋", name);
            Analytics.logBuy("彩蛋", count, price);
            Analytics.logUse("金钱", price, 0);
            NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() - price);
            NinjiaGameView.getInstance2().playerData.addCoins(count);
            // The new balances are saved and the label is rebuilt before the reward dialog is
            // queued.
            NinjiaGameView.getInstance2().saveGame();
            coinsLabel.setText(advanceStep());
            String buyEggString = ("获得彩蛋%a枚").replace("%a", String.valueOf(count));
            NinjiaGameView.getInstance2().showDialogs(new Panel[]{
                    new RewardScene(buyEggString, 1)
            });
        } else {
            // Not enough coins: show the purchase popup modally and retry if it reports success.
            waitingReply = false;
            waitDialog = new GiftPurchasePopup(0, this, price);
            waitDialog.show();
            // onEvent and onCommand call hide on waitDialog, so the field has to be set before
            // runLoop starts.
            waitDialog.runLoop(NinjiaGameView.getInstance2().screen);
            waitDialog = null;
            // On a reported success, the same offer is tried again with the updated balance, which
            // opens the popup again if coins are still short. The label is refreshed either way.
            if (waitingReply)
                buyDraw(count, price);
            coinsLabel.setText(advanceStep());
        }
    }

    /**
     * Builds the two-part label text, coins then eggs, joined by "|". With 120 coins and 3 eggs,
     * the placeholders become 120 and 3.
     */
    private static String advanceStep() {
        return new StringBuffer()
                .append(("当前拥有：%money金币".replace("%money", String.valueOf(NinjiaGameView.getInstance2().getCoins())))).append("|")
                .append(("当前拥有：%eggs彩蛋".replace("%eggs", String.valueOf(NinjiaGameView.getInstance2().playerData.getCoins())))).toString();
    }

    /**
     * Spends one egg for a single draw and opens HelpScene. It is reached from event 10017 when at
     * least one egg is held, or from purchase code 22.
     */
    private void getPageIndexMap() {
        Analytics.putParam("彩蛋", "成功购买");
        Analytics.logEvent("彩蛋", "抽奖_单次抽奖");
        Analytics.logUse("彩蛋", 1, 0);
        NinjiaGameView.getInstance2().playerData.spendCoins(1);
        show(new HelpScene());
        NinjiaGameView.getInstance2().saveGame();
        coinsLabel.setText(advanceStep());
    }

    /**
     * Spends ten eggs and opens TenPullScene. The first ten-draw while playerData.isOpen is set
     * clears the flag and swaps the button to its plain skin, and the save that follows stores the
     * cleared flag.
     */
    private void buyTenDraws() {
        Analytics.putParam("彩蛋", "成功购买");
        Analytics.logEvent("彩蛋", "抽奖_十连抽");
        Analytics.logUse("彩蛋", 10, 0);
        NinjiaGameView.getInstance2().playerData.spendCoins(10);
        show(new TenPullScene());
        if (NinjiaGameView.getInstance2().playerData.isOpen) {
            NinjiaGameView.getInstance2().playerData.isOpen = false;
            tenBuyButton.skin = buyTenImage;
        }
        NinjiaGameView.getInstance2().saveGame();
        coinsLabel.setText(advanceStep());
    }

    @Override
    public final void onPurchaseSuccess(int code) {
        // Codes 22 and 23 match the task codes scheduled for the single and ten-draw cases in
        // onCallBack; any other code is ignored.
        if (code == 22)
            getPageIndexMap();
        else if (code == 23)
            buyTenDraws();
    }

    @Override
    public final void onPurchaseFailed(int code) {
    }

    @Override
    public final void onCallBack(int event, Object args[]) {
        // Base handling runs first for every event, including the codes this page handles.
        super.onCallBack(event, args);
        switch (event) {
            default:
                break;

            // The info button registers event 10019, which closes the page, as scrollPanel's start
            // callback and then finishes that animation.
            case 10016:
                scrollPanel.setStartCallback(ClickHandler.create(this, 10019, args));
                scrollPanel.finish();
                break;

            case 10017:
                Analytics.putParam("彩蛋", "点击购买");
                Analytics.logEvent("彩蛋", "抽奖_单次抽奖");
                // A single draw needs at least one egg; with zero eggs, task 22 is scheduled
                // instead.
                if (NinjiaGameView.getInstance2().playerData.getCoins() > 0)
                    getPageIndexMap();
                else
                    NinjiaGameView.getInstance2().scheduleTaskWithFlag(22, this, true);
                break;

            case 10018:
                Analytics.putParam("彩蛋", "点击购买");
                Analytics.logEvent("彩蛋", "抽奖_十连抽");
                // A ten-draw needs 10 or more eggs, so holding 9 eggs schedules task 23 instead of
                // drawing.
                if (NinjiaGameView.getInstance2().playerData.getCoins() >= 10)
                    buyTenDraws();
                else
                    NinjiaGameView.getInstance2().scheduleTaskWithFlag(23, this, true);
                break;

            case 10019:
                close();
                break;

            case 10020:
                // args holds the boxed count and price attached to the offer button, in that
                // order.
                buyDraw(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
                break;
        }
    }

    @Override
    public final void onEvent(int _t, Object args[]) {
        // Records success for the retry check in buyDraw and hides the popup.
        waitingReply = true;
        waitDialog.hide();
    }

    @Override
    public final void onCommand(int _t) {
        // Records no success, so buyDraw does not retry.
        waitingReply = false;
        waitDialog.hide();
    }

    @Override
    public final void runLoop(ScreenMetrics gl) {
        // Each frame handles touches, updates, draws the game view under this page, draws the page
        // and then presents, repeating until running is cleared.
        while (running) {
            GameLoop.getInstance().dispatchTouchEvents();
            update();
            NinjiaGameView.getInstance2().render(gl.canvas);
            render(gl.canvas);
            gl.present();
        }
    }

    @Override
    protected final void initLayers() {
        // The base layers come first, then the two animations are appended in this order.
        super.initLayers();
        rootPanel = new BounceAnimation();
        scrollPanel = new SwingAnimation();
        layers.add(rootPanel);
        layers.add(scrollPanel);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        // The widgets are built here and sized by their skins; loadAssets reads these sizes, so it
        // depends on this method having run.
        background = new PageWidget();
        background.setFlags(9);
        panelFrame = new PlaceholderWidget();
        panelFrame.skin = new ImageWidget(panelFrame, NinjiaGameView.getImage(318));
        headerFrame = new PlaceholderWidget();
        headerFrame.skin = new ImageWidget(headerFrame, NinjiaGameView.getImage(76));
        draw1Button = new Button();
        // Each offer button gets its price skin and a click that carries its count and price from
        // the parallel arrays.
        draw1Button.skin = new CoinPriceButton(this, draw1Button, NinjiaGameView.getImage(77), DRAW_COUNTS[0], DRAW_PRICES[0]);
        draw1Button.setOnClick(ClickHandler.create(this, EVENT_DRAW_SELECTED, new Object[]{Integer.valueOf(DRAW_COUNTS[0]), Integer.valueOf(DRAW_PRICES[0])}));
        draw5Button = new Button();
        draw5Button.skin = new CoinPriceButton(this, draw5Button, NinjiaGameView.getImage(77), DRAW_COUNTS[1], DRAW_PRICES[1]);
        draw5Button.setOnClick(ClickHandler.create(this, EVENT_DRAW_SELECTED, new Object[]{Integer.valueOf(DRAW_COUNTS[1]), Integer.valueOf(DRAW_PRICES[1])}));
        draw10Button = new Button();
        draw10Button.skin = new CoinPriceButton(this, draw10Button, NinjiaGameView.getImage(77), DRAW_COUNTS[2], DRAW_PRICES[2]);
        draw10Button.setOnClick(ClickHandler.create(this, EVENT_DRAW_SELECTED, new Object[]{Integer.valueOf(DRAW_COUNTS[2]), Integer.valueOf(DRAW_PRICES[2])}));
        draw50Button = new Button();
        draw50Button.skin = new CoinPriceButton(this, draw50Button, NinjiaGameView.getImage(77), DRAW_COUNTS[3], DRAW_PRICES[3]);
        draw50Button.setOnClick(ClickHandler.create(this, EVENT_DRAW_SELECTED, new Object[]{Integer.valueOf(DRAW_COUNTS[3]), Integer.valueOf(DRAW_PRICES[3])}));
        infoButton = new Button();
        infoButton.skin = StateButton.create(infoButton, 2, NinjaConfig.sprites[321]);
        infoButton.setOnClick(ClickHandler.create(this, 10016, null));
        singleBuyButton = new Button();
        singleBuyButton.skin = StateButton.create(singleBuyButton, 2, NinjaConfig.sprites[72]);
        singleBuyButton.setOnClick(ClickHandler.create(this, EVENT_BUY_SINGLE, null));
        tenBuyButton = new Button();
        // The special ten-draw skin exists only while playerData.isOpen is set. buyTenImage is
        // always built so that buyTenDraws can switch to it.
        if (NinjiaGameView.getInstance2().playerData.isOpen)
            buyTenSpecialImage = StateButton.create(tenBuyButton, 2, NinjaConfig.sprites[73]);
        buyTenImage = StateButton.create(tenBuyButton, 2, NinjaConfig.sprites[74]);
        if (NinjiaGameView.getInstance2().playerData.isOpen)
            tenBuyButton.skin = buyTenSpecialImage;
        else
            tenBuyButton.skin = buyTenImage;
        tenBuyButton.setOnClick(ClickHandler.create(this, EVENT_BUY_TEN, null));
        infoFrame = new PlaceholderWidget();
        coinsLabel = new TextWidget(infoFrame, advanceStep(), 20, 2, 16777215, 18, new Object[]{
                Integer.valueOf(16711680)
        }, true);
        infoFrame.skin = coinsLabel;
        // Both animations drive the same widgets; rootPanel is finished here when the page opens,
        // and scrollPanel is finished by the info button.
        rootPanel.addTargets(headerFrame, panelFrame, draw1Button, draw5Button, draw10Button, draw50Button, infoButton, singleBuyButton, tenBuyButton, infoFrame);
        scrollPanel.addTargets(headerFrame, panelFrame, draw1Button, draw5Button, draw10Button, draw50Button, infoButton, singleBuyButton, tenBuyButton, infoFrame);
        rootPanel.finish();
    }

    @Override
    public final void releaseViews() {
        // Only these references are dropped; headerFrame, infoFrame, coinsLabel and the ten-draw
        // skins are still held.
        background = null;
        panelFrame = null;
        draw1Button = null;
        draw5Button = null;
        draw10Button = null;
        draw50Button = null;
        infoButton = null;
        singleBuyButton = null;
        tenBuyButton = null;
    }

    @Override
    public final void loadAssets() {
        // Positions come from the tile map size and the sizes the skins gave each widget.
        int w = NinjiaGameView.getInstance2().tileMap.width;
        int h = NinjiaGameView.getInstance2().tileMap.height;
        setBounds(background, 0, 0, w, h);
        // The panel is centred horizontally and sits 29 pixels below the vertically centred
        // position.
        setPosition(panelFrame, ((w - panelFrame.transform.size.width) / 2), (h - panelFrame.transform.size.height) / 2 + 17 + 12);
        setPosition(headerFrame, (w - headerFrame.transform.size.width) / 2, 11);
        // The two draw buttons sit on either side of the centre line with 8 pixels of space each
        // side, and their bottoms are at h/2 + 62.
        setPosition(singleBuyButton, (w / 2 - 8) - singleBuyButton.transform.size.width, (h / 2 + 50 - singleBuyButton.transform.size.height) + 12);
        setPosition(tenBuyButton, w / 2 - 8, (h / 2 + 50 - tenBuyButton.transform.size.height) + 12);
        // The offer row sits at h/2 + 72, with 8 pixels on each side of centre and 16 between the
        // outer pairs. With w = 800 and all widths 100, draw5 starts at x = 292 and draw1 at x =
        // 176.
        setPosition(draw1Button, w / 2 - 8 - draw5Button.transform.size.width - 16 - draw1Button.transform.size.width, h / 2 + 60 + 12);
        setPosition(draw5Button, w / 2 - 8 - draw5Button.transform.size.width, h / 2 + 60 + 12);
        setPosition(draw10Button, w / 2 + 8, h / 2 + 60 + 12);
        setPosition(draw50Button, w / 2 + 8 + draw10Button.transform.size.width + 16, h / 2 + 60 + 12);
        setBounds(infoFrame, ((w - panelFrame.transform.size.width) / 2) + 30, ((h - panelFrame.transform.size.height) / 2) + 30 + 12, 400, 10);
        // The info button is centred on the panel's right edge and moved 15 pixels left. Its top
        // is where the panel's top would be without the 29-pixel shift.
        setPosition(infoButton, (((w / 2 + panelFrame.transform.size.width / 2) - infoButton.transform.size.width / 2)) - 15, h / 2 - panelFrame.transform.size.height / 2);
    }
}
