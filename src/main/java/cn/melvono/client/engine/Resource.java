/*
 * Loads a binary resource table from the resource name plus ".r" and caches it by that name in a
 * static table for the life of the process. The file holds a byte count of strings, each stored
 * after EngineUtils.baseName, then a short record count followed by records of four shorts and one
 * byte.
 */
package cn.melvono.client.engine;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;
import java.util.Hashtable;

public final class Resource {

	/** 全局资源缓存 */
	public static Hashtable cache = new Hashtable();

	/** 字符串表 */
	public String[] strings = null;

	/** 从文件中读取到的数据 */
	public short[] data = null;

	/** 文件路径 */
	private final String path;

	private Resource(String path) {
		this.path = path;
	}

	public static Resource load(String resName) {
		Resource resource = null;
		if (cache.containsKey(resName)) {
			resource = (Resource) cache.get(resName);
		} else {
			resource = new Resource(resName);

			try {
				DataReader in = new DataReader(resource.path + ".r");
				resource.strings = new String[in.readByte()];

				for (int i = 0; i < resource.strings.length; i++) {
					resource.strings[i] = EngineUtils.baseName(in.readString());
				}

				short size = in.readShort();
				resource.data = new short[size * 5];
				for (int i = 0; i < size; i++) {
					resource.data[i * 5] = in.readShort();
					resource.data[i * 5 + 1] = in.readShort();
					resource.data[i * 5 + 2] = in.readShort();
					resource.data[i * 5 + 3] = in.readShort();
					// The byte fills a short slot, so record i spans data[i*5] to data[i*5+4]; 3
					// records need 15 entries.
					resource.data[i * 5 + 4] = (short) in.readByte();
				}
				in.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			// Cached even after an IOException, so later calls return the same partly filled
			// resource.
			cache.put(resName, resource);
		}
		return resource;
	}

	@Override
	public final String toString() {
		return "Resource " + path;
	}
}
