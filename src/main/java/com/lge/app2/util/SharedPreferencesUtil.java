/*
 * Keeps a key-to-ID table as one JSON object string in a private preferences file, plus a separate
 * integer alarm index in another file. Every table operation reads the whole string, edits the
 * parsed object and writes it back with a synchronous commit. Setting an ID also records it as the
 * alarm index.
 */
package com.lge.app2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

public class SharedPreferencesUtil {
    private static final String TAG = SharedPreferencesUtil.class.getSimpleName();

    /**
     * Example: setContentID(ctx, "a", "7") on an empty table stores {"a":"7"} and sets the alarm
     * index to 7. A duplicate key overwrites its value. A non-numeric value is still saved, but
     * parseInt then throws inside the try, so the exception is only printed and the alarm index
     * keeps its old value.
     */
    public static void setContentID(Context context, String key, String value) {
        SharedPreferences idPref = context.getSharedPreferences("NAME_ALARM_ID", Context.MODE_PRIVATE);
        String jsonData = idPref.getString("KEY_ALARM_ID", new JSONObject().toString());
        SharedPreferences.Editor editor = idPref.edit();

        try {
            JSONObject json = new JSONObject(jsonData);
            json.put(key, value);
            jsonData = json.toString();
            editor.putString("KEY_ALARM_ID", jsonData);
            editor.commit();
            setAlarmIndex(context, Integer.parseInt(value));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "SharedPreferencesUtil set : " + jsonData);
    }

    public static String getContentID(Context context, String key) {
        SharedPreferences idPref = context.getSharedPreferences("NAME_ALARM_ID", Context.MODE_PRIVATE);
        String jsonData = idPref.getString("KEY_ALARM_ID", new JSONObject().toString());
        String value = "";

        try {
            JSONObject json = new JSONObject(jsonData);
            // JSONObject.get throws for a missing key. So an absent key, or stored text that
            // cannot be parsed, ends in the catch and the method returns "-1".
            value = json.get(key).toString();
            Log.d(TAG, "SharedPreferencesUtil get : " + value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "-1";
    }

    /**
     * Removing a key that is absent leaves the object unchanged but still writes it back.
     */
    public static void removeCotnentID(Context context, String key) {
        SharedPreferences idPref = context.getSharedPreferences("NAME_ALARM_ID", Context.MODE_PRIVATE);
        String jsonData = idPref.getString("KEY_ALARM_ID", new JSONObject().toString());
        SharedPreferences.Editor editor = idPref.edit();

        try {
            JSONObject json = new JSONObject(jsonData);
            json.remove(key);
            jsonData = json.toString();
            editor.putString("KEY_ALARM_ID", jsonData);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "SharedPreferencesUtil remove : " + jsonData);
    }

    public static void setAlarmIndex(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences("NAME_ALARM_INDEX",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KEY_ALARM_INDEX", id);
        editor.commit();
    }

    public static int getAlarmIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("NAME_ALARM_INDEX",
                Context.MODE_PRIVATE);
        // Returns -1 until setAlarmIndex or setContentID has stored a value.
        return preferences.getInt("KEY_ALARM_INDEX", -1);
    }
}
