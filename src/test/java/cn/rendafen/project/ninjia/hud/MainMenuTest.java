/*
 * Drives the main menu through GameHarness in two parts. Tapping the sound button twice must flip
 * the music setting and then restore it, with the button's skin changing after the first tap. Then
 * the back key opens ResultScreen, whose backButton must finish the activity and stop the game
 * loop.
 */
package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.melvono.client.engine.SoundManager;
import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;

/** The main menu's sound switch, and the back key -> exit dialog -> exitGame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void soundTogglesAndBackKeyExits() throws Exception {
        harness = new GameHarness(MainActivity.class);
        harness.startPath();
        MainMenuPage menu = (MainMenuPage) GameHarness.game().getLastEffect();

        // The starting music state is read rather than assumed, so the test holds whichever way
        // music was set; the second tap must bring it back to this value.
        boolean music = SoundManager.getInstance().isMusicEnabled();
        Object skin = menu.soundButton.skin;
        harness.tapWidget(menu, "soundButton");
        assertTrue(harness.waitUntil(() -> SoundManager.getInstance().isMusicEnabled() != music, 3000));
        // A different skin object after the first tap shows that the switch is drawn, not only
        // applied.
        assertNotEquals(skin, menu.soundButton.skin);
        harness.tapWidget(menu, "soundButton");
        assertTrue(harness.waitUntil(() -> SoundManager.getInstance().isMusicEnabled() == music, 3000));

        // The back key on the main menu brings up ResultScreen as the exit dialog; its backButton
        // confirms the exit.
        harness.back();
        assertTrue(harness.waitForPage(ResultScreen.class, 5000));
        harness.tapOn(ResultScreen.class, "backButton", 5000);
        // The exit is checked on both sides: the activity is finishing and the game view's running
        // flag is cleared.
        assertTrue(harness.waitUntil(() -> harness.activity.isFinishing(), 5000));
        assertFalse(GameHarness.game().running);
    }
}
