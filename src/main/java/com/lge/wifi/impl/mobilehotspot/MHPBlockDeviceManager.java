/*
 * Temporarily blocks a Wi-Fi client by MAC: each block runs on its own thread that adjusts the MAC
 * filter, deauthenticates the device, waits up to five minutes, then undoes the change. The map of
 * latest jobs per MAC decides which thread may undo it, so repeated blocks do not restore the
 * device early.
 */
package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;

import java.util.HashMap;

public class MHPBlockDeviceManager {

	private final String TAG = "MHPBlockDeviceManager";
	private final MHPProxy mProxy;
	/**
	 * Guarded by its own monitor; holds only the newest JobThread per MAC.
	 */
	private final HashMap<String, JobThread> mLatestJobs = new HashMap<String, JobThread>();

	public MHPBlockDeviceManager(Context context, MHPProxy proxy) {
		mProxy = proxy;
	}

	/**
	 * Every call starts its own thread with a five-minute window. For a MAC blocked again, only
	 * the latest window restores the device.
	 */
	public void insertBlockDevice(String mac) {
		startJobThread(mac);
	}
	
	private void startJobThread(String mac) {
		JobThread job = new JobThread(mac);
		synchronized (mLatestJobs) {
			// Replaces any earlier job for this MAC, which then skips the restore step.
			mLatestJobs.put(mac, job);
		}
		job.start();
	}
	
	class JobThread extends Thread {
		long dueDayToKill;
		String assignedMAC;
		long currentTime;
		/**
		 * 1000 * 60 * 5 = 300000 ms.
		 */
		static final long TIMETOKILL = 1000 * 60 * 5;
		JobThread(String mac) {
			assignedMAC = mac;
		}
		String getMacAddr() {
			return assignedMAC;
		}
		public void run() {
			// The deadline is taken when the thread starts running, not when insertBlockDevice was
			// called.
			dueDayToKill = System.currentTimeMillis() + TIMETOKILL;
			// check current filter mode;
			MHPLog.w(TAG,"[MHP_TRACE] Current filter mode (0:OFF, 1: ALLOW, 2:DENY),"  + mProxy.getMacFilterMode());
			
			if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_ALLOW) {
				MHPLog.w(TAG,"[MHP_TRACE] Get out allowed list during 5 minutes "  + assignedMAC);
				mProxy.removeAllowedDevice(assignedMAC);
			    mProxy.addMacFilter(null, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
			} else if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
				MHPLog.w(TAG,"[MHP_TRACE] Get in denied list during 5 minutes "  + assignedMAC);
				mProxy.insertDeniedList(assignedMAC);
				mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
			}

			// Runs after the filter change so the device is dropped and not readmitted.
			mProxy.deAuthMac(assignedMAC);
			
			while (true) {
				try {
					// An interrupt is only logged; the loop keeps polling once a second.
					sleep(1000);
				} catch (InterruptedException e) {
					MHPLog.w(TAG,"[MHP_TRACE] Wake up!! so tired!!");
					e.printStackTrace();
				}
				currentTime = System.currentTimeMillis();

				MHPLog.w(TAG,"[MHP_TRACE] Block countdown "  + (dueDayToKill - currentTime));

				if (currentTime >= dueDayToKill)
					break;
				// A disabled hotspot ends the wait early and goes straight to restore.
				if (mProxy.isMHPEnabled() == false)
					break;
			}
			
			synchronized (mLatestJobs) {
			// Example: blocks at 0 and 2 minutes; the first thread ends at 5 minutes, finds the
			// second in the map and skips; the second restores at 7 minutes. The filter mode is
			// read again here, so the restore follows the mode current at that time.
			if (mLatestJobs.get(assignedMAC) == this) {
			mLatestJobs.remove(assignedMAC);
			if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_ALLOW) {
				MHPLog.w(TAG,"[MHP_TRACE] Wellcom to comeback allowed list "  + assignedMAC);
                mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_ALLOW);
			} else if (mProxy.getMacFilterMode() == MHPCommand.BCMP2P_MAC_FILTER_DENY) {
				MHPLog.w(TAG,"[MHP_TRACE] Wellcom to escape denied list "  + assignedMAC);
				mProxy.removeDeniedList(assignedMAC);
				mProxy.addMacFilter(assignedMAC, null, MHPCommand.BCMP2P_MAC_FILTER_DENY);
			}
			}
			}
			MHPLog.w(TAG,"[MHP_TRACE] Thread die(" + this.getId() + "), " + assignedMAC);
			
		}
	}
}
