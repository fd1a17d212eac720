package com.lge.upnp.uda.http;

/**
* HTTP request info
*/
public class HttpRequest extends IHttpRequest {
    
    /**
     * True only when this object created the native request itself. destroy() frees native memory
     * only in that case.
     */
    private boolean mInstantiated;
    private long m_ObjId;
    
    /**
     * Constructor
     */
    public HttpRequest() {
        m_ObjId = JNIHttpRequest.createNativeInstance();
        mInstantiated = true;
    }
    
    /**
     * Constructor
     */
    public HttpRequest(long reqObj) {
        // Wraps an existing native request handle. This object does not own it, and destroy()
        // leaves it alone.
        m_ObjId = reqObj;
        mInstantiated = false;

    }
    
    /**
     * Releases the native request only if the no-argument constructor created it.
     */
    public void destroy() {
        if (mInstantiated) {
            JNIHttpRequest.destroy(m_ObjId);
        }
    }

    /**
     * Native handle passed to every JNI call in this class.
     */
    public long getObjectId() {
        return m_ObjId;
    }
    
    /**
    * Get requested HTTP version
    * @return  HTTP version
    */
    public String getHttpVersion(){
        return JNIHttpRequest.GetHttpVersion(m_ObjId);
    }

    /**
    * Get request URI
    * @return request URI
    */
    public String getRequestURI(){
        return JNIHttpRequest.GetRequestURI(m_ObjId);
    }

    /**
    * Get All headers
    * @return header list
    */
    public IHttpHeader[] getAllHeaders() {
        return JNIHttpRequest.GetAllHeaders(m_ObjId);
    }

    /**
    * Get request message body
    * @return message body
    */
    public byte[] getContent(){
        return JNIHttpRequest.GetContent(m_ObjId);
    }

    /**
    * Get request message content length
    * @return content length.
    */
    public long getContentLength(){
        return JNIHttpRequest.GetContentLength(m_ObjId);
    }

    /**
    * Get header vale based on name
    * @param name Header name
    * @return header value
    */
    public String getHeaderValue(String name){
        return JNIHttpRequest.GetHeaderValue(m_ObjId, name);
    }
    
    /**
    * Add header info to http request
    * @param name Header
    * @param value header value
    */
    public void addHeader(String name, String value){
        JNIHttpRequest.AddHeader(m_ObjId, name, value);

    }

    /**
    * Set Http request body
    * @param body Http request body
    */
    public void setContent(byte[] body){
        JNIHttpRequest.SetContent(m_ObjId, body);

    }

    /**
    * Set Http request body
    * @param content Http request body
    */
    public void setContent(String content){
        // Encodes with the platform default charset, so the bytes sent depend on the device's
        // default encoding.
        byte[] body = content.getBytes();
        if(body != null){
            JNIHttpRequest.SetContent(m_ObjId, body);
        }
    }
    
    /**
    * Set request message content length
    * @param length request message content length
    */
    public boolean setContentLength(long length) {
        // Negative lengths never reach native code and the caller gets false.
        if (length < 0) {
            return false;
        }
        JNIHttpRequest.SetContentLength(m_ObjId, length);
        return true;
    }

    /**
    * Get request method
    * @return request method
    */
    public String getRequestMethod(){
        return JNIHttpRequest.GetRequestMethod(m_ObjId);
    }
    
    /**
     * Sets the IHttpPayload listener
     * @param listener payload listener
     */
    public void setHttpPayloadListner(IHttpPayloadListener listener){
        // A null listener returns early, so passing null leaves any listener set earlier in place.
        if(listener==null){
            return;
        }
        JNIHttpRequest.setHttpPayloadListner(m_ObjId, listener);
    }

    /**
    * Set Http request method
    * @param reqMethod Http request method
    * Http request method should choose one from the IHttpRequest.HTTP_REQUEST_METHODS enum
    */
    public void setRequestMethod( HTTP_REQUEST_METHODS reqMethod){
        // Sends the enum's own integer code, from 0 for GET to 7 for HEAD, rather than its name.
        JNIHttpRequest.SetRequestMethod(m_ObjId, reqMethod.getVal());
    }

    /**
    * Set Http request URI
    * @param uri Http request URI
    */
    public void setRequestURI(String uri){
        JNIHttpRequest.SetRequestURI(m_ObjId, uri);
    }

}
