/*
 * Sends HTTP GET requests to the SDP server on a background thread and hands the response body
 * back through a listener on the main thread. getRequestSend stores the listener and starts a
 * SendGetTask. The task copies headers from TmsLoader's SDP header map, runs the request with a
 * new Apache HttpClient and forwards each Set-Cookie value to TmsLoader. It returns the body text,
 * or null on any exception. requestURLConn makes a similar blocking request through
 * HttpURLConnection, carrying cookies in a static CookieManager.
 */
package com.lge.tms.loader.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.utils.LLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPGetRequest {

    /**
     * Static, so cookies stored by requestURLConn last for the whole process and are shared by
     * every instance; the task path neither reads nor writes it.
     */
    private static CookieManager msCookieManager = new CookieManager();
    private final String LOG = "TmsSdp";
    /**
     * Read by onPostExecute when a task finishes, so the listener held in this field at that
     * moment receives the result.
     */
    OnResultGetRequestListener mListener;

    public void getRequestSend(String url, OnResultGetRequestListener listener) {
        mListener = listener;
        SendGetTask task = new SendGetTask();
        String tmp[] = new String[1];
        tmp[0] = url;
        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing on
        // AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tmp);
    }

    public class SendGetTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            HttpClient httpClient = null;
            try {
                LLog.d(LOG, "request url : " + strings[0]);
                URI uri = new URI(strings[0]);
                HttpGet httpGet = new HttpGet(uri);

                TmsLoader app = TmsLoader.getInstance();
                Map<String, String> header = app.getHeadersSDP();

                // URLs containing gettmsversion or getwebappconfig go out with no SDP headers at
                // all; every other request gets the headers from the map.
                if (!strings[0].contains("gettmsversion") && !strings[0].contains("getwebappconfig")) {
                    for (String key : header.keySet()) {
                        if (!httpGet.containsHeader(key)) {
                            // For getnotice requests, X-Device-Language is replaced by a bare
                            // code: a value containing "ko-" or "en-" is sent as "ko", and any
                            // other value is sent as "en".
                            if (strings[0].contains("getnotice") && key.equals("X-Device-Language")) {
                                LLog.e(LOG, key + " = " + header.get(key));
                                if (!header.get(key).contains("ko-") && !header.get(key).contains("en-")) {
                                    httpGet.addHeader(key, "en");
                                } else {
                                    httpGet.addHeader(key, "ko");
                                }
                            } else if (!key.equals("HOST")) {
                                httpGet.addHeader(key, header.get(key));
                            }
                        }
                    }
                }

                // Created only after the URI is parsed. A malformed URL throws earlier, leaves
                // httpClient null, and the finally block then skips shutdown.
                httpClient = new DefaultHttpClient();
                HttpResponse response = httpClient.execute(httpGet);
                Header[] cookies = response.getHeaders("Set-Cookie");
                // Each Set-Cookie header is passed on separately and in response order, so a
                // response with two cookies makes two setSdpCookie calls.
                for (Header cookie : cookies) {
                    app.setSdpCookie(cookie.getValue());
                }
                LLog.d(LOG, "statuscode : " + response.getStatusLine().getStatusCode());
                HttpEntity resEntity = response.getEntity();
                String retSrc = "";
                if (resEntity != null) {
                    // UTF-8 is used only when the entity declares no charset. A missing entity
                    // yields "" rather than null, so the listener can tell an empty body from a
                    // failure.
                    retSrc = EntityUtils.toString(resEntity, "UTF-8");
                }
                return retSrc;

            } catch (Exception e) {
                LLog.d(LOG, "HTTP GET Exception");
                e.printStackTrace();
                // Any failure, including a malformed URL, a network error or an exception from
                // TmsLoader, reaches the listener as null.
                return null;
            } finally {
                if (httpClient != null) {
                    // Each request builds its own client, so shutting down its connection manager
                    // releases that request's connections and none are reused.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread, so the listener can update UI directly; it must handle a
            // null result.
            mListener.onResultGetRequest(s);
        }
    }

    /**
     * Blocking GET, so it must run off the main thread. It returns the body of a 200 response or
     * the error body otherwise, with line breaks removed: "a\nb" becomes "ab". After an
     * IOException it returns whatever text was read so far.
     */
    private String requestURLConn(String... urls) {
        TmsLoader app = TmsLoader.getInstance();
        StringBuilder sb = new StringBuilder();
        URL url = null;
        try {
            url = new URL(urls[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection httpURLConnection = null;
        try {
            if (url != null) {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            httpURLConnection.setRequestMethod("GET");

            // Only gettmsversion skips headers here. Unlike the task, getwebappconfig still
            // receives them, headers with empty values are dropped, and HOST is not filtered.
            if (urls[0].contains("gettmsversion")) {

            } else {
                Map<String, String> header = app.getHeadersSDP();
                for (String key : header.keySet()) {
                    // Same language rule as the task: a value containing "ko-" or "en-" gives
                    // "ko", anything else gives "en".
                    if (urls[0].contains("getnotice") && key.equals("X-Device-Language")) {
                        if (header.get(key).contains("ko-") || header.get(key).contains("en-")) {
                            httpURLConnection.setRequestProperty(key, "ko");
                        } else {
                            httpURLConnection.setRequestProperty(key, "en");
                        }
                    } else if (!header.get(key).equals("")) {
                        LLog.e(LOG, key + " = " + header.get(key));
                        httpURLConnection.setRequestProperty(key, header.get(key));
                    }
                }
            }

            if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                // Cookies are joined with ';'
                LLog.e(LOG, "setCookie = " + msCookieManager.getCookieStore().getCookies());
                // Stored cookies are replayed on every request whatever the host, because they
                // were added without a URI.
                httpURLConnection.setRequestProperty("Cookie", TextUtils.join(";",  msCookieManager.getCookieStore().getCookies()));
            }

            // READ Response
            int responseCode = httpURLConnection.getResponseCode();
            LLog.e(LOG, "responseCode = " + responseCode);
            if(responseCode == HttpURLConnection.HTTP_OK){
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String line = null;
                while ((line = br.readLine()) != null){
                    sb.append(line);
                }
                br.close();
            } else {
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
                String line = null;
                while ((line = br.readLine()) != null){
                    sb.append(line);
                }
                br.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // GET COOKIES
            Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
            List<String> cookiesHeader = headerFields.get("Set-Cookie");
            if(cookiesHeader != null){
                for(String cookie : cookiesHeader){
                    LLog.e(LOG, "cookie = " +cookie);
                    // Only the first cookie parsed from each header is kept. It is added with a
                    // null URI, so it is not bound to any host.
                    msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                }
            }

            if(httpURLConnection.getHeaderField("Set-Cookie") != null){
                // getHeaderField returns only the last Set-Cookie value, so setSdpCookie gets one
                // value even when several arrived.
                app.setSdpCookie(httpURLConnection.getHeaderField("Set-Cookie"));
            }
            httpURLConnection.disconnect();
        }
        LLog.e(LOG, "response = " +sb.toString());
        return sb.toString();
    }

}
