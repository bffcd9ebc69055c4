// Stand-in for China Mobile MM's SMS purchase SDK config field decoder, IdentifyApp.
// This stand-in knows no encoding: a field reads as written.
package mm.sms.purchasesdk.fingerprint;

public class IdentifyApp {
	public static String decryptPapaya(String value) {
		return value;
	}
}
