// Stands in for the TV and Connect SDK: the phone's connection to a web app running on the TV.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

import org.json.JSONObject;

public abstract class WebAppSession {
    public LaunchSession launchSession;
    private volatile WebAppSessionListener listener;

    protected WebAppSession(LaunchSession launchSession) {
        this.launchSession = launchSession;
    }

    public WebAppSessionListener getWebAppSessionListener() {
        return listener;
    }

    public void setWebAppSessionListener(WebAppSessionListener listener) {
        this.listener = listener;
    }

    public abstract void sendMessage(JSONObject message, ResponseListener<Object> listener);

    public interface LaunchListener extends ResponseListener<WebAppSession> {
    }
}
