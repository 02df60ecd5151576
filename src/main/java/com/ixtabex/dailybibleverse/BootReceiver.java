/*
 * Reschedules the daily alarm after a reboot, because AlarmManager drops scheduled alarms when the
 * device restarts.
 */
package com.ixtabex.dailybibleverse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver
{
	Context _context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		_context = context;

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			AlarmSetter.setAlarm(context);
		}

	}
}
