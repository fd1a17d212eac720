/*
 * Names Android system property keys that telephony code reads and writes, as string constants on
 * one interface. It holds no state and no methods.
 */
package com.lge.telephony;

/**
 * Interface fields are implicitly public, static and final, so each key is a compile-time constant
 * that callers inline. Changing a string means rebuilding those callers.
 */
public interface LGTelephonyProperties {
    /**
     * On Android, keys under the "persist." prefix keep their values across reboots. The "ril."
     * and "gsm." keys here do not.
     */
    String SMS_SYNCHRONOUS_SENDING = "persist.radio.sms_sync_sending";

    String PROPERTY_START_E911_CALL = "persist.radio.starte911call";

    String PROPERTY_IN_EMERGENCY_CALL = "ril.cdma.emergencyCall";
    String PROPERTY_VOICE_IN_SERVICE = "ril.cdma.voiceinservice";

    String PROPERTY_CAMPED_MCCMNC = "persist.radio.camped_mccmnc";

    String PROPERTY_LOCK_ORDER_FOR_CDMA = "ril.cdma.maintreq";

    String PROPERTY_LGU_IMSI_TYPE = "lgu.imsi_type";

    String PROPERTY_GSM_REJECT_CAUSE = "ril.gsm.reject_cause";
    String PROPERTY_MM_REJECT_CAUSE = "ril.gsm.mm_cause";
    String PROPERTY_GMM_REJECT_CAUSE = "ril.gsm.gmm_cause";
    String PROPERTY_MM_TEMP_REJECT = "ril.gsm.mm_temp";

    String PROPERTY_SMS_IMS = "persist.radio.sms_ims";
    String PROPERTY_SMS_CDMA_FORMAT = "persist.radio.sms_cdma_format";
    String PROPERTY_SMS_RECEIVING_BLOCKING = "persist.radio.receivingblocking";
    String PROPERTY_CARD_OPERATOR = "ril.card_operator";

    String PROPERTY_MISSING_PHONE = "persist.radio.missing_phone";
    String PROPERTY_OPERATOR_ISROAMING_PERSIST = "persist.radio.isroaming";

    String PROPERTY_LAST_LTE_REJECT_CAUSE = "gsm.radio.last_ltereject";
    String PROPERTY_LTE_REJECT_CAUSE = "gsm.lge.lte_reject_cause";
    String PROPERTY_LGE_OTA_RUNNING = "gsm.lge.ota_is_running";

    String PROPERTY_SERVICE_DOMAIN_VALUE = "ril.gsm.service_domain_value";

    // Set when reject code 2 occurs with registration state 3 or 5
    String PROPERTY_REJECT_CODE_2_REGSTATE_3_5 = "gsm.rc_2_rs_3_5.exist";

    String PROPERTY_LTE_ESM_REJECT_CAUSE = "gsm.lge.lte_esm_reject_cause";

    /**
     * Keys starting with "ro." are read-only once set, so code can read these two but cannot
     * change them at runtime.
     */
    String PROPERTY_OPERATOR_NUMERIC = "ro.cdma.home.operator.numeric";
    String PROPERTY_OPERATOR_ALPHA = "ro.cdma.home.operator.alpha";

    String PROPERTY_CURRENT_CALL_SUBSCRIPTION = "ril.curr.call.sub";

    String PROPERTY_VOLTE_DAN_SUPPORT = "persist.radio.volte.dan_support";

    String PROPERTY_CARD_PROVISIONED = "ril.card_provisioned";
    String PROPERTY_GSM_ENCODING = "persist.gsm.sms.forcegsm7";

    String PROPERTY_SMS_DCNADDRESS = "persist.gsm.sms.dcnaddress";

    String PROPERTY_AUTH_LOCK_FOR_CDMA = "ril.cdma.authlock";

    String PROPERTY_SKT_OTA_USIM_DNLOAD = "pref.skt_ota_usim_download";
}
