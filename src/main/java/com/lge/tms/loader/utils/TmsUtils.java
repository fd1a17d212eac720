/*
 * Stateless helpers for GMT date parsing and formatting in three fixed digit layouts, device-id
 * selection, in-memory zip download, checking whether segment file URLs cover a time span, and the
 * JSON conversions PrefUtils uses to store the segment list. isTimeContain derives each file's end
 * time through parseDateTime and formatDate. isChagedValuelist reads the value stored by
 * PrefUtils.
 */
package com.lge.tms.loader.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collection of common util functions
 */
public class TmsUtils {

    final static String TAG = "TmsUtils";

    public static final String DATE_IBS_FORM = "yyyyMMddHHmmss";
    public static final String DATE_FORM = "yyyyMMddHHmm";
    public static final  String DATE_DB_FORM = "yyyy,MM,dd,HH,mm,ss";

    /**
     * Adding 0.5 before the int cast rounds positive sizes to nearest: 10 dp at density 1.5 gives
     * 15, and 3 dp at 2.625 gives 7.875 + 0.5, which becomes 8.
     */
    public static int dpToPixel(int dp, Context context) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return (int)(px + 0.5f);
    }

    /**
     * The layout is chosen by length alone: 14 characters use DATE_IBS_FORM, 12 use DATE_FORM and
     * 19 use DATE_DB_FORM, all read as GMT. Any other length or an unparsable string returns null.
     * For example, "201704112319" becomes 23:19 GMT on 2017-04-11.
     */
    public static Date parseDateTime(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_IBS_FORM);
        SimpleDateFormat dbDateFormat = new SimpleDateFormat(DATE_DB_FORM);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORM);
        Date parseDate = null;
        if(dateString.length() == 14) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                parseDate = dateFormat.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        } else if(dateString.length() == 12) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                parseDate = simpleDateFormat.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        } else if(dateString.length() == 19) {
            dbDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                parseDate = dbDateFormat.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }

        return parseDate;
    }

    /**
     * dateForm must equal one of the three constants, or null is returned. A null date returns ""
     * before the form is checked. All three branches format in GMT, matching parseDateTime.
     */
    public static String formatDate(Date date, String dateForm) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_IBS_FORM);
        SimpleDateFormat dbDateFormat = new SimpleDateFormat(DATE_DB_FORM);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORM);
        if(date == null) {
            return "";
        }
        if(dateForm.equals(DATE_IBS_FORM)) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return dateFormat.format(date);
        } else if(dateForm.equals(DATE_FORM)) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.format(date);
        } else if(dateForm.equals(DATE_DB_FORM)) {
            dbDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return dbDateFormat.format(date);
        } else {
            return null;
        }
    }

    /**
     * Falls back in order: the build serial unless it is null, empty or "UNKNOWN" in any letter
     * case; then the ANDROID_ID secure setting unless null or empty; and finally the model name.
     */
    public static String getDeviceID(Context mContext) {
        LLog.d(TAG, "TMSLoader getDeviceID");
        String serialCode = Build.SERIAL;
        if( serialCode != null && !serialCode.equals("")) {
            if (!serialCode.equalsIgnoreCase("UNKNOWN")) {
                return serialCode;
            }
        }

        serialCode = Settings.Secure.getString(mContext.getContentResolver(), "android_id");
        if( serialCode != null && !serialCode.equals("")) {
            return serialCode;
        }

        return Build.MODEL;
    }

    public static Map<String, String> readZipFile(String filePathUrl) throws IOException {  // Reads a zip file
        final int BUFFER = 1024;
        Map<String, String> mapZipfiles = new HashMap<String, String>();

        InputStream inputStream = null;
        URL url = new URL(filePathUrl);
        // This connection only supplies the content length for the log, which is -1 when unknown.
        // The data comes from a second request through openStream.
        URLConnection urlConnection = url.openConnection();
        urlConnection.connect();

        int file_length = urlConnection.getContentLength();
        LLog.d(TAG, "Lenght of file: " + file_length);

        inputStream = new BufferedInputStream(url.openStream());

        // Zip Input Stream
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
        try {
            ZipEntry zipentry;
            // Every entry, directories included, is read fully into memory and decoded with the
            // platform default charset. If an entry name appears twice, the later contents win.
            while ((zipentry = zipInputStream.getNextEntry()) != null) {
                // unzip the files
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

                int size;
                byte[] buffer = new byte[BUFFER];
                while((size = zipInputStream.read(buffer)) != -1) {
                    byteOutputStream.write(buffer, 0, size);
                }
                LLog.d(TAG, "Zip file: " + zipentry.getName() + "=" + byteOutputStream.toString());

                mapZipfiles.put(zipentry.getName(), byteOutputStream.toString());
            }
        } finally {
            // Closing the zip stream also closes the buffered streams beneath it, down to the one
            // from openStream.
            zipInputStream.close();
        }
        return mapZipfiles;
    }

    /**
     * True only when some listed file covers endTime and some file, possibly another
     * one, covers startTime. The times are compared as strings, so both must use the same digit
     * layout as the file times.
     */
    public static boolean isTimeContain(List<String> fileAccessUrlList, String startTime, String endTime) {
        // The first 8 characters, the date, are used for URL filtering, so shorter times are
        // rejected before substring could throw.
        if (startTime.length() < 10 || endTime.length() < 10) {
            LLog.i(TAG, "Error : String Date Format is not YYYYMMDDhhmm" );
            return false;
        }

        boolean isDateGroup = false;
        boolean isDuration = false;
        for (String url : fileAccessUrlList) {
            if (isDateGroup && isDuration) {
                break;
            }

            // A file is examined only when its URL contains the start or end date, so a file from
            // an earlier date whose interval reaches the time is not considered.
            if (url.contains(startTime.substring(0, 8)) || url.contains(endTime.substring(0, 8))) {

                String[] tempArr = url.split("/");
                String fileName = tempArr[tempArr.length - 1];

                tempArr = fileName.split("_");
                // nr_130B0_11139_20170411231900_2_X.ts
                String fileStartTime = tempArr[3];

                // Field 4 of the file name is the length in hours; field 3 is the start time,
                // whose characters 8 and 9 are the hour.
                int fileInterval = Integer.parseInt(tempArr[4]);
                int startHour = Integer.parseInt(tempArr[3].substring(8, 10));
                // The start is truncated to the whole hour. For 20170411231900 with interval 2,
                // "201704112300" parses as 12 digits to 23:00 GMT, and adding 2 × 3600000 ms gives
                // the end "201704120100". The long literal keeps that product from overflowing
                // int.
                Date fileStartHour = parseDateTime(tempArr[3].substring(0, 8) + String.format(Locale.KOREA, "%02d", startHour) + "00");
                String fileEndTime = formatDate(new Date(fileStartHour.getTime() + fileInterval * 3600000L), DATE_FORM);


                // 처음인경우
                if (!isDateGroup) {
                    // Comparisons are lexicographic. endTime "201704112330" is ≥ the 14-digit
                    // start "20170411231900" because '3' follows '1' at the 11th character, and it
                    // is ≤ "201704120100", so this file covers the end.
                    if ((endTime.compareTo(fileStartTime) >= 0) && (endTime.compareTo(fileEndTime) <= 0)) {
                        isDateGroup = true;
                    }
                }

                // 마지막인경우
                if (!isDuration) {
                    // Both checks run on the same file, so one file can set both flags in a single
                    // pass.
                    if ((startTime.compareTo(fileStartTime) >= 0) && (startTime.compareTo(fileEndTime) <= 0)) {
                        isDuration = true;
                    }
                }
            }
        }

        if(isDateGroup && isDuration) {
            LLog.i(TAG, startTime + " " + endTime + " 포함\n\n");
        } else {
            LLog.i(TAG, startTime + " " + endTime + " 안 포함\n\n");
        }

        if(!isDateGroup || !isDuration) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Produces the JSON array text stored by PrefUtils.writeSegFileList, such as ["a","b"].
     */
    public static String toJsonSegFile(List<String> fileAccessUrlList) {
        JSONArray jsonArray = new JSONArray(fileAccessUrlList);

        return jsonArray.toString();
    }

    /**
     * Inverse of toJsonSegFile: each element is converted with toString. Text that isn't a JSON
     * array only prints the exception and yields an empty list.
     */
    public static List<String> toListSegFile(String fileAccessUrlList) {
        List<String> list = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(fileAccessUrlList);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * True only when str parses as a JSON object whose key holds a value getString accepts. A
     * missing key or unparsable text logs and returns false.
     */
    public static boolean containJsonKey(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String strKey = jsonObject.getString(key);
            return true;
        } catch (JSONException e) {
            LLog.e(TAG, "containJsonKey() : No key " + key);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the value under key is a JSON array; a missing key or a value of another type
     * returns false.
     */
    public static boolean containJsonArr(JSONObject jsonObject, String key) {

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Form-encodes the whole string as UTF-8, so reserved characters are escaped too: "a b/c"
     * becomes "a+b%2Fc".
     */
    public static String getURIEncoding(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * True whenever responseVal differs from the stored TVG value list, including when nothing was
     * stored yet and the default "" is read. It never stores responseVal, so the next comparison
     * still uses the old value until PrefUtils.writeValuelistOfTVG is called.
     */
    public static boolean isChagedValuelist(Context mContext, String responseVal) {
        return !PrefUtils.readValuelistOfTVG(mContext).equals(responseVal);
    }
}
