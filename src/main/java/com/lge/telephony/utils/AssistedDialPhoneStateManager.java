/*
 * Tracks the radio technology, the roaming state and two cached country records: an over-the-air
 * (OTA) country and a reference country, each read from the assisted-dial country provider. A
 * single instance is created through getInstance. Its constructor runs init, which seeds the tech
 * from the phone type, starts a service-state listener and registers four settings observers.
 * Service-state callbacks recompute the tech, the roaming flag and the OTA country. The observers
 * refresh the OTA or reference country and then notify every handler registered through
 * registerForReloadNecessary, and the package-private getters expose these values plus
 * settings-derived flags.
 */
package com.lge.telephony.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.RegistrantList;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.Rlog;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import com.lge.constants.SettingsConstants;
import com.lge.telephony.LGReferenceCountry;
import com.lge.telephony.SettingsForAssistDial;

import java.util.ArrayList;

public class AssistedDialPhoneStateManager {
    public static final String RADIO_TECH_CDMA          = "cdma";
    public static final String RADIO_TECH_GSM           = "gsm";
    public static final String ROAMING_STATUS_HOME      = "home";
    public static final String ROAMING_STATUS_ROAMING   = "roaming";
    public static final String ASSIST_ON                = "assist_on";
    public static final String ASSIST_OFF               = "assist_off";
    public static final String DIAL_FROM_CONTACT        = "contact";
    public static final String DIAL_FROM_IDLE           = "idle";

    private PhoneStateListener mListener;
    private static AssistedDialPhoneStateManager sInstance;
    private Context mContext;
    private TelephonyManager mTelephonyManager;

    private String mCurrentRadioTech;
    private String mCurrentRoamingStatus;
    /**
     * SID ranges used by getOtaCountryBySid. The list is empty after init until setSIDTable
     * supplies one, so SID lookups find nothing before then.
     */
    private ArrayList<SIDRangeType> mSIDTable;
    /**
     * Cached reference country. It is null until getRefCountry finds a row, and it is re-queried
     * on every forced call.
     */
    private LGReferenceCountry mRefCountry = null;
    /**
     * Cached OTA country. It is overwritten, possibly with null, on every service-state change and
     * every OTA setting change.
     */
    private LGReferenceCountry mOtaCountry = null;

    /**
     * Handlers told to reload after any OTA or reference setting change. Service-state changes
     * update the OTA cache without notifying them.
     */
    private RegistrantList mReloadNecessaryRegistrants = new RegistrantList();

    /**
     * Each observer is built with a Handler created on the constructing thread, so that thread
     * needs a Looper. The two OTA observers recompute the OTA country, the two reference observers
     * force a reference reload, and all four then notify the reload registrants.
     */
    private ContentObserver mOtaMccObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "OtaMcc changed");
            updateOtaCountry(getOtaCountryInternal());
            notifyChangeForReload();
        }
    };

    private ContentObserver mOtaSidObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "OtaSid changed");
            updateOtaCountry(getOtaCountryInternal());
            notifyChangeForReload();
        }
    };

    private ContentObserver mRefSettingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "Reference Country Setting changed");
            getRefCountry(true);
            notifyChangeForReload();
        }
    };

    private ContentObserver mRefCountryObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Rlog.d("AssistedDial", "Ref Country changed");
            getRefCountry(true);
            notifyChangeForReload();
        }
    };

    /**
     * The constructor stores itself in sInstance before init runs.
     */
    protected AssistedDialPhoneStateManager(Context context) {
        mContext = context;
        sInstance = this;
        init();
    }

    /**
     * Creates the instance on the first call that has a non-null context; later calls ignore the
     * context. A null context before any creation returns null.
     */
    public static AssistedDialPhoneStateManager getInstance(Context context) {
        synchronized (AssistedDialPhoneStateManager.class) {
            if (sInstance == null && context != null) {
                sInstance = new AssistedDialPhoneStateManager(context);
            }
            return sInstance;
        }
    }

    /**
     * Only swaps the context used for later settings and provider reads. The listener and
     * observers registered in init are not moved.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    private void init() {
        Rlog.d("AssistedDial", "Initializing");

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStateListener() {
            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                applyServiceState(serviceState);
            }
        };

        // A phone type other than CDMA or GSM leaves the tech null until a service-state callback
        // sets it.
        try {
            int nType = this.mTelephonyManager.getPhoneType();
            if (TelephonyManager.PHONE_TYPE_CDMA == nType) {
                mCurrentRadioTech = RADIO_TECH_CDMA;
            } else if (TelephonyManager.PHONE_TYPE_GSM == nType) {
                mCurrentRadioTech = RADIO_TECH_GSM;
            }
        } catch (Exception e) {
            Rlog.e("AssistedDial", "AssistedDialPhoneStateManager :: Exception");
        }

        // Roaming starts as home until the first service-state callback reports otherwise.
        mCurrentRoamingStatus = ROAMING_STATUS_HOME;

        mSIDTable = new ArrayList<SIDRangeType>();

        // From here on, applyServiceState runs for each service-state change, updating the tech,
        // the roaming status and the OTA cache.
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SERVICE_STATE);

        ContentResolver cr = mContext.getContentResolver();
        cr.registerContentObserver(Settings.System.getUriFor("assist_dial_ota_mcc"),
                true, mOtaMccObserver);
        cr.registerContentObserver(Settings.System.getUriFor("assist_dial_ota_sid"),
                true, mOtaSidObserver);
        cr.registerContentObserver(SettingsForAssistDial.AssistDial.CONTENT_URI, true,
                mRefSettingsObserver);
        cr.registerContentObserver(
                Settings.System.getUriFor("assist_dial_reference_country"), true,
                mRefCountryObserver);

        // Fills both caches once at start-up. The OTA lookup uses the tech seeded above and the
        // SID table, which is still empty at this point.
        getRefCountry();
        getOtaCountry();
    }

    /**
     * Registers through addUnique, so one handler holds a single registration; each registrant
     * gets a message whenever notifyChangeForReload runs.
     */
    public void registerForReloadNecessary(Handler h, int what, Object obj) {
        mReloadNecessaryRegistrants.addUnique(h, what, obj);
    }

    public void unRegisterForReloadNecessary(Handler h) {
        mReloadNecessaryRegistrants.remove(h);
    }

    private void notifyChangeForReload() {
        mReloadNecessaryRegistrants.notifyRegistrants();
    }

    /**
     * Replaces the list by reference without recomputing the OTA cache. The cache reflects the new
     * table only after the next service-state or OTA setting change, or when it is empty on a
     * getOtaCountry call.
     */
    public void setSIDTable(ArrayList<SIDRangeType> sidTable) {
        mSIDTable = sidTable;
    }

    /**
     * The tech comes from the phone type, not from serviceState; any type other than CDMA or GSM
     * becomes "invalid", which makes getOtaCountryInternal return null. An exception skips the
     * rest of the try block, but the OTA country is still recomputed with whatever tech is
     * current.
     */
    protected void applyServiceState(ServiceState serviceState) {
        Rlog.d("AssistedDial", "Service State Changed");
        try {
            int nType = this.mTelephonyManager.getPhoneType();
            if (TelephonyManager.PHONE_TYPE_CDMA == nType) {
                mCurrentRadioTech = RADIO_TECH_CDMA;
            } else if (TelephonyManager.PHONE_TYPE_GSM == nType) {
                mCurrentRadioTech = RADIO_TECH_GSM;
            } else {
                mCurrentRadioTech = "invalid";
            }
            if (serviceState.getRoaming()) {
                mCurrentRoamingStatus = ROAMING_STATUS_ROAMING;
            } else {
                mCurrentRoamingStatus = ROAMING_STATUS_HOME;
            }
        } catch (Exception e) {
            // do nothing
        }
        updateOtaCountry(getOtaCountryInternal());
    }

    private LGReferenceCountry getOtaCountryByMcc() {
        ContentResolver cr = mContext.getContentResolver();
        // Stays 1023 when the setting is absent, and that value goes into the query unchanged.
        int mcc = 1023;
        try {
            mcc = Settings.System.getInt(cr, "assist_dial_ota_mcc");
        } catch (Settings.SettingNotFoundException e) { /* do nothing */
        }
        Rlog.d("AssistedDial", "OTA Country MCC: " + mcc);
        // Matches any row whose mcc text contains these digits, and only the first row is used;
        // e.g. 310 matches an mcc field holding "310" or "3101".
        return getCountryWithCondition("mcc LIKE '%" + mcc + "%'");
    }

    private LGReferenceCountry getOtaCountryBySid() {
        ContentResolver cr = mContext.getContentResolver();

        int sid = 0;
        try {
            sid = Settings.System.getInt(cr, "assist_dial_ota_sid");
        } catch (Settings.SettingNotFoundException e) {
            Rlog.e("AssistedDial", "assist_dial_ota_sid Setting Not Found!");
        }

        // Zero, whether stored or left over because the setting is missing, gives null without
        // scanning the table.
        if (sid == 0) {
            return null;
        }
        Rlog.d("AssistedDial", "OTA Country SID: " + sid);

        // Ranges are inclusive at both ends and checked in list order, so the first containing
        // range wins; e.g. with ranges 100-200 and 150-300, SID 150 maps to the first range's
        // country.
        for (int i = 0; i < mSIDTable.size(); i++) {
            if ((mSIDTable.get(i).getStart() <= sid) && (sid <= mSIDTable.get(i).getEnd())) {
                return getCountryWithCondition("countryindex = "
                        + mSIDTable.get(i).getCountryIndex());
            }

        }

        Rlog.d("AssistedDial", "getOtaCountryBySid for sid " + sid + " is returning null");
        return null;
    }

    /**
     * Stores the value and returns it, so a caller can cache and use it in one expression. A null
     * argument clears the cache.
     */
    private LGReferenceCountry updateOtaCountry(LGReferenceCountry countryInfo) {
        mOtaCountry = countryInfo;
        return mOtaCountry;
    }

    // To return a cached OTA Country Info
    LGReferenceCountry getOtaCountry() {
        Rlog.d("AssistedDial", "getOtaCountry is called");
        if (mOtaCountry != null) {
            return mOtaCountry;
        }

        return updateOtaCountry(getOtaCountryInternal());
    }

    // Return actual OTA Country Info
    private LGReferenceCountry getOtaCountryInternal() {
        if (RADIO_TECH_GSM.equals(getCurrentRadioTech())) {
            LGReferenceCountry value = getOtaCountryByMcc();
            if (value != null) {
                return value;
            }

            return getOtaCountryBySid();
        }

        if (RADIO_TECH_CDMA.equals(getCurrentRadioTech())) {
            Rlog.d("AssistedDial", "tech is cdma");
            LGReferenceCountry value = getOtaCountryBySid();
            if (value != null) {
                return value;
            }

            return getOtaCountryByMcc();
        }

        Rlog.e("AssistedDial", "Current radio tech is " + getCurrentRadioTech());
        Rlog.e("AssistedDial", "getOtaCountry is returning null");

        return null;
    }

    LGReferenceCountry getRefCountry() {
        return getRefCountry(false);
    }

    /**
     * When force is false, a cached record is returned at once, and a null cache always triggers a
     * query. The setting text is used verbatim as the countryindex in the WHERE clause, and a
     * missing setting falls back to index "0". A forced reload that finds no row leaves the cache
     * null.
     */
    LGReferenceCountry getRefCountry(boolean force) {
        if (mRefCountry != null && !force) {
            return mRefCountry;
        }

        ContentResolver cr = mContext.getContentResolver();
        String index = Settings.System.getString(cr, "assist_dial_reference_country");
        if (index == null) {
            Rlog.e("AssistedDial", "Setting DB is not properly set");
            index = "0";
        }
        Rlog.d("AssistedDial", "getRefCountry : " + index);
        String where = "countryindex = " + index;
        Rlog.d("AssistedDial", "WHERE : " + where);
        mRefCountry = getCountryWithCondition(where);

        return mRefCountry;
    }

    /**
     * Queries the assisted-dial provider with the given WHERE clause and builds a record from the
     * first row only. It returns null when the cursor is null, empty or fails while reading the
     * row, and closes any cursor it gets.
     */
    private LGReferenceCountry getCountryWithCondition(String where) {
        ContentResolver cr = mContext.getContentResolver();
        LGReferenceCountry countryInfo = null;

        Rlog.d("AssistedDial", "getCountryWithCondition WHERE : " + where);
        Cursor c = cr.query(SettingsForAssistDial.AssistDial.CONTENT_URI,
                SettingsConstants.AssistDial.PROJECTION, where, null, null);
        if (c == null) {
            Rlog.e("AssistedDial", "Failed to query");
            return null;
        }

        try {
            if (c.moveToFirst()) {
                countryInfo = fillReferenceCountry(new LGReferenceCountry(), c);
                Rlog.d("AssistedDial", "getCountryWithCondition is returning : "
                        + countryInfo.getCountryName());
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return countryInfo;
    }

    /**
     * Copies nine columns by name into the given record and returns that same object.
     * getColumnIndex gives -1 for a column that is absent.
     */
    private LGReferenceCountry fillReferenceCountry(LGReferenceCountry tempReferenceCountry,
            Cursor cursor) {
        tempReferenceCountry.setIndex(cursor.getInt(cursor
                .getColumnIndex("countryindex")));
        tempReferenceCountry.setCountryName(cursor.getString(cursor
                .getColumnIndex("countryname")));
        tempReferenceCountry.setMccCode(cursor.getString(cursor
                .getColumnIndex("mcc")));
        tempReferenceCountry.setCountryCode(cursor.getString(cursor
                .getColumnIndex("countrycode")));
        tempReferenceCountry.setIddPrefix(cursor.getString(cursor
                .getColumnIndex("iddprefix")));
        tempReferenceCountry.setNddPrefix(cursor.getString(cursor
                .getColumnIndex("nddprefix")));
        tempReferenceCountry.setNanp(cursor.getString(cursor
                .getColumnIndex("nanp")));
        tempReferenceCountry.setAreaCode(cursor.getString(cursor
                .getColumnIndex("area")));
        tempReferenceCountry.setNumLength(cursor.getString(cursor
                .getColumnIndex("length")));

        return tempReferenceCountry;
    }

    // Getters
    String getCurrentRadioTech() {
        return mCurrentRadioTech;
    }

    /**
     * On a CDMA device where the operator check passes, roaming comes from the OTA country instead
     * of service state: a nanp value of "1" means home and anything else means roaming. In every
     * other case the value last set by applyServiceState is returned.
     */
    String getCurrentRoamingStatus() {

        if (LgeAutoProfiling.isOperator("VZW")) {
            if (RADIO_TECH_CDMA.equals(getCurrentRadioTech())) {
                if (getOtaCountry().getNanp().equals("1")) {
                    Rlog.d("AssistedDial", "OTA is NANP, getCurrentRoamingStatus returning HOME");
                    return ROAMING_STATUS_HOME;
                } else {
                    Rlog.d("AssistedDial",
                            "OTA isn't NANP, getCurrentRoamingStatus returning ROAM");
                    return ROAMING_STATUS_ROAMING;
                }
            }
        }

        Rlog.d("AssistedDial", "getCurrentRoamingStatus returning " + mCurrentRoamingStatus);
        return mCurrentRoamingStatus;
    }

    /**
     * A stored 1 means the dial started from a contact; any other value, or a missing setting,
     * means idle. AssistedDialUtils resets this setting to 0 after each parse.
     */
    String getCurrentDialingPoint() {
        int fromSettings = 0;
        try {
            fromSettings = Settings.System.getInt(mContext.getContentResolver(),
                    "assist_dial_from_contact");
        } catch (Settings.SettingNotFoundException ex) {
            // do nothing
        }

        return (1 == fromSettings) ? DIAL_FROM_CONTACT : DIAL_FROM_IDLE;
    }

    /**
     * A missing setting reads as 0, which means assist off.
     */
    String getCurrentAssistDialProperty() {
        int onOff = Settings.System.getInt(mContext.getContentResolver(),
                "assist_dial", 0);

        return (1 == onOff) ? ASSIST_ON : ASSIST_OFF;
    }

    String getOperatorName() {
        return SystemProperties.get("ro.build.target_operator", "");
    }

    String getOtaCountryCode() {
        LGReferenceCountry ota = getOtaCountry();
        return ota == null ? null : ota.getCountryCode();
    }

    String getOtaIDDPrefix() {
        LGReferenceCountry ota = getOtaCountry();
        return ota == null ? null : ota.getIddPrefix();
    }

    String getOtaNDDPrefix() {
        LGReferenceCountry ota = getOtaCountry();
        return ota == null ? null : ota.getNddPrefix();
    }

    String getRefCountryCode() {
        LGReferenceCountry ref = getRefCountry();
        return ref == null ? null : ref.getCountryCode();
    }

    String getRefIDDPrefix() {
        LGReferenceCountry ref = getRefCountry();
        return ref == null ? null : ref.getIddPrefix();
    }

    String getRefNDDPrefix() {
        LGReferenceCountry ref = getRefCountry();
        return ref == null ? null : ref.getNddPrefix();
    }

    /**
     * Parses the reference record's length text. Integer.valueOf throws NumberFormatException when
     * that text is not a number.
     */
    Integer getRefNumLength() {
        if (getRefCountry() == null) {
            return null;
        }
        Rlog.d("AssistedDial",
                "temp Rlog - ref Num Length : " + getRefCountry().getNumLength());
        return Integer.valueOf(getRefCountry().getNumLength()).intValue();
    }

    /**
     * Subtracts the area-code length from the total length; e.g. length "10" with area "212" gives
     * 7.
     */
    Integer getRefPNLength() {
        if (getRefCountry() == null) {
            return null;
        }

        Rlog.d("AssistedDial",
                "temp Rlog - ref pn length : "
                        + (Integer.valueOf(getRefCountry().getNumLength()).intValue() - getRefCountry()
                                .getAreaCode().length()));
        return Integer.valueOf(getRefCountry().getNumLength()).intValue()
                - getRefCountry().getAreaCode().length();
    }

    String getRefAreaCode() {
        LGReferenceCountry ref = getRefCountry();
        return ref == null ? null : ref.getAreaCode();
    }

    /**
     * These checks call the getters on each use, so the dialing-point and assist checks re-read
     * settings and the roaming check applies the operator override. A null argument throws
     * NullPointerException.
     */
    boolean isRadioTechChanged(String newTech) {
        return !newTech.equals(getCurrentRadioTech());
    }

    boolean isRoamingStatusChanged(String newStatus) {
        return !newStatus.equals(getCurrentRoamingStatus());
    }

    boolean isDialingPointChanged(String newPoint) {
        return !newPoint.equals(getCurrentDialingPoint());
    }

    boolean isAssistDialPropertyChanged(String newProperty) {
        return !newProperty.equals(getCurrentAssistDialProperty());
    }

    boolean isInitialized() {
        return true;
    }

}
