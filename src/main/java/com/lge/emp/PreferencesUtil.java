/*
 * Stores one EMP sign-in in a private SharedPreferences file and reads each field back: account
 * name, user id type, third-party id, token, provider, refresh token and OAuth URL. setMyAccount
 * writes all seven keys in one synchronous commit. Each getter reads one key with null as its
 * default, and clearAccountPreference wipes the file. Only one account is held, and each
 * setMyAccount overwrites the last.
 */
package com.lge.emp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in EMP account in the app's shared preferences. A getter gives null while
 * nothing is stored.
 */
class PreferencesUtil {
    /**
     * Every method opens the file by this name through prefs, so changing it would leave an
     * already stored account unreadable.
     */
    private static final String PREF_NAME = "com.lge.emp.account";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER_ID_TYPE = "userIDType";
    private static final String KEY_THIRD_PARTY_ID = "thirdPartyId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PROVIDER = "provider";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    private static final String KEY_OAUTH_URL = "oauthUrl";

    private PreferencesUtil() {
    }

    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static void setMyAccount(Context context, String account, String userIDType, String thirdPartyId,
            String token, String provider, String refreshToken, String oauthUrl) {
        // A null value removes its key, as SharedPreferences.Editor does, so that getter returns
        // null afterwards. commit writes the change before returning.
        prefs(context).edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_USER_ID_TYPE, userIDType)
                .putString(KEY_THIRD_PARTY_ID, thirdPartyId)
                .putString(KEY_TOKEN, token)
                .putString(KEY_PROVIDER, provider)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putString(KEY_OAUTH_URL, oauthUrl)
                .commit();
    }

    static String getStoredToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    static String getStoredName(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, null);
    }

    /**
     * Returns the value stored under the user id type key by setMyAccount.
     */
    static String getStoredThirdPartyType(Context context) {
        return prefs(context).getString(KEY_USER_ID_TYPE, null);
    }

    static String getStoredThirdPartyId(Context context) {
        return prefs(context).getString(KEY_THIRD_PARTY_ID, null);
    }

    static String getStoredAccountType(Context context) {
        // Returns the value stored as provider by setMyAccount.
        return prefs(context).getString(KEY_PROVIDER, null);
    }

    static String getStoredRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, null);
    }

    static String getStoredOAuthUrl(Context context) {
        return prefs(context).getString(KEY_OAUTH_URL, null);
    }

    static void clearAccountPreference(Context context) {
        // clear removes every key in this preference file, not only the seven this class writes.
        prefs(context).edit().clear().commit();
    }
}
