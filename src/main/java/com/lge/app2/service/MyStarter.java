/*
 * Pushes today's remaining calendar events to a connected webOS TV when the TV reports the My
 * Starter app in the foreground, calendar sharing is enabled and READ_CALENDAR is granted. start
 * subscribes to the TV's running-app updates, and each matching update calls sendSchedule.
 * sendSchedule queries the device calendar's instances from now to the next local midnight, turns
 * each into start and end labels plus a title, and sends them as one JSON list through
 * setUserSchedule. It stores today's midnight and the range ends in fields that getTimeAllDay
 * reads, so getTimeAllDay relies on being called from within sendSchedule. end cancels the
 * subscription.
 */
package com.lge.app2.service;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.connectsdk.core.AppInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.lge.app2.uac.UACPreference;
import com.lge.tms.loader.utils.LLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStarter {
	private Context mContext;
	private ConnectableDevice mTv;
	private boolean isSend;
	/**
	 * Label patterns built with the device locale; the year and month-day variants are chosen when
	 * an event starts before this year or before today.
	 */
	private SimpleDateFormat mYearFormat, mDateFormat, mHourFormat, mTimeFormat, mAmPmFormat;
	private SimpleDateFormat mFormatAllDayYear, mFormatAllDayMonth, mFormatAllDay;
	/**
	 * Set by sendSchedule: mStart is the current instant, mStartDate is today's local midnight and
	 * mEnd is the next local midnight.
	 */
	private long mStart, mEnd, mStartDate;
	private String deviceKey, deviceName;
	private UACPreference preference;
    private final String DEVICE_NAME = "deviceName";
    private final String DEVICE_KEY = "deviceKey";
    private final String DEVICE_TYPE = "deviceType";
    private final String MY_STARTER_INFO = "myStarterInfo";
    /**
     * Compared with the ALL_DAY column read as a string, where all-day instances hold 1.
     */
    private String ALLDAY = "1";
    /**
     * Kept so end can cancel the subscription made in start; null until start subscribes.
     */
    private ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;
    private final String MYSTARTER_ID = "com.webos.app.mystarter";
	private final String TAG=getClass().getSimpleName();
    /**
     * The context supplies the locale for every date pattern and the preference store that gates
     * calendar sharing.
     */
    public MyStarter(Context context, ConnectableDevice tv) {
    	mContext = context;
    	mTv = tv;
		final Locale localeTime = mContext.getResources().getConfiguration().locale;
		mYearFormat = new SimpleDateFormat("yyyy.MM.dd. a hh:mm", localeTime);
        mDateFormat = new SimpleDateFormat("MM.dd. a hh:mm", localeTime);
        mHourFormat = new SimpleDateFormat("a hh:mm", localeTime);
        mTimeFormat = new SimpleDateFormat("hh:mm", localeTime);
        mAmPmFormat = new SimpleDateFormat("a", localeTime);
		mFormatAllDayYear = new SimpleDateFormat("yyyy.MM.dd", localeTime);
		mFormatAllDayMonth = new SimpleDateFormat("MM.dd", localeTime);
		mFormatAllDay = new SimpleDateFormat("dd", localeTime);
        preference = UACPreference.getPreferenceManager(mContext);
    }
    
	public void start() {
		Log.d(TAG, TAG);
		// Subscribes through the shared connection in TVConnectionService, not the tv passed to
		// the constructor; with no shared connection nothing is subscribed.
		if (TVConnectionService.mTV != null) {
			try{
	        	// Any exception while subscribing is caught below and only logged, so
	        	// runningAppSubs is not set by this call.
	        	runningAppSubs = TVConnectionService.mTV.getLauncher().subscribeRunningExtraApp(true, true, new Launcher.AppInfoListener() {
	                @Override
	                public void onSuccess(AppInfo appInfo) {
	                	Log.e(TAG, "subscribeextra app success");
	                	org.json.JSONArray jsonArr = new org.json.JSONArray();

	                	JSONObject obj = appInfo.getRawData();
	                	// If the raw data has no foregroundAppInfo key, the JSONException is
	                	// caught and the empty array stays, so the loop below sends nothing.
	                	try {
							jsonArr = (org.json.JSONArray) obj.get("foregroundAppInfo");
						} catch (org.json.JSONException e) {
							e.printStackTrace();
						}
	                	Log.e(TAG, "jsonarray length = " + jsonArr.length());
	                	for (int i = 0; i < jsonArr.length(); i++) {
	        				try {
								obj = jsonArr.getJSONObject(i);
								String appname =  obj.getString("appId");
								Log.e(TAG, "appname : " + appname);
								
		                    	// Checked for each entry; together with the sharing preference it
		                    	// gates the send below, since the calendar query needs
		                    	// READ_CALENDAR.
		                    	int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR);
								
								// Push today's schedule when the My Starter app comes to the foreground
								if (MYSTARTER_ID.equals(appname) && preference.getShareCalendarEnable() && permissionCheck == PackageManager.PERMISSION_GRANTED) {
									Log.e(TAG, "special send");		
									sendSchedule();
								}

			        			Log.d("ljsljs", TAG + " ServiceSubscription : " + obj.toString() + ", " + obj.get("appId"));
	        				} catch (org.json.JSONException e) {
	        					e.printStackTrace();
	        				}
	                	}
	                }

	                @Override
	                public void onError(ServiceCommandError error) {
	                }
	            });
	        } catch (Exception ex) {
	        	LLog.e(TAG, "runningAppsubs error");
	        }
		}
	}

	/**
	 * Does nothing if start never subscribed; otherwise stops the running-app updates.
	 */
	public void end() {
		if (runningAppSubs != null) {
			runningAppSubs.unsubscribe();
		}
	}
	
    /**
     * Reads the preference again, so a direct call also respects a disabled setting; when
     * disabled, nothing is queried or sent.
     */
    public void sendSchedule() {
    	boolean enable = preference.getShareCalendarEnable();
    	JSONObject jsonObject = new JSONObject();
        try {
        	JSONArray jsonArray = new JSONArray();
        	Log.e("jsjs", "is enable = " + enable);
        	if (enable) {
        		Calendar calendar = Calendar.getInstance();
                // Today's window runs from now to the next local midnight, and mStartDate marks
                // this morning's midnight for label choices; at 15:20 the query covers 15:20 up to
                // 24:00.
                mStart = calendar.getTimeInMillis();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                mStartDate = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 1);
                mEnd = calendar.getTimeInMillis();
                Uri uri = CalendarContract.Instances.CONTENT_URI;
                Uri.Builder builder = uri.buildUpon();
                // Instances URIs take the range begin and end as path segments, so the provider
                // returns every instance overlapping the range, including ones that began earlier
                // today or on a previous day.
                ContentUris.appendId(builder, mStart);
                ContentUris.appendId(builder, mEnd);
                Uri eventsUri = builder.build();

                String[] projection = new String[] {
                        CalendarContract.Instances.TITLE,
                        CalendarContract.Instances.BEGIN,
                        CalendarContract.Instances.END,
                        CalendarContract.Instances.ALL_DAY };
                Cursor cursor = null;
                cursor = mContext.getContentResolver().query(eventsUri, projection, null, null,
                        "begin ASC");
                // An empty result only closes the cursor and leaves the array empty, so nothing is
                // sent.
                if (cursor.moveToFirst()) {
                    String[] title = new String[cursor.getCount()];
                    long[] begin = new long[cursor.getCount()];
                    long[] end = new long[cursor.getCount()];
                    String[] allDay = new String[cursor.getCount()];
                    String[] desc = new String[cursor.getCount()];
                    
                    Log.e(TAG, "title length = " + title.length);
                    
                    // Reads one row per pass and advances at the end of the body, so the loop runs
                    // once per row in begin order.
                    for (int i = 0; i< title.length; i++) {
                        title[i] = cursor.getString(0);
                        if (title[i] == null) {
                            title[i] = "";
                        }
                        // Line breaks in a title become spaces so each title stays on one line in
                        // the sent entry.
                        if (title[i].contains("\n")) {
                        	Log.d("jsjs", "contain enter");
                        	title[i] = title[i].replaceAll("\n", " ");
                        	Log.d("jsjs", "title = " + title[i].toString());
                        }
                        begin[i] = cursor.getLong(1);
                        end[i] = cursor.getLong(2);
                        allDay[i] = cursor.getString(3);
                        Log.d(TAG, "CalendarContract.Instances!! : " + title[i] + ", " + new Date(cursor.getLong(1)) + ", " + new Date(cursor.getLong(2)) +", " + allDay[i] + ", " + desc[i]);

                        Log.d(TAG, "Calendar : " + allDay[i]);
                        String startLabel;
                        String endLabel;
                        // All-day rows get date-only labels from getTimeAllDay, which relies on
                        // mStartDate set above.
                        if (allDay[i].equals(ALLDAY)) {
                            String[] allDayTime = getTimeAllDay(begin[i], end[i]);
                            startLabel = allDayTime[0];
                            endLabel = allDayTime[1];
                            isSend = true;
                        } else {
                            // A timed event that ends exactly at this midnight lies wholly before
                            // today, so it is dropped with isSend false.
                            if (begin[i] < mStartDate && end[i] == mStartDate) {
                                Log.d(TAG, "CalendarContract.Instances : midnight!!!!");
                                isSend = false;
                                startLabel = "";
                                endLabel = "";
                            } else {
                                // now becomes this year's January 1 at midnight, since mStartDate
                                // carries no time of day.
                                Calendar now = Calendar.getInstance();
                                now.setTimeInMillis(mStartDate);
                                now.set(Calendar.MONTH, 0);
                                now.set(Calendar.DATE, 1);
                                // Start labels grow with distance: before this year they use
                                // yyyy.MM.dd. a hh:mm, earlier this year but before today MM.dd. a
                                // hh:mm, and today a hh:mm; an event from 22:00 yesterday shows
                                // month and day.
                                if (now.getTimeInMillis() > begin[i]) {
                                    startLabel =  mYearFormat.format(new Date(begin[i]));
                                } else {
                                    if (mStartDate > begin[i]) {
                                        startLabel = mDateFormat.format(new Date(begin[i]));
                                    } else {
                                        startLabel = mHourFormat.format(new Date(begin[i]));
                                    }
                                }
                                now.add(Calendar.YEAR, 1);
                                // now is next January 1 here. An event running past tonight shows
                                // both ends in the same form, with the year only if it lasts into
                                // next year. startLabel is overwritten to match.
                                if (mEnd < end[i]) {
                                    if (now.getTimeInMillis() <= end[i]) {
                                        endLabel = mYearFormat.format(new Date(end[i]));
                                        startLabel = mYearFormat.format(new Date(begin[i]));
                                    } else {
                                        endLabel = mDateFormat.format(new Date(end[i]));
                                        startLabel = mDateFormat.format(new Date(begin[i]));
                                    }
                                } else {
                                    // For an event ending by tonight, the end drops its AM/PM
                                    // marker when it matches the start's, so 9:00 to 11:00 ends as
                                    // 11:00, while 11:00 to 13:00 ends with the a hh:mm pattern.
                                    if (mAmPmFormat.format(new Date(end[i])).equals(mAmPmFormat.format(new Date(begin[i])))) {
                                        endLabel = mTimeFormat.format(new Date(end[i]));
                                    } else {
                                        endLabel = mHourFormat.format(new Date(end[i]));
                                    }
                                }
                                isSend = true;
                            }
                        }

                        // isSend is a field, but every path above assigns it before this check, so
                        // each row decides on its own.
                        if (isSend) {
                            String eventInfo = title[i];
                            Log.d(TAG, "Calendar sendSchedule : " + startLabel + ", " + endLabel + ", " + eventInfo);
                            // Each entry carries startTime, endTime and eventInfo strings; endTime
                            // can be empty for some all-day events.
                            JSONObject inObject = new JSONObject();
                            inObject.put("startTime", startLabel);
                            inObject.put("endTime", endLabel);
                            inObject.put("eventInfo", eventInfo);
                            jsonArray.put(inObject);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                } else {
                    cursor.close();
                }
        	}
        	
            // Sends all entries in one request; a JSONException while building them is swallowed
            // below, and then nothing is sent for that call.
            if (jsonArray.length() > 0 && enable) {
                jsonObject.put("schedules", jsonArray);
                Log.d(TAG, "sendSchedule : " + jsonObject.toString());
                TVConnectionService.webOSTVService.setUserSchedule(jsonObject,
                        new ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object response) {
                                Log.d(TAG, "setUserSchedule Success : " + response.toString());
                            }

                            @Override
                            public void onError(ServiceCommandError error) {
                                Log.d(TAG, "setUserSchedule Error : " + error.toString());
                            }
                        });
            }
        } catch (JSONException e) {
        	
        }
    }

    /**
     * Maps a UTC midnight, as stored for all-day instances, to local midnight of the same date.
     */
    private long toLocalDate(long utcMillis) {
        // Reads year, month and day as seen in UTC, and clearing the local calendar zeroes its
        // time fields so set yields local midnight; in a UTC+9 zone, UTC midnight of a day becomes
        // nine hours earlier, the local start of that same day.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMillis);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DATE));
        return local.getTimeInMillis();
    }

    /**
     * Builds labels for an all-day instance whose end is exclusive, the midnight after its last
     * day, so every shown end is formatted one day back; the further the event reaches, the more
     * each label shows.
     */
    private String[] getTimeAllDay(long begin, long end) {
        String[] time = new String[2];
        boolean isMonth;
        // Both ends move to local midnight first so the comparisons below against local calendar
        // values line up.
        begin = toLocalDate(begin);
        end = toLocalDate(end);
        // now is this year's January 1 at local midnight; only a start on or after it takes the
        // shorter month path.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(mStartDate);
        now.set(Calendar.MONTH, 0);
        now.set(Calendar.DATE, 1);

        String startT;
        String endT;

        if (now.getTimeInMillis() > begin) {
            startT =  mFormatAllDayYear.format(new Date(begin));
            isMonth = false;
        } else {
            startT =  mFormatAllDayMonth.format(new Date(begin));
            isMonth = true;
        }

        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(end);
        if (isMonth) {
            now.add(Calendar.YEAR, 1);
            // now is next January 1 here; an exclusive end after it means the last day falls in a
            // later year, so both labels carry the year.
            if (now.getTimeInMillis() < end) {
                Calendar endCal = Calendar.getInstance();
                endCal.setTimeInMillis(end);
                endCal.add(Calendar.DATE, -1);
                endT = mFormatAllDayYear.format(new Date(endCal.getTimeInMillis()));
                startT = mFormatAllDayYear.format(new Date(begin));
            } else {
                // nextMonthCal is the first of next month at midnight; an end before it means the
                // event finishes within this month, while an end equal to it, a last day on this
                // month's final day, takes the month-and-day branch.
                Calendar nextMonthCal = Calendar.getInstance();
                nextMonthCal.setTimeInMillis(mStartDate);
                nextMonthCal.set(Calendar.DATE, 1);
                nextMonthCal.add(Calendar.MONTH, 1);
                if (nextMonthCal.getTimeInMillis() > end) {
                    Calendar dayCal = Calendar.getInstance();
                    dayCal.setTimeInMillis(mStartDate);
                    dayCal.add(Calendar.DATE, 1);
                    // dayCal is nine hours past tomorrow's midnight; a one-day event for today
                    // ends at tomorrow's midnight, below dayCal, so its end label is empty, while
                    // a three-day event from today ends later and shows its last day's number.
                    dayCal.add(Calendar.HOUR, 9);
                    Log.d(TAG, "dayCal : " + dayCal.getTimeInMillis() + ", " + end + ", " + new Date(end));
                    if (dayCal.getTimeInMillis() < end) {
                        Calendar endCal = Calendar.getInstance();
                        endCal.setTimeInMillis(end);
                        endCal.add(Calendar.DATE, -1);
                        endT = mFormatAllDay.format(new Date(endCal.getTimeInMillis()));
                    } else {
                        endT = "";
                    }
                } else {
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTimeInMillis(end);
                    endCal.add(Calendar.DATE, -1);
                    // Ending in a later month of this year shows month and day on both ends.
                    endT = mFormatAllDayMonth.format(new Date(endCal.getTimeInMillis()));
                    startT = mFormatAllDayMonth.format(new Date(begin));
                }
            }
        } else {
            // Starting before this year shows the full date on both ends.
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(end);
            endCal.add(Calendar.DATE, -1);
            endT = mFormatAllDayYear.format(new Date(endCal.getTimeInMillis()));
            startT = mFormatAllDayYear.format(new Date(begin));
        }
        time[0] = startT;
        time[1] = endT;

        return time;
    }
}
