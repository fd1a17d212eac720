/*
 * Builds a notice screen from one inflated layout that holds a Korean and a non-Korean section,
 * and shows one of them based on the default locale's language code. For the non-Korean section it
 * also fills a set of text views with string resources drawn as bullet points. The back icon
 * returns to the about screen through MainActivity.changeTMSFragment. The system back goes there
 * through the static MainActivity.mSectionsPagerAdapter instead. enableBackPress is raised each
 * time the view is created and lowered again on back.
 */
package com.lge.app2.fragement;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.tms.loader.utils.LLog;

import java.util.Locale;

/**
 * Notice screen that shows one of two layouts chosen by the device language. Both the back icon
 * and the system back lead to FRAGMENT_ABOUT.
 */
public class FotaNoticeFragment extends BaseFragment {

    /**
     * Log tag taken from the runtime class, so a subclass would log under its own simple name
     * rather than this one.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Both sections live in the same inflated view; after onCreateView exactly one is VISIBLE and
     * the other GONE.
     */
    private LinearLayout nonKrLayout;
    private LinearLayout krLayout;

    /**
     * Bullet text views of the non-Korean section; they are looked up only in the else branch, so
     * on a Korean locale every one of them stays null.
     */
    private TextView index2_point1;
    private TextView index3_point1;
    private TextView index3_point2;
    private TextView index3_point3;
    private TextView index3_point4;
    private TextView index3_point5;

    private TextView index4_point1;
    private TextView index4_point2;
    private TextView index4_point3;
    private TextView index4_point4;
    private TextView index4_point5;
    private TextView index4_point6;

    private ImageView buttonBack;

    /**
     * The cast requires the host activity to be a MainActivity, otherwise it throws
     * ClassCastException before anything is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        View v = inflater.inflate(R.layout.fragment_fota_notice, container, false);

        // Raised on every view creation; onBackPressed lowers it again.
        enableBackPress = true;
        krLayout = (LinearLayout) v.findViewById(R.id.layout_kr);
        nonKrLayout = (LinearLayout) v.findViewById(R.id.layout_non_kr);
        buttonBack = (ImageView) v.findViewById(R.id.gotoback);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).changeTMSFragment(DataConstants.FRAGMENT_ABOUT);
            }
        });

        // getLanguage gives the lower-case ISO code such as "ko"; equalsIgnoreCase would still
        // match "KO", and any other code, for example "en", takes the else branch.
        String lang = Locale.getDefault().getLanguage();
        LLog.d(TAG, "Phone lang = " + lang);

        if (lang.equalsIgnoreCase("ko")) {
            krLayout.setVisibility(View.VISIBLE);
            nonKrLayout.setVisibility(View.GONE);
        } else {

            krLayout.setVisibility(View.GONE);
            nonKrLayout.setVisibility(View.VISIBLE);

            index2_point1 = (TextView) v.findViewById(R.id.fota_2_point);

            index3_point1 = (TextView) v.findViewById(R.id.fota_3_point1);
            index3_point2 = (TextView) v.findViewById(R.id.fota_3_point2);
            index3_point3 = (TextView) v.findViewById(R.id.fota_3_point3);
            index3_point4 = (TextView) v.findViewById(R.id.fota_3_point4);
            index3_point5 = (TextView) v.findViewById(R.id.fota_3_point5);

            index4_point1 = (TextView) v.findViewById(R.id.fota_4_point1);
            index4_point2 = (TextView) v.findViewById(R.id.fota_4_point2);
            index4_point3 = (TextView) v.findViewById(R.id.fota_4_point3);
            index4_point4 = (TextView) v.findViewById(R.id.fota_4_point4);
            index4_point5 = (TextView) v.findViewById(R.id.fota_4_point5);
            index4_point6 = (TextView) v.findViewById(R.id.fota_4_point6);

            String subInfo = getContext().getString(R.string.FOTA_PP_2_POINT);
            SpannableString ss = new SpannableString(subInfo);
            getContext().getResources().getConfiguration();

            // The range 0 to 1 covers only the first character, with a 30 px gap; BulletSpan is a
            // paragraph span, so the bullet is drawn for the paragraph that contains that range.
            ss.setSpan(new BulletSpan(30), 0, 1, 0);
            index2_point1.setText(ss);

            buttonBack = (ImageView) v.findViewById(R.id.eula_back);

            // Resource ids of the five section-3 points, listed in the same order as the fields in
            // textsViews_3.
            int[] index3_ids = {
                    R.id.fota_3_point1,
                    R.id.fota_3_point2,
                    R.id.fota_3_point3,
                    R.id.fota_3_point4,
                    R.id.fota_3_point5
            };

            TextView[] textsViews_3 = new TextView[]{index3_point1, index3_point2, index3_point3, index3_point4, index3_point5};

            CharSequence[] texts3 = {
                    getContext().getString(R.string.FOTA_PP_3_POINT_1),
                    getContext().getString(R.string.FOTA_PP_3_POINT_2),
                    getContext().getString(R.string.FOTA_PP_3_POINT_3),
                    getContext().getString(R.string.FOTA_PP_3_POINT_4),
                    getContext().getString(R.string.FOTA_PP_3_POINT_5)
            };

            // index3_ids, textsViews_3 and texts3 are parallel: entry i of each is the same
            // point. The loop runs over index3_ids, so the other two arrays must be at least as
            // long.
            for (int i = 0; i < index3_ids.length; i++) {
                TextView textview_section3 = (TextView) v.findViewById(index3_ids[i]);
                CharSequence text = texts3[i];

                SpannableString textSpan = new SpannableString(text);
                // Unlike the section-2 text, the span runs over the whole point, from 0 to
                // text.length(), with the same 30 px gap.
                textSpan.setSpan(new BulletSpan(30), 0, text.length(), 0);
                textsViews_3[i].setText(textSpan);
            }

            // Section 4 repeats the section-3 pattern with six points; index_4_ids, textViews4 and
            // texts4 are parallel, and the loop bound is taken from index_4_ids.
            int[] index_4_ids = {
                    R.id.fota_4_point1,
                    R.id.fota_4_point2,
                    R.id.fota_4_point3,
                    R.id.fota_4_point4,
                    R.id.fota_4_point5,
                    R.id.fota_4_point6
            };

            TextView[] textViews4 = new TextView[]{index4_point1, index4_point2, index4_point3, index4_point4, index4_point5, index4_point6};


            CharSequence[] texts4 = {
                    getContext().getString(R.string.FOTA_PP_4_POINT_1),
                    getContext().getString(R.string.FOTA_PP_4_POINT_2),
                    getContext().getString(R.string.FOTA_PP_4_POINT_3),
                    getContext().getString(R.string.FOTA_PP_4_POINT_4),
                    getContext().getString(R.string.FOTA_PP_4_POINT_5),
                    getContext().getString(R.string.FOTA_PP_4_POINT_6)
            };

            for (int i = 0; i < index_4_ids.length; i++) {
                TextView textview_4 = (TextView) v.findViewById(index_4_ids[i]);
                CharSequence text = texts4[i];

                SpannableString textSpan = new SpannableString(text);
                textSpan.setSpan(new BulletSpan(30), 0, text.length(), 0);
                textViews4[i].setText(textSpan);
            }
        }
        return v;
    }

    /**
     * Clears enableBackPress before switching the pager back to FRAGMENT_ABOUT.
     */
    @Override
    public void onBackPressed() {
        // The base handler runs first; the pager switch goes through the static adapter on
        // MainActivity, so it needs no activity reference from this fragment.
        super.onBackPressed();
        enableBackPress = false;
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_ABOUT);
    }
}
