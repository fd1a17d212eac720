/*
 * Checks the Bluetooth device and feature switches read from two XML files, and the mapping both
 * ways between request types and service UUIDs. Before any test runs, the XML resources are copied
 * into etc/bluetooth under the working directory, where the readers look. They are removed once
 * all tests have finished. Feature answers depend on ro.build.target_operator, which is set before
 * the feature reader is first asked.
 */
package com.lge.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemProperties;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGBluetoothConfigTest {
    /** The readers open etc/bluetooth/ under the working directory, as on the device under "/". */
    private static final File DIR = new File("etc/bluetooth");

    @BeforeClass
    public static void placeConfigFiles() throws Exception {
        DIR.mkdirs();
        // REPLACE_EXISTING lets a copy left over from an earlier run be overwritten instead of
        // failing.
        for (String name : new String[] {"device_config.xml", "feature_config.xml"}) {
            try (InputStream in = LGBluetoothConfigTest.class.getResourceAsStream("/etc/bluetooth/" + name)) {
                Files.copy(in, new File(DIR, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @AfterClass
    public static void removeConfigFiles() {
        // The files are deleted first because File.delete removes only empty directories. The last
        // call then removes etc, the parent of DIR.
        new File(DIR, "device_config.xml").delete();
        new File(DIR, "feature_config.xml").delete();
        DIR.delete();
        DIR.getParentFile().delete();
    }

    @Test
    public void deviceAndFeatureSwitchesComeFromTheXml() {
        assertTrue(LGBluetoothDeviceConfig.isDeviceSupported("BT_SUPPORT_OPP_1.1"));
        assertFalse(LGBluetoothDeviceConfig.isDeviceSupported("BT_SUPPORT_OPP_1.2"));
        assertTrue(LGBluetoothDeviceConfig.isDeviceSupported("DISABLE_PBAP"));
        assertFalse(LGBluetoothDeviceConfig.isDeviceSupported("DISABLE_MAP"));

        // The operator is set before the first feature query, so its group is chosen over COMMON.
        SystemProperties.set("ro.build.target_operator", "ATT");
        // the spec value is there on the first call, before any switch was asked for
        assertEquals("4.1", LGBluetoothFeatureConfig.getBluetoothSpecInfo("BT_BLUETOOTH_VERSION"));
        assertTrue(LGBluetoothFeatureConfig.isSupportMap());
        assertFalse(LGBluetoothFeatureConfig.isSupportFtp()); // the operator's group overrides COMMON
        assertTrue(LGBluetoothFeatureConfig.isSupportPan());
        // isSupportPan is expected to also set the bluetooth.pan property to "true".
        assertEquals("true", SystemProperties.get("bluetooth.pan"));
    }

    @Test
    public void requestTypesAndUuidsMapBothWays() {
        // Checks one direction, then round trips both ways, and expects a null UUID to give
        // request type 1.
        assertEquals(LGBluetoothDevice.REQUEST_TYPE_MNS_ACCESS, LGBluetoothDevice.getRequestServiceType(LGBluetoothDevice.MNS));
        assertEquals(LGBluetoothDevice.MSE, LGBluetoothDevice.getServiceTypeToUuid(
                LGBluetoothDevice.getRequestServiceType(LGBluetoothDevice.MSE)));
        assertEquals(LGBluetoothDevice.REQUEST_TYPE_OPP_ACCESS,
                LGBluetoothDevice.getRequestServiceType(LGBluetoothDevice.getServiceTypeToUuid(LGBluetoothDevice.REQUEST_TYPE_OPP_ACCESS)));
        assertEquals(1, LGBluetoothDevice.getRequestServiceType(null));
    }
}
