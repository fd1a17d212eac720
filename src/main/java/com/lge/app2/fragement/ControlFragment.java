/*
 * Hosts a three-page pager (controller, Live TV, TV menu) kept in step with a tab strip, opens on
 * the page chosen by setCaller, and watches the connected TV while started. onCreateView builds
 * the tabs and pager and selects the first page. onStart subscribes to the TV's running-app feed
 * and, if the TV supports it, to its current-channel feed. onStop cancels both so the next onStart
 * creates them again. The app feed moves Live TV to the controller page when the TV's live menu
 * app is in front, and the channel feed refreshes TmsManager's channel data when the channel mode
 * id changes.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.lge.app2.MainApplication;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.adapter.ControlPagerAdapter;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.service.TmsManager;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;
import com.lge.app2.view.MusicPlayerView;
import com.lge.app2.view.PhotoPlayerView;
import com.lge.app2.view.VideoPlayerView;
import com.lge.tms.loader.config.TmsConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller Fragment
 *
 */

public class ControlFragment extends BaseFragment {

    private static final String TAG = ControlFragment.class.getSimpleName();
    /**
     * Non-null only while the running-app subscription is active; onStart subscribes only when it
     * is null and onStop cancels and clears it, so each start cycle holds at most one listener.
     */
    ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;
    /**
     * Same lifecycle as runningAppSubs, but for the current-channel feed; it stays null if the TV
     * lacks the Channel_Subscribe capability.
     */
    ServiceSubscription<TVControl.ChannelListener> currentChannelSubs;
    /**
     * Read in onCreateView to learn whether the doze mode popup has already been shown.
     */
    UACPreference uacPreference;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Starts on the Live TV page until setCaller changes it. setCaller accepts CONTROL_TAB
     * (controller), LIVETV_TAB (Live TV) and TVMENU_TAB (TV menu).
     */
    int mTabCode = DataConstants.LIVETV_TAB;
    /**
     * Set by the first back press and cleared by a handler 2000 ms later; a second press while it
     * is true finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private ControlPagerAdapter mControlPagerAdapter;

    // page indices of the tabs
    private final int TAB_CONTROLLER = 0;
    private final int TAB_LIVETV = 1;
    private final int TAB_TVMENU = 2;

    /**
     * The Live TV page fragment must implement this, because onStart casts the adapter's item at
     * TAB_LIVETV to it and passes it the new channelModeName.
     */
    public interface ChannelModeListener {
        void changeChannelMode(String mode);
    }

    /**
     * Call this before onCreateView, because the initial page is chosen there from tabCode. Any
     * other code is logged and treated as LIVETV_TAB, so the Live TV page opens.
     */
    public void setCaller(int caller) {
        // mTabCode keeps the raw value even when it is undefined, while tabCode is normalised; for
        // example, setCaller(99) leaves mTabCode at 99 and tabCode at LIVETV_TAB.
        mTabCode = caller;

        if (mTabCode == DataConstants.CONTROL_TAB) {
            tabCode = DataConstants.CONTROL_TAB;
        } else if (mTabCode == DataConstants.LIVETV_TAB) {
            tabCode = DataConstants.LIVETV_TAB;
        } else if (mTabCode == DataConstants.TVMENU_TAB) {
            tabCode = DataConstants.TVMENU_TAB;
        } else {
            LLog.e(TAG, "Undefined caller");
            tabCode = DataConstants.LIVETV_TAB;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MainActivity.isFOTACheckRequired = false;

        // The view is still built when disconnected; the activity shows the disconnect popup over
        // it.
        if (!TVConnectionService.isConnect) {
            LLog.d(TAG, "showDisconnectPopUP!!");
            ((MainActivity) getActivity()).showDisconnectPopup();
        }

        setHasOptionsMenu(true);
        enableBackPress = true;
        uacPreference = UACPreference.getPreferenceManager(getActivity());
        // check doze mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !uacPreference.getSavedDozemodePopup()
                && !((MainApplication)getActivity().getApplication()).isForegroundService()) {
            // On Android 6.0 or later, if the doze popup flag was never saved and no foreground
            // service runs, the main pager switches to the doze mode page. That page saves the
            // flag, so this redirect happens only until the flag is set.
            MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_DOZEMODE);
        }

        View rootView = inflater.inflate(R.layout.fragment_control, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        // The tabs are added in the same order as the pager's page indices 0, 1 and 2, because the
        // listeners below map tab position and page position one to one.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.TAB_TITLE_CONTROL));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.TAB_TITLE_LIVETV));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.TAB_TITLE_TVMENU));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //create the adapter that will return a fragment for each of the three tabs
        mControlPagerAdapter = new ControlPagerAdapter(getChildFragmentManager());

        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        if(getActivity().getResources().getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL) {
            // In right-to-left layouts the pager is mirrored about its vertical axis.
            mViewPager.setRotationY(180);
        }

        mViewPager.setAdapter(mControlPagerAdapter);
        // With only three pages, a limit of 3 keeps every page attached, so page state survives
        // switching between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                (tabLayout.getTabAt(position)).select();
                LLog.d(TAG, "onPageSelected!!!" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setVisibility(View.VISIBLE);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // The tab strip's first child holds one view per tab, and child 1 of each tab view
                // is taken to be its text label. The selected label is bolded, and onTabUnselected
                // resets it to the default typeface.
                ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
                LinearLayout linearLayout = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView textView = (TextView) linearLayout.getChildAt(1);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
                LinearLayout linearLayout = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView textView = (TextView) linearLayout.getChildAt(1);
                textView.setTypeface(Typeface.DEFAULT);
            }
        });

        LLog.d(TAG, "mTabCode = " + tabCode);
        // Any tabCode other than CONTROL_TAB, LIVETV_TAB or TVMENU_TAB opens Live TV, the same
        // as LIVETV_TAB.
        if (tabCode == DataConstants.CONTROL_TAB) {
            // The tab listener is already registered, so selecting the tab here also bolds its
            // label. The pager is set first so the tab and page agree.
            mViewPager.setCurrentItem(TAB_CONTROLLER);
            tabLayout.getTabAt(TAB_CONTROLLER).select();
        } else if (tabCode == DataConstants.LIVETV_TAB) {
            mViewPager.setCurrentItem(TAB_LIVETV);
            tabLayout.getTabAt(TAB_LIVETV).select();
        } else if (tabCode == DataConstants.TVMENU_TAB) {
            mViewPager.setCurrentItem(TAB_TVMENU);
            tabLayout.getTabAt(TAB_TVMENU).select();
        } else {
            mViewPager.setCurrentItem(TAB_LIVETV);
            tabLayout.getTabAt(TAB_LIVETV).select();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void setTv(ConnectableDevice tv) {
        super.setTv(tv);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The action bar is shown again because the doze mode page hides it. For example, pressing
        // back at 0 ms shows the toast, and pressing again before 2000 ms finishes the activity; a
        // second press after 2000 ms only shows the toast again.
        super.onBackPressed();
        LLog.d(TAG, "onBackPressed");
        ((MainActivity) getActivity()).getSupportActionBar().show();
        if (doubleBackToExitPressedOnce) {
            getActivity().finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(getActivity(),
                    getString(R.string.back_toast_msg), Toast.LENGTH_SHORT)
                    .show();
            // The Handler uses the calling thread's looper, which is the main thread when back
            // presses are delivered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void disableButtons() {
        LLog.d(TAG, "disableButtons()");

        // At most one player popup is dismissed, checked in the order photo, video, music; the
        // first one found showing is closed.
        super.disableButtons();

        if (PhotoPlayerView.mPopupWindow != null && PhotoPlayerView.mPopupWindow.isShowing())
            PhotoPlayerView.mPopupWindow.dismiss();
        else if (VideoPlayerView.mPopupWindow != null && VideoPlayerView.mPopupWindow.isShowing())
            VideoPlayerView.mPopupWindow.dismiss();
        else if (MusicPlayerView.mPopupWindow != null && MusicPlayerView.mPopupWindow.isShowing())
            MusicPlayerView.mPopupWindow.dismiss();

        // getActivity returns null once the fragment is detached, so the popup is skipped in that
        // case.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showDisconnectPopup();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        LLog.d(TAG, "onAttach()");
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancel and clear so onStart's null checks create fresh subscriptions on the next start.
        if (runningAppSubs != null) {
            runningAppSubs.unsubscribe();
            runningAppSubs = null;
        }

        if (currentChannelSubs != null) {
            currentChannelSubs.unsubscribe();
            currentChannelSubs = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LLog.d(TAG, "onStart");

        // The subscription is made only when the TV is connected and none is active yet.
        if(TVConnectionService.isConnect && runningAppSubs == null) {
            runningAppSubs = TVConnectionService.webOSTVService.subscribeRunningExtraApp(true, true, new Launcher.AppInfoListener() {
                @Override
                public void onSuccess(AppInfo appInfo) {
                    /*
                    Get a foreground app  info
                     */
                    if (mViewPager.getCurrentItem() == TAB_LIVETV) {
                        // If reading foregroundAppInfo throws JSONException, the array stays empty
                        // and the loop below does nothing.
                        JSONArray foregroundAppList = new JSONArray();
                        try {
                            foregroundAppList = (JSONArray) appInfo.getRawData().get("foregroundAppInfo");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < foregroundAppList.length(); i++) {
                            try {
                                JSONObject foregroundAppJSON = foregroundAppList.getJSONObject(i);
                                // Use the appId to check whether Livemenu is launched.
                                String appId = foregroundAppJSON.getString("appId");
                                // If any foreground entry is the live menu app, the pager moves to
                                // the controller page. An entry that fails to parse is logged and
                                // the loop goes on to the next one.
                                if (appId != null && appId.equals("com.webos.app.livemenu")) {
                                    LLog.d(TAG, "Livemenu is launched, move to controller tab.");
                                    mViewPager.setCurrentItem(TAB_CONTROLLER);
                                    (tabLayout.getTabAt(TAB_CONTROLLER)).select();
                                }

                            } catch (JSONException e) {
                                LLog.e(TAG, "error : " + e);
                            }
                        }
                    }
                }

                @Override
                public void onError(ServiceCommandError error) {
                    LLog.e(TAG, "error : " + error);
                }
            });
        }
        if(TVConnectionService.isConnect && currentChannelSubs == null){
            // For the "arib" receiver type, a change of channel mode also notifies the Live TV
            // page. Other receiver types only refresh TmsManager in the else branch.
            if ((TmsConfig.receiverType != null) && (TmsConfig.receiverType.equals("arib"))) {
                if (getTv().hasCapability(TVControl.Channel_Subscribe)) {
                    currentChannelSubs =  getTv().getTVControl().subscribeCurrentChannel(new TVControl.ChannelListener() {
                        @Override
                        public void onSuccess(ChannelInfo channelInfo) {
                            LLog.d(TAG, "ch : " + channelInfo.getRawData());

                            try {
                                int currentChannelModeId = channelInfo.getRawData().getInt("channelModeId");
                                LLog.d(TAG, "currentChannelModeId = " + TmsManager.getInstance().getCurrentChannelModeId());
                                // Example: the stored id is 1 and the event carries 2, so channel
                                // info is refreshed, the Live TV page gets the channelModeName,
                                // and 2 is stored. A later event with 2 only stores it again.
                                if (currentChannelModeId != TmsManager.getInstance().getCurrentChannelModeId()) {
                                    TmsManager.getInstance().updateChannelInfo(getContext());
                                    // notify the live TV page of the new channel mode
                                    try {
                                        // instantiateItem with TAB_LIVETV supplies the Live TV
                                        // page fragment from the adapter.
                                        ChannelModeListener channelModeListener = (ChannelModeListener)mControlPagerAdapter.instantiateItem(mViewPager, TAB_LIVETV);
                                        if (channelModeListener != null) {
                                            channelModeListener.changeChannelMode(channelInfo.getRawData().getString("channelModeName"));
                                        }
                                    } catch (JSONException e) {
                                        LLog.e(TAG, e.toString());
                                    }
                                }
                                // The id is stored after each event, so the next event is compared
                                // with the latest mode.
                                TmsManager.getInstance().setCurrentChannelModeId(currentChannelModeId);
                            } catch (JSONException e) {
                                LLog.e(TAG, "error = " + e.toString());
                            }
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                            LLog.e(TAG, "onError : " + error);

                        }
                    });
                }
            } else {
                // Same refresh on a mode change as the "arib" branch, but the Live TV page is not
                // notified.
                if (getTv().hasCapability(TVControl.Channel_Subscribe) && currentChannelSubs == null) {
                    currentChannelSubs = getTv().getTVControl().subscribeCurrentChannel(new TVControl.ChannelListener() {
                        @Override
                        public void onSuccess(ChannelInfo channelInfo) {
                            try {
                                int currentChannelModeId = channelInfo.getRawData().getInt("channelModeId");
                                if (currentChannelModeId != TmsManager.getInstance().getCurrentChannelModeId()) {
                                    TmsManager.getInstance().updateChannelInfo(getContext());
                                }
                                TmsManager.getInstance().setCurrentChannelModeId(currentChannelModeId);
                            } catch (JSONException e) {
                                LLog.e(TAG, "error = " + e.toString());
                            }
                        }

                        @Override
                        public void onError(ServiceCommandError error) {
                            LLog.e(TAG, "onError : " + error);
                        }
                    });
                }
            }
        }
    }
}
