// Stands in for the extended media player of LG's framework, whose native player takes LG
// parameters by key (5006 playback speed, 5007 pitch) through setParameter/getParcelParameter.
// Here the player keeps each value it is given and hands it back, as the native player would.
package com.lge.media;

import android.media.MediaPlayer;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayerEx extends MediaPlayer {

    private final Map<Integer, byte[]> mParameters = new HashMap<>();

    /** Keeps the parcel's content under key; the caller still owns the parcel. */
    public boolean setParameter(int key, Parcel value) {
        synchronized (mParameters) {
            mParameters.put(key, value.marshall());
        }
        return true;
    }

    /** A new parcel, positioned at its start, holding the value last set under key, or null. */
    public Parcel getParcelParameter(int key) {
        byte[] data;
        synchronized (mParameters) {
            data = mParameters.get(key);
        }
        if (data == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        p.unmarshall(data, 0, data.length);
        p.setDataPosition(0);
        return p;
    }
}
