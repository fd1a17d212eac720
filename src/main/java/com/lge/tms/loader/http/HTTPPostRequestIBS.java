/*
 * Sends a string body as an HTTP POST on a background thread and hands the response text to a
 * listener on the main thread. postRequestSend stores the listener in a field and starts a
 * SendPostTask on the shared thread pool. The task copies headers from the TmsLoader singleton's
 * IBS header map, posts the body as UTF-8 and reads the reply. onPostExecute then passes the
 * result to whichever listener the field holds at that moment.
 */
package com.lge.tms.loader.http;

import android.os.AsyncTask;

import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.utils.LLog;

import java.net.URI;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HTTPPostRequestIBS {
	
	private final String LOG = "TmsSdp";
	
	public HTTPPostRequestIBS(){}
	/**
	 * Read by onPostExecute when a task finishes; each call to postRequestSend overwrites it.
	 */
	OnResultPostRequestListener mListener;
	
	public void postRequestSend(String uri, String body, OnResultPostRequestListener listener){
		mListener = listener;
		
		// THREAD_POOL_EXECUTOR lets several posts run in parallel instead of queueing on
		// AsyncTask's default serial executor; params[0] is the URI and params[1] the body.
		new SendPostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {uri, body});
	}

	public class SendPostTask extends AsyncTask<String, Integer, String> {		

	    @Override
	    protected String doInBackground(String... params) {
	    	
	    	HttpClient client = new DefaultHttpClient();
	    	try {

	            URI uri =  new URI(params[0]);
	            final HttpPost post =  new HttpPost(uri);
	            	            
                Map<String,String> headers = TmsLoader.getInstance().getHeadersIBS();
                Set<String> keys = headers.keySet();
                
                for(String key: keys){
                	// A header already on the request is not added twice, and a key equal to
                	// "HOST" is skipped; the match is case-sensitive, so "Host" would still be
                	// copied.
                	if(!post.containsHeader(key) && !key.equals("HOST")){
                		post.addHeader(key, headers.get(key));
                	}
                }
                
	            StringEntity _entity = new StringEntity(params[1],"UTF-8");  
	           
	          	            
	            LLog.i("TmsSdp", "body : " + params[1]);
	            post.setEntity(_entity);     
	            HttpResponse response = client.execute(post);
	            
	            response.getHeaders("Set-Cookie");
	            
	            int statuscode = response.getStatusLine().getStatusCode();
	            LLog.d("TmsSdp","statuscode : " +statuscode);
	            LLog.d("TmsSdp","response : "+response.toString());

	            HttpEntity entity = response.getEntity();
	           
	            // The result is the body decoded as UTF-8, or "" when the response has no entity,
	            // while any exception yields null, so a listener can tell a failure from an empty
	            // reply.
	            if (entity != null) {   
	            	
	                return EntityUtils.toString(entity, "UTF-8");
	                
	            }else{
	            	
	            	return "";
	            }	            	
	            
	        } catch (Exception e) {   
	        	LLog.d(LOG, "HTTP POST Exception");
	            e.printStackTrace();  
	            return null;
	        } finally {
	        	// Runs on every path, including after an exception, and releases the client's
	        	// connections once the body has been read into a string.
	        	client.getConnectionManager().shutdown();
	        }
	    }
	    
	    @Override
	    protected void onProgressUpdate(Integer... progress) {
	    }

	    @Override
	    protected void onPostExecute(String result) { 
	    	
	    	// AsyncTask calls this on the main thread, so the listener may touch UI directly.
	    	mListener.onResultPostRequest(result);
	    }
	}	
	
}
