// Stand-in for China Mobile MM's SMS purchase SDK usage statistics, Statistics. It sends nothing:
// report() notes the current event type, commit() keeps the noted ones in `committed` for a test to read.
package mm.sms.purchasesdk.statistics;

import java.util.ArrayList;
import java.util.List;

public class Statistics {
	public static int eventType;
	private static final List<Integer> pending = new ArrayList<Integer>();
	public static final List<Integer> committed = new ArrayList<Integer>();

	public static synchronized void report() {
		pending.add(eventType);
	}

	public static synchronized void commit() {
		committed.addAll(pending);
	}

	public static synchronized void clear() {
		pending.clear();
	}
}
