/*
 * Robolectric tests of leaving the game. The base account's exit shows a localized confirm dialog,
 * and this build's account answers Lua's exitGame with a dialog of its own. Choosing exit is
 * expected to schedule the energy reminder and finish the activity; cancelling leaves both as they
 * were.
 */
package com.torvefen.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.torvefen.engine.android.account.AccountBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/** Clicks a button of the dialog shown last and runs what it posted; gives the button's text. */
	private static String click(int button) {
		// Idling before the read lets a dialog posted to the main looper appear; idling after the
		// click runs what the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String text = dialog.getButton(button).getText().toString();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return text;
	}

	private static boolean reminderSet(Activity activity) {
		// Checks only that some alarm is scheduled, not its time or target.
		return shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm() != null;
	}

	@Test
	public void baseExitInEnglishYesSetsTheReminderAndEndsTheGame() throws Exception {
		Activity activity = Host.launch().get();
		new AccountBase().exit();
		assertEquals("Exit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("YES", click(DialogInterface.BUTTON_POSITIVE));
		assertTrue(reminderSet(activity));
		assertTrue(activity.isFinishing());
	}

	/**
	 * The zh qualifier sets the device locale, so the title and buttons are expected in Chinese.
	 */
	@Test
	@Config(qualifiers = "zh")
	public void baseExitInChineseNoLeavesTheGameOn() throws Exception {
		Activity activity = Host.launch().get();
		new AccountBase().exit();
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("取消", click(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(reminderSet(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void egameExitFromLuaCancelsOrEndsTheGame() throws Exception {
		Activity activity = Host.launch().get();
		// The same activity takes two exits: after Cancel it is still running, so the second
		// dialog can end it.
		AndroidNativeAdapter.exitGame();
		assertEquals("Cancel", click(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
		AndroidNativeAdapter.exitGame();
		assertEquals("Exit", click(DialogInterface.BUTTON_POSITIVE));
		assertTrue(reminderSet(activity));
		assertTrue(activity.isFinishing());
	}
}
