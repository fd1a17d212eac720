/*
 * Declares the contract between framework code and a device-management policy implementation. It
 * holds string keys for per-feature UI adapters and integer codes for location, password,
 * tethering and USB settings. It also lists many check, get, set and notify hooks. Mdm loads an
 * implementation in its static initializer and returns it from getInstance. That call returns null
 * when loading is switched off or failed, so a caller must test for null before using any of these
 * methods.
 */
package com.lge.cappuccino;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.wifi.WifiConfiguration;
import android.os.UserHandle;
import android.view.View;

import com.android.internal.widget.LockPatternUtils;

import java.util.ArrayList;

public interface IMdm {
    /**
     * Each adapter constant is compared as exact text, so its value must stay character for
     * character as written.
     */
    public static final String LGMDM_ADAPTER_AIRPLANE_MODE = "LGMDMAirplaneModeUIAdpater";
    public static final String LGMDM_ADAPTER_ANDROIDBEAM = "LGMDMAndroidBeamUIAdapter";
    public static final String LGMDM_ADAPTER_APPLICATION = "LGMDMApplicationUIAdapter";
    public static final String LGMDM_ADAPTER_AUTORESTORE = "LGMDMAutoRestoreUIAdapter";
    public static final String LGMDM_ADAPTER_BLUETOOTH = "LGMDMBluetoothAdapter";
    public static final String LGMDM_ADAPTER_BLUETOOTH_TETHERING = "LGMDMBluetoothTetheringUIAdapter";
    public static final String LGMDM_ADAPTER_BROWSER = "LGMDMBrowserUIAdapter";
    public static final String LGMDM_ADAPTER_DATAROAMING = "LGMDMDataRoamingAdapter";
    public static final String LGMDM_ADAPTER_EMAIL = "LGMDMEmailUIAdapter";
    public static final String LGMDM_ADAPTER_ENFORCE_GPS = "LGMDMEnfoceGPSUIAdpater";
    public static final String LGMDM_ADAPTER_ENFORCE_MOBILENETWORK = "LGMDMEnforceMobileNetworkAdapter";
    public static final String LGMDM_ADAPTER_EXTERNALMEMORY = "LGMDMExternalAdapter";
    public static final String LGMDM_ADAPTER_GOOGLEBACKUP = "LGMDMGoogleBackupUIAdapter";
    public static final String LGMDM_ADAPTER_GPS = "LGMDMGPSUIAdpater";
    public static final String LGMDM_ADAPTER_HOTSPOT = "LGMDMHotspotUIAdapter";
    public static final String LGMDM_ADAPTER_LOCATION_SERVICE = "LGMDMLocationServiceUIAdapter";
    public static final String LGMDM_ADAPTER_LOVKSCREEN = "LGMDMUILockScreenProviderAdapter";
    public static final String LGMDM_ADAPTER_MESSAGE = "LGMDMMessageUIAdapter";
    public static final String LGMDM_ADAPTER_MIRACAST = "LGMDMMiracastUIAdapter";
    public static final String LGMDM_ADAPTER_MOBILENETWORK = "LGMDMMobileNetworkAdapter";
    public static final String LGMDM_ADAPTER_NFC = "LGMDMNfcAdapter";
    public static final String LGMDM_ADAPTER_NFC_CARDMODE = "LGMDMNfcCardModeAdapter";
    public static final String LGMDM_ADAPTER_PASSWORD = "LGMDMPasswordUIAdapter";
    public static final String LGMDM_ADAPTER_POWER_OFF = "LGMDMPowerOffUIAdpater";
    public static final String LGMDM_ADAPTER_RESTRICT_BACKGROUNDDATA = "LGMDMRestrictBackgroundDataUIAdapter";
    public static final String LGMDM_ADAPTER_SCREENCAPTURE = "LGMDMScreenCaptureUIAdapter";
    public static final String LGMDM_ADAPTER_STATUSBAR = "LGMDMStatusBarAdapter";
    public static final String LGMDM_ADAPTER_TETHERING = "LGMDMTetheringUIAdapter";
    public static final String LGMDM_ADAPTER_UI_HANDLER = "LGMDMUIHandlerAdapter";
    public static final String LGMDM_ADAPTER_USB = "LGMDMUsbUIAdapter";
    public static final String LGMDM_ADAPTER_WIFI = "LGMDMWifiUIAdapter";
    public static final String LGMDM_ADAPTER_WIFIDIRECT = "LGMDMWifiDirectUIAdapter";
    public static final String LGMDM_ADAPTER_WIPER = "LGMDMWiperAdapter";
    public static final String LGMDM_ADAPTER_WIRELESS_STORAGE = "LGMDMWirelessStorageUIAdapter";
    /**
     * This is the only negative constant in the interface, so it cannot collide with any of the
     * codes below, which all lie between 0 and 8.
     */
    public static final int LGMDM_MOUNT_REJECT = -99;
    public static final String LGMDM_UI_MANAGER_SERVICE = "LGMDMUIManager";
    /**
     * The location states form the range 0 to 2: ENABLED is 0, DISABLED is 1 and FORCED is 2.
     */
    public static final int LOCATION_DISABLED = 1;
    public static final int LOCATION_ENABLED = 0;
    public static final int LOCATION_FORCED = 2;
    public static final int MDM_CHECK_WIRELESSLOCATIONWITHWHITELIST = 2;
    public static final int MDM_PASSIVEPROVIDER = 1;
    public static final String PASSWORD_RECOVERY_MODE = "PASSWORD_RECOVERY";
    /**
     * The levels run from 0 to 2 with NONE as 0, but THREE_LETTERS is 2 and FOUR_LETTERS is 1, so
     * the number does not grow with the letter count.
     */
    public static final int SIMPLE_PASSWORD_FOUR_LETTERS = 1;
    public static final int SIMPLE_PASSWORD_NONE = 0;
    public static final int SIMPLE_PASSWORD_THREE_LETTERS = 2;
    /**
     * Tether types are plain ordinals from 1 to 4, not bit flags. For example 3 (BLUETOOTH) equals
     * 1|2 (USB|HOTSPOT), so combining them with OR would be ambiguous. TETHER_ALL has its own
     * value, 4.
     */
    public static final int TETHER_ALL = 4;
    public static final int TETHER_BLUETOOTH = 3;
    public static final int TETHER_HOTSPOT = 2;
    public static final int TETHER_USB = 1;
    /**
     * USB codes run from 1 to 8. USB_TYPE_MAX equals USB_ALL at 7, while USB_ENFORCED_AS_NONE at 8
     * lies above it, so a range capped at USB_TYPE_MAX leaves out 8.
     */
    public static final int USB_ADB = 6;
    public static final int USB_ALL = 7;
    public static final int USB_ENFORCED_AS_NONE = 8;
    public static final int USB_MASS_STORAGE = 3;
    public static final int USB_MTP = 1;
    public static final int USB_PTP = 2;
    public static final int USB_SOFTWARE = 5;
    public static final int USB_TETHER = 4;
    public static final int USB_TYPE_MAX = 7;

    /**
     * No method here declares a checked exception, so an implementation can report a refusal or
     * failure only through its return value or by not acting.
     */
    void addFilterIMEServiceReceiver(IntentFilter intentFilter);

    void addFilterUsbDevicecManagerReceiver(IntentFilter intentFilter);

    void addFilterWifiP2pServiceReceiver(IntentFilter intentFilter);

    void changePassword(Context context);

    boolean checkAllowMicrophone(boolean z, boolean z2);

    boolean checkAllowQuickCircle();

    boolean checkBluetoothAudioOnly(String str);

    boolean checkBluetoothAudioOnlyForCoD(String str);

    boolean checkBluetoothDevice(String str);

    boolean checkBluetoothPairing(String str, boolean z);

    boolean checkBluetoothProfileStatus(int i);

    boolean checkBluetoothVisible();

    boolean checkCCmodePolicy(ComponentName componentName, int i);

    boolean checkCIDMountServiceWhitelist();

    boolean checkDisabledAccountManagerService(Context context, Account account, int i);

    boolean checkDisabledClipboard(boolean z);

    boolean checkDisabledGlobalAction(ComponentName componentName, String str);

    boolean checkDisabledMountService(ComponentName componentName, Context context, String str);

    boolean checkDisabledMountServiceUSBHostStorage(ComponentName componentName, Context context, String str);

    boolean checkDisabledRemoveAdmin(ComponentName componentName, String str, int i);

    boolean checkDisabledSystemService(ComponentName componentName, String str);

    boolean checkDisabledTetherType(int i);

    boolean checkDisabledUSBType(int i);

    boolean checkDisabledVpn();

    boolean checkDisabledWifiConnection(String str, String str2, int i);

    boolean checkDisabledWifiDirect();

    boolean checkDisabledWifiScanWithToast(boolean z);

    boolean checkDisabledWifiSecurity(WifiConfiguration wifiConfiguration, int i, int i2);

    boolean checkEnforceMuteDuringCall();

    boolean checkInstallByMDM(int i);

    boolean checkMobileNetwork(boolean z, int i);

    boolean checkNotifyAccountManagerService(Context context, Account account, int i);

    void checkNotifySpecificProcessKillEvent(String str, int i);

    boolean checkOnClick(ComponentName componentName, String str);

    /**
     * checkOnLocationButton, checkScreenCapture and checkStartActivityLocked return int, not
     * boolean like most check methods, so their results are codes rather than yes or no answers.
     */
    int checkOnLocationButton(ComponentName componentName, int i);

    boolean checkPasswordRecovery(String str, Context context);

    boolean checkPoweroffGlobalAction(ComponentName componentName, String str);

    boolean checkPutStringForUser(String str, String str2, int i);

    int checkScreenCapture(ComponentName componentName);

    boolean checkSimplepasswordCorrect(Context context, String str);

    int checkStartActivityLocked(ComponentName componentName, Context context, String str, String str2, int i);

    void checkStartLockdownApps(String str, Intent intent, boolean z, int i);

    boolean checkVpnSplitTunneling(boolean z);

    boolean checkWebView(String str);

    void dismissDialogForLockout(Context context);

    boolean getAllowMultiUser(ComponentName componentName);

    boolean getAllowPasswordComplexForEAS(ComponentName componentName);

    boolean getAllowSendingSms(ComponentName componentName, int i);

    int getAllowSimplePasswordEx(ComponentName componentName, int i);

    boolean getAllowSpecificKey(int i, int i2);

    boolean getAllowUnknownSourceInstallation(ComponentName componentName);

    boolean getAllowWiFiProfileManagement(int i);

    int getBluetoothVisibleDuration(int i);

    boolean getEnforcePasswordChange();

    boolean getEnforcePowerButtonLocks(ComponentName componentName, int i);

    boolean getExternalMemoryMounted(Context context);

    boolean getLockoutNow(ComponentName componentName);

    boolean getMDMLocationPolicy(int i, boolean z, int i2, String str);

    boolean getManualSyncWhenRoaming();

    /**
     * getPasswordLeftDaysToExpire, isNeedPasswordChangeNoti and
     * notificationChangePasswordDialogWarning take com.android.internal.widget.LockPatternUtils, a
     * platform-internal class. This interface therefore compiles only against the framework's
     * internal classes, not the public SDK.
     */
    int getPasswordLeftDaysToExpire(LockPatternUtils lockPatternUtils);

    boolean googleErrorReportDisabled();

    void handleManualSync(ComponentName componentName);

    boolean isAdminActive();

    boolean isAllowSendMMS(ComponentName componentName, int i);

    /**
     * isAllowSendMessage is overloaded for one PendingIntent and for a list of them. A bare null
     * literal matches both overloads and will not compile, so a caller passing null must cast it
     * to pick one.
     */
    boolean isAllowSendMessage(ComponentName componentName, PendingIntent pendingIntent);

    boolean isAllowSendMessage(ComponentName componentName, ArrayList<PendingIntent> arrayList);

    boolean isFailedInstallByMDM(ComponentName componentName, String str, Signature[] signatureArr, int i, String str2, UserHandle userHandle);

    boolean isFailedUninstallByMDM(ComponentName componentName, String str, int i, int i2);

    boolean isNeedPasswordChangeNoti(LockPatternUtils lockPatternUtils);

    boolean isShortcutKeyAllowed();

    void launchService(Context context);

    boolean notificationCIDMountServiceWhitelist();

    void notificationChangePasswordDialogWarning(Context context, LockPatternUtils lockPatternUtils);

    boolean recevieIMEIntent(String str);

    /**
     * recevieMDMUsbIntent returns a String, unlike recevieIMEIntent and recevieWifiP2pIntent,
     * which take a String and return boolean.
     */
    String recevieMDMUsbIntent(Intent intent);

    boolean recevieWifiP2pIntent(String str);

    void removeActiveAdmin(ComponentName componentName, int i);

    String removeDisallowFunction(String str);

    void sendToastMessageId(int i);

    void setActiveAdmin(ComponentName componentName, boolean z, int i);

    /**
     * setAirplaneModeDisplayMenu and setPowerOffDisplayMenu take a View, so an implementation acts
     * directly on UI that the caller passes in.
     */
    void setAirplaneModeDisplayMenu(View view);

    boolean setCameraState(boolean z);

    void setCameraStop(boolean z, int i);

    void setCrashAppliction(String str, int i);

    void setCurrIMEpackage(String str);

    void setPowerOffDisplayMenu(View view);

    void systemReady();

    void wipeData(int i);
}
