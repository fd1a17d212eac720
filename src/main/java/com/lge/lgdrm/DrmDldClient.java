/*
 * Downloads DRM content or rights over HTTP on its own thread and feeds each response body into a
 * DRM object session. run builds an HTTP client with a locale-dependent user agent; processRequest
 * then optionally checks the server's Content-Type with a HEAD request and loops over requests.
 * Each httpTransaction sends a GET or POST, initialises the session with the response MIME type,
 * and streams the body through processData, where the session may hand back a follow-up request.
 * Progress, a confirmation prompt, success and errors are posted to an optional Handler as
 * STATUS_* messages, and a prompt is answered through setUserConfirm from another thread.
 */
package com.lge.lgdrm;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.lge.internal.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.params.HttpConnectionParams;

/**
 * Runs as a Thread, so an instance is started once; its request chain, session and error state are
 * not reset for reuse.
 */
public final class DrmDldClient extends Thread {

	/**
	 * Error codes go out as arg1 of a STATUS_ERROR message; setError keeps only the first one
	 * recorded.
	 */
	public final static int ERROR_NONE = 0;
	public final static int ERROR_INTERNAL = 1;
	public final static int ERROR_HTTP_404 = 2;
	public final static int ERROR_CONNECT = 3;
	public final static int ERROR_RO_CORRUPTED = 4;
	public final static int ERROR_OUT_OF_STORAGE = 5;
	public final static int ERROR_MIME_MISMATCHED = 6;
	public final static int ERROR_INTERRUPTED = 7;
	
	/**
	 * Status codes are used directly as Message.what values for the Handler.
	 */
	public final static int STATUS_SUCCESS = 0;
	public final static int STATUS_GET_CONFIRM = 1;
	public final static int STATUS_PROGRESS = 2;
	public final static int STATUS_ERROR = 3;
	
	/**
	 * Size of the read buffer in processData; each read is passed as one chunk to processUpdate.
	 */
	private final static int READ_UNIT = 4096;
	
	private static final String TAG = "DrmDldClient";
	/**
	 * Put into the user agent when the release string does not start with a digit.
	 */
	private static final String PREVIOUS_VERSION = "3.1";
	
	/**
	 * Set when the confirmation sleep is interrupted, because InterruptedException clears the
	 * thread's interrupt flag and isInterrupt must still report it.
	 */
	private boolean interrupted = false;
	/**
	 * Attached as the obj of a STATUS_ERROR message, but only when setError received a non-null
	 * message.
	 */
	public class FailInfo {
		public FailInfo(int ecode, String emsg, String url) {
			errorCode = ecode;
			errorMsg = emsg;
			redirectURL = url;
		}

		public int errorCode;
		public String errorMsg;
		public String redirectURL;
	}
	/**
	 * In seconds; run multiplies it by 1000 for the socket timeout.
	 */
	private final int HTTP_TIMEOUT = 30;

	/**
	 * A non-null mime makes processRequest run the HEAD check first, and fname is passed to
	 * processInit. No session is given, so httpTransaction creates one.
	 */
	public DrmDldClient(DrmDldRequest request, String fname, String mime,
			Handler h, Context c) {
		errorCode = ERROR_NONE;
		nextRequest = request;
		filename = fname;
		mimeType = mime;
		handler = h;
		context = c;
	}

	/**
	 * Without a Handler, run lowers the thread priority, no statuses are sent, and confirmation
	 * prompts are answered automatically.
	 */
	protected DrmDldClient(DrmObjectSession dos, DrmDldRequest request,
			Context c) {
		errorCode = ERROR_NONE;
		objSession = dos;
		nextRequest = request;
		context = c;
	}

	public DrmDldClient(DrmObjectSession dos, DrmDldRequest request, Handler h,
			Context c) {
		errorCode = ERROR_NONE;
		objSession = dos;
		nextRequest = request;
		handler = h;
		context = c;
	}

	public void run() {
		// Only clients without a Handler are dropped to background priority.
		if (handler == null) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		}

		userAgent = getUserAgentString();
		if (userAgent == null) {
			Log.e(TAG, "run() : Fail to get UAString");
			setError(ERROR_INTERNAL, null, null);
			sendStatus(STATUS_ERROR);
			return;
		}

		client = AndroidHttpClient.newInstance(userAgent);
		if (client == null) {
			Log.e(TAG, "run() : Fail to create http client");
			setError(ERROR_INTERNAL, null, null);
			sendStatus(STATUS_ERROR);
			return;
		}

		// Sets a socket read timeout of 30 * 1000 = 30000 ms.
		client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,
				HTTP_TIMEOUT * 1000);
		client.getParams().setBooleanParameter(
				ClientPNames.HANDLE_REDIRECTS, true);

		// On failure errorCode is already set, so the STATUS_ERROR message carries it.
		if (processRequest() == 0) {
			sendStatus(STATUS_SUCCESS);
		} else {
			sendStatus(STATUS_ERROR);
		}

		Log.d(TAG, "Close HTTP Client");
		client.close();
		client = null;
	}

	private int processRequest() {

		// Sent before the HEAD check and before the first transaction.
		sendStatus(STATUS_PROGRESS);

		if (mimeType != null) {
			if (checkMimeType() != 0) {
				return -1;
			}
		}

		// nextRequest is cleared before each transaction, so the loop ends unless processData
		// stores a follow-up from the session.
		while (nextRequest != null) {
			DrmDldRequest request = nextRequest;
			nextRequest = null;
			if (-1 == httpTransaction(request)) {
				return -1;
			}
		}

		// Success closes the session with 0; failures have already destroyed and cleared it in
		// setError.
		if (objSession != null) {
			objSession.destroySession(0);
			objSession = null;
		}

		return 0;
	}

	/**
	 * Sends a HEAD request to the first URL. Status 200 or 502 goes on to the header check; 404
	 * and any other status fail.
	 */
	private int checkMimeType() {

		if (nextRequest == null || nextRequest.url == null) {
			setError(ERROR_INTERNAL, null, null);
			return -1;
		}

		HttpHead httpHead = new HttpHead(nextRequest.url);
		HttpResponse response = null;
		try {
			response = client.execute(httpHead);
		} catch (IOException e) {
			e.printStackTrace();
			setError(ERROR_CONNECT, null, null);
			return -1;
		}
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode != 200 && statusCode != 502) {
			if (statusCode == 404) {
				setError(ERROR_HTTP_404, null, null);
			} else {
				setError(ERROR_CONNECT, null, null);
			}
			return -1;
		}

		Header[] headers = response.getHeaders("Content-Type");
		if (headers != null) {
			for (int i = 0; i < headers.length; i++) {
				// Substring match, so "application/vnd.oma.drm.dcf; charset=UTF-8" matches a
				// mimeType of "application/vnd.oma.drm.dcf".
				if (headers[i].getValue().contains(mimeType)) {
					// Success : server has one of correct mime-types
					return 0;
				}
			}
		}

		setError(ERROR_MIME_MISMATCHED, null, null);
		return -1;
	}

	/**
	 * Returns -1 after recording an error; otherwise it returns processData's result, which may
	 * have queued a follow-up request.
	 */
	private int httpTransaction(DrmDldRequest request) {

		HttpRequestBase httpRequest = null;

		// A method code of 16 builds a GET; any other value builds a POST whose body setHttpHeader
		// takes from request.data.
		if (request.httpMethod == 16) {
			httpRequest = new HttpGet(request.url);
		} else {
			httpRequest = new HttpPost(request.url);
		}

		if (setHttpHeader(httpRequest, request) != 0) {
			setError(ERROR_INTERNAL, null, null);
			return -1;
		}

		// Stops before any network traffic if the thread was interrupted.
		if (isInterrupt()) {
			setError(ERROR_INTERRUPTED, null, null);
			return -1;
		}

		HttpResponse response = null;
		try {
			response = client.execute(httpRequest);
		} catch (IOException e) {
			e.printStackTrace();
			setError(ERROR_CONNECT, null, null);
			return -1;
		}
		int statusCode = response.getStatusLine().getStatusCode();
		// A 404 always fails. A 500 fails only for request type 1, so other types still process
		// the body. A 502 is processed like a 200, and any other non-200 status fails.
		if (statusCode != 200) {
			if (statusCode == 404) {
				setError(ERROR_HTTP_404, null, null);
				return -1;
			}
			else if (statusCode == 500) {
				if (request.requestType == 1) {
					setError(ERROR_CONNECT, null, null);
					return -1;
				}
			}
			else if (statusCode != 502) {  // in case of bad gateway, ignore
				setError(ERROR_CONNECT, null, null);
				return -1;
			}
		}

		HttpEntity httpEntity = response.getEntity();
		if (httpEntity == null) {
			httpRequest.abort();
			setError(ERROR_INTERNAL, null, null);
			return -1;
		}

		Header contentType = httpEntity.getContentType();
		if (contentType == null) {
			httpRequest.abort();
			setError(ERROR_INTERNAL, null, null);
			return -1;
		}

		String mime = contentType.getValue();
		if (mime == null) {
			httpRequest.abort();
			setError(ERROR_INTERNAL, null, null);
			return -1;
		}

		String[] mimeTypeParam = mime.split("[;]"); // split contentType
													// "application/vnd.oma.drm.dcf;
													// charset=UTF-8"
		if (mimeTypeParam == null) {
			httpRequest.abort();
			setError(ERROR_INTERNAL, null, null);
			return -1;
		}

		// Keeps the trimmed first segment, the bare type that processInit receives.
		mime = mimeTypeParam[0].trim();

		if (isInterrupt()) {
			setError(ERROR_INTERRUPTED, null, null);
			return -1;
		}

		// Clients built without a session get one here, and it is reused for later requests in the
		// same loop.
		if(objSession == null) {
			objSession = DrmObjectSession.newInstance(3, context, 0);
			if(objSession == null) {
				Log.e(TAG, "Failed to create DRM object session");
				httpRequest.abort();
				setError(ERROR_INTERNAL, null, null);
				return -1;
			}
		}

		InputStream is = null;
		try {
			is = httpEntity.getContent();
		} catch (IOException e) {
			e.printStackTrace();
			setError(ERROR_CONNECT, null, null);
			return -1;
		}

		// native_init
		if(request.requestType == 1) {
			try {
				// Both branches call processInit the same way except for the final argument; a
				// non-zero result or IllegalStateException aborts the request.
				int result = objSession.processInit(mime, filename, 0);
				if( result != 0) {
					httpRequest.abort();
					setError(ERROR_INTERNAL, null, null);
					return -1;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				httpRequest.abort();
				setError(ERROR_INTERNAL, null, null);
				return -1;
			}
		}
		else {
			try {
				int result = objSession.processInit(mime, filename, 8);
				if( result != 0) {
					httpRequest.abort();
					setError(ERROR_INTERNAL, null, null);
					return -1;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				httpRequest.abort();
				setError(ERROR_INTERNAL, null, null);
				return -1;
			}
		}

		int procReturn = -1;

		// Chunked bodies and unknown lengths (≤ 0) pass 0, so processData reads to end of stream;
		// a positive length bounds the read.
		if(httpEntity.isChunked()) {
			procReturn = processData(is, 0);
		} else {
			long contentLength = httpEntity.getContentLength();
			if (contentLength <= 0) {
				procReturn = processData(is, 0);
			} else {
				procReturn = processData(is, contentLength);
			}
		}
		
		// A failure here cannot replace an error already set by processData, because setError
		// keeps the first code.
		try {
			httpEntity.consumeContent();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			setError(ERROR_CONNECT, null, null);
			return -1;
		}

		return procReturn;
	}

	/**
	 * Returns -1 only for a POST whose request type has no SOAPAction. Every request also gets the
	 * connection and no-cache headers.
	 */
	private int setHttpHeader(HttpRequestBase httpRequest, DrmDldRequest request) {

		if (request.httpMethod == 16) {
			if (request.requestType == 1) {
				httpRequest
						.addHeader(
								"Accept",
								"application/vnd.oma.drm.roap-trigger+xml, application/vnd.oma.drm.roap-pdu+xml, multipart/related");
			} else {
				httpRequest.addHeader("Accept", "*/*");
			}
		} else {
			if (request.requestType == 1) {
				httpRequest
				.addHeader(
						"Accept",
						"application/vnd.oma.drm.roap-trigger+xml, multipart/related");
			} else {
				String action = getSOAPActionHeader(request.requestType);
				if(action == null) {
					return -1;
				}
				httpRequest.addHeader("SOAPAction", action);
			}

			// A POST needs a non-null request.data, since the stream and its length both come from
			// it.
			InputStreamEntity entity = new InputStreamEntity(
					new ByteArrayInputStream(request.data), request.data.length);
			if (request.requestType == 1) {
				entity.setContentType("application/vnd.oma.drm.roap-pdu+xml");
			}
			else {
				entity.setContentType("text/xml; charset=utf-8");
			}

			((HttpPost) httpRequest).setEntity(entity);
		}

		httpRequest.addHeader("Connection", "Keep Alive, Keep-Alive");
		httpRequest.addHeader("Cache-Control", "no-cache");
		httpRequest.addHeader("Pragma", "no-cache");

		// The DRM-Version header is added only for request type 1, for both GET and POST.
		if (request.requestType == 1) {
			httpRequest.addHeader("DRM-Version", "2.1");
		}

		return 0;
	}

	/**
	 * Passes the body to the session in READ_UNIT chunks, then uses processStatus to choose the
	 * processEnd mode. A contentLength of 0 means read until end of stream.
	 */
	private int processData(InputStream is, long contentLength) {
		byte buffer[] = new byte[READ_UNIT];
		int numRead;
		int procTotal = 0;

		try {
			if (contentLength == 0) { // in case,chunked encoding
				while (-1 != (numRead = is.read(buffer))) {
					if (objSession.processUpdate(buffer, numRead) != 0) {
						setError(ERROR_INTERNAL, null, null);
						return -1;
					}
				}
			}else {
				// For example, with 10000 bytes the reads add up to 4096, 8192, then 12288 or
				// less, and the loop ends once the total reaches 10000. An early end of stream is
				// an error.
				for (; procTotal < contentLength; procTotal += numRead) {
					numRead = is.read(buffer);

					if (numRead == -1) {
						// scope out of expectation
						setError(ERROR_INTERNAL, null, null);
						return -1;
					}

					if (objSession.processUpdate(buffer, numRead) != 0) {
						setError(ERROR_INTERNAL, null, null);
						return -1;
					}
				}
			}

			if (isInterrupt()) {
				setError(ERROR_INTERRUPTED, null, null);
				return -1;
			}

			int status = objSession.processStatus();
			int status_for_processEnd = -1;

			// Statuses 2 and 3 need confirmation, -1 is an error, and any other status ends with
			// mode 2.
			switch (status) {
			case 2:
			case 3:
				if (handler != null) {
					sendStatus(STATUS_GET_CONFIRM);
					// Polls every 500 ms until setUserConfirm writes 1 (accept) or 2 (reject). An
					// interrupt during the sleep lands in the InterruptedException handler.
					while (userConfirm == 0) {
						Thread.sleep(500);
					}

					if (userConfirm == 1) {
						sendStatus(STATUS_PROGRESS);
						status_for_processEnd = 2;
					} else {
						setError(ERROR_INTERRUPTED, null, null);
						return -1;
					}
				} else {
					// If agent has no Handler,
					// This operation will do automatically
					status_for_processEnd = 1;
				}
				break;

			case -1:
				setError(ERROR_INTERNAL, null, null);
				return -1;

			default:
				status_for_processEnd = 2;
				break;
			}

			// A result of -1 is mapped to an error code from getFailReason. A result of 4 means
			// the session has another request, which the processRequest loop sends next.
			int processEndResult = objSession.processEnd(status_for_processEnd, null);

			if (processEndResult == -1) {
				int failReason = objSession.getFailReason();
				// Reasons 1, 2 and 4 pass getFailInfo(1) as the message and getFailInfo(2) as the
				// URL, so a FailInfo is built when the message is non-null.
				switch (failReason) {
				case 1:
				case 2:
				case 4:
					setError(ERROR_INTERNAL, 
							objSession.getFailInfo(1), 
							objSession.getFailInfo(2));
					break;
				case 3:
					setError(ERROR_RO_CORRUPTED, null, null);
					break;
				case 5:
					setError(ERROR_OUT_OF_STORAGE, null, null);
					break;
				case 0:
				default:
					// except above case, all are unknown error
					setError(ERROR_INTERNAL, null, null);
					break;
				}
				return -1;
			} else if(processEndResult == 4) {
				nextRequest = objSession.getNextRequest();
			}
		} catch (InterruptedException e) {
			interrupted = true;
			setError(ERROR_INTERRUPTED, null, null);
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			setError(ERROR_CONNECT, null, null);
			return -1;
		}
		return 0;
	}

	/**
	 * Destroys the session with 1 for a 404, 2 for a connect error, or 3 otherwise, then clears it
	 * so it is never destroyed twice. Only the first error code and its FailInfo are kept.
	 */
	private void setError(int err, String emsg, String url) {
		if (objSession != null) {
			Log.d(TAG, "setError() : Destroy session errCode = " + err);
			if (err == ERROR_HTTP_404) {
				objSession.destroySession(1);
			} else if (err == ERROR_CONNECT) {
				objSession.destroySession(2);
			} else {
				objSession.destroySession(3);
			}
			objSession = null;
		}
		if (errorCode != ERROR_NONE) {
			return;
		}
		errorCode = err;
		if (emsg != null) {
			failInfo = new FailInfo(err, emsg, url);
		}
	}

	private boolean isInterrupt() {
		// Checks both the thread flag and the interrupted field, since the field outlives a flag
		// cleared by sleep.
		if (Thread.currentThread().isInterrupted() || interrupted) {
			Log.w(TAG, "Thread was interrupted");
			return true;
		}
		return false;
	}

	/**
	 * Does nothing without a Handler or after an interrupt. STATUS_ERROR is sent only when an
	 * error code has been recorded.
	 */
	private void sendStatus(int status) {
		if (handler == null) {
			return;
		}

		if (isInterrupt()) {
			return;
		}

		if (status == STATUS_SUCCESS) {
			handler.sendEmptyMessage(STATUS_SUCCESS);
		} else if (status == STATUS_PROGRESS) {
			handler.sendEmptyMessage(STATUS_PROGRESS);
		} else if (status == STATUS_GET_CONFIRM) {
			handler.sendEmptyMessage(STATUS_GET_CONFIRM);
		} else if (status == STATUS_ERROR) {
			Message msg = null;
			if (errorCode == ERROR_NONE) {
				return;
			}

			if (failInfo != null) {
				msg = handler.obtainMessage(STATUS_ERROR, errorCode, 0,
						failInfo);
			} else {
				msg = handler.obtainMessage(STATUS_ERROR, errorCode, 0);
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * Called from another thread to release the wait in processData; 1 accepts and 2 rejects.
	 */
	public void setUserConfirm(boolean confirm) {
		if (confirm) {
			userConfirm = 1;
		} else {
			userConfirm = 2;
		}
	}

	private String getUserAgentString() {
		// The class lock guards the static cache shared by all instances. sLockForLocaleSettings
		// only marks that sLocale was initialised.
		synchronized (DrmDldClient.class) {
			if (sLockForLocaleSettings == null) {
				sLockForLocaleSettings = new Object();
				sLocale = Locale.getDefault();
			}
			Locale locale = Locale.getDefault();
			// Rebuilds the agent when the default locale has changed since the last build or
			// nothing is cached yet.
			if (!sLocale.equals(locale) || cachedUA == null) {
				sLocale = locale;
				cachedUA = getCurrentUserAgent();
			}
			return cachedUA;
		}
	}

	/*
	 * Locale.getLanguage() may return obsolete language codes:
	 * "iw" for hebrew / "in" for indonesian / "ji" for yiddish
	 * 
	 * for consistency, transform obsolete codes to new codes (recommended by ISO-639)
	 */
	private static String convertObsoleteLanguageCodeToNew(String language) {
		// Null stays null; codes other than the three listed are returned unchanged.
		if (language == null)
			return null;
		if ("iw".equals(language)) {
			return "he";
		} else if ("in".equals(language)) {
			return "id";
		} else if ("ji".equals(language)) {
			return "yi";
		}
		return language;
	}

	/**
	 * Builds "release; lang-country;", then a space and the model on release builds, then "
	 * Build/" and the id. For example, release 4.4 with locale en_US gives "4.4; en-us; MODEL
	 * Build/ID".
	 */
	private synchronized String getCurrentUserAgent() {
		Locale locale = sLocale;
		StringBuffer buffer = new StringBuffer();

		// Add version
		final String version = Build.VERSION.RELEASE;
		if (version.length() > 0) {
			// a non-numeric release name falls back to PREVIOUS_VERSION
			if (Character.isDigit(version.charAt(0)))
				buffer.append(version);
			else
				buffer.append(PREVIOUS_VERSION);
		} else {
			// default to "1.0"
			buffer.append("1.0");
		}
		buffer.append("; ");
		
		final String language = locale.getLanguage();
		if (language != null) {
			buffer.append(convertObsoleteLanguageCodeToNew(language));
			final String country = locale.getCountry();
			if (country != null) {
				buffer.append("-");
				buffer.append(country.toLowerCase());
			}
		} else {
			// default to "en"
			buffer.append("en");
		}
		buffer.append(";");
		// add the model for the release build
		if ("REL".equals(Build.VERSION.CODENAME)) {
			final String model = Build.MODEL;
			if (model.length() > 0) {
				buffer.append(" ");
				buffer.append(model);
			}
		}
		final String id = Build.ID;
		if (id.length() > 0) {
			buffer.append(" Build/");
			buffer.append(id);
		}

		// The resource format string receives the built buffer and the model resource as its two
		// arguments.
		String model = context.getResources().getText(R.string.drmclient_model).toString();
		return String.format(context.getResources().getText(R.string.drmclient_contentagent).toString(),
				buffer, model);
	}
	
	/**
	 * Maps request types 4 to 9 to SOAPAction URIs. Any other type returns null, which makes
	 * setHttpHeader fail the POST.
	 */
	private String getSOAPActionHeader(int requestType) {
		if(requestType == 8) {
			return "http://schemas.microsoft.com/DRM/2007/03/protocols/ProcessMeteringData";
		}
		else if(requestType == 9) {
			return "http://schemas.microsoft.com/DRM/2007/03/protocols/GetMeteringCertificate";
		}
		else if(requestType == 4) {
			return "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";
		}
		else if(requestType == 5) {
			return "http://schemas.microsoft.com/DRM/2007/03/protocols/AcknowledgeLicense";
		}
		else if(requestType == 6) {
			return "http://schemas.microsoft.com/DRM/2007/03/protocols/JoinDomain";
		}
		else if(requestType == 7) {
			return "http://schemas.microsoft.com/DRM/2007/03/protocols/LeaveDomain";
		}
		else {
			return null;
		}
	}
	
	/**
	 * Exists only while run executes; it is closed and cleared at the end.
	 */
	private AndroidHttpClient client;
	private DrmObjectSession objSession;
	private String filename;
	private String mimeType;
	private Handler handler;
	/**
	 * Holds the request for the next loop pass; it is set by the constructor and later by
	 * processData when processEnd returns 4.
	 */
	private DrmDldRequest nextRequest;
	private Context context;

	/**
	 * 0 while waiting, 1 accepted, 2 rejected; volatile so the write from another thread is seen
	 * by the polling loop.
	 */
	private volatile int userConfirm;

	/**
	 * Stays ERROR_NONE until the first setError call, which later calls cannot overwrite.
	 */
	private int errorCode = ERROR_NONE;
	private FailInfo failInfo;

	private String userAgent;
	/**
	 * Shared by all instances and recomputed under the class lock only when the locale changes.
	 */
	private static String cachedUA;
	private static Object sLockForLocaleSettings;
	private static Locale sLocale;
};
