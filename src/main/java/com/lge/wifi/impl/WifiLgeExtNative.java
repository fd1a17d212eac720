/*
 * Java bindings to native wifi driver and supplicant routines. Most members are direct native
 * declarations. The few Java methods build a text command and pass it through doBooleanCommand,
 * which serializes them on mLock before calling doBooleanCommandNative. The native methods called
 * directly do not take that lock.
 */
package com.lge.wifi.impl;

public class WifiLgeExtNative {
	
	/**
	 * Package-visible, so other classes in this package can synchronize on the same lock.
	 */
	static final Object mLock = new Object();

    /**
     * Unlike the others this is an instance method, so calling it needs a WifiLgeExtNative object.
     */
    public native boolean setRssiBasedOperation(String bssidListFilePath, boolean useInitialRssi);
    
    public native static boolean setProhibitConnectAP(int failCount);
    
    // Driver commands are serialized through a single lock.
    private static boolean doBooleanCommand(String command) {
        synchronized (mLock) {
        	return doBooleanCommandNative(command);
        }
    }

    private native static boolean doBooleanCommandNative(String command);
    
    /**
     * Each command is sent only when its argument is in range: trigger strictly between -100 and
     * 0, delta and scan period above 0. Because the command call comes before && result, later
     * commands are still sent after an earlier one fails. Example: (-70, 0, 10) sends
     * SETROAMTRIGGER -70 and SETROAMSCANPERIOD 10; if the first fails the result is false. With
     * every argument out of range nothing is sent and true is returned.
     */
    public static boolean setL2RoamingTrigger(int roamingTrigger, int roamingDelta, int scanPeriod){
		boolean result = true;
		if(roamingTrigger>-100 && roamingTrigger<0)
			result = doBooleanCommand("DRIVER SETROAMTRIGGER "+roamingTrigger) && result;
		if(roamingDelta>0)
			result = doBooleanCommand("DRIVER SETROAMDELTA "+roamingDelta) && result;
		if(scanPeriod>0)
			result = doBooleanCommand("DRIVER SETROAMSCANPERIOD "+scanPeriod) && result;
		
		return result;
	}

    public static boolean setWifiAutoConnectValue(int value) {
        return doBooleanCommand("CONFIRM_RESULT " + value);
    }
    
    public native static String getGWSscanResults();
    
	public native static String setKTScanInterval();     	
    
    public native static byte[] scanResultsCommand_byte();
 
    public native static boolean setNetworkVariableCommand_byte(int netId, String name, byte[] valueBytes);

    public native static byte[] getNetworkVariableCommand_byte(int netId, String name);

    public native static byte[] statusCommand_byte();
    
    public native static boolean setMaxNumOfStation(int MaxNumOfStation);
    
    public static boolean sendDisableStaAutoConnect() {
        return doBooleanCommand("DISABLE_STA_AUTO_CONNECT");
    }
    
    public native static boolean selectDualbandAP(int channel_info);
    
    public native static byte[] waitForEvent_byte();
    
    public native static String sendSetScanIntervalMax(int scan_interval);
    public native static String setDisConnectRssiLevel(int disconnect);
    public native static String setManualConnection(int connect);
    public native static String sendAutoJoinStatus(int enable);    
    public native static String setWPSNfcTokenEnable(int enable);
    public native static int getNetworkIdCommand();  
    
    public native static boolean setFastL2Roaming(int enabled);
    
    public native static boolean setKeepAlivePacketInterval(int param);
    public native static boolean setWpsNfcRxHandover(String handover_msg);
    public native static boolean setWpsNfcReadNDEF(String ndef);
    public native static String getWpsNfcHandoverNdef(int mode);
    public native static boolean setWpsNfcReportHandoverMsg(int mode, String req, String sel);
    public native static boolean setPasspointEnable(int enable);
    
    public native static boolean setDynamicBeaconWakeup(boolean enable);
    public native static String getMacAddress();

}
