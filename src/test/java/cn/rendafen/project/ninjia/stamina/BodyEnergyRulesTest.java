/*
 * Checks BodyEnergy's recovery by building bodies with a backdated last-recovery time, calling
 * updateRecovery, and comparing energy, the recovering flag and the moved clock. A third check
 * writes a save through DataWriter and reads it back through DataReader.
 */
package cn.rendafen.project.ninjia.stamina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

/** The recovery rules the stamina job rests on: one energy per five minutes, the remainder kept, the cap. */
public class BodyEnergyRulesTest {
    /**
     * Five minutes in milliseconds: one recovery period.
     */
    static final long PERIOD = 300000L;

    /**
     * Starts from fillUp so every other field holds its filled-up value, then sets the energy and
     * marks it as recovering. It backdates lastRecoverTime so the given time looks already waited.
     */
    static BodyEnergy spentTo(int energy, long sinceLastRecovery) {
        BodyEnergy body = new BodyEnergy();
        body.fillUp();
        body.energy = energy;
        body.recovering = true;
        body.lastRecoverTime = System.currentTimeMillis() - sinceLastRecovery;
        return body;
    }

    @Test
    public void oneEnergyPerFiveMinutesAndTheRemainderIsKept() {
        // 700000 ms waited is two full periods plus 100000 ms, so 1 + 2 = 3. The clock must move
        // by exactly two periods, leaving 100 s already counted; the 5 s margin covers test run
        // time.
        BodyEnergy body = spentTo(1, 2 * PERIOD + 100000L);
        body.updateRecovery();
        assertEquals(3, body.energy);
        assertTrue(body.recovering);
        long sinceLast = System.currentTimeMillis() - body.lastRecoverTime;
        assertTrue("the 100 s already waited count towards the next one: " + sinceLast,
                sinceLast >= 100000L && sinceLast < 100000L + 5000L);

        // 299000 ms is short of one period, so nothing is added.
        body = spentTo(2, PERIOD - 1000L);
        body.updateRecovery();
        assertEquals("not yet five minutes", 2, body.energy);
    }

    @Test
    public void recoveryStopsAtTheCap() {
        // Ten periods from 3 would give 13, but energy stops at maxEnergy and recovering turns
        // off. lastRecoverTime is reset to about now rather than kept in the past.
        BodyEnergy body = spentTo(3, 10 * PERIOD);
        body.updateRecovery();
        assertEquals(body.maxEnergy, body.energy);
        assertFalse(body.recovering);
        assertTrue("the clock starts again when energy is spent", System.currentTimeMillis() - body.lastRecoverTime < 5000L);
    }

    @Test
    public void energyAboveTheCapIsKeptWhenTheSaveIsRead() throws IOException {
        // Energy 8 is above the cap when written, yet reading keeps 8 instead of clamping it, and
        // a body at or over the cap reads back as not recovering.
        BodyEnergy body = spentTo(8, 2 * PERIOD); // a draw's energy went over the cap of 5
        ByteArrayOutputStream save = new ByteArrayOutputStream();
        body.onWrite(new DataWriter(save));
        BodyEnergy read = new BodyEnergy();
        read.onRead(new DataReader(new ByteArrayInputStream(save.toByteArray())));
        assertEquals(8, read.energy);
        assertFalse(read.recovering);
    }
}
