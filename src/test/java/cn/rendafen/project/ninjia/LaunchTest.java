package cn.rendafen.project.ninjia;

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
        assertTrue(harness.waitForPage(MainMenuPage.class, 20000));
        assertNotNull(GameLoop.getString(100));
    }
}
