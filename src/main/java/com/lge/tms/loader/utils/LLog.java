/*
 * Debug-only wrapper over the Android log. Each level method passes through println, which writes
 * nothing and returns 0 unless the static IS_DEBUGGABLE flag is true. When enabled, each line is
 * tagged with the caller's source file and line number, and long messages are split into
 * fixed-size pieces.
 */
package com.lge.tms.loader.utils;

import android.app.Application;
import android.util.Log;

public class LLog extends Application {

    public static boolean IS_DEBUGGABLE;

    static final String TAG_APP = "TmsLoader";
    static final String BUF_HEADER = "";
    static final int BUF_MAXLENGTH = 128;

    public static int v(String tag, String msg) {
        return println(Log.VERBOSE, tag, msg);
    }

    public static int d(String tag, String msg) {
        return println(Log.DEBUG, tag, msg);
    }

    public static int i(String tag, String msg) {
        return println(Log.INFO, tag, msg);
    }

    public static int w(String tag, String msg) {
        return println(Log.WARN, tag, msg);
    }

    public static int e(String tag, String msg) {
        return println(Log.ERROR, tag, msg);
    }

    public static int println(int priority, String tag, String msg) {
        if (!IS_DEBUGGABLE)
            return 0;

        int msgLength = msg.length();
        int index = 0, loopCnt = 0;

        // A null or empty tag falls back to TAG_APP. msg must be non-null here, since its length
        // is read.
        String tagParam = (tag == null || tag.equals("")) ? TAG_APP : tag;
        // Index 2 skips println and the level method, so the file:line shown is whoever called v,
        // d, i, w or e. Calling println directly reports one frame further up.
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[2];
        String header = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();

        // output the message in chunks of at most BUF_MAXLENGTH characters
        while(msgLength > index) {
            // A 300-character message yields pieces prefixed [0:0], [1:128] and [2:256], holding
            // 128, 128 and 44 characters, and the method returns 300.
            String tmp = msg.substring(index, index + Math.min(msgLength-index, BUF_MAXLENGTH));
            Log.println(priority, tagParam, header + " [" + loopCnt + ":" + index + "] " + tmp);

            index += BUF_MAXLENGTH;
            loopCnt++;
        }

        return msgLength;
    }

}
