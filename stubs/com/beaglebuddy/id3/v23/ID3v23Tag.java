// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v23;

import com.beaglebuddy.id3.enums.v23.FrameType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** An ID3v2.3 tag; keeps its lyrics frames. */
public class ID3v23Tag {

    protected final List<ID3v23Frame> frames = new ArrayList<ID3v23Frame>();

    /** Reads the frames of a tag body (the bytes after the 10-byte header). */
    public ID3v23Tag(byte[] tag, boolean extendedHeader) {
        int pos = extendedHeader ? 4 + readSize(tag, 0, false) : 0;
        while (pos + 10 <= tag.length && tag[pos] != 0) {
            String id = new String(tag, pos, 4, Charset.forName("ISO-8859-1"));
            int size = readSize(tag, pos + 4, syncsafeSizes());
            pos += 10;
            if (size < 0 || pos + size > tag.length) {
                break;
            }
            if (id.equals("SYLT") || id.equals("USLT")) {
                byte[] data = new byte[size];
                System.arraycopy(tag, pos, data, 0, size);
                frames.add(newFrame(id, data));
            }
            pos += size;
        }
    }

    protected boolean syncsafeSizes() {
        return false;
    }

    protected ID3v23Frame newFrame(String id, byte[] data) {
        return new ID3v23Frame(id, data);
    }

    /** A 4-byte big-endian size; in a syncsafe size each byte holds 7 bits. */
    public static int readSize(byte[] b, int at, boolean syncsafe) {
        int shift = syncsafe ? 7 : 8;
        int size = 0;
        for (int i = 0; i < 4; i++) {
            size = (size << shift) | (b[at + i] & (syncsafe ? 0x7f : 0xff));
        }
        return size;
    }

    public List<ID3v23Frame> getFrames(FrameType type) {
        List<ID3v23Frame> found = new ArrayList<ID3v23Frame>();
        for (ID3v23Frame frame : frames) {
            if (frame.getId().equals(type.getId())) {
                found.add(frame);
            }
        }
        return found;
    }
}
