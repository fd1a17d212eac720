/*
 * Keeps one TV connection alive as an Android service, using the Connect SDK discovery manager.
 * Discovered devices are filtered and sorted into mDevices. A device is connected automatically
 * only if it carries a stored client key and its "webOS TV" service UUID matches the one saved at
 * the last successful connection. Connection events from deviceListener are relayed as Message
 * codes to the Messengers that bound clients registered through IncomingHandler. After the TV is
 * ready, the service saves TV and network details to shared preferences, starts a local web
 * server, subscribes to host-message and power-state events, and may show a mini-controller or
 * foreground notification. Static fields such as mTV, webOSTVService and the status flags are
 * shared with other classes in the process.
 */
package com.lge.app2.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.WebOSTVServiceConfig;
import com.connectsdk.service.webos.WebOSTVServiceSocketClient;
import com.lge.app2.MainApplication;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.activity.SplashActivity;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.fragement.SettingFragment;
import com.lge.app2.media.SimpleWebServer;
import com.lge.app2.model.ServiceConstants;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.CommonUtil;
import com.lge.app2.util.LLog;
import com.lge.app2.util.NotificationUtil;
import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.utils.PrefUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class TVConnectionService  extends Service implements DiscoveryManagerListener {
    public static final String TAG = "TVConnetionService";
    /**
     * Codes 2 to 6 and MSG_SETUPPICKER travel outward to registered clients. Most of the others
     * are what-values that IncomingHandler accepts from clients.
     */
    public static final int MSG_TV_CONN = 3;
    public static final int MSG_TV_DISCONN = 4;
    public static final int MSG_TV_FAIL = 5;
    public static final int MSG_CONNETING_FAIL = 6;
    public static final int MSG_SELECT_TV = 1;
    public static final int MSG_DISELECT_TV = 11;
    public static final int MSG_PIN_CODE = 2;
    public static final int MSG_UPDATE_USER_PROFILE = 7;
    public static final int MSG_UPDATE_PHOTO = 20;
    public static final int MSG_UPDATE_VIDEO = 21;
    public static final int MSG_UPDATE_MUSIC = 22;
    public static final int MSG_CLOSE_MINICONTROLLER = 23;
    public static final int MSG_OPEN_MINICONTROLLER = 24;
    public static final int MSG_SETUPPICKER = 25;
    public static final int MSG_WIFI_OFF = 26;
    public static final int MSG_MIRACAST_CORRECT = 27;

    public static final int MSG_PIN_ON = 14;
    public static final int MSG_PIN_OFF = 15;
    public static final int MSG_PIN_CORRECT = 16;
    public static final int MSG_PIN_WRONG = 17;
    public static final int MSG_RUN_MYPAGE = 18;
    public static final int MSG_SEND_USERINFO = 19;
    public static final int MSG_REGISTER_CLIENT = 44;
    public static final int MSG_UNREGISTER_CLIENT = 56;
    /**
     * Set by the P2P subscription to REQUESTING, CONNECTING, CONNECTED or LISTEN. Any other
     * reported state leaves it unchanged, and it stays empty until the first such update.
     */
    public static String currentP2pState = "";

    /**
     * Set to true when the TV reports "Request Power Off", and cleared again in onDeviceReady.
     */
    public static boolean TVpowerOff = false;

    ArrayList<String> list;

    private NotificationUtil mNotificationUtil;
    /**
     * These three fields belong to the mini-controller notification posted under NOTI_ID.
     * cancelNotification clears notificationViews and mBuilder, while notificationManager is only
     * assigned by showNotification.
     */
    private RemoteViews notificationViews = null;
    private Notification.Builder mBuilder = null;
    private NotificationManager notificationManager = null;


    /**
     * A single ID is shared by the mini-controller post, the channel-listener repost, the close
     * button and MSG_CLOSE_MINICONTROLLER, so each of them replaces or removes the same
     * notification.
     */
    static final int NOTI_ID = 111;
    /**
     * Cache for the foreground notification, built lazily by the getForeground* methods and
     * dropped by cancelForegroundNotification so that the next build picks up the current TV name.
     */
    private RemoteViews fgNotificationView = null;
    private Notification fgNotification = null;
    private Notification.Builder fgNotificationBuilder = null;

    /**
     * Client Messengers appended by MSG_REGISTER_CLIENT without a duplicate check, so a client
     * registered twice receives each broadcast twice. Connection results go to every entry, but
     * PIN and picker messages go to index 0 only.
     */
    ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    /**
     * Devices that passed the onDeviceAdded/onDeviceUpdated filter, kept in name order by
     * addDevice. The list is emptied when a connection fails or a device disconnects.
     */
    ArrayList<ConnectableDevice> mDevices = new ArrayList<ConnectableDevice>();

    /**
     * The device being connected or already connected. A null value means no TV, and that is the
     * condition under which discovery callbacks may start an automatic connection.
     */
    public static volatile ConnectableDevice mTV = null;
    public static WebOSTVService webOSTVService = null;
    public static boolean isHome = true;
    /**
     * Stays true from start-up or connectEnded until onDeviceReady. onDeviceDisconnected reads it
     * to report a drop that happens before ready as MSG_CONNETING_FAIL instead of MSG_TV_DISCONN.
     */
    public boolean isConnecting = true;

    public static int VER_35_UP = 7;

    /**
     * Set to true when the TV host message reports denied access, and reset to false on the next
     * onDeviceReady.
     */
    public static boolean revokePairing = false;
    public static boolean isConnect = false;



    /**
     * Guards restartDiscoveryManager so that a restart requested while another is still waiting is
     * dropped. The delayed runnable clears it once discovery is running again.
     */
    private static boolean proceeding = false;

    private final String TAG_EL = "Event_Listener";

    long REFRESH_INTERVAL_MS = 3600000;

    Timer refreshTimer;

    /**
     * restartDiscoveryManager multiplies this by 1000, so a power-off or device removal waits
     * 10000 ms before discovery starts again.
     */
    final private int DISCOVERY_RESTART_TIMEOUT = 10;  // unit : second

    /**
     * Static so that a later connection can stop the server left by an earlier one. It is
     * recreated on each onDeviceReady and stopped on disconnect and in onDestroy.
     */
    public static SimpleWebServer mWebServer;

    /**
     * Static, and tested for null before registration, so that init() running in both onCreate and
     * every onStartCommand registers each idle receiver at most once per process.
     */
    private static BroadcastReceiver idleReceiver, idleLightReceiver;

    public OneTouchConnection oneTouchConnection;

    int mSdkVersion;

    /**
     * Copied from the "webOS TV" service config on each ready event, or empty if that service or
     * its config is absent. onDeviceReady compares it with the key stored in UACPreference.
     */
    public static String clientKey = "";

    ServiceSubscription<ResponseListener> mSubscribeHostMessage;
    ServiceSubscription<ResponseListener> mSubscribeP2pState;
    /**
     * Holds the power-state subscription. restartDiscoveryManager sets it to null once discovery
     * is running again.
     */
    ServiceSubscription<ResponseListener> mSubscribePowerState;

    MyStarter myStarter;


    /**
     * Receives the connection lifecycle of mTV. connectTV attaches it before connect(), and a
     * disconnect after ready removes it again.
     */
    public ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {

            LLog.d("2ndScreenAPP", "onDeviceReady");
            LLog.d("2ndScreenAPP", WebOSTVServiceSocketClient.deviceOSReleaseVersion);
            LLog.e("Event_Listener", "################# onDeviceReady #################");
            isConnect = true;

            // The version string comes from a static field of the socket client and is cut to its
            // first three characters, so "3.5.0" becomes "3.5". An empty string is kept as it is,
            // which skips the numeric check below.
            String webOSVersion = WebOSTVServiceSocketClient.deviceOSReleaseVersion;

            if(!webOSVersion.equals(""))
                webOSVersion = webOSVersion.substring(0, 3);

            // save webos version to preference
            SharedPreferences fotaPref = getSharedPreferences("fotaDB", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = fotaPref.edit();
            editor.putString("webOSVersion", webOSVersion);
            editor.commit();

            // mTV is set before the service lookup because webOSTVService, and through it
            // clientKey, the subscriptions and setWebConfig, are all read from mTV.
            TVConnectionService.mTV = device;
            webOSTVService = (WebOSTVService) mTV.getServiceByName("webOS TV");

            if(webOSTVService != null && webOSTVService.getServiceConfig() != null) {
                clientKey = ((WebOSTVServiceConfig) webOSTVService.getServiceConfig()).getClientKey();
            } else {
                clientKey = "";
            }


            // A RemoteException from one client is logged and the loop moves on, so a dead client
            // does not stop the others from receiving MSG_TV_CONN. The dead client also stays in
            // mClients.
            for (int i = 0; i < mClients.size(); i++) {
                try {
                    Message msg = null;
                    msg = Message.obtain();
                    msg.what = MSG_TV_CONN;
                    mClients.get(i).send(msg);

                } catch (RemoteException e) {
                    LLog.e("hj", "RemoteException");
                }
            }
            // Requests the TV software info asynchronously. The result lands in the fotaDB
            // preferences later, in storeTVSWInfo's callback.
            storeTVSWInfo();

            if(webOSVersion != null
                    && !webOSVersion.equals("")) {
                // Example: "3.5" parses to 3.5, which is at least 1.3, so any pending FOTA status
                // and progress subscriptions are cancelled and the progress flag is cleared. With
                // "1.2" they are left alone.
                if(Float.parseFloat(webOSVersion) >= 1.3f) {
                    if(FOTAPopups.getFOTAStatusSubscription != null) {
                        FOTAPopups.getFOTAStatusSubscription.unsubscribe();
                    }

                    if(FOTAPopups.getFOTAProgressSubscription != null) {
                        FOTAPopups.getFOTAProgressSubscription.unsubscribe();
                        FOTAPopups.isInstallProgressStarted = false;
                    }
                }
            }

            // save ssg uuid to preference
            if(webOSTVService != null
                    && webOSTVService.getServiceDescription() != null
                    && webOSTVService.getServiceDescription().getUUID() != null) {

                // This UUID is what autoTVConnect later compares against, so the next discovery of
                // the same TV can reconnect without user action.
                saveTVUuid(webOSTVService.getServiceDescription().getUUID());
            }

            saveWifiInfo();
            // Records the access point BSSID and the TV's hardware address, which is read from the
            // ARP table using the IP just connected.
            saveMacFromArpCache(mTV.getIpAddress());

            // From here on, a disconnect counts as the end of a working session and not as a
            // failed attempt.
            isConnecting = false;


            // The old server is stopped before a new one is bound to the current local IP. If
            // start() throws, the error is only printed, and mWebServer still refers to the
            // unstarted instance.
            if(mWebServer != null) {
                mWebServer.stop();
                mWebServer = null;
            }
            mWebServer = new SimpleWebServer(CommonUtil.getLocalIp(TVConnectionService.this), TVConnectionService.this);
            try {
                mWebServer.start();
                LLog.d(TAG, mWebServer.getAddress());
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // setWebConfig is what creates oneTouchConnection and may show the mini-controller, so
            // with MyPage disabled neither of those happens on this connection.
            if(UACPreference.getPreferenceManager(TVConnectionService.this).getMyPageEnable())
                setWebConfig();

            // if this clientkey is different from previous one, set ShareCalendar value into FALSE
            UACPreference uacPref = UACPreference.getPreferenceManager(TVConnectionService.this);

            // A different client key means a different pairing, so the key is stored and calendar
            // sharing is switched off until it is enabled again.
            if (!uacPref.getClientKey().equals(clientKey)) {
                uacPref.setClientKey(clientKey);
                uacPref.setShareCalendarEnable(false);
            }

            // MyStarter runs only for feature types from VER_30_UP up to, but not including,
            // VER_40_UP.
            if (TmsConfig.getFeatureType() >= TmsConfig.VER_30_UP &&
                    TmsConfig.getFeatureType() < TmsConfig.VER_40_UP) {

                myStarter = new MyStarter(TVConnectionService.this, mTV);
                myStarter.start();
            }

            // turn off ShareCalendar when the calendar permission is not granted
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_DENIED &&
                    uacPref.getShareCalendarEnable()) {
                UACPreference.getPreferenceManager(getApplicationContext()).setShareCalendarEnable(false);
                try {
                    SettingFragment.setMyStarterInfo(getApplicationContext(), "", "", "");
                }
                catch(NullPointerException ex) {
                    LLog.e(TAG, "setMyStarterInfo error at MyStarter start!");
                }
            }

            // Enabling auto-pair here lets onDeviceAdded/onDeviceUpdated reconnect this TV after a
            // later drop.
            saveEnableAutoPair(true);

            // Both subscription helpers dereference webOSTVService, so they run only when the
            // "webOS TV" service was found.
            if(webOSTVService != null) {
                getHostMessage();
                getPowerState();
            }
            TVpowerOff = false;
            revokePairing = false;

            // Start foreground service if TVConnectionService is the case
            MainApplication mainApp = (MainApplication) getApplicationContext();
            // The foreground notification depends on the connection only when the app's
            // foreground-service type is SWITCH_BY_CONNECTION. In the activity-driven type,
            // onStartCommand starts it instead.
            if(mainApp.getFGServiceType() == "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION") {
                startForegroundWithNotification();
            }
        }

        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {

            // mTV is set here as well, so a connection that stops at pairing is still tracked.
            // Only PIN_CODE pairing is forwarded, and only to the first registered client, which
            // is expected to collect the PIN.
            TVConnectionService.mTV = device;

            LLog.d("2ndScreenAPP", "Connected to " + TVConnectionService.mTV.getIpAddress());
            LLog.e(TAG_EL, "################# onPairingRequired #################");
            switch (pairingType) {
                case PIN_CODE:
                    LLog.d("2ndScreenAPP", "Pin Code " + mClients.size());
                    if (mClients.size()>0) {
                        try {
                            Message msg = null;
                            msg = Message.obtain();
                            msg.what = MSG_PIN_CODE;
                            mClients.get(0).send(msg);
                        } catch (RemoteException e) {
                            LLog.e("hj", "RemoteException");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            LLog.d("2ndScreenAPP", "onConnectFailed");
            LLog.e(TAG_EL, "################# onConnectionFailed #################");
            // Every client gets MSG_TV_FAIL. Auto-pair is switched off so the next discovery pass
            // does not retry the same TV, and the tracked device and candidate list are cleared.
            isConnect = false;
            for (int i = 0; i < mClients.size(); i++) {
                try {
                    Message msg = null;
                    msg = Message.obtain();
                    msg.what = MSG_TV_FAIL;
                    mClients.get(i).send(msg);

                } catch (RemoteException e) {
                    LLog.e("hj", "RemoteException");
                }
            }
            saveEnableAutoPair(false);
            TVConnectionService.mTV = null;
            mDevices.clear();
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
            LLog.e(TAG_EL, "################# onCapabilityUpdated #################");
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {

            // isConnecting chooses between two outcomes. True means the link dropped before ready,
            // such as during PIN entry, and only MSG_CONNETING_FAIL goes out. False means a full
            // teardown with MSG_TV_DISCONN. If mTV is already null, neither message is sent, but
            // the cleanup after this block still runs.
            LLog.d(TAG, "Device Disconnected, isPinError : " + isConnecting);
            LLog.e(TAG_EL, "################# onDeviceDisconnected (isConnecting = " + isConnecting + " #################");
            isConnect = false;
            if(TVConnectionService.mTV != null) {
                if(isConnecting) {
                    for (int i = 0; i < mClients.size(); i++) {
                        try {
                            Message msg = null;
                            msg = Message.obtain();
                            msg.what = MSG_CONNETING_FAIL;
                            mClients.get(i).send(msg);

                        } catch (RemoteException e) {
                            LLog.e(TAG, "RemoteException");
                        }
                    }
                } else {
                    // connectEnded shows the disconnect toast, clears the TV in the main fragment
                    // and sets isConnecting back to true for the next attempt.
                    connectEnded();
                    for (int i = 0; i < mClients.size(); i++) {
                        try {
                            Message msg = null;
                            msg = Message.obtain();
                            msg.what = MSG_TV_DISCONN;
                            mClients.get(i).send(msg);

                        } catch (RemoteException e) {
                            LLog.e(TAG, "RemoteException");
                        }
                    }

                    // stop foreground service if TVConnectionService is the case
                    MainApplication mainApp = (MainApplication) getApplicationContext();
                    // Leaves the foreground state when it was tied to the connection, then removes
                    // both the mini-controller and the foreground notifications.
                    if (mainApp.getFGServiceType() == "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION") {
                        stopForeground(true);
                        LLog.d(TAG, "STOP FOREGROUND !!!!");
                    }

                    cancelNotification();
                    cancelForegroundNotification();
                    // The listener has to be removed while mTV still refers to the device; once
                    // the field is nulled, the reference to detach from is lost.
                    TVConnectionService.mTV.removeListener(deviceListener);

                    TVConnectionService.mTV = null;
                    // Closes the mouse channel on the service before dropping the static reference
                    // that other classes read.
                    if(webOSTVService != null) {
                        webOSTVService.disconnectMouse();
                        webOSTVService = null;
                    }
                }
            }

            // These helpers are torn down on both branches, including a disconnect before ready,
            // so a new connection always starts without a OneTouchConnection, MyStarter or web
            // server left over.
            if(oneTouchConnection != null) {
                oneTouchConnection.end();
                oneTouchConnection = null;
            }

            if(myStarter != null) {
                myStarter.end();
                myStarter = null;
            }

            if(mWebServer != null) {
                mWebServer.stop();
                mWebServer = null;
            }

            LLog.d(TAG, "TVConnectionService.isHome : " + TVConnectionService.isHome);

            TVConnectionService.mTV = null;
            mDevices.clear();
        }
    };

    /**
     * Clients talk to the service only through Messages sent to this Messenger, which are handled
     * by IncomingHandler.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // init() runs on every start command as well as in onCreate. The idle receivers inside it
        // are guarded by null checks.
        init();

        MainApplication mainApp = (MainApplication) getApplicationContext();
        // In the SWITCH_BY_ACTIVITY type, the activity drives the foreground state with explicit
        // START_FOREGROUND and STOP_FOREGROUND actions.
        if(mainApp.getFGServiceType() == "com.lge.app2.fgservice.type.SWITCH_BY_ACTIVITY") {
            // a sticky restart delivers a null intent
            String action = intent != null ? intent.getAction() : null;
            if(action != null) {
                if(action.equals("com.lge.app2.action.STOP_FOREGROUND")) {
                    stopForeground(true);
                    LLog.d(TAG, "STOP FOREGROUND !!!!");
                }
                if(action.equals("com.lge.app2.action.START_FOREGROUND")) {
                    startForegroundWithNotification();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, and then calls
        // onStartCommand with a null intent. The null check above handles that case.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LLog.d(TAG, "TVConnectionService onCreate!!!");
        init();

        // Saved for the icon choice in the notification builders, which switches at LOLLIPOP.
        mSdkVersion = Build.VERSION.SDK_INT;
    }


    /**
     * Registers the service with the discovery manager, sets up the idle receivers and gives
     * TmsLoader the application context. The saved headers are loaded into TmsLoader only when it
     * reports that it is not available.
     */
    private void init() {
        DiscoveryManager.getInstance().addListener(this);

        registerDeviceIdleReceiver();

        TmsLoader.getInstance().setApplicationContext(getApplicationContext());
        if (!TmsLoader.getInstance().isAvailable()) {
            TmsLoader.getInstance().setHeaders(PrefUtils.readHeadersPref(this));
        }
    }

    /**
     * Nothing is registered when the app runs as a foreground service. The receivers are
     * registered on the application context and are removed in onDestroy.
     */
    private void registerDeviceIdleReceiver() {

        MainApplication mainApp = (MainApplication) getApplicationContext();
        if(mainApp.isForegroundService()) {
            return;
        }

        // The Doze idle broadcast exists from M and the light-idle broadcast from N. Each receiver
        // is created only on a level that has its broadcast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && idleReceiver == null) {
            idleReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction().equals("android.os.action.DEVICE_IDLE_MODE_CHANGED")) {

                        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                        LLog.d("DOZE", "--- DEVICE_IDLE_MODE_CHANGED !!!");
                        // An interactive screen is taken as leaving idle. The possibly stale
                        // socket is dropped and discovery is rebuilt after one second, so the TV
                        // can be found and reconnected.
                        if (pm.isInteractive()) {
                            LLog.d("DOZE", "exit from IDLE state !!!");
                            disConnectTV();
                            restartDiscoveryManager(1);
                        } else {
                            LLog.d("DOZE", "enter IDLE state !!!");
                        }
                    }
                }
            };
            getApplicationContext().registerReceiver(idleReceiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && idleLightReceiver == null) {
            idleLightReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent.getAction().equals("android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED")) {

                        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                        LLog.d("DOZE", "--- LIGHT_DEVICE_IDLE_MODE_CHANGED !!!");
                        if (pm.isInteractive()) {
                            LLog.d("DOZE", "exit from LIGHT-IDLE state !!!");
                            disConnectTV();
                            restartDiscoveryManager(1);
                        } else {
                            LLog.d("DOZE", "enter LIGHT-IDLE state !!!");
                        }
                    }
                }
            };
            getApplicationContext().registerReceiver(idleLightReceiver, new IntentFilter("android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED"));
        }
    }

    /**
     * Stored in TmsPref. loadEnableAutoPair defaults to false, so no automatic connection happens
     * until a first onDeviceReady has stored true.
     */
    public void saveEnableAutoPair(boolean enableAutoPair) {
        SharedPreferences sharedPref = getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("enableAutoPair", enableAutoPair);
        editor.commit();

    }

    public boolean loadEnableAutoPair() {
        SharedPreferences sharedPref = getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("enableAutoPair", false);
    }

    /**
     * A null argument reconnects the device already held in mTV, which is the MSG_SELECT_TV path.
     * The listener and PIN pairing type are set before connect() so that no callback is missed.
     */
    private void connectTV(ConnectableDevice device) {
        if(device != null) {
            LLog.d(TAG, "connectTV device : " + device.toJSONObject().toString());
            TVConnectionService.mTV = device;
        }

        if(TVConnectionService.mTV != null) {
            LLog.d(TAG, "connect mTV : " + TVConnectionService.mTV.toJSONObject().toString());
            LLog.d(TAG, "connect mTV isConnected : " + TVConnectionService.mTV.isConnected());
            TVConnectionService.mTV.addListener(deviceListener);
            TVConnectionService.mTV.setPairingType(DeviceService.PairingType.PIN_CODE);
            TVConnectionService.mTV.connect();
        }
    }

    /**
     * Only asks the device to disconnect. The state cleanup and client messages happen later, in
     * deviceListener.onDeviceDisconnected.
     */
    private void disConnectTV() {
        LLog.d(TAG, "disConnectTV!!!!!");

        if(TVConnectionService.mTV != null) {
            LLog.d(TAG, "mtv diconnect");
            TVConnectionService.mTV.disconnect();
        }
    }

    /**
     * Connects only when the device's "webOS TV" service UUID equals the ssgUuid saved by
     * saveTVUuid. When nothing is saved, the stored value is null, and no UUID equals it.
     */
    private void autoTVConnect(ConnectableDevice device) {
        LLog.d(TAG, "autoTVConnect: " + device.toJSONObject().toString());
        SharedPreferences sharedPref = getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
        String savedUuid =  sharedPref.getString("ssgUuid", null);
        LLog.d(TAG, "saved ssgUuid: " + savedUuid);

        DeviceService ds = device.getServiceByName("webOS TV");

        if(ds != null
                && ds.getServiceDescription() != null) {
            String uuid = ds.getServiceDescription().getUUID();
            LLog.d(TAG, "get ssg uuid : " + uuid);
            if(uuid != null
                    && uuid.equals(savedUuid)) {
                connectTV(device);
            }
        }
    }

    /**
     * Keeps mDevices ordered case-insensitively by friendly name, with the model name as a
     * fallback, and replaces an entry that has the same IP. Example: for [Bedroom, Living] and a
     * new "Kitchen" at a new IP, index 0 compares greater and index 1 compares smaller, so it is
     * inserted at 1. Each path calls autoTVConnect once.
     */
    private void addDevice(DiscoveryManager manager, ConnectableDevice device) {
        int index = -1;

        for(int i = 0; i < mDevices.size(); i++) {
            ConnectableDevice mDevice = mDevices.get(i);
            String deviceName = device.getFriendlyName();
            String mDeviceName = mDevice.getFriendlyName();

            if (deviceName == null) { deviceName = device.getModelName(); }
            if (mDeviceName == null) { mDeviceName = mDevice.getModelName(); }

            // The IP match is tested before the name order at each index, so a rediscovered TV
            // replaces its old entry in the same position instead of being inserted again.
            if(mDevice.getIpAddress().equals(device.getIpAddress())) {
                mDevices.remove(mDevice);
                mDevices.add(i, device);
                autoTVConnect(device);
                return;
            }

            if(deviceName.compareToIgnoreCase(mDeviceName) < 0) {
                index = i;
                mDevices.add(i, device);
                autoTVConnect(device);
                break;
            }
        }

        // An index of -1 means no entry sorted after the new device and no IP matched, so it is
        // appended at the end. This also covers an empty list.
        if(index == -1) {
            mDevices.add(device);
            autoTVConnect(device);
        }
    }

    /**
     * A device is considered only if it exposes a "webOS TV" service whose WebOSTVServiceConfig
     * already holds a client key, which marks a TV paired before. Even then, it is queued only
     * while no TV is tracked and auto-pair is enabled.
     */
    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {

        LLog.d(TAG, "onDeviceAdded " + device.getServices().size() + " " + device.toString());
        LLog.e(TAG_EL, "################# onDeviceAdded #################");

        if (device.getServices().size() > 0) {
            LLog.d(TAG, "onDeviceAdded enableAutoPair : " + loadEnableAutoPair());
            if(device.getServiceByName("webOS TV") != null
                    && device.getServiceByName("webOS TV").getServiceConfig() != null
                    && device.getServiceByName("webOS TV").getServiceConfig() instanceof WebOSTVServiceConfig
                    && ((WebOSTVServiceConfig)device.getServiceByName("webOS TV").getServiceConfig()).getClientKey() != null) {

                LLog.d(TAG, "onDeviceAdded clientkey present");


                if(mTV == null && loadEnableAutoPair()) {
                    addDevice(manager, device);
                }
            }

        }
    }

    /**
     * Applies the same filter as onDeviceAdded, because a device's services and config can arrive
     * in a later update rather than in the first added event.
     */
    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        LLog.d(TAG, "onDeviceUpdated " + device.getServices().size() + " " + device.toString());
        LLog.e(TAG_EL, "################# onDeviceUpdated #################");

        if (device.getServices().size() > 0) {
            LLog.d(TAG, "onDeviceUpdated enableAutoPair : " + loadEnableAutoPair());
            if(device.getServiceByName("webOS TV") != null
                    && device.getServiceByName("webOS TV").getServiceConfig() != null
                    && device.getServiceByName("webOS TV").getServiceConfig() instanceof WebOSTVServiceConfig
                    && ((WebOSTVServiceConfig)device.getServiceByName("webOS TV").getServiceConfig()).getClientKey() != null) {

                LLog.d(TAG, "onDeviceUpdated clientkey present");

                if(mTV == null && loadEnableAutoPair()) {
                    addDevice(manager, device);
                }
            }
        }
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {

        LLog.d(TAG, "onDeviceRemoved");

        // Reference equality limits this to the exact tracked device object. Removing it
        // disconnects and schedules a discovery restart in 10 seconds.
        if(TVConnectionService.mTV != null) {
            if (TVConnectionService.mTV == device) {
                LLog.e(TAG_EL, "################# onDeviceRemoved #################");
                disConnectTV();
                restartDiscoveryManager(DISCOVERY_RESTART_TIMEOUT);
            }
        }
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        LLog.e(TAG_EL, "################# onDiscoveryFailed #################");
    }


    BroadcastReceiver notiMoveToControllerButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Opens the splash activity by sending a PendingIntent built on the spot. A cancelled
            // intent is ignored.
            Intent moveIntent = new Intent(context, SplashActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, moveIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
            }

        }
    };

    BroadcastReceiver notiVolumnDownButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each mini-controller volume press also sends turnOnScreen, and both commands are
            // fired with a null listener, so their results are not reported.
            VolumeControl vc = mTV.getVolumeControl();
            if(vc != null)
                vc.getVolumeControl().volumeDown(null);

            PowerControl pc = mTV.getPowerControl();
            if(pc != null)
                pc.getPowerControl().turnOnScreen(null);
        }
    };

    BroadcastReceiver notiVolumnUpButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            VolumeControl vc = mTV.getVolumeControl();
            if(vc != null)
                vc.getVolumeControl().volumeUp(null);

            PowerControl pc = mTV.getPowerControl();
            if(pc != null)
                pc.getPowerControl().turnOnScreen(null);
        }
    };

    BroadcastReceiver notiDisconnectButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The disconnect button acts by foreground type. SWITCH_BY_CONNECTION leaves the
            // foreground state and, if a TV is connected, disables auto-pair before disconnecting.
            // SWITCH_BY_ACTIVITY finishes the running MainActivity. ERROR does nothing.
            MainApplication mainApp = (MainApplication) getApplicationContext();
            switch (mainApp.getFGServiceType()) {
                case "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION" :
                {
                    LLog.d(TAG, "disconnect TV by notification");
                    stopForeground(true);
                    LLog.d(TAG, "STOP FOREGROUND !!!!");
                    if(mTV!=null && webOSTVService!=null){
                        saveEnableAutoPair(false);
                        disConnectTV();
                    }
                    break;
                }
                case "com.lge.app2.fgservice.type.SWITCH_BY_ACTIVITY" :
                {
                    MainActivity tvpActivity = (MainActivity) MainActivity.runningActivity;
                    if (tvpActivity != null) {
                        LLog.d(TAG, "close app by notification");
                        tvpActivity.finish();
                    }
                    break;
                }
                case "com.lge.app2.fgservice.type.ERROR" :
                {
                    LLog.d(TAG, "Not running Foregound Service, do nothing");
                    break;
                }
                default :
                    break;
            }
        }
    };

    /**
     * When channel info arrives, the mini-controller notification is rebuilt around the existing
     * notificationViews and reposted under NOTI_ID, but only while the mini-controller preference
     * is enabled.
     */
    private TVControl.ChannelListener currentChannelListener = new TVControl.ChannelListener() {

        @Override
        public void onSuccess(ChannelInfo channelInfo) {
            if(channelInfo != null) {
                LLog.d("AMW", "subscribeCurrentChannel : " + channelInfo.getNumber() + " " + channelInfo.getName());
                if(notificationViews != null) {
                    String msg = getString(R.string.pairwith).replace("#TV NAME#", mTV.getFriendlyName());

                    mBuilder = new Notification.Builder(TVConnectionService.this.getApplicationContext())
                            .setTicker(msg)
                            .setContentText(msg)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setPriority(Notification.PRIORITY_MAX);

                    // The small icon changes at LOLLIPOP, matching the choice in showNotification.
                    if(mSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setSmallIcon(R.drawable.remoteapp18_icon);
                    } else {
                        mBuilder.setSmallIcon(R.drawable.remote_noti_icon_lollipop);
                    }

                    Notification notiObj = mBuilder.build();
                    notiObj.bigContentView = notificationViews;
                    if(UACPreference.getPreferenceManager(getApplicationContext()).getMiniControllerEnable()) {
                        notificationManager.notify(NOTI_ID, notiObj);
                    }
                }
            }
        }

        @Override
        public void onError(ServiceCommandError error) {

        }
    };

    BroadcastReceiver notiChannelDownButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Channel up and down are sent with a null listener, so failures are not reported
            // back.
            TVControl tc = mTV.getTVControl();
            if(tc != null)
                tc.getTVControl().channelDown(null);
        }
    };

    BroadcastReceiver notiChannelUpButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            TVControl tc = mTV.getTVControl();
            if(tc != null)
                tc.getTVControl().channelUp(null);
        }
    };

    BroadcastReceiver notiCloseButtonBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LLog.d(TAG, "notiCloseButtonBR : " + NOTI_ID + ", " + String.valueOf(notificationManager));
            // The mini-controller is removed and the settings toggle is unchecked. If the settings
            // toggle is not available, the NullPointerException path sets the preference to false
            // directly.
            notificationManager.cancel(NOTI_ID);
            try{
                SettingFragment.stMiniControllerToggle.setChecked(false);
            } catch (NullPointerException ex) {
                LLog.e(TAG, "Noti close error");
                UACPreference.getPreferenceManager(getApplicationContext()).setMiniControllerEnable(false);
            }
        }
    };

    BroadcastReceiver notiMyPageButtonBR = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Launches the web app and then collapses the status bar through reflection, using
            // "collapse" up to JELLY_BEAN and "collapsePanels" after it. Any failure is only
            // logged.
            if(oneTouchConnection != null)
                OneTouchConnection.launchWebApp();
            try {
                // collapse the status bar panel through the hidden StatusBarManager API
                Object statusBarService = getApplication().getSystemService("statusbar");
                Class statusbarManager = Class.forName("android.app.StatusBarManager");
                Method collapse = null;
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    collapse = statusbarManager.getMethod("collapse");
                } else {
                    collapse = statusbarManager.getMethod("collapsePanels");
                }
                collapse.invoke(statusBarService);
            } catch (Exception e) {
                LLog.d(TAG, "notiMyPageButtonBR error : " + e.toString());
            }
        }
    };


    /**
     * Watches host messages from the TV. The text "User denied access" marks the pairing as
     * revoked, turns off auto-pair and stops the web server, but leaves the mWebServer field set.
     */
    private void getHostMessage() {
        mSubscribeHostMessage = webOSTVService.subscribeHostMessage(new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonResponse = (JSONObject) response;

                String obj = jsonResponse.toString();
                try {
                    String hostMessage = jsonResponse.getString("hostMessage");
                    LLog.d(TAG, "hostMessage : " + hostMessage);
                    if (hostMessage.equals("User denied access")) {
                        revokePairing = true;
                        saveEnableAutoPair(false);
                        if(mWebServer != null) {
                            mWebServer.stop();
                        }
                    }
                } catch (JSONException e) {
                    LLog.e(TAG, "subscribeHostMessage : " + e.toString());
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    /**
     * When the TV announces "Request Power Off", the service sets TVpowerOff, disconnects and
     * schedules a discovery restart in 10 seconds, so the TV can be found again once it is back.
     */
    private void getPowerState(){
        mSubscribePowerState = webOSTVService.subscribePowerState(new ResponseListener<Object>() {

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonResponse = (JSONObject) response;
                if(jsonResponse.has("processing")){
                    String state = jsonResponse.optString("processing");
                    if(state != null && !state.equals("")){
                        if(state.equals("Request Power Off")){
                            TVpowerOff = true;
                            disConnectTV();
                            LLog.w(TAG_EL,"Request Power Off");
                            restartDiscoveryManager(DISCOVERY_RESTART_TIMEOUT);
                        }
                    }
                }

            }

            @Override
            public void onError(ServiceCommandError error) {

            }
        });

    }
    public static boolean checkDiscoveryRestarting() {
        return proceeding;
    }
    /**
     * Example with nSeconds 10: the listener is removed, discovery is stopped and the singleton
     * destroyed now, and 10000 ms later the Handler rebuilds the manager with pairing ON, the
     * default device types and this listener. A NullPointerException means there is no instance,
     * and it is only logged.
     */
    private void restartDiscoveryManager(int nSeconds) {
        if (proceeding) {
            LLog.d(TAG_EL, "discovery manager is already restarting, return");
            return;
        } else {
            proceeding = true;
        }
        LLog.d(TAG_EL, "restartDiscoveryManager :::: stop discovery");
        try {
            DiscoveryManager.getInstance().removeListener(this);
            DiscoveryManager.getInstance().stop();
        } catch (NullPointerException e) {
            LLog.e(TAG_EL, "no discovery manager instance");
        }
        DiscoveryManager.destroy();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                LLog.d(TAG_EL, "restartDiscoveryManager :::: restart discovery");
                DiscoveryManager.init(getApplicationContext());
                DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
                DiscoveryManager.getInstance().registerDefaultDeviceTypes();
                DiscoveryManager.getInstance().addListener(TVConnectionService.this);
                DiscoveryManager.getInstance().start();

                // proceeding is cleared only after discovery has started again, so a restart
                // requested during the wait is ignored and does not queue a second one.
                mSubscribePowerState = null;

                proceeding = false;
                // The first client gets MSG_SETUPPICKER, so its device picker can be rebuilt
                // around the new discovery manager.
                if(mClients.size()>0)
                    try {
                        Message msg = null;
                        msg = Message.obtain();
                        msg.what = MSG_SETUPPICKER;
                        mClients.get(0).send(msg);
                    } catch (RemoteException e) {
                        LLog.e("TVConnetionService", "RemoteException");
                    }
            }
        }, (nSeconds*1000));
    }


    /**
     * Feature types from VER_40_UP read the state from the "p2p" key, and older ones from "state".
     * REQUESTING, CONNECTING and CONNECTED close any alert whose id is held by oneTouchConnection.
     * The raw state is then forwarded to oneTouchConnection whatever its value.
     */
    private void getP2pState(){
        mSubscribeP2pState = webOSTVService.subscribeP2pState(new ResponseListener<Object>() {

            @Override
            public void onError(ServiceCommandError error) {
                LLog.d("TVConnetionService","onerror p2p");
            }

            @Override
            public void onSuccess(Object response) {
                String p2pState = "";
                JSONObject object = (JSONObject) response;
                LLog.e("TVConnetionService", "p2psuccess and object = "+object.toString());
                if(TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP)
                    p2pState =object.optString("p2p");
                else
                    p2pState =object.optString("state");

                if(p2pState.equalsIgnoreCase("REQUESTING")){

                    if(oneTouchConnection.alertId != null){//close alert
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("alertId", oneTouchConnection.alertId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The id is cleared before closeAlert is sent, so the alert is closed at
                        // most once for the id it was sent with.
                        oneTouchConnection.alertId = "";
                        webOSTVService.closeAlert(payload,  null);
                    }
                    currentP2pState = "REQUESTING";
                }else if(p2pState.equalsIgnoreCase("CONNECTING")){

                    if(oneTouchConnection.alertId != null){//close alert
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("alertId", oneTouchConnection.alertId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        oneTouchConnection.alertId = "";
                        webOSTVService.closeAlert(payload,  null);
                    }
                    currentP2pState = "CONNECTING";
                }else if(p2pState.equalsIgnoreCase("CONNECTED")){
                    if(oneTouchConnection.alertId != null){//close alert
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("alertId", oneTouchConnection.alertId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        oneTouchConnection.alertId = "";
                        webOSTVService.closeAlert(payload,  null);
                    }
                    currentP2pState = "CONNECTED";
                }else if(p2pState.equalsIgnoreCase("LISTEN")){
                    currentP2pState = "LISTEN";
                }
                try {
                    oneTouchConnection.sendP2pState(p2pState);
                }catch (NullPointerException e){
                    LLog.e("TVConnetionService", "Error at sendp2pstate");
                }
            }
        });

    }

    /**
     * Builds a REQUEST XML from the TV software info. COUNTRY_GROUP is included only when the
     * response has a country_group key. The country and the XML are stored in fotaDB. If any other
     * field is missing, get() throws JSONException and nothing is saved.
     */
    private void storeTVSWInfo() {
        if (webOSTVService != null) {
            webOSTVService.getCurrentSWInfo( new ResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    String         requestXML = "";
                    JSONObject     jsonObj    = (JSONObject)object;
                    String         objVal     = jsonObj.toString();

                    System.out.println("getCurrentSWInfo >>>> " + objVal);

                    try {
                        if(objVal.contains("\"country_group\"")) {
                            requestXML = "<REQUEST>"                                             +
                                    "<PRODUCT_NM>"    + jsonObj.get("product_name")       + "</PRODUCT_NM>"    +
                                    "<MODEL_NM>"      + jsonObj.get("model_name")         + "</MODEL_NM>"      +
                                    "<SW_TYPE>"       + jsonObj.get("sw_type")            + "</SW_TYPE>"       +
                                    "<MAJOR_VER>"     + jsonObj.get("major_ver")          + "</MAJOR_VER>"     +
                                    "<MINOR_VER>"     + jsonObj.get("minor_ver")          + "</MINOR_VER>"     +
                                    "<COUNTRY>"       + jsonObj.get("country")            + "</COUNTRY>"       +
                                    "<COUNTRY_GROUP>" + jsonObj.get("country_group")      + "</COUNTRY_GROUP>" +
                                    "<DEVICE_ID>"     + jsonObj.get("device_id")          + "</DEVICE_ID>"     +
                                    "<AUTH_FLAG>"     + jsonObj.get("auth_flag")          + "</AUTH_FLAG>"     +
                                    "<IGNORE_DISABLE>"+ jsonObj.get("ignore_disable")     + "</IGNORE_DISABLE>"+
                                    "<ECO_INFO>"      + jsonObj.get("eco_info")           + "</ECO_INFO>"      +
                                    "<CONFIG_KEY>"    + jsonObj.get("config_key")         + "</CONFIG_KEY>"    +
                                    "<LANGUAGE_CODE>" + jsonObj.get("language_code")      + "</LANGUAGE_CODE>" +
                                    "</REQUEST>";

                        } else {
                            requestXML = "<REQUEST>"                                             +
                                    "<PRODUCT_NM>"    + jsonObj.get("product_name")       + "</PRODUCT_NM>"    +
                                    "<MODEL_NM>"      + jsonObj.get("model_name")         + "</MODEL_NM>"      +
                                    "<SW_TYPE>"       + jsonObj.get("sw_type")            + "</SW_TYPE>"       +
                                    "<MAJOR_VER>"     + jsonObj.get("major_ver")          + "</MAJOR_VER>"     +
                                    "<MINOR_VER>"     + jsonObj.get("minor_ver")          + "</MINOR_VER>"     +
                                    "<COUNTRY>"       + jsonObj.get("country")            + "</COUNTRY>"       +
                                    "<DEVICE_ID>"     + jsonObj.get("device_id")          + "</DEVICE_ID>"     +
                                    "<AUTH_FLAG>"     + jsonObj.get("auth_flag")          + "</AUTH_FLAG>"     +
                                    "<IGNORE_DISABLE>"+ jsonObj.get("ignore_disable")     + "</IGNORE_DISABLE>"+
                                    "<ECO_INFO>"      + jsonObj.get("eco_info")           + "</ECO_INFO>"      +
                                    "<CONFIG_KEY>"    + jsonObj.get("config_key")         + "</CONFIG_KEY>"    +
                                    "<LANGUAGE_CODE>" + jsonObj.get("language_code")      + "</LANGUAGE_CODE>" +
                                    "</REQUEST>";
                        }

                        // save xml data(containing current sw version)
                        SharedPreferences fotaPref = getSharedPreferences("fotaDB", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = fotaPref.edit();
                        editor.putString("fotaCountry", jsonObj.get("country").toString());
                        editor.putString("requestXML", requestXML);
                        editor.commit();
                    } catch(JSONException ex) {
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });
        }
    }

    /**
     * Reads /proc/net/arp, where columns are split on runs of spaces: column 0 holds the IP and
     * column 3 the hardware address. A matching row whose address fits the xx:xx:xx:xx:xx:xx shape
     * is saved as tvMac. A matching row with any other shape ends the scan.
     */
    private void saveMacFromArpCache(String ipAddress) {

        LLog.d(TAG, "getMacFromArpCache ip: " + ipAddress);
        if (ipAddress == null)
            return;

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;

            while ((br != null) && ((line = br.readLine()) != null)) {
                String[] splitted = line.split(" +");

                LLog.d(TAG, "getMacFromArpCache line : " + line);
                // The header row also has at least four columns, but its first column never equals
                // an IP string, so it is skipped.
                if ((splitted != null) && (splitted.length >= 4)) {
                    // Basic sanity check
                    if(ipAddress.equals(splitted[0])) {
                        String mac = splitted[3];
                        if (mac.matches("..:..:..:..:..:..")) {
                            LLog.d(TAG, "getMacFromArpCache mac : " + mac);
                            SharedPreferences sharedPref = getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("tvMac", mac);
                            editor.commit();
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Do nothing
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveTVUuid(String uuid) {
        SharedPreferences sharedPref = getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ssgUuid", uuid);
        editor.commit();
    }

    /**
     * Runs only for a disconnect after ready. It resets isConnecting so the next drop before ready
     * is reported as a connecting failure.
     */
    private void connectEnded(){

        LLog.e("TVConnetionService", "Connect Ended!!!!!!!" );
        Toast.makeText(TVConnectionService.this, getString(R.string.SET_TV_DISCONNECT_MSG), Toast.LENGTH_SHORT).show();
        if(MainActivity.mSectionsPagerAdapter!=null){
            if(MainActivity.mSectionsPagerAdapter.getFragment()!=null){
                MainActivity.mSectionsPagerAdapter.getFragment().setTv(null);
            }
        }

        isConnecting = true;


    }

    /**
     * Lets other classes refresh the static service from mTV, which must be non-null when this is
     * called.
     */
    public static void setWebOSTVService() {
        webOSTVService = (WebOSTVService) mTV.getServiceByName("webOS TV");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LLog.d(TAG, "onDestroy!!");

        // cancelNotification also unregisters the mini-controller receivers. The disconnect-button
        // receiver is registered only when the foreground view is built, so an
        // IllegalArgumentException here just means it never was.
        cancelNotification();
        try {
            unregisterReceiver(notiDisconnectButtonBR);
        } catch (IllegalArgumentException e) {
            LLog.e(getClass().getSimpleName(), "Not RegisterReceiver!!");
        }

        // The idle receivers were registered on the application context, so they are unregistered
        // there and nulled, letting a new service instance register them again.
        if(idleReceiver != null) {
            getApplicationContext().unregisterReceiver(idleReceiver);
            idleReceiver = null;
        }
        if(idleLightReceiver != null) {
            getApplicationContext().unregisterReceiver(idleLightReceiver);
            idleLightReceiver = null;
        }

        // The discovery manager may have been destroyed by a restart, so a NullPointerException
        // here is only logged.
        try {
            DiscoveryManager.getInstance().removeListener(this);
        } catch (NullPointerException e) {
            LLog.e(TAG_EL, "no discovery manager instance");
        }

        if(mWebServer != null) {
            mWebServer.stop();
            mWebServer = null;
        }

    }

    /**
     * Only runs while the app is configured as a foreground service. It reuses the cached
     * notification from getForegroundNotification.
     */
    private void startForegroundWithNotification() {

        MainApplication mainApp = (MainApplication) getApplicationContext();
        if(mainApp.isForegroundService()) {
            startForeground(ServiceConstants.NOTIFICATION_ID.FOREGROUND_SERVICE, getForegroundNotification());
            LLog.d(TAG, "START FOREGROUND !!!!");
        }
    }

    /**
     * The view is built once and cached until cancelForegroundNotification. Each build registers
     * notiDisconnectButtonBR for the com.lge.app2.disconnectTV action behind the disconnect
     * button, and wires the whole view to open MainActivity.
     */
    private RemoteViews getForegroundNotificationView() {
        if(fgNotificationView == null) {

            fgNotificationView = new RemoteViews(getPackageName(), R.layout.notification);
            String notiContent = "";

            MainApplication mainApp = (MainApplication) getApplicationContext();
            // In the connection-driven type, the text names the TV only when a TV and its service
            // are both present. Otherwise the layout's default text stays.
            if(mainApp.getFGServiceType() == "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION") {
                if (mTV != null && webOSTVService != null) {
                    notiContent = getString(R.string.pairwith).replace("#TV NAME#", mTV.getFriendlyName());
                    fgNotificationView.setTextViewText(R.id.notification_text_content, notiContent);
                }
            } else {
                fgNotificationView.setTextViewText(R.id.notification_text_content, "Application is running");
                fgNotificationView.setTextViewText(R.id.notification_button_disconnectTV_text, "Exit App");
            }

            // exit application or disconnect TV on click disconnect button
            Intent disconnectIntent = new Intent("com.lge.app2.disconnectTV");
            PendingIntent pendingDisconnectIntent = PendingIntent.getBroadcast(this, 0, disconnectIntent, 0);
            fgNotificationView.setOnClickPendingIntent(R.id.notification_button_disconnectTV, pendingDisconnectIntent);
            IntentFilter disconnectfilter = new IntentFilter();
            disconnectfilter.addAction(disconnectIntent.getAction());
            registerReceiver(notiDisconnectButtonBR, disconnectfilter);

            // Start application
            PendingIntent contentIntent;
            Intent appIntent = new Intent(this, MainActivity.class);
            // The current time cast to int is used as the request code, so each build gets its own
            // PendingIntent.
            contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            fgNotificationView.setOnClickPendingIntent(R.id.notification, contentIntent);
        }

        return fgNotificationView;
    }

    /**
     * From O, the builder comes from NotificationUtil. Before O, it is assembled here with
     * PRIORITY_MAX, and the custom big view is attached only from N. In the connection-driven
     * type, the title reads mTV's friendly name, so mTV has to be set before the first build.
     */
    private Notification.Builder getForegroundNotificationBuilder() {
        if(fgNotificationBuilder == null) {

            RemoteViews contentView = getForegroundNotificationView();
            String notiTitle = "";

            MainApplication mainApp = (MainApplication) getApplicationContext();
            if(mainApp.getFGServiceType() == "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION") {
                notiTitle = getString(R.string.pairwith).replace("#TV NAME#", mTV.getFriendlyName());
            } else {
                notiTitle = "Application is running";
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fgNotificationBuilder = getNotificationUtil().getTVConnectionNotification(contentView, notiTitle);

            } else {
                fgNotificationBuilder =
                        new Notification.Builder(this)
                                .setWhen(System.currentTimeMillis())
                                .setTicker(notiTitle)
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentText(notiTitle)
                                .setSmallIcon(R.drawable.ic_statusbar_icon)
                                .setAutoCancel(false)
                                .setOngoing(true)
                                .setPriority(Notification.PRIORITY_MAX);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fgNotificationBuilder.setCustomBigContentView(contentView);
                }
            }
        }

        return fgNotificationBuilder;
    }

    /**
     * The notification is built once. Before N, the big view is attached through the
     * bigContentView field on each call, because setCustomBigContentView is not used there.
     */
    private Notification getForegroundNotification() {
        if(fgNotification == null) {
            fgNotificationBuilder = getForegroundNotificationBuilder();
            fgNotification = fgNotificationBuilder.build();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fgNotification.bigContentView = fgNotificationView;
        }

        return fgNotification;
    }

    private NotificationUtil getNotificationUtil() {
        if(mNotificationUtil == null) {
            mNotificationUtil = new NotificationUtil(this);
        }
        return mNotificationUtil;
    }

    /**
     * Only the connection-driven type is torn down here; the activity-driven type keeps its
     * notification until the activity stops it. Channels are deleted on O and later, and all three
     * caches are dropped so that the next connection rebuilds them with the new TV name.
     */
    private void cancelForegroundNotification() {
        MainApplication mainApp = (MainApplication) getApplicationContext();
        if(!mainApp.isForegroundService()) {
            return;
        }


        if (mainApp.getFGServiceType() == "com.lge.app2.fgservice.type.SWITCH_BY_ACTIVITY") {
            return;
        } else {
            LLog.d(TAG, "cancelForegroundNotification");

            // unregister broadcast receiver if it was registered
            try {
                unregisterReceiver(notiDisconnectButtonBR);
            } catch (IllegalArgumentException e) {
                LLog.e(getClass().getSimpleName(), "Not RegisterReceiver!!");
            }

            // delete notification channels regarding android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(mNotificationUtil != null) {
                    mNotificationUtil.deleteChannels();
                    mNotificationUtil = null;
                }
            }

            fgNotificationView = null;
            fgNotificationBuilder = null;
            fgNotification = null;
        }
    }

    /**
     * Receivers from any earlier mini-controller are dropped before registering again, because a
     * second registerReceiver for the same receiver and a missing unregister would leave them out
     * of step.
     */
    private void showNotification(String friendlyname){
        // the receivers of a mini-controller shown before are registered again below
        cancelNotification();

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);

        Intent notiVolumnDownIntent = new Intent("com.lge.app2.notiVolumnDownController");
        Intent notiVolumnUpIntent = new Intent("com.lge.app2.notiVolumnUpController");

        Intent notiChannelDownIntent = new Intent("com.lge.app2.notiChannelDownController");
        Intent notiChannelUpIntent = new Intent("com.lge.app2.notiChannelUpController");

        Intent notiCloseIntent = new Intent("com.lge.app2.notiCloseController");
        Intent notiMyPageIntent = new Intent("com.lge.app2.notiMyPageController");

        // Every broadcast PendingIntent uses request code 0, but they differ by action, so each
        // button gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes any that already exist.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingVolumeUpIntent = PendingIntent.getBroadcast(this, 0, notiVolumnUpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingVolumeDownIntent = PendingIntent.getBroadcast(this, 0, notiVolumnDownIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingChannelUpIntent = PendingIntent.getBroadcast(this, 0, notiChannelUpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingChannelDownIntent = PendingIntent.getBroadcast(this, 0, notiChannelDownIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(this, 0, notiCloseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingMyPageIntent = PendingIntent.getBroadcast(this, 0, notiMyPageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_mini);
        if(TmsConfig.isPContry()){
            notificationViews.setTextViewText(R.id.textView7,getResources().getString(R.string.CTRL_P));
            notificationViews.setViewVisibility(R.id.textView7, View.VISIBLE);
        }
        // The MyPage button, and its receiver, exist only for feature types from VER_30_UP. Below
        // that, the layout is hidden and nothing is registered.
        if(TmsConfig.getFeatureType() >= TmsConfig.VER_30_UP){
            notificationViews.setViewVisibility(R.id.layout_mypage, View.VISIBLE);
            notificationViews.setOnClickPendingIntent(R.id.move_to_mypage,pendingMyPageIntent);
            notificationViews.setOnClickPendingIntent(R.id.layout_mypage,pendingMyPageIntent);
            IntentFilter custom_filter = new IntentFilter();
            custom_filter.addAction(notiMyPageIntent.getAction());
            registerReceiver(notiMyPageButtonBR, custom_filter);
        } else {
            notificationViews.setViewVisibility(R.id.layout_mypage,View.GONE);
        }
        notificationViews.setOnClickPendingIntent(R.id.move_to_controller, pendingIntent);
        notificationViews.setOnClickPendingIntent(R.id.layout_tvplus,pendingIntent);

        notificationViews.setOnClickPendingIntent(R.id.noti_volume_down_layout, pendingVolumeDownIntent);
        notificationViews.setOnClickPendingIntent(R.id.noti_volume_up_layout, pendingVolumeUpIntent);

        notificationViews.setOnClickPendingIntent(R.id.noti_channel_down_layout, pendingChannelDownIntent);
        notificationViews.setOnClickPendingIntent(R.id.noti_channel_up_layout, pendingChannelUpIntent);

        notificationViews.setOnClickPendingIntent(R.id.noti_close, pendingCloseIntent);


        IntentFilter custom_filter = new IntentFilter();
        registerReceiver(notiMoveToControllerButtonBR, custom_filter);

        custom_filter = new IntentFilter();
        custom_filter.addAction(notiVolumnDownIntent.getAction());
        registerReceiver(notiVolumnDownButtonBR, custom_filter);

        custom_filter = new IntentFilter();
        custom_filter.addAction(notiVolumnUpIntent.getAction());
        registerReceiver(notiVolumnUpButtonBR, custom_filter);

        custom_filter = new IntentFilter();
        custom_filter.addAction(notiChannelDownIntent.getAction());
        registerReceiver(notiChannelDownButtonBR, custom_filter);

        custom_filter = new IntentFilter();
        custom_filter.addAction(notiChannelUpIntent.getAction());
        registerReceiver(notiChannelUpButtonBR, custom_filter);

        custom_filter = new IntentFilter();
        custom_filter.addAction(notiCloseIntent.getAction());
        registerReceiver(notiCloseButtonBR, custom_filter);


        String msg = getString(R.string.pairwith).replace("#TV NAME#", friendlyname);

        // From O, the builder comes from NotificationUtil. Before O, PRIORITY_MAX is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = getNotificationUtil().getMiniControllerNotification();
        } else {
            mBuilder = new Notification.Builder(this).setPriority(Notification.PRIORITY_MAX);
        }

        mBuilder
                .setTicker(msg)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(false)
                .setOngoing(true);

        if(mSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.remoteapp18_icon);
        } else {
            mBuilder.setSmallIcon(R.drawable.remote_noti_icon_lollipop);
        }

        // From N, the custom big view goes through the builder. Before N, it is set on the built
        // notification's bigContentView field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setCustomBigContentView(notificationViews);
        }

        Notification notification = mBuilder.build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            notification.bigContentView = notificationViews;
        }

        notificationManager.notify( NOTI_ID, notification);
    }

    /**
     * The NotificationManager is looked up locally, so cancelling works even if showNotification
     * never set the field.
     */
    private void cancelNotification() {

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(NOTI_ID);

        // unregister broadcast receivers if they were registered
        try {
            unregisterReceiver(notiMoveToControllerButtonBR);
            unregisterReceiver(notiVolumnDownButtonBR);
            unregisterReceiver(notiVolumnUpButtonBR);
            unregisterReceiver(notiChannelDownButtonBR);
            unregisterReceiver(notiChannelUpButtonBR);
            unregisterReceiver(notiCloseButtonBR);
            unregisterReceiver(notiMyPageButtonBR);
        } catch (IllegalArgumentException e) {
            LLog.e(getClass().getSimpleName(), "Not RegisterReceiver!!");
        }

        notificationViews = null;
        mBuilder = null;
    }

    /**
     * The SDX header JSON is passed to TmsConfig.setConfig, or an empty string if the response is
     * null. The mini-controller is then shown if enabled, a new OneTouchConnection is started, and
     * P2P state is subscribed from VER_33_UP. setConfig runs first, so the feature-type checks
     * that follow come after the config update.
     */
    private void setWebConfig(){
        if (TVConnectionService.webOSTVService != null) {
            webOSTVService.getSDXHeader(new ResponseListener() {

                @Override
                public void onSuccess(Object response) {
                    String siteData = "";
                    if(response != null) {
                        JSONObject jobj = (JSONObject)response;
                        siteData = jobj.toString();
                        LLog.e(TVConnectionService.TAG, "Header = "+siteData);
                    }
                    TmsConfig.setConfig(TVConnectionService.this, siteData);

                    if(mTV != null && mTV.getFriendlyName() != null) {
                        if(UACPreference.getPreferenceManager(getApplicationContext()).getMiniControllerEnable()) {
                            showNotification(mTV.getFriendlyName());
                        }
                    }

                    oneTouchConnection = new OneTouchConnection(TVConnectionService.this);

                    oneTouchConnection.start();

                    if (TmsConfig.getFeatureType() >= TmsConfig.VER_33_UP) {
                        getP2pState();
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });

        }

    }

    /**
     * Stores the BSSID of the current Wi-Fi network as wifiMac. The value may be null when there
     * is no association, and it is stored that way.
     */
    private void saveWifiInfo() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String mac = null;
        if (info != null) {
            mac = info.getBSSID();
            SharedPreferences sharedPref = getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("wifiMac", mac);
            editor.commit();
        }
    }


    /**
     * The Handler is created when the service object is constructed, so it uses that thread's
     * looper, and every client message is handled on that thread.
     */
    Messenger mMessenger = new Messenger(new IncomingHandler());

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SELECT_TV:
                    // Reconnects the device already held in mTV. Some other code has to set mTV
                    // before this message is sent, or nothing happens.
                    connectTV(null);
                    break;
                case MSG_DISELECT_TV:
                    LLog.d(TAG, "MSG_DISELECT_TV mClients.size : " + mClients.size());
                    // An explicit deselect turns off auto-pair first, so the disconnect is not
                    // followed by an automatic reconnect.
                    saveEnableAutoPair(false);
                    disConnectTV();
                    break;
                case MSG_UPDATE_USER_PROFILE:

                    if(oneTouchConnection != null){
                        oneTouchConnection.sendUserProfile(false);
                        oneTouchConnection.sendUserProfileToWebApp();
                    }
                    break;
                case MSG_UPDATE_PHOTO:
                    if(oneTouchConnection != null){

                        // Photos and videos are sent from new threads, while music is sent on the
                        // handler thread.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                oneTouchConnection.sendPics();
                            }
                        });
                        t.start();
                    }
                    break;
                case MSG_UPDATE_VIDEO:
                    if(oneTouchConnection != null){

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                oneTouchConnection.sendVideos(true);
                            }
                        });
                        t.start();
                    }
                    break;
                case MSG_UPDATE_MUSIC:
                    if(oneTouchConnection != null){
                        oneTouchConnection.sendMusic(true);
                    }
                    break;
                case MSG_REGISTER_CLIENT:
                    LLog.d(TAG, "MSG_REGISTER_CLIENT register!!");
                    // Clients must register before connection events reach them; events that
                    // happened earlier are not replayed.
                    mClients.add(msg.replyTo);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    mClients.remove(msg.replyTo);
                    break;

                case MSG_PIN_ON:
                    if(oneTouchConnection != null)  {
                        // "true" is sent only while the OneTouchConnection reports a connection,
                        // while "false" is sent whatever that state.
                        if (oneTouchConnection.isConnect() == true) {
                            LLog.e(TAG, "pin_change");
                            oneTouchConnection.sendPin("true");
                        }
                    }

                    break;
                case MSG_PIN_OFF:

                    if(oneTouchConnection != null) {
                        oneTouchConnection.sendPin("false");
                        if(oneTouchConnection.isConnect() ==true ){
                            // Copying the field to a final local keeps the background thread on
                            // the instance that existed when the message arrived, even if the
                            // field is replaced or nulled later.
                            final OneTouchConnection pinConnection = oneTouchConnection;
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    pinConnection.sendUserProfileToWebApp();
                                    pinConnection.sendPics();
                                    pinConnection.sendVideos(false);
                                    pinConnection.sendMusic(false);
                                }
                            });
                            t.start();
                        }
                    }
                    break;

                case MSG_PIN_CORRECT:

                    if(oneTouchConnection != null){
                        final OneTouchConnection pinConnection = oneTouchConnection;
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Locking on the connection keeps the "correct" PIN signal and the
                                // profile and media that follow from interleaving with another
                                // burst started by a repeated MSG_PIN_CORRECT.
                                synchronized (pinConnection) {
                                    pinConnection.sendPin("correct");
                                    pinConnection.sendUserProfileToWebApp();
                                    pinConnection.sendPics();
                                    pinConnection.sendVideos(false);
                                    pinConnection.sendMusic(false);
                                }
                            }
                        });
                        t.start();
                    }

                    break;

                case MSG_PIN_WRONG:
                    if(oneTouchConnection != null)
                        oneTouchConnection.sendPin("wrong");
                    break;
                case MSG_RUN_MYPAGE:
                    if(oneTouchConnection != null)
                        OneTouchConnection.launchWebApp();
                    break;
                case MSG_OPEN_MINICONTROLLER:
                    if(mTV != null)
                        showNotification(mTV.getFriendlyName());
                    break;
                case MSG_CLOSE_MINICONTROLLER:
                    if(notificationManager != null)
                        notificationManager.cancel(NOTI_ID);
                    break;
                case MSG_SEND_USERINFO:
                    if(oneTouchConnection != null)
                        oneTouchConnection.sendUserProfile(false);
                    break;
                case MSG_MIRACAST_CORRECT:
                    // The pending alert is closed, and its id cleared, before Miracast is
                    // requested from the TV. Nothing happens when there is no connection or no
                    // alert id.
                    if(oneTouchConnection != null && oneTouchConnection.alertId != null){//close alert
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("alertId", oneTouchConnection.alertId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        oneTouchConnection.alertId = "";
                        webOSTVService.closeAlert(payload,  null);
                        oneTouchConnection.requestMiracastfromTV();

                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

}
