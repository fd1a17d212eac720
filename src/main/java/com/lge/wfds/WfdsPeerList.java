/*
 * Keeps the set of discovered peers in a WfdsDeviceList and locks on that list for every access,
 * so callers on different threads see a consistent set. Peers enter through addPeerDevice or
 * updatePeerList. updatePeerList also ages out peers the latest scan no longer reports, notifying
 * the event object and sending a sticky broadcast for each. getP2pPeerDevice works apart from the
 * list: it asks the native layer for one peer's text description and parses it into a new
 * WfdsDevice without storing it.
 */
package com.lge.wfds;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WfdsPeerList class.
 *
 * A class representing a list of wfds peers
 *
 */

public class WfdsPeerList {

    private static final String TAG = "WfdsPeerList";

	private Context mContext;
	private WfdsEvent mWfdsEvent = null;
	private WfdsNative mWfdsNative = null;
    private WfdsDeviceList mPeers = null;

    /**
     * The list is created here and not reassigned in this class, which lets it serve as the lock
     * object for all methods.
     */
    public WfdsPeerList(Context context, WfdsEvent wfdsEvent, WfdsNative wfdsNative) {
    	mContext = context;
		mWfdsEvent = wfdsEvent;
		mWfdsNative = wfdsNative;
        mPeers = new WfdsDeviceList();
    }

    public WfdsDevice getPeerDevice(String peerAddress) {
        if(peerAddress == null)
            return null;

        synchronized (mPeers) {
            return mPeers.get(peerAddress);
        }

    }

    public void addPeerDevice(WfdsDevice device) {
        if(device == null)
            return;

        synchronized (mPeers) {
            mPeers.update(device);
        }

    }

    public void removePeerDevice(WfdsDevice device) {
        if(device == null)
            return;

        synchronized (mPeers) {
            mPeers.remove(device);
        }

    }

    public void clearPeerDevice() {
        synchronized (mPeers) {
            mPeers.clear();
        }
    }

    /**
     * Peers missing from newPeers are reported lost only once more than 2000 ms have passed since
     * wfdsDeviceFound. Peers still present are refreshed from newPeers. Lost peers are removed from mPeers.
     */
    public void updatePeerList(WifiP2pDeviceList newPeers) {

    	synchronized (mPeers) {
            // Lost peers are collected first and removed after the loop, so the list being
            // iterated is not changed inside the loop.
            ArrayList<WfdsDevice> lostPeers = new ArrayList<WfdsDevice>();
            for (WfdsDevice device : mPeers.getDeviceList()) {
            	WifiP2pDevice tempDevice = newPeers.get(device.deviceAddress);
            	if (tempDevice == null) {
            		// Example: a peer found at elapsed time 10000 ms and missing from a scan at
            		// 11500 ms is kept (1500 ms); if it is still missing at 12100 ms it is
            		// reported lost (2100 ms). A gap of exactly 2000 ms does not count as lost.
            		if (SystemClock.elapsedRealtime() - device.wfdsDeviceFound > 2000) {

        		    	Log.d(TAG, "WFDS device is lost (updatePeersList) ["+device.deviceAddress+"]");
        		    	lostPeers.add(device);
        		    	// Only peers with service info get the lost status and a search-result
        		    	// notification. Every lost peer gets the broadcast.
        		    	if (device.wfdsInfo != null) {
        		    		device.wfdsInfo.mWfdsServiceStatus = WfdsInfo.WFDS_SERVICE_STATUS_LOST;
        		    		mWfdsEvent.notifySearchResultToService(1, device);
        		    	}

        		    	sendWfdsPeerLostBroadcast(device.deviceAddress);
            		}
            	} else {
            		mPeers.update(tempDevice);
            	}
            }
            for (WfdsDevice lost : lostPeers) {
            	mPeers.remove(lost);
            }
        }

    }

    public WfdsDevice getP2pPeerDevice(String peerAddress) throws IllegalArgumentException {

    	if(peerAddress == null)
            return null;

    	// A null reply from the native layer gives null, while malformed text raises
    	// IllegalArgumentException instead, so callers must handle both outcomes.
    	String peerInfo = mWfdsNative.p2pPeer(peerAddress);
    	if (peerInfo == null)
    		return null;

        // Expects the address line, then pri_dev_type, device_name, manufacturer, model_name,
        // model_number, serial_number, config_methods, dev_capab and group_capab, each on its own
        // line and in that order. Group 1 is the address, which must be lowercase hex, group 2 the
        // device type, group 3 the name, and groups 8 to 10 the three hex values.
        Pattern patt = Pattern.compile("("
                + "(?:[0-9a-f]{2}:){5}[0-9a-f]{2}" + ")\\n" + "pri_dev_type="
                + "(\\d+-[0-9a-fA-F]+-\\d+)\\n" + "device_name="
                + "(.*)\\n" + "manufacturer="
                + "(.*)\\n" + "model_name="
                + "(.*)\\n" + "model_number="
                + "(.*)\\n" + "serial_number="
                + "(.*)\\n" + "config_methods="
                + "(0x[0-9a-fA-F]+)\\n" + "dev_capab="
                + "(0x[0-9a-fA-F]+)\\n" + "group_capab="
                + "(0x[0-9a-fA-F]+)"
                + "($|\\n.*)");

        String[] deviceInfo = peerInfo.split("[ \n]");

        if (deviceInfo.length < 1)
            throw new IllegalArgumentException("Malformed Peer Info");

        Matcher matcher = patt.matcher(peerInfo);
        // find searches the whole text, so lines before the address line do not stop the match.
        if (!matcher.find())
            throw new IllegalArgumentException("Malformed Peer Info Pattern");

        WfdsDevice device = new WfdsDevice();
        device.deviceAddress = matcher.group(1);
        device.primaryDeviceType = matcher.group(2);
        device.deviceName = matcher.group(3);
        // Groups 4 to 7 (manufacturer, model name, model number, serial number) are matched but
        // not copied into the device.
        device.wpsConfigMethodsSupported = parseHex(matcher.group(8));
        device.deviceCapability = parseHex(matcher.group(9));
        device.groupCapability = parseHex(matcher.group(10));

        Log.d(TAG, "Get Device Info: "+device.toString());

		return device;
    }

    /**
     * Accepts an optional 0x or 0X prefix; for example "0x188" yields 392. Text that does not
     * parse, including values past int range such as 0x80000000, is logged and gives 0.
     */
    private int parseHex(String hex) {
        // Default to 0 for malformed string
        int val = 0;
        if (hex == null)
            return 0;
        if (hex.startsWith("0x") || hex.startsWith("0X"))
            hex = hex.substring(2);
        try {
            val = Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed to parse hex string " + hex);
        }
        return val;
    }

    private void sendWfdsPeerLostBroadcast(String peerAddress) {
    	if (peerAddress == null)
    		return;

    	Log.d(TAG, "WfdsPeersLostBroadcast");

        // Sent as sticky, so a receiver registered later still gets the most recent lost address
        // under the wifiP2pDevice extra.
        final Intent intent = new Intent("com.lge.wfds.DEVICE_LOST");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wifiP2pDevice", peerAddress);
        mContext.sendStickyBroadcast(intent);
    }
}
