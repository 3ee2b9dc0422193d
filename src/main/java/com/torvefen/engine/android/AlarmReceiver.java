/*
 * Posts a reminder notification that opens AppActivity when the broadcast arrives. It does nothing
 * if the stored alarm toggle is "0" or the local hour is outside 9 to 21. Any exception while
 * building or posting the notification is printed, and no notification is shown.
 */
package com.torvefen.engine.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        System.out.println("AlarmReceiver receiver");
        
        // This read sits outside the try block, so an exception thrown here is not caught below.
        String alarmToggle = AndroidNativeAdapter.getAlarmToggle(context);
        if (alarmToggle.equalsIgnoreCase("0")) {// 不响应提醒
			return;
		}
        
    	try {
    		Calendar now = Calendar.getInstance();  
    		int hour = now.get(Calendar.HOUR_OF_DAY);
    		// Both bounds are strict: 8:59 gives hour 8 and 22:00 gives hour 22, so only hours 9
    		// through 21 notify.
    		if (hour < 22 && hour > 8) {
    	    	NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	    	Resources res = context.getResources();
    	    	int resIcon = res.getIdentifier("icon", "drawable", context.getPackageName());
    	    	Notification notify = new Notification(resIcon, "Service started", System.currentTimeMillis());
    	    	notify.flags = Notification.FLAG_AUTO_CANCEL;
    	    	notify.defaults |= Notification.DEFAULT_VIBRATE;  
    	    	// Wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
    	    	notify.vibrate = new long[] {0, 100, 200, 300};  
    	        Intent intent = new Intent(context, AppActivity.class);
    	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    	        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    	    	String title = "旋转吧泡泡君";
    	    	String text = "亲，能量恢复满喽，快来开始新一轮挑战吧！";
    	    	notify.setLatestEventInfo(context, title, text, pendingIntent);

    	    	// A fixed id makes each later alarm replace this notification instead of stacking
    	    	// a new one.
    	    	notifyManager.notify(10086, notify);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
