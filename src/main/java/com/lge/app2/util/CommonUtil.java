/*
 * Static helpers for accounts and auth tokens, time strings, gzip, reverse geocoding, network and
 * SIM checks, screen wake and keyguard control, and lookup of installed launcher apps. Shared
 * static state links some of them. The launcher-activity list cached by getInstallPackages is read
 * by checkApplist and both getPackageNameByActivty overloads. The keyguard lock cached by
 * getKeyLock serves the disable, enable, unlock and lock calls. getAddressParts,
 * combineAddressParts and separateAddress share one "$"-joined address format.
 */
package com.lge.app2.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.eclipsesource.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class CommonUtil {
	
	/**
	 * Separator between address parts; it is a regex metacharacter, which is why separateAddress
	 * escapes it before splitting.
	 */
	public static final String ADDRESS_PART_DELIMITER = "$";
	
	private static final String TAG = CommonUtil.class.getSimpleName();
	
	/**
	 * Fixed set of Build model strings, filled once when the class loads.
	 */
	static HashSet<String> supportModels = new HashSet<String>();
	
	static {
		supportModels.add("LG-F320L");
		supportModels.add("LG-F320K");
		supportModels.add("LG-F320S");
		supportModels.add("LG-F240L");
		supportModels.add("LG-F240K");
		supportModels.add("LG-F240S");
		supportModels.add("LG-F220L");
		supportModels.add("LG-F220K");
		supportModels.add("LG-F220S");
		supportModels.add("L-01F");
		supportModels.add("LG-DS1203");
		supportModels.add("LG-D802");
	}
	
	private static AccountManager getAccountManager(Context context) {
		return AccountManager.get(context);
	}
	
	/**
	 * Linear search with an exact, case-sensitive match on the account name; returns null when no
	 * account matches.
	 */
	public static Account getGoogleAccount(Context context, String email) {
		Account[] accounts = getGoogleAccounts(context);
		if (accounts != null) {
			for (Account account : accounts) {
				if (account.name.equals(email)) {
					return account;
				}
			}
		}
		return null;
	}

	public static Account[] getGoogleAccounts(Context context) {
		AccountManager accountManager = getAccountManager(context);
		if (accountManager == null) {
			// getFacebookAccounts returns null in this case, but this method throws, so
			// getGoogleAccount sees a missing manager as an exception.
			throw new IllegalStateException("failed to get AccountManager");
		}
		return accountManager.getAccountsByType("com.google");
	}
	
	public static Account getFacebookAccount(Context context, String email) {
		Account[] accounts = getFacebookAccounts(context);
		if (accounts != null) {
			for (Account account : accounts) {
				if (account.name.equals(email)) {
					return account;
				}
			}
		}
		return null;
	}
	
	public static Account[] getFacebookAccounts(Context context) {
		AccountManager accountManager = getAccountManager(context);
		if (accountManager == null) {
			return null;
		}
		return accountManager.getAccountsByType("com.facebook.auth.login");
	}
	
	public static String getGoogleAuthToken(Activity activity, Account account) {
		AccountManager accountManager = getAccountManager(activity);
		if (accountManager == null) {
			return null;
		}
		// Requests a token for the profile and email scopes; passing the activity lets the
		// platform show any consent prompt over it.
		AccountManagerFuture<Bundle> future = accountManager.getAuthToken(
			account, 
			"oauth2:https://www.googleapis.com/auth/userinfo.profile" +
			" https://www.googleapis.com/auth/userinfo.email", 
			null, 
			activity,
			null,
			null);
		String token = null;
		try {
			// Waits at most three seconds; a timeout, cancellation or auth error is logged and
			// becomes a null token.
			token = future.getResult(3, TimeUnit.SECONDS).getString(
				AccountManager.KEY_AUTHTOKEN);
		} catch (Exception e) {
			Log.e(TAG, "getGoogleAuthToken: Exception=" + e.getMessage());
		}
		return token;
	}
	
	public static String getGoogleAuthTokenSilently(Context context, Account account) {
		AccountManager accountManager = getAccountManager(context);
		if (accountManager == null) {
			return null;
		}
		// notifyAuthFailure is true, so with no activity the platform posts a notification instead
		// of prompting when user consent is needed.
		AccountManagerFuture<Bundle> future = accountManager.getAuthToken(
			account, 
			"oauth2:https://www.googleapis.com/auth/userinfo.profile" +
			" https://www.googleapis.com/auth/userinfo.email", 
			null, 
			true,
			null,
			null);
		String token = null;
		try {
			// Waits with no timeout, unlike getGoogleAuthToken; any failure is logged and returns
			// null.
			token = future.getResult().getString(
				AccountManager.KEY_AUTHTOKEN);
		} catch (Exception e) {
			Log.e(TAG, "getGoogleAuthTokenSilently: Exception=" + e.getMessage());
		}
		return token;
	}
	
	public static String getDeviceId(Context context) {
		StringBuilder deviceId = new StringBuilder();
		deviceId.append(Build.MODEL);
		deviceId.append('-');
		deviceId.append(Build.SERIAL);
		// For example, model "ab c" and serial "x1" give "AB-C-X1"; upper-casing uses the default
		// locale.
		return deviceId.toString().toUpperCase().replace(" ", "-");
	}
	
	public static String getTimeString(long timeMillis) {
		// A new formatter per call means no SimpleDateFormat is shared between threads; it uses
		// the default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// DateFormat.format accepts a Number, so the boxed long is read as epoch milliseconds.
		return formatter.format(timeMillis);
	}
	
	public static String getDateString(long timeMillis) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(timeMillis);
	}
	
	public static String getCurrentTimeString(long msDiff) {
		return getTimeString(getCurrentTime(msDiff));
	}
	
	public static long getCurrentTime(long msDiff) {
		// msDiff shifts the current wall-clock time; for example, -60000 gives the time one minute
		// ago.
		return Calendar.getInstance().getTimeInMillis() + msDiff;
	}
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
	
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Looks up the running app's own package, so NameNotFoundException is rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}
	
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream byteOutputStream = 
			new ByteArrayOutputStream(data.length);
		GZIPOutputStream zipOutputStream = new GZIPOutputStream(
			byteOutputStream);
		zipOutputStream.write(data);
		zipOutputStream.flush();
		// Closing finishes the gzip stream and writes its trailer; reading the buffer before this
		// would give truncated data that cannot be decompressed.
		zipOutputStream.close();
		byte[] output = byteOutputStream.toByteArray();
		byteOutputStream.close();
		return output;
	}
	
	public static byte[] decompress(byte[] data) 
		throws IOException, DataFormatException {
		ByteArrayOutputStream byteOutputStream = 
			new ByteArrayOutputStream(data.length * 2);
		// Input that is not gzip data makes the GZIPInputStream constructor throw an IOException.
		IOUtils.copy(new GZIPInputStream(new ByteArrayInputStream(data)), 
			byteOutputStream);
		return byteOutputStream.toByteArray();
	}
	
	public static byte[] getBytes(JsonObject value) {
		return value.toString().getBytes(Charset.forName("UTF-8"));
	}
	
	public static String getString(byte[] value) {
		return new String(value, Charset.forName("UTF-8"));
	}
	
	public static byte[] consume(InputStream stream, 
		int count) throws IOException {
		// read may return fewer bytes than requested, so this loops until exactly count bytes
		// arrive. A count of 0 returns an empty array at once, and a negative count throws when
		// the array is allocated.
		byte[] output = new byte[count];
		int offset = 0;
		int ret;
		while (offset != count) {
			ret = stream.read(output, offset, output.length - offset);
			if (ret == -1) {
				// The stream ended before count bytes were read; the bytes already read are
				// discarded.
				throw new IOException("end of stream");
			}
			offset += ret;
		}
		return output;
	}
	
	public static String getMimeType(String filename) {
		// The name must contain a dot, or lastIndexOf gives -1 and substring throws. For example,
		// "a.png" passes ".png", giving extension "png"; an unknown extension makes the lookup
		// return null.
		String extension = MimeTypeMap.getFileExtensionFromUrl(filename.substring(
            filename.lastIndexOf(".")));
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension); 
	}
	
	/**
	 * Callers pass longitude first; the two are swapped into the latitude, longitude order the
	 * geocoder expects.
	 */
	public static String[] getAddressParts(
		Context context, double longitude, double latitude) {
		List<Address> locations;
		Address location;
		Geocoder coder = new Geocoder(context, Locale.getDefault());
		try {
			locations = coder.getFromLocation(latitude, longitude, 1);
			// No match gives null, just as a geocoder IOException below does, not an empty array.
			if (locations == null || locations.size() <= 0) {
				return null;
			}
			location = locations.get(0);
		} catch (IOException e) {
			Log.e(TAG, "getAddressParts: IOException=" + 
				e.getMessage());
			return null;
		}
		// Missing fields are skipped, not kept as nulls, so indexes shift: a location without an
		// admin area gives [country, city].
		List<String> output = new ArrayList<String>(3);
		String country = location.getCountryName();
		String area = location.getAdminArea();
		String city = location.getLocality();
		if (country != null) {
			output.add(country);
		}
		if (area != null) {
			output.add(area);
		}
		if (city != null) {
			output.add(city);
		}
		return output.toArray(new String[output.size()]);
	}
	
	/**
	 * For example, ["C", null, "T"] gives "C$T"; a null entry adds no empty segment, and an
	 * all-null or empty array gives "".
	 */
	public static String combineAddressParts(String[] parts) {
		if (parts == null) {
			throw new IllegalArgumentException();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; ++i) {
			if (parts[i] != null) {
				if (sb.length() != 0) {
					sb.append(ADDRESS_PART_DELIMITER);
				}
				sb.append(parts[i]);
			}
		}
		return sb.toString();
	}
	
	public static String[] separateAddress(String address) {
		if (address == null) {
			throw new IllegalArgumentException();
		}
		// The backslash escapes "$", which split would otherwise treat as an end-of-input anchor.
		// "C$A$T" gives ["C","A","T"], and "" gives one empty element.
		return address.split("\\" + ADDRESS_PART_DELIMITER);
	}
	
	/**
	 * Merges several address-part arrays level by level, where each level is index 0, 1 or 2 of
	 * every array, and null or empty entries are skipped. Each inner array may hold at most three
	 * entries, because only three sets exist.
	 */
	public static String getCombinedAddress(
		String delimiter, String[][] addresses) {
		int length = 0;
		List<Set<String>> join = new ArrayList<Set<String>>(3);
		join.add(new HashSet<String>());
		join.add(new HashSet<String>());
		join.add(new HashSet<String>());
		for (int i = 0; i < addresses.length; ++i) {
			String[] address = addresses[i];
			if (address == null) {
				continue;
			}
			for (int j = 0; j < address.length; ++j) {
				if (address[j] == null || address[j].length() <= 0) {
					continue;
				}
				join.get(j).add(address[j]);
			}
		}
		List<String> address = new ArrayList<String>(3);
		// Walks the levels from the top. A level with one distinct value is kept and the walk
		// continues; the first level with several values is joined with delimiter and ends the
		// walk; an empty level also ends it. For example, ["Co","A1","T"] and ["Co","A2"] with "/"
		// give "Co" and then "A1/A2" (in HashSet order), so the city level is never reached.
		for (int i = 0; i < 3; ++i) {
			int n = join.get(i).size();
			if (n == 0) {
				break;
			} else if (n == 1) {
				address.add((String)(join.get(i).toArray())[0]);
			} else if (n > 1) {
				StringBuilder sub = new StringBuilder();
				for (String el : join.get(i)) {
					// length counts the values appended so far and is never reset; only one
					// multi-value level is joined before the loop breaks.
					if (length != 0) {
						sub.append(delimiter);
					}
					sub.append(el);
					++length;
				}
				address.add(sub.toString());
				break;
			}
		}
		// Outside a KR system locale the order is reversed to narrowest-first, so the example
		// above gives "A1/A2, Co"; the result is null when nothing was collected.
		if (!getSystemLocale().getCountry().equals("KR")) {
			Collections.reverse(address);
		}
		StringBuilder sb = new StringBuilder();
		for (String el : address) {
			if (sb.length() != 0) {
				sb.append(", ");
			}
			sb.append(el);
		}
		return sb.length() > 0 ? sb.toString() : null;
	}
	
	public static String getLocalIp(Context context) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(
			Context.WIFI_SERVICE);
		if (wifiManager.getConnectionInfo() != null) {
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			return String.format(Locale.US, 
				"%d.%d.%d.%d", 
				(ipAddress & 0xFF),
				(ipAddress >> 8 & 0xFF),
				(ipAddress >> 16 & 0xFF),
				(ipAddress >> 24 & 0xFF));
		}
		// Reached only when the manager returns no connection info.
		throw new IllegalStateException();
	}
	
	public static Locale getSystemLocale() {
		return Resources.getSystem().getConfiguration().locale;
	}
	
	public static byte boolean2byte(boolean src) {
		return (byte)(src ? 1 : 0);
	}
	
	public static boolean byte2boolean(byte src) {
		return src != 0 ? true : false;
	}
	
	public static int compare(int x, int y) {
		return (x == y ? 0 : (x < y ? -1 : 1));
	}
	
	public static boolean checkInternetConnection(Context context) {
	 	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
	 		Context.CONNECTIVITY_SERVICE);
	 	
	 	// Each clause fetches the active network again; the && chain stops at the first null or
	 	// false, so a missing network returns false without calling methods on null.
	 	return cm.getActiveNetworkInfo() != null && 
	 			cm.getActiveNetworkInfo().isAvailable() && 
	 			cm.getActiveNetworkInfo().isConnected();
	}
	
	public static boolean checkUsimReady(Context context) {
		TelephonyManager tManager = (TelephonyManager)context.getSystemService(
			Context.TELEPHONY_SERVICE);
		// Only the fully ready state counts; absent, locked and unknown SIM states all give false.
		return tManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
	
	public static String APP_CONTACT = "com.android.contacts";
	public static String APP_GOOGLE_PLUS = "com.google.android.apps.plus";
	public static String APP_CALENDAR = "com.android.calendar";
	public static String APP_VOICE_SEARCH ="com.google.android.googlequicksearchbox";

	/**
	 * Launcher activities sorted by label, loaded once by getInstallPackages and then reused for
	 * the life of the process, so later installs or removals are not reflected.
	 */
	private static List<ResolveInfo> packages = null;
	
	public static PowerManager.WakeLock turnOnScreen(Context context, long timeout) {
		PowerManager pManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		 
		// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired;
		// the lock tag is the caller's class name.
		@SuppressWarnings("deprecation")
		PowerManager.WakeLock wakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getClass().getName());

		if (wakeLock != null) {
			// A positive timeout makes the lock release itself; otherwise it is held until the
			// caller releases the returned lock.
			if(timeout > 0){
				wakeLock.acquire(timeout); 
			} else {
				wakeLock.acquire();
			}
		}
		
		return wakeLock;
	}
	
	/**
	 * One keyguard lock shared by the disable and enable calls, created from whichever context
	 * asks first; reenableKeyguard undoes only a disable made through this same lock.
	 */
	private static KeyguardManager.KeyguardLock mLock = null;
	
	private static KeyguardManager.KeyguardLock getKeyLock(Context context) {
		if(mLock == null) {
			KeyguardManager mKeyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
			mLock = mKeyguardManager.newKeyguardLock(context.getPackageName());
		}
		return mLock;
	}
	
	public static void disableKeyguard(Context context) {
		KeyguardManager.KeyguardLock lock = getKeyLock(context);
		lock.disableKeyguard();
	}
	
	public static void enableKeyguard(Context context) { 
		KeyguardManager.KeyguardLock lock = getKeyLock(context);
		lock.reenableKeyguard();
	} 
	
	
	public static void unlockScreen(Context context) 
	{
		// Disable the keyguard.
		disableKeyguard(context);
		 
		// Get a wakelock to wake the screen off of this Activity.
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE keeps the screen on for a short time after release, so acquiring and
		// releasing at once still leaves it awake.
		@SuppressWarnings("deprecation")
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
		 
		wakeLock.acquire();
		wakeLock.release();
	}
	
	public static void lockScreen(Context context)
	{
		enableKeyguard(context);
	}
		
	/**
	 * mAppList needs at least two entries: the first two are package-name prefixes matched against
	 * installed launcher apps, and the rest are passed through.
	 */
	public static String[] checkApplist(Context context, String[] mAppList)
	{
		if(packages == null) 
		{
			packages = CommonUtil.getInstallPackages(context);
		}
		
		List<String> applist = new ArrayList<String>();
		
		//first 2 apps are fixed app
		for(int i=0; i<2; i++)
		{
			Iterator<ResolveInfo> iter = packages.iterator();
			
			while(iter.hasNext())
			{
				ResolveInfo ri = iter.next();
				
				// The first cached entry whose package name starts with the prefix wins; entries
				// are in label order, so when several packages share the prefix, the labels decide
				// which one matches.
				if(ri.activityInfo.packageName.startsWith(mAppList[i]))
				{
					applist.add(ri.activityInfo.packageName);
					Log.e(TAG,"1 "+ ri.activityInfo.packageName + " is installed");
					break;
				}
			}
		}
		
		// Prefixes with no installed match are dropped, which shrinks the array. For example,
		// ["p.a","p.b","x"] with only "p.a.full" installed gives ["p.a.full","x"].
		String[] check_applist = new String[applist.size() + mAppList.length - 2];
		
		int index = 0;
		for(int j=0; j < applist.size(); j++, index++)
		{
			check_applist[index] = applist.get(j);
		}
		
		if(mAppList.length > 2) // remaining entries are copied as they are
		{
			for(int j=2; j< mAppList.length; j++)
			{
				Log.e(TAG,"2 "+mAppList[j] + " is installed");
				check_applist[index] = mAppList[j];
				index++;
			}
		}
		
		return check_applist;
	}
	
	public static List<ResolveInfo> getInstallPackages(Context context) {
		if(packages == null) {
			
			Log.e(TAG, "getInstallPackages");
			
			PackageManager packageManager = context.getPackageManager();
			
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Lists only activities that appear in the launcher; one app can contribute several
			// entries.
			packages = packageManager.queryIntentActivities(mainIntent, 0);
			
			// Sorts in place by label with String.compareTo, which is case-sensitive, so
			// upper-case labels come before lower-case ones.
			Collections.sort(packages, new Comparator<ResolveInfo>() {
				
				@Override
				public int compare(ResolveInfo lhs, ResolveInfo rhs) {
					return lhs.loadLabel(packageManager).toString().compareTo(
							rhs.loadLabel(packageManager).toString());
					
				}
			});
		}
		return packages;
	}
	
    public static List<ResolveInfo> getPackageNameByActivty(Context context, String[] keys) {
    	
    	// The result keeps the order of keys, holds at most one entry per key, and omits keys that
    	// match nothing.
    	List<ResolveInfo> packageList = new ArrayList<ResolveInfo>(keys.length);
    	
    	if(packages == null) 
		{
			packages = CommonUtil.getInstallPackages(context);
		}    	
    	
		for(int i=0; i<keys.length; i++)
		{
			Log.e(TAG, (i)+" " + keys[i]);
			for(ResolveInfo ri : packages)
			{								
				// A key containing one of the four APP_ names is treated as an activity class name
				// and matched on activityInfo.name; any other key is treated as a package name and
				// matched on activityInfo.packageName.
				if(keys[i].contains(APP_CONTACT) || keys[i].contains(APP_GOOGLE_PLUS)
						|| keys[i].contains(APP_CALENDAR) || keys[i].contains(APP_VOICE_SEARCH))
				{
					if( keys[i].equals(ri.activityInfo.name))
					{
						Log.e(TAG, "idx = "+ i + " Act=" + keys[i] + " Pack= " + ri.activityInfo.packageName);
						packageList.add(ri);
						break;
					}		
				}
				else // normal app
				{
					if( keys[i].equals(ri.activityInfo.packageName))
					{
						Log.e(TAG, "idx = "+ i + " Pack=" + keys[i]);
						packageList.add(ri);
						break;
					}
					
				}
				
			}
			Log.e(TAG, "========================================");
		}
		
		return packageList;
    }
    
    public static String getPackageNameByActivty(Context context, String key) {
    	
    	String packageName = "";
    	
    	// Uses the same split as the list overload: activity-style keys are looked up, and any
    	// other key is returned unchanged as the package name.
    	if(key.contains(APP_CONTACT) || key.contains(APP_GOOGLE_PLUS)
				|| key.contains(APP_CALENDAR) || key.contains(APP_VOICE_SEARCH))
    	{
    		if(packages == null) 
    		{
    			packages = CommonUtil.getInstallPackages(context);
    		}        		
    		
    		for(ResolveInfo ri : packages)
    		{
    			if( key.equals(ri.activityInfo.name))
    			{
    				// If no cached activity matches, the result stays the empty string.
    				packageName = ri.activityInfo.packageName;
    				break;
    			}
    		}
    	}
    	else
    	{
    		packageName = key;
    	}
    	
    	Log.e(TAG, "Key="+key + " Pack"+packageName);
    	
		return 	packageName;
    }

}
