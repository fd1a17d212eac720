/*
 * Mutable holder for one country row. The full constructor fills every field at once. The
 * no-argument constructor leaves the strings null and the index 0, so a reader can fill the fields
 * one by one through the setters. No value is checked, so any string, including null, is stored as
 * given.
 */
package com.lge.telephony;

/**
 * One row of the assist_dial country table: index, name, MCC list, country code, IDD and NDD
 * prefixes, NANP flag, area code and national number length. All codes are kept as strings, as
 * the table stores them.
 */
public class LGReferenceCountry {

    /**
     * The only numeric field; it is 0 until set when the empty constructor is used.
     */
    private int mIndex;
    private String mCountryName;
    /**
     * The MCC list is one string; how several codes are separated is left to whoever parses it.
     */
    private String mMccCode;
    private String mCountryCode;
    private String mIddPrefix;
    private String mNddPrefix;
    /**
     * The NANP flag is text as well, so callers compare strings rather than test a boolean.
     */
    private String mNanp;
    private String mAreaCode;
    /**
     * A caller needing the length as a number must parse it and handle a null or non-numeric
     * value.
     */
    private String mNumLength;

    public LGReferenceCountry() {
    }

    /**
     * Arguments are stored in the order given. Eight of them are Strings, so swapped arguments
     * still compile.
     */
    public LGReferenceCountry(int index, String countryName, String mccCode, String countryCode,
            String iddPrefix, String nddPrefix, String nanp, String areaCode, String numLength) {
        mIndex = index;
        mCountryName = countryName;
        mMccCode = mccCode;
        mCountryCode = countryCode;
        mIddPrefix = iddPrefix;
        mNddPrefix = nddPrefix;
        mNanp = nanp;
        mAreaCode = areaCode;
        mNumLength = numLength;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public String getMccCode() {
        return mMccCode;
    }

    public void setMccCode(String mccCode) {
        mMccCode = mccCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getIddPrefix() {
        return mIddPrefix;
    }

    public void setIddPrefix(String iddPrefix) {
        mIddPrefix = iddPrefix;
    }

    public String getNddPrefix() {
        return mNddPrefix;
    }

    public void setNddPrefix(String nddPrefix) {
        mNddPrefix = nddPrefix;
    }

    public String getNanp() {
        return mNanp;
    }

    public void setNanp(String nanp) {
        mNanp = nanp;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String areaCode) {
        mAreaCode = areaCode;
    }

    public String getNumLength() {
        return mNumLength;
    }

    public void setNumLength(String numLength) {
        mNumLength = numLength;
    }
}
