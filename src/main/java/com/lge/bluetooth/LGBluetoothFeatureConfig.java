/*
 * Answers Bluetooth feature questions from system properties and from a feature XML file that is
 * loaded lazily. loadXml parses the file with DOM and walks the attributes of the COMMON,
 * target-operator, SERVICE and DEBUG elements in that order. Four BT_BLUETOOTH_* attribute names
 * go to sBtSpecFeature as strings, and every other attribute goes to btFeature as a boolean, so a
 * later element overrides an earlier one that has the same attribute. get and getBluetoothSpecInfo
 * trigger the load on first use, and set overrides single entries. isSupportPan and
 * disablePrivacyLogsInUserBuild also write system properties.
 */
package com.lge.bluetooth;

import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LGBluetoothFeatureConfig {

    private final static String TAG = "LGBluetoothFeatureConfig";

    private final static boolean DEBUG = false;
    private static boolean isFeatureLoaded = false;
    /**
     * Read once at class load, and used both as an XML element name in loadXml and in the carrier
     * checks.
     */
    private static String mTargetOp = SystemProperties.get("ro.build.target_operator");
    /**
     * Falls back to "COM" when the property is unset.
     */
    private static String mTargetCountry = SystemProperties.get("ro.build.target_country", "COM");
    private static String sCharacteristics = SystemProperties.get("ro.build.characteristics");
    private static String mNetworkMode = SystemProperties.get("ro.telephony.default_network");

    private static Hashtable<String, Boolean> btFeature = new Hashtable<String, Boolean>();
    public static Hashtable<String, String> sBtSpecFeature = new Hashtable<>();
    /**
     * Created on the first load that opens the file, with an error handler that aborts on any
     * problem, and kept for later loads.
     */
    private static DocumentBuilder builder = null;

    /**
     * Operators for which disablePrivacyLogsInUserBuild forces the privacy log property to "0" on
     * user builds.
     */
    private static String[] mOperatorsDisablingPrivacyLogs = {
            "SPR", "TMO", "MPCS"
    };

    private final static String PROPERTY_BTUI_PRIVACY_LOG =
            "persist.service.bdroid.btui_log";
    private final static String BUILD_TYPE_USER = "user";

    private final static String mLGFeatureSet = SystemProperties
            .get("ro.afwdata.LGfeatureset");

    public LGBluetoothFeatureConfig(){

    }

    public static void loadXml() {
        // Set first, so a load that fails (no file, bad XML) is not repeated by later get or
        // getBluetoothSpecInfo calls.
        isFeatureLoaded = true;
        Document doc = null;
        FileInputStream fis = null;
        try {
            File file = new File("etc/bluetooth/feature_config.xml");
            fis = new FileInputStream(file);
        } catch (IOException e) {
            Log.d(TAG, "IOException is occured when reading feature_config.xml");
            return;
        }
        try {
            if (fis != null) {
                if (builder == null) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    try {
                        builder = factory.newDocumentBuilder();
                    } catch (ParserConfigurationException e) {
                        // Wrapped in Error, so none of the catches below handle it and it reaches
                        // the caller of get.
                        throw new Error(e);
                    }
                    // Warnings are rethrown as well as errors, so any parser warning ends the
                    // parse through the SAXException catch and no attribute is stored.
                    builder.setErrorHandler(new ErrorHandler() {
                        @Override
                        public void warning(SAXParseException e) throws SAXException {
                            throw e;
                        }

                        @Override
                        public void error(SAXParseException e) throws SAXException {
                            throw e;
                        }

                        @Override
                        public void fatalError(SAXParseException e) throws SAXException {
                            throw e;
                        }
                    });
                }
                try {
                    doc = builder.parse(fis);
                } catch (SAXException e) {
                    e.printStackTrace();
                    return;
                }
                // The order sets precedence: a later list's put replaces an earlier value, so
                // SERVICE beats the operator element, which beats COMMON. An operator with no
                // matching element gives an empty list, and that step is skipped.
                NodeList[] nodelist = {
                        doc.getElementsByTagName("COMMON"),
                        doc.getElementsByTagName(mTargetOp),
                        doc.getElementsByTagName("SERVICE"),
                        doc.getElementsByTagName("DEBUG")
                };
                if (nodelist != null) {
                    for (int i = 0; i < nodelist.length; i++) {
                        for (int j = 0; j < nodelist[i].getLength(); j++) {
                            NamedNodeMap atList = nodelist[i].item(j).getAttributes();
                            int length = atList.getLength();
                            for (int k = 0; k < length; k++) {
                                Node at = atList.item(k);
                                String key = at.getNodeName();
                                String str = at.getNodeValue();
                                // These four carry descriptive text, not true or false, so they
                                // are kept as strings.
                                if (key.equals("BT_BLUETOOTH_VERSION")
                                        || key.equals("BT_BLUETOOTH_STACK")
                                        || key.equals("BT_BLUETOOTH_CHIPSET")
                                        || key.equals("BT_BLUETOOTH_PROFILE")) {

                                    Log.d(TAG, "BLUETOOTH KEY : " + key + " value : " + str);
                                    sBtSpecFeature.put(key, new String(str));

                                } else {
                                    // Boolean(String) gives true only for "true" in any letter
                                    // case, so "1" or "yes" is stored as false.
                                    btFeature.put(key, new Boolean(str));
                                }
                            } // end of for (int k = 0; k < length; k++)
                        } // end of for (int j = 0; j < nodelist[i].getLength();
                        // j++)
                    } // end of for (int i = 0; i < nodelist.length; i++)
                }
            } else {
                throw new NullPointerException("fis == null");
            }
        } catch (IOException e) {
            Log.d(TAG, "IOException is occured when reading feature_config.xml");
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isServiceSupported(String key) {
        return get(key);
    }

    /**
     * Only the four BT_BLUETOOTH_* keys loaded from the file are held in this map; the file is
     * loaded on the first call, as get() does. A key the file lacks gives null.
     */
    public static String getBluetoothSpecInfo(String key) {
        // loadXml sets isFeatureLoaded itself, so this runs at most once, shared with get.
        if (!isFeatureLoaded) {
            loadXml();
        }

        String value = sBtSpecFeature.get(key);

        // Returns a new String so callers do not share the stored instance, and returns null for a
        // key the file lacks.
        return value == null ? null : new String(value);
    }

    public static boolean isBRCMSolution() {
        // Exact, case-sensitive match, so an unset property or "BRCM" gives false. The next two
        // checks follow the same rule.
        String temp = SystemProperties.get("bluetooth.chip.vendor");
        return temp.equals("brcm");
    }

    public static boolean isQCTSolution() {
        String temp = SystemProperties.get("bluetooth.chip.vendor");
        return temp.equals("qcom");
    }

    public static boolean isMTKSolution() {
        String temp = SystemProperties.get("bluetooth.chip.vendor");
        return temp.equals("mtk");
    }

    public static boolean isSigFeature() {
        String temp = SystemProperties.get("persist.service.btui.sig");
        return temp.equals("1");
    }

    public static boolean isPrivacyLogsEnabled() {
        boolean enabled;
        // Defaults to "1", so logs stay enabled unless the property holds some other value.
        final String getPropResult = SystemProperties.get(PROPERTY_BTUI_PRIVACY_LOG, "1");
        enabled = getPropResult.equals("1") ? true : false;

        Log.d(TAG, "isPrivacyLogsEnabled : " + enabled);
        return enabled;
    }

    // Check if current build type is user.
    public static boolean isTargetBuildTypeUSER() {
        return BUILD_TYPE_USER.equals(Build.TYPE);
    }

    /**
     * If called before the first get, the later load overwrites this value for any key the file
     * also defines.
     */
    public static void set(String key, boolean v) {
        if (btFeature.containsKey(key)) {
            btFeature.remove(key);
        }
        btFeature.put(key, new Boolean(v));
    }

    public static boolean get(String key) {

        if (!isFeatureLoaded) {
            Log.d(TAG, " get() - isFeatureLoaded : " + isFeatureLoaded);
            loadXml();
            isFeatureLoaded = true;
        }

        // A key absent from the file and never set reads as false.
        if (btFeature.get(key) == null)
            return false;
        else
            return (new Boolean(btFeature.get(key))).booleanValue();
    }

    private static void listPrintDebug() {
    }

    /**
     * Acts only on user builds for a listed operator. An existing "1" is left alone, and anything
     * else, including unset, is replaced by "0". The method returns after the first matching
     * operator.
     */
    public static void disablePrivacyLogsInUserBuild() {
        if (isTargetBuildTypeUSER()) {
            for (String operator : mOperatorsDisablingPrivacyLogs) {
                if (mTargetOp.equals(operator)) {
                    final String getPropResult = SystemProperties.get(PROPERTY_BTUI_PRIVACY_LOG, "");
                    if ("1".equals(getPropResult)) {
                        Log.d(TAG, "already set to 1 via hidden menu. so, enable logs");
                        return;
                    }
                    Log.d(TAG, "disablePrivacyLogsInUserBuild(), result is : "
                            + getPropResult
                            + ", and property is set to 0");
                    SystemProperties.set(PROPERTY_BTUI_PRIVACY_LOG, "0");
                    return;
                }
            }
        }
    }

    public static boolean isChameleonFeaturedCarrier() {
        boolean result = false;
        // True only for US builds whose operator is SPR or BM.
        if ("US".equals(mTargetCountry)) {
            result = mTargetOp.equals("SPR")
                    || mTargetOp.equals("BM");
        }
        return result;
    }

    public static boolean isSupportPan() {
        boolean ret_value = false;
        Log.d(TAG, "isSupportPan() :  mTargetOp=" + mTargetOp);
        if (isChameleonFeaturedCarrier()) {
            // The default of 1 (no file, empty file or non-numeric text) falls below 2 and means
            // no PAN. A file starting with "3" gives 3 >= 2, so PAN is on.
            int tdVal = readChameleonIntValue("/carrier/data/td", 1);
            ret_value = (tdVal >= 2); // PAN supporting mode
            Log.d(TAG, "isSupportPan() :  tetherMode=" + tdVal + ", ret_value=" + ret_value);
        } else if (get("BT_COMMON_FUNCTION_PAN_ENABLE")) {
            ret_value = true;
        } else if ("TMO".equals(SystemProperties.get("ro.build.target_operator"))
                && "COM".equals(SystemProperties.get("ro.build.target_country"))) {
            ret_value = true;
        }

        // The result is written to bluetooth.pan on every call, so the property follows whichever
        // branch matched last.
        if(ret_value) {
        	SystemProperties.set("bluetooth.pan", "true");
        }
        else {
        	SystemProperties.set("bluetooth.pan", "false");
        }

        return ret_value;
    }

    public static boolean isSupportSap() {
        boolean ret_value;
        String value = SystemProperties.get("persist.service.bt.support.sap");
        // Only the exact string "true" enables SAP.
        if (value.equals("true")) {
            ret_value = true;
        } else {
            ret_value = false;
        }
        return ret_value;
    }

    public static boolean isSupportSplitView() {
        boolean ret_value = false;

        // sCharacteristics is read once at class load, and only the exact value "tablet" counts.
        if (sCharacteristics.equals("tablet"))
            ret_value = true;
        else
            ret_value = false;

        return ret_value;
    }
	
    public static boolean isTabletDevice() {
        return isSupportSplitView();
    }
	
    public static boolean isSupportMap() {
        return get("BT_SUPPORT_MAP");
    }

    public static boolean isSupportFtp() {
        return get("BT_SUPPORT_FTP");
    }

    /**
     * Returns the first whitespace-separated token of the file's first line, parsed as an int. For
     * example "2 foo" gives 2. defaultVal comes back when the file is missing, the first line is
     * empty, reading fails or the token is not a number.
     */
    private static int readChameleonIntValue(String path, int defaultVal) {
        if (!new File(path).exists()) {
            Log.e(TAG, "readChameleonIntValue() : tethered data does not exit.");
            return defaultVal;
        }

        FileReader reader = null;
        String result = null;
        try {
            reader = new FileReader(path);
            BufferedReader bufReader = new BufferedReader(reader);
            String line = bufReader.readLine();
            if (line != null && line.length() > 0) {
                result = new StringTokenizer(line).nextToken();
            }
        } catch (IOException e) {
            // fall back to the default value
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e1) {
                }
            }
        }

        if (result != null) {
            try {
                defaultVal = Integer.parseInt(result);
            } catch (Exception e1) {
            }
        }

        return defaultVal;
    }
}
