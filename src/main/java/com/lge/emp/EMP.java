/*
 * Public entry point that keeps one process-wide instance wired to the shared EMPContext and
 * EMPProxy singletons. Construction stores the ServiceInfo in EMPContext and runs its initialize,
 * so URLs and any stored account are ready before other calls. parseToken takes the sign-in result
 * URL, reads tokens from it, fetches the profile through EMPProxy and saves the account through
 * EMPContext. Account and session reads then go through EMPProxy, and the network-facing methods
 * refuse to run on the main thread.
 */
package com.lge.emp;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EMP에 접근할 수 있는 API를 제공합니다.
 *
 * <p>EMP 계정 정보를 관리합니다.</p>
 */

public class EMP {
    private static final String TAG = "EMPLibrary";
    private static EMP emp;

    private static EMPProxy empProxy;
    private static EMPContext empContext;
    private static Context context;

    /**
     * Only the first call builds the instance. Later calls return it and ignore both arguments, so
     * a different ServiceInfo passed later has no effect.
     */
    public static EMP getInstance(Context context, ServiceInfo serviceInfo) throws EMPException {
        if (emp != null) {
            return emp;
        } else {
            emp = new EMP(context, serviceInfo);
            return emp;
        }
    }

    private EMP(Context context, ServiceInfo serviceInfo) throws EMPException {
        // Checked before anything is stored, so EMPContext never initializes without the service
        // settings its getters dereference.
        if( serviceInfo == null ){
            throw new EMPException(ErrorCode.NO_SERVICE_INFO);
        }
        if (EMP.context == null) {
            EMP.context = context;
        }
        empContext = EMPContext.getInstance(context);
        empContext.setServiceInfo( serviceInfo );
        empContext.initialize();
        empProxy = EMPProxy.getsInstance(context);
    }

    /**
     * EMP에대한 API 접근할 수 있는 설정이 들어있는 객체를 반환합니다.
     * @return EMPUrl EMP 관련 설정이 들어있는 객체
     */
    public synchronized EMPUrl getEmpUrl() {
        return empContext.getEmpUrl();
    }

    /**
     * EMP 계정의 액세스 토큰, 리프레시 토큰 및 oauth 서버 정보를 설정
     * @param url 계정정보가 들어있는 URL 입니다.
     * @see #getEmpSession()
     */
    public synchronized void parseToken( String url ) throws EMPException{

        // Comparing the current thread's looper with the main looper detects the UI thread, where
        // the profile request must not run.
        if( Looper.getMainLooper().equals(Looper.myLooper())){
            throw new EMPException(ErrorCode.CALLED_FROM_UI_THREAD);
        }

        try {
            String token = null;
            String refreshToken = null;
            String oauthUrl = null;
            String[] accountParams = url.split("&");
            Log.d( TAG, "[EMP tokens] in url length=" + accountParams.length);
            if(accountParams.length < 3){
                throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
            }

            token = paramValue(accountParams[0]);
            refreshToken = paramValue(accountParams[1]);
            oauthUrl = paramValue(accountParams[2]);

            // Stored before setAccountInfo, which persists whatever getOAuthUrl returns at that
            // moment.
            empContext.setOAuthUrl(oauthUrl);

            JSONObject userProfile = empProxy.getUserProfile(token);
            if (userProfile == null) {
                throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
            }
            // Only the first entry of userIDList is used. An empty list or a missing key raises
            // JSONException, which the catch below reports as a server error.
            JSONArray userIDList = userProfile.getJSONObject("account").getJSONArray("userIDList");
            JSONObject firstUserId = userIDList.getJSONObject(0);
            Log.i( TAG, String.format( "firstUserId = %d chars", firstUserId.toString().length()));
            String thirdPartyId = null;
            // isNull is true both when the key is absent and when it holds JSON null, leaving
            // thirdPartyId null in either case.
            if( !firstUserId.isNull("thirdPartyIDList")) {
             thirdPartyId = firstUserId.getJSONArray("thirdPartyIDList").getJSONObject(0).getString("thirdPartyID");
            }
            String userIdType = userProfile.getJSONObject("account").getString("userIDType");
            String displayId = userProfile.getJSONObject("account").getString("displayUserID");

            empContext.setAccountInfo(token, displayId, userIdType, thirdPartyId, refreshToken);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
        }
    }

    private static String paramValue(String param) throws EMPException {
        // Splits on the first '=' only, so "t=ab=c" returns "ab=c". A piece with no '=' is
        // rejected.
        int idx = param.indexOf('=');
        if (idx < 0) {
            throw new EMPException(ErrorCode.EMP_SERVER_INTERNAL_ERROR);
        }
        return param.substring(idx + 1);
    }


    /**
     * EMP 계정의 정보를 반환
     * @return null or EMP 계정의 정보를 가진 객체가 반환 됩니다.(리프래시 토큰, Access토큰, provide(com.lge.emp) 를 포함)
     */
    public synchronized AccountInfo getAccountInfo() throws EMPException{
        return empProxy.getAccountInfo();
    }

    /**
     * 단말에 저장된 계정정보를 삭제합니다..
     */
    public synchronized void deleteAccountInfo(){
        empContext.deleteAccountInfo();
    }

    public synchronized String getEmpSession() throws EMPException {

        // 실제 네트워크 통신전에 MainLooper에서 실제 네트워크 통신을 하는지 판단합니다.
        if( Looper.getMainLooper().equals(Looper.myLooper())){
            throw new EMPException(ErrorCode.CALLED_FROM_UI_THREAD);
        }

        return empProxy.getEmpSession();
    }

}
