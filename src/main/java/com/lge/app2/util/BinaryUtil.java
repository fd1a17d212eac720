/*
 * Converts bitmaps, longs, JSON values and strings into byte arrays; the JSON overload goes
 * through the string overload, so both produce UTF-8 text.
 */
package com.lge.app2.util;

import android.graphics.Bitmap;

import com.eclipsesource.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class BinaryUtil {

	public static byte[] getBytes(Bitmap bitmap) {
		
		if (bitmap == null)
			throw new IllegalArgumentException();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG is lossy even at quality 100, so decoding these bytes does not give back identical
		// pixels.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		
		return baos.toByteArray();
	}
	
	public static byte[] getBytes(long value) {
		
		ByteBuffer b = ByteBuffer.allocate(8);
		// ByteBuffer writes big-endian, so 1 becomes seven zero bytes followed by 0x01.
		b.putLong(value);

		return b.array();
	}
	
	public static byte[] getBytes(JsonValue value) {
		
		return getBytes(value.toString());
	}
	
	public static byte[] getBytes(String value) {
		
		return value.getBytes(Charset.forName("UTF-8"));
	}
}
