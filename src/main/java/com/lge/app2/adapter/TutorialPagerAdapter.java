/*
 * Builds four tutorial pages as inflated views and adds each one to the pager container when the
 * page is needed. The position picks the image, title and comment text, and every page hides the
 * subtitle. Under a right-to-left layout direction, the RTL layout is inflated and the whole page
 * is also rotated 180 degrees about the Y axis. Pages are not cached: destroyItem removes a view,
 * and a later instantiateItem inflates a fresh one.
 */
package com.lge.app2.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.TMSFragmentAdapter;

public class TutorialPagerAdapter extends PagerAdapter {
	private final String TAG = TutorialPagerAdapter.class.getSimpleName();
	
	//Context
	private LayoutInflater mInflater;
	private Context mContext;
	private static final int PAGER_SIZE = 4;
	
	private TMSFragmentAdapter mSectionsPagerAdapter;
	
	//constructor
	public TutorialPagerAdapter(Context context, FragmentActivity act) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSectionsPagerAdapter = new TMSFragmentAdapter(mContext, act.getSupportFragmentManager());
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View v = null;
		
		// Reads the layout direction from the current configuration on each call, so a direction
		// change affects pages built from then on.
		if(mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			v = mInflater.inflate(R.layout.item_tutorial_rtl, null);

		}else {
			v = mInflater.inflate(R.layout.item_tutorial, null);
		}

		
		// Rotating 180 degrees about Y mirrors the page horizontally, on top of the RTL layout
		// already chosen above.
		if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) { //only for RTL(set view reversed)
			v.setRotationY(180);
		}
		
		ImageView contentImage = (ImageView) v.findViewById(R.id.tutorial_image);
		TextView contentTitle = (TextView) v.findViewById(R.id.tutorial_title);
		TextView contentSubStrData = (TextView) v.findViewById(R.id.tutorial_subtitle);
		TextView contentStrData = (TextView) v.findViewById(R.id.tutorial_comment);
		
		// Positions are 0–3 since getCount returns 4. The default branch leaves the layout's own
		// contents unchanged.
		switch (position) {
		case 0:
			contentImage.setImageResource(R.drawable.img_remoteapp_page_view_01);
			contentSubStrData.setVisibility(View.GONE);
			contentTitle.setText(mContext.getString(R.string.TUTORIAL_MOBILE_CONNECTION));
			contentStrData.setText(mContext.getString(R.string.TUTORIAL_COMMENT_1));
			break;
		case 1:
			contentImage.setImageResource(R.drawable.img_remoteapp_page_view_02);
			contentSubStrData.setVisibility(View.GONE);
			contentTitle.setText(mContext.getString(R.string.TUTORIAL_TITLE_2));
			contentStrData.setText(mContext.getString(R.string.TUTORIAL_COMMENT_2));
			break;
		case 2:
			contentImage.setImageResource(R.drawable.img_remoteapp_page_view_03);
			contentSubStrData.setVisibility(View.GONE);
			contentTitle.setText(mContext.getString(R.string.TUTORIAL_TITLE_3));
			contentStrData.setText(mContext.getString(R.string.TUTORIAL_STEP2));
			break;
		case 3:
			contentImage.setImageResource(R.drawable.img_remoteapp_page_view_04);
			contentSubStrData.setVisibility(View.GONE);
			contentTitle.setText(mContext.getString(R.string.TUTORIAL_TITLE_4));
			contentStrData.setText(mContext.getString(R.string.TUTORIAL_COMMENT_4));
			break;
		default:
			break;
		}
		
		
		// The view is appended to the container and also returned, so isViewFromObject can match
		// the page by identity.
		container.addView(v);
		
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);		
	}


	@Override
	public int getCount() {
		return PAGER_SIZE;
	}

	

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}
}
