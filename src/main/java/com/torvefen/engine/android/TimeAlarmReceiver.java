/*
 * Posts a notification that opens AppActivity every time the broadcast arrives, with no toggle or
 * hour check. The body text is read from the "timeAlarmDesc" key of the "Cocos2dxPrefsFile"
 * preferences. Id 10087 differs from AlarmReceiver's 10086, so the two notifications can be shown
 * together. Any exception while building or posting is printed and swallowed.
 */
package com.torvefen.engine.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class TimeAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        System.out.println("AlarmReceiver receiver");
    	try {
    	    NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	    Resources res = context.getResources();
    	    int resIcon = res.getIdentifier("icon", "drawable", context.getPackageName());
    	    Notification notify = new Notification(resIcon, "Service started", System.currentTimeMillis());
    	    // FLAG_AUTO_CANCEL removes the notification once the user taps it.
    	    notify.flags = Notification.FLAG_AUTO_CANCEL;
    	    notify.defaults |= Notification.DEFAULT_VIBRATE;  
    	    notify.vibrate = new long[] {0, 100, 200, 300};  
    	    Intent intent = new Intent(context, AppActivity.class);
    	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    	    // Request code 10087, not AlarmReceiver's 0, so neither cancels the other's pending intent.
    	    PendingIntent pendingIntent = PendingIntent.getActivity(context, 10087, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	    String title = "旋转吧泡泡君";
    	    SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    	    // If the key was never stored, the notification body shows the literal default "0".
    	    String text = settings.getString("timeAlarmDesc", "0");
    	    notify.setLatestEventInfo(context, title, text, pendingIntent);
    	    // Reusing id 10087 replaces any earlier notification from this receiver.
    	    notifyManager.notify(10087, notify);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
