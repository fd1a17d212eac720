package com.lge.upnp.uda.http;

/**
 * HTTP response message
*/
class HttpResponse extends IHttpResponse {

    /**
     * Native response handle. With the no-argument constructor it keeps Java's default of 0, and
     * every call then passes 0.
     */
    long m_ObjId;

    /**
    * Constructor
    */
    public HttpResponse() {
    }

    /**
     * Wraps an existing native response handle. No method of this class frees it.
     */
    public HttpResponse (long ObjId) {
        m_ObjId = ObjId;
    }

    /**
    * Add HTTP header to response message
    * @param name Header name
    * @param value Header value
    */
    public void addHeader(String name, String value){
        JNIHttpResponse.AddHeader (m_ObjId, name, value);
    }

    /**
    * Remove HTTP header based on name
    * @param name Header name.
    */
    public void removeHeader(String name){
        JNIHttpResponse.RemoveHeader (m_ObjId, name);
    }

    /**
    * Set message body for HTTP response message
    * @param buff body to add
    */
    public void setContent(byte[] buff){
        JNIHttpResponse.SetContent (m_ObjId, buff);
    }

    /**
    * Set message body for HTTP response message
    * @param content body to add
    */
    public void setContent(String content) {
        // Null content returns early, leaving any body set earlier unchanged. Bytes use the
        // platform default charset.
        if (content == null)
            return;
        byte[] buf = content.getBytes();
        if (buf == null)
            return;
        JNIHttpResponse.SetContent (m_ObjId, buf);
    }
    
    /**
     * Sets the body first, then the declared length. The length is passed as given and can differ
     * from the byte count, e.g. 4096 bytes sent with length 1000000.
     */
    public void setPartialContent (String content, long contentLength) {
        if (content == null)
            return;
        byte[] buf = content.getBytes();
        if (buf == null)
            return;
        JNIHttpResponse.SetContent (m_ObjId, buf);
        JNIHttpResponse.SetContentLength (m_ObjId, contentLength);
    }
    
    /**
     * Same order as the String form. A null buffer changes neither the body nor the length.
     */
    public void setPartialContent (byte[] buf, long contentLength) {
        if (buf == null)
            return;

        JNIHttpResponse.SetContent (m_ObjId, buf);
        JNIHttpResponse.SetContentLength (m_ObjId, contentLength);
    }

    /**
    * Set message body content type
    * @param type contenty type
    */
    public void setContentType(String type){
        // Null returns early, keeping any content type set earlier.
        if (type == null)
            return;
        
        JNIHttpResponse.SetContentType (m_ObjId, type);
    }


    /**
     * Set http response code
     * @param code HTTP response code
     */
    public void setResponseCode (HTTP_RESPONSES code) {
        // Sends the enum's list code, not the HTTP status number, e.g. HTTP_404_Page_Not_Found
        // sends 29.
        JNIHttpResponse.SetResponseCode(m_ObjId, code.GetVal());
    }

    /**
     * Set QoS level of this message/connection.
     * 0 means default, 1 means normal, Others mean highest network bandwidth.
     * @param qos QoS value of this message/connection
     */
    public void setQos (int qos) {
        JNIHttpResponse.SetQos(m_ObjId, qos);
    }

    /**
     * Get QoS level of this message/connection.
     * 0 means default, 1 means normal, Others mean highest network bandwidth.
     * @return The QoS level set to this message/connection
     */
    public int getQos() {
        return JNIHttpResponse.GetQos(m_ObjId);
    }

    /**
     * Set http response message body using existing file.
     * @param path File path
     */
    public void setContentFilePath (String path) {
        JNIHttpResponse.SetContentFilePath(m_ObjId, path);
    }

    /**
     * Get file path which contains the response message body
     * @return file path
     */
    public String getContentFilePath () {
        return JNIHttpResponse.GetContentFilePath(m_ObjId);
    }

    /**
     * Sets the IHttpPayloadListener
     * @param listener payload listener
     */
    public void setHttpPayloadListner (IHttpPayloadListener listener) {
        if (listener == null) {
            return;
        }
        JNIHttpResponse.setHttpPayloadListner(m_ObjId, listener);
    }

    public long getContentLength() {
        return JNIHttpResponse.GetContentLength(m_ObjId);
    }

    public byte[] getContent() {
        return JNIHttpResponse.GetContent(m_ObjId);
    }

    public String getResponseStatus() {
        return JNIHttpResponse.GetResponseStatus(m_ObjId);
    }

    public String getReasonPhrase() {
        return JNIHttpResponse.GetReasonPhrase(m_ObjId);
    }

    public String getHeaderValue(String name) {
        return JNIHttpResponse.GetHeaderValue(m_ObjId, name);
    }

    public IHttpHeader[] getAllHeaders() {
        return JNIHttpResponse.GetAllHeaders(m_ObjId);
    }

    /**
     * Negative lengths return false without touching the native length.
     */
    public boolean setContentLength(long length) {
        if (length < 0) {
            return false;
        }
        JNIHttpResponse.SetContentLength (m_ObjId, length);
        return true;
    }
}
