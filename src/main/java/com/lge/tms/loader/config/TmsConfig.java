package com.lge.tms.loader.config;

import android.content.Context;

import com.lge.tms.loader.TmsLoader;
import com.lge.tms.loader.TmsParser;
import com.lge.tms.loader.utils.LLog;
import com.lge.tms.loader.utils.PrefUtils;

import java.util.Map;

/**
 * Device settings live in static fields shared across the process: setConfig fills them from a
 * header string, and the query methods read them afterwards, so any query made before setConfig
 * sees the empty defaults.
 */
public class TmsConfig {

    public static final String TAG = "TmsConfig";

    /**
     * Set from the "HOST" header in setConfig; it becomes null when that header is absent, unlike
     * COUNTRY, which falls back to "".
     */
    public static String HOST                   = "";

    public static String COUNTRY                = "";
    public static String FW_VERSION             = "";
    /**
     * Holds the X-Device-Platform header value, which isWebOSLite and isFHD compare against the
     * model lists below.
     */
    public static String WEBOS_LITE             = "";
    public static String MODEL                  = "";

    public static String sysmodeTwinMode        = "";
    public static String roleTwinMode           = "";
    public static String receiverType           = "";
    public static boolean atsc3STB              = false;
    public static String COUNTRY_GROUP          = "";
    public static String wifiType               = "";
    public static String LANGUAGE               = "";
    public static String TV_LANGUAGE            = "";

    /**
     * Set true by setConfig only when the X-Device-Eula header contains all three consent keys;
     * otherwise reset to false on each parse.
     */
    public static boolean isTVEula              = false;

    /**
     * Codes returned by getFeatureType; VER_LITE is chosen by platform and overrides every
     * version-based code.
     */
    public static int VER_13_DOWN  = 0;
    public static int VER_13_UP    = 1;
    public static int VER_22_DOWN  = 2;
    public static int VER_22_UP    = 3;
    public static int VER_LITE     = 4;
    public static int VER_30_UP    = 5;
    public static int VER_33_UP    = 6;
    public static int VER_35_UP    = 7;
    public static int VER_40_UP    = 8;

    public static boolean isSupportVoice        = true;

    /**
     * Tri-state result of isServiceAvailable, where UNKNOWN covers any stored value other than
     * "true" or "false".
     */
    public static int SERVICE_UNKNOWN           = 0;
    public static int SERVICE_TRUE              = 1;
    public static int SERVICE_FALSE             = -1;
    public static String[] MODEL_WEBOS_LITE    = {
            "W15L",
            "W15B"
    };

    public static String[] MODEL_FHD           = {
            "W16R",
            "W17R","W17T",
            "W18R",
            "W17X","W17Z",
            "W18Z","W18X"
    };

    /**
     * Stays 0.0 until setConfig parses an SDK version; getFeatureType maps 0.0 to VER_13_DOWN, so
     * the TMS feature counts as unavailable until then.
     */
    public static double WEBOS_VER              = 0.0;
    /**
     * Each threshold acts as an exclusive upper bound in getFeatureType, checked in ascending
     * order.
     */
    public static double MR_WEBOS_2014    = 1.3;
    public static double INIT_WEBOS_2015  = 2.0;
    public static double MR_WEBOS_2015    = 2.2;
    public static double INIT_WEBOS_2016  = 3.0;
    public static double MR_WEBOS_2016    = 3.3;
    public static double INIT_WEBOS_2017  = 3.5;
    public static double INIT_WEBOS_2018  = 4.0;

    /**
     * Exact string match of WEBOS_LITE against each entry, so "W15L" matches but "W15L2" does not.
     */
    public static boolean isWebOSLite() {
        for(int i=0;i<MODEL_WEBOS_LITE.length;i++) {
            if(MODEL_WEBOS_LITE[i].equals(WEBOS_LITE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact match of WEBOS_LITE against MODEL_FHD; getFeatureType does not consult this list.
     */
    public static boolean isFHD(){
        for(String fhd:MODEL_FHD){
            if(WEBOS_LITE.equals(fhd)){
                return true;
            }
        }
        return false;
    }

    /**
     * A Lite platform wins regardless of version; otherwise the first threshold WEBOS_VER is below
     * picks the code, e.g. 3.4 passes 1.3, 2.0, 2.2, 3.0 and 3.3, is below 3.5, and yields
     * VER_33_UP, while 4.3 falls through to VER_40_UP.
     */
    public static int getFeatureType() {
        if(isWebOSLite()) {
            return VER_LITE;
        } else {
            if(WEBOS_VER < MR_WEBOS_2014) {
                return VER_13_DOWN;
            } else if(WEBOS_VER < INIT_WEBOS_2015) {
                return VER_13_UP;
            } else if(WEBOS_VER < MR_WEBOS_2015) {
                return VER_22_DOWN;
            } else if(WEBOS_VER < INIT_WEBOS_2016) {
                return VER_22_UP;
            } else if(WEBOS_VER < MR_WEBOS_2016) {
                return VER_30_UP;
            } else if(WEBOS_VER < INIT_WEBOS_2017) {
                return VER_33_UP;
            } else if(WEBOS_VER < INIT_WEBOS_2018) {
                return VER_35_UP;
            } else {
                return VER_40_UP;
            }
        }
    }

    /**
     * Returns false only for versions below 1.3 (including the unparsed default 0.0) and for Lite
     * platforms.
     */
    public static boolean isTmsFeatureAvailable() {
        int type = getFeatureType();
        if(type == VER_13_DOWN)
            return false;
        if(type == VER_LITE)
            return false;
        return true;
    }

    /**
     * Reads the stored flag string and maps "true" and "false" to SERVICE_TRUE and SERVICE_FALSE;
     * anything else, such as an empty preference, yields SERVICE_UNKNOWN.
     */
    public static int isServiceAvailable(Context context) {
        String val = PrefUtils.readServiceAvailable(context);
        if(val.equals("true"))
            return SERVICE_TRUE;
        if(val.equals("false"))
            return SERVICE_FALSE;
        return SERVICE_UNKNOWN;
    }

    /**
     * True only when both the stored value list and the stored channel connect SDK string are
     * non-empty.
     */
    public static boolean isChannelInfo(Context context) {
        return !PrefUtils.readValuelist(context).equals("") &&
                !PrefUtils.readChannelConnectSDK(context).equals("");
    }

    public static String[] UNREC_CONTRYS = new String[] {"US","RU","BY","KZ","UA","CA","MX"};
    /**
     * Entries are matched as substrings of COUNTRY by isPContry, so the order of entries does not
     * change the result.
     */
    public static String[] P_CONTRYS = new String[] {
            "AL","AM","AT","AZ","BY",
            "BE","BA","BG","HR","CY",
            "CZ","DK","EE","FR","FI",
            "GE","DE","GH","GR","HU",
            "IS","IQ","IE","IT","KZ",
            "KE","KG","LV","LT","LU",
            "MK","ME","MA","NL","NG",
            "NO","PL","PT","RO","RU",
            "RS","SK","SI","ZA","ES",
            "SE","CH","TR","GB","UA",
            "UZ","AM","IN","ID","MY",
            "MM","NZ","SG","LK","TH",
            "VN","PH","AF","DZ","AO",
            "BH","BJ","BF","CM","CV",
            "CF","CG","DJ","CD","EG",
            "ET","GA","GM","GH","GN",
            "GQ","IR","CI","JO","KE",
            "KW","LB","LR","LY","MW",
            "ML","MR","NG","OM","PK",
            "PS","QA","RW","SA","SN",
            "SL","SD","SY","TZ","TG",
            "TN","AE","UG","YE","ZM",
            "GW","PG",
            "IL","HK",
            "UK", // United Kingdom
            "AU", // Australia
            "C01",
            "CN"  // China
    };

    public static String[] DASH_CONTRYS = new String[] {"US",
            "MX",
            "BR",
            "KR",
            "PH",
            "AR","BO","BR","CL","CO",
            "DO","EC","SV","GT","HN",
            "PA","PY","PE","UY","VE"};
    public static String[] ALL_CH_COUNTRIES = new String[] {"CN", "TW", "HK"};

    /**
     * Uses COUNTRY.contains(entry), so a COUNTRY string holding several codes matches if any entry
     * occurs anywhere in it; an empty COUNTRY matches nothing.
     */
    public static boolean isPContry() {
        LLog.d("TAG","country : "+COUNTRY);
        for(String country : P_CONTRYS) {
            if( COUNTRY.contains(country) ) {
                LLog.d("TAG","P? : true");
                return true;
            }
        }
        return false;
    }

    /**
     * Same substring rule as isPContry, applied to DASH_CONTRYS.
     */
    public static boolean isDashContry() {
        for(String country : DASH_CONTRYS) {
            if( COUNTRY.contains(country) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same substring rule, applied to CN, TW and HK.
     */
    public static boolean isAllChannelCountry() {
        for(String country : ALL_CH_COUNTRIES) {
            if( COUNTRY.contains(country) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs only host, country, platform and parsed version, not model or language.
     */
    public static void printConfig() {
        LLog.e(TAG, "HOST="+HOST+" COUNTRY="+COUNTRY+" WEBOS_LITE="+WEBOS_LITE + " WEBOS_VER="+WEBOS_VER);
    }

    /**
     * An empty headers argument reloads the headers saved by an earlier call, while a non-empty
     * one is saved first; either way the loader receives the headers before parsing, so a later
     * call with "" reuses the last real headers.
     */
    public static void setConfig(Context context, String headers) {
        if(headers.equals("")) {
            headers = PrefUtils.readHeadersPref(context);
            TmsLoader.getInstance().setHeaders(headers);
        } else {
            PrefUtils.writeHeadersPref(context, headers);
            TmsLoader.getInstance().setHeaders(headers);
        }

        // When both the argument and the saved preference are empty, every field keeps its
        // previous value and only a log line is written.
        if(!headers.equals("")){
            if(!headers.equals("")) {
                Map<String, String> headerMap = TmsParser.parseHeaders(headers);

                // A missing header leaves its field null, except COUNTRY, which defaults to "" so
                // the contains checks in isPContry and the other country methods can run.
                HOST = headerMap.get("HOST");
                COUNTRY = headerMap.get("X-Device-Country") != null ? headerMap.get("X-Device-Country") : "";
                FW_VERSION = headerMap.get("X-Device-FW-Version");

                // X-Device-Platform (ex. W15L)
                WEBOS_LITE = headerMap.get("X-Device-Platform");

                //MODEL
                MODEL = headerMap.get("X-Device-Model");

                //COUNTRY-GROUP
                COUNTRY_GROUP = headerMap.get("X-Device-Country-Group");

                LANGUAGE = headerMap.get("X-Device-Language");

                // TV_LANGUAGE
                TV_LANGUAGE = headerMap.get("X-Device-TV-Language");

                try {
                    String sdkVersionPrefix = "";
                    // For example "4.30.30" is cut to "4.3" and parsed as 4.3. A value of three
                    // characters or fewer leaves sdkVersionPrefix empty, so the parse throws and WEBOS_VER
                    // keeps its previous value.
                    if (headerMap.get("X-Device-SDK-VERSION") != null && headerMap.get("X-Device-SDK-VERSION").length() > 3) {
                        LLog.e(TAG, "product = " + headerMap.get("X-Device-SDK-VERSION") + " " + headerMap.get("X-Device-SDK-VERSION").length());
                        // ex. 4.30.30 => 4.3
                        sdkVersionPrefix = headerMap.get("X-Device-SDK-VERSION").substring(0, 3);
                    }

                    WEBOS_VER = Double.parseDouble(sdkVersionPrefix);
                    LLog.e(TAG, "version = " + WEBOS_VER);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // All three consent substrings are required; a missing X-Device-Eula header sets
                // isTVEula to false.
                String eula = headerMap.get("X-Device-Eula");
                if(eula !=null && eula.contains("additionalDataAllowed") && eula.contains("generalTermsAllowed") && eula.contains("networkAllowed") ) {
                    isTVEula = true;
                }else{
                    isTVEula =  false;
                }
            }
            // Runs after every successful parse, so the log reflects the values just assigned.
            printConfig();
        } else {
            LLog.d(TAG, "TmsConfig : No header");
        }

    }
}
