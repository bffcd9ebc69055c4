package cn.rendafen.project.ninjia.stamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.hud.CharacterInfoPage;
import cn.rendafen.project.ninjia.hud.CharacterSelectScreen;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.MenuScene;
import cn.rendafen.project.ninjia.hud.StageSelectPage;
import cn.rendafen.project.ninjia.hud.StageSelectScreen;

/**
 * A level costs one energy (saved), with none left the level does not start (the buy-energy dialog opens
 * instead), and energy comes back with time: one every five minutes while the energy bar is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StaminaTest {
    GameHarness harness;

    /**
     * Each test builds its own harness, so each one must be stopped here.
     */
    @After
    public void stop() {
        harness.stop();
    }

    /**
     * This reads through the game every time, so after loadGame it gives the game's current
     * BodyEnergy.
     */
    static BodyEnergy energy() {
        return GameHarness.game().bodyEnergy;
    }

    /** Taps the named button of the page once the page is up and its opening animation has played. */
    void open(Class<? extends cn.rendafen.project.ninjia.hud.Page> page, String button) {
        assertTrue(harness.waitForPage(page, 10000));
        // The wait lets the page's opening animation finish. A tap made during the animation could
        // miss the widget.
        harness.waitMs(1500);
        harness.tapWidget(GameHarness.game().getLastEffect(), button);
    }

    @Test
    public void levelCostsEnergyNoneLeftIsRefusedEnergyComesBack() throws Exception {
        harness = new GameHarness(MainActivity.class);
        harness.startPath();
        open(MainMenuPage.class, "newGameButton");
        open(CharacterSelectScreen.class, "confirmButton");
        open(StageSelectScreen.class, "startButton");
        assertTrue(harness.waitForPage(StageSelectPage.class, 10000));
        harness.waitMs(1500);

        // none left (as after spending it all): tapping level 1-1 opens the buy-energy dialog, the level does not start
        BodyEnergy body = energy();
        // Recovering is switched on with the clock at now, so no energy can come back before the
        // tap below.
        body.recovering = true;
        body.lastRecoverTime = System.currentTimeMillis();
        body.energy = 0;
        // These coordinates are in the 800x480 dp landscape layout set by @Config.
        harness.tap(340, 175);
        assertTrue(harness.waitForPage(MenuScene.class, 5000));
        harness.waitMs(1000);
        assertEquals(0, body.energy);

        // five minutes later (the clock of the last recovery moved back): one energy back, the clock runs on
        body.lastRecoverTime -= 300000L + 20000L;
        // Recovery runs on the game's own updates while the energy bar is shown, so the test polls
        // instead of calling updateRecovery.
        assertTrue(harness.waitUntil(() -> body.energy == 1, 10000));
        assertTrue(body.recovering);
        assertTrue(System.currentTimeMillis() - body.lastRecoverTime >= 20000L);

        // the dialog closed, the level starts now and costs that energy, and the save keeps the spent count
        harness.tapWidget(GameHarness.game().getLastEffect(), "quitButton");
        assertTrue(harness.waitForPage(StageSelectPage.class, 3000));
        harness.waitMs(500);
        harness.tap(340, 175);
        assertTrue(harness.waitForPage(CharacterInfoPage.class, 5000));
        // Starting the level spent the energy that had just been recovered.
        assertEquals(0, body.energy);
        // This is set in memory only. loadGame must bring back the 0 held in the save.
        body.energy = 3;
        NinjiaGameView.getInstance2().loadGame();
        // Read through energy(), since the value now comes from the reloaded save and not from the
        // 3 set above.
        assertEquals(0, energy().energy);
    }
}
