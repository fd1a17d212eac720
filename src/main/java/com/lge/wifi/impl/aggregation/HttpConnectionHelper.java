/*
 * Sends one form-style HTTP or HTTPS request and returns its status and decoded body in an
 * HttpConnectionResult. httpRequest first URL-encodes the key/value pairs into a single params
 * string. It then takes one of four paths, chosen by scheme (a URL starting with "https") and by
 * request type: GET appends params as a query string, and POST writes them as the body. Each path
 * sets the charset, cookies and timeouts before opening the response stream, and the HTTPS paths
 * also install a hostname verifier. convertStreamToString then reads the stream whole in the same
 * charset; encoding, URL and I/O failures become result codes rather than exceptions.
 */
package com.lge.wifi.impl.aggregation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Has only static members and keeps no state between calls.
 */
class HttpConnectionHelper {
    /**
     * Used for both the connect timeout and the read timeout, so connecting and each single read
     * may each wait up to 30 seconds.
     */
    private static final int HTTP_REQUEST_TIMEOUT_MS = 30000;

    /**
     * Values for httpRequest's requestType; HTTP_REQUEST_MAX is one past the last of them.
     */
    public static final int HTTP_REQUEST_GET = 0;
    public static final int HTTP_REQUEST_POST = 1;
    public static final int HTTP_REQUEST_MAX = 2;

    /**
     * Keys and values are paired by index. A null key, or one without a value, is skipped. Any
     * requestType other than GET or POST opens no connection and still returns NORMAL with an
     * empty responsePage.
     */
    static HttpConnectionResult httpRequest(String httpUrl,
                                            int requestType, String encodingCharset,
                                            String[] paramKeyArr, String[] paramValueArr,
                                            List<String> cookiesArr, HostnameVerifier verifier) {
        // Starts as RESULT_CODE_NONE with an empty responsePage; every early return below sets
        // only resultCode.
        HttpConnectionResult retResult = new HttpConnectionResult();
        StringBuilder params = new StringBuilder();
        if (paramKeyArr != null && paramValueArr != null && paramKeyArr.length != paramValueArr.length) {
            // Mismatched key/value lengths are not rejected here
        }

        // The default charset is then used to encode the params, to fill the Accept-Charset and
        // Content-Type headers and to decode the response.
        if(encodingCharset == null) encodingCharset = "UTF-8";
        // A null verifier is replaced by a new VerizoneHostnameVerifier, so the HTTPS branches
        // receive a non-null one.
        HostnameVerifier hostnameVerifier = (verifier == null ? new VerizoneHostnameVerifier() : verifier);

        InputStream istream = null;
        // The scheme test is a case-sensitive prefix match, and a null URL is treated as plain
        // HTTP.
        boolean isHttps = (httpUrl != null && httpUrl.startsWith("https"));

        if(paramKeyArr != null) {
            try {
                // Pairs are joined as key=value with '&'; for example, keys {"q","lang"} and
                // values {"a b","en"} give "q=a+b&lang=en" under UTF-8.
                for (int i = 0; i < paramKeyArr.length; i++) {
                    if(paramKeyArr[i] != null && paramValueArr != null && i < paramValueArr.length && paramValueArr[i] != null) {
                        if(params.length() > 0) {
                            params.append('&');
                        }
                        params.append(String.format("%s=%s", URLEncoder.encode(paramKeyArr[i], encodingCharset), URLEncoder.encode(paramValueArr[i], encodingCharset)));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                retResult.resultCode = HttpConnectionResult.RESULT_CODE_UNSUPPORTED_ENCODING;
                return retResult;
            }
        }

        if(!isHttps) {
            if (requestType == HTTP_REQUEST_GET) {
                try {
                    URLConnection httpUrlConnection;
                    // The query is appended only when params holds more than one character; when
                    // no pair was encoded, the bare URL is requested.
                    if(params.length() > 1) {
                        httpUrlConnection = new URL(httpUrl + "?" + params.toString()).openConnection();
                    } else {
                        httpUrlConnection = new URL(httpUrl).openConnection();
                    }
                    // Timeouts and headers must be set before getInputStream opens the connection,
                    // because URLConnection rejects request properties once it is connected.
                    httpUrlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    httpUrlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    httpUrlConnection.setRequestProperty("Accept-Charset", encodingCharset);
                    if(cookiesArr != null) {
                        for(String cookie : cookiesArr) {
                            // Only the part of each cookie before the first ';' is sent, so
                            // "id=42; Path=/" becomes "id=42"; addRequestProperty adds each one
                            // rather than replacing earlier cookies.
                            httpUrlConnection.addRequestProperty("Cookie", cookie.split(";", 2)[0]);
                        }
                    }
                    // Getting the stream performs the request; a timeout or an HTTP error status
                    // surfaces as an IOException and becomes CANNOT_CONNECT_URL.
                    istream = httpUrlConnection.getInputStream();
                } catch (MalformedURLException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return retResult;
                } catch (IOException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return retResult;
                }
            } else if (requestType == HTTP_REQUEST_POST) {
                try {
                    URLConnection httpUrlConnection;
                    URL url = new URL(httpUrl);
                    httpUrlConnection = url.openConnection();
                    // Output must be enabled before getOutputStream is called, or that call
                    // throws.
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setRequestProperty("Accept-Charset", encodingCharset);
                    if(cookiesArr != null) {
                        for(String cookie : cookiesArr) {
                            httpUrlConnection.addRequestProperty("Cookie", cookie.split(";", 2)[0]);
                        }
                    }
                    // The body is labelled form-encoded with the same charset that URLEncoder used
                    // above.
                    httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encodingCharset);
                    httpUrlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    httpUrlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);

                    // The body has to be written before getInputStream sends the request and reads
                    // the reply; an empty params string writes an empty body.
                    httpUrlConnection.getOutputStream().write(params.toString().getBytes(encodingCharset));

                    istream = httpUrlConnection.getInputStream();
                } catch (MalformedURLException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return retResult;
                } catch (IOException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return retResult;
                }
            }
        } else {
            if(hostnameVerifier == null) {
                retResult.resultCode = HttpConnectionResult.RESULT_CODE_NEED_VERIFIER;
                return retResult;
            }

            if (requestType == HTTP_REQUEST_GET) {
                try {
                    HttpsURLConnection httpUrlConnection;
                    if(params.length() > 1) {
                        URL url = new URL(httpUrl + "?" + params.toString());
                        // The cast relies on an https URL opening an HttpsURLConnection.
                        httpUrlConnection = (HttpsURLConnection)url.openConnection();
                    } else {
                        URL url = new URL(httpUrl);
                        httpUrlConnection = (HttpsURLConnection)url.openConnection();
                    }
                    // The verifier is installed before getInputStream connects, since it is
                    // consulted during the TLS handshake.
                    httpUrlConnection.setHostnameVerifier(hostnameVerifier);

                    httpUrlConnection.setRequestProperty("Accept-Charset", encodingCharset);
                    if(cookiesArr != null) {
                        for(String cookie : cookiesArr) {
                            httpUrlConnection.addRequestProperty("Cookie", cookie.split(";", 2)[0]);
                        }
                    }

                    httpUrlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    httpUrlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);

                    istream = httpUrlConnection.getInputStream();
                } catch (MalformedURLException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return retResult;
                } catch (IOException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return retResult;
                }
            } else if (requestType == HTTP_REQUEST_POST) {
                try {
                    HttpsURLConnection httpUrlConnection;
                    URL url = new URL(httpUrl);
                    httpUrlConnection = (HttpsURLConnection) url.openConnection();
                    httpUrlConnection.setHostnameVerifier(hostnameVerifier);
                    httpUrlConnection.setDoOutput(true);
                    // Unlike the plain-HTTP POST, this path sets the request method explicitly.
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setRequestProperty("Accept-Charset", encodingCharset);
                    if(cookiesArr != null) {
                        for(String cookie : cookiesArr) {
                            httpUrlConnection.addRequestProperty("Cookie", cookie.split(";", 2)[0]);
                        }
                    }
                    httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encodingCharset);
                    httpUrlConnection.setConnectTimeout(HTTP_REQUEST_TIMEOUT_MS);
                    httpUrlConnection.setReadTimeout(HTTP_REQUEST_TIMEOUT_MS);

                    httpUrlConnection.getOutputStream().write(params.toString().getBytes(encodingCharset));
                    istream = httpUrlConnection.getInputStream();
                } catch (MalformedURLException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_INVALID_URL;
                    return retResult;
                } catch (IOException e) {
                    retResult.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
                    return retResult;
                }
            }
        }

        // Reaching here means no branch failed; istream is null only when requestType matched
        // neither GET nor POST.
        retResult.resultCode = HttpConnectionResult.RESULT_CODE_NORMAL;
        if (istream != null) {
            // The response is decoded in the charset that the request asked for.
            retResult.responsePage = convertStreamToString(istream, encodingCharset);
            // convertStreamToString returns null only on a read error, which is reported the same
            // way as a failed connection.
            if (retResult.responsePage == null) {
                retResult.resultCode = HttpConnectionResult.RESULT_CODE_CANNOT_CONNECT_URL;
            }
        }


        return retResult;
    }

    /**
     * Reads the whole stream into a String and always closes the stream. A null stream gives "",
     * a read error null.
     */
    public static String convertStreamToString(InputStream is, String encoding) {
        if(is != null) {
            Writer writer = new StringWriter();

            // The stream is read in 1024-char chunks, each appended to the StringWriter, until
            // read returns -1.
            char[] buffer = new char[1024];
            try {
                // An unknown encoding name makes InputStreamReader throw
                // UnsupportedEncodingException, which is an IOException, so the method returns
                // null.
                Reader reader = new BufferedReader(new InputStreamReader(is, encoding));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return null;
            } catch (Throwable t) {
                // Any other throwable propagates unchanged once the finally block has closed the
                // stream.
                throw t;
            } finally {
                // Close errors are ignored, so a body that was already read is still returned.
                try {
                    is.close();
                } catch (Exception e) {}
            }
            return writer.toString();
        } else {
            return "";
        }
    }
}
