/*
 * Classifies SSIDs by byte encoding and rebuilds the SSID of hidden Hangul networks. Two scanners
 * test raw bytes for well-formed multi-byte sequences; setSSIDcheckingUniCode uses that test to
 * choose between a default-charset decode marked with U+200B and a KSC5601 decode. The Hangul
 * helpers back isConfigForUtf8Hidden and isSsidForUtf8Hidden, which first require both
 * LgeWifiConfig switches, and getConfigForUtf8Hidden joins that check with the recoding to return
 * a modified copy or null.
 */
package com.lge.wifi.extension;

import android.net.wifi.WifiConfiguration;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;

import java.io.UnsupportedEncodingException;

public class LgWifiSsidUtil {
    private static final String TAG = "LgWifiSsidUtil";

    /**
     * Returns true only if the bytes before the end or the first 0x0A contain at least one
     * completed multi-byte sequence and no malformed byte; n counts continuation bytes still owed.
     * So all-ASCII input such as "abc" gives false, as do null and empty arrays. Example: C3 sets
     * n=1, A9 matches 10xxxxxx, n falls to 0 and check turns true.
     */
    public static boolean isUniCodeSSID(byte[] ssid) {
        int i = 0;
        int n = 0;
        boolean check = false;

        if(ssid == null) return false;

        while (i < ssid.length && ssid[i] != 0x0A) {
             if (n > 0) {
                 if ( (ssid[i] & 0xC0) == 0x80 ) {
                     // Trailing byte - ok
                     n--;
                     if ( n == 0 ) {
                         check = true;
                     }
                     i++;
                     continue;
                 }
             } else if (n >= 0) {
                 if ((ssid[i] & 0x80) == 0) {
                     // Regular single byte symbol - ok
                     i++;
                     continue;
                 } else if ((ssid[i] & 0xF0) == 0xE0) {
                     // First byte of 3-byte symbol - ok
                     n = 2;
                     i++;
                     continue;
                 } else if ((ssid[i] & 0xE0)== 0xC0) {
                     // First byte of 2-byte symbol - ok
                     n = 1;
                     i++;
                     continue;
                 } else if ((ssid[i] & 0xF8) == 0xF0) {
                     // First byte of 4-byte symbol - ok
                     n = 3;
                     i++;
                     continue;
                 } else if ((ssid[i] & 0xFC) == 0xF8) {
                     // First byte of 5-byte symbol - ok
                     n = 4;
                     i++;
                     continue;
                 } else if ((ssid[i] & 0xFE) == 0xFC) {
                     // First byte of 6-byte symbol - ok
                     n = 5;
                     i++;
                     continue;
                 }
             } else {
                 if ((ssid[i] & 0xC0) == 0x80) {
                     // Trailing byte - bad
                     n = 0;
                     i++;
                     continue;
                 }
             }
             // Reached when no branch accepted the byte: a non-continuation byte while n>0, a
             // stray continuation byte, or 0xFE/0xFF; the whole SSID then fails.
             check = false;
             break;
         }

        // A sequence cut off at the end, e.g. a final lone C3, leaves n at 1 and fails the result
        // even if check was set earlier.
        if(n != 0) check = false;

        return check;
    }


    /**
     * Same scan as isUniCodeSSID but stopping at 0x00 instead of 0x0A; data must not be null,
     * since data.length is read without a check.
     */
    public static String setSSIDcheckingUniCode(byte[] data) {

         String ssid = null;

         int i = 0;
         int n = 0;
         boolean check = false;

         while (i < data.length && data[i] != 0x00) {
             if (n > 0) {
                 if ( (data[i] & 0xC0) == 0x80 ) {
                     // Trailing byte - ok
                     n--;
                     if ( n == 0 ) {
                         check = true;
                     }
                     i++;
                     continue;
                 }
             } else if (n >= 0) {
                 if ((data[i] & 0x80) == 0) {
                     // Regular single byte symbol - ok
                     i++;
                     continue;
                 } else if ((data[i] & 0xF0) == 0xE0) {
                     // First byte of 3-byte symbol - ok
                     n = 2;
                     i++;
                     continue;
                 } else if ((data[i] & 0xE0)== 0xC0) {
                     // First byte of 2-byte symbol - ok
                     n = 1;
                     i++;
                     continue;
                 } else if ((data[i] & 0xF8) == 0xF0) {
                     // First byte of 4-byte symbol - ok
                     n = 3;
                     i++;
                     continue;
                 } else if ((data[i] & 0xFC) == 0xF8) {
                     // First byte of 5-byte symbol - ok
                     n = 4;
                     i++;
                     continue;
                 } else if ((data[i] & 0xFE) == 0xFC) {
                     // First byte of 6-byte symbol - ok
                     n = 5;
                     i++;
                     continue;
                 }
             } else {
                 if ((data[i] & 0xC0) == 0x80) {
                     // Trailing byte - bad
                     n = 0;
                     i++;
                     continue;
                 }
             }
             check = false;
             break;

         }

         if(n != 0) check = false;

         // On success the whole array, even bytes after a 0x00, is decoded with the default
         // charset, and its last character is replaced by U+200B and a double quote. Example: the
         // UTF-8 bytes of "\"é\"" become quote, é, U+200B, quote.
         if(check) {
             ssid = new String(data);
             ssid = ssid.substring(0,ssid.length()-1) + (char)0x200b + "\"";

         } else {
             // Any failed scan falls back to KSC5601; a runtime without that charset yields null,
             // which getConfigForUtf8Hidden treats as failure.
             try {
                 ssid = new String(data, "KSC5601");
             } catch (UnsupportedEncodingException e) {
                 ssid = null;
             }

         }

         return ssid;
    }

    /**
     * Stops at the first char in the Hangul Syllables, Hangul Compatibility Jamo or Hangul Jamo
     * block; null or empty gives false.
     */
    public static boolean containsHangul(String str) {
        if (str == null) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock target = Character.UnicodeBlock.of(str.charAt(i));

            if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(target)
                    || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(target)
                    || Character.UnicodeBlock.HANGUL_JAMO.equals(target)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHangulSsid(String ssid) {
        if (ssid == null) return false;
        int ssidLength = ssid.length();
        int byteLength = ssid.getBytes().length;
        // If every char encodes to one byte, as in an all-ASCII SSID, no Hangul can be present, so
        // containsHangul is skipped. Example: "\"가\"" has 3 chars but more bytes, so it is
        // scanned.
        if (ssidLength == 0 || byteLength == ssidLength) {
            return false;
        }

        if (containsHangul(ssid)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a copy whose SSID is re-decoded from the bytes of the original SSID, or null if the
     * configuration does not qualify or decoding gives null; the argument's SSID is not
     * reassigned.
     */
    public static WifiConfiguration getConfigForUtf8Hidden(WifiConfiguration configuration) {
        if (!isConfigForUtf8Hidden(configuration)) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration(configuration);
        config.SSID = setSSIDcheckingUniCode(configuration.SSID.getBytes());
        if (config.SSID == null) {
            Log.d(TAG, "getConfigForUtf8Hidden: UTF8 SSID is null");
            return null;
        }
        return config;
    }

    /**
     * Qualifies only a hidden configuration whose networkId is INVALID_NETWORK_ID and whose SSID
     * holds Hangul, with both LgeWifiConfig switches on.
     */
    public static boolean isConfigForUtf8Hidden(WifiConfiguration configuration) {
        if (LgeWifiConfig.useLgeKtCm() == false) {
            return false;
        }
        if (LgeWifiConfig.useKoreanSsid() == false) {
            return false;
        }
        // A config with a valid networkId and null SSID passes this test but is rejected by the
        // networkId check below, so the SSID is non-null by the Hangul check.
        if (configuration == null ||
            (configuration.networkId == WifiConfiguration.INVALID_NETWORK_ID &&
             configuration.SSID == null)) {
            return false;
        }
        if (!configuration.hiddenSSID) {
            return false;
        }
        if (configuration.networkId != WifiConfiguration.INVALID_NETWORK_ID) {
            return false;
        }
        if (!isHangulSsid(configuration.SSID)) {
            return false;
        }
        Log.e(TAG, "isConfigForUtf8Hidden [" + configuration.SSID + "] is UTF8 Hidden");
        return true;
    }

    /**
     * Same tests as isConfigForUtf8Hidden without the networkId check, so a hidden Hangul SSID
     * qualifies whatever its networkId; a null SSID is rejected at once.
     */
    public static boolean isSsidForUtf8Hidden(WifiConfiguration configuration) {
        if (LgeWifiConfig.useLgeKtCm() == false) {
            return false;
        }
        if (LgeWifiConfig.useKoreanSsid() == false) {
            return false;
        }
        if (configuration == null || configuration.SSID == null) {
            return false;
        }
        if (!configuration.hiddenSSID) {
            return false;
        }
        if (!isHangulSsid(configuration.SSID)) {
            return false;
        }
        Log.e(TAG, "isSsidForUtf8Hidden [" + configuration.SSID + "] is Hangul Hidden");
        return true;
    }
}
