package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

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
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.ui.Widget;

/**
 * New game -> the character page (PAGE_CHOOSEROLE). A locked character is bought with coins (too few: the coin
 * offer opens instead and nothing is bought), levelled up with its shards (too few: refused; else they are spent), and chosen for the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CharacterSelectTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    /**
     * Taps the widget's centre.
     */
    private void tapOn(Widget w) {
        harness.tap(w.positionX + w.transform.position.x + w.transform.size.width / 2f,
                w.positionY + w.transform.position.y + w.transform.size.height / 2f);
    }

    /** The player's progress as the save file holds it. */
    private LevelProgress saved() throws Exception {
        // The file on disk is read, not the game's state, so these checks see what was saved.
        try (InputStream in = harness.activity.openFileInput("ninjia.gamesave")) {
            DataReader reader = new DataReader(in);
            // The int and string at the head of the save are skipped to reach the progress.
            reader.readInt();
            reader.readString();
            LevelProgress progress = new LevelProgress();
            progress.onRead(reader);
            return progress;
        }
    }

    @Test
    public void lockedCharacterIsBoughtWithCoinsLevelledWithShardsAndChosen() throws Exception {
        harness = new GameHarness(MainActivity.class).startPath();
        NinjiaGameView game = GameHarness.game();
        harness.tapWidget(game.getLastEffect(), "newGameButton");
        assertTrue(harness.waitForPage(CharacterSelectScreen.class, 10000));
        CharacterSelectScreen page = (CharacterSelectScreen) game.getLastEffect();
        // A confirm button placed at x > 0 shows the page has been laid out.
        assertTrue(harness.waitUntil(() -> page.confirmButton != null && page.confirmButton.transform != null && page.confirmButton.transform.position.x > 0, 10000));
        harness.waitMs(600);
        assertEquals(0, game.playerData.getCharacterId());
        // Character 0 is owned from the start, so no buy button shows.
        assertFalse(page.buyButton.isVisible());

        // the second character is locked: picked, it shows its price (1000 coins)
        tapOn(page.characterCards[1]);
        assertTrue(harness.waitUntil(() -> game.playerData.getCharacterId() == 1, 5000));
        // anchorX 0 means the buy button has finished sliding in.
        assertTrue(harness.waitUntil(() -> page.buyButton.anchorX == 0, 5000)); // slid in
        harness.waitMs(300);
        assertTrue(game.playerData.isLocked(1));
        assertTrue(page.buyButton.isVisible());
        assertEquals(1000, LevelProgress.getItemData(1));

        // too few coins: buying opens the coin offer; closed, nothing is bought
        game.setCoins(999);
        harness.tapWidget(page, "buyButton");
        assertTrue(harness.waitUntil(() -> page.purchaseDialog != null, 5000));
        harness.waitMs(600);
        harness.tapWidget(page.purchaseDialog, "iconSlot");
        assertTrue(harness.waitUntil(() -> page.purchaseDialog == null, 5000));
        assertTrue(game.playerData.isLocked(1));
        assertEquals(999, game.getCoins());

        // enough coins: the price is paid and the character unlocked, in the save too
        game.setCoins(1500);
        harness.tapWidget(page, "buyButton");
        assertTrue(harness.waitUntil(() -> !game.playerData.isLocked(1), 5000));
        assertEquals(500, game.getCoins());
        // The unlock is in the save file right away.
        assertFalse(saved().isLocked(1));
        assertTrue(page.upgradeButton.isVisible());

        // levelling up costs shards (10 at level 0): with 9 it is refused
        game.addSlotValue(1, 9 - game.getSlotValue(1));
        harness.tapWidget(page, "upgradeButton");
        // The refusal comes as a dialog, closed with yes.
        harness.tapOn(DialogPanel.class, "yesButton", 5000);
        assertTrue(harness.waitForPage(CharacterSelectScreen.class, 5000));
        assertEquals(0, game.getCachedValue(1));
        assertEquals(9, game.getSlotValue(1));
        // 9 + 6 = 15 shards; the level-up spends 10 and leaves 5.
        game.addSlotValue(1, 6);
        harness.tapWidget(page, "upgradeButton");
        assertTrue(harness.waitUntil(() -> game.getCachedValue(1) == 1, 5000));
        assertEquals(5, game.getSlotValue(1));
        harness.tapOn(DialogPanel.class, "yesButton", 5000);
        assertTrue(harness.waitForPage(CharacterSelectScreen.class, 5000));

        // chosen: the scene select opens with this character, and the save holds it
        harness.tapWidget(page, "confirmButton");
        assertTrue(harness.waitForPage(StageSelectScreen.class, 10000));
        assertEquals(1, game.playerData.getCharacterId());
        // The chosen character is in the save file as well.
        assertEquals(1, saved().getCharacterId());
    }
}
