/*
 * Wear screen with volume and channel up/down buttons that turns touches into command strings for
 * an ITVRemoteEventListener. A WatchViewStub inflates the round or square layout, and its callback
 * gives all four buttons one touch listener. A press starts a Timer that sends the button's
 * command again and again while the button is held, and release sends one more. sendCommand maps
 * the button id to a command string and hands it to the listener set with setOnEventListener. The
 * buttons and layouts are kept in static fields, which removeVolumeView uses to drop the volume
 * controls and center the channel controls.
 */
package com.lge.app2.view;

import android.content.Context;
import android.support.wearable.view.WatchViewStub;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.interfaces.ITVRemoteEventListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Volume and the channel change screen view
 *
 * Check the option in the state of selected the button changed to remote control commands.
 * Issue the command to select from a timer or click callback
 */

public class TVChVolumeView extends LinearLayout {
    private final String TAG = TVChVolumeView.class.getSimpleName();
    private ITVRemoteEventListener mListener;
    /**
     * Delay in ms before a held button starts repeating; with CLICK_INTERVAL at 100 ms, a button
     * held for 800 ms fires at about 500, 600 and 700 ms, then once more on release.
     */
    private long LONG_CLICK_DURATION = 500;
    private long CLICK_INTERVAL = 100;
    /**
     * Resource id of the button being held, or 0 when none is; while it is nonzero, another
     * ACTION_DOWN starts no second timer, and UP and CANCEL know there is a timer to cancel.
     */
    private int clickButtonId = 0;
    Timer timer = new Timer();

    /**
     * Static, so shared by every instance: each stub inflation overwrites them, and
     * removeVolumeView acts on the views of whichever instance inflated last.
     */
    public static ImageButton mVolUp, mVolDown;
    public static TextView mVolText;
    public static RelativeLayout mVolumeLayout, mChannelLayout;

    private WatchViewStub mStub;


    /**
     * Overrides the default onTouchListener to implement the long-click interval features
     */
    private View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i("hj", event.toString());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No buttons are currently pressed
                    if (clickButtonId == 0) {
                        // Set button ID
                        clickButtonId = v.getId();

                        // Schedule repeating event while button is held down.
                        timer = new Timer();
                        // Runs on the Timer's own thread, not the UI thread, and reads
                        // clickButtonId each time it fires.
                        TimerTask task = new TimerTask() {

                            @Override
                            public void run() {
                                sendCommand(clickButtonId);
                            }
                        };
                        // A new Timer is made on each press because a cancelled java.util.Timer
                        // cannot take new tasks.
                        timer.scheduleAtFixedRate(task, LONG_CLICK_DURATION, CLICK_INTERVAL);
                    }
                    break;
                // Release sends exactly one command for the touched view, so a quick tap gives one
                // command and a hold gives the repeats plus this one.
                case MotionEvent.ACTION_UP:
                    if (clickButtonId != 0) {
                        clickButtonId = 0;
                        timer.cancel();
                        sendCommand(v.getId());
                    }
                    break;
                // Cancel stops the repeats without sending the release command.
                case MotionEvent.ACTION_CANCEL:
                    if (clickButtonId != 0) {
                        clickButtonId = 0;
                        timer.cancel();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling,
            // such as its pressed state, still runs.
            return false;
        }
    };

    public TVChVolumeView(Context context) {
        super(context);
        initialize(context);
    }

    public TVChVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TVChVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Create a view and initialize, feature
     * Stubs used to use the layout for devices Round and Square
     *
     * @param context
     */
    private void initialize(Context context) {
        // Inflates the holder layout; the stub inside it inflates the round or square layout
        // later, so the buttons can only be looked up in the callback below.
        LayoutInflater.from(context).inflate(R.layout.layout_channel_volume, this);

        mStub = (WatchViewStub) findViewById(R.id.stub_channel_volume);


        mStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // findViewById on this view reaches into the stub's inflated children.
                mVolUp = (ImageButton) findViewById(R.id.button_vol_up);
                mVolDown = (ImageButton) findViewById(R.id.button_vol_down);
                mVolText = (TextView) findViewById(R.id.textView_vol);
                ImageButton mChUp = (ImageButton) findViewById(R.id.button_ch_up);
                ImageButton mChDown = (ImageButton) findViewById(R.id.button_ch_down);
                mVolumeLayout = (RelativeLayout) findViewById(R.id.layout_volume_channel);
                mChannelLayout = (RelativeLayout) findViewById(R.id.layout_wear_channel);

                // All four buttons share one touch listener; sendCommand tells them apart by id.
                mVolUp.setOnTouchListener(buttonTouchListener);
                mVolDown.setOnTouchListener(buttonTouchListener);
                mChUp.setOnTouchListener(buttonTouchListener);
                mChDown.setOnTouchListener(buttonTouchListener);
            }
        });
        WindowManager windowManage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManage.getDefaultDisplay().getMetrics(metrics);

    }

    /**
     * Issue a command to message to the handheld.
     *
     * @param id Button ID
     */
    private void sendCommand(int id) {
        // Stays null for any id not listed in the switch, and then nothing is sent.
        String msg = null;

        switch (id) {
            case R.id.button_vol_up:
                msg = "message_volume_up";
                break;
            case R.id.button_ch_up:
                msg = "message_channel_up";
                break;
            case R.id.button_vol_down:
                msg = "message_volume_down";
                break;
            case R.id.button_ch_down:
                msg = "message_channel_down";
                break;
        }
        // Holding the listener's lock keeps a timer-thread repeat and a UI-thread release from
        // running onClick at the same time.
        if (msg != null && mListener != null)
            synchronized (mListener) {
                mListener.onClick(msg);
            }


    }

    /**
     * Set the callback method
     *
     * @param listener The activity to implement the callback method
     */
    public void setOnEventListener(ITVRemoteEventListener listener) {
        mListener = listener;
    }

    /**
     * Hide the volume controls and center the channel controls
     */
    public static void removeVolumeView() {
        // Needs the stub to have inflated, since these static fields are only set in its callback.
        mVolUp.setVisibility(GONE);
        mVolDown.setVisibility(GONE);
        mVolText.setVisibility(GONE);
        mVolUp.setOnClickListener(null);
        mVolDown.setOnClickListener(null);
        mVolumeLayout.setVisibility(GONE);
        mVolumeLayout.setEnabled(false);
        // Removing the volume layout from its parent takes it out of the layout, not just out of
        // sight.
        if (mVolumeLayout.getParent() instanceof ViewGroup)
            ((ViewGroup) mVolumeLayout.getParent()).removeView(mVolumeLayout);

        // The channel layout's rules switch from right-aligned to centered in both directions, and
        // the params are set again so the new rules apply.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChannelLayout.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mChannelLayout.setLayoutParams(params);
    }
}
