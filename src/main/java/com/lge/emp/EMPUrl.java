package com.lge.emp;

/**
 * EMP library 호출할 때 필요한 URL 제공
 *
 */
public class EMPUrl {
    /**
     * Set only by the constructor. The other URLs stay null until their setters are called.
     */
    private final String loginUrl; //EMP 로그인 페이지 URL
    private String withdrawalUrl; //회원 탈퇴 페이지 URL
    private String editAccountUrl; //계정 관리 페이지 URL
    private String joinTermsUrl; //EMP 회원 가입 페이지
    private String termsUpdateUrl; //약관 변경 시 바로가는 url
    private String callbackUrl; //callback url

    /**
     * Constructor
     * @param loginUrl         EMP 로그인 URL
     * @param callbackUrl
     */
    EMPUrl(final String loginUrl, final String callbackUrl){
        this.loginUrl = loginUrl;
        this.callbackUrl = callbackUrl;
    }

    /**
     * 로그인 URL 제공
     * @return
     */
    public String getLoginUrl() {
        return loginUrl;
    }

    /**
     * 탈퇴 페이지 URL 제공
     * @return
     */
    public String getWithdrawalUrl() {
        return withdrawalUrl;
    }
    /**
     * 계정 관리 페이지 URL 제공
     * @return
     */
    public String getEditAccountUrl() {
        return editAccountUrl;
    }

    /**
     * 탈퇴 페이지 URL 설정
     * @param withdrawalUrl
     */
    public void setWithdrawalUrl(String withdrawalUrl) {
        this.withdrawalUrl = withdrawalUrl;
    }

    /**
     * 계정 관리 페이지 URL 설정
     * @param editAccountUrl
     */
    public void setEditAccountUrl(String editAccountUrl) {
        this.editAccountUrl = editAccountUrl;
    }

    public String getJoinTermsUrl() {
        return joinTermsUrl;
    }

    public void setJoinTermsUrl(String joinTermsUrl) {
        this.joinTermsUrl = joinTermsUrl;
    }

    public String getTermsUpdateUrl() {
        return termsUpdateUrl;
    }

    public void setTermsUpdateUrl(String termsUpdateUrl) {
        this.termsUpdateUrl = termsUpdateUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Replaces the value given to the constructor.
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "EMPUrl{" +
                "loginUrl='" + loginUrl + '\'' +
                ", withdrawalUrl='" + withdrawalUrl + '\'' +
                ", editAccountUrl='" + editAccountUrl + '\'' +
                ", joinTermsUrl='" + joinTermsUrl + '\'' +
                ", termsUpdateUrl='" + termsUpdateUrl + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                '}';
    }
}
