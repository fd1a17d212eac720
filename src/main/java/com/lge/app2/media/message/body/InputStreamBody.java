package com.lge.app2.media.message.body;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class InputStreamBody implements Body {
    private InputStream inputStream;
    private String mimeType;
    private String filename;

    public InputStreamBody(InputStream inputStream, String mimeType, String filename) {
        this.inputStream = inputStream;
        this.mimeType = mimeType;
        this.filename = filename;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFilename() {
        return filename;
    }

    @Override
    public long getContentLength() {
        try {
            // available() is the remaining length only for a byte array or a file; any other
            // stream's length is unknown until it is read, and -1 says so, as it does when the
            // call throws.
            if (!(inputStream instanceof ByteArrayInputStream || inputStream instanceof FileInputStream)) {
                return -1;
            }
            return inputStream.available();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        // Reads the stream to its end. After one write the reported length drops, and a second
        // write copies nothing more.
        IOUtils.copy(inputStream, os);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("InputStreamBody{");
        s.append("mimeType='" + mimeType + "'");
        s.append(",filename='" + filename + "'");
        s.append(",contentLength=" + getContentLength());
        s.append("}");
        return s.toString();
    }
}
