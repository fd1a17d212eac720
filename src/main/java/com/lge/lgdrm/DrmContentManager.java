/*
 * Performs file-level DRM operations on one protected file, whose content type newInstance
 * captures once from nativeIsDRM. The stored contentType decides which operations reach native
 * code. Rights deletion runs for types 81 through 12288, after a caller permission check.
 * Distribution preprocessing runs for 12288, the 0x100000 flag or 8388608, and postprocessing for
 * 12288 only. Skipped operations return 0.
 */
package com.lge.lgdrm;

import android.util.Log;

public final class DrmContentManager {

    private static final String TAG = "DrmCntMngr";

    private String filename;
    private int contentType;

    private DrmContentManager(String filename, int contentType) {
        this.filename = filename;
        this.contentType = contentType;
    }

    /**
     * Returns a new instance of the DrmContentManager class.
     *
     * @param filename
     *            The filename of the content.
     * @return a new DrmContentManager instance.
     * @throws DrmException
     *            if the content is not DRM protected.
     */
    static DrmContentManager newInstance(String filename) throws DrmException {

        int contentType;

        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }

        // The nonzero value returned here becomes contentType, so every instance holds a DRM type.
        contentType = nativeIsDRM(filename); // Not DRM protected content: 0, DRM protected content: DRM content type

        if (contentType == 0) {
            throw new DrmException("Not DRM protected content");
        }

        return new DrmContentManager(filename, contentType);
    }

    public int backupContent(String toPath) {

        Log.e(TAG, "backupContent() : Not supported");
        return -1;
    }

    public int restoreContent(String fromPath) {

        Log.e(TAG, "restoreContent() : Not supported");
        return -1;
    }

    public int copyContent(String dstFileName) {
        return 0;
    }

    public int moveContent(String dstFileName) {
        return 0;
    }

    public int deleteContent() {
        return 0;
    }

    public int renameContent(String dstFileName) {
        return 0;
    }

    public int deleteRights() throws SecurityException {

        // The permission check runs before the type test, so even a type that is then skipped
        // throws for an unpermitted caller.
        if (!nativeAuthCaller()) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // Inclusive range: contentType 6144 calls native code, while 65536 returns 0 without any
        // call.
        if (81 <= contentType && contentType <= 12288) {
            return nativeDeleteRights(filename);
        }
        return 0;
    }

    public int preprocessDistributeContent() {

        // For example, contentType 0x100100 passes through its flag bit, while 6144 matches no
        // test and returns 0.
        if (contentType == 12288 || (contentType & 0x100000) != 0 || contentType == 8388608) {
            return nativePreprocessDistributeContent(filename);
        } else {
            return 0;
        }
    }

    public int postprocessDistributedContent() {

        if (contentType == 12288) {
            return nativePostprocessDistributedContent(filename);
        } else {
            return 0;
        }
    }

    private native int nativeDeleteRights(String filename);
    private static native boolean nativeAuthCaller();
    private static native int nativeIsDRM(String filename);
    private native int nativePreprocessDistributeContent(String outputFilename);
    private native int nativePostprocessDistributedContent(String outputFilename);
}
