/*
 * Backs a three-column grid of folders and media items for one content kind, and tracks which
 * items are checked. getView binds each recycled ViewHolder to a position, links it to that
 * position's ThumbImageInfo so the bulk check methods can reach on-screen checkboxes, and queues a
 * ThumbnailAsyncTask. The task queue and running count are static, so all adapter instances share
 * them; checkAndExecuteTask starts queued tasks while fewer than MAX_TASK are running. Kind 0
 * loads image thumbnails and kind 1 video thumbnails from MediaStore, while kind 2 shows a file
 * path through Universal Image Loader. Position 0 is the parent-folder entry and never takes a
 * check.
 */
package com.lge.app2.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.fragement.MobileContentFragment;
import com.lge.app2.util.LLog;
import com.lge.app2.view.ICheckedItems;
import com.lge.app2.view.MobileContentGridLayout;
import com.lge.app2.view.ThumbImageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashSet;

public class ContentGridAdapter extends BaseAdapter implements ICheckedItems {

	private static final String TAG = ContentGridAdapter.class.getSimpleName();
	private ArrayList<ThumbImageInfo> mThumbImageInfoList;
	private LayoutInflater inflater;
	private Context mContext;
	private Handler mHandler;
	/**
	 * Positions of checked items. changeCheckState and the bulk methods keep it in step with each
	 * ThumbImageInfo's checked flag.
	 */
	private HashSet<Integer> mCheckedIndexSet;

	private MobileContentGridLayout.SelectAllListener mSelectAllListener;

	/**
	 * Mirrors the last value pushed to mSelectAllListener, so the listener is told only when the
	 * state flips.
	 */
	private boolean isSelectAll;
	/**
	 * Whether check mode is on. visibleHolder sets it, and getView reads it to decide checkbox
	 * visibility on rows bound later.
	 */
	private boolean isCheck = false;

	/**
	 * Thumbnails keyed by list position, with sizes counted in kilobytes.
	 */
	private LruCache<Integer, Bitmap> mMemoryCache;
	/**
	 * Static and overwritten by every task that falls back to a drawable resource.
	 */
	private static Bitmap mEmptyBitmap;
	private MobileContentGridLayout.AdapterListener mAdapterListener;
	/**
	 * Static queue shared by every adapter instance. Tasks wait here until checkAndExecuteTask
	 * starts them.
	 */
	private static ArrayList<ThumbnailAsyncTask> customTaskList = new ArrayList<ContentGridAdapter.ThumbnailAsyncTask>();
	/**
	 * Counts tasks between onPreExecute and onPostExecute, across all instances.
	 */
	private static int asyncNum = 0;
	private static int MAX_TASK = 80;

	private final ImageLoader mImageLoader;
	private int mKind;
	private final DisplayImageOptions mOptions;
	private MobileContentFragment mFragment;

	public ContentGridAdapter(Context context,
			ArrayList<ThumbImageInfo> thumbImageInfoList, Handler handler,
			int kind, MobileContentFragment instance) {
		mContext = context;
		mFragment = instance;
		mKind = kind;
		mImageLoader = ImageLoader.getInstance();
		mThumbImageInfoList = thumbImageInfoList;
		mHandler = handler;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mCheckedIndexSet = new HashSet<Integer>();

		// Example: a 256 MB heap limit gives 262144 KB, so the cache holds 32768 KB. sizeOf also
		// reports KB, so the units match.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
		// Used only by kind 2, which loads thumbnails from a file path.
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.considerExifParams(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	}

	public void setThumbImageInfoList(
			ArrayList<ThumbImageInfo> thumbImageInfoList) {
		// Only the reference is swapped; positions already in mCheckedIndexSet are left unchanged.
		mThumbImageInfoList = thumbImageInfoList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCheckedItemCount() {
		return mCheckedIndexSet.size();
	}

	@Override
	public void clearCheckedItem() {
		// Resets the data flag of each recorded position first. Any exception is caught and
		// printed so the checkbox reset below still runs.
		try {
			for (int position : mCheckedIndexSet) {
				mThumbImageInfoList.get(position).setCheckedState(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts at 1 because position 0 is the parent-folder entry. Only rows with a linked
		// ViewHolder are touched; other rows take their state from the data the next time getView
		// binds them.
		for (int i = 1; i < mThumbImageInfoList.size(); i++) {
			if (mThumbImageInfoList.get(i).getViewHolder() != null) {
				mThumbImageInfoList.get(i).getViewHolder().chkImage
						.setChecked(false);
			}
		}

		mCheckedIndexSet.clear();
		mAdapterListener.selectContent(0);
	}

	// ThumbImageInfo 중 CheckedState 값이 true인 데이터를 리스트 형태로 바꾸어 줌
	@Override
	public ArrayList<ThumbImageInfo> getCheckItemList() {
		// Selection is decided by each item's checked flag, not by the index set; the set's size
		// only presizes the result.
		ArrayList<ThumbImageInfo> list = new ArrayList<ThumbImageInfo>(
				mCheckedIndexSet.size());
		for (ThumbImageInfo data : mThumbImageInfoList) {
			LLog.d(TAG, "getCheckItemList getCheckedItems: " + data.getData()
					+ " checkedState: " + data.getCheckedState());
			if (data.getCheckedState() == true) {
				list.add(data);
			}
		}
		LLog.e(TAG, "list ===== " + list.toString());
		return list;
	}

	@Override
	public void checkAllItems() {
		// Marks every position except 0 in both the data and the set, so the listener receives the
		// list size minus one.
		for (int i = 1; i < mThumbImageInfoList.size(); i++) {
			mThumbImageInfoList.get(i).setCheckedState(true);
			mCheckedIndexSet.add(i);
		}

		for (int i = 1; i < mThumbImageInfoList.size(); i++) {
			if (mThumbImageInfoList.get(i).getViewHolder() != null) {
				mThumbImageInfoList.get(i).getViewHolder().chkImage
						.setChecked(true);
			}
		}
		mAdapterListener.selectContent(getCheckedItemCount());
	}

	public boolean isDirectoryPage() {
		// An empty list counts as a directory page; otherwise the first entry decides.
		if (mThumbImageInfoList.isEmpty()) {
			return true;
		} else {
			return mThumbImageInfoList.get(0).getIsDirectory();
		}
	}

	public void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
		// Keeps the first bitmap stored for a position and drops later ones for the same key.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(Integer key) {
		return mMemoryCache.get(key);
	}

	public void clearMemCache() {
		mMemoryCache.evictAll();
	}

	@Override
	public int getCount() {
		return mThumbImageInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mThumbImageInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// Matches getItemViewType: positions are split by remainder mod 3, and every type inflates
		// the same layout.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// hold the position for deferred async processing
		final int pos = position;
		final ThumbImageInfo thumbImageInfo = mThumbImageInfoList.get(pos);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_folder, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.photo_thumbnail);
			holder.chkImage = (CheckBox) convertView
					.findViewById(R.id.photo_check);
			holder.imgText = (TextView) convertView
					.findViewById(R.id.photo_text);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.photo_thumbnail_wrapper);
			holder.countText = (TextView) convertView
					.findViewById(R.id.item_count);
			holder.folderImage = (ImageView) convertView
					.findViewById(R.id.folderImage);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.chkImage.setTag(pos);
		holder.ivImage.setTag(pos);
		holder.imgText.setTag(pos);
		holder.layout.setTag(pos);
		holder.folderImage.setTag(pos);
		// Unlinks this holder from the item it showed before, unless that item already has a
		// different holder. Without this, the bulk check methods would reach a row that now shows
		// another position.
		if (holder.pos < mThumbImageInfoList.size()
				&& mThumbImageInfoList.get(holder.pos).getViewHolder() == holder) {
			mThumbImageInfoList.get(holder.pos).setViewHolder(null);
		}
		holder.pos = pos;

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		RelativeLayout wrapper = (RelativeLayout) convertView
				.findViewById(R.id.photo_thumbnail_wrapper);
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) wrapper.getLayoutParams();
		// Each cell is one third of the screen width minus 2 px; for example, 1080 px gives (1080
		// - 2) / 3 = 359 px.
		lparams.height = (width - 2) / 3;
		wrapper.setLayoutParams(lparams);

		final boolean isChecked = holder.chkImage.isChecked();

        final boolean isCheckedData = thumbImageInfo.getCheckedState();

        // A mismatch is only logged; for non-directory items the checkbox is later set from the
        // data.
        if(isChecked != isCheckedData){
            LLog.e(TAG, String.format("checked state-checkBox(%s), data(%s)",
                    String.valueOf(isChecked), String.valueOf(isCheckedData)));
        }

		String url = thumbImageInfo.getData();
		// set thumbnail text for each file
		holder.imgText.setText(thumbImageInfo.getData());
		if (thumbImageInfo.getIsDirectory()) {
			holder.imgText.setVisibility(View.VISIBLE);
			holder.chkImage.setVisibility(View.GONE);

			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the position from the tag set above because the holder may have been
					// rebound. It is sent as arg1 and mKind as arg2.
					int pos = (Integer) v.getTag();
					LLog.d(TAG, "onClick pos: " + pos);
					mHandler.obtainMessage(MobileContentGridLayout.GET_FILES,
							pos, mKind).sendToTarget();
				}
			});

			holder.countText.setVisibility(View.VISIBLE);
			holder.countText.setText(thumbImageInfo.getUrl());
			holder.folderImage.setVisibility(View.VISIBLE);

			String data = "";
			long id = 0;
			// For kind 2 the mimetype field carries a string id that becomes the task key. For
			// other kinds it must parse as a long, or parseLong throws.
			if (mKind == 2) {
				data = thumbImageInfo.getMimetype(); // id string for upnp
			} else {
				id = Long.parseLong(thumbImageInfo.getMimetype()); // real id
			}
			customTaskList.add(new ThumbnailAsyncTask(id, data, holder, mKind,
					pos));
			ContentGridAdapter.checkAndExecuteTask();

		} else {
			if (url != null) {
				LLog.d(TAG, "is an image!!!!");
				holder.folderImage.setVisibility(View.GONE);
				// The checkbox shows only in check mode and never on position 0.
				if (isCheck == true && pos != 0) {
					holder.chkImage.setVisibility(View.VISIBLE);
				} else {
					holder.chkImage.setVisibility(View.GONE);
				}

                if ((mKind == 0) || pos == 0) {
                    holder.imgText.setVisibility(View.GONE);
                } else if (pos != 0) {
                    holder.imgText.setVisibility(View.VISIBLE);
                }
				
				
				holder.countText.setVisibility(View.GONE);
				// The old listener is detached before restoring the data state, so rebinding a
				// recycled row does not run it and change the checked set.
				holder.chkImage.setOnCheckedChangeListener(null);
				holder.chkImage.setChecked(isCheckedData);
				holder.chkImage
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton checkBox, boolean checked) {
								// Takes the position from the tag rather than the captured pos,
								// because the holder may now show another item.
								int pos = (Integer) checkBox.getTag();
								// change check state on parameter holder's
								// position
								if (pos == 0) { // In order to prevent '..'
												// directory from being checked,
                                    mAdapterListener.onClickUpperFolder();
                                    // Unchecks at once so the parent-folder entry never stays
                                    // checked; the tap navigates up instead.
                                    holder.chkImage.setChecked(false);
                                } else {
                                    // The first check switches every bound row into check mode.
                                    if (isCheck == false) {
                                        visibleHolder(true);
                                    }
                                    mFragment.setTabLayout(false);
                                    changeCheckState(pos, checked);

                                    mAdapterListener.selectContent(getCheckedItemCount());
                                }
                            }
                        });

                // viewHolder에 holder 저장
                mThumbImageInfoList.get(((ViewHolder) convertView.getTag()).pos).setViewHolder(
						holder);

				// The key "UpperFolder" marks the parent-folder entry, which gets the back icon
				// instead of a thumbnail.
				customTaskList.add(new ThumbnailAsyncTask(
						thumbImageInfo.getId(), thumbImageInfo.getKey(),
						holder, mKind, pos));
				ContentGridAdapter.checkAndExecuteTask();

				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the cell toggles the checkbox, which runs the same listener path
						// as tapping the box.
						holder.chkImage.setChecked(!holder.chkImage.isChecked());
					}
				});
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return position % 3;

	}

	public class ViewHolder {
		ImageView ivImage;
		TextView imgText;
		CheckBox chkImage;
		RelativeLayout layout;
		TextView countText;
		ImageView folderImage;
		int pos;
	}

	public void setPrevFolder(MobileContentGridLayout.AdapterListener listen) {
		mAdapterListener = listen;
	}

	/**
	 * Skips position 0, then stores the mode so rows bound later follow it.
	 */
	public void visibleHolder(boolean isCheck) {
		if (isCheck == true) { // checkbox
			for (int i = 1; i < mThumbImageInfoList.size(); i++) {
				if (mThumbImageInfoList.get(i).getViewHolder() != null) {
					mThumbImageInfoList.get(i).getViewHolder().chkImage
							.setVisibility(View.VISIBLE);
				}
			}
		} else {
			for (int i = 1; i < mThumbImageInfoList.size(); i++) {
				if (mThumbImageInfoList.get(i).getViewHolder() != null) {
					mThumbImageInfoList.get(i).getViewHolder().chkImage
							.setVisibility(View.GONE);
				}
			}
		}
		this.isCheck = isCheck;

	}

	public void changeCheckState(int pos, boolean isChecked) {
		LLog.i(TAG,
				String.format("changeCheckState(%d)-%s", pos,
						String.valueOf(isChecked)));
		// Any single change first clears select-all. It is restored only when the checked count
		// equals the list size, for example 10 of 10.
		if (isSelectAll) {
			isSelectAll = false;
			mSelectAllListener.setSelectAll(false);
		}

		mThumbImageInfoList.get(pos).setCheckedState(isChecked);

		if (isChecked == true) {
			mCheckedIndexSet.add(pos);
		} else {
			mCheckedIndexSet.remove(pos);
		}

		if (mThumbImageInfoList.size() == mCheckedIndexSet.size()) {
			isSelectAll = true;
			mSelectAllListener.setSelectAll(true);
		}
	}

	/**
	 * Captures the position at queue time so it can tell when its holder has been recycled.
	 */
	private class ThumbnailAsyncTask extends AsyncTask<Void, Void, Bitmap> {
		private long id;
		private String key;
		private ViewHolder holder;
		private int mKind;
		private int pos;

		public ThumbnailAsyncTask(long id, String key, ViewHolder holder,
				int kind, int pos) {
			this.id = id;
			this.holder = holder;
			this.mKind = kind;
			this.key = key;
			this.pos = pos;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			// The holder already shows another position, so loading this thumbnail would be
			// wasted.
			if (pos != holder.pos)
				return null;
			switch (mKind) {
			case 0:
				Bitmap bitmap = getBitmapFromMemCache(pos);
				if (bitmap != null)
					return bitmap;

				if (key.equals("UpperFolder")) {
					mEmptyBitmap = BitmapFactory.decodeResource(mContext
							.getResources(),
							R.drawable.btn_remoteapp_view_back);
					return mEmptyBitmap;
				}
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(mContext
						.getContentResolver(), id,
						MediaStore.Images.Thumbnails.MINI_KIND, null);
				if (bitmap == null) {
					mEmptyBitmap = BitmapFactory.decodeResource(mContext
							.getResources(),
							R.drawable.btn_remoteapp_listview_default_img);
					return mEmptyBitmap;
				}
				// Image thumbnails are rotated by their MediaStore orientation; video thumbnails
				// in case 1 are returned as they are.
				return rotateImage(bitmap, getOrientation(id));

			case 1:
				bitmap = getBitmapFromMemCache(pos);
				if (bitmap != null)
					return bitmap;

				if (key.equals("UpperFolder")) {
					mEmptyBitmap = BitmapFactory.decodeResource(mContext
							.getResources(),
							R.drawable.btn_remoteapp_view_back);
					return mEmptyBitmap;
				}
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext
						.getContentResolver(), id,
						MediaStore.Video.Thumbnails.MINI_KIND, null);
				if (bitmap == null) {

					mEmptyBitmap = BitmapFactory.decodeResource(mContext
							.getResources(),
							R.drawable.btn_remoteapp_listview_default_video);
					return mEmptyBitmap;
				}
				return bitmap;
			case 2:

				// Kind 2 does no background work; its thumbnail is set in onPostExecute.
				return null;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the calling thread inside executeOnExecutor. Removing the task
			// here is what lets the loop in checkAndExecuteTask move on to the next queued task.
			ContentGridAdapter.customTaskList.remove(this);
			ContentGridAdapter.asyncNum++;
			switch (mKind) {
			case 0:
				holder.ivImage
						.setImageResource(R.drawable.btn_remoteapp_listview_default_img);
				break;
			case 1:
				holder.ivImage
						.setImageResource(R.drawable.btn_remoteapp_listview_default_img);
				break;
			case 2:
				holder.ivImage
						.setImageResource(R.drawable.btn_remoteapp_listview_default_img);
				break;
			default:
				holder.ivImage.setImageDrawable(null);
				break;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Frees a slot but starts nothing; queued tasks run on a later checkAndExecuteTask
			// call from getView.
			ContentGridAdapter.asyncNum--;
			switch (mKind) {
			case 0:
				if (result != null) {
					addBitmapToMemoryCache(pos, result);
					holder.ivImage.setImageBitmap(result);
				}
				break;
			case 1:
				if (result != null) {
					addBitmapToMemoryCache(pos, result);
					holder.ivImage.setImageBitmap(result);
				}
				break;
			case 2:
				// Kind 2 checks for a recycled holder here, because it skipped doInBackground's
				// work.
				if (pos != holder.pos) {
					break;
				}
				// An empty key shows the music placeholder; any other key except "UpperFolder" is
				// treated as a file path.
				if (key.equals("")) {
					holder.ivImage
							.setImageResource(R.drawable.btn_remoteapp_listview_default_music);
				} else if (key.equals("UpperFolder")) {
					holder.ivImage
							.setImageResource(R.drawable.btn_remoteapp_view_back);
				} else {
					mImageLoader.displayImage("file:///" + key, holder.ivImage,
							mOptions);
				}
				break;
			default:
				break;
			}
		}
	}

	private static void checkAndExecuteTask() {
		// Each executeOnExecutor call removes the head through onPreExecute. The loop stops when
		// the queue is empty or 80 tasks are running.
		while (customTaskList.size() > 0 && asyncNum < MAX_TASK) {
			customTaskList.get(0).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private Bitmap rotateImage(Bitmap src, int orientation) {

		Bitmap dst = src;
		LLog.d(TAG, "rotateImage: orientation=" + orientation);
		// An orientation of 0 returns the source bitmap itself; otherwise a filtered copy is
		// rotated by that many degrees.
		if (orientation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		}

		return dst;
	}

	private int getOrientation(long imageId) {
		LLog.d(TAG, "getOrientation: imageId=" + imageId);
		String[] filePathColumn = { "orientation" };
		ContentResolver resolver = mContext.getContentResolver();
		// Looks up the orientation column for this image id. A null cursor or a missing row yields
		// 0.
		Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn,
				"_id = ?", new String[] { "" + imageId }, null);
		int orientation = 0;
		if (cursor != null && cursor.moveToNext()) {
			orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return orientation;
	}
}
