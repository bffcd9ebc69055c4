/*
 * Starts the channel activity with a SIM operator set on the shadow TelephonyManager and checks
 * the event lists that the analytics classes record. Start-up and resume are logged to Umeng and
 * TalkingData, and MobileAgent is started. The new player's name confirmation is logged to both,
 * and pausing the controller logs onPause.
 */
package cn.rendafen.project.ninjia.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.chinaMobile.MobileAgent;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.GameHarness;
import cn.rendafen.project.ninjia.channel.ct.MainActivity;
import cn.rendafen.project.ninjia.hud.NameEntryScreen;

/**
 * The channel activity starts Umeng and TalkingData (Analytics.init), the game's events reach both stand-ins,
 * and on a China Mobile SIM the MM SDK starts China Mobile's MobileAgent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AnalyticsTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /**
     * Scans the list while holding its lock and matches by prefix, so entries with more text after
     * the checked part still count.
     */
    private static boolean has(List<String> events, String prefix) {
        synchronized (events) {
            return events.stream().anyMatch(e -> e.startsWith(prefix));
        }
    }

    @Test
    public void gameEventsReachTheAnalyticsStandIns() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        harness = new GameHarness(MainActivity.class);
        // Checked without waiting: both lists already hold init and onResume once the constructor
        // returns.
        assertTrue(UMGameAgent.events.containsAll(List.of("init", "onResume")));
        assertTrue(TCAgent.events.containsAll(List.of("init", "onResume")));
        // MobileAgent's init may be recorded later, so it is polled for up to 5 s.
        assertTrue(harness.waitUntil(() -> has(MobileAgent.events, "init:YOUR_APP_ID:"), 5000));

        // the new player's name confirmed: the game logs it to both
        harness.tapOn(NameEntryScreen.class, "confirmButton", 30000);
        assertTrue(harness.waitUntil(() -> has(UMGameAgent.events, "onEvent:新用户:新用户_注册角色名"), 5000));
        // The TalkingData entry is matched with a trailing colon after the event label.
        assertTrue(harness.waitUntil(() -> has(TCAgent.events, "onEvent:新用户:新用户_注册角色名:"), 5000));

        harness.controller.pause();
        // Pausing the controller alone is enough for onPause to be logged at once.
        assertTrue(UMGameAgent.events.contains("onPause"));
        assertTrue(TCAgent.events.contains("onPause"));
    }
}
