package cn.rendafen.project.ninjia.hud;

import static org.junit.Assert.assertArrayEquals;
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
import cn.rendafen.project.ninjia.tables.ItemInfo;
import cn.rendafen.project.ninjia.tables.SpawnTable;
import cn.zx.android.client.engine.ui.Widget;

/** The egg lottery from the main menu: eggs bought with coins, a single draw and a ten pull give their prizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LotteryTest {
    GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    static NinjiaGameView game() {
        return GameHarness.game();
    }

    /**
     * This is true only for a kind with some spawn-table row above 0. A kind whose rows all hold 0
     * is not in the bag.
     */
    static boolean inBag(int item) {
        for (int i = 0; i < SpawnTable.size; i++) {
            if (SpawnTable.getKind(i) == item && SpawnTable.getAmount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The values a prize adds to: coins, double cards, time cards, clear cards, energy, the eight shard slots, eggs. */
    static int[] values() {
        NinjiaGameView g = game();
        // Index 13, the eggs, is what playerData.getCoins returns. The game's own getCoins is
        // index 0.
        int[] v = new int[14];
        v[0] = g.getCoins();
        v[1] = g.getDoubleCount();
        v[2] = g.getSpecialCount();
        v[3] = g.getFreezeCount();
        v[4] = g.bodyEnergy.energy;
        for (int i = 0; i < 8; i++) {
            v[5 + i] = g.getSlotValue(i);
        }
        v[13] = g.playerData.getCoins();
        return v;
    }

    /**
     * Each ItemInfo field adds to one slot of values(). A non-zero sellPrice is a 1-based shard
     * slot, so sellPrice 3 adds useEffect to v[7].
     */
    static void addPrize(int[] v, int item) {
        ItemInfo info = ItemInfo.getEntry(item);
        v[0] += info.stackLimit;
        v[1] += info.quality;
        v[2] += info.type;
        v[3] += info.level;
        v[4] += info.price;
        if (info.sellPrice != 0) {
            v[5 + info.sellPrice - 1] += info.useEffect;
        }
    }

    /** Buys eggs with coins on the lottery page: the coins go down by the price, the eggs up by the count. */
    void buyEggs(LotteryPage lottery, Widget button, int count, int price) {
        // Both counts are read before the tap, so the purchase is checked as a change.
        int coins = game().getCoins();
        int eggs = game().playerData.getCoins();
        harness.tap(button);
        RewardScene reward = harness.page(RewardScene.class);
        assertEquals(coins - price, game().getCoins());
        assertEquals(eggs + count, game().playerData.getCoins());
        harness.tap(reward.confirmButton);
        assertTrue(harness.waitForPage(LotteryPage.class, 5000));
    }

    @Test
    public void drawsGiveTheirPrizes() throws Exception {
        harness = new GameHarness(MainActivity.class).startPath();
        MainMenuPage menu = harness.page(MainMenuPage.class);
        // This is exactly the price of one egg plus ten eggs, the two purchases below.
        game().setCoins(12 + 90);
        harness.tap(menu.eggLotteryButton);
        LotteryPage lottery = harness.page(LotteryPage.class);

        // one egg for 12 coins, then a single draw spends it
        buyEggs(lottery, lottery.draw1Button, 1, 12);
        // expected is taken after the purchase, so it holds only what the draw changes.
        int[] expected = values();
        harness.tap(lottery.singleBuyButton);
        GachaPage draw = harness.page(HelpScene.class);
        expected[13] -= 1;
        // The prize is read as soon as the page opens, since pool[pickIndex] is fixed before the
        // spin.
        int prize = draw.pool[draw.pickIndex];
        assertTrue("prize " + prize + " is in the bag", inBag(prize));
        addPrize(expected, prize);
        harness.tap(draw.spinButton);
        assertTrue(harness.waitUntil(() -> draw.drawButton.isVisible(), 15000));
        harness.waitMs(300);
        harness.tap(draw.drawButton);
        assertTrue(harness.waitForPage(LotteryPage.class, 5000));
        assertArrayEquals(expected, values());
        // loadGame reads the save back, so equal values show the prize was written and not only
        // held in memory.
        game().loadGame();
        assertArrayEquals("the save keeps the prize", expected, values());

        // ten eggs for 90 coins, then a ten pull spends them: nine from the bag and the first ten pull's sword
        buyEggs(lottery, lottery.draw10Button, 10, 90);
        // This resets the baseline after the ten-egg purchase.
        expected = values();
        harness.tap(lottery.tenBuyButton);
        TenPullScene ten = harness.page(TenPullScene.class);
        expected[13] -= 10;
        assertEquals(10, ten.drawnItems.length);
        int swords = 0;
        for (int item : ten.drawnItems) {
            // Item 21 adds to none of the values. It shows instead as slot state 3 being 2,
            // checked below.
            if (item == 21) {
                swords++;
            } else {
                assertTrue("prize " + item + " is in the bag", inBag(item));
                addPrize(expected, item);
            }
        }
        // Exactly one sword is allowed in the first ten pull.
        assertEquals(1, swords);
        assertTrue(harness.waitUntil(() -> ten.children.contains(ten.drawButton), 15000));
        harness.waitMs(1500);
        harness.tap(ten.drawButton);
        assertTrue(harness.waitForPage(LotteryPage.class, 5000));
        assertArrayEquals(expected, values());
        assertEquals("the sword is equipped", 2, game().playerData.getSlotState(3));
        game().loadGame();
        assertArrayEquals("the save keeps the prizes", expected, values());
        assertEquals(2, game().playerData.getSlotState(3));
    }

    /** The rules the draws rest on: the bag is the spawn table's prizes, a ten pull at its end goes on in a new bag,
     *  and the pay items of the lottery (22 one draw, 23 ten pull) give their eggs. */
    @Test
    public void bagAndEggRules() throws Exception {
        harness = new GameHarness(MainActivity.class);
        assertTrue(harness.waitUntil(() -> game() != null && game().getLastEffect() != null, 20000));
        NinjiaGameView g = game();

        // Shuffling fills the bag and sets the draw position, getTaskCount, back to 0.
        g.shuffleLevelCells();
        int[] bag = g.getLevelCellArray();
        assertEquals(0, g.getTaskCount());
        int total = 0;
        for (int i = 0; i < SpawnTable.size; i++) {
            int kind = SpawnTable.getKind(i);
            // Every kind in the spawn table must have a non-zero use value.
            assertTrue("prize " + kind + " can be drawn", ItemInfo.getUseValue(kind) != 0);
            int n = 0;
            for (int cell : bag) {
                n += cell == kind ? 1 : 0;
            }
            assertEquals("prize " + kind, SpawnTable.getAmount(i), n);
            total += n;
        }
        // The bag holds the table's amounts and nothing else: rows of 5 and 3 make 8 cells.
        assertEquals(total, bag.length);
        // More than 10 cells means a ten pull from 5 cells before the end really crosses into a
        // new bag.
        assertTrue(bag.length > 10);

        // a ten pull with five cells left takes those five, then five from a new bag
        g.playerData.isOpen = false;
        g.setTaskCount(bag.length - 5);
        // The constructor makes the draw itself, with no tap.
        TenPullScene ten = new TenPullScene();
        // After the pull the position is 5, the five taken from the new bag.
        assertEquals(5, g.getTaskCount());
        // Read after the pull, this is the new bag.
        int[] again = g.getLevelCellArray();
        int specials = 0;
        for (int i = 0; i < 10; i++) {
            // With 20 cells, draws 0 to 4 are bag[15..19] and draws 5 to 9 are again[0..4].
            int expected = i < 5 ? bag[bag.length - 5 + i] : again[i - 5];
            if (ten.drawnItems[i] != expected) {
                // Only one draw may differ from the bags, and only as a kind from 22 to 24.
                assertTrue(ten.drawnItems[i] >= 22 && ten.drawnItems[i] <= 24); // the character card put in
                specials++;
            }
        }
        assertEquals(1, specials);

        // The multiplier is fixed at 1 so the egg counts claimed below are checked exactly.
        g.multiplier = 1;
        int eggs = g.playerData.getCoins();
        int coins = g.getCoins();
        assertEquals("获得彩蛋：2枚", g.claimReward(22));
        assertEquals(eggs + 2, g.playerData.getCoins());
        assertEquals("获得彩蛋：10枚", g.claimReward(23));
        assertEquals(eggs + 12, g.playerData.getCoins());
        // Both pay items give eggs only; the coins are unchanged.
        assertEquals(coins, g.getCoins());
    }
}
