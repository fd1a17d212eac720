/*
 * Copies text, styled text, images and whole clips into the system clipboard for a cliptray system
 * service, and passes show, hide and status requests to that service over binder. Public copy
 * methods hand their input to doCopyToCliptray, which needs the service and free external storage,
 * then picks a private copier by command id. Image copiers decode the source at reduced size and
 * write it as PNG or JPEG under Android/data/.cliptray on external storage. They then register the
 * file in MediaStore and put the content URI into a ClipData with the cliptray image MIME type
 * before setPrimaryClip. Every service call first goes through getService, which looks the binder
 * up again once a death notice has cleared it. The image size and count fields are reset by
 * copyClipData and raised by each saved image.
 */
package com.lge.systemservice.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CliptrayManager {
	public static final String FEATURE_NAME = "com.lge.software.cliptray";

	private static final String IME_CLIPTRAY_IMAGE = "com.lge.cliptray.image";

	/**
	 * Free bytes on external storage that must be exceeded before doCopyToCliptray runs any
	 * command. 1048576 bytes is 1 MiB.
	 */
	private static final int MIN_REQUIRE_STORAGE = 1048576;

	/**
	 * Cap, in KB, on the summed size of the images saved during one copyClipData call. It is
	 * checked before each further URI item, so the last image saved can push the sum past it.
	 */
	private static final int MAX_IMAGE_LIMIT_KB = 1536;

	/**
	 * Cap on the number of images saved during one copyClipData call. After 30 images mImageCount
	 * is 30, so the 31st URI item is skipped.
	 */
	private static final int MAX_IMAGE_LIMIT_NUM = 30;

	/**
	 * Command ids for the switch in doCopyToCliptray. The two text commands leave success true, so
	 * they never trigger the decode error toast.
	 */
	private static final int COPY_STYLED_TEXT = 0;

	private static final int COPY_TEXT_ONLY = 1;

	private static final int COPY_IMAGE_URI = 2;

	private static final int COPY_IMAGE_BITMAP = 3;

	private static final int COPY_CLIPDATA = 4;

	private static final int COPY_SCREENCAPTURE = 5;

	private static final String CLIPTRAYMANAGER_LOG_TAG = "Cliptray Manager";

	private ClipboardManager mClipManager;

	private ICliptrayService mService;

	/**
	 * Shorter side of the real display size, set once in the constructor. It bounds decoding in
	 * calculateInSampleSize and scaling in both saveBitmap overloads.
	 */
	private int thumbnailHeight;

	/**
	 * Longer side of the display, so the pair does not depend on rotation: a 1080x1920 portrait
	 * screen gives thumbnailWidth 1920 and thumbnailHeight 1080.
	 */
	private int thumbnailWidth;

	private Context mContext = null;
	
	/**
	 * Set only in the constructor; later lookups in getService leave it unchanged.
	 */
	private boolean mConnected = false;

	/**
	 * Values passed to service.setInputType. The String overload only ever sends TEXT_ONLY or
	 * TEXT_IMAGE.
	 */
	public static final int INPUT_TYPE_TEXT_ONLY = 0;
	public static final int INPUT_TYPE_IMAGE_ONLY = 1;
	public static final int INPUT_TYPE_TEXT_IMAGE = 2;
	/**
	 * Marks clips whose items are images this class stored. copyClipData re-encodes URI items only
	 * when the description carries this type.
	 */
	public static final String MIMETYPE_CLIPTRAY_IMAGE = "vnd.android.cursor.item/vnd.com.lge.cliptray.image";

	/**
	 * Running total in KB and count of saved images. getImageContentUri raises them for every
	 * saved image, and copyClipData resets them and reads them to enforce the two image limits.
	 */
	private int mImageSizeSum = 0;
	private int mImageCount = 0;
	
	public CliptrayManager(Context context) {
		mContext = context;
		mClipManager = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// getRealSize includes system bars. The comparison below puts the longer side into
		// thumbnailWidth whatever the current rotation.
		Point lPoint = new Point();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRealSize(lPoint);
		if (lPoint.x > lPoint.y) {
			thumbnailWidth = lPoint.x;
			thumbnailHeight = lPoint.y;
		} else {
			thumbnailWidth = lPoint.y;
			thumbnailHeight = lPoint.x;
		}

		// If the binder later dies, the recipient nulls mService, and the next getService call
		// fetches a fresh handle.
		mService = ICliptrayService.Stub.asInterface(ServiceManager
				.getService("cliptray"));

		if (mService != null) {
			try {
				mService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
					public void binderDied() {
						mService = null;
					}
				}, 0);

			} catch (RemoteException e) {
				mService = null;
			}
		}

		Log.d(CLIPTRAYMANAGER_LOG_TAG, "new CliptrayManager");
		// mConnected reflects only this first lookup, including a linkToDeath failure that nulls
		// mService.
		mConnected = (mService != null) ? true : false;
	}

	/**
	 * Returns the cached handle or looks up "cliptray" again when it is null. It can still return
	 * null, so every caller checks before use. A linkToDeath failure discards the handle just
	 * found.
	 */
	private final ICliptrayService getService() {
		if (mService == null) {
			mService = ICliptrayService.Stub.asInterface(ServiceManager
					.getService("cliptray"));

			if (mService != null) {
				try {
					mService.asBinder().linkToDeath(
							new IBinder.DeathRecipient() {
								public void binderDied() {
									mService = null;
								}
							}, 0);

				} catch (RemoteException e) {
					mService = null;
				}
			}
		}

		return mService;
	}

	/**
	 * Opens the tray with the same remote call as showCliptraycueClose. It does nothing without a
	 * context or service, and remote failures are only printed.
	 */
	public void showCliptray() {
		if (mContext == null) {
			return;
		}
		try {
			ICliptrayService service = getService();
			if (service != null) {
				service.showCliptraycueClose();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void hideCliptray() {
		ICliptrayService service = getService();
		if (mContext == null || service == null) {
			return;
		}
		try {
			if (service != null) {
				service.hideCliptraycue();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves the decision to hide to the service. It is a no-op when the service is unreachable.
	 */
	public void hideCliptrayIfNeeded() {
		ICliptrayService service = getService();
		if (mContext == null || service == null) {
			return;
		}
		try {
			service.hideCliptrayIfNeeded();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Styled text keeps inline images only for one package; see copy.
	 */
	public void copyToCliptray(CharSequence text) {
		doCopyToCliptray(COPY_STYLED_TEXT, text);
	}

	public void copyImageToCliptray(Uri uri) {
		doCopyToCliptray(COPY_IMAGE_URI, uri);
	}

	public void copyToCliptray(ClipData clipData) {
		doCopyToCliptray(COPY_CLIPDATA, clipData);
	}

	public void copyScreenCaptureToCliptray(Uri uri) {
		doCopyToCliptray(COPY_SCREENCAPTURE, uri);
	}

	/**
	 * Rebuilds an HTML clip so that each image URI sits at its marker's position in the styled
	 * text. imgUri[i] pairs with the i-th marker. With no URIs, the original clip is copied as is.
	 */
	public void copyImageListToCliptray(ClipData clipData, Uri[] imgUri, String[] imgMime) {
		int uriNum = imgUri.length;
		if (uriNum == 0) {
			doCopyToCliptray(COPY_CLIPDATA, clipData);
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "copyImageListToCliptray::no image, save html text");
			return;
		}
		// Marker character that stands for each image inside the styled text of the first item.
		String replaceKeyword = "\uFFFC";
		CharSequence htmlPlainText;
		ClipData.Item dataItem;

		// Only item 0 is examined; any other items of clipData are not carried over.
		dataItem = clipData.getItemAt(0);
		htmlPlainText = dataItem.coerceToStyledText(mContext);
		ArrayList<CharSequence> txtList = new ArrayList<CharSequence>();
		ArrayList<Integer> indexList = new ArrayList<Integer>();

		// The new clip starts with the original item. Text chunks and image URIs are then appended
		// in text order.
		ClipData newClipData = new ClipData("html",
				new String[]{ClipDescription.MIMETYPE_TEXT_HTML, MIMETYPE_CLIPTRAY_IMAGE}, dataItem);
		int currIndex = 0;
		int prevIndex = 0;
		// Trace with K for the marker: text "AKBKC" and two URIs. i=0 finds K at 1 and adds "A"
		// then uri0. i=1 searches from 2, finds K at 3, and adds "B" then uri1.
		for (int i = 0; i < uriNum; i++) {
			if (i == 0) {
				prevIndex = 0;
			} else {
				// Resumes the search one marker length past the previous match, so the same marker
				// is not found twice.
				prevIndex = indexList.get(i - 1) + replaceKeyword.length();
			}
			currIndex = htmlPlainText.toString().indexOf(replaceKeyword, prevIndex);
			if (currIndex >= 0) {
				indexList.add(currIndex);
				if (prevIndex > currIndex) {
					Log.e(CLIPTRAYMANAGER_LOG_TAG, "prev index is larger than current index!!");
				} else if (prevIndex < currIndex) {
					CharSequence chunkText = htmlPlainText.subSequence(prevIndex, currIndex);
					if (chunkText != null && chunkText.toString().contains(replaceKeyword)) {
						int prevIdx = chunkText.toString().indexOf(replaceKeyword);
						chunkText = chunkText.subSequence(prevIdx + replaceKeyword.length(), chunkText.length());
					}
					txtList.add(chunkText);
					newClipData.addItem(new ClipData.Item(chunkText));
				}
				newClipData.addItem(new ClipData.Item(imgUri[i]));
			} else {
				// Without a marker for the first image nothing is copied. A later miss ends the
				// loop, and the remaining URIs are dropped.
				if (i == 0) {
					Log.e(CLIPTRAYMANAGER_LOG_TAG, "image data not found!!");
					return;
				}
				break;
			}
		}
		// The tail starts at the last matched marker, and the first marker in it is cut off.
		// "AKBKC" with two URIs leaves "KC" and then "C". With only one URI the tail is "KBKC",
		// then "BKC", so later markers stay in the text.
		if (indexList.get(indexList.size()-1) < htmlPlainText.length()) {
			CharSequence chunkText = htmlPlainText.subSequence(indexList.get(indexList.size()-1), htmlPlainText.length());
			if (chunkText != null && chunkText.toString().contains(replaceKeyword)) {
				int prevIdx = chunkText.toString().indexOf(replaceKeyword);
				chunkText = chunkText.subSequence(prevIdx + replaceKeyword.length(), chunkText.length());
			}
			txtList.add(chunkText);
			newClipData.addItem(new ClipData.Item(chunkText));
		}

		doCopyToCliptray(COPY_CLIPDATA, newClipData);
	}
	
	/**
	 * Returns -1 when the service is missing or the call fails. copyScreenCapture compares the
	 * result with View.VISIBLE.
	 */
	public int getVisibility() {
		int visibility = -1;
		try {
			ICliptrayService service = getService();
			if (service != null) {
				visibility = service.getVisibility();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return visibility;
	}

	public void showCliptraycue() {
		try {
			ICliptrayService service = getService();
			if (service != null) {
				service.showCliptraycue();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void showCliptraycueClose() {
		try {
			ICliptrayService service = getService();
			if (service != null) {
				service.showCliptraycueClose();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void hideCliptraycue() {
		try {
			ICliptrayService service = getService();
			if (service != null) {
				service.hideCliptraycue();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean isCliptraycueShowing() {
		boolean isShowing = false;
		try {
			ICliptrayService service = getService();
			if (service != null) {
				isShowing = service.isCliptraycueShowing();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isShowing;
	}

	/**
	 * The image-capable type is chosen only when the options string contains IME_CLIPTRAY_IMAGE;
	 * null or any other string gives text only.
	 */
	public void setInputType(String attrImeOptions) {
		int inputType = INPUT_TYPE_TEXT_ONLY;

		if (attrImeOptions != null
				&& attrImeOptions.contains(IME_CLIPTRAY_IMAGE)) {
			inputType = INPUT_TYPE_TEXT_IMAGE;
		}

		Log.d(CLIPTRAYMANAGER_LOG_TAG, "setInputType : " + inputType);
		try {
			ICliptrayService service = getService();
			if (service != null) {
				service.setInputType(inputType);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setInputType(int type) {
		// 0 : text only
		// 1 : image only
		// 2 : text_image
		try {
			ICliptrayService service = getService();
			if (service != null) {
				service.setInputType(type);
			}
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "setInputType : " + type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean isServiceConnected() {
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "isServiceConnected : " + mConnected);
		return mConnected;
	}
	
	/**
	 * Tells the service whether the calling user is the owner user. It returns false when there is
	 * no service or the call fails.
	 */
	public boolean isAvailable() {
		boolean isAvailable = false;
		boolean isOwner;
		// To get user id.
		ICliptrayService service = getService();
		if (service != null) {
			int userId = UserHandle.myUserId();
			if (userId == UserHandle.USER_OWNER) {
				// owner user
				isOwner = true;
			} else {
				isOwner = false;
			}
			try {
				Log.d(CLIPTRAYMANAGER_LOG_TAG, "isAvailable() UserHandle.myUserId() = "
						+ UserHandle.myUserId() + ", isOwner = " + isOwner);
				isAvailable = service.isAvailable(isOwner);
			} catch (RemoteException e) {
				isAvailable = false;
				e.printStackTrace();
			}
		}
		return isAvailable;
	}

	/**
	 * Only Spanned input builds a clip. For other input copyData stays null, and
	 * saveClipDataToCliptray does nothing.
	 */
	private void copy(CharSequence text) {
		ClipData.Item dataItem;
		ClipData copyData = null;
		if (text instanceof Spanned) {
			Spannable spannable;
			// A read-only Spanned is wrapped in a SpannableString so getSpans can run, and text is
			// switched to the wrapper so later subSequence calls use it.
			if (text instanceof Spannable) {
				spannable = (Spannable) text;
			} else {
				spannable = new SpannableString(text);
				text = spannable;
			}
			DynamicDrawableSpan[] imgSpan = spannable.getSpans(0, text.length(), DynamicDrawableSpan.class);
			// Inline images are split out only when the calling package name contains this string.
			// Elsewhere the styled text is copied as one plain text item.
			boolean isNote = mContext.getPackageName().contains("com.lge.app.richnote");

			if (imgSpan.length > 0 && isNote) {
				copyData = adjustCopy(text, copyData, spannable, imgSpan);
			} else {
				dataItem = new ClipData.Item(text);
				copyData = new ClipData("text",
						new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, dataItem);
			}
		}
		saveClipDataToCliptray(copyData);
	}

	/**
	 * Splits the text around each image span. Text before a span becomes a text item, and a
	 * BitmapDrawable span is saved and added as a URI item. Trace: length 10 with spans [3,4) and
	 * [7,8) gives [0,3), image, [4,7), image, [8,10).
	 */
	private ClipData adjustCopy(CharSequence text, ClipData clip,
			Spannable spannable, DynamicDrawableSpan[] imgSpan) {
		ClipData copyData = clip;
		ClipData.Item dataItem;
		int spanStart = 0;
		int img_start = 0;
		for (int i = 0; i < imgSpan.length; i++) {
			img_start = spannable.getSpanStart(imgSpan[i]);
			// Clamping keeps the range valid when a span starts before the end of the previous
			// one. The range is then empty and skipped.
			int textStart = Math.max(0, Math.min(spanStart, img_start));
			int textEnd = Math.max(0, Math.max(textStart, img_start));
			if (textStart != textEnd) {
				dataItem = new ClipData.Item(
						text.subSequence(textStart, textEnd));
				if (copyData == null) {
					copyData = new ClipData("image",
							new String[]{MIMETYPE_CLIPTRAY_IMAGE}, dataItem);
				} else {
					copyData.addItem(dataItem);
				}
			}
			// Advanced past every span, even one whose image is not saved, so the span's own
			// characters never enter a text item.
			spanStart = spannable.getSpanEnd(imgSpan[i]);
			// Exact class match, so subclasses of BitmapDrawable are not saved.
			if (imgSpan[i].getDrawable().getClass().equals(
					BitmapDrawable.class)) {
				copyData = saveImageToDB(copyData, imgSpan, i);
			}
		}
		// The text after the last span is added. When there were no usable spans before it, it
		// starts a plain text clip.
		if (spanStart != text.length()) {
			dataItem = new ClipData.Item(
					text.subSequence(spanStart,
							text.length()));
			if (copyData == null) {
				copyData = new ClipData("text",
						new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, dataItem);
			} else {
				copyData.addItem(dataItem);
			}
		}
		return copyData;
	}

	/**
	 * Saves the i-th span's bitmap through insertImage, as PNG when it has alpha. If saving fails,
	 * the clip is returned unchanged and that image is dropped.
	 */
	private ClipData saveImageToDB(ClipData copy, DynamicDrawableSpan[] imgSpan, int i) {
		ClipData copyData = copy;
		ClipData.Item dataItem;
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imgSpan[i].getDrawable();
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			Uri uri = insertImage(bitmap, bitmap.hasAlpha());
			if (uri == null)
				return copyData;

			dataItem = new ClipData.Item(uri);
			if (copyData == null) {
				copyData = new ClipData("mage",
						new String[]{MIMETYPE_CLIPTRAY_IMAGE}, dataItem);
			} else {
				copyData.addItem(dataItem);
			}
		} else {
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "failed to copy image!!");
		}
		return copyData;
	}

	/**
	 * Builds a single plain text item, runs the copy animation and sets the primary clip directly.
	 * No file or MediaStore work is involved.
	 */
	private void copyTextOnly(String text) {
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy text = " + text);
		ClipData.Item dataItem = new ClipData.Item(text);
		ClipData clip = new ClipData("text",
				new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN }, dataItem);
		if (clip != null) {
			try {
				ICliptrayService service = getService();
				if (service != null) {
					service.doCopyAnimation();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mClipManager.setPrimaryClip(clip);
		}
	}

	/**
	 * Decodes straight from the URI path, so only file-backed URIs decode.
	 */
	private Drawable getDrawableFromUri(Uri uri) {
		Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	public void copyTextToCliptray(String text) {
		doCopyToCliptray(COPY_TEXT_ONLY, text);
	}

	public void copyImageToCliptray(Bitmap bitmap) {
		doCopyToCliptray(COPY_IMAGE_BITMAP, bitmap);
	}

	/**
	 * True means the remote call was made without a RemoteException; false means no service or a
	 * failed call.
	 */
	public boolean cleanClipTrayItems() {
		try {
			ICliptrayService service = getService();
			if (service != null) {
					service.cleanClipTrayItems();
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Decode, save and register steps each end the copy with false on failure. doCopyToCliptray
	 * then shows the decode error toast.
	 */
	private boolean copyImageUri(Uri uri) {
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy image uri = " + uri);
		Bitmap bitmap = getSampledBitmapFromUri(uri);
		if (bitmap == null) {
			Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot decode from URI: " + uri);
			return false;
		}
		Uri inputUri = insertImage(bitmap, bitmap.hasAlpha());
		if (inputUri == null) {
			Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot save image from URI: " + uri);
			return false;
		}
		ClipData.Item dataItem = new ClipData.Item(inputUri);

		ClipData clip = new ClipData("image",
				new String[]{MIMETYPE_CLIPTRAY_IMAGE}, dataItem);
		if (clip != null) {
			try {
				ICliptrayService service = getService();
				if (service != null) {
					service.doCopyAnimation();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mClipManager.setPrimaryClip(clip);
			return true;
		}
		return false;
	}

	/**
	 * The bitmap is saved as given. It is only scaled down inside saveBitmap when it is larger
	 * than the thumbnail bounds.
	 */
	private boolean copyImageBitmap(Bitmap bitmap) {
		Uri inputUri = insertImage(bitmap, bitmap.hasAlpha());
		if (inputUri == null)
			return false;
		ClipData.Item dataItem = new ClipData.Item(inputUri);

		ClipData clip = new ClipData("image",
				new String[] { MIMETYPE_CLIPTRAY_IMAGE }, dataItem);
		if (clip != null) {
			try {
				ICliptrayService service = getService();
				if (service != null) {
					service.doCopyAnimation();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mClipManager.setPrimaryClip(clip);
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the clip item by item. URI items are re-encoded and saved locally only when the
	 * description carries the cliptray image type. Text items whose styled text is empty are
	 * dropped. Returns false on the first image that cannot be decoded or saved, which makes the
	 * caller show the decode error toast.
	 */
	private boolean copyClipData(ClipData clipData) {
		boolean hasImage = clipData.getDescription().hasMimeType(
				MIMETYPE_CLIPTRAY_IMAGE);
		Bitmap bitmap;
		Uri inputUri;
		ClipData newClipData = null;
		ClipData.Item dataItem = null;
		// Reset here because getImageContentUri raises both counters for every image saved. Stale
		// totals from an earlier copy would otherwise count against this clip.
		mImageSizeSum = 0;
		mImageCount = 0;
		boolean isOverLimit = false;
		int count = clipData.getItemCount();
		for (int i = 0; i < count; i++) {
			Uri uri = clipData.getItemAt(i).getUri();
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy clipdata uri = " + uri);
			if (uri != null) {
				// Once either limit is reached, each remaining URI item is skipped but text items
				// are still copied. The flag makes the limit toast appear once, after the loop.
				if(mImageSizeSum >= MAX_IMAGE_LIMIT_KB || mImageCount >= MAX_IMAGE_LIMIT_NUM){
					isOverLimit = true;
					continue;
				}
				// Without the cliptray image type, URIs are kept as is and the counters never
				// change, so the limits never apply.
				if (hasImage) {
					bitmap = getSampledBitmapFromUri(uri);
					if (bitmap == null) {
						Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot decode from URI: " + uri);
						return false;
					}
					inputUri = insertImage(bitmap, bitmap.hasAlpha());
					if (inputUri == null)
						return false;
					dataItem = new ClipData.Item(inputUri);
				} else {
					dataItem = new ClipData.Item(uri);
				}
				if (newClipData == null) {
					newClipData = new ClipData(clipData.getDescription(),dataItem);
				} else {
					newClipData.addItem(dataItem);
				}
			} else {
				dataItem = clipData.getItemAt(i);
				// If every item is dropped or skipped, newClipData stays null and the save returns
				// false.
				if (dataItem.coerceToStyledText(mContext).toString().isEmpty()) {
					continue;
				} else if (newClipData == null) {
					newClipData = new ClipData(clipData.getDescription(), dataItem);
				} else {
					newClipData.addItem(dataItem);
				}
			}
		}
		// The limit toast is shown before the clip is set, and regardless of whether anything was
		// kept.
		checkImageLimitReached(isOverLimit);
		return saveClipDataToCliptray(newClipData);
	}
	
	private void checkImageLimitReached(boolean isOverLimit){
		if(isOverLimit){
			try {
				ICliptrayService service = getService();
				if (service != null) {
					service.showImageLimitReachedToast();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Plays the copy animation first, then sets the primary clip; with no service only the clip is
	 * set. A null clip returns false, which leads to the decode error toast.
	 */
	private boolean saveClipDataToCliptray (ClipData clip) {
	    if (clip != null) {
	        try {
	            ICliptrayService service = getService();
	            if (service != null) {
	                service.doCopyAnimation();
	            }
	        } catch (RemoteException e) {
	            e.printStackTrace();
	        }
	        mClipManager.setPrimaryClip(clip);
	        return true;
	    }
	    return false;
	}

	/**
	 * Same save path as copyImageUri. Feedback differs: the animation plays only while the tray is
	 * visible; otherwise a copied toast is shown.
	 */
	private boolean copyScreenCapture(Uri fileUri) {
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "copy image uri = " + fileUri);
		Bitmap bitmap = getSampledBitmapFromUri(fileUri);
		if (bitmap == null) {
			Log.e(CLIPTRAYMANAGER_LOG_TAG, "image copy failed.. cannot decode from URI: " + fileUri);
			return false;
		}
		Uri inputUri = insertImage(bitmap, bitmap.hasAlpha());
		if (inputUri == null)
			return false;
		ClipData.Item item = new ClipData.Item(inputUri);
		ClipData clip = new ClipData("image",
				new String[]{MIMETYPE_CLIPTRAY_IMAGE}, item);
		if (clip != null) {
			ICliptrayService service = getService();
			// getVisibility returns -1 when the service is missing, which takes the toast branch.
			// That branch is skipped too, because service is null.
			if (getVisibility() == View.VISIBLE) {
				if (service != null) {
					try {
						service.doCopyAnimation();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else if (service != null) {
				try {
					service.showCliptrayCopiedToast();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			mClipManager.setPrimaryClip(clip);
			return true;
		}
		return false;
	}

	/**
	 * Full-size decode with no sampling or rotation. Any failure, including a null stream, yields
	 * null.
	 */
	private Bitmap getBitmapFromUri(Uri currentUri) {
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "testing cliptray : current Uri = "
				+ currentUri);
		Bitmap bitmap = null;
		try {
			ContentResolver contentResolver = mContext.getContentResolver();
			InputStream inputStream = null;
			inputStream = contentResolver.openInputStream(currentUri);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Two passes over the stream: the first reads only the dimensions, and the second decodes with
	 * a sample size derived from them. The result is rotated by the MediaStore orientation when it
	 * is positive.
	 */
	private Bitmap getSampledBitmapFromUri(Uri currentUri) {
		int rotate = getOrientation(currentUri);
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "image is rotated by : " + rotate);
		ContentResolver contentResolver = mContext.getContentResolver();
		if(contentResolver == null){
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "getSampledBitmapFromUri: content resolver is null, cannot copy image");
			return null;
		}
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeStream returns null and fills only outWidth and
		// outHeight, so the stream must be opened again below.
		options.inJustDecodeBounds = true;

		try {
			InputStream inputStream = contentResolver.openInputStream(currentUri);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sample size comes from the bounds pass. A stream that failed there leaves the dimensions
		// unset for this calculation.
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
		try {
			options.inJustDecodeBounds = false;
			InputStream inputStream = contentResolver.openInputStream(currentUri);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// getOrientation returns -1 for file URIs or a missing column, so those images stay as
		// decoded. If the rotate runs out of memory, the unrotated bitmap is kept.
		if (bitmap != null && rotate > 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);

			try {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Compares the image's longer and shorter sides with the display's, and returns the smaller
	 * integer ratio. On a 1920x1080 display, 4000x3000 gives floor(3000/1080)=2 and
	 * floor(4000/1920)=2, so 2.
	 */
	private int calculateInSampleSize(int width, int height) {
		int inSampleSize;
		final int targetHeight;
		final int targetWidth;
		if (width > height) {
			targetWidth = width;
			targetHeight = height;
		} else {
			targetWidth = height;
			targetHeight = width;
		}

		if (targetHeight > thumbnailHeight || targetWidth > thumbnailWidth) {

			// Use the smaller of the two integer ratios against the thumbnail size.
			final int heightRatio = (int) Math.floor((double) targetHeight
					/ (double) thumbnailHeight);
			final int widthRatio = (int) Math.floor((double) targetWidth
					/ (double) thumbnailWidth);
			// Taking the smaller ratio keeps both sides at or above the display size. 2000x1000
			// gives min(0,1)=0, which BitmapFactory treats as 1.
			inSampleSize = heightRatio >= widthRatio ? widthRatio : heightRatio;
		} else {
			inSampleSize = 1;
		}
		Log.d(CLIPTRAYMANAGER_LOG_TAG, "calculateInSampleSize: "
				+ inSampleSize);
		// Aligned with the window size
		return inSampleSize;
	}

	/**
	 * Fits the bitmap inside thumbnailWidth by thumbnailHeight while keeping its aspect ratio,
	 * then writes it to a content URI. On 1920x1080, 4000x3000 has ratios 2.78 and 2.08, so the
	 * width becomes round(4000/2.78)=1440 and the output is 1440x1080.
	 */
	private void saveBitmap(Bitmap bitmap, Uri outputUri, boolean usePng) {
		OutputStream outstream = null;
		final int originHeight;
		final int originWidth;
		int dstHeight = thumbnailHeight;
		int dstWidth = thumbnailWidth;

		originWidth = bitmap.getWidth();
		originHeight = bitmap.getHeight();
		if (originWidth > thumbnailWidth || originHeight > thumbnailHeight) {
			float ratio = originHeight / (float) thumbnailHeight;
			float dstRatio = originWidth / (float) thumbnailWidth;
			if (ratio > dstRatio) {
				dstWidth = Math.round(originWidth / ratio);
			} else
				dstHeight = Math.round(originHeight / dstRatio);

			try {
				bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight,
						true);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}

		}
		try {
			outstream = mContext.getContentResolver().openOutputStream(outputUri);
			if (usePng) {
				// PNG is lossless, so the quality argument is ignored for it.
				bitmap.compress(Bitmap.CompressFormat.PNG, 00, outstream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstream);
			}
		} catch (FileNotFoundException e) {
			Log.e(CLIPTRAYMANAGER_LOG_TAG, "error creating file", e);
		} finally {
			if (outstream != null) {
				try {
					outstream.close();
				} catch (IOException e) {
					Log.e(CLIPTRAYMANAGER_LOG_TAG, "error closing outstream", e);
				}
			}
		}
		return;
	}

	/**
	 * Names use the current time in milliseconds; the extension follows the chosen format.
	 */
	private String generateFileName(boolean isPng) {
		if (isPng) {
			return String.valueOf(System.currentTimeMillis()) + ".png";
		} else {
			return String.valueOf(System.currentTimeMillis()) + ".jpg";
		}
	}

	/**
	 * Creates the file and its parent directories, but only when the first path component already
	 * exists. For "/sdcard/a/b.png" the root is "/sdcard". A path with no separator after position
	 * 0 returns false, and an existing file returns true.
	 */
	private boolean ensureFileExists(String filePath) {
		File output = new File(filePath);
		if (!output.exists()) {
			int index = filePath.indexOf(File.separatorChar, 1);
			if (index < 1) {
				return false;
			}
			String rootDir = filePath.substring(0, index);
			File rootFile = new File(rootDir);
			if (!rootFile.exists()) {
				return false;
			}
			File parentPath = output.getParentFile();
			if (parentPath != null) {
				parentPath.mkdirs();
			}
			try {
				return output.createNewFile();
			} catch (IOException io) {
				Log.e(CLIPTRAYMANAGER_LOG_TAG, "File creation failed", io);
			}
			return false;
		}

		return true;
	}

	/**
	 * Builds the same .cliptray path as getNewFilePath but returns a file URI. It returns null
	 * when storage is not mounted, and throws when the file cannot be created.
	 */
	private Uri getOutputUri(String fileName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String dataDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android/data";
			String dirPath = dataDirPath + File.separator + ".cliptray";
			String filePath = dirPath + File.separator + fileName;

			File file = new File(filePath);
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "image save path = " + filePath);
			if (!ensureFileExists(filePath)) {
				throw new IllegalStateException("Unable to create new file: "
						+ filePath);
			}
			String nomedia_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/.cliptray/.nomedia";
			File nomedia = new File(nomedia_path);
			if (nomedia.exists() == false) {
				nomedia.mkdir();
			}
			return Uri.fromFile(file);
		}

		return null;
	}

	/**
	 * Alpha decides the format: PNG keeps transparency, JPEG at quality 80 otherwise. It returns
	 * the MediaStore URI, or null when storage is unavailable or saving fails.
	 */
	private Uri insertImage(Bitmap bitmap, boolean alpha) {
		Uri outputUri = null;
		boolean usePng = alpha;
		String fileName = generateFileName(usePng);
		String outputPath = getNewFilePath(fileName);
		// getNewFilePath returns an empty string when external storage is not mounted.
		if (!outputPath.isEmpty()) {
			outputUri = saveBitmap(bitmap, outputPath, usePng);
		}
		return outputUri;
	}

	/**
	 * Reports whether free space on external storage strictly exceeds the request. Any failure to
	 * read the file system counts as no space.
	 */
	private boolean hasAvailableSpaceForImageCopy(long requiredSpaceSize) {
		try {
			StatFs fs = new StatFs(Environment.getExternalStorageDirectory()
					.toString());
			// Both factors are widened to long before multiplying, so large volumes do not
			// overflow int.
			long freeSpaceSize = ((long) fs.getAvailableBlocks()
					* (long) fs.getBlockSize());
			Log.d(CLIPTRAYMANAGER_LOG_TAG, "Available = " + freeSpaceSize
					+ " / Request = " + requiredSpaceSize);
			return (freeSpaceSize > requiredSpaceSize);
		} catch (Exception ex) {
			Log.e(CLIPTRAYMANAGER_LOG_TAG, "Fail to access storage : ", ex);
			return false;
		}
	}

	/**
	 * Entry point for every copy command. It needs the service, checks storage, dispatches by
	 * command id, and shows the decode error toast when an image command reports failure.
	 */
	private void doCopyToCliptray(int commandId, Object input) {
		boolean success = true;
		ICliptrayService service = getService();
		if (service == null)
			return;
		Log.i(CLIPTRAYMANAGER_LOG_TAG, "doCopyToCliptray");

		// check remaining storage
		if (!hasAvailableSpaceForImageCopy(MIN_REQUIRE_STORAGE)) {
			try {
				service.showCopyFailedToast();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return;
		}

		switch (commandId) {
		case COPY_STYLED_TEXT:
			copy((CharSequence) input);
			break;
		case COPY_TEXT_ONLY:
			copyTextOnly((String) input);
			break;
		case COPY_IMAGE_URI:
			success = copyImageUri((Uri) input);
			break;
		case COPY_IMAGE_BITMAP:
			success = copyImageBitmap((Bitmap) input);
			break;
		case COPY_CLIPDATA:
			success = copyClipData((ClipData) input);
			break;
		case COPY_SCREENCAPTURE:
			success = copyScreenCapture((Uri) input);
			break;
		default:
			success = false;
			break;
		}

		// show decode error message if failed
		if (!success && service != null) {
			try {
				service.showDecodeErrorToast();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the "orientation" column from the first row of a content URI query. It returns -1 for
	 * file URIs, a null cursor, or no such column; an empty result also keeps -1.
	 */
	private int getOrientation(Uri uri) {
		int ret = -1;
		// Substring test on the whole URI string, so a file scheme is detected without parsing.
		boolean file = uri.toString().contains("file:/");

		if (file) {
			Log.i(CLIPTRAYMANAGER_LOG_TAG,
					"file uri, return default orientation");
			return ret;
		}

		Cursor c = mContext.getContentResolver().query(uri, null, null, null,
				null);
		try {
			int colIdx = -1;
			if (c != null) {
				colIdx = c.getColumnIndex("orientation");
			} else {
				return -1;
			}
			Log.d(CLIPTRAYMANAGER_LOG_TAG,
					"content uri, orientation columnIndex = " + colIdx);
			if (colIdx >= 0) {
				if (c.moveToFirst()) {
					ret = c.getInt(colIdx);
					Log.d(CLIPTRAYMANAGER_LOG_TAG,
							"orientation column found, return " + ret);
				}
			} else {
				ret = -1;
				Log.d(CLIPTRAYMANAGER_LOG_TAG,
						"orientation column not found, return " + ret);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return ret;
	}

	/**
	 * Returns the full target path under Android/data/.cliptray, with the file already created. It
	 * returns "" when storage is not mounted.
	 */
	private String getNewFilePath(String fileName) {
		String storage = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String dataDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android/data";
			String dirPath = dataDirPath + File.separator + ".cliptray";
			// mkdirs on the .nomedia entry also creates the .cliptray directory that holds it.
			File dir = new File(dirPath, ".nomedia");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			storage = dirPath + File.separator + fileName;

			Log.i(CLIPTRAYMANAGER_LOG_TAG, "image save path = " + storage);
			// The exception is not caught anywhere in this class, so it reaches the public copy
			// method's caller.
			if (!ensureFileExists(storage)) {
				throw new IllegalStateException("Unable to create new file: "
						+ storage);
			}
		}
		return storage;
	}

	/**
	 * Scales a bitmap that exceeds the thumbnail bounds into a box thumbnailHeight wide and
	 * thumbnailWidth tall, keeping its aspect ratio. On a 1920x1080 display, a 1080x2400 image
	 * gives ratios 1.25 and 1; the new width is round(1080/1.25)=864, so the output is 864x1920. A
	 * 4000x3000 image becomes 1080x810.
	 */
	private Uri saveBitmap(Bitmap bitmap, String path, boolean usePng) {
		boolean isSuccess = false;
		File file = null;
		FileOutputStream fos = null;
		final int originHeight;
		final int originWidth;
		int dstHeight = thumbnailHeight;
		int dstWidth = thumbnailWidth;

		originHeight = bitmap.getHeight();
		originWidth = bitmap.getWidth();
		if (originWidth > thumbnailWidth || originHeight > thumbnailHeight) {
			// Create a bitmap scaled version of the origin
			float ratio = originHeight / (float) thumbnailWidth;
			float dstRatio = originWidth / (float) thumbnailHeight;
			if (ratio > dstRatio) {
				dstHeight = Math.round(originWidth / ratio);
			} else
				dstWidth = Math.round(originHeight / dstRatio);

			try {
				bitmap = Bitmap.createScaledBitmap(bitmap, dstHeight, dstWidth,
						true);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}

		try {
			file = new File(path);
			fos = new FileOutputStream(file);
			if (usePng) {
				isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 00, fos);
			} else {
				isSuccess = bitmap
						.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				closeOutputStream(fos);
		}

		// Only a successful compress leads to MediaStore registration. A write failure returns
		// null, and the counters stay unchanged.
		if (!isSuccess)
			return null;
		else
			return getImageContentUri(mContext, file);
	}

	private void closeOutputStream(OutputStream outputstream) {
		try {
			outputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raises the image size and count totals first, then returns the existing MediaStore Files row
	 * for this path or inserts a new one. It returns null if the file is missing or the query or
	 * insert throws.
	 */
	private Uri getImageContentUri(Context context, File imageFile) {
		// Integer division rounds down: a 900-byte file adds 0 KB, and a 1500-byte file adds 1 KB.
		mImageSizeSum += (imageFile.length()/1024);
		mImageCount++;

		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Files.getContentUri("external"),
					new String[] { MediaStore.Files.FileColumns._ID },
					MediaStore.Files.FileColumns.DATA + "=? ",
					new String[] { filePath }, null);
			// Reusing an existing row keeps a rewritten file at the same content URI instead of
			// creating a second row.
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Files.FileColumns._ID));
				Uri baseUri = Uri
						.parse(MediaStore.Files.getContentUri("external")
								.toString());
				return Uri.withAppendedPath(baseUri, "" + id);
			} else {
				if (imageFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Files.FileColumns.DATA, filePath);
					return context.getContentResolver().insert(
							MediaStore.Files.getContentUri("external"), values);
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			Log.e(CLIPTRAYMANAGER_LOG_TAG,
					"CliptrayManager cannot get image uri!!", e);
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

	}
}
