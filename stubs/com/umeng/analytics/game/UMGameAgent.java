// Stand-in for Umeng's game analytics, com.umeng.analytics.game.UMGameAgent (ninjia/analytics/Analytics calls it).
// It sends nothing: each call is noted in `events` ("name:arg:arg...") for a test to read.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static void note(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name);
		for (Object arg : args) {
			sb.append(':').append(arg);
		}
		events.add(sb.toString());
	}

	/**
	 * Umeng's agent starts its session and reporting here, but this stub ignores the context and
	 * only adds "init" to events; onPause, onResume and onKillProcess ignore it likewise.
	 */
	public static void init(Context context) {
		note("init");
	}

	public static void startLevel(String level) {
		note("startLevel", level);
	}

	public static void finishLevel(String level) {
		note("finishLevel", level);
	}

	public static void failLevel(String level) {
		note("failLevel", level);
	}

	public static void onEvent(Context context, String eventId, String label) {
		note("onEvent", eventId, label);
	}

	public static void bonus(String item, int number, double price, int trigger) {
		note("bonus", item, number, price, trigger);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		note("pay", money, item, number, price, source);
	}

	public static void use(String item, int number, double price) {
		note("use", item, number, price);
	}

	public static void buy(String item, int number, double price) {
		note("buy", item, number, price);
	}

	public static void onPause(Context context) {
		note("onPause");
	}

	public static void onResume(Context context) {
		note("onResume");
	}

	public static void onKillProcess(Context context) {
		note("onKillProcess");
	}
}
