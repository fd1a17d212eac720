/*
 * Shows each string in mList as one text row from the item_pairing layout. Recycled rows keep
 * their TextView in a ViewHolder tag. The list is held by reference, so changes the caller makes
 * show after the list is redrawn. getItem returns the string and getItemId returns the row
 * position.
 */
package com.lge.app2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lge.app2.R;

import java.util.ArrayList;

public class PairingDeviceAdapter extends BaseAdapter {
	private final String TAG = PairingDeviceAdapter.class.getSimpleName();
	// Context
	private Context mContext;
	private LayoutInflater mInflater;

	// List
	private ArrayList<String> mList;

	public PairingDeviceAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View v = convertView;
		// A new row is inflated with the parent passed but not attached, so the layout params
		// apply. A recycled row reuses the TextView cached in its tag.
		if (v == null) {
			viewHolder = new ViewHolder();
			v = mInflater.inflate(R.layout.item_pairing, parent, false);
			viewHolder.mText = (TextView) v.findViewById(R.id.textView_pair);
			v.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//set pair text
		viewHolder.mText.setText(mList.get(position));
		return v;
	}
	
	/**
	 * Caches the row's TextView so that rebinding skips findViewById.
	 */
	private class ViewHolder {
		TextView mText;
	}
}
