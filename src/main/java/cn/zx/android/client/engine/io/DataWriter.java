/*
 * Writes big-endian primitives, modified UTF-8 strings and length-prefixed int arrays to a wrapped
 * DataOutputStream, in the layout DataReader reads back.
 */
package cn.zx.android.client.engine.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DataWriter {

    protected DataOutputStream output;

    public DataWriter(OutputStream outputStream) {
        output = new DataOutputStream(outputStream);
    }

    /**
     * 关闭输出流
     */
    public final void close() throws IOException {
        // Flushing first pushes any buffered bytes to the underlying stream before it is closed.
        output.flush();
        output.close();
    }

    /**
     * 写入int类型数据
     *
     * @param data
     */
    public final void writeInt(int data) throws IOException {
        output.writeInt(data);
    }

    /**
     * 写入long类型数据
     *
     * @param data
     */
    public final void writeLong(long data) throws IOException {
        output.writeLong(data);
    }

    /**
     * 写入字符串类型数据
     *
     * @param data
     */
    public final void writeString(String data) throws IOException {
        // writeUTF adds a two-byte length prefix and throws UTFDataFormatException when the
        // encoded string exceeds 65535 bytes.
        output.writeUTF(data);
    }

    /**
     * 写入boolean类型数据
     *
     * @param data
     */
    public final void writeBoolean(boolean data) throws IOException {
        output.writeBoolean(data);
    }

    /**
     * 写入int数组
     *
     * @param intArray
     */
    public final void writeIntArray(int[] intArray) throws IOException {
        // Count first, then elements: {7, 9} becomes 12 bytes, the layout DataReader.readIntArray
        // expects.
        output.writeInt(intArray.length);
        for (int i = 0; i < intArray.length; ++i) {
            output.writeInt(intArray[i]);
        }
    }

}
