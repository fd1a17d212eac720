/*
 * Builds number-pad grid cells from a list of labels in one of two layouts. The JP layout shows
 * text only, with size chosen by position and colour from a parallel selection list. The default
 * layout shows buttons whose position sets the label, background and the key message sent through
 * the static TVNumberView.mListener. Cells are recycled through a ViewHolder stored as the view
 * tag.
 */
package com.lge.app2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lge.app2.view.TVNumberView;

import java.util.ArrayList;

public class NumberAdapter extends BaseAdapter {

    private final String TAG = NumberAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<String> mList;
    private LayoutInflater mInflater;
    /**
     * Fixed in the constructor, so a recycled view always carries the holder fields its own layout
     * filled.
     */
    private boolean mIsJp;
    /**
     * Read by position in JP mode, so it must be at least as long as mList there.
     */
    private ArrayList<Boolean> mSelectList;

    /**
     * Keeps the caller's list objects themselves, so later changes to them show here once the grid
     * rebinds.
     */
    public NumberAdapter(Context context, ArrayList<String> list, boolean isJp, ArrayList<Boolean> selectList) {
        mContext = context;
        mList = list;
        mIsJp = isJp;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectList = selectList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Inflates only when no recycled view is offered; otherwise the saved holder is reused.
        if (view == null) {
            holder = new ViewHolder();

            if (mIsJp) {
                view = mInflater.inflate(R.layout.item_number_jp, parent, false);
                holder.mText = (TextView) view.findViewById(R.id.button_jp);
            } else {
                view = mInflater.inflate(R.layout.item_number, parent, false);
                holder.mBtn = (Button) view.findViewById(R.id.button);
                // Captures the freshly inflated button's background, so a recycled cell can get it
                // back after serving as dash or Enter.
                holder.mDefaultBg = holder.mBtn.getBackground();
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        if (mIsJp) {

            // Text size by position: 3 gets 8sp, 7 gets 10sp, 11 and 15 get 16sp, and every other
            // cell gets 24sp.
            if (position == 3) {
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else if (position == 7) {
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (position == 11 || position == 15) {
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

            holder.mText.setText(mList.get(position));
            // Selected cells get a fixed colour; the rest use the select_numpad colour state list.
            if (mSelectList.get(position)) {
                holder.mText.setTextColor(mContext.getResources().getColor(R.color.input_text_center));
                Log.d(TAG, "NUMTEST : " + position);
            } else {
                holder.mText.setTextColor(mContext.getResources().getColorStateList(R.color.select_numpad));
            }

        } else {
            // Positions 9 and 11 ignore their list text and always show "-" or "Enter" with their
            // own backgrounds.
            if (position == 9 || position == 11) {
                if (position == 9) {
                    holder.mBtn.setBackground(mContext.getDrawable(R.drawable.btn_num_dash));
                    holder.mBtn.setText("-");
                } else if (position == 11) {
                    holder.mBtn.setBackground(mContext.getDrawable(R.drawable.btn_num_enter));
                    holder.mBtn.setText("Enter");
                }
            } else {
                // Resets the background, since this recycled view may last have been position 9 or
                // 11.
                holder.mBtn.setBackground(holder.mDefaultBg);
                String text = mList.get(position);

                // A label of "11" is shown as "0". For example, at position 10 it reads "0", and
                // clicking sends MESSAGE_NUM_0.
                if (text.equals("11")) {
                    text = "0";
                }
                holder.mBtn.setText(text);
            }

            // Replaced on each bind, so the listener captures this binding's position, not the one
            // the recycled view had before.
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d(TAG, "TVNumTest!!! : " + position + ", " + mList.get(position));
                    String data = null;
                    String num = "";
                    // Only positions 0 to 11 map to a message. Any other position leaves data
                    // null, and nothing is sent.
                    switch (position) {
                        case 0:
                            data = Constants.MESSAGE_NUM_1;
                            num = "1";
                            break;
                        case 1:
                            data = Constants.MESSAGE_NUM_2;
                            num = "2";
                            break;
                        case 2:
                            data = Constants.MESSAGE_NUM_3;
                            num = "3";
                            break;
                        case 3:
                            data = Constants.MESSAGE_NUM_4;
                            num = "4";
                            break;
                        case 4:
                            data = Constants.MESSAGE_NUM_5;
                            num = "5";
                            break;
                        case 5:
                            data = Constants.MESSAGE_NUM_6;
                            num = "6";
                            break;
                        case 6:
                            data = Constants.MESSAGE_NUM_7;
                            num = "7";
                            break;
                        case 7:
                            data = Constants.MESSAGE_NUM_8;
                            num = "8";
                            break;
                        case 8:
                            data = Constants.MESSAGE_NUM_9;
                            num = "9";
                            break;
                        case 9:
                            data = Constants.MESSAGE_NUM_DASH;
                            num = "-";
                            break;
                        case 10:
                            data = Constants.MESSAGE_NUM_0;
                            num = "0";
                            break;
                        case 11:
                            data = Constants.MESSAGE_NUM_SEND;
                            break;
                    }
                    Log.d(TAG, "TVNumTest : " + position + ", " + data + ", " + num);
                    // Skips sending when no listener has been set. The call is synchronized on the
                    // listener object itself.
                    if (data != null && TVNumberView.mListener != null) {
                        synchronized (TVNumberView.mListener) {
                            TVNumberView.mListener.onClick(data);
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * JP cells fill only mText; default cells fill mBtn and mDefaultBg.
     */
    private class ViewHolder {
        private TextView mText;
        private Button mBtn;
        private Drawable mDefaultBg;
    }
}
