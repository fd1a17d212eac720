package com.lge.telephony.utils;

/**
 * One sidrange entry of SIDRange.xml: the CDMA system ids from start to end (both inclusive)
 * belong to the country with countryIndex in the assist_dial table.
 */
public class SIDRangeType {

    private int mIndex;
    private int mCountryIndex;
    private int mStart;
    private int mEnd;

    public SIDRangeType(int index, int countryIndex, int start, int end) {
        mIndex = index;
        mCountryIndex = countryIndex;
        mStart = start;
        mEnd = end;
    }

    public int getCountryIndex() {
        return mCountryIndex;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }
}
