/*
 * Package-wide constants for the connection timeout, front UI host parts and page paths, and the
 * provider and callback values that EMPContext assembles into account data and URLs.
 */
package com.lge.emp;

class EMPConfig {
    static final int SERVER_CONNECTION_TIMEOUT = 5000;

    static final String ST_FRONT_HTTP_HEAD = "qt2";

    static final String QA_FRONT_HTTP_HEAD = "qt";
    static final String QA_FRONT_UI_URL = "recommends.vendorapps.example/membership-mobile-webapp";
    static final String ST_FRONT_UI_URL = "recommends.vendorapps.example/membership-mobile-webapp";

    static final String OP_FRONT_UI_URL = "m.vendoraccount.example";

    static final String OAUTH_DEFAULT_URL ="https://qa-emp-oauth.vendorcloud.example";
    static final String FRONT_HTTPS = "https://";
    static final String FRONT_DEFAULT_URL = FRONT_HTTPS + QA_FRONT_HTTP_HEAD + "-kr." + QA_FRONT_UI_URL;

    // FRONT UI path
    static final String FRONT_LOGIN_URL = "/login/sign_in";
    static final String FRONT_JOIN_TERMS_URL = "/join/terms";
    static final String FRONT_DELETE_ACCOUNT_URL = "/member/delete_account_intro";
    static final String FRONT_EDIT_ACCOUNT_URL = "/member/edit_info_confirm_password";
    static final String FRONT_TERMS_UPDATE_URL = "/login/terms_update";

    static final String EMP_PROVIDER = "com.lge.emp";
    /**
     * Sent as callbackUrl in the login, withdrawal, edit-account and terms-update links, and
     * passed to EMPUrl together with the login URL.
     */
    static final String EMP_CALLBACK = "http://emp-lib.vendor.example/emp-auth";
}
