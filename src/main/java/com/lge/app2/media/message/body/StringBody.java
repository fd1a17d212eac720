/*
 * Body carrying text and a MIME type. The length and the written output both come from
 * BinaryUtil.getBytes(text), converted again on each call. The MIME type is only stored and
 * printed by toString; neither byte method uses it.
 */
package com.lge.app2.media.message.body;

import com.lge.app2.util.BinaryUtil;

import java.io.IOException;
import java.io.OutputStream;

public class StringBody implements Body {
    private String text;
    private String mimeType;

    public StringBody(String text, String mimeType) {
        this.text = text;
        this.mimeType = mimeType;
    }

    public String getText() {
        return text;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getContentLength() {
        // Counts the converted bytes, not the characters of the text, so this number is what
        // writeTo puts on the stream.
        byte[] bytes = BinaryUtil.getBytes(text);
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(BinaryUtil.getBytes(text));
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("StringBody{");
        s.append("text=" + text);
        s.append(",mimeType=" + mimeType);
        s.append("}");
        return s.toString();
    }
}
