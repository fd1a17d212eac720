package com.lge.wifi.impl.mobilehotspot;

import android.content.Context;
import android.os.Handler;

/**
 * Turns the hotspot off once a usage time in minutes has elapsed, checking every second on a
 * Handler.
 */
public class MHPBatteryUsageEnabler {
	private final String TAG = "MHPBatteryUsageEnabler";
	
	private final Runnable mUpdateBatteryUsageTimeRunnable = new Runnable() {
		public void run() {
			MHPLog.w(TAG, "[MHP_TRACE] updateTimerCountdownSummary");
			updateTimerCountdownSummary();
		}
	};
	
	/**
	 * The Handler binds to the Looper of the constructing thread, so that thread needs one.
	 */
	private final Handler mHandler = new Handler();
	static final String SHARED_PREFERENCES_KEY_BATTERY_USE_TIME = "battery_use_time_stamp";
	private long mUsageTime = 0;
	private long mEndTimestamp = 0;
	
	private MHPProxy mProxy;
	public MHPBatteryUsageEnabler(Context context, MHPProxy proxy) {
		mProxy  = proxy;
	}
	
	/**
	 * usageTime is in minutes, and 0 cancels the countdown. A negative value puts the end time in
	 * the past, so the hotspot is disabled on the first check.
	 */
	public void setUsageTime(int usageTime) {
		mUsageTime = usageTime;
		if (mUsageTime == 0){
			mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
		}
		else{		
			long timeStamp = System.currentTimeMillis();
			// mUsageTime is a long, so the product is computed in long. For example, 30 minutes
			// gives now + 1,800,000 ms.
			timeStamp = timeStamp + (mUsageTime * 1000 * 60);
			MHPLog.w(TAG, "[MHP_TRACE] Next Turn off time >> " + timeStamp);
			registBatteryUseEndTimestamp(timeStamp);
			updateTimerCountdownSummary();
		}
	}
	
	/**
     * Register battery usage time's end timestamp.
     * @param endTimeStamp : The timestamp value which is calculated based on the UTC time and given by the user is
     *                       registered. --- Current time stamp + Command value time stamp.
     */
    private void registBatteryUseEndTimestamp(long endTimeStamp) {
    	mEndTimestamp =endTimeStamp;
    }
    
    /**
     * Check battery usage's remaining time based on the End Time Stamp field: turn the hotspot off once it has passed,
     * otherwise schedule the next check in one second.
     * This function is called by setUsageTime and by the countdown runnable.
     */
    private void updateTimerCountdownSummary() {
        long currentTimeStamp = System.currentTimeMillis();

        // Strictly greater, so at exactly the end time one more check is scheduled.
        if (currentTimeStamp > mEndTimestamp) {
            mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
            
			MHPLog.w(TAG, "[MHP_TRACE] turning off mobilehotspot by power mode");	
            mProxy.disableMobileHotspot();
        } else {
            synchronized (this) {
				MHPLog.w(TAG, "[MHP_TRACE] Current Time >> " + currentTimeStamp + ", Turn Off time >> " +mEndTimestamp);	
            	// Removing before posting keeps at most one pending runnable, even when
            	// setUsageTime is called during a running countdown.
            	mHandler.removeCallbacks(mUpdateBatteryUsageTimeRunnable);
                mHandler.postDelayed(mUpdateBatteryUsageTimeRunnable, 1000);
            }
        }
    }
}
