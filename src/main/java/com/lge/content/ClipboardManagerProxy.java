package com.lge.content;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.util.Log;

import com.lge.util.ProxyUtil;

/**
 * ClipboardManager proxy
 */
public class ClipboardManagerProxy {
    private static final String TAG = "ClipboardManagerProxy";

    /**
     * Each handle is looked up by name on ClipboardManager once, when the class loads; every call
     * below goes through ProxyUtil using these handles.
     */
    private static Object sGetPrimaryClipAt = ProxyUtil.loadMethod(
            ClipboardManager.class, "getPrimaryClipAt", int.class);
    private static Object sGetPrimaryClipDescriptionAt = ProxyUtil.loadMethod(
            ClipboardManager.class, "getPrimaryClipDescriptionAt",
            int.class);
    private static Object sGetPrimaryClipCount = ProxyUtil.loadMethod(
            ClipboardManager.class, "getPrimaryClipCount");
    private static Object sRemovePrimaryClipAt = ProxyUtil.loadMethod(
            ClipboardManager.class, "removePrimaryClipAt", int.class);
    private static Object sRemoveAllPrimaryClips = ProxyUtil.loadMethod(
            ClipboardManager.class, "removeAllPrimaryClips");

    private ClipboardManager mClipboardManager;

    /**
     * Construct a ClipboardManagerProxy
     *
     * @param clipboardManager
     *            ClipboardManager
     */
    public ClipboardManagerProxy(ClipboardManager clipboardManager) {
        mClipboardManager = clipboardManager;
    }

    /**
     * Returns the contents of the clipboard data at specify index.
     *
     * @param index
     * @return Returns the ClipData at index, or null if it could not be
     *         retrieved.
     */
    public ClipData getPrimaryClipAt(int index) {
        try {
            // Any exception from the reflective call is logged and turned into null, so a null
            // result does not tell a failed call apart from an empty slot.
            return (ClipData) ProxyUtil.invokeMethod(sGetPrimaryClipAt,
                    mClipboardManager, index);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Returns a description of the clipboard at specify index.
     *
     * @param index
     * @return Returns clipboard description at index, or null if it could not
     *         be retrieved.
     */
    public ClipDescription getPrimaryClipDescriptionAt(int index) {
        try {
            return (ClipDescription) ProxyUtil.invokeMethod(
                    sGetPrimaryClipDescriptionAt, mClipboardManager, index);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Returns a count of the clipboard data.
     *
     * @return Returns clipboard data count, or 0 if it could not be retrieved.
     */
    public int getPrimaryClipCount() {
        try {
            // A null result would throw when unboxed to int; that is caught too, so 0 also covers
            // a failed call.
            return (Integer) ProxyUtil.invokeMethod(sGetPrimaryClipCount,
                    mClipboardManager);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return 0;
        }
    }

    /**
     * Returns the boolean value for removing clipboard item at specify index
     *
     * @param index
     * @return true if removed, false otherwise
     */
    public boolean removePrimaryClipAt(int index) {
        try {
            // False means either that nothing was removed or that the call failed; both cases look
            // the same to the caller.
            return (Boolean) ProxyUtil.invokeMethod(sRemovePrimaryClipAt,
                    mClipboardManager, index);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Returns the boolean value for removing all clipboard item
     *
     * @return true if removed, false otherwise
     */
    public boolean removeAllPrimaryClips() {
        try {
            // Same rule as above: false also covers a null result or a failed call.
            return (Boolean) ProxyUtil.invokeMethod(sRemoveAllPrimaryClips,
                    mClipboardManager);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

}
