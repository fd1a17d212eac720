/*
 * Extends the platform lock-settings helper with extra credential kinds: a knock code, a kids-mode
 * pattern or password, and a backup PIN. Checks and saves for these go to an extended
 * lock-settings binder, which is fetched lazily from the "lock_settings" service and cached in a
 * field. Stored quality values under PASSWORD_TYPE_KEY and PASSWORD_TYPE_ALTERNATE_KEY, plus the
 * secure flag "KNOCKON_LOCK_SET", decide which LockScreenType is reported. An OMADM lock state
 * read from system settings overrides isSecure and skips finishBiometricWeak. Kids-mode entry
 * saves the power-button and timeout settings and normal-mode rollback restores them, so the two
 * calls must run in that order.
 */
package com.android.internal.widget;

import android.app.admin.DevicePolicyManager;
import android.app.admin.IDevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.UserInfo;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for the lock patterns.
 */
public class LockPatternUtilsEx extends LockPatternUtils {
    private static final String TAG = "LockPatternUtilsEx";
    /**
     * Setting keys for knock-on and backup-PIN state; the boolean ones are read and written
     * through the base getBoolean/setBoolean helpers further down.
     */
    public static final String LOCKSCREEN_KNOCK_ON_LENGTH = "lockscreen.knockon_length";
    public static final String LOCKSCREEN_KNOCK_ON_ENABLED = "lockscreen.knockon_enabled";
    public static final String KNOCK_ON_EVER_CHOSEN_KEY = "lockscreen.knockoneverchosen";
    public static final String KNOCK_CODE_DUPULICATED = "lockscreen.knockcode_dupulicated";
    public static final String BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY = "lockscreen.backuppinpatterneverchosen";
    public static final String BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY = "lockscreen.backuppinknockoneverchosen";
    /**
     * Stored quality for a knock code. saveLockKnockOn uses it as a floor through Math.max, and
     * computePasswordQuality returns it unchanged when it is passed in as the default.
     */
    private static final int PASSWORD_QUALITY_KNOCK_ON = 0x00009000;
    public static final String PASSWORD_EXPIRE_MODE = "PASSWORD_EXPIRE";


    /**
     * Read once, when the class loads, from a system property; "COM" is used when the property is
     * absent.
     */
    private static final String carrier = SystemProperties.get("ro.build.target_operator", "COM");

    /**
     * Cached extended lock-settings binder; it stays null until getLockSettingsEx first obtains
     * one.
     */
    private ILockSettingsEx mLockSettingsServiceEx;

    public LockPatternUtilsEx(Context context) {
        super(context);
    }

    /**
     * Stores 1 or 0 for the current user, not for a given user id.
     */
    public void setTactileFeedbackEnabled(boolean tactileEnabled) {
        Settings.System.putIntForUser(mContext.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED,
                (tactileEnabled ? 1 : 0), UserHandle.USER_CURRENT);
    }

    /**
     * Device policy counts the failure, trust manager is told of it, and the user is then marked
     * as needing to enter a credential; the success path below skips that last step.
     */
    public void reportFailedPasswordAttempt(int userId) {
        getDevicePolicyManager().reportFailedPasswordAttempt(userId);
        getTrustManager().reportUnlockAttempt(false /* authenticated */, userId);
        getTrustManager().reportRequireCredentialEntry(userId);
    }

    public void reportSuccessfulPasswordAttempt(int userId) {
        getDevicePolicyManager().reportSuccessfulPasswordAttempt(userId);
        getTrustManager().reportUnlockAttempt(true /* authenticated */, userId);
    }

    /**
     * Talks to the device policy binder directly. It returns 0 when the service is missing or the
     * call throws, so a 0 does not prove there were no failed attempts.
     */
    public int getCurrentFailedPasswordAttempts(int userId) {
        int num = 0;
        IDevicePolicyManager dpService = IDevicePolicyManager.Stub.asInterface(ServiceManager.getService("device_policy"));
        if (dpService != null) {
            try {
                num = dpService.getCurrentFailedPasswordAttempts(userId);
            } catch (RemoteException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return num;
    }

    /**
     * The pattern is turned into a string before the binder call. A RemoteException gives false,
     * the same result as a wrong pattern.
     */
    public boolean checkPatternKidsMode(List<LockPatternView.Cell> pattern) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPatternKidsMode(patternToString(pattern), userId);
        } catch (android.os.RemoteException ex) {
            return false;
        }
    }

    /**
     * The user id is resolved in this process, and the current password goes to the service
     * alongside the new one.
     */
    public boolean checkPasswordKidsMode(String password, String currentPassword) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPasswordKidsMode(password, userId, currentPassword);
        } catch (android.os.RemoteException ex) {
            return false;
        }
    }

    /**
     * Check to see if a knock on code matches.
     * @param password The knock on password to check.
     * @return Whether the knock on matches stored one.
     */
    public boolean checkKnockOn(String password) {
      // A binder failure reads as a mismatch, so callers cannot tell the two apart.
      final int userId = getCurrentOrCallingUserId();
      try {
          return getLockSettingsEx().checkKnockOn(password, userId);
      } catch (RemoteException re) {
          return false;
      }
    }

    public boolean checkPasswordsKidsMode(String mainPassword, String kidsPassword) {
      final int userId = getCurrentOrCallingUserId();
      try {
        return getLockSettingsEx().checkPasswordsKidsMode(mainPassword, userId, kidsPassword);
      } catch (RemoteException re) {
          return false;
      }
    }

    /**
     * Not tied to a user id; the service decides which users match. On binder failure it returns
     * an empty list rather than null.
     */
    public List<UserInfo> checkPasswordsGetUsers(String password) {
      try {
        return getLockSettingsEx().checkPasswordsGetUsers(password);
      } catch (RemoteException re) {
          return new ArrayList<UserInfo>(0);
      }
    }

    /**
     * The backup PIN is checked for the current or calling user; a RemoteException counts as a
     * wrong PIN.
     */
    public boolean checkBackupPin(String pin) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkBackupPin(pin, userId);
        } catch (android.os.RemoteException ex) {
            return false;
        }
    }

    public boolean checkPasswords(String pin) {
        final int userId = getCurrentOrCallingUserId();
        try {
            return getLockSettingsEx().checkPasswords(pin, userId);
        } catch (android.os.RemoteException ex) {
            return false;
        }
    }

    /**
     * Check to see if the user has stored a lock pattern for kids mode.
     * @return Whether a saved pattern exists.
     */
    public boolean savedPatternKidsModeExists() {
        // A RemoteException is reported as "no saved pattern", so a service outage looks like an
        // unset credential.
        try {
            return getLockSettingsEx().havePatternKidsMode(getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Check to see if the user has stored a lock password for kids mode.
     * @return Whether a saved password exists.
     */
    public boolean savedKidsModeFileExists(String passwordKey) {
        try {
            return getLockSettingsEx().havePasswordKidsMode(getCurrentOrCallingUserId(), passwordKey);
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Check to see if the user has stored a backup PIN.
     * @return Whether a saved backup PIN exists.
     */
    public boolean savedBackupPinExists() {
        try {
            return getLockSettingsEx().haveBackupPin(getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            return false;
        }
    }

    /**
     * Save a lock pattern for kids mode.
     * @param pattern The new pattern to save.
     */
    public void saveLockPatternKidsMode(List<LockPatternView.Cell> pattern) {
        // Delegates with isFallback set to false.
        saveLockPatternKidsMode(pattern, false);
    }

    /**
     * Save a lock pattern for kids mode.
     * @param pattern The new pattern to save.
     * @param isFallback Not used.
     */
    public void saveLockPatternKidsMode(List<LockPatternView.Cell> pattern, boolean isFallback) {
        try {
            // Save failures are only logged; the caller is not told the pattern was not stored.
            getLockSettingsEx().setLockPatternKidsMode(patternToString(pattern), getCurrentOrCallingUserId());
        } catch (RemoteException re) {
            Log.e(TAG, "Couldn't save lock pattern kids mode" + re);
        }
    }

    public void saveLockPasswordKidsMode(String password, String currentPassword) {
        try {
          getLockSettingsEx().setLockPasswordKidsMode(password, getCurrentOrCallingUserId(), currentPassword);
        } catch (RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    /**
     * Resolves the user once and reuses the public per-user save path.
     */
    public void saveBackupPin(String pin) {
        saveLockBackupPin(pin, getCurrentOrCallingUserId());
    }

    @Override
    protected void finishBiometricWeak() {
        // While the OMADM lock state is active, the base cleanup is skipped.
        if(!isOMADM()) {
            super.finishBiometricWeak();
        }
    }

    /**
     * Stores the knock code through the service, then updates the local quality and the device
     * policy password statistics. A null password only resets the policy state to unspecified with
     * all counts zero.
     */
    private void saveLockKnockOn(String password, int quality, int userId) {
        try {
            getLockSettingsEx().setLockKnockOn(password, userId);
            DevicePolicyManager dpm = getDevicePolicyManager();
            if (password != null) {
                if (userId == 0) {
                    // Only user 0 resets the storage encryption password, here to the default type
                    // with no password.
                    updateEncryptionPassword(StorageManager.CRYPT_TYPE_DEFAULT, null);
                }

                deleteGallery();
                // Clears the "KNOCKON_LOCK_SET" flag for the current user, whatever userId was
                // passed.
                clearKnockCodeDB();
                // The quality is clamped from below: a quality of 0 is stored as 0x9000, while
                // 0x10000 stays 0x10000.
                setLong(PASSWORD_TYPE_KEY, Math.max(quality, PASSWORD_QUALITY_KNOCK_ON), userId);
                int letters = 0;
                int uppercase = 0;
                int lowercase = 0;
                int numbers = 0;
                int symbols = 0;
                int nonletter = 0;
                // Each character lands in exactly one bucket. Letters are uppercase plus
                // lowercase, and nonletter is numbers plus symbols. For example, "12a!" gives
                // letters 1, lowercase 1, numbers 2, symbols 1 and nonletter 3. Non-ASCII letters
                // count as symbols.
                for (int i = 0; i < password.length(); i++) {
                    char c = password.charAt(i);
                    if (c >= 'A' && c <= 'Z') {
                        letters++;
                        uppercase++;
                    } else if (c >= 'a' && c <= 'z') {
                        letters++;
                        lowercase++;
                    } else if (c >= '0' && c <= '9') {
                        numbers++;
                        nonletter++;
                    } else {
                        symbols++;
                        nonletter++;
                    }
                }
                // Reports the same clamped quality that was stored, with the counts from the loop
                // above.
                dpm.setActivePasswordState(
                        Math.max(quality, PASSWORD_QUALITY_KNOCK_ON),
                        password.length(), letters, uppercase, lowercase, numbers, symbols, nonletter, userId);
	    } else {
                dpm.setActivePasswordState(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, 0, 0,0, 0, 0, 0, 0, userId);
            }
        } catch (android.os.RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

    /**
     * Only the service stores the PIN; no quality or policy bookkeeping happens here.
     */
    public void saveLockBackupPin(String password, int userId) {
        try {
            getLockSettingsEx().setLockBackupPin(password, userId);
        } catch (android.os.RemoteException re) {
            Log.e(TAG, "Unable to save lock password " + re);
        }
    }

   /**
    * Clear the stored lockout deadline, so the user may attempt to unlock again.
    */
    public void ResetLockoutAttemptDeadline() {
        // Writes 0 under the deadline key for the default user of setLong.
        setLong(LOCKOUT_ATTEMPT_DEADLINE, 0L);
    }

    /**
     * @return Whether the lock password is enabled AT ALL.
     */
    @Override
    public boolean isSecure() {
        // While the OMADM lock state is 1, the device counts as secure whatever credential is
        // stored.
        if(!isOMADM()) {
            return super.isSecure();
        } else {
            return true;
        }
    }

    /**
     * @return Whether the lock pattern is enabled in settings.
     */
    public boolean isLockPattern() {
        // All three must hold: stored quality exactly SOMETHING, pattern enabled, and the service
        // reporting a saved pattern.
        long mode = getKeyguardStoredPasswordQuality();
        return (mode == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) && isLockPatternEnabled()
                && savedPatternExists();
    }

    public int getKeyguardStoredPasswordQuality(int userId) {
        // With nothing stored the default gives SOMETHING, so an unset user reads as pattern
        // quality.
        int currentQuality = (int) getLong(PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userId);
        // 32768 : biometric weak, the real quality is kept under the alternate key

        if ( currentQuality == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK )
           currentQuality = (int) getLong(PASSWORD_TYPE_ALTERNATE_KEY, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING,userId);

        return currentQuality;
    }

    protected boolean usingBiometricWeak(int userId) {
        // An unset key defaults to SOMETHING, so this is false until biometric weak is stored
        // explicitly.
        return (((int)getLong(PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userId))
                == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK);
    }

    protected boolean isLockPatternEnabled(int userId) {
        // True when the alternate key holds SOMETHING or is unset.
        boolean altmode = getLong(PASSWORD_TYPE_ALTERNATE_KEY,DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userId) == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;

        // Needs the secure enable flag plus either a primary quality of SOMETHING (or unset), or
        // biometric weak backed by a pattern alternate.
        return getBoolean(Settings.Secure.LOCK_PATTERN_ENABLED, false, userId)
                && ((getLong(PASSWORD_TYPE_KEY,DevicePolicyManager.PASSWORD_QUALITY_SOMETHING, userId) == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING)
                || (usingBiometricWeak(userId) && altmode));
    }

    public boolean savedPatternExists(int userId) {
        boolean pattern = false;
        try {
            // A RemoteException is reported as "no pattern".
            pattern = getLockSettings().havePattern(userId);
        } catch (RemoteException re) {
            return false;
        }
        return pattern;
    }

    /**
     * @return Whether the lock pattern is enabled in settings.
     */
    public boolean isLockPattern(int userId) {
        long mode = getKeyguardStoredPasswordQuality(userId);
        return (mode == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) && isLockPatternEnabled(userId)
                && savedPatternExists(userId);
    }

    /**
     * Unlike the per-user quality reader, missing keys default to 0 here. The biometric-weak
     * fallback to the alternate quality applies only to the PIN branch; any other combination
     * gives NONE.
     */
    private LockScreenType isLockPassword() {
        long currentQuality = getLong(PASSWORD_TYPE_KEY, 0);
        long currentAltQuality = getLong(PASSWORD_TYPE_ALTERNATE_KEY, 0);
        if (savedPasswordExists()
                && (currentQuality == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC ||
                (usingBiometricWeak() && (currentAltQuality == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC)))) {
            // For example, a saved password with a primary quality of NUMERIC, or BIOMETRIC_WEAK
            // with a NUMERIC alternate, ends here.
            return LockScreenType.PIN;
        } else if (savedPasswordExists()
                && (currentQuality == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC ||
                currentQuality == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC ||
                currentQuality == DevicePolicyManager.PASSWORD_QUALITY_COMPLEX)) {
            return LockScreenType.PASSWORD;
        } else {
            return LockScreenType.NONE;
        }
    }

    protected boolean savedPasswordExists(int userId) {
        boolean password = false;
        try {
            password = getLockSettings().havePassword(userId);
        } catch (RemoteException e) {
            return false;
        }
        return password;
    }

    /**
     * Per-user form of the same rules, with the same defaults of 0 and the PIN-only biometric
     * fallback.
     */
    private LockScreenType isLockPassword(int userId) {
        long currentQuality = getLong(PASSWORD_TYPE_KEY, 0, userId);
        long currentAltQuality = getLong(PASSWORD_TYPE_ALTERNATE_KEY, 0, userId);
        LockScreenType lockScreenType = LockScreenType.NONE;

        if (savedPasswordExists(userId)
                && (currentQuality == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC ||
                (usingBiometricWeak(userId) && (currentAltQuality == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC)))) {
            lockScreenType = LockScreenType.PIN;
        } else if (savedPasswordExists(userId)
                && (currentQuality == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC ||
                currentQuality == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC ||
                currentQuality == DevicePolicyManager.PASSWORD_QUALITY_COMPLEX)) {
            lockScreenType = LockScreenType.PASSWORD;
        }
        return lockScreenType;
    }

    /**
     * Each value carries a fixed description string, returned by getDescription.
     */
    public enum LockScreenType {
        NONE("unlock_set_none"),
        KNOCKCODE("unlock_set_knockcode"),
        PATTERN("unlock_set_pattern"),
        PIN("unlock_set_pin"),
        PASSWORD("unlock_set_password");

        private String description;
        LockScreenType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * The order matters: a detected pattern wins over a set knock flag, and the password type is
     * checked only when neither applies. The knock flag is read for getCurrentUser.
     */
    public LockScreenType getLockScreenType() {
        if (isLockPattern()) {
            return LockScreenType.PATTERN;
        } else if (Settings.Secure.getIntForUser( mContext.getContentResolver(),
                "KNOCKON_LOCK_SET", 0, getCurrentUser()) == 1) {
            return LockScreenType.KNOCKCODE;
        } else {
            return isLockPassword();
        }
    }

    /**
     * The same precedence as the no-argument form, applied to one user's settings.
     */
    public LockScreenType getLockScreenType(int userId) {
        LockScreenType lockScreenType = LockScreenType.NONE;

        if(isLockPattern(userId)) {
            lockScreenType = LockScreenType.PATTERN;
        } else if (Settings.Secure.getIntForUser( mContext.getContentResolver(),
                "KNOCKON_LOCK_SET", 0, userId) == 1) {
            lockScreenType = LockScreenType.KNOCKCODE;
        } else {
            lockScreenType = isLockPassword(userId);
        }

        return lockScreenType;
    }

    /**
     * The button shows, with the call icon on its left and the given text, only when the device
     * can make emergency calls and pauseExpired is true. Otherwise GONE removes it from layout.
     */
    public void updateEmergencyCallButtonState(Button button, boolean pauseExpired,
                                  int textId, int callIcon) {
        if (isEmergencyCallCapable() && pauseExpired) {
            button.setVisibility(View.VISIBLE);
            button.setCompoundDrawablesWithIntrinsicBounds(callIcon, 0, 0, 0);
            button.setText(textId);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Alias of checkBackupPin.
     */
    public boolean readBackupPinFile(String password) {
        return checkBackupPin(password);
    }

    /**
     * Alias of savedBackupPinExists.
     */
    public boolean checkBackupPinFile() {
        return savedBackupPinExists();
    }

    public void setOMADMPolicy() {
        Log.d(TAG, "OMADM setOMADMPolicy");
        // The OMADM lock code from system settings is saved as a NUMERIC password through the base
        // saveLockPassword.
        String lockcode = Settings.System.getString( mContext.getContentResolver(), "lg_omadm_lwmo_lock_code");
        saveLockPassword(lockcode, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, true);
    }

    public String getOMADMLockCode() {
        Log.d(TAG, "OMADM getOMADM LockCode");
        return Settings.System.getString( mContext.getContentResolver(), "lg_omadm_lwmo_lock_code");
    }

    public boolean isOMADM() {
        // A value of 1 means the OMADM lock is active; a missing setting reads as 0.
        return Settings.System.getInt( mContext.getContentResolver(), "lg_omadm_lwmo_lock_state", 0) == 1;
    }

    public void setPolicy() {
        Log.d(TAG, "OMADM setPolicy");
        // Writes unspecified quality for the default user of setLong.
        setLong(PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
    }
    private ILockSettingsEx getLockSettingsEx() {
        // If the service lookup yields no binder, the field stays null and the lookup is tried
        // again on the next call.
        if (mLockSettingsServiceEx == null) {
            mLockSettingsServiceEx = ILockSettingsEx.Stub.asInterface(ServiceManager.getService("lock_settings"));
        }
        return mLockSettingsServiceEx;
    }

    public void saveKnockOnPassword(String password, int quality) {
        // saveLockKnockOn reports no failure, so the ever-chosen flag is set whenever the password
        // is non-null.
        saveLockKnockOn(password, quality, getCurrentOrCallingUserId());
        if(password != null) {
            setBoolean(KNOCK_ON_EVER_CHOSEN_KEY, true);
        }

    }
    public void saveKnockOnPassword(String password, int quality, boolean isFallback) {
        // isFallback is not passed on; it behaves like the two-argument form.
        saveLockKnockOn(password, quality, getCurrentOrCallingUserId());
        if(password != null) {
            setBoolean(KNOCK_ON_EVER_CHOSEN_KEY, true);
        }

    }

    public boolean isKnockOnEverChosen() {
        return getBoolean(KNOCK_ON_EVER_CHOSEN_KEY, false);
    }

    public boolean isDupulicatedKnockCode(int userId) {
        // Per-user read; the no-argument form below uses the base default user.
        return getBoolean(KNOCK_CODE_DUPULICATED, false, userId);
    }
    public boolean isDupulicatedKnockCode() {
        return getBoolean(KNOCK_CODE_DUPULICATED, false);
    }

    public void setDupulicatedKnockCode(boolean value, int userId) {
        setBoolean(KNOCK_CODE_DUPULICATED, value, userId);
    }

    public void setDupulicatedKnockCode(boolean value) {
        setBoolean(KNOCK_CODE_DUPULICATED, value);
    }

    public boolean isBackupPinforPatternOnEverChosen() {
        return getBoolean(BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, false);
    }

    public void setBackupPinforPatternOnEverChosen(boolean value) {
        // Resolves the user once, then delegates to the per-user setter.
        setBackupPinforPatternOnEverChosen(value, getCurrentOrCallingUserId());
    }

    public void setBackupPinforPatternOnEverChosen(boolean value, int userId) {
        setBoolean(BACKUPPIN_FOR_PATTERN_EVER_CHOSEN_KEY, value, userId);
    }

    public boolean isBackupPinforKnockOnEverChosen() {
        return getBoolean(BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY, false);
    }

    public void setBackupPinforKnockOnEverChosen(boolean value) {
        // Resolves the user once, then delegates to the per-user setter.
        setBackupPinforKnockOnEverChosen(value, getCurrentOrCallingUserId());
    }

    public void setBackupPinforKnockOnEverChosen(boolean value, int userId) {
        setBoolean(BACKUPPIN_FOR_KNOCK_ON_EVER_CHOSEN_KEY, value, userId);
    }

    public void changeLockSettingForKidsMode() {
        // -1 in "Power_button_state" is the sentinel for "nothing saved". Only the first entry
        // saves the instant-lock state as 1/0, forces instant lock on, saves the lock timeout and
        // sets it to 0. A repeat call does nothing, so kids-mode values never overwrite the saved
        // originals.
        int value = Settings.Secure.getIntForUser(mContext.getContentResolver(), "Power_button_state", -1, UserHandle.USER_CURRENT);
        if (value == -1) {
            boolean instantlock = getPowerButtonInstantlyLocks();
            Settings.Secure.putIntForUser(mContext.getContentResolver(), "Power_button_state", (instantlock ? 1 : 0), UserHandle.USER_CURRENT);

            if (!instantlock)
                setPowerButtonInstantlyLocks(true);

            // Read before the next line zeroes it; otherwise the original timeout would be lost.
            int currentLockTimeout = Settings.Secure.getIntForUser(mContext.getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(), "Lock_timeout_before_guest_mode", currentLockTimeout, UserHandle.USER_CURRENT);
        }
    }

    public void rollbackLockSettingForNormalMode() {
        // Runs only when kids-mode state was saved. It restores instant lock from 1/0 and puts
        // back the -1 sentinel so a later entry saves again. It broadcasts so listeners pick up
        // the new instant-lock state, then restores the timeout, which is 0 if none was saved.
        int value = Settings.Secure.getIntForUser(mContext.getContentResolver(), "Power_button_state", -1, UserHandle.USER_CURRENT);
        if (value != -1) {
            setPowerButtonInstantlyLocks((value == 1));

            Settings.Secure.putIntForUser(mContext.getContentResolver(), "Power_button_state", -1, UserHandle.USER_CURRENT);
            mContext.sendBroadcast(new Intent("com.lge.intent.action.UPDATE_POWER_BUTTON_INSTANT_LOCK"));

            int originLockTimeout = Settings.Secure.getIntForUser(mContext.getContentResolver(), "Lock_timeout_before_guest_mode", 0, UserHandle.USER_CURRENT);
            Settings.Secure.putIntForUser(mContext.getContentResolver(), Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, originLockTimeout, UserHandle.USER_CURRENT);
        }
    }

    /**
     * The knock-on default wins regardless of content; any other defQuality is ignored. Otherwise:
     * digits plus others give ALPHANUMERIC, others only give ALPHABETIC, digits only give NUMERIC,
     * and "" gives UNSPECIFIED. For example, "1234" gives NUMERIC and "ab1" gives ALPHANUMERIC. A
     * null password throws at length().
     */
    public static int computePasswordQuality(String password, int defQuality) {
        boolean hasDigit = false;
        boolean hasNonDigit = false;
        final int len = password.length();
        int quality = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
        for (int i = 0; i < len; i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            } else {
                hasNonDigit = true;
            }
        }

        if (defQuality == PASSWORD_QUALITY_KNOCK_ON) {
            return PASSWORD_QUALITY_KNOCK_ON;
        }

        if (hasNonDigit && hasDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
        }
        if (hasNonDigit) {
            return DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC;
        }
        if (hasDigit) {
            quality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
        }
        return quality;
    }

    void clearKnockCodeDB() {
        // Writes 0 for the current user.
        Settings.Secure.putIntForUser(mContext.getContentResolver(), "KNOCKON_LOCK_SET", 0, UserHandle.USER_CURRENT);
    }

    public boolean isLockKnockOnEnabled() {
        // The key's default is the knock-on quality, so a saved password with no stored quality
        // counts as a knock code.
        return (savedPasswordExists()
                && (getLong(LockPatternUtils.PASSWORD_TYPE_KEY, PASSWORD_QUALITY_KNOCK_ON) ==
                PASSWORD_QUALITY_KNOCK_ON));
    }

    public void migrateAlternateKeyToPasswordKeyIfUsingBioMetric(int userId) {
        // Acts only when biometric weak is the primary quality. An alternate below SOMETHING (0
        // when unset) means no real credential remains, so the lock is cleared. Otherwise the
        // alternate is promoted to primary, the alternate is zeroed, and device policy gets the
        // quality with all counts zero.
        if (usingBiometricWeak(userId)) {
            long biometricWeakAltQuality = getLong(LockPatternUtils.PASSWORD_TYPE_ALTERNATE_KEY, 0, userId);
            if (biometricWeakAltQuality < DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) {
                clearLock(true);
            } else {
                DevicePolicyManager dpm = getDevicePolicyManager();
                deleteGallery();
                setLong(LockPatternUtils.PASSWORD_TYPE_KEY, biometricWeakAltQuality, userId);
                setLong(LockPatternUtils.PASSWORD_TYPE_ALTERNATE_KEY, 0, userId);
                dpm.setActivePasswordState((int)biometricWeakAltQuality, 0, 0, 0, 0, 0, 0, 0, userId);
            }
        }
    }

    public void migrateKnockCodeDbToKnockCodeQuality(int userId) {
        // Converts old state in which a knock code was stored as a NUMERIC quality with the
        // "KNOCKON_LOCK_SET" flag at 1.
        boolean isKnockCode = (1 == Settings.Secure.getIntForUser(mContext.getContentResolver(),
            "KNOCKON_LOCK_SET", 0, userId));
        boolean isNumericType = (DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
            == getLong(PASSWORD_TYPE_KEY, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, userId));
        Log.d(TAG, "migrateKnockCodeDbToKnockCodeQuality()  isKnockCode: " + isKnockCode
            + ", isNumericType: " + isNumericType);
        if (isKnockCode && isNumericType) {
            setLong(PASSWORD_TYPE_KEY, PASSWORD_QUALITY_KNOCK_ON, userId);
            DevicePolicyManager dpm = getDevicePolicyManager();
            int knockLength = Settings.Secure.getIntForUser( mContext.getContentResolver(), "KNOCKON_LENGTH_KEY", 0, userId);
            // The knock length counts as length, digits and nonletters. For example, length 6
            // gives (knock-on, 6, 0, 0, 0, 6, 0, 6). A missing length setting reports 0.
            dpm.setActivePasswordState(PASSWORD_QUALITY_KNOCK_ON, knockLength, 0, 0, 0, knockLength, 0, knockLength, userId);
        }
    }
}
