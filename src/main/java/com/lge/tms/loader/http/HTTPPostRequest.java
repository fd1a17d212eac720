/*
 * Sends HTTP POST requests with a string body to the SDP server on a background thread. The
 * response text, or null on failure, goes to a listener on the main thread. postRequestSend packs
 * the URL and body into the task parameters. The task strips spaces from the URL, adds every SDP
 * header except HOST, and posts the body as UTF-8.
 */
package com.lge.tms.loader.http;

import android.os.AsyncTask;

import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.utils.LLog;

import java.net.URI;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPPostRequest {


    private final String LOG = "TmsSdp";

    /**
     * Read when the task completes, so the listener most recently set on this instance receives
     * the result.
     */
    OnResultPostRequestListener mListener;

    public void postRequestSend(String url, String body, OnResultPostRequestListener listener) {
        mListener = listener;
        SendPostTask task = new SendPostTask();
        String params[] = new String[2];
        params[0] = url;
        params[1] = body;
        // Index 0 carries the URL and index 1 the body; doInBackground relies on this order.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public class SendPostTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                LLog.i(LOG, "params[0] : " + strings[0]);
                strings[0] = strings[0].replaceAll("\\p{Z}", "");
                URI uri = new URI(strings[0]);
                HttpPost httpPost = new HttpPost(uri);

                TmsLoader app = TmsLoader.getInstance();
                Map<String, String> header = app.getHeadersSDP();
                for (String key : header.keySet()) {
                    if (!httpPost.containsHeader(key)) {
                        if (!key.equals("HOST")) {
                            httpPost.addHeader(key, header.get(key));
                        }
                    }
                }

                // The body is sent as UTF-8 bytes.
                StringEntity stringEntity = new StringEntity(strings[1], "UTF-8");
                LLog.i(LOG, "body : " + strings[1]);
                httpPost.setEntity(stringEntity);

                HttpResponse response = httpClient.execute(httpPost);
                response.getHeaders("Set-Cookie");
                LLog.d(LOG, "statuscode : " + response.getStatusLine().getStatusCode());
                LLog.d(LOG, "response : " + response.toString());
                HttpEntity resEntity = response.getEntity();
                String retSrc = "";
                if (resEntity != null) {
                    // UTF-8 applies only when the response declares no charset; a missing entity
                    // gives "" rather than null.
                    retSrc = EntityUtils.toString(resEntity, "UTF-8");
                }
                return retSrc;

            } catch (Exception e) {
                LLog.d(LOG, "HTTP POST Exception");
                e.printStackTrace();
                // Any exception, including a URI that still fails to parse, reaches the listener
                // as null.
                return null;
            } finally {
                // Each request builds its own client and shuts it down here, so no connections are
                // reused.
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread; the listener must handle a null result.
            mListener.onResultPostRequest(s);
        }
    }

}
