/*
 * Holds metadata strings keyed by integer type, written through setData and read back by key or as
 * a list of the keys that carry values.
 */
package com.lge.lgdrm;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DrmContentMetaData {

    private static String TAG = "DrmCmtMeta";
    private HashMap<Integer, String> metaMap = new HashMap<Integer, String> ();

    public int[] getDataList() {

        // setData stores only keys 1 to 13 with non-null values, so 14 slots hold every key
        // written that way. The list follows HashMap iteration order, and an empty map yields null
        // rather than an empty array.
        int[] dataList = new int[14];
        int count = 0;

        for (Map.Entry<Integer, String> entry : metaMap.entrySet()) {
            if (entry.getValue() != null) {
                dataList[count] = entry.getKey().intValue();
                count++;
            }
        }

        if (count == 0) {
            return null;
        }

        int[] retList = new int[count];
        System.arraycopy(dataList, 0, retList, 0, count);
        return retList;
    }

    public String getData(int key) {

        return metaMap.get(key);
    }

    public int setData(int key, String value) {

        if ( key < 1 || key >= 14 ) {
            Log.e(TAG, "setData() : Type is invalid");
            return -1;
        }

        if (value == null) {
            Log.e(TAG, "setData() : Value is null");
            return -1;
        }

        metaMap.put(key, value);
        return 0;
    }
}
