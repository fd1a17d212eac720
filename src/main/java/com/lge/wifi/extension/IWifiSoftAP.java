/*
 * Declares the soft AP controls an implementation supplies: WPS by PIN, push button and NFC
 * tokens; a MAC filter held as an indexed list with its own count and mode; station queries,
 * de-authentication and association limits; and transmit power. Results are boolean success flags,
 * int codes or strings whose meaning the implementation defines, and none of the methods declares
 * a checked exception.
 */
package com.lge.wifi.extension;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

/**
 * Interface for the LG soft AP extension (WPS, NFC, MAC filter, station control), handed out by
 * LgWifiManager.getWifiSoftAPIface().
 */
public interface IWifiSoftAP {

    public List<ScanResult> getAllAssocMacListATT();

    public boolean setNstartMonitoring(boolean enable, WifiConfiguration wifiConfig, int dmbTime,
            int unKnownstanate);

    public boolean setSoftApWifiCfg(WifiConfiguration wifiConfig, int channel, int maxClientNum);

    public int setTxPower(int txPower);

    public int setWpsPin(String pin, int expirationTime);

    public int setWpsCancel();

    public int setWpsPbc();

    public int setWpsNfcPwToken(String pwToken, int dmbTime, int unKnownstanate);

    public String getWpsNfcConfTokenFromAP(int netID, int dmbTime);

    public String getWpsNfcHandoverSelect(int netID);

    public int setWpsNfcReportHandover(String strNfc, String strWsc);

    public boolean setMacaddracl(int deviceswitch);

    public String getAssocIPAddress(String mac);

    public boolean addMacFilterAllowList(String mac, int rule);

    public boolean addMacFilterDenyList(String mac, int rule);

    public int removeAlltheList();

    public int removeMacFilterAllowList();

    public boolean setMacFilterByIndex(int index, String mac);

    public boolean setMacFilterCount(int value);

    /**
     * 0 no filtering, 1 allow list, 2 deny list, 3 disabled.
     */
    public boolean setMacFilterMode(int value);

    public String getMacFilterByIndex(int index);

    public int getMacFilterCount();

    public int getMacFilterMode();

    /**
     * Takes a whole array of addresses plus an int in one call, unlike the per-entry add and set
     * calls.
     */
    public boolean syncMacFilter(String mac[], int value);

    public int macFilterremoveAllowedList(String mac);

    public int macFilterremoveDeniedList(String mac);

    public int deAuthMac(String mac);

    public int getAssocListCount();

    public int setMaxAssoc(int count);
}
