/*
 * Body holding a JSON value. getContentLength and writeTo each convert it again through
 * BinaryUtil.getBytes, so each call pays for a full conversion, and the length comes from the same
 * conversion that writeTo writes.
 */
package com.lge.app2.media.message.body;

import com.eclipsesource.json.JsonValue;
import com.lge.app2.util.BinaryUtil;

import java.io.IOException;
import java.io.OutputStream;

public class JsonBody implements Body {
    private JsonValue jsonValue;

    public JsonBody(JsonValue jsonValue) {
        this.jsonValue = jsonValue;
    }

    public JsonValue getJsonValue() {
        return jsonValue;
    }

    @Override
    public long getContentLength() {
        byte[] bytes = BinaryUtil.getBytes(jsonValue);
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(BinaryUtil.getBytes(jsonValue));
    }
}
