package cn.rendafen.project.ninjia.payment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a China Unicom SIM the coin bundle goes to channel 1, com.unicom.dcLoader, and ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class UnicomPayChannelTest extends ChannelPayCase {
    @Test
    public void coinBundleGoesThroughUnicomAndEndsUnpaid() {
        // This operator sends the pay to channel 1, which then fails.
        buyCoinBundle("46001");
        assertEquals(1, payment.channel);
        endsUnpaid();
    }
}
