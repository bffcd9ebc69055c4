/*
 * Runnable that starts a Unicom payment for one product id on the game activity.
 */
package cn.rendafen.project.ninjia.payment;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;

import com.unicom.dcLoader.Utils;

final class UnicomPayTask implements Runnable {
    final ChannelPayment target;
    private final String productId;

    UnicomPayTask(ChannelPayment payment, String str) {
        this.target = payment;
        this.productId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The callback handed to the SDK is the skill manager cast to ChannelPayment, not the
        // target field, so the cast throws if the skill manager is of another type.
        Utils.getInstances().pay(GameActivity.getInstance(), this.productId, (ChannelPayment) NinjiaGameView.getSkillManager());
    }
}
