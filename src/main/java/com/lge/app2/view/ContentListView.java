/*
 * Shows a full-screen popup listing the given media items and fills in their durations in the
 * background. drawPopup inflates the list and starts UpdateList, which queries MediaStore once per
 * item. It hands copies of the durations to the adapter in batches, with progress shown on the UI
 * thread. Tapping a row marks it selected and passes the adapter's id for that row to the
 * OnSelectContent callback. That callback must be set before any tap, because it is called without
 * a check. The back button dismisses the popup and cancels the task.
 */
package com.lge.app2.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lge.app2.R;
import com.lge.app2.adapter.ContentListAdapter;
import com.lge.app2.model.DataConstants;

import java.util.ArrayList;
import java.util.List;

public class ContentListView extends Activity {

	private static final String TAG = ContentListView.class.getSimpleName();

	private static ContentListView INSTANCE;
	private ContentListAdapter mAdapter;
	private ListView mListView;
	private ImageView mImageBack;
	
	/**
	 * Static so a later drawPopup call can find and dismiss a popup still showing from an earlier
	 * call.
	 */
	public static PopupWindow mPopupWindow;
	
	private List<ThumbImageInfo> mSelectedThumbImageList;
	private Context mContext;
	private View mView;
	private int mPosition;
	private int mType;
	private OnSelectContent mCallBack;

	/**
	 * Lazily creates one shared instance with new and returns it on every later call; the popup
	 * state lives on that instance.
	 */
	public static ContentListView getInstance() {
		
		if ( INSTANCE == null ) {
			INSTANCE = new ContentListView();
		}
		return INSTANCE;
	}
	
	public ContentListView() {
		
	}

	public void drawPopup(final Context context, List<ThumbImageInfo> list, int position, int type) {
		
		Log.d(TAG, "ContentListView drawPopup");
		this.mContext = context;
		this.mSelectedThumbImageList = list;
		this.mPosition = position;
		this.mType = type;

		mView = View.inflate(mContext, R.layout.layout_content_list, null);
		mListView = (ListView)mView.findViewById(R.id.listView_content_list);
		mImageBack = (ImageView) mView.findViewById(R.id.back_button);
		
		// The adapter starts with no durations; they arrive later through updateAdapter from
		// UpdateList.
		ArrayList<String> list_temp = new ArrayList<String>();//임의로 만든 temp값 
		mAdapter = new ContentListAdapter(mContext, mSelectedThumbImageList, list_temp, mPosition, mType);
		
		mListView.setAdapter(mAdapter);
		mListView.setFocusable(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG , ContentListView.class.getSimpleName() + " : " + position+", contentplayerview test");
				// Records the selected row, refreshes the list, then forwards the adapter's id for
				// that row to the callback.
				mAdapter.setmIndex(position);
				mAdapter.getView(position, null, null);
				mAdapter.notifyDataSetChanged();
				mCallBack.OnSelect((int)mAdapter.getItemId(position));
			}
		});
		
		// A new task is built on every call because an AsyncTask can be executed only once.
		updateList = new UpdateList();
		updateList.execute(new ArrayList[0]);
		
		mImageBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG , "contentplayerview test!!!!");
				// Cancelling makes the background loop stop at its next isCancelled check and
				// blocks further adapter updates.
				mPopupWindow.dismiss();
				updateList.cancel(true);
			}
		});
		
		// Closes a popup left showing by an earlier call before the shared field is replaced.
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
		
		// Focusable popup, so it receives key and touch input ahead of the window beneath it.
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mView.setBackgroundColor(Color.WHITE);
		
		
	}
	
	UpdateList updateList;
	
	public class UpdateList extends AsyncTask<ArrayList<String>, Void, ArrayList<String>>{

		/**
		 * One duration string per item in list order, "0" when the query finds no row; only the
		 * background thread writes it.
		 */
		ArrayList<String> tempList = new ArrayList<String>();
		/**
		 * Replaced with a fresh copy at each publish, so the UI thread never reads tempList while
		 * it grows.
		 */
		private volatile ArrayList<String> publishedList = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected ArrayList<String> doInBackground(ArrayList<String>... params) {
			
			// type 33 reads audio durations, anything else video durations
			if(mType == DataConstants.CONTENT_MUSIC){
				for(ThumbImageInfo item : mSelectedThumbImageList){
					if(isCancelled()) break;
					Cursor cursor = null;
					
						try{
							cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
									MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(item.getId())}, null);
							
							String duration= cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex((MediaStore.MediaColumns.DURATION))) : "0";
							tempList.add(duration);
							// Publishes every tenth item and at the last one; for 25 items,
							// updates go out after 10, 20 and 25.
							if(tempList.size() % 10 == 0 || tempList.size() == mSelectedThumbImageList.size()){
								publishedList = new ArrayList<String>(tempList);
								publishProgress();
							}
						}finally{
							if(cursor!=null){
								cursor.close();
							}
						}
				}
			}else{
				for(ThumbImageInfo item : mSelectedThumbImageList){
					if(isCancelled()) break;
					Cursor cursor = null;
						
						try{
							cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
									MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(item.getId())}, null);
							
							String duration= cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex((MediaStore.MediaColumns.DURATION))) : "0";
							tempList.add(duration);
							if(tempList.size() % 10 == 0  || tempList.size() == mSelectedThumbImageList.size()){
								publishedList = new ArrayList<String>(tempList);
								publishProgress();
							}
						}finally{
							if(cursor!=null){
								cursor.close();
							}
						}
				}

			}
			// If cancelled, this holds only the durations read before the break.
			return tempList;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread. The adapter gets a copy taken by the background loop when
			// it published.
			if(isCancelled()) return;
			mAdapter.updateAdapter(publishedList);
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			if(result != null){
				Log.d(TAG,"read duration list done");
			}
		}
		
		@Override
		protected void onCancelled() {
			Log.d(TAG,"reading Duration list is cancelled");
			super.onCancelled();
		}
		
	}

	/**
	 * Returns null until drawPopup has run once.
	 */
	public UpdateList getUpdateList(){
		return updateList;
	}
	
	  /**
	   * Receives the adapter's id for a tapped row.
	   */
	  interface OnSelectContent {
		    void OnSelect(int position);
		  }
	  
	  public void setOnSelectContent(OnSelectContent listener) {
		    mCallBack = listener;
		  }
}
