package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.melvono.client.engine.EngineUtils;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.rendafen.project.ninjia.sprite.AttackTrigger;
import cn.rendafen.project.ninjia.sprite.Fruit;
import cn.rendafen.project.ninjia.tables.ArtLoader;

/** The rules a level rests on: spawning from the level's table, the slice hit test, combo scoring, star thresholds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelRulesTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    /**
     * Reads an int field that o's own class declares (its superclasses are not searched).
     */
    private static int field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    @Test
    public void spawnTableHitTestComboAndStars() throws Exception {
        driver = new LevelDriver();
        driver.openLevel(0, 4);
        BattleScene scene = driver.scene();

        // the level's spawn script is its row of the table, in order: wait and kind per entry
        // (a banana entry, 49, becomes one of the three bananas; an egg 37 or an ingot 38 may be slipped in)
        ArtLoader row = ArtLoader.getRow(4);
        List<AttackTrigger> fromTable = new ArrayList<>();
        // Eggs and ingots are slipped in on top of the table row, so they are dropped before the
        // order is compared.
        for (Object o : scene.triggers) {
            int kind = field(o, "kind");
            if (kind != 37 && kind != 38) {
                fromTable.add((AttackTrigger) o);
            }
        }
        assertEquals(row.types.length, fromTable.size());
        for (int i = 0; i < row.types.length; i++) {
            assertEquals(row.ids[i], fromTable.get(i).getId());
            int kind = field(fromTable.get(i), "kind");
            if (row.types[i] == 49) {
                assertTrue(EngineUtils.indexOfInt(kind, NinjaConfig.scrollIds) != -1);
            } else {
                assertEquals(row.types[i], kind);
            }
        }

        driver.start(SceneEvent.SS_PLAY);

        // slice hit test: a stroke 80 px from a fruit misses it, one 20 px from it cuts it and scores
        Fruit apple = new Fruit(0, 400, 240, 0, 0, 0, 0, 10, 5);
        scene.addPending(apple);
        driver.harness.waitMs(200);
        // y 320 is 80 px below the fruit's centre at y 240, so the stroke misses.
        driver.harness.swipe(250, 320, 550, 320);
        assertFalse(apple.isMoving);
        int score = scene.scoreTotal;
        // y 260 is 20 px below the centre, so this stroke cuts.
        driver.harness.swipe(250, 260, 550, 260);
        assertTrue(apple.isMoving);
        assertTrue(scene.scoreTotal >= score + 10);

        // combo: a stroke cutting 3 or more scores their count; the next such stroke adds the combo bonus on top
        driver.game.paused = true;
        assertTrue(driver.harness.waitUntil(LevelDriver::loopParked, 10000));
        score = scene.scoreTotal;
        int hits = scene.hitTotal;
        scene.onHit(3, 400, 240);
        assertEquals(score + 3, scene.scoreTotal);
        // The combo bonus grows by 5 with each such stroke in a row: 0, then 5, then 10.
        scene.onHit(4, 400, 240);
        assertEquals(score + 3 + 5 + 4, scene.scoreTotal);
        scene.onHit(3, 400, 240);
        assertEquals(score + 3 + 5 + 4 + 10 + 3, scene.scoreTotal);
        // Only strokes cutting 3 or more are counted here, three so far.
        assertEquals(hits + 3, scene.hitTotal);
        scene.onHit(1, 400, 240); // a stroke cutting fewer breaks the combo
        scene.onHit(3, 400, 240);
        // After the break the bonus starts over, so only the count of 3 is added.
        assertEquals(score + 3 + 5 + 4 + 10 + 3 + 3, scene.scoreTotal);

        // stars: the level's three thresholds; a goal level gives none until its goal is done
        LevelProgress progress = driver.game.playerData;
        int[] thresholds = progress.getStarThresholds();
        assertEquals(3, thresholds.length);
        // Below the first threshold the level is lost (-1).
        assertEquals(-1, progress.calcStars(thresholds[0] - 1));
        for (int k = 0; k < 3; k++) {
            assertEquals(k + 1, progress.calcStars(thresholds[k]));
        }
        // Ten times the top threshold still gives only three stars.
        assertEquals(3, progress.calcStars(thresholds[2] * 10));
        progress.buildGoalText(3); // level 4 of stage 1: cut 3 watermelons (kind 4)
        // The goal is not yet done, so even a top score gives no stars.
        assertEquals(-1, progress.calcStars(thresholds[2] * 10));
        progress.countItem(4);
        progress.countItem(4);
        assertEquals(-1, progress.calcStars(thresholds[2] * 10));
        progress.countItem(4);
        assertEquals(3, progress.calcStars(thresholds[2] * 10));
        // Lets the loop run again before teardown.
        driver.game.paused = false;
    }
}
