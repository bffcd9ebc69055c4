/*
 * Channel activity whose initSdk reads the ABTest meta-data string into NinjiaGameView.mode2, then
 * initializes the payment SDK selected by the channel number of the shared ChannelPayment.
 */
package cn.rendafen.project.ninjia.channel.ct;

import android.content.pm.PackageManager;

import cn.egame.terminal.paysdk.EgamePay;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;
import cn.rendafen.project.ninjia.payment.ChannelPayment;

import com.unicom.dcLoader.Utils;

public class MainActivity extends GameActivity {
	protected final void initSdk() {
		try {
			// 128 is PackageManager.GET_META_DATA; without that flag metaData would not be filled.
			NinjiaGameView.mode2 = getPackageManager().getApplicationInfo(
					getPackageName(), 128).metaData.getString("ABTest");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		final ChannelPayment payment = (ChannelPayment) NinjiaGameView.getSkillManager();
		// A channel value other than 0, 1 or 2 initializes no payment SDK.
		switch (payment.channel) {
		case 0:
			ChannelPayment.smsPurchase.setAppInfo("YOUR_APP_ID","YOUR_APP_KEY", 1);
			ChannelPayment.smsPurchase.smsInit(this, payment);
			break;
		case 1:
			Utils.getInstances().initSDK(this, 1);
			break;
		case 2:
			EgamePay.init(this);
			Utils.getInstances().initSDK(this, 1);
			break;
		}
	}
}
