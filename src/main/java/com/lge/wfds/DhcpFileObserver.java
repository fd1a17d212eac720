package com.lge.wfds;

import android.os.FileObserver;
import android.util.Log;

import com.android.internal.util.StateMachine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Watches the DHCP server's lease file (dnsmasq.leases) while this device is group owner. A change
 * of the file sends WfdsService.WFDS_DHCP_FILE_MODIFIED to the state machine, which then looks the
 * client up with getPeerIpAddress. A lease line reads "<expiry> <mac> <ip> <hostname> <client id>".
 */
public class DhcpFileObserver extends FileObserver {
    private static final String TAG = "DhcpFileObserver";

    private final StateMachine mStateMachine;
    private final String mDirectory;
    private final String mFileName;

    public DhcpFileObserver(StateMachine stateMachine, String directory, String fileName) {
        super(directory, FileObserver.MODIFY);
        mStateMachine = stateMachine;
        mDirectory = directory;
        mFileName = fileName;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path == null) {
            return;
        }
        if ((event & FileObserver.MODIFY) != 0 && path.equals(mFileName)) {
            Log.d(TAG, mDirectory + path + " is modified");
            mStateMachine.sendMessage(WfdsService.WFDS_DHCP_FILE_MODIFIED);
        }
    }

    public void startObserving() {
        startWatching();
    }

    public void stopObserving() {
        stopWatching();
    }

    /**
     * Returns the address leased to the given interface MAC, or null when the file has no lease
     * for it.
     */
    public InetAddress getPeerIpAddress(String mac) {
        if (mac == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mDirectory + mFileName));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(" ");
                if (fields.length >= 3 && fields[1].equalsIgnoreCase(mac)) {
                    return InetAddress.getByName(fields[2]);
                }
            }
        } catch (UnknownHostException e) {
            Log.e(TAG, "bad lease address: " + e);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + mDirectory + mFileName + ": " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
