package com.lge.upnp.uda.http;

/**
 * Abstract base for HTTP response messages. HttpResponse implements each method by forwarding to
 * native code with an object handle.
 */
public abstract class IHttpResponse {

    /**
     * Http response http version
     */
    public enum HTTP_VERSION {
        /** 1.0 */
        HTTP_VERSION_1_0,
    	/** 1.1 */
        HTTP_VERSION_1_1,
    }

    /**
     * HTTP response headers
     */
    public enum HTTP_RESPONSE_HEADERS {
        /** Server header */
        HTTP_RESPONSE_SERVER("Server"),
        /** Chunked header */
        HTTP_RESPONSE_TRANSFER_ENCODING("Transfer-Encoding");

        /**
         * Exact header name text, e.g. "Transfer-Encoding". Package-private, so classes in this
         * package can read it directly.
         */
        String m_val;

        private HTTP_RESPONSE_HEADERS (String str) {
            m_val = str;
        }

        /**
         * Capitalised GetValue, unlike the getVal accessors in the request enums.
         */
        protected String GetValue () {
            return m_val;
        }
    }

    /**
     * HTTP content header values
     */
    public enum HTTP_CONTENT_HEADERS {
        /** Content-Encoding header*/
        E_HTTP_CONTENT_ENCODING,
        /** Content-language header*/
        E_HTTP_CONTENT_LANGUAGE,
        /** Content-length header*/
        E_HTTP_CONTENT_LENGTH,
        /** Content Location header*/
        E_HTTP_CONTENT_LOCATION,
        /** Content type header*/
        E_HTTP_CONTENT_TYPE,
        /** Last-Modified header*/
        E_HTTP_LAST_MODIFIED,
        /** Transfer-Encoding header */
        E_HTTP_CONTENT_TRANSFER_ENCODING
    }

    /**
     * HTTP Responses
     */
    public enum HTTP_RESPONSES {
        /** 100 Continue Status Code*/
        HTTP_100_Continue(0),
        /** 200 OK Status Code*/
        HTTP_200_OK(1),
        /** 206 Partial content Status Code*/
        HTTP_206_Partial_Content(2),
        /** 400 Bad Request Status Code*/
        HTTP_400_Bad_Request(3),
        /** 401 UPnP Invalid Action Status Code*/
        HTTP_401_Invalid_Action(4),
        /** 402 UPnP Invalid Args Status Code*/
        HTTP_402_Invalid_Args(5),
        /** 405 Method Not Allowed Status Code*/
        HTTP_405_Method_Not_Allowed(6),
        /** 406 Not Acceptable Status Code*/
        HTTP_406_Not_Acceptable(7),
        /** 408 Request Timeout Status Code*/
        HTTP_408_Request_Timeout(8),
        /** 411 Length Required Status Code*/
        HTTP_411_Length_Required(9),
        /** 412 Precondition Failed Status Code*/
        HTTP_412_Precondition_Failed(10),
        /** 415 Unsupported media Type Status Code*/
        HTTP_415_Unsupported_Media_Type(11),
        /** 416 Requested Range Not Satisfiable Status Code*/
        HTTP_416_Req_Range_Not_Satisfiable(12),
        /** 404 UPnP Invalid variable Status Code*/
        HTTP_404_Invalid_Var(13),
        /** 500 Internal Server Error Status Code*/
        HTTP_500_Internal_Server_Error(14),
        /** 501 UPnP Action Failed Status Code*/
        HTTP_501_Action_Failed(15),
        /** 600 UPnP Argument Value Invalid Status Code*/
        HTTP_600_Argument_Value_Invalid(16),
        /** 601 UPnP Argument Value Out of Range Status Code*/
        HTTP_601_Argument_Value_Out_of_Range(17),
        /** 602 UPnP Optional Action Not Implemented Status Code*/
        HTTP_602_Optional_Action_Not_Implemented(18),
        /** 603 UPnP Out of Memory Status Code*/
        HTTP_603_Out_of_Memory(19),
        /** 604 UPnP Human Intervention Required Status Code*/
        HTTP_604_Human_Intervention_Required(20),
        /** 605 UPnPString Argument Too Long Status Code*/
        HTTP_605_String_Argument_Too_Long(21),
        /** 606 UPnP DCP Action Not authorized Status Code*/
        HTTP_606_Action_not_authorized(22),
        /** 607 UPnP Signature Failure Status Code*/
        HTTP_607_Signature_failure(23),
        /** 608 UPnP Signature Missing Status Code*/
        HTTP_608_Signature_missing(24),
        /** 609 UPnP Not Encrypted Status Code*/
        HTTP_609_Not_encrypted(25),
        /** 610 UPnP Invalid Sequence Status Code*/
        HTTP_610_Invalid_sequence(26),
        /** 611 UPnP Invalid Control URL Status Code*/
        HTTP_611_Invalid_control_URL(27),
        /** 612 UPnP No Such Session Status Code*/
        HTTP_612_No_such_session(28),
        /** 404 Page Not Found Status Code*/
        HTTP_404_Page_Not_Found(29),
        /**
         * Codes are list positions, not status numbers, and they are not in numeric order. 405 is
         * 6, 404 Invalid_Var is 13 and 404 Page_Not_Found is 29. Append a new status with code 30
         * so existing codes stay the same.
         */
        ;

        private int m_val;

        /**
         * The int stored here is what setResponseCode sends. The two 404 entries get distinct
         * codes, so each variant stays selectable.
         */
        HTTP_RESPONSES(int type) {
            m_val = type;
        }

        /**
         * Capitalised GetVal, unlike getVal in IHttpRequest's enums. Protected, so only this
         * package and subclasses can reach it.
         */
        protected int GetVal() {
            return m_val;
        }
    }

    /**
     * Constructor
     */
    public IHttpResponse(){
    }

    /**
     * Add HTTP header to response message
     * @param name Header name
     * @param value Header value
     */
    public abstract void addHeader(String name, String value);

    /**
     * Remove HTTP header based on name
     * @param name Header name.
     */
    public abstract void removeHeader(String name);

    /**
     * Set message body for HTTP response message
     * @param buff body to add
     */
    public abstract void setContent(byte[] buff);

    /**
     * Set message body for HTTP response message
     * @param content body to add
     */
    public abstract void setContent(String content);

    /**
     * Sets a body chunk together with a declared total length that may exceed that chunk.
     */
    public abstract void setPartialContent (String content, long contentLength);

    public abstract void setPartialContent (byte[] buf, long contentLength);

    /**
     * Set message body content type
     * @param type contenty type
     */
    public abstract void setContentType(String type);


    /**
     * Set http response code
     * @param code HTTP response code
     */
    public abstract void setResponseCode (HTTP_RESPONSES code);

    /**
     * Set QoS level of this message/connection.
     * 0 means default, 1 means normal, Others mean highest network bandwidth.
     * @param qos QoS value of this message/connection
     */
    public abstract void setQos (int qos);

    /**
     * Get QoS level of this message/connection.
     * 0 means default, 1 means normal, Others mean highest network bandwidth.
     * @return The QoS level set to this message/connection
     */
    public abstract int getQos();

    /**
     * Set http response message body using existing file.
     * @param path File path
     */
    public abstract void setContentFilePath (String path);

    /**
     * Get file path which contains the response message body
     * @return file path
     */
    public abstract String getContentFilePath ();

    /**
     * Sets the HttpPayloadListener
     * @param listener payload listener
     */
    public abstract void setHttpPayloadListner (IHttpPayloadListener listener);

    /**
     * Read accessors that mirror the request side. None of them takes a null check in
     * HttpResponse.
     */
    public abstract long getContentLength ();

    public abstract byte[] getContent ();

    public abstract String getResponseStatus ();

    public abstract String getReasonPhrase ();

    public abstract String getHeaderValue (String name);

    public abstract IHttpHeader[] getAllHeaders ();

    /**
     * Returns false for a negative length, leaving the stored length unchanged.
     */
    public abstract boolean setContentLength(long length);
}
