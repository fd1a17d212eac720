/*
 * Turns server replies and local configuration into integer result codes from TmsConstants.
 * postErrorCheck classifies a response body by the keywords it contains, tested in a fixed order:
 * IBS error object, network failure text, SDP error, then TMS error. It parses JSON only in the
 * IBS and TMS cases, to read the code string. preErrorCheck checks configuration before a request
 * and returns the first failed precondition, or SUCCESS_PRECHECK.
 */
package com.lge.tms.loader;

import android.content.Context;

import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.model.TmsConstants;
import com.lge.tms.loader.utils.LLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TMSErrorHander {
    public final static String TAG = "TmsErrorHandler";

    /*
     *  IBS error_code
     */
    // IBS - error code of menu info api
    public final static String ERROR_IBS_OAUTH = "616";
    public final static String ERROR_IBS_INTERNAL_SERVER = "600";
    public final static String ERROR_IBS_NO_FILE = "615";

    /*
     * SDP error codes
     */
    public final static int ERROR_SDP_SUCCESS = 200; // 200 OK
    public final static int ERROR_SDP_BAD_REQUEST = 400; // 400 Bad Request
    public final static int ERROR_SDP_UNAUTHORIZED = 401; // 401 Unauthorized
    public final static int ERROR_SDP_FORBIDDEN = 403; // 403 Forbidden
    public final static int ERROR_SDP_INTERNAL_SERVER = 500; // 500 Internal Server Error
    public final static int ERROR_SDP_NOT_ALLOWED = 405; // 405 Not Allowed
    public final static int ERROR_SDP_NOT_ACCEPT = 406; // 406 Not Acceptable
    public final static int ERROR_SDP_PARAMETER = 411; // 411 Length Required
    public final static int ERROR_SDP_PRECONDITION = 412; // 412 Precondition Failed
    public final static int ERROR_SDP_TIMEOUT = 0;

    /*
     * ERROR TMS SDP
     */
    public final static String ERROR_TMS_NO_DATA = "T1001";
    public final static String ERROR_TMS_NOT_IMPLEMENT = "T1000";
    public final static String ERROR_TMS_NO_COUNTRY = "T1002";
    public final static String ERROR_TMS_INVALID_USER = "T1003";
    public final static String ERROR_TMS_NOT_SUPPORT_COUNTRY = "T1004";
    public final static String ERROR_TMS_OAUTH = "T2002";
    public final static String ERROR_TMS_INVALID_SESSEION = "T2001";
    public final static String ERROR_TMS_NOT_REGISTER = "T2003";
    public final static String ERROR_TMS_EMP_OAUTH = "T2004";
    public final static String ERROR_TMS_EMP_UPDATE = "T2005";

    public final static String ERROR_TMS_NOT_FOUND = "T4001";

    public final static String ERROR_TMS_INTERNAL_SERVER = "T3001";
    public final static String ERROR_TMS_TIMEOUT = "T3002";

    /**
     * responseBody must be non-null, because contains is called on it directly. The initial
     * FAIL_RETRY is also the result for a TMS code that no branch names, such as "T1004" or
     * "T4001".
     */
    public static int postErrorCheck(String responseBody) {
        // network failure unless a more specific error is found
        int errorCode = TmsConstants.FAIL_RETRY;
        LLog.e(TAG, "postErrorCheck response : " + responseBody);

        /*
         * To get error code for IBS
         */
        if (responseBody.contains("error_code") && responseBody.contains("error_message")) {

            // The IBS test must come before the TMS test: "error_code" and "error_message" also
            // contain "code" and "message", so an IBS body would otherwise land in the TMS branch.
            try {
                JSONObject object = new JSONObject(responseBody);
                // getString throws JSONException when the body is not a JSON object or lacks a
                // top-level error_code, which gives FAIL_ALL; a numeric 616 is coerced to "616".
                String errcode = object.getString("error_code");
                // For example, {"error_code":"616","error_message":"..."} yields FAIL_IBS_SESSION,
                // while an unlisted code such as "601" yields FAIL_ALL.
                if (errcode.equals(ERROR_IBS_INTERNAL_SERVER)
                        || errcode.equals(ERROR_IBS_NO_FILE)) {
                    errorCode = TmsConstants.FAIL_RETRY;
                }else if (errcode.equals(ERROR_IBS_OAUTH)) {
                    errorCode = TmsConstants.FAIL_IBS_SESSION;
                }else {
                    errorCode = TmsConstants.FAIL_ALL;
                }
                LLog.e("TmsErrorHandler", "IBS Error : "+errorCode+" code="+errcode);
            } catch (JSONException e) {
                errorCode = TmsConstants.FAIL_ALL;
                e.printStackTrace();
            }
        }

        /*
         * To get error code for SDP_NETWORK_FAILED
         */
        else if (responseBody.contains("INTERNAL_SERVER_ERROR") ||
                responseBody.contains("timeout") || responseBody.contains("NetworkError")) {
            LLog.e(TAG, "SDP Error (1): " + errorCode);
            // These are plain substring checks, so any non-IBS body that mentions "timeout"
            // anywhere counts as a retryable network failure.
            errorCode = TmsConstants.FAIL_RETRY;
        } else {

            /*
             * To get error code for SDP_CRITICAL_FAILED
             */
            if (responseBody.contains("request") && responseBody.contains("message")
                    && responseBody.contains("code")) {
                // A TMS body that also contains the word "request" anywhere is caught by this
                // text-only SDP branch instead of being parsed as TMS.
                if (responseBody.contains("Device Authentication Failed")) {
                    errorCode = TmsConstants.FAIL_SDP_SESSION;
                } else {
                    errorCode = TmsConstants.FAIL_ALL;
                }
                LLog.e(TAG, "SDP Error (2): " + errorCode);
            } else {

                /*
                 * To get error code for TMS
                 */
                if (responseBody.contains("message") && responseBody.contains("code")) {
                    JSONObject object;
                    try {
                        object = new JSONObject(responseBody);
                        // Reads the top-level "code" string. For example, "T2001" gives
                        // FAIL_TMS_SESSION, and "T3001" or "T3002" gives 52.
                        String errcode = object.getString("code");

                        if (errcode.equals(ERROR_TMS_EMP_UPDATE)) {
                            errorCode = TmsConstants.FAIL_EMP_UPDATE;
                        } else if (errcode.equals(ERROR_TMS_INVALID_SESSEION)) {
                            errorCode = TmsConstants.FAIL_TMS_SESSION;
                        } else if (errcode.equals(ERROR_TMS_OAUTH)
                                || errcode.equals(ERROR_TMS_NOT_REGISTER)
                                || errcode.equals(ERROR_TMS_NO_DATA)) {
                            errorCode = TmsConstants.FAIL_REGIST;
                        } else if (errcode.equals(ERROR_TMS_INTERNAL_SERVER)
                                || errcode.equals(ERROR_TMS_TIMEOUT)) {
                            errorCode = 52;
                        } else if (errcode.equals(ERROR_TMS_EMP_OAUTH)) {
                            errorCode = TmsConstants.FAIL_EMP_OAUTH;
                        }
                        LLog.e(TAG, "TMS Error : " + errorCode + " code=" + errcode);
                    } catch (JSONException e) {
                        errorCode = TmsConstants.FAIL_ALL;
                        e.printStackTrace();
                    }

                } else { // unkwon
                    errorCode = TmsConstants.FAIL_ALL;
                    LLog.e(TAG, "Error (Unkwon) : " + responseBody);
                }
            }
        }
        return errorCode;
    }

    /**
     * The checks run in a fixed order and the first failure is returned, so a missing host or
     * country is reported even when the EULA or channel checks would also fail.
     */
    public static int preErrorCheck(Context context) {
        int responseCode = TmsConstants.SUCCESS_PRECHECK;
        TmsLoader.getInstance();
        // HOST and COUNTRY are compared with "" through equals, so both must be non-null when this
        // runs.
        if (TmsConfig.HOST.equals("")
                || TmsConfig.COUNTRY.equals("")) {
            responseCode = TmsConstants.FAIL_HEADER_NONE;
            LLog.e(TAG, "preErrorCheck() : FAIL_HEADER_NONE");
            return responseCode;
        }

        if(!TmsConfig.isTVEula)
        {
            responseCode = TmsConstants.FAIL_HEADER_EULA;
            LLog.e(TAG, "preErrorCheck() : FAIL_HEADER_EULA");
            return responseCode;
        }

        // Only SERVICE_FALSE fails this check; any other value from isServiceAvailable lets the
        // pre-check continue.
        int ret = TmsConfig.isServiceAvailable(context);
        if (ret == TmsConfig.SERVICE_FALSE) {
            responseCode = TmsConstants.FAIL_SERVICE_AVAIL;
            LLog.e(TAG, "preErrorCheck() : FAIL_SERVICE_AVAIL");
            return responseCode;
        }

        boolean retb = TmsConfig.isChannelInfo(context);
        if (retb == false)
        {
            responseCode = TmsConstants.FAIL_CHNNEL_NONE;
            LLog.e(TAG, "preErrorCheck() : FAIL_VALULIST_NONE");
            return responseCode;
        }
        LLog.e(TAG, "preErrorCheck() : SUCCESS_PRECHECK");
        return responseCode;
    }
}
