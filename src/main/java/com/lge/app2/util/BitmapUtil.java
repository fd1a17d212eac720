/*
 * Reads image files into bitmaps, turns bitmaps into Base64 PNG thumbnails, and writes or deletes
 * image files. The path overload of bitmap2Base64 passes the result of getBitmap to the bitmap
 * overload. Failures to open or decode a file are logged as stack traces and end in a null result
 * or a skipped write, not a thrown exception.
 */
package com.lge.app2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	public static String bitmap2Base64(String fileName)
	{
		File file = new File(fileName);
		if(file.exists())
			return bitmap2Base64(getBitmap(fileName));
		else
			return null;
	}
	public static String bitmap2Base64(Bitmap bitmap)
	{
		String encodedImage = null;
		   
		if(bitmap != null)
		{
			// Scale to a 70x70 thumbnail before encoding
			bitmap = Bitmap.createScaledBitmap(bitmap, 70, 70, true);
			   	
				// Both sides are forced to 70, so a non-square image is stretched, not cropped,
				// before it is encoded as lossless PNG.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

				byte[] byte_arr = stream.toByteArray();
				
				// Base64.DEFAULT inserts line breaks into long output, so callers receive
				// multi-line text.
				encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
			
		}
		
		return encodedImage;
	}
	
	public static Bitmap getBitmap(String fileName)
	{
		Bitmap img = null;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inInputShareable = true;
		opts.inDither = false;
		// A 32 KB scratch buffer for the decoder, allocated on every call.
		opts.inTempStorage = new byte[32768];
		opts.inPurgeable = true;
		opts.inJustDecodeBounds = false;
		
		File f = new File(fileName);
		
		FileInputStream fs = null;
		
		try{
			fs = new FileInputStream(f);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if(fs != null)
		{
			try{
				// Decodes from the open descriptor; a file that is not an image yields null
				// instead of an exception.
				img = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
			} catch(IOException e){
				e.printStackTrace();
			} finally{
				if(fs != null)
				{
					try{ 
						// Closed in finally, so the stream is released whether decoding succeeded
						// or threw.
						fs.close(); 
					} catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}
		
		return img;
	}
	
	public static void saveBitmap(String fileString, Bitmap bm)
	{
		 Log.e("Tms", "filename=" + fileString);
		 
		 File mediaFile = new File(fileString);
		 
    	 FileOutputStream fos = null;

		try {
			// An existing file is truncated and overwritten; if it cannot be opened, the bitmap is
			// not written at all.
			fos = new FileOutputStream(mediaFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
          
    	 // PNG ignores the quality argument and is lossless, so the saved file keeps the bitmap's
    	 // pixels.
    	 bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
    	 
           try {
  			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void deleteFile(String fileString)
	{
		File f = new File(fileString);
		
		if(f.exists())
		{
			// The boolean result of delete is ignored, so callers cannot tell that a delete
			// failed.
			f.delete();
		}
	}
}
