package com.lge.upnp.uda.http;

/**
 * HTTP header info
 */
public class HttpHeader extends IHttpHeader{
    /**
     * Fields are public and mutable, so direct writes and the setters have the same effect.
     * Neither path checks for null.
     */
    public String m_header;
    public String m_value;

    /**
     * Constructor
     * @param header - header
     * @param value -  header value
     */
    public HttpHeader(String header, String value){
        m_header = header;
        m_value = value;
    }

    /**
     * Get the header
     * @return Header
     */
    public String getHeader(){
        return m_header;
    }

    /**
     * Get header value
     * @return header value
     */
    public String getValue(){
        return m_value;
    }

    /**
     * Set header field
     * @param name field name
     */
    public void setHeader(String name){
        m_header = name;
    }

    /**
     * Set header value
     * @param value - header value
     */
    public void setValue(String value){
        m_value = value;
    }
}
