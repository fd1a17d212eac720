/*
 * Names the tables and columns of a content provider under one authority, and looks up a purchase
 * page URL for a DRM content item. getPageUrl converts the content ID to a cid through DrmContent.
 * It then queries the purchase table for that cid and reads its page_url column.
 */
package com.lge.browser.metropcs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.lgdrm.DrmContent;

public class MetroPCSPurchase {
    public static final String AUTHORITY = "com.lge.browser.metropcs";

    public static class MMCReq {
        public static final Uri CONTENT_URI;

        public static class Column {
            public static final String DOWNLOAD_ID = "download_id";
            public static final String INSTALLPARAM = "installParam";
        }

        public static class InstallParam {
            public static class Name {
                public static final String MUSIC = "music";
                public static final String NONE = "";
                public static final String RINGTONE = "ringtone";
                public static final String VIDEO = "video";
            }

            /**
             * Each Value pairs with the Name of the same constant, for example RINGTONE is
             * "ringtone" and 1, and VIDEO is "video" and 3.
             */
            public static class Value {
                public static final int MUSIC = 2;
                public static final int NONE = 0;
                public static final int RINGTONE = 1;
                public static final int VIDEO = 3;
            }
        }

        static {
            CONTENT_URI = Uri.parse("content://com.lge.browser.metropcs/mmc_req");
        }
    }

    public static class Purchase {
        public static final Uri CONTENT_URI;
        public static final String DEFAULT_URL = "http://www.metropcs.mobi/";

        public static class Column {
            public static final String CID = "cid";
            public static final String DOWNLOAD_ID = "download_id";
            public static final String PAGE_URL = "page_url";
        }

        static {
            CONTENT_URI = Uri.parse("content://com.lge.browser.metropcs/purchase");
        }
    }

    public static String getPageUrl(ContentResolver cr, String contentID) {
        Cursor c = null;
        String url = null;
        try {
            String selection = "cid=?";
            // The result of getContentInfo is turned into text with String.valueOf and bound to
            // the ? placeholder rather than spliced into the selection.
            String[] selectionArgs = {String.valueOf(DrmContent.getContentInfo(contentID, 3))};
            c = cr.query(Purchase.CONTENT_URI, new String[]{Purchase.Column.PAGE_URL}, selection, selectionArgs, null);
            if (c == null) {
                Log.w("BROWSER", "<MetroPCSPurchase> cursor is null");
                if (c != null) {
                    c.close();
                }
            } else {
                // Only the first matching row is read, so with no rows url stays null.
                if (c.moveToFirst()) {
                    url = c.getString(0);
                }
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
        return url;
    }
}
