// Stand-in for TalkingData's analytics, com.tendcloud.tenddata.TCAgent (ninjia/analytics/Analytics calls it).
// It sends nothing: each call is noted in `events` ("name:arg:arg...", the map as text) for a test to read.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TCAgent {
	public static boolean LOG_ON = true;
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context) {
		events.add("init");
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add("onEvent:" + eventId + ":" + label);
	}

	public static void onEvent(Context context, String eventId, String label, Map params) {
		events.add("onEvent:" + eventId + ":" + label + ":" + params);
	}

	public static void onPause(Context context) {
		events.add("onPause");
	}

	public static void onResume(Context context) {
		events.add("onResume");
	}
}
