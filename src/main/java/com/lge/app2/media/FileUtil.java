/*
 * File helpers for the media code: writing text or JSON to a file in the external storage root,
 * picking a free name for a copy, and listing a directory tree. saveJsonObjectInFile passes its
 * data to saveStringInFile as a string, and getFileListRecursively builds its list by pre-order
 * recursion.
 */
package com.lge.app2.media;

import android.os.Environment;

import com.eclipsesource.json.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FileUtil {

    public static void saveStringInFile(String fileName, String data) {

        // fileName is resolved against the external storage root, and an existing file of that
        // name is overwritten. getBytes uses the platform default charset. Any failure is rethrown
        // as an unchecked RuntimeException.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream fileOut = null;

        try {
            fileOut = new FileOutputStream(file);
            fileOut.write(data.getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (Exception e) {
                    // Ignore. There's really nothing we can do if close() fails
                }
            }
        }
    }

    public static void saveJsonObjectInFile(String fileName, JsonObject data) {
        saveStringInFile(fileName, data.toString());
    }

    /**
     * Returns the file itself if nothing exists at that path. Otherwise it tries numbered names
     * until one is free: when "photo.jpg" exists it returns "photo(1).jpg", or "photo(2).jpg" if
     * that one is also taken.
     */
    public static File getCopyFile(File file) {
        if (file.exists()) {
            File parent = file.getParentFile();
            String fileName = file.getName();
            String ext = FilenameUtils.getExtension(fileName);
            // Only the text after the last dot counts as the extension, so "archive.tar.gz"
            // becomes "archive.tar(1).gz" and ".hidden" becomes "(1).hidden".
            boolean hasExt = FilenameUtils.indexOfExtension(fileName) >= 0;
            // Removes the extension and its dot; with no extension, for example "notes", the whole
            // name is kept and the result is "notes(1)".
            int maxLen = hasExt ? fileName.length() - ext.length() - 1 : fileName.length();
            fileName = fileName.substring(0, maxLen);
            int count = 1;
            File target = null;
            do {
                target = new File(parent, fileName + "(" + count++ + ")" + (hasExt ? "." + ext : ""));
            } while (target.exists());
            return target;
        } else {
            return file;
        }
    }

    /**
     * The list starts with the given file itself and places each directory before its contents, so
     * directories appear in the list as well as files.
     */
    public static List<File> getFileListRecursively(File file) {
        List<File> fileList = new ArrayList<File>();
        traverseAndCollectFiles(fileList, file);
        return fileList;
    }

    private static void traverseAndCollectFiles(List<File> fileList, File file) {
        fileList.add(file);

        // listFiles returns null for a path it cannot list, and that branch is then skipped. The
        // directory is listed twice, once for the check and once for the loop.
        if (file.isDirectory() && file.listFiles() != null) {
            for (File childFile : file.listFiles()) {
                traverseAndCollectFiles(fileList, childFile);
            }
        }
    }
}
