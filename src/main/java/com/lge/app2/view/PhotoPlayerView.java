/*
 * Shows a full-screen popup with a horizontal strip of local photos and mirrors the chosen photo
 * to a connected TV. drawPopup stores the context, server address and photo list, builds the
 * strip's adapter from MediaStore content URIs, and plays the first photo. Tapping a strip item
 * plays that photo and moves the check mark to its row. playImage sends the TV a URL built from
 * the stored address plus the photo's path, and loads the same photo from MediaStore into the
 * large image view. The popup sits in a static field, so a later drawPopup first dismisses one
 * still showing.
 */
package com.lge.app2.view;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.lge.app2.R;
import com.lge.app2.adapter.MyContentsPhotoAdapter;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.LLog;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PhotoPlayerView implements View.OnClickListener {

	private final String TAG = PhotoPlayerView.class.getSimpleName();
	/**
	 * Static, so each new drawPopup can find and dismiss the popup a previous call opened.
	 */
	public static PopupWindow mPopupWindow;
	private Context mContext;
	private View view;

	private HorizontalListView mListView;
	private MyContentsPhotoAdapter adapter;
	private List<ThumbImageInfo> thumbImageInfos;
	private ArrayList<String> uriList;
	private ArrayList<Boolean> mSelectList;

	private ImageView mImagePhoto;
	private ImageLoader mImageLoader;

	private String mAddress;
	private LaunchSession mLaunchSession;

	/**
	 * Index into thumbImageInfos of the photo currently shown.
	 */
	private int currImgIdx;

	// Singleton
	private static PhotoPlayerView INSTANCE;

	/**
	 * Lazily creates the one shared instance; each drawPopup overwrites all of its state.
	 */
	public static synchronized PhotoPlayerView getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PhotoPlayerView();
		}
		return INSTANCE;
	}

	public void drawPopup(Context context, List<ThumbImageInfo> thumbImageInfoList, String address) {

		mContext = context;
		mAddress = address;
		thumbImageInfos = thumbImageInfoList;
		view = View.inflate(context, R.layout.layout_photo_player, null);

		mListView = (HorizontalListView) view.findViewById(R.id.listview_mycontent_photo);
		mImagePhoto = (ImageView) view.findViewById(R.id.imageView_mycontents_photo);
		mImageLoader = ImageLoader.getInstance();

		view.findViewById(R.id.back_button).setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes thumbImageInfos, which after drawPopup holds only non-null
				// entries, in the same order as uriList and mSelectList.
				currImgIdx = position;

				playImage(thumbImageInfos.get(currImgIdx));

				mSelectList.clear();
				for (int i = 0; i < thumbImageInfos.size(); i++) {
					if (i == currImgIdx) {
						mSelectList.add(true);
					} else {
						mSelectList.add(false);
					}
				}

				// Hides the check mark on each row currently laid out, then shows it on the tapped
				// row only.
				int count = parent.getChildCount();
				for (int i = 0; i < count; i++) {
					View pView = parent.getChildAt(i);
					View checkView = pView.findViewById(R.id.my_content_check);
					checkView.setVisibility(View.GONE);
				}
				// Here view is the tapped row parameter, not the popup's field.
				View checkView = view.findViewById(R.id.my_content_check);
				checkView.setVisibility(View.VISIBLE);
			}
		});

		// On a null or empty list nothing is played and no adapter is set, so the strip stays
		// empty.
		if (thumbImageInfos != null && thumbImageInfos.size() > 0) {
			currImgIdx = 0;
			// Plays the first entry before nulls are filtered out; if it is null, playImage only
			// logs and returns.
			playImage(thumbImageInfos.get(currImgIdx));
			uriList = new ArrayList<String>();
			mSelectList = new ArrayList<Boolean>();
			List<ThumbImageInfo> shownInfos = new ArrayList<ThumbImageInfo>();
			for (ThumbImageInfo thumbImageInfo : thumbImageInfos) {
				if (thumbImageInfo != null) {
					shownInfos.add(thumbImageInfo);
					Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							thumbImageInfo.getId());
					uriList.add(uri.toString());
					mSelectList.add(false);
				}
			}
			// Keeps only non-null entries so positions from the strip line up with uriList and
			// mSelectList.
			thumbImageInfos = shownInfos;

			if (!mSelectList.isEmpty()) {
				// Marks the first shown photo as selected to match the initial playImage call.
				mSelectList.set(0, true);
			}

			adapter = new MyContentsPhotoAdapter(mContext, uriList, mSelectList);
			mListView.setAdapter(adapter);
		}

		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Shown over the whole screen at the top-left, using its own content view as the anchor.
		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LLog.i(TAG, "onDismiss!!!");
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.back_button) {
			TVConnectionService.webOSTVService.exit(null);
			mPopupWindow.dismiss();
		}
	}

	public void playImage(ThumbImageInfo thumbImageInfo) {
		if (thumbImageInfo == null) {
			LLog.d(TAG, "thumbnailimage null");
			return;
		}

		// Wakes the TV screen when the device offers power control.
		if (TVConnectionService.mTV.getPowerControl() != null) {
			TVConnectionService.mTV.getPowerControl().turnOnScreen(null);
		}

		LLog.d(TAG, "playImage started!!!");
		LLog.d(TAG, "thumbImageInfo: " + thumbImageInfo.toString());
		LLog.d(TAG, "info title: " + thumbImageInfo.getData() + " path: " + thumbImageInfo.getUrl() + " icon: "
				+ thumbImageInfo.getUrl());

		String title = thumbImageInfo.getData();
		String encodedURL = encodeURL(mAddress + thumbImageInfo.getUrl());
		String mimeType = thumbImageInfo.getMimetype();
		// The capability check only logs; displayImage is called either way.
		if (TVConnectionService.mTV.hasCapability(MediaPlayer.Display_Image)) {
			LLog.d(TAG, "hasCapability Display Image");
		}

		TVConnectionService.mTV.getMediaPlayer().displayImage(encodedURL, mimeType, title, "", encodedURL,
				new MediaPlayer.LaunchListener() {

					@Override
					public void onSuccess(MediaPlayer.MediaLaunchObject object) {
						// Keeps the launch session from the last successful display.
						mLaunchSession = object.launchSession;
					}

					@Override
					public void onError(ServiceCommandError error) {
					}
				});

		// The local preview comes from MediaStore by id, not from the server URL sent to the TV.
		Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbImageInfo.getId());
		mImageLoader.displayImage(uri.toString(), mImagePhoto);
	}

	private String encodeURL(String path) {
		try {

			path = URLEncoder.encode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the unencoded path is returned unchanged.
			e.printStackTrace();
		}

		// keep path separators and the scheme colon unescaped
		return path.replaceAll("%2F", "/").replaceAll("%3A", ":");
	}
}
