/*
 * Checks MetroPCSPurchase.getPageUrl, which maps a file to its purchase page by the DCF content
 * id. A read-only provider registered under the purchase authority answers "cid=?" queries from a
 * static map, and ShadowDrmAgent.Content reads the content id from the file's DCF header.
 */
package com.lge.browser.metropcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.lge.ReadOnlyProvider;
import com.lge.lgdrm.ShadowDrmAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Instrumenting com.lge.lgdrm lets ShadowDrmAgent.Content replace DrmContent's natives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.lgdrm", shadows = ShadowDrmAgent.Content.class)
public class MetroPCSPurchaseTest {

    /** The browser's purchase table, as its provider answers "cid=?" on purchase. */
    public static class PurchaseProvider extends ReadOnlyProvider {
        /**
         * Static so the test can fill it before queries arrive; it outlives each test, hence the
         * clear before use.
         */
        static final Map<String, String> PAGE_BY_CID = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns come from the caller's projection, and the single value fills the first
            // column.
            MatrixCursor c = new MatrixCursor(projection);
            // A row is added only for the purchase URI, the exact "cid=?" selection and a known
            // cid; anything else gets an empty cursor.
            if (MetroPCSPurchase.Purchase.CONTENT_URI.equals(uri) && "cid=?".equals(selection)
                    && PAGE_BY_CID.containsKey(args[0])) {
                c.addRow(new Object[] {PAGE_BY_CID.get(args[0])});
            }
            return c;
        }
    }

    @Test
    public void pageUrlIsLookedUpByTheFilesContentId() throws Exception {
        Robolectric.setupContentProvider(PurchaseProvider.class, MetroPCSPurchase.AUTHORITY);
        PurchaseProvider.PAGE_BY_CID.clear();
        PurchaseProvider.PAGE_BY_CID.put("cid:song-1@metropcs", "http://www.metropcs.mobi/buy/1");
        Context context = RuntimeEnvironment.getApplication();
        File song = new File(context.getFilesDir(), "song.dcf");
        // Writes a DCF header whose content id matches the map key.
        Files.write(song.toPath(), ShadowDrmAgent.dcf("audio/mpeg", "cid:song-1@metropcs"));
        assertEquals("http://www.metropcs.mobi/buy/1",
                MetroPCSPurchase.getPageUrl(context.getContentResolver(), song.getPath()));

        // A file that is not DRM content has no content id, and no page.
        assertNull(MetroPCSPurchase.getPageUrl(context.getContentResolver(), "/sdcard/song.mp3"));
    }
}
