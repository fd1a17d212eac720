/*
 * Tracks, for each peer IP address, which ports and protocols each ASP session has bound, using
 * three nested maps: peer address to a per-peer list, port number to a per-port record, and a
 * proto-id-mac key to a session that holds that one port. The public enable and addPort calls add
 * entries, and the disable, disableAll and removePort calls remove them. Each public call holds a
 * lock on the single top-level list, and a session's peer address is looked up through the shared
 * AspSessionList. After each removal, empty levels are pruned from the bottom up, so a port with
 * no sessions and a peer with no ports leave the maps. Bulk removals walk snapshot copies so they
 * can delete entries while iterating.
 */
package com.lge.wfds.session;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PortIsolation {
    private static final String TAG = "WfdsSession:PortIsolation";
    private static final boolean DBG = false;

    /**
     * Used only to turn a (mac, id) pair into its session so the peer's IP address can key the
     * table; when the lookup fails, enable, addPort, disable and removePort log and change
     * nothing.
     */
    private AspSessionList mSessionList = null;

    /**
     * Holds the top-level table and is also the monitor that every public method synchronizes on;
     * the inner classes take no locks of their own, so they must only be reached through those
     * methods.
     */
    private PortIsolationList mPortIsolationListValue = null;

    /**
     * Peer-address level. Keys are looked up exactly, except in removePortIsolation(String), which
     * scans and compares ignoring case.
     */
    private class PortIsolationList {
        private Map<String, BoundPortInfoList> mPortIsolationList = null;

        PortIsolationList() {
            this.mPortIsolationList = new HashMap<String, BoundPortInfoList>();
        }

        /**
         * Merges into the peer's existing list if there is one, otherwise creates the list already
         * seeded with this port, so a peer key is never stored with an empty list.
         */
        void addPortIsolation(String peerIpAddress, int port, int proto, String sessionMac, Integer sessionId) {
            BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);
            if (existBoundPortInfoList != null) {
                existBoundPortInfoList.addBoundPortInfo(port, proto, sessionMac, sessionId);
                mPortIsolationList.put(peerIpAddress,  existBoundPortInfoList);
            } else {
                BoundPortInfoList newBoundPortInfoList = new BoundPortInfoList(peerIpAddress, port, proto, sessionMac, sessionId);
                mPortIsolationList.put(peerIpAddress, newBoundPortInfoList);
            }
        }

        /**
         * Builds a temporary one-session record only to carry the (port, proto, mac, id) key down
         * to the port level.
         */
        void removePortIsolation(String peerIpAddress, int port, int proto, String sessionMac, Integer sessionId) {
            removePortIsolation(peerIpAddress, port, new BoundPortInfo(port, proto, sessionMac, sessionId));
        }

        /**
         * A missing peer is only logged; otherwise the peer is dropped once its last port is gone.
         */
        void removePortIsolation(String peerIpAddress, int port, BoundPortInfo boundPortInfo) {
            BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);
            if (existBoundPortInfoList != null) {
                existBoundPortInfoList.removeBoundPortInfo(port, boundPortInfo);
                checkBoundPortInfoList(peerIpAddress, existBoundPortInfoList);
            } else {
                Log.e(TAG, "removePortIsolation : existBoundPortInfoList is null");
            }
        }

        /**
         * Removes the session from every port of this peer except the 7235 entry that enable adds,
         * so that entry survives until the peer or the whole table is cleared.
         */
        void removePortIsolation(String peerIpAddress, String sessionMac, Integer sessionId) {
            BoundPortInfoList existBoundPortInfoList = mPortIsolationList.get(peerIpAddress);
            if (existBoundPortInfoList != null) {
                existBoundPortInfoList.removeBoundPortInfo(sessionMac, sessionId);
                checkBoundPortInfoList(peerIpAddress, existBoundPortInfoList);
            } else {
                Log.e(TAG, "removePortIsolation : existBoundPortInfoList is null");
            }
        }

        /**
         * Compares every stored address ignoring case instead of doing a map get, so each peer
         * whose address differs from the argument only in letter case is also emptied and then
         * dropped by checkBoundPortInfoList. A null argument would throw here, which public
         * disable(String) checks for first.
         */
        void removePortIsolation(String peerIpAddress) {
            Iterator<BoundPortInfoList> portIsolationListIter = getPortIsolationList();
            while (portIsolationListIter.hasNext()) {
                BoundPortInfoList existBoundPortInfoList = portIsolationListIter.next();
                if (peerIpAddress.equalsIgnoreCase(existBoundPortInfoList.getPeerIpAddress())) {
                    existBoundPortInfoList.removeAllBoundPortInfo();
                    checkBoundPortInfoList(existBoundPortInfoList.getPeerIpAddress(), existBoundPortInfoList);
                }
            }
        }

        /**
         * Empties each peer through the same pruning path as single removals, then clears the map
         * as a final step.
         */
        void removeAllPortIsolation() {
            Iterator<BoundPortInfoList> portIsolationListIter = getPortIsolationList();
            while (portIsolationListIter.hasNext()) {
                BoundPortInfoList existBoundPortInfoList = portIsolationListIter.next();
                existBoundPortInfoList.removeAllBoundPortInfo();
                checkBoundPortInfoList(existBoundPortInfoList.getPeerIpAddress(), existBoundPortInfoList);
            }
            mPortIsolationList.clear();
        }

        /**
         * Re-puts the list while it still has ports and removes the peer key once it has none, so
         * empty lists never remain.
         */
        private void checkBoundPortInfoList(String peerIpAddress, BoundPortInfoList existBoundPortInfoList) {
            if (existBoundPortInfoList.getBoundPortInfoSize() > 0) {
                mPortIsolationList.put(peerIpAddress, existBoundPortInfoList);
            } else {
                mPortIsolationList.remove(peerIpAddress);
            }
        }

        /**
         * Iterates over a copy of the map so callers can remove keys from mPortIsolationList
         * mid-loop without a ConcurrentModificationException.
         */
        private Iterator<BoundPortInfoList> getPortIsolationList() {
            Map<String, BoundPortInfoList> currentPortIsolationList = new HashMap<String, BoundPortInfoList>(mPortIsolationList);
            return currentPortIsolationList.values().iterator();
        }
    }

    /**
     * Port level for one peer: port number to the record of sessions bound on that port.
     */
    private class BoundPortInfoList {
        private String mPeerIpAddress = null;
        private Map<Integer, BoundPortInfo> mBoundPortInfoList = null;

        BoundPortInfoList(String peerIpAddress, int port, int proto, String sessionMac, Integer sessionId) {
            this.mPeerIpAddress = peerIpAddress;
            this.mBoundPortInfoList = new HashMap<Integer, BoundPortInfo>();

            addBoundPortInfo(port, proto, sessionMac, sessionId);
        }

        String getPeerIpAddress() { return mPeerIpAddress; }

        void addBoundPortInfo(int port, int proto, String sessionMac, Integer sessionId) {
            addBoundPortInfo(port, new BoundPortInfo(port, proto, sessionMac, sessionId));
        }

        /**
         * The new record's port number is overwritten with the key so that putSession's equality
         * check passes. If the port already exists, its sessions are merged in, and a session with
         * the same proto, mac and id replaces the old one; otherwise the new record becomes the
         * entry.
         */
        void addBoundPortInfo(int port, BoundPortInfo newBoundPortInfo) {
            BoundPortInfo existBoundPortInfo = mBoundPortInfoList.get(port);
            newBoundPortInfo.setPortNumber(port);
            if (existBoundPortInfo != null) {
                existBoundPortInfo.putSession(newBoundPortInfo);
                mBoundPortInfoList.put(port, existBoundPortInfo);
            } else {
                mBoundPortInfoList.put(port, newBoundPortInfo);
            }
        }

        void removeBoundPortInfo(int port, int proto, String sessionMac, Integer sessionId) {
            removeBoundPortInfo(port, new BoundPortInfo(port, proto, sessionMac, sessionId));
        }

        /**
         * An unknown port is ignored. Example: port 5000 holds sessions for proto 6 and proto 17,
         * both with id 1. Removing proto 6 leaves one session, so the port stays; removing proto
         * 17 as well empties it and checkBoundPortInfo drops the port.
         */
        void removeBoundPortInfo(int port, BoundPortInfo removeBoundPortInfo) {
            BoundPortInfo existBoundPortInfo = mBoundPortInfoList.get(port);
            if (existBoundPortInfo != null) {
                removeBoundPortInfo.setPortNumber(port);
                existBoundPortInfo.removeSession(removeBoundPortInfo);

                checkBoundPortInfo(port, existBoundPortInfo);
            }
        }

        /**
         * Walks a snapshot of all ports, skips the 7235 entry, and prunes only the ports where a
         * matching session was actually removed.
         */
        void removeBoundPortInfo(String sessionMac, Integer sessionId) {
            Iterator<BoundPortInfo> boundPortInfoListIter = getBoundPortInfoList();
            while (boundPortInfoListIter.hasNext()) {
                BoundPortInfo existBoundPortInfo = boundPortInfoListIter.next();
                if (existBoundPortInfo.getPortNumber() != 7235) {
                    if (existBoundPortInfo.removeSession(sessionMac, sessionId)) {
                        checkBoundPortInfo(existBoundPortInfo.getPortNumber(), existBoundPortInfo);
                    }
                }
            }
        }

        /**
         * Each port's sessions are cleared and the port is dropped by checkBoundPortInfo; the
         * final clear leaves the map empty in any case.
         */
        void removeAllBoundPortInfo() {
            Iterator<BoundPortInfo> boundPortInfoListIter = getBoundPortInfoList();
            while (boundPortInfoListIter.hasNext()) {
                BoundPortInfo existBoundPortInfo = boundPortInfoListIter.next();
                existBoundPortInfo.removeAllSession();
                checkBoundPortInfo(existBoundPortInfo.getPortNumber(), existBoundPortInfo);
            }
            mBoundPortInfoList.clear();
        }

        int getBoundPortInfoSize() { return mBoundPortInfoList.size(); }

        /**
         * Same pruning rule one level down: a port stays while it has a session and is removed at
         * zero.
         */
        private void checkBoundPortInfo(int port, BoundPortInfo existBoundPortInfo) {
            if (existBoundPortInfo.getSessionSize() > 0) {
                mBoundPortInfoList.put(port, existBoundPortInfo);
            } else {
                mBoundPortInfoList.remove(port);
            }
        }

        private Iterator<BoundPortInfo> getBoundPortInfoList() {
            Map<Integer, BoundPortInfo> currentBoundPortInfoList = new HashMap<Integer, BoundPortInfo>(mBoundPortInfoList);
            return currentBoundPortInfoList.values().iterator();
        }
    }

    /**
     * Every AspSession stored here is created in this class with exactly one port added, which is
     * why the lookups below read ports.get(0).
     */
    private class BoundPortInfo {
        private int mPortNumber = 0;
        private Map<String, AspSession> mSessionList = null;

        /**
         * Starts with a single session keyed by proto, id and mac.
         */
        BoundPortInfo(int port, int proto, String sessionMac, Integer sessionId) {
            this.mPortNumber = port;

            this.mSessionList = new HashMap<String, AspSession>();
            AspSession session = new AspSession(sessionMac, sessionId);
            session.addPort(port, proto);
            mSessionList.put(getMapIndex(proto, sessionMac, sessionId), session);
        }

        void setPortNumber(int port) { this.mPortNumber = port; }
        int getPortNumber() { return mPortNumber; }

        /**
         * Merges only when the port numbers match, and otherwise returns false and changes
         * nothing. Each incoming session is rebuilt from its first port's proto together with its
         * mac and id.
         */
        boolean putSession(BoundPortInfo newBoundPortInfo) {
            if (mPortNumber == newBoundPortInfo.getPortNumber()) {
                Iterator<AspSession> iter = newBoundPortInfo.getSessionList();
                while (iter.hasNext()) {
                    AspSession nextSession = iter.next();
                    AspServicePort currentPort = nextSession.ports.get(0);
                    putSession(newBoundPortInfo.getPortNumber(), currentPort.proto, nextSession.session_mac, nextSession.session_id);
                }
                return true;
            }
            return false;
        }

        /**
         * The put overwrites any session under the same key, so adding the same (proto, mac, id)
         * twice keeps one entry.
         */
        boolean putSession(int port, int proto, String sessionMac, Integer sessionId) {
            if (mPortNumber == port) {
                AspSession session = new AspSession(sessionMac, sessionId);
                session.addPort(port, proto);
                mSessionList.put(getMapIndex(proto, sessionMac, sessionId), session);

                return true;
            }
            return false;
        }

        /**
         * Does nothing when the port numbers differ. Removal is by exact key, so a mac that
         * differs only in letter case is not removed.
         */
        void removeSession(BoundPortInfo removeBoundPortInfo) {
            if (mPortNumber == removeBoundPortInfo.getPortNumber()) {
                Iterator<AspSession> iter = removeBoundPortInfo.getSessionList();
                while (iter.hasNext()) {
                    AspSession nextSession = iter.next();
                    removeSession(nextSession.ports.get(0).proto, nextSession.session_mac, nextSession.session_id);
                }
            }
        }

        void removeSession(int proto, String sessionMac, Integer sessionId) {
            mSessionList.remove(getMapIndex(proto, sessionMac, sessionId));
        }

        /**
         * Unlike the keyed removal, this matches the mac ignoring case and ignores proto, so one
         * call removes the session's entries for every proto on this port. The return value tells
         * the caller whether to prune.
         */
        boolean removeSession(String sessionMac, Integer sessionId) {
            boolean isFound = false;
            Iterator<AspSession> iter = getSessionList();
            while (iter.hasNext()) {
                AspSession nextSession = iter.next();
                if (sessionMac.equalsIgnoreCase(nextSession.session_mac) && sessionId == nextSession.session_id) {
                    isFound = true;
                    removeSession(nextSession.ports.get(0).proto, nextSession.session_mac, nextSession.session_id);
                }
            }
            return isFound;
        }

        void removeAllSession() {
            mSessionList.clear();
        }

        int getSessionSize() { return mSessionList.size(); }

        // Iterates over a copy so that sessions can be removed while iterating
        Iterator<AspSession> getSessionList() {
            Map<String, AspSession> currentSessionList = new HashMap<String, AspSession>(mSessionList);
            return currentSessionList.values().iterator();
        }

        // Key: "<proto>-<sessionId>-<sessionMac>"
        private String getMapIndex(int proto, String sessionMac, int sessionId) {
            // For proto 6, session id 2 and mac m, the key is "6-2-" followed by m. The Integer
            // passed in is unboxed to int, so a null sessionId throws NullPointerException.
            return Integer.toString(proto) + "-" + Integer.toString(sessionId) + "-" + sessionMac;
        }
    }

    public PortIsolation(AspSessionList sessionList) {
        mSessionList = sessionList;
        mPortIsolationListValue = new PortIsolationList();
    }

    /**
     * Registers the fixed port 7235 with proto 17 for the session's peer. It returns false only
     * when the session is unknown, and repeated calls overwrite the same entry.
     */
    public boolean enable(String sessionMac, Integer sessionId) {
        AspSession session = mSessionList.getSession(sessionMac, sessionId);
        if (session != null) {
            synchronized (mPortIsolationListValue) {
                mPortIsolationListValue.addPortIsolation(session.ip_address,
                        7235,
                        17,
                        sessionMac,
                        sessionId);
            }

            return true;
        } else {
            Log.e(TAG, "enable : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
            return false;
        }
    }

    /**
     * Takes this session off every port of its peer except 7235; emptied ports and peers are
     * pruned.
     */
    public void disable(String sessionMac, Integer sessionId) {
        AspSession session = mSessionList.getSession(sessionMac, sessionId);
        if (session != null) {
            synchronized (mPortIsolationListValue) {
                mPortIsolationListValue.removePortIsolation(session.ip_address, sessionMac, sessionId);
            }
        } else {
            Log.e(TAG, "disable : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
        }
    }

    /**
     * Clears every port, 7235 included, for each peer whose address matches ignoring case.
     */
    public void disable(String peerIpAddress) {
        if (peerIpAddress != null) {
            synchronized (mPortIsolationListValue) {
                mPortIsolationListValue.removePortIsolation(peerIpAddress);
            }
        } else {
            Log.e(TAG, "disable : peerIpAddress is null");
        }
    }

    /**
     * Resets the whole table, including every 7235 entry.
     */
    public void disableAll() {
        synchronized (mPortIsolationListValue) {
            mPortIsolationListValue.removeAllPortIsolation();
        }
    }

    /**
     * Adds newPort's port and proto for the session, with the same result contract as enable.
     */
    public boolean addPort(String sessionMac, Integer sessionId, AspServicePort newPort) {
        AspSession aspSession = mSessionList.getSession(sessionMac, sessionId);
        if (aspSession != null) {
            synchronized (mPortIsolationListValue) {
                mPortIsolationListValue.addPortIsolation(aspSession.ip_address, newPort.port, newPort.proto, sessionMac, sessionId);
            }
            return true;
        } else {
            Log.e(TAG, "addPort : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
            return false;
        }
    }

    /**
     * Removes only the exact (port, proto, mac, id) entry; an unknown peer is logged and an
     * unknown port is ignored.
     */
    public void removePort(String sessionMac, Integer sessionId, AspServicePort oldPort) {
        AspSession aspSession = mSessionList.getSession(sessionMac, sessionId);
        if (aspSession != null) {
            synchronized (mPortIsolationListValue) {
                mPortIsolationListValue.removePortIsolation(aspSession.ip_address, oldPort.port, oldPort.proto, sessionMac, sessionId);
            }
        } else {
            Log.e(TAG, "removePort : aspSession is null for [" + sessionMac + "][" + sessionId + "]");
        }
    }
}
