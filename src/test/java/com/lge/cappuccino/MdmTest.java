/*
 * Checks the two static entry points of Mdm without the device's MDM jar: getInstance gives null,
 * and isUseLGMDMLibrary is true only for the installed admin package built from the test resource
 * apk. A missing package and a null component both give false.
 */
package com.lge.cappuccino;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MdmTest {

    @Test
    public void policyHooksNeedTheDeviceJarAndAdminsDeclareTheLibrary() throws Exception {
        // /system/framework/com.lge.mdm.jar is absent here, so there is no policy implementation.
        assertNull(Mdm.getInstance());

        // sourceDir must name a real file, so the resource apk is copied to a temporary one.
        File apk = File.createTempFile("mdm-admin", ".apk");
        try (InputStream in = getClass().getResourceAsStream("/cappuccino/mdm-admin.apk");
                FileOutputStream out = new FileOutputStream(apk)) {
            in.transferTo(out);
        }
        PackageInfo admin = new PackageInfo();
        admin.packageName = "com.example.mdmadmin";
        admin.applicationInfo = new ApplicationInfo();
        admin.applicationInfo.packageName = admin.packageName;
        admin.applicationInfo.sourceDir = apk.getPath();
        // Installing the package lets the package manager resolve the admin's application info and
        // apk path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(admin);

        assertTrue(Mdm.isUseLGMDMLibrary(new ComponentName("com.example.mdmadmin", ".Admin"), 0));
        assertFalse(Mdm.isUseLGMDMLibrary(new ComponentName("com.example.missing", ".Admin"), 0));
        assertFalse(Mdm.isUseLGMDMLibrary(null, 0));
        // Deleted at the end, so the temp apk remains if an assertion fails.
        apk.delete();
    }
}
