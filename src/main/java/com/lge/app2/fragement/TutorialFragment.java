/*
 * Builds a four-page tutorial pager with page-indicator dots and skip, previous, next and close
 * buttons. Selecting a page lights its dot and switches which buttons are visible. Next and
 * previous move the pager by one page. Skip and close both end the tutorial by clearing the
 * first-run preference, unlocking the main drawer and calling into TmsManager. The screen also
 * reacts to the TV connection: it shows the activity's disconnect popup when no connection exists
 * at creation and whenever disableButtons runs, and it hides the popup in enableButtons.
 */
package com.lge.app2.fragement;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.TMSFragmentAdapter;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.adapter.TutorialPagerAdapter;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.service.TmsManager;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.DpToPixelUtil;
import com.lge.app2.util.LLog;
import com.lge.app2.view.MusicPlayerView;
import com.lge.app2.view.PhotoPlayerView;
import com.lge.app2.view.VideoPlayerView;

public class TutorialFragment extends BaseFragment {

    private final String TAG = TutorialFragment.class.getSimpleName();
    private Context mContext;

    /**
     * Static, so the pager is shared across instances and reachable from other classes; it holds
     * the most recently created view.
     */
    public static ViewPager mPager;
    private TutorialPagerAdapter mAdapter;
    private TMSFragmentAdapter mSectionsPagerAdapter;

    private TextView skipButton;
    private TextView prevButton;
    private TextView nextButton;
    private TextView closeButton;

    /**
     * mNavi_1 to mNavi_4 are the indicator dots for pages 0 to 3, and mImage is the illustration
     * that is repositioned on tall screens.
     */
    private ImageView mImage, mNavi_1, mNavi_2, mNavi_3, mNavi_4;
    private View rootView;

    private int mHeightDp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tutorial, container, false);
        mPager = (ViewPager) rootView.findViewById(R.id.tutorial_pager);

        Configuration config = getActivity().getResources().getConfiguration();
        // In right-to-left layouts the pager is flipped 180 degrees around its vertical axis, so
        // the page order runs the other way on screen.
        if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mPager.setRotationY(180);
        }

        // If the service reports no connection when the view is built, the disconnect popup is
        // shown at once instead of waiting for disableButtons.
        if (!TVConnectionService.isConnect && getActivity() != null) {
            LLog.d(TAG, "showDisconnectPopUP!!");
            ((MainActivity) getActivity()).showDisconnectPopup();
        }

        mNavi_1 = (ImageView) rootView.findViewById(R.id.imageView_navi_1);
        mNavi_2 = (ImageView) rootView.findViewById(R.id.imageView_navi_2);
        mNavi_3 = (ImageView) rootView.findViewById(R.id.imageView_navi_3);
        mNavi_4 = (ImageView) rootView.findViewById(R.id.imageView_navi_4);
        mImage = (ImageView) rootView.findViewById(R.id.imageView_tutorial_fragment);

        skipButton = (TextView) rootView.findViewById(R.id.tutorial_skip);
        prevButton = (TextView) rootView.findViewById(R.id.tutorial_previous);
        nextButton = (TextView) rootView.findViewById(R.id.tutorial_next);
        closeButton = (TextView) rootView.findViewById(R.id.tutorial_close);

        skipButton.setOnClickListener(mListener);
        prevButton.setOnClickListener(mListener);
        // The listener below is added only after setAdapter, so it does not set up the first page;
        // this line hides previous for page 0 by hand.
        prevButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(mListener);
        closeButton.setOnClickListener(mListener);

        mContext = getActivity();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Screen height in dp, using the fractional density scale. For example, 1920 px at 480
        // dpi gives 1920 / (480 / 160f) = 640.
        mHeightDp = (int) (displayMetrics.heightPixels / (displayMetrics.densityDpi / 160f));

        // On screens 640 dp or taller, the image is centred vertically with a 64 dp bottom margin.
        if (mHeightDp >= 640) {

            // Changes the params object in place, so the new rule and margin apply when the image
            // is laid out.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.bottomMargin = DpToPixelUtil.getDp(mContext, 64);
        }

        mAdapter = new TutorialPagerAdapter(getActivity(), getActivity());
        mSectionsPagerAdapter = new TMSFragmentAdapter(getActivity(), getActivity().getSupportFragmentManager());
        // After this the pager shows page 0, and its dot must already be in the "on" state in the
        // layout, because onPageSelected does not run for it.
        mPager.setAdapter(mAdapter);
        mNavi_1.setVisibility(View.VISIBLE);
        mNavi_2.setVisibility(View.VISIBLE);
        mNavi_3.setVisibility(View.VISIBLE);
        mNavi_4.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Every dot is reset to "off" before the selected one is lit, so only one dot is on; a
            // position outside 0 to 3 leaves all of them off. Pages 0 and 1 change only the
            // previous button and rely on page 2 having restored skip and next. Page 3 hides skip
            // and next with INVISIBLE, which keeps their layout space, and shows close. Going back
            // to page 2 undoes this, for example 3 to 2 shows skip and next again and hides close.
            @Override
            public void onPageSelected(int position) {
                mNavi_1.setImageResource(R.drawable.ic_remoteapp_page_view_off);
                mNavi_2.setImageResource(R.drawable.ic_remoteapp_page_view_off);
                mNavi_3.setImageResource(R.drawable.ic_remoteapp_page_view_off);
                mNavi_4.setImageResource(R.drawable.ic_remoteapp_page_view_off);
                switch (position) {
                    case 0:
                        mNavi_1.setImageResource(R.drawable.ic_remoteapp_page_view_on);
                        prevButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        mNavi_2.setImageResource(R.drawable.ic_remoteapp_page_view_on);
                        prevButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mNavi_3.setImageResource(R.drawable.ic_remoteapp_page_view_on);
                        skipButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        mNavi_4.setImageResource(R.drawable.ic_remoteapp_page_view_on);
                        skipButton.setVisibility(View.INVISIBLE);
                        nextButton.setVisibility(View.INVISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        // Next and previous move the pager one page from its current item. ViewPager keeps the
        // index within the adapter's range, so pressing previous on page 0 stays there. Skip and
        // close run the same three steps: they mark the first run as done, unlock the drawer
        // through MainActivity's static drawer layout, and call tmsSettings with false and true.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tutorial_next:
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                    break;
                case R.id.tutorial_previous:
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                    break;
                case R.id.tutorial_skip:
                    UACPreference.getPreferenceManager(mContext).setIsFirst(false);
                    MainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    TmsManager.getInstance().tmsSettings(mContext, false, true);
                    break;
                case R.id.tutorial_close:
                    UACPreference.getPreferenceManager(mContext).setIsFirst(false);
                    MainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    TmsManager.getInstance().tmsSettings(mContext, false, true);
                    break;
            }
        }
    };

    /**
     * The else-if chain dismisses at most one player popup, checking in this order: photo, then
     * video, then music. After that the disconnect popup is shown, but only while the fragment is
     * attached, and the base class handling runs last.
     */
    @Override
    public void disableButtons() {
        Log.d(TAG, "disableButton!!!!");
        if (PhotoPlayerView.mPopupWindow != null && PhotoPlayerView.mPopupWindow.isShowing()) {
            PhotoPlayerView.mPopupWindow.dismiss();
        } else if (VideoPlayerView.mPopupWindow != null && VideoPlayerView.mPopupWindow.isShowing()) {
            VideoPlayerView.mPopupWindow.dismiss();
        } else if (MusicPlayerView.mPopupWindow != null && MusicPlayerView.mPopupWindow.isShowing()) {
            MusicPlayerView.mPopupWindow.dismiss();
        }

        if (getActivity() != null) {
            LLog.d(TAG, "showDisconnectPopUP!!");
            ((MainActivity) getActivity()).showDisconnectPopup();
        }

        super.disableButtons();
    }

    /**
     * Hides the disconnect popup only while the fragment is attached to an activity, then lets the
     * base class run its own enable handling.
     */
    @Override
    public void enableButtons() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideDisconnectPopup();
        }
        super.enableButtons();
    }
}
