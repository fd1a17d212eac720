// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.mp3;

import com.beaglebuddy.id3.enums.Language;
import com.beaglebuddy.id3.pojo.SynchronizedLyric;
import com.beaglebuddy.id3.v23.ID3v23Frame;
import com.beaglebuddy.id3.v23.ID3v23Tag;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBody;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodySynchronizedLyricsText;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodyUnsynchronizedLyrics;
import com.beaglebuddy.id3.v24.ID3v24Frame;
import com.beaglebuddy.id3.v24.ID3v24Tag;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An .mp3 file's leading ID3v2 tag (version 2.3 or 2.4), read when the object is made. */
public class MP3 {

    private ID3v23Tag v23Tag;
    private ID3v24Tag v24Tag;
    private final List<ID3v23FrameBody> bodies = new ArrayList<ID3v23FrameBody>();

    public MP3(String path) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        try {
            byte[] header = new byte[10];
            if (in.read(header) < 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
                return;
            }
            byte[] tag = new byte[ID3v23Tag.readSize(header, 6, true)];
            in.readFully(tag);
            boolean extended = (header[5] & 0x40) != 0;
            if (header[3] == 3) {
                v23Tag = new ID3v23Tag(tag, extended);
                for (com.beaglebuddy.id3.enums.v23.FrameType t : com.beaglebuddy.id3.enums.v23.FrameType.values()) {
                    for (ID3v23Frame f : v23Tag.getFrames(t)) {
                        bodies.add(f.getBody());
                    }
                }
            } else if (header[3] == 4) {
                v24Tag = new ID3v24Tag(tag, extended);
                for (com.beaglebuddy.id3.enums.v24.FrameType t : com.beaglebuddy.id3.enums.v24.FrameType.values()) {
                    for (ID3v24Frame f : v24Tag.getFrames(t)) {
                        bodies.add(f.getBody());
                    }
                }
            }
        } finally {
            in.close();
        }
    }

    public ID3v23Tag getID3v23Tag() {
        return v23Tag;
    }

    public ID3v24Tag getID3v24Tag() {
        return v24Tag;
    }

    /** The unsynchronised lyrics in the given language, or null. */
    public String getLyrics(Language language) {
        for (ID3v23FrameBody body : bodies) {
            if (body instanceof ID3v23FrameBodyUnsynchronizedLyrics && body.getLanguage() == language) {
                return ((ID3v23FrameBodyUnsynchronizedLyrics) body).getText();
            }
        }
        return null;
    }

    /** The synchronised lyrics in the given language (empty when there are none). */
    public List<SynchronizedLyric> getSynchronizedLyrics(Language language) {
        for (ID3v23FrameBody body : bodies) {
            if (body instanceof ID3v23FrameBodySynchronizedLyricsText && body.getLanguage() == language) {
                return new ArrayList<SynchronizedLyric>(((ID3v23FrameBodySynchronizedLyricsText) body).getSynchronizedLyrics());
            }
        }
        return new ArrayList<SynchronizedLyric>();
    }
}
