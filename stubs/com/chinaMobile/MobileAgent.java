// Stand-in for China Mobile's statistics agent, MobileAgent (the MM SDK's TaskThread starts it).
// It sends nothing: each init is noted in `events` for a test to read.
package com.chinaMobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context, String appId, String channelId) {
		events.add("init:" + appId + ":" + channelId);
	}
}
