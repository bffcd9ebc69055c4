/*
 * Page where a new player confirms a role name. The constructor picks role 0 or 1 at random and a
 * random name for it. initLayers must run before initViews, which adds targets to the two scale
 * animations. loadAssets then relies on the sizes set in initViews to centre the name panel, and
 * plays the grow-in gauge animation. Pressing confirm sends 10017, which runs the pulse animation;
 * 10018, tied to that animation, saves the profile and moves on to the daily gift.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

import java.util.Random;

//======================================================
// 新用户注册角色名
//======================================================
public final class NameEntryScreen extends Page {
    int roleIndex = 0;
    String roleName = "";
    //-----------------------
    ScaleAnimation gaugeAnim = null;
    ScaleAnimation pulseAnim = null;
    PageWidget backdrop = null;
    PlaceholderWidget namePanel = null;
    Button confirmButton = null;

    public NameEntryScreen() {
        Random rnd = new Random();
        // nextInt(2) gives 0 or 1; the same index chooses the name and is later stored as gender.
        roleIndex = rnd.nextInt(2);
        roleName = NinjaConfig.randomName(rnd, roleIndex);
    }

    @Override
    public final void onCallBack(int msg, Object[] args) {
        super.onCallBack(msg, args);
        switch (msg) {
            case 10017: {
                // The save is not done here: it is tied to the pulse animation through message
                // 10018, so it runs through the animation rather than straight from the click.
                showBackdrop();
                pulseAnim.setStartCallback(ClickHandler.create(this,
                        10018, null));
                pulseAnim.finish();
            }
            break;
            case 10018: {
                // The name chosen at construction is written to the profile together with the
                // new-user flags and the gift time. saveGame runs before leaving the page, so
                // these are persisted before the daily gift shows.
                NinjiaGameView.saveProfile.name = roleName;
                NinjiaGameView.saveProfile.gender = roleIndex;
                // 增加是否是新手教程用户
                NinjiaGameView.introDone = true;
                // 新用户标记
                NinjiaGameView.isNewUser = true;
                // 记录当前时间
                NinjiaGameView.getInstance2().setGiftTime(System.currentTimeMillis());
                // 玩家注册角色名
                Analytics.logEvent("新用户", "新用户_注册角色名");
                NinjiaGameView.getInstance2().saveGame();

                leavePage();

                NinjiaGameView.getInstance2().showDailyGift();

            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void initLayers() {
        layers.clear();
        // Grow-in scale keys: 0.1 up to 1.1, overshooting and settling back to 1.0.
        gaugeAnim = new ScaleAnimation(new float[]{0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f}, 7);
        // Shrink-out keys: a small 1.1 bump, then down to 0. The end callback sends 10009, which
        // this class leaves to the base page.
        pulseAnim = new ScaleAnimation(new float[]{1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f}, 12);
        pulseAnim.setEndCallback(ClickHandler.create(this, 10009, null));
        layers.add(gaugeAnim);
        layers.add(pulseAnim);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        int displayWidth = NinjiaGameView.getInstance2().screenSize.width;
        int displayHeight = NinjiaGameView.getInstance2().screenSize.height;
        backdrop = new PageWidget();
        backdrop.setFlags(9);
        namePanel = new PlaceholderWidget();
        namePanel.skin = new LevelBanner(this, namePanel);
        confirmButton = new Button();
        confirmButton.skin = StateButton.create(confirmButton, 4, NinjaConfig.buttonImages[279]);
        confirmButton.setOnClick(ClickHandler.create(this, 10017, null));
        // Panel and button are each half the screen in both directions; loadAssets uses these
        // sizes for placement.
        namePanel.setSize(displayWidth / 2, displayHeight / 2);
        confirmButton.setSize(displayWidth / 2, displayHeight / 2);
        gaugeAnim.addTargets(new Widget[]{namePanel, confirmButton});
        pulseAnim.addTargets(new Widget[]{namePanel, confirmButton});
    }

    @Override
    public final void releaseViews() {
        backdrop = null;
        namePanel = null;
        gaugeAnim = null;
        pulseAnim = null;
    }

    @Override
    public final void loadAssets() {
        int displayWidth = NinjiaGameView.getInstance2().screenSize.width;
        int displayHeight = NinjiaGameView.getInstance2().screenSize.height;
        placeAt(backdrop, 0, 0);
        placeAt(namePanel, displayWidth / 2 - namePanel.transform.size.width / 2,
                displayHeight / 2 - namePanel.transform.size.height / 2);
        // Button y is the panel's bottom edge minus half the button height, so the button
        // straddles that edge. For example, on 800x480 the panel is at y 120 with height 240, and
        // the button (height 240) goes to y 240.
        placeAt(confirmButton, displayWidth / 2 - confirmButton.transform.size.width / 2,
                displayHeight / 2 - namePanel.transform.size.height / 2 + namePanel.transform.size.height - confirmButton.transform.size.height / 2);
        gaugeAnim.finish();
    }

}
