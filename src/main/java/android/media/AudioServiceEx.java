/*
 * Extends the platform audio service with device-specific volume tables, safe-listening warnings,
 * call-mode handling and a second binder interface. A static block and updateStreamVolumeAlias
 * swap in the replacement max-volume and alias tables. The constructor wires in a replacement
 * focus controller, a broadcast receiver, an optional rotation watcher and the camera-sound
 * policy. Volume and plug events queue MSG_SHOW_VOLUME_INFO with a flag. The AudioHandlerEx
 * running on the audio system thread turns these into toasts, and it restores native parameters
 * after a media server restart. onTransact routes calls whose interface token matches
 * ExtendedBinderInternal to that stub and all others to the base service.
 */
package android.media;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.IRotationWatcher;
import android.view.IWindowManager;

import com.lge.cappuccino.Mdm;
import com.lge.config.ConfigBuildFlags;
import com.lge.media.LGAudioSystem;
import com.lge.view.SafevolumeToast;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AudioServiceEx extends AudioService {

    private static final String TAG = "AudioServiceEx";

    protected static final int TALKBACK_OVERRIDE_DELAY_MS = 500;

    private static final int FLAG_TOAST_VOL_DOWN = 1;

    private static final int FLAG_TOAST_VOL_UP = 2;

    private static final int FLAG_TOAST_VOL_TTY_MODE = 3;

    private static final int FLAG_TOAST_ALL_VOLUME_MUTE = 4;

    private static final int MSG_SHOW_VOLUME_INFO = 29;

    static {
        // Runs once when the class loads, before any instance or base-class code reads the default
        // volume table, so every later lookup of AudioManager.DEFAULT_STREAM_VOLUME sees the
        // replacement values.
        AudioManager.DEFAULT_STREAM_VOLUME = AudioManagerEx.DEFAULT_STREAM_VOLUME_Ex;
        try {
            // Any failure here is only logged, so class initialisation still completes and the
            // service can be constructed.
            Class.forName("android.media.AudioManagerEx");
        } catch (Exception e) {
            Log.e(TAG, "Exception e : " + e);
        }
    }

    /**
     * Guards the one-time swap of the base class's static tables in updateStreamVolumeAlias; every
     * call after the first only re-reads the voice-call step count.
     */
    private boolean mInited = false;
    /**
     * A separate handler instance used only to call persistRingerMode directly from the
     * constructor; queued messages go to mAudioHandler, which is created on the audio system
     * thread.
     */
    private final AudioHandlerEx mAudioHandlerEx = new AudioHandlerEx();

    private SafevolumeToast mToast;

    /**
     * Maximum volume steps per stream, indexed by stream type in the order the comments give (0 is
     * STREAM_VOICE_CALL, 9 is STREAM_TTS). The voice-call entry is overwritten from a system
     * property on each alias update, so the 5 here is only the fallback.
     */
    private static int[] MAX_STREAM_VOLUME_Ex = new int[] {
        5,  // STREAM_VOICE_CALL
        7,  // STREAM_SYSTEM
        7,  // STREAM_RING
        15, // STREAM_MUSIC
        7,  // STREAM_ALARM
        7,  // STREAM_NOTIFICATION
        15, // STREAM_BLUETOOTH_SCO
        7,  // STREAM_SYSTEM_ENFORCED
        15, // STREAM_DTMF
        15  // STREAM_TTS
    };

    /**
     * Alias table installed as the base class's voice-platform table: each position names the
     * stream whose volume that stream type follows. Here STREAM_SYSTEM_ENFORCED and STREAM_DTMF
     * follow STREAM_RING, and STREAM_TTS follows STREAM_MUSIC.
     */
    private static int[] STREAM_VOLUME_ALIAS_Ex = new int[] {
        AudioSystem.STREAM_VOICE_CALL,                      //  STREAM_VOICE_CALL
        AudioSystem.STREAM_SYSTEM,                          //  STREAM_SYSTEM
        AudioSystem.STREAM_RING,                            //  STREAM_RING
        AudioSystem.STREAM_MUSIC,                           //  STREAM_MUSIC
        AudioSystem.STREAM_ALARM,                           //  STREAM_ALARM
        AudioSystem.STREAM_NOTIFICATION,                    //  STREAM_NOTIFICATION
        AudioSystem.STREAM_BLUETOOTH_SCO,                   //  STREAM_BLUETOOTH_SCO
        AudioSystem.STREAM_RING,                            //  STREAM_SYSTEM_ENFORCED
        AudioSystem.STREAM_RING,                            //  STREAM_DTMF
        AudioSystem.STREAM_MUSIC                            //  STREAM_TTS
    };

    /**
     * Installed as the base class's television table; it differs from the voice table only in
     * routing STREAM_DTMF to STREAM_MUSIC. That choice in turn clears the DTMF bit in
     * updateRingerModeAffectedStreams.
     */
    private static int[] STREAM_VOLUME_ALIAS_NON_VOICE_Ex = new int[] {
        AudioSystem.STREAM_VOICE_CALL,                      //  STREAM_VOICE_CALL
        AudioSystem.STREAM_SYSTEM,                          //  STREAM_SYSTEM
        AudioSystem.STREAM_RING,                            //  STREAM_RING
        AudioSystem.STREAM_MUSIC,                           //  STREAM_MUSIC
        AudioSystem.STREAM_ALARM,                           //  STREAM_ALARM
        AudioSystem.STREAM_NOTIFICATION,                    //  STREAM_NOTIFICATION
        AudioSystem.STREAM_BLUETOOTH_SCO,                   //  STREAM_BLUETOOTH_SCO
        AudioSystem.STREAM_RING,                            //  STREAM_SYSTEM_ENFORCED
        AudioSystem.STREAM_MUSIC,                           //  STREAM_DTMF
        AudioSystem.STREAM_MUSIC                            //  STREAM_TTS
    };

    /**
     * Installed as the base class's default table; unlike the voice table it also ties
     * STREAM_NOTIFICATION to STREAM_RING, so both share one volume.
     */
    private static final int[] STREAM_VOLUME_ALIAS_DEFAULT_Ex = new int[] {
        AudioSystem.STREAM_VOICE_CALL,                      //  STREAM_VOICE_CALL
        AudioSystem.STREAM_SYSTEM,                          //  STREAM_SYSTEM
        AudioSystem.STREAM_RING,                            //  STREAM_RING
        AudioSystem.STREAM_MUSIC,                           //  STREAM_MUSIC
        AudioSystem.STREAM_ALARM,                           //  STREAM_ALARM
        AudioSystem.STREAM_RING,                            //  STREAM_NOTIFICATION
        AudioSystem.STREAM_BLUETOOTH_SCO,                   //  STREAM_BLUETOOTH_SCO
        AudioSystem.STREAM_RING,                            //  STREAM_SYSTEM_ENFORCED
        AudioSystem.STREAM_RING,                            //  STREAM_DTMF
        AudioSystem.STREAM_MUSIC                            //  STREAM_TTS
    };

    /**
     * Display names in the same index order as the tables above; the order must match the stream
     * numbering or logs and dumps label the wrong stream.
     */
    private static String[] STREAM_NAMES_Ex = new String[] {
            "STREAM_VOICE_CALL",
            "STREAM_SYSTEM",
            "STREAM_RING",
            "STREAM_MUSIC",
            "STREAM_ALARM",
            "STREAM_NOTIFICATION",
            "STREAM_BLUETOOTH_SCO",
            "STREAM_SYSTEM_ENFORCED",
            "STREAM_DTMF",
            "STREAM_TTS"
    };

    /**
     * Rotation codes as delivered by IRotationWatcher; sendRotationParameter maps each one to the
     * degrees string passed to the audio HAL.
     */
    private final int ROTATION_0 = 0;
    private final int ROTATION_90 = 1;
    private final int ROTATION_180 = 2;
    private final int ROTATION_270 = 3;
    private MediaFocusControl mMediaFocusControlEx;
    /**
     * Read from resources in the constructor; gates the unplug volume lowering, the plug toast and
     * the volume-up warning.
     */
    private Boolean mLgSafeMediaVolumeEnabled;
    /**
     * Voice-call volume in steps, not tenths, because onShowVolumeInfo compares it with
     * getStreamVolume and passes it to setStreamVolume.
     */
    private int mSafeVoiceVolumeIndex;
    /**
     * Bit mask of output devices whose music volume was lowered to the safe index and whose toast
     * is still owed. setWiredDeviceConnectionState and onShowVolumeInfo set bits, and
     * onShowVolumeInfo clears a device's bit once it has handled that device.
     */
    private int mLgSafeMediaDeviceToastFlag;
    //  Rotation
    private boolean mWatchingRotation;
    private int mLastRotation;
    private final IWindowManager mWindowManager;
    /**
     * Called by the window manager on each display rotation. It records the new value first
     * because sendRotationParameter reads mLastRotation, then pushes it to the audio HAL.
     */
    private final IRotationWatcher mRotationWatcher = new IRotationWatcher.Stub() {
        @Override
        public void onRotationChanged(int rotation) {
            Log.v(TAG, "onRotationChanged(): " + mLastRotation + "->" + rotation);
            mLastRotation = rotation;
            sendRotationParameter();
        }
    };
    /**
     * Set from a system property in the constructor; setModeInt sends mode broadcasts only when it
     * contains "sw".
     */
    private String mIsSWIrRC = "";

    private final BroadcastReceiver mReceiver = new LGAudioServiceBroadcastReceiver();
    /**
     * Starts as the owner user and is replaced on each ACTION_USER_SWITCHED; it is -1 if that
     * intent lacks the user extra. sendBroadcastToUser addresses this user.
     */
    private int mCurrentUserId;
    /**
     * Read once from a system property. When true, ring-volume reads, writes and ringer-mode
     * changes follow the special rules in setStreamVolumeInt, isStreamMute, getStreamVolume,
     * getLastAudibleStreamVolume and setRingerModeInt.
     */
    private boolean mIsSoundException = false;
    /**
     * Cached result of isAllSoundOff, refreshed only in setMasterMute. A media server restart
     * re-sends it, and showAllSoundOffToast uses it to warn on volume changes.
     */
    private boolean mIsAllSoundOff = false;
    /**
     * True only while the quick-view setting is on and the last cover event reported state 1;
     * adjustSuggestedStreamVolume then hides the panel for most streams and ignores ring
     * adjustments.
     */
    private boolean mIsQuickCoverClose = false;

    /**
     * Tracks whether AC power was last reported, so the aux parameter is sent only on a change
     * between AC and unplugged. Other plug types leave it as it is.
     */
    private boolean mPlugged = false;

    /**
     * Written and read only under mBluetoothA2dpInputEnabledLock, because binder calls can arrive
     * on different threads.
     */
    private boolean mBluetoothA2dpInputEnabled = false;
    private final Object mBluetoothA2dpInputEnabledLock = new Object();

    private ExtendedBinderInternal mExtendedBinderInternal = null;

    /**
     * Force-use value for media read just before the previous setSpeakerOnForMedia request was
     * queued; a value of 10 there makes turning the speaker off restore 10 instead of 0.
     */
    private int mPrevForcedUseForMedia = 0;
    private int mForcedUseForMedia = 0;

    public AudioServiceEx(Context context) {
        // The base constructor must leave mAudioHandler set, since its looper is used below to
        // build the focus controller.
        super(context);
        mWindowManager = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));

        // Replaces the sound-effect map with a fresh table of NUM_SOUND_EFFECTS rows;
        // loadTouchSoundAssets later writes rows 10 and 11, so that count must be at least 12.
        SOUND_EFFECT_FILES_MAP = new int[AudioManager.NUM_SOUND_EFFECTS][2];

        mIsSWIrRC = SystemProperties.get("ro.lge.irrc.type");

        // The replacement controller is stored both here and in the base field, so base-class code
        // and the casts in ExtendedBinderInternal reach the same instance.
        mMediaFocusControlEx = new MediaFocusControlEx(mAudioHandler.getLooper(),
                mContext, null, this);
        mMediaFocusControl = mMediaFocusControlEx;

        // Indexes are kept in tenths of a step, so a configured safe volume of 10 becomes 100
        // here. Every comparison against getIndex results relies on this scale.
        mSafeMediaVolumeIndex = mContext.getResources().getInteger(
                com.lge.internal.R.integer.config_safe_media_volume_index) * 10;
        mLgSafeMediaVolumeEnabled = mContext.getResources().getBoolean(
                com.lge.internal.R.bool.config_lg_safe_media_volume_enabled);
        // Falls back to the default voice-call volume, which the static block has already
        // replaced.
        mSafeVoiceVolumeIndex = SystemProperties.getInt("ro.config.vc_call_vol_default",AudioManager.DEFAULT_STREAM_VOLUME[AudioSystem.STREAM_VOICE_CALL]);
        mLgSafeMediaDeviceToastFlag = 0;
        Log.d(TAG, "mLgSafeMediaVolumeEnabled : " + mLgSafeMediaVolumeEnabled);
        Log.d(TAG, "mSafeMediaVolumeState : " + String.valueOf(mSafeMediaVolumeState));
        Log.d(TAG, "mSafeMediaVolumeIndex : " + mSafeMediaVolumeIndex);

        // Pushes the persisted mono/balance settings to the native layer at start-up; the same
        // call runs again on user switch and after a media server restart.
        readPersistedMABL();

        mIsSoundException = SystemProperties.getBoolean("ro.lge.audio_soundexception", false);

        IntentFilter intentFilter = new IntentFilter("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // Set before the receiver is registered, so a broadcast arriving right after registration
        // still sees a valid user id.
        mCurrentUserId = UserHandle.USER_OWNER;
        intentFilter.addAction(Intent.ACTION_USER_SWITCHED);
        intentFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("com.lge.mirrorlink.audio.started");
        intentFilter.addAction("com.lge.mirrorlink.audio.stopped");
        context.registerReceiver(mReceiver, intentFilter);

        // Only tablets track rotation. The flag guards against registering the watcher twice, and
        // its value is only passed to sendRotationParameter when rotation changes.
        if ("tablet".equals(SystemProperties.get("ro.build.characteristics")) &&
                !mWatchingRotation &&
                mWindowManager != null) {
            try {
                // watchRotation returns the current rotation, so the first value is known without
                // waiting for a callback.
                mLastRotation = mWindowManager.watchRotation(mRotationWatcher);
                Log.d(TAG, "mLastRotation=" + mLastRotation);
                mWatchingRotation = true;
            } catch (RemoteException e) {
                Log.e(TAG, "Remote exception when adding rotation watcher");
            }
        }

        // Writes the current ringer mode through persistRingerMode, so the persisted system
        // property matches the mode from the first boot on.
        mAudioHandlerEx.persistRingerMode(getRingerMode());

        mExtendedBinderInternal = new ExtendedBinderInternal();

        // update forced camera sound setting according to the target country
        cameraSoundSetting();

        mToast = new SafevolumeToast(mContext);
    }

    /**
     * Sets the phone audio mode for a client and returns the pid that now owns a non-normal mode,
     * or 0. Clients are kept as a stack of death handlers with the latest caller on top. A request
     * for MODE_NORMAL falls back to the mode of the top remaining client. When the native call
     * fails, that client is dropped and the loop retries with the next one.
     */
    protected int setModeInt(int mode, IBinder cb, int pid) {
        // Stays 0 when the call fails, when the resulting mode is normal, or when cb is null.
        int newModeOwnerPid = 0;
        // Captured before any change, so enforceMuteDuringCallByMDM can tell whether a call is
        // being entered or left.
        int oldMode = mMode;

        if (DEBUG_MODE) {
            Log.v(TAG, "setModeInt(mode=" + mode + ", pid=" + pid + ")");
        }
        if (cb == null) {
            Log.e(TAG, "setModeInt() called with null binder");
            return newModeOwnerPid;
        }

        SetModeDeathHandler hdlr = null;
        // A caller already on the stack is taken out and unlinked, so below it can be pushed back
        // on top with a fresh death link.
        Iterator iter = mSetModeDeathHandlers.iterator();
        while (iter.hasNext()) {
            SetModeDeathHandler h = (SetModeDeathHandler)iter.next();
            if (h.getPid() == pid) {
                hdlr = h;
                // Remove from client list so that it is re-inserted at top of list
                iter.remove();
                hdlr.getBinder().unlinkToDeath(hdlr, 0);
                break;
            }
        }
        int status = AudioSystem.AUDIO_STATUS_OK;
        // Repeats only while setPhoneState fails and clients remain; each failure pops the failing
        // client and forces MODE_NORMAL, so the next pass takes the new top client's mode.
        do {
            if (mode == AudioSystem.MODE_NORMAL) {
                if (!mSetModeDeathHandlers.isEmpty()) {
                    // Another client still holds a mode, so its binder and mode replace the
                    // caller's request for MODE_NORMAL.
                    hdlr = (SetModeDeathHandler)mSetModeDeathHandlers.get(0);
                    cb = hdlr.getBinder();
                    mode = hdlr.getMode();
                    if (DEBUG_MODE) {
                        Log.w(TAG, " using mode=" + mode + " instead due to death hdlr at pid=" +
                                hdlr.mPid);
                    }
                }
            } else {
                // Ringtone during a communication session only updates mMode. It skips client
                // registration and setPhoneState, and breaks out with status OK, so the volume
                // re-sync below still runs.
                if (mode == AudioSystem.MODE_RINGTONE && mMode == AudioSystem.MODE_IN_COMMUNICATION) {
                    Log.d(TAG, "setModeInt() Set ringtone mode when commnunication mode, so don't call setPhoneState.");
                    mMode = mode;
                    break;
                }
                // Reuses the handler removed above when this pid was already on the stack;
                // otherwise a new one is created.
                if (hdlr == null) {
                    hdlr = new SetModeDeathHandler(cb, pid);
                }
                // Register for client death notification
                try {
                    cb.linkToDeath(hdlr, 0);
                } catch (RemoteException e) {
                    // Client has died!
                    Log.w(TAG, "setMode() could not link to "+cb+" binder death");
                }

                // Last client to call setMode() is always at top of client list
                // as required by SetModeDeathHandler.binderDied()
                mSetModeDeathHandlers.add(0, hdlr);
                hdlr.setMode(mode);
            }

            // The native layer is only called when the mode actually changes; an equal mode counts
            // as success.
            if (mode != mMode) {
                status = AudioSystem.setPhoneState(mode);
                if (status == AudioSystem.AUDIO_STATUS_OK) {
                    if (DEBUG_MODE) { Log.v(TAG, " mode successfully set to " + mode); }

                    // mMode still holds the old mode here, which is what lets the check detect a
                    // return from a non-normal mode to MODE_NORMAL before broadcasting.
                    if (mIsSWIrRC != null && mIsSWIrRC.contains("sw")) {
                        if (mode == AudioSystem.MODE_IN_CALL || mode == AudioSystem.MODE_IN_COMMUNICATION ||
                            mode == AudioSystem.MODE_RINGTONE || (mode == AudioSystem.MODE_NORMAL && mMode != AudioSystem.MODE_NORMAL)) {
                                sendAudioModeBroadcastIntent(mode);
                        }
                    }
                    mMode = mode;
                } else {
                    if (hdlr != null) {
                        mSetModeDeathHandlers.remove(hdlr);
                        cb.unlinkToDeath(hdlr, 0);
                    }
                    // force reading new top of mSetModeDeathHandlers stack
                    mode = AudioSystem.MODE_NORMAL;
                    if (DEBUG_MODE) { Log.w(TAG, " mode set to MODE_NORMAL after phoneState pb"); }

                    // Broadcasts the fall back to normal only if the service was not already in
                    // MODE_NORMAL.
                    if (mMode != AudioSystem.MODE_NORMAL) {
                        sendAudioModeBroadcastIntent(AudioSystem.MODE_NORMAL);
                    }
                }
            } else {
                status = AudioSystem.AUDIO_STATUS_OK;
            }
        } while (status != AudioSystem.AUDIO_STATUS_OK && !mSetModeDeathHandlers.isEmpty());

        if (status == AudioSystem.AUDIO_STATUS_OK) {
            if (mode != AudioSystem.MODE_NORMAL) {
                if (mSetModeDeathHandlers.isEmpty()) {
                    Log.e(TAG, "setMode() different from MODE_NORMAL with empty mode client stack");
                } else {
                    newModeOwnerPid = mSetModeDeathHandlers.get(0).getPid();
                }
            }
            // After a mode change, re-applies the stored volume of the stream that now has focus
            // on its current device, then rebuilds the alias tables, since they can depend on the
            // mode.
            int streamType = getActiveStreamType(AudioManager.USE_DEFAULT_STREAM_TYPE);
            int device = getDeviceForStream(streamType);
            int index = mStreamStates[mStreamVolumeAlias[streamType]].getIndex(device);
            setStreamVolumeInt(mStreamVolumeAlias[streamType], index, device, true);
            updateStreamVolumeAlias(true);
        }

        // Runs even when every client failed and the stack emptied, using the mode the loop ended
        // with.
        enforceMuteDuringCallByMDM (oldMode, mode);

        return newModeOwnerPid;
    }

    /**
     * Maps the stored rotation code to the degrees string the HAL expects, for example 1 to
     * "rotation=90"; any other value is only logged and sends nothing.
     */
    private void sendRotationParameter() {
        switch (mLastRotation) {
            case ROTATION_0: AudioSystem.setParameters("rotation=0"); break;
            case ROTATION_90: AudioSystem.setParameters("rotation=90"); break;
            case ROTATION_180: AudioSystem.setParameters("rotation=180"); break;
            case ROTATION_270: AudioSystem.setParameters("rotation=270"); break;
            default: Log.e(TAG, "Unknown device rotation");
        }
    }

    /**
     * The extra carries the raw mode constant. On tablets the intent goes only to mCurrentUserId;
     * on other devices it goes through the plain context broadcast.
     */
    private void sendAudioModeBroadcastIntent(int state) {
       Log.i(TAG, "sendAudioModeBroadcastIntent state = " + state);
       Intent intent = new Intent("com.lge.media.AUDIOMODE_STATE_CHANGED_ACTION");
       intent.putExtra("com.lge.media.EXTRA_AUDIOMODE_STATE", state);
       if ("tablet".equals(SystemProperties.get("ro.build.characteristics"))) {
           sendBroadcastToUser(intent);
       } else {
           mContext.sendBroadcast(intent);
       }
    }

    /**
     * Picks the stream to adjust, strips UI, sound and vibrate flags as the lock, cover, TTY and
     * controller rules demand, then delegates to adjustStreamVolume. If a notification is playing
     * afterwards, it asks for that sound to stop.
     */
    public void adjustSuggestedStreamVolume(int direction, int suggestedStreamType, int flags,
            String callingPackage, int uid) {
        Log.d(TAG, "adjustSuggestedStreamVolume() stream=" + suggestedStreamType
                + ", flags=" + flags + ", callingPackage=" + callingPackage);

        int streamType;
        // A stream forced by the volume controller wins over every other rule; otherwise, when
        // mPlatformType is 0 and the HAL reports hfp_enable as true, STREAM_BLUETOOTH_SCO is used.
        if (mVolumeControlStream != -1) {
            streamType = mVolumeControlStream;
        } else if(mPlatformType == 0) {
            // for a BT HFP open voiceCall state scenario
            if(AudioSystem.getParameters("hfp_enable").contains("true")) {
                Log.d(TAG, "hfp_enabled!!!");
                streamType = AudioSystem.STREAM_BLUETOOTH_SCO;
            } else {
                streamType = getActiveStreamType(suggestedStreamType);
            }
        } else {
            streamType = getActiveStreamType(suggestedStreamType);
        }

        // With the cover closed, the panel stays visible only for music, voice-call and SCO
        // streams. With only the keyguard locked, it stays visible only during a call or a
        // communication session.
        if ((mKeyguardManager != null && mKeyguardManager.isKeyguardLocked()) || mIsQuickCoverClose) {
            if (mIsQuickCoverClose) {
              if (streamType != AudioSystem.STREAM_MUSIC && streamType != AudioSystem.STREAM_VOICE_CALL && streamType != AudioSystem.STREAM_BLUETOOTH_SCO) {
                  Log.d(TAG, "QuickCoverClosed not showing volumepanel");
                  flags &= ~AudioManager.FLAG_SHOW_UI;
              }
            } else {
                if (mMode != AudioSystem.MODE_IN_CALL && mMode != AudioSystem.MODE_IN_COMMUNICATION) {
                    Log.d(TAG, "KeyguardLocked not showing volumepanel");
                    flags &= ~AudioManager.FLAG_SHOW_UI;
                }
            }
            // While locked or covered, ring volume cannot change at all; the method returns before
            // any adjustment, toast or notification stop.
            if(streamType == AudioSystem.STREAM_RING) {
                Log.d(TAG, "Ignore STREAM_RING adjustment");
                return;
            }
        }
        // Queues the all-sound-off warning only when the caller asked for UI and the UI flag
        // survived the lock and cover rules above.
        if ((flags & AudioManager.FLAG_SHOW_UI) != 0) showAllSoundOffToast();

        if(mMode == AudioSystem.MODE_IN_CALL) {
            // Any of the three TTY variants blocks volume keys during a call; the handler shows a
            // toast instead and nothing is adjusted.
            String ttsmode = AudioSystem.getParameters("tty_mode");
            if(ttsmode.contains("tty_full") || ttsmode.contains("tty_hco") || ttsmode.contains("tty_vco")) {
                Log.w(TAG, "adjustSuggestedStreamVolume() Cannot adjust the volume during TTY Mode : " + ttsmode);
                sendMsg(mAudioHandler,
                        MSG_SHOW_VOLUME_INFO,
                        SENDMSG_QUEUE,
                        FLAG_TOAST_VOL_TTY_MODE,
                        0,
                        null,
                        0);
                return;
            }
        }

        // Rules from here on use the alias stream, so a stream that follows STREAM_RING also gets
        // the ring-only feedback sound.
        int resolvedStream = mStreamVolumeAlias[streamType];

        // Play sounds on STREAM_RING only.
        if ((flags & AudioManager.FLAG_PLAY_SOUND) != 0 &&
                resolvedStream != AudioSystem.STREAM_RING) {
            flags &= ~AudioManager.FLAG_PLAY_SOUND;
        }

        // If change of volume is not allowed, keep the volume as it is
        if (mVolumeController.suppressAdjustment(resolvedStream, flags)) {
            flags &= ~AudioManager.FLAG_PLAY_SOUND;
            flags &= ~AudioManager.FLAG_VIBRATE;
            if (DEBUG_VOL) Log.d(TAG, "Volume controller suppressed adjustment");
            direction = AudioManager.ADJUST_SAME;
        }

        adjustStreamVolume(streamType, direction, flags, callingPackage, uid);

        if(AudioSystem.isStreamActive(AudioSystem.STREAM_NOTIFICATION, 0)) {
            Log.i(TAG, "adjustSuggestedStreamVolume: Stop notification sound");
            sendBroadcastToAll(new Intent("com.lge.media.STOP_NOTIFICATION"));
        }
    }

    /**
     * Builds the bit mask of streams silenced by the ringer mode from the user setting plus fixed
     * rules, saves it and returns true only when it changed. With the numbering of the tables
     * above (SYSTEM 1, RING 2, MUSIC 3, NOTIFICATION 5, SYSTEM_ENFORCED 7, DTMF 8), the default
     * setting is 2+4+32+128 = 166. Forcing in DTMF gives 422. Forced camera sound then clears bit
     * 7, giving 294, and a DTMF alias other than STREAM_RING clears bit 8, giving 38.
     */
    boolean updateRingerModeAffectedStreams() {
        int ringerModeAffectedStreams = Settings.System.getIntForUser(mContentResolver,
                Settings.System.MODE_RINGER_STREAMS_AFFECTED, ((1 << AudioSystem.STREAM_RING)|
                                                             (1 << AudioSystem.STREAM_NOTIFICATION)|
                                                             (1 << AudioSystem.STREAM_SYSTEM)|
                                                             (1 << AudioSystem.STREAM_SYSTEM_ENFORCED)),
                                                              UserHandle.USER_CURRENT);

        // ring, notification, system and dtmf streams are always affected by ringer mode
        ringerModeAffectedStreams |= (1 << AudioSystem.STREAM_RING)|
                                     (1 << AudioSystem.STREAM_NOTIFICATION)|
                                     (1 << AudioSystem.STREAM_SYSTEM)|
                                     (1 << AudioSystem.STREAM_DTMF);

        // When mPlatformType is 2 the mask is reset to 0, but the camera, DTMF and exception steps
        // below can still set bits 7 and 8 again.
        if (mPlatformType != 2) {
            ringerModeAffectedStreams &= ~(1 << AudioSystem.STREAM_MUSIC);
        } else {
            // no stream is affected by ringer mode on this platform type
            ringerModeAffectedStreams = 0;
        }

        // Forced camera sound must never be silenced by the ringer, so SYSTEM_ENFORCED is affected
        // exactly when camera sound is not forced.
        synchronized (mCameraSoundForced) {
            if (mCameraSoundForced.booleanValue()) {
                ringerModeAffectedStreams &= ~(1 << AudioSystem.STREAM_SYSTEM_ENFORCED);
            } else {
                ringerModeAffectedStreams |= (1 << AudioSystem.STREAM_SYSTEM_ENFORCED);
            }
        }

        // DTMF is affected only while it follows STREAM_RING; under the television table it
        // follows music and is left alone.
        if (mStreamVolumeAlias[AudioSystem.STREAM_DTMF] == AudioSystem.STREAM_RING) {
            ringerModeAffectedStreams |= (1 << AudioSystem.STREAM_DTMF);
        }
        else {
            ringerModeAffectedStreams &= ~(1 << AudioSystem.STREAM_DTMF);
        }

        // Accessibility sound prevent during TTS use
        if (mIsSoundException) {
            // With the sound-exception property, ring is taken out of the mask, and the ring rules
            // in this class apply instead.
            ringerModeAffectedStreams &= ~(1 << AudioSystem.STREAM_RING);
        }

        // The setting is rewritten only on a change, which also keeps the return value meaningful
        // for callers that re-apply volumes on true.
        if (ringerModeAffectedStreams != mRingerModeAffectedStreams) {
            /*
             * Ensure all stream types that should be affected by ringer mode
             * are in the proper state.
             */
            Settings.System.putIntForUser(mContentResolver,
                                          Settings.System.MODE_RINGER_STREAMS_AFFECTED,
                                          ringerModeAffectedStreams,
                                          UserHandle.USER_CURRENT);
            mRingerModeAffectedStreams = ringerModeAffectedStreams;
            return true;
        }

        return false;
    }

    @Override
    protected void loadTouchSoundAssets() {
        Log.d(TAG, "loadTouchSoundAssets::start");
        super.loadTouchSoundAssets();
        SOUND_EFFECT_FILES.add("switchon.ogg");
        SOUND_EFFECT_FILES.add("switchoff.ogg");
        SOUND_EFFECT_FILES_MAP[10][0] = SOUND_EFFECT_FILES.indexOf("switchon.ogg");
        SOUND_EFFECT_FILES_MAP[11][0] = SOUND_EFFECT_FILES.indexOf("switchoff.ogg");
        Log.d(TAG, "loadTouchSoundAssets::end");
    }

    @Override
    protected void updateStreamVolumeAlias(boolean updateVolumes) {
        MAX_STREAM_VOLUME_Ex[AudioSystem.STREAM_VOICE_CALL] = SystemProperties.getInt("ro.config.vc_call_vol_steps",MAX_STREAM_VOLUME_Ex[AudioSystem.STREAM_VOICE_CALL]);

        if(!mInited) {
            mInited = true;
            // These are static fields of the base class, so the swap affects every instance and
            // must happen before super builds per-stream state from them.
            MAX_STREAM_VOLUME = MAX_STREAM_VOLUME_Ex;
            STREAM_VOLUME_ALIAS_VOICE = STREAM_VOLUME_ALIAS_Ex;
            STREAM_VOLUME_ALIAS_TELEVISION = STREAM_VOLUME_ALIAS_NON_VOICE_Ex;
            STREAM_VOLUME_ALIAS_DEFAULT = STREAM_VOLUME_ALIAS_DEFAULT_Ex;
            STREAM_NAMES = STREAM_NAMES_Ex;
        }
        super.updateStreamVolumeAlias(updateVolumes);
    }

    @Override
    public void setSpeakerphoneOn(boolean on){
        super.setSpeakerphoneOn(on);
        Intent intent = new Intent("com.lge.media.SPEAKER_PHONE_CHANGED_ACTION");
        intent.putExtra("speakerphone", on);
        sendBroadcastToAll(intent);
    }

    private void sendBroadcastToUser(Intent intent) {
        // The service's own identity is used for the cross-user send, and the caller's identity is
        // restored in finally even if sending throws.
        final long ident = Binder.clearCallingIdentity();
        try {
            mContext.sendBroadcastAsUser(intent, new UserHandle(mCurrentUserId));
        } finally {
            Binder.restoreCallingIdentity(ident);
        }
    }


    @Override
    public void playSoundEffectVolume(int effectType, float volume){
        // Tablets check the current user's sound-effects setting, reading it under the service
        // identity; a value of 0 drops the effect before the base class sees it.
        if ("tablet".equals(SystemProperties.get("ro.build.characteristics"))) {
            long ident = Binder.clearCallingIdentity();
            try {
                if (Settings.System.getIntForUser(mContext.getContentResolver(),
                        Settings.System.SOUND_EFFECTS_ENABLED, 0, UserHandle.USER_CURRENT) == 0) {
                    Log.i(TAG, "Prevent sound effect caused by Current User setting.");
                    return;
                }
            } finally {
                Binder.restoreCallingIdentity(ident);
            }
        }
        super.playSoundEffectVolume(effectType, volume);
    }

    /**
     * Reports a volume change to the volume controller and to apps. On the way it may queue the
     * over-safe-level warning and turn tenths into steps for the broadcast.
     */
    protected void sendVolumeUpdate(int streamType, int oldIndex, int index, int flags) {
        Log.d(TAG, "sendVolumeUpdate postVolumeChanged streamType:" + streamType + " index:" + index + " flags:" + flags);

        // Non-voice platforms show the ring slider as notification, so the controller and
        // broadcast get STREAM_NOTIFICATION.
        if (!isPlatformVoice() && streamType == AudioSystem.STREAM_RING) {
            streamType = AudioSystem.STREAM_NOTIFICATION;
        }

        if (mHdmiTvClient != null && streamType == AudioSystem.STREAM_MUSIC) {
            synchronized (mHdmiTvClient) {
                // With HDMI system audio on, music changes not flagged as coming from HDMI keep
                // the panel hidden.
                if (mHdmiSystemAudioSupported && ((flags & AudioManager.FLAG_HDMI_SYSTEM_AUDIO_VOLUME) == 0)) {
                    flags &= ~AudioManager.FLAG_SHOW_UI;
                }
            }
        }

        mVolumeController.postVolumeChanged(streamType, flags);
        //case of Foreground Volume change, to show toast notifies Safe Media Volume
        if( mSafeMediaVolumeState != SAFE_MEDIA_VOLUME_ACTIVE && mLgSafeMediaVolumeEnabled && (mConnectedDevices.containsKey(AudioSystem.DEVICE_OUT_WIRED_HEADSET) || mConnectedDevices.containsKey(AudioSystem.DEVICE_OUT_WIRED_HEADPHONE))
                && !isBluetoothA2dpOn()) {
                // The warning is for wired listening only: the safe state must not be active, the
                // safe feature on, a wired headset or headphone connected and A2DP not in use.
                Log.i(TAG, "stream : " + STREAM_VOLUME_ALIAS_VOICE[streamType] + ", oldIndex = " + oldIndex + ", newIndex = " + index +
                ", mSafeMediaVolumeIndex = " + mSafeMediaVolumeIndex);
                if(STREAM_VOLUME_ALIAS_VOICE[streamType] == AudioSystem.STREAM_MUSIC) {
                    // Fires only when a change crosses the limit upward. With a safe index of 100,
                    // going from 100 to 110 queues the toast, while 110 to 120 does not.
                    // Forced-speaker media and the resource switch also stop it.
                    if(oldIndex <= mSafeMediaVolumeIndex && index > mSafeMediaVolumeIndex && mContext.getResources().getBoolean(com.lge.internal.R.bool.config_vol_up_toast_enabled) && AudioSystem.getForceUse(AudioSystem.FOR_MEDIA) != AudioSystem.FORCE_SPEAKER) {
                        sendMsg(mAudioHandler,
                                MSG_SHOW_VOLUME_INFO,
                                SENDMSG_QUEUE,
                                FLAG_TOAST_VOL_UP,
                                0,
                                null,
                                0);
                    }
                }
        }

        // Volumes leave as rounded steps: (index+5)/10 turns 104 into 10 and 105 into 11.
        if ((flags & AudioManager.FLAG_FIXED_VOLUME) == 0) {
            Intent intent = new Intent(AudioManager.VOLUME_CHANGED_ACTION);
            intent.putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, streamType);
            intent.putExtra(AudioManager.EXTRA_VOLUME_STREAM_VALUE,  (index+5)/10);
            intent.putExtra(AudioManager.EXTRA_PREV_VOLUME_STREAM_VALUE,  (oldIndex+5)/10);
            sendBroadcastToAll(intent);
        }
    }

    @Override
    public void setWiredDeviceConnectionState(int device, int state, String name) {
        super.setWiredDeviceConnectionState(device, state, name);

        // lower the music volume of the headset device to the safe index
        if(state == 0 && ((device & (AudioSystem.DEVICE_OUT_WIRED_HEADSET | AudioSystem.DEVICE_OUT_WIRED_HEADPHONE)) != 0) ) {
            if(mLgSafeMediaVolumeEnabled) {
                    int streamType = mStreamVolumeAlias[AudioManager.STREAM_MUSIC];
                    VolumeStreamState streamState = mStreamStates[streamType];
                    int index = streamState.getIndex(device);
                    // With a safe index of 100 and a stored 130, the index drops to 100 and the
                    // device bit is set; a stored 90 is left untouched and no toast is owed.
                    if(index > mSafeMediaVolumeIndex) {
                        setStreamVolumeInt(streamType, mSafeMediaVolumeIndex, device, true);
                        mLgSafeMediaDeviceToastFlag |= device;
                    }
            }

        }
    }

    /**
     * Applies a wired connection change under the mConnectedDevices lock. It tells the HAL the
     * headset type, records the connection, switches A2DP routing, queues the safe-volume toast
     * and music check, tracks HDMI on TV, then broadcasts.
     */
    protected void onSetWiredDeviceConnectionState(int device, int state, String name) {
        String personalizedName = name;

        synchronized(mConnectedDevices) {
                // Unplugging a wired headset or headphone turns A2DP routing back on before the
                // connection is recorded.
                if (state == 0 && (device == AudioSystem.DEVICE_OUT_WIRED_HEADSET || device == AudioSystem.DEVICE_OUT_WIRED_HEADPHONE)) {
                    setBluetoothA2dpOnInt(true);
                }

                // tell the audio HAL which headset type was plugged
                if (ConfigBuildFlags.CAPP_AUDIO_HEADSET_TYPE_EXT) {
                    // With the headset-type flag, the HAL gets 1, 2 or 3 by switch name on connect
                    // and 0 on disconnect; an unknown name sends nothing.
                    if (name.equals("h2w"))
                        AudioSystem.setParameters((state == 1) ? "HeadsetState=1":"HeadsetState=0");
                    else if (name.equals("h2w_advanced"))
                        AudioSystem.setParameters((state == 1) ? "HeadsetState=2":"HeadsetState=0");
                    else if (name.equals("h2w_aux"))
                        AudioSystem.setParameters((state == 1) ? "HeadsetState=3":"HeadsetState=0");
                    else
                        Log.e(TAG, "Unknown headset type. name : " + name);
                }

                // A device counts as USB when all its bits fall inside the USB output set, or when
                // it is an input whose bits all fall inside the USB input set. Only USB devices
                // keep their name when recorded.
                boolean isUsb = ((device & ~AudioSystem.DEVICE_OUT_ALL_USB) == 0) ||
                        (((device & AudioSystem.DEVICE_BIT_IN) != 0) &&
                         ((device & ~AudioSystem.DEVICE_IN_ALL_USB) == 0));
                handleDeviceConnection(state == 1, device, isUsb ? personalizedName : "");
                if (state != 0) {
                    if(device == AudioSystem.DEVICE_OUT_WIRED_HEADSET ||
                            device == AudioSystem.DEVICE_OUT_WIRED_HEADPHONE ||
                            device == AudioSystem.DEVICE_OUT_LINE){
                        // Plugging a wired output takes routing away from A2DP.
                        setBluetoothA2dpOnInt(false);
                    }
                    if ((device & (AudioSystem.DEVICE_OUT_WIRED_HEADSET | AudioSystem.DEVICE_OUT_WIRED_HEADPHONE)) != 0) {
                        //Send safemediavolume toast to notify changed interim Music Volume
                        if(mLgSafeMediaVolumeEnabled) {
                            // Device goes in arg2, so onShowVolumeInfo can lower and warn for this
                            // device; the 30 ms delay lets the connection settle first.
                            sendMsg(mAudioHandler,
                                    MSG_SHOW_VOLUME_INFO,
                                    SENDMSG_QUEUE,
                                    FLAG_TOAST_VOL_DOWN,
                                    device,
                                    null,
                                    30);
                        }
                        // SENDMSG_REPLACE drops any pending check, so repeated plugs restart a
                        // single 60-second music-activity timer.
                        sendMsg(mAudioHandler,
                                MSG_CHECK_MUSIC_ACTIVE,
                                SENDMSG_REPLACE,
                                0,
                                0,
                                null,
                                60000);
                    }
                    // On TV, HDMI becomes a fixed-volume device, and the display is asked for its
                    // status; the CEC sink flag is cleared until the callback answers.
                    if (isPlatformTelevision() && ((device & AudioSystem.DEVICE_OUT_HDMI) != 0)) {
                        mFixedVolumeDevices |= AudioSystem.DEVICE_OUT_HDMI;
                        checkAllFixedVolumeDevices();
                        if (mHdmiManager != null) {
                            synchronized (mHdmiManager) {
                                if (mHdmiPlaybackClient != null) {
                                    mHdmiCecSink = false;
                                    mHdmiPlaybackClient.queryDisplayStatus(mHdmiDisplayStatusCallback);
                                }
                            }
                        }
                    }
                } else {
                    if (isPlatformTelevision() && ((device & AudioSystem.DEVICE_OUT_HDMI) != 0)) {
                        if (mHdmiManager != null) {
                            synchronized (mHdmiManager) {
                                mHdmiCecSink = false;
                            }
                        }
                    }
                }

                // USB devices and the wired headset input get no connection intent.
                if (!isUsb && device != AudioSystem.DEVICE_IN_WIRED_HEADSET) {
                    sendDeviceConnectionIntent(device, state, name);
                }
        }
    }

    /**
     * Shows the toast chosen by flag. For FLAG_TOAST_VOL_DOWN it first lowers volumes, so the
     * toast reflects the lowered level. Device is the arg2 of the message and is 0 for every flag
     * except the plug case.
     */
    private void onShowVolumeInfo(int flag, int device){
        Log.i(TAG, "onShowVolumeInfo mediavolume:"+ getStreamVolume(AudioSystem.STREAM_MUSIC) + " flag:" + flag);
        Log.i(TAG, "onShowVolumeInfo mLgSafeMediaDeviceToastFlag = " + mLgSafeMediaDeviceToastFlag + ", device = " + device);

        if (flag == FLAG_TOAST_VOL_DOWN) {
            // Voice-call volume over the safe voice level is lowered only when the call audio
            // would go to a wired device, that is with SCO and speaker off. The toast is shown
            // here only during a call, and outside a call the music branch below shows it.
            if(getStreamVolume(AudioSystem.STREAM_VOICE_CALL)>mSafeVoiceVolumeIndex && !isBluetoothScoOn() && !isSpeakerphoneOn() && isSafeMediaVolumeDevices()) {
                Log.v(TAG, "onHeadsetVolumeScenario() set default call vol : " + AudioManager.DEFAULT_STREAM_VOLUME[AudioSystem.STREAM_VOICE_CALL]);
                setStreamVolume(AudioSystem.STREAM_VOICE_CALL, mSafeVoiceVolumeIndex, 0, mContext.getPackageName());
                if( getMode() == AudioSystem.MODE_IN_CALL ) {
                    safeMediaVolumeToast(com.lge.internal.R.string.sp_audio_earjack_vol_down_automatically_toast_NORMAL);
                }
            }

            // Applies only when some device still owes a toast and the message named a device. The
            // music index is checked again in case it went up between plug-out and now.
            if(mLgSafeMediaDeviceToastFlag != 0 && device != 0 ) {
                int streamType = mStreamVolumeAlias[AudioManager.STREAM_MUSIC];
                VolumeStreamState streamState = mStreamStates[streamType];
                int index2 = streamState.getIndex(device);
                if(index2 > mSafeMediaVolumeIndex) {
                    setStreamVolumeInt(streamType, mSafeMediaVolumeIndex, device, true);
                    mLgSafeMediaDeviceToastFlag |= device;
                }
                // Toast at most once per flagged device; the bit is cleared even during a call,
                // when the toast is suppressed.
                if( (mLgSafeMediaDeviceToastFlag & device) != 0){
                    if( getMode() != AudioSystem.MODE_IN_CALL ) {
                        safeMediaVolumeToast(com.lge.internal.R.string.sp_audio_earjack_vol_down_automatically_toast_NORMAL);
                    }
                    mLgSafeMediaDeviceToastFlag &= ~device;
                }
            }
        }
        else if (flag == FLAG_TOAST_VOL_UP) {
            // The volume-up warning is never shown during a call.
            if ( getMode() != AudioSystem.MODE_IN_CALL ){
                safeMediaVolumeToast(com.lge.internal.R.string.sp_audio_vol_up_warning_toast_NORMAL);
            }
        }
        else if (flag == FLAG_TOAST_VOL_TTY_MODE) {
            safeMediaVolumeToast(com.lge.internal.R.string.sp_audio_vol_tty_mode_warning_toast_NORMAL);
        }
        else if (flag == FLAG_TOAST_ALL_VOLUME_MUTE) {
            safeMediaVolumeToast(com.lge.internal.R.string.accessibility_turn_off_all_sounds_noti_description_3);
        }
    }

    public void safeMediaVolumeToast(int resId) {
        // Every warning stays on screen for 3000 ms through the shared toast created in the
        // constructor.
        mToast.showToast(mContext.getText(resId).toString(), 3000L);
    }

    public void safeMediaVolumeToast(String ment) {
        mToast.showToast(ment.toString(), 3000L);
    }


    /**
     * Reads the mono and balance settings of the current user, with defaults 0 and 0x1F, and sends
     * them to the native layer; the second call always passes 62 as its second argument.
     */
    private void readPersistedMABL(){
        int monoAudioSettingMode = Settings.System.getIntForUser(mContentResolver,
                    "mono_audio_settings", 0, UserHandle.USER_CURRENT);
        int balanceChangeValue = Settings.System.getIntForUser(mContentResolver,
                    "balance_change_value", 0x1F, UserHandle.USER_CURRENT);

        Log.d(TAG, "monoAudioSettingMode:" + monoAudioSettingMode + ", balanceChangeValue:" + balanceChangeValue);

        LGAudioSystem.setMABLEnable(monoAudioSettingMode);
        LGAudioSystem.setMABLControl(balanceChangeValue, 62); //when mabl enabled, set balance value
    }

    /**
     * Re-evaluates safe-volume policy when the mobile country code changes, or when forced while
     * the stored code is still 0. It then queues a message that persists the state.
     */
    protected void onConfigureSafeVolume(boolean force) {
        synchronized (mSafeMediaVolumeState) {
            int mcc = mContext.getResources().getConfiguration().mcc;
            if ((mMcc != mcc) || ((mMcc == 0) && force)) {
                // Reloaded from the platform resource here, in tenths, replacing the value set in
                // the constructor.
                mSafeMediaVolumeIndex = mContext.getResources().getInteger(
                        com.android.internal.R.integer.config_safe_media_volume_index) * 10;
                int persistedState;

                if (mContext.getResources().getBoolean(com.lge.internal.R.bool.config_lge_safe_media_volume_enabled)) {
                    // An inactive state is kept. Otherwise, with no music time accumulated, the
                    // limit becomes active and is enforced at once, and with music time it goes
                    // inactive.
                    if (mSafeMediaVolumeState != SAFE_MEDIA_VOLUME_INACTIVE) {
                        if (mMusicActiveMs == 0) {
                            mSafeMediaVolumeState = SAFE_MEDIA_VOLUME_ACTIVE;
                            enforceSafeMediaVolume();
                        } else {
                            mSafeMediaVolumeState = SAFE_MEDIA_VOLUME_INACTIVE;
                        }
                    }
                    persistedState = SAFE_MEDIA_VOLUME_ACTIVE;
                } else {
                    mSafeMediaVolumeState = SAFE_MEDIA_VOLUME_DISABLED;
                    persistedState = SAFE_MEDIA_VOLUME_DISABLED;
                }
                // Stored only after the state is decided, so the next call with the same code and
                // no force does nothing.
                mMcc = mcc;
                // persist the safe media volume state in Settings.System
                sendMsg(mAudioHandler,
                        MSG_PERSIST_SAFE_VOLUME_STATE,
                        SENDMSG_QUEUE,
                        persistedState,
                        0,
                        null,
                        0);
            }
        }
    }

    /**
     * Returns true as soon as any bit of the wired headset or headphone mask is a connected
     * device. Each set bit tested is cleared, so the loop ends after the highest set bit instead
     * of walking all 32.
     */
    private boolean isSafeMediaVolumeDevices() {
        int bit = 0;
        int devices = (AudioSystem.DEVICE_OUT_WIRED_HEADSET | AudioSystem.DEVICE_OUT_WIRED_HEADPHONE);
            while (devices != 0) {
                int bitdevice = (1 << bit) & devices;
                if (bitdevice != 0) {
                    if (mConnectedDevices.containsKey(bitdevice)) {
                        return true;
                    }
                    devices &= ~bitdevice;
                }
                bit++;
            }
        return false;
    }

    // must override because of AudioSystemThread inside
    protected void createAudioSystemThread() {
        // modification for AudioSystemThreadEx
        mAudioSystemThread = new AudioSystemThreadEx();
        // Waits until the new thread has created its handler, so mAudioHandler is set when this
        // returns.
        mAudioSystemThread.start();
        waitForAudioHandlerCreation();
    }

    // LGE ExtendedInterface Start
    private final class ExtendedBinderInternal extends IAudioServiceEx.Stub {
        //#########################################################//
        //  methods for speakerOnForMedia
        //#########################################################//
        @Override
        public boolean isSpeakerOnForMedia(){
            // Reports only the value this service last requested, not the current native setting.
            return mForcedUseForMedia == 1;
        }
        @Override
        public void setSpeakerOnForMedia(boolean on) {
            // Denied callers return silently after a log line, with no exception.
            if (!checkAudioSettingsPermission("setSpeakerOnForMedia()")) {
                Log.w(TAG, "setSpeakerOnForMedia() permission denied!");
                return;
            }
            if(on){
                // Turning on always requests 1. Turning off requests 10 if that was the force-use
                // value seen on the previous request, and 0 otherwise. For example, an earlier
                // request while the native value was 10 makes the next off restore 10.
                mForcedUseForMedia = 1;
            } else{
                if(mPrevForcedUseForMedia == 10){
                    mForcedUseForMedia = 10;
                } else{
                    mForcedUseForMedia = 0;
                }
            }
            // Read before the new value is applied, since the message below is only queued; this
            // is the value the next off request compares with.
            mPrevForcedUseForMedia = AudioSystem.getForceUse(AudioSystem.FOR_MEDIA);

            sendMsg(mAudioHandler,
                    MSG_SET_FORCE_USE,
                    SENDMSG_QUEUE,
                    AudioSystem.FOR_MEDIA,
                    mForcedUseForMedia,
                    null,
                    0);
        }
        @Override
        public void setStreamVolumeAll(int streamType, int index, int flags) {
            if (!checkAudioSettingsPermission("setStreamVolumeAll()")) {
                Log.w(TAG, "setStreamVolumeAll() permission denied!");
                return;
            }
            ensureValidStreamType(streamType);
            // Writes the same level to speaker, wired headset, wired headphone and earpiece on the
            // alias stream. The step index is scaled to tenths and rescaled to the alias range, so
            // 5 becomes 50 before rescaling.
            int device = AudioSystem.DEVICE_OUT_SPEAKER;
            for(int i=0;i<4;i++){
                if(i==0){
                    device = AudioSystem.DEVICE_OUT_SPEAKER;
                }else if(i==1){
                    device = AudioSystem.DEVICE_OUT_WIRED_HEADSET;
                }else if(i==2){
                    device = AudioSystem.DEVICE_OUT_WIRED_HEADPHONE;
                }else if(i==3){
                    device = AudioSystem.DEVICE_OUT_EARPIECE;
                }

                int rescaledIndex = rescaleIndex(index * 10, streamType, mStreamVolumeAlias[streamType]);
                setStreamVolumeInt(mStreamVolumeAlias[streamType], rescaledIndex, device, true);
            }
        }
        @Override
        public int getActiveStreamType(int suggestedStreamType){
            return AudioServiceEx.this.getActiveStreamType(suggestedStreamType);
        }
        @Override
        public void setBluetoothA2dpInputOn(boolean on){
            Log.d(TAG, "setBluetoothA2dpInputOn "+" on:"+on);

            // Denied callers return without changing the flag or the HAL.
            if (!checkAudioSettingsPermission("setBluetoothA2dpInputOn()")) {
                return;
            }
            // The flag is stored under its lock before the HAL is told, so readers see the new
            // value as soon as the call starts to take effect.
            synchronized (mBluetoothA2dpInputEnabledLock) {
                mBluetoothA2dpInputEnabled = on;
            }
            if(on){
                    LGAudioSystem.setParameters("A2dpInputEnable=1");
            }
            else{
                LGAudioSystem.setParameters("A2dpInputEnable=0");
            }
            Log.d(TAG, "setBluetoothA2dpInputOn done");
        }

        @Override
        public boolean isBluetoothA2dpInputOn(){
            synchronized (mBluetoothA2dpInputEnabledLock) {
                return mBluetoothA2dpInputEnabled;
            }
        }

        @Override
        public List<String> getPlayerPlayBackState(){
            // Relies on mMediaFocusControl being the MediaFocusControlEx set in the constructor;
            // any other type would throw on the cast.
            return ((MediaFocusControlEx) mMediaFocusControl).getPlayerPlayBackState();
        }
        @Override
        public List<String> getPlayerList() {
            return ((MediaFocusControlEx) mMediaFocusControl).getPlayerList();
        }
        //MDM
        @Override
        public int getRemoteStreamVolume(){
            return mMediaFocusControl.getRemoteStreamVolume();
        }
        @Override
        public int getRemoteStreamMaxVolume(){
            return mMediaFocusControl.getRemoteStreamMaxVolume();
        }
    }
    // LGE ExtendedInterface End

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Extended Interface START
        // skip the strict mode header to peek at the interface descriptor
        data.readInt();
        // Reads past the leading int of the interface token to reach the descriptor string, then
        // rewinds to 0, so the chosen stub can read and check the token itself.
        String descriptor = data.readString();
        data.setDataPosition(0);
        // Transactions for the extended interface are handled by its stub; all others, and any
        // with no descriptor, go to the base service.
        if(descriptor != null && mExtendedBinderInternal.getInterfaceDescriptor().equals(descriptor)){
            return mExtendedBinderInternal.onTransact(code, data, reply, flags);
        }
        // Extended Interface END
        return super.onTransact(code, data, reply, flags);
    }

    // AUDIO SystemThread START
    protected class AudioSystemThreadEx extends AudioSystemThread {
        protected AudioSystemThreadEx() {
            super();
        }

        /**
         * Handler creation and the notify happen under the service lock, which
         * waitForAudioHandlerCreation waits on, so the waiter cannot miss the signal.
         */
        public void run() {
            // Activates the Looper
            Looper.prepare();

            synchronized(AudioServiceEx.this) {
                // Created on this thread after Looper.prepare, so messages sent to mAudioHandler
                // run on this thread.
                mAudioHandler = new AudioHandlerEx();
                // signal for waitForAudioHandlerCreation()
                AudioServiceEx.this.notify();
            }

            // Starts the processing of the messages
            Looper.loop();
        }

    } // AudioSystemThread
    // AUDIO SystemThread END

    // AUDIO Handler START
    protected class AudioHandlerEx extends AudioHandler {
        protected AudioHandlerEx() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            // Adds a persistent system property holding the STREAM_SYSTEM volume in steps for
            // arg1's device: a stored index of 64 is saved as "6".
            if (msg.what == MSG_PERSIST_VOLUME) {
                Log.d(TAG, "handlemesasge: MSG_PERSIST_VOLUME");
                persistVolume((VolumeStreamState) msg.obj, msg.arg1);
                VolumeStreamState streamState = (VolumeStreamState) msg.obj;
                if (streamState.mStreamType == AudioManager.STREAM_SYSTEM){
                    SystemProperties.set("persist.sys.system_volume",Integer.toString((((VolumeStreamState) msg.obj).getIndex(msg.arg1) + 5 ) / 10));
                    Log.d(TAG, "persistVolume vol: " + ((((VolumeStreamState) msg.obj).getIndex(msg.arg1) + 5 ) / 10));
                }
            } else if (msg.what == MSG_SHOW_VOLUME_INFO) {
                Log.i(TAG, "MSG_SHOW_VOLUME_INFO");
                onShowVolumeInfo(msg.arg1, msg.arg2);
            }else if (msg.what == AudioService.MSG_MEDIA_SERVER_DIED){
                // Base recovery runs first, and the values this class adds are restored on top of
                // it.
                super.handleMessage(msg);
                handleForMediaServerDied();
            }else {
                super.handleMessage(msg);
            }
        }

        private void handleForMediaServerDied() {
            Log.e(TAG, "AudioServiceEx() handleMessage MEDIA_SERVER_DIED");

            // The mono/balance settings are re-sent only when the audio flinger check returns 0.
            if(AudioSystem.checkAudioFlinger() == 0){
                readPersistedMABL();
            }

            // Reset AllSoundOff
            Log.i(TAG, "AudioServiceEx() Reset AllSoundOff. allSoundEnable = " + mIsAllSoundOff);
            if (mIsAllSoundOff) {
                // The native layer lost the all-sound-off and camera parameters in the restart, so
                // they are sent again if all-sound-off was on.
                AudioSystem.setParameters("TurnOffAllSound=1;CameraSoundForced=" + (mCameraSoundForced ? 1 : 0));
            }
            // Master mute is re-applied from the current user's setting, and the result is
            // broadcast.
            int masterMute = Settings.System.getIntForUser(mContentResolver,Settings.System.VOLUME_MASTER_MUTE, 0, UserHandle.USER_CURRENT);
            boolean mute = masterMute == 1 ? true : false;
            AudioSystem.setMasterMute(mute);
            broadcastMasterMuteStatus(mute);
            if ("tablet".equals(SystemProperties.get("ro.build.characteristics")) &&
                    mWatchingRotation && mWindowManager != null) {
                try {
                    // The watcher is removed and added again, so the watcher is re-registered and
                    // the current rotation re-read and sent to the restarted HAL.
                    mWindowManager.removeRotationWatcher(mRotationWatcher);//Call IWindowManager
                    mWatchingRotation=false;
                    mLastRotation = mWindowManager.watchRotation(mRotationWatcher);
                    mWatchingRotation = true;
                    sendRotationParameter();
                } catch (RemoteException e) {
                    Log.e(TAG, "Remote exception when removing rotation watcher");
                }
            }
        }

        @Override
        protected void persistRingerMode(int ringerMode) {
            super.persistRingerMode(ringerMode);
            // Also mirrors the ringer mode into a persistent system property after the base class
            // saves it.
            SystemProperties.set("persist.sys.lg.sound_enable",Integer.toString(ringerMode));
        }
    }
    // AUDIO Handler END

    @Override
    public void setStreamVolume(int streamType, int index, int flags, String callingPackage) {
        // Queues the all-sound-off warning, if that mode is on, before the base class applies the
        // volume.
        showAllSoundOffToast();
        super.setStreamVolume(streamType, index, flags, callingPackage);
    }

    /**
     * Applies a queued volume change to the alias stream, then may derive a ringer mode from it.
     * Index 0 in normal mode gives vibrate when a vibrator exists and normal otherwise. Index 0 in
     * another mode keeps that mode, and any non-zero index gives normal.
     */
    protected void onSetStreamVolume(int streamType, int index, int flags, int device) {
        setStreamVolumeInt(mStreamVolumeAlias[streamType], index, device, false);
        if ((flags & AudioManager.FLAG_ALLOW_RINGER_MODES) != 0 ||
                mStreamVolumeAlias[streamType] == getMasterStreamType()) {
            int newRingerMode = AudioManager.RINGER_MODE_NORMAL;
            if (index == 0) {
                int ringerMode = getRingerMode();
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    if (mHasVibrator) {
                        newRingerMode = AudioManager.RINGER_MODE_VIBRATE;
                    }
                } else {
                    newRingerMode = ringerMode;
                }
            }
            /* block stream volume changes inside applications from
             * bringing the phone into or out of silent mode
             */
            if ((flags & 0x1000) == 0) {
                setRingerMode(newRingerMode,false);
            }
        }
    }

    @Override
    public void setMasterMute(boolean state, int flags, String callingPackage, IBinder cb) {
        // Fixed-volume devices ignore the request entirely, including the all-sound-off update.
        if (mUseFixedVolume) {
            return;
        }

        // The accessibility state is re-read on each call and sent together with the camera flag
        // before the base class mutes.
        mIsAllSoundOff = isAllSoundOff();
        AudioSystem.setParameters("TurnOffAllSound=" + (mIsAllSoundOff ? 1 : 0) + ";CameraSoundForced=" + (mCameraSoundForced ? 1 : 0));

        super.setMasterMute(state, flags, callingPackage, cb);
    }

    private boolean isAllSoundOff() {
        // All-sound-off counts as on when the accessibility list contains the turn-off-all-sounds
        // service name; a null list means off.
        String enabledServices = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServices != null) {
            return enabledServices.contains("com.android.settingsaccessibility/com.android.settingsaccessibility.turnoffallsounds.TurnOffAllSoundsService");
        }
        return false;
    }

    private void showAllSoundOffToast() {
        // Skips queueing while any MSG_SHOW_VOLUME_INFO is pending, so rapid volume changes give
        // one toast, and a pending toast of another kind also blocks this one.
        if (mIsAllSoundOff && !mAudioHandler.hasMessages(MSG_SHOW_VOLUME_INFO)) {
            Log.d(TAG, "AudioServiceEx::showAllSoundOffToast() IsAllSoundOff is true.");
            sendMsg(mAudioHandler,
                    MSG_SHOW_VOLUME_INFO,
                    SENDMSG_QUEUE,
                    FLAG_TOAST_ALL_VOLUME_MUTE,
                    0,
                    null,
                    0);
        }
    }

    /**
     * The native call can return several device bits. device & (device - 1) is non-zero exactly
     * when more than one bit is set, and then one device is picked by the priority below. For
     * example, speaker plus wired headset gives the speaker.
     */
    protected int getDeviceForStream(int stream) {
        int device = AudioSystem.getDevicesForStream(stream);
        if ((device & (device - 1)) != 0) {
            if ((device & AudioSystem.DEVICE_OUT_SPEAKER) != 0) {
                device = AudioSystem.DEVICE_OUT_SPEAKER;
            } else if ((device & AudioSystem.DEVICE_OUT_HDMI_ARC) != 0) {
                device = AudioSystem.DEVICE_OUT_HDMI_ARC;
            } else if ((device & AudioSystem.DEVICE_OUT_SPDIF) != 0) {
                device = AudioSystem.DEVICE_OUT_SPDIF;
            } else if ((device & AudioSystem.DEVICE_OUT_AUX_LINE) != 0) {
                device = AudioSystem.DEVICE_OUT_AUX_LINE;
            } else if ((device & AudioSystem.DEVICE_OUT_WIRED_HEADSET) != 0) {
                device = AudioSystem.DEVICE_OUT_WIRED_HEADSET;
            } else if ((device & AudioSystem.DEVICE_OUT_WIRED_HEADPHONE) != 0) {
                device = AudioSystem.DEVICE_OUT_WIRED_HEADPHONE;
            } else {
                // When none of the listed devices is present, only the A2DP bits are kept, which
                // can be 0 or still hold more than one bit.
                device = device & AudioSystem.DEVICE_OUT_ALL_A2DP;
            }
        }
        return device;
    }

    @Override
    protected void setStreamVolumeInt(int streamType,
                                      int index,
                                      int device,
                                      boolean force) {
        // With the sound-exception property and a silent or vibrate ringer, a write of 0 to the
        // ring stream is dropped, so the stored ring level survives the mode.
        if(mIsSoundException && mRingerMode != AudioManager.RINGER_MODE_NORMAL && index == 0 && streamType == AudioSystem.STREAM_RING) {
            Log.w(TAG, "setStreamVolumeInt(), mRingerMode: " + mRingerMode + ", index: " + index + ", streamType: " + streamType);
            return;
        }
        super.setStreamVolumeInt(streamType, index, device, force);
    }

    @Override
    public boolean isStreamMute(int streamType) {
        // Ring reads as muted whenever the exception applies and the ringer is not normal,
        // whatever the stored index is.
        if (mIsSoundException && mRingerMode != AudioManager.RINGER_MODE_NORMAL && streamType == AudioSystem.STREAM_RING)
            return true;

        return super.isStreamMute(streamType);
    }

    @Override
    public int getStreamVolume(int streamType) {
        if (mIsSoundException && mRingerMode != AudioManager.RINGER_MODE_NORMAL && streamType == AudioSystem.STREAM_RING)
            return 0;

        return super.getStreamVolume(streamType);
    }

    /**
     * Returns the stored level in steps for the stream's current device, rounding tenths with
     * (index+5)/10.
     */
    public int getLastAudibleStreamVolume(int streamType) {
        ensureValidStreamType(streamType);
        int device = getDeviceForStream(streamType);
        // Under the exception rules with a wired device in use, ring is read from the speaker's
        // entry instead.
        if((mRingerMode != AudioManager.RINGER_MODE_NORMAL) && (device == AudioSystem.DEVICE_OUT_WIRED_HEADPHONE || device == AudioSystem.DEVICE_OUT_WIRED_HEADSET) && (streamType == AudioSystem.STREAM_RING) && mIsSoundException)
            device = AudioSystem.DEVICE_OUT_SPEAKER;

        // "STREAM_RING volume does not change after Ring Volume Key mode change
        // Accessibility Issue" on normal mode edit to Accessibility sounds.
        if (mIsSoundException && streamType == AudioSystem.STREAM_RING && mRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // In vibrate mode the result is at least 1. A stored 4 rounds to 0 and is reported as
            // 1.
            int soundExceptIndex = (mStreamStates[streamType].getIndex(device) + 5) / 10;
            return soundExceptIndex != 0 ? soundExceptIndex : 1;
        }
        return (mStreamStates[streamType].getIndex(device) + 5) / 10;
    }

    public int getMasterStreamType() {
        // Returns whatever stream ring follows in the active alias table; onSetStreamVolume
        // compares against it.
        return mStreamVolumeAlias[AudioSystem.STREAM_RING];
    }

    @Override
    protected void setRingerModeInt(int ringerMode, boolean persist) {
        // The base class applies the mode first; the exception handling below then corrects
        // ring-aliased streams and tells the native layer.
        super.setRingerModeInt(ringerMode, persist);
        if (mIsSoundException) {
            if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Going back to normal, every ring-aliased stream with an index of 0 on any device
                // is raised to 10, one step, so ring is audible again. The volumes are re-applied
                // after the stream lock is released.
                for (int streamVol = AudioSystem.getNumStreamTypes() - 1; streamVol >= 0; streamVol--) {
                    // "STREAM_RING volume does not change after Ring Volume Key mode change
                    // Accessibility Issue" on vibrate mode edit to Accessibility sounds.
                    if(mStreamVolumeAlias[streamVol] == AudioSystem.STREAM_RING) {
                        synchronized (mStreamStates[streamVol]) {
                            Set set = mStreamStates[streamVol].mIndex.entrySet();
                            Iterator i = set.iterator();
                            while (i.hasNext()) {
                                Map.Entry me = (Map.Entry)i.next();
                                if (((Integer)me.getValue()).intValue() == 0) {
                                    me.setValue(10);
                                }
                            }
                        }
                    mStreamStates[streamVol].applyAllVolumes();
                    }
                }
            }
            if (DEBUG_VOL)
                Log.d(TAG, "AudioSystem.setRingerMode persist: " + persist + " ringerMode: " + mRingerMode);

            // Runs only with the sound-exception property, and sends mRingerMode as set by the
            // base call above.
            LGAudioSystem.setRingerMode(mRingerMode);
        }
    }

    protected void onSendBecomingNoisyIntent() {
        Log.i(TAG, "sendBroadcastToAll ACTION_AUDIO_BECOMING_NOISY");
        Intent broadcast = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Sent to all users instead of only the current one.
        broadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcastToAll(broadcast);
    }

    private class LGAudioServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.lge.android.intent.action.ACCESSORY_COVER_EVENT")) {
                // Cover state counts only while the quick-view setting is 1. Only event 1 marks
                // the cover closed; 0, any other value and the setting being off all mark it open.
                boolean isEnabled = Settings.Global.getInt(
                        mContext.getContentResolver(), "quick_view_enable", 0) == 1;
                if (isEnabled) {
                    int  cover_event = intent.getIntExtra(
                            "com.lge.intent.extra.ACCESSORY_COVER_STATE",  0);
                    if (cover_event == 1) {
                        mIsQuickCoverClose = true;
                    } else if(cover_event == 0){
                        mIsQuickCoverClose = false;
                    } else {
                        mIsQuickCoverClose = false;
                    }
                } else {
                    mIsQuickCoverClose = false;
                }
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                // At boot, reads the wired switch state from sysfs and tells the native layer
                // which wired device is present: 1 is a headset, 2 a headphone, and anything else
                // marks both unavailable. Both readers are closed in finally blocks.
                char[] buffer = new char[1024];
                String newState = "";
                FileReader mH2WName;
                FileReader file = null;
                try {
                    file = new FileReader("/sys/class/switch/h2w/state");
                    int len = file.read(buffer, 0, 1024);
                    newState = new String(buffer, 0, len).trim();
                    int switchState = Integer.valueOf(newState).intValue();

                    if (ConfigBuildFlags.CAPP_AUDIO_HEADSET_TYPE_EXT) {
                        mH2WName = null;

                        try {
                            mH2WName = new FileReader("/sys/class/switch/h2w/name");
                            int nlen = mH2WName.read(buffer, 0, 1024);
                            String nNew = new String(buffer, 0, nlen).trim();

                            // The headset-type parameter is sent only for states 1 and 2 with a
                            // known name; an unknown name sends nothing.
                            if ((switchState == 1) || (switchState == 2)) {
                                if (nNew.equals("h2w"))
                                    AudioSystem.setParameters("HeadsetState=1");
                                else if (nNew.equals("h2w_advanced"))
                                    AudioSystem.setParameters("HeadsetState=2");
                                else if (nNew.equals("h2w_aux"))
                                    AudioSystem.setParameters("HeadsetState=3");
                            } else {
                                AudioSystem.setParameters("HeadsetState=0");
                            }

                        } catch (FileNotFoundException e) {
                            Log.w(TAG, "/sys/class/switch/h2w/name not found while attempting to " +
                                "determine initial switch state");
                        } catch (Exception e) {
                            Log.e(TAG, "", e);
                        } finally {
                            if (mH2WName != null) {
                                try {
                                    mH2WName.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "", e);
                                }
                            }
                        }
                    }

                    if(switchState == 1){
                        AudioSystem.setDeviceConnectionState(AudioSystem.DEVICE_OUT_WIRED_HEADSET, AudioSystem.DEVICE_STATE_AVAILABLE, "");
                    }else if(switchState == 2){
                        AudioSystem.setDeviceConnectionState(AudioSystem.DEVICE_OUT_WIRED_HEADPHONE, AudioSystem.DEVICE_STATE_AVAILABLE, "");
                    }else{
                        AudioSystem.setDeviceConnectionState(AudioSystem.DEVICE_OUT_WIRED_HEADSET, AudioSystem.DEVICE_STATE_UNAVAILABLE, "");
                        AudioSystem.setDeviceConnectionState(AudioSystem.DEVICE_OUT_WIRED_HEADPHONE, AudioSystem.DEVICE_STATE_UNAVAILABLE, "");
                    }
                } catch (FileNotFoundException e) {
                    Log.w(TAG, "/sys/class/switch/h2w/state not found while attempting to " +
                        "determine initial switch state");
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                } finally {
                    if (file != null) {
                        try {
                            file.close();
                        } catch (IOException e) {
                            Log.e(TAG, "", e);
                        }
                    }
                }
            }
            else if (action.equals(Intent.ACTION_USER_SWITCHED)) {
                // Later user-targeted broadcasts go to this id, and the mono/balance settings are
                // read again for the new user.
                mCurrentUserId = intent.getIntExtra(Intent.EXTRA_USER_HANDLE, -1);
                Log.d(TAG, "mCurrentUserId ==> " + mCurrentUserId);

                readPersistedMABL(); // Read MABL setting for switch user
            } else if (action.equals(BluetoothDevice.ACTION_NAME_CHANGED)) {
                BluetoothDevice btDevice = (BluetoothDevice) intent.getExtra(
                        BluetoothDevice.EXTRA_DEVICE, null);
                if (btDevice != null) {
                    String address = btDevice.getAddress();
                    // Acts only when the renamed device is the connected A2DP device, matched by
                    // address.
                    boolean isBtA2dpNameChanged = mConnectedDevices
                            .containsKey(AudioSystem.DEVICE_OUT_BLUETOOTH_A2DP)
                            && mConnectedDevices.get(
                                    AudioSystem.DEVICE_OUT_BLUETOOTH_A2DP)
                                    .equals(address);

                    if (isBtA2dpNameChanged) {
                        synchronized (mCurAudioRoutes) {
                            String aliasName = btDevice.getAliasName();
                            // A route update is queued only when the alias name really changed, to
                            // avoid needless route reports.
                            if (!TextUtils.equals(mCurAudioRoutes.mBluetoothName,
                                    aliasName)) {
                                mCurAudioRoutes.mBluetoothName = aliasName;
                                sendMsg(mAudioHandler, MSG_REPORT_NEW_ROUTES,
                                        SENDMSG_NOOP, 0, 0, null, 0);
                            }
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                // Only AC power and fully unplugged change the aux parameter; USB or wireless
                // charging leaves the last state as it is.
                if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
                    if (!mPlugged) {
                        Log.e(TAG, "AUX: ac_for_aux=true");
                        AudioSystem.setParameters("ac_for_aux=true");
                        mPlugged = true;
                    }
                } else if (plugType == 0) {
                    if (mPlugged) {
                        Log.e(TAG, "AUX: ac_for_aux=false");
                        AudioSystem.setParameters("ac_for_aux=false");
                        mPlugged = false;
                    }
                }
            } else if (action.equals("com.lge.mirrorlink.audio.started")) {
                // The audio started and stopped actions set a HAL flag for the virtual device and
                // keep no state here.
                AudioSystem.setParameters("isVirtualMirrorLinkDevice=true");
            } else if (action.equals("com.lge.mirrorlink.audio.stopped")) {
                AudioSystem.setParameters("isVirtualMirrorLinkDevice=false");
            }
        }
    }

    /**
     * Applies the Mdm microphone policy on call transitions. Entering a call or communication mode
     * sets the microphone mute from Mdm.getInstance().checkEnforceMuteDuringCall(). Leaving one
     * clears the stored mute setting and unmutes. Other transitions change nothing.
     */
    void enforceMuteDuringCallByMDM (int prevMode, int newMode) {
        if (Mdm.getInstance() != null) {
            if ((newMode == AudioSystem.MODE_IN_CALL) || (newMode == AudioSystem.MODE_IN_COMMUNICATION)) {
                if (Mdm.getInstance().checkEnforceMuteDuringCall()) {
                    AudioSystem.muteMicrophone(true);
                } else {
                    AudioSystem.muteMicrophone(false);
                }
            } else if ((prevMode == AudioSystem.MODE_IN_CALL) || (prevMode == AudioSystem.MODE_IN_COMMUNICATION)) {
                // The settings write runs under the service identity, and a failure is only
                // logged, so the microphone is still unmuted after it.
                final long ident = Binder.clearCallingIdentity();
                try {
                    Settings.System.putIntForUser(mContentResolver, "microphone_mute", 0, UserHandle.USER_CURRENT);
                } catch (Exception e) {
                    Log.e(TAG,"Fail to putIntForUser");
                } finally {
                    Binder.restoreCallingIdentity(ident);
                }
                AudioSystem.muteMicrophone(false);
            }
        }
    }

    @Override
    protected void handleConfigurationChanged(Context context) {

        super.handleConfigurationChanged(context);

        // Re-checks the camera sound rule after each configuration change.
        cameraSoundSetting();
    }

    /**
     * Decides from the country property (default "KR") and the subset property whether camera
     * sound is forced, and applies a change only when the decision differs from the current value.
     */
    private void cameraSoundSetting() {

        boolean cameraSoundForced;

        // Camera sound is forced on for some target countries
        String cameraSound = SystemProperties.get("ro.build.target_country", "KR");
        // Forced for "KR" and "JP", or when the subset property equals "58".
        if(cameraSound.equals("KR") || cameraSound.equals("JP") || ("58".equals(SystemProperties.get("persist.sys.subset-list")))) {
            cameraSoundForced = true;
        } else {
            cameraSoundForced = false;
        }

        synchronized (mCameraSoundForced) {
            if (cameraSoundForced != mCameraSoundForced.booleanValue()) {
                // A new Boolean is stored while the lock on the old one is held, so later callers
                // synchronize on the new object.
                mCameraSoundForced = new Boolean(cameraSoundForced);

                sendMsg(mAudioHandler,
                        MSG_SET_FORCE_USE,
                        SENDMSG_QUEUE,
                        AudioSystem.FOR_SYSTEM,
                        (cameraSoundForced ? AudioSystem.FORCE_SYSTEM_ENFORCED
                                : AudioSystem.FORCE_NONE), null, 0);

                VolumeStreamState streamState = mStreamStates[AudioSystem.STREAM_SYSTEM_ENFORCED];
                if (cameraSoundForced) {
                    // Forced: camera stream at maximum and out of the ringer mask. Not forced: it
                    // copies the system stream's levels and is silenced with the ringer again.
                    streamState.setAllIndexesToMax();
                    mRingerModeAffectedStreams &= ~(1 << AudioSystem.STREAM_SYSTEM_ENFORCED);
                } else {
                    streamState.setAllIndexes(mStreamStates[AudioSystem.STREAM_SYSTEM]);
                    mRingerModeAffectedStreams |= (1 << AudioSystem.STREAM_SYSTEM_ENFORCED);
                }
                // Re-applies the current ringer mode without persisting it, so the new mask takes
                // effect at once.
                setRingerModeInt(getRingerMode(), false);
            }
        }
    }

}
