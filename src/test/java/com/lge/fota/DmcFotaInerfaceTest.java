/*
 * Checks that DmcFotaInerface passes a language code derived from the default Locale to the native
 * update, along with a test mode, and that progress from the native side reaches the callback. The
 * shadow records each update in the static UPDATES list and reports progress 50 and then 100.
 */
package com.lge.fota;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The shadow replaces Native.DoUpdate, so no native library is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.fota", shadows = DmcFotaInerfaceTest.ShadowFotaNative.class)
public class DmcFotaInerfaceTest {
    /**
     * Static because the shadow method is static; it is never cleared, so only this test may add
     * to it.
     */
    static final List<String> UPDATES = new ArrayList<>();

    @Test
    public void updateGoesWithTheLocalesLanguageAndReportsProgress() {
        // The default Locale is saved and restored in finally, so later tests keep it even if an
        // assertion fails.
        Locale locale = Locale.getDefault();
        List<Integer> progress = new ArrayList<>();
        DmcFotaInerface fota = new DmcFotaInerface();
        fota.SetCallback(progress::add);
        try {
            Locale.setDefault(new Locale("pt", "BR"));
            assertEquals(0, fota.DoUpdate());
            Locale.setDefault(Locale.TAIWAN);
            fota.DoTargetValidation();
        } finally {
            Locale.setDefault(locale);
        }
        // pt-BR gives language 32 with mode 0 from DoUpdate; Taiwan gives 19 with mode 0x10000
        // from DoTargetValidation.
        assertEquals(Arrays.asList("update language 32 mode 0x0", "update language 19 mode 0x10000"), UPDATES);
        // Each native update reports 50 and 100, so the two updates give four values.
        assertEquals(Arrays.asList(50, 100, 50, 100), progress);
    }

    /** libfotajni's update engine: it takes the update and reports its progress as it goes. */
    @Implements(className = "com.lge.fota.Native")
    public static class ShadowFotaNative {
        @Implementation
        protected static int DoUpdate(int LangID, int TestMode) {
            UPDATES.add("update language " + LangID + " mode 0x" + Integer.toHexString(TestMode));
            Native.Progress(50);
            Native.Progress(100);
            return 0;
        }
    }
}
