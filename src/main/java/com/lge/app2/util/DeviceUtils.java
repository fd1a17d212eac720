package com.lge.app2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * miscellaneous utility class.
 */
public class DeviceUtils {

    /** The m toast. */
    private static Toast mToast;
    
    /** The Constant VFAT. */
    public final static String VFAT = "vfat";
    
    /** The Constant MNT_LOC. */
    public final static String MNT_LOC = "/mnt";
    
    /** The Constant PROC_MOUNTS. */
    public final static String PROC_MOUNTS = "/proc/mounts";

    /** The Constant TAG. */
    private static final String TAG = "DeviceUtils";
    
    /**
     * Class to store Memory information of the device.
     * 
     */
    public static class DeviceMemoryInfo {

        /** The path. */
        public final String path;
        
        /** The internal. */
        public final boolean internal;
        
        /** The readonly. */
        public final boolean readonly;
        
        /** The display number. */
        public final int display_number;

        /**
         * Instantiates a new device memory info.
         *
         * @param path the path
         * @param internal the internal
         * @param readonly the readonly
         * @param display_number the display number
         */
        DeviceMemoryInfo(String path, boolean internal, boolean readonly,
                int display_number) {
            this.path = path;
            this.internal = internal;
            this.readonly = readonly;
            this.display_number = display_number;
        }
    }

    /**
     * Gets the devices path under /proc/mounts.
     *
     * @return the devices memories list
     */
    public static List<DeviceMemoryInfo> getDeviceMemoriesList() {

        // Builds the storage list from /proc/mounts. The primary storage, if found or mounted, is
        // always at index 0 with display number -1. Other volumes follow in file order, numbered
        // from 1.
        List<DeviceMemoryInfo> result = new ArrayList<DeviceMemoryInfo>();

        String externalStorageState = Environment.getExternalStorageState();
        String primaryPath = Environment.getExternalStorageDirectory()
                .getPath();
        boolean primaryIsRemovable = Environment.isExternalStorageRemovable();

        // Only used by the fallback below, when the primary path never appears as a mount point in
        // /proc/mounts.
        boolean add = (externalStorageState
                .equals(Environment.MEDIA_MOUNTED_READ_ONLY) || externalStorageState
                .equals(Environment.MEDIA_MOUNTED));

        boolean mainReadonly = (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED_READ_ONLY));

        BufferedReader buf_reader = null;
        try {

            HashSet<String> paths = new HashSet<String>();

            buf_reader = new BufferedReader(new FileReader(PROC_MOUNTS));
            String line;
            // Next display number for secondary volumes. It only advances when one is added.
            int j = 1;
            Log.d(TAG, PROC_MOUNTS);
            while ((line = buf_reader.readLine()) != null) {
                Log.d(TAG, line);
                if (line.contains(VFAT) || line.contains(MNT_LOC)) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    tokens.nextToken(); // device
                    // In /proc/mounts the second space-separated field is the mount point. That is
                    // what gets compared with the primary path and stored.
                    String mountPoint = tokens.nextToken();

                    // ignore same mount point
                    if (paths.contains(mountPoint)) {
                        // The first line for a mount point wins. Later lines for the same point
                        // are skipped.
                        continue;
                    } else {
                        tokens.nextToken(); // file system type
                        String flags = tokens.nextToken(); // flags
                        // Read-only only when "ro" is a whole comma-separated option. For example
                        // "ro,nosuid" gives true and "rw,noatime" gives false.
                        boolean readonly = Arrays.asList(flags.split(","))
                                .contains("ro");
                        if (mountPoint.equals(primaryPath)) {
                            paths.add(primaryPath);

                            // Inserted at the front so the primary comes first whatever its
                            // position in the file. It counts as internal when not removable.
                            result.add(0, new DeviceMemoryInfo(primaryPath,
                                    !primaryIsRemovable, readonly, -1));
                        }

                        else if (line.contains("/dev/block/vold")
                                && // NOT primary path
                                !line.contains("/mnt/secure") && // NOT blacklisted
                                !line.contains("/mnt/asec")
                                && !line.contains("/mnt/obb")
                                && !line.contains("/dev/mapper") && !line
                                    .contains("tmpfs")) {
                            paths.add(mountPoint);
                            result.add(new DeviceMemoryInfo(mountPoint, false,
                                    readonly, j++));
                        }
                    }
                }
            }
            // Fallback for a mounted primary storage missing from /proc/mounts. Here read-only
            // comes from the storage state, not the mount options.
            if (!paths.contains(primaryPath)) {
                if (add) {
                    result.add(0, new DeviceMemoryInfo(primaryPath,
                            !primaryIsRemovable, mainReadonly, -1));
                }
            }
        } catch (FileNotFoundException ex) {
            // On a read failure the list keeps whatever was added so far, and the primary fallback
            // above is skipped.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (buf_reader != null) {
                try {
                    buf_reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Checks whether SDP contents are available for the provided country code (KR or US).
     *
     * @param countryCode
     *            - the country which needs to be validated
     * @return true if the provided country code contains KR or US
     */
    public static boolean isSDPContentsAvailable(String countryCode) {
        // Substring match, not equality, so any code containing "KR" or "US" passes. Null returns
        // false.
        return countryCode!=null && (countryCode.contains("KR") || countryCode.contains("US"));
    }

    /**
     * Gets the encoded string. '
     * 
     * @param s
     *            the s
     * @return the encoded string
     */
    public static String getEncodedString(String s) {
        String encodedString = s;

        try {
            // URLEncoder turns spaces into '+'. If the charset is unsupported, the input comes
            // back unchanged.
            encodedString = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return encodedString;
    }

    /**
     * Gets the decoded string.
     * 
     * @param s
     *            the s
     * @return the decoded string
     */
    public static String getDecodedString(String s) {
        String decodedString = s;
        try {
            // '+' decodes to a space. If the charset is unsupported, the input comes back
            // unchanged.
            decodedString = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return decodedString;
    }

    /**
     * Set a string value to shared preference.
     * 
     * @param context
     *            the context
     * @param prefFileName
     *            the pref file name
     * @param prefKey
     *            the pref key
     * @param prefValue
     *            the pref value
     */
    public static void setSharedPrefValue(Context context,
            String prefFileName, String prefKey, String prefValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(prefKey, prefValue);
        // commit() writes synchronously on the calling thread. Its success flag is not checked.
        editor.commit();

    }

    /**
     * Gets a string value from the shared preference.
     * 
     * @param context
     *            the context
     * @param prefFileName
     *            the pref file name
     * @param prefKey
     *            the pref key
     * @param defaultValue
     *            the default value
     * @return the shared pref value
     */
    public static String getSharedPrefValue(Context context,
            String prefFileName, String prefKey, String defaultValue) {
        String strValue = defaultValue;
        // Any exception gives defaultValue, including the ClassCastException thrown when the key
        // holds a non-string value.
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    prefFileName, Context.MODE_PRIVATE);
            strValue = sharedPref.getString(prefKey, defaultValue);
        } catch (Exception e) {

        }

        return strValue;
    }

    /**
     * Show toast.
     * 
     * @param context
     *            the context
     * @param message
     *            the message
     */
    public static void showToast(Context context, String message) {
        // Cancelling the previous toast makes rapid calls replace each other instead of queueing.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Gets the paired tv name from shared preference.
     * 
     * @param context
     *            the context
     * @param defaultName
     *            the default name
     * @return the paired tv name
     */
    public static String getPairedTVName(Context context, String defaultName) {
        // Keys are case-sensitive, and both live in the "TmsPref" file: "pairedTVName" here,
        // "PairedTVUUID" below.
        return DeviceUtils.getSharedPrefValue(context, "TmsPref",
                "pairedTVName", defaultName);
    }

    /**
     * Gets the paired tv uuid from shared preference.
     * 
     * @param context
     *            the context
     * @param defaultUUID
     *            the default uuid
     * @return the paired tv uuid
     */
    public static String getPairedTVUUID(Context context, String defaultUUID) {
        return DeviceUtils.getSharedPrefValue(context, "TmsPref", "PairedTVUUID", defaultUUID);
    }
}
