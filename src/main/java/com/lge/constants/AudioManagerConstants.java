/*
 * Audio manager constants: call-state bits, volume-control flags and ringer modes.
 */
package com.lge.constants;

public class AudioManagerConstants {
    public static final String ACTION_AUDIO_STOP_NOTIFICATION = "com.lge.media.STOP_NOTIFICATION";
    /**
     * Call states use separate bits per source: 1 and 2 for the first session, 256 and 512 for the
     * second session, and 16 and 32 for IMS. They can therefore be OR'd into one state value, and
     * each inactive value is 0.
     */
    public static final int CS_ACTIVE = 1;
    public static final int CS_ACTIVE_SESSION2 = 256;
    public static final int CS_HOLD = 2;
    public static final int CS_HOLD_SESSION2 = 512;
    public static final int CS_INACTIVE = 0;
    public static final int CS_INACTIVE_SESSION2 = 0;
    /**
     * These flags are distinct single bits from 2048 to 16384, so they can be combined with OR.
     */
    public static final int FLAG_EXPAND_VOLUME_PANEL = 8192;
    public static final int FLAG_IGNORE_QUIET_MODE_WARNING = 2048;
    public static final int FLAG_KEEP_RINGER_MODES = 4096;
    public static final int FLAG_TURNOFF_ALL_SOUNDS = 16384;
    public static final int FX_SWITCH_OFF = 11;
    public static final int FX_SWITCH_ON = 10;
    public static final int IMS_ACTIVE = 16;
    public static final int IMS_HOLD = 32;
    public static final int IMS_INACTIVE = 0;
    public static final int RINGER_MODE_NORMAL = 2;
    public static final int RINGER_MODE_SILENT = 0;
    public static final int RINGER_MODE_VIBRATE = 1;
}
