/*
 * Robolectric tests of the start-up wiring and the two reminder receivers. energyReminderAt shifts
 * the default time zone so the local hour is the one wanted, schedules the reminder as the game
 * does, fires it at once, and reads notification 10086. The timed reminder is read from 10087, and
 * the default zone is restored after each test.
 */
package com.torvefen.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvefen.engine.android.account.ctcc.AccountCTCC;
import com.torvefen.engine.android.collection.talkingdata.CollectionTalkingData;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Saved when the test instance is built, so restoreZone can undo setHour.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Picks the default time zone in which it is now the given hour. */
	private static void setHour(int hour) {
		// Example: at 15 UTC, asking for hour 9 gives ((9-15)%24+36)%24-12 = 30%24-12 = -6, i.e.
		// GMT-6, where it is 9. The +36 turns Java's possibly negative remainder positive, and the
		// -12 keeps offsets within -12..+11.
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = ((hour - utc) % 24 + 36) % 24 - 12;
		// %+d always writes the sign, giving names such as GMT-6, GMT+3 or GMT+0.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
	}

	/** Schedules the energy reminder as the game does, lets it go off at the hour, and gives its notice. */
	private Notification energyReminderAt(int hour) {
		setHour(hour);
		AndroidNativeAdapter.setAlarm();
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// Checks that the alarm targets AlarmReceiver before firing it.
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		shadowOf(alarms).fireAlarm(alarm);
		// Running the main looper delivers the broadcast, so the receiver can post its
		// notification before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10086);
	}

	@Test
	public void startSetsUpTheAdapterWithThisBuildsParts() throws Exception {
		Activity activity = Host.launch().get();
		assertTrue(activity instanceof AppActivity);
		assertEquals("en", AndroidNativeAdapter.language);
		assertSame(Looper.getMainLooper(), AndroidNativeAdapter.mHandler.getLooper());
		assertTrue(AndroidNativeAdapter.mAccount instanceof AccountCTCC);
		assertSame(activity, AndroidNativeAdapter.mAccount.mActivity);
		assertTrue(AndroidNativeAdapter.mCollection instanceof CollectionTalkingData);
		// The plain ADBase is expected to start with no params.
		assertTrue(AndroidNativeAdapter.mAD.getParamBundle().isEmpty());
	}

	@Test
	public void energyReminderInTheDayOpensTheGame() throws Exception {
		Host.launch();
		Notification notice = energyReminderAt(9);
		assertEquals("亲，能量恢复满喽，快来开始新一轮挑战吧！", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void energyReminderKeepsQuietAtNightAndWhenToggledOff() throws Exception {
		Host.launch();
		// Hours 22 and 8 are expected to give no notice while 9 gives one, so 8 is still quiet and
		// 9 is not; a saved alarmToggle of "0" silences even noon.
		assertNull(energyReminderAt(22));
		assertNull(energyReminderAt(8));
		app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString("alarmToggle", "0").commit();
		assertNull(energyReminderAt(12));
	}

	@Test
	public void timedReminderShowsTheSavedText() {
		app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString("timeAlarmDesc", "Bubbles wait").commit();
		// The broadcast goes straight to TimeAlarmReceiver, and its notice is expected to carry
		// the timeAlarmDesc text that the game saved.
		app.sendBroadcast(new Intent(app, TimeAlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10087);
		assertEquals("Bubbles wait", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
