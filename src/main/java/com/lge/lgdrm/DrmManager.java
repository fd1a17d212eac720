package com.lge.lgdrm;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

/**
 * DrmManager
 */
public final class DrmManager 
{
    /**
     * Compared only against 0, so the missing-IMEI check in createContentSession runs once per
     * process, on the first call that qualifies.
     */
    private static int sInformed = 0;    /* Information that at least one used */
    /**
     * Maps a lower-case extension (or mime string) to the value stored by updateSLExtMap. That
     * value is the checkExtension group code (1, 2, 5 or 7), or the agent type itself for agents
     * outside the static groups.
     */
    private static HashMap<String, Integer> sSLExtMap = new HashMap<String, Integer>();  // SL Info

    /* Can't instantiate */
    private DrmManager() {}

    /*
     * Check file whether or not it is DRM.
     * @param filename Input file name. Need complete path name
     * @return Check result
     * @throws NullPointerException
     */
    public static int isDRM(String filename) throws NullPointerException{
        // When Drm.LGDRM is false, every public method here returns a neutral value before
        // checking its arguments, so null input does not throw. isSupportedAgent still checks its
        // range first.
        if(!Drm.LGDRM){
            return 0;
        }
        if (null == filename) {
            throw new NullPointerException("Parameter filename is null");
        }
        
        return nativeIsDRM(filename);
    }
    
    /**
     * Create a content session for a DRM file.
     * @param filename Input file name. Required full path
     * @param context Application's context.
     * @return DrmContentSession instance, or null when DRM is disabled.
     */
    public static DrmContentSession createContentSession(String filename, Context context)
        throws DrmException, NullPointerException {
        
        if (!Drm.LGDRM) {
            return null;
        }

        /*
         * On userdebug builds, warn once from the UI thread when no device id is available.
         */
        if( "userdebug".equals( android.os.Build.TYPE ) && null != context && isUiThread() ) {
            // sInformed is bumped whether or not an IMEI is found. getAgentInformation throws
            // SecurityException when nativeAuthCaller() fails, and that exception leaves
            // createContentSession.
            if ( 0 == sInformed ) {
                String imei = getAgentInformation( 2 );
                if ( null == imei ) {
                    android.widget.Toast.makeText(
                        context, "No IMEI exist. Please write IMEI for using DRM contents!",
                        android.widget.Toast.LENGTH_LONG).show();
                }
                sInformed++;
            }
        }

        return DrmContentSession.newInstance(filename, context);
    }
    
    /**
     * Check Thread is UI Thread
     * @return true if UI Thread, false otherwise
     */
    private static boolean isUiThread() {
        // A thread without a Looper gets null from myLooper(), so this returns false there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Create an instance of the ContentManager class using the given filename
     * @param filename Input file name. Required full path
     * @return DrmContentManager instance
     */
    public static DrmContentManager createContentManager(String filename)
        throws DrmException, NullPointerException  {
        if(!Drm.LGDRM){
            return null;
        }
        return DrmContentManager.newInstance(filename);
    }
    
    /*
     * Return DRM type of data by checking buffer data.
     * @param buf Target buffer
     * @return The buffer data's DRM status. 0: not DRM, otherwise DRM
     * @throws NullPointerException
     */
    public static int getObjectDrmType(byte[] buf) throws NullPointerException{
        if(!Drm.LGDRM){
            return 0;
        }
        if (null == buf) {
            throw new NullPointerException("Parameter buf is null");
        }
        
        return nativeGetObjectDrmType(buf);
    }
    
    /*
     * Get MIME type string of decoded data by checking buffer data.
     * @param buf the buffered data
     * @return the MIME type that the data are decoded into
     * @throws NullPointerException
     */
    public static String getObjectMediaMimeType(byte[] buf) throws DrmException, NullPointerException {
        if(!Drm.LGDRM){
              return null;
        }
        if (null == buf) {
            throw new NullPointerException("Parameter buf is null");
        }
        
        return DrmManager.nativeGetObjectMediaMimeType(buf);
    }
    
    /*
     * Get content related information
     * @param type The information type. Valid types are 1 and 2.
     * @param buf Input buffered data
     * @throws DrmException, NullPointerException, IllegalArgumentException
     * @return The requested string information
     */
    public static String getObjectInfo(int type, byte[] buf) throws DrmException, NullPointerException, IllegalArgumentException {
        if(!Drm.LGDRM){
            return null;
        }
        // The type range is checked before buf, so an out-of-range type with a null buf throws
        // IllegalArgumentException.
        if(  (type < 1) || (type > 2)  ) {
            throw new IllegalArgumentException("Invalid type");
        }
        if (null == buf) {
            throw new NullPointerException("Parameter buf is null");
        }
        
        return nativeGetObjectInfo(type, buf);
    }
    
    /**
     * Getting instance of DrmObjectSession class to process DRM data through buffer
     * @param appType Application Type
     * @param context Application's context
     * @return DrmObjectSession instance
     */
    public static DrmObjectSession createObjectSession(int appType, Context context) 
        throws NullPointerException, IllegalArgumentException {
        if(!Drm.LGDRM){
            return null;
        }
        
        return DrmObjectSession.newInstance(appType, context, 0);
    }
    
    /**
     * Manage the DRM database
     * @param operation operation type
     * @return Result of the native operation, -1 when DRM is disabled
     * @throws SecurityException, IllegalArgumentException
     */
    public static int manageDatabase(int operation) throws SecurityException , IllegalArgumentException  {
        if(!Drm.LGDRM) {
            return -1;
        }
        
        // Permission is checked before the range, so an unauthorised caller gets SecurityException
        // even for an invalid operation. Accepted operations are 0 to 15.
        if(!nativeAuthCaller())
        {
            throw new SecurityException("Need proper permission to access drm");
        }
        
        if(0 > operation || operation >= 16) {
            throw new IllegalArgumentException("Invalid operation");
        }
        
        return nativeManageDatabase(operation);
    }

    
    /**
     * <p>Get supported DRM agent list.</p>
     * @return Supported DRM agent list, null when DRM is disabled
     */
    public static int[] getSupportedAgent() {
        if(!Drm.LGDRM){
            return null;
        }
        return nativeGetSupportedAgent();
    }
    
    /**
     * Check certain agent support or not
     * @param agentType DRM agent type to check 
     * @return true for supported agent, otherwise false
     * @throws SecurityException, IllegalArgumentException
     */
    public static boolean isSupportedAgent(int agentType) throws SecurityException, IllegalArgumentException{
        
        // Only agent types 1 to 14 are accepted. When DRM is off, getSupportedAgent returns null
        // and the answer is false.
        if(!(0 < agentType && agentType < 15))
        {
            throw new IllegalArgumentException("Invalid agentType");
        }
        
        int[] agentList = getSupportedAgent();
        
        if(null == agentList)
        {
            return false;
        }
    
        for(int i = 0 ; i < agentList.length ; i++)
        {
            if(agentList[i] == agentType)
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Get detailed information of agent
     * @param type The information type which requested
     * @return Requested string information
     * @throws SecurityException, IllegalArgumentException
     */
    public static String getAgentInformation(int type) throws SecurityException, IllegalArgumentException{
        if(!Drm.LGDRM){
            return null;
        }
        // Permission is checked before the range. Accepted types are 0 to 2.
        if(!nativeAuthCaller())
        {
            throw new SecurityException("Need proper permission to access drm");
        }
        if(  (type < 0) || (type > 2)  ) {
            throw new IllegalArgumentException("Invalid type");
        }
        
        return nativeGetAgentInformation(type);
    }
    
    /*
     * Check media file supported by certain agent
     * @param agentType supported device's agent
     * @param filename target file
     * @param mime check target mime
     * @return check result
     * @throws NullPointerException
     */
    public static boolean isSupportedExtension(int agentType, String filename, String mime) throws NullPointerException {
        if(!Drm.LGDRM){
            return false;
        }
        // This throws only when both are null. A non-null filename wins, and mime is used only
        // without one.
        if ((null == filename) && (null == mime)) {
            throw new NullPointerException("parameter is null");
        }
        // 1. Get file extension. Without a file name, the mime string is used instead.
        String extension = getExtension(filename, mime);
        // Null means the filename has no '.'.
        if (extension == null)
            return false;
 
        // 2. Check agent type and file extension in the static list.
        int ret = checkExtension(agentType, extension);
        // -1 means the agent is in group 1/2/9/10 or 5/7 but the extension is not in that group's
        // list. Such a request is rejected without asking the native layer.
        if (ret == -1)
            return false;
        
        // 3. Check the cached result.
        boolean bExist = checkSLExtMap(agentType, extension); 
        // A cache hit skips the native call. Only positive answers are ever cached, so a rejected
        // extension is asked again on every call.
        if (bExist)
            return true;
 
        // 4. Ask the native layer and cache a positive result.
        return updateSLExtMap(agentType, extension, ret);
    }
    
    public static void setDebugOptions( int category, int level, int trace ) throws SecurityException {
        if (!Drm.LGDRM) {
            return;
        }
        if(!nativeAuthCaller())
        {
            throw new SecurityException("Need proper permission to access drm");
        }
        nativeSetDebugOptions(category, level, trace);
    }

    private static String getExtension(String filename, String mime) {
        String extension = null;
        
        if (filename != null) {
            // The last '.' is used, and the extension keeps it. For example "/sdcard/a.b.DCF"
            // gives ".dcf".
            int pos = filename.lastIndexOf(".");
            if (pos < 0) {
                extension = null;
            } else {
                extension = filename.substring(pos).toLowerCase();
            }
        } else {
            // A mime string is lowercased whole and has no leading '.'. For agents 1, 2, 9, 10, 5
            // and 7 it matches no list entry, so checkExtension returns -1 for it.
            extension = mime.toLowerCase();
        }
        
        return extension;
    }
    
    private static int checkExtension (int agentType, String extension) {
        int ret = -1;
        
        // The return is a group code that does not depend on which agent in the group asked. For
        // example, agent 9 with ".dcf" gives 1, and agent 7 with ".wma" gives 5.
        switch (agentType) {
            case 1 :
            case 2 :
            case 9 :
            case 10 :
                if ((extension.equals(".dm")) || (extension.equals(".dcf")))    ret = 1;
                else if ((extension.equals(".odf")) || (extension.equals(".o4a")) || (extension.equals(".o4v")) || (extension.equals(".o4i")))    ret = 2;
                else ret = -1;
                break;
            case 5 :
            case 7 :
                if ((extension.equals(".wma")) || (extension.equals(".wmv")))   ret = 5;
                else if((extension.equals(".eny")) || (extension.equals(".pya")) || (extension.equals(".pyv")))  ret = 7;
                else ret = -1;
                break;
            default :
                // 0 leaves the decision entirely to nativeIsSupportedExtension, and updateSLExtMap
                // then caches the agent type itself.
                ret = 0;    // Don't check and assume that every file is ok.
                break;
        }
        return ret;
    }
    
    private static synchronized boolean checkSLExtMap(int agentType, String extension) {
        boolean exist = false;
        
        Integer item = sSLExtMap.get(extension);
        if (item != null) {
            int value = item.intValue();
            // A cached group code 1 also answers agent 2, and 5 also answers agent 7. For example,
            // ".dcf" cached as 1 hits for agents 1 and 2 but not for 9 or 10, which go to the
            // native layer again.
            if (value == agentType) {
                exist = true;
            } else if ((value == 1) && (agentType == 2)) {
                exist = true;
            } else if ((value == 5) && (agentType == 7)) {
                exist = true;
            }
        }
        
        return exist;
    }
    
    private static synchronized boolean updateSLExtMap(int agentType, String extension, int ret) {
        if ( !nativeIsSupportedExtension(agentType, extension) ) return false;

        // A new put replaces the earlier entry for the same extension. The cache therefore keeps
        // only the most recent code per extension.
        if (ret != 0) {
            sSLExtMap.put(extension, ret);
        } else {
            sSLExtMap.put(extension, agentType);
        }

        return true;
    }

    /**
     * DRM operation error code.
     * @return Always 0.
     */
    public static long getLastError() {
        return 0;
    }

    private static native int nativeIsDRM(String filename);
    private static native int nativeGetContentBasicInfo(DrmContent content, String filename, int option);
    private static native int nativeGetObjectDrmType(byte[] buf);
    private static native String nativeGetObjectMediaMimeType(byte[] buf);
    private static native String nativeGetObjectInfo(int type, byte[] buf);
 
    private static native int nativeManageDatabase(int oper);
    private static native int[] nativeGetSupportedAgent();
    private static native boolean nativeIsSupportedExtension( int AgentType, String string );
    private static native String nativeGetAgentInformation(int type);
    
    private static native boolean nativeAuthCaller();
    private static native void nativeSetDebugOptions(int category, int level, int trace);
    
}
