// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v23.frame_body;

import com.beaglebuddy.id3.pojo.SynchronizedLyric;

import java.util.ArrayList;
import java.util.List;

/** SYLT: encoding, language, time-stamp format, content type, descriptor, then (text, time) pairs. */
public class ID3v23FrameBodySynchronizedLyricsText extends ID3v23FrameBody {

    private final List<SynchronizedLyric> lyrics = new ArrayList<SynchronizedLyric>();

    public ID3v23FrameBodySynchronizedLyricsText(byte[] data) {
        super(data);
        pos += 2;
        readString();
        while (pos < data.length) {
            String text = readString();
            if (pos + 4 > data.length) {
                break;
            }
            int time = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
            pos += 4;
            lyrics.add(new SynchronizedLyric(text, time));
        }
    }

    public List<SynchronizedLyric> getSynchronizedLyrics() {
        return lyrics;
    }
}
