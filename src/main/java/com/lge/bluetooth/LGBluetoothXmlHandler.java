/*
 * SAX content handler that LGBluetoothDeviceConfig.parseXml uses to fill its flag table. For each
 * start tag whose name matches a known element, it copies one or more named attributes of that
 * element into LGBluetoothDeviceConfig through set. Each key equals the attribute name it reads,
 * which often differs from the element name. Unrecognised elements, text and end tags are ignored.
 * A missing attribute yields null from getValue, which set stores as false.
 */
package com.lge.bluetooth;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LGBluetoothXmlHandler extends DefaultHandler {

    private final static String TAG = "LGBluetoothXmlHandler";
    /**
     * True, so document boundaries, every start tag and the OPP attribute values are logged.
     */
    private final static boolean DEBUG = true;

    // SAX call this method when meet xml document starting point
    public void startDocument() throws SAXException {
        Log.d(TAG, "dvice configuraion start");
        if (DEBUG)
            Log.d(TAG, "startDocument!");
    }

    public void endDocument() throws SAXException {
        if (DEBUG)
            Log.d(TAG, "endDocument!");
    }

    /**
     * Matching uses qName, the tag name as written in the file. Because set replaces entries, a
     * repeated element leaves the value from its last occurrence.
     */
    public void startElement(String uri, String localName, String qName,
            Attributes atts) throws SAXException {

        if (DEBUG)
            Log.d(TAG, "startElement - elet = " + qName);

        // One element fills two flags, each stored under its own attribute name.
        if (qName.equals("OPP")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_OPP_1.1",
                    atts.getValue("BT_SUPPORT_OPP_1.1"));
            if (DEBUG) {
                Log.d(TAG, "BT_SUPPORT_OPP_1.1 = "
                        + atts.getValue("BT_SUPPORT_OPP_1.1"));
            }
            LGBluetoothDeviceConfig.set("BT_SUPPORT_OPP_1.2",
                    atts.getValue("BT_SUPPORT_OPP_1.2"));
            if (DEBUG) {
                Log.d(TAG, "BT_SUPPORT_OPP_1.2 = "
                        + atts.getValue("BT_SUPPORT_OPP_1.2"));
            }

        } else if (qName.equals("A2DP")) {
            // Three sink flags come from the same A2DP element. These values are not logged even
            // with DEBUG on.
            LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_BCM",
                    atts.getValue("BT_SUPPORT_A2DP_SINK_BCM"));
            LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_QCT",
                    atts.getValue("BT_SUPPORT_A2DP_SINK_QCT"));
            LGBluetoothDeviceConfig.set("BT_SUPPORT_A2DP_SINK_COMMON",
                    atts.getValue("BT_SUPPORT_A2DP_SINK_COMMON"));

        } else if (qName.equals("PBAP")) {
            LGBluetoothDeviceConfig.set("DISABLE_PBAP",
                    atts.getValue("DISABLE_PBAP"));
        } else if (qName.equals("MAP")) {
            LGBluetoothDeviceConfig.set("DISABLE_MAP",
                    atts.getValue("DISABLE_MAP"));
        } else if (qName.equals("SAP")) {
            LGBluetoothDeviceConfig.set("DISABLE_SAP",
                    atts.getValue("DISABLE_SAP"));
        } else if (qName.equals("GATT")) {
            LGBluetoothDeviceConfig.set("DISABLE_GATT",
                    atts.getValue("DISABLE_GATT"));
        } else if (qName.equals("HDP")) {
            LGBluetoothDeviceConfig.set("DISABLE_HDP",
                    atts.getValue("DISABLE_HDP"));
        } else if (qName.equals("AVRCP")) {
            // Queries must use the attribute name, here AVRCP_1.4, not the element name AVRCP. The
            // same holds for the HFP, OLDHELP, VIEW, BLEAPP, BTUX, MTK_SAP, BATTERY_STATUS and
            // INBAND_RING branches.
            LGBluetoothDeviceConfig.set("AVRCP_1.4",
                    atts.getValue("AVRCP_1.4"));
        } else if (qName.equals("HFP")) {
            LGBluetoothDeviceConfig.set("HFP_CLIENT",
                    atts.getValue("HFP_CLIENT"));
        } else if (qName.equals("OLDHELP")) {
            LGBluetoothDeviceConfig.set("OLD_HELP",
                    atts.getValue("OLD_HELP"));
        } else if (qName.equals("OPP_DIRECTORY_BLUETOOTH")) {
            LGBluetoothDeviceConfig.set("OPP_DIRECTORY_BLUETOOTH",
                    atts.getValue("OPP_DIRECTORY_BLUETOOTH"));
        } else if (qName.equals("VIEW")) {
            LGBluetoothDeviceConfig.set("SPLIT_VIEW",
                    atts.getValue("SPLIT_VIEW"));
        } else if (qName.equals("BT_COMMON_INVISIBLE_ADDR")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_INVISIBLE_ADDR",
                    atts.getValue("BT_COMMON_INVISIBLE_ADDR"));
        } else if (qName.equals("BLEAPP")) {
            LGBluetoothDeviceConfig.set("BLEAPP_DISABLE",
                    atts.getValue("BLEAPP_DISABLE"));
        } else if (qName.equals("BT_COMMON_BTHELP")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_BTHELP",
                    atts.getValue("BT_COMMON_BTHELP"));
        } else if (qName.equals("VFP")) {
            LGBluetoothDeviceConfig.set("VFP",
                    atts.getValue("VFP"));
        } else if (qName.equals("BTUX")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_BTUX_4.1",
                    atts.getValue("BT_COMMON_BTUX_4.1"));
        } else if (qName.equals("MTK_SAP")) {
            LGBluetoothDeviceConfig.set("MTK_SAP_DISABLE",
                    atts.getValue("MTK_SAP_DISABLE"));
        } else if (qName.equals("BATTERY_STATUS")) {
            LGBluetoothDeviceConfig.set("BATTERY_STATUS_DISPLAY",
                    atts.getValue("BATTERY_STATUS_DISPLAY"));
        } else if (qName.equals("BLOCK_PANU")) {
            LGBluetoothDeviceConfig.set("BLOCK_PANU",
                    atts.getValue("BLOCK_PANU"));
        } else if (qName.equals("BT_SUPPORT_ANT_PLUS")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_ANT_PLUS",
                    atts.getValue("BT_SUPPORT_ANT_PLUS"));
        } else if (qName.equals("INBAND_RING")) {
            LGBluetoothDeviceConfig.set("BT_SUPPORT_INBAND_RING_ENABLE",
                    atts.getValue("BT_SUPPORT_INBAND_RING_ENABLE"));
        } else if (qName.equals("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU")) {
            LGBluetoothDeviceConfig.set("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU",
                    atts.getValue("BT_COMMON_SCENARIO_ADVERTISING_SETTING_MENU"));
        }
    }

    /**
     * End tags carry nothing this table needs, since every value is taken when the start tag is
     * read.
     */
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
    }

    /**
     * Element text is ignored, because all configuration lives in attributes.
     */
    public void characters(char ch[], int start, int length) {
    }
}
