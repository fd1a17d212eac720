/*
 * Converts between Date values and fixed text layouts, and names the weekday of a millisecond time
 * in Korean or English depending on the default language.
 */
package com.lge.app2.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Parses year, month, day, hour, minute and second joined by commas, with the hour in 24-hour
     * form. Text that cannot be parsed is logged and yields null, so callers must check the
     * result.
     */
    public static Date getDateFromString(String time) {
        // Each method builds its own SimpleDateFormat, so no instance is shared between threads,
        // which that class does not support.
        SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getStringFromDate(Date date) {
        // Puts the AM/PM marker before a 24-hour time; 14:05 gives PM 14:05 under an English
        // default locale. The marker text follows the default locale.
        SimpleDateFormat format = new SimpleDateFormat("aaa HH:mm");
        return format.format(date);
    }

    public static String getStringTime(Date date) {
        // Twelve-hour time with a zero-padded hour; 2:05 in the afternoon gives 02:05 PM under an
        // English default locale.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
        return format.format(date);
    }

    public static String getStringTime12(Date date) {
        // Locale.ENGLISH fixes the marker as AM or PM whatever the device language, and the hour
        // is not padded, so the same time gives 2:05 PM.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        return format.format(date);
    }

    public static String getStringNotice(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The calendar uses the default time zone, so one millisecond value can fall on different
     * weekdays in different zones. Korean day names are used when the default language is Korean;
     * any other language gets English abbreviations such as Tues. and Thurs.
     */
    public static String getDayOfWeek(long time) {
        Calendar cal = Calendar.getInstance();
        Date realTime = new Date(time);
        cal.setTime(realTime);
        int num = cal.get(Calendar.DAY_OF_WEEK);
        String dayOfWeek = "";
        Locale locale = new Locale("ENGLISH");

        if (Locale.getDefault().getLanguage().toString()
                .equals(Locale.KOREAN.getLanguage().toString())) {
            switch (num) {
            case Calendar.SUNDAY:
                dayOfWeek = "일요일";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "월요일";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "화요일";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "수요일";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "목요일";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "금요일";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "토요일";
                break;
            }
        } else {
            switch (num) {
            case Calendar.SUNDAY:
                dayOfWeek = "Sun.";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "Mon.";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "Tues.";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "Wed.";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "Thurs.";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "Fri.";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "Sat.";
                break;
            }
        }

        return dayOfWeek;
    }
}
