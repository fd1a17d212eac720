/*
 * Builds three MobileContentGridLayout pages as plain views, titled photo, video and music, and
 * records each live page in mViews by its position. The owning fragment then calls the
 * position-based helpers to read selections, reset lists or scroll, or to select everything on one
 * page. Each time a page is created, instantiateItem checks both storage permissions. Only when
 * both are granted does the page get a grid adapter kind equal to its position. destroyItem
 * empties the slot, so the helpers act only on pages that currently exist. Returning POSITION_NONE
 * makes notifyDataSetChanged recreate the pages, which re-checks the permissions.
 */
package com.lge.app2.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lge.app2.R;
import com.lge.app2.fragement.MobileContentFragment;
import com.lge.app2.util.LLog;
import com.lge.app2.view.MobileContentGridLayout;
import com.lge.app2.view.ThumbImageInfo;

import java.util.ArrayList;
import java.util.List;

public class MobileContentsPagerAdapter extends PagerAdapter {

	private static final String TAG = MobileContentsPagerAdapter.class.getSimpleName();
	private static final int PAGER_SIZE = 3;
	private Context mContext;
	private MobileContentFragment mFragment;
	/**
	 * Holds the page most recently built by instantiateItem, which is the object handed back to
	 * the ViewPager.
	 */
	private MobileContentGridLayout mRow;
    private List<ThumbImageInfo> mSelectedThumbList;
    /**
     * Indexed by page position from 0 to 2. A slot is non-null only between instantiateItem and
     * destroyItem for that position.
     */
    private MobileContentGridLayout[] mViews;

	public MobileContentsPagerAdapter(Context context, MobileContentFragment fragment) {
		mContext = context;
		mFragment = fragment;
		mSelectedThumbList = new ArrayList<ThumbImageInfo>();
		mViews = new MobileContentGridLayout[PAGER_SIZE];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Both read and write permission must be granted. The result is passed into each layout,
		// so a page can still be built without them, but without an adapter kind.
		boolean isValidPermissions = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
		
		LLog.d(TAG, "instantiateItem position: " + position);
		switch (position) {
			case 0:
				mRow = new MobileContentGridLayout(mContext, mFragment,isValidPermissions);
				if(isValidPermissions) {
					mRow.setGridAdapterKind(0);
				}
				mViews[0] = mRow;
				container.addView(mRow, 0);
				break;
			case 1:
				mRow = new MobileContentGridLayout(mContext, mFragment,isValidPermissions);
				if(isValidPermissions) {
					mRow.setGridAdapterKind(1);
				}
				mViews[1] = mRow;
				container.addView(mRow, 0);				
				break;
			case 2:
				mRow = new MobileContentGridLayout(mContext, mFragment,isValidPermissions);
				if(isValidPermissions) {
					mRow.setGridAdapterKind(2);
				}
				mViews[2] = mRow;
				container.addView(mRow, 0);								
				break;
		}
		return mRow;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Clearing the slot makes the helpers below treat this page as absent until the pager
		// rebuilds it.
		mViews[position] = null;
	}


	@Override
	public int getCount() {
		return PAGER_SIZE;
	}

	/**
	 * Every page counts as changed, so each notifyDataSetChanged destroys and re-instantiates all
	 * live pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes it possible to reload the PagerAdapter
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return mContext.getString(R.string.MOBILE_CONTENT_PHOTO);
		case 1:
			return mContext.getString(R.string.MOBILE_CONTENT_VIDEO);
		case 2:
			return mContext.getString(R.string.MOBILE_CONTENT_MUSIC);
		}
		return super.getPageTitle(position);
	}

	/**
	 * Returns null when the page at pos is not instantiated. pos must be 0–2 or the array access
	 * throws.
	 */
	public List<ThumbImageInfo> getSelectedItemList(int pos) {
		if(mViews[pos] != null) {
			return mViews[pos].getSelectedItemList();			
		}
		return null;
	}
	
	public List<ThumbImageInfo> getAllItemList(int pos) {
		if(mViews[pos] != null) {
			return mViews[pos].getAllItemList();			
		}
		return null;
	}
	
	public void initMyContentList(int pos) {
		if(mViews[pos] != null) {
			mViews[pos].initMyContentList(pos);			
		}

	}
	
	/**
	 * A page that does not exist yet reports true.
	 */
	public boolean isDirectoryPage(int pos) {
		if(mViews[pos] != null) {
			return mViews[pos].isDirectoryPage();
		}
		return true;
	}
	
    public void initScrollPosition(int pos) {
    	if(mViews[pos] != null) {
	    	mViews[pos].initScrollPosition();
    	}
    }
	
	/**
	 * Always acts on the music page in slot 2, whatever pos is passed.
	 */
	public void updateMusic(int pos) {
    	if(mViews[2] != null) {
    		mViews[2].updateMusicPage();	
    	}
	}
	
	/**
	 * Sets the page's isFromButton field before delegating, and does nothing if the page is not
	 * instantiated.
	 */
	public void selectAll(int pos, boolean isSelectAll, boolean saveStage) {
		
    	if(mViews[pos] != null) {
    		mViews[pos].isFromButton = true;
    		mViews[pos].selectAll(isSelectAll, saveStage);    		
    	}
	}
}
