// Stand-in for China Mobile MM's SMS purchase SDK app description, AppInfo.
package mm.sms.purchasesdk.util;

public class AppInfo {
	private static String packageName;

	public static void setPackageName(String name) {
		packageName = name;
	}
}
