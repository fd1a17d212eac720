/*
 * Body carrying one long. writeTo emits BinaryUtil's byte form of the value, and getContentLength
 * reports Long.SIZE / 8, that is 64 / 8 = 8.
 */
package com.lge.app2.media.message.body;

import com.lge.app2.util.BinaryUtil;

import java.io.IOException;
import java.io.OutputStream;

public class LongBody implements Body {
    private long value;

    public LongBody(long value) {
        this.value = value;
    }

    public long getLong() {
        return value;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(BinaryUtil.getBytes(value));
    }

    @Override
    public long getContentLength() {
        return Long.SIZE / 8;
    }
}
