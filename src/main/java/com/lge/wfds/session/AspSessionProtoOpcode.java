/*
 * Defines numeric opcodes for session protocol messages with their display names, and keeps two
 * kinds of per-instance bookkeeping. One is a map from an int key to the last type recorded for
 * it. The other is a first-in, first-out queue of send requests, each pairing an opcode with a
 * session. Callers read the head with the two get methods, then drop it with
 * removePendedSendReqSession.
 */
package com.lge.wfds.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AspSessionProtoOpcode {
    /**
     * Values are not listed in numeric order: ALLOWED_PORT is 4 and VERSION is 5.
     */
    public static final int REQUEST_SESSION         = 0;
    public static final int ADDED_SESSION           = 1;
    public static final int REJECTED_SESSION        = 2;
    public static final int REMOVE_SESSION          = 3;
    public static final int VERSION                 = 5;
    public static final int ALLOWED_PORT            = 4;
    public static final int DEFERRED_SESSION        = 6;
    public static final int ACK                     = 254;
    public static final int NACK                    = 255;
    /**
     * Returned by getPendedSendReqType when the queue is empty.
     */
    public static final int UNKNOWN                 = -1;

    private ArrayList<SendReqProto> mPendedSendReqProto = null;
    private Map<Integer, Integer> mRequestedMap = null;

    public AspSessionProtoOpcode()
    {
        mPendedSendReqProto = new ArrayList<SendReqProto>();
        mRequestedMap = new HashMap<Integer, Integer>();
    }

    /**
     * A later call with the same key replaces the earlier type.
     */
    public void setRequestedType(int ip_address_lower_byte, int type)
    {
        mRequestedMap.put(ip_address_lower_byte, type);
    }

    public int getRequestedType(int ip_address_lower_byte)
    {
        if (mRequestedMap != null)
        {
            if (mRequestedMap.get(ip_address_lower_byte) != null)
            {
                return mRequestedMap.get(ip_address_lower_byte);
            }
        }
        // A key that was never set returns 50, which is not one of the opcode constants.
        return 50;
    }

    /**
     * Appends to the tail, so requests are served in the order they were queued.
     */
    public void putPendedSendRequest(int reqType, AspSession session)
    {
        mPendedSendReqProto.add(new SendReqProto(reqType, session));
    }

    public boolean hasPendedSendRequest()
    {
        return !(mPendedSendReqProto.isEmpty());
    }

    /**
     * Reads the head without removing it, so calling it again returns the same type.
     */
    public int getPendedSendReqType ()
    {
        Iterator<SendReqProto> it = mPendedSendReqProto.iterator();  
        if(it.hasNext())
        {
            return it.next().mReqType;
        }   
        return UNKNOWN;
    }

    public AspSession getPendedSendReqSession()
    {
        Iterator<SendReqProto> it = mPendedSendReqProto.iterator();  
        if(it.hasNext())
        {
            return it.next().mSession;
        }   
        return null;
    }

    /**
     * Removes only the head entry, and does nothing when the queue is empty.
     */
    public void removePendedSendReqSession()
    {
        Iterator<SendReqProto> it = mPendedSendReqProto.iterator();  
        if(it.hasNext())
        {
            it.next();
            it.remove();
        }   
        return;
    }

    public void removeAllPendedSendReqSession()
    {
        mPendedSendReqProto.clear();
    }

    /**
     * Every value without a constant, including -1 and the default 50, maps to "UNKNOWN".
     */
    public static String getReqTypeString (int type)
    {
        switch (type)
        {
            case REQUEST_SESSION :
                return "REQUEST_SESSION";
            case ADDED_SESSION :
                return "ADDED_SESSION";
            case REJECTED_SESSION :
                return "REJECTED_SESSION";
            case REMOVE_SESSION :
                return "REMOVE_SESSION";
            case VERSION :
                return "VERSION";
            case ALLOWED_PORT :
                return "ALLOWED_PORT";
            case DEFERRED_SESSION :
                return "DEFERRED_SESSION";
            case ACK :
                return "ACK";
            case NACK :
                return "NACK";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * A non-static inner class, so each entry also keeps a reference to the enclosing instance.
     */
    private class SendReqProto 
    {
        int mReqType = 0;
        AspSession mSession = null;
    
        public SendReqProto(int reqType, AspSession session)
        {
            mReqType = reqType;
            mSession = session;
        }
    }
}
