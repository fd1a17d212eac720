package com.lge.internal.hardware.fmradio.mock;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.lge.internal.hardware.fmradio.FMRadioCommand;

public class MockRadioCommander {

	private static final String TAG = "FMFRW_MockRadioCommander";

	// =================================================================================
	// Global Valuable
	// =================================================================================

	// Radio state
	boolean radioPowerState = false;

	Messenger toActivity = null;
	private Context mContext = null;

	public static int FREQ_MIN = 8750;
	public static int FREQ_MAX = 10700;
	public static int DEFAULT_FREQUENCY = FREQ_MIN;

	boolean isOnAutoScan = false;

	private volatile boolean interrupt = false;
	private volatile Thread autoScanThread = null;
	/**
	 * 32 entries, indices 0 to 31. The seek and scan code uses these indices, so the indices in
	 * startForwardScan, startBackwardScan and searchIndex must change with the length.
	 */
	private int virtualRadioChannel[] = new int[]{
			8750, 8800, 8850, 8900, 8950, 9000, 9050, 9100, 9150, 9200, 9250, 9300, 9350, 9400, 9450, 9500,
			9550, 9600, 9650, 9700, 9750, 9800, 9900, 10000, 10100, 10200, 10300, 10400, 10500, 10600, 10700, 10800,
	};
	private int currentFreq = DEFAULT_FREQUENCY;

	// =================================================================================
	// Constructor & initialization
	// =================================================================================

	// Constructor
	public MockRadioCommander(Context context) {
		mContext = context;
	}

	public void setMessenger(Messenger toActivity){
		this.toActivity = toActivity;
	}

	// =================================================================================
	// Global Client controller - Public
	// =================================================================================

	boolean turnOn() {
		if (radioPowerState == false) {
			radioPowerState = true;
			sendMessageToActivity(FMRadioCommand.RADIO_ON_FINISHED);
			return true;
		}else
			return false;
	}

	public boolean turnOff() {
		if (radioPowerState == true) {
			radioPowerState = false;
			sendMessageToActivity(FMRadioCommand.RADIO_OFF_FINISHED);
			return true;
		}else
			return false;
	}

	public boolean tuneFrequency(int channel) {
		Log.d(TAG, "tuneFrequency(" + channel + ")");
		// Both limits are inclusive; an out-of-range value leaves currentFreq unchanged.
		if (channel > FREQ_MAX || channel < FREQ_MIN) {
			sendMessageToActivity(FMRadioCommand.TUNE_FAIL);
			return false;
		}

		currentFreq = channel;
		sendMessageToActivity(FMRadioCommand.TUNE_FINISHED, channel);
		return true;
	}

	public int getRadioPowerState() {

		// A null context forces the stored state off, so the method returns 0 even after turnOn.
		if (radioPowerState == true && mContext != null)
			return 1;
		else if(mContext == null)
			radioPowerState = false;
		return 0;
	}

	public void interuptAutoScanThread() {
		interrupt = true;
	}

	public boolean startForwardScan(){
		Log.d(TAG, "startForwardScan()");
		float searchIndex = searchIndex();
		Log.d(TAG, "searchIndex()=" + searchIndex);
		int freq = DEFAULT_FREQUENCY;
		if(searchIndex < 30){
			// A fractional index seeks to its neighbours. For example, 8775 gives 0.5, so forward
			// goes to index 1 (8800) and backward to index 0 (8750).
			freq = virtualRadioChannel[(int)(searchIndex + 1)];
			sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, freq);
		}else{
			// At or past the last entry within FREQ_MAX, forward seeking wraps to the first channel.
			freq = virtualRadioChannel[0];
			sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, freq);
		}
		currentFreq = freq;

		return true;
	}

	public boolean startBackwardScan(){
		int freq = DEFAULT_FREQUENCY;
		float searchIndex = searchIndex();
		if(searchIndex > 0){
			freq = virtualRadioChannel[(int)Math.ceil(searchIndex - 1)];
			sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, freq);
		}else{
			// Backward seeking from index 0 wraps to the last entry within FREQ_MAX.
			freq = virtualRadioChannel[30];
			sendMessageToActivity(FMRadioCommand.SEEK_FINISHED, freq);
		}
		currentFreq = freq;

		return true;
	}

	/**
	 * Returns i when currentFreq equals entry i, i + 0.5 when it lies between entries i and i + 1,
	 * and 31 when it is at or above the last entry.
	 */
	public float searchIndex(){
		for(int i = 0 ; i < 31 ; i++){
			if(currentFreq == virtualRadioChannel[i]){
				return i;
			}else if(currentFreq < virtualRadioChannel[i+1]){
				return (float) (i +0.5);
			}
		}
		return 31;
	}

	public synchronized boolean startAutoScan() {
		isOnAutoScan = true;
		interrupt = false;

		// Scanning starts from DEFAULT_FREQUENCY; if that tune fails, no thread is started.
		if (tuneFrequency(DEFAULT_FREQUENCY)) {
			autoScanThread = new Thread(
					new Runnable() {
						@Override
						public void run() {
							int index = 0;
							while(!interrupt && autoScanThread == Thread.currentThread()){
								int channel = virtualRadioChannel[index++];
								// Stops after index 30, so the first 31 channels are
								// reported. The last one is sent as SCAN_FINISHED only.
								if(index == 31){
									interrupt = true;
									sendMessageToActivity(FMRadioCommand.SCAN_FINISHED, channel);
								} else {
									sendMessageToActivity(FMRadioCommand.SCAN_ONGOING, channel);
								}
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									interrupt = true;
								}
							}
							// The flags are reset when the current scan thread ends, so a later
							// startAutoScan starts clean.
							synchronized (MockRadioCommander.this) {
								if (autoScanThread == Thread.currentThread()) {
									interrupt = false;
									isOnAutoScan = false;
								}
							}
						}
					});
			autoScanThread.start();
			return true;
		} else {
			return false;
		}

	}

	/**
	 * setMessenger must be called first; a RemoteException from a dead target is ignored.
	 */
	public void sendMessageToActivity(FMRadioCommand cmd) {
		Message msgToActivity =  Message.obtain(null,cmd.ordinal(), 0, 0);
		try {
			toActivity.send(msgToActivity);
		} catch (RemoteException e) {
		}
	}

	public void sendMessageToActivity(FMRadioCommand cmd, int arg1) {
		Message msgToActivity =  Message.obtain(null, cmd.ordinal(), arg1, 0);

		try {
			toActivity.send(msgToActivity);
		} catch (RemoteException e) {
		}
	}

	public boolean setband() {
		return true;
	}
}
