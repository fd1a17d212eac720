// Stands in for the TV and Connect SDK: the connection to the TV. deviceOSReleaseVersion is the webOS
// version of the TV last connected ("" before any); an instance is a web app session's channel.
package com.connectsdk.service.webos;

public class WebOSTVServiceSocketClient {
    public static String deviceOSReleaseVersion = "";

    private final Runnable onDisconnect;

    public WebOSTVServiceSocketClient(Runnable onDisconnect) {
        this.onDisconnect = onDisconnect;
    }

    public void disconnect() {
        onDisconnect.run();
    }
}
