/*
 * Static helpers that decide whether a file is DRM content and whether it may be used as a
 * ringtone or media file, turn ringtone URIs into file paths, hide DRM mime types from media
 * queries, and work out media file types for DRM files. The private isDRM check is the shared
 * first gate for checkDRMRingtone, checkDRMMediaFile and getFileTypeFromDrm. The two check methods
 * return 0 for a null or non-DRM path, 1 when DRM use is refused or fails, and 2 when the session
 * setup succeeds.
 */
package com.lge.lgdrm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lge.media.RingtoneManagerEx;

import java.io.IOException;

public final class DrmFwExt {
	private static final String TAG = "DrmFwExt";

	/**
	 * The private constructor stops instances; every member is static.
	 */
	private DrmFwExt() {
	}

	/**
	 * Returns 1 if no session is created, action 2 is not supported, a requested setDecryptionInfo
	 * call returns nonzero, or any exception is thrown. The secondary setup runs before the system
	 * setup, and the right is consumed only after both have succeeded.
	 */
	public static int checkDRMRingtone(Context context, final String path,
			boolean setSecondary, boolean setSystem, boolean consume) {
		if (path == null)
			return 0;

		if (!isDRM(path)) {
			return 0;
		}

		try {
			DrmContentSession session = DrmManager.createContentSession(path,
					context);
			if (session == null || !session.isActionSupported(2))
				return 1;

			if (setSecondary)
				if (session.setDecryptionInfo(false) != 0) {
					return 1;
				}

			if (setSystem)
				if (session.setDecryptionInfo(true) != 0) {
					return 1;
				}

			if (consume)
				session.consumeRight(session.getDrmTime(), 0);
		} catch (Exception e) {
			return 1;
		}

		return 2;
	}

	/**
	 * A null scheme or "file" URI returns its path directly; "settings" URIs are resolved and then
	 * handled again by recursion; "media" URIs are looked up in the content resolver; any other
	 * authority gives null.
	 */
	public static String getActualRingtoneUri(Context context, Uri uri) {
		if (context == null || uri == null)
			return null;

		String scheme = uri.getScheme();

		if (scheme == null || scheme.equals("file"))
			return uri.getPath();

		String authority = uri.getAuthority();

		if ("settings".equals(authority)) {
			Uri actual = RingtoneManagerEx.getActualDefaultRingtoneUri(context,
					RingtoneManagerEx.getDefaultType(uri));

			if (actual == null)
				return null;

			String innerAuthority = actual.getAuthority();

			// A resolved URI that still has the settings authority returns null, so the recursion
			// never enters this branch twice.
			if (innerAuthority != null && "settings".equals(innerAuthority))
				return null;

			return getActualRingtoneUri(context, actual);

		} else if (authority != null
				&& ("media".equals(authority) || authority
						.matches("^[0-9]+@media"))) {
			String filePath = null;
			Cursor cursor = null;
			String[] columns = new String[] { MediaStore.MediaColumns.DATA };

			try {
				cursor = context.getContentResolver().query(uri, columns, null,
						null, null);

				// Only exactly one row is accepted; zero or several rows leave filePath null.
				if (cursor != null && cursor.getCount() == 1) {
					cursor.moveToFirst();
					filePath = cursor.getString(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}

			// When this process holds WRITE_MEDIA_STORAGE, the path is rewritten, e.g.
			// /storage/emulated/0/a.mp3 becomes /data/media/0/a.mp3.
			if (filePath != null
					&& (context.checkPermission(
							"android.permission.WRITE_MEDIA_STORAGE",
							android.os.Process.myPid(), android.os.Process
									.myUid()) == PackageManager.PERMISSION_GRANTED)) {
				filePath = filePath.replaceFirst("^/storage/emulated",
						"/data/media");
			}

			return filePath;
		}

		return null;
	}

	/**
	 * The descriptor is closed even if setDataSource throws, and the IOException propagates; a
	 * null descriptor leaves the player untouched.
	 */
	public static void setDataSourceFromResource(Context context,
			MediaPlayer player, int resId) throws IOException {
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(
				resId);

		if (afd != null) {
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
			} finally {
				afd.close();
			}
		}
	}

	/**
	 * Callers holding either DRM permission get unfiltered results; for others hasRequestedWhere
	 * adds a leading AND so the clause joins an existing condition.
	 */
	public static void setDRMMediaQuery(Context context,
			SQLiteQueryBuilder queryBuilder, boolean hasRequestedWhere) {
		if (PackageManager.PERMISSION_GRANTED == context
				.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM"))
			return;

		if (PackageManager.PERMISSION_GRANTED == context
				.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM_CNTLIST"))
			return;

		if (hasRequestedWhere) {
			queryBuilder
					.appendWhere(" AND (mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content','application/vnd.oma.drm.dcf'))");
		} else {
			queryBuilder
					.appendWhere(" mime_type NOT IN('application/vnd.oma.drm.message','application/vnd.oma.drm.content','application/vnd.oma.drm.dcf')");
		}
	}

	/**
	 * Unlike checkDRMRingtone, a null context returns 0, and a missing ACCESS_LGDRM permission,
	 * audio of content type 1, or a nonzero judgeRight or setDecryptionInfo result returns 1.
	 */
	public static int checkDRMMediaFile(Context context, final String path,
			boolean isAudio) {
		if (path == null || context == null)
			return 0;

		if (!isDRM(path)) {
			return 0;
		}

		if (PackageManager.PERMISSION_GRANTED != context
				.checkCallingOrSelfPermission("android.permission.ACCESS_LGDRM")) {
			return 1;
		}

		try {
			if (isAudio) {
				int ct = DrmContent.getContentType(path);

				if (1 == ct) {
					return 1;
				}
			}

			DrmContentSession session = DrmManager.createContentSession(path,
					context);

			if (session == null)
				return 1;

			int ret = session.judgeRight(1, false);

			if (ret != 0)
				return 1;

			ret = session.setDecryptionInfo(false);

			if (ret != 0)
				return 1;

		} catch (Exception e) {
			return 1;
		}

		return 2;
	}

	/**
	 * Any failure, including an exception, yields null; the retriever is released in every case.
	 */
	public static byte[] getDRMAlbumArt(Context context, String pathname) {
		byte[] albumArt = null;
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(pathname);
				albumArt = retriever.getEmbeddedPicture();
			} finally {
				retriever.release();
			}
		} catch (Exception e) {
		}

		return albumArt;
	}

	/**
	 * Requires extension support for code 2, then an isDRM result within 0x10 to 0x3000 inclusive;
	 * negative results count as non-DRM.
	 */
	private static boolean isDRM(String path) {
		if (!DrmManager.isSupportedExtension(2, path, null)) {
			return false;
		}

		int result = DrmManager.isDRM(path);

		if (result < 0x10 || result > 0x3000) {
			return false;
		}

		return true;
	}

	public static class MediaFile {
		public static class MediaFileType {
			public final int fileType;
			public final String mimeType;

			MediaFileType(int fileType, String mimeType) {
				this.fileType = fileType;
				this.mimeType = mimeType;
			}
		}

		/**
		 * Returns null unless DRM is enabled, the path passes isDRM and its platform type lies in
		 * 1301 to 1306 inclusive, or on any exception.
		 */
		public static MediaFileType getFileTypeFromDrm(String path) {
			if (!Drm.LGDRM)
				return null;

			if (!isDRM(path)) {
				return null;
			}

			android.media.MediaFile.MediaFileType fileType = android.media.MediaFile
					.getFileType(path);
			if (fileType == null) {
				Log.d(TAG, "getFileTypeFromDrm : mediaType is null");
				return null;
			}

			// Only file types in the DRM range are resolved further
			if (fileType.fileType < 1301
					|| fileType.fileType > 1306) {
				return null;
			}

			// The mime type from getContentInfo(path, 1) is tried first; a nonzero mapped type
			// wins.
			try {
				String mimeType = DrmContent.getContentInfo(path, 1);

				int type = 0;

				if (mimeType != null) {
					type = android.media.MediaFile.getFileTypeForMimeType(mimeType);
				}

				if (type != 0) {
					return new MediaFileType(type, mimeType);
				}

				// Fallback: the extension from getContentInfo(path, 2) is uppercased and dotted,
				// e.g. "mp3" becomes ".MP3", only for content types 1 to 3.
				int contentType = DrmContent.getContentType(path);
				String fileExtension = DrmContent.getContentInfo(path, 2);

				if (fileExtension == null
						|| (contentType != 1
								&& contentType != 2 && contentType != 3)) {
					return null;
				}

				android.media.MediaFile.MediaFileType mediaFileType = android.media.MediaFile
						.getFileType("." + fileExtension.toUpperCase());

				if (mediaFileType != null) {
					return new MediaFileType(mediaFileType.fileType,
							mediaFileType.mimeType);
				}
			} catch (Exception e) {
				return null;
			}

			return null;
		}
	}
}
