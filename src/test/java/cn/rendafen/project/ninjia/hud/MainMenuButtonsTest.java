package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;

/** The main menu's help, about and shop buttons open their pages, whose back button returns to a new main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuButtonsTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void helpAboutAndShopOpenAndReturn() throws Exception {
        harness = new GameHarness(MainActivity.class);
        harness.startPath();
        MainMenuPage menu = harness.page(MainMenuPage.class);

        // Each call returns the new menu that the next call must tap on. The old menu is replaced
        // once a page closes.
        menu = openAndClose(menu, "helpButton", RechargeMainPage.class, "rechargeButton");
        menu = openAndClose(menu, "aboutButton", TitleScene.class, "startButton");
        openAndClose(menu, "shopButton", ShopPage2.class, "exitButton");
    }

    /** Taps the menu's button, checks that the page it opens is on top, taps that page's back button, returns the new menu. */
    private MainMenuPage openAndClose(MainMenuPage menu, String button, Class<? extends Page> type, String back) {
        harness.tapWidget(menu, button);
        Page page = harness.page(type);
        // The opened page must be the effect layer itself, not only somewhere below it.
        assertSame(page, GameHarness.game().effectLayer);
        harness.tapWidget(page, back);
        MainMenuPage next = harness.page(MainMenuPage.class);
        // Back builds a new main menu rather than showing the old one again.
        assertNotSame(menu, next);
        return next;
    }
}
