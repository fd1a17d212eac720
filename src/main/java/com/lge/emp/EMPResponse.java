package com.lge.emp;

/**
 * Result of an EMP front-page callback, as parsed by EMPUtil.parseResponse: the status. The control
 * URL it is handed is not kept: nothing reads it.
 */
public class EMPResponse {
    private final int status;

    EMPResponse(int status, String cntrlUrl) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
