// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.v23.frame_body;

import com.beaglebuddy.id3.enums.Encoding;
import com.beaglebuddy.id3.enums.Language;

import java.nio.charset.Charset;

/** The body of a lyrics frame: text encoding, language, and a cursor over the remaining bytes. */
public abstract class ID3v23FrameBody {

    protected final byte[] data;
    protected int pos;
    protected final Encoding encoding;
    protected final Language language;

    protected ID3v23FrameBody(byte[] data) {
        this.data = data;
        encoding = Encoding.valueOf(data.length > 0 ? data[0] : 0);
        language = Language.getLanguage(new String(data, 1, Math.min(3, Math.max(0, data.length - 1)), Charset.forName("ISO-8859-1")));
        pos = 4;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public Language getLanguage() {
        return language;
    }

    /** Reads a string up to its terminator (or the end of the body) and moves past it. */
    protected String readString() {
        int width = encoding.terminatorLength();
        int end = pos;
        while (end + width <= data.length && !(data[end] == 0 && (width == 1 || data[end + 1] == 0))) {
            end += width;
        }
        end = Math.min(end, data.length);
        String s = new String(data, pos, end - pos, Charset.forName(encoding.getName()));
        pos = Math.min(data.length, end + width);
        return s;
    }
}
