package com.lge.upnp.uda.http;

/**
 * HTTP request message interface
 */
public abstract class IHttpRequest{

    /**
     * Constructor
     */
    public IHttpRequest() {
    }

        /**
     * Get requested HTTP version
     * @return  HTTP version
     */
    public abstract String getHttpVersion();

    /**
     * Get request URI
     * @return request URI
     */
    public abstract String getRequestURI();

    /**
     * Get All headers
     * @return header list
     */
    public abstract IHttpHeader[] getAllHeaders();

    /**
     * Get request message body
     * @return message body
     */
    public abstract byte[] getContent();

    /**
     * Get request message content length
     * @return content length.
     */
    public abstract long getContentLength();

    /**
     * Get header vale based on name
     * @param name Header name
     * @return header value
     */
    public abstract String getHeaderValue(String name);

    /**
     * Add header info to http request
     * @param name Header
     * @param value header value
     */
    public abstract void addHeader(String name, String value);

    /**
     * Set Http request body
     * @param value Http request body
     */
    public abstract void setContent(byte[] value);

    /**
     * Set Http request body
     * @param value Http request body
     */
    public abstract void setContent(String value);

    /**
     * Set request message content length
     * @param length request message content length
     */
    public abstract boolean setContentLength(long length);

    /**
     * Get request method
     * @return request method
     */
    public abstract String getRequestMethod();

    /**
     * Sets the HttpPayload listener
     * @param listener payload listener
     */
    public abstract void setHttpPayloadListner(IHttpPayloadListener listener);

    /**
     * Set Http request method
     * @param reqMethod Http request method
     * Http request method should choose one from the IHttpRequest.HTTP_REQUEST_METHODS enum
     */
    public abstract void setRequestMethod( HTTP_REQUEST_METHODS reqMethod);

    /**
     * Set Http request URI
     * @param uri Http request URI
     */
    public abstract void setRequestURI(String uri);

    /**
     * HTTP requeset methods
     */
    public enum HTTP_REQUEST_METHODS {
        /** HTTP GET method */
        HTTP_REQUEST_GET(0),
        /** HTTP Post method */
        HTTP_REQUEST_POST(1),
        /** HTTP M-Post method */
        HTTP_REQUEST_M_POST(2),
        /** HTTP Notify */
        HTTP_REQUEST_NOTIFY(3),
        /** HTTP Subscribe */
        HTTP_REQUEST_SUBSCRIBE(4),
        /** HTTP UnSubscribe */
        HTTP_REQUEST_UNSUBSCRIBE(5),
        /** HTTP M-Search */
        HTTP_REQUEST_MSEARCH(6),
        /** HTTP Head */
        HTTP_REQUEST_HEAD(7),
        /**
         * Each code is the value sent over JNI by setRequestMethod. Keep codes unique and
         * unchanged, and append a new method with code 8.
         */
        ;

        private int m_val;

        HTTP_REQUEST_METHODS(int i) {
            m_val = i;
        }

        /**
         * Protected, so only this package and subclasses can read the code. HttpRequest uses it to
         * pass the method.
         */
        protected int getVal() {
            return m_val;
        }
    }

    /**
     * HTTP message headers
     */
    public enum HTTP_REQUEST_HEADER {
        /**
         * HTTP accept header
         */
        HTTP_REQUEST_HEADER_ACCEPT(0),
        /**
         * HTTP accept language header
         */
        HTTP_REQUEST_HEADER_ACCEPT_LANGUAGE(1),
        /**
         * HTTP cache-control header
         */
        HTTP_REQUEST_HEADER_CACHE_CONTROL(2),
        /**
         * HTTP Connection header
         */
        HTTP_REQUEST_HEADER_CONNECTION(3),
        /**
         * HTTP Host header
         */
        HTTP_REQUEST_HEADER_HOST(4),
        /**
         * HTTP Pragma header
         */
        HTTP_REQUEST_HEADER_PRAGMA(5),
        /**
         * HTTP user-agent header
         */
        HTTP_REQUEST_HEADER_USER_AGENT(6),
        /**
         * Http Location header
         */
        HTTP_REQUEST_HEADER_LOCATION(7),
        /**
         * Http Range header
         */
        HTTP_REQUEST_HEADER_RANGE(8),
        /**
         * Http Expected header
         */
        HTTP_REQUEST_HEADER_EXPECT(9);
      
        /**
         * Codes 0 to 9 follow declaration order. Keep existing codes fixed and give a new header
         * code 10.
         */
        private int m_val;
        
        HTTP_REQUEST_HEADER(int i) {
            m_val = i;
        }
        
        /**
         * Same access rule as HTTP_REQUEST_METHODS.getVal.
         */
        protected int getVal() {
            return m_val;
        }
    }
}
