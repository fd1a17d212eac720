package com.lge.app2.media;

/**
 * Describes a web server plug-in and the MIME types it handles.
 */
public interface WebServerPluginInfo {

	/**
	 * @return a list of MIME types that the plugin handles.
	 */
	public String[] getMimeTypes();
	
	/**
	 * @return the WebServerPlugin object for the given MIME type.
	 */
	public WebServerPlugin getWebServerPlugin(String mime);

	/** 
	 * @return the index files for the given MIME type.
	 */
	public String[] getIndexFilesForMimeType(String mime);
}
