/*
 * Runs the same asynchronous GET flow as the SDP request class, but against the IBS service.
 * Headers come from TmsLoader's IBS header map, and received cookies go to setIbisCookie.
 * SendGetTask sends every IBS header and executes the request with a fresh Apache HttpClient. The
 * task returns the body, or null on any exception, to the listener on the main thread.
 * requestURLConn is a blocking HttpURLConnection variant that uses its own static CookieManager.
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

public class HTTPGetRequestIBS {

    /**
     * Static and separate from the SDP class's manager, so IBS and SDP cookies never mix; only
     * requestURLConn uses it.
     */
    private static CookieManager msCookieManager = new CookieManager();
    private final String LOG = "TmsSdp";
    OnResultGetRequestListener mListener;

    public void getRequestSend(String url, OnResultGetRequestListener listener) {
        mListener = listener;
        SendGetTask task = new SendGetTask();
        String tmp[] = new String[1];
        tmp[0] = url;
        // Runs on the thread pool so that requests proceed concurrently.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tmp);
    }

    public class SendGetTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            // Created before the try, so the finally block can always shut it down, even when the
            // URI fails to parse.
            HttpClient httpClient = new DefaultHttpClient();
            try {
                LLog.d(LOG, "request url : " + strings[0]);
                URI uri = new URI(strings[0]);
                HttpGet httpGet = new HttpGet(uri);

                TmsLoader app = TmsLoader.getInstance();
                Map<String, String> header = app.getHeadersIBS();
                // No URL is exempt and HOST is not filtered, so every entry in the IBS map, HOST
                // included, is sent.
                for (String key : header.keySet()) {
                    if (!httpGet.containsHeader(key)) {
                        httpGet.addHeader(key, header.get(key));
                    }
                }

                HttpResponse response = httpClient.execute(httpGet);
                Header[] cookies = response.getHeaders("Set-Cookie");
                // Each Set-Cookie header reaches setIbisCookie separately and in order; the log
                // records only the header name.
                for (Header cookie : cookies) {
                    LLog.d(LOG, cookie.getName() + " received");
                    app.setIbisCookie(cookie.getValue());
                }
                LLog.d(LOG, "statuscode : " + response.getStatusLine().getStatusCode());
                HttpEntity resEntity = response.getEntity();
                String retSrc = "";
                if (resEntity != null) {
                    // UTF-8 applies only when the response declares no charset; a missing entity
                    // gives "" rather than null.
                    retSrc = EntityUtils.toString(resEntity, "UTF-8");
                }
                LLog.d(LOG, "response : " + retSrc);
                return retSrc;

            } catch (Exception e) {
                LLog.d(LOG, "HTTP GET Exception");
                e.printStackTrace();
                // The listener receives null for every kind of failure.
                return null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Delivered on the main thread.
            mListener.onResultGetRequest(s);
        }
    }

    /**
     * Blocking GET. It returns the 200 body or the error body with newlines stripped, or the
     * partial text read before an IOException.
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

            Map<String, String> header = app.getHeadersIBS();
            for (String key : header.keySet()) {
                // Headers with an empty value and the HOST entry are skipped; HttpURLConnection
                // sets Host from the URL.
                if (!header.get(key).equals("") && !key.equals("HOST")) {
                    httpURLConnection.setRequestProperty(key, header.get(key));
                }
            }


            if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                // Cookies are joined with ';'
                LLog.e("AAAA", "setCookie = " + msCookieManager.getCookieStore().getCookies());
                // Every stored cookie goes out on every request, since none is tied to a URI.
                httpURLConnection.setRequestProperty("Cookie", TextUtils.join(";",  msCookieManager.getCookieStore().getCookies()));
            }


            // READ Response
            int responseCode = httpURLConnection.getResponseCode();
            LLog.e("Tms", "responseCode = " + responseCode);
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
                    LLog.e("Tms", "cookie = " +cookie);
                    // Only the first cookie parsed from each Set-Cookie header is stored.
                    msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                }
            }

            if(httpURLConnection.getHeaderField("Set-Cookie") != null){
                // Only the last Set-Cookie value reaches setIbisCookie.
                app.setIbisCookie(httpURLConnection.getHeaderField("Set-Cookie"));
            }
            httpURLConnection.disconnect();
        }
        LLog.e("Tms", "response = " +sb.toString());
        return sb.toString();
    }

}
