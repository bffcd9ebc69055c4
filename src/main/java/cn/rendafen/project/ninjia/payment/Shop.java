/*
 * Holds the catalogue of 26 items, indexed by item id in parallel arrays of descriptions, names
 * and prices, plus a counts array that can be saved and restored. Purchases show a GiftPopup or
 * GiftPurchasePopup, call its runLoop, read the result and hide it. Base buy only logs the
 * purchase to analytics; ChannelPayment overrides buy and purchaseItem to take real payment. Coin
 * prices are always ten times the cash price. As EffectListener of the GiftPurchasePopup, onEvent
 * and onCommand set purchased and stop the loop that buyWithCoins is waiting on.
 */
package cn.rendafen.project.ninjia.payment;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.hud.GiftPopup;
import cn.rendafen.project.ninjia.hud.GiftPurchasePopup;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;

public class Shop implements EffectListener {

	/**
	 * type must be in 0 to 25, or the array index throws.
	 */
	public final int getCount(int type) {
		return counts[type];
	}
	
	/**
	 * Indexed by item id, in step with itemNames and prices. getDescription fills in %price,
	 * %count, %money, %VIPMoney and %VIPClearCard.
	 */
	public static final String[] descriptions = {
		"永久解锁三个新角色！再送您送%VIPMoney金币，%VIPClearCard张清屏卡,只需%price元让您享受至尊奢华。",
		"立即购买幽冥鬼爪，能发出三道寒光，切割范围变大，有概率增加分数。%price元可永久获得。",
		"立即购买德州电锯，它切中炸弹后，炸弹不会爆炸。%price元可永久获得。",
		"立即购买光芒神剑，切中水果有概率增加怒气。%price元可永久获得。",
		"立即购买土豪金刀！金刀在手天下我有！拥有全部其他武器的能力并有加强！%price元可永久获得。",
		
		"双倍积分卡，使用后，本关分数立即翻倍。刷分利器！%count张只需%price元，立即获得！",
		"购买清屏卡，点击一次，立即清屏全部水果，不惧炸弹！%count张只需%price元，立即获得！",
		"神奇时间卡，使用后，将关卡时间延长30秒，救场神器。%count张只需%price元，立即获得！",
		"瞬间生命全满！！立即充满只需%price元。",
		"永久扩充生命5个，并且立即全满！！只需%price元。",
		"水果达人，拯救世界！还有什么样的人物需要拯救？所有关卡永久开启，拯救世界只需%price元！",
		"达人说：不能再低了！只要%price元，可得1张双倍卡，2张时间卡，5张清屏卡。",
		"%price元，你没有看错，只需%price元就能购买20张清屏卡！",
		"无限清屏卡，本关可以无限次使用清屏卡！只需%price元。",
		"试试您的运气！购买5个彩蛋只需%price元。",
		"立即得到超级武器土豪金刀！并且赠送总价50元的丰厚道具：15张双倍卡！400金币！15张清屏卡。只需%price元就能立即拥有！",
		"超值礼包，每人限购一次，%price元即可获得！(礼包价值100元：幽冥鬼爪，200金币，体力上限至10，10张清屏卡)",
		"花费%price元，换取%money金币",
		"花费%price元，换取%money金币",
		"花费%price元，换取%money金币",
		"花费%price元，换取%money金币",
		"只有一次机会!立即获得120金币,5张清屏卡更赠送随机角色碎片20张,总价值超25元,仅需%price元!",
		"可以立即进行一次抽奖，并再送一个彩蛋！只需%price元！",
		"立即进行一次十连抽，只需%price元，超值之选！首次十连抽更会掉落“光芒神剑”助您披荆斩棘！",
		"现代战争专用武器！击中炸弹不会减少时间和分数，击中每个物品时分数加1。%price元可永久获得。",
		
		"",
	};
	
	public static final String[] itemNames = {
		"购买VIP",
		"购买幽冥鬼爪",
		"购买德州电锯",
		"购买光芒神剑",
		"购买土豪金刀",
		"双倍积分卡",
		"购买清屏卡",
		"购买时间卡",
		"生命全满",
		"永久扩充生命5个",
		"开启关卡",
		"双倍卡礼包",
		"20张清屏卡",
		"无限清屏卡",
		"购买彩蛋",
		"土豪金刀礼包",
		"超值礼包",
		"购买小额金币",
		"购买中额金币",
		"购买大额金币",
		"购买超大额金币",
		"购买畅玩礼包",
		"一次抽奖",
		"十连抽",
		"购买AK47",
		"",
		
	};
	
	/**
	 * Coins given by the four coin bundles, ids 17 to 20; any other id gives 0.
	 */
	public static int getCoinAmount(int id) {
		switch (id) {
			case 17:
				return 20;
			case 18:
				return 80;
			case 19:
				return 200;
			case 20:
				return 300;
		}
		return 0;
	}
	
	/**
	 * Returns false only for the twelve ids listed; all other ids return true.
	 */
	public static boolean isRepeatable(int id) {
		switch (id) {
			case 0:
			case 4:
			case 10:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
					return false;
		}
		return true;
	}
	
	/**
	 * Cash price per item id. Ids 11 and 12 are never assigned, so they stay 0.
	 */
	public int prices[];
	private int counts[] = new int[26];
	public boolean paying;
	public boolean ready;
	/**
	 * Set by a subclass while a payment is outstanding.
	 */
	protected boolean waiting;
	
	public Shop() {
		prices = new int[26];
		prices[0] = 30;
		prices[1] = 20;
		prices[2] = 20;
		prices[3] = 20;
		prices[4] = 8;
		prices[5] = 6;
		prices[6] = 2;
		prices[7] = 2;
		prices[8] = 6;
		prices[9] = 30;
		prices[10] = 4;
		prices[13] = 6;
		prices[14] = 1;
		prices[15] = 15;
		prices[16] = 10;
		prices[17] = 2;
		prices[18] = 6;
		prices[19] = 15;
		prices[20] = 20;
		prices[21] = 6;
		prices[22] = 2;
		prices[23] = 8;
		
		prices[24] = 200;
		
		prices[25] = 2;
		
		paying = false;
		ready = false;
		waiting = false;
	}
	
	public final void resetCounts() {
		counts = new int[26];
	}
	
	public final void markClaimed(int type) {
		counts[type]++;
	}
	
	/**
	 * The stream holds a length followed by that many ints. Entries beyond a shorter saved list
	 * stay 0, and an IOException partway through leaves the ones already read in place.
	 */
	public final void readCounts(final DataReader dr) {
		try {
			int l = dr.readInt();
			counts = new int[26];
			for (int ii = 0 ; ii < counts.length; ii++) {
				counts[ii] = 0;
			}
			for (int ii = 0; ii < l; ii++) {
				counts[ii] = dr.readInt();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writing the length first lets readCounts know how many values follow.
	 */
	public final void writeCounts(final DataWriter ds) {
		try {
			ds.writeInt(counts.length);
			for (int ii = 0; ii < counts.length; ii++) {
				ds.writeInt(counts[ii]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * With useCoins the coin dialog decides; otherwise purchaseItem does, which a subclass can
	 * redirect to real billing.
	 */
	public final boolean canBuy(int itemId, boolean useCoins) {
		boolean b;
		if (useCoins) {
			GiftPopup buyDialog = new GiftPopup(this, itemId);
			buyDialog.show();
			buyDialog.runLoop(NinjiaGameView.getInstance2().screen);
			b = buyDialog.isPurchased();
			buyDialog.hide();
		} else {
			b = purchaseItem(itemId);
		}
		return b;
	}
	
	/**
	 * Items 0, 4, 10, 15, 16 and 17 to 23 show the cash price; the rest show a coin price.
	 * Example: type 6, price 2, has "%price元" replaced by "20金币" and %count replaced by 5,
	 * followed by the cards held and the current coins. The placeholders contain no regex
	 * metacharacters, so replaceAll replaces them literally.
	 */
	public final String getDescription(int type) {
		String descr = descriptions[type];
		String tempText;
		if (type == 15 || type == 16 || type == 10
				|| type == 4 || type == 21 || type == 22
				|| type == 23) {
			tempText = descr.replaceAll("%price", String.valueOf(prices[type]));
		} else if (type == 17 || type == 18
				|| type == 19 || type == 20) {
			tempText = descr.replaceAll("%price", String.valueOf(prices[type]));
			tempText = tempText.replaceAll("%money", String.valueOf(getCoinAmount(type)));
		} else if (type == 0) {
			tempText = descr.replaceAll("%price", String.valueOf(prices[type]));
			tempText = tempText.replaceAll("%VIPMoney", String.valueOf(NinjiaGameView.baseGoldReward));
			tempText = tempText.replaceAll("%VIPClearCard", String.valueOf(NinjiaGameView.baseClearCount));
		} else {
			tempText = descr.replaceAll("%price元", String.valueOf(prices[type] * 10) + "金币");
			if (type == 5) {
				tempText = tempText.replaceAll("%count", String.valueOf(1));
				tempText = tempText + "当前持有" + NinjiaGameView.getInstance2().getDoubleCount() + "个。";
			} else if (type == 6) {
				tempText = tempText.replaceAll("%count", String.valueOf(5));
				tempText = tempText + "当前持有" + NinjiaGameView.getInstance2().getFreezeCount() + "个。";
			} else if (type == 7) {
				tempText = tempText.replaceAll("%count", String.valueOf(1));
				tempText = tempText + "当前持有" + NinjiaGameView.getInstance2().getSpecialCount() + "个。";
			}
			String moneyStr = "当前拥有：%money金币".replace("%money", String.valueOf(NinjiaGameView.getInstance2().getCoins()));
			tempText = tempText + moneyStr;
		}
		return tempText;
	}
	
	public final int getPrice(int type) {
		return prices[type];
	}
	
	/**
	 * Records the sale and reports success; ChannelPayment reaches this only through super.buy
	 * after payment succeeds.
	 */
	public boolean buy(int itemID) {
		recordPurchase(itemID);
		return true;
	}

	public final void recordPurchase(int itemID){
		// Logs the cash price, the item name and the coin equivalent, price times 10.
		Analytics.logPayment(prices[itemID], itemNames[itemID], (prices[itemID] * 10));
	}
	
	public boolean purchaseItem(int itemId) {
		GiftPopup buyDialog = new GiftPopup(this, itemId);
		buyDialog.show();
		buyDialog.runLoop(NinjiaGameView.getInstance2().screen);
		boolean ok = buyDialog.isPurchased();
		buyDialog.hide();
		return ok;
	}
	
	/**
	 * Non-null only while buyWithCoins shows its popup; onEvent and onCommand dereference it.
	 */
	GiftPurchasePopup pendingRequest;
	boolean purchased;
	
	public final boolean buyWithCoins(int itemID) {
		// 游戏币不够就弹窗提示买币，买到后再检查一次
		do {
			// Example: item 6 costs 2 × 10 = 20 coins. With 15 coins the popup opens; if onEvent
			// marks a purchase, the loop checks the coins again.
			int price = (prices[itemID] * 10);
			int coins = NinjiaGameView.getInstance2().getCoins();
			if (coins >= price) {
				return true;
			} else {
				// Cleared before each popup, so closing through onCommand ends the loop and
				// returns false.
				purchased = false;
				pendingRequest = new GiftPurchasePopup(itemID, this, price);
				pendingRequest.show();
				pendingRequest.runLoop(NinjiaGameView.getInstance2().screen);
				pendingRequest.hide();
				pendingRequest = null;
			}
		} while (purchased);
		return purchased;
	}

	@Override
	public final void onEvent(final int eventId, final Object[] parms) {
		// Every event counts as a purchase, whatever eventId is.
		purchased = true;
		pendingRequest.stopLoop();
	}

	@Override
	public final void onCommand(final int cmd) {
		purchased = false;
		pendingRequest.stopLoop();
	}
	
	public final boolean purchaseGift(int giftId) {
		GiftPopup buyDialog = new GiftPopup(this, giftId, 1);
		buyDialog.show();
		buyDialog.runLoop(NinjiaGameView.getInstance2().screen);
		boolean ok = buyDialog.isPurchased();
		buyDialog.hide();
		return ok;
	}
	
	// 按价格找出对应的金币包，找不到时返回17
	public final int getBundleIdByPrice(int price) {
		// Matches against the bundle prices 2, 6, 15 and 20: a price of 15 returns 19, and 10
		// falls back to 17.
		if (price == prices[17]) {
			return 17;
		} else if (price == prices[18]) {
			return 18;
		} else if (price == prices[19]) {
			return 19;
		} else if (price == prices[20]) {
			return 20;
		}
		return 17;
	}
	
}
