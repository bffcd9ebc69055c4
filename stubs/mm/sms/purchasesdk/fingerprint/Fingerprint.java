// Stand-in for China Mobile MM's SMS purchase SDK device fingerprint, Fingerprint. It takes no fingerprint.
package mm.sms.purchasesdk.fingerprint;

public class Fingerprint {
	private static boolean initialized;

	public static void init() {
		initialized = true;
	}
}
