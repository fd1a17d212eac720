package com.lge.emp;

/**
 * Result of an EMP front-page callback, as parsed by EMPUtil.parseResponse: the status and the
 * control URL.
 */
public class EMPResponse {
    private final int status;
    private final String cntrlUrl;

    EMPResponse(int status, String cntrlUrl) {
        this.status = status;
        this.cntrlUrl = cntrlUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getCntrlUrl() {
        return cntrlUrl;
    }
}
