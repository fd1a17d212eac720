package com.lge.upnp.uda.service;

/**
 * This class defines and maintains UPnP Error codes.
 */

public class EError
{
    /**
     * UPnP False
     */
    public static final int E_UPNP_FALSE  = 0x00000002;

    /**
     * UPnP Canceled.
     */
    public static final int E_UPNP_CANCEL = 0x00000003;

    /**
     * UPnP no error.
     */
    public static final int E_UPNP_NO_ERR = 0x00000000;

    /**
     * UPnP True
     */
    public static final int E_UPNP_TRUE  = 0x00000001;

    /**
     * UPnP HTTP successful status code (200 OK)
     */
    public static final int E_UPNP_HTTP_200_OK = 200;

    /**
     * UPnP HTTP error: Response Timeout
     */
    public static final int E_UPNP_RSP_TIME_OUT = 9001;

    /**
     * UPnP internal error
     */
    public static final int E_UPNP_INTERNAL_ERR = 9000;

    /**
     * UPnP Notify Event status
     */
    public static final int E_UPNP_HTTP_DATA_TRANSFER_PROGRESS = 9011;

    /**
     * UPnP Download Complete status
     */
    public static final int E_UPNP_HTTP_DATA_TRANSFER_COMPLETED = 9012;

    /**
     * UPnP Search Device found status
     */
    public static final int E_UPNP_DEVICE_FOUND = 9014;


    /**
     * UPnP HTTP error: Socket Error
     */
    public static final int E_UPNP_SOCK_ERROR = 9002;

    /**
     * UPnP HTTP error: Socket Reading error
     */
    public static final int E_UPNP_SOCK_READ_ERROR = 9003;

    /**
     * UPnP Reception of Rx Notifier failed
     */
    public static final int E_UPNP_RX_NOTIFIER_FAILED = 9010;

    /**
     * UPnP Subscription renewal failed
     */
    public static final int E_UPNP_RENEW_SUBSCRIBE_FAILED = 5002;

    /**
     * UPnP Internal GENA error.
     */
    public static final int E_UPNP_INTERNAL_GENA_ERR = 4000;


    /**
     * Initialize UPnP HTTP socket(listen) failed
     */
    public static final int E_UPNP_SOCK_LISTEN_FAILED = 9005;

    /**
     * Connect to remote HTTP socket failed
     */
    public static final int E_UPNP_SOCK_OPEN_FAILED = 9004;

    /**
     * UPnP HTTP error: Bad Request (400)
     */
    public static final int E_UPNP_HTTP_400_ERR = 400;

    /**
     * UPnP HTTP error: Auhorization required (401)
     */
    public static final int E_UPNP_HTTP_401_ERR = 401;

    /**
     * UPnP HTTP error: Payment required (402)
     */
    public static final int E_UPNP_HTTP_402_ERR = 402;

    /**
     * UPnP HTTP error: Request Timeout (408)
     */
    public static final int E_UPNP_HTTP_408_ERR = 408;

    /**
     * UPnP Internal HTTP error.
     */
    public static final int E_UPNP_INTERNAL_HTTP_ERR = 1000;

    /**
     * UPnP HTTP error: HTTP Version Not Supported (501)
     */
    public static final int E_UPNP_HTTP_501_ERR = 501;

    /**
     * UPnP Subscription(SSDP) Message Expired.
     */
    public static final int E_UPNP_DEV_ADV_EXPIRED_ERR = 9006;

    /**
     * UPnP HTTP error: Subscriber not found (600)
     */
    public static final int E_UPNP_HTTP_600_ERR = 600;

    /**
     * UPnP HTTP error: Invalid SID(601)
     */
    public static final int E_UPNP_HTTP_601_ERR = 601;

    /**
     * UPnP HTTP error: Invalid Timeout(602)
     */
    public static final int E_UPNP_HTTP_602_ERR = 602;

    /**
     * UPnP HTTP error: Invalid Header (603)
     */
    public static final int E_UPNP_HTTP_603_ERR = 603;

    /**
     * UPnP HTTP error: Subscriber not found (604)
     */
    public static final int E_UPNP_HTTP_604_ERR = 604;

    /**
     * UPnP HTTP error: Invalid SID Header (605)
     */
    public static final int E_UPNP_HTTP_605_ERR = 605;

    /**
     * UPnP HTTP error: Invalid CallBack (606)
     */
    public static final int E_UPNP_HTTP_606_ERR = 606;

    /**
     * UPnP HTTP error: Invalid NT Header (607)
     */
    public static final int E_UPNP_HTTP_607_ERR = 607;

    /**
     * UPnP HTTP error: Invalid NTS Header (608)
     */
    public static final int E_UPNP_HTTP_608_ERR = 608;

    /**
     * UPnP HTTP error: Missing CALLBACK or SID header (609)
     */
    public static final int E_UPNP_HTTP_609_ERR = 609;

    /**
     * UPnP HTTP error: Missing NT or NTS Header (610)
     */
    public static final int E_UPNP_HTTP_610_ERR = 610;

    /**
     * UPnP HTTP error: Incompatible Header Fields (611)
     */
    public static final int E_UPNP_HTTP_611_ERR = 611;

    /**
     * UPnP HTTP error: Too_many_subscriber (612)
     */
    public static final int E_UPNP_HTTP_612_ERR = 612;

    /**
     * UPnP HTTP error: UnKnown Error (700)
     */
    public static final int E_UPNP_HTTP_UNKNOWN_ERR = 700;

    /**
     * UPnP HTTP error: File not found.
     */
    public static final int E_UPNP_HTTP_FILE_NOT_FOUND = 9013;


    /**
     * UPnP Internal SSDP error.
     */
    public static final int E_UPNP_INTERNAL_SSDP_ERR = 2000;

    /**
     * UPnP Internal SOAP error.
     */
    public static final int E_UPNP_INTERNAL_SOAP_ERR = 3000;

    /**
     * UPnP SOAP error: Action not found.
     */
    public static final int E_UPNP_SOAP_401_ERR = 401;

    /**
     * UPnP SOAP error: Invalid args.
     */
    public static final int E_UPNP_SOAP_404_ERR = 404;

    /**
     * UPnP SOAP error: Action specific error code 600 - 624
     */
    public static final int E_UPNP_SOAP_600_624_ERR = 624;

    /**
     * UPnP SOAP error: Action specific error code 625 - 649
     */
    public static final int E_UPNP_SOAP_625_649_ERR = 649;

    /**
     * UPnP SOAP error: Action specific error code 650 - 674
     */
    public static final int E_UPNP_SOAP_650_674_ERR = 674;

    /**
     * UPnP SOAP error: Action specific error code 675 - 699
     */
    public static final int E_UPNP_SOAP_675_699_ERR = 699;

    /**
     * UPnP SOAP error: Unknown.
     */
    public static final int E_UPNP_SOAP_UNKNOWN_ERR = 800;

    /**
     * UPnP Internal Control Point error.
     */
    public static final int E_UPNP_INTERNAL_CP_ERR = 5000;

    /**
     * UPnP Search Response.
     */
    public static final int E_UPNP_SEARCH_RESP = 5001;

    /**
     * UPnP HD Internal error plus Error code is received
     */
    public static final int E_UPNP_INTERNAL_HD_ERR = 6000;

    /**
     * UPnP HTTP error from HttpDownloader : Method Not allowed (405)
     */
    public static final int E_UPNP_HD_METHOD_NOT_ALLOWED      = 405;

    /**
     * UPnP HTTP error from HttpDownloader : HTTP Version Not Supported (501)
     */
    public static final int E_UPNP_HD_HTTP_VER_NOT_SUPPORTED  = 501;

    /**
     * Holds one code from the constants above, or any other int, since nothing here checks it.
     * Some constants share a value: 401 is both E_UPNP_HTTP_401_ERR and E_UPNP_SOAP_401_ERR, and
     * 501 is both E_UPNP_HTTP_501_ERR and E_UPNP_HD_HTTP_VER_NOT_SUPPORTED. So the number alone
     * does not tell which layer reported it. Each SOAP range constant holds the top of its range,
     * 624 for 600 to 624, so a received code such as 610 equals none of them.
     */
    private int m_val;

    /**
     * Replaces the code in place. Because the object is mutable, every holder of this same EError
     * instance sees the new value. Any int is accepted.
     */
    public void setErrorCode(int code)
    {
        m_val = code;
    }

    /**
     * Returns the UPnP Error code.
     *
     * @return Integer
     */
    public int getErrorCode()
    {
        // Returns whatever was last stored, which may lie outside the constants defined above.
        return m_val;
    }

    /**
     * Initialize the UPnP Error code.
     *
     * @param error of type Integer.
     */
    public EError(int error)
    {
        // Stores the code exactly as given, with no range or membership check.
        m_val = error;
    }

    /**
     * Construct an empty UPnP Error code.
     */
    public EError()
    {
        // 0 equals E_UPNP_NO_ERR, so a default-built object reads as no error. Result does the
        // opposite and defaults to failure.
        m_val = 0;
    }
}
