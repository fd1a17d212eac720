/*
 * Binds photos to grid or list cells. Each item in mList is a location string that the shared
 * ImageLoader loads into the cell. mSelectList is a parallel list of flags, read by the same
 * index, that shows or hides the check-mark overlay. Both lists are held by reference, so changes
 * the caller makes appear on the next bind. mSelectList must have at least as many entries as
 * mList.
 */
package com.lge.app2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lge.app2.R;
import com.lge.app2.util.LLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyContentsPhotoAdapter extends BaseAdapter {
  private final String TAG =  MyContentsPhotoAdapter.class.getSimpleName();
  
  // Context
  private Context mContext;
  private LayoutInflater mInflater;
  
  // List
  // photo image url list
  private ArrayList<String> mList;
  // photo image select list
  private ArrayList<Boolean> mSelectList;
  
  // Image Load lib
  private ImageLoader mImageLoader;

  public MyContentsPhotoAdapter(Context context, ArrayList<String> list, ArrayList<Boolean> selectList) {
    mContext = context;
    mList = list;
    mSelectList = selectList;
    
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
    // getInstance returns the library-wide loader singleton, so caches and configuration are
    // shared with the rest of the app.
    mImageLoader = ImageLoader.getInstance();
    
  }

  /**
   * @see android.widget.Adapter#getCount()
   */
  @Override
  public int getCount() {
    return mList.size();
  }

  /**
   * @see android.widget.Adapter#getItem(int)
   */
  @Override
  public Object getItem(int position) {
    return mList.get(position);
  }

  /**
   * @see android.widget.Adapter#getItemId(int)
   */
  @Override
  public long getItemId(int position) {
    // The row position serves as the id, so ids are not stable if the list is reordered.
    return position;
  }

  /**
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
	  
	  LLog.d(TAG, "getViewposition : " + position);
    ViewHolder viewHolder;
    View v = convertView;
    
    // A fresh cell is inflated and its two image views are cached in a ViewHolder tag. A recycled
    // cell reuses the views found earlier.
    if (v == null) {
    	
      viewHolder = new ViewHolder();
      v = mInflater.inflate(R.layout.item_mycontent_photo, parent, false);
      viewHolder.mCheck = (ImageView) v.findViewById(R.id.my_content_check);
      viewHolder.mImage = (ImageView)v.findViewById(R.id.imageView);
      viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      v.setTag(viewHolder);
    	
	} else {
			 viewHolder = (ViewHolder) convertView.getTag();
	}
    
    // Called on every bind, including recycled cells, so a reused image view is pointed at the new
    // position's image.
    mImageLoader.displayImage(mList.get(position), viewHolder.mImage);
    
    // A null flag in mSelectList would throw NullPointerException on unboxing. INVISIBLE rather
    // than GONE keeps the overlay's space in the layout.
    if(mSelectList.get(position)) {
    	viewHolder.mCheck.setVisibility(View.VISIBLE);
    } else {
    	viewHolder.mCheck.setVisibility(View.INVISIBLE);
    }

    return v;
  }

  /**
   * Caches the child views of one inflated cell so that rebinding skips findViewById.
   */
  private class ViewHolder
  {
    private ImageView mImage;
    private ImageView mCheck;
  }
}
