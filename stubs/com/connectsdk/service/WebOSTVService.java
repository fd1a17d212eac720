// Stands in for the TV and Connect SDK: the webOS TV itself. It keeps the TV's state, read from its
// entry in the data file (see com.connectsdk.StandInTV): power, volume and mute, channels and the
// current one, the foreground app, launch points, inputs, text field, system info, SDX header,
// config values, software info, Miracast and Wi-Fi data, alerts, timers, user data, the media player
// and firmware install. Commands change the state and print one "TV: ..." line each; queries answer
// from it and subscribers get each change. Answers come on the main looper; while the phone is not
// connected, commands fail with "connection lost". URLs the TV is given (photos, videos, songs,
// firmware) are fetched over HTTP on a worker thread.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.connectsdk.StandInTV;
import com.connectsdk.StandInTVWebServer;
import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.core.ProgramInfo;
import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.config.WebOSTVServiceConfig;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;
import com.connectsdk.service.sessions.WebAppSessionListener;
import com.connectsdk.service.sessions.WebOSWebAppSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntConsumer;

/**
 * Unlike the Connect SDK's class, which sends each request over a WebSocket to the TV and passes
 * on the TV's reply, this one makes every answer from the state it holds. A command is refused
 * only by the connection check in reaches, or by a lookup in the data file that finds nothing.
 */
public class WebOSTVService extends DeviceService implements Launcher, TVControl, KeyControl, MouseControl,
        VolumeControl, PowerControl, ExternalInputControl, MediaPlayer, MediaControl, TextInputControl {

    public interface SystemInfoListener extends ResponseListener<JSONObject> {
    }

    public interface LaunchPointsListener extends ResponseListener<JSONArray> {
    }

    private static final String LIVE_TV = "com.webos.app.livetv";
    private static final String MEDIA_APP = "com.webos.app.photovideo";
    private static final String MIRACAST_OVERLAY = "com.webos.app.miracast-overlay";
    /** A web app started by launchWebApp runs on the TV under this prefix and its id. */
    private static final String WEB_APP_PREFIX = "com.lgsmartplatform.redirect.";

    private static final ExecutorService FETCHER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TV stand-in fetch");
        thread.setDaemon(true);
        return thread;
    });

    private final ConnectableDevice device;
    private final JSONObject tv;
    private final Map<String, List<ServiceSubscription<?>>> subscribers = new ConcurrentHashMap<>();
    private final Map<ServiceSubscription<?>, JSONArray> timerKeys = new ConcurrentHashMap<>();
    private final List<WebOSWebAppSession> webAppSessions = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean poweredOn;
    private int volume;
    private boolean mute;
    private int channel;
    private String foregroundAppId;
    private String overlayAppId;
    private final StringBuilder textField = new StringBuilder();
    private final JSONObject alerts = new JSONObject();
    private int alertCount;
    private int toastCount;
    private final JSONObject timers = new JSONObject();

    private String mediaAppId;
    private PlayStateStatus playState = PlayStateStatus.Idle;
    private long position;
    private long playingSince;
    private final Runnable finish = this::finishMedia;

    public WebOSTVService(ConnectableDevice device, JSONObject tv) {
        super(new WebOSTVServiceConfig(tv.optBoolean("phoneHasClientKey") ? tv.optString("clientKey") : null),
                new ServiceDescription(tv.optString("uuid")));
        this.device = device;
        this.tv = tv;
        poweredOn = tv.optBoolean("poweredOn", true);
        volume = tv.optInt("volume");
        mute = tv.optBoolean("mute");
        foregroundAppId = tv.optString("foregroundAppId", LIVE_TV);
        JSONArray channels = channels();
        for (int i = 0; i < channels.length(); i++) {
            if (channels.optJSONObject(i).optString("channelId").equals(tv.optString("currentChannelId"))) {
                channel = i;
            }
        }
    }

    public synchronized boolean isPoweredOn() {
        return poweredOn;
    }

    // ---- answers, subscriptions ----

    private static void ok(ResponseListener listener, Object answer) {
        if (listener != null) {
            StandInTV.post(() -> listener.onSuccess(answer));
        }
    }

    private static void fail(ResponseListener<?> listener, String message, Object payload) {
        if (listener != null) {
            final ServiceCommandError error = new ServiceCommandError(0, message, payload);
            StandInTV.post(() -> listener.onError(error));
        }
    }

    /** A command reaches the TV only while the phone is connected to it. */
    private boolean reaches(ResponseListener<?> listener) {
        if (device.isConnected()) {
            return true;
        }
        fail(listener, "connection lost", null);
        return false;
    }

    /** A command that the TV carries out by printing it (keys, pointer, notices). */
    private void command(String line, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            StandInTV.print(line);
            ok(listener, StandInTV.returnValue());
        }
    }

    private List<ServiceSubscription<?>> topic(String name) {
        return subscribers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** The listener gets the present state now (when there is one) and each change later. */
    private <T> ServiceSubscription<T> subscribe(String name, T listener, Object now) {
        ServiceSubscription<T> subscription = new ServiceSubscription<>(topic(name), listener);
        if (!reaches((ResponseListener<?>) listener)) {
            subscription.unsubscribe();
        } else if (now != null) {
            ok((ResponseListener) listener, now);
        }
        return subscription;
    }

    private void publish(String name, Object state) {
        for (ServiceSubscription<?> subscription : topic(name)) {
            ok((ResponseListener) subscription.getListener(), state);
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private JSONObject data(String key) {
        return tv.optJSONObject(key);
    }

    /** The phone's connection to the TV ended: its subscriptions and web app sessions end too. */
    public void connectionClosed() {
        subscribers.clear();
        timerKeys.clear();
        for (WebOSWebAppSession session : webAppSessions) {
            session.close();
        }
        webAppSessions.clear();
    }

    // ---- apps ----

    private JSONObject launchPoint(String appId) {
        JSONArray points = tv.optJSONArray("launchPoints");
        for (int i = 0; points != null && i < points.length(); i++) {
            if (appId.equals(points.optJSONObject(i).optString("id"))) {
                return points.optJSONObject(i);
            }
        }
        return null;
    }

    private AppInfo foregroundApp() {
        AppInfo app = new AppInfo();
        app.setId(foregroundAppId);
        JSONObject point = launchPoint(foregroundAppId);
        app.setName(point != null ? point.optString("title") : foregroundAppId);
        app.setRawData(json("appId", foregroundAppId));
        return app;
    }

    private AppInfo foregroundApps() {
        JSONArray apps = new JSONArray().put(json("appId", foregroundAppId));
        if (overlayAppId != null) {
            apps.put(json("appId", overlayAppId));
        }
        AppInfo app = new AppInfo();
        app.setId(foregroundAppId);
        app.setRawData(json("foregroundAppInfo", apps));
        return app;
    }

    private void foreground(String appId) {
        foregroundAppId = appId;
        overlayAppId = null;
        publish("runningApp", foregroundApp());
        publish("extraApp", foregroundApps());
    }

    private synchronized void launch(String appId, JSONObject params, AppLaunchListener listener) {
        if (reaches(listener)) {
            StandInTV.print("launch app " + appId + (params != null ? " " + params : ""));
            foreground(appId);
            JSONObject point = launchPoint(appId);
            ok(listener, new LaunchSession(appId, point != null ? point.optString("title") : appId, this));
        }
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        launch(appId, null, listener);
    }

    @Override
    public void launchAppWithInfo(AppInfo appInfo, JSONObject params, AppLaunchListener listener) {
        launch(appInfo.getId(), params, listener);
    }

    public synchronized void launchOverlayApp(ResponseListener<Object> listener) {
        if (reaches(listener)) {
            StandInTV.print("launch overlay app " + MIRACAST_OVERLAY);
            overlayAppId = MIRACAST_OVERLAY;
            publish("extraApp", foregroundApps());
            ok(listener, StandInTV.returnValue());
        }
    }

    /** Called by LaunchSession.close(): the app ends; the TV goes back to live TV. */
    public synchronized void closeApp(String appId, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            StandInTV.print("close app " + appId);
            if (appId.equals(mediaAppId)) {
                mediaAppId = null;
                setPlayState(PlayStateStatus.Idle, 0);
            }
            if (appId.equals(foregroundAppId)) {
                foreground(LIVE_TV);
            }
            ok(listener, StandInTV.returnValue());
        }
    }

    public void getAppInfo(String appId, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            JSONObject point = launchPoint(appId);
            JSONObject info;
            try {
                info = new JSONObject(point != null ? point.toString() : "{}").put("appId", appId);
            } catch (JSONException e) {
                info = json("appId", appId);
            }
            ok(listener, info);
        }
    }

    /** The launch points, each icon as a URL of the TV's web server. */
    public void getLaunchPoints(LaunchPointsListener listener) {
        if (reaches(listener)) {
            JSONArray points = new JSONArray();
            JSONArray data = tv.optJSONArray("launchPoints") != null ? tv.optJSONArray("launchPoints") : new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject point = new JSONObject(data.getJSONObject(i).toString());
                    points.put(point.put("icon", StandInTVWebServer.url(device.getIpAddress(), point.optString("icon"))));
                } catch (JSONException ignored) {
                }
            }
            ok(listener, points);
        }
    }

    @Override
    public synchronized ServiceSubscription<AppInfoListener> subscribeRunningApp(AppInfoListener listener) {
        return subscribe("runningApp", listener, foregroundApp());
    }

    @Override
    public synchronized ServiceSubscription<AppInfoListener> subscribeRunningExtraApp(boolean extraInfo, boolean subscribe,
                                                                                     AppInfoListener listener) {
        return subscribe("extraApp", listener, foregroundApps());
    }

    /** Fetches content's item params.payload[params.playIndex].fullPath and plays it in its app. */
    public synchronized void launchContent(JSONObject content, ResponseListener<Object> listener) {
        if (!reaches(listener)) {
            return;
        }
        String appId = content.optString("id");
        JSONObject params = content.optJSONObject("params");
        JSONArray payload = params != null ? params.optJSONArray("payload") : null;
        JSONObject item = payload != null ? payload.optJSONObject(params.optInt("playIndex")) : null;
        StandInTV.print("launch app " + appId + " with content");
        foreground(appId);
        if (item == null) {
            ok(listener, StandInTV.returnValue());
            return;
        }
        final String url = item.optString("fullPath");
        fetch("content " + appId, url, null, (status, error) -> {
            if (error == null) {
                startMedia(appId);
                ok(listener, StandInTV.returnValue());
            } else {
                fail(listener, error, json("errorCode", status, "errorText", error));
            }
        });
    }

    // ---- web apps ----

    private WebOSWebAppSession session(String appId, boolean running) {
        webAppSessions.removeIf(session -> !session.isConnected());
        WebOSWebAppSession session = new WebOSWebAppSession(
                new LaunchSession(appId, running ? "CONNECTED" : "DISCONNECTED", this), running);
        if (running) {
            webAppSessions.add(session);
        }
        return session;
    }

    public void launchWebApp(String webAppId, JSONObject params, WebAppSession.LaunchListener listener) {
        launchWebApp(webAppId, null, params, listener);
    }

    public synchronized void launchWebApp(String webAppId, String url, JSONObject params,
                                          WebAppSession.LaunchListener listener) {
        if (reaches(listener)) {
            StandInTV.print("launch web app " + webAppId + (url != null ? " from " + url : "")
                    + (params != null ? " " + params : ""));
            foreground(WEB_APP_PREFIX + webAppId);
            ok(listener, session(webAppId, true));
        }
    }

    public void joinWebApp(String webAppId, WebAppSession.LaunchListener listener) {
        join(webAppId, WEB_APP_PREFIX + webAppId, listener);
    }

    public void joinApp(String appId, WebAppSession.LaunchListener listener) {
        join(appId, appId, listener);
    }

    /** Joining succeeds; the session is "CONNECTED" when the app runs (or always answers joins). */
    private synchronized void join(String appId, String runningId, WebAppSession.LaunchListener listener) {
        if (!reaches(listener)) {
            return;
        }
        JSONArray joinable = tv.optJSONArray("joinableApps");
        boolean running = runningId.equals(foregroundAppId) || runningId.equals(overlayAppId)
                || (joinable != null && joinable.toString().contains("\"" + appId + "\""));
        StandInTV.print("join " + appId + (running ? "" : " (not running)"));
        ok(listener, session(appId, running));
    }

    /** StandInTV.webAppMessage: the web app appId sends message to its sessions with a listener. */
    public int webAppSends(String appId, Object message) {
        int count = 0;
        for (WebOSWebAppSession session : webAppSessions) {
            WebAppSessionListener listener = session.getWebAppSessionListener();
            if (session.isConnected() && listener != null && appId.equals(session.launchSession.getAppId())) {
                StandInTV.post(() -> listener.onReceiveMessage(session, message));
                count++;
            }
        }
        return count;
    }

    // ---- channels ----

    private JSONArray channels() {
        return tv.optJSONArray("channels") != null ? tv.optJSONArray("channels") : new JSONArray();
    }

    private ChannelInfo currentChannel() {
        JSONObject raw = channels().optJSONObject(channel);
        return raw != null ? new ChannelInfo(raw) : null;
    }

    private void tune(int index, ResponseListener<Object> listener) {
        if (!reaches(listener)) {
            return;
        }
        if (index < 0) {
            fail(listener, "no such channel", null);
            return;
        }
        channel = index;
        ChannelInfo now = currentChannel();
        StandInTV.print("channel " + now.getNumber());
        if (!LIVE_TV.equals(foregroundAppId)) {
            foreground(LIVE_TV);
        }
        publish("channel", now);
        publish("program", new ProgramInfo(now));
        ok(listener, StandInTV.returnValue());
    }

    private synchronized void step(int by, ResponseListener<Object> listener) {
        int count = channels().length();
        tune(count == 0 ? -1 : (channel + by + count) % count, listener);
    }

    @Override
    public TVControl getTVControl() {
        return this;
    }

    @Override
    public void channelUp(ResponseListener<Object> listener) {
        step(1, listener);
    }

    public void channelUp() {
        step(1, null);
    }

    @Override
    public void channelDown(ResponseListener<Object> listener) {
        step(-1, listener);
    }

    public void channelDown() {
        step(-1, null);
    }

    public void setChannelById(String channelId) {
        setChannelById(channelId, null);
    }

    public synchronized void setChannelById(String channelId, ResponseListener<Object> listener) {
        JSONArray channels = channels();
        int index = -1;
        for (int i = 0; i < channels.length(); i++) {
            if (channels.optJSONObject(i).optString("channelId").equals(channelId)) {
                index = i;
            }
        }
        tune(index, listener);
    }

    public void getValueChannelList(String country, ChannelListListener listener) {
        if (reaches(listener)) {
            List<ChannelInfo> list = new ArrayList<>();
            JSONArray channels = channels();
            for (int i = 0; i < channels.length(); i++) {
                list.add(new ChannelInfo(channels.optJSONObject(i)));
            }
            ok(listener, list);
        }
    }

    @Override
    public synchronized ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener) {
        return subscribe("channel", listener, currentChannel());
    }

    public synchronized ServiceSubscription<ProgramInfoListener> subscribeChannelCurrentProgramInfo(
            ProgramInfoListener listener) {
        ChannelInfo now = currentChannel();
        return subscribe("program", listener, now != null ? new ProgramInfo(now) : null);
    }

    // ---- volume, power ----

    @Override
    public VolumeControl getVolumeControl() {
        return this;
    }

    private synchronized void changeVolume(int by, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            // The volume is clamped to 0..100 on the phone. The Connect SDK's volumeUp and
            // volumeDown only send the request, and the TV itself sets the new level.
            volume = Math.max(0, Math.min(100, volume + by));
            StandInTV.print("volume " + volume);
            ok(listener, StandInTV.returnValue());
        }
    }

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        changeVolume(1, listener);
    }

    public void volumeUp() {
        changeVolume(1, null);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        changeVolume(-1, listener);
    }

    public void volumeDown() {
        changeVolume(-1, null);
    }

    public synchronized void mute() {
        if (reaches(null)) {
            mute = !mute;
            StandInTV.print("mute " + (mute ? "on" : "off"));
        }
    }

    @Override
    public PowerControl getPowerControl() {
        return this;
    }

    /** The TV says it powers off, drops the phone's connection and is not found until reset. */
    @Override
    public void powerOff(ResponseListener<Object> listener) {
        synchronized (this) {
            if (!reaches(listener)) {
                return;
            }
            StandInTV.print("power off");
            poweredOn = false;
            ok(listener, StandInTV.returnValue());
            publish("powerState", json("state", "Active", "processing", "Request Power Off"));
        }
        // The connection is dropped here by calling device.disconnect() directly. In the Connect
        // SDK, powerOff only sends the turn-off request, and the connection ends when the TV goes
        // off.
        device.disconnect();
    }

    @Override
    public void turnOnScreen(ResponseListener<Object> listener) {
        command("screen on", listener);
    }

    public ServiceSubscription<ResponseListener> subscribePowerState(ResponseListener<Object> listener) {
        return subscribe("powerState", (ResponseListener) listener, json("state", "Active"));
    }

    // ---- keys, pointer, text ----

    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        command("key " + keyCode, listener);
    }

    public void sendJapanKey(String key, ResponseListener<Object> listener) {
        command("key " + key, listener);
    }

    @Override
    public void up(ResponseListener<Object> listener) {
        command("key UP", listener);
    }

    @Override
    public void down(ResponseListener<Object> listener) {
        command("key DOWN", listener);
    }

    @Override
    public void left(ResponseListener<Object> listener) {
        command("key LEFT", listener);
    }

    @Override
    public void right(ResponseListener<Object> listener) {
        command("key RIGHT", listener);
    }

    @Override
    public void back(ResponseListener<Object> listener) {
        command("key BACK", listener);
    }

    @Override
    public void home(ResponseListener<Object> listener) {
        command("key HOME", listener);
    }

    public void exit(ResponseListener<Object> listener) {
        command("key EXIT", listener);
    }

    public void red(ResponseListener<Object> listener) {
        command("key RED", listener);
    }

    public void green(ResponseListener<Object> listener) {
        command("key GREEN", listener);
    }

    public void yellow(ResponseListener<Object> listener) {
        command("key YELLOW", listener);
    }

    public void blue(ResponseListener<Object> listener) {
        command("key BLUE", listener);
    }

    public void info(ResponseListener<Object> listener) {
        command("key INFO", listener);
    }

    public void qmenu(ResponseListener<Object> listener) {
        command("key QMENU", listener);
    }

    public void button_3d(ResponseListener<Object> listener) {
        command("key 3D", listener);
    }

    public void touchRaw(String touch) {
        command("touch " + touch, null);
    }

    @Override
    public void connectMouse() {
        // The pointer commands only print a line. The Connect SDK opens a separate pointer socket
        // to the TV for them.
        command("pointer connected", null);
    }

    public void disconnectMouse() {
        command("pointer disconnected", null);
    }

    @Override
    public void move(double dx, double dy) {
        command("pointer move " + Math.round(dx) + " " + Math.round(dy), null);
    }

    @Override
    public void scroll(double dx, double dy) {
        command("pointer scroll " + Math.round(dx) + " " + Math.round(dy), null);
    }

    @Override
    public void click() {
        command("pointer click", null);
    }

    private synchronized void type(String line, String text, boolean delete) {
        if (reaches(null)) {
            if (delete && textField.length() > 0) {
                textField.setLength(textField.length() - 1);
            }
            textField.append(text);
            // Typed text goes into a local text field here. The Connect SDK sends the text to the
            // TV's input service, which edits its own field.
            StandInTV.print(line + ", text field \"" + textField + "\"");
        }
    }

    @Override
    public void sendText(String text) {
        type("text \"" + text + "\"", text, false);
    }

    @Override
    public void sendEnter() {
        type("text enter", "", false);
    }

    @Override
    public void sendDelete() {
        type("text delete", "", true);
    }

    @Override
    public ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener) {
        JSONObject status = data("textInput");
        return subscribe("textInput", listener, new TextInputStatusInfo(status != null ? status : new JSONObject()));
    }

    // ---- inputs ----

    @Override
    public void getExternalInputList(ExternalInputListListener listener) {
        if (reaches(listener)) {
            List<ExternalInputInfo> list = new ArrayList<>();
            JSONArray inputs = tv.optJSONArray("inputs");
            for (int i = 0; inputs != null && i < inputs.length(); i++) {
                ExternalInputInfo input = new ExternalInputInfo();
                input.setId(inputs.optJSONObject(i).optString("id"));
                input.setRawData(inputs.optJSONObject(i));
                list.add(input);
            }
            ok(listener, list);
        }
    }

    /** The input's app ("appId" of the input) comes to the front. */
    @Override
    public synchronized void setExternalInput(ExternalInputInfo input, ResponseListener<Object> listener) {
        if (!reaches(listener)) {
            return;
        }
        JSONArray inputs = tv.optJSONArray("inputs");
        for (int i = 0; inputs != null && i < inputs.length(); i++) {
            if (inputs.optJSONObject(i).optString("id").equals(input.getId())) {
                StandInTV.print("input " + input.getId());
                foreground(inputs.optJSONObject(i).optString("appId"));
                ok(listener, StandInTV.returnValue());
                return;
            }
        }
        fail(listener, "no such input", null);
    }

    // ---- system information ----

    public void getSystemInfo(SystemInfoListener listener) {
        answer(listener, data("systemInfo"));
    }

    public void getSDXHeader(ResponseListener<Object> listener) {
        answer(listener, data("sdxHeader"));
    }

    public ServiceSubscription<ResponseListener> subscribeSDXHeader(ResponseListener<Object> listener) {
        return subscribe("sdxHeader", (ResponseListener) listener, data("sdxHeader"));
    }

    public void getCurrentSWInfo(ResponseListener<Object> listener) {
        answer(listener, data("swInfo"));
    }

    /** Answers {"configs": {name: value}} for each of request's "configNames" that the TV has. */
    public void getConfig(JSONObject request, ResponseListener<Object> listener) {
        JSONObject all = data("configs") != null ? data("configs") : new JSONObject();
        JSONArray names = request.optJSONArray("configNames");
        JSONObject configs = new JSONObject();
        for (int i = 0; names != null && i < names.length(); i++) {
            try {
                configs.putOpt(names.optString(i), all.opt(names.optString(i)));
            } catch (JSONException ignored) {
            }
        }
        answer(listener, json("configs", configs));
    }

    public void getConnectionMode(ResponseListener<Object> listener) {
        answer(listener, json("connectionMode", tv.optString("connectionMode")));
    }

    public void getWifiMacAddress(ResponseListener<Object> listener) {
        answer(listener, json("wifiInfo", json("macAddress", tv.optString("wifiMacAddress"))));
    }

    public void getMiracastInfo(boolean accessPoint, ResponseListener<Object> listener) {
        answer(listener, data("miracastInfo"));
    }

    /** A query: the TV's data, or an error when the data file has none. */
    private void answer(ResponseListener listener, JSONObject data) {
        if (reaches(listener)) {
            if (data != null) {
                ok(listener, data);
            } else {
                fail(listener, "not supported by this TV", null);
            }
        }
    }

    /** The TV's messages to the phone; the stand-in TV has none to send. */
    public ServiceSubscription<ResponseListener> subscribeHostMessage(ResponseListener<Object> listener) {
        return subscribe("hostMessage", (ResponseListener) listener, null);
    }

    public ServiceSubscription<ResponseListener> subscribeP2pState(ResponseListener<Object> listener) {
        return subscribe("p2pState", (ResponseListener) listener, data("p2pState"));
    }

    // ---- notices, Miracast, user data, timers ----

    public synchronized void sendAlert(JSONObject alert, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            String alertId = "alert-" + (++alertCount);
            try {
                alerts.put(alertId, alert);
            } catch (JSONException ignored) {
            }
            StandInTV.print("alert " + alertId + " \"" + alert.optString("message") + "\"");
            ok(listener, json("alertId", alertId));
        }
    }

    public synchronized void closeAlert(JSONObject alert, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            String alertId = alert.optString("alertId");
            StandInTV.print("close alert " + alertId + (alerts.remove(alertId) == null ? " (not open)" : ""));
            ok(listener, StandInTV.returnValue());
        }
    }

    public synchronized void showToast(String message, String iconData, String iconExtension,
                                       ResponseListener<Object> listener) {
        if (reaches(listener)) {
            // iconData and iconExtension are ignored, so the toast has no icon. The Connect SDK
            // sends them with the message for the TV to show.
            StandInTV.print("toast \"" + message + "\"");
            ok(listener, json("toastId", "toast-" + (++toastCount)));
        }
    }

    public void enableMiracast(String state, ResponseListener<Object> listener) {
        command("miracast " + state, listener);
    }

    public void closeMiracast(ResponseListener<Object> listener) {
        command("miracast closed", listener);
    }

    public void setUserInfo(JSONObject info, ResponseListener<Object> listener) {
        command("user info " + StandInTV.shorten(info.toString()), listener);
    }

    public void setUserData(JSONObject data, ResponseListener<Object> listener) {
        command("user data " + StandInTV.shorten(data.toString()), listener);
    }

    public void setUserSchedule(JSONObject schedule, ResponseListener<Object> listener) {
        command("user schedule " + StandInTV.shorten(schedule.toString()), listener);
    }

    private JSONObject timerSettings(JSONArray keys) {
        JSONObject settings = new JSONObject();
        for (int i = 0; keys != null && i < keys.length(); i++) {
            try {
                settings.putOpt(keys.optString(i), timers.opt(keys.optString(i)));
            } catch (JSONException ignored) {
            }
        }
        return json("settings", settings);
    }

    /** Keeps payload's "settings" and sends them to the subscribers of their keys. */
    public synchronized void setTimer(JSONObject payload, ResponseListener<Object> listener) {
        if (!reaches(listener)) {
            return;
        }
        JSONObject settings = payload.optJSONObject("settings");
        if (settings == null) {
            fail(listener, "no settings", null);
            return;
        }
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                timers.put(key, settings.get(key));
            } catch (JSONException ignored) {
            }
        }
        command("timer settings " + settings, listener);
        for (Map.Entry<ServiceSubscription<?>, JSONArray> entry : timerKeys.entrySet()) {
            if (topic("timer").contains(entry.getKey())) {
                ok((ResponseListener) entry.getKey().getListener(), timerSettings(entry.getValue()));
            }
        }
    }

    /** request {"keys": [...]}: the listener gets {"settings": {key: value}} now and on each change. */
    public synchronized ServiceSubscription<ResponseListener> subscribeOnTimer(JSONObject request,
                                                                             ResponseListener<Object> listener) {
        JSONArray keys = request.optJSONArray("keys");
        ServiceSubscription<ResponseListener> subscription =
                subscribe("timer", (ResponseListener) listener, timerSettings(keys));
        timerKeys.put(subscription, keys != null ? keys : new JSONArray());
        return subscription;
    }

    // ---- media player ----

    private void fetch(String what, String url, IntConsumer progress, Fetched done) {
        // The phone fetches the URL here, which the Connect SDK never does, since it hands the URL
        // to the TV to load. A refused connection is retried up to 20 times with 250 ms between
        // attempts, so the server gets about 5 seconds of waits plus the connect timeouts.
        FETCHER.execute(() -> {
            int status = 0;
            long bytes = 0;
            String error = null;
            HttpURLConnection connection = null;
            try {
                for (int attempt = 1; ; attempt++) {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(15000);
                    try {
                        status = connection.getResponseCode();
                        break;
                    } catch (java.net.ConnectException e) {
                        // the phone's server may still be starting: the TV tries again for a few seconds
                        if (attempt == 20) {
                            throw e;
                        }
                        Thread.sleep(250);
                    }
                }
                long length = connection.getContentLengthLong();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    byte[] buffer = new byte[16384];
                    int read;
                    int step = 0;
                    while (in != null && (read = in.read(buffer)) > 0) {
                        bytes += read;
                        if (progress != null && length > 0 && bytes * 10 / length > step) {
                            step = (int) (bytes * 10 / length);
                            progress.accept(step * 10);
                        }
                    }
                }
                if (status < 200 || status >= 300) {
                    error = "HTTP " + status;
                }
            } catch (Exception e) {
                error = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            StandInTV.print(what + " " + url + " -> " + (status > 0 ? "HTTP " + status + ", " + bytes + " bytes"
                    : "failed: " + error));
            final int httpStatus = status;
            final String failure = error;
            StandInTV.post(() -> done.fetched(httpStatus, failure));
        });
    }

    private interface Fetched {
        void fetched(int status, String error);
    }

    private void launchMedia(String what, String url, boolean playable, LaunchListener listener) {
        if (!reaches(listener)) {
            return;
        }
        fetch(what, url, null, (status, error) -> {
            if (error != null) {
                fail(listener, error, json("errorCode", status, "errorText", error));
                return;
            }
            synchronized (this) {
                foreground(MEDIA_APP);
                if (playable) {
                    startMedia(MEDIA_APP);
                }
            }
            ok(listener, new MediaLaunchObject(new LaunchSession(MEDIA_APP, MEDIA_APP, this), this));
        });
    }

    @Override
    public void displayImage(String url, String mimeType, String title, String description, String iconSrc,
                             LaunchListener listener) {
        // mimeType, title, description and iconSrc are ignored. The Connect SDK passes them to the
        // TV.
        launchMedia("show image", url, false, listener);
    }

    @Override
    public void playMedia(String url, String mimeType, String title, String description, String iconSrc,
                          boolean shouldLoop, LaunchListener listener) {
        // shouldLoop and the media details are ignored, so playback always ends after duration().
        // The Connect SDK passes them to the TV.
        launchMedia("play media", url, true, listener);
    }

    /** The app plays the media it was given from its start. */
    private synchronized void startMedia(String appId) {
        mediaAppId = appId;
        setPlayState(PlayStateStatus.Playing, 0);
    }

    private long duration() {
        // The length comes from the data file, or 60000 ms when the file gives none. The Connect
        // SDK asks the TV for it.
        return tv.optLong("mediaDurationMs", 60000);
    }

    private synchronized long position() {
        return playState == PlayStateStatus.Playing
                ? Math.min(duration(), position + SystemClock.uptimeMillis() - playingSince) : position;
    }

    /** Sets the player's state; while playing, the media finishes when its duration has passed. */
    private synchronized void setPlayState(PlayStateStatus state, long at) {
        position = at;
        playingSince = SystemClock.uptimeMillis();
        playState = state;
        main.removeCallbacks(finish);
        if (state == PlayStateStatus.Playing) {
            main.postDelayed(finish, Math.max(0, duration() - at));
        }
        publish("playState", state);
    }

    private synchronized void finishMedia() {
        if (playState == PlayStateStatus.Playing) {
            StandInTV.print("media finished");
            setPlayState(PlayStateStatus.Finished, duration());
        }
    }

    private synchronized void control(String line, PlayStateStatus state, long at, ResponseListener<Object> listener) {
        if (reaches(listener)) {
            StandInTV.print(line);
            if (mediaAppId != null) {
                setPlayState(state, at);
            }
            ok(listener, StandInTV.returnValue());
        }
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        control("media play", PlayStateStatus.Playing, position(), listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        control("media pause", PlayStateStatus.Paused, position(), listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        control("media stop", PlayStateStatus.Idle, 0, listener);
    }

    @Override
    public void seek(long at, ResponseListener<Object> listener) {
        boolean playing = playState == PlayStateStatus.Playing;
        control("media seek " + at, playing ? PlayStateStatus.Playing : playState, Math.min(at, duration()), listener);
    }

    @Override
    public void getPosition(PositionListener listener) {
        if (reaches(listener)) {
            if (mediaAppId != null) {
                ok(listener, position());
            } else {
                fail(listener, "no media", null);
            }
        }
    }

    @Override
    public void getDuration(DurationListener listener) {
        if (reaches(listener)) {
            if (mediaAppId != null) {
                ok(listener, duration());
            } else {
                fail(listener, "no media", null);
            }
        }
    }

    @Override
    public synchronized ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        topic("playState").clear();
        if (listener == null) {
            return new ServiceSubscription<>(new ArrayList<>(), null);
        }
        return subscribe("playState", listener, mediaAppId != null ? playState : null);
    }

    // ---- firmware ----

    /** Downloads the firmware from url, telling progress {"progress": %} and {"status": ...}. */
    public void startUpdateByRemoteApp(String url, ResponseListener<Object> listener) {
        if (!reaches(listener)) {
            return;
        }
        ok(listener, StandInTV.returnValue());
        publish("fotaStatus", json("status", "in progress"));
        fetch("firmware download", url,
                percent -> publish("fotaProgress", json("progress", percent)),
                (status, error) -> {
                    if (error == null) {
                        StandInTV.print("firmware installed");
                    }
                    publish("fotaStatus", json("status", error == null ? "completed" : "failed"));
                });
    }

    public ServiceSubscription<ResponseListener> subscribeFOTAInstallProgress(ResponseListener<Object> listener) {
        return subscribe("fotaProgress", (ResponseListener) listener, null);
    }

    public ServiceSubscription<ResponseListener> subscribeFOTAInstallStatus(ResponseListener<Object> listener) {
        return subscribe("fotaStatus", (ResponseListener) listener, null);
    }
}
