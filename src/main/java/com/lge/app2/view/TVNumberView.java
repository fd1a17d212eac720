/*
 * Wear number pad whose layout depends on MainActivity's country once the WatchViewStub inflates.
 * For Japan it builds a 16-cell grid of numbers plus broadcast-type keys, marks the current type
 * through per-cell flags given to NumberAdapter, and turns each tap into a command string; other
 * countries get a plain grid numbered 1 to 12. Commands go through a static listener shared by all
 * instances, which setOnEventListener sets and which attach and detach restore or clear for the
 * view that owns it.
 */
package com.lge.app2.view;

import android.content.Context;
import android.support.wearable.view.WatchViewStub;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lge.app2.MainActivity;
import com.lge.app2.NumberAdapter;
import com.lge.app2.R;
import com.lge.app2.interfaces.ITVRemoteEventListener;

import java.util.ArrayList;

/**
 *
 * Number pad layout view
 *
 */

public class TVNumberView extends LinearLayout {
    private final String TAG = TVNumberView.class.getSimpleName();

    /**
     * Copied from MainActivity when the stub inflates; "message_country_jp" selects the 16-cell
     * pad, and any other value selects the 12-cell pad.
     */
    private String mCountry;
    private ArrayList<String> mList;
    /**
     * One flag per cell, parallel to mList and passed to the adapter; in the Japanese pad every
     * type key clears all flags before setting its own, so at most one is true.
     */
    private ArrayList<Boolean> mSelectList;
    private GridView mGridView, mGridViewJp;
    private NumberAdapter mAdapter;
    /**
     * Which CS channel the next CS tap selects: false gives CS1 and true gives CS2; it starts
     * false, and the terrestrial and BS keys reset it.
     */
    private boolean isCs;
    /**
     * Static, so every instance shares it: the last setOnEventListener call, from any instance,
     * decides who receives commands.
     */
    public static ITVRemoteEventListener mListener;
    /**
     * This instance's own listener, kept so the static slot can be refilled on attach and cleared
     * only by its owner on detach.
     */
    private ITVRemoteEventListener mOwnListener;
    private WatchViewStub mStub;
    /**
     * Current broadcast type, one of "TER", "BS", "CS1" or "CS2" once a type key has been tapped.
     */
    private String mBroadcastMode = "";

    public TVNumberView(Context context) {
        super(context);
        initialize(context);
    }

    public TVNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TVNumberView(Context context, AttributeSet attrs, int defStyle) {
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
        // Inflates the holder; the stub inflates the round or square layout later, so the grids
        // only exist inside the callback below.
        LayoutInflater.from(context).inflate(R.layout.layout_number, this);

        mStub = (WatchViewStub) findViewById(R.id.stub_numpad);

        mStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // Read only at inflation time, so later changes to MainActivity's country do not
                // rebuild the pad.
                mCountry = MainActivity.mCountry;
                mList = new ArrayList<>();
                mSelectList = new ArrayList<Boolean>();
                mGridView = (GridView) findViewById(R.id.layout_num);
                mGridViewJp = (GridView) findViewById(R.id.layout_num_jp);

                int i;
                // In Japan, the pad also highlights the selected broadcast type.
                if (mCountry.equals("message_country_jp")) {
                    Log.d(TAG, TAG + " " + mCountry);
                    int count = 0;
                    // Positions 3, 7, 11 and 15 get fixed labels, and count rises only at the
                    // other positions, so positions 0-2 show 1-3, 4-6 show 4-6, 8-10 show 7-9 and
                    // 12-14 show 10-12.
                    for (i = 0; i < 16; i++) {
                        switch (i) {
                            case 3:
                                mList.add("3\u6841\u5165\u529b");
                                break;
                            case 7:
                                mList.add("\u5730\u4e0aD");
                                break;
                            case 11:
                                mList.add("BS");
                                break;
                            case 15:
                                mList.add("CS");
                                break;
                            default:
                                mList.add(String.valueOf(++count));
                                break;
                        }
                        mSelectList.add(false);
                    }

                    // Only "TER", "BS" and "CS1" preselect a cell; any other value, "CS2"
                    // included, leaves every cell unselected.
                    mBroadcastMode = MainActivity.mType;
                    if (mBroadcastMode.equals("TER")) {
                        mSelectList.set(7, true);
                    } else if (mBroadcastMode.equals("BS")) {
                        mSelectList.set(11, true);
                    } else if (mBroadcastMode.equals("CS1")) {
                        mSelectList.set(15, true);
                    }
                    mAdapter = new NumberAdapter(context, mList, true, mSelectList);
                    // Only the Japanese grid is shown, and only it gets an item click listener.
                    mGridView.setVisibility(GONE);
                    mGridViewJp.setAdapter(mAdapter);
                    // Callback method defined and set to GridView item.
                    mGridViewJp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
                            Log.d(TAG, TAG + " " + mCountry + ", click : " + position + ", " + mList.get(position));
                            String command = null;
                            // Commands follow grid position, not label: position 4 (label 4) sends
                            // message_jp_num_4, and position 8 (label 7) sends message_jp_num_7.
                            switch (position) {
                                case 0:
                                    command = "message_jp_num_1";
                                    break;
                                case 1:
                                    command = "message_jp_num_2";
                                    break;
                                case 2:
                                    command = "message_jp_num_3";
                                    break;
                                case 3:
                                    command = "message_jp_3";
                                    break;
                                case 4:
                                    command = "message_jp_num_4";
                                    break;
                                case 5:
                                    command = "message_jp_num_5";
                                    break;
                                case 6:
                                    command = "message_jp_num_6";
                                    break;
                                // Terrestrial digital: clear the CS flag and highlight it
                                case 7:
                                    command = "message_jp_d";
                                    isCs = false;
                                    mBroadcastMode = "TER";
                                    // Clears all 16 flags first so only the tapped type stays
                                    // marked, and notifyDataSetChanged redraws the grid.
                                    for (int i = 0; i < 16; i++) {
                                        mSelectList.set(i, false);
                                    }
                                    mSelectList.set(7, true);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                case 8:
                                    command = "message_jp_num_7";
                                    break;
                                case 9:
                                    command = "message_jp_num_8";
                                    break;
                                case 10:
                                    command = "message_jp_num_9";
                                    break;
                                // BS: clear the CS flag and highlight it
                                case 11:
                                    command = "message_jp_bs";
                                    isCs = false;
                                    mBroadcastMode = "BS";
                                    for (int i = 0; i < 16; i++) {
                                        mSelectList.set(i, false);
                                    }
                                    mSelectList.set(11, true);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                case 12:
                                    command = "message_jp_num_10";
                                    break;
                                case 13:
                                    command = "message_jp_num_11";
                                    break;
                                case 14:
                                    command = "message_jp_num_12";
                                    break;
                                // Got into the CS, toggle the flag and color
                                case 15:
                                    // Successive CS taps alternate: first CS1, then CS2, then CS1
                                    // again; a TER or BS tap in between makes the next CS tap CS1.
                                    if (isCs == false) {
                                        mBroadcastMode = "CS1";
                                        command = "message_jp_cs_1";
                                        // Changing the entry in mList relabels the cell once the
                                        // adapter is notified below.
                                        mList.set(15, "CS1");
                                    } else {
                                        mBroadcastMode = "CS2";
                                        command = "message_jp_cs_2";
                                        mList.set(15, "CS2");
                                    }
                                    isCs = !isCs;
                                    for (int i = 0; i < 16; i++) {
                                        mSelectList.set(i, false);
                                    }
                                    mSelectList.set(15, true);
                                    mAdapter.notifyDataSetChanged();
                                    break;
                            }
                            // Every position sets a command. Nothing is sent until a listener has
                            // been set.
                            if (command != null && mListener != null)
                                synchronized (mListener) {
                                    // Goes through the static listener, so the command reaches
                                    // whatever listener was set last across instances.
                                    mListener.onClick(command);
                                }
                        }
                    });
                } else {
                    // Other countries get twelve cells labelled 1 to 12, none selected; the
                    // Japanese grid is hidden, and only the plain grid gets an adapter.
                    for (i = 0; i < 12; i++) {
                        mList.add(String.valueOf(i + 1));
                        mSelectList.add(false);
                    }
                    mAdapter = new NumberAdapter(context, mList, false, mSelectList);
                    mGridViewJp.setVisibility(GONE);
                    mGridView.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * Set the callback method
     *
     * @param listener The activity to implement the callback method
     */
    public void setOnEventListener(ITVRemoteEventListener listener) {
        // Writes the shared static slot and keeps a private copy for the attach and detach
        // handling below.
        this.mListener = listener;
        mOwnListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach, puts this view's listener back only if no other listener holds the static
        // slot.
        if (mListener == null && mOwnListener != null) {
            mListener = mOwnListener;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the static slot only while it still holds this view's listener, so detaching one
        // view does not cut off a view that set its own listener later.
        if (mListener == mOwnListener) {
            mListener = null;
        }
        super.onDetachedFromWindow();
    }

}
