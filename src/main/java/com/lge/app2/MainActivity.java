/*
 * Runs the watch-side remote. It builds five swipeable pages: channel/volume, inputs, number pad,
 * touch pad and speech. Every page click is sent as a message path to each connected Wearable
 * node. Paths from the peer flow through mMessageListener to handler on the activity's thread,
 * which closes the activity on pairing failure or end, redraws channels, records country and JP
 * channel type in static fields, or gives anything else to the input list. Peer loss takes a
 * separate static route, sendMessage to serviceHandler, which needs mContext set in initialize.
 */
package com.lge.app2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.lge.app2.interfaces.ITVRemoteEventListener;
import com.lge.app2.view.CustomViewPager;
import com.lge.app2.view.TVChVolumeView;
import com.lge.app2.view.TVInputView;
import com.lge.app2.view.TVNumberView;
import com.lge.app2.view.TVPagerAdapter;
import com.lge.app2.view.TVSpeechView;
import com.lge.app2.view.TVTouchPadView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = MainActivity.class.getSimpleName();

    private GoogleApiClient mGoogleApiClient = null;

    public CustomViewPager viewPager;

    private SpeechRecognizer mRecognizer;

    /**
     * 음성인식
     */
    private static final int SPEECH_REQUEST_CODE = 0;

    /**
     * Static so that the static serviceHandler can reach the live activity. It is set in
     * initialize and cleared in onDestroy only if it still points at this instance, so a newer
     * activity's reference is not wiped by an older one.
     */
    private static Context mContext;

    /**
     * Both stay empty until the peer sends a matching country or channel-type path. Other classes
     * read them through the class rather than an instance.
     */
    public static String mCountry = "";
    public static String mType = "";

    TVInputView inputView;
    TVSpeechView speechView;

    /**
     * Static Handler built without a Looper argument, so it runs on the Looper of the thread that
     * initializes MainActivity. It acts only on DISCONNECTED; every other string is ignored.
     */
    static Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tempMessage = (String) msg.obj;

            // mContext is null after onDestroy, so a late disconnect neither shows a toast nor
            // calls finish on a dead activity.
            if (tempMessage.equals(Constants.DISCONNECTED) && mContext != null) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.SET_MOBILEDISCONNECT_MSG), Toast.LENGTH_SHORT).show();
                ((Activity) (mContext)).finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before any send(), because send() uses mGoogleApiClient, which is built here.
        initialize();

        // Requests the TV input list. Any reply path that matches no earlier branch of handler
        // ends in inputView.parseInputList.
        send("reqInput", null);

        startService(new Intent(this, DataLayerListenerService.class));
        // From here until onDestroy, the listener service forwards peer disconnects to this
        // activity.
        DataLayerListenerService.mRunning = true;

        // await() blocks until the node query finishes, so it runs on a worker thread. If zero
        // nodes are found, DISCONNECTED is posted and the activity closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                if (nodes.getNodes().size() <= 0) {
                    sendMessage(Constants.DISCONNECTED);
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only the message path is read; any payload is ignored. Each message is posted to handler, so
     * UI work happens on the activity's thread rather than on the callback's thread.
     */
    private MessageApi.MessageListener mMessageListener = new MessageApi.MessageListener() {
        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            final String data = messageEvent.getPath();
            Log.i("hj", data);
            new Thread() {
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            }.start();

        }
    };

    /**
     * Branch order matters because the first checks use contains(). For example, a path "#PAIR
     * true" matches the first branch but not "false", so it does nothing and never reaches the
     * equals() checks or the input-list fallback.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String tempMessage = (String) msg.obj;
            Log.d(TAG, "CHTEST : " + tempMessage);
            if (tempMessage.contains("#PAIR")) {
                if (tempMessage.contains("false")) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.SET_TVDISCONNECT_MSG), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else if (tempMessage.contains("#CH")) {
                // Any path containing "#CH" goes whole to the speech view for drawing.
                speechView.drawChannel(tempMessage);
            } else if (tempMessage.contains("#END")) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.SET_TVDISCONNECT_MSG), Toast.LENGTH_LONG).show();
                finish();
            } else if (tempMessage.equals(Constants.MESSAGE_COUNTRY_JP)) {
                mCountry = Constants.MESSAGE_COUNTRY_JP;
            } else if (tempMessage.equals(Constants.MESSAGE_COUNTRY_EU)) {
                mCountry = Constants.MESSAGE_COUNTRY_EU;
            } else if (tempMessage.equals(Constants.MESSAGE_COUNTRY_GB)) {
                mCountry = Constants.MESSAGE_COUNTRY_GB;
            } else if (tempMessage.equals(Constants.JP_TER)) {
                mType = Constants.JP_TER;
            } else if (tempMessage.equals(Constants.JP_TYPE_BS)) {
                mType = Constants.JP_TYPE_BS;
            } else if (tempMessage.equals(Constants.JP_TYPE_CS1)) {
                mType = Constants.JP_TYPE_CS1;
            } else if (tempMessage.equals(Constants.JP_TYPE_CS2)) {
                mType = Constants.JP_TYPE_CS2;
            } else if (tempMessage.contains("atsc3STB")) {
                // A path containing "atsc3STB" removes the volume view through a static call.
                TVChVolumeView.removeVolumeView();
            } else {
                // Fallback: everything unmatched is treated as input-list data.
                inputView.parseInputList(tempMessage);
            }
        }
    };

    /**
     * Connects the Wearable client and records mContext. It then creates the five pages, each
     * wired to the same click listener, and installs them in the pager.
     */
    private void initialize() {
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();
        mContext = MainActivity.this;
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);

        ArrayList<LinearLayout> pages = new ArrayList<LinearLayout>();
        TVChVolumeView volumeView = new TVChVolumeView(this);
        volumeView.setOnEventListener(mTVRemoteEventListener);

        inputView = new TVInputView(this);
        inputView.setOnEventListener(mTVRemoteEventListener);

        TVNumberView tvNumberView = new TVNumberView(this);
        tvNumberView.setOnEventListener(mTVRemoteEventListener);

        speechView = new TVSpeechView(this);
        speechView.setOnEventListener(mTVRemoteEventListener);

        TVTouchPadView touchPadView = new TVTouchPadView(this);
        touchPadView.setOnEventListener(mTVRemoteEventListener);

        // The add order fixes the page indices: 0 volume, 1 input, 2 number, 3 touch pad, 4
        // speech. onPageSelected tests for 4 and onResults jumps to 3, so reordering breaks both.
        pages.add(volumeView);
        pages.add(inputView);
        pages.add(tvNumberView);
        pages.add(touchPadView);
        pages.add(speechView);

        TVPagerAdapter adapter = new TVPagerAdapter(pages);

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                }

                // Landing on page 4 starts the system recognizer and clears the speech view. Any
                // other page stops and destroys mRecognizer only if it is non-null.
                @Override
                public void onPageSelected(int page) {
                    //음성인식 아이템
                    if (page == 4) {
                        displaySpeechRecognizer();
                        speechView.clearView();
                    } else {
                        if (null != mRecognizer) {
                            mRecognizer.stopListening();
                            mRecognizer.destroy();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Asynchronous: once the node list arrives, data is sent as the message path to every node;
     * with no nodes, nothing is sent. A payload is attached only when path is SPEECH_INPUT, and it
     * is that constant's own bytes. For example, send("hello", SPEECH_INPUT) sends path "hello"
     * with payload "SPEECH_INPUT", while send(MESSAGE_VOL_UP, null) sends a null payload.
     */
    private void send(final String data, final String path) {
        Log.i("hj", "send : " + data + ", " + path);

        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
                new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult result) {

                        byte[] item = null;
                        if (path != null && path.equals(Constants.SPEECH_INPUT)) {
                            item = path.getBytes();
                        }

                        List<Node> nodes = result.getNodes();
                        for (Node node : nodes) {
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), data, item);
                        }
                    }
                }
        );
    }

    /**
     * Any connection failure ends the activity after a toast, because nothing can be sent without
     * the client.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("hj", "onConnectionFailed : " + connectionResult.toString());
        Toast.makeText(this, getResources().getString(R.string.SET_MOBILEDISCONNECT_MSG), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i("hj", "onConnected : " + connectionHint);
        // The listener is registered only after connecting, so paths arriving before this point
        // are not delivered to handler.
        Wearable.MessageApi.addListener(mGoogleApiClient, mMessageListener);
        send(Constants.MESSAGE_START_INTENT, null);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("hj", "onConnectionSuspended : " + i);
    }

    @Override
    protected void onDestroy() {
        // Unregisters and disconnects first. It then clears mRunning and stops the service, so no
        // further disconnect reaches serviceHandler.
        Wearable.MessageApi.removeListener(mGoogleApiClient, mMessageListener);
        mGoogleApiClient.disconnect();
        if (mContext == MainActivity.this) {
            mContext = null;
        }
        super.onDestroy();

        DataLayerListenerService.mRunning = false;

        stopService(new Intent(MainActivity.this, DataLayerListenerService.class));
        Log.d(TAG, "onDestroy");
    }

    /**
     * Shared by all five pages. Whatever string a page reports becomes a message path with no
     * payload.
     */
    private ITVRemoteEventListener mTVRemoteEventListener = new ITVRemoteEventListener() {

        @Override
        public void onClick(String data) {
            send(data, null);
        }
    };

    private RecognitionListener mRecognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d(TAG, "Speech onReadyForSpeech");
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d(TAG, "Speech onBeginningOfSpeech");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d(TAG, "Speech onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "Speech onEndOfSpeech");
        }

        @Override
        public void onError(int error) {
            Log.d(TAG, "Speech onError : " + error);
            speechView.getCommand(Constants.SPEECH_ERROR);
        }

        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = (ArrayList<String>) results.get(SpeechRecognizer.RESULTS_RECOGNITION);
            speechView.getCommand(Constants.SPEECH_RESULT);
            send(texts.get(0), Constants.SPEECH_INPUT);
            viewPager.setCurrentItem(3);
            for (String text : texts) {
                Log.d(TAG, "Speech : " + text);
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.d(TAG, "Speech onEvent : " + eventType + ", " + params.toString());
        }
    };

    /**
     * 음성인식
     */
    public void displaySpeechRecognizer() {
        // Tells the peer that speech input is starting. The recognizer activity then returns
        // through onActivityResult under SPEECH_REQUEST_CODE.
        send(Constants.SPEECH_START, null);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model, so any utterance is accepted rather than short search queries.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first alternative, the best match, is sent to the peer and shown on speechView.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            // A null or empty result list sends nothing and leaves the speech view unchanged.
            if (results != null && results.size() > 0) {
                String command = results.get(0);
                for (String text : results) {
                    Log.d(TAG, "Speach : " + text);
                }
                send(command, Constants.SPEECH_INPUT);
                speechView.getCommand(command);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on every resume. If Play services are missing, need an update, or are disabled, it
     * shows the platform resolution dialog, passing SERVICE_MISSING as the request code.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int value = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (value == ConnectionResult.SERVICE_MISSING
                || value == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || value == ConnectionResult.SERVICE_DISABLED) {
            GooglePlayServicesUtil.getErrorDialog(value, MainActivity.this, ConnectionResult.SERVICE_MISSING).show();
        }
    }

    /**
     * Callable from any thread, including the listener service. It posts the string to
     * serviceHandler from a new thread.
     */
    public static void sendMessage(final String message) {
        new Thread() {
            @Override
            public void run() {
                Message msg = serviceHandler.obtainMessage();
                msg.obj = message;
                serviceHandler.sendMessage(msg);
            }
        }.start();
    }
}
