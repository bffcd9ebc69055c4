package cn.rendafen.project.ninjia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn -q test -Dtest=Play -Dsteps="wait 3000; shot menu.png; tap 400 300"
 * (-Dactivity=cn.rendafen.project.ninjia.channel.GameActivity starts another activity). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
    @Test
    public void play() throws Exception {
        // steps is the script for GameHarness.run; it is null when -Dsteps is not given.
        String steps = System.getProperty("steps");
        // Class.forName throws for an unknown name. A class that is not an Activity only fails
        // once it is used.
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(
                System.getProperty("activity", MainActivity.class.getName()));
        GameHarness harness = new GameHarness(type);
        harness.run(steps);
        harness.stop();
    }
}
