package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.hud.PageType;
import cn.rendafen.project.ninjia.i.c.screens.ExitPanelPage;
import cn.rendafen.project.ninjia.i.c.screens.SettingsPanelPage;

/**
 * The guide of the third level (NinjiaGameView.guideSteps 6 and 7): it opens on the double-score card, then,
 * when the level's guided fruit stops at the top, on the clear-screen card; each step is done by tapping its card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GuideTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void guideStepsAdvanceOnTheirLevel() throws Exception {
        driver = new LevelDriver();
        driver.openLevel(0, 2);
        // the daily draw on the way may have given cards already: counts are taken from here
        int doubleCards = driver.game.getDoubleCount();
        int clearCards = driver.game.getFreezeCount();
        driver.start(SceneEvent.SS_GUIDE);

        // step 6: the double-score card, given by the guide and used by tapping it
        assertTrue(driver.harness.waitForPage(ExitPanelPage.class, 10000));
        assertEquals(PageType.PAGE_GUIDE_SHOW_DOUBLECARD, NinjiaGameView.guideSteps[NinjiaGameView.guideIndex]);
        // The guide gives exactly one card; tapping it uses that same card.
        assertEquals(doubleCards + 1, driver.game.getDoubleCount());
        // This lets the card's opening animation play, because a tap during it may miss.
        driver.harness.waitMs(500);
        driver.tapWidget(driver.game.getLastEffect(), "closeButton");
        assertTrue(driver.harness.waitUntil(() -> driver.scene().getState() == SceneEvent.SS_PLAY, 5000));
        // The tap moves guideIndex from 6 to 7 and turns on double score.
        assertEquals(7, NinjiaGameView.guideIndex);
        assertTrue(driver.scene().doubleScoreActive);
        assertEquals(doubleCards, driver.game.getDoubleCount());

        // step 7: the guided fruit stops the level and the clear-screen card is shown; tapping it clears the screen
        assertTrue(driver.harness.waitForPage(SettingsPanelPage.class, 30000));
        // The level is held in SS_GUIDE while the card is shown.
        assertEquals(SceneEvent.SS_GUIDE, driver.scene().getState());
        assertEquals(clearCards + 1, driver.game.getFreezeCount());
        driver.harness.waitMs(500);
        driver.tapWidget(driver.game.getLastEffect(), "closeButton");
        assertTrue(driver.harness.waitUntil(() -> driver.scene().getState() == SceneEvent.SS_PLAY, 5000));
        // The tap moves the index on to 8, and the given clear-screen card is used up.
        assertEquals(8, NinjiaGameView.guideIndex);
        assertEquals(clearCards, driver.game.getFreezeCount());
    }
}
