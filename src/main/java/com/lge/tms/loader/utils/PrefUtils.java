/*
 * Persists string settings, session ids, tokens, cookies and cached lists in one private
 * SharedPreferences file named by TAG, one key per value. Each read returns the stored string, or
 * "" when the context is null or the key was never written. Each write commits on the calling
 * thread and returns false only for a null context. The segment file list is kept as JSON array
 * text built and parsed by TmsUtils, and TmsUtils.isChagedValuelist compares against the value
 * stored by writeValuelistOfTVG.
 */
package com.lge.tms.loader.utils;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;

public class PrefUtils {

    /**
     * TAG is both the log tag and the preferences file name, so changing it leaves previously
     * stored values in a file nothing reads.
     */
    public static final String TAG = "TmsPref";

    public static String readHeadersPref(Context context) {
        LLog.d(TAG, "readHeadersPref");
        String headers = "";

        if (context != null) {
            // The full header string is written to the log at error level whenever logging is
            // enabled.
            headers = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("headerValues", "");
            LLog.e(TAG, "readHeadersPref " + headers);
        }
        return headers;
    }

    public static boolean writeHeadersPref(Context context, String headers) {
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("headerValues", headers);
            // commit's success flag is dropped, so true means only that the context was non-null;
            // the same holds for every writer below.
            editor.commit();
            return true;
        }
        return false;
    }

    public static boolean writeSdpSession(Context context, String session_id) {
        // Session ids, tokens and cookies are logged by method name only, without the value,
        // unlike the id and list setters further down.
        LLog.i(TAG, "writeSdpSession");
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("sdp_session_id", session_id);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readSdpSession(Context context) {
        String session_id = "";
        if (context != null) {
            // The sdp and ibs sessions use separate keys, so writing one never changes the other.
            session_id = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("sdp_session_id", "");
            LLog.i(TAG, "readSdpSession");
        }
        return session_id;
    }

    public static boolean writeIbsSession(Context context, String session_id) {
        LLog.i(TAG, "writeIbsSession");
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("ibs_session_id", session_id);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readIbsSession(Context context) {
        String session_id = "";
        if (context != null) {
            session_id = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("ibs_session_id", "");
            LLog.i(TAG, "readIbsSession");
        }
        return session_id;
    }

    public static String readSegFileTimestamp(Context context) {
        String timeStamp = "";

        if (context != null) {
            // The timestamp is stored and returned verbatim; nothing here checks its format.
            timeStamp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("timeStamp", "");
            LLog.i(TAG, "readSegFileTimestamp " + timeStamp);
        }
        return timeStamp;
    }

    public static boolean writeSegFileTimestamp(Context context, String time) {
        LLog.i(TAG, "writeSegFileTimestamp " + time);

        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("timeStamp", time);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readSegFileList(Context context) {
        String fileAccessUrlList = "";

        if (context != null) {
            fileAccessUrlList = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("fileAccessUrlList", "");
            LLog.i(TAG, "readSegFileList " + fileAccessUrlList);
        }
        return fileAccessUrlList;
    }

    /**
     * Appends rather than replaces: the stored JSON array is parsed, the new entries are added
     * after it, and the whole list is written back. Duplicates are kept, so stored ["a"] plus
     * ["b","a"] becomes ["a","b","a"]. Passing a null list is the only way to clear the key.
     */
    public static boolean writeSegFileList(Context context, List<String> fileAccessUrlList) {
        LLog.i(TAG, "writeSegFileList " + fileAccessUrlList);

        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            if(fileAccessUrlList == null) {
                // Clearing stores "" rather than "[]"; a later append sees "" and skips the merge,
                // starting from the new entries alone.
                editor.putString("fileAccessUrlList", "");
            } else {
                List<String> list = new ArrayList<String>();
                // This reads the same preferences file before the pending editor is committed, so
                // it returns the previously committed list.
                String oldList = readSegFileList(context);

                // append the new entries to the stored list
                if(!oldList.equals("")) {
                    // toListSegFile yields no entries for text that isn't a JSON array, in which
                    // case the old contents are replaced by the new list alone.
                    list.addAll(TmsUtils.toListSegFile(oldList));
                }

                list.addAll(fileAccessUrlList);
                editor.putString("fileAccessUrlList", TmsUtils.toJsonSegFile(list));
            }
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readContentSetId(Context context) {
        String contentSetId = "";

        if (context != null) {
            contentSetId = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("contentSetId", "");
            LLog.i(TAG, "readContentSetId " + contentSetId);
        }
        return contentSetId;
    }

    public static boolean writeContentSetId(Context context, String contentSetId) {
        LLog.i(TAG, "writeContentSetId " + contentSetId);

        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("contentSetId", contentSetId);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readValuelist(Context context) {
        String valuelist = "";

        if (context != null) {
            // valuelist and tvgValuelist are separate keys; only tvgValuelist is compared by
            // TmsUtils.isChagedValuelist.
            valuelist = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("valuelist", "");
            LLog.i(TAG, "readValuelist " + valuelist);
        }
        return valuelist;
    }

    public static boolean writeValuelist(Context context, String valuelist) {
        LLog.i(TAG, "writeValuelist " + valuelist);

        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("valuelist", valuelist);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readServiceAvailable(Context context) {
        String isAvailable = "";

        if (context != null) {
            // Availability is kept as text, so before the first write readers get "", which is
            // neither a true nor a false value.
            isAvailable = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("isAvailable", "");
            LLog.i(TAG, "readServiceAvailable " + isAvailable);
        }
        return isAvailable;
    }

    public static boolean writeServiceAvailable(Context context, String isAvailable) {
        LLog.i(TAG, "writeServiceAvailable " + isAvailable);

        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("isAvailable", isAvailable);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readChannelConnectSDK(Context context) {
        String channels = "";
        if (context != null) {
            // Unlike the other accessors, the channels pair writes no log line.
            channels = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("channels", "");
        }
        return channels;
    }

    public static boolean writeChannelConnectSDK(Context context, String channels) {
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("channels", channels);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readEmpToken(Context context) {
        String empToken = "";
        if (context != null) {
            empToken = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("empToken", "");
            LLog.i(TAG, "readEmpToken");
        }
        return empToken;
    }

    public static boolean writeEmpToken(Context context, String empToken) {
        LLog.i(TAG, "writeEmpToken");
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("empToken", empToken);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readIbsCookie(Context context) {
        String ibsCookie = "";
        if (context != null) {
            // Each cookie is one opaque string; nothing here parses, splits or expires it.
            ibsCookie = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("ibsCookie", "");
            LLog.i(TAG, "readIBSCookie");
        }
        return ibsCookie;
    }

    public static boolean writeIbsCookie(Context context, String ibsCookie) {
        LLog.i(TAG, "writeIBSCookie");
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("ibsCookie", ibsCookie);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readSdpCookie(Context context) {
        String sdpCookie = "";
        if (context != null) {
            sdpCookie = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("sdpCookie", "");
            LLog.i(TAG, "readSdpCookie");
        }
        return sdpCookie;
    }

    public static boolean writeSdpCookie(Context context, String sdpCookie) {
        LLog.i(TAG, "writeSdpCookie");
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            editor.putString("sdpCookie", sdpCookie);
            editor.commit();
            return true;
        }
        return false;
    }

    public static String readValuelistOfTVG(Context context) {
        String valuelist = "";
        if (context != null) {
            // Any difference between this stored string and a new response counts as a change in
            // TmsUtils.isChagedValuelist, including the "" default before the first write.
            valuelist = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("tvgValuelist", "");
            LLog.i(TAG, "readValuelistOfTVG " + valuelist);
        }
        return valuelist;
    }

    public static boolean writeValuelistOfTVG(Context context, String valuelist) {
        LLog.i(TAG, "writeValuelistOfTVG " + valuelist);
        if (context != null) {
            Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
            // Overwrites unconditionally; the old value is not compared first.
            editor.putString("tvgValuelist", valuelist);
            editor.commit();
            return true;
        }
        return false;
    }
}
