package com.lge.internal.hardware.fmradio.mock;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.hardware.fmradio.DefaultCommandHandler;
import com.lge.internal.hardware.fmradio.FMRadioCommand;

public class MockRadioCommandHandler extends DefaultCommandHandler {

	private static final String TAG = "FMFRW_MockRadioCommandHandler";
	private Context mContext = null;

	private MockRadioCommander radioCommander = null;


	// =================================================================================
	/*                 Default Command Handler Controller                        */
	// =================================================================================

	public static DefaultCommandHandler getInstance(Context parentContext) {
		// Each call builds a new handler; the commander is not created until INITIALIZE arrives.
		MockRadioCommandHandler newInstance = new MockRadioCommandHandler();
		newInstance.mContext = parentContext;
		return newInstance;
	}

	public void setMessenger(Messenger toActivity){
		if(radioCommander != null)
			radioCommander.setMessenger(toActivity);
	}


	// =================================================================================
	/*                 Hand Message Controller                              */
	// =================================================================================

	@Override
	public void handleMessage(Message msg){

		try {
			Log.d(TAG, "MockRadioCommandHandler received: "
					+FMRadioCommand.toStringFromMessage(msg));

			FMRadioCommand radioCommand = FMRadioCommand.getFMRadioCommand(msg.what);
			// INITIALIZE must be handled before the other radio commands, because they call
			// radioCommander directly.
			switch(radioCommand){
			case INITIALIZE :
				radioCommander = new MockRadioCommander(mContext);
				break;
			case TERMINATE :
				Toast.makeText(mContext.getApplicationContext(), "Mock : chipset terminate OK!", Toast.LENGTH_SHORT).show();
				break;
				
			case RADIO_ON :
				Toast.makeText(mContext.getApplicationContext(), "Mock : RADIO_ON", Toast.LENGTH_SHORT).show();
				// Every command re-points the commander at the sender's replyTo, so replies go to
				// whoever sent the latest command.
				setMessenger(msg.replyTo);
				// turn on in a worker thread
				new Thread(new Runnable() {
					@Override
					public void run() {
						radioCommander.turnOn();
					}
				}).start();
				break;

			case RADIO_OFF :
				Toast.makeText(mContext.getApplicationContext(), "Mock : RADIO_OFF", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				radioCommander.turnOff();
				break;

			case TUNE:
				Toast.makeText(mContext.getApplicationContext(), "Mock : TUNE", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				radioCommander.tuneFrequency(msg.arg1);
				break;

			case SCAN :
				Toast.makeText(mContext.getApplicationContext(), "Mock : SCAN", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				// A failed scan is reported straight to msg.replyTo; a successful one reports
				// through the commander.
				if ( ! radioCommander.startAutoScan()) {
		            msg.replyTo.send(Message.obtain(null,	FMRadioCommand.SCAN_FAIL.ordinal() , 0, 0));
				}
				break;

			case SCAN_STOP:
				Toast.makeText(mContext.getApplicationContext(), "Mock : SCAN_STOP", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				// SCAN_FINISHED is sent at once, but the scan thread only stops at its next loop
				// check, up to one second later.
				radioCommander.interuptAutoScanThread();

				msg.replyTo.send(Message.obtain(null,	FMRadioCommand.SCAN_FINISHED.ordinal(), 0, 0));
				break;

			case SEEK_BACKWARD:
				Toast.makeText(mContext.getApplicationContext(), "Mock : SEEK_BACKWARD", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				if( ! radioCommander.startBackwardScan()){
					msg.replyTo.send(Message.obtain(null, FMRadioCommand.SEEK_FAIL.ordinal(), 0, 0));
				}
				break;

			case SEEK_FORWARD:
				Toast.makeText(mContext.getApplicationContext(), "Mock : SEEK_FORWARD", Toast.LENGTH_SHORT).show();
				setMessenger(msg.replyTo);
				if(! radioCommander.startForwardScan()){
					msg.replyTo.send(Message.obtain(null, FMRadioCommand.SEEK_FAIL.ordinal(), 0, 0));
				}
				break;

			default :
				super.handleMessage(msg);
				break;

			}
		} catch (RemoteException e) {
		}

	}


	//=================================================================================
	/*                 		Global Client controller - Public                       */
	//=================================================================================

	@Override
	public boolean isMock() {
		return true;
	}
}
