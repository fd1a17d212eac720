package com.lge.app2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lge.app2.fragement.AllChannelTabFragment;
import com.lge.app2.fragement.BookmarkTabFragment;

public class ChannelListPagerAdapter extends FragmentStatePagerAdapter {

  private final int PAGER_SIZE = 2;


  public ChannelListPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public Fragment getItem(int position) {
    // Create a new fragment.
    switch (position) {
      // When creating a tab, create a fragment for showing the tab information.
      case 0:
        return new BookmarkTabFragment();
      case 1:
        return new AllChannelTabFragment();
    }
    // Only positions 0 and 1 are valid, since getCount reports PAGER_SIZE of 2.
    return null;
  }

  // Return the number of tabs.
  @Override
  public int getCount() {
    return PAGER_SIZE;
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is called.
    return POSITION_NONE;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // the items are fragments: the state adapter removes them
    super.destroyItem(container, position, object);
  }
}
