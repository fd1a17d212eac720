/*
 * Static helpers over MediaStore and the media scanner: scanning files, building image content
 * URIs from row ids, counting and listing images, resolving an image id to its file or
 * orientation, deleting an image row, finding album art, and downscaling bitmaps. Most lookups
 * build their URI with getImageUri and read one column through a ContentResolver cursor, closing
 * the cursor before returning.
 */
package com.lge.app2.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaUtil {

    private static final String TAG = MediaUtil.class.getSimpleName();

    /**
     * Copies the paths into an array sized from the list, so an empty list produces an empty scan
     * request. The scan runs asynchronously, and passing null MIME types lets the scanner infer
     * each type from the file extension.
     */
    public static void scanMediaFile(Context context, List<File> fileList) {
        int i=0;
        final int size = fileList.size();
        String[] paths = new String[size];
        for (File file : fileList) {
            paths[i++] = file.getAbsolutePath();
        }

        // The callback only logs; it runs once per scanned path when that scan finishes.
        MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i(TAG, "onScanCompleted: path=" + path + ", uri=" + uri);
            }
        });
    }

    /**
     * Scans the whole tree under file. Directories are passed along too, because
     * getFileListRecursively includes them.
     */
    public static void scanMediaFile(Context context, File file) {
        List<File> fileList = FileUtil.getFileListRecursively(file);
        scanMediaFile(context, fileList);
    }

    /**
     * Appends the id as the last path segment of the external images URI, for example id 42
     * becomes ".../images/media/42".
     */
    public static Uri getImageUri(long id) {
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return Uri.withAppendedPath(baseUri, Long.valueOf(id).toString());
    }

    public static int getImageCount(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Counts rows by querying only the _id column, without reading any of them.
        Cursor cursor = contentResolver.query(contentUri, new String[]{"_id"}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static List<Long> getImageIds(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(contentUri, new String[]{"_id"}, null, null, null);
        int cursorCount = cursor.getCount();
        List<Long> list = new ArrayList(cursorCount);

        while(cursor.moveToNext()) {
            list.add(cursor.getLong(0));
        }

        cursor.close();
        return list;
    }

    public static int getBucketCount(Context context) {
        // Adds a distinct=true query parameter and projects only bucket_id, then returns the
        // number of rows in that result. A null cursor raises IllegalStateException.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, new String[]{"bucket_id"}, null, null, null);
        if(cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else {
            throw new IllegalStateException();
        }
    }

    public static File getImageFile(Context context, long id) throws FileNotFoundException {
        ContentResolver contentResolver = context.getContentResolver();
        Uri baseUri = getImageUri(id);
        Cursor cursor = contentResolver.query(baseUri, new String[]{"_data"}, null, null, null);
        // Two separate FileNotFoundException cases exist: no row for the id, and a row whose _data
        // path no longer exists on disk; only the second one has a message.
        if(cursor.getCount() == 0) {
            cursor.close();
            throw new FileNotFoundException();
        } else {
            cursor.moveToFirst();
            String path = cursor.getString(0);
            cursor.close();
            File imageFile = new File(path);
            if(!imageFile.exists()) {
                throw new FileNotFoundException(imageFile.getAbsolutePath() + " not found");
            } else {
                return imageFile;
            }
        }
    }

    /**
     * Returns the orientation column of the image's row, or 0 when there is no row for the id.
     */
    public static int getImageOrientation(Context context, long id) {
        String col = "orientation";
        String[] projection = {col};
        ContentResolver cr = context.getContentResolver();
        Uri uri = getImageUri(id);
        Cursor cursor = cr.query(uri, projection, null, null, null);
        int rotation = 0;
        if(cursor.moveToFirst()) {
            rotation = cursor.getInt(cursor.getColumnIndex(col));
        }

        cursor.close();
        return rotation;
    }

    /**
     * delete returns the number of rows it removed, so the result is true only when at least one
     * row went away. Any exception is logged and reported as false.
     */
    public static boolean deleteImage(Context context, long id) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri imageUri = getImageUri(id);
            if(imageUri == null) {
                return false;
            } else {
                int result = contentResolver.delete(imageUri, null, null);
                return result > 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteImage: Exception=" + e.getMessage());
            return false;
        }
    }

    public static String getAlbumArtPath(Context context, long id) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        // The album is selected by building the _id condition into the selection string from the
        // long id. The method returns null when there is no row, when album_art is null, or when
        // the file at that path is missing, and otherwise the absolute path.
        Cursor cursor = contentResolver.query(uri, new String[]{"album_art"}, "_id = " + id, null, null);
        if(cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            cursor.moveToNext();
            String albumArt = cursor.getString(0);
            if(albumArt == null) {
                cursor.close();
                return null;
            } else {
                File albumArtFile = new File(albumArt);
                if(!albumArtFile.exists()) {
                    cursor.close();
                    return null;
                } else {
                    cursor.close();
                    return albumArtFile.getAbsolutePath();
                }
            }
        }
    }

    /**
     * Scales so the shorter side equals shortestSideSize, keeping the aspect ratio: 4000x3000 with
     * 1080 gives a scale of 0.36 and a 1440x1080 result. A bitmap whose shorter side is already at
     * or below the size comes back unchanged.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int shortestSideSize) {
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        int sourceShortestSideSize = Math.min(sourceWidth, sourceHeight);
        // In this branch the caller gets back the same bitmap object it passed in.
        if(sourceShortestSideSize <= shortestSideSize) {
            return bitmap;
        } else {
            float scale = (float)shortestSideSize / (float)sourceShortestSideSize;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // With filter set to false the scaling is done without bilinear filtering.
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, false);
            // The source bitmap is recycled, so after a resize the caller must use only the
            // returned bitmap.
            bitmap.recycle();
            return resizedBitmap;
        }
    }
}
