package com.lge.app2.util;

/**
 * The Interface IErrorCodes.
 *
 */
public interface IErrorCodes
{
    
    /** The download location path of the EPK file */
    public static final String DOWNLOAD_EPK_LOCATION = "/LG_SMART_TV/FOTA/";

    /** The value to denote download started */
    public static final int DOWNLOAD_STARTED = 0;

    /** The value to denote download default value */
    public static final int DOWNLOAD_DEFAULT = -1;

    /** The value to denote download cancelled */
    public static final int DOWNLOAD_CANCELLED = 1001;

    /** The value to denote download failed */
    public static final int DOWNLOAD_FAILED = 1002;

    /** The value to denote download completed */
    public static final int DOWNLOAD_COMPLETED = 1003;

    /** The value to denote network lost */
    public static final int NETWORK_LOST = 1004;

    /** The value to denote download IN_PROGRESS */
    public static final int DOWNLOAD_INPROGRESS = 1005;
}
