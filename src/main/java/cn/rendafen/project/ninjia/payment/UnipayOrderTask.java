/*
 * A Runnable posted by ChannelPayment.buy for channel 1 calls Utils pay with the alias; the
 * ChannelPayment from NinjiaGameView.getSkillManager() gets PayResult.
 */
package cn.rendafen.project.ninjia.payment;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;

import com.unicom.dcLoader.Utils;

final class UnipayOrderTask implements Runnable {

	private final String alias;
	final ChannelPayment payment;

	UnipayOrderTask(ChannelPayment payment, final String alias) {
		this.payment = payment;
		this.alias = alias;
	}

	@Override
	public final void run() {
		Utils.getInstances().pay(GameActivity.getInstance(), alias, (ChannelPayment) NinjiaGameView.getSkillManager());
	}
}
