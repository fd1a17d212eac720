// Stands in for the TV and Connect SDK: the connection to a web app on the webOS TV. Each message
// sent to the web app is printed; the web app's answers come from the host side through
// com.connectsdk.StandInTV.webAppMessage. socket.disconnect() ends the connection.
package com.connectsdk.service.sessions;

import com.connectsdk.StandInTV;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.webos.WebOSTVServiceSocketClient;

import org.json.JSONObject;

public class WebOSWebAppSession extends WebAppSession {
    public WebOSTVServiceSocketClient socket;
    private volatile boolean connected;

    public WebOSWebAppSession(LaunchSession launchSession, boolean connected) {
        super(launchSession);
        this.connected = connected;
        this.socket = new WebOSTVServiceSocketClient(this::close);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void sendMessage(JSONObject message, final ResponseListener<Object> listener) {
        if (!connected) {
            if (listener != null) {
                final ServiceCommandError error = new ServiceCommandError(0, "web app not connected", null);
                StandInTV.post(() -> listener.onError(error));
            }
            return;
        }
        StandInTV.print("web app " + launchSession.getAppId() + " got " + StandInTV.shorten(String.valueOf(message)));
        if (listener != null) {
            StandInTV.post(() -> listener.onSuccess(StandInTV.returnValue()));
        }
    }

    /** The connection ends (the phone closed it, or the phone's connection to the TV ended). */
    public void close() {
        if (connected) {
            connected = false;
            StandInTV.print("web app " + launchSession.getAppId() + " disconnected");
            StandInTV.post(() -> {
                WebAppSessionListener listener = getWebAppSessionListener();
                if (listener != null) {
                    listener.onWebAppSessionDisconnect(this);
                }
            });
        }
    }
}
