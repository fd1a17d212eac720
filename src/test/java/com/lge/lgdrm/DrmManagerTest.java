package com.lge.lgdrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DRM client on a device without the DRM agent library: Drm.LGDRM is off. */
@RunWith(RobolectricTestRunner.class)
public class DrmManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyEntryAnswersNeutralWithoutTheAgent() throws Exception {
        assertEquals(0, DrmManager.isDRM(null));
        assertNull(DrmManager.createContentSession("/sdcard/a.dcf", context));
        assertNull(DrmManager.createObjectSession(1, context));
        assertNull(DrmManager.getSupportedAgent());
        assertFalse(DrmManager.isSupportedAgent(2));
        assertEquals(-1, DrmManager.manageDatabase(99));
        assertFalse(DrmManager.isSupportedExtension(1, "/sdcard/a.dcf", null));
        assertEquals(0, DrmContent.getContentType("/sdcard/a.dcf"));
        assertFalse(DrmContentSession.getDrmTimeStatus(1));
        assertEquals(-1, DrmCertManager.load(true, "/sdcard/cert"));
        // The agent range is checked before the switch.
        try {
            DrmManager.isSupportedAgent(15);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void objectSessionHandsItsNativeSessionToTheAgent() {
        DrmObjectSession empty = DrmObjectSession.newInstance(3, context, 0);
        empty.destroySession(1);
        assertFalse(empty.isValidSession());

        // A ROAP session passed in is released through the agent's nativeDestroySession.
        DrmObjectSession roap = DrmObjectSession.newInstance(3, context, 42);
        try {
            roap.destroySession(1);
            fail();
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("nativeDestroySession"));
        }
    }
}
