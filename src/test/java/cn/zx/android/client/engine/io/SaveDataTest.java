/*
 * Writes a mix of ints, a string, booleans, int arrays and a long to a byte buffer with
 * DataWriter, then reads them back with DataReader in the same order and expects equal values.
 */
package cn.zx.android.client.engine.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SaveDataTest {

    /** The save file is a DataWriter sequence read back field by field with DataReader, in the same order. */
    @Test
    public void saveFieldsReadBackInOrder() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(bytes);
        w.writeInt(7);
        // Mixes multi-byte and ASCII characters so the string encoding must round-trip both.
        w.writeString("忍者 ninjia");
        w.writeBoolean(true);
        w.writeInt(-123456);
        w.writeIntArray(new int[] {3, 0, -9});
        // An empty array must come back as an empty array, not as null.
        w.writeIntArray(new int[0]);
        w.writeLong(1765400000000L);
        w.writeBoolean(false);
        w.close();

        DataReader r = new DataReader(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(7, r.readInt());
        assertEquals("忍者 ninjia", r.readString());
        assertEquals(true, r.readBoolean());
        assertEquals(-123456, r.readInt());
        assertArrayEquals(new int[] {3, 0, -9}, r.readIntArray());
        assertArrayEquals(new int[0], r.readIntArray());
        assertEquals(1765400000000L, r.readLong());
        assertEquals(false, r.readBoolean());
        // Nothing left unread shows the reader consumed exactly the bytes the writer produced.
        assertEquals(0, r.getStream().available());
    }
}
