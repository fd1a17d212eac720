// Stands in for the TV and Connect SDK: what the phone keeps about a paired TV, the client key the TV
// gave it. With a key the TV knows, the TV connects without asking for the PIN again.
package com.connectsdk.service.config;

public class WebOSTVServiceConfig {
    private String clientKey;

    public WebOSTVServiceConfig(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }
}
