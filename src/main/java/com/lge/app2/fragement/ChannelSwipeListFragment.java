/*
 * Shows the connected TV's channel list in two swipeable tabs, bookmarks and all channels, and
 * swaps them for a message when live TV is not the foreground app. updateChannelList fetches
 * channels from the webOS service, filters each raw channel object by receiver type and channel
 * mode, stores the kept ones as JSON in the TmsLoader singleton, then tells both tab pages to
 * refresh. A running-app subscription decides between the list and the "no live TV" text. While
 * live TV is in front, a current-channel subscription records the channel mode id and highlights
 * the playing channel on both pages. Both subscriptions are released in onDestroyView and
 * disableButtons, and the chosen tab is saved through UACPreference.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.adapter.ChannelListPagerAdapter;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.service.TmsManager;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.config.TmsConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSwipeListFragment extends BaseFragment {
	private static final String TAG = ChannelSwipeListFragment.class.getSimpleName();
	private ChannelListPagerAdapter mChannelListPagerAdapter;
	private ViewPager mViewPager;

	private RelativeLayout noChannelLayout;
	private TextView noChannelText;
	private TabLayout tabLayout;

	UACPreference uacPreference;
	private ImageView backButton;
	private TextView channelTitleText;
	private TextView noLiveTVText;
	private ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;
	/**
	 * Runs on every running-app change. Only the live TV app id shows the pager and tabs, and it
	 * restarts the current-channel subscription. Even then, an empty TmsLoader channel list swaps
	 * the pager for the no-channel layout. Any other app hides both and shows noLiveTVText.
	 */
	public Launcher.AppInfoListener currentAppinfoListener = new Launcher.AppInfoListener() {
		@Override
		public void onError(ServiceCommandError error) {
			LLog.d(TAG, "AppInfo: " + error.toString());
		}

		@Override
		public void onSuccess(final AppInfo appInfo) {
			LLog.d(TAG, "AppInfo: " + appInfo.getRawData());
			if (appInfo.getId().equals("com.webos.app.livetv")) {
				isLiveTV = true;
				LLog.d(TAG, "LiveTV is foreground");
				setCurrentChannel();

				mViewPager.setVisibility(View.VISIBLE);
				tabLayout.setVisibility(View.VISIBLE);
				if(TmsLoader.getInstance().getChannelList().size()==0) {
					mViewPager.setVisibility(View.GONE);
					tabLayout.setVisibility(View.GONE);
					noChannelLayout.setVisibility(View.VISIBLE);
				}
				noLiveTVText.setVisibility(View.GONE);
			} else {
				isLiveTV = false;
				LLog.d(TAG, "LiveTV is NOT foreground");
				mViewPager.setVisibility(View.GONE);
				tabLayout.setVisibility(View.GONE);
				noLiveTVText.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Holds the channelModeId of the channel read most recently in updateChannelList and starts at
	 * INITIAL_VALUE (-1). If a channel lacks the key, getInt throws and the previous channel's
	 * value stays, so that channel is compared with the wrong mode.
	 */
	private int FragmentChannelModeId;
	private final int INITIAL_VALUE;
	/**
	 * Blocks refresh taps while a fetch is in flight; both fetch callbacks reset it, on success
	 * and on failure.
	 */
	private boolean isUpdating = false;
	/**
	 * Static, so a new instance of this fragment starts from the live TV state last reported to
	 * any instance, before its own subscription answers.
	 */
	private static boolean isLiveTV = false;
	private ImageView refreshIcon;
	Activity mActivity;

	/**
	 * Implemented by the pager's page fragments; the pages are reached by casting the result of
	 * instantiateItem.
	 */
	public interface ChannelListInterface{
		public void highlightCurrentChannel(String id);
		public void updateList();
	}
	public ChannelSwipeListFragment() {
		INITIAL_VALUE = -1;
		FragmentChannelModeId = INITIAL_VALUE;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the fetch as soon as the fragment is created. The callback writes to view fields
		// that onCreateView assigns, and it needs TVConnectionService.webOSTVService to be
		// non-null here.
		updateChannelList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The popup is shown but the view is still built, so the rest of this method runs while
		// disconnected.
		if(!TVConnectionService.isConnect) {
			LLog.d(TAG,"showDisconnectPopUP!!");
			((MainActivity)getActivity()).showDisconnectPopup();
		}

		enableBackPress = true;
		((MainActivity) getActivity()).getSupportActionBar().hide();
		View rootView = inflater.inflate(
				R.layout.fragment_channel_list, container, false);
		uacPreference = UACPreference.getPreferenceManager(getActivity());
		tabLayout = (TabLayout) rootView.findViewById(R.id.ch_tab_layout);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		noLiveTVText = (TextView) rootView.findViewById(R.id.noLiveTVText);
		channelTitleText = (TextView) rootView.findViewById(R.id.text);
		noChannelLayout = (RelativeLayout) rootView
				.findViewById(R.id.noChannelLayout);
		refreshIcon = (ImageView) rootView.findViewById(R.id.refresh);

		noChannelText = (TextView) rootView.findViewById(R.id.noChannelText);

		LLog.e(TAG,"receivertype :" +  TmsManager.getInstance().getReceiverType());

			// Only "dvb" gets programme wording; "atsc", any other type and a null type all get
			// channel wording. In every case the bookmarks tab is added before the all-channels
			// tab.
			if (TmsManager.getInstance().getReceiverType() != null && TmsManager.getInstance().getReceiverType().equals("atsc")) {
				channelTitleText.setText(R.string.CTRL_CHLIST);
				tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.CHLIST_BOOKMARKS)));
				tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.CHLIST_ALL_CHANNELS)));
				noChannelText.setText(R.string.CHLIST_NO_CHANNEL);
			} else if (TmsManager.getInstance().getReceiverType() != null && TmsManager.getInstance().getReceiverType().equals("dvb")) {
				channelTitleText.setText(R.string.TVMENU_P_LIST);
				tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.PLIST_BOOKMARKS)));
				tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.PLIST_ALL_PROGRAMMES)));
				noChannelText.setText(R.string.PLIST_NO_PROGRAMME);
			} else {
				channelTitleText.setText(R.string.CTRL_CHLIST);
				tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.CHLIST_BOOKMARKS)));
				tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.CHLIST_ALL_CHANNELS)));
				noChannelText.setText(R.string.CHLIST_NO_CHANNEL);
			}



		mChannelListPagerAdapter = new ChannelListPagerAdapter(getFragmentManager());

		mTmsLoader = TmsLoader.getInstance();
		mViewPager = (ViewPager) rootView.findViewById(R.id.ch_pager);
		mViewPager.setAdapter(mChannelListPagerAdapter);
		// Keeps pages beyond the visible one alive, so that with two tabs both pages stay
		// attached.
		mViewPager.setOffscreenPageLimit(2);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				LLog.d(TAG, "onPageSelected" + position);
				// Fetches the page fragment for the new position from the adapter and has it
				// rebuild its list before the tab indicator is synced.
				ChannelListInterface cli = (ChannelListInterface)mChannelListPagerAdapter.instantiateItem(mViewPager, position);
				if(cli != null) {
					cli.updateList();
				}

				mViewPager.setCurrentItem(position);
				tabLayout.getTabAt(position).select();
				// Only the all-channels page checks for emptiness; the bookmarks page keeps the
				// pager visible even when TmsLoader holds no channels.
				if(isLiveTV && position == DataConstants.ALLCHANNEL_TAB_INDEX){
					if (mTmsLoader.getChannelList().size() > 0) {
						mViewPager.setVisibility(View.VISIBLE);
						noChannelLayout.setVisibility(View.GONE);
					}else{
						mViewPager.setVisibility(View.GONE);
						noChannelLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				mViewPager.setCurrentItem(tab.getPosition());
				tabLayout.getTabAt(tab.getPosition()).select();

				// Reaches into the TabLayout's view tree: the first child holds one LinearLayout
				// per tab, and the label is taken as that tab's second child. A different tab
				// layout would break these casts.
				ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

				LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
				TextView tabTextView = (TextView) vgTab.getChildAt(1);
				tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
				// The saved index is read back in onCreateView and after each successful fetch to
				// reselect this tab.
				uacPreference.saveChannelTabIndex(tab.getPosition());
				if(tab.getPosition() == DataConstants.ALLCHANNEL_TAB_INDEX) {
					if (mTmsLoader.getChannelList().size() > 0) {

						mViewPager.setVisibility(View.VISIBLE);
						noChannelLayout.setVisibility(View.GONE);
					} else {
						mViewPager.setVisibility(View.GONE);

						noChannelLayout.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

				ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

				LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
				TextView tabTextView = (TextView) vgTab.getChildAt(1);
				tabTextView.setTypeface(Typeface.DEFAULT);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		backButton = (ImageView) rootView.findViewById(R.id.channels_back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to the control fragment's TV menu tab, the same target onBackPressed uses.
				MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.TVMENU_TAB);
			}
		});

		refreshIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				LLog.d(TAG, "isUpdating : " + isUpdating);
				if(isUpdating) {
					return;
				}
				LLog.d(TAG, "updateChannelInfo()!!!!");
				// Refreshes only when a device exists and is connected. The webOS service is
				// looked up by name if missing, because updateChannelList dereferences it
				// directly.
				if((TVConnectionService.mTV != null)&&(TVConnectionService.mTV.isConnected())){

					if (TVConnectionService.webOSTVService == null){
						TVConnectionService.webOSTVService = (WebOSTVService) TVConnectionService.mTV.getServiceByName("webOS TV");
					}
					isUpdating = true;
					updateChannelList();
				}
			}
		});

		// Subscribes once per view. onDestroyView nulls the field, so a recreated view subscribes
		// again.
		if (getTv().hasCapability(Launcher.RunningApp_Subscribe) && runningAppSubs == null) {
			runningAppSubs = getTv().getLauncher().subscribeRunningApp(currentAppinfoListener);
		}

		// The first layout comes from the static live TV flag; currentAppinfoListener corrects it
		// when the running-app report arrives.
		if(isLiveTV){
			if(uacPreference.getSavedChannelTabIndex()==DataConstants.BOOKMARK_TAB_INDEX){
				mViewPager.setCurrentItem(DataConstants.BOOKMARK_TAB_INDEX);
				tabLayout.getTabAt(DataConstants.BOOKMARK_TAB_INDEX).select();
			}else{
				mViewPager.setCurrentItem(DataConstants.ALLCHANNEL_TAB_INDEX);
				tabLayout.getTabAt(DataConstants.ALLCHANNEL_TAB_INDEX).select();
				if (mTmsLoader.getChannelList().size() > 0) {
					mViewPager.setVisibility(View.VISIBLE);
					noChannelLayout.setVisibility(View.GONE);
				}else{
					mViewPager.setVisibility(View.GONE);
					noChannelLayout.setVisibility(View.VISIBLE);
				}
			}
		}else{
			mViewPager.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			noLiveTVText.setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	private void updateChannelList() {
		// Asks the TV for its channels for TmsConfig.COUNTRY. A null or empty reply, or an error,
		// clears both TmsLoader lists and shows the no-channel layout.
		TVConnectionService.webOSTVService.getValueChannelList(TmsConfig.COUNTRY, new TVControl.ChannelListListener() {
			@Override
			public void onSuccess(List<ChannelInfo> channelList) {
				TmsLoader tmsLoader =TmsLoader.getInstance();

				JSONArray channelArray = new JSONArray();

				if (channelList != null && channelList.size() > 0) {

					for(int i = 0; i < channelList.size(); i++){
						JSONObject channelObj = channelList.get(i).getRawData();
						try {
							FragmentChannelModeId = channelObj.getInt("channelModeId");
						} catch (JSONException e) {
							LLog.e(TAG, "err : " + e);
						}

						try {
							// Each channel is kept only if it is visible and not skipped; skipped
							// channels are kept only for "arib". Then "atsc" drops scrambled
							// channels. "dvb" keeps all unless shouldSkip is true, in which case
							// only the current mode survives: with current mode 1, a mode-2
							// channel is dropped. Other types drop special services and numeric
							// non-data channels and keep only the current mode. A missing flag
							// throws and drops just that channel.
							if ( (!channelObj.getBoolean("skipped") || "arib".equals(TmsConfig.receiverType) ) && !channelObj.getBoolean("Invisible")) {


								if ( "atsc".equals(TmsConfig.receiverType)) {
									if (!channelObj.getBoolean("scrambled") ) {
										channelArray.put(channelObj);
									}

								} else if ("dvb".equals(TmsConfig.receiverType)) {
									if ((!TmsManager.getInstance().shouldSkip()) || (FragmentChannelModeId == TmsManager.getInstance().getCurrentChannelModeId())) {
										channelArray.put(channelObj);
									}

								} else {
									if  (!channelObj.getBoolean("specialService") && (!channelObj.getBoolean("Numeric") || channelObj.getBoolean("Data")) && (FragmentChannelModeId == TmsManager.getInstance().getCurrentChannelModeId())) {
										channelArray.put(channelObj);
									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}


					// Replaces TmsLoader's channel data with the filtered set, which both pages
					// read when updateList is called.
					tmsLoader.setChannelInfo(channelArray.toString());
					LLog.d(TAG, "isLiveTV:" + isLiveTV);
					if(isLiveTV){
						mViewPager.setCurrentItem(uacPreference.getSavedChannelTabIndex());
						tabLayout.getTabAt(uacPreference.getSavedChannelTabIndex()).select();
						noChannelLayout.setVisibility(View.GONE);
						mViewPager.setVisibility(View.VISIBLE);
						tabLayout.setVisibility(View.VISIBLE);
					}
					// isNull(0) is true when the filtered array is empty. This case overrides the
					// live TV branch above: the TV returned channels but none passed the filter,
					// so the no-channel layout shows.
					if (channelArray != null && channelArray.isNull(0)) {
						LLog.d(TAG, "Channel is not exist");
						tabLayout.setVisibility(View.GONE);
						mViewPager.setVisibility(View.GONE);
						noChannelLayout.setVisibility(View.VISIBLE);
					}




					// Both pages are refreshed, not just the visible one, so switching tabs shows
					// current data.
					ChannelListInterface cli0 = (ChannelListInterface)mChannelListPagerAdapter.instantiateItem(mViewPager, DataConstants.BOOKMARK_TAB_INDEX);
					ChannelListInterface cli1 = (ChannelListInterface)mChannelListPagerAdapter.instantiateItem(mViewPager, DataConstants.ALLCHANNEL_TAB_INDEX);
					if(cli0 != null) {
						cli0.updateList();
					}
					if(cli1 != null){
						cli1.updateList();
					}
					LLog.d(TAG, "channellist update finished!");
					isUpdating = false;
				} else {
					isUpdating = false;
					// Clears the favourites list too, since bookmarks from the previous list would
					// otherwise still show.
					tmsLoader.getChannelList().clear();
					tmsLoader.getFavChannelList().clear();
					tabLayout.setVisibility(View.GONE);
					mViewPager.setVisibility(View.GONE);
					noChannelLayout.setVisibility(View.VISIBLE);
				}


			}

			@Override
			public void onError(ServiceCommandError error) {
				LLog.e(TAG, "channellist update fail");
				isUpdating = false;
				mTmsLoader.getChannelList().clear();
				mTmsLoader.getFavChannelList().clear();
				tabLayout.setVisibility(View.GONE);
				mViewPager.setVisibility(View.GONE);
				noChannelLayout.setVisibility(View.VISIBLE);
			}
		});
	}


	private ServiceSubscription<TVControl.ChannelListener> mCurrentChannelSubscription;
	/**
	 * Receives each change of the TV's current channel. It relies on mChannelListPagerAdapter and
	 * mViewPager having been set in onCreateView.
	 */
	private TVControl.ChannelListener currentChannelListener = new TVControl.ChannelListener() {
		@Override
		public void onSuccess(final ChannelInfo channelInfo) {
			LLog.i(TAG, "subscribeCurrentChannel : " + channelInfo.getNumber());
			try {
				// The stored mode id is what the channel filter compares against on the next
				// fetch, so a mode change can change which channels are listed.
				TmsManager.getInstance().setCurrentChannelModeId(channelInfo.getRawData().getInt("channelModeId"));
			} catch (JSONException e) {
				LLog.e(TAG, e.toString());
			}


			ChannelListInterface cli0 = (ChannelListInterface)mChannelListPagerAdapter.instantiateItem(mViewPager, DataConstants.BOOKMARK_TAB_INDEX);
			ChannelListInterface cli1 = (ChannelListInterface)mChannelListPagerAdapter.instantiateItem(mViewPager, DataConstants.ALLCHANNEL_TAB_INDEX);

			// Both pages get the same channel id so the highlight matches whichever tab is shown.
			cli0.highlightCurrentChannel(channelInfo.getId());
			cli1.highlightCurrentChannel(channelInfo.getId());
		}

		@Override
		public void onError(ServiceCommandError error) {
			LLog.e(TAG, "onError : " + error);
		}
	};

	/**
	 * Drops any existing subscription first; each live TV report calls this method, and without
	 * the unsubscribe the subscriptions would pile up.
	 */
	private void setCurrentChannel(){
		if (mCurrentChannelSubscription != null) {
			mCurrentChannelSubscription.unsubscribe();
		}
		mCurrentChannelSubscription =  getTv().getTVControl().subscribeCurrentChannel(currentChannelListener);
	}

	@Override
	public void enableButtons() {
		super.enableButtons();
	}

	@Override
	public void disableButtons() {
		// Stops both subscriptions so no callbacks touch the views while the connection is down,
		// then shows the disconnect popup if still attached.
		if (mCurrentChannelSubscription != null) {
			mCurrentChannelSubscription.unsubscribe();
			mCurrentChannelSubscription = null;
		}

		if (runningAppSubs != null) {
			runningAppSubs.unsubscribe();
			runningAppSubs = null;
		}
		if(getActivity() != null) {
			LLog.d(TAG, "showDisconnectPopUP!!");
			((MainActivity) getActivity()).showDisconnectPopup();
		}
		super.disableButtons();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the subscriptions with the view, because their listeners write to views that no
		// longer exist after this point.
		if (mCurrentChannelSubscription != null) {
			mCurrentChannelSubscription.unsubscribe();
			mCurrentChannelSubscription = null;
		}
		if (runningAppSubs != null) {
			runningAppSubs.unsubscribe();
			runningAppSubs = null;
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}


	@Override
	public void onDetach() {
		super.onDetach();

		mActivity = null;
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
		// Clears the flag set in onCreateView, then goes to the control fragment's TV menu tab, as
		// the on-screen back button does.
		enableBackPress = false;
		MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.TVMENU_TAB);
	}
}
