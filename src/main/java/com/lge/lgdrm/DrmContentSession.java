package com.lge.lgdrm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.FileDescriptor;

/**
 * Provides functions related to DRM content.
 */
public final class DrmContentSession {

    private static final String TAG = "DrmCntSes";

    private static final String DEFAULT_BROWSER_PACKAGE_NAME = "com.android.browser";
    private static final String DEFAULT_BROWSER_CLASS_NAME = "com.android.browser.BrowserActivity";

    /**
     * Native handle of a pending download. It stays 0 until setNextRequest stores one and is reset
     * to 0 by startDldClient.
     */
    private int nativeSession;
    private DrmContent defaultContent;
    /**
     * When set, this overrides defaultContent for all operations that use
     * getSelectedContent(false).
     */
    private DrmContent selectedContent;
    /**
     * Cache filled on the first successful getContentList call for agent type 2.
     */
    private DrmContent[] contentList;
    private DrmDldRequest nextRequest;

    private Context context;


    /**
     * Creates new session.
     * <p>
     * @param defaultContent used as default.
     * @param context to send intent.
     */
    private DrmContentSession(DrmContent defaultContent, Context context) throws NullPointerException {

        this.defaultContent = defaultContent;
        this.context = context;
    }

    static DrmContentSession newInstance(String filename, Context context) throws DrmException {
        if (filename == null) {
            throw new NullPointerException("Parameter filename is null");
        }

        // 0 from the native check means the file is not DRM protected.
        if (nativeIsDRM(filename) == 0) {
            throw new DrmException("Not DRM protected content");
        }

        DrmContent content = new DrmContent(filename, 0, 0);
        // A failure to read the basic info yields a null session rather than an exception.
        int ret = nativeGetContentBasicInfo(content, filename, 0);

        if (ret != 0) {
            return null;
        } else {
            return new DrmContentSession(content, context);
        }
    }

    /*
     * Returns whether current session is valid.
     * @return false if neither a default nor a selected content exists, true otherwise.
     */
    public boolean isValidSession() {
        // A session is valid while either content exists. It never becomes invalid after creation,
        // because neither field is ever set back to null.
        if (defaultContent == null && selectedContent == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Destroys the current session.
     */
    public void destroySession() {
        // TODO : Not implemented
    }

    /**
     * Gets content of the specified CID.
     * <p>
     * It only searches contents of agent type 2. It returns
     * null if the content doesn't exist.
     * <p>
     * @param cid to get content.
     * @return DrmContent with the specified CID
     *         and null if the content doesn't exist.
     * @throws NullPointerException if cid is null.
     */
    public DrmContent getContent(String cid) {

        if (cid == null) {
            throw new NullPointerException("Parameter cid is null");
        }

        if (defaultContent == null) {

            return null;
        }

        if (defaultContent.agentType != 2) {

            return null;
        }

        // -1 means no content with this CID exists in the file.
        int index = nativeGetIndexByCID(defaultContent.filename, cid);

        if (index == -1) {

            return null;
        }

        // The new content inherits the default content's contentType and differs only in index.
        DrmContent content = new DrmContent(defaultContent.filename, index, defaultContent.contentType);

        int ret = nativeGetContentBasicInfo(content, defaultContent.filename, index);
        if (ret != 0) {

            return null;
        }

        return content;
    }

    /**
     * Gets contents of a session.
     * @return the array of DrmContent in this session.
     *         null if the list can't be read or session is invalid.
     */
    public DrmContent[] getContentList() {

        if (defaultContent == null) {

            return null;
        }

        if (contentList != null) {

            // The copy keeps callers from replacing entries in the cache.
            DrmContent[] contentCopy = new DrmContent[contentList.length];
            System.arraycopy(contentList, 0, contentCopy, 0, contentList.length);

            return contentCopy;
        }

        if (defaultContent.agentType != 2) {

            // For agent types other than 2, the list is the default content alone and is not
            // cached.
            return new DrmContent[] {defaultContent};
        }

        DrmContent[] list = nativeGetContentList(defaultContent.filename);

        if (list == null) {

            return null;
        }

        // Slot 0 is replaced with the session's own default instance, so the list and the session
        // share it.
        list[0] = defaultContent;
        contentList = new DrmContent[list.length];

        if (contentList == null) {

            return null;
        }

        // The first call returns the native array itself and caches a separate copy. Later calls
        // return fresh copies of the cache, but the elements are shared, not cloned.
        System.arraycopy(list, 0, contentList, 0, list.length);

        return list;
    }

    /**
     * Selects the content.
     * 
     * @param content a content to select.
     * @return 0 if successful, -1 if session is invalid.
     * @throws NullPointerException if content is null.
     * @throws IllegalArgumentException if the content is invalid to this session.
     */
    public int selectContent(DrmContent content) throws NullPointerException, IllegalArgumentException {

        if (content == null) {

            throw new NullPointerException("Parameter content is null");
        }

        if (defaultContent == null) {

            return -1;
        }

        // Only content from the same file as the default content can be selected.
        if (defaultContent.isSibling(content) == false) {

            throw new IllegalArgumentException("Invalid content to this session");
        }

        selectedContent = content;

        return 0;
    }

    /**
     * Gets content selected by the user.
     * <p>
     * It returns the default content if the argument is
     * true or no content is selected by the user.
     * @param defaultContent whether to return the default content
     * @return DrmContent selected by the user.
     */
    public DrmContent getSelectedContent(boolean defaultContent) {

        if (defaultContent) {

            return this.defaultContent;
        }

        // The user's selection wins over the default content when both exist.
        return selectedContent == null ? this.defaultContent : selectedContent;
    }

    public DrmRight[] getRightList(int permission) throws UnsupportedOperationException, IllegalArgumentException {

        // Valid permissions are 1 through 128. An in-range value still throws
        // UnsupportedOperationException below.
        if (permission < 1 || permission > 128) {

            throw new IllegalArgumentException("Invalid permission");
        }

        throw new UnsupportedOperationException("Rights selection is not supported");
    }

    /**
     * Selects the right.
     * @param right to select.
     * @return -1 if session is invalid.
     * @throws UnsupportedOperationException if right selection is not supported.
     * @throws NullPointerException if right is null.
     * @throws IllegalArgumentException if the right is rejected for this session.
     */
    public int selectRight(DrmRight right) throws UnsupportedOperationException, NullPointerException, IllegalArgumentException {

        if (right == null) {

            throw new NullPointerException("Parameter right is null");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {

            return -1;
        }

        if (!right.isMatched(content)) {

            throw new IllegalArgumentException("Invalid right to this session");
        }

        throw new UnsupportedOperationException("Rights selection is not supported");
    }

    /**
     * Gets right information of the selected content.
     * @param preview unused.
     * @return the right, null if the session is invalid or the info can't be read.
     * @throws IllegalStateException if a right has to be selected first.
     */
    public DrmRight getSelectedRight(boolean preview) throws IllegalStateException {

        DrmContent content = getSelectedContent(false);

        if (content == null) {

            return null;
        }

        // -4: right state not determined yet
        if (content.rightState == -4) {
            if (content.autoRightState == false) {
                throw new IllegalStateException("Select Right first");
            }
        }

        // The native call uses the permission recorded by the last judgeRight or settings check.
        DrmRight right = new DrmRight(content, this.context);
        int ret = nativeGetRightInfo(right, content.filename, content.index,
                content.previewContent, content.permisson);

        if (ret != 0) {
            return null;
        }
        return right;
    }

    /**
     * Gets DRM time.
     */
    public long getDrmTime() {

        return nativeGetDrmTime();
    }

    /**
     * Checks whether DRM time of the specified DRM type is valid.
     * <p>
     * @param agentType DRM type to check.
     * @return true if DRM time is valid, false otherwise.
     * @throws IllegalArgumentException if the value of agentType is invalid.
     */
    public static boolean getDrmTimeStatus(int agentType) throws IllegalArgumentException {
        if( Drm.LGDRM ) {
            // Valid agent types are 1 through 10.
            if (agentType < 1 || agentType > 10) {
                throw new IllegalArgumentException("Invalid agentType");
            }

            if (nativeGetDrmTimeStatus(agentType) != 0) {
                return false;
            } else {
                return true;
            }
        } else {
            // Without Drm.LGDRM, the time is reported invalid without any native call.
            return false;
        }
    }

    /**
     * Sends DRM time synchronization request.
     * 
     * @param resultReceiver a handler to receive result of the time synchronization request.
     * @return 1 if requested, 0 if not requested.
     * @throws UnsupportedOperationException if time sync is not supported
     * @throws NullPointerException if resultReceiver is null.
     */
    public int syncDrmTime(ComponentName resultReceiver)
            throws SecurityException, UnsupportedOperationException, NullPointerException {

        // Checks run in this order: caller permission, then support, then arguments. An
        // unauthorized caller gets SecurityException even with a null receiver.
        if (nativeAuthCaller() == false) {

            throw new SecurityException("Need proper permission to access drm");
        }

        // 5: time sync action
        if (isActionSupported(5) == false) {

            throw new UnsupportedOperationException("Time sync is not supported");
        }

        if (resultReceiver == null) {

            throw new NullPointerException("Parameter resultReceiver is null");
        }

        if (context == null) {

            throw new NullPointerException("context is null");
        }
        
        // Without FLAG_ACTIVITY_NEW_TASK, Android rejects startActivity from a non-Activity
        // context, and this intent sets no flags.
        if(!( context instanceof Activity)) {
            Log.e(TAG, "Use activity context instead");
            return 0;
        }

        Intent intent = new Intent("com.lge.lgdrm.action.DRM_SYNC_TIME");
        DrmContent content = getSelectedContent(false);

        if (content == null) {

            return 0;
        }

        intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);
        intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", content.getContentType());
        intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", content.getDrmContentType());

        context.startActivity(intent);

        return 1;
    }

    /**
     * Sets DRM time of the specified DRM type.
     * <p>
     * @param agentType DRM type to set time.
     * @param time DRM time to set.
     * @return result of the native call, -1 if it is not supported.
     * @throws IllegalArgumentException if the value of agentType is invalid or time is 0.
     * @throws SecurityException if the caller does not have proper permission
     *                           to access drm.
     */
    public static int setDrmTime(int agentType, long time) throws SecurityException, IllegalArgumentException {

        if (Drm.LGDRM == false) {
            return -1;
        }

        if (nativeAuthCaller() == false) {

            throw new SecurityException("Need proper permission to access drm");
        }

        if (agentType < 1 || agentType > 10) {
            throw new IllegalArgumentException("Invalid agentType");
        }

        // Only 0 is rejected. Negative times are passed on to the native layer.
        if (time == 0) {
            throw new IllegalArgumentException("Invalid time");
        }

        return nativeSetDrmTime(agentType, time);
    }

    /**
     * Judges whether the permission can be consumed.
     * <p>
     * Consumption may still fail even if this judging is OK.
     * 
     * @param permission to check.
     * @param preview whether the content is for preview.
     * @return right state of the content, -1 if session is invalid
     * @throws IllegalArgumentException if permission is invalid.
     */
    public int judgeRight(int permission, boolean preview) throws IllegalArgumentException {

        if (permission < 1 || permission > 128) {

            throw new IllegalArgumentException("Invalid permission");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {

            return -1;
        }

        // A preview of a non type 2 content reports state 1 without a native call and leaves the
        // stored permission and rightState unchanged.
        if (preview && content.agentType != 2) {
            return 1;
        }

        // Preview is requested when the caller asks for it or when the content itself is a preview
        // content.
        int previewOpt = (preview || content.previewContent == 1) ? 1 : 0;

        // The permission and the resulting state are stored on the content. consumeRight,
        // getSelectedRight and the right-state checks read them later, so judgeRight must run
        // first.
        content.permisson = permission;

        int rightState = nativeJudgeRight(content.filename, content.index, previewOpt, permission);

        content.rightState = rightState;

        return rightState;

    }

    /**
     * Consumes the judged permission of the selected content.
     * <p>
     * @param time to consume.
     * @param count to consume
     * @return result of the consumption, 0 for agent types 9 and 10, -1 if session is invalid
     * @throws IllegalArgumentException if time or count is negative or both are 0.
     * @throws IllegalStateException if a right has to be selected first.
     * @see #judgeRight(int, boolean)
     */
    public int consumeRight(long time, long count) throws IllegalArgumentException, IllegalStateException {

        // Neither value may be negative, and at least one must be positive. For example, (0, 1)
        // and (5, 0) pass, while (0, 0) and (-1, 3) throw.
        if (time < 0 || count < 0) {
            throw new IllegalArgumentException("Invalid time");
        }

        if ((time == 0) && (count == 0)) {
            throw new IllegalArgumentException("Invalid time");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {

            return -1;
        }

        // Agent types 9 and 10 report success without consuming anything and without the
        // right-state check.
        if (content.agentType == 9) {

            return 0;
        }

        if (content.agentType == 10) {

            return 0;
        }

        if (content.rightState == -4) {
            if (content.autoRightState == false) {
                throw new IllegalStateException("Select Right first");
            }
        }

        return nativeConsumeRight(content.filename, content.index,
                content.previewContent, content.permisson, time, count);
    }

    /**
     * Checks whether the action is supported.
     * <p>
     * @param action action to check.
     * @return true if the action is supported, false otherwise.
     * @throws IllegalArgumentException if action is invalid.
     */
    public boolean isActionSupported(int action) throws IllegalArgumentException {
        int result = -1;

        // Actions 6 and 8 pass this range check but have no handler, so they always report false.
        if (action < 1 || action > 8) {
            throw new IllegalArgumentException("Invalid action");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {
            return false;
        }

        if (action == 1) {

            result = isForwardActionSupported(content);
        } else if (action == 5) {

            result = isTimeSyncActionSupported(content);
        } else if (action == 7) {

            result = isRightRenewalActionSupported(content);
        } else if (action == 2 || action == 3 || action == 4) {

            result = isSettingActionSupported(content, action);
        }

        // The helpers return 0 for supported and -1 otherwise. The settings helper returns the raw
        // native result, so any value other than -1 counts as supported.
        if (result == -1) {

            return false;
        } else {

            return true;
        }
    }

    /**
     * Opens stream of the decrypted contents.
     * <p>
     * @return {@link DrmStream} instance of the open file,
     *         null if can't open the stream.
     * @throws SecurityException if the caller does not have proper permission
     *                           to access drm.
     */
    public DrmStream openDrmStream() throws SecurityException, IllegalStateException {

        if (nativeAuthCaller() == false) {

            throw new SecurityException("Need proper permission to access drm");
        }

        DrmContent content = getSelectedContent(false);

        if (content == null) {

            return null;
        }
        
        if (content.rightState == -4) {
            if (content.autoRightState == false) {
                throw new IllegalStateException("Select Right first");
            }
        }

        // The session form opens by file name and index, with neither descriptor nor decryption
        // info. A returned handle of 0 means the open failed.
        long stream = nativeDrmOpen(content.filename, content.index, null, content.previewContent,
                null);
        if (stream == 0) {

            return null;
        }

        return new DrmStream(content.filename, stream);
    }

    /**
     * Opens stream of the decrypted contents.
     * <p>
     * This is a static method and can be called without a session.
     * <p>
     * @param filename path of file.
     * @param decInfo is acquired from {@link #getDecryptionInfo()}
     * @return {@link DrmStream} instance of the open file,
     *         null if can't open the stream.
     * @throws NullPointerException if filename or decInfo is null.
     * @see #openDrmStream(FileDescriptor, byte[])
     */
    public static DrmStream openDrmStream(String filename, byte[] decInfo) throws NullPointerException {
        if (Drm.LGDRM == false) {
            return null;
        }

        if (filename == null) {

            throw new NullPointerException("Parameter filename is null");
        }

        if (decInfo == null) {

            throw new NullPointerException("Parameter decInfo is null");
        }

        // Opening by name with decInfo always uses index 0 and no preview.
        long stream = nativeDrmOpen(filename, 0, null, 0, decInfo);
        if (stream == 0) {

            return null;
        }

        return new DrmStream(filename, stream);
    }

    /**
     * Opens stream of the decrypted contents.
     * <p>
     * This is a static method and can be called without a session.
     * <p>
     * @param fd descriptor of file
     * @param decInfo is acquired from {@link #getDecryptionInfo()}
     * @return {@link DrmStream} instance of the open file,
     *         null if can't open the stream.
     * @throws NullPointerException if fd or decInfo is null.
     * @see #openDrmStream(String, byte[])
     */
    public static DrmStream openDrmStream(FileDescriptor fd, byte[] decInfo) throws NullPointerException {


        if (Drm.LGDRM == false) {
            return null;
        }

        if (fd == null) {

            throw new NullPointerException("Parameter fd is null");
        }

        if (decInfo == null) {

            throw new NullPointerException("Parameter decInfo is null");
        }

        long stream = nativeDrmOpen(null, 0, fd, 0, decInfo);

        if (stream == 0) {

            return null;
        }

        // A stream opened from a descriptor has no file name.
        return new DrmStream(null, stream);
    }

    /**
     * Gets info for decryption.
     * <p>
     * @return the decryption info,
     *         null if session is invalid.
     * @throws SecurityException if the caller does not have proper permission
     *                           to access drm.
     * @see #openDrmStream(String, byte[])
     * @see #openDrmStream(FileDescriptor, byte[])
     */
    public byte[] getDecryptionInfo() throws SecurityException, IllegalStateException {

        if (nativeAuthCaller() == false) {

            throw new SecurityException("Need proper permission to access drm");
        }

    
        DrmContent content = getSelectedContent(false);
        if (content == null) {

            return null;
        }

        if (content.rightState == -4) {
            if (content.autoRightState == false) {
                throw new IllegalStateException("Select Right first");
            }
        }

        // The decryption info is read for the selected content, honoring its preview flag.
        return nativeGetDecryptionInfo(content.agentType, content.filename,
                content.index, content.previewContent);
    }

    /**
     * Sets info for decryption.
     * <p>
     * @param api whether the right state check is skipped.
     * @return result of the native call, -1 if session is invalid.
     * @throws SecurityException if the caller does not have proper permission
     *                           to access drm.
     */
    public int setDecryptionInfo(boolean api) throws SecurityException,
                    IllegalStateException {
        DrmContent content = getSelectedContent(false);
        if (content == null) {
            return -1;
        }

        if (nativeAuthCaller() == false) {
            throw new SecurityException("Need proper permission to access drm");
        }

        // With api true the right-state check is skipped entirely.
        if (api == false) {
            if (content.rightState == -4) {
                if (content.autoRightState == false) {
                    throw new IllegalStateException("Select Right first");
                }
            }
        }

        return nativeSetDecryptionInfo(api, content.agentType, content.filename, content.index,
                content.previewContent);
    }

    /**
     * Requests a new right for the selected content.
     * <p>
     * @param code 1 to activate the content, otherwise the ROAP operation for agent type 2.
     * @param resultReceiver a handler to receive result of right renewal.
     * @return a positive value if requested, 0 otherwise
     * @throws UnsupportedOperationException if right renewal is not supported.
     * @throws NullPointerException if resultReceiver or context is null.
     */
    public int obtainNewRight(int code, ComponentName resultReceiver)
            throws UnsupportedOperationException, NullPointerException {

        // 7: right renewal action
        if (isActionSupported(7) == false) {
            throw new UnsupportedOperationException("Rights renewal is not supported");
        }

        if (resultReceiver == null || context == null) {
            throw new NullPointerException("Invalid parameters");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {
            return 0;
        }

        // receiver as "package;class"
        String url = resultReceiver.getPackageName() + ";" + resultReceiver.getClassName();

        int result = 0;

        if (code == 1) {
            if (content.agentType == 9) {
                result = activateContent(null, url);
                // activateContent returns 0 on success and -1 on failure. Success is mapped to 1
                // so that it survives the "result > 0" filter below, while -1 still ends up as 0.
                if (result == 0) {
                    result = 1;
                }
            } else {
                result = nativeActivateContent(content.agentType, content.filename,
                        content.index, url);
            }
        } else {
            if (content.agentType == 2) {
                result = nativeDoRoap(code, content.filename, content.index, url);
                // The download client is started only when the ROAP call returned a positive
                // result.
                if (result > 0) {
                    startDldClient(content);
                }
            }
        }

        // Every zero or negative native or activation result is reported as 0, meaning "not
        // requested".
        return (result > 0) ? result : 0;
    }

    /**
     * Uploads license information.
     * <p>
     * @param resultReceiver a handler to receive result of right upload
     * @return 0 if session is invalid
     * @throws UnsupportedOperationException if rights upload is not supported.
     * @throws NullPointerException if resultReceiver is null.
     */
    public int uploadRight(ComponentName resultReceiver)
            throws UnsupportedOperationException, NullPointerException {

        if (resultReceiver == null) {

            throw new NullPointerException("Parameter resultReceiver is null");
        }

        if (context == null) {

            throw new NullPointerException("context is null");
        }

        DrmContent content = getSelectedContent(false);
        if (content == null) {

            return 0;
        }

        // Every agent type reaches default, so after the argument checks this method always throws
        // unless no content exists.
        switch (content.agentType) {

        default:

            throw new UnsupportedOperationException("Rights upload is not supported");
        }

    }

    private int activateContent(String idUrl, String url) {

        DrmContent content = getSelectedContent(false);

        if (content == null) {

            return -1;
        }

        // Only agent type 9 may activate without an ID URL. This also guarantees a non-null idUrl
        // for the DRM_ACTIVATION and VIEW intents.
        if (idUrl == null && content.agentType != 9) {

            return -1;
        }

        Intent intent;

        if (content.agentType == 9) {

            intent = getIntent(content, "com.lge.lgdrm.action.DRM_LGU_ACTIVATION", idUrl, url);
        } else {

            // DRM_ACTIVATION carries no task flag, so it is only used with an Activity context.
            // Otherwise the activation URL is opened through VIEW, which sets
            // FLAG_ACTIVITY_NEW_TASK.
            if (content.getDrmContentType() == 12288 && context instanceof Activity) {
                intent = getIntent(content, "com.lge.lgdrm.action.DRM_ACTIVATION", idUrl, url);
            } else {
                intent = getIntent(content, "android.intent.action.VIEW", idUrl, url);
            }
        }

        if (intent == null) {

            return -1;
        }

        context.startActivity(intent);

        return 0;
    }

    private int setNextRequest(int nativeSession, int requestType,
                    int httpMethod, String url, byte[] requestBody) {

        // Keeps the native handle and the pending request until startDldClient consumes them.
        this.nativeSession = nativeSession;
        nextRequest = new DrmDldRequest();
        if (nextRequest == null) {

            return -1;
        }

        nextRequest.requestType = requestType;
        nextRequest.httpMethod = httpMethod;
        nextRequest.url = url;
        nextRequest.data = requestBody;

        return 0;
    }

    private void startDldClient(DrmContent content) {

        // Object session type 3 is used for agent type 2 and 4 for every other type. This method
        // is only reached from the agent type 2 path of obtainNewRight.
        DrmObjectSession objectSession = DrmObjectSession.newInstance(
                (content.agentType == 2) ? 3 : 4,
                this.context, nativeSession);

        DrmDldClient client = new DrmDldClient(objectSession, nextRequest, this.context);

        // The handle and request are handed to the client before being reset. Each pending ROAP
        // download is used only once, and a later startDldClient without a new setNextRequest gets
        // 0 and null.
        nativeSession = 0;
        nextRequest = null;

        client.start();
    }

    private boolean isEnableCheckPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            throw new IllegalArgumentException("context = " + context + ", packageName = " + packageName);
        }

        PackageManager packageManager = context.getPackageManager();

        if (packageManager == null) {
            return false;
        }

        PackageInfo pkgInfo = null;
        try {
            // NameNotFoundException means the package is not installed, which is reported as false
            // rather than thrown.
            pkgInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.w(TAG, "isEnableCheckPackage() is not found(" + packageName + ")");
            return false;
        }

        if (pkgInfo.applicationInfo == null) {
            return false;
        }

        // The package counts only if the returned package name equals the requested one and its
        // application is enabled.
        if (packageName.equals(pkgInfo.packageName) && pkgInfo.applicationInfo.enabled) {
            Log.w(TAG, "isEnableCheckPackage() is exist(" + packageName + ")");
            return true;
        }

        return false;
    }

    private int isForwardActionSupported(DrmContent content) {
        // Forwarding is supported (0) only for agent types other than 5 and 7 whose content type
        // has bits 0x1 and 0x2 both clear. For example, 0x300 qualifies and 0x301 does not.
        if ((content.agentType != 5) &&
                (content.agentType != 7) &&
                (content.contentType & 1) == 0 &&
                (content.contentType & 2) == 0) {

            return 0;
        }

        return -1;
    }

    private int isSettingActionSupported(DrmContent content, int action) {

        int result = nativeIsSettingsAvailable(content.filename, content.index, action);

        if (result == 0) {
            // On success this check has side effects on the content: actions 2 and 4 set the
            // permission to 1 and action 3 sets it to 2, and autoRightState becomes true. So
            // isActionSupported(2..4) lets later calls skip the "Select Right first" check.
            if (action == 2 || action == 4) {

                content.permisson = 1;
            } else if (action == 3) {

                content.permisson = 2;
            }

            content.autoRightState = true;
        }

        return result;
    }

    private int isRightRenewalActionSupported(DrmContent content) {

        int result = 0;

        switch (content.agentType) {

        case 2:
        case 7:
        case 9:

            break;

        case 1:

            // For agent type 1, only content types 768 and 769 support renewal. Any other type
            // falls through to default.
            if (content.contentType == 768 ||
                content.contentType == 769) {

                break;
            }
            // other content types of agent type 1 are not supported

        default:

            result = -1;
            break;
        }

        return result;
    }

    private int isTimeSyncActionSupported(DrmContent content) {

        // Agent type 1 only, with content type 81 or any type with bit 0x100 set. For example, 768
        // (0x300) qualifies and 512 (0x200) does not.
        if (content.agentType == 1 &&
            (content.contentType == 81 || (content.contentType & 0x100) != 0)) {

            return 0;
        }
        else {

            return -1;
        }
    }

    private Intent getIntent(DrmContent content, String action, String idUrl, String url) {

        Intent intent = new Intent(action);

        if (action.equals("com.lge.lgdrm.action.DRM_LGU_ACTIVATION")) {

            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);
            intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", content.getContentType());
            intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", content.getDrmContentType());
            // NEW_TASK is required when starting from a non-Activity context.
            if (!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (action.equals("com.lge.lgdrm.action.DRM_ACTIVATION")) {

            intent.putExtra("com.lge.lgdrm.extra.ACTIVATION_URL", idUrl);
            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);
            intent.putExtra("com.lge.lgdrm.extra.CONTENT_TYPE", content.getContentType());
            intent.putExtra("com.lge.lgdrm.extra.DRM_TYPE", content.getDrmContentType());

        } else if (action.equals("android.intent.action.VIEW")) {

            // idUrl is non-null here, because VIEW is only chosen for agent types other than 9,
            // which activateContent requires to have an idUrl.
            intent.setData(Uri.parse(idUrl));
            // The default browser is named explicitly only if its package is installed and
            // enabled. Otherwise the system resolves the VIEW intent itself.
            if(isEnableCheckPackage(context, DEFAULT_BROWSER_PACKAGE_NAME)){
                intent.setClassName(DEFAULT_BROWSER_PACKAGE_NAME, DEFAULT_BROWSER_CLASS_NAME);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", content.filename);

            if (url != null) {

                // The "package;class" receiver string from obtainNewRight becomes a two-element
                // array, as long as neither name contains ';'.
                String[] value = url.split(";");
                if (value == null) {

                    return null;
                }

                intent.putExtra("com.lge.lgdrm.extra.RECEIVER_NAME", value);
            }

        } else {

            // An unknown action yields null, which activateContent reports as -1.
            intent = null;
        }

        return intent;
    }

    private static native boolean nativeAuthCaller();

    private static native long nativeDrmOpen(String filename, int index, FileDescriptor fd,
                                             int previewContent, byte[] decInfo);

    private static native int nativeGetContentBasicInfo(DrmContent content, String filename,
                                                        int index);

    private static native int nativeIsDRM(String filename);

    private native void nativeDestroySession(int nativeSession, int reason);

    private native DrmContent[] nativeGetContentList(String filename);

    private native int nativeGetIndexByCID(String filename, String cid);

    private native int nativeGetRightInfo(DrmRight right, String filename, int index,
                                          int previewContent, int permission);

    private native long nativeGetDrmTime();

    private static native int nativeGetDrmTimeStatus(int agentType);

    private static native int nativeSetDrmTime(int agentType, long time);

    private native int nativeActivateContent(int agentType, String filename, int index, String url);

    private native int nativeConsumeRight(String filename, int index, int previewContent,
                                          int permission, long time, long count);

    private native int nativeJudgeRight(String filename, int index, int previewFlag, int permission);

    private native int nativeIsSettingsAvailable(String filename, int index, int action);

    private native int nativeDoRoap(int operation, String filename, int index, String url);
    
    private native byte[] nativeGetDecryptionInfo(int agentType, String filename, int index, int previewContent);

    private native int nativeSetDecryptionInfo(boolean api, int agentType, String filename, int index, int previewContent);
}
