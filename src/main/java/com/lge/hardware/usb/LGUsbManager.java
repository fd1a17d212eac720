/*
 * Reads the USB gadget configuration number from a sysfs file and returns it as an int, or 0 when
 * the file is missing or its contents cannot be read or parsed.
 */
package com.lge.hardware.usb;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class LGUsbManager {
    private static final String TAG = "LGUsbManager";
    private static final String CONFIG_NUM_PATH = "/sys/class/android_usb/android0/config_num";
    
    public static int getMultipleConfiguration() {
        FileReader io = null;
        char[] buffer = new char[1024];
        int retValue = 0;
        try {
            io = new FileReader(CONFIG_NUM_PATH);
            // Reads up to 1024 characters in one call; an empty file gives count -1, so building
            // the String throws and 0 is returned.
            int count = io.read(buffer, 0, 1024);
            // trim drops the trailing newline, so contents "2\n" give 2.
            retValue = Integer.valueOf(new String(buffer, 0, count).trim());
        } catch (FileNotFoundException ignore) {
            Log.w(TAG, "File Not Found");
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        } finally {
            if (io != null) {
                try {
                    io.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException closing file", e);
                }
            }
        }     
        return retValue;
    }
}
