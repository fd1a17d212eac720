// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v24.frame_body;

import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodyUnsynchronizedLyrics;

/** The ID3v2.4 form of this frame body, laid out as in ID3v2.3. */
public class ID3v24FrameBodyUnsynchronizedLyrics extends ID3v23FrameBodyUnsynchronizedLyrics {

    public ID3v24FrameBodyUnsynchronizedLyrics(byte[] data) {
        super(data);
    }
}
