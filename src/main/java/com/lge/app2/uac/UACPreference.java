/*
 * Wraps one private SharedPreferences file with typed getters and setters for the app's settings,
 * each tied to a fixed key constant. Every setter goes through one of the overloaded put methods,
 * which write with apply. The value is visible to getters at once, while the disk write happens in
 * the background. Getters supply their own default for each key when nothing is stored.
 * getPreferenceManager returns one shared instance, built from the first context it is given.
 */
package com.lge.app2.uac;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UACPreference {
	private static final String TAG = UACPreference.class.getSimpleName();
	
	private static final String PREF_FILENAME = "uac_preference";

	public static final String PREF_KEY_PROFILE_NAME = "pref_profile_name";
	public static final String PREF_KEY_PROFILE_PHOTO = "pref_profile_photo";
	public static final String PREF_KEY_CHANNEL_TAB = "pref_channel_tab";
	public static final String PREF_KEY_DOZEMODE_POPUP = "pref_dozemode_popup";
	public static final String PREF_PREV_PIN_LEVEL = "pref_prev_pin_level";
	public static final String PREF_PIN_LEVEL = "pref_pin_level";
	public static final String PREF_KEY_STORAGE_PERMISSION = "pref_storage_permission";
	public static final String PREF_KEY_MINICONTROLLER = "pref_minicontroller";
	public static final String PREF_KEY_TOUCHPAD = "pref_touchpad";
	public static final String PREF_KEY_PASS_PIN = "pref_pass_pin";

	public static final String PREF_KEY_MYPAGE_ENABLE = "pref_mypage_on";
	public static final String PREF_KEY_PIN_ENABLE = "pref_pin_enable";
	public static final String PREF_KEY_PIN_NUMBER = "pref_pin_number";
	public static final String PREF_KEY_NOTI_ENABLE = "pref_noti_enable";
	public static final String PREF_KEY_SHARECALENDAR_ENABLE = "pref_sharecalendar_enable";
	public static final String PREF_KEY_PHOTO = "pref_photo";
	public static final String PREF_KEY_VIDEO = "pref_video";
	public static final String PREF_KEY_MUSIC = "pref_music";
	/**
	 * This key string and PREF_KEY_FIRST start with a space. Saved values are stored under the
	 * spaced keys, so editing these strings would lose them.
	 */
	public static final String PREF_KEY_SHORTCUT = " pref_shortcur";
	public static final String PREF_KEY_CLIENT_KEY = "pref_client_key";
	public static final String PREF_KEY_FIRST = " pref_first";

	private SharedPreferences mSharedPreferences;
	/**
	 * Set on the first getPreferenceManager call; nothing in this class clears it afterwards.
	 */
	static private UACPreference sPreference = null;

	public static UACPreference getPreferenceManager(Context context) {
		if (sPreference == null) {
			sPreference = new UACPreference(context);
		}
		return sPreference;
	}

	public UACPreference(Context context) {
		// MODE_PRIVATE limits the file to this app's own user ID.
		mSharedPreferences = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each overload opens its own editor, so a series of setter calls makes one apply per value.
	 */
	public void put(String key, boolean value) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putBoolean(key, value);
		// apply updates memory at once and writes to disk asynchronously, so a failed write is not
		// reported to the caller.
		edit.apply();
	}

	public void put(String key, int value) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	public void put(String key, String value) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.putString(key, value);
		edit.apply();
	}

	public void put(String key, String[] value) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		// Values are stored as a string set, so order is lost and duplicates collapse. For
		// example, {"a","b","a"} reads back as a two-element set in any order.
		Set<String> newSet = new HashSet<String>();

		for (String v : value) {
			Log.e(TAG, "Put = " + v);
			newSet.add(v);
		}

		edit.putStringSet(key, newSet);
		edit.apply();
	}

	public void saveProfileName(String profileName) {
		put(PREF_KEY_PROFILE_NAME, profileName);
	}
	public void saveProfilePhoto(String profilePhoto) {
		put(PREF_KEY_PROFILE_PHOTO, profilePhoto);
	}

	public String getSavedProfileName() {
		// Returns an empty string, not null, when no name was saved.
		return mSharedPreferences.getString(PREF_KEY_PROFILE_NAME, "");
	}
	public String getSavedProfilePhoto() {
		return mSharedPreferences.getString(PREF_KEY_PROFILE_PHOTO, "");
	}

	public void setPinEnable(boolean enable) {
		put(PREF_KEY_PIN_ENABLE, enable);
	}
	
	public boolean getPinEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_PIN_ENABLE, false);
	}

	public void setPassPin(boolean pinOk) {
		put(PREF_KEY_PASS_PIN, pinOk);
	}
	
	public boolean getPassPin() {
		// Defaults to false, so the PIN counts as not passed until setPassPin(true) is stored.
		return mSharedPreferences.getBoolean(PREF_KEY_PASS_PIN, false);
	}



	public void setMyPageEnable(boolean enable) {
		put(PREF_KEY_MYPAGE_ENABLE, enable);
	}

	public boolean getMyPageEnable() {
		// Returns true whatever setMyPageEnable stored; the saved value is not read here.
		return true;
	}
	
	public void setPinNumber(String num) {
		put(PREF_KEY_PIN_NUMBER, num);
	}
	
	public String getPinNumber() {
		// Returns an empty string when no PIN number has been set.
		return mSharedPreferences.getString(PREF_KEY_PIN_NUMBER, "");
	}

	public void setNotiEnable(boolean enable) {
		put(PREF_KEY_NOTI_ENABLE, enable);
	}

	public boolean getNotiEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_NOTI_ENABLE, false);
	}

	public void setShareCalendarEnable(boolean enable) {
		put(PREF_KEY_SHARECALENDAR_ENABLE, enable);
	}

	public boolean getShareCalendarEnable() {
		// Calendar sharing, photo, video, music and touchpad default to on. Notification, PIN,
		// mini controller, doze popup and storage permission flags default to off.
		return mSharedPreferences.getBoolean(PREF_KEY_SHARECALENDAR_ENABLE, true);
	}
	
	public void setClientKey(String key) {
		put(PREF_KEY_CLIENT_KEY, key);
	}

	public String getClientKey() {
		return mSharedPreferences.getString(PREF_KEY_CLIENT_KEY, "");
	}

	public void setIsFirst(boolean isFirst) {
		put(PREF_KEY_FIRST, isFirst);
	}

	public boolean getIsFirst() {
		// Defaults to true, so a fresh install reads as the first run until setIsFirst(false) is
		// stored.
		return mSharedPreferences.getBoolean(PREF_KEY_FIRST, true);
	}

	public void setPhotoEnable(boolean enable) {
		put(PREF_KEY_PHOTO, enable);
	}

	public boolean getPhotoEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_PHOTO, true);
	}

	public void setVideoEnable(boolean enable) {
		put(PREF_KEY_VIDEO, enable);
	}

	public boolean getVideoEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_VIDEO, true);
	}

	public void setMusicEnable(boolean enable) {
		put(PREF_KEY_MUSIC, enable);
	}

	public boolean getMusicEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_MUSIC, true);
	}

	public void setShortcutEnable(boolean enable) {
		put(PREF_KEY_SHORTCUT, enable);
	}

	public boolean getShortcutEnable() {
		// With no saved value, shortcuts default to on below Android 6.0 (API 23) and off from 6.0
		// upward.
		boolean defEnable = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
		return mSharedPreferences.getBoolean(PREF_KEY_SHORTCUT, defEnable);
	}

	public void setMiniControllerEnable(boolean enable) {
		put(PREF_KEY_MINICONTROLLER, enable);
	}

	public boolean getMiniControllerEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_MINICONTROLLER, false);
	}

	public void setTouchpadEnable(boolean enable) {
		put(PREF_KEY_TOUCHPAD, enable);
	}

	public boolean getTouchpadEnable() {
		return mSharedPreferences.getBoolean(PREF_KEY_TOUCHPAD, true);
	}

	public void saveChannelTabIndex(int tabIndex) {
		put(PREF_KEY_CHANNEL_TAB, tabIndex);
	}

	public int getSavedChannelTabIndex() {
		// default tabIndex is 0
		return mSharedPreferences.getInt(PREF_KEY_CHANNEL_TAB, 0);
	}

	public void saveDozemodePopup(boolean dontshow) {
		put(PREF_KEY_DOZEMODE_POPUP, dontshow);
	}

	public boolean getSavedDozemodePopup() {
		return mSharedPreferences.getBoolean(PREF_KEY_DOZEMODE_POPUP, false);
	}
	public void saveStoragePermission(boolean allow) {
		put(PREF_KEY_STORAGE_PERMISSION, allow);
	}

	public boolean getSavedStoragePermission() {
		return mSharedPreferences.getBoolean(PREF_KEY_STORAGE_PERMISSION, false);
	}
}
