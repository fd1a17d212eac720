// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.pojo;

/** One line of synchronised lyrics and the time stamp at which it is sung. */
public class SynchronizedLyric {

    private final String text;
    private final int timeStamp;

    public SynchronizedLyric(String text, int timeStamp) {
        this.text = text;
        this.timeStamp = timeStamp;
    }

    public String getText() {
        return text;
    }

    public int getTimeStamp() {
        return timeStamp;
    }
}
