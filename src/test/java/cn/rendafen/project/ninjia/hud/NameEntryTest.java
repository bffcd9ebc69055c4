/*
 * Checks that the name offered on the first launch's NameEntryScreen reaches the save once
 * confirmed. The offered roleName is captured before the confirm button is tapped. After the
 * rebate page appears, the in-memory name is blanked and the save is reloaded, so the name can
 * only come back from storage.
 */
package cn.rendafen.project.ninjia.hud;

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

/** The name the first launch offers, once confirmed, goes to the save (the refusals: NameRefusalTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NameEntryTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void confirmedNameIsSaved() throws Exception {
        harness = new GameHarness(MainActivity.class);
        // The long timeout covers the first launch, which must get through to the name screen
        // before anything can be tapped.
        assertTrue(harness.waitForPage(NameEntryScreen.class, 30000));
        NameEntryScreen screen = (NameEntryScreen) GameHarness.game().getLastEffect();
        String offered = screen.roleName;
        harness.tapOn(NameEntryScreen.class, "confirmButton", 5000);
        assertTrue(harness.waitForPage(FirstRechargeRebatePage.class, 10000));
        assertTrue(NinjiaGameView.introDone);
        // Blanking the static profile name first means the final equality proves that loadGame
        // read the name back.
        NinjiaGameView.saveProfile.name = "";
        GameHarness.game().loadGame();
        assertEquals(offered, NinjiaGameView.saveProfile.name);
    }
}
