/*
 * Serves local files over HTTP with NanoHTTPD: serve maps each request URI to a MIME type and file
 * path, and serveFile answers with a whole-file 200, a 206 byte range, or a 304 when the client's
 * ETag still matches. The constructor's host is kept in static HOST and combined with the bound
 * port to form getAddress, and IO failures become a 403 text response.
 */
package com.lge.app2.media;

import android.util.Log;

import com.lge.app2.util.LLog;
import com.lge.app2.util.WebServerUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.StringTokenizer;

public class TmsWebServer extends NanoHTTPD implements WebServer {

	private static final String TAG = "TmsWebServer";
	
	/**
	 * Port 0 lets the operating system pick a free port, and getAddress reports the port actually
	 * bound.
	 */
	public static final int ANY_PORT = 0;
	public static final String MIME_DEFAULT_BINARY = "application/octet-stream";

	/**
	 * Static, so the host of the most recently constructed instance is what every instance's
	 * getAddress reports.
	 */
	public static String HOST = "";
	
	@Override
	public void stop() {
		super.stop();
	}
	
	public TmsWebServer(String host) {
		super(host, ANY_PORT);
		HOST = host;
		Log.d(TAG, "Constructor host address: "+ HOST);
	}

	/**
	 * Splits on slashes and spaces while keeping them, so slashes stay literal, spaces become %20
	 * and every other segment is URL-encoded as UTF-8; for example "a b/c+d" becomes
	 * "a%20b/c%2Bd".
	 */
	public static String encodeUri(String uri) {
		String newUri = "";
		StringTokenizer st = new StringTokenizer(uri, "/ ", true);
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (tok.equals("/")) {
				newUri += "/";
			} else if (tok.equals(" ")) {
				newUri += "%20";
			} else {
				try {
					newUri += URLEncoder.encode(tok, "UTF-8");
				} catch (UnsupportedEncodingException uee) {
				}
			}
		}
		return newUri;
	}

	@Override
	public Response serve(IHTTPSession session) {
		Map<String, String> header = session.getHeaders();
		boolean isPartial = session.getHeaders().containsKey("range");
		String uri = session.getUri();
		Log.d(TAG,
				"serve: uri=" + uri + ", query=" + session.getQueryParameterString()
						+ " ,method=" + session.getMethod() + ", partial=" + isPartial);
		
		// Index 0 of the result is used as the MIME type and index 1 as the file path.
		String[] pathResult = WebServerUtil.getTypePathFromUrl(uri);
		
		String type = pathResult[0];
		String path = pathResult[1];
			
		return serveFile(header, new File(path), type);

	}

	/**
	 * Serves the file with an ETag: the whole file, or the byte range the request asks for.
	 */
	Response serveFile(Map<String, String> header, File file, String mime) {
		Response res;

		try {
			// The ETag changes whenever the path, modification time or length changes, so a
			// rewritten file gets a new tag.
			String etag = Integer.toHexString((file.getAbsolutePath() + file.lastModified() + "" + file
					.length()).hashCode());
			long startFrom = 0;
			long endAt = -1;
			String range = header.get("range");
			if (range != null) {
				LLog.i(TAG, "range != null");
				if (range.startsWith("bytes=")) {
					String rangeValue = range.substring("bytes=".length());
					int minus = rangeValue.indexOf('-');
					try {
						// Only the "start-end" form is parsed; with "bytes=500-" the start is read
						// before the empty end throws, leaving startFrom 500 and endAt -1, while
						// "bytes=-500" leaves both defaults.
						if (minus > 0) {
							startFrom = Long.parseLong(rangeValue.substring(0, minus));
							endAt = Long.parseLong(rangeValue.substring(minus + 1));
						}
						LLog.i(TAG, "11 startFrom : " + startFrom + " endAt : " + endAt);
					} catch (NumberFormatException ignored) {
					}
				}
			}
			
			long fileLen = file.length();
			LLog.i(TAG, "range == null " + fileLen);
			
			if (etag.equals(header.get("if-none-match"))) {
				LLog.i(TAG, "if-none-match");
				res = newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "");
				res.addHeader("ETag", etag);
			} else if (range != null && startFrom < fileLen) {
				// An open or oversized end is clamped to the last byte; for "bytes=100-199" on a
				// 1000-byte file this sends 100 bytes with Content-Range bytes 100-199/1000.
				if (endAt < 0 || endAt >= fileLen) {
					endAt = fileLen - 1;
				}
				long newLen = Math.max(0, endAt - startFrom + 1);
				FileInputStream fis = new FileInputStream(file);
				fis.skip(startFrom);
				res = createResponse(Response.Status.PARTIAL_CONTENT, mime, fis, newLen);
				res.addHeader("Content-Length", "" + newLen);
				res.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
				res.addHeader("ETag", etag);
			} else {
					res = createResponse(Response.Status.OK, mime, new FileInputStream(file),
							fileLen);
					res.addHeader("Content-Length", "" + fileLen);
					res.addHeader("ETag", etag);
					LLog.i(TAG, "res : " + res.getData().available());
			}
		} catch (IOException ioe) {
			res = getForbiddenResponse("Reading file failed.");
			LLog.i(TAG, "Error : " + ioe.toString());
		}

		return res;
	}

	protected Response getForbiddenResponse(String s) {
		return newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "FORBIDDEN: " + s);
	}

	private Response createResponse(Response.Status status, String mimeType, InputStream message, long totalBytes) {
		Response res = newFixedLengthResponse(status, mimeType, message, totalBytes);
		res.addHeader("Accept-Ranges", "bytes");
		return res;
	}

	private Response createResponse(String mime) {
		Response res = newFixedLengthResponse(mime);
		res.addHeader("Accept-Ranges", "bytes");
		return res;
	}

	/**
	 * Every pair is prefixed with "&", the first included, so {a=1} yields "&a=1".
	 */
	private String getQueryString(Map<String, String> param) {
		StringBuilder sb = new StringBuilder();
		for (String k : param.keySet()) {
			String v = param.get(k);
			sb.append("&").append(k).append("=").append(v);
		}
		return sb.toString();
	}

	@Override
	public String getAddress() {
		return "http://" + HOST + ":" + this.getListeningPort();
	}
}
