/*
 * Wraps a DataInputStream and reads big-endian primitives, modified UTF-8 strings and
 * length-prefixed int arrays in the layout DataWriter writes. The source is chosen at
 * construction: a resource through StreamOpener, a file path, or a given stream. When opening
 * fails, input is left null; callers should check getStream() before reading, since every read and
 * close dereferences it.
 */
package cn.zx.android.client.engine.io;

import cn.melvinor.cache.StreamOpener;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 数据
 */
public class DataReader {

    // 输入流
    DataInputStream input;

	// 两种文件输入流模式
	private static final int FILE_FROM_RES_ZIP_PACKAGE = 0;
	private static final int FILE_FROM_FOLDER = 1;

    public DataReader(int type, String resPathFormat) {

        // A type other than the two constants leaves input null.
        switch (type) {
			case FILE_FROM_RES_ZIP_PACKAGE: {
				InputStream inputStream = StreamOpener.openStream(resPathFormat, 1);
				if (inputStream != null) {
					input = new DataInputStream(inputStream);
				}
			} break;

			case FILE_FROM_FOLDER: {
				try {
					input = new DataInputStream(new FileInputStream(resPathFormat));
				} catch (FileNotFoundException e) {
					// A missing file is logged and swallowed, so the constructor still returns,
					// with input null.
					Logger.getLogger(DataReader.class.getName()).log(
							Level.SEVERE, null, e);
				}
			} break;
        }
    }

    public DataReader(InputStream inputStream) {
    	try {
			input = new DataInputStream(inputStream);
			// A stream reporting no available bytes is treated as unusable and dropped.
			if (input.available() <= 0) {
				input = null;
			}
		} catch (Exception e) {
			input = null;
			e.printStackTrace();
		}
    }

    // 构造从资源加载输入文件流对象
    public DataReader(String resPackagePath) {
        this(FILE_FROM_RES_ZIP_PACKAGE, resPackagePath);
    }

    /**
     * 关闭输入流
     */
    public final void close() throws IOException {
        input.close();
    }

    /**
     * 读取boolean类型数据
     *
     * @return boolean类型数据
     */
    public final boolean readBoolean() throws IOException {
        return input.readBoolean();
    }

    /**
     * 读取short类型数据
     *
     * @return short类型数据
     */
    public final short readShort() throws IOException {
        return input.readShort();
    }

    /**
     * 读取int类型数据
     *
     * @return int类型数据
     */
    public final int readInt() throws IOException {
        return input.readInt();
    }

    /**
     * 读取long类型数据
     *
     * @return long类型数据
     */
    public final long readLong() throws IOException {
        return input.readLong();
    }

    /**
     * 读取字符串数据
     *
     * @return 字符串
     */
    public final String readString() throws IOException {
        return input.readUTF();
    }

    /**
     * 读取int数组
     *
     * @return int数组数据
     */
    public final int[] readIntArray() throws IOException {
        // The leading int is the element count; a negative count makes array creation throw
        // NegativeArraySizeException, and a count of 0 returns an empty array after reading four
        // bytes.
        int[] intArray = new int[input.readInt()];
        for (int i = 0; i < intArray.length; ++i) {
            intArray[i] = input.readInt();
        }
        return intArray;
    }

    /**
     * 读取byte类型数据
     *
     * @return byte
     */
    public final byte readByte() throws IOException {
        return input.readByte();
    }

    public final DataInputStream getStream() {
        return input;
    }
}
