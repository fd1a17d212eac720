// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v23;

import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBody;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodySynchronizedLyricsText;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodyUnsynchronizedLyrics;

/** One lyrics frame of a tag: its four-letter id and its parsed body. */
public class ID3v23Frame {

    private final String id;
    private final ID3v23FrameBody body;

    public ID3v23Frame(String id, byte[] data) {
        this.id = id;
        body = id.equals("SYLT") ? new ID3v23FrameBodySynchronizedLyricsText(data) : new ID3v23FrameBodyUnsynchronizedLyrics(data);
    }

    public String getId() {
        return id;
    }

    public ID3v23FrameBody getBody() {
        return body;
    }
}
