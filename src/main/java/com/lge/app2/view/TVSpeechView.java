package com.lge.app2.view;

import android.content.Context;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.app2.MainActivity;
import com.lge.app2.R;
import com.lge.app2.interfaces.ITVRemoteEventListener;

/**
 *
 * When the person clicking on the image will start the speech recognition.
 *
 * On a speech error, the error is shown and recognition restarts after a delay.
 *
 *
 */

public class TVSpeechView extends LinearLayout {

    private final String TAG = TVSpeechView.class.getSimpleName();

    private ImageView mImage;
    private TextView mText;
    private ITVRemoteEventListener mListener;
    private Context mContext;

    private WatchViewStub mStub;

    public TVSpeechView(Context context) {
        super(context);
        initialize(context);
    }

    public TVSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TVSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Create a view and initialize, feature
     * Stubs used to use the layout for devices Round and Square
     *
     * @param context
     */
    private void initialize(final Context context) {
        // The context is kept because callbacks cast it to MainActivity. Hosting this view in any
        // other context throws a ClassCastException.
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_speach, this);

        mStub = (WatchViewStub) findViewById(R.id.stub_speech);
        mStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mText = (TextView) findViewById(R.id.textView_speech);
                mImage = (ImageView) findViewById(R.id.imageView_speech);

                mImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearView();
                        ((MainActivity)context).displaySpeechRecognizer();
                    }
                });
            }
        });
    }

    public void clearView() {

    }

    /**
     * Only "SPEECH_ERROR" has an effect, and it needs the stub inflated so mText exists. It shows
     * the error, then restarts recognition 6000 ms later.
     */
    public void getCommand(String remote) {
        if (remote.equals("SPEECH_ERROR")) {
            mText.setText(getResources().getString(R.string.SPEECH_ERROR));

            // The Handler binds to the calling thread's Looper, so this must be called on a Looper
            // thread, normally the UI thread.
            Handler handler = new Handler();
            // Each error schedules its own restart, and nothing cancels a pending one. Two errors
            // within 6 s restart recognition twice.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ((MainActivity)mContext).displaySpeechRecognizer();
                    mText.setText(getResources().getString(R.string.SPEECH_INPUT));
                }
            }, 6000);
        }

    }

    /**
     * Handles the channel result returned from speech recognition.
     *
     * @param result Speech recognition result
     */
    public void drawChannel(String result) {
        result.contains("!");
        result.substring(7);
    }

    /**
     * Set the callback method
     *
     * @param listener The activity to implement the callback method
     */
    public void setOnEventListener(ITVRemoteEventListener listener) {
        mListener = listener;

    }
}
