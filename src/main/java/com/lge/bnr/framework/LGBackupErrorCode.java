/*
 * Holds the int codes an LGBackupException carries: file-manager failures 1 to 3, and a separate
 * cancel code, 100.
 */
package com.lge.bnr.framework;

/**
 * Error codes carried by LGBackupException.
 */
public class LGBackupErrorCode {
    public static final int LBFILEMGR_FILE_NOT_FOUND = 1;
    public static final int LBFILEMGR_FAIL_TO_READ = 2;
    public static final int LBFILEMGR_FAIL_TO_WRITE = 3;
    public static final int ETC_CANCEL_ALL = 100;
}
