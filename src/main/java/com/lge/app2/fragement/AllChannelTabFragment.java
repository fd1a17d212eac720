/*
 * Shows every channel from the shared TmsLoader in a list and tunes the TV when a row is tapped.
 * onCreateView creates the adapter and the loader reference; the ChannelListInterface callbacks
 * updateList and highlightCurrentChannel refresh that adapter later and do nothing until it
 * exists. When the TMS service is reported unavailable but a TV is connected, building the view
 * also starts a FOTA update check. The activity reference is kept between onAttach and onDetach
 * for the adapter and the popups.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.app2.widget.TmsChannelAdapter;
import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.model.TmsChannel;

public class AllChannelTabFragment extends BaseFragment implements ChannelSwipeListFragment.ChannelListInterface {

    String TAG = getClass().getSimpleName();
    Activity mActivity;
    private ListView channelListView;
    private TmsChannelAdapter adapter;
    UACPreference uacPreference;

    @Override
    public void updateList() {
        LLog.d(TAG, "all channel updated");
        // The adapter is created in onCreateView together with mTmsLoader, so a non-null adapter
        // also means the loader has been fetched.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(mTmsLoader.getChannelList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void highlightCurrentChannel(String mCurrentChannelId) {
        LLog.d(TAG, "all channel highlight" + mCurrentChannelId);
        if (adapter != null) {
            adapter.setCurrentChannel(mCurrentChannelId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        LLog.d(TAG, "onCreateView");

        // Any result other than SERVICE_TRUE counts as unavailable, and the update check then runs
        // only when a TV is connected.
        if (TmsConfig.isServiceAvailable(getActivity()) != TmsConfig.SERVICE_TRUE) {
            if (TVConnectionService.mTV != null &&
                    TVConnectionService.mTV.isConnected()) {
                // mActivity was set in onAttach, which runs before onCreateView.
                FOTAPopups fotaPopups = new FOTAPopups(mActivity);
                fotaPopups.checkForFOTAUpdate();
            }
        }
        View rootView = inflater.inflate(R.layout.fragment_allchannel_tab,
                container, false);

        uacPreference = UACPreference.getPreferenceManager(getActivity());
        channelListView = (ListView) rootView.findViewById(R.id.channelListView);
        adapter = new TmsChannelAdapter(mActivity, R.layout.channel_item);
        mTmsLoader = TmsLoader.getInstance();
        channelListView.setAdapter(adapter);

        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TmsChannel channel = (TmsChannel) parent.getItemAtPosition(position);
                LLog.i(TAG, "channel id : " + channel.getChannel_id());
                // Taps are ignored when no webOS TV service is available.
                if (getWebOSTVService() != null) {
                    getWebOSTVService().setChannelById(channel.getChannel_id());
                }
            }
        });

        if (mTmsLoader != null) {
            adapter.clear();
            adapter.setIsBookmarkView(false);
            // An empty channel list leaves the adapter empty and the list's visibility untouched;
            // a later updateList call fills it.
            if (mTmsLoader.getChannelList().size() > 0) {
                LLog.d(TAG, "All channel exists");
                channelListView.setVisibility(View.VISIBLE);
                adapter.clear();
                adapter.addAll(mTmsLoader.getChannelList());
                adapter.notifyDataSetChanged();
            }
        }
        // Passes the current TV connection to the base fragment; it is null when no TV has been
        // set up.
        setTv(TVConnectionService.mTV);


        return rootView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        LLog.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        LLog.d(TAG, "onDetach");
    }

    /**
     * Asks MainActivity to hide its disconnect popup when this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).hideDisconnectPopup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
