/*
 * Exposes the base URL at which a server can be reached.
 */
package com.lge.app2.media;

public interface WebServer {
	public String getAddress();
}
