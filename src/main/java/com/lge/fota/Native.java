/*
 * Holds the JNI entry points of the fotajni library, which is loaded once when the class
 * initialises, plus one static callback slot shared by all callers.
 */
package com.lge.fota;

class Native 
{
    private static final String LOG_TAG = "Native.java";

    private static DmcFotaNativeInterface m_FotaInterface = null;

    static 
    {
        // If the library cannot be loaded, class initialisation fails, and every native call fails
        // with it.
        System.loadLibrary("fotajni");
    }

    static void SetCallback(DmcFotaNativeInterface FotaInterface)
    {
        m_FotaInterface = FotaInterface;
    }

    static void RemoveCallback()
    {
        m_FotaInterface = null;
    }

    /**
     * Forwards a progress value to the registered callback, or drops it when none is set; always
     * returns 0.
     */
    static int Progress(int Value)
    {
        if (m_FotaInterface != null) {
            m_FotaInterface.Progress(Value);
        }
        return 0;
    }

    static native int DoUpdate(int LangID, int TestMode);

    static native int PrepareUpdate(String packagePath);
    static native int GetUsd(int mode, int option);
    static native int ClearUsd();
    static native int ValidatePackage();
    static native int GetResult(int value);
    static native int DoAutotest(int session, int image_type);
    static native int DumpImage(int session, int image_type);
    static native String UpdateAgentV();
}
