/*
 * Builds the NFC feature settings for the current operator, country and device from XML config
 * files. getConfigFile chooses the most specific config_*.xml file that exists, and
 * parseConfigFile turns each Config element into a Config object. Each object is first filled from
 * every Config element in config.xml, then overlaid with the chosen file's own children.
 * setConfigValue copies an element's text into the field whose name, minus its leading "m", equals
 * the element name, and it honours a targetdevice attribute. searchConfig then picks the best
 * entry, falling back from an exact match to broader ones. The target list and the current
 * identity in NfcConfigParserUtil must be set before parsing.
 */
package com.lge.nfcconfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfcConfigListParser {

    private static final String TAG = "NfcConfigListParser";
    private static final boolean DBG = false;

    private static final String TAG_NAME_CONFIG = "Config";

    private static final String ATTR_NAME_OPERATOR = "operator";
    private static final String ATTR_NAME_COUNTRY = "country";
    private static final String ATTR_NAME_DEVICE = "device";
    private static final String ATTR_NAME_TARGETMODEL = "targetdevice";

    private static final String FILE_PATH_DEFAULT_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH
            + "config.xml";

    private static final String FILE_PATH_COMMON_PROFILE = NfcConfigParserUtil.NFC_CONFIG_PATH
            + "config_COM.xml";

    private static final String NFC_CONFIG_FILE_PREFIX = "config";
    private static final String NFC_CONFIG_FILE_POSTFIX = ".xml";

    /**
     * Appended to by every getConfigFile call and never cleared; each search returns the first
     * match in file order.
     */
    private static List<Config> configList = new ArrayList<Config>();

    /**
     * Each setting is a String named "m" plus the XML element that sets it; for example, a
     * PopupDialogType element sets mPopupDialogType. The initial values apply only when neither
     * config.xml nor the chosen file gives that element for the current device. Renaming a field
     * changes which element it reads.
     */
    public static class Config {
        String mOperator;
        String mCountry;
        String mDevice;

        String mIndicatorType = "two_toggleN";
        String mRingSoundScenarioType = "INITVALUE";
        String mWCScenarioEnable = "INITVALUE";
        String mSecureElementType = "uicc";
        String mHandoverSupportType = "googlenative";
        String mDefaultOnOffType = "oncardrwp2p";
        String mPopupDialogType = "gsma";
        String mAccessControlEnable = "true";
        String mPowerSaveType = "INITVALUE";
        String mVendorStablePatch = "true";
        String mPermittedSeBroadcastEnable = "true";
        String mSupportWalletType = "INITVALUE";
        String mEmptyPopupSupport = "true";
        String mLockScreenPollingEnable = "false";
        String mNotifyonlyValidTag = "true";
        String mSePatchEnabled = "false";
        String mTagLongTimePopupSupport = "false";
        String mMccMncSupport = "false";
        String mAdvancedHCEEnable = "false";
        String mAidFilterEnable = "false";
        String mTransactionEventScenario = "INITVALUE";
        String mRemoveIconWhenLockScreen ="false";
        String mLGSharingEnable = "false";

        String mHostCardEmulationScenario = "config, config, config, config";

        @Override
        public String toString() {
            return ("operator : " + mOperator + " country : " + mCountry
                    + " device : " + mDevice + " \n"
                    + "IndicatorType : " + mIndicatorType + "\n"
                    + "RingSoundScenarioType : " + mRingSoundScenarioType + "\n"
                    + "WCScenarioEnable : " + mWCScenarioEnable + "\n"
                    + "SecureElementType : " + mSecureElementType + "\n"
                    + "HandoverSupportType : " + mHandoverSupportType + "\n"
                    + "DefaultOnOffType : " + mDefaultOnOffType + "\n"
                    + "PopupDialogType : " + mPopupDialogType + "\n"
                    + "AccessControlEnable : " + mAccessControlEnable + "\n"
                    + "PowerSaveType : " + mPowerSaveType + "\n"
                    + "VendorStablePatch : " + mVendorStablePatch + "\n"
                    + "PermittedSeBroadcastEnable : " + mPermittedSeBroadcastEnable + "\n"
                    + "SupportWalletType : " + mSupportWalletType + "\n"
                    + "EmptyPopupSupport : " + mEmptyPopupSupport + "\n"
                    + "LockScreenPollingEnable : " + mLockScreenPollingEnable + "\n"
                    + "NotifyonlyValidTag : " + mNotifyonlyValidTag + "\n"
                    + "SePatchEnabled : " + mSePatchEnabled + "\n"
                    + "TagLongTimePopupSupport : " +  mTagLongTimePopupSupport + "\n"
                    + "MccMncSupport : " +  mMccMncSupport + "\n"
                    + "AdvancedHCEEnable : " +  mAdvancedHCEEnable + "\n"
                    + "AidFilterEnable : " +  mAidFilterEnable + "\n"
                    + "RemoveIconWhenLockScreen : "  + mRemoveIconWhenLockScreen + "\n"
                    + "LGSharingEnable : "  + mLGSharingEnable + "\n"
                    + "HostCardEmulationScenario : " +  mHostCardEmulationScenario + "\n");
        }
    }

    /**
     * Builds NFC_CONFIG_PATH plus "config", then "_operator", "_country" and "_device" for each
     * non-null part, then ".xml". For operator "OP", country "CC" and a null device this gives
     * config_OP_CC.xml, and a null operator with country "CC" gives config_CC.xml. An empty string
     * is not skipped, so operator "" with country "CC" gives config__CC.xml.
     */
    private static String makeConfigFileName(String operator, String country, String device) {
        String fileName = NFC_CONFIG_FILE_PREFIX;
        if (operator != null) {
            fileName = NFC_CONFIG_FILE_PREFIX + "_" + operator;
        }

        if (country != null) {
            fileName = fileName + "_" + country;
        }
        if (device != null) {
            fileName = fileName + "_" + device;
        }
        fileName = fileName + NFC_CONFIG_FILE_POSTFIX;
        return NfcConfigParserUtil.NFC_CONFIG_PATH + fileName;
    }

    /**
     * Tries names from most to least specific and returns the first that exists on disk:
     * operator-country-device, operator-country, operator, country, then config_COM.xml. The last
     * is returned even when it does not exist.
     */
    private static String getConfigFileName() {
        String configFileName = FILE_PATH_COMMON_PROFILE;
        String operator = NfcConfigParserUtil.getCurrentOperator();
        String country = NfcConfigParserUtil.getCurrentCountry();
        String device = NfcConfigParserUtil.getCurrentDevice();

        if ((new File(makeConfigFileName(operator, country, device))).exists()) {
            // --------file name config_[operator]_[country]_[device].xml--------
            configFileName = makeConfigFileName(operator, country, device);
        } else if ((new File(makeConfigFileName(operator, country, null))).exists()) {
            // --------file name config_[operator]_[country].xml--------------
            configFileName = makeConfigFileName(operator, country, null);
        } else if ((new File(makeConfigFileName(operator, null, null))).exists()) {
            // --------file name config_[operator].xml------------------------
            configFileName = makeConfigFileName(operator, null, null);
        } else if ((new File(makeConfigFileName(null, country, null))).exists()) {
            // --------file name config_[country].xml-------------------------
            configFileName = makeConfigFileName(null, country, null);
        } else {
            // --------file name config_COM.xml-------------------------------
            configFileName = FILE_PATH_COMMON_PROFILE;
        }

        return configFileName;
    }

    /**
     * Non-Element children, such as whitespace text, are ignored, and so are elements whose name
     * matches no field.
     */
    private static void setConfigValue(Config config, Node configElement) {
        if (config == null || configElement == null) {
            return;
        }

        if (configElement instanceof Element) {
            String nodeValue = NfcConfigParserUtil.getNodeValue(configElement);

            String targetModel = NfcConfigParserUtil.getAttributeValue(configElement,
                    ATTR_NAME_TARGETMODEL);

            // Field names without the "m" prefix match the element names
            for (Field f : config.getClass().getDeclaredFields()) {
                try {
                    String fieldName = f.getName();
                    // After the leading "m" is stripped, the element name must equal the rest of
                    // the field name exactly, including case. mOperator, mCountry and mDevice can
                    // likewise be set by elements named Operator, Country and Device.
                    if (fieldName != null && fieldName.length() > 0 && fieldName.startsWith("m")) {
                        fieldName = fieldName.substring(1);
                    }
                    if (!fieldName.equals(configElement.getNodeName())) {
                        continue;
                    }
                    // A targetdevice that does not match the current device leaves the field as it
                    // was, and an empty targetdevice matches any device. Elements are applied in
                    // document order, so a matching element placed after a general one overrides
                    // it.
                    String device = NfcConfigParserUtil.getCurrentDevice();
                    if (NfcConfigTargetListParser.isTargetModel(device, targetModel)) {
                        f.set(config, nodeValue);
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns false only when the file can't be parsed. Each Config element yields one entry even
     * when it has no children.
     */
    private static boolean parseConfigFile(List<Config> config, File configFile) {
        NodeList configElements = NfcConfigParserUtil.getNodeList(configFile,
                TAG_NAME_CONFIG);
        if (configElements == null) {
            return false;
        }

        for (int pi = 0; pi < configElements.getLength(); pi++) {
            Config parsingConfig = null;
            Node configElement = configElements.item(pi);
            if (configElement == null || !(configElement instanceof Element)) {
                continue;
            }
            parsingConfig = new Config();
            // Defaults are applied before the element's attributes and children, so the chosen
            // file's values override config.xml; config.xml is reparsed for every Config element.
            getDefaultConfig(parsingConfig);
            // Missing operator, country or device attributes become "", which the search fallbacks
            // use to mark generic entries.
            parsingConfig.mOperator = NfcConfigParserUtil.getAttributeValue(configElement,
                    ATTR_NAME_OPERATOR);
            parsingConfig.mCountry = NfcConfigParserUtil.getAttributeValue(configElement,
                    ATTR_NAME_COUNTRY);
            parsingConfig.mDevice = NfcConfigParserUtil.getAttributeValue(configElement,
                    ATTR_NAME_DEVICE);
            NodeList childElements = configElement.getChildNodes();
            if (childElements == null) {
                continue;
            }
            for (int ci = 0; ci < childElements.getLength(); ci++) {
                Node childElement = childElements.item(ci);
                if (childElement == null) {
                    continue;
                }
                setConfigValue(parsingConfig, childElement);
            }
            config.add(parsingConfig);
        }
        return true;
    }

    /**
     * Overlays the children of every Config element in config.xml onto the given object in
     * document order, so later elements override earlier ones. Returns false when config.xml can't
     * be parsed, leaving the field initialisers in place; parseConfigFile ignores the result.
     */
    static private boolean getDefaultConfig(Config parsingConfig) {
        File defaultConfigFile = new File(FILE_PATH_DEFAULT_PROFILE);
        NodeList defaultConfigElements = NfcConfigParserUtil.getNodeList(defaultConfigFile,
                TAG_NAME_CONFIG);
        if (defaultConfigElements == null) {
            return false;
        }

        for (int pi = 0; pi < defaultConfigElements.getLength(); pi++) {

            Node configElement = defaultConfigElements.item(pi);
            NodeList childConfigElements = configElement.getChildNodes();
            if (childConfigElements == null) {
                continue;
            }

            for (int ci = 0; ci < childConfigElements.getLength(); ci++) {
                Node childElement = childConfigElements.item(ci);
                if (childElement == null) {
                    continue;
                }
                setConfigValue(parsingConfig, childElement);
            }
        }
        return true;
    }

    /**
     * Returns the trimmed text of the last element named configName whose targetdevice matches the
     * current device. Returns "" when nothing matches or config.xml cannot be parsed. A matched
     * element with no child node gives "".
     */
    static public String getDefaultConfig(String configName) {
        String ret = "";
        File defaultConfigFile = new File(FILE_PATH_DEFAULT_PROFILE);
        NodeList defaultConfigElements = NfcConfigParserUtil.getNodeList(defaultConfigFile,
                TAG_NAME_CONFIG);

        if (defaultConfigElements == null) {
            return ret;
        }

        // The children of every Config element are scanned, not just those of the first, and
        // config.xml is reparsed on each call.
        for (int pi = 0; pi < defaultConfigElements.getLength(); pi++) {

            Node configElement = defaultConfigElements.item(pi);
            NodeList childConfigElements = configElement.getChildNodes();
            if (childConfigElements == null) {
                continue;
            }

            for (int ci = 0; ci < childConfigElements.getLength(); ci++) {
                Node childElement = childConfigElements.item(ci);
                if (childElement == null || !(childElement instanceof Element)) {
                    continue;
                }
                String targetModel = NfcConfigParserUtil.getAttributeValue(childElement,
                        ATTR_NAME_TARGETMODEL);
                String device = NfcConfigParserUtil.getCurrentDevice();
                if (childElement.getNodeName().equals(configName)
                && NfcConfigTargetListParser.isTargetModel(device, targetModel)) {
                    ret = NfcConfigParserUtil.getNodeValue(childElement);
                }
            }
        }
        return ret;
    }

    /**
     * The current operator, country and device must be set beforehand. Returns false when the
     * chosen file is missing, which happens when no candidate exists, not even config_COM.xml.
     */
    public static boolean getConfigFile() {
        boolean success = false;
        File configFile = null;

        configFile = new File(getConfigFileName());
        if (configFile.exists()) {
            success = parseConfigFile(configList, configFile);
        }
        return success;
    }

    /**
     * Returns the generic entry, whose operator, country and device are all empty, or null when
     * the file has none.
     */
    private static Config searchConfig() {
        for (Config config : configList) {
            if (config.mOperator.equals("") && config.mCountry.equals("")
                    && config.mDevice.equals("")) {
                return config;
            }
        }

        return null;
    }

    private static Config searchConfigByOperator(String operator) {
        for (Config config : configList) {
            if (config.mOperator.equals(operator) && config.mCountry.equals("")
                    && config.mDevice.equals("")) {
                return config;
            }
        }

        return null;
    }

    /**
     * Falls back to the fully generic entry, so it returns null only when neither entry exists.
     */
    private static Config searchConfigByCountry(String country) {
        for (Config config : configList) {
            if (config.mOperator.equals("") && config.mCountry.equals(country)
                    && config.mDevice.equals("")) {
                return config;
            }
        }

        return searchConfig();
    }

    /**
     * After operator plus country, the fallback order is operator alone, then country alone, then
     * the generic entry. For example, for "OP" and "CC" with only a generic entry and an entry for
     * "OP" alone, the "OP" entry is returned.
     */
    private static Config searchConfig(String operator, String country) {
        for (Config config : configList) {
            if (config.mOperator.equals(operator) && config.mCountry.equals(country)
                    && config.mDevice.equals("")) {
                return config;
            }
        }

        Config config = searchConfigByOperator(operator);
        if (config == null) {
            config = searchConfigByCountry(country);
            if (config == null) {
                return null;
            } else {
                return config;
            }
        } else {
            return config;
        }
    }

    /**
     * An exact match on all three values wins; otherwise the searchConfig(operator, country)
     * fallbacks apply, so the device counts only in this first pass. A null argument never
     * matches, since the stored values are never null.
     */
    public static Config searchConfig(String operator, String country, String device) {
        if (configList == null) {
            return null;
        }

        for (Config config : configList) {
            if (config.mOperator.equals(operator) && config.mCountry.equals(country)
                    && config.mDevice.equals(device)) {
                return config;
            }
        }

        return searchConfig(operator, country);
    }

}
