package com.lge.lgdrm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * DRM processing session for buffer.
 */
@SuppressWarnings("unused") final public class DrmObjectSession {
    /**
     * Handle ownership: before processInit the session holds nativeSession. After a successful
     * processInit it holds nativeProcessHandle instead, until processEnd clears it. destroySession
     * and finalize release whichever one is non-zero.
     */
    private static final int PINIT_HND = 0;
    private static final int PINIT_SL = 1;

    private Context context;
    private long nativeProcessHandle;
    private int nativeSession;
    private int nativeSLType;
    /**
     * Set only by processStatus when the result is 1 or 3, and cleared by processEnd. processEnd
     * forwards the result receiver only while this is true.
     */
    private boolean waitFlag;
    /**
     * Set in this class only when processEnd returns -1. getFailReason and getFailInfo throw
     * IllegalStateException until it is set.
     */
    boolean bEndError;
    private int downloadAgent;
    private boolean validSession;
    private String errorMsg;
    private String redirectURL;
    private int failReason;
    private String storedFilename;
    DrmDldRequest nextRequest;

    private final static String TAG = "DrmObjSes";
    
    private DrmObjectSession( int appType, Context ctx, int session ) {
        downloadAgent = appType;
        context = ctx;
        nativeSession = session;
        validSession = true;
    }

    /**
     * <p>DrmObjectSession 인스턴스 생성</p>
     * @param appType 사용자 App의 종류
     * @param ctx 사용자 App의 context
     * @return 새로운 세션 인스턴스
     * @throws IllegalArgumentException , NullPointerException
     */
    static DrmObjectSession newInstance( int appType, Context ctx, int session ) {
        if(ctx == null) {
            throw new NullPointerException("context is null");
        }
        // Valid appType is 1 to 6. startDldClient builds sessions directly with 3 or 4, bypassing
        // this check.
        if(appType < 1 || appType > 6) {
            throw new IllegalArgumentException("Invalid appType");
        }
        
        return new DrmObjectSession(appType, ctx, session);
    }
    
    /**
     * Check whether or not this session is valid. 
     * @return True for valid, false for invalid
     */
    public boolean isValidSession() {
        return validSession;
    }
    
    /*
     * 세션 종료 및 남은 자원 반납.
     * 이 method 는 processEnd 에서 남은 handle 을 release 하기 위한 보조적 method 이다.
     * @param reason: DRM 세션을 종료해야 하는 이유
     */
    public void destroySession(int reason) throws IllegalArgumentException {
        if (!(reason >= 0 && reason <= 3)) {
            throw new IllegalArgumentException("Invalid reason");
        }

        // Reason 0 returns here, so the session stays valid and no handle is released.
        if (reason == 0) return;    // do nothing
        
        /*
         * 지금 바로 세션을 invalidate 한다.
         */
        validSession = false;      

        if (nativeProcessHandle != 0) {
            processEnd(1, null);
        } else if (nativeSession != 0) {
            nativeDestroySession(nativeSession, reason);
        }


        // Both are zeroed afterwards, so a later finalize does not release them again.
        nativeSession = 0;
        nativeProcessHandle = 0;
    }

    /**
     * <p>data processing 시작</p>
     * @param filename The filename including complete path
     * @param target Set NULL if unused
     * @param unused Passed to the native layer
     * @return 0 for success, -1 for fail
     * @throws IllegalStateException
     */
    public int processInit( String filename, String target, int unused ) throws IllegalStateException {
        if (! validSession) throw new IllegalStateException("Session is invalid");
        
        long input[] = nativeProcessInit(nativeSession, filename, target, unused, downloadAgent);

        // input[0] is the process handle and input[1] the SL type. On failure nativeSession is
        // left as it was, so it can still be released by destroySession.
        if (input == null || input[0] == 0) {
            return -1;
        }
        
        // From here the process handle owns the native state. nativeSession is zeroed so
        // destroySession and finalize do not release both.
        nativeSession = 0;  // will invoked next state
        nativeProcessHandle = input[0];
        nativeSLType = (int)input[1];   // just getting. don't check

        return 0;
    }

    /**
     * Feed data to the DRM agent.
     * @param buf Input buffer data
     * @param len Input buffer data length
     * @return Result from the DRM agent. A non-zero result invalidates the session.
     * @throws IllegalStateException NullPointerException
     */
    public int processUpdate( byte[] buf, int len ) throws IllegalStateException, NullPointerException, IllegalArgumentException {
        return processUpdate(buf, 0, len);
    }
    
    /**
     * Feed data to the DRM agent.
     * @param buf Input buffer data
     * @param off Initial offset of data 
     * @param len Input buffer data maximum length
     * @return Result from the DRM agent. A non-zero result invalidates the session.
     * @throws IllegalStateException NullPointerException
     */
    public int processUpdate( byte[] buf, int off, int len ) throws IllegalStateException, NullPointerException, IllegalArgumentException {
        if (! validSession) throw new IllegalStateException("Session is invalid");
        if (nativeProcessHandle == 0)   throw new IllegalStateException("Init was not called successfully");
        if (null == buf) {
            throw new NullPointerException("Parameter buf is null");
        }
        // Offset may equal buf.length only with len 0. Comparing len with buf.length - off avoids
        // int overflow of off + len. For example, buf length 10 with off 4 allows len 0 to 6.
        if ((off < 0) || (off > buf.length)) {
            throw new IllegalArgumentException("Invalid offset");
        }
        if ((len < 0) || (len > buf.length - off)) {
            throw new IllegalArgumentException("Invalid length");
        }
        int res = nativeProcessUpdate(nativeProcessHandle, buf, off, len);
        // Any non-zero result invalidates the session. After that, only processEnd with
        // userResponse 1 is accepted.
        if (res != 0) validSession = false;
        return res;
    }

    /**
     * <p>Caller check the immediate process status.</p>
     * <p>If a waiting status is returned, a result receiver may be passed to processEnd().</p>
     * @return Process-Code<br>
     * 1 or 3 - waiting status<br>
     * -1 is returned when error was occured.
     * @throws IllegalStateException
     */
    public int processStatus() throws IllegalStateException {
        int ret;

        if (! validSession) throw new IllegalStateException("Session is invalid");
        if (nativeProcessHandle == 0) throw new IllegalStateException("Init was not called successfully");

        ret = nativeProcessStatus(nativeProcessHandle);

        if (ret == -1) {
            validSession = false;
        }
        if ( (ret == 1) || (ret == 3) ) {
            waitFlag = true;
        } else {
            waitFlag = false;
        }
        
        return ret;
    }
    
    /**
     * End the process
     * @param userResponse - user select, 1 to 3
     * @param resultReceiver - Result receiver. Null is ok.
     * @return Process Result, -1 on error
     * @throws IllegalStateException, IllegalArgumentException
     */
    public int processEnd( int userResponse, ComponentName resultReceiver ) throws IllegalStateException, IllegalArgumentException {
        String intentString = null;
        int ret;
        
        if (nativeProcessHandle == 0) throw new IllegalStateException("Init was not called successfully");
        if (! (userResponse >= 1 && userResponse <= 3)) {
            throw new IllegalArgumentException("Invalid userResponse");
        }
        // Once the session is invalid, only userResponse 1 may end it.
        if (! (validSession || (userResponse == 1)) ) {
            throw new IllegalArgumentException("Invalid userResponse. Only permit PROC_RESP_CANCEL");
        }
        if (null != resultReceiver) {
            if (waitFlag) {
                // The receiver is passed as "package;class". postWaitResult splits a string in
                // this format on ';'.
                intentString = resultReceiver.getPackageName()+";"+resultReceiver.getClassName();
            } else {
                /*
                 * Result receiver 는 processStatus 결과가 대기 상태일 때만 설정한다.
                 */
                Log.e(TAG, "processEnd() : Invalid resultReceiver. Setup only based on processStatus()");
            }
        }
        ret = nativeProcessEnd(nativeProcessHandle, userResponse, intentString);
        // The handle is cleared whatever the native result. A second processEnd for the same init
        // therefore throws IllegalStateException.
        nativeProcessHandle = 0;
        waitFlag = false;

        if (ret == -1) {
            bEndError = true;
        } else if ((ret == 4) && ((downloadAgent == 6) || (downloadAgent == 2))) {
            ret = (startDldClient() != 0) ? -1 : 0;
        }
        return ret;
    }
    
    /**
     * return fail reason code when an error occurred.
     * @return
     * @throws IllegalStateException
     */
    public int getFailReason() throws IllegalStateException {
        if (! bEndError) {
            throw new IllegalStateException("No error was occurred");
        }
        return failReason;
    }

    /**
     * return fail reason info. if not exist, return null
     * @return
     * @throws IllegalStateException, IllegalArgumentException
     */
    public String getFailInfo(int infoType) throws IllegalStateException, IllegalArgumentException {
        if (! bEndError) {
            throw new IllegalStateException("No error was occurred");
        }
        if (infoType == 1) {
            return errorMsg;
        } else if (infoType == 2) {
            return redirectURL;
        } else {
            throw new IllegalArgumentException("Invalid type");
        }
    }
    
    /**
     * return stored file name if success to store. else return null
     * @return
     */
    public String getStoredFilename() {
        return storedFilename;
    }
    
    /**
     * Return next download request info
     * @return return next request object
     * @throws IllegalStateException
     */
    public DrmDldRequest getNextRequest() throws IllegalStateException {
        DrmDldRequest request = nextRequest;
        
        if (!validSession)
            throw new IllegalStateException("Session is invalid");
        if (request == null) {
            throw new IllegalStateException("Not exist next message");
        }
        // The request is handed out once. A second call throws until a new request is set.
        nextRequest = null;    // 한 번만 넘겨준다.
        return request;
    }
    
    /**
     * Set the content size
     * @param size
     * @return
     * @throws IllegalStateException, IllegalArgumentException
     */
    public int setContentSize(long size) throws IllegalStateException, IllegalArgumentException {
        if (! validSession)
            throw new IllegalStateException("Session is invalid");
        if (nativeProcessHandle == 0)
            throw new IllegalStateException("Init was not called successfully");
        if (size <= 0)
            throw new IllegalArgumentException("Invalid size");
        
        // nativeSLType is initialized by processInit
        if (nativeSLType != 3)
            return 0;
        
        // Only SL type 3, as read in processInit, forwards the size. Other types return 0 without
        // a native call.
        return nativeSetContentSize(nativeProcessHandle, size);
    }
    
    @Override
    protected void finalize()
            throws Throwable {
        try {
            /*
             * 남아 있는 DRM handle/session 을 소멸시켜준다.
             */
            if (nativeProcessHandle != 0) {
                Log.e(TAG, "finalize() : There still exists valid processing handle. Check impl");
                processEnd(1, null);
            } else if (nativeSession != 0) {
                Log.e(TAG, "finalize() : There still exists valid session. Check impl");
                destroySession(3);
            }
        } finally {
            super.finalize();
        }
    }
    
    private void setFailInfo(int code, String msg, String url) {
        failReason = code;
        errorMsg = msg;
        redirectURL = url;
    }
    
    private void setStoredFilename(String filepath) {
        storedFilename = filepath;
    }
    
    private int setNextRequest(int session, int type, int method, String url, byte[] extData) {
        // The session id is stored for the next step, and startDldClient passes it to the new
        // session.
        nativeSession = session;
        nextRequest = new DrmDldRequest();
        if (nextRequest == null) {
            return -1;
        }
        nextRequest.requestType = type;
        nextRequest.httpMethod = method;
        nextRequest.url = url;
        nextRequest.data = extData;
        return 0;
    }

    private int startDldClient() {
        // SL type 2 maps to appType 3 and all others to 4. postWaitResult does not start a viewer
        // for either.
        int proc = (nativeSLType == 2 ? 3 : 4);
        DrmObjectSession session = new DrmObjectSession(proc, context, nativeSession);
        DrmDldClient client = new DrmDldClient(session, nextRequest, context);
        // The new session takes over nativeSession and nextRequest. This one gives them up and
        // becomes invalid, so only the client's session releases that native state.
        nativeSession = 0;
        nextRequest = null;
        client.start();

        validSession = false;   // it means that client must free caller's one
        
        return 0;
    }
    
    private void postWaitResult( String packageString, int res, int type, String filename ) {
        Log.d(TAG, "postWaitResult() : result = " + res + " waitType = " + type + " filename = " + filename );
        boolean is_internal = false;
        String[] packages;

        if((null == packageString) || (null == filename)) {
            Log.e(TAG, "postWaitResult() : Invalid parameters");
            return;
        }

        packages = packageString.split(";");
        // Length 1 means there is no ';'. With "pkg;cls", packages[0] is the package name compared
        // below.
        if(packages.length == 1) {
            Log.e(TAG, "postWaitResult() : Fail to devide package;class");
            return;
        }

        DrmContent content = new DrmContent(filename, 0, 0);
        // A non-zero native result drops the content, and no intent is sent.
        if( nativeGetContentBasicInfo( content, filename, 0 ) != 0 ) content = null;

        if(null == content) {
            return;
        }

        Uri uri = Uri.fromFile(new File(filename));
        if (uri == null) {
            Log.e(TAG, "postWaitResult() : Fail to make URI");
            return;
        }

        // The media-scan broadcast is sent before the follow-up intent is chosen. The file is
        // scanned even when a later branch returns early.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        final String GMARKET_PACKAGE = "com.android.providers.downloads";
        is_internal = GMARKET_PACKAGE.equalsIgnoreCase(packages[0]) ? true : false;

        Intent agree_intent;
        // Wait type 2, or a receiver package equal to GMARKET_PACKAGE ignoring case, gets a result
        // broadcast instead of a viewer.
        if( ( type == 2 ) || is_internal ) {
            agree_intent = new Intent("com.lge.lgdrm.action.DRM_PROCESS_RESULT");
            Log.d(TAG, "postWaitResult() : Intent (action wait result)");
            agree_intent.putExtra("com.lge.lgdrm.extra.WAIT_RESULT", res);
            agree_intent.putExtra("com.lge.lgdrm.extra.WAIT_TYPE", type);
            agree_intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", filename);
        } else {
            agree_intent = new Intent(Intent.ACTION_VIEW);
            Log.d(TAG, "postWaitResult() : Intent (action view)");
            int drm_type = content.getDrmContentType();
            String mimeType = null;
            // The bits are tested in order 0x10, 0x100, 0x1000, and the first match wins; for
            // example, 0x110 gives the message type. With none set, no intent is sent.
            if ((drm_type & 0x10) != 0) {
                mimeType = "application/vnd.oma.drm.message";
            } else if ((drm_type & 0x100) != 0) {
                mimeType = "application/vnd.oma.drm.content";
            } else if ((drm_type & 0x1000) != 0) {
                mimeType = "application/vnd.oma.drm.dcf"; 
            } else {
                return;
            }
            agree_intent.setDataAndType(uri, mimeType);
            // Set Category by content type
            switch(content.getContentType()) {
            case 1: agree_intent.addCategory("com.lge.lgdrm.IMAGE_CATEGORY"); break;
            case 2: agree_intent.addCategory("com.lge.lgdrm.AUDIO_CATEGORY"); break;
            case 3: agree_intent.addCategory("com.lge.lgdrm.VIDEO_CATEGORY"); break;
            case 4: agree_intent.addCategory("com.lge.lgdrm.GAME_CATEGORY"); break;
            default: return;
            }
        }

        try {
            if( is_internal || (type == 2) ) {
                context.sendBroadcast(agree_intent);
                return;
            } else if((content.getDrmContentType() & 0x100) != 0) {
                Intent intent = new Intent("com.lge.lgdrm.action.RIGHTS_RECEIVED");
                intent.putExtra("com.lge.lgdrm.extra.FILE_NAME", filename);
                intent.putExtra("com.lge.lgdrm.extra.CID", content.getContentInfo(3));
                context.sendBroadcast(intent);
                return;
            }
            // internal download sessions don't start a viewer
            if ((downloadAgent == 3 || downloadAgent == 4)) return;
            // NEW_TASK is required when starting an activity from a Context that may not be an
            // Activity.
            agree_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(agree_intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private native long[] nativeProcessInit( int session, String filename, String mimetype, int unused, int agentType );
    private native int nativeProcessUpdate(long handle, byte[] buf, int off, int len);
    private native int nativeProcessStatus(long handle);
    private native void nativeDestroySession(int session, int reason);
    private native int nativeProcessEnd(long handle, int res, String resultReceiver);
    private native int nativeGetContentBasicInfo( DrmContent content, String uri, int preference );

    private native int nativeSetContentSize(long handle, long size);
}
