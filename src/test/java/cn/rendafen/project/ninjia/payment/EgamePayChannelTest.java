package cn.rendafen.project.ninjia.payment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On a China Telecom SIM the coin bundle (2 yuan, under 30) goes to channel 2, Egame's PayTask and
 * PayListener, and ends unpaid (the listener releases ChannelPayment.buy's wait).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EgamePayChannelTest extends ChannelPayCase {
    @Test
    public void coinBundleGoesThroughEgameAndEndsUnpaid() {
        // This operator sends the pay to channel 2. endsUnpaid then waits for the listener's
        // failure.
        buyCoinBundle("46003");
        assertEquals(2, payment.channel);
        endsUnpaid();
    }
}
