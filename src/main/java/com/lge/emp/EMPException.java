/*
 * Checked exception carrying a numeric code from ErrorCode. The message is looked up from that
 * code at construction and reused by getErrorMessage and toString.
 */
package com.lge.emp;

import java.util.Locale;

public class EMPException extends Exception {
    private final String TAG = EMPException.class.getSimpleName();

    private final int mErrorCode;

    public EMPException( int errorCode ){
        super(ErrorCode.getErrorMessage(errorCode));
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return super.getMessage();
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "{errorCode: %d, errorMessage:%s}", mErrorCode, super.getMessage());
    }

}
