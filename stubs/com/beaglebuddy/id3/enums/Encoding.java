// Stand-in for the beaglebuddy MP3/ID3 library (com.beaglebuddy), which no registry here serves:
// a small reader of the lyrics frames (USLT, SYLT) of ID3v2.3 and ID3v2.4 tags.
package com.beaglebuddy.id3.enums;

/** The text encodings an ID3v2 frame names in its first byte. */
public enum Encoding {
    ISO_8859_1("ISO-8859-1"), UTF_16("UTF-16"), UTF_16BE("UTF-16BE"), UTF_8("UTF-8");

    private final String name;

    Encoding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Encoding valueOf(int code) {
        return values()[code >= 0 && code < 4 ? code : 0];
    }

    /** Width of the string terminator: two zero bytes for UTF-16, one otherwise. */
    public int terminatorLength() {
        return this == UTF_16 || this == UTF_16BE ? 2 : 1;
    }
}
