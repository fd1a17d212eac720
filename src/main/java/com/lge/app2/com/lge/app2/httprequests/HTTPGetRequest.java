/*
 * Sends an HTTP GET off the UI thread and hands the response body back to a listener.
 * getRequestSend stores the listener and starts a SendGetTask on the thread pool. doInBackground
 * builds the request, adds the TmsLoader SDP headers, runs it and reads the body as UTF-8, and
 * onPostExecute passes that string to the stored listener on the UI thread. The listener field is
 * shared by every call on an instance, so each call replaces it and any task still running reports
 * to the most recent listener.
 */
package com.lge.app2.com.lge.app2.httprequests;

import android.os.AsyncTask;
import android.util.Log;

import com.lge.tms.loader.TmsLoader;

import java.net.URI;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPGetRequest {

    private final String LOG = getClass().getName();
    OnResultGetRequestListener mListener;

    public void getRequestSend(String Url, OnResultGetRequestListener listener)
    {
        mListener = listener;
        SendGetTask task = new SendGetTask();
        // THREAD_POOL_EXECUTOR lets several requests run at the same time instead of queuing
        // behind AsyncTask's serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url);
    }


    public class SendGetTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {

            String result = "";
            HttpClient httpClient = new DefaultHttpClient();

            try {
                Log.d(LOG, "request url : " + params[0]);
                URI url = new URI(params[0]);
                HttpGet request = new HttpGet(url);

                // A header is copied only when the request does not already carry that name, so no
                // name is added twice.
                Map<String, String> headerSdp = TmsLoader.getInstance().getHeadersSDP();

                for (String key : headerSdp.keySet()) {
                    if (request.containsHeader(key) == false) {
                        request.addHeader(key, headerSdp.get(key));
                    }
                }

                HttpResponse response = httpClient.execute(request);

                Header[] ckies = response.getHeaders("Set-Cookie");
                for (Header ck : ckies
                ) {
                    // only the cookie name is printed, never its value
                    String cookie = ck.getValue().toString();
                    int eq = cookie.indexOf('=');
                    System.out.println("AAAAA " + (eq >= 0 ? cookie.substring(0, eq) : ""));
                }

                Log.d(LOG, "statuscode : " + response.getStatusLine().getStatusCode());
                Log.d(LOG, "response : " + response.toString());
                // response
                HttpEntity resEntity = response.getEntity();

                // With no entity the result stays the empty string, so callers see "" for an empty
                // reply and null only when an exception was thrown.
                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity, "UTF-8");
                }

                return result;

            } catch (Exception e) {
                Log.d(LOG, "HTTP GET Exception");
                e.printStackTrace();
            } finally {
                // Runs on every path, even after the return above, so the client's connections are
                // released whether or not the request succeeded.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread, and result may be null, so the listener has to handle that
            // case.
            mListener.onResultGetRequest(result);
        }


    }

}
