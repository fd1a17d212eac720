package com.lge.internal.hardware.fmradio;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Base of the chipset handlers that FmRadioInterface sends FMRadioCommand messages to; a command
 * the chipset handler does not take ends here.
 */
public class DefaultCommandHandler extends Handler {
    private static final String TAG = "FMFRW_DefaultCommandHandler";

    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, "not handled: " + FMRadioCommand.toStringFromMessage(msg));
    }

    public boolean isMock() {
        return false;
    }
}
