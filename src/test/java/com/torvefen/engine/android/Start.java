package com.torvefen.engine.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: Android's and the player's part of a run. It launches the app as the
 * launcher does, then takes the file named by -Dcalls a line at a time:
 *   Class.method ARG...   a static call of the app, as Lua makes it (int or string arguments,
 *                         no spaces in one; "" is the empty string)
 *   pref KEY VALUE        the game saves a value in Cocos2dxPrefsFile
 *   click TEXT            the player clicks the dialog's button with that text
 *   wait MINUTES          time passes: the alarms due by then go off
 *   broadcast CLASS       a broadcast to a receiver of the app
 *   tap ID                the player taps notification ID
 * After each line it runs the main looper and prints what came back and what the app showed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Context app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
	private final NotificationManager notices = app.getSystemService(NotificationManager.class);
	/**
	 * Holds what has already been printed, so each dialog, notification, alarm and the finish is
	 * reported once.
	 */
	private final Set<Object> seen = new HashSet<Object>();
	/**
	 * Counts the "push" log lines printed so far.
	 */
	private int logged = 0;
	private Activity game;
	/**
	 * Passed to methods taking a Handler, e.g. PushAgent.authSms. It prints what
	 * (AuthSmsCallback's 0 failure, 1 success) and obj.
	 */
	private final Handler replies = new Handler(Looper.getMainLooper(), message -> {
		System.out.println("handler got message " + message.what + ": " + message.obj);
		return true;
	});

	@Test
	public void run() throws Exception {
		game = Host.launch().get();
		System.out.println("started " + game.getClass().getName());
		// Waits up to 50 × 100 ms = 5 s for the start-up statistics upload to log under "push", so
		// its line prints before the script runs.
		for (int i = 0; i < 50 && ShadowLog.getLogsForTag("push").isEmpty(); i++)
			Thread.sleep(100);
		show();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// At most three words, so a pref value keeps its spaces.
			String[] words = line.trim().split("\\s+", 3);
			// A "#" counts only in the first column. After leading spaces, the line is not
			// skipped.
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			switch (words[0]) {
			case "pref":
				app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString(words[1], words[2]).commit();
				break;
			case "click":
				// The text is everything after "click ", which is 6 characters.
				click(line.trim().substring(6));
				break;
			case "wait":
				// A copy is iterated because firing can change the schedule. An alarm is due if
				// its time is within now plus the minutes, and the clock is not moved. So "wait
				// 60" fires the reminder set at exit.
				for (ScheduledAlarm alarm : new ArrayList<ScheduledAlarm>(shadowOf(alarms).getScheduledAlarms()))
					if (alarm.getTriggerAtMs() <= System.currentTimeMillis() + Long.parseLong(words[1]) * 60000)
						shadowOf(alarms).fireAlarm(alarm);
				break;
			case "broadcast":
				app.sendBroadcast(new Intent(app, Class.forName(words[1])));
				break;
			case "tap":
				// Sends the content intent of every active notification with that id.
				for (StatusBarNotification notice : notices.getActiveNotifications())
					if (notice.getId() == Integer.parseInt(words[1]))
						notice.getNotification().contentIntent.send();
				break;
			default:
				call(line.trim());
			}
			show();
		}
	}

	/** Calls a method of the app; Android hands in a Context and a Handler that prints its messages. */
	private void call(String line) throws Exception {
		String[] words = line.split("\\s+");
		int dot = words[0].lastIndexOf('.');
		Class<?> owner = Class.forName(words[0].substring(0, dot));
		for (Method method : owner.getMethods()) {
			// Methods are matched by name, then by whether the words fit their parameters. The
			// first fitting one in getMethods order is called.
			if (!method.getName().equals(words[0].substring(dot + 1)))
				continue;
			List<Object> args = new ArrayList<Object>();
			int next = 1;
			// Context and Handler parameters take no word. An int parameter takes the next word
			// parsed, and any other type takes it with every "" removed.
			for (Class<?> type : method.getParameterTypes())
				if (type == Context.class)
					args.add(game);
				else if (type == Handler.class)
					args.add(replies);
				else if (next < words.length)
					args.add(type == int.class ? (Object) Integer.parseInt(words[next++]) : words[next++].replace("\"\"", ""));
			// It fits only when every word was used and every parameter got a value. Otherwise the
			// next method is tried.
			if (next != words.length || args.size() != method.getParameterCount())
				continue;
			// An instance method, such as the base account's exit, runs on a new instance.
			Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : owner.getDeclaredConstructor().newInstance(), args.toArray());
			// A returned Thread, as PushAgent gives, is joined so its reply prints under this
			// line. A void method prints nothing.
			if (result instanceof Thread)
				((Thread) result).join();
			else if (method.getReturnType() != void.class)
				System.out.println("returned " + result);
			return;
		}
		// Reached when no method fitted by name and arguments, which ends the run.
		throw new NoSuchMethodException(line);
	}

	/**
	 * Clicks each button of the latest dialog whose text matches. No match does nothing.
	 */
	private static void click(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE})
			if (dialog.getButton(which).getText().toString().equals(text))
				dialog.getButton(which).performClick();
	}

	/** Prints the dialogs, notifications, alarms, activities and push replies that are new. */
	private void show() {
		// Idling first lets posted work, such as dialogs and handler messages, show before
		// printing.
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog shown : ShadowAlertDialog.getShownDialogs()) {
			AlertDialog dialog = (AlertDialog) shown;
			// A dialog is printed only while showing, and only once.
			if (dialog.isShowing() && seen.add(dialog))
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage() + " ["
						+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
						+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
		for (StatusBarNotification notice : notices.getActiveNotifications())
			if (seen.add(notice.getNotification()))
				System.out.println("notification " + notice.getId() + ": "
						+ notice.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
						+ notice.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (seen.add(alarm))
				System.out.println("alarm set: " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
						+ " in " + (alarm.getTriggerAtMs() - System.currentTimeMillis() + 30000) / 60000 + " min");
		// Drains every activity started since the last call.
		for (Intent started; (started = shadowOf(game.getApplication()).getNextStartedActivity()) != null;)
			System.out.println("activity started: " + started.getComponent().getClassName());
		if (game.isFinishing() && seen.add("finished"))
			System.out.println("game activity finished");
		List<ShadowLog.LogItem> push = ShadowLog.getLogsForTag("push");
		// Prints only the "push" lines after those already printed.
		for (; logged < push.size(); logged++)
			System.out.println("push log: " + push.get(logged).msg);
	}
}
