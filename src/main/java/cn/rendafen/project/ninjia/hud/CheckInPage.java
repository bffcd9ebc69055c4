/*
 * Daily check-in popup. The constructor reads the saved day count, reduces it to a reward slot 0–6
 * and logs it to analytics. The page lifecycle then builds show and hide scale animations, click
 * handlers, the widgets (with a CheckInCalendar skin for the panel) and their layout, in that
 * order. Confirming sends callback 10019, which grants the slot's item and gold, stamps and saves
 * the game, closes the page and opens a GachaPage. The static arrays are parallel tables of seven
 * entries indexed by rewardIndex and are also read by CheckInCalendar.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public final class CheckInPage extends Page {
    public static final int[] goldRewards = {10, 15, 20, 25, 30, 40, 50};
    public static final int[] itemCounts = {3, 10, 10, 10, 15, 20, 25};
    public static final int[] rewardTextIds = {238, 239, 240, 241, 242, 243, 244};
    public static final String[] rewardUnits = {"枚", "张", "张", "张", "张", "张", "张"};
    /**
     * Image ids for the reward icons, drawn into the calendar.
     */
    static final int[] rewardIconIds = {169, 176, 177, 109, 110, 112, 113};
    static final int[] rewardLabelIds = {248, 249, 250, 251, 252, 253, 254};
    /**
     * Packed RGB label colours for each day's reward label.
     */
    static final int[] rewardColors = {16777215, 16777215, 16777215, 65334, 46335, 16711914, 16754688};

    ClickHandler confirmAction = null;

    ClickHandler backAction = null;

    ClickHandler exitAction = null;
    int dayCount = 1;

    int rewardIndex = 0;
    Button confirmButton = null;
    PageWidget background = null;
    PlaceholderWidget calendarPanel = null;

    ScaleAnimation showAnimation = null;

    ScaleAnimation hideAnimation = null;

    public CheckInPage() {
        this.dayCount = NinjiaGameView.getInstance2().getDayCount();
        // With dayCount 1 the slot is 0, with 7 it is 6, and with 8 it wraps back to 0. dayCount
        // must be at least 1 to give a slot in range.
        this.rewardIndex = (this.dayCount - 1) % 7;
        String str = "连续" + this.dayCount + "天";
        // When dayCount is exactly 7, a suffix is added to the analytics label.
        Analytics.logEvent("每日签到", this.dayCount == 7 ? str + "及以上" : str);
    }

    @Override
    public final void onCallBack(int i, Object[] objArr) {
        // The base page handles the code first, then the cases below add this page's actions.
        super.onCallBack(i, objArr);
        switch (i) {
            case 10017:
                this.hideAnimation.setStartCallback(this.exitAction);
                this.hideAnimation.finish();
                return;
            default:
                return;
            case 10019:
                // Slot 0 gives coins and slots 1 and 2 give stackable items. Slots 3–6 feed
                // storage slots 0–3 and matching analytics names at rewardIndex - 3.
                switch (this.rewardIndex) {
                    case 0:
                        NinjiaGameView.getInstance2().playerData.addCoins(itemCounts[this.rewardIndex]);
                        Analytics.logBonus("彩蛋", itemCounts[this.rewardIndex]);
                        break;
                    case 1:
                        NinjiaGameView.getInstance2().addFreezeCount(itemCounts[this.rewardIndex]);
                        Analytics.logBonus("清屏卡", itemCounts[this.rewardIndex]);
                        break;
                    case 2:
                        NinjiaGameView.getInstance2().addDoubleCount(itemCounts[this.rewardIndex]);
                        Analytics.logBonus("双倍积分", itemCounts[this.rewardIndex]);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        NinjiaGameView.getInstance2().addSlotValue(this.rewardIndex - 3, itemCounts[this.rewardIndex]);
                        Analytics.logBonus(Analytics.fragmentNames[this.rewardIndex - 3], itemCounts[this.rewardIndex]);
                        break;
                }
                // Every slot also pays its gold reward on top of the item.
                NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() + goldRewards[this.rewardIndex]);
                Analytics.logBonus("金钱", goldRewards[this.rewardIndex]);
                // The claim time is stamped and saved before the page closes, so a later launch
                // sees the check-in done.
                NinjiaGameView.getInstance2().setLastTime(System.currentTimeMillis());
                NinjiaGameView.getInstance2().firstLaunch = false;
                NinjiaGameView.getInstance2().saveGame();
                close();
                NinjiaGameView.getInstance2().dailyEnabled = false;
                show(new GachaPage());
                return;
            case 10020:
                close();
                return;
        }
    }

    @Override
    public final void initLayers() {
        this.layers.clear();
        // The show animation grows from 0.1, overshoots to 1.1 and settles at 1.0. The hide
        // animation shrinks to 0 and sends callback 10009 when it ends.
        this.showAnimation = new ScaleAnimation(new float[]{0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
        this.hideAnimation = new ScaleAnimation(new float[]{1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f}, 12);
        this.hideAnimation.setEndCallback(ClickHandler.create(this, 10009, null));
        this.layers.add(this.showAnimation);
        this.layers.add(this.hideAnimation);
    }

    @Override
    public final void initData() {
        this.backAction = ClickHandler.create(this, 10002, null);
        this.confirmAction = ClickHandler.create(this, 10017, null);
        // The second assignment replaces the first, so the confirm button dispatches 10019, the
        // reward grant.
        this.confirmAction = ClickHandler.create(this, 10019, null);
    }

    @Override
    public final void initViews() {
        this.background = new PageWidget();
        this.background.setFlags(9);
        this.calendarPanel = new PlaceholderWidget();
        // The skin is built here and renders the whole calendar at once, using dayCount and
        // rewardIndex from the constructor.
        this.calendarPanel.skin = new CheckInCalendar(this, this.calendarPanel);
        this.confirmButton = new Button();
        this.confirmButton.skin = StateButton.create(this.confirmButton, 4, NinjaConfig.buttonFrames[175]);
        this.confirmButton.setOnClick(this.confirmAction);
        int i = NinjiaGameView.getInstance2().screenSize.width;
        int i2 = NinjiaGameView.getInstance2().screenSize.height;
        this.calendarPanel.setSize(i / 2, i2 / 2);
        this.confirmButton.setSize(i / 2, i2 / 2);
    }

    @Override
    public final void releaseViews() {
        this.background = null;
        this.confirmButton = null;
        this.confirmAction = null;
    }

    @Override
    public final void loadAssets() {
        // Targets are cleared before being added, so each load animates exactly the calendar and
        // the confirm button.
        this.showAnimation.removeTargets();
        this.showAnimation.addTargets(new Widget[]{this.calendarPanel, this.confirmButton});
        this.hideAnimation.removeTargets();
        this.hideAnimation.addTargets(new Widget[]{this.calendarPanel, this.confirmButton});
        this.showAnimation.finish();
        int i = NinjiaGameView.getInstance2().screenSize.width;
        int i2 = NinjiaGameView.getInstance2().screenSize.height;
        placeAt(this.background, 0, 0);
        // Centres the panel. On an 800x480 screen with a 600x400 panel it lands at (100, 40).
        placeAt(this.calendarPanel, (i / 2) - (this.calendarPanel.transform.size.width / 2), (i2 / 2) - (this.calendarPanel.transform.size.height / 2));
        // Puts the button inside the panel's bottom-right corner, 20 pixels from the right edge
        // and 40 from the bottom. On that same screen, a 150x60 button goes to (530, 340).
        placeAt(this.confirmButton, ((i + this.calendarPanel.transform.size.width) / 2) - 20 - this.confirmButton.transform.size.width, ((i2 / 2) + (this.calendarPanel.transform.size.height / 2)) - this.confirmButton.transform.size.height - 40);
    }
}
