/*
 * Hooks for reading and writing through DataReader and DataWriter; both do nothing here.
 */
package cn.melvono.client.engine;

import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;

public class Listener {

	public void onRead(DataReader in) throws IOException {
		
	}

	public void onWrite(DataWriter out) throws IOException {

	}
}
