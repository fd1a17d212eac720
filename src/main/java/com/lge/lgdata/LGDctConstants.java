/*
 * Integer codes for a data-connection component: event and message codes built as offsets from one
 * base value, two string constants, and ID numbers for extra APN types that continue past a
 * private count of 14. There is no logic here, only values. Each event code must keep a distinct
 * offset, because two names sharing an offset could not be told apart.
 */
package com.lge.lgdata;

public class LGDctConstants {

    public static String ACTION_DATA_CONNECTION_TRACKER_MESSENGER = "com.android.internal.telephony";
    public static String EXTRA_MESSENGER = "EXTRA_MESSENGER";

    /**
     * Every event and message code below is BASE plus an offset; for example
     * EVENT_DATA_DISABLED_BY_REQUEST is 0x042801.
     */
    public static final int BASE = 0x042800;        //272384
    /**
     * Offsets are not declared in numeric order: offset 2 appears last in this block, offset 7
     * further down, and 21 after 22. Scan the whole class before picking a new one. Offsets 35 to
     * 49, 53, 54 and 57 to 59 are not assigned in this class.
     */
    public static final int EVENT_DATA_DISABLED_BY_REQUEST = BASE + 1;
    public static final int EVENT_PS_RETRY_RESET = BASE + 3;
    public static final int EVENT_PREFERRED_NETWORK_TYPE_CHANGED = BASE + 4;
    public static final int MESSAGE_GET_PREFERRED_NETWORK_TYPE = BASE + 5;
    public static final int MESSAGE_SET_PREFERRED_NETWORK_TYPE = BASE + 6;
    public static final int EVENT_DATA_ERROR_FAIL_CAUSE = BASE + 8;
    public static final int EVENT_RAT_CHANGED = BASE + 9;
    public static final int EVENT_GET_W_MODEM_INFO_CS_PROTECTION = BASE + 10;
    public static final int EVENT_SETDEFAULT_TOCHANGE_AFTER_DELAY = BASE + 11;
    public static final int EVENT_RADIO_REGISTERED_TO_NETWORK = BASE + 12;
    public static final int EVENT_DATA_LOCK_STATE_CHANGED = BASE + 13;
    public static final int EVENT_WAIT_PENDING = BASE + 14;
    public static final int EVENT_PACKET_PAGING_RECEIVED = BASE + 15;
    public static final int EVENT_GO_FASTDORMANCY_DELAYED = BASE + 16;
    public static final int EVENT_OMADM_LOCK_NV = BASE + 17;
    public static final int EVENT_DATA_PROFILE_NV = BASE + 18;
    public static final int EVENT_DATA_RADIO_ON = BASE + 19;
    public static final int EVENT_RESYNC = BASE + 20;
    public static final int EVENT_FAKE_DATACONNECTION_EVENT = BASE + 22;
    public static final int EVENT_CPA_PACKAGE_CHECK = BASE + 21;
    public static final int EVENT_DEFAULT_SETUP = BASE + 23;
    public static final int EVENT_SCREEN_ON = BASE + 24;
    public static final int EVENT_SCREEN_OFF = BASE + 25;
    public static final int EVENT_DATA_SATE_CONNECTED = BASE + 26;
    public static final int EVENT_DATA_SATE_DISCONNECTED = BASE + 27;
    public static final int EVENT_DNS_FAIL_OBSERVED = BASE + 28;
    public static final int EVENT_STALL_ALARM_EXPIRED = BASE + 29;
    public static final int EVENT_CONN_CHECK_ALARM_EXPIRED = BASE + 30;
    public static final int EVENT_GET_MODEM_PACKET_COUNT_DONE = BASE + 31;
    public static final int EVENT_ODB_REATTACH = BASE + 33;
    public static final int EVENT_GET_MODEM_QOS_STATUS_DONE = BASE + 34;
    public static final int EVENT_PPP_RESYNC_TO_BLOCK_EHRPD_INTERNET_IPV6 = BASE + 32;
    public static final int EVENT_SET_RRC_EST_CAUSE_DONE = BASE + 2;

    /**
     * A second group starts near offset 50, and EVENT_LTE_EMM_ERRROR_CODE below takes offset 50
     * itself, ahead of 51 and 52.
     */
    public static final int EVENT_DATA_ROAMING_ON = BASE + 51;
    public static final int EVENT_DATA_ROAMING_OFF = BASE + 52;
    public static final int EVENT_LTE_EMM_ERRROR_CODE = BASE + 50;

    public static final int EVENT_SET_MODE_TO_WCDMA_ONLY_DONE = BASE + 55;
    public static final int EVENT_SET_MODE_TO_LTE_WCDMA_DONE = BASE + 56;

    public static final int EVENT_PCSCF_ADDR_CHANGED = BASE + 7;
    public static final int EVENT_DATA_PDN_CONN_REJECTED = BASE + 60;
    public static final int EVENT_DATA_RESTART_TRYSETUP_WAITING_TIMEOUT_MSG = BASE + 61;
    public static final int EVENT_RESTART_RADIO = BASE + 63;
    public static final int EVENT_CT_SET_TDD_STATUS = BASE + 62;
    public static final int EVENT_CLEAN_UP_CONNECTION = BASE + 64;
    /**
     * Set independently of APN_NUM_TYPES; the IDs derived below run from 15 to 24, so the highest
     * sits one below this value.
     */
    public static final int LG_MAX_APN_NUM_TYPES = 25;
    /**
     * Private base count; each ID below is this count plus 1 to 10, so the extra IDs start
     * directly after it.
     */
    private static final int APN_NUM_TYPES = 14;

    /**
     * APN_ADMIN_ID is 14 + 1 = 15, and the sequence rises by one per type up to APN_VTIMS_ID = 24.
     */
    public static final int APN_ADMIN_ID = APN_NUM_TYPES + 1;
    public static final int APN_VZWAPP_ID = APN_NUM_TYPES + 2;
    public static final int APN_VZW800_ID = APN_NUM_TYPES + 3;
    public static final int APN_RCS_ID = APN_NUM_TYPES + 4;
    public static final int APN_TETHERING_ID = APN_NUM_TYPES + 5;
    public static final int APN_XCAP_ID = APN_NUM_TYPES + 6;
    public static final int APN_USCAPP_ID = APN_NUM_TYPES + 7;
    public static final int APN_BIP_ID = APN_NUM_TYPES + 8;
    public static final int APN_WAP_ID = APN_NUM_TYPES + 9;
    public static final int APN_VTIMS_ID = APN_NUM_TYPES + 10;
}
