package android.os.storage;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The low-storage threshold while the data partition is being decrypted. */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {

    /** A volume of 512 MiB, so the 10 % rule gives 51 MiB. */
    private static final File SMALL = new File("/data") {
        @Override
        public long getTotalSpace() {
            return 512L * 1024 * 1024;
        }
    };

    @Test
    public void decryptingKeepsAtLeast100MiB() {
        assertEquals(512L * 1024 * 1024 / 10, StorageUtil.getStorageLowBytes(SMALL));
        // ro.crypto.state is not set yet while the minimal framework restarts for decryption.
        SystemProperties.set("vold.decrypt", "trigger_restart_min_framework");
        assertEquals(100L * 1024 * 1024, StorageUtil.getStorageLowBytes(SMALL));
    }
}
