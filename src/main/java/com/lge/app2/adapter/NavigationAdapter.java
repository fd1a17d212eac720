/*
 * Renders navigation rows, each showing a title from mTitleList and an icon. For each row,
 * DataConstants.getTabFragment maps the position to a fragment id. When that id equals mCurrPos,
 * the row is drawn highlighted with the selected icon. mCurrPos therefore holds a fragment id, not
 * a row index. setCurrPos only changes the field, so rows already on screen keep their old look
 * until the list rebinds them.
 */
package com.lge.app2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.model.DataConstants;
import com.lge.app2.util.LLog;

public class NavigationAdapter extends BaseAdapter{
	String[] mTitleList;
	Context mContext;
	int mCurrPos;


    
    public NavigationAdapter(Context c,String[] srcs, int pos){
    	mTitleList = srcs;
    	mContext = c;
    	this.mCurrPos = pos;
    }

    public int getCount(){
		return mTitleList.length;
    }


	/**
	 * Returns the position itself, not the title string.
	 */
	public Object getItem(int pos){
    	return pos;
    }
    
    public long getItemId(int pos){
		return pos;
    }

    
    public class Holder{
    	TextView tv;
    	ImageView img;
    }

    public View getView(int position, View v, ViewGroup parent){
    	// This new Holder is used only when a row is inflated; a recycled row replaces it with the
    	// holder stored in its tag.
    	Holder holder = new Holder();
    	
    	if(v == null) {
    		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		// Inflating without a parent drops the layout_ attributes on the root of
    		// list_navigation.
    		v = inflate.inflate(R.layout.list_navigation, null);
    		
    		TextView tv = (TextView)v.findViewById(R.id.navigationText);
    		ImageView img = (ImageView)v.findViewById(R.id.navigationImage);
    		
    		
    		holder.tv = tv;
    		holder.img = img;
    		v.setTag(holder);
    	}else{
    		holder = (Holder)v.getTag();
    	}
    	
    	String title = mTitleList[position];

		holder.tv.setText(title);
		
		
     	int frag = DataConstants.getTabFragment(position,mContext); 
		LLog.d("Tms", "TabPos=" + position + " Frag=" + frag);
		// The selected entry gets pink text (#ff3a7b) and the selected icon; every other entry
		// gets white text and the normal icon.
		if ( mCurrPos == frag) {
			holder.tv.setTextColor(Color.parseColor("#ff3a7b"));
			holder.img.setImageResource(DataConstants.getImageResource(frag,true));
		} else {
			holder.tv.setTextColor(Color.parseColor("#ffffff"));
			holder.img.setImageResource(DataConstants.getImageResource(frag,false));
		}
		
		return v;
    }

    public void setCurrPos(int pos) {
    	this.mCurrPos = pos;
    }
}
