package com.lge.loader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lge.loader.splitwindow.SplitWindowCreatorHelper;
import com.lge.systemservice.core.CliptrayManager;
import com.lge.systemservice.core.LGContext;
import com.lge.systemservice.core.VolumeVibratorManager;
import com.lge.systemservice.core.WfdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimeLibraryLoaderTest {
    @Test
    public void creatorsLoadTheManagersOfTheSystemServiceLibrary() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.CLIPTRAY_MANAGER)
                .newInstance(context) instanceof CliptrayManager);
        assertTrue(RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.VOLUME_MANAGER)
                .getDefaultInstance(context) instanceof VolumeVibratorManager);
        assertTrue(new LGContextHelper(context).getLGSystemService(LGContext.WFD_SERVICE) instanceof WfdManager);
        // the split-window bridge is only in the device's own library
        assertNull(SplitWindowCreatorHelper.getPolicyService());
        assertNull(RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.MDM));
    }
}
