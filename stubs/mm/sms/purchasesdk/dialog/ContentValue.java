// Stand-in for China Mobile MM's SMS purchase SDK dialog text value, ContentValue.
package mm.sms.purchasesdk.dialog;

public class ContentValue {
	public String mValue;

	public ContentValue(String value) {
		this.mValue = value;
	}
}
