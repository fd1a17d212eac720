package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.IHttpHeader;

/**
 * Subscriber information of a control point that has subscribed for an event notification.
 * <br>
 * The SubscriberInfo class encapsulates only the 'get' functionality of the subscriber information.
 * The SubscriberInfo class handles updating of the subscriber information stored in the JNISubscriberInfo
 * class. It also gives the functionality of accessing the String values in the <code>ISubscriberInfo</code> object
 * of the native peer.
 */

class SubscriberInfo extends ISubscriberInfo
{
    private long m_ObjId;

    /**
     * Construct a new subscriber information object.
     */
    public SubscriberInfo()
    {
        // Holds handle 0. Only getDeviceInfo checks for 0; every other getter passes it to the
        // native layer.
        m_ObjId = 0;
    }

    public SubscriberInfo(long objId)
    {
        m_ObjId = objId;
    }

        /**
         * Get the Timeout associated with the subscriber.
         *
         *
         * @return int which holds timeout.
         *
         */

    public int getTimeout() {
        return JNISubscriberInfo.GetTimeout(m_ObjId);
    }

        /**
         * Event key value for this subscription.
         *
         * @return int which represents event key
         *
         */

    public int getEventKeyValue() {
        return JNISubscriberInfo.GetEventKeyValue(m_ObjId);
    }

        /**
         * Get the Service Information as an Object
         *
         * @return <code> IServiceInfo</code> object.
         *
         */

    public IServiceInfo getServiceInfo() {
        return JNISubscriberInfo.GetServiceInfo(m_ObjId);
    }

        /**
         * Get the subscriber id of the subscriber Object
         *
         * @return  stringRepresentation of subscriber id.
         *
         */

    public String getSid() {
        return JNISubscriberInfo.GetSid(m_ObjId);
    }

        /**
         * Set timeout value for the subscriber Object.
         * Negative values other than -1 are replaced by 1800.
         *
         * @param timeout value.
         *
         */
    public void setTimeout(int timeout) {
        // Keeps -1 and every value of 0 or more; any other negative becomes 1800. For example, -1
        // stays -1, -5 becomes 1800, and 0 stays 0.
        if ((timeout != -1) && (timeout < 0))
            timeout = 1800;
        JNISubscriberInfo.SetTimeout(m_ObjId, timeout);
    }

    /**
         * This method returns the user defined headers of the subscription.
         *
         * @return array of <code>IHttpHeader</code>
         */

    public  IHttpHeader[] getUserHeaderList()
    {
        return  JNISubscriberInfo.GetUserHeaderList(m_ObjId);
    }
    
    

        /**
         * This method returns the value of user defined header name.
         *
         *
         * @return String value of a user defined header.
         *
         */

    public String getHeaderValue(String hdrName)
    {
        // A null name returns null at once, so the native layer never receives a null header name.
        if (hdrName == null)
            return null;
        return  JNISubscriberInfo.GetHeaderValue(m_ObjId, hdrName);
    }

    /**
     * This method is used to return the device information associated with the subscriber.
     * <p>
     * Method to get the device information associated with the subscriber.
     *
     * @return IDeviceInfo object
     *
     */

    public  IDeviceInfo getDeviceInfo()
    {
        // This is the only method here that guards against handle 0, returning null instead of
        // calling the native layer.
        if(m_ObjId != 0)
            return JNISubscriberInfo.GetDeviceInfo(m_ObjId);
        else
                {
                        return null;
                }
    }
}
