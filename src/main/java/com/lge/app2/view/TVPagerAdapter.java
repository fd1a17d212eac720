/*
 * Serves a fixed list of already-built LinearLayout pages to a ViewPager. instantiateItem adds the
 * page at a position to the container and returns the view itself as its key, destroyItem removes
 * that view, and isViewFromObject matches by identity.
 */
package com.lge.app2.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Remote control page management class for view
 */

public class TVPagerAdapter extends PagerAdapter {
    private ArrayList<LinearLayout> mViewList;

    public TVPagerAdapter(ArrayList<LinearLayout> list) {
        // Keeps the caller's list rather than a copy, so the page count follows that list.
        mViewList = list;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
