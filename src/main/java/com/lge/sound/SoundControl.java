/*
 * Sets and reads pitch and playback speed on a wrapped MediaPlayerEx, passing one value in a
 * Parcel under a fixed integer key. Setters write one int or float into a fresh Parcel, hand it to
 * a synchronized helper that calls setParameter, then recycle it. Getters take a Parcel from a
 * synchronized helper that calls getParcelParameter, read one value and recycle it. Once a helper
 * catches an exception it nulls the shared player reference, and from then on every public call
 * logs and returns its default: false, 0 or 1.0.
 */
package com.lge.sound;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class SoundControl {

    private static final String TAG = "SoundControl";

    private final boolean DEBUG = false;
    /**
     * Null when constructed with null or after a helper caught an exception; nothing here sets it
     * back.
     */
    private MediaPlayerEx mMediaPlayer = null;
    /**
     * The speed key is also used by TempoChange; each getter must read the same type its setter
     * wrote, an int for pitch and a float for speed.
     */
    private static final int KEY_PARAMETER_LGE_PLAYBACK_SPEED = 5006;
    private static final int KEY_PARAMETER_LGE_PLAYBACK_PITCH = 5007;

    public SoundControl(MediaPlayerEx mp) {
        mMediaPlayer = mp;
        Log.i(TAG, "SoundControl MediaPlayer=" + mMediaPlayer);
    }

    /**
     * set the pitch value
     * @param  pitch   pitch value
     * return          true if the operation succeeded
     */

    public boolean setPitch(int pitch) {
        boolean result = false;
        if (mMediaPlayer != null) {
            Parcel p = Parcel.obtain();
            p.writeInt(pitch);
            Log.v(TAG, "setPitch : " + pitch);
            result = setMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_PITCH, p);
            // Recycled whether or not the set succeeded, so the obtained Parcel is released
            // exactly once.
            p.recycle();
        } else {
            Log.e(TAG, "setPitch : media player has been released!");
        }
        return result;
    }

    /**
     * get the pitch value
     * return          pitch value, 0 if it cannot be read
     */
    public int getPitch() {
        int pitch = 0;
        if (mMediaPlayer != null) {
            Parcel p = getMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_PITCH);

            if (p != null) {
                // The caller owns the returned Parcel and recycles it after reading the single
                // int; on a null Parcel the default 0 is kept.
                pitch = p.readInt();
                p.recycle();
                Log.v(TAG, "getPitch : " + pitch);
            }
        } else {
            Log.e(TAG, "getPitch : media player has been released!");
        }
        return pitch;
    }

    /**
     * set the playback speed value
     * @param  speed   playback speed
     * return          true if the operation succeeded
     */

    public boolean setPlaybackSpeed(float speed){
        boolean result = false;

        if (mMediaPlayer != null) {
            Parcel p = Parcel.obtain();
            p.writeFloat(speed);
            Log.v(TAG, "setPlaybackSpeed : " + speed);
            result = setMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_SPEED, p);
            p.recycle();
        } else {
            Log.e(TAG, "setPlaybackSpeed : media player has been released!");
        }
        return result;
    }

    /**
     * get the playback speed value
     * return          speed value, 1.0 if it cannot be read
     */
    public float getPlaybackSpeed() {
        float speed = 1.0f;

        if (mMediaPlayer != null) {
            Parcel p = getMediaPlayerParam(KEY_PARAMETER_LGE_PLAYBACK_SPEED);
            if (p != null) {
                speed = p.readFloat();
                p.recycle();
                Log.v(TAG, "getPlaybackSpeed : " + speed);
            }
        } else {
            Log.e(TAG, "getPlaybackSpeed : media player has been released!");
        }
        return speed;
    }

    /**
     * The lock keeps the null check, the player call and the reset of mMediaPlayer together. Only
     * IllegalStateException is caught here; it drops the player and returns false.
     */
    private synchronized boolean setMediaPlayerParam(int key, Parcel p) {
        boolean result = false;
        try {
            if (mMediaPlayer != null) {
                result = mMediaPlayer.setParameter(key, p);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception occurs calling on setParameter");
            mMediaPlayer = null;
            return false;
        }
        if (!result) {
            Log.e(TAG, "setMediaPlayerParam(" + key + ") failed");
        }
        return result;
    }

    /**
     * Catches any Exception and drops the player on it; a null Parcel is logged and passed back so
     * the getters keep their defaults.
     */
    private synchronized Parcel getMediaPlayerParam(int id) {
        Parcel result = null;
        try {
            if (mMediaPlayer != null) {
                result = mMediaPlayer.getParcelParameter(id);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurs calling on getParameter");
            mMediaPlayer = null;
            return null;
        }
        if (result == null) {
            Log.e(TAG, "getMediaPlayerParam(" + id + ") failed");
        }
        return result;
    }
}
