/*
 * Runnable that starts one Egame payment with the given parameter map on the game activity. It
 * creates a fresh PayListener, so the SDK's result is written back into the same ChannelPayment.
 */
package cn.rendafen.project.ninjia.payment;

import cn.egame.terminal.paysdk.EgamePay;
import cn.rendafen.project.ninjia.channel.GameActivity;

import java.util.HashMap;

final class PayTask implements Runnable {
    final ChannelPayment target;
    private final HashMap payParams;

    PayTask(ChannelPayment payment, HashMap map) {
        this.target = payment;
        this.payParams = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EgamePay.pay(GameActivity.getInstance(), this.payParams, new PayListener(this.target));
    }
}
