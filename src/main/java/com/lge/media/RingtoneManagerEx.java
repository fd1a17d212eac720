package com.lge.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.lge.provider.LGSettings;

import java.util.List;

@SuppressWarnings("unchecked")
public class RingtoneManagerEx extends RingtoneManager {

    private static final String TAG = "RingtoneManagerEx";

    /**
     * The extra types are single bits above the platform's ringtone, notification and alarm bits,
     * so they can be OR-ed into a mask. Each lookup below tests bits in a fixed order and returns
     * the first match.
     */
    public static final int TYPE_RINGTONE_SIM2 = 8;
    public static final int TYPE_NOTIFICATION_SIM2 = 16;
    public static final int TYPE_RINGTONE_VIDEOCALL = 32;
    public static final int TYPE_ALRAM_TIMER = 64;
    public static final int TYPE_RINGTONE_SIM3 = 128;
    public static final int TYPE_NOTIFICATION_SIM3 = 256;
    public static final int TYPE_RINGFORME = 512;
   
    private static final String[] INTERNAL_COLUMNS = new String[] {
        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
        "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"",
        MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.Media.DISPLAY_NAME
    };

    private int mType;

    private static final String[] MEDIA_COLUMNS = new String[] {
        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
        "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",
        MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.Media.DISPLAY_NAME
    };

    public RingtoneManagerEx(Context context) {
        super(context);
        // The platform manager keeps its own context and column arrays (private and final in the
        // present framework), so they are not replaced here.
    }

    @Override
    public void setType(int type) {
        super.setType(type);
        mType = type;
        // The platform's setType fills its list for its own three types only.
        setFilterColumnsList(type);
    }

    protected static Uri getUriFromCursor(Cursor cursor) {
        // Relies on the column layout of the platform manager's ringtone cursors (getCursor):
        // index 0 is _ID and index 2 is the base content URI. For example, base
        // ".../audio/media" with _ID 7 gives ".../audio/media/7".
        return ContentUris.withAppendedId(Uri.parse(cursor.getString(2)), cursor.getLong(0));
    }

    /**
     * Closes the cursor whether or not it has rows. A null or empty cursor yields null.
     */
    protected static Uri getValidRingtoneUriFromCursorAndClose(Context context, Cursor cursor) {
        if (null != cursor) {
            Uri ringtoneUri = null;
            if (cursor.moveToFirst()) {
                ringtoneUri = getUriFromCursor(cursor);
            }
            cursor.close();
            return ringtoneUri;
        }
        return null;
    }

    /**
     * Try to return a useful ringtone Uri here, which will be one of:
     * <p>
     * <ul>
     * <li>First sound available in the internal ringtones.
     * <li>First sound available in the media (external) ringtones.
     * <li>Finally, {@code null} if device really has no sounds.
     * </ul>
     * 
     * @param context A context used for querying.
     */
    public static Uri getValidRingtoneUri(Context context) {
        // Internal sounds are preferred, and external media is queried only when no internal row
        // exists; the platform manager's queries do this.
        return RingtoneManager.getValidRingtoneUri(context);
    }

    /**
     * Gets a {@link Ringtone} for a given sound URI on the given stream type.
     * 
     * @param context A context used for querying.
     * @param ringtoneUri The {@link Uri} of a sound or ringtone.
     * @param streamType The stream type for which to get the {@link Ringtone}.
     * @return A {@link Ringtone} for the given URI, or null.
     */
    public static Ringtone getRingtoneWithStreamType(Context context, Uri ringtoneUri, int streamType) {
        Ringtone r = null;
        try {
            // Any failure while building the ringtone or setting its URI is logged and reported as
            // null rather than thrown.
            // RingtoneEx (DRM check, fallback tones) needs private members of the platform
            // Ringtone and is out of the build; the platform ringtone plays on the stream.
            r = new Ringtone(context, true);
            r.setStreamType(streamType);
            r.setUri(ringtoneUri);
        } catch (Exception e) {
            Log.e(RingtoneManagerEx.TAG, "Failed to open ringtone " + ringtoneUri + ": " + e);
            return null;
        }
        return r;
    }


    /**
     * Sets the columns to be selected when getting all the ringtones.
     *
     * @param types The ringtone types to get.
     */
    protected void setFilterColumnsList(int types) {
        // Several types map to the same column, so a mask such as TYPE_RINGTONE |
        // TYPE_RINGTONE_SIM2 adds IS_RINGTONE twice. A mask of 0 leaves the list empty. The list
        // is the platform manager's own, private there, which builds the query's filter from it.
        List<String> columns;
        try {
            java.lang.reflect.Field field = RingtoneManager.class.getDeclaredField("mFilterColumns");
            field.setAccessible(true);
            columns = (List<String>) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("RingtoneManager.mFilterColumns", e);
        }
        columns.clear();
        if ((types & TYPE_RINGTONE) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
        }
        if ((types & TYPE_NOTIFICATION) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
        }
        if ((types & TYPE_ALARM) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_ALARM);
        }
        if ((types & TYPE_RINGTONE_SIM2) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
        }
        if ((types & TYPE_NOTIFICATION_SIM2) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
        }
        if ((types & TYPE_RINGTONE_VIDEOCALL) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
        }
        if ((types & TYPE_ALRAM_TIMER) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_ALARM);
        }
        if ((types & TYPE_RINGTONE_SIM3) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
        }
        if ((types & TYPE_NOTIFICATION_SIM3) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
        }
        if ((types & TYPE_RINGFORME) != 0) {
            columns.add(MediaStore.Audio.AudioColumns.IS_RINGTONE);
        }
    }
	

    /**
     * Gets the stored default ringtone URI for a ringtone type. For ringtone,
     * notification and alarm types the static default tone is returned when the
     * stored URI cannot be resolved.
     * 
     * @param context The context to use for querying.
     * @param type The ringtone type.
     * @return The default URI for the type, or null if there is none.
     */
    public static Uri getActualDefaultRingtoneUri(Context context, int type) {
         String settingName = getSettingForType(type);
        if(settingName == null) return null;
        String uriString = Settings.System.getStringForUser(context.getContentResolver(), settingName, UserHandle.USER_CURRENT_OR_SELF);
        Uri defRingtoneUri = null;
        // Only masks containing a base ringtone, notification or alarm bit are checked against the
        // provider. Other types return the stored string unchecked, or null when it is unset.
        if (uriString != null && (type & (TYPE_RINGTONE | TYPE_NOTIFICATION | TYPE_ALARM)) != 0) {
            // Use the stored URI only if it still resolves to a sound, otherwise the static default.
            Uri ringtoneUri = getStaticDefaultToneUri(context, type);
            Cursor cursor = null;
            try {
                // Zero rows or a SQLiteException leaves the static default in place, which can
                // itself be null. Other exceptions are not caught here.
                cursor = context.getContentResolver().query(Uri.parse(uriString), null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ringtoneUri = Uri.parse(uriString);
                }
            } catch (SQLiteException ex) {
                Log.e(TAG, "ex " + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.d(TAG,"getActualDefaultRingtoneUri type is " + type + " toneUri is" + ringtoneUri);
            return ringtoneUri;
        } else {
            Log.d(TAG,"getActualDefaultRingtoneUri type is " + type + " uriString is" + uriString);
            return uriString != null ? Uri.parse(uriString) : defRingtoneUri;
        }
    }

    public static void setActualDefaultRingtoneUri(Context context, int type, Uri ringtoneUri) {
        String settingName = getSettingForType(type);
        Log.d(TAG,"setActualDefaultRingtoneUri getSettingForType type is " + type + " ringtoneUri is" + ringtoneUri);
        if(settingName == null) return;
        // A null URI stores null for the setting. A type with no known setting writes nothing.
        Settings.System.putStringForUser(context.getContentResolver(), settingName,
                ringtoneUri != null ? ringtoneUri.toString() : null, UserHandle.USER_CURRENT_OR_SELF);
    }
    public static Uri getStaticDefaultToneUri(Context context, int ringtoneType) {
        final String uri;
        // Only the three base types have a static default, and any other mask returns null.
        if ((ringtoneType & TYPE_RINGTONE) != 0) {
            uri = Settings.System.getString(context.getContentResolver(),
                    "ringtone_default");
        } else if ((ringtoneType & TYPE_NOTIFICATION) != 0) {
            uri = Settings.System.getString(context.getContentResolver(),
                    "notification_default");
        } else if ((ringtoneType & TYPE_ALARM) != 0) {
            uri = Settings.System.getString(context.getContentResolver(),
                    "alarm_default");
        } else {
            uri = null;
        }
        Log.d(TAG,"getStaticDefaultToneUri type is " + ringtoneType + " uri is" + uri);
        return uri != null ? Uri.parse(uri) : null;
    }

    /**
     * This compares exact URIs, so each match yields a single type bit. Null and unknown URIs both
     * give -1, which isDefault relies on.
     */
    public static int getDefaultType(Uri defaultRingtoneUri) {
        if (defaultRingtoneUri == null) {
            return -1;
        }
        else if (defaultRingtoneUri.equals(Settings.System.DEFAULT_RINGTONE_URI)) {
            return RingtoneManager.TYPE_RINGTONE;
        } else if (defaultRingtoneUri.equals(Settings.System.DEFAULT_NOTIFICATION_URI)) {
            return RingtoneManager.TYPE_NOTIFICATION;
        } else if (defaultRingtoneUri.equals(Settings.System.DEFAULT_ALARM_ALERT_URI)) {
            return RingtoneManager.TYPE_ALARM;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_VIDEOCALL_URI)) {
            return TYPE_RINGTONE_VIDEOCALL;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_SIM2_URI)) {
            return TYPE_RINGTONE_SIM2;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_NOTIFICATION_SIM2_URI)) {
            return TYPE_NOTIFICATION_SIM2;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_TIMER_ALERT_URI)) {
            return TYPE_ALRAM_TIMER;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGTONE_SIM3_URI)) {
            return TYPE_RINGTONE_SIM3;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_NOTIFICATION_SIM3_URI)) {
            return TYPE_NOTIFICATION_SIM3;
        } else if (defaultRingtoneUri.equals(LGSettings.DEFAULT_RINGFORME_URI)) {
            return TYPE_RINGFORME;
        }
        return -1;
    }

    /**
     * Gets the current default ringtone URI for a ringtone type.
     * 
     * @param type The ringtone type whose default should be returned.
     * @return The URI of the default ringtone for the given type.
     */
    public static Uri getDefaultUri(int type) {
        // The test order decides combined masks: videocall is tested before SIM2 here, unlike the
        // numeric order of the constants. Keep this order in step with getSettingForType.
        if ((type & TYPE_RINGTONE) != 0) {
            return Settings.System.DEFAULT_RINGTONE_URI;
        } else if ((type & TYPE_NOTIFICATION) != 0) {
            return Settings.System.DEFAULT_NOTIFICATION_URI;
        } else if ((type & TYPE_ALARM) != 0) {
            return Settings.System.DEFAULT_ALARM_ALERT_URI;
        } else if ((type & TYPE_RINGTONE_VIDEOCALL) != 0) {
            return LGSettings.DEFAULT_RINGTONE_VIDEOCALL_URI;
        } else if ((type & TYPE_RINGTONE_SIM2) != 0) {
            return LGSettings.DEFAULT_RINGTONE_SIM2_URI;
        } else if ((type & TYPE_NOTIFICATION_SIM2) != 0) {
            return LGSettings.DEFAULT_NOTIFICATION_SIM2_URI;
        } else if ((type & TYPE_ALRAM_TIMER) != 0) {
            return LGSettings.DEFAULT_TIMER_ALERT_URI;
        } else if ((type & TYPE_RINGTONE_SIM3) != 0) {
            return LGSettings.DEFAULT_RINGTONE_SIM3_URI;
        } else if ((type & TYPE_NOTIFICATION_SIM3) != 0) {
            return LGSettings.DEFAULT_NOTIFICATION_SIM3_URI;
        } else if ((type & TYPE_RINGFORME) != 0) {
            return LGSettings.DEFAULT_RINGFORME_URI;
        }
        return null;
    }

    public static boolean isDefault(Uri uri) {
        return getDefaultType(uri) != -1;
    }

    /**
     * Guesses the stream type that the ringtone should be played on.
     *
     * @return The stream type.
     * @hide
     */
    @Override
    public int inferStreamType() {
        // The switch compares the whole value, so TYPE_RINGTONE_SIM2 and any mask with several
        // bits set fall through to STREAM_RING.
        switch (mType) {
        case TYPE_ALARM:
        case TYPE_ALRAM_TIMER:
            return AudioManager.STREAM_ALARM;
        case TYPE_NOTIFICATION:
        case TYPE_NOTIFICATION_SIM2:
        case TYPE_NOTIFICATION_SIM3:
            return AudioManager.STREAM_NOTIFICATION;
        }
        return AudioManager.STREAM_RING;
    }
    protected static String getSettingForType(int type) {
        // For a mask with several bits set, the first matching test decides the setting, so
        // TYPE_RINGTONE | TYPE_NOTIFICATION reads and writes the ringtone setting.
        if ((type & TYPE_RINGTONE) != 0) {
            return Settings.System.RINGTONE;
        } else if ((type & TYPE_NOTIFICATION) != 0) {
            return Settings.System.NOTIFICATION_SOUND;
        } else if ((type & TYPE_ALARM) != 0) {
            return Settings.System.ALARM_ALERT;
        } else if ((type & TYPE_RINGTONE_VIDEOCALL) != 0) {
            return "ringtone_videocall";
        } else if ((type & TYPE_RINGTONE_SIM2) != 0) {
            return "ringtone_sim2";
        } else if ((type & TYPE_NOTIFICATION_SIM2) != 0) {
            return "notification_sound_sim2";
        } else if ((type & TYPE_ALRAM_TIMER) != 0) {
            return "timer_alert";
        } else if ((type & TYPE_RINGTONE_SIM3) != 0) {
            return "ringtone_sim3";
        } else if ((type & TYPE_NOTIFICATION_SIM3) != 0) {
            return "notification_sound_sim3";
        } else if ((type & TYPE_RINGFORME) != 0) {
            return "ringforme";
        }
        
        return null;
    }
}
