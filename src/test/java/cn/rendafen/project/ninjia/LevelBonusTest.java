package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.hud.BananaTimerGroup;
import cn.rendafen.project.ninjia.hud.EffectGroup;
import cn.rendafen.project.ninjia.hud.GameScene;
import cn.rendafen.project.ninjia.hud.SkillPanel;
import cn.rendafen.project.ninjia.hud.StripGroup;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.rendafen.project.ninjia.sprite.Fruit;

/** A level's bonuses: the three bananas' bonus times, the energy gauge and its power move, a critical fruit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelBonusTest {
    LevelDriver driver;

    @After
    public void stop() {
        driver.stop();
    }

    /** Places a still fruit of the kind in the middle of the screen and swipes across it. */
    void cut(int kind) {
        // Zero speeds keep the fruit still at the middle of the 800x480 screen. The asserts below
        // count 10 score and 5 gauge for each cut of kind 0.
        driver.scene().addPending(new Fruit(kind, 400, 240, 0, 0, 0, 0, 10, 5));
        // Gives the game loop time to take the pending fruit into its sprites before the stroke.
        driver.harness.waitMs(200);
        // A level stroke from x 250 to 550, 20 px below the fruit's centre, crossing x 400.
        driver.harness.swipe(250, 260, 550, 260);
    }

    /** Whether a fruit not yet cut is in the level. */
    boolean uncutFruit() {
        // Works on a snapshot, because the game loop changes the sprites on its own thread while
        // this walks them.
        for (Object o : driver.scene().sprites.toArray()) {
            // A fruit turns isMoving once it is cut, so a still fruit is one not yet cut.
            if (o instanceof Fruit && !((Fruit) o).isMoving) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bananasPowerMoveAndCriticalHits() throws Exception {
        driver = new LevelDriver();
        driver.openLevel(0, 4);
        driver.start(SceneEvent.SS_PLAY);
        BattleScene scene = driver.scene();
        GameHarness harness = driver.harness;
        scene.spawnReady = true; // the level's own spawns are held: the strokes below meet only the fruits placed here

        // a banana cut starts its bonus time with its page (frenzy, frozen, double): fruits rain while the level's clock
        // stands, then play goes on
        Class<?>[] pages = {BananaTimerGroup.class, EffectGroup.class, StripGroup.class};
        // The scroll ids and the pages go in step: the i-th banana opens the i-th page, three of
        // each.
        for (int i = 0; i < NinjaConfig.scrollIds.length; i++) {
            cut(NinjaConfig.scrollIds[i]);
            assertEquals(SceneEvent.SS_BANANA_TIME, scene.getState());
            assertTrue(pages[i].isInstance(scene.effectSprite));
            long elapsed = scene.elapsedTime;
            // A fruit of the bonus rain shows up while elapsedTime stays where it was, so the
            // level's clock stands.
            assertTrue(harness.waitUntil(this::uncutFruit, 10000));
            assertEquals(elapsed, scene.elapsedTime);
            // Bonus time has to run out by itself, hence the long wait.
            assertTrue(harness.waitUntil(() -> scene.getState() == SceneEvent.SS_PLAY, 90000));
            assertNull(scene.effectSprite);
        }

        // each fruit cut fills the energy gauge by its points; a full gauge scores the character's bonus and starts the
        // power move: its page, a volley of fruits, its end page, then play again
        assertTrue(harness.waitUntil(() -> !uncutFruit(), 30000));
        int gauge = scene.comboBonus;
        cut(0);
        assertEquals(gauge + 5, scene.comboBonus);
        // One short of full, so the next 5-point cut fills the gauge.
        scene.comboBonus = LevelProgress.getMaxPower() - 1;
        int score = scene.scoreTotal;
        cut(0);
        // the power move's first state lasts ten frames, then goes on by itself to the next
        SceneEvent state = scene.getState();
        assertTrue(String.valueOf(state), EnumSet.of(SceneEvent.SS_PREVSKILL, SceneEvent.SS_SKILLCHAR).contains(state));
        // The overflow carries into the new gauge: (max - 1) + 5 - max leaves 4.
        assertEquals(4, scene.comboBonus);
        // 10 for the cut, plus the character's bonus, which is stageInfo.dropId.
        assertEquals(score + 10 + scene.stageInfo.dropId, scene.scoreTotal);
        assertTrue(harness.waitForPage(SkillPanel.class, 20000));
        assertTrue(harness.waitUntil(() -> scene.getState() == SceneEvent.SS_SKILL && uncutFruit(), 20000));
        assertTrue(harness.waitForPage(GameScene.class, 60000));
        assertTrue(harness.waitUntil(() -> scene.getState() == SceneEvent.SS_PLAY, 20000));

        // a critical fruit freezes the level; each stroke on it while it stands adds one, paid when it bursts
        assertTrue(harness.waitUntil(() -> !uncutFruit(), 30000));
        score = scene.scoreTotal;
        // The first cut and the two strokes below each add one, 3 in all.
        cut(NinjaConfig.kunaiIds[0]);
        assertEquals(SceneEvent.SS_HIT, scene.getState());
        harness.swipe(250, 260, 550, 260);
        harness.swipe(250, 260, 550, 260);
        // Nothing is paid while the critical fruit still stands.
        assertEquals(score, scene.scoreTotal);
        assertTrue(harness.waitUntil(() -> scene.getState() == SceneEvent.SS_PLAY, 20000));
        assertEquals(score + 3, scene.scoreTotal);
    }
}
