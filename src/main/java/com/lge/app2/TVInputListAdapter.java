/*
 * Feeds a WearableListView with one ItemTVInputListView row for each pair in the list. Each row
 * shows only the pair's first string, in the view with id textViewName; the second string is not
 * read here.
 */
package com.lge.app2;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lge.app2.view.ItemTVInputListView;

import java.util.ArrayList;

public class TVInputListAdapter extends WearableListView.Adapter {

    private ArrayList<Pair<String, String>> mList;
    private Context mContext;

    public TVInputListAdapter(Context context, ArrayList<Pair<String, String>> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row is a new ItemTVInputListView. onBindViewHolder then looks up textViewName
        // inside it, so that view must contain it.
        return new WearableListView.ViewHolder(new ItemTVInputListView(mContext));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        ItemTVInputListView view = (ItemTVInputListView) holder.itemView;
        String name = mList.get(position).first;
        TextView text = (TextView) view.findViewById(R.id.textViewName);
        text.setText(name);
    }

    @Override
    public int getItemCount() {
        // Keeps the caller's list object, so additions show after the list is told to rebind.
        return mList.size();
    }
}
