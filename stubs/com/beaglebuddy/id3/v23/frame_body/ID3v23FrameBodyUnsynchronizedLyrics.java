// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v23.frame_body;

/** USLT: encoding, language, content descriptor, then the lyrics. */
public class ID3v23FrameBodyUnsynchronizedLyrics extends ID3v23FrameBody {

    private final String text;

    public ID3v23FrameBodyUnsynchronizedLyrics(byte[] data) {
        super(data);
        readString();
        text = readString();
    }

    public String getText() {
        return text;
    }
}
