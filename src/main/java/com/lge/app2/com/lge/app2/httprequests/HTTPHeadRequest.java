/*
 * Asks a server for a file's size with an HTTP HEAD request and reports it as readable text.
 * headRequestSend stores the listener and starts a GetHeadTask. Its doInBackground reads
 * Content-Length, stores the raw byte count in GlobalVariables.fotaEPKFileSize and returns the
 * size as formatted by formatSize. onPostExecute then gives that string, or null after an
 * exception, to the listener on the UI thread.
 */
package com.lge.app2.com.lge.app2.httprequests;

import android.os.AsyncTask;
import android.util.Log;

import com.lge.app2.util.GlobalVariables;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class HTTPHeadRequest {

    OnResultHeadRequestListener mListener;
    /**
     * The field belongs to the outer instance, so only a 200 reply changes it; any other status
     * leaves its earlier value, which is 0 on a new instance.
     */
    private long epkSizeInBytes = 0;

    public void headRequestSend(String Url, String epkName, OnResultHeadRequestListener listener)
    {
        mListener = listener;
        GetHeadTask task = new GetHeadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url, epkName);
    }


    public class GetHeadTask extends AsyncTask<String, Integer, String> {

        private final String LOG = getClass().getName();

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                URL epkURL = new URL(params[0]);
                HttpURLConnection epcUrlCon = (HttpURLConnection) epkURL.openConnection();
                try {
                    epcUrlCon.setRequestMethod("HEAD");
                    int httpResCode = epcUrlCon.getResponseCode();

                    if (httpResCode == HttpURLConnection.HTTP_OK) {
                        // getContentLength gives -1 when the server sends no length, and that
                        // value is then stored and formatted as "-1.00".
                        epkSizeInBytes = epcUrlCon.getContentLength();

                    }
                } finally {
                    epcUrlCon.disconnect();
                }
                GlobalVariables.fotaEPKFileSize = epkSizeInBytes + "";

                return formatSize(epkSizeInBytes);

            } catch (Exception e) {
                Log.d(LOG, "HTTP POST Exception");
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            mListener.onResultHeadRequest(result);

        }

        /**
         * Divides by 1024 up to three times. For example, 1536 becomes 1.5 and gives "1.50KB",
         * 3221225472 gives "3.00GB", and 500 stays "500.00" with no suffix. DecimalFormat follows
         * the default locale, so the decimal separator may be a comma.
         */
        private String formatSize(double size) {
            String suffix = null;

            if (size >= 1024) {
                suffix = "KB";
                size = size / 1024;
                if (size >= 1024) {
                    suffix = "MB";
                    size = size / 1024;
                    if (size >= 1024) {
                        suffix = "GB";
                        size = size / 1024;
                    }
                }
            }

            DecimalFormat dec = new DecimalFormat("0.00");
            String convertedSize = dec.format(size);

            StringBuilder resultBuffer = new StringBuilder(convertedSize);
            if (suffix != null) {
                resultBuffer.append(suffix);
            }
            return resultBuffer.toString();
        }
    }
}
