/*
 * Shows the user's favourite TV channels as a list and tunes the connected TV to a channel when
 * its row is tapped. onCreateView fills a TmsChannelAdapter from the TmsLoader singleton's
 * favourite list, picks the intro text by receiver type, and may start an update check. updateList
 * and highlightCurrentChannel are the ChannelListInterface callbacks; they refill or re-highlight
 * that same adapter. The list view is set to GONE whenever the favourite list is empty.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fota.popup.FOTAPopups;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.service.TmsManager;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.app2.widget.TmsChannelAdapter;
import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.config.TmsConfig;
import com.lge.tms.loader.model.TmsChannel;

/**
 * Fragment of Channel bookmark list
 *
 */

public class BookmarkTabFragment extends BaseFragment implements
		ChannelSwipeListFragment.ChannelListInterface {

	/**
	 * Uses the runtime class's simple name, so a subclass logs under its own name.
	 */
	String TAG = this.getClass().getSimpleName();
	/**
	 * Set in onAttach and cleared in onDetach; onCreateView reads it, which works because Android
	 * attaches the fragment before creating its view.
	 */
	Activity mActivity;
	private ListView channelListView;
	private TextView bookmarkEmptyText;
	private TmsChannelAdapter adapter;
	UACPreference uacPreference;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((MainActivity) getActivity()).getSupportActionBar().hide();

		LLog.d(TAG, "onCreateView");
		// if the TMS service is not available and a TV is connected, then
		// check for any new update
		if (TmsConfig.isServiceAvailable(getActivity()) != TmsConfig.SERVICE_TRUE
				&& TVConnectionService.mTV != null
				&& TVConnectionService.mTV.isConnected()) {
			// Reached only when the TMS availability check is not SERVICE_TRUE and a TV is
			// connected.
			FOTAPopups fotaPopups = new FOTAPopups(mActivity);
			fotaPopups.checkForFOTAUpdate();
		}
		View view = inflater.inflate(R.layout.fragment_bookmark_tab, container,
				false);

		uacPreference = UACPreference.getPreferenceManager(getActivity());
		channelListView = (ListView) view.findViewById(R.id.channelListView);
		bookmarkEmptyText = (TextView) view
				.findViewById(R.id.bookmarkEmptyText);
		// choose the intro text by the TV receiver type
		if (TmsManager.getInstance().getReceiverType() != null
				&& TmsManager.getInstance().getReceiverType().equals("atsc")) {
			bookmarkEmptyText.setText(R.string.CHLIST_BOOKMARK_INTRO);
		} else if (TmsManager.getInstance().getReceiverType() != null
				&& TmsManager.getInstance().getReceiverType().equals("dvb")) {
			bookmarkEmptyText.setText(R.string.PLIST_BOOKMARK_INTRO);
		} else {
			// A null receiver type, or any type other than atsc or dvb, gets the same intro as
			// atsc.
			bookmarkEmptyText.setText(R.string.CHLIST_BOOKMARK_INTRO);
		}

		adapter = new TmsChannelAdapter(mActivity, R.layout.channel_item);
		mTmsLoader = TmsLoader.getInstance();

		channelListView.setAdapter(adapter);
		channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Logs the id before tuning; if getWebOSTVService returns null, the tap only logs.
				TmsChannel channel = (TmsChannel) parent.getItemAtPosition(position);
				LLog.i(TAG, "channel id : " + channel.getChannel_id());
		        if(getWebOSTVService() != null) {
		        	getWebOSTVService().setChannelById(channel.getChannel_id());
		        }
                    }
		});
		// When the loader is null, the adapter stays empty and the list keeps its layout
		// visibility.
		if (mTmsLoader != null) {
			adapter.clear();
			adapter.setIsBookmarkView(true);

			// The count decides visibility: for example, 3 favourites are added and shown, while 0
			// hides the list.
			if (mTmsLoader.getFavChannelList().size() > 0) {
				LLog.d(TAG, "Fav channel exist when bookmark tab selected");
				adapter.addAll(mTmsLoader.getFavChannelList());
				channelListView.setVisibility(View.VISIBLE);

			} else {
				LLog.d(TAG, "No fav channel when bookmark tab selected");
				channelListView.setVisibility(View.GONE);
			}
		}
		// Passes the current TV to the base fragment, even when it is null.
		setTv(TVConnectionService.mTV);
		return view;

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

	@Override
	public void onDestroy() {
		// Hides the disconnect popup that MainActivity owns when this fragment is destroyed.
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
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void updateList() {
		LLog.d(TAG, "bookmark updated");
		// The adapter is null until onCreateView runs, so an update that arrives earlier is
		// ignored.
		if (adapter != null) {
			adapter.clear();
			adapter.addAll(mTmsLoader.getFavChannelList());

			if (mTmsLoader.getFavChannelList().size() == 0) {
				channelListView.setVisibility(View.GONE);
			} else {
				channelListView.setVisibility(View.VISIBLE);
			}

			// Redraws the rows after the clear and addAll so the view matches the new favourite
			// list.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void highlightCurrentChannel(String mChannelId) {
		LLog.d(TAG, "all channel highlight" + mChannelId);
		if (adapter != null) {
			// The adapter keeps the id, and the redraw below moves the highlight to that channel.
			adapter.setCurrentChannel(mChannelId);
			adapter.notifyDataSetChanged();
		}

	}
}
