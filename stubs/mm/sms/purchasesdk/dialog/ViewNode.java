// Stand-in for China Mobile MM's SMS purchase SDK layout node, ViewNode: one element of a dialog layout read by
// LayoutLoader. Its attributes: id, type (view class: LinearLayout, Button, ...), text, alpha, width and height
// (pixels, "wrap_content", "fill_parent" or "match_parent") and rules (RelativeLayout rule numbers, comma-separated).
package mm.sms.purchasesdk.dialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewNode {
	private HashMap attributes = new HashMap();
	private HashMap children = new HashMap();
	private ArrayList childKeys = new ArrayList();

	public void setAttributes(HashMap attributes) {
		this.attributes = attributes;
	}

	public void setChildren(HashMap children) {
		this.children = children;
	}

	public void setChildKeys(ArrayList childKeys) {
		this.childKeys = childKeys;
	}

	public HashMap getChildren() {
		return children;
	}

	public ArrayList getChildKeys() {
		return childKeys;
	}

	public String getId() {
		return (String) attributes.get("id");
	}

	public String getType() {
		return (String) attributes.get("type");
	}

	public String getText() {
		return (String) attributes.get("text");
	}

	public float getAlpha() {
		String alpha = (String) attributes.get("alpha");
		return alpha == null ? 1.0f : Float.parseFloat(alpha);
	}

	public int getWidth() {
		return size("width");
	}

	public int getHeight() {
		return size("height");
	}

	public int[] getRules() {
		String rules = (String) attributes.get("rules");
		if (rules == null || rules.trim().length() == 0) {
			return new int[0];
		}
		String[] parts = rules.split(",");
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			result[i] = Integer.parseInt(parts[i].trim());
		}
		return result;
	}

	private int size(String name) {
		String value = (String) attributes.get(name);
		if (value == null || "wrap_content".equals(value)) {
			return -2;
		}
		if ("fill_parent".equals(value) || "match_parent".equals(value)) {
			return -1;
		}
		return Integer.parseInt(value);
	}
}
