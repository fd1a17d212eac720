/*
 * Value holder for one signed-in account. The token, account id, id type, third-party id and
 * provider are fixed at construction. The refresh token and OAuth URL can change afterwards. Only
 * the package can set the refresh token, because the constructor does not take it.
 */
package com.lge.emp;

public class AccountInfo {
    private final String token;     // 회원정보 요청에 필요한 토큰입니다.
    private final String thirdPartyType;
    private final String thirdPartyId;
    private final String account;
    private final String provider;
    /**
     * Starts null. EMPContext fills it from stored preferences after construction, so a freshly
     * built instance has no refresh token until that happens.
     */
    private String refreshToken;    // 토큰 갱신 시 필요한 리프레시 토큰입니다.
    private String oauthUrl;        // oauth 서버 url

    /**
     * Package-private, so instances are built by EMPContext. The argument order puts account
     * before thirdPartyType, unlike the field declaration order.
     */
    AccountInfo(String token, String account, String thirdPartyType, String thirdPartyId, String provider, String oauthUrl) {
        this.token = token;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.account = account;
        this.provider = provider;
        this.oauthUrl = oauthUrl;
    }

    /**
     * Access token
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return 사용자 계정 아이디
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return 사용자 아이디 타입
     */
    public String getThirdPartyType() {
        return thirdPartyType;
    }

    /**
     * @return null 또는 타사 계정 아이디
     */
    public String getThirdPartyId() {
        return thirdPartyId;
    }

    /**
     * @return com.lge.emp
     */
    public String getProvider() {
        return provider;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOauthUrl() {
        return oauthUrl;
    }

    public void setOauthUrl(String oauthUrl) {
        this.oauthUrl = oauthUrl;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "token='" + token + '\'' +
                ", account='" + account + '\'' +
                ", thirdPartyType='" + thirdPartyType + '\'' +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", provider='" + provider + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", oauthUrl='" + oauthUrl + '\'' +
                '}';
    }
}
