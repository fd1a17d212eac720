/*
 * Sends a Base64-encoded form POST off the UI thread and returns the Base64-decoded reply to a
 * listener. postRequestSend stores the listener and starts a SendPostTask with the URL and the
 * plain body. doInBackground sets fixed headers, encodes the body, runs the request and decodes
 * the reply, and onPostExecute hands the result to the listener on the UI thread. One listener
 * field serves every call on an instance, so a later call also receives the results of earlier
 * tasks still running.
 */
package com.lge.app2.com.lge.app2.httprequests;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPPostRequest {

    OnResultPostRequestListener mListener;

    public void postRequestSend(String Url, String body, OnResultPostRequestListener listener)
    {
        mListener = listener;
        SendPostTask task = new SendPostTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url, body);
    }


    public class SendPostTask extends AsyncTask<String, Integer, String> {

        private final String LOG = getClass().getName();

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            try {

                String result = "";

                URI url = new URI(params[0]);
                HttpPost request = new HttpPost(url);

                request.addHeader("Cache-Control",                   "no-cache");
                request.addHeader("User-Agent",                      "User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                request.addHeader("Host",                            "fota-server.example");
                request.addHeader("Connection",                      "Keep-Alive");
                request.addHeader("Content-Type",                    "application/x-www-form-urlencoded");
                request.addHeader("Access-Control-Allow-Origin",     "*");

                // The body is encoded as UTF-8 and then as Base64 with DEFAULT flags, which insert
                // line breaks. The server therefore receives Base64 text rather than raw form
                // fields.
                byte[] postdata_bytes = Base64.encode(params[1].getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
                String postdata_Base64 = new String(postdata_bytes);
                StringEntity postdata_entity = new StringEntity(postdata_Base64, "UTF-8");

                Log.i(LOG, "body : " + params[1]);
                request.setEntity(postdata_entity);
                HttpResponse response = httpClient.execute(request);

                int httpResCode = response.getStatusLine().getStatusCode();

                Log.d(LOG, "statuscode : " + httpResCode);

                // Only 200 and 206 replies are decoded. Any other status returns the empty string
                // and an exception returns null, so callers can tell a rejected request from a
                // failed one.
                if (httpResCode == HttpURLConnection.HTTP_OK || httpResCode == HttpURLConnection.HTTP_PARTIAL) {

                    Log.d(LOG, "response : " + response.getEntity());
                    // response
                    HttpEntity resEntity = response.getEntity();

                    if (resEntity != null) {
                        String strResBase64 = EntityUtils.toString(resEntity, "UTF-8");
                        // The reply must itself be Base64 text; invalid input makes decode throw
                        // IllegalArgumentException, which the catch below turns into a null
                        // result.
                        byte[] responsedata_bytes = Base64.decode(strResBase64, Base64.DEFAULT);
                        // new String without a charset uses the platform default, which is UTF-8
                        // on Android.
                        result = new String(responsedata_bytes);
                    }

                }
                return result;

            } catch (Exception e) {
                Log.d(LOG, "HTTP POST Exception");
                e.printStackTrace();
            } finally {
                // Runs on every path, even after the return above, so the client's connections are
                // always released.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            mListener.onResultPostRequest(result);
        }
    }
}
