package com.lge.bnr.framework;

/**
 * A failed backup or restore step; the code is one of LGBackupErrorCode.
 */
public class LGBackupException extends Exception {
    private final int mErrorCode;

    public LGBackupException(int errorCode) {
        super("error " + errorCode);
        mErrorCode = errorCode;
    }

    public LGBackupException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
