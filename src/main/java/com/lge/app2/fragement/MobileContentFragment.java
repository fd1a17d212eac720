/*
 * Shows the phone's media in a tabbed pager and lets the user pick items to play on the TV.
 * onCreateView checks both storage permissions, showing a dialog that leads to the app's system
 * settings if either is missing. It then links a CustomViewPager with a TabLayout and hooks the
 * activity's select-all checkbox to the adapter. The play menu item passes the current page's
 * selection to the photo, video or music popup (pages 0, 1, 2) together with the address of
 * TVConnectionService's web server. tabEnable, mPos and isMediaPermssionGranted are shared by the
 * listeners, back handling and onResume, which rebuilds the adapter and loads artists once
 * permission is granted later.
 */
package com.lge.app2.fragement;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eclipsesource.json.JsonArray;
import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.adapter.MobileContentsPagerAdapter;
import com.lge.app2.media.manager.MusicManager;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.service.OneTouchConnection;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.DpToPixelUtil;
import com.lge.app2.util.LLog;
import com.lge.app2.view.CustomViewPager;
import com.lge.app2.view.MusicPlayerView;
import com.lge.app2.view.PhotoPlayerView;
import com.lge.app2.view.ThumbImageInfo;
import com.lge.app2.view.VideoPlayerView;

import java.util.List;

public class MobileContentFragment extends BaseFragment {
    private final String TAG = MobileContentFragment.class.getSimpleName();
    private MobileContentsPagerAdapter mMobileContentPagerAdapter;
    private CustomViewPager viewPager;
    /**
     * Armed by the first back press that could exit; a second press before the posted 2000 ms
     * reset finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private TabLayout tabLayout;
    /**
     * When false, tab selection is not applied, tab touches are consumed and pager swiping is off;
     * it is written only in setTabLayout.
     */
    private boolean tabEnable = true;
    /**
     * Captured in onCreateOptionsMenu on API 19 and below only; on newer versions both stay null.
     */
    MenuItem play;
    MenuItem cancel;
    /**
     * Found in the activity's layout, not in this fragment's inflated view.
     */
    public CheckBox checkAll;
    /**
     * True once both storage permissions are granted; it gates play and the back behaviour, and
     * makes onResume rebuild the adapter only on the first grant.
     */
    private boolean isMediaPermssionGranted = false;
    private CustomDialog dialog;
    public static final int GET_FILES = 1;
    /**
     * Position of the last tab selected while tabEnable was true; setDimTab leaves this tab's
     * color untouched.
     */
    private int mPos = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MainActivity.isFOTACheckRequired = false;
        int rPermssion = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int wPermssion = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Either permission missing shows the dialog and leaves the flag false; only both granted
        // set it. The dialog's second button opens this app's details page in system settings, and
        // onResume picks up a grant made there.
        if(rPermssion != PackageManager.PERMISSION_GRANTED
                || wPermssion != PackageManager.PERMISSION_GRANTED){
            dialog = new CustomDialog(getActivity(), false,
                    getString(R.string.MY_STARTER_PERMISSION_DIALOG_TITLE),
                    getString(R.string.MOBILE_CONTENT_NEED_STORAGE) + "\n"
                            + getString(R.string.MOBILE_CONTENT_CHECK_PERMISSION) + "\n"
                            + getString(R.string.MOBILE_CONTENT_SAME_WITH_TV),false, getString(R.string.BTN_CANCEL), getString(R.string.CALENDAR_POPUP_SETTINGS),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:com.lge.app2"));
                            startActivity(intent);
                        }
                    });
            dialog.show();
        } else {
            isMediaPermssionGranted = true;
        }
        // The disconnect popup is shown regardless of the permission result.
        if (!TVConnectionService.isConnect) {
            LLog.d(TAG, "showDisconnectPopUP!!");
            ((MainActivity) getActivity()).showDisconnectPopup();
        }
        setHasOptionsMenu(true);
        enableBackPress = true;
        View v = inflater.inflate(R.layout.fragment_mobilecontent, container, false);
        mMobileContentPagerAdapter = new MobileContentsPagerAdapter(getActivity(), this);
        viewPager = (CustomViewPager) v.findViewById(R.id.pager);
        viewPager.setAdapter(mMobileContentPagerAdapter);
        // In right-to-left layouts the whole pager is mirrored by a 180-degree rotation about the
        // Y axis.
        if(getActivity().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            viewPager.setRotationY(180);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps up to three pages on each side of the current one, so with the three pages handled
        // in onOptionsItemSelected none is destroyed when swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step with a swipe; the resulting onTabSelected calls
                // setCurrentItem on the page that is already showing.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While tabEnable is false the selection is not applied: mPos, the pager page and
                // the tab styling all stay as they were.
                if (tabEnable) {
                    mPos = tab.getPosition();
                    mMobileContentPagerAdapter.initScrollPosition(tab.getPosition());
                    viewPager.setCurrentItem(tab.getPosition());
                    // The tab views are reached through the TabLayout's first child, and the code
                    // takes child 1 of each tab view to be its title TextView.
                    LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                    TextView tabTextView = (TextView) ll.getChildAt(1);
                    tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                    // The selected title becomes bold and takes the highlight color;
                    // onTabUnselected resets it to the default typeface and white.
                    tabTextView.setTextColor(Color.parseColor("#ff6893"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) ll.getChildAt(1);
                tabTextView.setTypeface(Typeface.DEFAULT);
                tabTextView.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is already selected by setupWithViewPager, so select() here reports a reselect,
        // which does nothing; that is why the first title is made bold by hand.
        viewPager.setCurrentItem(0);
        tabLayout.getTabAt(0).select();
        LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
        TextView firstTabTitle = (TextView) ll.getChildAt(1);
        firstTabTitle.setTypeface(firstTabTitle.getTypeface(), Typeface.BOLD);

        // Block tab touches while tab switching is disabled
        LinearLayout LayoutTabLayout = ((LinearLayout) tabLayout.getChildAt(0));
        // Each listener reads tabEnable at touch time, so later setTabLayout calls take effect
        // without registering the listeners again; returning true consumes the touch.
        for(int j=0; j<LayoutTabLayout.getChildCount(); j++) {
            LayoutTabLayout.getChildAt(j).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !tabEnable;
                }
            });
        }

        checkAll = (CheckBox) getActivity().findViewById(R.id.checkAll);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box selects every item on the current page. Unchecking clears the
                // selection only when nothing is selected or exactly one item is unselected. For
                // example, with 9 of 10 selected, 9 + 1 == 10, so the selection is cleared; with 5
                // of 10 selected, nothing changes.
                if(isChecked){
                    mMobileContentPagerAdapter.selectAll(viewPager.getCurrentItem(), isChecked, false);
                }else{
                    if(mMobileContentPagerAdapter.getSelectedItemList(viewPager.getCurrentItem()).size() == 0
                            || mMobileContentPagerAdapter.getSelectedItemList(viewPager.getCurrentItem()).size() + 1
                            == mMobileContentPagerAdapter.getAllItemList(viewPager.getCurrentItem()).size()){
                        mMobileContentPagerAdapter.selectAll(viewPager.getCurrentItem(), isChecked, false);
                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onBackPressed() {
        // With permission there are three cases. In selection mode (checkAll visible), back leaves
        // selection and restores the tabs, menu and action bar. On a directory page it uses the
        // double-press exit, and on a file page it returns to the content list. Without
        // permission, only the double-press exit applies.
        super.onBackPressed();
        LLog.d(TAG, "onBackPressed");
        if(isMediaPermssionGranted){
            if (checkAll.getVisibility() == View.VISIBLE) {
                mMobileContentPagerAdapter.selectAll(viewPager.getCurrentItem(), false, true);
                setTabLayout(true);
                ((MainActivity) getActivity()).setMenuVisible(false);
                setDimTab(false);
                ((MainActivity) getActivity()).getSupportActionBar().show();
                return;
            }

            ((MainActivity) getActivity()).getSupportActionBar().show();

            if (mMobileContentPagerAdapter.isDirectoryPage(viewPager.getCurrentItem())) {
                LLog.d(TAG, "directory page");
                // The first press shows a toast and arms the flag; a second press within 2000 ms
                // finishes the activity. For example, presses at 0 ms and 1500 ms exit, while
                // presses at 0 ms and 2500 ms only arm the flag again.
                if (doubleBackToExitPressedOnce) {
                    getActivity().finish();
                } else {
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(getActivity(), getString(R.string.back_toast_msg), Toast.LENGTH_SHORT).show();
                    // The Handler binds to the calling thread's looper, the main thread for back
                    // presses, so the reset runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            } else {
                LLog.d(TAG, "file page");
                ((MainActivity) getActivity()).setMenuVisible(false);
                setDimTab(false);
                mMobileContentPagerAdapter.initMyContentList(viewPager.getCurrentItem());
            }
        }else{
            // Without permission every back press goes straight to the double-press exit check,
            // whatever page is showing.
            if (doubleBackToExitPressedOnce) {
                getActivity().finish();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(getActivity(), getString(R.string.back_toast_msg), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // On API 19 and below the items are kept so onPrepareOptionsMenu can give them TextView
        // action views; on newer versions the menu's own rendering is used.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            play = menu.findItem(R.id.play);
            cancel = menu.findItem(R.id.cancel);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            TextView textViewPlay = new TextView(getActivity());
            TextView textViewCancel = new TextView(getActivity());
            // 16 dp converted to pixels, used as the left and right padding of both action views.
            int p = DpToPixelUtil.getDp(getActivity(), 16);
            textViewPlay.setText(play.getTitle());
            textViewPlay.setTextColor(Color.WHITE);
            textViewPlay.setPadding(p, 0, p, 0);
            textViewPlay.setTextSize(17);
            textViewCancel.setText(cancel.getTitle());
            textViewCancel.setTextColor(Color.WHITE);
            textViewCancel.setPadding(p, 0, p, 0);
            textViewCancel.setTextSize(17);
            textViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A custom action view does not trigger the menu's item click, so each click
                    // is routed back into onOptionsItemSelected with the matching item.
                    onOptionsItemSelected(play);
                }
            });
            textViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(cancel);
                }
            });
            play.setActionView(textViewPlay);
            cancel.setActionView(textViewCancel);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<ThumbImageInfo> playAllList;
        switch (item.getItemId()) {
            case R.id.play:
                // Play does nothing without permission, and shows the disconnect popup instead
                // when not connected. The page index picks the player: 0 photo, 1 video, 2 music;
                // any other index plays nothing.
                if(isMediaPermssionGranted) {
                    playAllList = mMobileContentPagerAdapter.getSelectedItemList(viewPager.getCurrentItem());
                    if (!TVConnectionService.isConnect) {
                        LLog.d(TAG, "showDisconnectPopUP!!");
                        ((MainActivity) getActivity()).showDisconnectPopup();
                    } else {
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                PhotoPlayerView.getInstance().drawPopup(getActivity(), playAllList, TVConnectionService.mWebServer.getAddress());
                                break;
                            case 1:
                                VideoPlayerView.getInstance().drawPopup(getActivity(), playAllList, TVConnectionService.mWebServer.getAddress());
                                break;
                            case 2:
                                MusicPlayerView.getInstance().drawPopup(getActivity(), playAllList, TVConnectionService.mWebServer.getAddress());
                                break;
                        }
                    }
                }
                break;
            case R.id.cancel:
                // Same steps as leaving selection mode in onBackPressed, except that the action
                // bar is not shown again.
                mMobileContentPagerAdapter.selectAll(viewPager.getCurrentItem(), false, true);
                setTabLayout(true);
                ((MainActivity) getActivity()).setMenuVisible(false);
                setDimTab(false);
                break;
        }
        // Both handled cases still fall through to the base call, and its result is what is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        // Dismisses at most one popup: the first of photo, video and music found showing, in that
        // order.
        if (PhotoPlayerView.mPopupWindow != null && PhotoPlayerView.mPopupWindow.isShowing()) {
            PhotoPlayerView.mPopupWindow.dismiss();
        } else if (VideoPlayerView.mPopupWindow != null && VideoPlayerView.mPopupWindow.isShowing()) {
            VideoPlayerView.mPopupWindow.dismiss();
        } else if (MusicPlayerView.mPopupWindow != null && MusicPlayerView.mPopupWindow.isShowing()) {
            MusicPlayerView.mPopupWindow.dismiss();
        }
    }

    public void updateMusic(){
        mMobileContentPagerAdapter.updateMusic(viewPager.getCurrentItem());
    }

    /**
     * Also switches swiping on the CustomViewPager, so tab taps, tab selection and swipes are
     * blocked or allowed together.
     */
    public void setTabLayout(boolean enable) {
        tabEnable = enable;

        if(enable) {
            viewPager.setPagingEnabled();
        } else {
            viewPager.setPagingDisabled();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int rPermssion = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int wPermssion = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs only the first time both permissions are found granted after creation saw one
        // missing; in that case onCreateView created the dialog, so it is not null here. A new
        // adapter replaces the one built without permission, then the artists load on the thread
        // pool.
        if(!isMediaPermssionGranted && rPermssion == PackageManager.PERMISSION_GRANTED
                && wPermssion == PackageManager.PERMISSION_GRANTED) {
            dialog.dismiss();
            mMobileContentPagerAdapter = new MobileContentsPagerAdapter(getActivity(), this);
            viewPager.setAdapter(mMobileContentPagerAdapter);
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run in parallel instead
            // of queuing behind other AsyncTasks on the default serial executor.
            new LoadArtistData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            isMediaPermssionGranted = true;
        }
    }

    /**
     * Sends COMMAND_GET_ARTISTS to MusicManager and stores its "artists" array in
     * OneTouchConnection.artistArr. Returns null, and onPostExecute refreshes the music page on
     * the main thread.
     */
    class LoadArtistData extends AsyncTask<String, Void, JsonArray> {

        @Override
        protected JsonArray doInBackground(String... strings) {
            // Runs the request on the background thread and waits for its reply before reading the
            // "artists" body.
            JsonBody json = (JsonBody)MusicManager.getInstance().request(
                    MessageBuilder.create(MusicManager.COMMAND_GET_ARTISTS).build()).getBody("artists");
            OneTouchConnection.artistArr = json.getJsonValue().asArray();

            return null;
        }

        @Override
        protected void onPostExecute(JsonArray jsonValues) {
            super.onPostExecute(jsonValues);
            // Runs on the main thread after artistArr has been stored, so updateMusic can touch
            // the pager's current page.
            updateMusic();
        }
    }

    /**
     * Only tabs other than mPos change: dimming sets #4Dffffff, which is white with alpha 0x4D (77
     * of 255, about 30% opacity), and undimming restores opaque white. The mPos tab keeps the
     * color onTabSelected gave it.
     */
    public void setDimTab(boolean dim) {
        LLog.d(TAG, "tabText dim = " + dim + ",  pos = " + mPos);
        if(dim) {
            for(int idx=0; idx<tabLayout.getTabCount(); idx++) {
                if(idx != mPos) {
                    LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(idx);
                    TextView tabTextView = (TextView) ll.getChildAt(1);
                    tabTextView.setTextColor(Color.parseColor("#4Dffffff"));
                }
            }
        } else {
            for(int idx=0; idx<tabLayout.getTabCount(); idx++) {
                if(idx != mPos) {
                    LinearLayout ll = (LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(idx);
                    TextView tabTextView = (TextView) ll.getChildAt(1);
                    tabTextView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
    }
}
