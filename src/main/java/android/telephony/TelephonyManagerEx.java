/*
 * Forwards telephony requests to two system binder services: "phone" through ITelephonyEx and
 * "iphonesubinfo" through IPhoneSubInfoEx. Each forwarding method looks up its service anew and
 * calls it. A missing service, a RemoteException or a NullPointerException becomes a fixed
 * fallback (false, 0 or null), or nothing at all for void methods. Roaming and PDP-reset commands
 * pass through a private helper that sends a command name string. The methods shown keep no
 * service state, so the shared instance from getDefault and instances built with a context behave
 * alike in them.
 */
package android.telephony;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.lge.internal.telephony.IPhoneSubInfoEx;
import com.lge.internal.telephony.ITelephonyEx;

public class TelephonyManagerEx {

    private static final String TAG = "TelephonyManagerEx";

    /**
     * Set only by the public constructor; the shared instance from getDefault holds null.
     */
    private Context mContext;

    /**
     * @hide LG service instance.
     */
    protected TelephonyManagerEx() {
        mContext = null;
    }

    public TelephonyManagerEx(Context context) {
        mContext = context;
    }

    /**
     * Built eagerly at class load with the protected constructor, so it carries no context.
     */
    private static TelephonyManagerEx sInstance = new TelephonyManagerEx();

    public static TelephonyManagerEx getDefault() {
        return sInstance;
    }

    /**
     * There is no caching: each call asks ServiceManager again, and a service that is not
     * registered yields null from asInterface, which callers check.
     */
    private ITelephonyEx getITelephonyEx() {
        return ITelephonyEx.Stub.asInterface(ServiceManager.getService("phone"));
    }

    /**
     * Same per-call lookup, for the subscriber info service.
     */
    private IPhoneSubInfoEx getSubscriberInfoEx() {
        return IPhoneSubInfoEx.Stub
                .asInterface(ServiceManager.getService("iphonesubinfo"));
    }

    /**
     * Returns an empty string for every phoneId without contacting any service.
     */
    public String getDeviceId(int phoneId) {
        return "";
    }

    public String getLine1Number() {
        return "";
    }

    /*
     * checkDataProfileEx(int subId, int profile) - return boolean
     * subId : Subscriber Id
     * profile : connectivity profile
     */
    public boolean checkDataProfileEx(int subId, int profile) {
        // A false result does not show whether the profile check failed or the service was
        // unreachable, because all three failure paths fall through to the same value.
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                return telephonyEx.checkDataProfileEx(subId, profile);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return false;
    }

    /*
     * public int clearDataDisabledFlag(int subId) - return int
     * subId : Subscriber Id
     */
    public int clearDataDisabledFlag(int subId) {
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                return telephonyEx.clearDataDisabledFlag(subId);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        // 0 is both the failure fallback and a possible service reply, so callers cannot tell the
        // two apart.
        return 0;
    }

    /*
     * getAPNList() - return String
     */
    public String getAPNList() {
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                return telephonyEx.getAPNList();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        // Null here means the service was missing or the call failed.
        return null;
    }

    /*
     * getDebugInfo(int subId, int type) - return int[]
     * subId : Subscriber Id
     * type : Debug information type
     */
    public int[] getDebugInfo(int subId, int type) {
        // The service's array is returned as it comes; null signals a failed call.
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                return telephonyEx.getDebugInfo(subId, type);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    /*
     * getMipErrorCode() - return int
     */
    public int getMipErrorCode() {
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                return telephonyEx.getMipErrorCode();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        // Same 0 fallback as clearDataDisabledFlag.
        return 0;
    }

    /*
     * public void resetVoiceMessageCount() - return void
     */
    public void resetVoiceMessageCount() {
        // Failures are swallowed, so the caller gets no sign that the reset never reached the
        // service.
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                telephonyEx.resetVoiceMessageCount();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
    }

    /*
     * setDataDisabledFlag(int subId, int option) - return int
     * subId : Subscriber Id
     * option : Data disabled option
     */
    public int setDataDisabledFlag(int subId, int option) {
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                return telephonyEx.setDataDisabledFlag(subId, option);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        // 0 on failure, which matches the fallback of clearDataDisabledFlag.
        return 0;
    }

    /*
     * handleDataInterface(String methodName) - return void
     */
    private void handleDataInterface(String methodName) {
        // Shared path for commands sent by name. The service decides what each name does, and
        // failures are dropped without notice.
        try {
            ITelephonyEx telephonyEx = getITelephonyEx();
            if (telephonyEx != null)
                telephonyEx.handleDataInterface(methodName);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
    }

    /*
     * setRoamingDataEnabled_RILCMD(boolean enabled) - return void
     * enabled : Enable flag for roaming data
     */
    public void setRoamingDataEnabled_RILCMD(boolean enabled) {
        // The boolean picks one of two command names, "setDataRoamingEnabled" or
        // "setDataRoamingDisabled".
        if (enabled) {
            handleDataInterface("setDataRoamingEnabled");
        } else {
            handleDataInterface("setDataRoamingDisabled");
        }
    }

    /*
     * mobileDataPdpReset() - return void
     */
    public void mobileDataPdpReset() {
        // Sends the "mobileData_PdpReset" command through the same helper, which drops failures
        // without notice.
        handleDataInterface("mobileData_PdpReset");
    }

    /**
     * The subscriber-info getters follow the same pattern against "iphonesubinfo" and return null
     * when the call fails.
     */
    public String getMSIN() {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getMSIN();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    /**
     * The overload with a long subId calls getMSINUsingSubId instead of getMSIN.
     */
    public String getMSIN(long subId) {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getMSINUsingSubId(subId);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    public String getDeviceIdForVZW(int subId) {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getDeviceIdForVZW(subId);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    public String getDmNodeHandlerDiagMonNetwork(boolean write, int net, int type) {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getDmNodeHandlerDiagMonNetwork(write, net, type);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    public int[] getValueFromSIB16String() {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getValueFromSIB16String();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    public long[] getTimeFromSIB16String() {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getTimeFromSIB16String();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    /**
     * False on failure, which cannot be told apart from the service refusing the mode.
     */
    public boolean setPttDrxMode(int mode) {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.setPttDrxMode(mode);
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return false;
    }

    public String getEsn() {
        try {
            IPhoneSubInfoEx subInfoEx = getSubscriberInfoEx();
            if (subInfoEx != null)
                return subInfoEx.getEsn();
        } catch (RemoteException ex) {
            // Fail silently
        } catch (NullPointerException ex) {
        }
        return null;
    }

    /**
     * Returns 0 for every slotId without contacting any service.
     */
    public int getSimState(int slotId) {
        return 0;
    }
}
