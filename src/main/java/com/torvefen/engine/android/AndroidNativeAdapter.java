package com.torvefen.engine.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.torvefen.engine.android.account.AccountBase;
import com.torvefen.engine.android.ad.ADBase;
import com.torvefen.engine.android.collection.CollectionBase;

import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * lua与java的桥 Lua calls its statics, which hand the call on to this build's account, collection
 * or ad; AppActivity sets it up.
 */
public class AndroidNativeAdapter {
	//能量提醒的延时
	private static final long ALARM_DELAY = 60 * 60 * 1000;

	/**
	 * Every field stays null until init runs, and every Lua entry below dereferences them, so none
	 * may be called before AppActivity.onCreate.
	 */
	public static String language = null;
	public static Handler mHandler = null;
	public static Activity mActivity = null;
	public static AccountBase mAccount = null;
	public static CollectionBase mCollection = null;
	public static ADBase mAD = null;

	/**
	 * Each part is stored and then given the activity, in the order account, collection, ad. The
	 * handler always posts to the main looper, whatever thread init runs on.
	 */
	public static void init(Activity activity, AccountBase account, CollectionBase collection, ADBase ad) {
		mActivity = activity;
		// This is the locale's language at start, e.g. "en". It is not updated if the locale
		// changes later.
		language = Locale.getDefault().getLanguage();
		mHandler = new Handler(Looper.getMainLooper());
		mAccount = account;
		mAccount.init(activity);
		mCollection = collection;
		mCollection.init(activity);
		mAD = ad;
		mAD.init(activity);
	}

	/**
	 * The reminders toggle that the game saves in Cocos2dxPrefsFile; "1", on, until it saves one.
	 */
	public static String getAlarmToggle(Context context) {
		return context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("alarmToggle", "1");
	}

	/**
	 * Schedules the energy reminder, AlarmReceiver, ALARM_DELAY from now.
	 */
	public static void setAlarm() {
		Intent intent = new Intent(mActivity, AlarmReceiver.class);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so at most
		// one energy reminder is left to fire.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP is wall-clock time and wakes the device. Set at 10:00, the reminder is due at
		// 11:00.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_DELAY, pendingIntent);
	}

	public static void ExitThisGame() {
		// Every exit through here sets the reminder, and it is set before the engine is shut down.
		setAlarm();
		Cocos2dxHelper.end();
		Cocos2dxHelper.terminateProcess();
	}

	/**
	 * A UUID made once for each type and kept in the app's preferences.
	 */
	public static String getUUID(int type) {
		// The UUID is kept in the prefs file named after the package, not in Cocos2dxPrefsFile.
		// The key is "uuid" plus the type, e.g. "uuid0".
		SharedPreferences prefs = mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid" + type, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes before returning, so an exit right after cannot lose the id and later
			// calls get the same one.
			prefs.edit().putString("uuid" + type, uuid).commit();
		}
		return uuid;
	}

	//lua调用
	public static void exitGame() {
		// What exit does, such as asking the player first, is up to the account.
		mAccount.exit();
	}

	public static void showFullScreenAD(int callback) {
		mAD.showFullScreenAD(callback);
	}

	public static void initCollection(String json) {
		mCollection.initLua(json);
	}

	public static void sendCollection(String json) {
		mCollection.sendCollection(json);
	}

	public static void collectionFunction(int nFunction, String json) {
		mCollection.thirdFunction(nFunction, json);
	}
}
