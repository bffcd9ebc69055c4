package cn.rendafen.project.ninjia.progress;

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

/** The unlock rules the scene and level select rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelProgressTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void winningTheNewestLevelOpensTheNextAndTheLastOpensTheNextScene() {
        harness = new GameHarness(MainActivity.class);
        // The test waits until the game exists and loopRunning is false, and only then makes a
        // fresh LevelProgress.
        assertTrue(harness.waitUntil(() -> GameHarness.game() != null && !(Boolean) GameHarness.field(GameHarness.game(), "loopRunning"), 20000));
        // This is a new object, apart from the game's playerData.
        LevelProgress progress = new LevelProgress();

        // a new game: only level 1-1 is open, with no stars yet
        assertEquals(0, progress.getStars(0, 0));
        // -1 means locked; 0 means open with no stars.
        assertEquals(-1, progress.getStars(0, 1));
        assertEquals(-1, progress.getStars(1, 0));
        assertEquals(-1, progress.getNewlyUnlockedLevel());

        // the newest level won: the next one opens
        progress.setStars(2);
        assertEquals(2, progress.getStars(0, 0));
        assertEquals(1, progress.getUnlockedSubStage());
        assertEquals(0, progress.getStars(0, 1));
        // an older level won again: its stars change, nothing more opens
        progress.setStars(1);
        assertEquals(1, progress.getStars(0, 0));
        assertEquals(1, progress.getUnlockedSubStage());
        assertEquals(-1, progress.getStars(0, 2));

        // the last level of the first scene won: the second scene opens at its first level, marked as new
        for (int sub = 1; sub < 12; sub++) {
            progress.setSubStage(sub);
            progress.setStars(3);
        }
        assertEquals(1, progress.getMaxUnlockedLevel());
        // In the newly opened scene the open sub-stage starts again at 0.
        assertEquals(0, progress.getUnlockedSubStage());
        assertEquals(0, progress.getStars(1, 0));
        assertEquals(1, progress.getNewlyUnlockedLevel());
        assertEquals(1 + 11 * 3, progress.getTotalStars(0));
        assertEquals(0, progress.getTotalStars(1));

        // "next level" from 2-3 goes on to 2-4 of the same scene
        progress.setStage(1);
        progress.setSubStage(2);
        // Advancing moves within the scene: sub-stage 2 becomes 3 and the stage stays 1.
        progress.advanceSubStage();
        assertEquals(1, progress.getStage());
        assertEquals(3, progress.getSubStage());
    }
}
