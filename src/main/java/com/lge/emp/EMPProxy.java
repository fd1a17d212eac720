/*
 * Gets fresh account tokens and server sessions from the service's OAuth endpoints through one
 * shared instance. getAccountInfo reads the stored account and runs CheckTokenThread on a
 * dedicated single-thread executor. That task trades the stored refresh token for a new access
 * token through updateAccessToken and saves it back into EMPContext. getEmpSession does the same
 * refresh first and then runs SessionThread on a second executor. Each signed request first
 * fetches the server's clock, signs the request path plus that date with HMAC-SHA1 in
 * getSignature, and sends both as headers next to the common ones from setEMPRequestHeader;
 * callers block on each Future, so the public methods are synchronous.
 */
package com.lge.emp;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

class EMPProxy extends HttpProxy {

	/**
	 * Created lazily by getsInstance and reused for every later call, so the Context passed on the
	 * first call is the one kept.
	 */
	private static EMPProxy sInstance;
	
    private final String TAG = EMPProxy.class.getSimpleName();
    /**
     * Runs token refreshes one at a time on its own thread; getAccountInfo waits on the returned
     * Future, so the calling thread still blocks until the refresh ends.
     */
    private final ExecutorService mCheckTokenThread;
    /**
     * A separate single thread for session requests, used by getEmpSession only after the token
     * refresh has finished.
     */
    private final ExecutorService mEmpSessionThread;
    private final Context context;
    private final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
	private EMPContext empContext;

	private EMPProxy(Context context) {
		this.context = context;
		this.empContext = EMPContext.getInstance(context);
        this.mCheckTokenThread = Executors.newSingleThreadExecutor();
        this.mEmpSessionThread = Executors.newSingleThreadExecutor();
	}
    
	
	
	/**
	 * The check only tests sInstance for null, so a later call with a different Context returns
	 * the existing instance unchanged.
	 */
	public static EMPProxy getsInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EMPProxy(context);
		}
		return sInstance;
	}

	/**
	 * 계정 정보를 가져옴. refresh token 을 이용해 새로운 access token 을 받아와
	 * 계정 정보를 갱신함
	 * 
	 * @return 계정 정보 AccountInfo
	 * @throws EMPException
	 */
	public synchronized AccountInfo getAccountInfo() throws EMPException {
		Log.d(TAG, "getAccountInfo()");
		// 계정 정보를 가져옴
		AccountInfo info = this.empContext.getAccountInfo();
		// With no stored account there are no account fields to save again after a refresh, so the
		// call fails before any network traffic.
		if (info == null) {
			throw new EMPException(ErrorCode.NO_ACCOUNT);
		}

		Future<AccountInfo> f = mCheckTokenThread
				.submit(new CheckTokenThread(info));
		try {
			return f.get();
		} catch (Exception e) {
			e.printStackTrace();
			throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
		}

	}

	// accesstoken 업데이트를 위해 서버 시간과 device time 을 동기화 위해 사용
    private String getCurrentDatetime() throws EMPException {

        // The inherited httpGet raises NETWORK_ERROR when the request itself fails, and the body
        // is expected to be JSON.
        String url = this.empContext.getOAuthUrl() + "/datetime";
        Header h[] = { new BasicHeader("Accept", "application/json") };
        
        JSONObject res = httpGet(url, h);

        // Stays null when the response is absent or has no "date" key; callers treat null as a
        // server failure. The text is used unchanged in both the signature and the date header.
        String currDate = null;
        if (res != null) {
            if ( res.has("date") ){
                try {
                    currDate = res.getString( "date" );
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new RuntimeException();
                }
            }
        }

        return currDate;
    }   

	/**
	 * Posts the refresh token to the token endpoint and returns the new access token, or an empty
	 * string when the reply's status field is not 1. Every failure (no server time, a non-200
	 * reply, an I/O or JSON error) is rethrown as a plain RuntimeException, which CheckTokenThread
	 * lets propagate.
	 */
	private String updateAccessToken( String refresh_token ) throws EMPException
	{
        String access_token = "";

		try {
			String curTime;

			curTime = this.getCurrentDatetime();
			// Thrown only to reach the outer catch below.
			if (curTime == null)
				throw new Exception();

			// The signed string uses the URL-encoded query form, and the form body below carries
			// the token encoded the same way. The signature covers this path-and-query, not the body.
			String url = "/oauth2/token?grant_type=" + URLEncoder.encode("refresh_token", "UTF-8") + "&" + "refresh_token=" + URLEncoder.encode(refresh_token, "UTF-8" );
			// For a refresh token "a b" the signed text is
			// "/oauth2/token?grant_type=refresh_token&refresh_token=a+b", a newline, then the
			// server date.
			String signature = getSignature(url, curTime);
			String params = "grant_type=refresh_token&refresh_token=" + URLEncoder.encode(refresh_token, "UTF-8");
			// getBytes uses the platform default charset; the URL-encoded text is plain ASCII, so
			// the byte count equals the character count.
			byte[] data = params.getBytes();

            HttpURLConnection conn = null;
            String result = null;


            try {
                URL url2 = new URL(empContext.getOAuthUrl() + "/oauth2/token");
                conn = (HttpURLConnection)url2.openConnection();

                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // Fixes Content-Length to the body size; the bytes written below must match this
                // count exactly.
                conn.setFixedLengthStreamingMode(data.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("lgemp-x-signature", signature);
                conn.setRequestProperty("lgemp-x-date", curTime);
                // All request properties must be set before getOutputStream connects, because
                // setRequestProperty throws IllegalStateException once connected.
                setEMPRequestHeader(conn);

                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.close();

                int status = conn.getResponseCode();
                Log.d(TAG, "[post] status: " + status);
                if (status != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, String.format("Error status: %d", status));
                    // This EMPException is caught by the outer handler and becomes a
                    // RuntimeException like every other failure.
                    throw new EMPException(ErrorCode.NETWORK_ERROR);
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    sb.append(line + "\n");
                }

                in.close();

                result = sb.toString();
                // 응답에 access token 이 포함되므로 본문은 로그에 남기지 않음
                Log.d(TAG, String.format("http post response: %d chars", result.length()));
           } finally {
                if (conn != null) {
                    conn.disconnect();
                }


                Log.d(TAG,"RESULT response received="+(result != null));
                JSONObject jObj = new JSONObject(result);

                // Being inside finally, this parse runs on every path out of the inner try; only a
                // reply whose status field is 1 yields a token, and otherwise access_token stays
                // empty.
                int status = jObj.getInt("status");
                if (status == 1) {
                    access_token = jObj.getString("access_token");
                }
           }

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		}

		return access_token;
	}

	/**
     * EMP("Accept settings" server )로 부터 세션 정보를 받아옴
     * @return
     * @throws EMPException
     */
    public synchronized String getEmpSession() throws EMPException {
        Log.d(TAG, "getEmpSession()");

        // Refreshes the access token first, so the session request carries the newly stored token;
        // both methods lock this same instance, and the nested call re-enters that lock.
        AccountInfo accountInfo = this.getAccountInfo();
        if (accountInfo == null) {
            throw new EMPException(ErrorCode.NO_ACCOUNT);
        }

        Future<String> f = this.mEmpSessionThread.submit(new SessionThread(accountInfo));
        try {
            return f.get();
        } catch (Exception e) {
            e.printStackTrace();
            throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
        }
    }
    

    /**
     * EMP("Accept settings" server )로 부터 유저의 프로필을 받아옴. <br>
     * status, user_id, user_default_name, user_display_name, user_name,
     * user_integration_id, user_cc, user_contact, user_email,
     * user_thumbnail_photo, extended 항목을 담은 json object 를 return 함
     * 
     * @param delegated_access 액세스 토큰
     * @return json  object
     * @throws EMPException
     */	
	public JSONObject getUserProfile(String delegated_access) throws EMPException {
		// Unlike the other requests, this method is not synchronized and uses the caller's token
		// rather than the stored one. It catches every exception, including its own EMPException,
		// and returns null instead.
		Log.d(TAG, "getUserProfile()");

		JSONObject result = null;
		try {
			String curTime = getCurrentDatetime();
			if (curTime == null)
				throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);

			String url = "/users/profile";
			// The signed path has no query, so the signature covers "/users/profile", a newline
			// and the date.
			String signature = getSignature(url, curTime);

			URL url2 = new URL(empContext.getOAuthUrl() + url);
			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");

			conn.setRequestProperty("lgemp-x-signature", signature);
			conn.setRequestProperty("lgemp-x-date", curTime);
			conn.setRequestProperty("Authorization", "Bearer " + delegated_access);
			setEMPRequestHeader(conn);

			Log.d(TAG, String.format("%s, %s, %s, %s", this.empContext.getServiceCode(), this.empContext.getAppKey(), signature ,curTime));
			
			// getResponseCode opens the connection and sends the request, so every header must
			// already be set here.
			int status = conn.getResponseCode();

			Log.d(TAG, "[get] status: " + status);
			if (status != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, String.format("Error status: %d", status));
				throw new IOException("GET failed with error code " + status);
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = in.readLine()) != null) {
				sb.append(line + "\n");
			}

			in.close();

			String data = sb.toString();
			Log.d(TAG, String.format("http get response: %d chars", data.length()));
			// An empty or non-JSON body makes JSONObject throw, which is caught below and leaves
			// result null.
			result = new JSONObject(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
     * url 과 시간으로 HmacSHA1 signature 를 만듦
     * @param url
     * @param currentDatetime
     * @return String
     */
    private String getSignature(String url, String currentDatetime) throws NoSuchAlgorithmException, InvalidKeyException {
        // signature string
        String requestedSignatureStr = url + "\n" + currentDatetime;
        String signature = "";

        // The HMAC key is the configured secret's bytes in the platform default charset.
        SecretKeySpec signingKey = new SecretKeySpec(this.empContext.getSecretKey().getBytes(), HMAC_SHA1_ALGORITHM);


        // sha1 sign
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);

        byte[] digest = mac.doFinal(requestedSignatureStr.getBytes());
        // NO_WRAP leaves out line breaks, which would otherwise split the single-line header
        // value.
        signature = Base64.encodeToString(digest, Base64.NO_WRAP );


        // http signature
        // requestedUrl = null 아니어야 함.
        Log.d(TAG, "String to sign \n" + requestedSignatureStr);
        Log.d(TAG, String.format("\nrequestedUrl:=%s\n date:= %s \n signature:= %s", url, currentDatetime, signature));


        return signature;
    }

    

    /**
     * emp server로 패킷 보낼 때 default로 넣어야함
     * @param conn
     */
    private void setEMPRequestHeader(HttpURLConnection conn) {
        // A later call with the same name replaces an earlier one, so the Content-Type actually
        // sent is the one set below, without the charset; this whole set is applied to GET
        // requests too.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        
        //Device type 정보 추가
        //M01 -> mobile, W01 -> Web
        conn.setRequestProperty("X-Device-Type", "M01");
        
        //Define Device platform. ANDROID, IOS, WINDOWS
        //ADR -> ANDROID, IOS -> IOS, WIN -> WINDOWS
        conn.setRequestProperty("X-Device-Platform", "ADR");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        
        conn.setRequestProperty("Accept", "application/json");


        conn.setRequestProperty("X-Lge-Svccode", this.empContext.getServiceCode());
        conn.setRequestProperty("X-Application-Key", this.empContext.getAppKey());
        conn.setRequestProperty("lgemp-x-app-key", this.empContext.getAppKey());
    }
    
    /**
     * Fetches the session value using the account's refreshed access token. A non-200 reply raises
     * IOException, and a JSON status other than 1 returns an empty string.
     */
    private class SessionThread implements Callable<String> {
        
        private AccountInfo info;
        public SessionThread(AccountInfo info) {
            this.info = info;
        }
        
        @Override
        public String call() throws Exception {
            String ret = "";
    
            // The service_id query is part of the signed path, so the signature covers it as well
            // as the date.
            String url = "/users/emp_session?service_id=" + empContext.getServiceId();
            String curTime = null;
            curTime = getCurrentDatetime();
            if (curTime == null) {
                throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
            }
            String signature = getSignature(url, curTime);
            URL url2 = new URL(empContext.getOAuthUrl() + url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
    
            conn.setRequestProperty("lgemp-x-signature", signature);
            conn.setRequestProperty("lgemp-x-date", curTime);
            conn.setRequestProperty("Authorization", "Bearer " + info.getToken());
            setEMPRequestHeader(conn);
            
            Log.d(TAG, String.format("%s, %s, %s, %s", empContext.getServiceCode(), empContext.getAppKey(), signature ,curTime));
    
            int status = conn.getResponseCode();
    
            Log.d(TAG, "[get] status: " + status);
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, String.format("Error status: %d", status));
                throw new IOException("GET failed with error code " + status);
            }
    
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
    
            in.close();
    
            String data = sb.toString();
            // 응답에 세션 값이 포함되므로 본문은 로그에 남기지 않음
            Log.d(TAG, String.format("http get response: %d chars", data.length()));
            
            JSONObject json = new JSONObject(data);
            int status_code = json.getInt("status");

            if (status_code == 1) {
                ret = json.getString("emp_session");
            }
            
            return ret;
        }
    }

    /**
     * Takes the refresh token from preferences rather than from info; info only supplies the
     * account and third-party fields saved next to the new access token.
     */
    private class CheckTokenThread implements Callable<AccountInfo> {

        private AccountInfo info;
        public CheckTokenThread(AccountInfo info) {
            this.info = info;
        }

        @Override
        public AccountInfo call() throws Exception {
            Log.d(TAG, "CheckTokenThread");
            String refreshToken = PreferencesUtil.getStoredRefreshToken(context);
            String token = null;
            // refresh token을 이용해서 새로운 access token을 가져옴.
            token = updateAccessToken(refreshToken);
            // An empty token means the server refused the refresh; the stored token stays.
            if (token.isEmpty()) {
                throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
            }

            // Saves the new access token with the same refresh token; the value returned is read
            // back from EMPContext rather than built here.
            empContext.setAccountInfo(token, info.getAccount(), info.getThirdPartyType(),
                    info.getThirdPartyId(), refreshToken);
            
            return empContext.getAccountInfo();
        }

    }
}
