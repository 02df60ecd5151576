/*
 * Posts the daily reminder notification when the alarm scheduled by AlarmSetter fires, and offers
 * a helper that clears it. Tapping the notification opens MainActivity, whose onCreate calls
 * cancelAllNotifications, so the reminder goes away once the app is opened.
 */
package com.ixtabex.dailybibleverse;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent notificationIntent = new Intent(context,MainActivity.class);
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 for this
		// intent, so each notification gets a fresh one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder notifyBuilder=new NotificationCompat.Builder(context);
		notifyBuilder.setContentIntent(pendingIntent)
		.setWhen(System.currentTimeMillis())
		.setTicker(context.getResources().getString(R.string.notify_message))
		.setSmallIcon(R.drawable.ic_stat_notify_alarm)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
		.setContentTitle(context.getResources().getString(R.string.app_name))
		.setContentText(context.getResources().getString(R.string.notify_message));
		
		// Because the id is fixed, a new reminder replaces one that is still showing instead of
		// stacking beside it.
		notificationManager.notify(12341018,notifyBuilder.build());
	}
	
	public static void cancelAllNotifications(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notificationManager.cancelAll();
	}
}
