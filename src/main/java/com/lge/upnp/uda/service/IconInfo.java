package com.lge.upnp.uda.service;

/**
 * Icon information advertised by device<br>
 * The IconInfo class encapsulates only the 'get' functionality of the icon information stored in the
 * Device. The IconInfo class handles updating.
 */

class IconInfo extends IIconInfo
{
    /**
     * Handle of the native icon information. Nothing is cached on the Java side, so each getter
     * reads through JNIIconInfo on every call.
     */
    private long m_ObjId;

        /**
         * Contructor to pass the object id to create an icon information object
         *
         *
         * @param objId of the native icon information.
         */

    public IconInfo(long objId)
    {
        // Stored as given; a 0 handle is not rejected here.
        m_ObjId = objId;
    }

        /**
         * Get the Mime type of the icon.
         *
         * @return Mime type as String
         */

    public String getMimeType()
    {
        return JNIIconInfo.GetMimeType(m_ObjId);
    }

        /**
         *  Get the icon width.
         *
         * @return String width of the icon device.
         *
         */

    public String getWidth()
    {
        // Width, height and depth come back as strings, not numbers, so callers must parse them
        // before any arithmetic.
        return JNIIconInfo.GetWidth(m_ObjId);
    }

        /**
         * Get the icon height.
         *
         * @return String representation of icon height.
         *
         */

    public String getHeight()
    {
        return JNIIconInfo.GetHeight(m_ObjId);
    }

        /**
         * Get the icon depth.
         *
         * @return String representation of icon depth.
         *
         */

    public String getDepth()
    {
        return JNIIconInfo.GetDepth(m_ObjId);
    }

        /**
         * Get the URL of the icon.
         *
         * @return string
         *
         */

    public String getUrl()
    {
        return JNIIconInfo.GetUrl(m_ObjId);
    }
}
