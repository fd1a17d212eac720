package com.lge.app2.media.message.body;

import java.io.IOException;
import java.io.OutputStream;

public interface Body {
    /**
     * Byte count for writeTo. InputStreamBody returns -1 when the length is unknown or available()
     * fails.
     */
    long getContentLength();

    void writeTo(OutputStream os) throws IOException;
}
