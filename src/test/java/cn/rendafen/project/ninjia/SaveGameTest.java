package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The game is kept in ninjia.gamesave and its backup ninjia_bake.gamesave, its values xor-coded with a key
 * made from the device's identity (ANDROID_ID, subscriber and device id); a missing or broken save or one from
 * another device falls back to the backup, then to a new game. The SIM card's subscriber id is not checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveGameTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /** Starts the launcher (after stopping the running one) and waits until the save is loaded. */
    private NinjiaGameView launch() {
        NinjiaGameView old = GameHarness.game();
        if (harness != null) {
            harness.stop();
            harness.controller.pause().stop().destroy();
        }
        harness = new GameHarness(MainActivity.class);
        assertTrue("save loaded", harness.waitUntil(
                () -> GameHarness.game() != old && !GameHarness.game().loopRunning, 20000));
        return GameHarness.game();
    }

    private static void setDevice(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    private File save(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    @Test
    public void savedGameIsReadBackAfterRestart() throws Exception {
        NinjiaGameView game = launch();
        assertEquals("a new game starts without coins", 0, game.getCoins());
        game.setCoins(1234);
        game.addDoubleCount(3);
        game.playerData.setStars(3); // a won first level: stars kept, the next level unlocked, the game saved

        game = launch();
        assertEquals(1234, game.getCoins());
        assertEquals(3, game.getDoubleCount());
        assertEquals(3, game.playerData.stageStars[0][0]);
        assertEquals(1, game.playerData.getUnlockedSubStage());
    }

    @Test
    public void brokenOrForeignSaveFallsBackToTheBackupThenToANewGame() throws Exception {
        setDevice("5a1b2c3d4e5f6071");
        NinjiaGameView game = launch();
        game.setCoins(1234);
        game.saveGame();
        byte[] deviceA = Files.readAllBytes(save("ninjia.gamesave").toPath());

        // a broken save (bytes of its device key changed): the backup is read
        byte[] broken = deviceA.clone();
        broken[7] ^= 0x55;
        broken[8] ^= 0x55;
        Files.write(save("ninjia.gamesave").toPath(), broken);
        game = launch();
        assertEquals(1234, game.getCoins());

        // the main save gone: the backup is read, not overwritten with a new game
        assertTrue(save("ninjia.gamesave").delete());
        game = launch();
        assertEquals(1234, game.getCoins());

        // the same phone with another device id: both saves are foreign, a new game starts
        setDevice("9f8e7d6c5b4a3921");
        game = launch();
        assertEquals(0, game.getCoins());
        game.setCoins(777);
        game.saveGame();

        // the first phone's save put back as the main save: foreign, so this phone's backup is read
        Files.write(save("ninjia.gamesave").toPath(), deviceA);
        game = launch();
        assertEquals(777, game.getCoins());

        // both saves broken (cut short): a new game
        Files.write(save("ninjia.gamesave").toPath(), Arrays.copyOf(deviceA, deviceA.length / 2));
        Files.write(save("ninjia_bake.gamesave").toPath(), Arrays.copyOf(deviceA, 20));
        game = launch();
        assertEquals(0, game.getCoins());
    }

    @Test
    public void saveIsKeptWhenTheSimCardIsChangedOrRemoved() throws Exception {
        ShadowTelephonyManager sim = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        sim.setSubscriberId("460001234567890");
        NinjiaGameView game = launch();
        game.setCoins(1234);
        game.saveGame();

        sim.setSubscriberId("460019876543210");
        assertEquals("another card", 1234, launch().getCoins());
        sim.setSubscriberId(null);
        assertEquals("no card", 1234, launch().getCoins());
    }

    /** The save holds each value xor-coded with the first four bytes of the device key, never in the clear. */
    @Test
    public void savedValuesAreXorCodedWithTheDeviceKey() throws Exception {
        setDevice("9774d56d682e549c");
        NinjiaGameView game = launch();
        int key = ByteBuffer.wrap("9774".getBytes(StandardCharsets.US_ASCII)).getInt();
        assertEquals(key, NinjiaGameView.xorKey);
        game.setCoins(987654);
        game.saveGame();

        byte[] bytes = Files.readAllBytes(save("ninjia.gamesave").toPath());
        assertTrue(new String(bytes, StandardCharsets.ISO_8859_1).startsWith("9774d56d682e549c", 6));
        assertTrue("coins stored coded", indexOf(bytes, 987654 ^ key) >= 0);
        assertFalse("coins not stored in the clear", indexOf(bytes, 987654) >= 0);
        assertArrayEquals(bytes, Files.readAllBytes(save("ninjia_bake.gamesave").toPath()));
    }

    private static int indexOf(byte[] bytes, int value) {
        byte[] v = ByteBuffer.allocate(4).putInt(value).array();
        for (int i = 0; i + 4 <= bytes.length; i++) {
            if (bytes[i] == v[0] && bytes[i + 1] == v[1] && bytes[i + 2] == v[2] && bytes[i + 3] == v[3]) {
                return i;
            }
        }
        return -1;
    }
}
