package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.rendafen.project.ninjia.hud.ShopPage2;
import cn.rendafen.project.ninjia.payment.Shop;

/**
 * The rules under the shop and the time card: what the shop shows as a price is what it charges (coins are ten to the yuan),
 * which items a repeat purchase is allowed for, the rebate multiplier of a paid gift, and what claimReward gives
 * and says when a payment goes through.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopRulesTest {
    GameHarness harness;
    /**
     * Set in start() once the game view exists and its loop has stopped.
     */
    NinjiaGameView game;

    @Before
    public void start() {
        harness = new GameHarness(MainActivity.class);
        assertTrue("game loaded", harness.waitUntil(() -> GameHarness.game() != null && !GameHarness.game().loopRunning, 20000));
        game = GameHarness.game();
    }

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void pricesShownAreThePricesCharged() {
        Shop shop = NinjiaGameView.getSkillManager();
        // 345 coins, so the amount appears verbatim at the end of each coin item's description.
        game.setCoins(345);
        // coin items: the yuan price times ten, in coins, with the player's stock and coins
        assertEquals("立即购买幽冥鬼爪，能发出三道寒光，切割范围变大，有概率增加分数。200金币可永久获得。当前拥有：345金币",
                shop.getDescription(1));
        // The description expects a stock of 7, so a new game starts with no clear cards.
        game.addFreezeCount(7);
        assertEquals("购买清屏卡，点击一次，立即清屏全部水果，不惧炸弹！5张只需20金币，立即获得！当前持有7个。当前拥有：345金币",
                shop.getDescription(6));
        // pay items keep their yuan price; coin bundles say what they give
        assertEquals("立即购买土豪金刀！金刀在手天下我有！拥有全部其他武器的能力并有加强！8元可永久获得。", shop.getDescription(4));
        assertEquals("花费15元，换取200金币", shop.getDescription(19));
        assertEquals("永久解锁三个新角色！再送您送1000金币，20张清屏卡,只需30元让您享受至尊奢华。", shop.getDescription(0));

        // the shop's weapon unlock labels (weapon index: 1-3 coins, 4 the pay-only gold knife, 5 the AK47 = item 24)
        assertEquals("解锁：200金币", ShopPage2.formatPrice(1, "解锁：%price元"));
        assertEquals("解锁：8元", ShopPage2.formatPrice(4, "解锁：%price元"));
        // The AK47 label is built from item 24's yuan price times ten, so the label follows the
        // shop's price.
        assertEquals("解锁：" + shop.getPrice(24) * 10 + "金币", ShopPage2.formatPrice(5, "解锁：%price元"));

        // a coin bundle is found from its yuan price; an unknown price falls back to the smallest bundle
        assertEquals(17, shop.getBundleIdByPrice(2));
        assertEquals(18, shop.getBundleIdByPrice(6));
        assertEquals(19, shop.getBundleIdByPrice(15));
        assertEquals(20, shop.getBundleIdByPrice(20));
        // 99 yuan matches no bundle, so the smallest bundle, 17, is returned.
        assertEquals(17, shop.getBundleIdByPrice(99));
        assertEquals(300, Shop.getCoinAmount(20));
        // Item 5 is not a coin bundle, so it gives 0 coins.
        assertEquals(0, Shop.getCoinAmount(5));

        // coin items may be bought again and again; paid gifts, bundles and draws once per purchase through the channel
        for (int id : new int[] {1, 2, 3, 5, 6, 7, 24}) {
            assertTrue("repeatable " + id, Shop.isRepeatable(id));
        }
        for (int id : new int[] {0, 4, 10, 15, 16, 17, 18, 19, 20, 21, 22, 23}) {
            assertFalse("paid " + id, Shop.isRepeatable(id));
        }
    }

    @Test
    public void paidRewardsFollowTheDailyAndFirstPayMultiplierAndSayWhatTheyGive() {
        // a new game: never paid, not registered today -> first-pay rebate 2 or 3
        game.setGiftTime(0);
        // The multiplier is random, so 40 draws are taken to check its range.
        for (int i = 0; i < 40; i++) {
            int m = game.getDailyMultiplier();
            assertTrue("first pay " + m, m == 2 || m == 3);
        }
        // registered today and never paid: both rebates, 4 to 6
        game.setGiftTime(System.currentTimeMillis());
        for (int i = 0; i < 40; i++) {
            int m = game.getDailyMultiplier();
            assertTrue("first day and first pay " + m, m >= 4 && m <= 6);
        }

        // a coin bundle paid with a multiplier of 2: twice its coins
        int coins = game.getCoins();
        // The multiplier is set directly so claimReward uses it: bundle 17 gives 20 coins, twice
        // that is 40.
        game.multiplier = 2;
        assertEquals("获得金币：40枚", game.claimReward(17));
        assertEquals(coins + 40, game.getCoins());
        // From here the first-pay rebate is gone, which the next loop relies on.
        assertTrue("paying once ends the first-pay rebate", game.isFirstPaid());

        // registered today, already paid: only the first-day rebate
        for (int i = 0; i < 40; i++) {
            int m = game.getDailyMultiplier();
            assertTrue("first day " + m, m == 2 || m == 3);
        }
        game.setGiftTime(0);
        // Neither rebate applies, so the multiplier is 1.
        assertEquals(1, game.getDailyMultiplier());

        // the gold knife gift: coins, cards and the weapon; bought again, the weapon is exchanged for coins
        game.multiplier = 1;
        coins = game.getCoins();
        int clear = game.getFreezeCount();
        int doubles = game.getDoubleCount();
        // The gold knife is not owned yet (slot state 0), so this claim unlocks it (state 2).
        assertEquals(0, game.playerData.getSlotState(4));
        assertEquals("获得金币：400枚|获得清屏卡：15张|获得双倍积分卡：15张|解锁武器：土豪金刀！|", game.claimReward(15));
        assertTrue(NinjiaGameView.isGoldBonusActive());
        assertEquals(2, game.playerData.getSlotState(4));
        assertEquals(coins + 400, game.getCoins());
        assertEquals(clear + 15, game.getFreezeCount());
        assertEquals(doubles + 15, game.getDoubleCount());
        game.multiplier = 2;
        // With a multiplier of 2, coins and cards double (800, 30, 30). The knife is already
        // owned, so both knives are exchanged at 80 coins each, 160 in all.
        assertEquals("获得金币：800枚|获得清屏卡：30张|获得双倍积分卡：30张|获得金币：160枚（2把土豪金刀兑换）",
                game.claimReward(15));
        assertEquals(coins + 400 + 800 + 160, game.getCoins());

        // a ten pull bought: ten eggs a multiplier
        int eggs = game.playerData.getCoins();
        game.multiplier = 3;
        // Item 23 gives ten eggs per multiplier: 3 gives 30.
        assertEquals("获得彩蛋：30枚", game.claimReward(23));
        assertEquals(eggs + 30, game.playerData.getCoins());
    }
}
