package com.lge.upnp.uda.service;

/**
 *  This class stores data transfer progress information.
 */

public class ProgressInfo
{

    /**
     * Total content length in bytes
     */
    public long mTotalLength;

    /**
     * Total content sent in bytes
     */
    public long mTotalSentBytes;

        /**
         * Total content received in bytes
         */
    public long mTotalReceivedBytes;

    /**
     * download is complete
     */
    public  boolean mIsCompleted;

    /**
     * the error returned for the request
     */
    public EError merror;

    /**
     * url of the file
     */
    public String mUrl;

    /**
     * Parameter order differs from field order: received bytes and the URL come after the error.
     * The error is stored as passed, with no null check, and sent or received counts are not
     * checked against the total.
     */
    public ProgressInfo(long totalLen, long totalSent, boolean isComplete, EError error, long totalReceived, String url)
    {
        mTotalLength = totalLen;
        mTotalSentBytes = totalSent;
        mIsCompleted = isComplete;
        merror = error;
        mTotalReceivedBytes = totalReceived;
        mUrl = url;
    }

}
