package com.lge.internal.hardware.fmradio;

import android.os.Message;

/**
 * Commands and replies between FM radio clients, FmRadioInterface and the chipset handler. A
 * command travels as Message.what = ordinal(), so the order of the constants is the wire contract.
 */
public enum FMRadioCommand {
    INITIALIZE, TERMINATE, TERMINATE_FINISHED,
    RADIO_ON, RADIO_ON_STARTED, RADIO_ON_FINISHED, RADIO_ON_FAIL,
    RADIO_OFF, RADIO_OFF_STARTED, RADIO_OFF_FINISHED, RADIO_OFF_FAIL,
    RADIO_PAUSE_ANNOUNCE, RADIO_PAUSE_ANNOUNCED, RADIO_PAUSE_STARTED, RADIO_PAUSE_FINISHED, RADIO_PAUSE_FAIL,
    RADIO_RESUME, RADIO_RESUME_ANNOUNCED, RADIO_RESUME_STARTED, RADIO_RESUME_FINISHED, RADIO_RESUME_FAIL,
    SCAN, SCAN_STARTED, SCAN_ONGOING, SCAN_STOP, SCAN_FINISHED, SCAN_FAIL,
    SEEK_FORWARD, SEEK_BACKWARD, SEEK_STARTED, SEEK_FINISHED, SEEK_FAIL,
    TUNE, TUNE_FINISHED, TUNE_FAIL, TUNE_AFTER_SCAN_FINISHED,
    RDS_PS, RDS_RT, RDS_ON_FINISHED, RDS_OFF_FINISHED;

    /** Asked before the chipset runs a command; every listener must approve it. */
    public interface OnPreExecuteListener {
        boolean onPreExecute(FMRadioCommand cmd, Message message);
    }

    /** Null for a what that names no command. */
    public static FMRadioCommand getFMRadioCommand(int what) {
        FMRadioCommand[] values = values();
        return (what >= 0 && what < values.length) ? values[what] : null;
    }

    public static String toStringFromMessage(Message msg) {
        return getFMRadioCommand(msg.what) + "(" + msg.what + ") arg1=" + msg.arg1 + " arg2=" + msg.arg2;
    }
}
