/*
 * Loads operator profiles from XML, each pairing SIM identity fields with an NFC default on/off
 * value, and looks them up by MCC and MNC. getMatchedProfile picks the file and hands it to
 * parsePRIFile, which turns every profile element into a GpriConfig and appends it to a shared
 * static list; searchPRI then scans that list. Parsing checks the target list and the current
 * device and operator held in NfcConfigParserUtil, so those must be loaded first. The lists are
 * never cleared, so each further load appends another copy of every profile.
 */
package com.lge.nfcconfig;

import android.os.SystemProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigGpriListParser {

    private static final String TAG = "NfcConfigGpriListParser";
    private static final boolean DBG = false;

    private static final String TAG_NAME_PROFILE = "profile";
    private static final String TAG_NAME_SIMINFO = "siminfo";
    private static final String TAG_NAME_ITEM = "item";

    private static final String ATTR_NAME_OPERATOR = "operator";
    private static final String ATTR_NAME_COUNTRY = "country";
    private static final String ATTR_NAME_MCC = "mcc";
    private static final String ATTR_NAME_MNC = "mnc";
    private static final String ATTR_NAME_GID = "gid";
    private static final String ATTR_NAME_NAME = "name";

    private static final String ATTR_NAME_TARGETOPERATOR = "targetoperator";
    private static final String ATTR_NAME_TARGETDEVICE = "targetdevice";

    private static final String ATTR_NAME_DEFAULT = "nfc_default";

    private static final String FILE_PATH_PROFILE =
            NfcConfigParserUtil.NFC_CONFIG_PATH + "config_nfc.xml";
    private static final String FILE_PATH_PROFILE_OPEN =
            NfcConfigParserUtil.NFC_CONFIG_PATH + "config_nfcopen.xml";

    /**
     * While this is false, the config_nfcopen.xml profiles are neither loaded nor searched.
     */
    private static final Boolean APPLY_AUTOPROFILE = false;

    // For matching CUPSS path
    private static final String FILE_PATH_CUPSS_PROFILE =
            SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/config/config_nfc.xml";
    /**
     * Both CUPSS roots come from a system property read once at class initialisation, falling back
     * to /cust when the property is unset.
     */
    private static final String FILE_PATH_CUPSS_PROFILE_OPEN =
            SystemProperties.get("ro.lge.capp_cupss.rootdir", "/cust") + "/config/config_nfcopen.xml";

    /**
     * Filled by parsePRIFile in file order; searchPRI returns the first match, so an earlier
     * profile wins over a later one with the same mcc and mnc.
     */
    private static List<GpriConfig> targetPriList = new ArrayList<GpriConfig>();
    private static List<GpriConfig> openPriList = new ArrayList<GpriConfig>();

    /**
     * Every field starts as "" except nfc_default, which stays "yes" unless a matching nfc_default
     * item says otherwise. Attributes absent from the XML come back as "", so the fields never
     * hold null.
     */
    public static class GpriConfig {
        String operator = "";
        String country = "";
        String mcc = "";
        String mnc = "";
        String gid = "";
        String nfc_default = "yes";
        String targetdevice = "";
        String targetoperator = "";

        @Override
        public String toString() {
            return ("operator : " + operator + " country : " + country + "\nmcc : " + mcc
                            + " mnc : " + mnc + " gid : " + gid + "\n" + "targetdevice : "
                            + targetdevice + " targetoperator : " + targetoperator
                            + " nfc_default : " + nfc_default + "\n");
        }
    }

    /**
     * Returns false only when the file can't be parsed; a file with no profile elements yields
     * true and adds nothing.
     */
    private static boolean parsePRIFile(List<GpriConfig> pri, File priFile) {
        NodeList profileElements =
                NfcConfigParserUtil.getNodeList(priFile, TAG_NAME_PROFILE);
        if (profileElements == null) {
            return false;
        }

        for (int pi = 0; pi < profileElements.getLength(); pi++) {
            GpriConfig gpri = null;

            Node profileElement = profileElements.item(pi);
            if (profileElement != null && profileElement instanceof Element) {
                gpri = new GpriConfig();
                NodeList childElements = profileElement.getChildNodes();
                if (childElements != null) {
                    for (int ci = 0; ci < childElements.getLength(); ci++) {
                        Node childElement = childElements.item(ci);
                        if (childElement != null && childElement instanceof Element) {
                            // Only siminfo and item children are read and other element names are
                            // skipped; a second siminfo in the same profile overwrites the first.
                            if (childElement.getNodeName().equals(TAG_NAME_SIMINFO)) {
                                gpri.operator =
                                        NfcConfigParserUtil.getAttributeValue(childElement,
                                                ATTR_NAME_OPERATOR);
                                gpri.country =
                                        NfcConfigParserUtil.getAttributeValue(childElement,
                                                ATTR_NAME_COUNTRY);
                                gpri.mcc =
                                        NfcConfigParserUtil.getAttributeValue(childElement,
                                                ATTR_NAME_MCC);
                                gpri.mnc =
                                        NfcConfigParserUtil.getAttributeValue(childElement,
                                                ATTR_NAME_MNC);
                                gpri.gid =
                                        NfcConfigParserUtil.getAttributeValue(childElement,
                                                ATTR_NAME_GID);
                            } else if (childElement.getNodeName().equals(TAG_NAME_ITEM)) {
                                String name =
                                        NfcConfigParserUtil.getAttributeValue(childElement,
                                                ATTR_NAME_NAME);
                                // Only the item named nfc_default is used. It is applied only when
                                // its text is non-empty and both its targetdevice and
                                // targetoperator attributes match the current device and operator,
                                // where an empty attribute matches anything. A later matching item
                                // overwrites an earlier one.
                                if (name != null && name.equals(ATTR_NAME_DEFAULT)) {
                                    String nodeValue =
                                            NfcConfigParserUtil.getNodeValue(childElement);
                                    String targetDevice =
                                            NfcConfigParserUtil.getAttributeValue(childElement,
                                                    ATTR_NAME_TARGETDEVICE);
                                    String targetOperator =
                                            NfcConfigParserUtil.getAttributeValue(childElement,
                                                    ATTR_NAME_TARGETOPERATOR);

                                    if (!nodeValue.equals("")
                                            && NfcConfigTargetListParser.isTargetModel(
                                                    NfcConfigParserUtil.getCurrentDevice(),
                                                    targetDevice)
                                            && NfcConfigTargetListParser.isTargetOperator(
                                                    NfcConfigParserUtil.getCurrentOperator(),
                                                    targetOperator)) {
                                        // Anything other than "no" or "disabled" counts as
                                        // enabled; for example, "off" gives "yes".
                                        gpri.nfc_default =
                                                (nodeValue.equals("no") || nodeValue
                                                        .equals("disabled")) ? "no" : "yes";
                                        gpri.targetdevice = targetDevice;
                                        gpri.targetoperator = targetOperator;
                                    }
                                }
                            }
                        }
                    }
                    // A profile is added even without a siminfo child. Its mcc and mnc then stay
                    // "", so it only matches a search for those empty values.
                    pri.add(gpri);
                }
            }
        }
        return true;
    }

    /**
     * Only one of the two locations is parsed: the CUPSS copy when it exists, otherwise the one
     * under NFC_CONFIG_PATH. Returns false when neither exists or parsing fails.
     */
    public static boolean getMatchedProfile() {
        boolean success = false;
        File priFile;
        // For matching CUPSS path
        File priCUPSSFile = new File(FILE_PATH_CUPSS_PROFILE);
        // Parsing CUPSS xml first if config_nfc.xml exists also in /system/etc
        if (priCUPSSFile.exists()) {
            success = parsePRIFile(targetPriList, priCUPSSFile);
        } else {
            priFile = new File(FILE_PATH_PROFILE);
            if (priFile.exists()) {
                success = parsePRIFile(targetPriList, priFile);
            }
        }

        if (APPLY_AUTOPROFILE) {
            priCUPSSFile = new File(FILE_PATH_CUPSS_PROFILE_OPEN);
            // Parsing CUPSS xml first if config_nfcopen.xml exists also in
            // /system/etc
            if (priCUPSSFile.exists()) {
                // When this block runs, its result replaces the earlier one, so the return value
                // then reflects only the open-profile parse.
                success = parsePRIFile(openPriList, priCUPSSFile);
            } else {
                priFile = new File(FILE_PATH_PROFILE_OPEN);
                if (priFile.exists()) {
                    success = parsePRIFile(openPriList, priFile);
                }
            }
        }
        return success;
    }

    /**
     * getMatchedProfile must run first; before that the list is empty and the result is null.
     */
    public static GpriConfig searchPRI(String mcc, String mnc) {
        if (mcc == null) {
            return null;
        }

        if (targetPriList.isEmpty() == false) {
            for (GpriConfig pri : targetPriList) {
                // Only profiles with no gid match, and mcc and mnc must be equal strings, so "05"
                // and "5" differ. A null mnc never matches, because the stored values are never
                // null.
                if ((pri.mnc.equals(mnc)) && (pri.mcc.equals(mcc)) && pri.gid.equals("")) {
                    return pri;
                }
            }
        }

        if (APPLY_AUTOPROFILE == true) {
            if (openPriList.isEmpty() == false) {
                for (GpriConfig pri : openPriList) {
                    if ((pri.mnc.equals(mnc)) && (pri.mcc.equals(mcc)) && pri.gid.equals("")) {
                        return pri;
                    }
                }
            }
        }

        return null;
    }
}
