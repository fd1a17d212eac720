/*
 * Logs messages to Android's log only while IS_DEBUGGABLE is true, splitting each message into
 * 128-character chunks that carry the caller's file and line number.
 */
package com.lge.app2.util;

import android.app.Application;
import android.util.Log;

/**
 * Logging helper that writes long messages in chunks, only when debuggable.
 */
public class LLog extends Application {
    /**
     * Starts false, so nothing is logged until some code sets it true.
     */
    public static boolean IS_DEBUGGABLE;
    final static String TAG_APP = "LG TV Plus";
    final static String BUF_HEADER = "";
    final static int BUF_MAXLENGTH = 128;

    public static int d(String tag, String string) {
        return println(Log.DEBUG, tag, string);
    }


    public static int e(String tag, String string) {
        return println(Log.ERROR, tag, string);
    }

    public static int i(String tag, String string) {
        return println(Log.INFO, tag, string);
    }

    public static int v(String tag, String string) {
        return println(Log.VERBOSE, tag, string);
    }

    public static int w(String tag, String string) {
        return println(Log.WARN, tag, string);
    }

    /**
     * Returns 0 when logging is off. Otherwise it returns the message length, so an empty string
     * logs nothing and returns 0.
     */
    public static int println(int priority, String tag, String string) {
        if(!IS_DEBUGGABLE)
            return 0;

        int line = 0;
        int length = string.length();

        if(tag == null || tag.equals(""))
            tag = TAG_APP;

        // caller's source location
        StackTraceElement[] ste = new Exception().getStackTrace();
        String location = ste[2].getFileName() + ":" + ste[2].getLineNumber();

        // For a 300-character message, chunks are tagged [0:0], [1:128] and [2:256]. The last
        // chunk ends at min(300-256, 128)+256 = 300.
        for (int start = 0; length > start; start += BUF_MAXLENGTH)
            Log.println(priority, tag, location + BUF_HEADER + " [" + line++ + ":" + start + "] " + string.substring(start, Math.min(length - start, BUF_MAXLENGTH) + start));

        return length;
    }
}
