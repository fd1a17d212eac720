/*
 * Describes a DRM-protected file, identified by filename plus index, and answers queries about it
 * through native calls. A constructor, or setBasicInfo when invoked from native code, sets
 * contentType and derives agentType from it. agentType then decides which queries get answered:
 * info types 3 to 6, metadata and the preview check return null or false for other agent types.
 * Instance lookups of info, size and metadata are cached per object, while the static methods
 * query a file directly with index 0 and no caching. previewContent, set through
 * selectPreviewContent, is passed to the native calls as 0 or 1.
 */
package com.lge.lgdrm;

import java.util.HashMap;

public final class DrmContent {

    protected String filename;
    protected int index;
    protected int contentType;      // supported drm content type
    protected int rightState = -4;
    protected boolean autoRightState = false;
    protected int previewContent;
    protected int permisson = 0;
	protected int agentType;

    private int mediaType;
    private DrmContentMetaData metadata;    // metaData
    /**
     * Cache keyed by info type. Entries 1 and 2 come from the private constructor or setBasicInfo;
     * entries 3 to 6 are filled lazily by getContentInfo.
     */
    private HashMap<Integer, String> contentInfoMap = new HashMap<Integer, String>();
    /**
     * -1 marks the size as not yet fetched.
     */
    private long contentSize = -1;
    /**
     * Static, so the first native answer is reused by every instance for the life of the process.
     */
    private static int FLIconStatus = -1;

    /**
     * Can not use this method
     */
    private DrmContent() {
    }

    protected DrmContent(String filename, int index, int contentType) {

        this.filename = filename;
        this.index = index;
        this.contentType = contentType;

        // With contentType 0 the constructor stops here, leaving agentType and mediaType at 0. As
        // a result, info types 3 to 6 and getMetaData return null.
        if (this.contentType == 0)
		    return;

		// Order matters. 1281 also lies inside the exclusive 16 to 4096 range, so it must be
		// matched first. A value such as 0x110000 has both flag bits but gets agentType 5, because
		// the 0x10000 test comes before the 0x100000 one. A type matching no branch keeps
		// agentType 0.
		if (this.contentType == 6144)
            agentType = 9;
        else if (this.contentType == 1281)
            agentType = 10;
        else if (contentType > 16 && contentType < 4096)
            agentType = 1;
        else if (this.contentType == 12288)
            agentType = 2;
        else if ((this.contentType & 0x10000) != 0)
            agentType = 5;
        else if (this.contentType == 524288)
            agentType = 6;
        else if (((this.contentType & 0x100000) != 0) || this.contentType == 8388608)
            agentType = 7;
    }

    /**
     * Unlike the protected constructor, this one has no early return for contentType 0 and also
     * records both info strings and mediaType.
     */
    private DrmContent(String filename, int index, int contentType, String contentInfo1, String contentInfo2, int mediaType) {

        this.filename = filename;
        this.index = index;
        this.contentType = contentType;
        contentInfoMap.put(1, contentInfo1);
        contentInfoMap.put(2, contentInfo2);
        this.mediaType = mediaType;

		/* Set agent type */
		if (this.contentType == 6144)
            agentType = 9;
        else if (this.contentType == 1281)
            agentType = 10;
        else if (contentType > 16 && contentType < 4096)
            agentType = 1;
        else if (this.contentType == 12288)
            agentType = 2;
        else if ((this.contentType & 0x10000) != 0)
            agentType = 5;
        else if (this.contentType == 524288)
            agentType = 6;
        else if (((this.contentType & 0x100000) != 0) || this.contentType == 8388608)
            agentType = 7;
    }

    public int getDrmContentType() {
        return contentType;
    }

    /**
     * Returns mediaType, which only the private constructor or setBasicInfo sets; the DRM
     * contentType comes from getDrmContentType instead.
     */
    public int getContentType() {
        return mediaType;
    }

    public static int getContentType(String filename) throws NullPointerException, DrmException {

		// Checks run in this order: LGDRM flag, null filename, then nativeIsDRM. So a disabled
		// build returns 0 even when filename is null.
		if (Drm.LGDRM == false) return(0);

        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }

        if (nativeIsDRM(filename) == 0) { // Not DRM protected content: 0, DRM protected content: DRM content type
            throw new DrmException("Not DRM protected content");
        }

        return nativeGetContentType(filename, 0, 0);
    }

    /**
     * Info types 1 and 2 come straight from the map, with no agent check or native call, and are
     * null if never supplied. Types 3 and 4 need agentType 1, 2, 9 or 10, and types 5 and 6
     * further need agentType 2 or 9. For example, agentType 10 with infoName 5 passes the first
     * guard but matches neither branch and returns null.
     */
    public String getContentInfo(int infoName) throws IllegalArgumentException {

        // Not native func
        if ( infoName < 1 || infoName > 6 ) {
            throw new IllegalArgumentException("Invalid type");
        } else if (infoName == 1 || infoName == 2) {
            return contentInfoMap.get(infoName);
        }

		if (agentType != 1
			&& agentType != 2
			&& agentType != 9
			&& agentType != 10
			) {
			//Unsupported 
			return null;
		}

        if(infoName == 3 || infoName == 4) {
            String contentInfo;
            contentInfo = contentInfoMap.get(infoName);

            if (contentInfo != null)
                return contentInfo;

            // A null native result is stored but reads back as a miss, so the next call queries
            // again. Cached values are not keyed by previewContent, so they reflect the selection
            // in force at the first fetch.
            contentInfo = nativeGetContentInfo(infoName, filename, index, previewContent);
            contentInfoMap.put(infoName, contentInfo);
            return contentInfo;
        } else if ((agentType == 2 || agentType == 9) && ((infoName == 5) || (infoName == 6))) {
            String contentInfo;
            contentInfo = contentInfoMap.get(infoName);

            if (contentInfo != null)
                return contentInfo;

            contentInfo = nativeGetContentInfo(infoName, filename, index, previewContent);
            contentInfoMap.put(infoName, contentInfo);
            return contentInfo;

        }
        return null;
    }

    /**
     * Unlike the instance method, no agentType filter or cache applies here, and types 1 and 2 are
     * also fetched natively.
     */
    public static String getContentInfo(String filename, int infoName) throws NullPointerException, IllegalArgumentException, DrmException {

		if (Drm.LGDRM == false) return(null);

        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }

        if (infoName < 1 || infoName > 6) {
            throw new IllegalArgumentException("Invalid type");
        }

        if (nativeIsDRM(filename) == 0) { // Not DRM protected content: 0, DRM protected content: DRM content type
            throw new DrmException("Not DRM protected content");
        }

        return nativeGetContentInfo(infoName, filename, 0, 0);
    }

    public long getContentSize() {

        if (contentSize != -1) {
            return contentSize;
        }

        // A native result of -1 leaves the field in its unfetched state, so the next call asks
        // again.
        contentSize = nativeGetContentSize(filename, index, previewContent);
        return contentSize;
    }

    public boolean checkPreviewContent() {

		// Only agentType 2, which comes from contentType 12288, reaches the native check; every
		// other type returns false.
		if (agentType != 2)
			return false;

        return nativeCheckPreviewContent(filename, index);
    }

    public void selectPreviewContent(boolean selectContent) {

        // true maps to 0, which is also the field's default before any call; false maps to 1.
        if (selectContent == true) {
            previewContent = 0;
        } else {
            previewContent = 1;
        }
    }

    public boolean isActionSupported(int action) throws IllegalArgumentException {

		// 15 is the only accepted action and it is always reported unsupported; every other value
		// throws.
		if (action == 15) {
            return false;
		} else {
            throw new IllegalArgumentException("Invalid action");
        }
    }

    public DrmContentMetaData getMetaData() {

        DrmContentMetaData metaData;

        if (agentType != 1
			&& agentType != 2
			&& agentType != 9
			&& agentType != 10
			) {
            return null;
        }

        if (metadata != null) {
            return metadata;
        }

        metaData = new DrmContentMetaData();

        // A nonzero native status returns null and caches nothing, so a later call retries.
        if (nativeGetMetaData(metaData, filename, index, previewContent) != 0) {
            return null;
        }

        // isActionSupported(15) always returns false, so every successful read is cached and
        // returned on later calls.
        if (!isActionSupported(15)) {
            metadata = metaData;
        }

        return metaData;
    }

    public int setMetaData(DrmContentMetaData metaData) throws NullPointerException, UnsupportedOperationException {

        if (metaData == null) {
            throw new NullPointerException("Parameter metaData is null");
        }

        // Throws for every non-null argument, so metadata can never be edited through this class.
        throw new UnsupportedOperationException("Meta dat editing is not permitted");
    }

    public int resetMetaData() throws UnsupportedOperationException {

        throw new UnsupportedOperationException("Meta dat editing is not permitted");
    }

    public static boolean isForwardlockIconVisible() {
        
		// When disabled, returns false without touching FLIconStatus, so a later enabled call
		// still queries native code.
		if (Drm.LGDRM == false) return(false);

		// -1: not checked yet, 1: visible, 0: hidden
		if (FLIconStatus == -1) {
            if (nativeIsForwardlockIconVisible()) {
                FLIconStatus = 1;
            } else {
                FLIconStatus = 0;
            }
        }

        if (FLIconStatus == 1) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Other Method
     */

    /**
     * Check if both contents refer the same file. The method is not considering
     * DCF attachment
     * @param rhs
     * @return If both contents refer the same file, return true. otherwise,
     *         return false.
     */
    protected boolean isSibling(DrmContent rhs) {

        if (rhs == null) {
            return false;
        }

        // Compares filenames only and ignores index, unlike isIdentical.
        return (rhs.filename.compareTo(filename) == 0) ? true : false;
    }

    protected boolean isIdentical(DrmContent rhs) {

        if (rhs == null) {
            return false;
        }

        if (rhs.filename.compareTo(filename) != 0) {
            return false;
        }

        return (rhs.index == index) ? true : false;
    }


    /*
     * Call by native code.
     */

    private void setBasicInfo(int index, int contentType, String contentInfo1, String contentInfo2, int mediaType) {

        // Repeats the constructor's agent-type chain, so an object filled this way gets the same
        // agentType mapping.
        this.index = index;
        this.contentType = contentType;
        contentInfoMap.put(1, contentInfo1);
        contentInfoMap.put(2, contentInfo2);
        this.mediaType = mediaType;
        // Set agent type
		if (this.contentType == 6144)
            agentType = 9;
        else if (this.contentType == 1281)
            agentType = 10;
        else if (contentType > 16 && contentType < 4096)
            agentType = 1;
        else if (this.contentType == 12288)
            agentType = 2;
        else if ((this.contentType & 0x10000) != 0)
            agentType = 5;
        else if (this.contentType == 524288)
            agentType = 6;
        else if (((this.contentType & 0x100000) != 0) || this.contentType == 8388608)
            agentType = 7;
    }

    /**
     * This overload leaves index, contentType and agentType unchanged.
     */
    private void setBasicInfo(String contentInfo1, String contentInfo2, int mediaType) {
        contentInfoMap.put(1, contentInfo1);
        contentInfoMap.put(2, contentInfo2);
        this.mediaType = mediaType;
    }

    /*
     * Native Function
     */
    private static native int nativeIsDRM(String filename);
    private static native int nativeGetContentType(String filename, int index, int previewContent);
    private native long nativeGetContentSize(String filename, int index, int previewContent);
    private native int nativeGetMetaData(DrmContentMetaData metaData, String filename, int index, int previewContent);
    private static native String nativeGetContentInfo(int logicalType, String filename, int index, int previewContent);
    private native boolean nativeCheckPreviewContent(String filename, int index);
    private static native boolean nativeIsForwardlockIconVisible();
}
