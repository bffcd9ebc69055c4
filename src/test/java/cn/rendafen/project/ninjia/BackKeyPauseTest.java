package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.rendafen.project.ninjia.hud.HelpScene;
import cn.rendafen.project.ninjia.hud.ShopPage;

/**
 * cn.prilato.GameActivity's back key pauses a running level and asks whether to leave the game; the pause
 * page's help opens over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BackKeyPauseTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void backKeyPausesALevelAndAsksToExit() throws Exception {
        driver = new LevelDriver(cn.prilato.GameActivity.class);
        driver.openLevel(0, 4);
        driver.start(SceneEvent.SS_PLAY);
        // Parking the loop first makes the key land between frames; loopParked confirms this
        // before back().
        driver.game.paused = true; // the key is handled between two frames, as PauseTest's onPause
        assertTrue(driver.harness.waitUntil(LevelDriver::loopParked, 20000));
        driver.harness.back();
        // The loop is released only after the key, so its next frame handles the pause.
        driver.game.paused = false;
        PauseTest.assertPausedAndStopped(driver);

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The message is compared as exact text.
        assertEquals("是否退出游戏？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // stay: the level waits on its pause page
        // This gives the main looper time to dismiss the dialog before isShowing is read.
        driver.harness.waitMs(500);
        assertFalse(ask.isShowing());
        assertEquals(SceneEvent.SS_PAUSE, driver.scene().getState());

        // the pause page's help button opens PAGE_PAUSEHELP over it: a draw page that, spun and drawn, closes back to it
        GameHarness harness = driver.harness;
        // The pause page is a ShopPage, and closeButton3 is its help button; it must be on top
        // within 5 seconds.
        harness.tapOn(ShopPage.class, "closeButton3", 5000);
        assertTrue(harness.draw(HelpScene.class));
        // Once the help draw closes, the pause page is on top again and the level is still paused.
        assertTrue(driver.game.getLastEffect() instanceof ShopPage);
        assertEquals(SceneEvent.SS_PAUSE, driver.scene().getState());
    }
}
