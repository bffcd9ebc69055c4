/*
 * Receives the Egame pay SDK's result callbacks for one ChannelPayment and writes the outcome back
 * into it. Every callback clears the waiting flag and sets paySuccess, and only success also
 * delivers the pending item. Each callback then shows a short toast on the game activity.
 */
package cn.rendafen.project.ninjia.payment;

import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;
import cn.rendafen.project.ninjia.channel.GameActivity;

import java.util.Map;

public final class PayListener implements EgamePayListener {
    final ChannelPayment target;

    public PayListener(ChannelPayment payment) {
        this.target = payment;
    }

    @Override // cn.egame.terminal.paysdk.EgamePayListener
    public final void payCancel(Map map) {
        // Cancel and failure leave identical state and show the same message, so the flags alone
        // cannot tell them apart.
        this.target.waiting = false;
        this.target.paySuccess = false;
        // Any exception from building or showing the toast is swallowed, so it cannot escape into
        // the SDK callback after the flags are already set.
        try {
            Toast.makeText(GameActivity.getInstance(), "\u4ed8\u8d39\u5931\u8d25", 0).show();
        } catch (Exception e) {
        }
    }

    @Override // cn.egame.terminal.paysdk.EgamePayListener
    public final void payFailed(Map map, int i) {
        this.target.waiting = false;
        this.target.paySuccess = false;
        try {
            Toast.makeText(GameActivity.getInstance(), "\u4ed8\u8d39\u5931\u8d25", 0).show();
        } catch (Exception e) {
        }
    }

    @Override // cn.egame.terminal.paysdk.EgamePayListener
    public final void paySuccess(Map map) {
        this.target.waiting = false;
        this.target.paySuccess = true;
        // The flags are updated before delivery, and pendingId must already hold the item chosen
        // when the payment started.
        this.target.deliverItem(this.target.pendingId);
        try {
            Toast.makeText(GameActivity.getInstance(), "\u4ed8\u8d39\u6210\u529f", 0).show();
        } catch (Exception e) {
        }
    }
}
