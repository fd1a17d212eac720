/*
 * Binds a list of media rows, each showing title, artist, thumbnail and a formatted duration, with
 * the row at mIndex highlighted. The row count comes from the duration list while items come from
 * mList by the same position, so mList must have at least as many entries.
 */
package com.lge.app2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.model.DataConstants;
import com.lge.app2.view.ThumbImageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContentListAdapter extends BaseAdapter {

	private static final String TAG = ContentListAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	private Context mContext;
	private List<ThumbImageInfo> mList;
	private int mIndex;
	private ArrayList<String> mDurationList;
	private int mType;
	private final ImageLoader mImageLoader;
	private final DisplayImageOptions mOptions;

	private class ViewHolder {
		private TextView mTextTitle;
		private ImageView mThumbnail;
		private TextView mTextArtist;
		private TextView mTextTime;
	}

	public ContentListAdapter(Context context, List<ThumbImageInfo> list,
			ArrayList<String> durationList, int index, int type) {
		mContext = context;
		mList = list;
		mDurationList = durationList;
		mIndex = index;
		mType = type;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.considerExifParams(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {
		// Counted from the duration list; getView indexes mList with the same position.
		return mDurationList.size();
	}

	@Override
	public Object getItem(int pos) {

		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {

		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		if (null == convertView) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_content_listview,
					parent, false);
			mHolder.mTextTitle = (TextView) convertView
					.findViewById(R.id.title);
			mHolder.mTextArtist = (TextView) convertView
					.findViewById(R.id.artist);
			mHolder.mTextTime = (TextView) convertView.findViewById(R.id.time);
			mHolder.mThumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Only the highlighted row shows its duration, in pink. The other rows get dark text with
		// the time hidden.
		if (mIndex == pos) {
			mHolder.mTextTitle.setTextColor(Color.parseColor("#ff6893"));
			mHolder.mTextArtist.setTextColor(Color.parseColor("#ff6893"));
			mHolder.mTextTime.setTextColor(Color.parseColor("#ff6893"));
			mHolder.mTextTime.setVisibility(View.VISIBLE);
		} else {
			mHolder.mTextTitle.setTextColor(Color.parseColor("#2d2d2d"));
			mHolder.mTextArtist.setTextColor(Color.parseColor("#2d2d2d"));
			mHolder.mTextTime.setVisibility(View.GONE);
		}
		mHolder.mTextTitle.setText(mList.get(pos).getData());
		mHolder.mTextArtist.setText(mList.get(pos).getArtist());
		
		// An empty key skips the image loader. For video, the thumbnail is then replaced by a
		// MediaStore mini thumbnail fetched synchronously on this thread.
		if (!mList.get(pos).getKey().equals("")) {
			mImageLoader.displayImage("file:///"+ mList.get(pos).getKey(), mHolder.mThumbnail, mOptions);
		}
		if (mType == DataConstants.CONTENT_VIDEO) {
			Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
					mContext.getContentResolver(), mList.get(pos)
							.getId(),
					MediaStore.Video.Thumbnails.MINI_KIND, null);
			mHolder.mThumbnail.setImageBitmap(bitmap);
		}

		// Durations are stored as millisecond strings and must parse as longs.
		mHolder.mTextTime.setText(formatTime(Long.parseLong(mDurationList
				.get(pos))));
		return convertView;
	}

	public void setmIndex(int index) {
		mIndex = index;
	}

	public void updateAdapter(ArrayList<String> list) {
		// Copies into the list given to the constructor rather than replacing the reference, so
		// that list stays shared with the caller.
		mDurationList.clear();
		mDurationList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "1:02:05"; 65000 ms gives
	 * "1:05". Locale.US keeps the digits ASCII.
	 */
	private String formatTime(long ms) {
		int sec = (int) (ms / 1000);
		int hour = sec / 3600;
		int min = (sec % 3600) / 60;
		sec = sec % 60;

		if (hour > 0)
			return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
		else
			return String.format(Locale.US, "%d:%02d", min, sec);
	}
}
