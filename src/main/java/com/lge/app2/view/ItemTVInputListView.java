package com.lge.app2.view;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.R;

/**
 * Item view of the TV input list
 * <p/>
 * Focus is on animate effect only here.
 */

public class ItemTVInputListView extends RelativeLayout implements WearableListView.OnCenterProximityListener {

    private TextView text;
    // Text color of items away from the center.
    private final int mFadedTextColor;

    // Text color of the centered item.
    private final int mChosenTextColor;

    // Text scale of items away from the center.
    private final float mFadedTextSize;

    // Text scale of the centered item.
    private final float mChosenTextSize;


    /**
     * Colors and scales are fixed once at construction, so moving to or from the center changes
     * only the text color and scale, never the layout.
     */
    public ItemTVInputListView(Context context) {
        super(context);

        View.inflate(context, R.layout.item_list_input, this);
        text = ((TextView) findViewById(R.id.textViewName));
        mFadedTextColor = getResources().getColor(R.color.input_text);
        mChosenTextColor = getResources().getColor(R.color.input_text_center);
        mFadedTextSize = .8f;
        mChosenTextSize = 1.0f;

    }

    /**
     * The item is focused in the middle.
     * @param animate
     */
    @Override
    public void onCenterPosition(boolean animate) {
        // A 1 ms duration makes the scale change look instant; the animate flag is not read, so
        // centering looks the same either way.
        text.animate().scaleX(mChosenTextSize).scaleY(mChosenTextSize).setDuration(1);
        text.setTextColor(mChosenTextColor);
    }

    /**
     * The item is at the top or bottom, and are not focused on the middle.
     * @param animate
     */
    @Override
    public void onNonCenterPosition(boolean animate) {
        text.animate().scaleX(mFadedTextSize).scaleY(mFadedTextSize).setDuration(1);
        text.setTextColor(mFadedTextColor);
    }
}
