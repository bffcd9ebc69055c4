// Stand-in for China Mobile MM's SMS purchase SDK config reader, ConfigStore: reads the app's assets/mmiap.xml.
package mm.sms.purchasesdk.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mm.sms.purchasesdk.util.PurchaseConfig;

public class ConfigStore {
	/** @return the text of assets/mmiap.xml, or null when the app has none */
	public static String readConfig() {
		try {
			InputStream in = PurchaseConfig.getContext().getAssets().open("mmiap.xml");
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
