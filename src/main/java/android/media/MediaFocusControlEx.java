/*
 * Customises media focus handling in three ways: it launches a vendor voice activity in place of
 * the default one, reports players from the player-record stack, and routes media key events. Key
 * events enter through the two dispatch...Ex methods, which differ only in whether a wake lock is
 * needed. They pass validity and call checks under mRingingLock and mPRStack, then go either to
 * the voice-input filter or to the base media dispatch. The two list methods share the same
 * per-package de-duplication, so their results line up by position when the stack does not change
 * between calls.
 */
package android.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;

import com.lge.internal.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaFocusControlEx extends MediaFocusControl {
    public MediaFocusControlEx(Looper looper, Context cntxt, AudioService.VolumeController volumeCtrl, AudioService as) {
        super(looper, cntxt, volumeCtrl, as);
    }

    /**
     * Holds the wake lock, if requested, across the launch and releases it in finally. The
     * fallback passes false because this method already holds the lock.
     */
    protected void startVoiceBasedInteractions(boolean needWakeLock) {
        if (needWakeLock) {
            this.mMediaEventWakeLock.acquire();
        }
        // Clearing the caller's identity makes startActivity run as this process; restoring it in
        // finally keeps that identity from leaking into later code on the thread.
        long identity = Binder.clearCallingIdentity();
        try {
            Intent voiceIntent = new Intent("com.lge.action.START_QVOICE");
            voiceIntent.setFlags(268435456);
            voiceIntent.addFlags(262144);
            Log.i("MediaFocusControl", "voice-based interactions: about to use ACTION_START_QVOICE");
            this.mContext.startActivity(voiceIntent);
        } catch (ActivityNotFoundException e) {
            super.startVoiceBasedInteractions(false);
        } finally {
            Binder.restoreCallingIdentity(identity);
            if (needWakeLock) {
                this.mMediaEventWakeLock.release();
            }
        }
    }

    /**
     * Walks mPRStack under its lock and keeps the first record seen for each receiver package,
     * adding that record's playback state as a string. Example: records for A (state 3), B (state
     * 2), then A again (state 1) give ["3", "2"]. The package check is a linear search, so the
     * cost grows with the square of the stack size.
     */
    protected List<String> getPlayerPlayBackState() {
        List<String> mPlayerPlayBackStateList;
        List<String> stateList = new ArrayList();
        List packageNameList = new ArrayList();
        synchronized (this.mPRStack) {
            Iterator it = this.mPRStack.iterator();
            while (it.hasNext()) {
                PlayerRecord record = (PlayerRecord) it.next();
                String tempname = record.getMediaButtonReceiver().getPackageName();
                Boolean isSameName = Boolean.valueOf(false);
                if (!packageNameList.isEmpty()) {
                    Iterator it2 = packageNameList.iterator();
                    while (it2.hasNext()) {
                        if (((String) it2.next()).equals(tempname)) {
                            isSameName = Boolean.valueOf(true);
                            break;
                        }
                    }
                }
                if (!isSameName.booleanValue()) {
                    packageNameList.add(record.getMediaButtonReceiver().getPackageName());
                    stateList.add(String.valueOf(record.mPlaybackState.mState));
                    Log.d("MediaFocusControl", "getPlayerPlayBackState" + String.valueOf(record.mPlaybackState.mState));
                }
            }
            mPlayerPlayBackStateList = stateList;
        }
        return mPlayerPlayBackStateList;
    }

    /**
     * Same walk and de-duplication as getPlayerPlayBackState, but returns only the package names
     * in first-seen order. Each call builds a fresh list, so callers can change it without
     * touching the stack.
     */
    public List<String> getPlayerList() {
        List<String> curStack;
        List<String> packageNameList = new ArrayList();
        synchronized (this.mPRStack) {
            Iterator it = this.mPRStack.iterator();
            while (it.hasNext()) {
                PlayerRecord record = (PlayerRecord) it.next();
                String tempname = record.getMediaButtonReceiver().getPackageName();
                Boolean isSameName = Boolean.valueOf(false);
                if (!packageNameList.isEmpty()) {
                    Iterator it2 = packageNameList.iterator();
                    while (it2.hasNext()) {
                        if (((String) it2.next()).equals(tempname)) {
                            isSameName = Boolean.valueOf(true);
                            break;
                        }
                    }
                }
                if (!isSameName.booleanValue()) {
                    packageNameList.add(record.getMediaButtonReceiver().getPackageName());
                }
            }
            curStack = packageNameList;
        }
        return curStack;
    }

    protected void dispatchMediaKeyEventEx(KeyEvent event) {
        filterMediaKeyEventEx(event, false);
    }

    protected void dispatchMediaKeyEventUnderWakelockEx(KeyEvent event) {
        filterMediaKeyEventEx(event, true);
    }

    /**
     * Drops invalid events. An event goes to the call receiver if one is registered and either the
     * phone is ringing or in audio mode 2, or it is the headset-hook key and the resource flag is
     * set. The returns inside the locks end handling there.
     */
    private void filterMediaKeyEventEx(KeyEvent event, boolean needWakeLock) {
        if (!MediaFocusControl.isValidMediaKeyEvent(event)) {
            Log.e("MediaFocusControl", "not dispatching invalid media key event " + event);
            return;
        }
        // mRingingLock is taken before mPRStack; code that takes both should keep this order to
        // avoid deadlock.
        synchronized (this.mRingingLock) {
            synchronized (this.mPRStack) {
                if (this.mMediaReceiverForCalls != null && (this.mIsRinging || this.mAudioService.getMode() == 2)) {
                    super.dispatchMediaKeyEventForCalls(event, needWakeLock);
                    return;
                }
                if (this.mMediaReceiverForCalls != null && event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK
                        && mContext.getResources().getBoolean(R.bool.config_goto_calllog_by_headsethook)) {
                    super.dispatchMediaKeyEventForCalls(event, needWakeLock);
                    return;
                }
            }
        }
        // Reached only when no call routing applied; voice-input keys are dispatched only if
        // filterVoiceInputKeyEventEx allows them.
        if (MediaFocusControl.isValidVoiceInputKeyCode(event.getKeyCode())) {
            if (filterVoiceInputKeyEventEx(event, needWakeLock)) {
                super.filterVoiceInputKeyEvent(event, needWakeLock);
            }
        } else {
            super.dispatchMediaKeyEvent(event, needWakeLock);
        }
    }

    /**
     * Returns false, suppressing key code 79, while the all-autotest property is true, while the
     * CDMA ECM property is true, or while the audiorecording_state parameter lacks the word off;
     * every other key code returns true. Example: 79 with both properties unset and a reply
     * containing off passes.
     */
    private boolean filterVoiceInputKeyEventEx(KeyEvent event, boolean needWakeLock) {
        Log.v("MediaFocusControl", "voice input key event: " + event + ", needWakeLock=" + needWakeLock);
        int keyCode = event.getKeyCode();
        if (keyCode == 79) {
            if (SystemProperties.get("sys.allautotest.run").equals("true")) {
                Log.d("MediaFocusControl", "not dispatching All autotest " + event);
                return false;
            } else if (SystemProperties.get("ril.cdma.inecmmode").equals("true")) {
                Log.d("MediaFocusControl", "not dispatching All autotest " + event);
                return false;
            } else if (!AudioSystem.getParameters("audiorecording_state").contains("off")) {
                Log.d("MediaFocusControl", "not dispatching Hook Key during voice recording");
                return false;
            }
        }
        return true;
    }
}
