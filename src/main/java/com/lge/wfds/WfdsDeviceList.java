package com.lge.wfds;

import android.net.wifi.p2p.WifiP2pDevice;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * The WFDS peers known to WfdsPeerList, keyed by P2P device address. Callers lock the list
 * themselves.
 */
public class WfdsDeviceList {

    private final HashMap<String, WfdsDevice> mDevices = new HashMap<String, WfdsDevice>();

    public WfdsDeviceList() {
    }

    public WfdsDevice get(String deviceAddress) {
        if (deviceAddress == null) {
            return null;
        }
        return mDevices.get(deviceAddress);
    }

    /**
     * Adds the peer, or replaces the entry of the same address together with its WFDS info.
     */
    public void update(WfdsDevice device) {
        if (device == null || device.deviceAddress == null) {
            return;
        }
        mDevices.put(device.deviceAddress, device);
    }

    /**
     * Refreshes the P2P details of a known peer from a scan, keeping its WFDS info and the time it
     * was found; an unknown peer is added without WFDS info.
     */
    public void update(WifiP2pDevice device) {
        if (device == null || device.deviceAddress == null) {
            return;
        }
        WfdsDevice known = mDevices.get(device.deviceAddress);
        if (known == null) {
            mDevices.put(device.deviceAddress, new WfdsDevice(device));
            return;
        }
        known.deviceName = device.deviceName;
        known.primaryDeviceType = device.primaryDeviceType;
        known.secondaryDeviceType = device.secondaryDeviceType;
        known.wpsConfigMethodsSupported = device.wpsConfigMethodsSupported;
        known.deviceCapability = device.deviceCapability;
        known.groupCapability = device.groupCapability;
        known.status = device.status;
    }

    public boolean remove(WfdsDevice device) {
        if (device == null || device.deviceAddress == null) {
            return false;
        }
        return mDevices.remove(device.deviceAddress) != null;
    }

    public boolean clear() {
        if (mDevices.isEmpty()) {
            return false;
        }
        mDevices.clear();
        return true;
    }

    public Collection<WfdsDevice> getDeviceList() {
        return Collections.unmodifiableCollection(mDevices.values());
    }
}
