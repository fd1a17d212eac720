/*
 * Supplies a ViewPager with three fragment pages, building a new fragment for each position: 0 is
 * a ControlTabFragment, 1 a LiveTvTabFragment and 2 a TVMenuTabFragment. Because this extends
 * FragmentStatePagerAdapter, fragments that scroll away are destroyed and their saved state is
 * restored when they return.
 */
package com.lge.app2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lge.app2.fragement.ControlTabFragment;
import com.lge.app2.fragement.LiveTvTabFragment;
import com.lge.app2.fragement.TVMenuTabFragment;

public class ControlPagerAdapter extends FragmentStatePagerAdapter {
	
	 private static final String TAG = ControlPagerAdapter.class.getSimpleName();    
	 private static final int PAGER_SIZE = 3;

	    public ControlPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(int position) {
	        // Any position outside 0–2 falls through to null, and getCount keeps the pager within
	        // that range.
	        switch (position) {
	            case 0:
	                return new ControlTabFragment();
	            case 1:
	                return new LiveTvTabFragment();
	            case 2:
	                return new TVMenuTabFragment();
	        }
	        return null;
	    }
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	    	// items are fragments, so let the state adapter remove them
	    	super.destroyItem(container, position, object);
	    }

	    @Override
	    public int getCount() {
	        return PAGER_SIZE;
	    }
	    
	    /**
	     * No fragment is reported as kept, so notifyDataSetChanged rebuilds every page.
	     */
	    @Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes it possible to reload the PagerAdapter
			return POSITION_NONE;
		}


}
