// Stands in for the TV and Connect SDK: starting apps on the TV and following its foreground app.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import org.json.JSONObject;

public interface Launcher {
    String RunningApp_Subscribe = "Launcher.RunningApp.Subscribe";

    void launchApp(String appId, AppLaunchListener listener);

    void launchAppWithInfo(AppInfo appInfo, JSONObject params, AppLaunchListener listener);

    ServiceSubscription<AppInfoListener> subscribeRunningApp(AppInfoListener listener);

    /** The raw data of each answer holds "foregroundAppInfo": [{"appId": ...}, ...]. */
    ServiceSubscription<AppInfoListener> subscribeRunningExtraApp(boolean extraInfo, boolean subscribe,
                                                                  AppInfoListener listener);

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }

    interface AppInfoListener extends ResponseListener<AppInfo> {
    }
}
