package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.melvono.client.engine.GameLoop;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.NameEntryScreen;
import cn.rendafen.project.ninjia.tables.LevelInfo;

/** The launcher shows the loading screen, loads strings, tables and the save (a new one here), then the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void launcherReachesMainMenu() throws Exception {
        harness = new GameHarness(MainActivity.class);
        // A first launch with no save stops at the name entry page; the 30 s cover loading
        // strings, tables and the save.
        assertTrue(harness.waitForPage(NameEntryScreen.class, 30000));
        // the main menu lies under the first launch's name entry
        assertTrue(GameHarness.holds(MainMenuPage.class));
        // Any text other than "ERROR" for string 100 counts as the string table being loaded.
        assertNotEquals("ERROR", GameLoop.getString(100));
        // At least one level row shows the tables were read.
        assertTrue(LevelInfo.count > 0);
        assertNotNull(NinjiaGameView.saveProfile);
        assertFalse(NinjiaGameView.introDone); // no save yet: a new game
    }
}
