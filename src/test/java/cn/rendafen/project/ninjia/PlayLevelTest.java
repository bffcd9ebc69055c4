package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.melvinor.cache.StreamOpener;
import cn.rendafen.project.ninjia.hud.StageSelectPage2;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.zx.android.client.engine.io.DataReader;

/** A level is played with swipes until its timer runs out and won; the stars go into the save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void slicedFruitsScoreAndAWonLevelSavesItsStars() throws Exception {
        driver = new LevelDriver();
        driver.openLevel(0, 4);
        driver.start(SceneEvent.SS_PLAY);
        BattleScene scene = driver.scene();
        LevelProgress progress = driver.game.playerData;

        // fruits come from the level's spawn table; each one cut scores
        int score = scene.scoreTotal;
        // Cuts until the score reaches the first star, unless the level ends first.
        while (scene.getState() != SceneEvent.SS_SCENEOVER && progress.calcStars(scene.computeScore()) <= 0) {
            // If no plain fruit reaches the top of its flight within 6 s, the test fails.
            assertNotNull("a fruit of the spawn table comes up", driver.sliceNextFruit(6000));
        }
        assertTrue(scene.scoreTotal > score);
        int wonScore = scene.computeScore();

        // the timer runs out: the level is won, with its stars
        // (a first win puts its extra draw, ExtraButtonPanel, over the page two seconds later: the page is looked for under it too)
        boolean won = driver.harness.waitUntil(() -> GameHarness.holds(StageSelectPage2.class), 30000);
        assertTrue("level state " + scene.getState() + ", page " + driver.game.getLastEffect(), won);
        int stars = progress.calcStars(scene.computeScore());
        assertTrue(stars >= 1);
        assertEquals(stars, progress.getExtraB());
        assertEquals(stars, progress.getStars(0, 4));
        // The best score kept for the current level is at least this run's score.
        assertTrue(NinjiaGameView.saveProfile.scores[driver.game.getCurrentPage()] >= wonScore);

        // and the save holds them
        DataReader save = new DataReader(StreamOpener.openStream("ninjia.gamesave", 2));
        save.readInt();
        save.readString();
        LevelProgress saved = new LevelProgress();
        saved.onRead(save);
        // Reading the save back gives the same stars for stage 0, level 4.
        assertEquals(stars, saved.getStars(0, 4));
    }
}
