/*
 * Checks RingtoneManagerEx against Robolectric's system settings and a media provider that records
 * its queries. The first test stores a SIM2 ringtone, maps the SIM2 settings URI back to its type
 * and reads the tone back. It then shows a stored ringtone being replaced by the value under
 * "ringtone_default". The second test installs Sounds under the MediaStore authority and checks
 * two things: the stream picked for the extra types, and the filter the manager queries with.
 */
package com.lge.media;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.lge.ReadOnlyProvider;
import com.lge.provider.LGSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Default tones of the extra tone types, kept in the system settings. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneManagerExTest {
    /**
     * Both tests use this application context, so the settings written in one test live in its
     * content resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void extraTypesKeepTheirOwnDefaultTone() {
        Uri sim2 = Uri.parse("content://media/internal/audio/media/12");
        RingtoneManagerEx.setActualDefaultRingtoneUri(context, RingtoneManagerEx.TYPE_RINGTONE_SIM2, sim2);
        // The assertion below shows that the SIM2 default settings URI maps back to the same type
        // constant the tone was stored under.
        int type = RingtoneManagerEx.getDefaultType(LGSettings.DEFAULT_RINGTONE_SIM2_URI);
        assertEquals(RingtoneManagerEx.TYPE_RINGTONE_SIM2, type);
        assertEquals(sim2, RingtoneManagerEx.getActualDefaultRingtoneUri(context, type));
        // TYPE_ALRAM_TIMER keeps its spelling; its default URI is expected to be the timer alert
        // one.
        assertEquals(LGSettings.DEFAULT_TIMER_ALERT_URI, RingtoneManagerEx.getDefaultUri(RingtoneManagerEx.TYPE_ALRAM_TIMER));

        // A stored ringtone that no longer resolves gives way to the static default tone.
        RingtoneManagerEx.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                Uri.parse("content://media/internal/audio/media/99"));
        // This is written after the unresolvable URI is stored and before the read, so the
        // fallback exists when getActualDefaultRingtoneUri looks for it.
        Settings.System.putString(context.getContentResolver(), "ringtone_default", "file:///system/media/audio/ringtones/Default.ogg");
        assertEquals(Uri.parse("file:///system/media/audio/ringtones/Default.ogg"),
                RingtoneManagerEx.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void extraTypesFilterTheQueryAndPickTheirStream() {
        // The returned instance is the one the manager's query reaches, so its selections list is
        // what the test reads.
        Sounds sounds = Robolectric.setupContentProvider(Sounds.class, MediaStore.AUTHORITY);
        RingtoneManagerEx manager = new RingtoneManagerEx(context);
        manager.setType(RingtoneManagerEx.TYPE_ALRAM_TIMER);
        // The timer alert type is expected to play on the alarm stream, and SIM2 notifications on
        // the notification stream.
        assertEquals(AudioManager.STREAM_ALARM, manager.inferStreamType());
        manager.setType(RingtoneManagerEx.TYPE_NOTIFICATION_SIM2);
        assertEquals(AudioManager.STREAM_NOTIFICATION, manager.inferStreamType());
        // The cursor itself is not checked; only the filter that reaches Sounds matters.
        manager.getCursor();
        // The first query made while the type is SIM2 notification is expected to select rows with
        // is_notification=1.
        assertEquals("(is_notification=1)", sounds.selections.get(0));
    }

    /** The media provider's side: it keeps the filter of each query. */
    public static class Sounds extends ReadOnlyProvider {
        /**
         * Holds each selection in the order the queries arrive; a provider is set up fresh in each
         * test that uses it.
         */
        final List<String> selections = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            selections.add(selection);
            // An empty cursor with the requested columns, so the caller gets rows of the right
            // shape but none to read.
            return new MatrixCursor(projection);
        }
    }
}
