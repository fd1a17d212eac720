/*
 * Keeps sessions in a HashMap keyed by the session id and session MAC joined into one string. It
 * provides add-only and update-only insertion, lookups by key or by service MAC, and in-place
 * edits of state, IP address and ports. A port number may be used by at most one stored session,
 * which addSessionPort enforces through checkSessionPort. The map is not synchronized, and the
 * iterator from getSessionList is backed by the map, so callers must not change the map while they
 * walk it.
 */
package com.lge.wfds.session;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AspSessionList {
    /**
     * Both fields are static, so the tagged constructor changes the log tag and the debug flag for
     * every instance, including ones already built.
     */
    private static boolean DBG = false;
    private static String TAG = "AspSessionList";

    private Map<String, AspSession> mSessions = null;

    public AspSessionList()
    {
        // mSessions is always null here, so the map is always created; the same holds in the other
        // constructor.
        if (mSessions == null)
        {
            mSessions = new HashMap<String, AspSession>();
        }
    }
    public AspSessionList(String tag, boolean isDbgOn)
    {
        if (tag != null)
        {
            TAG = tag;
        }

        DBG = isDbgOn;

        if (mSessions == null)
        {
            mSessions = new HashMap<String, AspSession>();
        }
    }

    public void initSession()
    {
        if (mSessions != null)
        {
            mSessions.clear();
        }
    }
    
    /**
     * Returns false for a null session, a null session MAC, or a key that is already present. The
     * existing entry is left untouched in that case. Because lookup uses the exact key, MACs that
     * differ only in letter case produce two separate entries.
     */
    public boolean addSession(AspSession session)
    {
        if ((session == null) || (session.session_mac == null))
            return false;

        boolean isSessionSuccess = false;
        AspSession iResult = getSession(session.session_mac, session.session_id);
        if ((iResult != null) && (iResult.session_mac.equalsIgnoreCase(session.session_mac)))
        {
            Log.e(TAG, "This Session is already added");
            isSessionSuccess = false;
        }
        else
        {
            mSessions.put(getSessionIndex(session.session_mac, session.session_id),session );
            isSessionSuccess = true;
            if (DBG)
            {
                Log.d(TAG, "AspSession added to Map : idx - " +  getSessionIndex(session.session_mac, session.session_id)); 
                Log.d(TAG, "------------------------");
                Log.d(TAG, session.toString());
                Log.d(TAG, "------------------------");
            }
        }
        return isSessionSuccess;

    }

    /**
     * Replaces the stored object with the given one, but only under a key that already exists. It
     * never inserts, so call addSession first.
     */
    public boolean updateSession(AspSession session)
    {
        if ((session == null) || (session.session_mac == null))
            return false;

        boolean isSessionSuccess = false;
        AspSession iResult = getSession(session.session_mac, session.session_id);
        if (iResult != null)
        {
            mSessions.put(getSessionIndex(session.session_mac, session.session_id),session );
            isSessionSuccess = true;
            if (DBG)
            {
                Log.d(TAG, "AspSession updated to Map : idx - " +  getSessionIndex(session.session_mac, session.session_id)); 
                Log.d(TAG, "------------------------");
                Log.d(TAG, session.toString());
                Log.d(TAG, "------------------------");
            }
        }
        else
        {
            Log.e(TAG, "This Session is not in Session Map");
            isSessionSuccess = false;
        }
        return isSessionSuccess;

    }

    /**
     * A null MAC is not rejected; it builds a key ending in "null", which normally matches
     * nothing.
     */
    public void removeSession(String sessionMac, int sessionId)
    {
        if (mSessions == null)
        {
            return;
        }

        mSessions.remove(getSessionIndex(sessionMac, sessionId));
    }

    /**
     * Matches service_mac, ignoring case.
     * getSession(String) returns a separate list, so removing from the map while walking it does
     * not disturb that iteration.
     */
    public void removeSession(String serviceMac)
    {
        if (mSessions == null)
        {
            return;
        }

        if (serviceMac == null)
        {
            return;
        }

        // Each match has its own id, so each removal uses that session's full key rather than the
        // service MAC.
        Iterator<AspSession> it = getSession(serviceMac);
        while (it.hasNext())
        {
            AspSession session = it.next();
            mSessions.remove(getSessionIndex(session.session_mac, session.session_id));
        }
    }

    public int getSessionSize()
    {
        int count = 0;
        if (mSessions == null)
        {
            return count; 
        }
        return mSessions.size();
    }

    /**
     * The Integer id is unboxed on its way to getSessionIndex, so a null id throws
     * NullPointerException.
     */
    public AspSession getSession(String sessionMac, Integer sessionId)
    {
        if (mSessions == null)
        {
            return null;
        }

        return mSessions.get(getSessionIndex(sessionMac, sessionId));
    }

    /**
     * Copies the matches into a new list before it returns. A null service MAC, or no match, gives
     * an empty iterator rather than null.
     */
    public Iterator<AspSession> getSession(String serviceMac)
    {
        List<AspSession> iterSessions = new ArrayList<AspSession>();
        Iterator<AspSession> itSession = null;
        if ((mSessions != null) && (serviceMac != null))
        {
            itSession = getSessionList();
            while (itSession.hasNext())
            {
                AspSession session = itSession.next();
                if ((session != null) && (serviceMac.equalsIgnoreCase(session.service_mac)))
                {
                    iterSessions.add(session);
                }
            }
        }
        return iterSessions.iterator();
    }

    /**
     * Returns null only when the map is missing. Otherwise the iterator is live, and adding or
     * removing entries while it is in use makes HashMap throw ConcurrentModificationException.
     */
    public Iterator<AspSession> getSessionList()
    {
        if (mSessions == null)
        {
            return null;
        }
        return mSessions.values().iterator();
    }

    /**
     * Changes the stored object in place. The following put stores the same object under the same
     * key, so the map's contents are unchanged.
     */
    public void setSessionState(String sessionMac, int sessionId, int state)
    {
        AspSession session = getSession(sessionMac, sessionId);
        if (session == null)
        {
            Log.e(TAG, "This Session is not in Session Map : " + getSessionIndex(sessionMac, sessionId));
        }
        else
        {
            session.setState(state);
            mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
        }
    }    

    public void setSessionIpAddress(String sessionMac, int sessionId, String ipAddress)
    {
        AspSession session = getSession(sessionMac, sessionId);
        // A null address is rejected with the same "not in Session Map" message used for a missing
        // session.
        if (session == null || ipAddress == null)
        {
            Log.e(TAG, "This Session is not in Session Map : " + getSessionIndex(sessionMac, sessionId));
        }
        else
        {
            session.setIpAddress(ipAddress);
            mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
        }
    }


    /**
     * Looks the session up again by its key, so it returns the IP address of the stored copy, not
     * the argument's own field.
     */
    public String getSessionIpAddress(AspSession session)
    {
        if (session == null)
            return null;
        return getSessionIpAddress(session.session_mac, session.session_id);
    }

    private String getSessionIpAddress(String sessionMac, Integer sessionId)
    {
        AspSession session = getSession(sessionMac, sessionId);
        if (session != null)
        {
            return session.ip_address;
        }
        return null;
    }

    /**
     * Rejects a port whose number is already used by any stored session, this one included; the
     * protocol is not compared. For example, if one session holds 8080 with proto 6, adding 8080
     * with proto 17 to another session returns false. A null port throws NullPointerException.
     */
    public boolean addSessionPort(String sessionMac, Integer sessionId, AspServicePort port)
    {
        if (mSessions == null)
            return false;

        AspSession session = getSession(sessionMac, sessionId);
        if ((session == null) || (checkSessionPort(port.port) == true))
        {
            Log.e(TAG, "This Session is not in Session Map : " + getSessionIndex(sessionMac, sessionId));
            return false;
        }
        else
        {
            session.addPort(port);
            mSessions.put(getSessionIndex(session.session_mac, session.session_id), session);
            if (DBG)
            {
                Log.d(TAG, "AspSession addSessionPort to Map : idx - " +  getSessionIndex(session.session_mac, session.session_id)); 
                Log.d(TAG, "------------------------");
                Log.d(TAG, session.toString());
                Log.d(TAG, "------------------------");
            }
        }
        return true;
    }

    /**
     * For an existing session the iterator runs over the session's own list, so removing through
     * it changes that session's ports.
     */
    public Iterator<AspServicePort> getSessionPort(String sessionMac, Integer sessionId)
    {
        List<AspServicePort> iterPort = new ArrayList<AspServicePort>();
        if (mSessions != null)
        {
            AspSession session = getSession(sessionMac, sessionId);
    
            if ((session == null) || (session.ports == null))
            {
                return iterPort.iterator();
            }
    
            iterPort = session.ports;        
        }
        return iterPort.iterator();
    }
    /**
     * The outer loop stops once a match is found. The boxed port is unboxed for ==, so values are
     * compared, not object references.
     */
    private boolean checkSessionPort(Integer port)
    {
        Iterator itMap = mSessions.keySet().iterator();
        AspSession session;
        boolean isFindPort = false;
        while(itMap.hasNext() && (isFindPort == false)){
            session = mSessions.get(itMap.next());
            if (session.ports == null)
                continue;

            Iterator<AspServicePort> itPort = session.ports.iterator();
            while (itPort.hasNext())
            {
                AspServicePort aspPort = itPort.next();
                if (aspPort.port == port)
                {
                    isFindPort = true;
                    break;
                }
            }
        }

        return isFindPort;
    }

    /**
     * Builds the key as id, hyphen, MAC; session 42 with MAC "aa:bb" becomes "42-aa:bb". Every
     * lookup, insertion and removal goes through this method.
     */
    private String getSessionIndex(String sessionMac, int sessionId)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(Integer.toString(sessionId)).append("-").append(sessionMac);

        return sb.toString();
    }
}
