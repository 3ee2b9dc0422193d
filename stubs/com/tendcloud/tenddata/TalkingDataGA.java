// Stand-in for the TalkingData game analytics SDK: it sends nothing, but keeps each call it gets,
// in order, in events and prints it.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
	public static final List<String> events = new ArrayList<String>();

	static void keep(String event) {
		events.add(event);
		System.out.println("TalkingData " + event);
	}

	public static void init(Context context, String appId, String channelId) {
		keep("init " + appId + " " + channelId);
	}

	public static void onResume(Activity activity) {
		keep("onResume");
	}

	public static void onPause(Activity activity) {
		keep("onPause");
	}

	public static void onEvent(String eventId) {
		keep("onEvent " + eventId);
	}

	public static void onEvent(String eventId, Map<String, ?> eventData) {
		keep("onEvent " + eventId + " " + new TreeMap<String, Object>(eventData));
	}

	/** The device's Android id, or null where the device gives none. */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
