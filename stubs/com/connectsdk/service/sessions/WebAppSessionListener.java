// Stands in for the TV and Connect SDK: told of messages from a web app on the TV and of the end of
// the connection to it.
package com.connectsdk.service.sessions;

public interface WebAppSessionListener {
    void onReceiveMessage(WebAppSession webAppSession, Object message);

    void onWebAppSessionDisconnect(WebAppSession webAppSession);
}
