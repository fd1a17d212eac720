/*
 * Shows the open-source notice page. It hides the action bar and loads a bundled HTML asset into a
 * WebView sized to the screen width with pinch zoom. The title row is selected once, after its
 * first layout. Both the on-screen back button and the system back key return to the About
 * fragment.
 */
package com.lge.app2.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;

public class OssNoticeFragment extends BaseFragment {
    String TAG = this.getClass().getSimpleName();
    private ImageView buttonBack;
    private WebView webView;
    private RelativeLayout ossNoticeLayout;
    private TextView ossNoticeTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        // Marks back handling as active for this page; onBackPressed clears it.
        enableBackPress = true;

        View v = inflater.inflate(R.layout.fragment_oss_notice, container, false);

        ossNoticeLayout = (RelativeLayout) v.findViewById(R.id.layout_oss_notice_title);
        ossNoticeTitle = (TextView) v.findViewById(R.id.ossNoticeTitle);

        ossNoticeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Ensure you call it only once :
            @Override
            public void onGlobalLayout() {
                // A TextView with marquee ellipsizing scrolls only while selected, and doing this
                // after layout means the title already has its measured width.
                ossNoticeTitle.setSelected(true);

                // Remove the listener before proceeding :
                ossNoticeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        webView = (WebView) v.findViewById(R.id.ossWebView); // Find the WebView by its id
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // The notice is read from the app's assets folder, so no network access is needed to show
        // it.
        webView.loadUrl("file:///android_asset/OSSNotice-875.html");

        buttonBack = (ImageView) v.findViewById(R.id.gotoback);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_ABOUT);
            }
        });
        return v;
    }

    /**
     * Both back paths lead to FRAGMENT_ABOUT. The button goes through changeTMSFragment, while this path sets
     * the pager fragment directly after clearing enableBackPress.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        enableBackPress = false;
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
    }
}
