/*
 * Checks, through LgWifiManager, which launched apps the offloading service offers Wi-Fi
 * offloading to. The service is registered with ShadowLGServiceManager, and its registry is
 * cleared after each test. Packages are installed with chosen permissions through Robolectric's
 * package manager shadow. Reminder state is driven by Settings.System values.
 */
package com.lge.wifi.impl.offloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.ServiceManager;
import android.provider.Settings;

import com.lge.systemservice.core.ShadowLGServiceManager;
import com.lge.wifi.extension.IWifiOffLoading;
import com.lge.wifi.extension.LgWifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Wi-Fi offloading: which apps may offer it, and the service's reminder settings over binder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLGServiceManager.class)
public class WifiOffLoadingTest {

    @After
    public void clear() {
        ShadowLGServiceManager.clear();
    }

    private static Intent launchOf(String packageName) {
        // The launched app is named only by this extra.
        return new Intent().putExtra("com.lge.intent.extra.PACKAGE_NAME", packageName);
    }

    @Test
    public void networkAppsOutsideTheBlackListOfferOffloadingUnlessTheReminderRuns() {
        Application context = RuntimeEnvironment.getApplication();
        ContentResolver settings = context.getContentResolver();
        ServiceManager.addService(WiFiOffloadingManager.SERVICE_NAME,
                ShadowLGServiceManager.remote(new WiFiOffloadingService(context)));
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        // The browser asks for both INTERNET and ACCESS_NETWORK_STATE.
        browser.requestedPermissions = new String[] {"android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE"};
        shadowOf(context.getPackageManager()).installPackage(browser);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        // Notes asks only for INTERNET, and it is refused at 204.
        notes.requestedPermissions = new String[] {"android.permission.INTERNET"};
        shadowOf(context.getPackageManager()).installPackage(notes);

        IWifiOffLoading offloading = LgWifiManager.getWiFiOffloadingIface();
        assertTrue(offloading.isOffloadingAvailable(context, launchOf("com.example.browser")));
        assertFalse(offloading.isOffloadingAvailable(context, launchOf("com.example.notes")));
        // com.android.settings is refused even though it is not installed here.
        assertFalse(offloading.isOffloadingAvailable(context, launchOf("com.android.settings")));

        Settings.System.putInt(settings, "wifi_offloading_timer_reminder", 1);
        // The timer reminder is on and was started 11 hours ago, so offloading is refused and the
        // timer reads as on.
        Settings.System.putLong(settings, "wifi_offloading_timer_start_time",
                System.currentTimeMillis() - 11 * 3600 * 1000L);
        assertFalse(offloading.isOffloadingAvailable(context, launchOf("com.example.browser")));
        assertTrue(offloading.isOffloadingTimer_on());
        // With a start 13 hours ago, the app is offered offloading again and the timer reads as
        // off. The cutoff therefore lies between 11 and 13 hours.
        Settings.System.putLong(settings, "wifi_offloading_timer_start_time",
                System.currentTimeMillis() - 13 * 3600 * 1000L);
        assertTrue(offloading.isOffloadingAvailable(context, launchOf("com.example.browser")));
        assertFalse(offloading.isOffloadingTimer_on());

        // Once the reminder setting is 1, both the reminder and the enabled query return 1.
        Settings.System.putInt(settings, "wifi_offloading_reminder", 1);
        assertEquals(1, offloading.isOffloadingReminder_on());
        assertEquals(1, offloading.isWifiOffloadingEnabled());
    }
}
