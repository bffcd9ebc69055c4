package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.MainActivity;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.progress.LevelProgress;

/** New game -> character page -> scene select (PAGE_STORY) -> level select (PAGE_LEVEL); only what is unlocked opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelSelectTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /** The stars drawn on each row of the level list: star k of a row is drawn at (80 + 35 k, 10) in it. */
    private String starsShown(StageSelectPage levels) {
        Bitmap frame = harness.frame();
        // A drawn star shows, at (18, 18) from its corner, the colour image 649 has at (18, 18),
        // so each star is tested at +18, +18 from its corner.
        int star = NinjiaGameView.getImage(649).getBitmap().getPixel(18, 18);
        // The list's origin is its position plus its transform offset. Both reads and taps must
        // add the two.
        int x = levels.stageList.positionX + levels.stageList.transform.position.x;
        int y = levels.stageList.positionY + levels.stageList.transform.position.y;
        // There is one count per entry, and columns is the number of entries. Entry r is offset by
        // r * gapX across and r * cellHeight down.
        int[] shown = new int[levels.stageList.columns];
        for (int row = 0; row < shown.length; row++) {
            for (int k = 0; k < 3; k++) {
                int cx = x + row * levels.stageList.gapX + 80 + k * 35 + 18;
                int cy = y + row * levels.stageList.cellHeight + 10 + 18;
                if (frame.getPixel(cx, cy) == star) {
                    shown[row]++;
                }
            }
        }
        // For entries showing 3, 1 and 0 stars this gives "[3, 1, 0]".
        return java.util.Arrays.toString(shown);
    }

    @Test
    public void onlyUnlockedScenesAndLevelsOpenAndTheSavedStarsAreShown() throws Exception {
        harness = new GameHarness(MainActivity.class).startPath();
        NinjiaGameView game = GameHarness.game();
        // a save in which level 1-1 was won with 3 stars and 1-2 with 1 star: 1-3 is the newest open level
        LevelProgress progress = game.playerData;
        // setSubStage picks the level and setStars records on it: index 0 is 1-1 and index 1 is
        // 1-2. Winning index 1 opens index 2, which the assert below reads back.
        progress.setSubStage(0);
        progress.setStars(3);
        progress.setSubStage(1);
        progress.setStars(1);
        game.loadGame();
        assertEquals(2, game.playerData.getUnlockedSubStage());

        harness.tapWidget(game.getLastEffect(), "newGameButton");
        harness.tapOn(CharacterSelectScreen.class, "confirmButton", 10000);
        assertTrue(harness.waitForPage(StageSelectScreen.class, 10000));
        StageSelectScreen scenes = (StageSelectScreen) game.getLastEffect();
        // Taps wait until startButton shows and levelNode3's anchorX is 0, so they land on a
        // settled screen.
        assertTrue(harness.waitUntil(() -> scenes.startButton != null && scenes.startButton.isVisible()
                && scenes.levelNode3.anchorX == 0, 10000));

        // the second scene is locked: chosen and started, it does not open
        harness.tapWidget(scenes, "levelNode1");
        harness.tapWidget(scenes, "startButton");
        // A refused scene opens no page to wait for. The fixed wait gives a wrong opening time to
        // happen before the check.
        harness.waitMs(1500);
        assertTrue(game.getLastEffect() instanceof StageSelectScreen);
        assertEquals(PageType.PAGE_STORY, Page.currentPage);

        // the first scene opens its level select
        harness.tapWidget(scenes, "levelNode0");
        harness.tapWidget(scenes, "startButton");
        assertTrue(harness.waitForPage(StageSelectPage.class, 10000));
        StageSelectPage levels = (StageSelectPage) game.getLastEffect();
        assertTrue(harness.waitUntil(() -> levels.infoNode != null && levels.infoNode.isVisible(), 10000));

        // the list holds the open levels only, each with the stars the save holds
        assertEquals(3, levels.stageList.columns);
        // (the list fades in: the frame is read until it shows them)
        harness.waitUntil(() -> "[3, 1, 0]".equals(starsShown(levels)), 5000);
        assertEquals("stars shown on levels 1-1, 1-2, 1-3", "[3, 1, 0]", starsShown(levels));

        // the newest open level (1-3) starts
        assertNull(game.currentPage);
        int x = levels.stageList.positionX + levels.stageList.transform.position.x;
        int y = levels.stageList.positionY + levels.stageList.transform.position.y;
        // The tap lands at (150, 40) inside entry 2, from the same origin starsShown reads. Stage
        // id 2 is that third entry, 1-3.
        harness.tap(x + 2 * levels.stageList.gapX + 150, y + 2 * levels.stageList.cellHeight + 40);
        assertTrue(harness.waitUntil(() -> game.currentPage != null, 10000));
        assertEquals(2, game.currentPage.getStageId());
    }
}
