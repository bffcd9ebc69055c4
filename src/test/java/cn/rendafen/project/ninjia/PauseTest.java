package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.hud.LevelItemPage;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.ResultPanel;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.PageType;
import cn.rendafen.project.ninjia.hud.ShopPage;

/** A running level pauses (PAGE_GAMEPAUSE) when the app is left or its pause button is tapped; resume, restart and quit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    BattleScene level() {
        return driver.scene();
    }

    /**
     * The pause page is a ShopPage whose page id is PAGE_GAMEPAUSE.
     */
    static void assertPausedAndStopped(LevelDriver driver) {
        assertTrue(driver.harness.waitForPage(ShopPage.class, 5000));
        assertEquals(PageType.PAGE_GAMEPAUSE, ((Page) driver.game.getLastEffect()).getPageId());
        assertEquals(SceneEvent.SS_PAUSE, driver.scene().getState());
        long elapsed = driver.scene().elapsedTime;
        driver.harness.waitMs(1500); // also the pause page's opening animation
        assertEquals("the level's clock stands while paused", elapsed, driver.scene().elapsedTime);
    }

    @Test
    public void pauseResumeRestartQuit() throws Exception {
        driver = new LevelDriver();
        driver.openLevel(0, 4);
        driver.start(SceneEvent.SS_PLAY);
        GameHarness harness = driver.harness;

        // the user leaves the app (Activity.onPause) and comes back: the level is paused
        driver.game.paused = true; // the loop parks between frames, as it does while the app is away
        assertTrue(harness.waitUntil(LevelDriver::loopParked, 20000));
        // Robolectric's controller takes the activity through onPause and onResume.
        harness.controller.pause();
        harness.controller.resume();
        assertPausedAndStopped(driver);

        // resume (the big button on the right): a 3-2-1 countdown, then the level runs on without the pause page
        harness.tap(700, 200);
        assertTrue(harness.waitUntil(() -> level().getState() != SceneEvent.SS_PAUSE, 10000));
        assertFalse(GameHarness.holds(ShopPage.class));
        long elapsed = level().elapsedTime;
        harness.waitMs(500);
        // The clock moves again after the countdown.
        assertTrue(level().elapsedTime > elapsed);

        // the game bar's pause button pauses again; restart gives the attempt up, opens the level anew and costs one energy
        harness.tap(766, 446);
        assertPausedAndStopped(driver);
        BattleScene first = level();
        int energy = driver.game.bodyEnergy.energy;
        // 257, 423 is the pause page's restart button.
        harness.tap(257, 423);
        assertTrue(harness.waitForPage(LevelItemPage.class, 10000));
        assertNotSame(first, level());
        assertEquals(SceneEvent.SS_PREVPLAY, level().getState());
        assertEquals(energy - 1, driver.game.bodyEnergy.energy);
        assertFalse(GameHarness.holds(ShopPage.class));

        // quit (the bottom middle button) asks first; confirmed, the level ends and the main menu opens
        driver.start(SceneEvent.SS_PLAY);
        harness.waitMs(1500); // the game bar's opening animation
        harness.tap(766, 446);
        assertPausedAndStopped(driver);
        // 355, 405 is the quit button; the ResultPanel's retryButton then confirms it.
        harness.tap(355, 405);
        harness.tapOn(ResultPanel.class, "retryButton", 5000);
        assertTrue(harness.waitForPage(MainMenuPage.class, 10000));
        // After quitting, no level is left open.
        assertNull(driver.game.currentPage);
        assertFalse(GameHarness.holds(ShopPage.class));
    }
}
