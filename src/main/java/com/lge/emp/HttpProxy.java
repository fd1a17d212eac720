/*
 * Sends GET and form POST requests through the Apache HTTP client and turns JSON response bodies
 * into JSONObject values. Each call builds a fresh client from getHttpClient with its own
 * connection manager, executes the request and reads the entity through getJsonObject. It then
 * shuts that manager down on every exit path. TLS connections use EasySSLSocketFactory, which
 * takes sockets from a default-initialized TLS context and runs the configured hostname verifier
 * on layered sockets.
 */
package com.lge.emp;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class HttpProxy {

    /**
     * Lazily created shared instance; subclasses such as EMPProxy do not go through it.
     */
    private static HttpProxy sInstance;

    private final String TAG = HttpProxy.class.getSimpleName();
    
    public static HttpProxy getInstance() {
        if (sInstance == null) {
            sInstance = new HttpProxy();
        }

        return sInstance;
    }

    /**
     * Copies each header onto the connection; because setRequestProperty overwrites, a later
     * header with the same name replaces an earlier one.
     */
    private void connectionSetRequestProperty(Header[] headers,
            HttpURLConnection connection) {
        for (Header h : headers) {
            connection.setRequestProperty(h.getName(), h.getValue());
        }
    }

    /**
     * Returns the parsed body whatever the status code, or null when there is no entity or it is
     * empty. An I/O failure during execute shuts the client down and becomes NETWORK_ERROR.
     */
    public JSONObject httpGet(String url, Header[] headers) throws EMPException {
        Log.d(TAG, String.format("httpGet(%s)", url));
        HttpClient client = HttpProxy.this.getHttpClient();
        HttpGet get = new HttpGet(url);
        get.setHeaders(headers);
        HttpResponse response;
        try {
            response = client.execute(get);
        } catch (IOException e) {
            e.printStackTrace();
            client.getConnectionManager().shutdown();
            throw new EMPException(ErrorCode.NETWORK_ERROR);
        }

        try {
            // The entity is read before the finally runs, because shutting down the connection
            // manager closes the connection the body streams from.
            return getJsonObject(response);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Only the grant_type and refresh_token fields of object are sent, as a URL-encoded form; a
     * missing field throws JSONException, which is rethrown as RuntimeException.
     */
    public JSONObject httpPost(String url, JSONObject object, Header[] headers) throws EMPException {
        Log.d(TAG, String.format("httpPost(%s)", url));
        HttpClient client = HttpProxy.this.getHttpClient();
        HttpPost post = new HttpPost(url);
        // With null headers, a JSON Accept and a form Content-type are sent instead.
        if (headers != null)
            post.setHeaders(headers);
        else {
            post.setHeader("Accept", "application/json");
            post.setHeader("Content-type", "application/x-www-form-urlencoded");
        }

        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("grant_type", object.getString("grant_type")));
            list.add(new BasicNameValuePair("refresh_token", object.getString("refresh_token")));
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list);
            entity.setContentEncoding("UTF-8");
            entity.setContentType("application/x-www-form-urlencoded");
            post.setEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            client.getConnectionManager().shutdown();
            throw new RuntimeException();

        } catch (JSONException e) {
            e.printStackTrace();
            client.getConnectionManager().shutdown();
            throw new RuntimeException();
        }

        HttpResponse response;
        try {
            response = client.execute(post);
        } catch (IOException e) {
            Log.e(TAG, "IOException" + e);
            client.getConnectionManager().shutdown();
            throw new EMPException(ErrorCode.NETWORK_ERROR);
        }
        Log.d(TAG, "response.getData:= " + response.toString());
        try {
            // Non-200 replies are logged and yield null, unlike httpGet, which parses a reply of
            // any status.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                return getJsonObject(response);
            }else{
                Log.e(TAG, "Error := " + response);
            }
        } finally {
            client.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * Reads the whole entity as a string and returns null for a missing or empty body; read or
     * parse errors are wrapped in RuntimeException.
     */
    private JSONObject getJsonObject(HttpResponse response) {

        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return null;
        }

        String entityString = null;
        try {
            entityString = EntityUtils.toString(entity);
            Log.d(TAG, entityString);
            if (entityString != null && entityString.length() != 0) {
                Log.d(TAG, "getJsonObject = [" + entityString + "]");
                return new JSONObject(entityString);
            }

        } catch (IOException e) {
            Log.d(TAG, "getJsonObject(), entityString=" + entityString);
            throw new RuntimeException(e);

        } catch (JSONException e) {
            Log.e(TAG, "getJsonObject(), entityString=" + entityString);
            throw new RuntimeException(e);
        }

        Log.e(TAG, "[emp] entry String is null");
        return null;
    }

    private HttpClient getHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty in-memory store, which the factory
            // constructor takes as its argument.
            trustStore.load(null, null);

            SSLSocketFactory sf = new EasySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpConnectionParams.setConnectionTimeout(params, EMPConfig.SERVER_CONNECTION_TIMEOUT);
            // Read timeout of 5000 ms; the connect timeout comes from EMPConfig.
            HttpConnectionParams.setSoTimeout(params, 5000);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The manager lives only as long as this client, since callers shut it down after each
            // request.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any setup failure falls back to a client with library defaults, without these
            // timeouts or the custom TLS factory.
            return new DefaultHttpClient();
        }
    }

    public static class EasySSLSocketFactory extends SSLSocketFactory {
        /**
         * SSLContext.getInstance can throw NoSuchAlgorithmException in this field initializer,
         * which is why the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public EasySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
                UnrecoverableKeyException {
            super(truststore);

            // 시스템 기본 trust manager 로 서버 인증서를 검증함
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket, such as one tunnelled through a proxy,
            // then checks the server name against host; on a mismatch the socket is closed before
            // the exception propagates.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            try {
                getHostnameVerifier().verify(host, sslSocket);
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same context, which the HTTP library connects
            // later.
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
