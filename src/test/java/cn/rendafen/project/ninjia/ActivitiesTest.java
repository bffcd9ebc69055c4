package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.rendafen.project.ninjia.hud.MainMenuPage;

/** The channel activities start the same game up to its main menu; VideoActivity plays its film. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivitiesTest {
    GameHarness harness;

    @After
    public void stop() {
        if (harness != null) {
            harness.stop();
        }
    }

    private void reachesMainMenu(Class<? extends Activity> type) {
        harness = new GameHarness(type);
        assertTrue(type.getName(), harness.waitUntil(() -> GameHarness.holds(MainMenuPage.class), 30000));
    }

    @Test
    public void channelActivitiesReachMainMenu() {
        reachesMainMenu(cn.rendafen.project.ninjia.channel.GameActivity.class);
        harness.stop();
        reachesMainMenu(cn.rendafen.project.ninjia.channel.ct.MainActivity.class);
        harness.stop();
        reachesMainMenu(cn.rendafen.project.ninjia.channel.oppo.nearme.gamecenter.MainActivity.class);
        harness.stop();
        reachesMainMenu(cn.prilato.GameActivity.class);
    }

    @Test
    public void videoActivityPlaysItsFilm() {
        GameHarness left = new GameHarness(VideoActivity.class);
        left.controller.pause().stop().destroy(); // left before its film is set up
        harness = new GameHarness(VideoActivity.class);
        VideoActivity video = (VideoActivity) harness.activity;
        // ten seconds after the start VideoFinishTask hands the film to the player through the activity's handler;
        // once prepared it plays
        assertTrue(harness.waitUntil(() -> video.player != null && video.player.isPlaying(), 15000));
        assertNull("no film set up for the activity left", ((VideoActivity) left.activity).player);

        // left: the player is released
        harness.controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(video.player).getState());
    }
}
