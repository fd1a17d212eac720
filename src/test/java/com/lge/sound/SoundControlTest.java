/*
 * Exercises SoundControl and TempoChange over one MediaPlayerEx under Robolectric, reading stored
 * values back through the player's parcel parameters. A second test hands SoundControl a player
 * whose setParameter throws IllegalStateException. It expects the setters to return false and the
 * getters to answer pitch 0 and speed 1.0, with the player called only once.
 */
package com.lge.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lge.media.MediaPlayerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pitch and tempo reach the player as its LG parameters 5007 and 5006. */
@RunWith(RobolectricTestRunner.class)
public class SoundControlTest {

    @Test
    public void pitchAndSpeedGoThroughThePlayerParameters() {
        MediaPlayerEx player = new MediaPlayerEx();
        SoundControl sound = new SoundControl(player);
        assertTrue(sound.setPitch(3));
        assertTrue(sound.setPlaybackSpeed(1.5f));
        assertEquals(3, sound.getPitch());
        // The pitch set through SoundControl is read back from the player as an int under key
        // 5007.
        assertEquals(3, player.getParcelParameter(5007).readInt());
        // TempoChange drives the same speed key on the same player.
        TempoChange tempo = new TempoChange(player);
        // This TempoChange is created after the speed was set and still reads 1.5, so the value
        // lives in the player rather than in either wrapper.
        assertEquals(1.5f, tempo.getPlaybackSpeed(), 0f);
        assertTrue(tempo.setPlaybackSpeed(0.5f));
        assertEquals(0.5f, sound.getPlaybackSpeed(), 0f);
    }

    @Test
    public void aReleasedPlayerIsDroppedAndDefaultsAnswer() {
        // A one-element array lets the anonymous subclass count the calls it receives.
        int[] calls = {0};
        MediaPlayerEx released = new MediaPlayerEx() {
            @Override
            public boolean setParameter(int key, Parcel value) {
                calls[0]++;
                throw new IllegalStateException();
            }
        };
        SoundControl sound = new SoundControl(released);
        assertFalse(sound.setPitch(2));
        assertEquals(0, sound.getPitch());
        assertEquals(1.0f, sound.getPlaybackSpeed(), 0f);
        assertFalse(sound.setPlaybackSpeed(2f));
        // The count stays at 1: once setPitch fails, setPlaybackSpeed does not reach the player
        // again.
        assertEquals(1, calls[0]);
    }
}
