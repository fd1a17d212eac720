/*
 * Static helpers with no shared state. They cover hex dumps and little-endian integer packing, and
 * rendering drawables to PNG bytes or files. They also copy assets into a hidden icon folder on
 * external storage and turn file paths into URLs through WebServerUtil. The rest derive a Wi-Fi
 * Direct MAC string and do simple list set operations. Every drawable method rasterizes through
 * drawableToBitmap at the drawable's intrinsic size, and the file-writing methods place their
 * output in getIconDirectory.
 */
package com.lge.app2.uac;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.lge.app2.R;
import com.lge.app2.util.WebServerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Utils {
    static public String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Each byte is masked to 0-255 and becomes two lowercase hex digits plus a space. For
            // example, {0x0A, (byte)0xFF} gives "0a ff " with a trailing space.
            sb.append(String.format("%02x ", b & 0xff));
        }
        return sb.toString();
    }

    static public byte[] uint32ToLittleEndianByteArray(int l) {

        ByteBuffer bb = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        // The int is sign-extended into an 8-byte big-endian buffer. Bytes 7 down to 4 are its low
        // 32 bits in reverse order, so 0x01020304 yields {04, 03, 02, 01}.
        bb.putLong(l);

        byte[] b = bb.array();

        return new byte[] { b[7], b[6], b[5], b[4] };
    }

    static public byte[] uint16ToLittleEndianByteArray(int s) {

        ByteBuffer bb = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        bb.putLong(s);

        byte[] b = bb.array();

        // Same scheme, keeping only the two lowest bytes: 0x0102 yields {02, 01}, and any higher
        // bits of s are dropped.
        return new byte[] { b[7], b[6] };
    }

    static public int littleEndianByteArrayToInt(byte[] le) {
        int ret;

        // Only a 2-byte array is accepted, since Character.SIZE / Byte.SIZE is 2; any other length
        // returns -1.
        if (le.length != Character.SIZE / Byte.SIZE)
            return -1;

        // The low byte is masked and the high byte is shifted into bits 8-15, so {0x34, 0x12}
        // gives 0x1234.
        ret = le[0] & 0xff;
        ret |= le[1] << 8;

        return ret;
    }

    static public byte[] byteArrayConcatenate(byte[]... arrays) throws IOException {
        int count = arrays.length;
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            // Arrays are appended in argument order; with no arguments the result is an empty
            // array.
            ostream.write(arrays[i]);
        }
        return ostream.toByteArray();
    }

    static public String bytesToUTF8String(byte[] input) {
        String str = null;
        try {
            // If the charset is unsupported, the exception is printed and null is returned.
            str = new String(input, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static byte[] drawableToPngByteArray(Drawable icon) throws IOException {
        Bitmap bitmap = drawableToBitmap(
				   icon, icon.getIntrinsicWidth(), 
				   icon.getIntrinsicHeight());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static String getPngFileURL(String filePath) throws IOException {
        // The path goes unchanged to WebServerUtil.createUrl with the "png" type; no file is
        // checked or written.
        return WebServerUtil.createUrl("png",
                new String[] { filePath }
        );

    }

    public static String getPngFileURL(Drawable icon, String fileName, Context ctx)
            throws IOException {
        Bitmap bitmap = drawableToBitmap(
                       icon, icon.getIntrinsicWidth(),
                       icon.getIntrinsicHeight());
        FileOutputStream out = null;
        String filePath = getIconDirectory(ctx);
        File file = new File(filePath, fileName + ".png");
        file.createNewFile();

        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return WebServerUtil.createUrl("png",
                new String[] { file.getPath() }
        );

    }

    public static String getAssetURL(String fileName, String path, Context ctx)
            throws IOException {
        String filePath = getIconDirectory(ctx);
        File file = new File(filePath, fileName);
        file.createNewFile();

        AssetManager assetManager = ctx.getAssets();
        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            // Copies the asset at path/fileName into the icon folder under the same name. The
            // returned URL uses the "png" type whatever the file holds.
            inputStream = assetManager.open(path + "/" + fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            out = new FileOutputStream(file);
            inputStream.read(buffer);
            out.write(buffer);
            inputStream.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return WebServerUtil.createUrl("png",
                new String[] { file.getPath() }
        );
    }

    public static String getIconDirectory(Context ctx) {
        String app_name = ctx.getString(R.string.app_name);

        // Files live under <external storage>/<app name>/.icons, and the leading dot makes the
        // last folder hidden.
        File rootFolder = new File(Environment.getExternalStorageDirectory() +
				   File.separator + app_name);

        if(!rootFolder.exists())
		rootFolder.mkdirs();

	File iconFolder = new File(rootFolder.getPath() + File.separator + ".icons");

        if(!iconFolder.exists())
		iconFolder.mkdirs();

        return iconFolder.getPath();
    }

    public static byte[] drawableToCircleShapedPngByteArray(Drawable icon) throws IOException {
        Bitmap bitmap = drawableToBitmap(
                icon, icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight());
        Bitmap circleBitmap = cropCircle(bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        circleBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height){
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill the whole bitmap. A drawable with no intrinsic size
        // reports -1, and createBitmap rejects sizes that are not positive.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
    public static Bitmap cropCircle(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The centre and radius both come from the width, so on a square bitmap this is the
        // largest circle that fits.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2,
                bitmap.getWidth() / 2, paint);
        // SRC_IN keeps the source pixels only where the circle was drawn and leaves everything
        // outside it transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static String wifiMacStrToP2pMacStr(String wifiMacStr) {
        String p2pMacStr = null;
        try {
            String[] mac = wifiMacStr.split(":", 2);
            byte macHead = (byte) Integer.parseInt(mac[0], 16);
            // Sets bit 0x02 of the first octet and keeps the rest as is, so "a0:11:22:33:44:55"
            // becomes "a2:11:22:33:44:55". A null input, one without a colon, or a non-hex first
            // octet is caught and yields null.
            macHead |= 0x02;
            p2pMacStr = String.format("%02x:%s", macHead, mac[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p2pMacStr;
    }

    public static <T> List<T> union(List<T> list1, List<T> list2) {
        Set<T> set = new HashSet<T>();

        set.addAll(list1);
        set.addAll(list2);

        // Duplicates collapse, and the order follows the HashSet rather than either input.
        return new ArrayList<T>(set);
    }

    public static <T> List<T> intersection(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<T>();

        for (T t : list1) {
            // Keeps list1's order and its duplicates, testing each element with list2.contains.
            if(list2.contains(t)) {
                list.add(t);
            }
        }

        return list;
    }

    public static <T> List<T> subtraction(List<T> list1, List<T> list2) {

        Set<T> set = new HashSet<T>();

        set.addAll(list1);
        // Every value found in list2 is removed; the result has no duplicates and no set order.
        set.removeAll(list2);

        return new ArrayList<T>(set);
    }

    public static boolean[] convert2BooleanArrayWithComparing(String[] strArrA, String[] strArrB) {
	boolean retArr[] = new boolean[strArrA.length];

	// With no second array every slot stays false, since a new boolean array starts all false.
	if(strArrB == null) {
	    return retArr;
	}
	int index = 0;
	for(String itemA : strArrA) {
	    retArr[index] = false;
	    for(int i=0; i<strArrB.length; i++) {
		String itemB = strArrB[i];
		// A slot is true when its strArrA entry equals any entry of strArrB, so {"a","b"} against
		// {"b"} gives {false, true}.
		if(itemA.compareTo(itemB) == 0) {
		    retArr[index] = true;
		    break;
		}
	    }
	    index ++;
	}
	return retArr;
    }
}
