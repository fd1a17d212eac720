package com.lge.upnp.uda.service;

/**
 * The Trace Service which is used to enable/Disable trace.<br>
 * The <code>JNITraceService</code> class gives the functionality of passing the trace.<br>
 * <ul>
 * The following kinds of traces can be enabled/disabled:
 *  <li>DEBUG_TRACE
 *  <li>ERROR_TRACE
 *  <li>INFO_TRACE
 * </ul>
 * The following kinds of Text can be passed while enabling and disabling trace:
 * <ul>
 *  <li>TEXT_ANY
 *  <li>TEXT_HTTP
 *  <li>TEXT_SSDP
 *  <li>TEXT_SOAP
 *  <li>TEXT_GENA
 *  <li>TEXT_XML
 * </ul>
 */

public class TraceService
{
    /**
         * Enable the <i>debug</i> trace.
         */

    public static final int DEBUG_TRACE = 'D';

        /**
         * Enable the <i>error</i> trace.
         */

    public static final int ERROR_TRACE = 'E';

        /**
         * Enable the <i>info</i> trace.
         */

    public static final int INFO_TRACE = 'I';

        /**
         * Enable the <i>all</i> trace to be enabled.
         */
    public static final int ALL_TRACE = 0xff;

    /**
     * Text categories are small integers, 0 to 5. The trace kinds above are character codes ('D'
     * is 68), and ALL_TRACE is 255.
     */
    public static final int TEXT_ANY = 0;
    public static final int TEXT_HTTP = 1;
    public static final int TEXT_SSDP = 2;
    public static final int TEXT_SOAP = 3;
    public static final int TEXT_GENA = 4;
    public static final int TEXT_XML = 5;

        /**
         * Enable trace with this <code>TraceService</code> object
         *
         * @param flag Any integer which has to be passed depending upon the requested trace to be enabled.
         *
     * @see JNITraceService
         */

    public void enableTrace(int flag)
    {
            // The flag goes to the native layer unchanged. Nothing here checks that it is one of
            // the constants above.
            JNITraceService.EnableTrace(flag);
    }

        /**
         * Disable trace with this <code>TraceService</code> object
         *
         * @param flag Any integer which has to be passed depending upon the requested trace to be disabled.
         *
     * @see JNITraceService
         */

    public void disableTrace(int flag)
    {
            // Passed through unchanged, exactly as in enableTrace.
            JNITraceService.DisableTrace(flag);
    }

        /**
         * Gives the compile date and time reported by the native layer
         *
         * @return Returns the compile date and time.
         *
     * @see JNITraceService
         */

    public String getCompileDateTime()
    {
        // Comes from the native layer, so it describes the native build rather than this Java
        // class.
        return JNITraceService.GetCompileDateTime();
    }

}
