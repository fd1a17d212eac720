package com.lge.loader.power;

/**
 * IDs passed to boost and boostCancel are not contiguous: none here takes 10, 16 to 30 or 33 to
 * 39.
 */
public interface ILGPowerManagerLoader {
	/** @hide */
	public static final int ID_APP_LAUNCH = 1;
    	/** @hide */
	public static final int ID_SCREEN_ROTATION = 2;
    	/** @hide */
	public static final int ID_GESTURE_WAKEUP = 3;
 	/** @hide */   
	public static final int ID_SCREENOFF_VOLUPDOWN_LONGPRESS = 4;

	/**
     	* Boost ID for a external reason, such as COVER OPEN
     	* 
     	* @hide
     	*/
    	public static final int ID_COVER_OPEN = 5;
	/**
     * Boost ID for wifi traffic.{@hide}
     */
    	public static final int ID_WIFI_TRAFFIC = 6;
   	/**
    	 * Boost ID for hotspot packet transmission. {@hide}
     	*/
    	public static final int ID_HOTSPOT_TRAFFIC = 7;
   	/**
     	  * ID_APP_ENTRY_EXIT {@hide}
     	  */
    	public static final int ID_APP_ENTRY_EXIT = 8;
   	/**
    	 * ID_LIST_SCROLL {@hide}
     	*/
    	public static final int ID_LIST_SCROLL = 9;
    	/**
     	* 	ID_APP_LAUNCH_IN_MENU {@hide}
     	*/
    	public static final int ID_APP_LAUNCH_IN_MENU = 11;
    	/**
     	* 	ID_CALL_OUTGOING {@hide}
     	*/
    	public static final int ID_CALL_OUTGOING = 12;
   	/**
     	* ID_APP_SWITCH {@hide}
    	*/
    	public static final int ID_APP_SWITCH = 13;
    	/**
     	* ID_HOME_SCROLL {@hide}
     	*/
    	public static final int ID_HOME_SCROLL = 14;
    	/**
     	* ID_SOFT_KEY {@hide}
    	*/
    	public static final int ID_SOFT_KEY = 15;
		/**
     	* ID_BT_MUSIC_PLAY {@hide}
     	*/
    	public static final int ID_BT_MUSIC_PLAY = 31;
		/**
     	* ID_MUSIC_SOUND_CONTROL {@hide}
     	*/
    	public static final int ID_MUSIC_SOUND_CONTROL = 32;
   	/**
     	* ID_VIDEO_PLAY {@hide}
     	*/
    	public static final int ID_VIDEO_PLAY = 40;
   	/**
     	* ID_CAMERA_PREVIEW {@hide}
    	*/
 	public static final int ID_CAMERA_PREVIEW = 41;


	
	void setGoToSleep();
	int boost(int id);
	int boostCancel(int id);
	/**
	 * The deprecated BOOST_ values 1, 2 and 3 equal ID_APP_LAUNCH, ID_SCREEN_ROTATION and
	 * ID_GESTURE_WAKEUP, so old and new names pass the same int.
	 */
	@Deprecated
	public static final int BOOST_APP_LAUNCH = 1;

    /**
     * Booster 2 : Screen Rotation
     * 
     * @hide
     */
    @Deprecated
    public static final int BOOST_SCREEN_ROTATION = 2;

    /**
     * Booster 3 : Knock On Wake Up
     * 
     * @hide
     */
    @Deprecated
    public static final int BOOST_KNOCKON_WAKEUP = 3;

    /* Control a Power Policy */
    int setPowerModePolicy(int policy, boolean enable);
    /**
     * Single-int overload of the two-argument policy call above.
     */
    int setPowerModePolicy(int msg);

}
