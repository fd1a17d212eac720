package com.lge.app2;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.lge.ReadOnlyProvider;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: the phone's calendar provider (CalendarContract, authority "com.android.calendar")
 * for the phone app under Robolectric. It keeps events and answers the instances of a time range
 * (instances/when/BEGIN/END: the events that overlap it, by begin). The launcher and the tests put
 * events in (add, seedToday); the app only reads, as it does on a phone.
 */
public class PhoneCalendar extends ReadOnlyProvider {

    private final List<Object[]> events = new ArrayList<>(); // title, begin, end, allDay

    public static PhoneCalendar install() {
        return Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
    }

    public synchronized void add(String title, long begin, long end, boolean allDay) {
        events.add(new Object[] {title, begin, end, allDay ? 1 : 0});
    }

    /** Two events of today: one going on now, one in an hour. */
    public void seedToday() {
        long now = System.currentTimeMillis();
        long minute = 60000L;
        add("Call with Sam", now - 30 * minute, now + 30 * minute, false);
        add("Dentist", now + 60 * minute, now + 90 * minute, false);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() != 4 || !path.get(0).equals("instances") || !path.get(1).equals("when")) {
            return null;
        }
        long from = Long.parseLong(path.get(2));
        long to = Long.parseLong(path.get(3));
        List<Object[]> found = new ArrayList<>();
        for (Object[] event : events) {
            if ((Long) event[1] < to && (Long) event[2] > from) {
                found.add(event);
            }
        }
        found.sort((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] event : found) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case CalendarContract.Instances.TITLE:
                        row[i] = event[0];
                        break;
                    case CalendarContract.Instances.BEGIN:
                        row[i] = event[1];
                        break;
                    case CalendarContract.Instances.END:
                        row[i] = event[2];
                        break;
                    case CalendarContract.Instances.ALL_DAY:
                        row[i] = event[3];
                        break;
                    default:
                        break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
