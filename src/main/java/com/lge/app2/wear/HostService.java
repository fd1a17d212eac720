/*
 * Bridges a paired watch to the TV connection. The Wearable Data Layer delivers message paths to
 * onMessageReceived, which turns each path into a command on the shared static webOSTVService.
 * Subscription listeners send channel, channel-mode and live-TV state back through sendToWatch.
 * onCreate builds and connects the GoogleApiClient and binds to TVConnectionService, registering
 * mMessenger so a TV-disconnect message reaches IncomingHandler and is forwarded to the watch as
 * "#END". The channel mode is kept in mChannelMode and mirrored into MainActivity.mChannelMode,
 * and onDestroy undoes the registration, binding, subscriptions and client connection.
 */
package com.lge.app2.wear;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.core.ProgramInfo;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl.KeyCode;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.AnalyticsConstant;
import com.lge.app2.service.TVConnectionService;
import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.model.TmsChannel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.lge.app2.service.TVConnectionService.isConnect;
import static com.lge.app2.service.TVConnectionService.mTV;
import static com.lge.app2.service.TVConnectionService.webOSTVService;

public class HostService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = HostService.class.getSimpleName();

    /**
     * Messenger to TVConnectionService. It is set in onServiceConnected and cleared in
     * onServiceDisconnected, so it stays null until the asynchronous binding completes; onDestroy
     * checks it before sending the unregister message.
     */
    Messenger mService = null;
    /**
     * Passed as replyTo in the register and unregister messages, so messages from
     * TVConnectionService are handled by IncomingHandler.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    /**
     * Static, so it is shared by every instance of this service. It is set true right after
     * bindService without checking that call's result, and onDestroy reads it to decide whether to
     * unregister and unbind.
     */
    private static boolean mIsBound;
    /**
     * Current-program subscription. It is held so it can be unsubscribed before it is replaced
     * (start message, "webos" input switch, live TV app coming to the front) and in onDestroy.
     */
    private ServiceSubscription<TVControl.ProgramInfoListener> mCurrentProgramSubscription;
    private ServiceSubscription<TVControl.ChannelListener> mCurrentChannelSubscription;

    /**
     * Running-app subscription that feeds currentAppinfoListener; it is created only when a start
     * message finds the TV available.
     */
    private ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set true when a start message found the TV available and false when it did not.
     * currentChannelListener forwards updates only while this and isConnect are both true.
     */
    private boolean isPairing ;
    /**
     * Prefix for the Japanese number keys. For example, "TER" makes message_jp_num_1 send
     * "TER_NUM_1". It is set by the jp mode paths and the program and channel listeners, or copied
     * from MainActivity when still null.
     */
    private String mChannelMode;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "HostService onCreate : ");
        // The Wearable client is built before binding, so sendToWatch, which IncomingHandler calls
        // on a TV disconnect, finds mGoogleApiClient already set.
        initialize();

        Intent intent = new Intent(HostService.this, TVConnectionService.class);
        // BIND_AUTO_CREATE starts TVConnectionService if it is not running. The connection arrives
        // asynchronously in mConnection.onServiceConnected, which registers mMessenger.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The unregister message goes out before unbinding so TVConnectionService stops addressing
        // mMessenger. A RemoteException is swallowed so the unbind still happens.
        if(mIsBound) {
            try {
                Message msg = Message.obtain(null, TVConnectionService.MSG_UNREGISTER_CLIENT);
                msg.replyTo = mMessenger;
                if (mService != null) {
                    mService.send(msg);
                }
            }
            catch(RemoteException e) {
            }

            unbindService(mConnection);
            mIsBound = false;
        }

        // Each live subscription is released and nulled so TV callbacks no longer reach a
        // destroyed service.
        if (mCurrentProgramSubscription != null) {
            mCurrentProgramSubscription.unsubscribe();
            mCurrentProgramSubscription = null;
        }
        if (mCurrentChannelSubscription != null) {
            mCurrentChannelSubscription.unsubscribe();
            mCurrentChannelSubscription = null;
        }
        if (runningAppSubs != null) {
            runningAppSubs.unsubscribe();
            runningAppSubs = null;
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    private void initialize() {
        Log.i(TAG, "HostService initialize : ");
        // The client carries only the Wearable API and reports to this service's callbacks.
        // connect() is asynchronous, and its outcome arrives in onConnected or onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Any exception from connect is printed and swallowed, leaving an unconnected client in
        // mGoogleApiClient.
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "onConnected : " + bundle);
        // On each successful connection where TmsConfig.atsc3STB is set, the watch is sent
        // "atsc3STB".
        if (TmsConfig.atsc3STB) {
            sendToWatch("atsc3STB");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "onConnectionFailed : " + connectionResult.toString());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "onConnectionSuspended : " + i);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The path is the command name itself; for many commands it also carries the argument
        // (input id, channel number, touch data, speech text).
        String path = messageEvent.getPath();
        // Decoded with the platform default charset; the watch sends most commands without a payload.
        String data = messageEvent.getData() != null ? new String(messageEvent.getData()) : "";
        Log.i(TAG, "onMessageReceived : " + path + ", " + data);

        // Pairing handshake from the watch. The watch is told unpaired when mTV or
        // webOSTVService is null. After that the country message is sent in either case.
        if(path.equals("message_start_intent")){
            if (mTV == null || webOSTVService == null) {
                sendToWatch("#PAIR : false");
                Log.e(TAG, "PAIR false");
                isPairing = false;
                if (mCurrentProgramSubscription != null) {
                    mCurrentProgramSubscription.unsubscribe();
                    mCurrentProgramSubscription = null;
                }
                if (runningAppSubs != null) {
                    runningAppSubs.unsubscribe();
                    runningAppSubs = null;
                }
            } else {
                // The exact strings, spacing included, are sent as the message path and are what
                // the watch receives.
                sendToWatch("#PAIR :  true");
                Log.e(TAG, "PAIR true");
                // Earlier subscriptions are released first. Each new start message creates fresh
                // subscriptions.
                if (mCurrentProgramSubscription != null) {
                    mCurrentProgramSubscription.unsubscribe();
                }
                if (runningAppSubs != null) {
                    runningAppSubs.unsubscribe();
                }
                // The program subscription reports channel number and mode, and the running-app
                // subscription reports whether live TV is in front; both feed the watch through
                // sendToWatch.
                mCurrentProgramSubscription = webOSTVService.subscribeChannelCurrentProgramInfo(currentProgramListener);
                runningAppSubs = webOSTVService.subscribeRunningApp(currentAppinfoListener);
                isPairing =true;
                webOSTVService.connectMouse();
            }
            // A COUNTRY containing "JP" wins regardless of group. Otherwise an "EU" group gives
            // message_country_eu, and every other country gives message_country_gb.
            if (TmsConfig.COUNTRY.contains("JP")) {
                sendToWatch("message_country_jp");
            } else {
                if (TmsConfig.COUNTRY_GROUP.contains("EU"))
                    sendToWatch("message_country_eu");
                else
                    sendToWatch("message_country_gb");
            }
        }
        // Every command below needs webOSTVService. While it is null, incoming watch messages are
        // logged and otherwise dropped. The handshake above is no command for the TV.
        else if (webOSTVService != null) {
            Log.d(TAG,"onMessageReceived : " + path + ", " + data);
                // When this service has no mode yet, it adopts the one the phone UI holds in
                // MainActivity.mChannelMode, so jp number keys use the same prefix there and here.
                if (mChannelMode == null) {
                Log.d(TAG, "mChannelModeTEST null");
                mChannelMode = MainActivity.mChannelMode;
            } else
                Log.d(TAG, "mChannelModeTEST " + mChannelMode);


                Log.d(TAG, "mChannelModeTEST?? " + mChannelMode);

                // The payload is tested before any path: a message whose data is "SPEECH_INPUT" is
                // taken as speech, and its path is passed to sendSTT as the text.
                if(data.equals("SPEECH_INPUT")){
                    Log.d(TAG,"onMessageReceived!!! : " + path + ", " + data);
                    sendSTT(path);
                }
                else if (path.equals("SPEECH_START")) {
                    Log.d(TAG,"onMessageReceived SpeechTEst");
                    AppInfo appInfo = new AppInfo();
                    appInfo.setId("com.webos.app.voice");
                    JSONObject speechParams = new JSONObject();
                    try {
                        speechParams.put("activateType", "tms");
                        speechParams.put("launchMode", "none");
                        JSONObject params = new JSONObject();
                        params.put("text", "LG TV Plus");
                        speechParams.put("params", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webOSTVService.launchAppWithInfo(appInfo, speechParams, null);

            }
            else if (path.equals("message_channel_up")) {
                    // Channel and volume paths map one-to-one onto webOSTVService calls. The
                    // eventAction and eventKey locals name the analytics action and label for each
                    // path.
                    webOSTVService.channelUp();
                    String eventAction = AnalyticsConstant.ACT_WEAR_CONTROL;
                    String eventKey = AnalyticsConstant.LAB_CHAN_UP;
                } else if (path.equals("message_channel_down")) {
                    webOSTVService.channelDown();
                    String eventAction = AnalyticsConstant.ACT_WEAR_CONTROL;
                    String eventKey = AnalyticsConstant.LAB_CHAN_DOWN;
                } else if (path.equals("message_volume_up")) {
                    webOSTVService.volumeUp();
                    String eventAction = AnalyticsConstant.ACT_WEAR_CONTROL;
                    String eventKey = AnalyticsConstant.LAB_VOL_UP;
                } else if (path.equals("message_volume_down")) {
                    webOSTVService.volumeDown();
                    String eventAction = AnalyticsConstant.ACT_WEAR_CONTROL;
                    String eventKey = AnalyticsConstant.LAB_VOL_DOWN;
                } else if (path.equals("message_num_0")) {
                    // Each digit path sends the matching KeyCode with a null listener, so the TV's
                    // result is not reported back.
                    webOSTVService.sendKeyCode(KeyCode.NUM_0, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_0;
                } else if (path.equals("message_num_1")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_1, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_1;
                } else if (path.equals("message_num_2")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_2, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_2;
                } else if (path.equals("message_num_3")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_3, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_3;
                } else if (path.equals("message_num_4")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_4, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_4;
                } else if (path.equals("message_num_5")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_5, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_5;
                } else if (path.equals("message_num_6")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_6, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_6;
                } else if (path.equals("message_num_7")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_7, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_7;
                } else if (path.equals("message_num_8")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_8, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_8;
                } else if (path.equals("message_num_9")) {
                    webOSTVService.sendKeyCode(KeyCode.NUM_9, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_9;
                } else if (path.equals("message_num_send")) {
                    webOSTVService.sendKeyCode(KeyCode.ENTER, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_ENTER;
                } else if (path.equals("message_num_dash")) {
                    webOSTVService.sendKeyCode(KeyCode.DASH, null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_DASH;
                } else if (path.equals("message_jp_3")) {
                    // The jp paths go through sendJapanKey with a string command instead of a
                    // KeyCode.
                    webOSTVService.sendJapanKey("3DIGIT_INPUT", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_bt3;
                } else if (path.equals("message_jp_d")) {
                    // A mode path sends the mode to the TV, remembers it, and mirrors it into
                    // MainActivity. For example, after message_jp_bs, message_jp_num_10 sends
                    // "BS_NUM_10".
                    mChannelMode = "TER";
                    webOSTVService.sendJapanKey("TER", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_btD;
                    Log.d(TAG, "mChannelModeTEST " + mChannelMode);
                    MainActivity.mChannelMode = mChannelMode;
                } else if (path.equals("message_jp_bs")) {
                    mChannelMode = "BS";
                    webOSTVService.sendJapanKey("BS", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_btBS;
                    Log.d(TAG, "mChannelModeTEST " + mChannelMode);
                    MainActivity.mChannelMode = mChannelMode;
                } else if (path.equals("message_jp_cs_1")) {
                    mChannelMode = "CS1";
                    webOSTVService.sendJapanKey("CS1", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_btCS1;
                    Log.d(TAG, "mChannelModeTEST " + mChannelMode);
                    MainActivity.mChannelMode = mChannelMode;
                } else if (path.equals("message_jp_cs_2")) {
                    mChannelMode = "CS2";
                    webOSTVService.sendJapanKey("CS2", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_btCS2;
                    Log.d(TAG, "mChannelModeTEST " + mChannelMode);
                    MainActivity.mChannelMode = mChannelMode;
                } else if (path.equals("message_jp_num_1")) {
                    // The key string is built from the current mode, so mode and number must be
                    // sent in that order.
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_1", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_1;
                } else if (path.equals("message_jp_num_2")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_2", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_2;
                } else if (path.equals("message_jp_num_3")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_3", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_3;
                } else if (path.equals("message_jp_num_4")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_4", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_4;
                } else if (path.equals("message_jp_num_5")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_5", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_5;
                } else if (path.equals("message_jp_num_6")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_6", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_6;
                } else if (path.equals("message_jp_num_7")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_7", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_7;
                } else if (path.equals("message_jp_num_8")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_8", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_8;
                } else if (path.equals("message_jp_num_9")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_9", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_9;
                } else if (path.equals("message_jp_num_10")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_10", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_10;
                } else if (path.equals("message_jp_num_11")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_11", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_11;
                } else if (path.equals("message_jp_num_12")) {
                    webOSTVService.sendJapanKey(mChannelMode + "_NUM_12", null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_DIAL;
                    String eventKey = AnalyticsConstant.LAB_KEY_12;
                } else if (path.equals("home")) {
                    // home and back pass a null listener, so failures are not reported.
                    webOSTVService.home(null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_TOUCH;
                    String eventKey = AnalyticsConstant.LAB_KEY_HOME;
                } else if (path.equals("back")) {
                    webOSTVService.back(null);
                    String eventAction = AnalyticsConstant.ACT_WEAR_TOUCH;
                    String eventKey = AnalyticsConstant.LAB_KEY_BACK;
                } else if (path.equals("reqInput")) {
                    Log.d(TAG,"reqInput");
                    // Asks the TV for its external inputs and sends the watch one message whose
                    // path is a JSON array of each input's raw data. On error the watch receives
                    // nothing.
                    webOSTVService.getExternalInputList(new ExternalInputControl.ExternalInputListListener() {
                        @Override
                        public void onSuccess(List<ExternalInputInfo> ext) {
                            JSONArray externalInputs = new JSONArray();
                            for (ExternalInputInfo info : ext) {
                                externalInputs.put(info.getRawData());
                            }
                            sendToWatch(externalInputs.toString());
                        }

                        @Override
                        public void onError(ServiceCommandError error) {

                        }
                    });
                } else if (path.contains("EID")) {
                    String deviceId = path.substring(4);
                    Log.i(TAG, "deviceId : " + deviceId);
                    // The id "webos" means live TV. The live TV app is launched and the program
                    // subscription is recreated so the watch receives the channel again. Any other
                    // id is set as the external input with a null listener.
                    if (deviceId.equals("webos")) {
                        webOSTVService.launchApp("com.webos.app.livetv", null);
                        if (mCurrentProgramSubscription != null) {
                            mCurrentProgramSubscription.unsubscribe();
                        }
                        mCurrentProgramSubscription = webOSTVService.subscribeChannelCurrentProgramInfo(currentProgramListener);
                        String eventKey = AnalyticsConstant.LAB_LIVE;
                    } else {
                        ExternalInputInfo target = new ExternalInputInfo();
                        target.setId(deviceId);
                        webOSTVService.setExternalInput(target, null);
                    }
                    String eventKey = AnalyticsConstant.ACT_WEAR_INPUT;
                } else if (path.contains("#CH")) {
                    String channelNumber = path.substring(6);
                    TmsChannel channel = TmsLoader.getInstance().getChannelByName(channelNumber);
                    Log.i(TAG, channel.toString());
                    // The reply echoes the request path with a leading "!" on success or "0" on
                    // error, so the watch can match the result to the channel it asked for.
                    webOSTVService.setChannelById(channel.getChannel_id(), new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            sendToWatch("!" + path);
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                            sendToWatch("0" + path);
                        }
                    });
                } else if (data.equals("SPEECH_INPUT")) {

                } else {
                    // Any path not matched above is forwarded as raw touch data, so unknown paths
                    // reach the TV instead of being dropped.
                    webOSTVService.touchRaw(path);
                    String eventAction = AnalyticsConstant.ACT_WEAR_TOUCH;
                    String eventKey = AnalyticsConstant.LAB_KEY_TOUCH;
                }

         }
    }

    @Override
    public void onPeerConnected(Node peer) {
        // Peer connect and disconnect only log the current isPairing value; pairing state changes
        // only through the start message.
        super.onPeerConnected(peer);

        Log.d(TAG, "WearableListenerService onPeerConnected");
        Log.d(TAG, "subscribeCurrentChannel : " + isPairing);

    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);

        Log.d(TAG, "WearableListenerService onPeerDisconnected");
        Log.d(TAG, "subscribeCurrentChannel : " + isPairing);
    }

    /**
     * Sends the string as the message path with a null payload to every currently connected node.
     * No result is checked, and with no node connected nothing is sent. A null client is rebuilt
     * first through initialize.
     */
    public void sendToWatch(final String message) {
        if(mGoogleApiClient == null)
            initialize();

        // getConnectedNodes is asynchronous, so the send happens later in onResult, not before
        // this method returns.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                List<Node> nodes = getConnectedNodesResult.getNodes();
                for(Node node : nodes)
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), message, null);
            }
        });

    }

    /**
     * Each program update first sends "Ch " plus the channel number, then the mode from the raw
     * "channelMode" field. If that field is missing, the JSONException is logged and mChannelMode
     * keeps its old value, while the channel message has already gone out.
     */
    public TVControl.ProgramInfoListener currentProgramListener = new TVControl.ProgramInfoListener() {

        @Override
        public void onSuccess(ProgramInfo programInfo) {
            Log.e(TAG,"Program onSuccess");
            final ChannelInfo channelInfo = programInfo.getChannelInfo();
            sendToWatch("Ch " + channelInfo.getNumber());
            try {
                mChannelMode = channelInfo.getRawData().getString("channelMode");
                // "Terrestrial" is normalized to "TER" to match the prefix that message_jp_d
                // produces. A raw "Terrestrial" becomes "TER", and message_jp_num_1 then sends
                // "TER_NUM_1".
                if ("Terrestrial".equals(mChannelMode)) {
                    Log.d(TAG,"Change Terrestrial to TER");
                    mChannelMode = "TER";
                }
                Log.e(TAG, "mChannelMode" + mChannelMode);
                sendToWatch(mChannelMode);
                MainActivity.mChannelMode = mChannelMode;
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }

        }

        @Override
        public void onError(ServiceCommandError error) {
            Log.e(TAG,"Program onError" + error.toString());
        }
    };

    /**
     * Forwards channel changes only while the TV is connected and the watch has paired. It reads
     * the mode from "channelModeName" and, unlike the program listener, does not normalize it
     * before mirroring it to MainActivity.
     */
    private TVControl.ChannelListener currentChannelListener = new TVControl.ChannelListener() {
        @Override
        public void onSuccess(ChannelInfo object) {
            Log.d(TAG, "subscribeCurrentChannel : " + object.getNumber()+"TV pairing = " + isConnect + " Watch pairing = " + isPairing);
            if(isConnect && isPairing) {
                Log.e(TAG,"Pairing is on, sendtoWatch");

                sendToWatch("Ch " + object.getNumber());
                try {
                    mChannelMode = object.getRawData().getString("channelModeName");
                    Log.d(TAG, "mChannelModeTEST!!!!!" + mChannelMode);
                    sendToWatch(mChannelMode);
                    MainActivity.mChannelMode = mChannelMode;
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        @Override
        public void onError(ServiceCommandError error) {
            Log.d(TAG, "subscribeCurrentChannel : " + error.toString());
        }
    };

    /**
     * Reports on each running-app change whether live TV is in front, as "livetvon" or
     * "livetvoff".
     */
    public Launcher.AppInfoListener currentAppinfoListener = new Launcher.AppInfoListener() {


        @Override
        public void onSuccess(AppInfo object) {
            Log.d(TAG, "wearAppInfo: " + object.getRawData());
            if (object.getId().equals("com.webos.app.livetv")) {
                // The program subscription is renewed only if one already exists; when none
                // exists, none is created here.
                if (mCurrentProgramSubscription != null) {
                    mCurrentProgramSubscription.unsubscribe();
                    mCurrentProgramSubscription = null;
                    mCurrentProgramSubscription = webOSTVService.subscribeChannelCurrentProgramInfo(currentProgramListener);
                }
                sendToWatch("livetvon");
            } else {
                sendToWatch("livetvoff");
            }
        }

        @Override
        public void onError(ServiceCommandError error) {
            Log.d(TAG, "AppInfo: " + error);
        }
    };


    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches the voice app with launchMode "runtext" and the given string as its text. It calls
     * webOSTVService directly, so callers must ensure it is non-null, as the branch in
     * onMessageReceived does.
     */
    public void sendSTT ( String data) {

                Log.d(TAG,"onMessageReceived : " + data);
                AppInfo appInfo = new AppInfo();
                appInfo.setId("com.webos.app.voice");
                JSONObject speechParams = new JSONObject();
                try {
                    speechParams.put("activateType", "tms");
                    speechParams.put("launchMode", "runtext");
                    JSONObject params = new JSONObject();
                    params.put("text", data);
                    speechParams.put("params", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webOSTVService.launchAppWithInfo(appInfo, speechParams, null);

    }

    /**
     * Binding callbacks for TVConnectionService. Connecting registers mMessenger as a client, and
     * an unexpected disconnect only drops the Messenger reference.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = new Messenger(service);
            try {
                // The register message carries mMessenger as replyTo so TVConnectionService can
                // send state messages back to IncomingHandler.
                Message msg = Message.obtain(null, TVConnectionService.MSG_REGISTER_CLIENT);
                msg.replyTo = mMessenger;
                mService.send(msg);
            }
            catch (RemoteException e) {
            }
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            // With mService null, onDestroy skips the unregister message but still unbinds.
            mService = null;
        }
    };

    /**
     * Handles messages from TVConnectionService. A TV disconnect is forwarded to the watch as
     * "#END", a TV connect is consumed with no action, and any other what value goes to the
     * default Handler handling.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TVConnectionService.MSG_TV_CONN:
                    break;
                case TVConnectionService.MSG_TV_DISCONN:
                    sendToWatch("#END");
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    String testUrl  ="{\"id\":\"61\",\"payload\":{\"id\":\"cine21\",\"params\":" +
            " {\"contentTarget\":\"http://lgtv.cine21.com/?titleid=SC0100000\"}},\"type\":\"request\",\"uri\":\"ssap://com.webos.applicationManager/launch\"}";

}
