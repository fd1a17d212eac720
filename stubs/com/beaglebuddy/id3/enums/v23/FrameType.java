// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.enums.v23;

/** The ID3v2.3 frame ids this reader knows. */
public enum FrameType {
    SYNCHRONIZED_LYRIC_TEXT("SYLT"), UNSYCHRONIZED_LYRICS("USLT");

    private final String id;

    FrameType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
