/*
 * Works out which local IP address this device uses to reach the connected TV and hands back an
 * HTTP URL on that address through a listener. startHTTPNew stores the listener and runs the
 * lookup on the AsyncTask thread pool; onPostExecute then delivers the result on the UI thread.
 */
package com.lge.app2.fota;

import android.content.Context;
import android.os.AsyncTask;

import com.lge.app2.service.TVConnectionService;

import java.net.DatagramSocket;
import java.net.InetAddress;

public class SocketSetting {

    private static final String TAG = "FOTA INSTALL";
    Context context;
    private static String previousHttpPath;
    private long epkSizeInBytes = 0;
    OnResultSocketListener mListener;

    public SocketSetting (Context context) {
        this.context = context;
    }

    public void startHTTPNew (String epkName, OnResultSocketListener listener) {
        mListener = listener;
        GetLocaLIPTask task = new GetLocaLIPTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{epkName});
    }

    class GetLocaLIPTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... args) {
            String localIp = GetLocalIp(TVConnectionService.mTV.getIpAddress());

            return "http://"  + localIp + ":18888";
        }

        @Override
        protected void onPostExecute(String url) {
            mListener.onResultIPRequest(url);
        }

        public String GetLocalIp(String mTVIpAddress) {
            String localIp = "";
            DatagramSocket socket = null;
            try {
                // Connecting a UDP socket sends no packet; it only makes the system choose the
                // local interface that routes to the TV, whose address is then read back.
                socket = new DatagramSocket();
                socket.connect( InetAddress.getByName(mTVIpAddress), 3000 );
                if (socket.getLocalAddress() != null) {
                    localIp = socket.getLocalAddress().getHostAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
            return localIp;
        }

    }

}
