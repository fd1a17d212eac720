/*
 * Hostname checks defer to HttpsURLConnection's default verifier, so this class returns the same
 * verdict as the platform default.
 */
package com.lge.wifi.impl.aggregation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class VerizoneHostnameVerifier implements HostnameVerifier {
	public boolean verify(String hostname, SSLSession session) {
	   	return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
   	}
}
