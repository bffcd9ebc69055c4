/*
 * Sends each shop purchase to one of three billing channels, chosen from the SIM operator code,
 * and holds the caller until an SDK callback reports the result. buy stores the item in pendingId,
 * sets waiting, posts an order task to the UI thread and polls waiting every two seconds.
 * PayResult and onBillingFinish set paySuccess, clear waiting and, on success, grant the item
 * through Shop.buy. The constructor sets the static smsPurchase only when the channel is 0, and
 * SmsOrderTask reads it.
 */
package cn.rendafen.project.ninjia.payment;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.rendafen.project.ninjia.channel.GameActivity;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * PayResult serves the Unipay listener, while onBillingFinish and onInitFinish serve the SMS
 * purchase listener.
 */
public final class ChannelPayment extends Shop implements Utils.UnipayPayResultListener, OnSMSPurchaseListener {

	// 付费成功后发放道具：与其它渠道的成功回调一样记入 Shop.buy
	final void deliverItem(int itemId) {
		super.buy(itemId);
	}

	/**
	 * Set by buy before the order is posted and read by the success callbacks, so a second buy
	 * before the callback arrives would replace it.
	 */
	int pendingId = 0;
	/**
	 * Selects both the code table in lookupCode and the branch in buy; it stays 0 when the
	 * operator code is null or unmatched.
	 */
	public int channel = 0;
	public boolean paySuccess = false;
	boolean initialized = false;
	public static SMSPurchase smsPurchase;
	
	public ChannelPayment() {
		TelephonyManager tm = (TelephonyManager) GameActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String simProviderCode = tm.getSimOperator();
		
		// 按SIM卡运营商代码选择计费通道，未知时用通道0
		if (simProviderCode != null) {
			if (simProviderCode.equals("46000") || simProviderCode.equals("46002")) {
				channel = 0;
			} else if (simProviderCode.equals("46001")) {
				channel = 1;
			} else if (simProviderCode.equals("46003")) {
				channel = 2;
			}
		}
		if (channel == 0) {
			smsPurchase = SMSPurchase.getInstance();
		}
	}
	
	/**
	 * Maps an item id to a channel's billing code. Channel 0 returns null for ids it does not
	 * list, so buy skips the order and returns false; channels 1 and 2 fall back to a default. For
	 * example, item 16 gives "MM_PAYCODE_02" on channel 0 and "002" on channel 1, and item 10 on
	 * channel 2 gets the default. A channel outside 0 to 2 yields null.
	 */
	private static String lookupCode(int itemId, int channel) {
		String code = null;
		switch(channel) {
		case 0:
			switch(itemId) {
			case 0: code = "MM_PAYCODE_03"; break;
			case 4: code = "MM_PAYCODE_04"; break;
			case 10: code = "MM_PAYCODE_01"; break;
			case 15: code = "MM_PAYCODE_08"; break;
			case 16: code = "MM_PAYCODE_02"; break;
			case 17: code = "MM_PAYCODE_05"; break;
			case 18: code = "MM_PAYCODE_06"; break;
			case 19: code = "MM_PAYCODE_09"; break;
			case 20: code = "MM_PAYCODE_07"; break;
			case 21: code = "MM_PAYCODE_10"; break;
			case 22: code = "MM_PAYCODE_11"; break;
			case 23: code = "MM_PAYCODE_12"; break;
			}
			break;
		case 1:
			switch(itemId) {
			case 0: code = "003"; break;
			case 4: code = "004"; break;
			case 10: code = "001"; break;
			case 15: code = "009"; break;
			case 16: code = "002"; break;
			case 17: code = "005"; break;
			case 18: code = "006"; break;
			case 19: code = "010"; break;
			case 20: code = "007"; break;
			case 21: code = "011"; break;
			case 22: code = "012"; break;
			case 23: code = "013"; break;
			default: code = "001";
			}
			break;
		case 2:
			switch(itemId) {
			case 0: code = "5078728"; break;
			case 4: code = "5037242"; break;
			case 15: code = "5037246"; break;
			case 16: code = "5037241"; break;
			case 17: code = "5037243"; break;
			case 18: code = "5037244"; break;
			case 19: code = "5056428"; break;
			case 20: code = "5037245"; break;
			case 21: code = "5056429"; break;
			case 22: code = "5070759"; break;
			case 23: code = "5070760"; break;
			default: code = "5037241";
			}
			break;
		}
		return code;
	}
	
	private String getChannelCode(int itemId) {
		String channelCode = lookupCode(itemId, channel);
		return channelCode;
	}
	
	@Override
	public final void PayResult(String transactionID, int resultCode, String tradeName) {
		// Codes 9 and 15 count as success, 2 and 3 as a failure with a toast, and 6 as a silent
		// failure. Each of these clears waiting; any other code leaves it set, so buy keeps
		// polling.
		if(resultCode == 9){
			waiting = false;
			paySuccess = true;
			super.buy(pendingId);
			try {
				// The item is granted before the toast, so a toast exception is swallowed without
				// changing the result. A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(GameActivity.getInstance(), "付费成功", 0).show();
			} catch(Exception ex) {
			}
		}
		if (resultCode == 15) {
			waiting = false;
			paySuccess = true;
			super.buy(pendingId);
			try {
				Toast.makeText(GameActivity.getInstance(), "付费成功", 0).show();
			} catch(Exception ex) {
			}
		} else if (resultCode == 2) {
			waiting = false;
			paySuccess = false;
			try {
				Toast.makeText(GameActivity.getInstance(), "付费失败", 0).show();
			} catch(Exception ex) {
			}
		} else if (resultCode == 3) {
			waiting = false;
			paySuccess = false;
			try {
				Toast.makeText(GameActivity.getInstance(), "付费失败", 0).show();
			} catch(Exception ex) {
			}
		} else if (resultCode == 6) {
			waiting = false;
			paySuccess = false;
		}  
	}
	
	@Override
	public final boolean buy(int itemId) {
		boolean wait = false;
		// Both flags are reset before posting, so a result left over from an earlier order cannot
		// be returned.
		waiting = true;
		paySuccess = false;
		pendingId = itemId;
		String channelCode = getChannelCode(itemId);
		if (channelCode != null) {
			switch(channel) {
			case 0:
				GameActivity.getInstance().runOnUiThread(new SmsOrderTask(this, channelCode));
				wait = true;
				break;
			case 1:
				GameActivity.getInstance().runOnUiThread(new UnipayOrderTask(this, channelCode));
				wait = true;
				break;
			case 2:
				// Items priced 30 or less go to PayTask with the alias and item name. Dearer items
				// go to UnicomPayTask with the channel-1 code: item 24 (price 200) falls through
				// to the default "001".
				if (prices[itemId] <= 30) {
					// 30元以下
					HashMap hashMap = new HashMap();
					hashMap.put("toolsAlias", getChannelCode(itemId));
					hashMap.put("toolsDesc", itemNames[itemId]);
					GameActivity.getInstance().runOnUiThread(new PayTask(this, hashMap));
					wait = true;
				} else {
					// 30元以上
					String imsi = lookupCode(itemId, 1);
					GameActivity.getInstance().runOnUiThread(new UnicomPayTask(this, imsi));
					wait = true;
				}
				break;
		}
		}
		// wait is true only when a task was posted. The calling thread then sleeps in 2000 ms
		// steps until a callback clears waiting; an interrupt is printed and polling continues.
		if (wait) {
			while (waiting) {
				try {
					 Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// With a null code nothing was posted, so this returns false at once.
		return paySuccess;
	}
	
	
	@Override
	public final boolean purchaseItem(int itemId) {
		// Sends the base class's dialog path straight to carrier billing, so Shop.canBuy with
		// useCoins false orders here rather than opening a GiftPopup.
		boolean b = buy(itemId);
		return b;
	}

	@Override
	public final void onBillingFinish(int resultCode, HashMap map) {
		// Only 1001 is success; every other code is a failure. waiting is cleared last in both
		// cases, after paySuccess is set, so buy reads the final value.
		if (resultCode == 1001) {
			paySuccess = true;
			super.buy(pendingId);
			try {
				Toast.makeText(GameActivity.getInstance(), "付费成功", 0).show();
			} catch(Exception ex) {
			}
		} else {
			paySuccess = false;
			try {
				Toast.makeText(GameActivity.getInstance(), "付费失败", 0).show();
			} catch(Exception ex) {
			}
		}
		waiting = false;
	}

	@Override
	public final void onInitFinish(final int resultCode) {
		// Any code other than 1000 leaves initialized false.
		if (resultCode == 1000) {
			initialized = true;
		}
	}
	
}
