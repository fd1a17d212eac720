/*
 * Holds device capability flags that are read once from an XML file into a static table. The first
 * isDeviceSupported query runs parseXml, which streams the file through LGBluetoothXmlHandler.
 * That handler calls set for each element it recognises, and later queries read the table. The
 * loaded flag is raised before parsing, so a missing or broken file is never retried, and any key
 * not stored reads as false.
 */
package com.lge.bluetooth;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class LGBluetoothDeviceConfig {

    private final static String TAG = "LGBluetoothDeviceConfig";

    private final static boolean DEBUG = false;

    private static boolean isXmlParsed = false;

    private static Hashtable<String, Boolean> dvFeature = new Hashtable<String, Boolean>();

    /**
     * Called by the handler while parsing, and it replaces any earlier entry. Boolean(String) is
     * true only for "true" in any letter case, so a null (absent) attribute is stored as false
     * rather than rejected by the Hashtable.
     */
    static synchronized void set(String key, String value) {
        if (dvFeature.containsKey(key)) {
            dvFeature.remove(key);
        }
        dvFeature.put(key, new Boolean(value));
    }

    public static void parseXml() {
        // Raised before the file is opened, so neither a missing file nor a parse error makes get
        // try again.
        isXmlParsed = true;

        FileInputStream fis = null;

        try {
            // Relative path, resolved against the process working directory.
            File file = new File("etc/bluetooth/device_config.xml");
            fis = new FileInputStream(file);

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            // create handler
            LGBluetoothXmlHandler handler = new LGBluetoothXmlHandler();
            // The table is filled as a side effect of parse, through the handler's calls to set.
            xr.setContentHandler(handler);

            // create xml content inputstream
            xr.parse(new InputSource(fis));

        } catch (FileNotFoundException e) {
            // A missing file is only logged, and every later query returns false.
            Log.d(TAG, "[BTUI] parseXml: not exist device_config.xml");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * Returns false for any key never stored.
     */
    private static boolean get(String key) {
        if (!isXmlParsed) {
            parseXml();
            isXmlParsed = true;
        }

        if (dvFeature.get(key) == null)
            return false;
        else
            return (new Boolean(dvFeature.get(key))).booleanValue();
    }

    public static boolean isDeviceSupported(String key) {
        return get(key);
    }

}
