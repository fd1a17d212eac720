/*
 * Drives the setup that follows connecting to a webOS TV. It reads the TV's request header, config
 * values and system info through the shared TVConnectionService.webOSTVService, and records what
 * changed since the stored header. It then tells MainActivity which fragment to show by sending a
 * message code to its change-fragment handler. tmsSettings picks the path; in the detailed path,
 * getHeaderInfo computes the change flags, starts the asynchronous config and system-info
 * requests, and calls checkVersion without waiting for them. The static change flags are shared
 * state that decisionResult reads to choose between a plain and a refreshing success code. Every
 * Context passed in is cast to MainActivity.
 */
package com.lge.app2.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.interfaces.TmsManagerCallback;
import com.lge.app2.model.DataConstants;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.TmsParser;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.model.TmsChannel;
import com.lge.tms.loader.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmsManager {
    /**
     * Written only by checkVersion, which sets it to false and stores it in preferences as the
     * text "false".
     */
    static boolean isServiceAvailable;
    /**
     * Receiver type reported by the TV's system info; stays empty until setChannelInfo gets a
     * reply containing receiverType.
     */
    static String currentReceiverType = "";
    /**
     * Change flags set by checkHeaderChanged and checkChannelChanged. decisionResult reads
     * isDisplayChange and isChanChange, and either one being true turns a success into
     * SUCCESS_CONTROL_REFRESH. Being static, they keep their last values across calls.
     */
    static boolean isEMPChange;
    static boolean isChanChange;
    static boolean isDisplayChange;
    public static final String TAG = "TmsManager";
    private static TmsManager instance;
    /**
     * Sentinel for the channel mode ids, meaning no mode has been set yet.
     */
    private final int INITIAL_VALUE = -1;
    private int TmsChannelModeId = INITIAL_VALUE;
    private int CurrentChannelModeId = INITIAL_VALUE;

    public int getCurrentChannelModeId() {
        return this.CurrentChannelModeId;
    }

    public void setCurrentChannelModeId(int currentChannelModeId) {
        this.CurrentChannelModeId = currentChannelModeId;
    }

    private String type = "";
    private boolean programMode = false;

    /**
     * Creates one shared instance on the first call; later calls return the same object, so
     * programMode and type persist between calls.
     */
    public static TmsManager getInstance() {
        if (instance == null) {
            instance = new TmsManager();
        }
        return instance;
    }

    public String getReceiverType() {
        return currentReceiverType;
    }

    /**
     * Three paths. isParsing switches straight to the pairing fragment. bDetail fetches the TV
     * header first and does the full setup. Otherwise the config is set with an empty header and
     * the version check runs at once, so the change flags keep whatever values they last had. Both
     * callbacks forward the code unchanged to MainActivity's handler.
     */
    public void tmsSettings(final Context context, boolean isParsing, boolean bDetail) {
        LLog.d(TAG, "tmsSettings connected");
        if (isParsing) {
            MainActivity activity = (MainActivity) context;
            activity.changeTMSFragment(DataConstants.FRAGMENT_PAIRING);
        } else {
            if (bDetail) {
                getHeaderInfo(context);
            } else {
                TmsConfig.setConfig(context, "");
                checkVersion(context, new TmsManagerCallback() {
                    public void onSuccess(int what) {
                        ((MainActivity) context).getChangeFragmentHandler().sendEmptyMessage(what);
                    }

                    public void onError(int what) {
                        ((MainActivity) context).getChangeFragmentHandler().sendEmptyMessage(what);
                    }
                });
            }
        }
    }

    public void getHeaderInfo(final Context context) {
        LLog.d(TAG, "getHeaderInfo() webAppId");

        // Asynchronous. A null reply still continues, with an empty header string.
        TVConnectionService.webOSTVService.getSDXHeader(new ResponseListener<Object>() {
            public void onSuccess(Object object) {
                String userAgent = "";
                if (object != null) {
                    JSONObject header = (JSONObject) object;
                    userAgent = header.toString();
                    LLog.d(TAG, "Header = " + userAgent);
                }
                // The change flags are computed here, from the stored header, before the new
                // header is handed to TmsConfig and before checkVersion, whose decisionResult
                // reads them to choose the success code.
                checkHeaderChanged(context, userAgent);
                TmsConfig.setConfig(context, userAgent);
                // getConfigInfo and setChannelInfo only send requests whose replies arrive later,
                // so checkVersion below runs without their results.
                getConfigInfo(context);
                setChannelInfo(context);
                checkVersion(context, new TmsManagerCallback() {
                    public void onSuccess(int what) {
                        ((MainActivity) context).getChangeFragmentHandler().sendEmptyMessage(what);
                    }

                    public void onError(int what) {
                        ((MainActivity) context).getChangeFragmentHandler().sendEmptyMessage(what);
                    }
                });
            }

            // An error reply ends the chain: no config, system info or version check follows, and
            // MainActivity gets no fragment message.
            public void onError(ServiceCommandError error) {
            }
        });
    }

    private void getConfigInfo(final Context context) {
        // Only TVs at feature level VER_30_UP or higher are asked; on older ones this method
        // leaves the config fields and the layout drawer untouched.
        if (TmsConfig.getFeatureType() >= TmsConfig.VER_30_UP) {
            JSONObject param = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                array.put("system.supportVoiceRecognition");
                array.put("tv.model.wifiType");
                array.put("tv.hw.atsc30legacybox");
                param.put("configNames", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TVConnectionService.webOSTVService.getConfig(param, new ResponseListener<Object>() {
                public void onSuccess(Object object) {
                    JSONObject data = (JSONObject) object;
                    LLog.d(TAG, "getConfig : " + data.toString());
                    String atsc30LegacyBox = "";
                    try {
                        // atsc3STB changes only when the key is present, and becomes true only for
                        // the exact value ATSC30_LEGACYBOX_SUPPORT; without the key it keeps its
                        // earlier value.
                        if (data.getJSONObject("configs").has("tv.hw.atsc30legacybox")) {
                            atsc30LegacyBox = data.getJSONObject("configs").getString("tv.hw.atsc30legacybox");
                            if (atsc30LegacyBox != null && atsc30LegacyBox.equals("ATSC30_LEGACYBOX_SUPPORT")) {

                                TmsConfig.atsc3STB = true;
                            } else {

                                TmsConfig.atsc3STB = false;
                            }
                        }
                        // If either of these keys is missing, getBoolean or getString throws, so
                        // the remaining assignments and log lines are skipped. setLayoutDrawer
                        // still runs after the catch.
                        TmsConfig.isSupportVoice = data.getJSONObject("configs").getBoolean("system.supportVoiceRecognition");
                        TmsConfig.wifiType = data.getJSONObject("configs").getString("tv.model.wifiType");
                        LLog.d(TAG, "isSupportVoice : " + TmsConfig.isSupportVoice);
                        LLog.d(TAG, "wifiType : " + TmsConfig.wifiType);
                        LLog.d(TAG, "ATSC 3.0 STB : " + TmsConfig.atsc3STB);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set menu layout after getting atsc30 and voice support
                    ((MainActivity) context).setLayoutDrawer();
                }

                public void onError(ServiceCommandError error) {
                }
            });
        }
    }

    /**
     * Runs only while TVConnectionService.mTV is connected, looking up the webOS TV service by
     * name if the shared reference is still null.
     */
    private void setChannelInfo(Context context) {
        LLog.d(TAG, "setChannelInfo()!!!!");
        if (TVConnectionService.mTV != null && TVConnectionService.mTV.isConnected()) {
            if (TVConnectionService.webOSTVService == null) {
                TVConnectionService.webOSTVService = (WebOSTVService) TVConnectionService.mTV.getServiceByName("webOS TV");
            }
            TVConnectionService.webOSTVService.getSystemInfo(new WebOSTVService.SystemInfoListener() {
                public void onSuccess(JSONObject systemInfo) {
                    try {
                        // A reply without receiverType throws here and leaves the earlier type in
                        // all three places, but programMode is still read below.
                        String receiverType = systemInfo.getString("receiverType");
                        LLog.d(TmsManager.TAG, "receiverType is " + receiverType);
                        // The value is kept in three places: this instance, TmsConfig, and the
                        // static field that getReceiverType returns.
                        TmsManager.this.type = receiverType;
                        TmsConfig.receiverType = TmsManager.this.type;
                        TmsManager.currentReceiverType = receiverType;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // programMode is read only at feature level VER_40_UP or higher; if the key is
                    // missing, it keeps its previous value, which is false on a fresh instance.
                    if (TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP) {
                        try {
                            TmsManager.this.programMode = systemInfo.getBoolean("programMode");
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    LLog.d(TmsManager.TAG, "Lower than webOS 4.0, can not get programMode.");
                }

                public void onError(ServiceCommandError error) {
                    LLog.e(TmsManager.TAG, "getSystemInfo error : " + error);
                }
            });
        }
    }

    /**
     * Returns true in program mode regardless of version. Otherwise it returns true only when the
     * feature level is below VER_40_UP and the country is not an all-channel country. For example,
     * a webOS 3 TV in an all-channel country, not in program mode, gives false.
     */
    public boolean shouldSkip() {
        if (this.programMode) {
            return true;
        }
        if (TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP || TmsConfig.isAllChannelCountry()) {
            return false;
        }
        return true;
    }

    /**
     * Orders channels by channel type, then by major number, using the codes from sortChanCode: 0
     * HDTV, 1 DTV, 2 radio, 3 others. For example, two DTV channels with major numbers "7" and
     * "12" give 7 - 12 = -5, so 7 comes first. If the first major number is not an integer, both
     * count as 0; if only the second fails, it counts as 0.
     */
    private static final Comparator<TmsChannel> myComparator = new Comparator<TmsChannel>() {
        public int compare(TmsChannel channel, TmsChannel otherChannel) {
            if (channel.getChannel_type() == otherChannel.getChannel_type()) {
                int majorNumber = 0;
                int otherMajorNumber = 0;

                try {
                    majorNumber = Integer.parseInt(channel.getMajor_number());
                    otherMajorNumber = Integer.parseInt(otherChannel.getMajor_number());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                return majorNumber - otherMajorNumber;
            } else {
                return channel.getChannel_type() - otherChannel.getChannel_type();
            }
        }
    };

    /**
     * Builds channels from a JSON array text, keeping entries that are neither Invisible nor
     * skipped, in input order. A missing required key stops the whole loop and returns the
     * channels built so far; text that is not a JSON array returns an empty list.
     */
    public List<TmsChannel> sortChanCode(String json) {
        List<TmsChannel> channelList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                boolean invisible = object.getBoolean("Invisible");
                boolean skipped = object.getBoolean("skipped");
                if (!invisible && !skipped) {
                    TmsChannel tmsChannel = new TmsChannel();
                    tmsChannel.setChannel_id(object.getString("channelId"));
                    tmsChannel.setChannel_name(object.getString("channelName"));
                    tmsChannel.setChannel_number(object.getString("channelNumber"));
                    tmsChannel.setMajor_number(object.getString("majorNumber"));
                    int channelType;
                    // The first true flag wins, checked in the order Radio, HDTV, DTV, and any
                    // other entry gets 3. When none of those is true, ATV is read, so an entry
                    // lacking that key still ends the loop, but its value does not change the
                    // type.
                    if (object.getBoolean("Radio")) {
                        channelType = 2;
                    } else if (object.getBoolean("HDTV")) {
                        channelType = 0;
                    } else if (object.getBoolean("DTV")) {
                        channelType = 1;
                    } else {
                        object.getBoolean("ATV");
                        channelType = 3;
                    }
                    tmsChannel.setChannel_type(channelType);
                    // A missing chanCode drops only this channel, and the loop continues with the
                    // next entry.
                    try {
                        tmsChannel.setChan_code(object.getString("chanCode"));
                        channelList.add(tmsChannel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    /**
     * Re-reads receiver type and program mode from the TV; the reply arrives asynchronously.
     */
    public void updateChannelInfo(Context context) {
        setChannelInfo(context);
    }

    /**
     * Query the packageinfo to check if the current app version is available.
     */
    public void checkVersion(Context context, TmsManagerCallback callback) {
        LLog.d(TAG, "checkVersion()");
        String versionName = "";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the version name is empty, nothing happens and the callback is not called. A first
        // run on webOS 3.0 or later shows the tutorial instead, also without calling the callback.
        // Otherwise the result is always SUCCESS, and the drawer layout is set after the callback.
        if (!versionName.equals("")) {
            if (UACPreference.getPreferenceManager(context).getIsFirst() && TmsConfig.WEBOS_VER >= 3.0) { //webOS 3.0 - tutorial
                ((MainActivity) context).showTutorial();
            } else {
                isServiceAvailable = false;
                PrefUtils.writeServiceAvailable(context, isServiceAvailable + "");
                decisionResult(DataConstants.SUCCESS, callback);
                ((MainActivity) context).setLayoutDrawer();
            }
        }
    }


    /**
     * Maps a result code to the callback. SUCCESS becomes SUCCESS_CONTROL_REFRESH when the display
     * or channel list changed, and SUCCESS_CONTROL otherwise; any other code goes to onError
     * unchanged.
     */
    private void decisionResult(int what, TmsManagerCallback callback) {

        if (what == DataConstants.SUCCESS) {
            LLog.d(TAG, "SUCCESS");
            if (isDisplayChange || isChanChange) {
                LLog.d(TAG, "SUCCESS_CONTROL_REFRESH");
                callback.onSuccess(DataConstants.SUCCESS_CONTROL_REFRESH);
            } else {
                LLog.d(TAG, "SUCCESS_CONTROL");
                callback.onSuccess(DataConstants.SUCCESS_CONTROL);
            }
        } else {
            callback.onError(what);
        }
    }

    /**
     * Compares the stored header with the new one, both parsed by TmsParser.parseHeaders. With no
     * stored header, both flags are set. isEMPChange is set when HOST or X-Device-Country differs.
     * For example, if only X-Device-Language differs, isEMPChange becomes false and
     * isDisplayChange true.
     */
    private void checkHeaderChanged(Context context, String header) {
        String pref = PrefUtils.readHeadersPref(context);
        if (!pref.equals("")) {
            Map<String, String> oldHeaders = TmsParser.parseHeaders(pref);
            Map<String, String> newHeaders = TmsParser.parseHeaders(header);
            if (oldHeaders.get("X-Device-Country").equals(newHeaders.get("X-Device-Country")) && oldHeaders.get("HOST").equals(newHeaders.get("HOST"))) {
                isEMPChange = false;
            } else {
                isEMPChange = true;
            }

            // .equals is called on the stored value, so every key compared here must be present in
            // the stored header. X-Device-Eula is the exception and is checked for null. If only
            // the Eula value differs, isDisplayChange is set.
            if (!oldHeaders.get("HOST").equals(newHeaders.get("HOST")) || !oldHeaders.get("X-Device-Language").equals(newHeaders.get("X-Device-Language")) || !oldHeaders.get("X-Device-ID").equals(newHeaders.get("X-Device-ID"))
                    || !oldHeaders.get("X-Device-Model").equals(newHeaders.get("X-Device-Model")) || !oldHeaders.get("X-Device-Publish-Flag").equals(newHeaders.get("X-Device-Publish-Flag")) || !oldHeaders.get("X-Device-Remote-Flag").equals(newHeaders.get("X-Device-Remote-Flag"))
                    ||

                    !oldHeaders.get("X-Device-Country-Group").equals(newHeaders.get("X-Device-Country-Group")) || !oldHeaders.get("X-Device-Country").equals(newHeaders.get("X-Device-Country")) || !oldHeaders.get("X-Device-ContentsQA-Flag").equals(newHeaders.get("X-Device-ContentsQA-Flag"))

            ) {
                isDisplayChange = true;
            } else if (oldHeaders.get("X-Device-Eula") == null) {
                isDisplayChange = true;
            } else if (oldHeaders.get("X-Device-Eula").equals(newHeaders.get("X-Device-Eula"))) {
                isDisplayChange = false;
            } else {
                isDisplayChange = true;
            }
        } else {
            isEMPChange = true;
            isDisplayChange = true;
        }
    }

    /**
     * A different value list, or an empty stored channel list, sets isChanChange. Otherwise both
     * lists are parsed with TmsParser.parseChannelConnectSDK. Lists of different lengths return
     * with the flag false. Equal-length lists are flagged only when, at some index, the channel
     * id, chan code and logo all differ.
     */
    private void checkChannelChanged(Context context, String channelList, String value) {
        if (!PrefUtils.readValuelist(context).equals(value)) {
            isChanChange = true;
            return;
        }
        isChanChange = false;
        String pref = PrefUtils.readChannelConnectSDK(context);
        if (!pref.equals("")) {
            List<TmsChannel> oldChannelList = TmsParser.parseChannelConnectSDK(pref);
            List<TmsChannel> newChannelList = TmsParser.parseChannelConnectSDK(channelList);
            if (oldChannelList.size() != newChannelList.size()) {
                return;
            }
            for (int i = 0; i < oldChannelList.size(); i++) {
                if (!oldChannelList.get(i).getChannel_id().equals(newChannelList.get(i).getChannel_id()) && !oldChannelList.get(i).getChan_code().equals(newChannelList.get(i).getChan_code()) && !oldChannelList.get(i).getChannel_logo().equals(newChannelList.get(i).getChannel_logo())) {
                    isChanChange = true;
                    return;
                }
            }
            return;
        }
        isChanChange = true;
    }

}
