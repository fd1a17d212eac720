/*
 * USB function names, kept as strings.
 */
package com.lge.constants;

import android.content.res.Resources;

import com.lge.internal.R;

public class UsbManagerConstants {
    public static final String USB_FUNCTION_AUTO_CONF = "auto_conf";
    public static final String USB_FUNCTION_CDROM_STORAGE = "cdrom_storage";
    public static final String USB_FUNCTION_CHARGE_ONLY = "charge_only";
    public static final String USB_FUNCTION_MTP_ONLY = "mtp_only";
    public static final String USB_FUNCTION_NCM = "ncm";
    public static final String USB_FUNCTION_PC_SUITE = "pc_suite";
    public static final String USB_FUNCTION_PTP_ONLY = "ptp_only";
    /**
     * Not a compile-time constant: the value is chosen once, when the class is initialized, by
     * reading config_use_rndisdriver from the system resources. It is "rndis" when that flag is
     * true and "ecm" otherwise.
     */
    public static final String USB_FUNCTION_TETHER = (Resources.getSystem().getBoolean(R.bool.config_use_rndisdriver) ? "rndis" : "ecm");
    public static final String USB_FUNCTION_USB_ENABLE_DIAG = "usb_enable_diag";
    public static final String USB_FUNCTION_USB_ENABLE_ECM = "usb_enable_ecm";
    public static final String USB_FUNCTION_USB_ENABLE_MTP = "usb_enable_mtp";
    /**
     * A fixed comma-joined list that always uses "ecm", whatever USB_FUNCTION_TETHER resolved to.
     */
    public static final String USB_FUNCTION_USB_ENABLE_TETHER = "ecm,diag";
}
