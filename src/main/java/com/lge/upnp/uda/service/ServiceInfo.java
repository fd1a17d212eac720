package com.lge.upnp.uda.service;

/**
 * Service information advertised by a device<br>
 * The ServiceInfo class encapsulates only the 'get' functionality of the service information stored in the
 * Device. The ServiceInfo class handles updating of the service information stored in the control point.
 */

public class ServiceInfo extends IServiceInfo
{
        /**
         * This is the object id of Service Information object
         */
    private long m_ObjId;

        /**
         * Initalize the Object ID for Service Info.
         */

    public ServiceInfo()
    {
        // A default-built object holds handle 0. The getters pass it to the native layer
        // unchanged, with no Java-side guard like the one in SubscriberInfo.getDeviceInfo.
        m_ObjId = 0;
    }

    /**
     * Contructor to pass the object id to create a service information object
     *
     *
     * @param objId of the native service information.
     */

    public  ServiceInfo(long objId)
    {
        m_ObjId = objId;
    }

        /**
         * Get the Object Id of the Service Information Object.
         *
         * @return long representation of the ObjectID.
         *
         */

    public long getObjectId()
    {
        // Returns the handle as stored, which is 0 for a default-built object.
        return m_ObjId;
    }

        /**
         * Get the service type of the service objectId.
         *
         * @return String representation of the service type.
         *
         */

    public String getServiceType()
    {
        // Every getter reads through JNIServiceInfo on each call and nothing is cached, so
        // repeated calls repeat the native call.
        return JNIServiceInfo.GetServiceType(m_ObjId);
    }

        /**
         * Get the service id of the service objectId.
         *
         * @return String representation of the service id
         *
         */

    public String getServiceId()
    {
        return JNIServiceInfo.GetServiceId(m_ObjId);
    }


        /** Get the Service description url of the service object.
         *
         *  @return String representation of the Service URL.
         *
         */

    public String getSCPDURL()
    {
        return JNIServiceInfo.GetSCPDURL(m_ObjId);
    }

        /** Get the Control url of the service object.
         *
         *  @return String representation of the Control URL.
         *
         */

    public String getControlURL()
    {
        return JNIServiceInfo.GetControlURL(m_ObjId);
    }

        /**
         * Get the Event Subscription url of the service object.
         *
         * @return String representation
         *
         */

    public String getEventSubURL()
    {
        return JNIServiceInfo.GetEventSubURL(m_ObjId);
    }

        /**
         *  Get the Subscriber count.
         *
         */

    public int getSubScriberCount()
    {
        // Read from native state on every call, so two calls can return different counts.
        return JNIServiceInfo.GetSubScriberCount(m_ObjId);
    }

        /**
         * Get the ActionInfo object List of the service object.
         *
         * @return array of <code>IActionInfo</code> objects.
         *
         */


    public IActionInfo[] getActionInfoList()
    {
        // The native result is passed straight through, so a null or empty array reaches the
        // caller as is. The same holds for the state variable list.
        return JNIServiceInfo.GetActionInfoList(m_ObjId);
    }

        /**
         * Get the StateVariableInfo object list of the service object.
         *
         * @return array of <code>IStateVarInfo</code> objects.
         *
         */

    public IStateVarInfo[] getStateVarInfoList()
    {
        return JNIServiceInfo.GetStateVarInfoList(m_ObjId);
    }
}
