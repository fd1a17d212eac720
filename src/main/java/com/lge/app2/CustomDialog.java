/*
 * Builds an AlertDialog from R.layout.dialog with a title, body text, an optional icon and one or
 * two buttons, using values the constructors only store. onCreate applies them once the dialog is
 * created. It widens the window to 95% of the screen, fills the texts and keeps either the
 * vertical or the horizontal button group, hiding the other. The six-argument constructor leaves
 * button 1's listener null and vertical false, so onCreate takes the horizontal path and shows a
 * single right-hand button.
 */
package com.lge.app2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends AlertDialog {


    private Context mContext;
    private String mTitle;
    private String mContent;
    private String strButton1;
    private String strButton2;
    private View.OnClickListener mButton1ClickListener;
    private View.OnClickListener mButton2ClickListener;
    /**
     * Only the nine-argument constructor changes this. onCreate reads it to choose which button
     * group stays visible.
     */
    private boolean vertical = false;
    private TextView mTitleView;
    private TextView mContentView;
    private ImageView mTitleIcon;
    private Button mButton1;
    private Button mButton2;
    private boolean mShowIcon;

    /**
     * @param context
     * @param direction               true -- buttons stacked vertically
     * @param title                   text -- dialog title
     * @param content                 text -- dialog content
     * @param showIcon
     * @param strBtn1                 text -- left or up button name
     * @param strBtn2                 text -- right or down button name
     * @param button1ClickListener up or left button click listener
     * @param button2ClickListener down or right button click listener
     */
    public CustomDialog(Context context, boolean direction, String title, String content, boolean showIcon, String strBtn1, String strBtn2, View.OnClickListener button1ClickListener, View.OnClickListener button2ClickListener) {
        super(context);
        mContext = context;
        vertical = direction;
        mTitle = title;
        mContent = content;
        mShowIcon = showIcon;
        strButton1 = strBtn1;
        strButton2 = strBtn2;
        mButton1ClickListener = button1ClickListener;
        mButton2ClickListener = button2ClickListener;
    }

    /**
     * Single-button form. Button 1's text and listener stay null and vertical stays false, so
     * onCreate hides the left button and sets up only the right one.
     */
    public CustomDialog(Context context, String title, String content, boolean showIcon, String right, View.OnClickListener button2ClickListener) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = content;
        mShowIcon = showIcon;
        strButton2 = right;
        mButton2ClickListener = button2ClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // The window width is 95% of the default display's pixel width, truncated. For example,
        // 1080 px gives (int) 1026.0 = 1026. The height wraps the content.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.95f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);

        LinearLayout layoutVertical = (LinearLayout) findViewById(R.id.vertical);
        LinearLayout layoutHorizontal = (LinearLayout) findViewById(R.id.horizontal);
        mTitleIcon = (ImageView) findViewById(R.id.dialog_icon);
        // GONE removes the icon from the layout instead of leaving an empty gap.
        if (mShowIcon) {
            mTitleIcon.setVisibility(View.VISIBLE);
        } else {
            mTitleIcon.setVisibility(View.GONE);
        }
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);

        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
        // Only one of the two button layouts stays visible. The buttons in the hidden layout never
        // get text or listeners.
        if (vertical) {
            layoutHorizontal.setVisibility(View.GONE);
            // The vertical path has no null check, so both buttons are shown even if a listener or
            // a label is null.
            mButton1 = (Button) findViewById(R.id.btn_up);
            mButton2 = (Button) findViewById(R.id.btn_down);
            mButton1.setText(strButton1);
            mButton2.setText(strButton2);
            mButton1.setOnClickListener(mButton1ClickListener);
            mButton2.setOnClickListener(mButton2ClickListener);
        } else {
            layoutVertical.setVisibility(View.GONE);
            mButton1 = (Button) findViewById(R.id.btn_left);
            mButton2 = (Button) findViewById(R.id.btn_right);
            // If either listener is null, the dialog falls back to one button. The left button is
            // removed, and the right button gets strButton2 and mButton2ClickListener even when
            // that listener is the null one.
            if (mButton1ClickListener == null || mButton2ClickListener == null) {
                mButton1.setVisibility(View.GONE);
                mButton2.setText(strButton2);
                mButton2.setOnClickListener(mButton2ClickListener);
            } else {
                mButton1.setText(strButton1);
                mButton2.setText(strButton2);
                mButton1.setOnClickListener(mButton1ClickListener);
                mButton2.setOnClickListener(mButton2ClickListener);
            }
        }
    }
}
