/*
 * Performs a web login over the current Wi-Fi connection and broadcasts the outcome as a
 * WIFI_AGGREGATION_SERVER_END intent. startAggregation stores the context and, unless a run is
 * active, starts a main thread that runs up to three sub-threads in turn, one attempt each. A
 * sub-thread builds credentials from the line number, a device id and the date, then fetches
 * mainURL. It POSTs those credentials to the login URL found in the reply and maps the returned
 * response code to a result. The run state, the static retry index and the stored context link the
 * threads, and sendResult reads the retry index to hold back failures until the last attempt.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.telephony.TelephonyManagerEx;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class VZWAggregation {
	
    public VZWAggregation() {
	}

    public static final String WIFI_AGGREGATION_SERVER_START = "com.lge.wifi.impl.aggregation.start";
    /**
     * Action of the result broadcast built in sendResult; the four EXTRA keys below carry its
     * fields.
     */
    public static final String WIFI_AGGREGATION_SERVER_END = "com.lge.wifi.impl.aggregation.end";
    public static final String EXTRA_AGGREGATION_RESULT = "aggregation_result";
    public static final String EXTRA_AGGREGATION_DESC = "aggregation_description";
    public static final String EXTRA_BW_USER_GROUP = "aggregation_bw_user_group";
    public static final String EXTRA_LOCATION = "aggregation_location";
    
    public static final int SIM_TYPE_NOT_VZW = 3;
    public static final int SIM_TYPE_VZW_3G  = 4;
    public static final int SIM_TYPE_VZW_4G  = 5;
    
    /**
     * startAggregation moves IDLE or COMPLETED to RUNNING, and the main thread sets it back to
     * IDLE when it exits.
     */
    private static final int AGG_STATE_IDLE      = 0;
    private static final int AGG_STATE_RUNNING   = 1;
    private static final int AGG_STATE_COMPLETED = 2;

    /**
     * Volatile so the main thread's reset to IDLE is seen by the thread that calls
     * startAggregation.
     */
    private volatile int mState = AGG_STATE_IDLE;
    
    private AggregationMainThread mainThread = null;
    private Context context = null;
    
    /**
     * Index of the current attempt, 0 to 2, written by the main thread before each sub-thread
     * starts and read by sendResult; being static, it is shared by every instance of this class.
     */
    private static int retryCnt = 0;
    
    TelephonyManager mTelephonyMgr   = null;
    TelephonyManagerEx mTelephonyMgrEx = null;
    WifiManager mWifiManager         = null;
    
    private static final String TAG = "WiFiAggregation";

    /**
     * Supervises up to three login attempts, each on a fresh sub-thread, and stops at the first
     * one that sets isComplete.
     */
    class AggregationMainThread extends Thread {
    	
    			AggregationSubThread subThread = null;
    			
    			/**
    			 * Each attempt is polled 50 times with a 1000 ms join, so a hung attempt gets
    			 * about 50 seconds before it is interrupted.
    			 */
    			long SUB_TIMEOUT_COUNT = 50;
    			long SUB_TIMEOUT_UNIT  = 1000;
    	
    			public void run() {

    				for (int i = 0; i < 3 ; i++) {
    					
    					// Set before start so sendResult in this attempt sees the right index; i
    					// == 2 is the last try, the only one whose failures are broadcast.
    					retryCnt = i;
    					
    					subThread = new AggregationSubThread();
    					subThread.start();
    					
    					// An interruption while waiting moves on to the next try
    					try {
	    					// join returns at once after the sub-thread dies, so an attempt that
	    					// ended without completing runs through the remaining joins quickly
	    					// and then reaches the retry branch.
	    					for (int waitCount=0; waitCount < SUB_TIMEOUT_COUNT; waitCount++) {
	    					
	    						subThread.join(SUB_TIMEOUT_UNIT);
	    						
	    						if (subThread.isComplete == true) {
	    							
	    							Log.d(TAG, "[Main Thread]Aggregation SubThread work complete.");
	    							break;
	    						}
	    					}
	    					
	    					// isComplete stays false after a timeout, an HTTP error, a non-HTTPS
	    					// login URL, a missing reply code or any response code other than 50,
	    					// and each of these leads to another try.
	    					if (subThread.isComplete == false) {
	    						
	    						Log.d(TAG, "[Main Thread]Aggregation SubThread work incomplete. Retry Cnt=" + i);
	    						Log.d(TAG, "[Main Thread]subThread.interrupt()");
	    						
	    						// The untimed join waits for the interrupted sub-thread to end
	    						// before the next one starts, with no time limit.
	    						subThread.interrupt();
	    						subThread.join();
	    					} else {
	    						
	    						break;
	    					}
    					} catch (InterruptedException e) {}
    				}
    		
    				Log.d(TAG, "[Main Thread]Now exit");
    				// Reset even when every attempt failed, so a later startAggregation can begin
    				// a new run.
    				mState = AGG_STATE_IDLE;
    			}	
    }
    
    class AggregationSubThread extends Thread {
    	
			/**
			 * Set on success and on the SIM and Wi-Fi checks made before any HTTP request; those
			 * outcomes end the retry loop in the main thread.
			 */
			boolean isComplete = false;
			int redirectMaxCount = 3;
			
			String mainURL = "www.carrier.example";
			
			String param_deviceType_Name  = "device-type";
			String param_deviceType_Value = "3";
	
			String param_deviceModel_Name  = "device-model-number";
			String param_deviceModel_Value = SystemProperties.get("ro.product.model");
			
	        String param_stationId_Name  = "calling-station-id";
	        String param_stationId_Value = "";
			
			String param_userName_Name  = "UserName";
			String param_userName_Value = "";
	
			String param_password_Name  = "Password";
	    	String param_password_Value = "";
	    	
	    	public void run() {
	        
		        // Step 1 uses plain HTTP to mainURL; only the login URL taken from its reply must
		        // be HTTPS.
		        String url = "http://" + mainURL;
		        
		        	mWifiManager   = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		        	mTelephonyMgr  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		        	mTelephonyMgrEx = TelephonyManagerEx.getDefault();
		        	
		        	                      // User name is the fixed prefix literal, the line number
		        	                      // and a fixed domain suffix; a null line number becomes
		        	                      // the text null here, and the check below then fails the
		        	                      // run.
		        	                      param_userName_Value = "<USERNAME_PREFIX>" + mTelephonyMgr.getLine1Number() + "@auth.carrier.example";
			        Log.d(TAG, " Parameter : " + param_userName_Name + " = [" + param_userName_Value + "]");
			        
			        // Password is the SHA1 of MMDDYYYY + line number + device id
			        Calendar cal = Calendar.getInstance();
			        // Calendar.MONTH is zero-based, hence the +1; month index 2 and day 5 give
			        // "0305", followed by the four-digit year.
			        String temp_date = String.format("%02d",cal.get(Calendar.MONTH)+1)+String.format("%02d",cal.get(Calendar.DAY_OF_MONTH))+String.format("%04d",cal.get(Calendar.YEAR));
			        String temp_mdn  = mTelephonyMgr.getLine1Number();
			        String temp_imid = getEQIMID();
			        
			        // An empty or null device id or line number marks the attempt complete, so the
			        // main thread does not retry it.
			        if (temp_imid == null || temp_imid.length() < 1 ||
			        	temp_mdn  == null || temp_mdn.length() < 1) {

			        	sendResult("FAIL", "SIM DATA ERROR", null, null);
			        	isComplete = true;
			        	return;
			        }
			        
			        // Concatenation order is date, line number, lowercased device id;
			        // getHashString turns it into 40 lowercase hex characters.
			        String temp_pre_hash = temp_date + temp_mdn + temp_imid;
			        param_password_Value = getHashString(temp_pre_hash);
			        
			        Log.d(TAG, " Parameter : " + param_password_Name + " set");
			        
			        
			        // Wi-Fi must be enabled, with connection info whose SSID is non-empty and
			        // whose MAC has at least 12 characters; each failure here ends the run without
			        // a retry.
			        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			    		    
			    		final WifiInfo conn_info = mWifiManager.getConnectionInfo();

			        if (conn_info != null) {
			        	
				   	 	if (conn_info.getSSID() != null && conn_info.getSSID().length() >= 1 &&
				   	 		conn_info.getMacAddress() != null && conn_info.getMacAddress().length() >= 12) {
				   	 		 
				   	 	    // Station id is the MAC without colons, e.g. aa:bb:cc:dd:ee:ff becomes
				   	 	    // aabbccddeeff.
				   	 	    param_stationId_Value = conn_info.getMacAddress().replaceAll(":", "").trim();
				   	 	    Log.d(TAG, " Parameter : " + param_stationId_Name + " = [" + param_stationId_Value + "]");
				   	 		
				   	 	} else {
				   	 		
				   	 		sendResult("FAIL", "WIFI NETWORK UNAVAILABLE", null, null);					   	 		
				   	 		isComplete = true;
				   	 		return;
				   	 	}
			        
			        } else {
			        	
			        	sendResult("FAIL", "mWifiManager getConnectionInfo is null", null, null);					   	 		
			        	isComplete = true;
			        	return;
			        }
			        
		        } else {
		        	
		        	sendResult("FAIL", "WIFI NETWORK UNAVAILABLE", null, null);					   	 		
		        	isComplete = true;
			   	 	return;
		        }
		        
				        
		        Log.d(TAG, "[Sub Thread] Step1 - connected URL:[" + url + "]");
		        
				HttpConnectionResult httpconnRes;
				httpconnRes = HttpConnectionHelper.httpRequest(url, HttpConnectionHelper.HTTP_REQUEST_GET, null, null, null, null, null);

					// Any result code other than RESULT_CODE_NORMAL ends the attempt without
					// isComplete, so it is retried.
					if (httpconnRes.resultCode == HttpConnectionResult.RESULT_CODE_NORMAL) {
		
						
						Log.d(TAG, httpconnRes.responsePage);
						// Reads the LoginURL value nested inside the Redirect block of the first
						// reply page.
						String redirectAddress = getTagContent(httpconnRes.responsePage, "<Redirect>", "</Redirect>", "<LoginURL>", "</LoginURL>");
						
						if (redirectAddress != null) {
							
							// Case-insensitive match on the first six characters, so "HTTPS:" also
							// passes; otherwise no credentials are posted and the attempt is
							// retried.
							if (!redirectAddress.regionMatches(true, 0, "https:", 0, 6)) {

								Log.d(TAG, "[Sub Thread] Step2 - Login URL is not HTTPS, login informations are not sent to URL:[" + redirectAddress + "]");
								sendResult("FAIL", "Invalid Response", " ", " ");
								return;
							}

							
							// POST of five name/value pairs; the two arrays are parallel, so an
							// added parameter needs an entry at the same index in both.
							httpconnRes = HttpConnectionHelper.httpRequest(
									redirectAddress, 
									HttpConnectionHelper.HTTP_REQUEST_POST, null, 
									new String[]{param_deviceType_Name, param_deviceModel_Name, param_stationId_Name, param_userName_Name, param_password_Name}, 
									new String[]{param_deviceType_Value, param_deviceModel_Value, param_stationId_Value, param_userName_Value, param_password_Value}, 
									null, 
									null);

								
								if (httpconnRes.resultCode == HttpConnectionResult.RESULT_CODE_NORMAL) {
									
									Log.d(TAG, "[Sub Thread] Step2 - connected URL:[" + redirectAddress + "]");
									Log.d(TAG, httpconnRes.responsePage);
									
									// Extracts ResponseCode from the AuthenticationReply block of
									// the login reply.
									String responseCode = getTagContent(httpconnRes.responsePage, "<AuthenticationReply>", "</AuthenticationReply>", "<ResponseCode>", "</ResponseCode>");
								
									if (responseCode != null) {

										
										// Only code 50 counts as success and completes the run;
										// every other code is reported as FAIL without isComplete
										// and is retried.
										if (responseCode.trim().equals("50"))  {
											
							                 sendResult("SUCCESS", " ", " ", " ");
							             	 isComplete = true;
										} else {
										
											if (responseCode.trim().equals("100")) {  sendResult("FAIL", "Login failed (Access REJECT)", " ", " ");
								
											} else if (responseCode.trim().equals("102")) { sendResult("FAIL", "RADIUS server error/timeout", " ", " ");
										    
											} else if (responseCode.trim().equals("105")) { sendResult("FAIL", "Network Administrator Error: Does not have RADIUS enabled", " ", " "); 
											      
											} else if (responseCode.trim().equals("151")) { sendResult("FAIL", "Login aborted", " ", " "); 
										   
											} else if (responseCode.trim().equals("200")) { sendResult("FAIL", "Proxy detection/repeat operation", " ", " ");
									        
											} else if (responseCode.trim().equals("201")) { sendResult("FAIL", "Authentication pending", " ", " ");
											 
									        } else if (responseCode.trim().equals("255")) { sendResult("FAIL", "Access gateway internal error", " ", " ");
											        
									        } else {   
									        							  // Codes not listed above send fixed user group and
									        							  // location strings instead of blanks.
									        							  sendResult("FAIL", "Not defined response code", "A-GROUP", "SEOUL");
									        } 
										}
										
								        Log.d(TAG, "[Sub Thread] Now exit");
								        return;
									
									} else {
										
										// A reply without an AuthenticationReply/ResponseCode pair
										// is reported as invalid, and the attempt is retried.
										sendResult("FAIL", "Invalid Response", " ", " ");
										return;
									}
									
								} else { 
										
									Log.d(TAG, "[Sub Thread] Step2 - Can't connect URL:[" + redirectAddress + "]");
									sendResult("FAIL", "CAN'T CONNET WEB PAGE", null, null);
									return;
								}
							
						} else {
							
							Log.d(TAG, "[Sub Thread] Step1 - Can't connect URL:[" + url + "]");
							Log.d(TAG, "[Sub Thread] Step1 - May be already logined");
							
							// A first reply with no Redirect/LoginURL pair is treated as success
							// and ends the run.
							sendResult("SUCCESS", " ", " ", " ");
							isComplete = true;
							return;
						}
					} else {

						Log.d(TAG, "[Sub Thread] Step1 - Can't connect URL:[" + url + "]");
						sendResult("FAIL", "CAN'T CONNET WEB PAGE", null, null);
						return;
					}
	    	}
	    	
	        /**
	         * Returns the text between start_tag and end_tag inside the part of data between
	         * beginline and endline, or null if any marker is absent. Example: "<Redirect>
	         * <LoginURL>abc</LoginURL> </Redirect>" with those tags gives "abc".
	         */
	        private String getTagContent(String data, String beginline, String endline, String start_tag, String end_tag) {
	                    
	        	int start_line, end_line = -1; 
	                
	        	start_line = data.indexOf(beginline);
	        	end_line = data.indexOf(endline);

	            if (beginline != null && endline != null && start_tag != null && end_tag != null) {

		        	if (start_line == -1 || end_line == -1) return null;      	
		        	
		            // Only the first occurrence of each marker is used, so repeated blocks yield
		            // the content of the first one.
		            String temp = data.substring(start_line + beginline.length(), end_line);
		        	
		            start_line = temp.indexOf(start_tag);
		            end_line = temp.indexOf(end_tag);
		            
		            if (start_line == -1 || end_line == -1) return null;
		            
		            return temp.substring(start_line + start_tag.length(), end_line);
	            
	            } else {  
	            	
	            	return null;
	            }
	            

	        }
	    }
    	 
	    /**
	     * Broadcasts the outcome to all users; null extras are sent as a single space, and a null
	     * result sends nothing.
	     */
	    private void sendResult(String result, String description, String userGroup, String location) {

			Log.d(TAG, "Send Result Intent ["+WIFI_AGGREGATION_SERVER_END+"]");

	        if (result == null) {
	        	
	        	Log.d(TAG, "Send Result is NULL !!!");
	        	return;
	        }
	        
	        Log.d(TAG, " " + EXTRA_AGGREGATION_RESULT + " " + (result != null ? result : " "));;
	        Log.d(TAG, " " + EXTRA_AGGREGATION_DESC + " " + (description != null ? description : " "));
	        Log.d(TAG, " " + EXTRA_BW_USER_GROUP + " " + (userGroup != null ? userGroup : " "));
	        Log.d(TAG, " " + EXTRA_LOCATION + " " + (location != null ? location : " "));
	        
	        // Failures are only broadcast on the last retry
	        if (result.equals("FAIL") == true && retryCnt != 2) {
		        
	        	Log.d(TAG, "Ignore fail intent. Only last try just send intent");
	        	return;
	        }
	        
	        Intent intent = new Intent(WIFI_AGGREGATION_SERVER_END);
	        intent.putExtra(EXTRA_AGGREGATION_RESULT, (result != null) ? result : " " );
	        intent.putExtra(EXTRA_AGGREGATION_DESC, (description != null) ? description : " ");
	        intent.putExtra(EXTRA_BW_USER_GROUP, (userGroup != null) ? userGroup : " ");
	        intent.putExtra(EXTRA_LOCATION, (location != null) ? location : " ");
			
			// Uses the context stored by the latest startAggregation call.
			context.sendBroadcastAsUser(intent, UserHandle.ALL);
	    }
	    
	    /**
	     * SHA-1 of the string's bytes in the platform default charset, returned as lowercase hex;
	     * if the algorithm is unsupported, the buffer stays empty and an empty string is returned.
	     */
	    private String getHashString(String prehash) {
	        
	    	StringBuffer hashCode = new StringBuffer();
	        byte[] temp = null;

	        if (prehash == null ) {return null;} 
	               
	    	try { 
		    		  
		            MessageDigest d = MessageDigest.getInstance("SHA1");
		              
		              d.update(prehash.getBytes(),0, prehash.getBytes().length);
		              temp = d.digest();

		              for  (int i=0 ; i < temp.length; i++) {
		      			// Adding 0x100 forces three hex digits so that substring(1) keeps a
		      			// zero-padded pair: 0x0A gives 266, then "10a", then "0a".
		      			int k = (temp[i] & 0xFF) + 0x100;
		      			hashCode.append(Integer.toString(k, 16).substring(1));
		    	  	  }
	          } catch  (NoSuchAlgorithmException e) {
		            Log.d(TAG, " Error - Hash Algorithm is not supported");
	          } 
	          
	    		return hashCode.toString();
	    }

	    /**
	     * Reads a device id through TelephonyManagerEx, passing 1 when
	     * ro.telephony.default_network is 4 and 3 otherwise, and lowercases it; returns null when
	     * that manager is not set.
	     */
	    private String getEQIMID() {
	    	
	    	String meid = null;
		    
	    	// mTelephonyMgrEx is assigned at the start of the sub-thread's run, before this method
	    	// is called.
	    	if (mTelephonyMgrEx == null) return null;

			if (SystemProperties.getInt("ro.telephony.default_network", -1) == 4) {
	    		
	    		meid = mTelephonyMgrEx.getDeviceIdForVZW(1);

	    	} else {
	    		
	    		meid = mTelephonyMgrEx.getDeviceIdForVZW(3);
	    	}
	        
	    	if (meid != null) meid = meid.toLowerCase();
	    	Log.d(TAG, " getEQIMID() return " + (meid != null ? "set" : "null"));
	    	
	    	return meid;
	    }

	    /**
	     * Stores the context for both threads and starts a run when the state is IDLE or
	     * COMPLETED; a request while RUNNING is dropped, not queued.
	     */
	    public void startAggregation(Context context)
	    {
	    	Log.d(TAG, "Aggregation request received.");
	    	this.context = context;
	    	
	    	if (mState == AGG_STATE_IDLE) {
	            Log.d(TAG, "Start aggregation thread.");
	            mState = AGG_STATE_RUNNING;       	
	            mainThread = new AggregationMainThread();
	            mainThread.start();	        

	    	} else if (mState == AGG_STATE_COMPLETED) {
	            Log.d(TAG, "Restart aggregation thread.");
	            mState = AGG_STATE_RUNNING;       	
	            mainThread = new AggregationMainThread();
	            mainThread.start();
	    	    
	    	} else if (mState == AGG_STATE_RUNNING) {
		        Log.d(TAG, "Running thread exist. Ignore request.");
	    	}	    	
	    }
}
