/*
 * Extends the platform ringtone so that one chosen tone is prepared for a local MediaPlayer, with
 * fallback to a per-stream default file whenever the chosen tone cannot be opened, prepared or
 * played. setUri() builds and prepares the player, play() starts it or hands off to the remote
 * player, and an error listener swaps in the default tone when local playback fails.
 * getDefaultPath() picks that default file, preferring user and CUPSS overrides before the static
 * default tone and the built-in paths. Optional DRM checks decide whether a tone is replaced by
 * the default, and stop() reports the end of DRM playback. Titles come from the media provider,
 * with a default-tone title when no match is found.
 */
package android.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.util.Log;

import com.lge.config.ConfigBuildFlags;
import com.lge.internal.R;
import com.lge.lgdrm.DrmContentSession;
import com.lge.lgdrm.DrmFwExt;
import com.lge.lgdrm.DrmManager;
import com.lge.media.RingtoneManagerEx;

import java.io.File;
import java.io.IOException;

public class RingtoneEx extends Ringtone
{
	private static final String TAG = "RingtoneEx";
	private static final boolean LOGD = true;

	/**
	 * Built once at class load from system properties, so a property change needs a restart to
	 * take effect; getDefaultPath() uses these as the last choice for each stream type.
	 */
	public static final String DEFAULT_RINGTONES_FILEPATH =
            "/system/media/audio/ringtones/" + SystemProperties.get("ro.config.ringtone");
	
    public static final String DEFAULT_NOTIFICATIONS_FILEPATH =
            "/system/media/audio/notifications/" + SystemProperties.get("ro.config.notification_sound");
    
    public static final String DEFAULT_ALARMS_FILEPATH =
            "/system/media/audio/alarms/" + SystemProperties.get("ro.config.alarm_alert");
    

    private static final String DEFAULT_RINGTONE_PROPERTY_PREFIX = "ro.config.";
    
    /**
     * CUPSS override locations, rooted at the property's directory or "/cust" when it is unset;
     * getDefaultPath() uses one only if the file exists and is readable.
     */
    private static final String CUPSS_RINGTONE_FILEPATH =
    		SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")
            + "/media/audio/ringtones/" + SystemProperties.get("ro.config.ringtone");
    private static final String USER_RINGTONE_FILEPATH =
    		"/data/local/media/audio/ringtones/" + SystemProperties.get("ro.config.ringtone");
    private static final String CUPSS_ALARM_FILEPATH =
    		SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")
            + "/media/audio/alarms/" + SystemProperties.get("ro.config.alarm_alert");
    private static final String CUPSS_NOTIFICATION_FILEPATH =
    		SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust")
    		+ "/media/audio/notifications/" + SystemProperties.get("ro.config.notification_sound");
    
    //DRM Intergrated 
    private int mDrmFile = 0;
    /**
     * Set to true by checkDRM() when a DRM session accepts decryption; that method never clears
     * it, and getProperty() reports it.
     */
    private boolean mDrmValid = false;
	/**
	 * Path of a playable DRM tone from setUri(), kept so stop() can report the end of playback for
	 * that file; reset to null on every setUri().
	 */
	private String mDrmPath = null;
	/**
	 * Read once per instance; when true, a ring-stream tone still plays at zero stream volume in
	 * play() and playFallbackRingtone().
	 */
	private boolean mIsSoundException = false;

    /**
     * Installed on the local player by play(); it lets each failure path run only once per
     * setUri(), because only the ERROR_CHECK_INIT state takes action.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
                /*        MediaPlayer.MEDIA_ERROR_UNKNOWN = 1  
                  MediaPlayer.MEDIA_ERROR_SERVER_DIED = 100   */

            if (what==MediaPlayer.MEDIA_ERROR_SERVER_DIED) {   // mediaserver died
            	// A dead media server moves the state to START, which makes isPlaying() report
            	// false, then stops playback; returning true marks the error as handled.
            	if (mErrorCheck == ERROR_CHECK_INIT){
            		mErrorCheck = ERROR_CHECK_START;
            		stop();
            	}
            	return true;
            } else {
                // For other errors, the failed player is released and nulled before
                // playFallbackRingtone() builds a new one, so no player is leaked.
                if (mLocalPlayer != null)
                {
                	if (mErrorCheck == ERROR_CHECK_INIT){
                		Log.d(TAG, "LocalPlayer play a default ringtone.");
                		mErrorCheck = ERROR_CHECK_START;							
                		mLocalPlayer.release();
                		mLocalPlayer = null;
                		
                		// playFallbackRingtone() returns true, if playFallbackRingtone function call is success to play default ringtone.
                		if(playFallbackRingtone()){
                			// SETDEFAULT records that the default tone is now playing; if the
                			// fallback fails the state stays START and isPlaying() keeps reporting
                			// false.
                			mErrorCheck = ERROR_CHECK_SETDEFAULT;								
                		}
                	}              
                }
                else if (mAllowRemote)
                { 
                    // With remote playback allowed, the default path is sent to the remote player
                    // as a Uri rather than playing it locally.
                    try {
                        Log.d(TAG, "RemotePlayer play a default ringtone.");                    
                        mRemotePlayer.play(mRemoteToken, 
                                           Uri.parse(getDefaultPath()),
                                           mAudioAttributes);
                    } catch (RemoteException ex) {
                        Log.w(TAG, "Problem playing default ringtone: " + ex);                                                                    
                    }
                }
            }
            // Returning false means the platform MediaPlayer also calls the completion listener,
            // if one was set, after this error.
            return false;
        }
    };
    
    /**
     * Error-handling state: INIT after each setUri(), START once a failure has been seen,
     * SETDEFAULT once the fallback tone started.
     */
    private int mErrorCheck = ERROR_CHECK_INIT;
    private static final int ERROR_CHECK_INIT = 0;
    private static final int ERROR_CHECK_START = 1;
    private static final int ERROR_CHECK_SETDEFAULT = 2;

	/**
	 * The stream-type constructor below chains here first, so the property is read before
	 * setStreamType() runs.
	 */
	public RingtoneEx(Context context, boolean allowRemote) {
		super(context, allowRemote);
		mIsSoundException = SystemProperties.getBoolean("ro.lge.audio_soundexception",false);
	}

    public RingtoneEx(Context context, boolean allowRemote, int streamtype) {
    	this(context, allowRemote);
        setStreamType(streamtype);
    }

    /**
     * Returns a human-presentable title for ringtone. Looks in media
     * content provider. If not in the provider, uses the title of the
     * default tone instead.
     *
     * @param context A context used for querying.
     */
    @Override
    public String getTitle(Context context) {

        // A Uri with an empty path gets a fixed string resource instead of a provider lookup.
        if(mUri != null && mUri.getPath().equals("")) {
            return context.getString(17040603);
        }
        // A null result from the lookup falls back to the title of the stream's default tone.
        String title = getTitle(context, mUri, true);
        if (title == null)
        {
          title = getDefaultTitle(context);
          return title;
        }
        else
        {
          return title;
        }
    }
    
    /**
     * Resolves a title from a Settings default Uri or a MediaStore Uri; any other authority, or a
     * Settings Uri when followSettingsUri is false, gives null.
     */
    protected static String getTitle(Context context, Uri uri,
            boolean followSettingsUri) {
        ContentResolver res = context.getContentResolver();
        String title = null;

        if (uri != null) {
            String authority = uri.getAuthority();

            if (Settings.AUTHORITY.equals(authority)) {
                if (followSettingsUri) {
                    // A Settings default Uri is mapped to its tone type and then to the Uri it
                    // currently points at.
                    final int ringtoneType = RingtoneManagerEx.getDefaultType(uri);
                    final Uri actualUri = RingtoneManagerEx.getActualDefaultRingtoneUri(context, ringtoneType);
                    if (actualUri == null) {
                    	title = context.getString(17040603);
                    } else {
                    	// The recursive call passes false so a default Uri that resolves to
                    	// another Settings Uri cannot loop; a null inner title makes the whole
                    	// lookup null.
                    	String actualTitle = getTitle(context, actualUri, false);
                    	if (actualTitle == null) {
                    		return null;
                    	}
                    	// notification tone types
                    	if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION
                    			|| ringtoneType == 16
                    			|| ringtoneType == 256) {
                    		// Notification tone types (TYPE_NOTIFICATION, 16 and 256) use the
                    		// notification template; every other type uses the general template,
                    		// each wrapping the actual title.
                    		title = context.getString(
                    				R.string.notification_default_with_actual, actualTitle);
                    	} else {
                    		title = context.getString(
                    				17040602, actualTitle);
                    	}
                    }
                }
            } else {
                // A SecurityException from the query is treated like a missing row, so the method
                // returns null rather than throwing.
                Cursor cursor = null;
                try {
                    if (MediaStore.AUTHORITY.equals(authority)) {
                        cursor = res.query(uri, MEDIA_COLUMNS, null, null, null);
                    }
                } catch (SecurityException e) {
                    cursor = null;
                }

                try {
                    // Only exactly one matching row counts; zero or several rows return null, and
                    // the finally block closes the cursor on every path.
                    if ((cursor != null) && (cursor.getCount() == 1)) {
                        cursor.moveToFirst();
                        // Reads column index 2 of MEDIA_COLUMNS.
                        return cursor.getString(2);
                    } else {
                        return null;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        return title;
    }    
    
	/**
     * Sets the Uri of the ringtone.
     *
     * {@hide}
     */
	@Override
    public void setUri(Uri uri) {
        // The old player is released first, so every call starts from no player even when the new
        // Uri is empty.
        destroyLocalPlayer();

        mUri = uri;
        mErrorCheck = ERROR_CHECK_INIT;
        mDrmPath = null;

        // A null or empty Uri leaves mLocalPlayer null, so play() goes to the remote player or the
        // fallback.
        if (mUri == null || mUri.equals(Uri.parse(""))) {
             return;
        }

        // Load the location of the ringtone
        mLocalPlayer = new MediaPlayer();
        String rUri;
        int drmResult = 0;
        boolean isNeededPlayDefault = false;
        
        try{
            // Without the DRM build flag rUri stays null and drmResult stays 0, so only the
            // ordinary branch below runs.
            if(ConfigBuildFlags.CAPP_DRM){
                rUri = DrmFwExt.getActualRingtoneUri(mContext,mUri.getCanonicalUri());

                // drmResult is computed only when the Uri resolves to a file path.
                if (rUri != null)	drmResult = DrmFwExt.checkDRMRingtone(mContext,rUri,true,false,false);

            }else{
            	rUri = null;
            }
            
            // 1: DRM tone can't be played, 2: DRM tone can be played
	        if (drmResult == 1){
	        		
                // A DRM tone that can't be played is replaced by the stream's default file.
                mLocalPlayer.setDataSource(getDefaultPath());
                mLocalPlayer.setAudioAttributes(mAudioAttributes);
	        }else if (drmResult == 2){
	        	
	        	mLocalPlayer.setDataSource(rUri);
	        	mLocalPlayer.setAudioAttributes(mAudioAttributes);
	        	// Remembered so stop() can report the end of DRM playback for this path.
	        	mDrmPath = rUri;
	        }else{
		        try {
		        	Log.d(TAG, "ringtone uri :"+mUri + "  path :" + rUri);
		            String authority = mUri.getAuthority();
		            int defaultType = RingtoneManagerEx.getDefaultType(mUri);
		            Uri defaultRingtone = RingtoneManagerEx.getActualDefaultRingtoneUri(mContext, defaultType);

		            // A Settings default Uri whose actual default is unset jumps to the
		            // NotFoundException handler, which only destroys the player.
		            if(Settings.AUTHORITY.equals(authority) && defaultRingtone == null) {
		                throw new Resources.NotFoundException();
		            }
		            if (rUri != null)
		            {
		            	// A resolved path whose file is missing is dropped, so the content Uri is
		            	// tried instead.
		            	File mCheckFile = new File(rUri);
		            	if (!mCheckFile.exists())
		            	{
		            		Log.e(TAG, "File not exists, Change path to null");
		            		rUri = null;
		            	}
		            }
	                // Example: a deleted media file gives rUri null, so mUri is opened through the
	                // content resolver, and any failure other than SecurityException switches to
	                // getDefaultPath().
	                if (rUri == null && mUri != null)
	                {
	                    try
	                    {
	                        mLocalPlayer.setDataSource(mContext, mUri);
	                        mLocalPlayer.setAudioAttributes(mAudioAttributes);
	                    }
	                    catch (Exception e)
	                    {
	                    	if (e instanceof SecurityException) throw (SecurityException) e;
	                    	// Any other failure on the content Uri falls back to the stream's default
	                    	// file. A failure on that file escapes to the IOException handler
	                    	// below.
	                    	Log.e(TAG,"Problem setDataSource; try to play default ringtone e = " + e);
	                        mLocalPlayer.setDataSource(getDefaultPath());
	                        mLocalPlayer.setAudioAttributes(mAudioAttributes);
	                    }
	                }
	                else if (rUri == null)
	                {
	                	mLocalPlayer.setDataSource(getDefaultPath());
	                	mLocalPlayer.setAudioAttributes(mAudioAttributes);
	                }
	                else
	                {
	                    // The existing file path only chooses this branch; the data source is
	                    // still opened through mUri.
	                    mLocalPlayer.setDataSource(mContext, mUri );
	                    mLocalPlayer.setAudioAttributes(mAudioAttributes);
	                }
	                
		        } catch (IOException ioe) {
		            Log.e(TAG, "Problem setDataSource; try to play default ringtone");
		            mLocalPlayer.setDataSource(getDefaultPath());
		            mLocalPlayer.setAudioAttributes(mAudioAttributes);
		        }
	        }
	        // The stream type is set after every data-source branch and before prepare().
	        mLocalPlayer.setAudioStreamType(getStreamType());
	        // For the "DCM" operator a failing prepare() is retried once with a fresh player on
	        // the default file; a second failure reaches the outer handlers.
	        if(SystemProperties.get("ro.build.target_operator").equals("DCM"))		// DCM only
	        {
		        try {
		        	Log.e(TAG,"[hy] mLocalPlayer.prepare();");
		        	mLocalPlayer.prepare();
		        }catch (Exception e2){
		        	Log.e(TAG,"[run][hy] exception is occurred. mLocalPlayer.prepare() Error: Try to play a default Ringtone!!!");
						// If the mLocalPlayer occurs excpetion, should be release()
						mLocalPlayer.release();
			
						// Try to play the default ringtone instead.
			        mLocalPlayer=null;
			        mLocalPlayer = new MediaPlayer();
			        mLocalPlayer.setDataSource(getDefaultPath());
			        mLocalPlayer.setAudioAttributes(mAudioAttributes);
		            mLocalPlayer.setAudioStreamType(getStreamType());
		            mLocalPlayer.prepare();
					}
	        }else{
		        	mLocalPlayer.prepare();
	        }
        } catch (SecurityException e) {
            // The player is torn down first; only when remote playback is disallowed is a local
            // default player built below.
            destroyLocalPlayer();
            if (!mAllowRemote) {
                Log.w(TAG, "Remote playback not allowed: " + e);
                isNeededPlayDefault = true;
            }
        } catch (IOException e) {
            destroyLocalPlayer();
            if (!mAllowRemote) {
                Log.w(TAG, "Remote playback not allowed: " + e);
                isNeededPlayDefault = true;
            }
        } catch (Resources.NotFoundException ex){
        		//handle Resources.NotFoundException
        		destroyLocalPlayer();
        		// This handler leaves isNeededPlayDefault false, so no local default player is
        		// built and mLocalPlayer stays null.
        		if (!mAllowRemote){
        			Log.w(TAG, "Remote playback not allowed: " + ex);
        		}
		}
	        
        // Builds a fresh player on the default file; an IOException here is only logged.
        if (isNeededPlayDefault){
        	Log.i(TAG, "Set default ringtone!");
        	try{
        		mLocalPlayer = new MediaPlayer();
        		mLocalPlayer.setDataSource(getDefaultPath());
        		mLocalPlayer.setAudioAttributes(mAudioAttributes);
        		mLocalPlayer.setAudioStreamType(getStreamType());
        		mLocalPlayer.prepare();
        	} catch (IOException ex2) {
        		Log.i(TAG, "setDefault Ringtone is errer:" + ex2);
        	}
        }

        // A null player here means play() will use the remote player if allowed, otherwise
        // playFallbackRingtone().
        if (mLocalPlayer != null) {
            Log.d(TAG, "Successfully created local player");
        } else {
            Log.d(TAG, "Problem opening; delegating to remote player");
        }
    }

	/**
	 * Sets the volume of the local player.
	 */
    @Override
	public void setVolume(float volume) {
        // The same volume is applied to both channels; with no local player the call only logs.
        if (mLocalPlayer != null) {
                mLocalPlayer.setVolume(volume, volume);
        } else {
            if (mAllowRemote) {
            	Log.e(TAG, "setVolume is only supported by local playback");
            }
            else {
            	Log.w(TAG, "Neither local nor remote playback available");
            }
        }
    }

    /**
     * Has effect only when called after setUri() created a local player; a later setUri() discards
     * the listener with the old player.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener li) {
        if (mLocalPlayer != null) {
            Log.d(TAG, "setOnCompletionListener");
            mLocalPlayer.setOnCompletionListener(li);
        }
    }

    /**
     * Plays the ringtone.
     */
    @Override
    public void play() {
        play(false);
    }
    
    /**
     * Local playback starts only when the attribute's stream volume is non-zero, or at zero volume
     * when mIsSoundException is set and the stream is STREAM_RING; otherwise it silently does
     * nothing.
     */
    public void play(boolean white_flash) {
        if (mLocalPlayer != null) {
    		// The listener is attached on every play, so error fallback applies to each start.
    		mLocalPlayer.setOnErrorListener(errorListener);
            // Don't set the stream type
            if (mAudioManager.getStreamVolume(AudioAttributes.toLegacyStreamType(mAudioAttributes)) != 0)
            {
                mLocalPlayer.setLooping(white_flash);	// True is infinite play.
                mLocalPlayer.start();
            }
            else if (mIsSoundException)
            {
                int streamType = getStreamType();
                if (streamType == AudioManager.STREAM_RING)
                {
                    mLocalPlayer.setLooping(white_flash);
                    mLocalPlayer.start();
                }
            }
        } else if (mAllowRemote) {
            // A null mUri is passed to the remote player as a null Uri.
            Uri canonicalUri = (mUri == null) ? null : mUri.getCanonicalUri();
            // A RemoteException tries the local default tone before giving up with a warning.
            try {                
                mRemotePlayer.play(mRemoteToken, canonicalUri, mAudioAttributes);
            } catch (RemoteException e) {
            	if(playFallbackRingtone()) {
            		return;
            	} else {
            		Log.w(TAG, "Problem playing ringtone: " + e);	
            	}
            }
        } else {
        	// With no player and no remote playback, the default tone is the only option.
        	if(playFallbackRingtone()) {
        		return;
        	} else {
                Log.w(TAG, "Neither local nor remote playback available");	
        	}
        }
        return;
    }
    
    @Override
    public void stop() {
        // For a DRM tone the end of playback is reported before the base class stops the player.
        if(mDrmPath != null)  DrmFwExt.checkDRMRingtone(mContext,mDrmPath,false,true,false);
    	super.stop();
    }

    /**
     * Sets a raw resource as the source using its offset and length within the package file; the
     * descriptor is closed only after setDataSource() has taken it.
     */
    private void setDataSourceFromResource(Resources resources, 
    		MediaPlayer player, int res) throws IOException {
    	AssetFileDescriptor fd = resources.openRawResourceFd(res);
    	if (fd != null) {
    		player.setDataSource(fd.getFileDescriptor(), 
    				fd.getStartOffset(), 
    				fd.getLength());
            player.setAudioAttributes(mAudioAttributes);
    		fd.close();
    	}
    }
    
    /**
     * Returns 1 or 0 for the two supported abilities and 0 for any other value, based on state
     * left by checkDRM().
     */
    public int getProperty(int ability){
		// Ability 1: a non-DRM file (mDrmFile 0) always gives 1; a DRM file gives 1 only if
		// checkDRM() validated its session.
		if (ability == 1){
			if(mDrmFile == 0) return 1;

			boolean isRinfoned = mDrmValid;
			return (isRinfoned) ? 1 : 0;
		}else if(ability == 2){
			boolean isRinfoned = false;
			
			// Ability 2: 0 for mDrmFile 0 or one of the three listed values, 1 for any other
			// value.
			if(mDrmFile == 0 
					|| mDrmFile == 49 
					|| mDrmFile == 1281 
					|| mDrmFile == 6144){
				isRinfoned = false;
			} else{
				isRinfoned = true;
			}
			
			return (isRinfoned) ? 1 : 0;
		}else{
			return 0;
		}
    }
    
    // Returns 0 for a non-DRM file, 1 for a DRM file that can't be played, 2 for a playable DRM file.
    private int checkDRM(String path)
    {
    	// A null path or an extension the DRM manager does not support counts as a non-DRM file.
    	if(path == null){
    		return 0;
    	}
    	if(!DrmManager.isSupportedExtension(2, path, null)){
    		return 0;
    	}
    	mDrmFile = DrmManager.isDRM(path);

    	// Values outside 16..12288 are treated as non-DRM and mDrmFile is reset to 0, so
    	// getProperty() sees a plain file.
    	if(mDrmFile < 16 || mDrmFile > 12288){
    		mDrmFile = 0;
    		return 0;
    	}

    	try{
    		// A missing session, an unsupported action 2, a non-zero decryption result or any
    		// exception all give 1.
    		DrmContentSession session = DrmManager.createContentSession(path, mContext);
    	    if (session == null){
    	    	return 1;
    	    }
		
		    if(session.isActionSupported(2) == false){
		    	return 1;
		    }
		    int contRet = session.setDecryptionInfo(false);
		    if(contRet != 0){
		    	return 1;
		    }
		    mDrmValid = true;
		    return 2;
    	}catch(Exception e){
    		return 1;
    	}
    }
    
    @Override
    public boolean isPlaying() {
        // While an error is being handled (START) with a local player, isPlaying() reports false
        // instead of asking the player.
        if (mLocalPlayer != null && mErrorCheck == ERROR_CHECK_START)
        {
            Log.w(TAG, "Can't check isPlaying() during ErrorChecking");
            return false;
        }
        
        else return super.isPlaying();
    }

    // Picks the default tone file path for the current stream type.
    private String getDefaultPath() {
    	// The stream type picks the default: ring, alarm and notification each have their own
    	// search order, and any other stream uses the built-in notification path.
    	int ringtoneType = getStreamType() ;
    	String absRingPath = null;

    	switch (ringtoneType) {
		case AudioManager.STREAM_RING:
			// With the chameleon config the carrier file check replaces the user and CUPSS
			// lookups.
			boolean isChameleon = mContext.getResources().getBoolean(R.bool.config_chameleon_supported);
			Log.d(TAG, "chameleonSupported : "+isChameleon);
			if (isChameleon) {
				absRingPath = getDefaultRingtonePathChameleon();
			} else {
				File fileCustom = new File(CUPSS_RINGTONE_FILEPATH);
				File fileUser = new File(USER_RINGTONE_FILEPATH);
				// Order for ring: user file, then CUPSS file, then the static default tone
				// resolved to a path, then the built-in path; e.g. no user file but a readable
				// CUPSS file gives the CUPSS path.
				if (fileUser.exists() && fileUser.canRead()) {
					absRingPath = USER_RINGTONE_FILEPATH;
				} else if (fileCustom.exists() && fileCustom.canRead()) {
					absRingPath = CUPSS_RINGTONE_FILEPATH;
				} else {
			    	Uri uri = RingtoneManagerEx.getStaticDefaultToneUri(mContext, RingtoneManager.TYPE_RINGTONE);
					if (uri != null)
					{
			    		absRingPath = DrmFwExt.getActualRingtoneUri(mContext,uri.getCanonicalUri());
					} else {
						absRingPath = DEFAULT_RINGTONES_FILEPATH;
					}
				}
			}			
			break;
		case AudioManager.STREAM_ALARM:
			// Alarm and notification skip the user file; the CUPSS file wins only if it exists and
			// is readable.
			File fileCustomAlarm = new File(CUPSS_ALARM_FILEPATH);
			if (fileCustomAlarm.exists() && fileCustomAlarm.canRead())
			{
				absRingPath = CUPSS_ALARM_FILEPATH;
			}
			else
			{
		    	Uri uri = RingtoneManagerEx.getStaticDefaultToneUri(mContext, RingtoneManager.TYPE_ALARM);
				if (uri != null)
				{
		    		absRingPath = DrmFwExt.getActualRingtoneUri(mContext,uri.getCanonicalUri());
				} else {
					absRingPath = DEFAULT_ALARMS_FILEPATH;
				}
			}
			break;
		case AudioManager.STREAM_NOTIFICATION:
			File fileCustomNotification = new File(CUPSS_NOTIFICATION_FILEPATH);
			if (fileCustomNotification.exists() && fileCustomNotification.canRead())
			{
				absRingPath = CUPSS_NOTIFICATION_FILEPATH;
			}
			else
			{
		    	Uri uri = RingtoneManagerEx.getStaticDefaultToneUri(mContext, RingtoneManager.TYPE_NOTIFICATION);
				if (uri != null)
				{
		    		absRingPath = DrmFwExt.getActualRingtoneUri(mContext,uri.getCanonicalUri());
				} else {					
					absRingPath = DEFAULT_NOTIFICATIONS_FILEPATH;
				}
			}
			break;
		default:
			absRingPath = DEFAULT_NOTIFICATIONS_FILEPATH;
			break;
		}
    	Log.d(TAG, "default ringtone path: " + absRingPath);
    	return absRingPath;
    }
    

    /**
     * Uses the carrier file when it exists, without checking readability; otherwise the built-in
     * ringtone path.
     */
    private String getDefaultRingtonePathChameleon() {
    	String absRingPath = DEFAULT_RINGTONES_FILEPATH;
    	String carrierRingPath = "/carrier/media/ringtones/default_ringer.mp3";
    	File ringtoneFile = new File(carrierRingPath);

    	if (ringtoneFile.exists()) {
    		Log.i(TAG, "Ringtone in CP, set to CP tone : " + carrierRingPath);
    		absRingPath = carrierRingPath;
    	} else {
    		Log.e(TAG, "No Ringtone in CP, set to OEM : " + absRingPath);
    		absRingPath = DEFAULT_RINGTONES_FILEPATH;
    	}
    	
    	return absRingPath;
    }

    /**
     * Returns the MediaStore flag column used to filter the default-title query; unknown streams
     * use the ringtone flag.
     */
    private String getDefaultAudioType() {
    	int defaultTone = getStreamType();
    	String type = null;
    	switch(defaultTone) {
    	case AudioManager.STREAM_RING:
    		type = "is_ringtone";
    		break;
    	case AudioManager.STREAM_NOTIFICATION:
    		type = "is_notification";
    		break;
    	case AudioManager.STREAM_ALARM:
    		type = "is_alarm";
    		break;
    	default:
    		type = "is_ringtone";
    		break;
    	}
    	Log.d(TAG, "getDefaultAudioType : "+type);
    	return type;
    }
    
	/**
	 * Finds the default tone's title by matching its file path in internal media, so it depends on
	 * the same path choice getDefaultPath() makes.
	 */
	private String getDefaultTitle(Context context) {
		ContentResolver res = context.getContentResolver();
        String title = null;
        Cursor cursor  = null;

        String absRingPath = null;
    	String audioType = null;
        
        // notification tone types
        if(RingtoneManagerEx.getDefaultType(mUri) == RingtoneManager.TYPE_NOTIFICATION
        		|| RingtoneManagerEx.getDefaultType(mUri) == 16
				|| RingtoneManagerEx.getDefaultType(mUri) == 256) {
			// Notification-type Uris use the built-in notification path directly, skipping the
			// CUPSS and static-default lookups.
			absRingPath = DEFAULT_NOTIFICATIONS_FILEPATH;
			audioType = "is_notification";
        } else {
        	absRingPath = getDefaultPath();
        	audioType = getDefaultAudioType();
        }        

        // Matches rows whose data path equals absRingPath, whose MIME type is "application/ogg"
        // and whose type flag is "1"; a SecurityException leaves cursor null.
        try {
            cursor = res.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
            		new String[] { MediaStore.Audio.Media.TITLE },
            		MediaStore.MediaColumns.DATA + " =? AND " 
            		+ MediaStore.MediaColumns.MIME_TYPE + " =?  AND " 
            		+ audioType + " =? ",
            		new String[] {absRingPath, "application/ogg", "1" }, null);
        } catch (SecurityException e) {
        }

        try {
        	// The template here is chosen by stream type, not by Uri type, so a notification Uri
        	// on the ring stream gets the general template.
        	if ((cursor != null) && (cursor.getCount() == 1)) {
        		cursor.moveToFirst();
        		String defaultName = cursor.getString(0);
        		
        		if(getStreamType() == AudioManager.STREAM_NOTIFICATION) {
        			title = context.getString(R.string.notification_default_with_actual, defaultName);
        		} else {
            		title = context.getString(17040602, defaultName);
        		} 
    			
        	} else {
        		Log.e(TAG, "Default ringtone does NOT exist. ");
        		// No single match, including a failed query, gives a fixed string resource.
        		title = context.getString(17040605);
        	}        	
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}  
        }
        return title;
	}
	
    /**
     * Every caller reaches this with mLocalPlayer already null or released, so assigning a new
     * player here leaks none.
     */
    protected boolean playFallbackRingtone() {
    	Log.d(TAG, "playFallbackRingtone");
    	
		// At zero stream volume the fallback is refused unless mIsSoundException is set and the
		// stream is STREAM_RING, matching play().
		if (mAudioManager.getStreamVolume(AudioAttributes.toLegacyStreamType(mAudioAttributes)) == 0) {	
            if (!mIsSoundException)
            {
                return false;
            }
            else
            {
                int streamType = getStreamType();
                if (streamType != AudioManager.STREAM_RING)
                {
                    return false;
                }
            }
		}
		
		// The fallback plays only for a Uri that maps to a valid subscription with an actual
		// ringtone set; otherwise it returns false.
		int subid = RingtoneManager.getDefaultRingtoneSubIdByUri(mUri);
		if(subid == SubscriptionManager.INVALID_SUBSCRIPTION_ID || null == RingtoneManager.getActualRingtoneUriBySubId(mContext, subid)) {
			Log.w(TAG, "not playing fallback for " + mUri);
			return false;
		}
    	String filePath = getDefaultPath();
    	Log.e(TAG, "playFallbackRingtone() path "+ filePath);
		if (filePath != null ) {
            try {
        		// The player is prepared synchronously and started here, so true means playback
        		// has begun.
        		mLocalPlayer = new MediaPlayer();
		    	mLocalPlayer.setDataSource(filePath);
		    	mLocalPlayer.setAudioAttributes(mAudioAttributes); 
		    	mLocalPlayer.setAudioStreamType(getStreamType());
		    	mLocalPlayer.prepare();
		    	mLocalPlayer.start();
		    	return true;
            } catch (IOException e3){
            	// A failed default file tears the player down, leaving mLocalPlayer null for later
            	// calls.
            	destroyLocalPlayer();
            	Log.e(TAG, "default filepath is not set", e3);
	    		return false;
	    	}     	
        } else {
        	return false;
        }      	
	}    
}
