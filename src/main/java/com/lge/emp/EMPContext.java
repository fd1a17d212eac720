/*
 * Process-wide store for service settings, the signed-in account and the front UI base URL.
 * setServiceInfo must run before initialize and before any getter that reads serviceInfo, since
 * those dereference it; EMP's constructor calls them in that order. Account data is persisted
 * through PreferencesUtil and mirrored in mAccountInfo, which getAccountInfo re-checks against
 * preferences on each read. initialize picks the front host from the development mode. getEmpUrl
 * and getApiUrl then build page links from that host, the service settings and the cached account.
 */
package com.lge.emp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * EMP 설정관련 상수 및 변수가 들어갑니다.
 */
class EMPContext {
    private final String TAG = EMPContext.class.getSimpleName();

    private final Context context;
    private static EMPContext sInstance = null;

    /**
     * Cache of the stored account. It is null when nothing is stored, before initialize finds a
     * token, or after deleteAccountInfo.
     */
    private AccountInfo mAccountInfo = null;
    /**
     * Default only until initialize overwrites it with the stored OAuth URL.
     */
    private String oauthUrl = EMPConfig.OAUTH_DEFAULT_URL;
    private String frontUrl = EMPConfig.FRONT_DEFAULT_URL;

    private EMPUrl mEmpUrl = null;

    private ServiceInfo serviceInfo;


    private EMPContext(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance. The context from the first call is kept for all
     * preference access, and contexts passed later are ignored.
     */
    public static EMPContext getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EMPContext(context);
        }
        return sInstance;
    }

    /** accountInfo클래스에 값을 저장합니다. */
    synchronized void setAccountInfo(String token, String account, String userIDType, String thirdPartyId, String refreshToken){
        Log.d(TAG, String.format("setAccountInfo(%s, %s)", userIDType, getOAuthUrl()));
        // Preferences are written first and receive the refresh token. The cached AccountInfo
        // built next does not get it; its refresh token is filled on the next getAccountInfo.
        PreferencesUtil.setMyAccount( context, account, userIDType, thirdPartyId, token, EMPConfig.EMP_PROVIDER, refreshToken, getOAuthUrl() );
        mAccountInfo = new AccountInfo( token, account, userIDType, thirdPartyId, EMPConfig.EMP_PROVIDER, getOAuthUrl() );
    }

    /** EMP 클래스에서 accountInfo정보를 반환 합니다. */
    synchronized AccountInfo getAccountInfo() {
        // A missing stored token means no account, whatever the cache holds.
        if( PreferencesUtil.getStoredToken(context) == null){
            return null;
        }

        String token = PreferencesUtil.getStoredToken(context);
        String account = PreferencesUtil.getStoredName(context);
        String userIDType = PreferencesUtil.getStoredThirdPartyType(context);
        String thirdPartyId = PreferencesUtil.getStoredThirdPartyId(context);
        String provider = PreferencesUtil.getStoredAccountType(context);
        String refreshToken = PreferencesUtil.getStoredRefreshToken(context);
        String oauthUrl = PreferencesUtil.getStoredOAuthUrl(context);

        // The cached object is kept while its token matches the stored one, so callers keep seeing
        // the same instance. TextUtils.equals treats two nulls as equal. A different token
        // replaces the whole object with the stored fields.
        if (mAccountInfo == null || !TextUtils.equals(mAccountInfo.getToken(), token)) {
            mAccountInfo = new AccountInfo(token, account, userIDType, thirdPartyId, provider, oauthUrl);
        }
        // The refresh token is reloaded on every call, so a value written to preferences reaches
        // the cached instance even when the token is unchanged.
        mAccountInfo.setRefreshToken(refreshToken);

        Log.d(TAG, "getAccountInfo()");
        return mAccountInfo;
    }

    /**
     * EMP계정에 대한 정보를 삭제합니다.
     */
    synchronized void deleteAccountInfo() {
        // Clears both cache and storage, so neither getAccountInfo nor the edit-account link sees
        // the account afterwards.
        mAccountInfo = null;
        PreferencesUtil.clearAccountPreference(context);
    }

    synchronized String getAppKey() {
        return serviceInfo.getApplicationKey();
    }

    synchronized String getSecretKey() {
        return serviceInfo.getSecretKey();
    }
    synchronized int getServiceId() {
        return serviceInfo.getServiceId();
    }

    synchronized String getServiceCode() {
        return serviceInfo.getServiceCode();
    }

    synchronized String getServiceName() {
        return serviceInfo.getServiceName();
    }



    synchronized String getCountry() {
        return serviceInfo.getCountry();
    }

    synchronized String getLanguage() {
        return serviceInfo.getLanguage();
    }


    synchronized void setOAuthUrl(String oauthurl) {
        this.oauthUrl = oauthurl;
    }

    synchronized String getOAuthUrl() {
        return oauthUrl;
    }

    synchronized String getFrontUrl() {
        return frontUrl;
    }

    synchronized String getDivision(){
        return serviceInfo.getDivision();
    }

    void setServiceInfo(ServiceInfo appInfo){
        this.serviceInfo = appInfo;
    }

    public synchronized void initialize() {
        Log.d(TAG, "initialize() " + serviceInfo );

        // shared preference에서 토큰 정보를 가져옵니다.
        if (PreferencesUtil.getStoredToken(context) != null) {
            String token = PreferencesUtil.getStoredToken(context);
            String account = PreferencesUtil.getStoredName(context);
            String userIDType = PreferencesUtil.getStoredThirdPartyType(context);
            String thirdPartyId = PreferencesUtil.getStoredThirdPartyId(context);
            String provider = PreferencesUtil.getStoredAccountType(context);
            String refreshToken = PreferencesUtil.getStoredRefreshToken(context);
            String oauthUrl = PreferencesUtil.getStoredOAuthUrl(context);

            mAccountInfo = new AccountInfo(token, account, userIDType, thirdPartyId, provider, oauthUrl);
            mAccountInfo.setRefreshToken(refreshToken);
        }

        ServiceInfo.DevelopmentMode developmentMode = serviceInfo.getDevelopmentMode();

        // Replaces the default OAuth URL with the stored one, whatever preferences return.
        oauthUrl = PreferencesUtil.getStoredOAuthUrl(context);

        // front ui 설정
        StringBuilder strFrontUrl = new StringBuilder();
        strFrontUrl.append(EMPConfig.FRONT_HTTPS);

        if( developmentMode == ServiceInfo.DevelopmentMode.OP ){
            strFrontUrl.append(serviceInfo.getCountry());
            strFrontUrl.append(".");
            strFrontUrl.append(EMPConfig.OP_FRONT_UI_URL);
        }
        else if( developmentMode == ServiceInfo.DevelopmentMode.ST  ){
            strFrontUrl.append(EMPConfig.ST_FRONT_HTTP_HEAD);
            strFrontUrl.append("-");
            strFrontUrl.append(serviceInfo.getCountry());
            strFrontUrl.append(".");
            strFrontUrl.append(EMPConfig.ST_FRONT_UI_URL);
        }
        else {  // QA
            strFrontUrl.append(EMPConfig.QA_FRONT_HTTP_HEAD);
            strFrontUrl.append("-");
            strFrontUrl.append(serviceInfo.getCountry());
            strFrontUrl.append(".");
            strFrontUrl.append(EMPConfig.QA_FRONT_UI_URL);
        }
        frontUrl = strFrontUrl.toString();

        Log.d(TAG, String.format( "initalized url oauthUrl=%s, frontUrl=%s", oauthUrl, frontUrl ));
    }

    /** 공통된 URL을 미리 구성합니다. */
    public synchronized EMPUrl getEmpUrl() {
        // The login URL and callback are fixed when the EMPUrl is first created. The other four
        // links are rebuilt on each call, so they follow the current account and settings.
        if (mEmpUrl == null) {
            // 로그인 페이지 URL을 설정합니다.
            mEmpUrl = new EMPUrl(getApiUrl(EMPConfig.FRONT_LOGIN_URL), EMPConfig.EMP_CALLBACK);
        }

        // 회원가입 약관 페이지 URL을 설정합니다.
        mEmpUrl.setJoinTermsUrl(getApiUrl(EMPConfig.FRONT_JOIN_TERMS_URL));

        // 회원탈퇴 페이지 URL을 설정합니다.
        mEmpUrl.setWithdrawalUrl(getApiUrl(EMPConfig.FRONT_DELETE_ACCOUNT_URL));

        // 회원정보 수정 페이지 URL을 설정합니다.
        mEmpUrl.setEditAccountUrl(getApiUrl(EMPConfig.FRONT_EDIT_ACCOUNT_URL));

        // 약관 업데이트 페이지 URL을 설정합니다.
        mEmpUrl.setTermsUpdateUrl(getApiUrl(EMPConfig.FRONT_TERMS_UPDATE_URL));

        return mEmpUrl;
    }

    /**
     * Builds the path plus query string for one of the five known front paths and prefixes the
     * front host chosen in initialize. The join-terms link carries no client_id or callbackUrl,
     * unlike the other four.
     */
    String getApiUrl(String urlPath) {
        StringBuilder url = null;
        if (EMPConfig.FRONT_LOGIN_URL.equals(urlPath)) {
            url = new StringBuilder(String.format("%s?country=%s&language=%s&svcCode=%s&authSvr=oauth2&client_id=%s&division=%s&callbackUrl=%s",
                    urlPath, getCountry(), getLanguage(), getServiceCode(), getAppKey(), getDivision(), EMPConfig.EMP_CALLBACK));
        } else if (EMPConfig.FRONT_JOIN_TERMS_URL.equals(urlPath)) {
            url = new StringBuilder(String.format("%s?country=%s&language=%s&svcCode=%s&hiddenCheck=Y&division=%s", urlPath, getCountry(), getLanguage(), getServiceCode(), getDivision()));
        } else if (EMPConfig.FRONT_DELETE_ACCOUNT_URL.equals(urlPath)) {
            url = new StringBuilder(String.format("%s?country=%s&language=%s&division=%s&svcCode=%s&authSvr=oauth2&client_id=%s&callbackUrl=%s",
                    urlPath, getCountry(), getLanguage(), getDivision(), getServiceCode(), getAppKey(), EMPConfig.EMP_CALLBACK));
        } else if (EMPConfig.FRONT_EDIT_ACCOUNT_URL.equals(urlPath)) {
            String account = "", type = "";
            // User id and id type are appended only when an account is cached. Otherwise the link
            // ends at callbackUrl.
            if( mAccountInfo != null ){
                account = String.format("&set_userid=%s",mAccountInfo.getAccount());
                type = String.format("&user_id_type=%s",mAccountInfo.getThirdPartyType());
            }
            url = new StringBuilder(String.format("%s?country=%s&language=%s&division=%s&svcCode=%s&authSvr=oauth2&client_id=%s&callbackUrl=%s%s%s",
                    urlPath, getCountry(), getLanguage(), getDivision(), getServiceCode(), getAppKey(), EMPConfig.EMP_CALLBACK,account,type));
        } else if (EMPConfig.FRONT_TERMS_UPDATE_URL.equals(urlPath)) {
            url = new StringBuilder(String.format("%s?country=%s&language=%s&division=%s&svcCode=%s&authSvr=oauth2&client_id=%s&callbackUrl=%s",
                    urlPath, getCountry(), getLanguage(), getDivision(), getServiceCode(), getAppKey(), EMPConfig.EMP_CALLBACK));
        }

        return getFrontUrl() + url;
    }
}
