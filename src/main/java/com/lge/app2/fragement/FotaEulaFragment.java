/*
 * Shows the update agreement in one of two layouts, chosen by the phone language, and stores the
 * answer under "fotaAgreeStatus" in the private "fotaDB" preferences. For languages other than
 * Korean it builds bullet-marked text for the points of sections 2, 3 and 4 from string resources;
 * the Korean layout gets no such work, and those point fields stay null. After the first layout
 * pass it sets the title width to the screen width minus both buttons and a fixed margin, then
 * marks the title selected.
 */
package com.lge.app2.fragement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.tms.loader.utils.LLog;
import com.lge.tms.loader.utils.TmsUtils;

import java.util.Locale;

/**
 * Shows the FOTA user agreement. Accepting stores "Yes" and opens FRAGMENT_FOTA_DOWNLOAD. Declining stores "No"
 * and returns to FRAGMENT_FOTA.
 */
public class FotaEulaFragment  extends BaseFragment{

    String TAG = getClass().getSimpleName();

    private LinearLayout krLayout;
    private LinearLayout nonKrLayout;

    private TextView buttonDecline;
    private TextView buttonAccept;

    private RelativeLayout fotaEulaLayout;
    private TextView fotaEulaTitle;

    /**
     * Filled from the display metrics in onCreateView, before the layout listener reads it.
     */
    private int deviceWidth = 0;
    /**
     * A size in dp; it is turned into pixels through TmsUtils.dpToPixel when the title width is
     * computed.
     */
    private int FOTA_ACTIONBAR_MARGIN = 37;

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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onBackPressed clears this flag again when the screen is left with the system back key.
        enableBackPress = true;
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        View rootView = inflater.inflate(R.layout.fragment_fota_eula, container, false);

        krLayout = (LinearLayout) rootView.findViewById(R.id.layout_kr);
        nonKrLayout = (LinearLayout) rootView.findViewById(R.id.layout_non_kr);

        // getLanguage gives a language code such as "ko", and the test ignores case.
        String phoneLang = Locale.getDefault().getLanguage();
        LLog.d(TAG, "Phone lang = " + phoneLang);
        if(phoneLang.equalsIgnoreCase("ko")) {
            krLayout.setVisibility(View.VISIBLE);
            nonKrLayout.setVisibility(View.GONE);
        } else {
            krLayout.setVisibility(View.GONE);
            nonKrLayout.setVisibility(View.VISIBLE);

            /**
             * Index 2, 3, 4 - apply Bullet mark for points
             */
            index2_point1 = (TextView) rootView.findViewById(R.id.fota_2_point);

            index3_point1 = (TextView) rootView.findViewById(R.id.fota_3_point1);
            index3_point2 = (TextView) rootView.findViewById(R.id.fota_3_point2);
            index3_point3 = (TextView) rootView.findViewById(R.id.fota_3_point3);
            index3_point4 = (TextView) rootView.findViewById(R.id.fota_3_point4);
            index3_point5 = (TextView) rootView.findViewById(R.id.fota_3_point5);

            index4_point1 = (TextView) rootView.findViewById(R.id.fota_4_point1);
            index4_point2 = (TextView) rootView.findViewById(R.id.fota_4_point2);
            index4_point3 = (TextView) rootView.findViewById(R.id.fota_4_point3);
            index4_point4 = (TextView) rootView.findViewById(R.id.fota_4_point4);
            index4_point5 = (TextView) rootView.findViewById(R.id.fota_4_point5);
            index4_point6 = (TextView) rootView.findViewById(R.id.fota_4_point6);

            // Section 2 has one point, and its span covers only the first character; an empty
            // string here would make setSpan throw, since the end 1 would be past the text.
            String pointTitle = getContext().getString(R.string.FOTA_PP_2_POINT);
            SpannableString ss = new SpannableString(pointTitle);
            getContext().getResources().getConfiguration();
            int bulletEnd=1;
            // The argument 30 is the gap in pixels between the bullet and the text.
            ss.setSpan(new BulletSpan(30), 0, bulletEnd, 0);
            index2_point1.setText(ss);

            // The three arrays are parallel: entry i of each belongs to point i+1, and the loop
            // bound 5 matches their length.
            int []id3 = new int[]{R.id.fota_3_point1,R.id.fota_3_point2,R.id.fota_3_point3,R.id.fota_3_point4,R.id.fota_3_point5};
            TextView[] textViewIndex3 = new TextView[]{index3_point1, index3_point2, index3_point3, index3_point4, index3_point5};
            CharSequence[] stringIndex3 = new CharSequence[]{getContext().getString(R.string.FOTA_PP_3_POINT_1),getContext().getString(R.string.FOTA_PP_3_POINT_2),getContext().getString(R.string.FOTA_PP_3_POINT_3),getContext().getString(R.string.FOTA_PP_3_POINT_4),getContext().getString(R.string.FOTA_PP_3_POINT_5)};
            for(int i=0;i<5;i++)
            {
                TextView textView = (TextView) rootView.findViewById(id3[i]);
                CharSequence charSeq = stringIndex3[i];
                SpannableString sb = new SpannableString(charSeq);
                // In sections 3 and 4 the span covers the whole text of each point.
                sb.setSpan(new BulletSpan(30), 0, charSeq.length(), 0);
                // The text goes to the view found earlier through the fields, held in
                // textViewIndex3.
                textViewIndex3[i].setText(sb);
            }

            // Same pattern for section 4, with six parallel entries and loop bound 6.
            int []id4 = new int[]{R.id.fota_4_point1,R.id.fota_4_point2,R.id.fota_4_point3,R.id.fota_4_point4,R.id.fota_4_point5,R.id.fota_4_point6};
            TextView[] textViewIndex4 = new TextView[]{index4_point1, index4_point2, index4_point3, index4_point4, index4_point5, index4_point6};
            CharSequence[] stringIndex4 = new CharSequence[]{getContext().getString(R.string.FOTA_PP_4_POINT_1),getContext().getString(R.string.FOTA_PP_4_POINT_2),getContext().getString(R.string.FOTA_PP_4_POINT_3),getContext().getString(R.string.FOTA_PP_4_POINT_4),getContext().getString(R.string.FOTA_PP_4_POINT_5),getContext().getString(R.string.FOTA_PP_4_POINT_6)};
            for(int i=0;i<6;i++)
            {
                TextView textView = (TextView) rootView.findViewById(id4[i]);
                CharSequence charSeq = stringIndex4[i];
                SpannableString sb = new SpannableString(charSeq);
                sb.setSpan(new BulletSpan(30), 0, charSeq.length(), 0);
                textViewIndex4[i].setText(sb);
            }

        }

        // Both buttons are plain TextViews with click listeners.
        buttonDecline = (TextView) rootView.findViewById(R.id.buttonRefuse);
        buttonAccept = (TextView) rootView.findViewById(R.id.buttonAccept);


        fotaEulaLayout = (RelativeLayout) rootView.findViewById(R.id.layout_fota_eula_title);
        fotaEulaTitle = (TextView) rootView.findViewById(R.id.fotaEulaTitle);

        buttonDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "fota declined");
                // commit writes synchronously, so the answer is stored before FotaFragment next
                // reads it on a Download click.
                SharedPreferences dlPref = getActivity().getSharedPreferences("fotaDB", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor dlEditor = dlPref.edit();
                // With "No", the next Download click in FotaFragment brings this agreement screen
                // back.
                dlEditor.putString("fotaAgreeStatus", "No");
                dlEditor.commit();
                MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
            }
        });

        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLog.d(TAG, "fota agreed");
                SharedPreferences dlPref = getActivity().getSharedPreferences("fotaDB", getActivity().MODE_PRIVATE);
                SharedPreferences.Editor dlEditor = dlPref.edit();
                // Any value other than "" or "No" counts as agreement in FotaFragment. "Yes"
                // therefore sends later Download clicks straight to FRAGMENT_FOTA_DOWNLOAD.
                dlEditor.putString("fotaAgreeStatus", "Yes");
                dlEditor.commit();
                MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA_DOWNLOAD);
            }
        });

        // The full display width in pixels; the title width is derived from it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;

        // Button widths are only known after layout, since getWidth returns 0 before then, so the
        // title is sized in a global layout listener.
        fotaEulaLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int acceptWidth = buttonAccept.getWidth();
                        int declineWidth = buttonDecline.getWidth();
                        // For example, a 1080 px screen with two 200 px buttons and a margin of
                        // 111 px from dpToPixel gives 1080 - 200 - 200 - 111 = 569 px.
                        int titleWidth = deviceWidth - acceptWidth - declineWidth
                                - TmsUtils.dpToPixel(FOTA_ACTIONBAR_MARGIN, getContext());
                        LLog.d(TAG, "titleWidth : " + titleWidth);
                        ViewGroup.LayoutParams layoutParams = fotaEulaTitle
                                .getLayoutParams();
                        layoutParams.width = titleWidth;
                        fotaEulaTitle.setLayoutParams(layoutParams);
                        // A TextView must be selected to run a marquee, if its layout uses that
                        // ellipsize mode.
                        fotaEulaTitle.setSelected(true);

                        // The listener removes itself, so the title is sized once and not again on
                        // later layout passes.
                        fotaEulaLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });

        return rootView;
    }

    @Override
    public void onBackPressed() {
        // Like the decline button, this returns to FRAGMENT_FOTA, but it stores no answer.
        super.onBackPressed();
        enableBackPress = false;
        MainActivity.mSectionsPagerAdapter.setFragment(DataConstants.FRAGMENT_FOTA);
    }
}
