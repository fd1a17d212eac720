/*
 * Checks free space on the device's storage locations for an EPK download and manages the files in
 * each location's download folder. getStorageDetails measures each eligible location, records its
 * free bytes in a path-keyed map and returns a JSON summary. hasSufficientMemory and isEPKExists
 * read that map, so a getStorageDetails call must come first; isEPKExists makes that call itself.
 * A partial download is a file named after the EPK plus .tmp, and its length counts toward the
 * space the download can use.
 */
package com.lge.app2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.lge.app2.R;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class StorageUtility implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned only in the constructor, so the singleton keeps the list it received then.
	 */
	private List<DeviceUtils.DeviceMemoryInfo> storageList;

	/**
	 * Maps each path to its free bytes, without any partial file. It is cleared and refilled by
	 * each getStorageDetails call.
	 */
	private Map<String, Long> map;

	/**
	 * Overwritten by every getInstance call, so the resource lookups in getStorageDetails and
	 * formatSize use the context passed most recently.
	 */
	private static Context appContext;

	private static long TWO_MB = 2097152; // 2 MB EXTRA BUFFER

	private static String EPK_DOWNLOAD_LOCATION = "/LG_SMART_TV/FOTA/";

	/**
	 * The holder class delays building the singleton until the first getInstance call, and class
	 * initialisation runs that construction once even with concurrent callers.
	 */
	private static class StorageUtilityHolder {
		public static final StorageUtility INSTANCE = new StorageUtility();
	}

	public static StorageUtility getInstance(Context ctx) {
		appContext = ctx;
		return StorageUtilityHolder.INSTANCE;
	}

	private StorageUtility() {
		storageList = DeviceUtils.getDeviceMemoriesList();
		map = new HashMap<String, Long>();

	}

	/**
	 * Returns a JSON array with one object per included location, or null when no location
	 * qualifies. As a side effect it rebuilds map.
	 */
	@SuppressLint("NewApi")
	public String getStorageDetails(String epkName, long totalLength) {
		
		long AvailableSize = 0, tmpAvailableSize = 0;

		long blockSize, availableBlocks;

		List<Map<String, String>> resultMap = new LinkedList<Map<String, String>>();
		Map<String, String> tmpMap = null;

		if (!map.isEmpty()) {

			map.clear();

		}

		for (DeviceUtils.DeviceMemoryInfo storageObj : storageList) {
			// External storage is only listed up to API level 18
			if (storageObj.internal || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {

				StatFs statFs = new StatFs(storageObj.path);
				statFs.restat(storageObj.path);
				// Below API 18 the int-returning StatFs getters are used, because the long
				// versions do not exist there.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					blockSize = statFs.getBlockSize();
					availableBlocks = statFs.getAvailableBlocks();
				} else {
					blockSize = statFs.getBlockSizeLong();
					availableBlocks = statFs.getAvailableBlocksLong();
				}
				AvailableSize = ((availableBlocks ) * blockSize);
				tmpAvailableSize = AvailableSize;
				map.put(storageObj.path, AvailableSize);
				String mAvailableSize = formatSize(AvailableSize);

				tmpMap = new HashMap<String, String>();
				
				File file = new File(
						storageObj.path + EPK_DOWNLOAD_LOCATION + epkName
								+ ".tmp");
				if (file.exists()) {
					
					// Adding the partial file's length is the same as needing only totalLength
					// minus the bytes already downloaded.
					tmpAvailableSize = tmpAvailableSize + file.length();
					tmpMap.put("isPartialDownload", "YES");
					
				} else {
					
					tmpMap.put("isPartialDownload", "NO");
				}
				
				// A location is blocked unless at least TWO_MB remains after the download.
				// Example: 100 MB free and a 99 MB package leave 1 MB, so the location is blocked.
				// With a 5 MB partial file the margin becomes 6 MB, so it is not blocked.
				// availableMem still reports the free space without the partial file.
				if (tmpAvailableSize - totalLength >= TWO_MB) {
				
					tmpMap.put("memLocation", storageObj.path);
					tmpMap.put("availableMem", mAvailableSize);
					tmpMap.put("isBlocked", "NO");
					tmpMap.put("isWritable", !storageObj.readonly + "");

				} else {
					tmpMap.put("memLocation", storageObj.path);
					tmpMap.put("availableMem", mAvailableSize);
					tmpMap.put("isBlocked", "YES");
					tmpMap.put("isWritable", !storageObj.readonly + "");
				}
				if (storageObj.internal) {
					tmpMap.put("memType", appContext.getResources().getString(R.string.internal_storage));
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					tmpMap.put("memType", appContext.getResources().getString(R.string.external_storage));
				}
		      
				resultMap.add(tmpMap);
			}

		}

		if (!resultMap.isEmpty()) {
			
			String jSonString = JSONValue.toJSONString(resultMap);
			
			System.out.println(jSonString);
			
			return jSonString ;
			
		} else {
			return null;
		}


	}
	/**
	 * Divides by 1024 up to three times and appends the localised KB, MB or GB string. For
	 * example, 3,145,728 gives 3.00 with the MB suffix, while a size under 1024 gets two decimals
	 * and no suffix. The decimal separator follows the default locale.
	 */
	public String formatSize(double size) {
	    String suffix = null;

	    if (size >= 1024) {
	        suffix = appContext.getResources().getString(R.string.filesize_kb);
	        size /= 1024;
	        if (size >= 1024) {
	            suffix = appContext.getResources().getString(R.string.filesize_mb);
	            size /= 1024;
	            if (size >= 1024) {
	                suffix = appContext.getResources().getString(R.string.filesize_gb);
	                size /= 1024;
	                
	            }
	        }
	    }


	    DecimalFormat decimalFormat = new DecimalFormat("0.00");
	    StringBuilder resultBuffer =  new StringBuilder(decimalFormat.format(size));

	    if (suffix != null) {
	    	resultBuffer.append(suffix);
	    	
	    }
	    return resultBuffer.toString();
	}

	/**
	 * Uses the free sizes recorded by the last getStorageDetails call, not fresh ones, though the
	 * partial file's length is read now. Returns false when the map is empty, and true as soon as
	 * any one location has the TWO_MB margin.
	 */
	public boolean hasSufficientMemory(String epkFileName, long epkFileLength) {

		if (!map.isEmpty()) {

			for (Map.Entry<String, Long> entry : map.entrySet()) {

				long storageAvailableSize = entry.getValue();

				long tmpAvailableSize = storageAvailableSize;

				String path = entry.getKey();
				
				File file = new File(
						path + EPK_DOWNLOAD_LOCATION + epkFileName
								+ ".tmp");
				if (file.exists()) {
					
					tmpAvailableSize = tmpAvailableSize + file.length();
				}
				if (tmpAvailableSize - epkFileLength >= TWO_MB) {

					return true;
				}

			}
		}
		return false;
	}

	public boolean isEPKExists(String epkName, long size) {

		// Called only to refresh map; the JSON result is discarded. The search below looks for the
		// finished file without .tmp, and only in locations that getStorageDetails included.
		getStorageDetails(epkName, size);

		if (!map.isEmpty()) {

			for (Map.Entry<String, Long> entry : map.entrySet()) {

				String path = entry.getKey();

				File file = new File(path + EPK_DOWNLOAD_LOCATION + epkName);

				if (file.exists()) {
					return true;

				}

			}
		}

		return false;
	}

	/**
	 * Scans every listed location, without the filter used in getStorageDetails. Returns the
	 * folder path, ending in a slash, and the name of the first file whose extension is epk in any
	 * case, such as a.EPK. listFiles gives no fixed order, so with several packages the one
	 * returned can vary. Returns null when none is found.
	 */
	public String getEPKsInfo() {

		for (DeviceUtils.DeviceMemoryInfo storageObj : storageList) {

			String path = storageObj.path + EPK_DOWNLOAD_LOCATION;

			File file = new File(path);

			if (file.exists()) {

				File[] files = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {

						File f = files[i];

						if (!f.isDirectory()) {

							String name = f.getName();
							String extension = name.substring(
									name.lastIndexOf('.') + 1, name.length());
							if (extension.toLowerCase().equals("epk")) {

								JSONObject jSonObj = new JSONObject();

								try {
									jSonObj.put("filePath", path);
									jSonObj.put("fileName", name);

								} catch (JSONException e) {
									e.printStackTrace();
								}
								return jSonObj.toString();
							}

						}

					}
				}
			}

		}

		return null;
	}
	
	public void deleteOldEPKs(String expectedEPK) {

		for (DeviceUtils.DeviceMemoryInfo storageObj : storageList) {

			String path = storageObj.path + EPK_DOWNLOAD_LOCATION;

			File file = new File(path);

			if (file.exists()) {

				deleteDirectoryContents(file, expectedEPK);
			}

		}
	}
	
	// Deletes every file in the directory except the partial download of expectedEPK
	private void deleteDirectoryContents(File directory, String expectedEPK) {
		if (directory == null)
			return;
		if (!directory.isDirectory())
			return;

		String[] children = directory.list();
		if (children == null)
			return;

		if (children.length > 0) {

			File[] files = directory.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					// Matching is on the end of the absolute path, so a finished file named
					// expectedEPK without .tmp is deleted too. File.delete cannot remove a
					// non-empty subdirectory, so such folders stay.
					if (!file.getAbsolutePath().endsWith(expectedEPK + ".tmp")) {
						file.delete();
					}
				}
			}
		}
	}

}
