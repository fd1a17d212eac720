package android.os.storage;

import android.os.SystemProperties;

import java.io.File;

/**
 * A class that contains utility methods related to Storage.
 */
public class StorageUtil {

    private static final String TAG = "StorageUtil";

    private static final int DEFAULT_THRESHOLD_PERCENTAGE = 10;
    /**
     * Evaluated in int: 500 MiB is 524,288,000, which fits in an int, then widened to long.
     */
    private static final long DEFAULT_THRESHOLD_MAX_BYTES = 500 * 1024 * 1024;

    public static long getStorageLowBytes(File dataDir) {
        // Bound the amount of disk space we bother leaving free at 500MB.
        long lowBytes = dataDir.getTotalSpace() * DEFAULT_THRESHOLD_PERCENTAGE / 100;
        // The threshold is 10% of total space, capped: a 64 GiB volume gives about 6.4 GiB, cut
        // here to 500 MiB.
        lowBytes = Math.min(lowBytes, DEFAULT_THRESHOLD_MAX_BYTES);

        String cryptoState = SystemProperties.get("ro.crypto.state");
        String cryptoDecryptState = SystemProperties.get("vold.decrypt", "");

        // While the device is still encrypted, keep the threshold at no less than 100MB.
        if ((cryptoState.isEmpty() && "trigger_restart_min_framework".equals(cryptoDecryptState)) ||
            (("encrypted".equals(cryptoState)) &&
            ("trigger_default_encryption".equals(cryptoDecryptState) ||
             "trigger_reset_main".equals(cryptoDecryptState) ||
             "trigger_restart_min_framework".equals(cryptoDecryptState)))) {
            // In these states the result lies in [100 MiB, 500 MiB]; a 512 MiB volume gives 51 MiB
            // from the 10% rule, raised here to 100 MiB.
            lowBytes = Math.max(Math.min(lowBytes, DEFAULT_THRESHOLD_MAX_BYTES), 100 * 1024 * 1024);
        }
        return lowBytes;
    }
}
