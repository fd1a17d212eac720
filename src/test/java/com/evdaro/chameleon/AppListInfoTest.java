/*
 * Runs AppListInfo's private static header and row parsers by reflection over a test resource,
 * /chameleon/MASTER_FILE. The results are read back from the columns list and from the class's
 * static master FileInfo. The first line goes to the header parser, which fills one AppListData
 * column per carrier. Every line, the first included, then goes to the row parser with its index.
 */
package com.evdaro.chameleon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * AppListInfo reads /system/etc/MASTER_FILE and /carrier/cust/appcontrol/ASSET_FILE, device paths
 * that a test can't supply; its header and row parsing is run here on a file of our own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListInfoTest {

    @Test
    public void masterFileGivesEachCarrierColumnItsPackages() throws Exception {
        Method header = AppListInfo.class.getDeclaredMethod("parseAppListFile", ArrayList.class, int.class, String.class);
        Method row = AppListInfo.class.getDeclaredMethod("parseAppListLine", ArrayList.class, String.class, int.class, FileInfo.class);
        Field masterInfo = AppListInfo.class.getDeclaredField("mMasterFileInfo");
        header.setAccessible(true);
        row.setAccessible(true);
        masterInfo.setAccessible(true);
        // The field is static, so get(null) reads the one shared FileInfo that the row parser
        // fills.
        FileInfo info = (FileInfo) masterInfo.get(null);

        ArrayList<AppListData> columns = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/chameleon/MASTER_FILE")))) {
            String line;
            for (int n = 0; (line = in.readLine()) != null; n++) {
                if (n == 0) {
                    assertTrue((Boolean) header.invoke(null, columns, 0, line));
                }
                row.invoke(null, columns, line, n, info);
            }
        }
        // The version and the row count come from the resource file's content, not from the code.
        assertEquals(7, info.getFileVersion());
        assertEquals(4, info.getRows());
        assertEquals("TMO", columns.get(0).getCID());
        // getPacakges is spelled as declared; the list's toString gives the name and status of
        // each package.
        assertEquals("[name:com.example.mail, status=1, name:com.example.store, status=0, name:com.example.game, status=1]",
                columns.get(0).getPacakges().toString());
        assertEquals("0", columns.get(1).getPacakges().get(0).getStatus());

        // A header without its "RxC" part is refused.
        assertFalse((Boolean) header.invoke(null, new ArrayList<AppListData>(), 0, "MASTER,TMO"));

        // Without the device files the preload list is empty.
        assertTrue(AppListInfo.getPreLoadPkgList(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
