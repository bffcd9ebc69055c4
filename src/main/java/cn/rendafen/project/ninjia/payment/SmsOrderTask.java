/*
 * A Runnable posted by ChannelPayment.buy for channel 0 starts an SMS order for the alias, using
 * the static smsPurchase with NinjiaGameView.getSkillManager() as listener.
 */
package cn.rendafen.project.ninjia.payment;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;

final class SmsOrderTask implements Runnable {

	private final String alias;
	final ChannelPayment payment;

	SmsOrderTask(ChannelPayment payment, final String alias) {
		this.payment = payment;
		this.alias = alias;
	}

	@Override
	public final void run() {
		ChannelPayment.smsPurchase.smsOrder(GameActivity.getInstance(), alias, (ChannelPayment) NinjiaGameView.getSkillManager());
	}
}
