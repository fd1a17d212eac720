/*
 * Sets and reads playback speed on a wrapped MediaPlayerEx by sending a float in a Parcel under a
 * fixed key. The public methods check the player reference before delegating to synchronized
 * helpers. If a helper catches an exception it clears that reference, so every later call logs an
 * error and returns false or 1.0.
 */
package com.lge.sound;

import android.os.Parcel;
import android.util.Log;

import com.lge.media.MediaPlayerEx;

public class TempoChange {

    private static final String TAG = "TempoChange";

    private final boolean DEBUG = false;
    /**
     * Shared by all methods; it becomes null for good after the first exception from the player.
     */
    private MediaPlayerEx mMediaPlayer = null;
    private static final int KEY_PARAMETER_LGE_PLAYBACK_SPEED = 5006;

    public TempoChange(MediaPlayerEx mp) {
        mMediaPlayer = mp;
        Log.i(TAG, "TempoChange MediaPlayer=" + mMediaPlayer);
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
            // The Parcel is recycled after the helper returns, on both success and failure.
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
                // Reads the same float type the setter writes; if no Parcel came back, speed stays
                // at 1.0.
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
     * Synchronized so the check, the call and the reset cannot interleave across threads. An
     * IllegalStateException returns false at once, skipping the failure log below.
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
     * Unlike the setter helper, this one catches every Exception. The non-null Parcel it returns
     * must be recycled by the caller.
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
