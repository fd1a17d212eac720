package com.lge.upnp.uda.service;

/**
 * Network information of the remote host i.e remote IP address, port number etc<br>
 * The NetworkInfo class encapsulates only the 'get' functionality of the network information stored in the
 * Device. It also handles updating of the network information of the host.
 */

public class NetworkInfo extends INetworkInfo
{
    /**
     * Selects where the getters read from. With 0 they return the local fields below; with any
     * other value they read the native object through JNINetworkInfo.
     */
    private long m_ObjId;

    private String mLocalIPAddr;
    private String mRemoteIPAddr;
    private int mLocalPort;
    private int mRemotePort;

    /**
     * The setters write only the local fields, so their values are visible only while m_ObjId is
     * 0. With a native handle the getters ignore them.
     */
    public void setRemoteIPAddress(String remoteAddress)
    {
        mRemoteIPAddr=remoteAddress;
    }
    public void setRemotePort(int remotePort)
    {
        mRemotePort=remotePort;
    }
    public void setLocalIPAddress(String localAddress)
    {
        mLocalIPAddr=localAddress;
    }
    public void setLocalPort(int localPort)
    {
        mLocalPort=localPort;
    }
    /**
     * Default constructor
     */
    public NetworkInfo()
    {
        // Addresses start as the string "0" rather than null, and ports start as 0.
        mLocalIPAddr = "0";
        mRemoteIPAddr = "0";
        mLocalPort = 0;
        mRemotePort = 0;
        m_ObjId = 0;
    }

    /**
     * Constructor which takes the object id.
     *
     * @param objId of the native network information.
     */
    public NetworkInfo(long objId)
    {
        // A 0 handle gets the same placeholders as the default constructor. For a nonzero handle
        // the local fields keep Java defaults (null and 0), but no getter reads them in that case.
        if (objId == 0)
        {
            mLocalIPAddr = "0";
            mRemoteIPAddr = "0";
            mLocalPort = 0;
            mRemotePort = 0;
            m_ObjId = 0;
        }
        else
            m_ObjId = objId;
    }

    /**
     * Get local IP address of this UPnP stack
     *
     * @return IP addrees as String
     */
    public String getLocalIPAddress()
    {
        if (m_ObjId == 0)
            return mLocalIPAddr;
        else
            return JNINetworkInfo.GetLocalIPAddress(m_ObjId);
    }

    /**
     * Get local port number of this UPnP stack
     */
    public int getLocalPort()
    {
        if (m_ObjId == 0)
            return mLocalPort;
        else
            return JNINetworkInfo.GetLocalPort(m_ObjId);
    }

    /**
     * Get IP address of the remote host
     *
     * @return remote host IP address as String
     */

    public String getRemoteIPAddress()
    {
        if (m_ObjId == 0)
            return mRemoteIPAddr;
        else
            return JNINetworkInfo.GetRemoteIPAddress(m_ObjId);
    }
    
    /**
     * Get MAC address of the remote host
     *
     * @return remote host MAC address as String
     */

    public String getRemoteMACAddress()
    {
        // No local field backs the MAC address, so without a native handle this returns null
        // rather than a placeholder.
        if (m_ObjId == 0)
            return null;
        else
            return JNINetworkInfo.GetRemoteMACAddress(m_ObjId);
    }
 
    /**
     * Get interface name to which this device is attached to 
     *
     * @return Interface name as String
     */

    public String getInterfaceName()
    {
        // Like the MAC address, this is null without a native handle.
        if (m_ObjId == 0)
            return null;
        else
            return JNINetworkInfo.GetInterfaceName(m_ObjId);
    }


    /**
     * Get port number of the remote host
     */
    public int getRemotePort()
    {
        if (m_ObjId == 0)
            return mRemotePort;
        else
            return JNINetworkInfo.GetRemotePort(m_ObjId);
    }
	
}
