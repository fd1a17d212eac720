package com.lge.app2.media;

import java.io.File;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The interface for the plug-in that will serve a certain URI.
 */
public interface WebServerPlugin {

	/**
     * Initialize the plug-in with a map of configuration values.
     * @param map the configuration values
     */
    public void initialize( Map<String, String> map );
    
    /**
     * Return true if the Uri can create the file that is requested.
     * @param uri
     * @param rootDir
     *          the root dir of a virtual server which is being accessed
     * @return true, NanoHttpd Response will be created by this plugin. 
     */
    public boolean canServeUri(String uri, File rootDir);
    
    /**
     * Serve the same resource as NanoHttpd by accessing via the host name, port, and URI.
     * @param uri 
     *          the URI which is the second part of the URL as follows:
     *          http://<host>:<port>/<uri>
     * @param header 
     *          the HTTP header, same as response of NanoHttpd.
     * @param session
     *          the Http session, same as response of NanoHttpd.
     * @param rootDir
     *          the root dir of a virtual server which is being accessed
     * @return NanoHTTPD Response
     */
    public NanoHTTPD.Response serveFile( String uri, Map<String, String> header, NanoHTTPD.IHTTPSession session, File rootDir, String mimeType );
}
