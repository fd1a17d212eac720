/*
 * Builds a per-device NFC settings snapshot once per process and exposes it as public fields. The
 * first getInstance(Context) runs the constructor, which reads the chip vendor and MCC from system
 * properties and the cover flags from framework resources. Only on NFC-capable devices does it
 * then look up the configuration record for the target operator, country and device, and convert
 * each string value into enums, booleans and a host card emulation map. The default on/off value
 * can be overridden by a resource; when it resolves to open, it is derived from SIM or stored
 * MCC/MNC data through the GPRI lookup, and resetOpenarrayPowerStatus repeats that derivation
 * later. Static helpers forward key/value queries to the NFC adapter add-on.
 */
package com.lge.nfcconfig;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.util.Log;
import android.widget.Toast;

import com.lge.internal.R;
import com.lge.nfcaddon.NfcAdapterAddon;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the resolved NFC configuration; every setting is a public mutable field
 * set during construction, and only the default on/off value is recomputed afterwards.
 */
public class NfcConfigure {
  private static final String TAG = "NfcConfigure";

  /**
   * Key strings; printDefaultConfig passes some of them to NfcConfigListParser.getDefaultConfig to
   * show the default beside the current value.
   */
  public static final String NFC_SECUREELEMENT_TYPE = "SecureElementType";
  public static final String NFC_POPUPDIALOG_TYPE = "PopupDialogType";
  public static final String NFC_VENDOR_TYPE = "VendorType";
  public static final String NFC_HANDOVER_TYPE = "HandoverSupportType";
  public static final String NFC_HANDOVER_AUTOAPPLAUNCH = "HandoverAutoAppLaunch";
  /**
   * Debug Option
   *
   */
  private static boolean DBG = true;

  // //////////////////////////////////////////////////////////////
  // Need to configure Environment Value
  // This value will be configured while boot time
  // indicator type
  public enum IndicatorList {
    /**
     * Enum constants in this class are matched against configuration text through toString, so
     * renaming a constant changes which text it accepts; INITVALUE is what a field keeps when
     * nothing matches.
     */
    INITVALUE, two_toggleN, three_toggleV1N, two_toggleN_tonedown, three_toggleV1N_tonedown
  };

  public IndicatorList mIndicatorType = IndicatorList.INITVALUE;
  // Security Element
  public enum SecureElementList {
    INITVALUE, uicc, ese
  };

  public SecureElementList mSecureElementType = SecureElementList.INITVALUE;
  // Ring Sound Scenario Type
  public enum SoundScenarioList {
    INITVALUE, usevibrate, onlyndefdiscovered
  };

  public SoundScenarioList mRingSoundScenarioType = SoundScenarioList.INITVALUE;
  // Handover Scenario Type
  public enum HandoverScenarioList {
    INITVALUE, googlenative, directbeam
  };

  public HandoverScenarioList mHandoverSupportType = HandoverScenarioList.INITVALUE;

  // Popup Dialog type
  public enum PopupScenarioList {
    INITVALUE, vzw, gsma
  };

  public PopupScenarioList mPopupDialogType = PopupScenarioList.INITVALUE;

  public enum ChipSetList {
    INITVALUE, nxp, brcm, inside, sony
  };

  public ChipSetList mVendorType = ChipSetList.INITVALUE;

  public enum DefaultOnOffList {
    /**
     * Only the constant names are used: mDefaultOnOffType is a String, so a configured value
     * outside this list is stored unchanged.
     */
    INITVALUE, off, offp2p, oncardrwp2p, oncard, oncardrw, oncardp2p, onrwp2p, open
  };

  public String mDefaultOnOffType = DefaultOnOffList.INITVALUE.name();
  public enum WirelessChargingList {
    INITVALUE, stay, update
  };

  public boolean mAccessControlEnable = false;
  public enum PowerSaveScenarioList {
    INITVALUE, all, rwp2p
  };

  public PowerSaveScenarioList mPowerSaveType = PowerSaveScenarioList.INITVALUE;
  public enum SupportWalletList {
    INITVALUE, egw, gw, st, egwst, gwst
  };
  public enum TransactionEventScenarioList {
    INITVALUE, unicast, multicast
  };
  public SupportWalletList mSupportWalletType = SupportWalletList.INITVALUE;
  public boolean mMTKBluetoothEnable = false;
  public boolean mHandoverAutoAppLaunch = false;
  public boolean mWCScenarioEnable = false;
  public boolean mPermittedSeBroadcastEnable = false;
  public boolean mVendorStablePatch = false;
  public boolean mSePatchEnabled = false;
  public boolean mCoverScenarioEnable = false;
  public boolean mEmptyPopupSupport = false;
  public boolean mLockScreenPollingEnable = false;
  public boolean mNotifyonlyValidTag = false;
  public boolean mTagLongTimePopupSupport = false;
  public boolean mMccMncSupport = false;
  public boolean mAdvancedHCEEnable = false;
  public boolean mAidFilterEnable = false;
  public boolean mRemoveIconWhenLockScreen = false;
  public boolean mLGSharingEnable = false;

  public TransactionEventScenarioList mTransactionEventScenario = TransactionEventScenarioList.INITVALUE;
  public enum HCEScreenStateList {
    /**
     * The numbers equal the position of each state in the comma list parsed by setDefaultConfig,
     * so index 0 is screen_unlocked and index 3 is power_off.
     */
    INITVALUE(-1), screen_unlocked(0), screen_locked(1), screen_off(2), power_off(3);

    private final int mNum;

    private HCEScreenStateList(int num) {
      mNum = num;
    }

    public int getValue() {
      return mNum;
    }

    /**
     * Linear scan over all constants; a number with no match, such as 4, yields INITVALUE rather
     * than an exception.
     */
    public static HCEScreenStateList getListValue(int num) {
      for (HCEScreenStateList list : HCEScreenStateList.values()) {
        if (list.getValue() == num)
          return list;
      }

      return HCEScreenStateList.INITVALUE;
    }

    /**
     * Counts the four real states, excluding INITVALUE; setDefaultConfig requires exactly this
     * many comma-separated entries.
     */
    private static final int LENGTH = 4;

    public static int length() {
      return LENGTH;
    }
  };

  public enum HCEScenarioList {
    INITVALUE, config, uicc, ese, host, config_uicc, host_uicc, host_ese, na
  };

  public enum HceScenarioList {
    INITVALUE, v1, v2
  };

  /**
   * Filled only by setDefaultConfig, so it stays empty and get() returns null when the device
   * lacks NFC or no configuration record is found.
   */
  public Map<HCEScreenStateList, HCEScenarioList> mHostCardEmulationScenario = new HashMap<HCEScreenStateList, HCEScenarioList>();

  // //////////////////////////////////////////////////////////////
  public String mTargetOperator = SystemProperties.get("ro.build.target_operator");
  /**
   * These target values, like mTargetOperator above, are read during field initialization, before
   * the constructor body runs.
   */
  public String mTargetCountry = SystemProperties.get("ro.build.target_country");
  public String mTargetDevice = SystemProperties.get("ro.product.device");
  /**
   * Holds "open" only after setDefaultConfig resolved the open array; resetOpenarrayPowerStatus
   * recomputes the default only in that case.
   */
  private String mTargetFlag = new String("");
  public String mMCC;//to set oneimage operator MCC;

  private Context mContext;
  /**
   * Set by the constructor itself and returned by both getInstance methods; getInstance() alone
   * never creates it and returns null before the first getInstance(Context).
   */
  private static NfcConfigure INSTANCE = null;

  private NfcConfigure(Context context) {
    mContext = context;
    // Assigned before any work, so the instance is still published when the constructor returns
    // early on a bad target or a device without NFC.
    INSTANCE = this;

    boolean isNfcCapable = mContext.getPackageManager().hasSystemFeature(
        PackageManager.FEATURE_NFC);
    // get the Vendor Chip type
    mVendorType = ChipSetList.INITVALUE; // reset to initial
    // Exact, case-sensitive comparison with no break; an empty or unknown vendor property leaves
    // INITVALUE, and every isX helper then returns false.
    for (ChipSetList list : ChipSetList.values()) {
      String vendorName = SystemProperties.get("lge.nfc.vendor");
      if (vendorName != null && vendorName.equals(list.toString())) {
        mVendorType = list;
      }
    }

    //load MCC value
    mMCC = SystemProperties.get("ril.temp.countrycodeforoneimage");
    // Falls back to the ICCID-derived MCC when the one-image country code property is empty.
    if (mMCC.equals("")) {
      mMCC = SystemProperties.get("persist.sys.iccid-mcc");
    }

    // Returning here skips both the cover flags and the configuration, leaving every setting at
    // its initial value.
    if (mTargetOperator == null || mTargetCountry == null) {
      Log.e(TAG, "Invalid Target Operator and Country");
      return;
    }

    // The cover flag is read before the NFC capability check, so it is set even on devices without
    // NFC.
    // Off an LG framework the cover flags are unknown resources and read as no cover.
    try {
      mCoverScenarioEnable = mContext.getResources().getBoolean(
          R.bool.config_using_lollipop_cover)
          || mContext.getResources().getBoolean(R.bool.config_using_window_cover)
          || mContext.getResources().getBoolean(R.bool.config_using_circle_cover) ? true : false;
    } catch (Resources.NotFoundException e) {
      mCoverScenarioEnable = false;
    }

    Log.d(TAG, "NFC support or Not, mIsNfcCapable : " + isNfcCapable);

    // load the configuration only when the device supports NFC
    if (isNfcCapable == false) {
      // Devices without NFC keep every enum at INITVALUE, every flag false except the cover flag,
      // and an empty HCE map.
      return;
    }
    // The parser object is not kept; only its construction runs before setDefaultConfig queries
    // NfcConfigListParser.
    new NfcConfigParser(
        mTargetOperator, mTargetCountry, mTargetDevice);

    // Logging follows loading so that the printed values are the resolved ones.
    setDefaultConfig();
    printDefaultConfig();
  }

  /**
   * Print DafaultSetting
   *
   */
  public void printDefaultConfig() {
    // Release builds skip the dump entirely; other builds log every setting as current value /
    // default from NfcConfigListParser.
    if (SystemProperties.get("ro.build.type").equals("user")) {
      return;
    }

    Log.d(TAG, "====================== LGE NFC Configure START =============================");
    Log.d(TAG, " Feature Name : Current Value(config_xxx.xml) / Default Value(config.xml)");
    Log.d(TAG, "====================================================================");

    Log.d(TAG, "mTargetOperator : " + mTargetOperator);
    Log.d(TAG, "mTargetCountry : " + mTargetCountry);
    Log.d(TAG, "mTargetDevice : " + mTargetDevice);
    Log.d(TAG, "persist.sys.iccid-mcc : " + mMCC);
    String vendor = SystemProperties.get("lge.nfc.vendor");
    Log.d(TAG, "lge.nfc.vendor : " + vendor + "/ VendorType : " + mVendorType);
    Log.d(TAG, "SecureElementType : " + mSecureElementType + " / " + NfcConfigListParser.getDefaultConfig(NFC_SECUREELEMENT_TYPE));
    Log.d(TAG, "DefaultOnOffType : " + mDefaultOnOffType + " / " + NfcConfigListParser.getDefaultConfig("DefaultOnOffType"));
    Log.d(TAG, "HandoverSupportType : " + mHandoverSupportType + " / " + NfcConfigListParser.getDefaultConfig(NFC_HANDOVER_TYPE));
    Log.d(TAG, "MTKSupport : " + mMTKBluetoothEnable + ", HandoverAutoAppLaunch : " + mHandoverAutoAppLaunch);
    Log.d(TAG, "AccessControlEnable : " + mAccessControlEnable + " / " + NfcConfigListParser.getDefaultConfig("AccessControlEnable"));
    Log.d(TAG, "IndicatorType : " + mIndicatorType + " / " + NfcConfigListParser.getDefaultConfig("IndicatorType"));
    Log.d(TAG, "RingSoundScenarioType : " + mRingSoundScenarioType + " / " + NfcConfigListParser.getDefaultConfig("RingSoundScenarioType"));
    Log.d(TAG, "PowerSaveType : " + mPowerSaveType + " / " + NfcConfigListParser.getDefaultConfig("PowerSaveType"));
    Log.d(TAG, "PopupDialogType : " + mPopupDialogType + " / " + NfcConfigListParser.getDefaultConfig(NFC_POPUPDIALOG_TYPE));
    Log.d(TAG, "WCScenarioEnable : " + mWCScenarioEnable + " / " + NfcConfigListParser.getDefaultConfig("WCScenarioEnable"));
    Log.d(TAG, "PermittedSeBroadcastEnable : " + mPermittedSeBroadcastEnable + " / " + NfcConfigListParser.getDefaultConfig("PermittedSeBroadcastEnable"));
    Log.d(TAG, "VendorStablePatch : " + mVendorStablePatch + " / " + NfcConfigListParser.getDefaultConfig("VendorStablePatch"));
    Log.d(TAG, "SupportWalletType : " + mSupportWalletType + " / " + NfcConfigListParser.getDefaultConfig("SupportWalletType"));
    Log.d(TAG, "SePatchEnabled : " + mSePatchEnabled + " / " + NfcConfigListParser.getDefaultConfig("SePatchEnabled"));
    Log.d(TAG, "EmptyPopupSupport : " + mEmptyPopupSupport + " / " + NfcConfigListParser.getDefaultConfig("EmptyPopupSupport"));
    Log.d(TAG, "LockScreenPollingEnable : " + mLockScreenPollingEnable + " / " + NfcConfigListParser.getDefaultConfig("LockScreenPollingEnable"));
    Log.d(TAG, "NotifyonlyValidTag : " + mNotifyonlyValidTag + " / " + NfcConfigListParser.getDefaultConfig("NotifyonlyValidTag"));
    Log.d(TAG, "TagLongTimePopupSupport : " + mTagLongTimePopupSupport + " / " + NfcConfigListParser.getDefaultConfig("TagLongTimePopupSupport"));
    Log.d(TAG, "MccMncSupport : " + mMccMncSupport + " / " + NfcConfigListParser.getDefaultConfig("MccMncSupport"));// MCC/MNC Support
    Log.d(TAG, "AdvancedHCEEnable : " + mAdvancedHCEEnable + " / " + NfcConfigListParser.getDefaultConfig("AdvancedHCEEnable"));
    Log.d(TAG, "AidFilterEnable : " + mAidFilterEnable + " / " + NfcConfigListParser.getDefaultConfig("AidFilterEnable"));
    Log.d(TAG, "TransactionEventScenario : " + mTransactionEventScenario + " / " + NfcConfigListParser.getDefaultConfig("TransactionEventScenario"));
    Log.d(TAG, "RemoveIconWhenLockScreen : " + mRemoveIconWhenLockScreen + " / " + NfcConfigListParser.getDefaultConfig("RemoveIconWhenLockScreen"));
    Log.d(TAG, "LGSharingEnable : " + mLGSharingEnable + " / " + NfcConfigListParser.getDefaultConfig("LGSharingEnable"));
    // The HCE lines show null for each state when the map was never filled.
    Log.d(TAG, "HostCardEmulationScenario : screen_unlocked - " + mHostCardEmulationScenario.get(HCEScreenStateList.screen_unlocked) + " / " + NfcConfigListParser.getDefaultConfig("HostCardEmulationScenario"));
    Log.d(TAG, "--------------------------------------------screen_locked - " + mHostCardEmulationScenario.get(HCEScreenStateList.screen_locked));
    Log.d(TAG, "--------------------------------------------screen_off - " + mHostCardEmulationScenario.get(HCEScreenStateList.screen_off));
    Log.d(TAG, "--------------------------------------------power_off - " + mHostCardEmulationScenario.get(HCEScreenStateList.power_off));
    Log.d(TAG, "====================== LGE NFC Configure END =============================");
  }

  /**
   * Set DefaultSetting from the matching configuration
   *
   */
  // to handle NFC configuration
  private void setDefaultConfig() {
    // A null result leaves every field at its initial value, mTargetFlag empty and the HCE map
    // empty.
    NfcConfigListParser.Config config = NfcConfigListParser.searchConfig(
        mTargetOperator, mTargetCountry, mTargetDevice);
    if (config == null) {
      return;
    }

    // indicator type
    mIndicatorType = IndicatorList.INITVALUE;
    // No break, so if two constants matched, the later one would win; a value with no exact match
    // resets the field to INITVALUE.
    for (IndicatorList list : IndicatorList.values()) {
      if (config.mIndicatorType.equals(list.toString())) {
        mIndicatorType = list;
      }
    }

    mRingSoundScenarioType = SoundScenarioList.INITVALUE;
    for (SoundScenarioList list : SoundScenarioList.values()) {
      if (config.mRingSoundScenarioType.equals(list.toString())) {
        mRingSoundScenarioType = list;
      }
    }
    // Only the text "update" enables the wireless charging scenario; "stay" or anything else gives
    // false.
    mWCScenarioEnable = config.mWCScenarioEnable.equals(WirelessChargingList.update
        .name()) ? true : false;

    // secure element
    mSecureElementType = SecureElementList.INITVALUE;
    for (SecureElementList list : SecureElementList.values()) {
      if (config.mSecureElementType.equals(list.toString())) {
        mSecureElementType = list;
      }
    }

    mHandoverSupportType = HandoverScenarioList.INITVALUE;
    for (HandoverScenarioList list : HandoverScenarioList.values()) {
      // Substring match, so one handover string can carry extra tokens:
      // "googlenative,mtkbt,autoapplaunch" gives googlenative and turns on both flags below; if
      // both names appear, directbeam wins as the later constant.
      if (config.mHandoverSupportType.indexOf(list.toString()) >= 0) {
        mHandoverSupportType = list;
      }
    }

    mMTKBluetoothEnable = config.mHandoverSupportType.indexOf("mtkbt") >= 0 ? true : false;
    mHandoverAutoAppLaunch = config.mHandoverSupportType.indexOf("autoapplaunch") >= 0 ? true : false;
    // Must be set before the open array branch below, because setOpenarrayPowerStatus reads
    // mMccMncSupport to choose its source.
    mMccMncSupport = config.mMccMncSupport.equals("true") ? true : false ;
    // default on/off setting - OFF/ON/open array
    String tempDefaultOnOffType = DefaultOnOffList.INITVALUE.name();;
    try {
        // A non-INITVALUE resource string overrides the configuration record; a missing resource
        // throws, and the catch falls back to the record's value.
        tempDefaultOnOffType = mContext.getResources().getString(R.string.config_nfc_defaultonoff);
    } catch (Exception e) {
        tempDefaultOnOffType = DefaultOnOffList.INITVALUE.name();;
    }
    if (tempDefaultOnOffType.equals(DefaultOnOffList.INITVALUE.name())) {
        mDefaultOnOffType = config.mDefaultOnOffType;
    } else {
        mDefaultOnOffType = tempDefaultOnOffType;
    }
    // For "open" the stored value is replaced by a concrete type derived from MCC/MNC, and
    // mTargetFlag remembers that it was open so the value can be recomputed later.
    if (mDefaultOnOffType.equals(DefaultOnOffList.open.name()))// open array - get value from open array
    {
        mTargetFlag = mDefaultOnOffType;
        mDefaultOnOffType = setOpenarrayPowerStatus();
    }
    // popup type
    mPopupDialogType = PopupScenarioList.INITVALUE;
    for (PopupScenarioList list : PopupScenarioList.values()) {
      if (config.mPopupDialogType.equals(list.toString())) {
        mPopupDialogType = list;
      }
    }
    mPowerSaveType = PowerSaveScenarioList.INITVALUE;
    for (PowerSaveScenarioList list : PowerSaveScenarioList.values()) {
      if (config.mPowerSaveType.equals(list.toString())) {
        mPowerSaveType = list;
      }
    }

    mSupportWalletType = SupportWalletList.INITVALUE;
    for (SupportWalletList l : SupportWalletList.values()) {
      if (config.mSupportWalletType.equals(l.toString())) {
        mSupportWalletType = l;
      }
    }

    // Transaction Event
    mTransactionEventScenario = TransactionEventScenarioList.INITVALUE;
    for (TransactionEventScenarioList list : TransactionEventScenarioList.values()) {
      if (config.mTransactionEventScenario.equals(list.toString())) {
        mTransactionEventScenario = list;
      }
    }

    // Host Card Emulation
    String[] temp = config.mHostCardEmulationScenario.split(",");
    // split never returns null and drops trailing empty strings, so "host,host,uicc," has length 3
    // and takes the fallback branch below, just like a list with too few or too many entries.
    if (temp != null && temp.length == HCEScreenStateList.length()) {
      boolean checkPreset;
      // Position i maps to the state whose value is i; for "host, host, uicc, na" unlocked and
      // locked get host, off gets uicc and power off gets na, after trimming spaces.
      for (int i = 0; i < HCEScreenStateList.length(); i++) {
        checkPreset = false;
        for (HCEScenarioList list : HCEScenarioList.values()) {
          if (temp[i].trim().equals(list.toString())) {
            mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(i), list);
            checkPreset = true;
            break;
          }
        }
        // An unknown name only affects its own state: that state gets config, while valid entries
        // elsewhere in the list are kept.
        if (!checkPreset) {
          mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(i),
              HCEScenarioList.config);

          Log.e(TAG, "Invalid NFC HCE Scenario name");
          if (!SystemProperties.get("ro.build.type").equals("user")) {
            Toast.makeText(mContext,
                "Invalid NFC HCE Scenario name : " + temp[i].trim() + " - default setting (config)",
                Toast.LENGTH_LONG).show();
          }
        }
      }
    } else {
      // A malformed list sets all four states to config, and on non-user builds the error is
      // logged and a toast is shown once per state, four times in all.
      for (int i = 0; i < HCEScreenStateList.length(); i++) {
        mHostCardEmulationScenario.put(HCEScreenStateList.getListValue(i),
            HCEScenarioList.config);

        Log.e(TAG, "Invalid NFC HCE Scenario List");
        if (!SystemProperties.get("ro.build.type").equals("user")) {
          Toast.makeText(mContext,
              "Invalid NFC HCE Scenario List : " + config.mHostCardEmulationScenario,
              Toast.LENGTH_LONG).show();
        }
      }
    }
    //etc
    mAccessControlEnable = config.mAccessControlEnable.equals("true") ? true : false;
    // Each flag is true only for the exact lowercase text "true"; "TRUE", "yes" or empty give
    // false.
    mVendorStablePatch = config.mVendorStablePatch.equals("true") ? true : false;
    mPermittedSeBroadcastEnable = config.mPermittedSeBroadcastEnable.equals("true") ? true : false;
    mEmptyPopupSupport = config.mEmptyPopupSupport.equals("true") ? true : false;
    mLockScreenPollingEnable = config.mLockScreenPollingEnable.equals("true") ? true : false;
    mNotifyonlyValidTag = config.mNotifyonlyValidTag.equals("true") ? true : false;
    mSePatchEnabled = config.mSePatchEnabled.equals("true") ? true : false;
    mTagLongTimePopupSupport = config.mTagLongTimePopupSupport.equals("true") ? true : false;
    mAdvancedHCEEnable = config.mAdvancedHCEEnable.equals("true") ? true : false;
    mAidFilterEnable = config.mAidFilterEnable.equals("true") ? true : false;
    mRemoveIconWhenLockScreen = config.mRemoveIconWhenLockScreen.equals("true") ? true : false;
    mLGSharingEnable = config.mLGSharingEnable.equals("true") ? true : false;
  }

// get DefaultType from MCC/MNC
static private String getDefaultType(String numeric) {
    String mcc, mnc;

    // Fewer than five characters cannot hold a three-digit MCC plus a two-digit MNC, so the card,
    // reader and P2P on type is returned; the same applies to the empty string.
    if (numeric == null || numeric.length() < 5) {
        Log.d(TAG, "numeric is invalid, numeric : "+numeric);
        return DefaultOnOffList.oncardrwp2p.name();
    }

    // The first three characters are the MCC and the rest the MNC: "12345" gives mcc "123" and mnc
    // "45", and "123XX" gives mnc "XX".
    mcc = numeric.substring(0, 3);
    mnc = numeric.substring(3);

    Log.d(TAG, "mcc : "+mcc+" / mnc : "+mnc);

    NfcConfigGpriListParser.GpriConfig gpriConfig = NfcConfigGpriListParser.searchPRI(mcc, mnc);

    // With no GPRI entry, or no nfc_default in it, the on type is chosen.
    if (gpriConfig == null || gpriConfig.nfc_default == null)
        return DefaultOnOffList.oncardrwp2p.name();

    // Only "yes" turns NFC on by default; any other value gives the offp2p type.
    return (gpriConfig.nfc_default.equals("yes") ? DefaultOnOffList.oncardrwp2p.name() : DefaultOnOffList.offp2p.name());
}

// set defaulttype for open array
private String setOpenarrayPowerStatus(){
    // This starting value is kept when MCC/MNC support is on but the SIM state is something other
    // than READY, ABSENT or UNKNOWN.
    String defaulttype = DefaultOnOffList.offp2p.name();
    // With MCC/MNC support the SIM state decides the source: the live SIM operator when READY, the
    // stored first MCC/MNC when ABSENT, and the fallback default when UNKNOWN.
    if (mMccMncSupport == true) {
        String oneSimstate = SystemProperties.get("gsm.sim.state");
        if (oneSimstate != null) {
            Log.d(TAG, "TelephonyProperties.PROPERTY_SIM_STATE : "+oneSimstate);

            if ("READY".equals(oneSimstate)) {
                String simOperator = SystemProperties.get("gsm.sim.operator.numeric");
                defaulttype = getDefaultType(simOperator);//check gpri xml
            } else if ("ABSENT".equals(oneSimstate)) {
                String persistMCCMNC = SystemProperties.get("persist.sys.first-mccmnc");
                defaulttype = getDefaultType(persistMCCMNC);//check gpri xml
            } else if ("UNKNOWN".equals(oneSimstate)) {
                // The empty string is shorter than five characters, so getDefaultType returns
                // oncardrwp2p without a lookup.
                defaulttype = getDefaultType("");//because simState is unknown, set default defaulttype
            }
        }

    } else {
        // Only the MCC is known here, so "XX" fills the MNC to pass the length check: mMCC "123"
        // becomes "123XX"; an empty mMCC gives "XX", which is too short and yields oncardrwp2p.
        String persistMCC = mMCC+"XX";
        defaulttype = getDefaultType(persistMCC);// check gpri xml
    }

    Log.d(TAG, "setOpenarrayPowerStatus defaulttype : "+defaulttype);
    return defaulttype;
}

/**
 * For open array devices this re-reads the SIM or MCC properties, which may have changed since
 * boot; otherwise it returns the stored value unchanged.
 */
public String resetOpenarrayPowerStatus(){ // recompute defaultonoff for open array
    if (mTargetFlag.equals(DefaultOnOffList.open.name())){
        mDefaultOnOffType = setOpenarrayPowerStatus();
    }
    Log.d(TAG, "DefaultOnOffType : "+mDefaultOnOffType);
    return mDefaultOnOffType;
} 

  /**
   * Vendor helpers compare the vendor read in the constructor; an unknown vendor leaves INITVALUE,
   * so all four return false.
   */
  private boolean isBroadcom() {
    return (mVendorType == ChipSetList.brcm) ? true : false;
  }

  private boolean isNxp() {
    return (mVendorType == ChipSetList.nxp) ? true : false;
  }

  private boolean isSony() {
    return (mVendorType == ChipSetList.sony) ? true : false;
  }

  private boolean isInside() {
    return (mVendorType == ChipSetList.inside) ? true : false;
  }

  // to get the instance
  public static NfcConfigure getInstance() {
    return INSTANCE;
  }

  public static NfcConfigure getInstance(Context ctx) {
    // Creates the instance only once and only with a non-null context; a null context before first
    // creation returns null.
    if (INSTANCE == null && ctx != null) {
      INSTANCE = new NfcConfigure(ctx);
    }
    return INSTANCE;
  }

  public static boolean IsNfcConfigureValue(String Key, Object Value) {
    NfcAdapterAddon nfcAdapterAddon = NfcAdapterAddon.getNfcAdapterAddon();

    // Returns false without querying when the add-on or either argument is null; otherwise the
    // add-on's answer is passed through.
    if (nfcAdapterAddon != null && Key != null && Value != null) {
      return nfcAdapterAddon.getNfcConfigureMap(Key, Value);
    }

    return false;
  }

  public static String getNfcConfigureValue(String Key) {
    NfcAdapterAddon nfcAdapterAddon = NfcAdapterAddon.getNfcAdapterAddon();

    // Returns an empty string, not null, when the add-on or key is unavailable.
    if (nfcAdapterAddon != null && Key != null) {
      return nfcAdapterAddon.getNfcConfigureMap(Key);
    }

    return "";
  }

}
