/*
 * Binds TmsChannel items to rows that show the name, the number and a favourite toggle, and
 * highlights the current channel. setIsBookmarkView switches between two modes: all channels, or
 * favourites only. Tapping the favourite area flips the flag through the shared TmsLoader, then
 * refills the adapter from the loader's list for the current mode and notifies the list. In
 * favourites mode an empty result hides the parent view. The current channel's row is found by a
 * linear scan of channel ids.
 */
package com.lge.app2.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.model.TmsChannel;

import java.util.List;

public class TmsChannelAdapter extends ArrayAdapter<TmsChannel> {

    /**
     * Row layout id, stored by every constructor.
     */
    private int resourceId;
    /**
     * Chooses both the favourite icon and which loader list refills the adapter after a toggle.
     */
    private boolean isBookmarkView = false;
    /**
     * While null, getChannelPosition returns -1, so no row is highlighted.
     */
    private String currentChannelId = null;

    /**
     * Taken from TmsLoader.getInstance() when the adapter is constructed and used for every
     * favourite toggle.
     */
    private TmsLoader tmsLoader = TmsLoader.getInstance();


    public TmsChannelAdapter(Context context, int resource){
        super(context, resource);
        this.resourceId = resource;
    }

    public TmsChannelAdapter(Context context, int resource, int textViewResourceId){
        super(context, resource, textViewResourceId);
        this.resourceId = resource;
    }

    public TmsChannelAdapter(Context context, int resource, List<TmsChannel> objects){
        super(context, resource, objects);
        this.resourceId = resource;
    }

    public TmsChannelAdapter(Context context, int resource, int textViewResourceId, List<TmsChannel> objects){
        super(context, resource, textViewResourceId, objects);
        this.resourceId = resource;
    }

    public TmsChannelAdapter(Context context, int resource, TmsChannel[] objects){
        super(context, resource, objects);
        this.resourceId = resource;
    }

    public TmsChannelAdapter(Context context, int resource, int textViewResourceId, TmsChannel[] objects){
        super(context, resource, textViewResourceId, objects);
        this.resourceId = resource;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = null;

        if (null == convertView) {
            v = View.inflate(getContext(), resourceId, null);
        } else {
            v = convertView;
        }

        final TmsChannel channel = getItem(position);

        TextView titleView = (TextView)v.findViewById(R.id.itemTitle);
        TextView numberView = (TextView)v.findViewById(R.id.itemNumber);
        LinearLayout favorLayout = (LinearLayout)v.findViewById(R.id.checkFavorLayout);
        final ImageView checkFavorView = (ImageView)v.findViewById(R.id.checkFavor);

        // channel type checks without any effect on the row
        if (channel.getChannel_type() != 1 && channel.getChannel_type() != 3 && channel.getChannel_type() != 2) {
            channel.getChannel_type();
        }

        titleView.setText(channel.getChannel_name());
        numberView.setText(channel.getChannel_number());


        // Only the exact string "1" counts as a favourite; any other value shows the unchecked
        // star.
        final boolean isFavor = channel.getFav_flag().equals("1");
        if(isFavor){
            // In favourites mode a favourite shows the _x drawable; in the full list it shows the
            // checked star.
            if (getIsBookmarkView()){
                checkFavorView.setImageResource(R.drawable.btn_remoteapp_chlist_x);
            }else {
                checkFavorView.setImageResource(R.drawable.btn_remoteapp_chlist_star_check);
            }

        }else{
            checkFavorView.setImageResource(R.drawable.btn_remoteapp_chlist_star_uncheck);
        }

        // The listener is set again on every bind, so a recycled row acts on its current channel;
        // isFavor is captured at bind time and the toggle sends its negation.
        favorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tmsLoader.setFavorChannel(channel.getChannel_id(), !isFavor, channel);

                // The adapter's contents are replaced with what the loader returns for the active
                // mode, so the rows follow the loader after each toggle.
                clear();
                if (getIsBookmarkView()) {
                    addAll(tmsLoader.getFavChannelList());
                    if (tmsLoader.getFavChannelList().size() == 0) {
                        // Hides the whole list once no favourites remain; nothing in this class
                        // makes it visible again.
                        parent.setVisibility(View.GONE);
                    }
                } else {
                    addAll(tmsLoader.getChannelList());
                }
                notifyDataSetChanged();
            }
        });

        // Each bind scans the whole list; for example, with the current channel at index 2, only
        // row 2 gets pink text and every other row gets grey.
        boolean isCurrentChannel = (position == getChannelPosition(currentChannelId));
        int color = (isCurrentChannel ? Color.parseColor("#ffff4579") : Color.parseColor("#ff464556"));
        titleView.setTextColor(color);
        numberView.setTextColor(color);
        return v;
    }

    public void setCurrentChannel(String channelId){
        this.currentChannelId = channelId;
    }

    /**
     * Returns -1 when no current channel is set or it is not in the list.
     */
    public int getCurrentPosition(){
        return getChannelPosition(currentChannelId);
    }

    /**
     * Returns the first index whose id equals channelId, so with duplicate ids the earliest match
     * wins; a null channelId matches nothing and gives -1.
     */
    public int getChannelPosition(String channelId) {
        int pos = -1;
        for (int i = 0; i < getCount(); i++) {
            TmsChannel channel = getItem(i);
            if (channel.getChannel_id().equals(channelId))
                return i;
        }
        return pos;
    }

    public void setIsBookmarkView(boolean isBookmarkView){
        this.isBookmarkView = isBookmarkView;
    }

    public boolean getIsBookmarkView(){
        return this.isBookmarkView;
    }

}
