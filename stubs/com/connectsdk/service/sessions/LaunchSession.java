// Stands in for the TV and Connect SDK: an app that the phone started or joined on the TV. For a
// joined web app, the app name is the state of the join ("CONNECTED" when the app answers).
package com.connectsdk.service.sessions;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    private final String appId;
    private final String appName;
    private final WebOSTVService service;

    public LaunchSession(String appId, String appName, WebOSTVService service) {
        this.appId = appId;
        this.appName = appName;
        this.service = service;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public void close(ResponseListener<Object> listener) {
        service.closeApp(appId, listener);
    }
}
