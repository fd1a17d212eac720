/*
 * Static helper that keeps one shared split-window object from the runtime library loader's
 * creator and exposes its policy service and launch call. getPolicyService and launchService each
 * fill the cache on demand. recoverService clears both the cache and the creator's default
 * instance before fetching again, so the next lookup goes back to the creator.
 */
package com.lge.loader.splitwindow;

import android.content.Context;
import android.util.Slog;

import com.lge.loader.InstanceCreator;
import com.lge.loader.RuntimeLibraryLoader;

public class SplitWindowCreatorHelper {
	private static ISplitWindow SPLITWINDOW_INSTANCE = null;
	private static String TAG="SplitWindowCreatorHelper";
	
	public static ISplitWindow.ISplitWindowPolicy getPolicyService(){
		if(SPLITWINDOW_INSTANCE == null){
			InstanceCreator creator = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.SPLIT_WINDOW);
			if(creator !=null){
				SPLITWINDOW_INSTANCE = (ISplitWindow)creator.getDefaultInstance();
			}
		}

		// Reading the field once into a local keeps the null check and the call on the same object
		// even if recoverService clears the field meanwhile.
		ISplitWindow instance = SPLITWINDOW_INSTANCE;
		if(instance != null){
			synchronized (instance) {
				return instance.getPolicyService();
			}
		}
		return null;
	}

	public static ISplitWindow.ISplitWindowPolicy recoverService() {
		Slog.w(TAG,"recoverService");

		if (SPLITWINDOW_INSTANCE != null) {
			InstanceCreator creator = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.SPLIT_WINDOW);
			if (creator != null) {
				// Without this reset, getDefaultInstance could hand back the same object that is
				// being discarded.
				creator.setDefaultInstance(null);
				Slog.v(TAG,"Set default InstanceCreator as null to make NEW instance");
			}
			SPLITWINDOW_INSTANCE = null;
		}
		return getPolicyService();
	}

	public static void launchService(Context context){
		if(SPLITWINDOW_INSTANCE == null){
			InstanceCreator creator = RuntimeLibraryLoader.getCreator(RuntimeLibraryLoader.SPLIT_WINDOW);
			if(creator !=null){
				SPLITWINDOW_INSTANCE = (ISplitWindow)creator.getDefaultInstance();
			}
		}

		ISplitWindow instance = SPLITWINDOW_INSTANCE;
		if(instance != null){
			instance.launchService(context);
		}
	}
}
