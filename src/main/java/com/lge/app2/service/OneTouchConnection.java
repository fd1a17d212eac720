/*
 * Bridges the phone and a TV web app: it loads the phone's photo, video and music catalogs,
 * publishes the user profile to the TV, joins the TV-side web-app sessions and answers their
 * messages, and drives Miracast screen sharing plus a floating shortcut overlay shown while
 * mirroring. Incoming messages all arrive in webAppListener, which dispatches on the "type" field
 * to the list senders, the PIN flow, deep links, lyrics lookup or Miracast requests; replies go
 * out through the two sendMessage overloads with a small shared retry budget. Miracast state lives
 * in static flags such as isMiracastConnected and onMiracast, written by display callbacks, TV
 * responses and running-app subscriptions alike. The constructor must run before start(), since it
 * sets the static context and preferences that nearly every method reads, and end() undoes what
 * start() set up.
 */
package com.lge.app2.service;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beaglebuddy.id3.enums.Language;
import com.beaglebuddy.id3.enums.v23.FrameType;
import com.beaglebuddy.id3.pojo.SynchronizedLyric;
import com.beaglebuddy.id3.v23.ID3v23Frame;
import com.beaglebuddy.id3.v23.ID3v23Tag;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodySynchronizedLyricsText;
import com.beaglebuddy.id3.v23.frame_body.ID3v23FrameBodyUnsynchronizedLyrics;
import com.beaglebuddy.id3.v24.ID3v24Frame;
import com.beaglebuddy.id3.v24.ID3v24Tag;
import com.beaglebuddy.id3.v24.frame_body.ID3v24FrameBodySynchronizedLyricsText;
import com.beaglebuddy.id3.v24.frame_body.ID3v24FrameBodyUnsynchronizedLyrics;
import com.beaglebuddy.mp3.MP3;
import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.WebAppSession;
import com.connectsdk.service.sessions.WebAppSessionListener;
import com.connectsdk.service.sessions.WebOSWebAppSession;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.BaseFragment;
import com.lge.app2.fragement.MobileContentFragment;
import com.lge.app2.media.manager.GalleryManager;
import com.lge.app2.media.manager.MusicManager;
import com.lge.app2.media.manager.VideoManager;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.uac.OrientationController;
import com.lge.app2.uac.ScreenManager;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.uac.Utils;
import com.lge.app2.uac.Wfd.LgMOSWfdConnectionManager;
import com.lge.app2.uac.Wfd.LgWfdConnectionManager;
import com.lge.app2.uac.Wfd.WfdConnectionManager;
import com.lge.app2.util.BitmapUtil;
import com.lge.app2.util.DpToPixelUtil;
import com.lge.app2.util.LLog;
import com.lge.systemservice.core.WfdManager;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.utils.TmsUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is static, so it is shared by every instance and outlives any one of them; a new
 * instance replaces mContext and pref for all static helpers such as launchWebApp and
 * setFloatingButton, and the cached catalog arrays are only refilled once end() has nulled them.
 */
public class OneTouchConnection {

    /**
     * Feature-type threshold compared with TmsConfig.getFeatureType() by checkDynamicHosting: a
     * value of 5 or more makes the phone host the web app page itself. It is public, static and
     * not final, so other code can change the threshold.
     */
    public static int VER_30_UP = 5;
    /**
     * Static because the static launchWebApp reads it; start() resets it to this same id under
     * dynamic hosting, and prefixWebAppId followed by webAppId forms the full app id matched in
     * subscribeRunningApp.
     */
    static String webAppId = "SampleMobileWebApp";
    /**
     * Empty until start() sets it to address + "/uac/index.html" under dynamic hosting;
     * launchWebApp passes it to the TV only on that path.
     */
    static String webAppUrl = "";
    /**
     * Base URL of the phone's local web server, captured in start(); it prefixes webAppUrl and the
     * profile image URLs and is sent to the TV as the "url" parameter.
     */
    static String address;
    /**
     * Both are set by the constructor; they are static so the static overlay and launch helpers
     * can reach them, which makes constructing an instance a precondition for those helpers.
     */
    static UACPreference pref;
    static Context mContext;
    /**
     * CONNECTED is compared with launchSession.getAppName() in the three join callbacks; only a
     * session reporting it is kept.
     */
    static final String P2P_CONNECTED = "CONNECTED";
    static final String P2P_CONNECTING = "CONNECTING";
    /**
     * sendP2pState forwards only REQUESTING and LISTEN; requestMiracast compares the TV's current
     * state with the literal "LISTEN".
     */
    static final String P2P_REQUESTING = "REQUESTING";
    static final String P2P_LISTEN = "LISTEN";
    /**
     * Values for the "data" field of "pin" messages sent through sendPin.
     */
    static final String MSG_PIN_CORRECT = "correct";
    static final String MSG_PIN_WRONG = "wrong";
    static final String MSG_PIN_OFF = "false";
    static final String MSG_PIN_ON = "true";

    /**
     * Id of the most recent TV alert that was sent with a response listener; each such alert
     * overwrites it, while alerts sent with a null listener leave it unchanged.
     */
    public String alertId;
    /**
     * Prefix for the TV-side id of the hosted web app, so the running app id compared in
     * subscribeRunningApp is this string followed by webAppId.
     */
    String prefixWebAppId = "com.lgsmartplatform.redirect.";
    String TAG = "UACTEST";
    /**
     * Computed from the layout direction in sendUserProfile and passed to the TV in urlParams and
     * by launchWebApp; it stays false until sendUserProfile has run.
     */
    static boolean isRTL;
    private IntentFilter mNotificatioIntentFilter;
    /**
     * True only between setOrientationToLandScape and setOrientationToOriginal, so restoring is
     * skipped when nothing was forced and the saved values are applied once.
     */
    private boolean isRotation = false;
    /**
     * Set true when joinWebApp gets a CONNECTED session, and false on a join error, a
     * non-connected join or a "close" message; isConnect() returns it.
     */
    private boolean isWebAppConnected = false;

    PackageManager packageManager;
    /**
     * Kept so end() can unsubscribe; the extra-app subscription exists only on feature type
     * VER_40_UP or higher.
     */
    ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;
    ServiceSubscription<Launcher.AppInfoListener> runningExtraAppSubs;

    public static long start;


    DisplayManager displayManager;

    /**
     * Orientation and auto-rotation saved by setOrientationToLandScape and put back by
     * setOrientationToOriginal.
     */
    private int mOriginalOrientation;
    private boolean mOriginalAutoRotation;
    /**
     * Shared Miracast connection flag written by display callbacks, TV responses and
     * closeMiracast; it decides whether the floating button is shown and whether requestMiracast
     * reconnects or only brings up the TV's Miracast app.
     */
    public static boolean isMiracastConnected;
    /**
     * Session with the hosted web app and the default target of sendMessage(JSONObject); cleared
     * when it disconnects or another app takes the TV foreground.
     */
    WebAppSession mWebAppSession;
    /**
     * Session with the TV's mobile-connection system app, joined by joinLSM; it is only sent an
     * "init" message here and has its socket closed in end().
     */
    WebAppSession mLSMWebAppSession;

    /**
     * Session with the TV music player, joined by joinMusicPlayer; lyric replies are sent here
     * rather than to mWebAppSession.
     */
    WebAppSession mMusicPlayerSession;
    /**
     * Id of the display identified as the Miracast sink; onDisplayRemoved tears down only when the
     * removed display has this id.
     */
    int miracastDisplayId;

    String userName;
    String userImage;
    String userImageBase64;
    private LayoutInflater mInflater;
    /**
     * Background loaders kept so end() can cancel one that is still running.
     */
    private LoadArtistData artistData;
    private LoadMusicData musicData;
    private LoadMusicUACData musicUACData;
    private LoadVideoData videoData;

    /**
     * Feature-type thresholds compared with TmsConfig.getFeatureType(): VER_33_UP gates video
     * lists, VER_35_UP music lists and the alert-style error, VER_40_UP the extra-app subscription
     * and joinLSM.
     */
    private int VER_33_UP = 6;
    private int VER_35_UP = 7;
    private int VER_40_UP = 8;
    private boolean requestMusic = false;
    /**
     * Reset by checkMiracast: miracastOnPhone is true when the phone has a presentation display,
     * miracastOnTV when the TV answered the connection-mode query.
     */
    private boolean miracastOnPhone = false;
    private boolean miracastOnTV = false;
    /**
     * Charset name from the last "requestLyric" message that carried "encoding"; it persists for
     * later requests. When set, lyrics stored as ISO-8859-1 are re-decoded with it.
     */
    private String musicEncoding;
    
    /**
     * True after the collapsed button is put back and false while the expanded menu shows; in the
     * shown code it is read only for logging in unSetFloatingButton.
     */
    private static boolean isOpen;

    /**
     * Set when the TV's Miracast must be closed but no WFD manager exists to report that WFD
     * turned off; onDisplayRemoved then runs wfdStateListener.onDisabled itself and clears the
     * flag.
     */
    private boolean specialCase = false;
    /**
     * When true, onDisplayRemoved unregisters the display listener. onDisabled clears it before
     * re-registering, so the listener survives the removal of the old display, and onDisplayAdded
     * sets it again for the next connection.
     */
    private boolean unregisterBlocker = true;

    /**
     * Last "connectionMode" reported by the TV, such as "p2p" or "AP"; it chooses whether peers
     * are matched by P2P MAC or by IP address.
     */
    public static String connectionMode = "";

    /**
     * Created by setMiracast only for the first recognised brand, using the M-or-later variant on
     * newer SDKs; it stays null on other devices.
     */
    WfdConnectionManager mWfdConnectionManager;

    /**
     * True while the TV's foreground app is its Miracast app; setFloatingButton does nothing
     * unless it is set.
     */
    private static boolean onMiracast;
    /**
     * Whether the device reports the WFD service system feature; set by setMiracast and required
     * for the Miracast permission checks and for availableMiracast on the first brand.
     */
    public static boolean supportMiracast;

    /**
     * True when the foreground Miracast app is the overlay variant; requestMiracast then does not
     * launch the Miracast app again.
     */
    private static boolean isOverlayMiracast;
    
    /**
     * One static retry counter shared by both sendMessage overloads and all sessions, reset to 0
     * on any successful send. Example: a message that keeps failing is sent once and retried while
     * tryCount is 0, 1 and 2, so four attempts in all before tryCount reaches MAX_LIMIT.
     */
    static final int MAX_LIMIT = 3;
    static int tryCount = 0;

    /**
     * Runs once the phone's WFD reports disabled after a forced close. It re-registers the display
     * listener with unregisterBlocker cleared, asks the TV to enable Miracast (whose success leads
     * to requestMiracast), then detaches itself so it fires only once per arming.
     */
    WfdConnectionManager.WFDStateListener wfdStateListener = new WfdConnectionManager.WFDStateListener() {

        @Override
        public void onDisabled() {
            LLog.d(TAG, "wfddisabled. ready to request Miracast");
            unregisterBlocker = false;
            setDisplayListener();
            enableMiracast();
            if (mWfdConnectionManager != null)
                mWfdConnectionManager.setWfdListener(null);
        }
    };

    /**
     * onSuccess needs no work because the display callbacks detect the connection; onFailed undoes
     * the attempt.
     */
    WfdConnectionManager.MiracastListener miracastListener = new WfdConnectionManager.MiracastListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed() {
            LLog.d(TAG, "miracast connection failed");
            // Landscape and the dimming timeout are forced only below Android M, so they are
            // restored only there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setOrientationToOriginal();
                ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
            }
            // Tells the web app that mirroring failed, with errorType "miracast".
            sendError("miracast");
            if (mWfdConnectionManager != null) {
                mWfdConnectionManager.unregisterBroadcastReceiver();
                // Must be nulled before setMiracast below, since setMiracast only builds a new
                // manager when the field is null.
                mWfdConnectionManager = null;
            }
            if (displayManager != null && displayListener != null) {
                displayManager.unregisterDisplayListener(displayListener);
            }
            isMiracastConnected = false;
            setMiracast();
        }
    };

    public static JsonArray artistArr;
    public static JsonArray musicArr;
    public static JsonArray musicUACArr;

    private static JsonArray videoArr;

    /**
     * Registered by setDisplayListener; decides whether a newly added display is the Miracast link
     * to this TV.
     */
    DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(final int displayId) {
            Display display = displayManager.getDisplay(displayId);
            LLog.d(TAG, "onDisplayAdded : " + display.getName());
            // Re-arms unregistering for the next onDisplayRemoved, after onDisabled may have
            // cleared it.
            unregisterBlocker = true;

            // On feature type VER_40_UP or higher the display name is not used; the TV's
            // connection mode picks the check: "p2p" compares the P2P MAC, "AP" the peer IP. Any
            // other mode, or an error, leaves the display unclaimed.
            if (TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP) {
                TVConnectionService.webOSTVService.getConnectionMode(new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        JSONObject response = (JSONObject) object;
                        try {
                            connectionMode = response.getString("connectionMode");
                            LLog.d(TAG, "connection = " + connectionMode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (connectionMode.equals("p2p")) {
                            LLog.d(TAG, "p2p mode");
                            checkMiracastConnection(false, displayId);
                        } else if (connectionMode.equals("AP")) {
                            LLog.d(TAG, "apmode");
                            checkMiracastConnection(true, displayId);
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        isMiracastConnected = false;
                    }
                });
            } else {

                // Older TVs: a display is the Miracast link when it is named after the connected
                // TV's friendly name or is called "Miracast".
                if (TVConnectionService.mTV != null && (display.getName().equals(TVConnectionService.mTV.getFriendlyName()) ||
                        display.getName().equals("Miracast"))) {
                    miracastDisplayId = displayId;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        setOrientationToLandScape();
                        ScreenManager.getScreenManager(mContext).setToDimmingScreenTimeout();
                    }

                    // The button is added only on the false-to-true transition, so repeated add
                    // events do not stack overlay views.
                    if (isMiracastConnected == false)
                        setFloatingButton();

                    isMiracastConnected = true;
                }

                LLog.d(TAG, "else onDisplayadded isMiracastConnected : " + isMiracastConnected);

            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            // Only the display recorded as the Miracast sink triggers teardown; other displays
            // going away are ignored.
            if (displayId == miracastDisplayId) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setOrientationToOriginal();
                    ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
                }
                isMiracastConnected = false;

                LLog.d(TAG, "onDisplayRemoved : " + displayId);
                // Skipped while unregisterBlocker is false, so a reconnection in progress keeps
                // receiving display events.
                if (displayManager != null && displayListener != null && unregisterBlocker)
                    displayManager.unregisterDisplayListener(displayListener);

                unSetFloatingButton();
                // Set when no WFD manager could report WFD turning off; the removed display serves
                // as that signal and the reconnect path runs from here instead.
                if (specialCase == true) {
                    LLog.d(TAG, "samsung case");
                    wfdStateListener.onDisabled();
                    specialCase = false;
                }
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }
    };

    /**
     * Shared by all three sessions; messages are cast to JSONObject and need a "type" field, and a
     * JSONException anywhere in the dispatch silently drops the rest of that message.
     */
    public WebAppSessionListener webAppListener = new WebAppSessionListener() {
        @Override
        public void onWebAppSessionDisconnect(WebAppSession webAppSession) {
            LLog.d("LG", "Device was disconnected");
            // Only mWebAppSession is cleared; for another session just the listener is detached
            // and its field keeps the reference, which is why deepLinkSP also checks isConnected
            // before reusing the music session.
            if (webAppSession != mWebAppSession) {
                webAppSession.setWebAppSessionListener(null);
            } else {
                mWebAppSession.setWebAppSessionListener(null);
                mWebAppSession = null;
            }
        }

        @Override
        public void onReceiveMessage(WebAppSession webAppSession, Object message) {
            LLog.d(TAG, "Message received from app | " + message);
            try {
                JSONObject receivedMessage = (JSONObject) message;
                String type = receivedMessage.getString("type");
                // Deep links are passed on for VIDEO, PHOTO and MUSIC; deepLinkSP itself acts only
                // on VIDEO for the photo-video app and on the music apps.
                if (type.equals("deeplink")) {
                    String subtype = receivedMessage.getString("subType");
                    if (subtype.equals("VIDEO") || subtype.equals("PHOTO") || "MUSIC".equals(subtype)){
                        deepLinkSP(receivedMessage);
                    }
                } else if (type.equals("photoList")) {
                    // The album id is wrapped in an object under the album key and sent to the
                    // gallery manager on this callback thread; the reply carries that album's
                    // images as "photos" items.
                    long album_id = receivedMessage.getLong("album_id");
                    JsonObject albumObj = new JsonObject();
                    albumObj.add(GalleryManager.Key.ALBUM.value(), album_id);
                    JsonArray arr = ((JsonBody) GalleryManager.getInstance().request(MessageBuilder.create(GalleryManager.COMMAND_GET_ALBUM_IMAGES)
                            .addJsonBody(GalleryManager.Key.ALBUM_ID.value(), albumObj).build())
                            .getBody(GalleryManager.Key.PHOTOS.value())).getJsonValue().asArray();
                    JSONObject result = new JSONObject();
                    try {
                        result.put("clientKey", TVConnectionService.clientKey);
                        result.put("type", "photos");
                        result.put("items", arr);
                    } catch (JSONException e) {
                        LLog.d("Robin", "Error occured while putting photo list into result json object");
                        return;
                    }
                    LLog.d("Robin", "result:" + result);
                    sendMessage(result);
                } else if (type.equals("refresh_photo")) {
                    // Refreshes query the media stores, so each runs on its own thread; the true
                    // argument forces the cached video or music list to be reloaded.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendPics();

                        }
                    }).start();
                } else if ("refresh_video".equals(type)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendVideos(true);
                        }
                    }).start();
                } else if ("refresh_music".equals(type)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendMusic(true);
                        }
                    }).start();
                } else if (type.equals("refresh")) {
                    // Older TVs re-check the Miracast state on every refresh, since they get no
                    // running-extra-app updates.
                    if (TmsConfig.getFeatureType() < TmsConfig.VER_40_UP) {
                        setDisplayListener();
                        checkMiracast();
                    }

                    sendUserProfileToWebApp();
                    // With pass-PIN on, the phone confirms "correct" itself and counts as checked;
                    // otherwise the web app's "pinChecked" flag decides, and a missing flag counts
                    // as unchecked.
                    boolean isChecked = false;
                    if (!pref.getPassPin()) {
                        try {
                            isChecked = receivedMessage.getBoolean("pinChecked");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendPin(MSG_PIN_CORRECT);
                        isChecked = true;
                    }
                    // PIN on, unchecked and no PIN stored: open the PIN setup page and tell the
                    // web app "setting". PIN on and unchecked with a stored PIN: send "insert" and
                    // open the entry page. Otherwise all three lists are sent. Example: PIN on,
                    // pinChecked false and a non-empty stored PIN take the second branch.
                    if (pref.getPinEnable() && !isChecked && pref.getPinNumber().equals("") && !pref.getPassPin()) {
                        LLog.e(TAG, "PIN setting page");
                        settingPin();
                        sendPin("setting");
                    } else if (pref.getPinEnable() && !isChecked) {
                        LLog.e(TAG, "PIN check page");
                        LLog.e("Tms", "pin_refresh");
                        sendPin("insert");
                        Intent myIntent = new Intent(mContext, MainActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.putExtra("otc", "pin");
                        mContext.startActivity(myIntent);
                    } else {
                        // The lists come from media queries, so they are sent from a worker
                        // thread; each sender sends an empty list instead when its media type is
                        // disabled or storage permission is missing.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                sendPics();
                                sendVideos(false);
                                sendMusic(false);
                            }
                        }).start();
                    }
                } else if (type.equals("close")) {
                    isWebAppConnected = false;
                    runningUAC = false;
                } else if (type.equals("pin_setting")) {
                    Intent myIntent = new Intent(mContext, MainActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.putExtra("otc", type);
                    mContext.startActivity(myIntent);
                } else if (type.equals("touchpad")) {
                    showTouchPad();
                } else if ("error".equals(type)) {
                    // Only feature type VER_35_UP or higher shows the error as a TV alert with an
                    // OK button and then opens the touchpad; older TVs ignore "error". The null
                    // listener leaves alertId unchanged.
                    if (TmsConfig.getFeatureType() >= VER_35_UP) {
                        JSONObject sendAlertParams = new JSONObject();
                        sendAlertParams.put("message", receivedMessage.getString("message"));
                        JSONArray arr = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("label", mContext.getString(R.string.btn_ok).toString());
                        arr.put(object);
                        sendAlertParams.put("buttons", arr);
                        TVConnectionService.webOSTVService.sendAlert(sendAlertParams, null);
                        showTouchPad();
                    }
                } else if ("toast".equals(type)) {
                    TVConnectionService.webOSTVService.showToast(receivedMessage.getString("message"), "", "png", null);
                } else if (type.equals("UACMiracast")) {
                    // On Android O or later with the first brand and WFD support, the code
                    // requires location permission and location services before starting Miracast;
                    // any other device skips the check and goes straight to requestMiracast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.BRAND.toUpperCase().equals("LGE") && supportMiracast) {
                        boolean isPermissionDenied = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
                        boolean isGPSOff = !isGPSOn(mContext);
                        if (isPermissionDenied || isGPSOff) {
                            // Older TVs get a "miracastPermissionErr" message to render
                            // themselves; a missing permission is reported as "location" in
                            // preference to "gps".
                            if (TmsConfig.getFeatureType() < TmsConfig.VER_35_UP) {
                                JSONObject error = new JSONObject();
                                error.put("type", "miracastPermissionErr");
                                if (isPermissionDenied) {
                                    error.put("error", "location");
                                } else {
                                    error.put("error", "gps");
                                }
                                error.put("clientKey", TVConnectionService.clientKey);
                                sendMessage(error);
                            } else {
                                JSONObject sendAlertParams = new JSONObject();
                                if (isPermissionDenied == true) {
                                    sendAlertParams.put("message", mContext.getString(R.string.MIRACAST_NO_LOCATION_PERMISSION));
                                } else if (isGPSOff == true) {
                                    sendAlertParams.put("message", mContext.getString(R.string.MIRACAST_NO_GPS));
                                }
                                try {
                                    JSONArray arr = new JSONArray();
                                    JSONObject object = new JSONObject();
                                    object.put("label", mContext.getString(R.string.btn_ok).toString());
                                    arr.put(object);
                                    sendAlertParams.put("buttons", arr);
                                    TVConnectionService.webOSTVService.sendAlert(sendAlertParams, new ResponseListener<Object>() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            JSONObject response = (JSONObject) object;
                                            try {
                                                alertId = response.getString("alertId");
                                                LLog.d(TAG, "alertId = " + alertId);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ServiceCommandError error) {

                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // No Miracast request is made until the user grants the permission or
                            // turns location on.
                            return;
                        }
                    }
                    requestMiracast();
                } else if (type.equals("requestMiracast")) {
                    // Same location gate as "UACMiracast", but always reported through a TV alert.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.BRAND.toUpperCase().equals("LGE") && supportMiracast) {
                        boolean isPermissionDenied = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
                        boolean isGPSOff = !isGPSOn(mContext);
                        if (isPermissionDenied || isGPSOff) {
                            JSONObject sendAlertParams = new JSONObject();
                            if (isPermissionDenied == true) {
                                sendAlertParams.put("message", mContext.getString(R.string.MIRACAST_NO_LOCATION_PERMISSION));
                            } else if (isGPSOff == true) {
                                sendAlertParams.put("message", mContext.getString(R.string.MIRACAST_NO_GPS));
                            }
                            try {
                                JSONArray arr = new JSONArray();
                                JSONObject object = new JSONObject();
                                object.put("label", mContext.getString(R.string.btn_ok).toString());
                                arr.put(object);
                                sendAlertParams.put("buttons", arr);
                                TVConnectionService.webOSTVService.sendAlert(sendAlertParams, new ResponseListener<Object>() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        JSONObject response = (JSONObject) object;
                                        try {
                                            alertId = response.getString("alertId");
                                            LLog.d(TAG, "alertId = " + alertId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ServiceCommandError error) {

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }

                    // The PIN is skipped when pass-PIN is on or mirroring is already up; otherwise
                    // the phone opens its PIN setup or entry page, depending on whether a PIN is
                    // stored, and the TV shows the matching prompt, leaving the request to that
                    // flow.
                    if (pref.getPassPin() || isMiracastConnected) {
                        requestMiracastfromTV();
                    } else {
                        Intent myIntent = new Intent(mContext, MainActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JSONObject sendAlertParams = new JSONObject();
                        if (pref.getPinNumber().equals("")) {
                            myIntent.putExtra("otc", "miracast_pin_set");
                            sendAlertParams.put("message", mContext.getString(R.string.SCREEN_SHARE_SET_PASSWORD));
                        } else {
                            myIntent.putExtra("otc", "miracast_pin");
                            sendAlertParams.put("message", mContext.getString(R.string.SCREEN_SHARE_ENTER_PASSWORD));
                        }
                        mContext.startActivity(myIntent);
                        try {
                            JSONArray arr = new JSONArray();
                            JSONObject object = new JSONObject();
                            object.put("label", mContext.getString(R.string.btn_ok).toString());
                            arr.put(object);
                            sendAlertParams.put("buttons", arr);
                            TVConnectionService.webOSTVService.sendAlert(sendAlertParams, new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(Object object) {
                                    JSONObject response = (JSONObject) object;
                                    try {
                                        alertId = response.getString("alertId");
                                        LLog.d(TAG, "alertId = " + alertId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ServiceCommandError error) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("requestLyric")) {
                    // Builds one reply for the music player: stored "lyrics" text wins; otherwise
                    // an MP3 file is read for synchronized ("synclyric") and unsynchronized
                    // ("lyric") lyrics from its ID3 tags; otherwise the reply is "nolyric".
                    JSONObject sendLyric = new JSONObject();
                    int idx = receivedMessage.getInt("idx");
                    if (receivedMessage.has("encoding")) {
                        musicEncoding = receivedMessage.getString("encoding");
                    }
                    // idx indexes musicArr, the full song list, not the musicUACArr subset sent in
                    // "musicList".
                    JsonObject musicinfo = musicArr.get(idx).asObject();
                    MP3 mp3 = null;
                    try {
                        // Only "audio/mpeg" entries are opened as MP3; other types depend on the
                        // stored lyrics field alone.
                        if (musicinfo.get("mime_type").asString().equals("audio/mpeg")) {
                            mp3 = new MP3(musicinfo.get("fileName").asString());
                        }

                        if (!TextUtils.isEmpty(musicinfo.get("lyrics").asString())) {
                            sendLyric.put("filelyric", musicinfo.get("lyrics").asString());
                        } else if (mp3 != null) {
                            // Synchronized lyrics come from the v2.3 tag when it exists and from
                            // the v2.4 tag only otherwise; each frame with a language replaces
                            // "synclyric", so the last such frame wins.
                            if (mp3.getID3v23Tag() != null) {
                                ID3v23Tag v23tag = mp3.getID3v23Tag();
                                Iterator<ID3v23Frame> iterator = v23tag.getFrames(FrameType.SYNCHRONIZED_LYRIC_TEXT).iterator();
                                while (iterator.hasNext()) {
                                    ID3v23Frame frame = iterator.next();
                                    ID3v23FrameBodySynchronizedLyricsText body = (ID3v23FrameBodySynchronizedLyricsText) frame.getBody();
                                    String encoder = ((ID3v23FrameBodySynchronizedLyricsText) frame.getBody()).getEncoding().getName();
                                    String language = body.getLanguage() != null ? body.getLanguage().getCode() : null;
                                    if (body.getLanguage() != null) {
                                        List<SynchronizedLyric> alyric = mp3.getSynchronizedLyrics(Language.getLanguage(language));
                                        // Re-decoding: getBytes with ISO-8859-1 gives back each
                                        // stored byte unchanged, and decoding those bytes with
                                        // musicEncoding rebuilds text that was written in another
                                        // charset but labelled ISO-8859-1. Example: the two stored
                                        // characters 0xC3 0xA9 become "é" when musicEncoding is
                                        // UTF-8.
                                        if(musicEncoding !=null && encoder.equals("ISO-8859-1")){
                                            for(int k=0;k<alyric.size();k++){
                                                alyric.set(k,new SynchronizedLyric(new String(alyric.get(k).getText().getBytes(encoder), musicEncoding),alyric.get(k).getTimeStamp()));
                                                }
                                        }
                                        // An empty list leaves any earlier frame's result in
                                        // place.
                                        if (alyric.size() > 0) {
                                            sendLyric.put("synclyric", alyric);
                                        }
                                    }
                                }
                            } else {
                                ID3v24Tag v24tag = mp3.getID3v24Tag();
                                if (v24tag != null) {
                                    Iterator<ID3v24Frame> iterator = v24tag.getFrames(com.beaglebuddy.id3.enums.v24.FrameType.SYNCHRONIZED_LYRIC_TEXT).iterator();
                                    while (iterator.hasNext()) {
                                        ID3v24Frame frame = iterator.next();
                                        ID3v24FrameBodySynchronizedLyricsText body = (ID3v24FrameBodySynchronizedLyricsText) frame.getBody();
                                        String encoder = ((ID3v24FrameBodySynchronizedLyricsText) frame.getBody()).getEncoding().getName();
                                        String language = body.getLanguage() != null ? body.getLanguage().getCode() : null;
                                        if (body.getLanguage() != null) {
                                            List<SynchronizedLyric> alyric = mp3.getSynchronizedLyrics(Language.getLanguage(language));
                                            if(musicEncoding !=null && encoder.equals("ISO-8859-1")){
                                                for(int k=0;k<alyric.size();k++){
                                                    alyric.set(k,new SynchronizedLyric(new String(alyric.get(k).getText().getBytes(encoder), musicEncoding),alyric.get(k).getTimeStamp()));
                                                }
                                            }
                                            if (alyric.size() > 0) {
                                                sendLyric.put("synclyric", alyric);
                                             }
                                        }
                                    }
                                }
                            }
                            // Unsynchronized lyrics follow the same v2.3-first precedence, looked
                            // up by each frame's language, with the same ISO-8859-1 re-decoding.
                            if (mp3.getID3v23Tag() != null) {
                                ID3v23Tag v23tag = mp3.getID3v23Tag();
                                Iterator<ID3v23Frame> iterator = v23tag.getFrames(FrameType.UNSYCHRONIZED_LYRICS).iterator();
                                while (iterator.hasNext()) {
                                    ID3v23Frame frame = iterator.next();
                                    ID3v23FrameBodyUnsynchronizedLyrics body = (ID3v23FrameBodyUnsynchronizedLyrics) frame.getBody();
                                    String encoder = ((ID3v23FrameBodyUnsynchronizedLyrics) frame.getBody()).getEncoding().getName();
                                    String language = body.getLanguage() != null ? body.getLanguage().getCode() : null;
                                    if (body.getLanguage() != null) {

                                        if(musicEncoding !=null && encoder.equals("ISO-8859-1")){
                                            sendLyric.put("lyric", new String(mp3.getLyrics(Language.getLanguage(language)).getBytes(encoder),musicEncoding));
                                        } else{
                                            sendLyric.put("lyric", mp3.getLyrics(Language.getLanguage(language)));
                                        }
                                    }
                                }
                            } else {
                                ID3v24Tag v24tag = mp3.getID3v24Tag();
                                if (v24tag != null) {
                                    Iterator<ID3v24Frame> iterator = v24tag.getFrames(com.beaglebuddy.id3.enums.v24.FrameType.UNSYCHRONIZED_LYRICS).iterator();
                                    while (iterator.hasNext()) {
                                        ID3v24Frame frame = iterator.next();
                                        ID3v24FrameBodyUnsynchronizedLyrics body = (ID3v24FrameBodyUnsynchronizedLyrics) frame.getBody();
                                        String encoder = ((ID3v24FrameBodyUnsynchronizedLyrics) frame.getBody()).getEncoding().getName();
                                        String language = body.getLanguage() != null ? body.getLanguage().getCode() : null;
                                        if (body.getLanguage() != null) {
                                            if(musicEncoding !=null && encoder.equals("ISO-8859-1")){
                                                sendLyric.put("lyric", new String(mp3.getLyrics(Language.getLanguage(language)).getBytes(encoder),musicEncoding));
                                            }else{
                                                sendLyric.put("lyric", mp3.getLyrics(Language.getLanguage(language)));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Neither stored lyrics nor an MP3 file: the reply only says there are
                            // none.
                            sendLyric.put("nolyric", "true");
                        }
                    } catch (IOException e) {
                        // A failed MP3 read is logged; whatever was gathered before the failure is
                        // still sent.
                        e.printStackTrace();
                    }
                    // Guarantees a non-empty reply, for example when tags exist but no frame
                    // carried a language.
                    if (sendLyric.length() == 0) {
                        sendLyric.put("nolyric", "true");
                    }
                    // Goes to the music player session; if that is null the message is only logged
                    // as an error.
                    sendMessage(sendLyric, mMusicPlayerSession);
                }
            } catch (JSONException e) {
            }
        }
    };
    /**
     * Collapsed single-button view, inflated by setFloatingButtonLayout; static so the static
     * listeners can swap it with mFloatingOpenView.
     */
    private static View mFloatingView;

    /**
     * True while the TV's foreground app is the hosted web app; joinWebApp rejoins after a lost
     * connection only while it is set.
     */
    private static boolean runningUAC;

    /**
     * mBtnOpen sits in the collapsed view and expands the menu; the four close buttons, one per
     * corner layout, collapse it.
     */
    private static ImageButton mBtnOpen;
    private static ImageButton mBtnClose_1;
    private static ImageButton mBtnClose_2;
    private static ImageButton mBtnClose_3;
    private static ImageButton mBtnClose_4;
    /**
     * Layout params of mBtnOpen, whose margins move to the top or bottom edge as the corner
     * changes.
     */
    private static RelativeLayout.LayoutParams mButtonParams;

    private static View mFloatingOpenView;
    /**
     * Expanded-menu controls, one set per screen corner with suffixes 1 to 4; only the layout
     * matching mDivision is made visible.
     */
    private static RelativeLayout mLayout_1;
    private static RelativeLayout mLayout_2;
    private static RelativeLayout mLayout_3;
    private static RelativeLayout mLayout_4;
    private static ImageButton mBtnMyPage_1;
    private static ImageButton mBtnLive_1;
    private static ImageButton mBtnHide_1;
    private static TextView mTextMyPage_1;
    private static TextView mTextLive_1;
    private static TextView mTextHide_1;
    private static ImageButton mBtnMyPage_2;
    private static ImageButton mBtnLive_2;
    private static ImageButton mBtnHide_2;
    private static TextView mTextMyPage_2;
    private static TextView mTextLive_2;
    private static TextView mTextHide_2;
    private static ImageButton mBtnMyPage_3;
    private static ImageButton mBtnLive_3;
    private static ImageButton mBtnHide_3;
    private static TextView mTextMyPage_3;
    private static TextView mTextLive_3;
    private static TextView mTextHide_3;
    private static ImageButton mBtnMyPage_4;
    private static ImageButton mBtnLive_4;
    private static ImageButton mBtnHide_4;
    private static TextView mTextMyPage_4;
    private static TextView mTextLive_4;
    private static Button mTextHide_4;

    /**
     * One params object shared by both overlay views; width and height switch between full screen
     * for the menu and 98.75 by 84.75 dp for the button.
     */
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams mParams;

    /**
     * Corner of the overlay: 1 top-right, 2 top-left, 3 bottom-left, 4 bottom-right, as set by the
     * gravity assignments; setFloatingButton starts at 4.
     */
    private static int mDivision;
    /**
     * Screen size in pixels captured by setFloatingButton; getDivision splits it into quadrants.
     */
    private static int mWidth;
    private static int mHeight;

    final String MSG_PIN_INSERT = "insert";
    final String MSG_PIN_SETTING = "setting";


    /**
     * Handles the expanded menu's items on ACTION_UP only and returns false, so the event is not
     * consumed.
     */
    private static View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            LLog.d("TAG", "mTouchListener : " + motionEvent.toString());
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                switch (view.getId()) {
                    case R.id.imageButton_my_page_1:
                    case R.id.imageButton_my_page_2:
                    case R.id.imageButton_my_page_3:
                    case R.id.imageButton_my_page_4:
                    case R.id.textview_my_page_1:
                    case R.id.textview_my_page_2:
                    case R.id.textview_my_page_3:
                    case R.id.textview_my_page_4:
                        // Launching the web app also collapses the menu back to the button: shrink
                        // the window, remove the open view, add the button view.
                        launchWebApp();
                        mParams.width = DpToPixelUtil.getDp(mContext, 98.75);
                        mParams.height = DpToPixelUtil.getDp(mContext, 84.75);
                        // removeView and addView throw when a view is not attached or already
                        // attached; each is wrapped so one failure does not block the other.
                        try {
                            mWindowManager.removeView(mFloatingOpenView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            mWindowManager.addView(mFloatingView, mParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;


                    case R.id.imageButton_live_1:
                    case R.id.imageButton_live_2:
                    case R.id.imageButton_live_3:
                    case R.id.imageButton_live_4:
                    case R.id.textview_live_tv_1:
                    case R.id.textview_live_tv_2:
                    case R.id.textview_live_tv_3:
                    case R.id.textview_live_tv_4:

                        // The live TV app is launched only while the TV service exists; the menu
                        // collapses either way.
                        if (TVConnectionService.webOSTVService != null) {
                            TVConnectionService.webOSTVService.launchApp("com.webos.app.livetv", null);
                        }
                        mParams.width = DpToPixelUtil.getDp(mContext, 98.75);
                        mParams.height = DpToPixelUtil.getDp(mContext, 84.75);
                        try {
                            mWindowManager.removeView(mFloatingOpenView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            mWindowManager.addView(mFloatingView, mParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.imageButton_hide_1:
                    case R.id.imageButton_hide_2:
                    case R.id.imageButton_hide_3:
                    case R.id.imageButton_hide_4:
                    case R.id.textview_hide_1:
                    case R.id.textview_hide_2:
                    case R.id.textview_hide_3:
                    case R.id.textview_hide_4:
                        // Hide moves the button to the next corner: 1 to 4, 4 to 3, 3 to 2, 2 to
                        // 1. Example: from bottom-right (4) it goes to bottom-left (3) with a 6 dp
                        // bottom margin. Top corners get a 6 dp top margin, bottom corners a 6 dp
                        // bottom margin.
                        switch (mDivision) {
                            case 1:
                                mDivision = 4;
                                mParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                                mButtonParams.topMargin = DpToPixelUtil.getDp(mContext, 0);
                                mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext, 6);
                                break;

                            case 2:
                                mDivision = 1;
                                mParams.gravity = Gravity.RIGHT | Gravity.TOP;
                                mButtonParams.topMargin = DpToPixelUtil.getDp(mContext, 6);
                                mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext, 0);
                                break;

                            case 3:
                                mDivision = 2;
                                mParams.gravity = Gravity.LEFT | Gravity.TOP;
                                mButtonParams.topMargin = DpToPixelUtil.getDp(mContext, 6);
                                mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext, 0);
                                break;

                            case 4:
                                mDivision = 3;
                                mParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                                mButtonParams.topMargin = DpToPixelUtil.getDp(mContext, 0);
                                mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext, 6);
                                break;

                        }

                        mParams.width = DpToPixelUtil.getDp(mContext, 98.75);
                        mParams.height = DpToPixelUtil.getDp(mContext, 84.75);
                        // Adds FLAG_IGNORE_CHEEK_PRESSES to the flags used when the overlay was
                        // first added.
                        mParams.flags =
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                        | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
                        isOpen=true;
                        try {
                            mWindowManager.removeView(mFloatingOpenView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            mWindowManager.addView(mFloatingView, mParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
            return false;
        }
    };

    /**
     * In setFloatingButton only mBtnOpen and the four close buttons get this click listener;
     * expanding switches the window to full screen and shows only the layout for the current
     * corner.
     */
    private static View.OnClickListener mFloatingButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageButton_open:
                    mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    // isOpen is false while the expanded menu is showing.
                    isOpen = false;

                    switch (mDivision) {
                        case 1:
                            mLayout_1.setVisibility(View.VISIBLE);
                            mLayout_2.setVisibility(View.GONE);
                            mLayout_3.setVisibility(View.GONE);
                            mLayout_4.setVisibility(View.GONE);
                            break;

                        case 2:
                            mLayout_1.setVisibility(View.GONE);
                            mLayout_2.setVisibility(View.VISIBLE);
                            mLayout_3.setVisibility(View.GONE);
                            mLayout_4.setVisibility(View.GONE);
                            break;

                        case 3:
                            mLayout_1.setVisibility(View.GONE);
                            mLayout_2.setVisibility(View.GONE);
                            mLayout_3.setVisibility(View.VISIBLE);
                            mLayout_4.setVisibility(View.GONE);
                            break;

                        case 4:
                            mLayout_1.setVisibility(View.GONE);
                            mLayout_2.setVisibility(View.GONE);
                            mLayout_3.setVisibility(View.GONE);
                            mLayout_4.setVisibility(View.VISIBLE);
                            break;
                    }

                    try {
                        mWindowManager.removeView(mFloatingView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mWindowManager.addView(mFloatingOpenView, mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Collapses the menu back to the 98.75 by 84.75 dp button without changing the
                // corner.
                case R.id.layout_floating:
                case R.id.imageButton_open_1:
                case R.id.imageButton_open_2:
                case R.id.imageButton_open_3:
                case R.id.imageButton_open_4:
                    mParams.width = DpToPixelUtil.getDp(mContext, 98.75);
                    mParams.height = DpToPixelUtil.getDp(mContext, 84.75);
                    mParams.flags =
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                    | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
                    isOpen = true;
                    try {
                        mWindowManager.removeView(mFloatingOpenView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mWindowManager.addView(mFloatingView, mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case R.id.imageButton_my_page_1:
                case R.id.imageButton_my_page_2:
                case R.id.imageButton_my_page_3:
                case R.id.imageButton_my_page_4:
                case R.id.textview_my_page_1:
                case R.id.textview_my_page_2:
                case R.id.textview_my_page_3:
                case R.id.textview_my_page_4:
                    launchWebApp();
                    mParams.width = DpToPixelUtil.getDp(mContext,98.75);
                    mParams.height = DpToPixelUtil.getDp(mContext,84.75);
                    try {
                        mWindowManager.removeView(mFloatingOpenView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mWindowManager.addView(mFloatingView, mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.imageButton_live_1:
                case R.id.imageButton_live_2:
                case R.id.imageButton_live_3:
                case R.id.imageButton_live_4:
                case R.id.textview_live_tv_1:
                case R.id.textview_live_tv_2:
                case R.id.textview_live_tv_3:
                case R.id.textview_live_tv_4:
                    if (TVConnectionService.webOSTVService != null) {
                        TVConnectionService.webOSTVService.launchApp("com.webos.app.livetv", null);
                    }
                    mParams.width = DpToPixelUtil.getDp(mContext,98.75);
                    mParams.height = DpToPixelUtil.getDp(mContext,84.75);
                    try {
                        mWindowManager.removeView(mFloatingOpenView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mWindowManager.addView(mFloatingView, mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.imageButton_hide_1:
                case R.id.imageButton_hide_2:
                case R.id.imageButton_hide_3:
                case R.id.imageButton_hide_4:
                case R.id.textview_hide_1:
                case R.id.textview_hide_2:
                case R.id.textview_hide_3:
                case R.id.textview_hide_4:
                    // Same corner rotation as in mTouchListener, but left and right margins are
                    // also zeroed.
                    switch (mDivision) {
                        case 1:
                            mDivision = 4;
                            mParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                            mButtonParams.rightMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.leftMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.topMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext,6);
                            break;

                        case 2:
                            mDivision = 1;
                            mParams.gravity = Gravity.RIGHT | Gravity.TOP;
                            mButtonParams.rightMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.leftMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.topMargin = DpToPixelUtil.getDp(mContext,6);
                            mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext,0);
                            break;

                        case 3:
                            mDivision = 2;
                            mParams.gravity = Gravity.LEFT | Gravity.TOP;
                            mButtonParams.rightMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.leftMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.topMargin = DpToPixelUtil.getDp(mContext,6);
                            mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext,0);
                            break;

                        case 4:
                            mDivision = 3;
                            mParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                            mButtonParams.rightMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.leftMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.topMargin = DpToPixelUtil.getDp(mContext,0);
                            mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext,6);
                            break;
                    }
                    mParams.width = DpToPixelUtil.getDp(mContext,98.75);
                    mParams.height = DpToPixelUtil.getDp(mContext,84.75);
                    mParams.flags =
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                    | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
                    isOpen=true;
                    try {
                        mWindowManager.removeView(mFloatingOpenView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mWindowManager.addView(mFloatingView, mParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };


    /**
     * Requires TVConnectionService.mWebServer to be running. Each catalog is loaded in the
     * background only if its static array is still null and both storage permissions are granted;
     * then the TV subscriptions, the Miracast manager and the overlay views are set up and the
     * profile is published.
     */
    public void start() {
        packageManager = mContext.getPackageManager();

        address = TVConnectionService.mWebServer.getAddress();

        int permissionCheckRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckWrite = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permissionExternalRW = permissionCheckRead == PackageManager.PERMISSION_GRANTED &&
                permissionCheckWrite == PackageManager.PERMISSION_GRANTED;

        if (permissionExternalRW) {

            if (artistArr == null) {
                artistData = new LoadArtistData();
                // THREAD_POOL_EXECUTOR lets the loaders run in parallel rather than one after
                // another on the default serial executor.
                artistData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (musicArr == null) {
                musicData = new LoadMusicData();
                musicData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (videoArr == null) {
                videoData = new LoadVideoData();
                videoData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (TmsConfig.getFeatureType() >= TmsConfig.VER_35_UP) {
                if (musicUACArr == null) {
                    musicUACData = new LoadMusicUACData();
                    musicUACData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

        if(TmsConfig.getFeatureType() >= VER_40_UP){
            subscribeRunningExtraApp();
        }
        subscribeRunningApp();
        setMiracast();
        // Inflates the overlay views that setFloatingButton and unSetFloatingButton need.
        setFloatingButtonLayout();
        // With dynamic hosting the TV loads the page from the phone's server at address +
        // "/uac/index.html"; the profile is sent with directRun false.
        if (checkDynamicHosting()) {
            createAssetsUrl();
            webAppId = "SampleMobileWebApp";
            webAppUrl = address + "/uac/index.html";
            sendUserProfile(false);
        }
        // The mobile-connection app is joined only on newer TVs while the TV service reports a
        // connection.
        if(TmsConfig.getFeatureType()>=VER_40_UP && TVConnectionService.isConnect){
            joinLSM();
        }
    }

    /**
     * True when the TV feature type is VER_30_UP (5) or higher.
     */
    private static boolean checkDynamicHosting(){
        return TmsConfig.getFeatureType() >= VER_30_UP ? true : false;
    }

    /**
     * Cancels any loader still running and nulls each static catalog so the next start() reloads
     * it, closes Miracast if connected, restores orientation and timeout on older Android, then
     * closes the three session sockets and both subscriptions. Restoring twice is harmless because
     * setOrientationToOriginal checks isRotation.
     */
    public void end() {
        LLog.d(TAG, "OneTouchConnection end!!" + isMiracastConnected);
        
        if (videoArr != null) {
            if (videoData != null && videoData.getStatus() == AsyncTask.Status.RUNNING) {
                videoData.cancel(true);
            }
            videoArr = null;
        }

        if (musicArr != null) {
            if (musicData != null && musicData.getStatus() == AsyncTask.Status.RUNNING) {
                musicData.cancel(true);
            }
            musicArr = null;
        }

        if (TmsConfig.getFeatureType() >= TmsConfig.VER_35_UP) {
            if (musicUACArr != null) {
                if (musicUACData != null && musicUACData.getStatus() == AsyncTask.Status.RUNNING) {
                    musicUACData.cancel(true);
                }
                musicUACArr = null;
            }
        }

        if (artistArr != null) {
            if (artistData != null && artistData.getStatus() == AsyncTask.Status.RUNNING) {
                artistData.cancel(true);
            }
            artistArr = null;
        }

        // With a WFD manager its broadcast receiver is dropped first; the remaining steps match
        // the other branch.
        if (mWfdConnectionManager != null) {
            mWfdConnectionManager.unregisterBroadcastReceiver();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setOrientationToOriginal();
                ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
            }
            if (isMiracastConnected) {
                closeMiracast(isMiracastConnected);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setOrientationToOriginal();
                    ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setOrientationToOriginal();
                ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
            }
            if (isMiracastConnected) {
                closeMiracast(isMiracastConnected);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setOrientationToOriginal();
                    ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
                }
            }
        }

        // Only the sockets are disconnected; the session fields stay set.
        if (mWebAppSession!= null && ((WebOSWebAppSession) mWebAppSession).socket != null) {
            LLog.d(TAG, "webapp socket close");
            ((WebOSWebAppSession) mWebAppSession).socket.disconnect();
        }
        if (mLSMWebAppSession != null && ((WebOSWebAppSession) mLSMWebAppSession).socket != null) {
            LLog.d(TAG, "mLSMwebapp socket close");
            ((WebOSWebAppSession) mLSMWebAppSession).socket.disconnect();
        }
        if (mMusicPlayerSession != null && ((WebOSWebAppSession) mMusicPlayerSession).socket != null) {
            LLog.d(TAG, "mMUSICPLAYER socket close");
            ((WebOSWebAppSession) mMusicPlayerSession).socket.disconnect();
        }
        if (runningAppSubs != null) {
            runningAppSubs.unsubscribe();
        }
        if (runningExtraAppSubs != null) {
            runningExtraAppSubs.unsubscribe();
        }
    }


    /**
     * On each foreground-app change: the hosted web app sets runningUAC and is joined, any other
     * app drops the web app session. On older TVs the floating button is shown only when the
     * Miracast app is in front, the phone is mirroring and the shortcut is enabled; every other
     * case hides it.
     */
    private void subscribeRunningApp() {
        if (TVConnectionService.webOSTVService != null) {
            runningAppSubs = TVConnectionService.webOSTVService.subscribeRunningApp(new Launcher.AppInfoListener() {
                @Override
                public void onSuccess(AppInfo object) {
                    LLog.d(TAG, "runningApp = " + object.getId());
                    if (object.getId().equals(prefixWebAppId + webAppId)) {
                        runningUAC = true;
                        joinWebApp();
                    } else {
                        runningUAC = false;
                        if (mWebAppSession != null) {
                            mWebAppSession.setWebAppSessionListener(null);
                            mWebAppSession = null;
                        }
                    }

                    if (TmsConfig.getFeatureType() < TmsConfig.VER_40_UP) {
                        onMiracast = false;
                        if ("com.webos.app.miracast".equals(object.getId())) {
                            LLog.d(TAG, "onMiracast : " + onMiracast);
                            onMiracast = true;
                        }

                        if (onMiracast == true && isMiracastConnected && pref.getShortcutEnable()) {
                            LLog.d(TAG, "onMiracast : " + onMiracast + ", isMiracastConnected : " + isMiracastConnected);
                            setFloatingButton();
                        } else if (onMiracast == true && isMiracastConnected == false && pref.getShortcutEnable()) {
                            LLog.d(TAG, "onMiracast : " + onMiracast + ", isMiracastConnected : " + isMiracastConnected);
                            unSetFloatingButton();
                        } else if (onMiracast == false && pref.getShortcutEnable()) {
                            LLog.d(TAG, "onMircast unset !!!!");
                            unSetFloatingButton();
                        } else {
                            LLog.d(TAG, "onMiracast default unset!");
                            unSetFloatingButton();
                        }
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {

                }
            });
        }
    }

    /**
     * Newer TVs report every foreground app, so the Miracast check scans the "foregroundAppInfo"
     * array. Both flags are reset per event and only set by a matching entry; the button decision
     * is remade after each entry, so the last pass decides, and an empty array leaves the overlay
     * as it was.
     */
    private void subscribeRunningExtraApp(){
        if (TVConnectionService.webOSTVService != null) {
            runningExtraAppSubs = TVConnectionService.webOSTVService.subscribeRunningExtraApp(true, true, new Launcher.AppInfoListener() {
                @Override
                public void onSuccess(AppInfo object) {
                    LLog.e(TAG,"subscribeRunningExtraApp");

                    JSONArray mExtraArr = new JSONArray();
                    try {
                        // A missing key leaves the empty array, so no entries are examined.
                        mExtraArr = (JSONArray) object.getRawData().get("foregroundAppInfo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    isOverlayMiracast = false;
                    onMiracast = false;

                    for (int i = 0; i < mExtraArr.length(); i++) {
                        try {
                            String appId = mExtraArr.getJSONObject(i).getString("appId");

                            if ("com.webos.app.miracast-overlay".equals(appId) || "com.webos.app.miracast".equals(appId)) {
                                LLog.d(TAG, "onMiracast : " + onMiracast);
                                onMiracast = true;
                                // The last matching entry decides whether the overlay variant is
                                // running.
                                isOverlayMiracast = "com.webos.app.miracast-overlay".equals(appId) ? true : false;
                            }

                            if (onMiracast == true && isMiracastConnected && pref.getShortcutEnable()) {
                                LLog.d(TAG, "onMiracast : " + onMiracast + ", isMiracastConnected : " + isMiracastConnected);
                                setFloatingButton();
                            } else if (onMiracast == true && isMiracastConnected == false && pref.getShortcutEnable()) {
                                LLog.d(TAG, "onMiracast : " + onMiracast + ", isMiracastConnected : " + isMiracastConnected);
                                unSetFloatingButton();
                            } else if (onMiracast == false && pref.getShortcutEnable()) {
                                LLog.d(TAG, "onMircast unset !!!!");
                                unSetFloatingButton();
                            } else {
                                LLog.d(TAG, "onMiracast default unset!");
                                unSetFloatingButton();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {

                }
            });
        }
    }

    /**
     * Asks the TV to enable Miracast and, on success, always continues with requestMiracast; for
     * the second brand, when not yet mirroring, it first shows a TV alert with the guide text.
     * Errors are ignored, so the request stops there.
     */
    private void enableMiracast() {
        TVConnectionService.webOSTVService.enableMiracast("enabled", new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (Build.BRAND.toLowerCase().equals("samsung")) {
                    if (isMiracastConnected == false) {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("message", mContext.getString(R.string.MMP_SS_GUIDE1) + mContext.getString(R.string.MMP_SS_GUIDE2));
                            JSONArray arr = new JSONArray();
                            JSONObject object1 = new JSONObject();
                            object1.put("label", mContext.getString(R.string.btn_ok).toString());
                            arr.put(object1);
                            response.put("buttons", arr);
                            TVConnectionService.webOSTVService.sendAlert(response, new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(Object object) {
                                    JSONObject response = (JSONObject) object;
                                    try {
                                        alertId = response.getString("alertId");
                                        LLog.d(TAG, "alertId = " + alertId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ServiceCommandError error) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                requestMiracast();
            }

            @Override
            public void onError(ServiceCommandError error) {

            }
        });
    }

    /**
     * Checks whether the TV's current Miracast peer is this phone: in AP mode by comparing this
     * phone's P2P IPv4 address with "peerIpAddr", otherwise by comparing this phone's P2P MAC with
     * the first connected peer's "deviceAddress", ignoring case. A mismatch closes both sides and
     * arranges a reconnect; a match or a TV error goes on to enableMiracast.
     */
    private void compareDeviceAddress(final boolean isAP) {
        TVConnectionService.webOSTVService.getMiracastInfo(isAP, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                try {
                    boolean result;
                    if (isAP) {
                        LLog.d(TAG, "getpeerIP = " + getPeerIpAddress() + " getString = " + jsonObject.getString("peerIpAddr"));
                        result = getPeerIpAddress().equals(jsonObject.getString("peerIpAddr"));
                    } else {
                        JSONObject wifiDirectObject = jsonObject.getJSONObject("wifiDirect");
                        // Only the first connected peer is checked; an empty or missing array
                        // throws JSONException, which is logged and nothing more happens.
                        JSONObject tmp = wifiDirectObject.getJSONArray("connectedPeers").getJSONObject(0);
                        tmp = tmp.getJSONObject("peerInfo");
                        String macaddr = tmp.getString("deviceAddress");
                        LLog.d(TAG, "wfdmacaddr = " + macaddr + " getP2pMacAddress() = " + getP2pMacAddress());
                        result = getP2pMacAddress().equalsIgnoreCase(macaddr);
                    }
                    if (result == false) {
                        LLog.d(TAG, "not same mac addr");
                        isMiracastConnected = false;
                        if (TVConnectionService.webOSTVService != null) {
                            LLog.e(TAG, "closeMiracast");
                            // The TV side is closed first; the reconnect then waits for the
                            // phone's WFD to report disabled, through wfdStateListener when a
                            // manager exists or through specialCase and onDisplayRemoved
                            // otherwise.
                            TVConnectionService.webOSTVService.closeMiracast(null);
                            if (mWfdConnectionManager != null) {
                                mWfdConnectionManager.setWfdListener(wfdStateListener);
                            } else {
                                specialCase = true;
                            }
                            closeMiracast(miracastOnPhone);
                        }
                    } else {
                        // A match means mirroring is already up, so the enableMiracast path ends
                        // with requestMiracast just bringing the TV's Miracast app forward.
                        isMiracastConnected = true;
                        enableMiracast();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                // Without TV info the phone is treated as not connected and a fresh connection is
                // started.
                isMiracastConnected = false;
                enableMiracast();
            }
        });
    }

    /**
     * Finds the mirroring state on both ends, then resumes, reconnects or starts fresh. It reads
     * displayManager, which setDisplayListener assigns, so that call must come first;
     * miracastOnPhone is set when any display has FLAG_PRESENTATION, and the last such display's
     * id is kept.
     */
    private void checkMiracast() {
        LLog.d(TAG, "peer ip address : " + getPeerIpAddress());
        LLog.d(TAG, "peer mac address : " + getP2pMacAddress());
        miracastOnPhone = false;
        miracastOnTV = false;
        specialCase = false;
        for (Display disp : displayManager.getDisplays()) {
            if (disp != null && (disp.getFlags() & Display.FLAG_PRESENTATION) != 0) {
                miracastOnPhone = true;
                miracastDisplayId = disp.getDisplayId();
            }
        }
        if (TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP) {
            TVConnectionService.webOSTVService.getConnectionMode(new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object object) {

                    // Any reply to the mode query counts as the TV mirroring; the mode string then
                    // selects the address check, and modes other than "p2p" and "ap" do nothing
                    // further.
                    miracastOnTV = true;
                    JSONObject response = (JSONObject) object;
                    try {
                        connectionMode = response.getString("connectionMode");
                        LLog.d(TAG, "connection = " + connectionMode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (miracastOnPhone) {
                        if (miracastOnTV) {
                            if (connectionMode.equals("p2p")) {
                                LLog.d(TAG, "checkMiracast p2p mode");
                                compareDeviceAddress(false);
                            } else if (connectionMode.equals("ap")) {
                                LLog.d(TAG, "getMiracastInfo ap mode");
                                compareDeviceAddress(true);
                            }
                        }
                    } else {
                        // Phone not presenting: any TV-side session is closed, then a fresh
                        // connection starts with enableMiracast.
                        if (miracastOnTV) {
                            if (TVConnectionService.webOSTVService != null) {
                                LLog.e(TAG, "closeMiracast");
                                TVConnectionService.webOSTVService.closeMiracast(null);
                            }
                        }
                        enableMiracast();
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                    // When the TV cannot report a mode but the phone is presenting, the phone side
                    // is closed through the WFD-disabled path so a reconnect follows; otherwise a
                    // fresh connection starts.
                    if (miracastOnPhone) {
                        isMiracastConnected = false;
                        LLog.d(TAG, "no miracast on tv");
                        if (mWfdConnectionManager != null) {
                            mWfdConnectionManager.setWfdListener(wfdStateListener);
                        } else {
                            specialCase = true;
                        }
                        closeMiracast(miracastOnPhone);
                    } else {
                        enableMiracast();
                    }
                }
            });
        } else {
            // Older TVs: only display names are checked, and a match sets isMiracastConnected; no
            // match leaves the flag unchanged and no reconnect starts here.
            Display[] displays = displayManager.getDisplays();
            for (Display d : displays) {
                LLog.d("mjkmjk", "display : " + d.getName());
                if (TVConnectionService.mTV != null && (d.getName().equals(TVConnectionService.mTV.getFriendlyName()) || d.getName().equals("Miracast"))) {
                    isMiracastConnected = true;
                }
            }
        }
    }

    /**
     * Runs only on Lollipop or later with one of the two recognised brands, and builds a WFD
     * manager only for the first brand and only while the field is null. A failed initialize is
     * only logged and the manager is kept. supportMiracast is computed only here.
     */
    private void setMiracast() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (Build.BRAND.toUpperCase().equals("LGE") || Build.BRAND.toLowerCase().equals("samsung"))) {
            LLog.e(TAG, "setMiracast");
            LLog.d("mjkmjk", "Build.MANUFACTURER : " + Build.MANUFACTURER + ", Build.BRAND : " + Build.BRAND);
            if (mWfdConnectionManager == null && Build.BRAND.toUpperCase().equals("LGE")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mWfdConnectionManager = new LgMOSWfdConnectionManager(mContext, miracastListener);
                } else {
                    mWfdConnectionManager = new LgWfdConnectionManager(mContext, miracastListener);
                }
                if (!mWfdConnectionManager.initialize()) {
                    LLog.e(TAG, "Unable to initialize LGE WfdManager.");
                }
                supportMiracast = isSupportWfdService(mContext);
                LLog.d(TAG, "supportMiracast = " + supportMiracast);
            }
        }
    }

    /**
     * A null context counts as unsupported.
     */
    private boolean isSupportWfdService(Context context) {
        if (context == null) {
            return false;
        }

        return context.getPackageManager().hasSystemFeature("com.lge.software.wfdService");
    }

    /**
     * Display-added check for newer TVs, using the same address comparison as
     * compareDeviceAddress. On a match it adopts the added display as the Miracast sink, forces
     * landscape and dimming below Android M and adds the floating button on the first transition;
     * a mismatch, a JSON error or a TV error marks mirroring off without closing anything.
     */
    private void checkMiracastConnection(final boolean isAP, final int displayId) {
        TVConnectionService.webOSTVService.getMiracastInfo(isAP, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                try {
                    boolean result;
                    if (isAP) {
                        LLog.d(TAG, "getpeerIP = " + getPeerIpAddress() + " getString = " + jsonObject.getString("peerIpAddr"));
                        result = getPeerIpAddress().equals(jsonObject.getString("peerIpAddr"));
                    } else {
                        JSONObject wifiDirectObject = jsonObject.getJSONObject("wifiDirect");
                        JSONObject tmp = wifiDirectObject.getJSONArray("connectedPeers").getJSONObject(0);
                        tmp = tmp.getJSONObject("peerInfo");
                        String macaddr = tmp.getString("deviceAddress");
                        LLog.d(TAG, "wfdmacaddr = " + macaddr + " getP2pMacAddress() = " + getP2pMacAddress());
                        result = getP2pMacAddress().equalsIgnoreCase(macaddr);
                    }
                    if (result == true) {
                        miracastDisplayId = displayId;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            setOrientationToLandScape();
                            ScreenManager.getScreenManager(mContext).setToDimmingScreenTimeout();
                        }

                        if (isMiracastConnected == false)
                            setFloatingButton();

                        isMiracastConnected = true;
                        LLog.d(TAG, "running : " + isMiracastConnected);
                    } else {
                        isMiracastConnected = false;
                    }
                } catch (JSONException e) {
                    isMiracastConnected = false;
                    e.printStackTrace();
                }
                LLog.d(TAG, "onDisplayadded isMiracastConnected : " + isMiracastConnected);
            }

            @Override
            public void onError(ServiceCommandError error) {
                isMiracastConnected = false;
            }
        });
    }


    /**
     * Derives this phone's P2P MAC from the wlan0 hardware address: bytes are written as uppercase
     * hex joined by colons, so 0x0A then 0x1B start "0A:1B" once the trailing colon is cut, and
     * Utils.wifiMacStrToP2pMacStr converts the result. Returns "" when there is no wlan0, no
     * hardware address, or any exception.
     */
    private String getP2pMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Formatter treats a negative byte as unsigned, so 0xAB prints as "AB" rather
                    // than with a sign.
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return Utils.wifiMacStrToP2pMacStr(buf.toString());
            }
        } catch (Exception ex) {
        } // for now eat exceptions
        return "";
    }

    /**
     * Returns the first non-loopback IPv4 address of any interface whose name contains "p2p",
     * which is this phone's own address in the P2P group; "" when there is none or the interfaces
     * cannot be listed.
     */
    private String getPeerIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        if (intf.getName().contains("p2p")) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            LLog.d(TAG, "error occured while getting the network interface information");
        }
        return "";
    }

    /**
     * Each call fetches DisplayManager and registers displayListener with a Handler on the calling
     * thread's Looper, so callbacks arrive on that thread and the caller needs a Looper. It also
     * sets the displayManager field that checkMiracast and the listener use.
     */
    private void setDisplayListener() {
        displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.registerDisplayListener(displayListener, new Handler());
        LLog.d(TAG, "set displaylistener");
    }


    /**
     * Sets the static context and preferences and binds the three media managers to the context
     * before any catalog request is made.
     */
    public OneTouchConnection(Context context) {
        mContext = context;
        pref = UACPreference.getPreferenceManager(mContext);
        GalleryManager.getInstance().bind(mContext, null);
        VideoManager.getInstance().bind(mContext, null);
        MusicManager.getInstance().bind(mContext, null);
    }


    /**
     * Publishes the phone's identity to the TV through setUserInfo. The name comes from the saved
     * profile, else the Bluetooth adapter name, else the device model when getDefaultAdapter()
     * returns null and the call throws. run is passed on as "directRun".
     */
    public void sendUserProfile(boolean run) {
        LLog.e(TAG, "sendUserProfile()");
        String myUUID = TmsUtils.getDeviceID(mContext);
        LLog.d(TAG, "uuid = " + myUUID);

        userName = pref.getSavedProfileName();
        if (userName.isEmpty()) {
            try {
                userName = BluetoothAdapter.getDefaultAdapter().getName();
            } catch (NullPointerException e) {
                userName = Build.MODEL;
            }
        }
        userImage = pref.getSavedProfilePhoto();

        // A null result from the saved photo path falls back to the bundled default thumbnail.
        userImageBase64 = BitmapUtil.bitmap2Base64(userImage);
        if (userImageBase64 == null) {
            LLog.e(TAG, "Cannot execute bitmap2Base64...  set default image");
            userImageBase64 = BitmapUtil.bitmap2Base64(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.my_profile_thumb_default));
        }

        int layoutDirectionCheck = mContext.getResources().getConfiguration().getLayoutDirection();
        if (layoutDirectionCheck == View.LAYOUT_DIRECTION_RTL) {
            isRTL = true;
        } else {
            isRTL = false;
        }

        boolean availableMiracast = false;
        // && binds tighter than ||, so this reads (first brand and supportMiracast) or second
        // brand, all on Lollipop or later; the second brand qualifies even without
        // supportMiracast.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (Build.BRAND.toUpperCase().equals("LGE") && supportMiracast || Build.BRAND.toLowerCase().equals("samsung"))) {
            availableMiracast = true;
        }

        JSONObject setUserData = new JSONObject();
        try {
            setUserData.put("clientKey", TVConnectionService.clientKey);

            setUserData.put("userName", userName);
            setUserData.put("userIconData", userImageBase64);
            setUserData.put("userIconExt", "png");
            setUserData.put("deviceId", myUUID);

            JSONObject userData = new JSONObject();
            userData.put("webAppId", webAppId);
            userData.put("webAppUrl", webAppUrl);
            userData.put("id", prefixWebAppId + webAppId);
            userData.put("uacEnable", pref.getMyPageEnable());
            userData.put("directRun", run);
            userData.put("miracastEnable", availableMiracast);
            userData.put("title", mContext.getResources().getString(R.string.app_name));


            // Parameters for the page URL; the default Locale object is serialised through its
            // string form, e.g. "en_US".
            JSONObject urlParams = new JSONObject();
            urlParams.put("clientKey", TVConnectionService.clientKey);
            LLog.e(TAG, "in senduserprofile lang = " + Locale.getDefault());
            urlParams.put("lang", Locale.getDefault());
            urlParams.put("isRTL", isRTL);
            urlParams.put("url", address);
            userData.put("urlParams", urlParams);
            setUserData.put("userData", userData);


            LLog.d(TAG, "availableLocales!! : " + Locale.getDefault());
            if (TVConnectionService.webOSTVService != null) {
                TVConnectionService.webOSTVService.setUserInfo(setUserData, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        LLog.d(TAG, "sendUserProfile Success");
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        LLog.d(TAG, "sendUserProfile Error");
                    }
                });
            }
        } catch (JSONException ignored) {
        }

    }

    /**
     * Fetches the artist list into the static artistArr in the background; doInBackground stores
     * its result directly and returns null, so onPostExecute receives null. On the UI thread it
     * refreshes the music section when MobileContentFragment is showing.
     */
    class LoadArtistData extends AsyncTask<String, Void, JsonArray> {
        @Override
        protected JsonArray doInBackground(String... params) {
            artistArr = ((JsonBody) MusicManager.getInstance().request(MessageBuilder.create(MusicManager.COMMAND_GET_ARTISTS).build())
                    .getBody("artists")).getJsonValue().asArray();
            return null;
        }

        @Override
        protected void onPostExecute(JsonArray jarr) {
            super.onPostExecute(jarr);
            try {
                BaseFragment fragment = MainActivity.mSectionsPagerAdapter.getFragment();
                // The current fragment is recognised by its toString() containing the class name;
                // a NullPointerException, such as one before the activity's pager adapter exists,
                // is logged and ignored.
                if (fragment != null && fragment.toString().contains("MobileContentFragment")) {
                    ((MobileContentFragment) MainActivity.mSectionsPagerAdapter.getFragment()).updateMusic();
                }
                LLog.e(TAG, "artist DONE!!" );
            } catch (NullPointerException e) {
                LLog.e(TAG, "artist error!!" );
            }
        }
    }

    /**
     * Full song list, later used by requestLyric and the music deep link.
     */
    class LoadMusicData extends AsyncTask<String, Void, JsonArray> {
        @Override
        protected JsonArray doInBackground(String... params) {
            musicArr = ((JsonBody) MusicManager.getInstance().request(MessageBuilder.create(MusicManager.COMMAND_GET_ALL_MUSIC).build())
                    .getBody(MusicManager.Key.SONGS.value())).getJsonValue().asArray();
            return null;
        }

        @Override
        protected void onPostExecute(JsonArray jarr) {
            super.onPostExecute(jarr);
            LLog.e(TAG, "music DONE!!" );
        }
    }

    /**
     * Song subset for the web app, sent as the items of "musicList".
     */
    class LoadMusicUACData extends AsyncTask<String, Void, JsonArray> {
        @Override
        protected JsonArray doInBackground(String... params) {
            musicUACArr = ((JsonBody) MusicManager.getInstance().request(MessageBuilder.create(MusicManager.COMMAND_GET_ALL_MUSIC_FOR_UAC).build())
                    .getBody(MusicManager.Key.SONGS.value())).getJsonValue().asArray();
            return null;
        }

        @Override
        protected void onPostExecute(JsonArray jarr) {
            super.onPostExecute(jarr);
            LLog.e(TAG, "music DONE!!" );
        }
    }

    /**
     * Video list used by sendVideos and the video deep link.
     */
    class LoadVideoData extends AsyncTask<String, Void, JsonArray> {
        @Override
        protected JsonArray doInBackground(String... params) {
            videoArr = ((JsonBody) VideoManager.getInstance().request(MessageBuilder.create(VideoManager.COMMAND_GET_ALL_VIDEOS).build())
                    .getBody(VideoManager.Key.VIDEOS.value())).getJsonValue().asArray();
            return null;
        }

        @Override
        protected void onPostExecute(JsonArray jarr) {
            super.onPostExecute(jarr);
            LLog.e(TAG, "video DONE!!" );
        }
    }

    /**
     * Joins the TV music player; only a session reporting CONNECTED is kept, given webAppListener
     * and sent "changeClient". A join error marks an existing session disconnected, so the next
     * music deep link tries to join again.
     */
    private void joinMusicPlayer() {
        if (TVConnectionService.webOSTVService != null) {
            LLog.e(TAG, "Music Join Music Player!!");
            TVConnectionService.webOSTVService.joinApp("com.webos.app.systemmusic", new WebAppSession.LaunchListener() {
                @Override
                public void onError(ServiceCommandError error) {
                    LLog.d(TAG, "Music Could not join " + error.getPayload());
                    if (mMusicPlayerSession != null) {
                        ((WebOSWebAppSession) mMusicPlayerSession).setConnected(false);
                    }

                }

                @Override
                public void onSuccess(WebAppSession webAppSession) {
                    LLog.d(TAG, "Music Join Success : " + webAppSession.launchSession.getAppName());
                    String appid = webAppSession.launchSession.getAppName();
                    if (appid != null && appid.equals(P2P_CONNECTED)) {
                        webAppSession.setWebAppSessionListener(webAppListener);
                        mMusicPlayerSession = webAppSession;
                        try {
                            JSONObject msg = new JSONObject();
                            msg.put("type", "changeClient");
                            sendMessage(msg, mMusicPlayerSession);
                        } catch (JSONException e) {
                        }
                        requestMusic = false;
                    }
                }
            });
        }
    }

    /**
     * Joins the TV's mobile-connection app and sends it "init" with the client key. A join error
     * closes Miracast on older TVs, marks the session disconnected and calls joinLSM again for as
     * long as TVConnectionService.isConnect stays true.
     */
    private void joinLSM(){
        if(TVConnectionService.webOSTVService !=null){
            TVConnectionService.webOSTVService.joinApp("com.webos.systemui.mobileconnection", new WebAppSession.LaunchListener() {
                @Override
                public void onError(ServiceCommandError error) {
                    LLog.d(TAG, "Could not join " + error.getPayload());
                    if (TmsConfig.getFeatureType() < TmsConfig.VER_40_UP) {
                        closeMiracast(isMiracastConnected);
                    }

                    if (mLSMWebAppSession != null) {
                        ((WebOSWebAppSession) mLSMWebAppSession).setConnected(false);
                    }
                    if(TVConnectionService.isConnect){
                        joinLSM();
                    }
                }

                @Override
                public void onSuccess(WebAppSession webAppSession) {
                    LLog.d(TAG, "Join Success : " + webAppSession.launchSession.getAppName());
                    String appid = webAppSession.launchSession.getAppName();
                    if (appid != null && appid.equals(P2P_CONNECTED)) {
                        webAppSession.setWebAppSessionListener(webAppListener);
                        mLSMWebAppSession = webAppSession;

                        try {
                            JSONObject msg = new JSONObject();
                            msg.put("type", "init");
                            msg.put("clientKey", TVConnectionService.clientKey);
                            sendMessage(msg, mLSMWebAppSession);
                        } catch (JSONException e) {
                        }
                    }
                }
            });
        }
    }


    /**
     * Joins the hosted web app once the TV reports it running. A CONNECTED session gets
     * webAppListener, becomes mWebAppSession and receives "init"; any other state marks the app
     * unconnected and drops the WFD receiver.
     */
    private void joinWebApp() {
        LLog.d(TAG, "joinWebApp");
        if (TVConnectionService.webOSTVService != null) {
            TVConnectionService.webOSTVService.joinWebApp(webAppId, new WebAppSession.LaunchListener() {
                @Override
                public void onError(ServiceCommandError error) {
                    LLog.e("LG", "Could not join " + error.getPayload());
                    isWebAppConnected = false;
                    if (TmsConfig.getFeatureType() < TmsConfig.VER_40_UP) {
                        closeMiracast(isMiracastConnected);
                    }

                    LLog.e(TAG, "joinwebapp onerror ");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        setOrientationToOriginal();
                        ScreenManager.getScreenManager(mContext).setToOriginalScreenTimeout();
                    }

                    LLog.e(TAG, "revokePairing = " + TVConnectionService.revokePairing + " runningUAC = " + runningUAC + " poweroff = " + TVConnectionService.TVpowerOff);
                    // Rejoins only when the error text is exactly the connection-lost message, the
                    // web app is still in front, pairing was not revoked and the TV is not off.
                    if ("com.connectsdk.service.command.ServiceCommandError: connection lost".equals(error.toString())
                            && runningUAC && !TVConnectionService.revokePairing && !TVConnectionService.TVpowerOff) {
                        LLog.e(TAG, "rejoin at onerror");
                        joinWebApp();
                    }
                }

                @Override
                public void onSuccess(WebAppSession webAppSession) {
                    LLog.d("LG", "Join Success : " + webAppSession.launchSession.getAppName());
                    String appid = webAppSession.launchSession.getAppName();
                    if (appid != null && appid.equals(P2P_CONNECTED)) {
                        LLog.d(TAG, "onsucess if, isWebApconnected = " + isWebAppConnected + "  webapp id = " + webAppSession.launchSession.getAppId());
                        webAppSession.setWebAppSessionListener(webAppListener);
                        mWebAppSession = webAppSession;
                        sendInit();
                        isWebAppConnected = true;
                    } else {
                        LLog.d(TAG, "onsucess else");
                        isWebAppConnected = false;
                        if (mWfdConnectionManager != null) {
                            mWfdConnectionManager.unregisterBroadcastReceiver();
                        }
                    }
                }
            });
        }
    }

    /**
     * Static so the overlay's "my page" item can call it; it reads the static fields set by
     * start(). It launches with webAppUrl on the phone-hosted path, or by id only otherwise, and
     * on success tells the TV which client launched it and opens the phone's touchpad. Nothing
     * happens without a connected TV.
     */
    public static void launchWebApp() {
        if (TVConnectionService.mTV != null) {
            LLog.d("Tms", "webAppId = " + webAppId);
            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put("lang", Locale.getDefault());
                appInfo.put("isRTL", isRTL);
                appInfo.put("url", address);
                appInfo.put("pin", pref.getPinEnable());
                appInfo.put("clientKey", TVConnectionService.clientKey);
                // "MediaPlayerTest" is always launched by id, even when dynamic hosting applies.
                if(checkDynamicHosting() && !"MediaPlayerTest".equals(webAppId) && TVConnectionService.webOSTVService != null){
                    TVConnectionService.webOSTVService.launchWebApp(webAppId, webAppUrl, appInfo, new WebAppSession.LaunchListener() {
                        @Override
                        public void onSuccess(WebAppSession webAppSession) {
                            JSONObject setUserData = new JSONObject();
                            try {
                                JSONObject data = new JSONObject();
                                data.put("launchedClientKey", TVConnectionService.clientKey);
                                setUserData.put("userData",data);
                            } catch (JSONException e) {
                            }
                            TVConnectionService.webOSTVService.setUserData(setUserData,null);
                            showTouchPad();
                        }

                        @Override
                        public void onError(ServiceCommandError error) {

                        }
                    });
                }else if (TVConnectionService.webOSTVService != null){
                    TVConnectionService.webOSTVService.launchWebApp(webAppId,appInfo, new WebAppSession.LaunchListener() {
                        @Override
                        public void onSuccess(WebAppSession webAppSession) {
                            JSONObject setUserData = new JSONObject();
                            try {
                                JSONObject data = new JSONObject();
                                data.put("launchedClientKey", TVConnectionService.clientKey);
                                setUserData.put("userData",data);
                            } catch (JSONException e) {
                            }
                            TVConnectionService.webOSTVService.setUserData(setUserData,null);
                            showTouchPad();
                        }

                        @Override
                        public void onError(ServiceCommandError error) {

                        }
                    });
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * With a WFD manager it discovers and connects to the given MAC; without one it opens the
     * system cast settings for the user. It returns true in either case.
     */
    private boolean requestWfdConnect(String macaddr) {
        if (mWfdConnectionManager != null) {
            mWfdConnectionManager.startDiscoverDeviceAndConnect(macaddr);
        } else {
            Intent settings = new Intent("android.settings.CAST_SETTINGS");
            settings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(settings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Location counts as on for any mode other than LOCATION_MODE_OFF; an unreadable setting
     * counts as off.
     */
    public boolean isGPSOn (Context context){
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            LLog.e(TAG, "locationMode : " + locationMode);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * On newer TVs the display listener is registered first so the Miracast display added later is
     * matched by onDisplayAdded.
     */
    public void requestMiracastfromTV() {
        if (TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP) {
            setDisplayListener();
        }
        checkMiracast();
    }

    /**
     * Newer TVs trust the caller's flag, older ones the static isMiracastConnected. The first
     * brand disables WFD through the manager, the second removes its Wi-Fi P2P group; the flag is
     * cleared only when the gate passed.
     */
    private void closeMiracast(boolean isMiracast) {
        if ((TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP ? isMiracast : isMiracastConnected)) {
            if (Build.BRAND.toUpperCase().equals("LGE")) {
                mWfdConnectionManager.setWfdEnabled(false);
            } else if (Build.BRAND.toLowerCase().equals("samsung")) {
                WifiP2pManager mManager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
                WifiP2pManager.Channel mChannel = mManager.initialize(mContext, mContext.getMainLooper(), null);
                mManager.removeGroup(mChannel, new WifiP2pManager.ActionListener() {

                    @Override
                    public void onSuccess() {
                        LLog.d("LG", "removeGroup : onSuccess");

                    }

                    @Override
                    public void onFailure(int reason) {
                        LLog.d("LG", "removeGroup : onFailure " + reason);
                    }


                });
            }
            isMiracastConnected = false;
        }
    }


    /**
     * When mirroring is up and the TV is not in LISTEN, it only brings the TV's Miracast UI
     * forward, unless the overlay variant is already showing. Otherwise it reads the TV's Wi-Fi
     * MAC and starts a WFD connection to it.
     */
    private void requestMiracast() {
        LLog.e(TAG, "requestMiracast : " + isMiracastConnected + " p2pstate = " + TVConnectionService.currentP2pState);

        if (isMiracastConnected && !"LISTEN".equals(TVConnectionService.currentP2pState)) {
            if (TVConnectionService.webOSTVService != null && !isOverlayMiracast) {
                LLog.d(TAG, "launchoveraly");
                // Newer non-FHD TVs use the overlay app; all others launch the full Miracast app.
                if(TmsConfig.getFeatureType() >= VER_40_UP && !TmsConfig.isFHD()){
                    TVConnectionService.webOSTVService.launchOverlayApp(null);
                } else {
                    TVConnectionService.webOSTVService.launchApp("com.webos.app.miracast", null);
                }
            }
        } else {
            TVConnectionService.webOSTVService.getWifiMacAddress(new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    LLog.d(TAG, "getWifiMacAddress Success " + ((JSONObject) object).toString());
                    JSONObject wifiInfo;
                    try {
                        wifiInfo = ((JSONObject) object).getJSONObject("wifiInfo");
                        String mac_addr_str = wifiInfo.getString("macAddress");
                        if (!mac_addr_str.equals("")) {
                            String P2P_mac = Utils.wifiMacStrToP2pMacStr(mac_addr_str);
                            LLog.d(TAG, "mac_addr_str : " + mac_addr_str);
                            LLog.d(TAG, "p2p_mac_str : " + P2P_mac);
                            // WFD is switched on before discovery when the manager reports it
                            // disabled.
                            if (mWfdConnectionManager != null && mWfdConnectionManager.getWfdState() == WfdManager.WFD_STATE_DISABLED) {
                                mWfdConnectionManager.setWfdEnabled(true);
                            }
                            LLog.d(TAG, "supported wifiType = " + TmsConfig.wifiType);
                            // For these three Wi-Fi types the TV is reached at its Wi-Fi MAC as
                            // reported; for all others at the P2P MAC derived from it. Either is
                            // lowercased first.
                            if ("11ac_combo_mtk".equals(TmsConfig.wifiType) || "11ac_only_mtk".equals(TmsConfig.wifiType) || "11ac_only_rtk".equals(TmsConfig.wifiType)) {
                                //Original mac case
                                LLog.e(TAG, "requestWfdConnect original mac = " + mac_addr_str);
                                if (mac_addr_str != null) {
                                    requestWfdConnect(mac_addr_str.toLowerCase());
                                }
                            } else {
                                //Changed mac case
                                LLog.e(TAG, "requestWfdConnect changed mac = " + P2P_mac);
                                if (P2P_mac != null) {
                                    requestWfdConnect(P2P_mac.toLowerCase());
                                }
                            }
                            // Below Android M the screen is kept from locking and dimmed during
                            // the connection; the teardown paths restore the timeout.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                ScreenManager.getScreenManager(mContext).setPreventScreenLock(true);
                                ScreenManager.getScreenManager(mContext).setToDimmingScreenTimeout();
                            }
                        } else
                            Toast.makeText(mContext, "There is no MAC address. Check your TV.", Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                    LLog.d("Tms", "getWifiMacAddress Error");
                }
            });
        }
    }

    /**
     * Must be followed by setOrientationToOriginal before it is called again, because a second
     * call would save the forced values as the originals. Auto-rotation is switched off before the
     * fixed orientation is applied.
     */
    private void setOrientationToLandScape() {
        mOriginalOrientation = OrientationController.getController(mContext).getOrientation();
        mOriginalAutoRotation = OrientationController.getController(mContext).getAutoRotation();
        LLog.d(TAG, "mOriginalOrientation2222 : " + mOriginalOrientation);
        LLog.d(TAG, "mOriginalAutoRotation2222222 : " + mOriginalAutoRotation);
        OrientationController.getController(mContext).setAutoRotation(false);
        OrientationController.getController(mContext).setOrientation(1);
        isRotation = true;
    }

    private void setOrientationToOriginal() {
        if (isRotation) {
            LLog.d(TAG, "mOriginalOrientation : " + mOriginalOrientation);
            LLog.d(TAG, "mOriginalAutoRotation : " + mOriginalAutoRotation);
            OrientationController.getController(mContext).setOrientation(mOriginalOrientation);
            OrientationController.getController(mContext).setAutoRotation(mOriginalAutoRotation);
            isRotation = false;
        }
    }

    /**
     * Sends "init" to the hosted web app with the client key, TV feature type, FHD flag, profile
     * name, normalised brand, PIN flag, shared flag and country. The brand is one of the two
     * recognised literals, or "" for any other device.
     */
    public void sendInit() {
        String brand = "";
        if (Build.BRAND.toUpperCase().equals("LGE")) {
            brand = "LGE";
        } else if (Build.BRAND.toLowerCase().equals("samsung")) {
            brand = "samsung";
        }
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", "init");
            msg.put("clientKey", TVConnectionService.clientKey);
            msg.put("webOSVersion", TmsConfig.getFeatureType());
            msg.put("FHD", TmsConfig.isFHD());
            msg.put("userName", pref.getSavedProfileName());
            msg.put("brand", brand);
            msg.put("pin", pref.getPinEnable());
            // "shared" is true when any of photo, video or music sharing is enabled; the list
            // messages repeat this rule.
            msg.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
            msg.put("country", TmsConfig.COUNTRY);
            LLog.d(TAG, msg.toString());
            sendMessage(msg);
        } catch (JSONException e) {
        }
    }

    /**
     * Only REQUESTING and LISTEN are forwarded as "p2pState"; null, CONNECTED and any other value
     * send nothing. The switch compares whole strings, so the state must match exactly.
     */
    public void sendP2pState(String state){
        if(state != null){
            switch (state){
                case P2P_REQUESTING:
                    try {
                        JSONObject msg = new JSONObject();
                        msg.put("type","p2pState");
                        msg.put("clientKey",TVConnectionService.clientKey);
                        msg.put("state","REQUESTING");
                        LLog.d(TAG,"result = "+ msg.toString());
                        sendMessage(msg);

                    } catch (JSONException e) {
                    }
                    break;

                case P2P_LISTEN:
                    try {
                        JSONObject msg = new JSONObject();
                        msg.put("type","p2pState");
                        msg.put("clientKey",TVConnectionService.clientKey);
                        msg.put("state","LISTEN");
                        LLog.d(TAG,"result = "+ msg.toString());
                        sendMessage(msg);

                    } catch (JSONException e) {
                    }
                    break;
            }
        }
    }

    /**
     * data is one of the PIN values such as "correct", "insert" or "setting".
     */
    public void sendPin(String data) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", "pin");
            msg.put("clientKey", TVConnectionService.clientKey);
            msg.put("data", data);
            LLog.d(TAG, msg.toString());
            sendMessage(msg);
        } catch (JSONException e) {
        }
    }

    private String encodeURL(String url) {
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.replaceAll("%2F", "/").replaceAll("%3A", ":");
    }

    /**
     * Launches TV content from a web-app request. "appId", "idx" and "subType" are required; a
     * missing key throws JSONException to the caller. The photo-video app handles only VIDEO,
     * building a playlist from every cached video with "playIndex" set to idx; the music apps get
     * every cached song the same way.
     */
    public void deepLinkSP(JSONObject msg) throws JSONException {
        final String appId = msg.getString("appId");
        final int itemIdx = msg.getInt("idx");
        final String subType = msg.getString("subType");


        if (appId.equals("com.webos.app.photovideo")) {
            if (TVConnectionService.webOSTVService != null) {
                TVConnectionService.webOSTVService.getAppInfo(appId, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        JSONObject appObj = (JSONObject) object;
                        if ("VIDEO".equals(subType)) {
                            JSONObject content = new JSONObject();
                            JSONObject params = new JSONObject();
                            JSONArray payload = new JSONArray();
                            try {
                                content.put("id", appId);
                                // A null video list yields an empty payload, and the launch is
                                // still requested.
                                if (videoArr != null) {
                                    for (int i = 0; i < videoArr.size(); i++) {
                                        JSONObject json = new JSONObject();
                                        JsonObject video = videoArr.get(i).asObject();
                                        json.put("deviceType", "mobile");

                                        JSONObject json_dlna = new JSONObject();
                                        json_dlna.put("clearTextSize", -1);
                                        json_dlna.put("opValue", 1);
                                        // DLNA protocol info of the form "http-get:*:<mime
                                        // type>:..." with fixed operation and flag fields.
                                        json_dlna.put("protocolInfo", "http-get:*:" + video.get("mime_type").asString() + ":DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000");
                                        json_dlna.put("seekFlag", 0);

                                        json.put("dlna", json_dlna);
                                        json.put("duration", 0);
                                        json.put("fileName", video.get("title").asString());
                                        json.put("itemName", video.get("title").asString());
                                        json.put("caption", video.get("title").asString());
                                        // URLs are encoded with their separators kept; see
                                        // encodeURL.
                                        json.put("fullPath", encodeURL(video.get("video_url").asString()));
                                        json.put("mediaType", "video");
                                        json.put("size", video.get("size").asLong());
                                        json.put("subtitle", encodeURL(video.get("subtitle").asString()));
                                        json.put("thumbnails", video.get("thumbImgUrl").asString());

                                        payload.put(json);
                                    }
                                }

                                params.put("payload", payload);
                                params.put("playIndex", itemIdx);
                                content.put("params", params);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TVConnectionService.webOSTVService.launchContent(content, new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(Object object) {
                                    LLog.d(TAG, "Deep Link Success!!");
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                    LLog.d(TAG, "Deep Link FAIL!!");
                                }
                            });
                            LLog.d(TAG, appObj.toString());
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }
                });
            }
        } else if (appId.equals("com.webos.app.systemmusic") || appId.equals("com.webos.app.music")) {
            LLog.e(TAG, "start deeplinking music app");
            if (TVConnectionService.webOSTVService != null) {
                TVConnectionService.webOSTVService.getAppInfo(appId, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        JSONObject appObj = (JSONObject) object;

                        JSONObject content = new JSONObject();
                        JSONObject params = new JSONObject();
                        JSONArray payload = new JSONArray();

                        try {

                            // For music the content id is the appId returned by the TV, while the
                            // video path uses the requested id.
                            content.put("id", appObj.getString("appId"));
                            if (musicArr != null) {
                                for (int i = 0; i < musicArr.size(); i++) {
                                    JSONObject json = new JSONObject();
                                    JsonObject music = musicArr.get(i).asObject();
                                    json.put("deviceType", "mobile");

                                    JSONObject json_dlna = new JSONObject();
                                    json_dlna.put("clearTextSize", -1);
                                    json_dlna.put("opValue", 1);
                                    json_dlna.put("protocolInfo", "http-get:*:" + music.get("mime_type").asString() + ":DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000");
                                    json_dlna.put("seekFlag", 0);

                                    json.put("dlna", json_dlna);
                                    json.put("duration", 0);
                                    json.put("fileName", music.get("title").asString());
                                    json.put("itemName", music.get("title").asString());

                                    json.put("fullPath", encodeURL(music.get("itemUrl").asString()));
                                    json.put("mediaType", "audio");
                                    json.put("size", music.get("size").asLong());

                                    json.put("thumbnails", music.get("thumbImgUrl").asString());

                                    payload.put(json);
                                }
                            }
                            params.put("payload", payload);
                            params.put("playIndex", itemIdx);
                            content.put("params", params);
                            LLog.d(TAG, content.toString());
                            TVConnectionService.webOSTVService.launchContent(content, new ResponseListener<Object>() {
                                @Override
                                public void onSuccess(Object object) {
                                    LLog.d(TAG, "Deep Link Success!!");
                                }

                                @Override
                                public void onError(ServiceCommandError error) {
                                    LLog.d(TAG, "Deep Link FAIL!!");
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ServiceCommandError error) {

                    }
                });
            }

            // Runs right after the getAppInfo request is issued, without waiting for its reply, so
            // the player session may still be joining while the content launches.
            if (mMusicPlayerSession == null || !((WebOSWebAppSession) mMusicPlayerSession).isConnected()) {
                joinMusicPlayer();
            }

        }
    }

    /**
     * Sends the profile to the web app only while "my page" is enabled. Name and image are filled
     * lazily from preferences with the same name fallbacks as sendUserProfile, and the name is
     * saved back. The image becomes a PNG URL on the phone's server, or a page-relative default
     * without storage permission.
     */
    public void sendUserProfileToWebApp() {
        if (pref.getMyPageEnable()) {
            try {
                JSONObject msg = new JSONObject();
                msg.put("clientKey", TVConnectionService.clientKey);
                msg.put("type", "profile");

                JSONObject item = new JSONObject();

                if (userName == null) {
                    userName = pref.getSavedProfileName();
                    if (userName.isEmpty()) {
                        try {
                            userName = BluetoothAdapter.getDefaultAdapter().getName();
                        } catch (NullPointerException e) {
                            userName = Build.MODEL;
                        }
                    }
                }
                pref.saveProfileName(userName);

                if (userImage == null) {
                    userImage = pref.getSavedProfilePhoto();
                }

                LLog.d(TAG, "userImage : " + userImage);

                item.put("name", userName);
                String img_url = "";
                try {
                    if (userImage.equals("")) {
                        LLog.e("mkmk", "userImage string is null, set default image");
                        int permissionCheckRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int permissionCheckWrite = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        boolean permissionExternalRW = permissionCheckRead == PackageManager.PERMISSION_GRANTED &&
                                permissionCheckWrite == PackageManager.PERMISSION_GRANTED;

                        if (permissionExternalRW) {
                            img_url = address + Utils.getPngFileURL(mContext.getResources().getDrawable(R.drawable.my_profile_thumb_default), "profile", mContext);
                        } else {
                            img_url = "./img/377_377.jpg";
                        }
                    } else {
                        img_url = address + Utils.getPngFileURL(userImage);
                        LLog.e("mkmk", "after utils.getpngfileurl.. img_url is " + img_url);
                    }
                } catch (IOException e) {
                }
                // An IOException while producing the PNG URL leaves img_url as an empty string.
                item.put("img_url", img_url);

                msg.put("item", item);
                sendMessage(msg);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Called from worker threads in this class because the gallery query is synchronous. With "my
     * page", photos and storage permission it sends the albums; otherwise an empty "items" list
     * with "shared", "permission" and "enable" so the web app can tell why nothing is shown.
     */
    public void sendPics() {
        final int permissionCheckRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckWrite = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        final boolean permissionExternalRW = permissionCheckRead == PackageManager.PERMISSION_GRANTED &&
                permissionCheckWrite == PackageManager.PERMISSION_GRANTED;

        if (pref.getMyPageEnable() && pref.getPhotoEnable() && permissionExternalRW) {
            JsonArray albumsArr = ((JsonBody) GalleryManager.getInstance().request(MessageBuilder.create(GalleryManager.COMMAND_GET_ALBUMS_BY_DATE).build())
                    .getBody(GalleryManager.Key.ALBUMS.value())).getJsonValue().asArray();
            final JSONObject result = new JSONObject();
            try {
                result.put("clientKey", TVConnectionService.clientKey);
                result.put("type", "photoAlbumsList");
                result.put("items", albumsArr);
                result.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
                result.put("permission", permissionExternalRW);
                result.put("enable", pref.getPhotoEnable());
            } catch (JSONException e) {
                LLog.d("Robin", "Error occured while putting photo list into result json object");
                return;
            }
            LLog.d("Robin", "result:" + result);
            // The full list is sent on yet another thread; the empty-list branch sends on the
            // caller's thread.
            new Thread() {
                @Override
                public void run() {
                    sendMessage(result);
                }
            }.start();

        } else {
            JSONObject result = new JSONObject();
            JsonArray emptyList = new JsonArray();

            try {
                result.put("clientKey", TVConnectionService.clientKey);
                result.put("type", "photoAlbumsList");
                result.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
                result.put("items", emptyList);
                result.put("permission", permissionExternalRW);
                result.put("enable", pref.getPhotoEnable());
            } catch (JSONException e) {
                LLog.d("Robin", "Error occured while putting photo list into result json object");
                return;
            }
            LLog.d("Robin", "result:" + result);
            sendMessage(result);
        }
    }

    /**
     * Newer TVs only (VER_33_UP). The cached videoArr is reused unless it is null or update is
     * true. A JSON failure in the full branch is logged and the partial object is still sent.
     */
    public void sendVideos(boolean update) {
        if (TmsConfig.getFeatureType() >= VER_33_UP) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final boolean permissionExternalRW = permissionCheckRead == PackageManager.PERMISSION_GRANTED &&
                    permissionCheckWrite == PackageManager.PERMISSION_GRANTED;

            if (pref.getMyPageEnable() && pref.getVideoEnable() && permissionExternalRW) {
                final JSONObject result = new JSONObject();
                if (videoArr == null || update == true) {
                    videoArr = ((JsonBody) VideoManager.getInstance().request(MessageBuilder.create(VideoManager.COMMAND_GET_ALL_VIDEOS).build())
                            .getBody(VideoManager.Key.VIDEOS.value())).getJsonValue().asArray();
                }

                try {
                    result.put("clientKey", TVConnectionService.clientKey);
                    result.put("type", "videoList");
                    result.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
                    result.put("items", videoArr);
                    result.put("permission", permissionExternalRW);
                    result.put("enable", pref.getVideoEnable());

                } catch (JSONException e) {
                    LLog.d(TAG, "Error occured while putting video list into result json object");
                    e.printStackTrace();
                }

                LLog.d(TAG, "video result : " + result);
                new Thread() {
                    @Override
                    public void run() {
                        sendMessage(result);
                    }
                }.start();

            } else {
                JSONObject result = new JSONObject();
                JsonArray emptyList = new JsonArray();
                try {
                    result.put("clientKey", TVConnectionService.clientKey);
                    result.put("type", "videoList");
                    result.put("items", emptyList);
                    result.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
                    result.put("permission", permissionExternalRW);
                    result.put("enable", pref.getVideoEnable());

                } catch (JSONException e) {
                    LLog.d(TAG, "Error occured while putting photo list into result json object");
                    return;
                }
                LLog.d(TAG, "video result:" + result);
                sendMessage(result);
            }
        }
    }

    /**
     * Newer TVs only (VER_35_UP). Both song lists are refreshed when null or when update is true;
     * "items" carries the UAC subset while "musicCount" and "limitedMusic" give the two sizes, so
     * 500 songs with a 100-song subset yield 500 and 100.
     */
    public void sendMusic(final boolean update) {
        if (TmsConfig.getFeatureType() >= VER_35_UP) {
            int permissionCheckRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWrite = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final boolean permissionExternalRW = permissionCheckRead == PackageManager.PERMISSION_GRANTED &&
                    permissionCheckWrite == PackageManager.PERMISSION_GRANTED;

            if (pref.getMyPageEnable() && pref.getMusicEnable() && permissionExternalRW) {
                if (musicUACArr == null || update == true) {
                    musicUACArr = ((JsonBody) MusicManager.getInstance().request(MessageBuilder.create(MusicManager.COMMAND_GET_ALL_MUSIC_FOR_UAC).build())
                            .getBody(MusicManager.Key.SONGS.value())).getJsonValue().asArray();
                }
                if (musicArr == null || update == true) {
                    musicArr = ((JsonBody) MusicManager.getInstance().request(MessageBuilder.create(MusicManager.COMMAND_GET_ALL_MUSIC).build())
                            .getBody(MusicManager.Key.SONGS.value())).getJsonValue().asArray();
                }

                final JSONObject result = new JSONObject();
                try {
                    result.put("clientKey", TVConnectionService.clientKey);
                    result.put("type", "musicList");
                    result.put("items", musicUACArr);
                    result.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
                    result.put("permission", permissionExternalRW);
                    result.put("musicCount", musicArr.size());
                    result.put("limitedMusic", musicUACArr.size());
                    result.put("enable", pref.getMusicEnable());

                } catch (JSONException e) {
                    LLog.d(TAG, "Error occured while putting video list into result json object");
                    return;
                }
                LLog.d(TAG, "result : " + result);
                new Thread() {
                    @Override
                    public void run() {
                        sendMessage(result);
                    }
                }.start();

            } else {
                JSONObject result = new JSONObject();
                JsonArray emptyList = new JsonArray();
                try {

                    result.put("clientKey", TVConnectionService.clientKey);
                    result.put("type", "musicList");
                    result.put("items", emptyList);
                    result.put("shared", pref.getPhotoEnable() || pref.getVideoEnable() || pref.getMusicEnable());
                    result.put("permission", permissionExternalRW);
                    result.put("enable", pref.getMusicEnable());

                } catch (JSONException e) {
                    LLog.d("Sora", "Error occured while putting photo list into result json object");
                    return;
                }
                LLog.d("Sora", "result:" + result);
                sendMessage(result);
            }
        }
    }

    /**
     * Sends to the given session; on error it resends the same object while the shared tryCount is
     * below MAX_LIMIT. A null session is only logged.
     */
    private void sendMessage(final JSONObject result, final WebAppSession session) {
        if (session != null) {
            session.sendMessage(result, new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    LLog.d(TAG, "Sent message : " + object);
                    tryCount = 0;
                }

                @Override
                public void onError(ServiceCommandError error) {
                    LLog.d(TAG, "Sent message : " + result.toString());
                    LLog.e(TAG, "Error sending message : " + error);
                    if (tryCount < MAX_LIMIT) {
                        tryCount++;
                        sendMessage(result, session);
                    }
                }
            });

        } else {
            LLog.e(TAG, "Error mWebAppSession is null");
        }
    }

    /**
     * Targets mWebAppSession as read at send time, so a retry goes to whatever session is current
     * then; if it was cleared meanwhile the retry is only logged.
     */
    private void sendMessage(final JSONObject result) {
        if (mWebAppSession != null) {
            mWebAppSession.sendMessage(result, new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    LLog.d(TAG, "Sent message : " + object);
                    tryCount = 0;
                }

                @Override
                public void onError(ServiceCommandError error) {
                    LLog.d(TAG, "Sent message : " + result.toString());
                    LLog.e(TAG, "Error sending message : " + error);
                    if (tryCount < MAX_LIMIT) {
                        tryCount++;
                        sendMessage(result);
                    }
                }
            });

        } else {
            LLog.e(TAG, "Error mWebAppSession is null");
        }
    }

    public boolean isConnect() {
        return isWebAppConnected;
    }

    /**
     * Shows the collapsed overlay only when the shortcut is enabled and the TV's Miracast app is
     * in front. Any existing overlay is removed first, the expanded view's children are looked up
     * and wired, and a TYPE_PHONE window starts at the bottom-right corner.
     * setFloatingButtonLayout must have inflated the views beforehand.
     */
    public static void setFloatingButton() {
        LLog.d(OneTouchConnection.class.getSimpleName(), "setFloatingButton : " + OneTouchConnection.pref.getShortcutEnable() + ", ");
        if (OneTouchConnection.pref.getShortcutEnable() && onMiracast) {
            unSetFloatingButton();
            mLayout_1 = (RelativeLayout) mFloatingOpenView.findViewById(R.id.layout_floating_1);
            mLayout_2 = (RelativeLayout) mFloatingOpenView.findViewById(R.id.layout_floating_2);
            mLayout_3 = (RelativeLayout) mFloatingOpenView.findViewById(R.id.layout_floating_3);
            mLayout_4 = (RelativeLayout) mFloatingOpenView.findViewById(R.id.layout_floating_4);

            mBtnMyPage_1 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_my_page_1);
            mBtnLive_1 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_live_1);
            mBtnHide_1 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_hide_1);
            mTextMyPage_1 = (TextView) mFloatingOpenView.findViewById(R.id.textview_my_page_1);
            mTextLive_1 = (TextView) mFloatingOpenView.findViewById(R.id.textview_live_tv_1);
            mTextHide_1 = (TextView) mFloatingOpenView.findViewById(R.id.textview_hide_1);
            mBtnMyPage_2 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_my_page_2);
            mBtnLive_2 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_live_2);
            mBtnHide_2 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_hide_2);
            mTextMyPage_2 = (TextView) mFloatingOpenView.findViewById(R.id.textview_my_page_2);
            mTextLive_2 = (TextView) mFloatingOpenView.findViewById(R.id.textview_live_tv_2);
            mTextHide_2 = (TextView) mFloatingOpenView.findViewById(R.id.textview_hide_2);
            mBtnMyPage_3 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_my_page_3);
            mBtnLive_3 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_live_3);
            mBtnHide_3 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_hide_3);
            mTextMyPage_3 = (TextView) mFloatingOpenView.findViewById(R.id.textview_my_page_3);
            mTextLive_3 = (TextView) mFloatingOpenView.findViewById(R.id.textview_live_tv_3);
            mTextHide_3 = (TextView) mFloatingOpenView.findViewById(R.id.textview_hide_3);
            mBtnMyPage_4 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_my_page_4);
            mBtnLive_4 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_live_4);
            mBtnHide_4 = (ImageButton) mFloatingOpenView.findViewById(R.id.imageButton_hide_4);
            mTextMyPage_4 = (TextView) mFloatingOpenView.findViewById(R.id.textview_my_page_4);
            mTextLive_4 = (TextView) mFloatingOpenView.findViewById(R.id.textview_live_tv_4);
            // The last hide control is cast to Button, unlike the other hide labels, which are
            // TextViews.
            mTextHide_4 = (Button) mFloatingOpenView.findViewById(R.id.textview_hide_4);
            mBtnOpen.setOnClickListener(mFloatingButtonListener);
            mBtnClose_1.setOnClickListener(mFloatingButtonListener);
            mBtnClose_2.setOnClickListener(mFloatingButtonListener);
            mBtnClose_3.setOnClickListener(mFloatingButtonListener);
            mBtnClose_4.setOnClickListener(mFloatingButtonListener);
            mBtnMyPage_1.setOnTouchListener(mTouchListener);
            mBtnLive_1.setOnTouchListener(mTouchListener);
            mBtnHide_1.setOnTouchListener(mTouchListener);
            mTextMyPage_1.setOnTouchListener(mTouchListener);
            mTextLive_1.setOnTouchListener(mTouchListener);
            mTextHide_1.setOnTouchListener(mTouchListener);
            mBtnMyPage_2.setOnTouchListener(mTouchListener);
            mBtnLive_2.setOnTouchListener(mTouchListener);
            mBtnHide_2.setOnTouchListener(mTouchListener);
            mTextMyPage_2.setOnTouchListener(mTouchListener);
            mTextLive_2.setOnTouchListener(mTouchListener);
            mTextHide_2.setOnTouchListener(mTouchListener);
            mBtnMyPage_3.setOnTouchListener(mTouchListener);
            mBtnLive_3.setOnTouchListener(mTouchListener);
            mBtnHide_3.setOnTouchListener(mTouchListener);
            mTextMyPage_3.setOnTouchListener(mTouchListener);
            mTextLive_3.setOnTouchListener(mTouchListener);
            mTextHide_3.setOnTouchListener(mTouchListener);
            mBtnMyPage_4.setOnTouchListener(mTouchListener);
            mBtnLive_4.setOnTouchListener(mTouchListener);
            mBtnHide_4.setOnTouchListener(mTouchListener);
            mTextMyPage_4.setOnTouchListener(mTouchListener);
            mTextLive_4.setOnTouchListener(mTouchListener);
            mTextHide_4.setOnTouchListener(mTouchListener);

            // Not focusable and not touch-modal, so touches outside the small window reach the
            // apps beneath it.
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,

                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,

                    PixelFormat.TRANSLUCENT);

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            mWidth = metrics.widthPixels;
            mHeight = metrics.heightPixels;

            mParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            mParams.width = DpToPixelUtil.getDp(mContext,98.75);
            mParams.height = DpToPixelUtil.getDp(mContext,84.75);
            mDivision = 4;

            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            try {
                mWindowManager.addView(mFloatingView, mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes both overlay views; removing one that is not attached throws and is ignored. Does
     * nothing before setFloatingButton has fetched the window manager.
     */
    public static void unSetFloatingButton() {
        LLog.d(OneTouchConnection.class.getSimpleName(), "unSetFloatingButton "+isOpen);
        if (mWindowManager != null) {
            try {
                LLog.d(OneTouchConnection.class.getSimpleName(), "unSetFloatingButton 11 "+isOpen);
                mWindowManager.removeView(mFloatingOpenView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                LLog.d(OneTouchConnection.class.getSimpleName(), "unSetFloatingButton 22 "+isOpen);
                mWindowManager.removeView(mFloatingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates both overlay views on each start(); the open button starts with a 6 dp bottom
     * margin, matching the bottom-right corner that mDivision 4 denotes.
     */
    private void setFloatingButtonLayout() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFloatingView = mInflater.inflate(R.layout.layout_floating_button, null);
        mFloatingOpenView = mInflater.inflate(R.layout.layout_floating_button_open, null);
        mBtnOpen = mFloatingView.findViewById(R.id.imageButton_open);
        mBtnClose_1 = mFloatingOpenView.findViewById(R.id.imageButton_open_1);
        mBtnClose_2 = mFloatingOpenView.findViewById(R.id.imageButton_open_2);
        mBtnClose_3 = mFloatingOpenView.findViewById(R.id.imageButton_open_3);
        mBtnClose_4 = mFloatingOpenView.findViewById(R.id.imageButton_open_4);
        mButtonParams = (RelativeLayout.LayoutParams) mBtnOpen.getLayoutParams();
        mButtonParams.rightMargin = DpToPixelUtil.getDp(mContext,0);
        mButtonParams.bottomMargin = DpToPixelUtil.getDp(mContext,6);
    }


    /**
     * Maps a screen point to a corner using the same numbering as mDivision. Example: on a 1080 by
     * 1920 screen, x 900 and y 300 give 1 (top-right). A point on either centre line returns 0.
     */
    private int getDivision(int x, int y) {
        int result = 0;
        if (mWidth / 2 < x && mHeight / 2 > y) {
            result = 1;
        } else if (mWidth / 2 > x && mHeight / 2 > y) {
            result = 2;
        } else if (mWidth / 2 > x && mHeight / 2 < y) {
            result = 3;
        } else if (mWidth / 2 < x && mHeight / 2 < y) {
            result = 4;
        }
        return result;
    }


    /**
     * Opens MainActivity with otc "touchpad"; FLAG_ACTIVITY_NEW_TASK is needed because mContext
     * need not be an Activity.
     */
    private static void showTouchPad() {
        Intent myIntent = new Intent(mContext, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("otc", "touchpad");
        mContext.startActivity(myIntent);
    }

    /**
     * Same pattern, opening the PIN setup page.
     */
    private void settingPin() {
        Intent myIntent = new Intent(mContext, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("otc", "pin_setting");
        mContext.startActivity(myIntent);
    }

    /**
     * Reports a failure to the hosted web app as type "error" with the given errorType.
     */
    private void sendError(String type) {
        try {
            JSONObject error = new JSONObject();
            error.put("type", "error");
            error.put("clientKey", TVConnectionService.clientKey);
            error.put("errorType", type);
            LLog.d("mjkmjk", error.toString());
            sendMessage(error);
        } catch (JSONException e) {
        }
    }

    /**
     * Asks Utils.getAssetURL for three assets at width "1920" and logs each URL; an IOException
     * stops the remaining calls.
     */
    void createAssetsUrl() {
        try {
            LLog.d(TAG,"createAssetsUrl : "+Utils.getAssetURL("mobile_photo_list_bg.png","1920",mContext));
            LLog.d(TAG,"createAssetsUrl : "+Utils.getAssetURL("mobile_photo_bg_1.png","1920",mContext));
            LLog.d(TAG,"createAssetsUrl : "+Utils.getAssetURL("img_pin_code.png","1920",mContext));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
