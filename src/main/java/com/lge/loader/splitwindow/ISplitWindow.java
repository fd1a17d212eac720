/*
 * Declares the contract that a split-window implementation loaded at runtime must meet: a
 * top-level object that starts its service and hands out a policy object, the policy with its
 * screen queries and notifications, and two read-only views of a screen. Every policy method
 * declares RemoteException, so callers must handle a failed call to the backing service. Screens
 * are named both by an integer id and by a zone code.
 */
package com.lge.loader.splitwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.RemoteException;

public interface ISplitWindow {
	/**
	 * SplitWindowCreatorHelper reaches the policy only through this call on the cached top-level
	 * object.
	 */
	ISplitWindowPolicy getPolicyService();
	void launchService(Context context);

	public interface ISplitWindowPolicy {

		/**
		 * Focus-change type codes 0 to 3, named to match the type parameter of both
		 * notifyScreenFocusChanged overloads.
		 */
		public static final int TYPE_SCREEN_FOCUS_CHANGE_NONE = 0;
		public static final int TYPE_SCREEN_FOCUS_CHANGE_RESUMED = 1;
		public static final int TYPE_SCREEN_FOCUS_CHANGE_TOUCHED = 2;
		public static final int TYPE_SCREEN_FOCUS_CHANGE_SWITCHED = 3;

		public void systemReady() throws RemoteException;
    	public Rect getMinimumScreenSize(String pkgName) throws RemoteException;
    	public void notifyOrientationChagned(int displayRotation, Rect appRect) throws RemoteException;
		public void notifyScreenFocusChanged(int type) throws RemoteException;
		/**
		 * This overload adds a screen id, while the one-argument form names no screen.
		 */
		public void notifyScreenFocusChanged(int screenId, int type) throws RemoteException;
    
		public int getCurrentNumberOfScreens() throws RemoteException;
		public int getMaximumSupportedScreens() throws RemoteException;
    
		public boolean isSplitMode() throws RemoteException;
    	public boolean supportSplitWindow(String pkgName) throws RemoteException;
    	public boolean supportMultipleInstanceByPackage(String pkgName) throws RemoteException;
    	public boolean supportSplitWindowByClass(ComponentName className) throws RemoteException;
    	public boolean supportMultipleInstanceByClass(ComponentName className) throws RemoteException;
    	public ActivityInfo getRunningActivityInfo(int screenId) throws RemoteException;
    	public boolean isShowSlidingIME() throws RemoteException;
    	public void setShowSlidingIME(boolean showSlidingIME) throws RemoteException;
    	public void updateRunningActivity(int screenId, ActivityInfo activityInfo) throws RemoteException;
		/**
		 * Reports in one call the focus, rotation, input-method and activity details of a change,
		 * together with the screen it came from and whether it came from starting an activity.
		 */
		public void updateActivityStateChanged(boolean focused, int displayRotation, boolean ime, 
				ActivityInfo activityInfo, int launchState, int originalScreenId,
				boolean fromStartActivity) throws RemoteException;
    
    	public void prepareSplitMode() throws RemoteException;
    	public void cancelSplitMode() throws RemoteException;
    	public int getLastScreenZone() throws RemoteException;
    	public void setLastScreenZone(int screenZone) throws RemoteException;
		public int createScreen(int screenId, int screenAttribute)throws RemoteException;
    	public void destroyScreen(int screenId)throws RemoteException;
    
    	/**
    	 * A screen can be looked up by id, by zone code, or as the focused one without either.
    	 */
    	public IScreenInfo getScreenInfo(int ScreenId)throws RemoteException;
    	public IScreenInfo getScreenInfoForZone(int ScreenZone)throws RemoteException;
		public IScreenInfo getFocusedScreenInfo()throws RemoteException;
    	public boolean isAppDrawerOpen()throws RemoteException;
		/**
		 * The answer comes back as an ILaunchedScreen, whose zone and support flags the caller
		 * reads.
		 */
		public ILaunchedScreen checkScreen(Intent olderIntent, Intent newIntent)throws RemoteException;
	}

	public interface ILaunchedScreen {
		/**
		 * Zone codes 0 to 2 match those in IScreenInfo, but FOCUSED (3) exists only here, so a
		 * value of 3 has no IScreenInfo counterpart.
		 */
		public static final int SCREEN_ZONE_MAIN = 0;
		public static final int SCREEN_ZONE_A = 1;
		public static final int SCREEN_ZONE_B = 2;
		public static final int SCREEN_ZONE_FOCUSED = 3;

		public int getScreenZone();
		public boolean isFullScreen();
		public boolean isSupportSplit();
		public boolean isSupportMultipleInstance();
		public boolean isAutoSplit();
 
	}

	public interface IScreenInfo {
		public static final int SCREEN_ZONE_MAIN = 0;
		public static final int SCREEN_ZONE_A = 1;
		public static final int SCREEN_ZONE_B = 2;

		/**
		 * State codes use their own numbering even though they also start at 0, and getScreenState
		 * and getScreenZone both return plain ints, so nothing in the types keeps states and zones
		 * apart.
		 */
		public static final int SCREEN_STATE_INVISIBLE = 0;
	    public static final int SCREEN_STATE_MINIMIZED = 1;
	    public static final int SCREEN_STATE_NORMAL = 2;
	    public static final int SCREEN_STATE_FULL = 3;

	    /**
	     * The attribute flags are distinct bits, 1 and 2, so both fit in one int; for example, 1 |
	     * 2 = 3 marks a screen as both not resizable and floating.
	     */
	    public static final int SCREEN_ATTRIBUTE_NOT_RESIZABLE = 1;
	    public static final int SCREEN_ATTRIBUTE_FLOATING = 1 << 1;

	    public int getScreenZone();
	    public int getScreenState();
	    public int getScreenId();
	    public int getScreenAttribute();
	    public Rect getScreenRect();

	}
}
