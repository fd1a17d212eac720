package com.lge.app2.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.TVInputListAdapter;
import com.lge.app2.interfaces.ITVRemoteEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It is a view to select the input to the screen change.
 *
 * After parsing the input list provided as well as the list to the listview.
 * Listview have been implemented as Clicklistener.
 *
 * When an item is clicked, the input change command is passed to the callback.
 */

public class TVInputView extends LinearLayout {

    private final String TAG = TVInputView.class.getSimpleName();
    /**
     * The adapter is given this same list, so it is updated in place with clear and addAll, never
     * replaced. Position 0 is always "Live TV".
     */
    private ArrayList<Pair<String, String>> mList = new ArrayList<>();
    private TVInputListAdapter mAdapter;
    private WearableListView mListView;
    private ITVRemoteEventListener mListener;
    private TextView mTitle;
    private WatchViewStub mStub;
    private SharedPreferences prefs;

    public TVInputView(Context context) {
        super(context);
        initialize(context);
    }

    public TVInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TVInputView(Context context, AttributeSet attrs, int defStyle) {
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
        LayoutInflater.from(context).inflate(R.layout.layout_input, this);
        // "OutList" caches the last non-empty input list JSON, so the list can be restored when
        // the layout inflates again.
        prefs = context.getSharedPreferences("tmsPref", Context.MODE_PRIVATE);

        mStub = (WatchViewStub) findViewById(R.id.stub_input);
        mStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mListView = (WearableListView) findViewById(R.id.listView_input);

                mList.add(new Pair("Live TV", "webos"));
                mAdapter = new TVInputListAdapter(context, mList);
                mListView.setAdapter(mAdapter);
                mListView.setClickListener(mClickListener);
                mTitle = (TextView) findViewById(R.id.textView_input_title);
                mTitle.setText(context.getString(R.string.FP_INPUT));

                // With nothing stored, the default "" fails to parse, and the list keeps only
                // "Live TV".
                parseInputList(prefs.getString("OutList", ""));
            }
        });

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
     * Parse the input list provided, and then inserted into the listview.
     *
     * @param list Input list to be displayed on the listview
     */
    public void parseInputList(String list) {
        Log.i("hj", "parseInputList" + list);
        // The new list is built separately, so a parse failure part way through leaves the shown
        // list unchanged.
        ArrayList<Pair<String, String>> tmpList = new ArrayList<Pair<String, String>>();
        tmpList.add(new Pair("Live TV", "webos"));
        try {
            // Expects an array of objects with string "label" and "id". A missing key rejects the
            // whole array. Example: [{"label":"HDMI 1","id":"HDMI_1"}] gives "Live TV" and "HDMI
            // 1".
            JSONArray jsonArray = new JSONArray(list);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String name = jsonObject.getString("label");
                String inputType = jsonObject.getString("id");
                tmpList.add(new Pair(name, inputType));
            }
            mList.clear();
            mList.addAll(tmpList);
            // mAdapter exists only after the stub inflates; until then the list is kept for it.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // Only a list that parsed is cached, so other messages cannot erase the cached list.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("OutList", list);
            editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private WearableListView.ClickListener mClickListener = new WearableListView.ClickListener() {

        /**
         * When an item is clicked, the input change command is passed to the callback.
         *
         * @param viewHolder data class which defines the view
         */
        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            int position = viewHolder.getPosition();
            // The position indexes mList directly. The command is "EID|" plus the input id, e.g.
            // "EID|webos" for Live TV.
            String command = "EID|" + mList.get(position).second;
            Log.d(TAG, "position : " + position + ", " + mList.get(position).first + " , " + mList.get(position).second);
            if (command != null && mListener != null)
                synchronized (mListener) {
                    mListener.onClick(command);
                }
        }

        @Override
        public void onTopEmptyRegionClick() {

        }
    };
}
