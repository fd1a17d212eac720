/*
 * Extends the platform media HTTP connection with DLNA-style seeking. A second binder interface,
 * served from the same object, lets a client choose time-based or byte-range seeking and set a
 * time-seek position and timeouts. Through it the client also reads back the last response code,
 * status message, headers and range details. onTransact peeks at each incoming parcel's interface
 * token to route the call to that interface or to the base class. seekTo rebuilds the HTTP
 * connection, sends either a byte Range header or a TimeSeekRange.dlna.org header, retries on 416
 * and redirects, then sets mTotalSize and mCurrentOffset from the response. The binder setters and
 * seekTo share the instance fields, so modes and the seek value must be set before the seek that
 * should use them.
 */
package com.lge.media;

import android.media.MediaHTTPConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaHTTPConnectionEx extends MediaHTTPConnection {
    private static final String TAG = "MediaHTTPConnectionEx";

    /**
     * Seek mode flags set over the extended binder; seekTo reads them to choose between a byte
     * Range request, a DLNA time-seek request, or dropping a preset Range header.
     */
    private boolean mIsHttpTimeSeek = false;
    private boolean mIsHttpByteRangeSeek = false;
    private boolean mIsHttpDlnaPlayback = false;
    private boolean mIsDisconnectAtPause = true;
    /**
     * Time-seek position in microseconds; seekTo divides it by 1,000,000 to build the npt value,
     * and a negative value means no time-seek header is sent.
     */
    private long mTimeSeekValue = -1;
    private long mContentSize = -1;
    /**
     * Status message of the last successful seekTo, returned by getResponseHeader.
     */
    private String mResHeader = null;
    /**
     * True while the current request carries a Range header; seekTo uses it to decide whether a
     * 416 or a chunked 200 means the server ignored the range.
     */
    private boolean mRangeRequested = false;
    private static final int HTTP_REQ_RANGE_NOT_SATISFIABLE = 416;
    /**
     * Status code of the latest attempt, reset to -1 before each request so a failed connect
     * leaves -1.
     */
    private int mResCode = -1;
    /**
     * Timeouts in milliseconds applied to every new connection; 0 is passed through, which
     * HttpURLConnection treats as no timeout.
     */
    private int mConnectTimeout = 0;
    private int mReadTimeout = 0;
    /**
     * Headers of the latest response, one "name: [values]" line per entry ending in CRLF; cleared
     * at the start of each attempt.
     */
    private StringBuilder mResHeaderFields = null;
    
    // Time Seek Range Header
    private long startTime=-1, endTime=-1, totalTime=-1, 
    		startByte=-1, endByte=-1, totalByte=-1;
    
    /**
     * Last byte of the bounded Range last sent, or -1 when no bounded range was recorded; exposed
     * through getRangeLastByte.
     */
    private long rangeRequestLastByte = -1;
    /**
     * Starts true and is cleared after a second 416 to a range request or a chunked 200 reply to
     * one; no shown code sets it back to true.
     */
    private boolean mServerSupportRangeRequest = true;
    
	/**
	 * Creates the extended binder stub that onTransact hands matching calls to, so it exists
	 * before any transaction can arrive.
	 */
	public MediaHTTPConnectionEx(){
		super();
		mResHeaderFields = new StringBuilder();
		mExtendedBinderInternal = new ExtendedBinderInternal();
		Log.e(TAG, "MediaHTTPConnectionEx contructor");
	}
	
	/**
	 * Implements the extended interface by reading and writing the outer connection's fields, so
	 * its getters report the state left by the most recent seekTo.
	 */
	final private class ExtendedBinderInternal extends IMediaHTTPConnectionEx.Stub {

		public void setDLNATimeSeekMode(boolean isHttpTimeSeek) {
			mIsHttpTimeSeek = isHttpTimeSeek;
			Log.e(TAG, "setDLNATimeSeekMode mIsHttpTimeSeek="
					+ mIsHttpTimeSeek);
		}
		
		public void setDLNAByteRangeSeekMode(boolean isHttpByteRangeSeek) {
			mIsHttpByteRangeSeek = isHttpByteRangeSeek;
			Log.e(TAG, "setDLNAByteRangeSeekMode mIsHttpByteRangeSeek="
					+ mIsHttpByteRangeSeek);
		}
		
		/**
		 * Setting the pause mode also marks the session as DLNA playback, which changes how seekTo
		 * treats a preset Range header.
		 */
		public void setDLNAPauseMode(boolean disconnectAtPause) {
			mIsDisconnectAtPause = disconnectAtPause;
			mIsHttpDlnaPlayback = true;
			Log.e(TAG, "setDLNAPauseMode mIsDisconnectAtPause="
					+ mIsDisconnectAtPause);
		}

		public void setDLNAPlayback(boolean dlnaPlayback) {
			mIsHttpDlnaPlayback = dlnaPlayback;
			Log.e(TAG, "setDLNAPlayback mIsHttpDlnaPlayback="
					+ mIsHttpDlnaPlayback);
		}

		public void setDLNATimeSeekValue(long timeSeekValue) {
			mTimeSeekValue = timeSeekValue;
			Log.e(TAG, "setDLNATimeSeekValue mTimeSeekValue="
					+ mTimeSeekValue);
		}

		public String getResponseHeader() {
			return mResHeader;
		}

    	@Override
    	public boolean isSupportRangeRequest() {
    		return mServerSupportRangeRequest;
    	}
		
		public long getRangeLastByte() {
			return rangeRequestLastByte;
		}
    	    	
		public int getResponseCode() {
			return mResCode;
		}
		
		/**
		 * A negative argument keeps the current value, so a caller can change one timeout and pass
		 * -1 for the other.
		 */
		public void setTimeout(int connectTimeOut, int readTimeOut) {
			if (connectTimeOut >=0)
				mConnectTimeout = connectTimeOut;
				
			if (readTimeOut >=0)
				mReadTimeout = readTimeOut;
		}

		/**
		 * Returns the header lines gathered during the latest attempt in seekTo, empty before any
		 * request.
		 */
		public String getResponseHeaderFields() {
			if (mResHeaderFields != null)
				return mResHeaderFields.toString();
			else
				return null;
		}		
		
        /**
         * Reports the first byte named in the last time-seek response's byte range, or 0 when none
         * was parsed; e.g. "bytes=1000-5000/20000" gives 1000.
         */
        @Override
		public long getCurrentOffset() {
        	Log.e(TAG, "[getCurrentOffset] startByte=" + startByte);
    		if (startByte != -1) {
    			return startByte;
    		}
    		return 0;
    	}

        @Override
		public void setContentSize(long contentSize) {  
        	mContentSize = contentSize;
		}
	};
	
    /**
     * Assigned in the constructor; onTransact calls it without a null check.
     */
    private ExtendedBinderInternal mExtendedBinderInternal = null;

    /**
     * Peeks at the interface token at the front of each parcel to decide which binder gets the
     * call, so both interfaces share one binder object.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException	
    {
    	//
        // Check if client calls extended binder.
        // First skip the int written ahead of the interface token.
        //
        data.readInt();

        // Second read interface token
        final String interfaceToken = data.readString();
        
        // Set data position to first data
        data.setDataPosition(0);
        
        // Check if extended binder
        if ((null != interfaceToken) &&
            mExtendedBinderInternal.getInterfaceDescriptor().equals(
            interfaceToken)) {
        	// The parcel was rewound after peeking, so the extended stub reads it from the start
        	// as if untouched.
        	return mExtendedBinderInternal.onTransact(code, data, reply,
        		flags);
        }
        else {
            // Any other token, or none, goes to the base class's own interface.
            return super.onTransact(code, data, reply, flags);
        }
    }
	
    @Override
	public IBinder connect(String uri, String headers){
        Log.e(TAG, "connect");
        return super.connect(uri,headers);
	}
    
    @Override
	public void disconnect(){
		Log.e(TAG, "disconnecting");		
	    super.disconnect();
	    Log.e(TAG, "disconnected");
	}
    
	
	/**
	 * In time-seek mode an offset of -1 is read as the start; setting mCurrentOffset to -1 means
	 * the stored position cannot equal the requested 0.
	 */
	@Override
	public int readAt(long offset, int size) {
		if (mIsHttpTimeSeek && offset==-1) {
			offset = 0;
			mCurrentOffset = -1;
		}
		
        return super.readAt(offset, size);
    }
	
    @Override
	public String getMIMEType(){
    	Log.e(TAG, "getMIMEType");		
        return super.getMIMEType();
	}
    
    @Override
	public String getUri(){
    	Log.e(TAG, "getUri");		
        return super.getUri();
	}

	/**
	 * Drops the stream and connection and sets mCurrentOffset to -1 so the next read must
	 * reconnect; exceptions from disconnect are only logged, and nothing happens when no
	 * connection is open.
	 */
	protected void teardownConnection() {
    	if (mConnection != null) {
            mInputStream = null;
            Log.e(TAG, "this.mConnection.disconnect();");
            try {
            	mConnection.disconnect();
            } catch (final RuntimeException ex) {
            	Log.d(TAG,ex.getMessage());
            } catch (final Exception ex) {
            	Log.d(TAG,ex.getMessage());
            }            	
            Log.e(TAG, "this.mConnection.disconnected;");
            mConnection = null;                       
            mCurrentOffset = -1;
        }
    }
    
	/**
	 * Opens a fresh connection positioned at offset, looping until a reply arrives that is not a
	 * retried 416 or a redirect, then accepts only 200 or 206 (206 when offset is above 0). On any
	 * IOException, size, stream, connection and offset are reset before rethrowing.
	 */
	protected void seekTo(long offset) throws IOException{
    	Log.e(TAG, "[seekToEx] offset:" + offset + "/mCurrentOffset:" + mCurrentOffset);
    	
    	teardownConnection();
    	
    	try {
    		int response;
    		int redirectCount = 0;

    		// Redirect targets replace this local copy; mURL changes only for non-307 redirects or
    		// when cross-domain redirects are allowed.
    		URL url = this.mURL;

    		mRangeRequested = false;
    		// Set after the first 416 so the next try bounds the range by the known total size or,
    		// for offset 0, re-requests using Content-Length.
    		boolean complied_416_once = false;
    		// Evaluated on the starting URL only; a redirect target keeps this proxy choice.
    		final boolean isLocalHost = isLocalHost(url);

    			while (true) {
    				// Each attempt starts with no recorded status and an empty header log, so both
    				// describe the latest response.
    				mResCode = -1;
    				mResHeaderFields.setLength(0);
    				
    				Log.d(TAG,"proxy " + mProxyIP + " port " + mProxyPort);
    				// Every pass closes the previous connection before opening a new one, so each
    				// retry gets a new HttpURLConnection.
    				teardownConnection();
    				// added for proxy if available
    				if (mProxyPort > 0) {
    					InetSocketAddress server_addr = new InetSocketAddress(mProxyIP, mProxyPort);
    					mConnection = (HttpURLConnection) url.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, server_addr));
    					Log.d(TAG,"connection initialized with proxy");
    				}
    				else {
    					if (isLocalHost) {
    						// make sure that
    						// 127.0.0.1 doesn't go through an external proxy
    						mConnection = (HttpURLConnection)url.openConnection(java.net.Proxy.NO_PROXY);
    					}
    					else {
    						mConnection = (HttpURLConnection)url.openConnection();
    					}
    				}
					
    				if (mConnectTimeout >=0) {
    					mConnection.setConnectTimeout(mConnectTimeout);
    				}
    				
    				if (mReadTimeout >=0) {
    					mConnection.setReadTimeout(mReadTimeout);
    				}
    				
    				// Automatic redirect following is on only when cross-domain redirects are
    				// allowed; otherwise 3xx replies reach the loop's own redirect checks.
    				mConnection.setInstanceFollowRedirects(mAllowCrossDomainRedirect);

    				if (mHeaders != null) {
    					Iterator<Map.Entry<String, String>> it = mHeaders.entrySet().iterator();
    					while (it.hasNext()) 
    					{
    						final Map.Entry<String, String> entry = it.next();
    						String key = entry.getKey();
    						if (key.equals("Range")) {
    							// A caller-supplied Range is kept only for a plain byte read from
    							// 0; when seeking elsewhere, time seeking, or in DLNA playback
    							// with no seek mode, it is removed from mHeaders itself, not just
    							// from this request.
    							if (offset != 0 || mIsHttpTimeSeek || (mIsHttpDlnaPlayback && !mIsHttpByteRangeSeek && !mIsHttpTimeSeek)) {
    								Log.d(TAG,"[seekToEx] remove Range: bytes=" +  "0-");
    								it.remove();
    								continue;
    							} else {
    								// Marks the request as ranged so a 416 reply can trigger the
    								// fallback below.
    								mRangeRequested = true;
    								Log.d(TAG,"[seekToEx] include Range: bytes=" +  "0-");
    							}
    						}
    						mConnection.setRequestProperty(key, entry.getValue());
    						Log.d(TAG, "[seekToEx] HTTP header =>" + key + ":" + entry.getValue());
    					}
    				}

    				// Happens in case of pause/resume or seek.
    				if (offset > 0 || mIsHttpTimeSeek) {
    					// only do Range request
    					if (!mIsHttpTimeSeek) {
    						// After a 416 the retry names an explicit last byte when the size is
    						// known: offset 1000 with mTotalSize 5000 sends bytes=1000-4999 and
    						// records 4999.
    						if (mTotalSize > 0 && complied_416_once) {
	        					mConnection.setRequestProperty("Range",
	        							"bytes=" + offset + "-"+(mTotalSize-1));
	        					rangeRequestLastByte = mTotalSize-1;
	        				} else {
	        					mConnection.setRequestProperty("Range",
		        							"bytes=" + offset + "-");
	        				}
	        				
    						mRangeRequested = true;
    						
	        				Log.d(TAG,"Range: bytes=" + offset + "-");
	        			} else {
	        				// Without a seek value no time header is sent at all.
	        				if (mTimeSeekValue < 0) {
	        					Log.e(TAG,"[seekToEx] No mTimeSeekValue");
	        				} else {
	        					//  long to npt(float)
	        					float timeSeekSeconds = (float)(mTimeSeekValue / 1000000.0 ); 
	        					
	        					// Formats with at most three decimals using US symbols so the
	        					// separator is always '.'; e.g. 90500000 gives 90.5 and the header
	        					// npt=90.5-.
	        					DecimalFormat dformat = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
	        					float timeSeekNpt = Float.parseFloat(dformat.format( timeSeekSeconds));
	        					mConnection.setRequestProperty("TimeSeekRange.dlna.org","npt="+ timeSeekNpt +"-");
	
	        					Log.d(TAG,"[seekToEx] TimeSeekRange.dlna.org: npt="+ timeSeekNpt +"-");
	        				}
	        			}
    				}
    				
    				mConnection.setRequestProperty("Accept", "audio/mp4, video/mp4, video/3gpp2, video/3gpp, audio/amr, audio/aac, audio/aacPlus, audio/mpeg, audio/aiff, audio/flac, */*");   				
    				// getResponseCode sends the request, so all request properties must be set
    				// before this point.
    				response = mConnection.getResponseCode();
    				mResCode = response;
    				Log.d(TAG,"[response code] STATUS CODE:" + response);
    				for (Map.Entry<String, List<String>> entry: mConnection.getHeaderFields().entrySet()) 
    				{
    					Log.d(TAG, "[response header] " + entry.getKey() + ": " + entry.getValue());
    					mResHeaderFields.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
    				}
    				
					if (response == HTTP_REQ_RANGE_NOT_SATISFIABLE && mRangeRequested && mServerSupportRangeRequest) {
						//when server don't support range request, continue as get sequential (range set to 0 from here)
						// only do once, this makes to new request with content-range unspecified
						Log.d(TAG,"We requested a content range, but server didn't " +
							  "support that. (responded with 416)");
						// The first 416 is retried. A second one stops range handling, so a third
						// 416 is no longer retried and, being neither 200 nor 206, ends in an
						// IOException.
						if (!complied_416_once) {
							complied_416_once = true;
						} else {
							// if range request 416 occurred again, give up complying with range request. 
							mServerSupportRangeRequest = false;
							complied_416_once = false;
						}
						// Range is also dropped from mHeaders so the caller-supplied value is not
						// resent; for an offset above 0 the Range is rebuilt on the next pass.
						mHeaders.remove("Range");
						mRangeRequested = false;
						continue;
					}
					
					// Only an offset-0 request gets here after a 416, once a reply without Range
					// carries a length: Content-Length 5000 puts bytes=0-4999 into mHeaders,
					// records 4999, and the next pass sends it.
					if (complied_416_once  && !mRangeRequested &&
					    parseContentLengthHeader() > 0) {							
						// when non-range reauest is already processed, re-request range request if content-length is known
						mHeaders.put("Range", "bytes=" + offset + "-"+(parseContentLengthHeader()-1));
						rangeRequestLastByte = parseContentLengthHeader() - 1;
						continue;
					}

					// 307	Temporary Redirect
					if (response == HttpURLConnection.HTTP_MULT_CHOICE || response == HttpURLConnection.HTTP_MOVED_PERM || response == HttpURLConnection.HTTP_MOVED_TEMP || response == HttpURLConnection.HTTP_SEE_OTHER || response == 307) {
						++redirectCount;
						if (redirectCount > 20) {
							throw new NoRouteToHostException(
									"Too many redirects: " + redirectCount);
						}

						String method = mConnection.getRequestMethod();						
						if (response == 307 && !method.equals("GET") && !method.equals("HEAD")) {
								throw new NoRouteToHostException(
										"Invalid redirect");
						}
						
						String location = mConnection.getHeaderField("Location");
						if (location == null) {
							throw new NoRouteToHostException(
									"Invalid redirect");
						}

						// A relative Location resolves against mURL, not against the previous
						// hop's URL.
						url = new URL(this.mURL, location);
						if (!url.getProtocol().equals("https") &&
								!url.getProtocol().equals("http")) {
							throw new NoRouteToHostException(
							"Unsupported protocol redirect");

						}
						
						final boolean sameProtocol = this.mURL.getProtocol().equals(url.getProtocol());
						if (!mAllowCrossProtocolRedirect &&!sameProtocol) {
							throw new NoRouteToHostException(
									"Cross-protocol redirects are disallowed");
						}

						final boolean sameHost = this.mURL.getHost().equals(url.getHost());
						if (!mAllowCrossDomainRedirect && !sameHost) {
							throw new NoRouteToHostException("Cross-domain redirects are disallowed");
						}

						// temporary redirect should use the original url for subsequent requests.
						if (response != 307) {
							// A 307 leaves mURL unchanged, so later seeks return to the earlier
							// address; other redirects make the target the new base.
							this.mURL = url;
						} 

						continue;
					}

					// Any other status ends the loop; whether it is acceptable is decided below.
					break;
    			}
    		
			mResHeader = mConnection.getResponseMessage();
			Log.d(TAG,"[ResponseMessage]:" + mResHeader);

			if (mAllowCrossDomainRedirect) {
				// With redirects followed automatically, mURL takes the final address the
				// connection reached.
				this.mURL = mConnection.getURL();
			}

			// Retrieve range last byte from Range header.
			if (mHeaders != null) {
				Iterator<Map.Entry<String, String>> it = mHeaders.entrySet().iterator();
				while (it.hasNext()) 
				{
					final Map.Entry<String, String> entry = it.next();
					String key = entry.getKey();
					if (key.equals("Range")) {
						String range_value = entry.getValue();
						if (range_value != null) {
							// Takes the text after the last '-': bytes=0-4999 yields 4999, while
							// an open range bytes=0- yields an empty string and leaves the value
							// unchanged.
							int pos = range_value.lastIndexOf('-');
							if (pos >= 0) {
								range_value = range_value.substring(pos + 1);
								if (range_value != null && range_value.length() != 0) {
									try {
										rangeRequestLastByte = Long.parseLong(range_value);
									} 
									catch (final NumberFormatException ex) {
									}
								}								
							}
						}
						// The Range entry is removed once read so the next seekTo starts without
						// it.
						it.remove();
					}
				}
			}
                        
        	// For 206 the total comes from the text after '/' in Content-Range: "bytes
        	// 1000-4999/5000" gives 5000, while '*' or a missing header leaves -1.
        	if (response == HttpURLConnection.HTTP_PARTIAL) {
				String content_range_str = mConnection.getHeaderField("Content-Range");
				mTotalSize = -1;
				if (content_range_str != null) {
					int posTotal = content_range_str.lastIndexOf('/');
					if (posTotal >= 0) {
						content_range_str = content_range_str.substring(posTotal+1);
						try
						{
							mTotalSize = Long.parseLong(content_range_str);
						}
						catch (final NumberFormatException ex)
						{
						}
					}
				}
        	} else if (response == HttpURLConnection.HTTP_OK){
				// For 200 the total is Content-Length, or -1 when absent or not a number; any
				// other status fails the seek.
				mTotalSize = parseContentLengthHeader();
				Log.i(TAG,"[200 OK] mTotalSize: " + mTotalSize);
        	} else {
                throw new IOException();
        	}
				        	

			if (offset > 0 && response != HttpURLConnection.HTTP_PARTIAL) {
				// Only successful Range requests returning HTTP_PARTIAL(206) response should be allowed while
				// non-range requests or failed range requests returning other values should be disallowed.
				throw new IOException(); // will be catched by outer try-block
			}
			
			// a chunked 200 response to a range request means the server ignored the range
			if (mRangeRequested && response == HttpURLConnection.HTTP_OK ) {
				String transfer_encoding = mConnection.getHeaderField("Transfer-Encoding"); 
				if (transfer_encoding != null && transfer_encoding.equals("chunked")) {
					// server may not support range request, so a later 416 response should not trigger a re-request
					Log.d(TAG,"We requested a content range. "+
						  "server response with 200 Transfer-Encoding: chunked field in response header");
					// Once cleared, a later 416 is no longer retried in this or later seeks.
					mServerSupportRangeRequest = false;
				}
			}

        	mInputStream =
                new BufferedInputStream(mConnection.getInputStream());

			// In byte mode the stream begins at the requested offset; in time-seek mode the
			// position comes from the server's byte range, falling back to offset.
			if (!mIsHttpTimeSeek) {
        		mCurrentOffset = offset;
        	} else {				
				parseTimeSeekRangeHeader(mConnection.getHeaderField("TimeSeekRange.dlna.org"));
				
				if (startByte >= 0) {
					mCurrentOffset = startByte;
					Log.d(TAG,"[seektoEx] startByte:" + startByte);
				} else {
					mCurrentOffset = offset;
					Log.d(TAG,"[seektoEx] this.mCurrentOffset:" + mCurrentOffset);
				}
	
				// totalByte from the header wins; otherwise Content-Length is taken as the bytes
				// after startByte, so startByte 1000 with Content-Length 4000 gives 5000.
				mTotalSize = parseContentLengthHeader();
				
				if (totalByte >= 0) { 
					mTotalSize = totalByte;
					Log.d(TAG,"[seektoEx] totalByte:" + totalByte);
				} else if (startByte >=0 && mTotalSize > 0){
					mTotalSize += startByte;
					Log.d(TAG,"[seektoEx] this.mTotalSize:" + mTotalSize);
				}
			}
    	} catch (final IOException ex) {
    		// Leaves the connection closed and size and position unknown before rethrowing, so no
    		// stream from the failed attempt remains.
    		mTotalSize = -1;
    		mInputStream = null;
    		teardownConnection();
    		mConnection = null;
    		mCurrentOffset = -1;
    		throw ex;
    	}
    }
    
    /*
     * Parses the TimeSeekRange.dlna.org header from the server.
     *
     * Returns false if the header is missing or malformed.
     */
	private boolean parseTimeSeekRangeHeader(String value) {
    	Log.e(TAG, "[parseTimeSeekRangeHeader] header:" + value);
    	
		totalByte = -1;
		endByte=-1;
		startByte=-1;
		totalTime=-1;
		endTime=-1;
		startTime=-1;
		
		if (value == null)
			return false;
		
        // The range text runs from the first '=' to the first '/' after "npt", so the time range
        // must follow "npt=".
        int colon_position = value.indexOf('=');

        if (colon_position == -1)
            return false;

        int minus_position = value.indexOf("npt");

        if (minus_position == -1)
            return false;

        int slash_position = value.indexOf('/', minus_position + 1);

        if (slash_position == -1)
            return false;

		/* npt_resp_spec = npt-range "/" npt-time*/
		String npt_range_resp_spec = value.substring(colon_position + 1, slash_position);
		Log.d(TAG,"[parseTimeSeekRangeHeader] npt_range_resp_spec:" + npt_range_resp_spec);
		
		/* npt_range_resp_spec = npt-time "-" npt-time */
		minus_position = npt_range_resp_spec.indexOf('-');		
		
		// start time 
		if (minus_position != -1) {
			
			String first_npt_pos = npt_range_resp_spec.substring(0, minus_position);
			Log.d(TAG,"[parseTimeSeekRangeHeader] first_npt_pos:" + first_npt_pos);
			
			colon_position = first_npt_pos.indexOf(':');
				
			Log.d(TAG,"[parseTimeSeekRangeHeader] colon_position:" + colon_position);
			
			// npt_time = start time
			if (colon_position != -1) {
											
				// An hh:mm:ss value must contain both colons, so a value with one colon is
				// rejected; hours and minutes are integers and seconds may have a fraction.
				int trimHour = 0; 
				String npt_time = null;
				try {
					npt_time = npt_range_resp_spec.substring(0, colon_position);
					trimHour = Integer.parseInt(npt_time);
				} catch(NumberFormatException e) {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}
				
				Log.d(TAG,"[parseTimeSeekRangeHeader] hourTime:" + trimHour);

				int trimMM = 0;
				int last_colon_position = npt_range_resp_spec.indexOf(':', colon_position+1);
				if (last_colon_position != -1) {
					try {
						npt_time = npt_range_resp_spec.substring(colon_position+1, last_colon_position);
						trimMM = Integer.parseInt(npt_time);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						totalTime=-1;
						endTime=-1;
						startTime=-1;
						return false;
					}					
					Log.d(TAG,"[parseTimeSeekRangeHeader] mmTime:" + trimMM);
				}
				else {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}

				String sec = npt_range_resp_spec.substring(last_colon_position + 1, minus_position);
				float trimSS = 0;
				try {
					trimSS = Float.parseFloat(sec);
				} catch(NumberFormatException e) {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}
				Log.d(TAG,"[parseTimeSeekRangeHeader] secTime:" + trimSS);
				
				// E.g. 1:00:05.5 gives (1*3600+0*60)*1000000 + 5500000 = 3605500000 microseconds.
				startTime = (trimHour*3600+trimMM*60)*1000000L  + (long)(trimSS*1000000);
				Log.d(TAG,"[parseTimeSeekRangeHeader] startTime:" + startTime);
			//npt_time is second
			} else {
				float allSec = 0;
				try {
					allSec = Float.parseFloat(first_npt_pos);
				} catch(NumberFormatException e) {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}
				// A plain seconds value such as 12.5 becomes 12500000.
				startTime= (long)(allSec*1000000);
				Log.d(TAG,"[parseTimeSeekRangeHeader] startTime:" + startTime);	
			}
			
			// end time
			String last_npt_pos = npt_range_resp_spec.substring(minus_position+1);
			
			// The search starts just after '-', so any colon found belongs to the end time.
			colon_position = npt_range_resp_spec.indexOf(':', minus_position+1);
			
			// npt_time = end time
			if (colon_position != -1) {
				int trimHour = 0; 
				String npt_time = null;
				try {
					npt_time = npt_range_resp_spec.substring(minus_position+1, colon_position);
					trimHour = Integer.parseInt(npt_time);
				} catch(NumberFormatException e) {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}
				Log.d(TAG,"[parseTimeSeekRangeHeader] hourTime:" + trimHour);

				int trimMM = 0;
				int last_colon_position = npt_range_resp_spec.indexOf(':', colon_position+1);
				if (last_colon_position != -1) {
					try {
						npt_time = npt_range_resp_spec.substring(colon_position+1, last_colon_position);
						trimMM = Integer.parseInt(npt_time);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						totalTime=-1;
						endTime=-1;
						startTime=-1;
						return false;
					}					
					Log.d(TAG,"[parseTimeSeekRangeHeader] mmTime:" + trimMM);
				} 
				else {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}

				// last_npt_pos starts minus_position+1 characters into npt_range_resp_spec, so
				// that amount is subtracted to map the colon index into it.
				String sec = last_npt_pos.substring(last_colon_position+1-(minus_position+1));
				float trimSS = 0;
				try {
					trimSS = Float.parseFloat(sec);
				} catch(NumberFormatException e) {
					totalByte = -1;
					endByte=-1;
					startByte=-1;
					totalTime=-1;
					endTime=-1;
					startTime=-1;
					return false;
				}
				Log.d(TAG,"[parseTimeSeekRangeHeader] secTime:" + trimSS);
				
				endTime= (trimHour*3600+trimMM*60)*1000000L + (long)(trimSS*1000000);
				Log.d(TAG,"[parseTimeSeekRangeHeader] endTime:" + endTime);				
			//npt_time is second
			} else {
				// An unparsable plain end time, such as the empty text after "npt=10-", is not an
				// error: endTime stays -1 and parsing continues.
				float allSec = -1;
				try {
					allSec = Float.parseFloat(last_npt_pos);
				} catch(NumberFormatException e) {
					endTime=-1;
				}
				if (allSec >= 0) {
					endTime= (long)(allSec*1000000);
				}
				Log.d(TAG,"[parseTimeSeekRangeHeader] endTime:" + endTime);
			}
			
			int second_slash_position = slash_position + 1;
			
			// The instance part ends at the first space after '/' or at the end of the value.
			int first_space_position = value.indexOf(' ', second_slash_position);
			
			String npt_instant_resp_spec = null;
			if (first_space_position == -1) {
				npt_instant_resp_spec = value.substring(second_slash_position);
			} else {
				npt_instant_resp_spec = value.substring(second_slash_position, first_space_position);
			}
			Log.d(TAG,"[parseTimeSeekRangeHeader] npt_instant_resp_spec:" + npt_instant_resp_spec);
			
			// this is special case, npt_instant_resp_spec=* ==> totoalTime:-1
			int asterisk_position = npt_instant_resp_spec.indexOf('*');
			// '*' marks an unknown duration and keeps totalTime at -1.
			if (asterisk_position != -1) {
				totalTime = -1;
			} 
			else {
				colon_position = npt_instant_resp_spec.indexOf(':');
				// total time
				if (colon_position != -1) {
				
					int trimHour = 0; 
					String npt_time = null;
					try {
						npt_time = npt_instant_resp_spec.substring(0, colon_position);
						trimHour = Integer.parseInt(npt_time);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						totalTime=-1;
						endTime=-1;
						startTime=-1;
						return false;
					}
					Log.d(TAG,"[parseTimeSeekRangeHeader] hourTime:" + trimHour);
	
					int trimMM = 0;
					int last_colon_position = npt_instant_resp_spec.indexOf(':', colon_position+1);
					if (last_colon_position != -1) {
						try {
							npt_time = npt_instant_resp_spec.substring(colon_position+1, last_colon_position);
							trimMM = Integer.parseInt(npt_time);
						} catch(NumberFormatException e) {
							totalByte = -1;
							endByte=-1;
							startByte=-1;
							totalTime=-1;
							endTime=-1;
							startTime=-1;
							return false;
						}					
						Log.d(TAG,"[parseTimeSeekRangeHeader] mmTime:" + trimMM);
					}
					else {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						totalTime=-1;
						endTime=-1;
						startTime=-1;
						return false;
					}
	
					String sec = npt_instant_resp_spec.substring(last_colon_position + 1);
					float trimSS = 0;
					try {
						trimSS = Float.parseFloat(sec);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						totalTime=-1;
						endTime=-1;
						startTime=-1;
						return false;
					}
					Log.d(TAG,"[parseTimeSeekRangeHeader] secTime:" + trimSS);
					
					totalTime= (trimHour*3600+trimMM*60)*1000000L + (long)(trimSS*1000000);
					Log.d(TAG,"[parseTimeSeekRangeHeader] endTime:" + endTime);		
	
				} else {
					float allSec = 0;
					try {
						allSec = Float.parseFloat(npt_instant_resp_spec);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						totalTime=-1;
						endTime=-1;
						startTime=-1;
						return false;
					}
					totalTime= (long)(allSec*1000000);
					Log.d(TAG,"[parseTimeSeekRangeHeader] endTime:" + endTime);	
				}
			}
			
			// byte-range-resp-spec
			int i = value.indexOf("bytes");
			int equals_position = 0;
			int length_slash_position = 0;
			int separator_position = 0;
			String byte_range_resp_spec = null;
			String longByte = null;
			if (i == -1) {
				// no byte-range-resp-spec
				Log.d(TAG,"[parseTimeSeekRangeHeader] startTime:" + startTime);
				Log.d(TAG,"[parseTimeSeekRangeHeader] endTime:" + endTime);
				Log.d(TAG,"[parseTimeSeekRangeHeader] totalTime:" + totalTime);
				Log.d(TAG,"[parseTimeSeekRangeHeader] startByte:" + startByte);
				Log.d(TAG,"[parseTimeSeekRangeHeader] endByte:" + endByte);
				Log.d(TAG,"[parseTimeSeekRangeHeader] totalByte:" + totalByte);
			
				return true;
			} else {
				
				// byte-range-resp-spec = bytes "=" (first-byte-pos "-" last-byte-pos | "*") "/" (instance-length | "*")
				
				// get byte range
				equals_position = value.indexOf('=', i + 1); 
				
				if (equals_position == -1)
					return false;
				
				length_slash_position = value.indexOf('/', equals_position + 1);
				
				if (length_slash_position == -1)
					return false;
				
				// byte-range
				byte_range_resp_spec = value.substring(equals_position + 1, length_slash_position);
				Log.d(TAG,"[parseTimeSeekRangeHeader] byte_range_resp_spec:" + byte_range_resp_spec);
				
				// first-byte-pos "-" last-byte-pos
				separator_position = byte_range_resp_spec.indexOf('-');
				
				// A byte range without '-', such as '*', leaves startByte and endByte at -1, which
				// a numeric instance length then rejects below.
				if (separator_position != -1) {
					
					longByte = byte_range_resp_spec.substring(0, separator_position);
					try {
						startByte=Long.parseLong(longByte);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						return false;
					}
					
					longByte = byte_range_resp_spec.substring(separator_position + 1);
					try {
						endByte=Long.parseLong(longByte);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						totalByte=-1;
						return false;
					}
					
					// Rejects negative or reversed ranges, e.g. 5000-1000.
					if (startByte<0 || endByte<0 || startByte>endByte){
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						return false;
					}						
				}
				
				// instance-length
				longByte = value.substring(length_slash_position + 1);
				
				// instance-length is *
				separator_position = longByte.indexOf('*');
				
				// '*' as the length leaves totalByte at -1 but keeps the parsed byte range.
				if (separator_position != -1) {
					totalByte = -1;
				}
				else {								
					try {
						totalByte=Long.parseLong(longByte);
					} catch(NumberFormatException e) {
						totalByte = -1;
						endByte=-1;
						totalByte=-1;
						return false;
					}
					
					// The last byte must lie inside the resource: endByte 5000 needs a totalByte
					// of at least 5001.
					if (startByte<0 || endByte<0 || totalByte<0 || totalByte-1<endByte) {
						totalByte = -1;
						endByte=-1;
						startByte=-1;
						return false;
					}	
				}
				
				Log.d(TAG,"[parseTimeSeekRangeHeader] startTime:" + startTime);
				Log.d(TAG,"[parseTimeSeekRangeHeader] endTime:" + endTime);
				Log.d(TAG,"[parseTimeSeekRangeHeader] totalTime:" + totalTime);
				Log.d(TAG,"[parseTimeSeekRangeHeader] startByte:" + startByte);
				Log.d(TAG,"[parseTimeSeekRangeHeader] endByte:" + endByte);
				Log.d(TAG,"[parseTimeSeekRangeHeader] totalByte:" + totalByte);				
				return true;
			}
		}

		// Reached when the range text has no '-', so no start time can be read.
		return false;
	}
	
	/**
	 * Returns the current connection's Content-Length, or -1 when there is no connection or the
	 * header is missing or not a number.
	 */
	private long parseContentLengthHeader() {
		long ret = -1;
		if (mConnection != null) {
			String str = this.mConnection.getHeaderField("Content-Length");
			if (str != null) {
				try {
					ret = Long.parseLong(str);
				}
				catch (final NumberFormatException ex) {
				}
			}
		}
		return ret;
	}

    private boolean parseByteRangeHeader(String value) {
        return true;
    }

    private boolean parseContentFeaturesHeader(String value) {
        return true;
    }
}
