// Stands in for the settings provider additions of LG's framework: the default-tone URIs of the
// extra tone types. Each is the Settings.System URI of the setting that RingtoneManagerEx reads
// and writes for that type.
package com.lge.provider;

import android.net.Uri;
import android.provider.Settings;

public final class LGSettings {

    private LGSettings() {
    }

    public static final Uri DEFAULT_RINGTONE_VIDEOCALL_URI = Settings.System.getUriFor("ringtone_videocall");
    public static final Uri DEFAULT_RINGTONE_SIM2_URI = Settings.System.getUriFor("ringtone_sim2");
    public static final Uri DEFAULT_NOTIFICATION_SIM2_URI = Settings.System.getUriFor("notification_sound_sim2");
    public static final Uri DEFAULT_TIMER_ALERT_URI = Settings.System.getUriFor("timer_alert");
    public static final Uri DEFAULT_RINGTONE_SIM3_URI = Settings.System.getUriFor("ringtone_sim3");
    public static final Uri DEFAULT_NOTIFICATION_SIM3_URI = Settings.System.getUriFor("notification_sound_sim3");
    public static final Uri DEFAULT_RINGFORME_URI = Settings.System.getUriFor("ringforme");
}
