/*
 * Schedules and cancels wall-clock alarms that start an activity when they fire, using a fixed
 * intent action. The numeric alarm id is also the PendingIntent request code, so setAlarm and
 * cancelAlarm reach the same alarm only when they are given the same id string.
 */
package com.lge.app2.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtil {
	
	private static final String INTENT_ACTION = "com.lge.tms.alarmmanager";
	
	public static boolean setAlarm(Context context, String alarmId, long alarmTime, String ticker, String channelId, String contentId){
		
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Intent alarmIntent = new Intent(INTENT_ACTION);
        alarmIntent.putExtra("title", ticker);
        alarmIntent.putExtra("channelId", channelId);
		// alarmId must parse as an int; otherwise NumberFormatException is thrown before anything
		// is scheduled.
		alarmIntent.putExtra("alarmId", Integer.parseInt(alarmId));
		alarmIntent.putExtra("contentId", contentId);
		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with this id, and
		// set replaces an alarm with the same pending intent, so calling again with the same id
		// reschedules instead of adding a second alarm.
		alarmManager.set(AlarmManager.RTC, alarmTime,
                PendingIntent.getActivity(context, Integer.parseInt(alarmId), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		return true;
	}
	
	public static boolean cancelAlarm(Context context, String alarmId){
		
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		Intent alarmIntent = new Intent(INTENT_ACTION);
		// Pending-intent matching ignores extras, so a bare intent with the same action and
		// request code is enough to find the alarm set earlier.
		alarmManager.cancel(PendingIntent.getActivity(context, Integer.parseInt(alarmId), alarmIntent, 0));
		
		return true;
	}
}
