// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v24;

import com.beaglebuddy.id3.enums.v24.FrameType;
import com.beaglebuddy.id3.v23.ID3v23Frame;
import com.beaglebuddy.id3.v23.ID3v23Tag;

import java.util.ArrayList;
import java.util.List;

/** An ID3v2.4 tag: as ID3v2.3, but frame sizes are syncsafe. */
public class ID3v24Tag {

    private final List<ID3v24Frame> frames = new ArrayList<ID3v24Frame>();

    public ID3v24Tag(byte[] tag, boolean extendedHeader) {
        new ID3v23Tag(tag, extendedHeader) {
            @Override
            protected boolean syncsafeSizes() {
                return true;
            }

            @Override
            protected ID3v23Frame newFrame(String id, byte[] data) {
                ID3v24Tag.this.frames.add(new ID3v24Frame(id, data));
                return super.newFrame(id, data);
            }
        };
    }

    public List<ID3v24Frame> getFrames(FrameType type) {
        List<ID3v24Frame> found = new ArrayList<ID3v24Frame>();
        for (ID3v24Frame frame : frames) {
            if (frame.getId().equals(type.getId())) {
                found.add(frame);
            }
        }
        return found;
    }
}
