package com.lge.wifi.impl.wifiSap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/*
    *  Binder interface for controlling the SoftAp,
    *  such as enableSoftAp()/getSoftApStatus()...etc
*/

/*@hide*/
public interface IWifiSapManager extends IInterface {
    /**
     * When called through the Proxy, each method is a blocking cross-process call, and each can
     * throw RemoteException, for example when the service process has died. Boolean arguments and
     * results travel as ints, 1 for true and 0 for false.
     */
    public boolean enableSoftAp(boolean mBoolean) throws RemoteException; 
    /**
     * band and softApScanList are sent after config in that order. Either may be null.
     */
    public boolean enableSoftApWifiCfg(boolean mBoolean, WifiConfiguration config, String band, String softApScanList) throws RemoteException; 
	/**
	 * The wire order is mBoolean, the config marker and config, then persistent, then sleepTime.
	 */
	public boolean setNstartMonitoring(boolean mBoolean, WifiConfiguration wifiConfig, int persistent, int sleepTime) throws RemoteException;	
    public boolean getSoftApStatus() throws RemoteException;
	public boolean setAutoShutOffTime(int i) throws RemoteException; 
	public int getAutoShutOffTime() throws RemoteException;	
    public boolean setSsid(String mString) throws RemoteException; 
    public String getSsid() throws RemoteException;  
    public boolean setChannel(int i) throws RemoteException; 	
	public int getChannel() throws RemoteException; 	
    public boolean setOperationMode(WifiSapOperationModeP mMode) throws RemoteException; 
    public WifiSapOperationModeP getOperationMode() throws RemoteException;  
    public boolean setCountryCode(String countryCode) throws RemoteException;     
    public String getCountryCode() throws RemoteException; 
    public boolean setHiddenSsid(boolean mBoolean) throws RemoteException; 
    public boolean getHiddenSsid() throws RemoteException; 
    public boolean setPrivacySeparator(boolean granted) throws RemoteException; 
    public boolean getPrivacySeparator() throws RemoteException;
    public boolean setDisassociateStation(String macAddr) throws RemoteException; 	
	public int getAssoStaMacListCount() throws RemoteException; 	
    public String[] getAllAssocMacList() throws RemoteException; 
	/**
	 * This result and the getAllAssocMacListATT result travel as typed lists of ScanResult, so
	 * null and empty lists are kept distinct.
	 */
	public List<ScanResult> getAllAssocMacListVZW() throws RemoteException; 
	public List<ScanResult> getAllAssocMacListATT() throws RemoteException; 
    public boolean addMacFilterDenyList(String macAddr, int rule) throws RemoteException;  
    public boolean addMacFilterAllowList(String macAddr, int rule) throws RemoteException; 	
    public boolean setMacFilterMode(WifiSapMacFilterModeP mMode) throws RemoteException; 
    public WifiSapMacFilterModeP getMacFilterMode() throws RemoteException; 
    public boolean setMacFilterCount (int count) throws RemoteException; 	
	/**
	 * The transaction constants take their names from these method names, including the leading
	 * capital, so renaming a method here means renaming its constant too.
	 */
	public int MacFilterremoveDeniedList (String macAddr) throws RemoteException;
    public int MacFilterremoveAllowedList (String macAddr) throws RemoteException;
    public int removeAlltheList() throws RemoteException;
    public int removeMacFilterAllowList() throws RemoteException;
    public int getMacFilterCount() throws RemoteException;
    public boolean setMacFilterByIndex(int index, String macAddr) throws RemoteException;
	public String getMacFilterByIndex(int index) throws RemoteException;    
    /**
     * The wire order is the config marker and config, then channel, then maxClientNum, then
     * update as an int.
     */
    public boolean setSoftApWifiCfg(WifiConfiguration config, int channel, int maxClientNum, boolean update) throws RemoteException; 
    public boolean setSecurityType(WifiSapSecurityTypeP mSecurityType) throws RemoteException; 
    public WifiSapSecurityTypeP getSecurityType()  throws RemoteException; 
    public boolean setWpaKey(String str) throws RemoteException;
    public String getWpaKey() throws RemoteException;	
    public boolean setWepKeyIndex(int index) throws RemoteException; 
    public int getWepKeyIndex() throws RemoteException; 
    public boolean setWepKey1(String str) throws RemoteException; 
    public boolean setWepKey2(String str) throws RemoteException; 
    public boolean setWepKey3(String str) throws RemoteException; 
    public boolean setWepKey4(String str) throws RemoteException; 
    public String getWepKey1() throws RemoteException; 
    public String getWepKey2() throws RemoteException; 
    public String getWepKey3() throws RemoteException; 
    public String getWepKey4() throws RemoteException; 
    public boolean setMaxNumOfClients(int maxNum) throws RemoteException;
    public int getMaxNumOfClients() throws RemoteException;
    public boolean setMacaddracl (int index) throws RemoteException;   
    public int setTxPower(int iTxPower) throws RemoteException;  
	public int setWpsPin(String sPin, int expirationTime) throws RemoteException;   
	public int setWpsCancel() throws RemoteException;	
	public int setWpsPbc() throws RemoteException;  
	public int setWpsNfcPwToken(String sNfcWpsPwToken, int sPwdLen, int iPinType) throws RemoteException;
	public String getWpsNfcConfTokenFromAP(int Mode, int mLenRead) throws RemoteException;
	public String getWpsNfcHandoverSelect(int GetList)throws RemoteException;
	public String getAssocIPAddress(String macAddress) throws RemoteException; 
	public int setWpsNfcReportHandover(String sReqToken, String sSelToken) throws RemoteException;

    /**
     * The service extends this class and implements the interface methods. onTransact unpacks each
     * call in exactly the order the Proxy packs it and passes it to the matching method. Adding a
     * method needs a new code, a new case here and a new Proxy method, all kept in step.
     */
    public abstract static class Stub extends Binder implements IWifiSapManager {
        /**
         * Every Proxy call writes this string as its interface token, and every Stub case checks
         * it with enforceInterface. attachInterface and queryLocalInterface also look the object
         * up under it. If the two sides disagree on it, every call fails the interface check.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.wifiSap.IWifiSapManager";
        /**
         * The number, not the name, is what crosses the process boundary, and it is the method's
         * offset added to IBinder.FIRST_CALL_TRANSACTION (1). So enableSoftAp travels as 1,
         * getCountryCode as 14 and setWpsNfcReportHandover as 62. Client and service must be built
         * from the same table. Inserting or reordering an entry shifts every later code, and calls
         * then reach the wrong case in onTransact. A new method should take offset 62 at the end.
         */
        static final int TRANSACTION_enableSoftAp = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_enableSoftApWifiCfg = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setNstartMonitoring = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSoftApStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setAutoShutOffTime = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAutoShutOffTime = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setSsid = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getSsid = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setChannel = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getChannel = IBinder.FIRST_CALL_TRANSACTION + 9;		
        static final int TRANSACTION_setOperationMode = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getOperationMode = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setCountryCode = IBinder.FIRST_CALL_TRANSACTION + 12;              
        static final int TRANSACTION_getCountryCode = IBinder.FIRST_CALL_TRANSACTION + 13;		
		static final int TRANSACTION_setHiddenSsid = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_getHiddenSsid = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_setPrivacySeparator = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_getPrivacySeparator = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_setDisassociateStation = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_getAssoStaMacListCount = IBinder.FIRST_CALL_TRANSACTION + 19;
		static final int TRANSACTION_getAllAssocMacList = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_getAllAssocMacListVZW = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_getAllAssocMacListATT = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_addMacFilterDenyList = IBinder.FIRST_CALL_TRANSACTION + 23;
		static final int TRANSACTION_addMacFilterAllowList = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_setMacFilterMode = IBinder.FIRST_CALL_TRANSACTION + 25;
		static final int TRANSACTION_getMacFilterMode = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_setMacFilterCount = IBinder.FIRST_CALL_TRANSACTION + 27;
		static final int TRANSACTION_MacFilterremoveDeniedList = IBinder.FIRST_CALL_TRANSACTION + 28;		
		static final int TRANSACTION_MacFilterremoveAllowedList = IBinder.FIRST_CALL_TRANSACTION + 29;
		static final int TRANSACTION_removeAlltheList = IBinder.FIRST_CALL_TRANSACTION + 30;	
		static final int TRANSACTION_removeMacFilterAllowList = IBinder.FIRST_CALL_TRANSACTION + 31;
		static final int TRANSACTION_getMacFilterCount = IBinder.FIRST_CALL_TRANSACTION + 32;
		static final int TRANSACTION_setMacFilterByIndex = IBinder.FIRST_CALL_TRANSACTION + 33;
		static final int TRANSACTION_getMacFilterByIndex = IBinder.FIRST_CALL_TRANSACTION + 34;
		static final int TRANSACTION_setSoftApWifiCfg = IBinder.FIRST_CALL_TRANSACTION + 35;
        /*security*/
		static final int TRANSACTION_setSecurityType = IBinder.FIRST_CALL_TRANSACTION + 36;
		/**
		 * The four WEP key setters take codes 42 to 45 and the four getters take 46 to 49. They
		 * are grouped by kind rather than paired, so a method's code cannot be inferred from its
		 * neighbour.
		 */
		static final int TRANSACTION_getSecurityType = IBinder.FIRST_CALL_TRANSACTION + 37;
		static final int TRANSACTION_setWpaKey = IBinder.FIRST_CALL_TRANSACTION + 38;	
		static final int TRANSACTION_getWpaKey = IBinder.FIRST_CALL_TRANSACTION + 39;
		static final int TRANSACTION_setWepKeyIndex = IBinder.FIRST_CALL_TRANSACTION+ 40;
		static final int TRANSACTION_getWepKeyIndex = IBinder.FIRST_CALL_TRANSACTION + 41;
		static final int TRANSACTION_setWepKey1 = IBinder.FIRST_CALL_TRANSACTION + 42;
		static final int TRANSACTION_setWepKey2 = IBinder.FIRST_CALL_TRANSACTION + 43;
		static final int TRANSACTION_setWepKey3 = IBinder.FIRST_CALL_TRANSACTION + 44;
		static final int TRANSACTION_setWepKey4 = IBinder.FIRST_CALL_TRANSACTION + 45;
		static final int TRANSACTION_getWepKey1 = IBinder.FIRST_CALL_TRANSACTION + 46;
		static final int TRANSACTION_getWepKey2 = IBinder.FIRST_CALL_TRANSACTION + 47;
		static final int TRANSACTION_getWepKey3 = IBinder.FIRST_CALL_TRANSACTION + 48;
		static final int TRANSACTION_getWepKey4 = IBinder.FIRST_CALL_TRANSACTION + 49;
		/*end*/
		static final int TRANSACTION_setMaxNumOfClients = IBinder.FIRST_CALL_TRANSACTION + 50;
		static final int TRANSACTION_getMaxNumOfClients = IBinder.FIRST_CALL_TRANSACTION + 51;
		static final int TRANSACTION_setMacaddracl = IBinder.FIRST_CALL_TRANSACTION + 52;
		static final int TRANSACTION_setTxPower = IBinder.FIRST_CALL_TRANSACTION + 53;
		static final int TRANSACTION_setWpsPin = IBinder.FIRST_CALL_TRANSACTION + 54;
		static final int TRANSACTION_setWpsCancel = IBinder.FIRST_CALL_TRANSACTION + 55;
		static final int TRANSACTION_setWpsPbc = IBinder.FIRST_CALL_TRANSACTION + 56;
		static final int TRANSACTION_setWpsNfcPwToken = IBinder.FIRST_CALL_TRANSACTION + 57;
		static final int TRANSACTION_getWpsNfcConfTokenFromAP = IBinder.FIRST_CALL_TRANSACTION + 58;
		static final int TRANSACTION_getWpsNfcHandoverSelect = IBinder.FIRST_CALL_TRANSACTION + 59;
		static final int TRANSACTION_getAssocIPAddress = IBinder.FIRST_CALL_TRANSACTION + 60;
		static final int TRANSACTION_setWpsNfcReportHandover = IBinder.FIRST_CALL_TRANSACTION + 61;
		
		
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it in
            // its own process. Without it, asInterface would wrap even a same-process service in a
            // Proxy and send every call through a parcel.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IWifiSapManager interface,
         * generating a proxy if needed.
         */
        public static IWifiSapManager asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before using
            // it.
            if (obj == null) {
                return null;
            }
            // In the service's own process this returns the implementation itself. Calls then run
            // as plain Java calls on the caller's thread, with no parcel, no interface token and
            // no reply header.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // An object registered under this descriptor that does not implement IWifiSapManager
            // falls through to a Proxy.
            if (iin != null && iin instanceof IWifiSapManager) {
                return (IWifiSapManager) iin;
            }
            // Every call that does not find a local object builds a new Proxy; nothing is cached
            // here.
            return new Proxy(obj);
        }

        /**
         * Remote calls run on a thread from the service's binder pool, so calls from different
         * clients can reach the implementation at the same time. Returning true tells the Binder
         * the code was handled and the reply is valid.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // These are locals of this call, so no value carries over from one transaction to the
            // next. Every case assigns them before reading them.
            boolean bTmp = false;
            int iTmp = 0;			
            switch (code) {
                // This answers descriptor queries from other processes. It does not call
                // enforceInterface, because such a request carries no interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
					
                // Each case has its own braces because several cases declare locals with the same
                // name (mString, mMode, macList, str, iRes, index). Without the braces these would
                // clash within the one switch scope.
                case TRANSACTION_enableSoftAp:
                {
                    // enforceInterface must be the first read. The interface token is the first
                    // thing the Proxy writes, and reading it moves the parcel past it to the
                    // arguments. A token that does not match DESCRIPTOR makes it throw a
                    // SecurityException before the implementation is called.
                    data.enforceInterface(DESCRIPTOR);
                    /*get boolean value*/
                    bTmp = (data.readInt() != 0);
                    /*call method*/
                    bTmp = this.enableSoftAp(bTmp);
                    // writeNoException must come before the result. The Proxy first calls
                    // readException, which consumes this header, and only then reads the result
                    // int. If the result were written first, the Proxy would read the result as
                    // the exception header.
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
                }					
                case TRANSACTION_enableSoftApWifiCfg:
                {
                    // A boolean argument arrives as an int, and any non-zero value is taken as
                    // true.
                    data.enforceInterface(DESCRIPTOR);
                    /*get boolean value*/
                    bTmp = (data.readInt() != 0);
                    WifiConfiguration netConfig = null;
                    // A nullable parcelable is sent as a marker int followed by the object. A
                    // marker of 0 means null and nothing follows; any other value means a
                    // WifiConfiguration follows. This mirrors the Proxy's writes.
                    if (data.readInt() != 0) {
                        netConfig = WifiConfiguration.CREATOR.createFromParcel(data);
                    }
                    // The two strings are read after the config, in the order the Proxy writes
                    // them.
                    String band = data.readString();
                    String softApScanList = data.readString();
                    /*call method*/
                    bTmp = this.enableSoftApWifiCfg(bTmp, netConfig, band, softApScanList);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
				case TRANSACTION_setNstartMonitoring:
				{
					// The order is the enable flag, the config marker and config, persistent, then
					// sleepTime. It matches the writes.
					data.enforceInterface(DESCRIPTOR);
					/*get boolean value*/
                    bTmp = (data.readInt() != 0);
					WifiConfiguration wifiConfig = null;
                    if (data.readInt() != 0) {
                        wifiConfig = WifiConfiguration.CREATOR.createFromParcel(data);
                    }
					int persistent = data.readInt();
					int sleepTime = data.readInt();
					/*call method*/
                    bTmp = this.setNstartMonitoring(bTmp, wifiConfig, persistent, sleepTime);
		            			
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
					
                case TRANSACTION_getSoftApStatus:
                {
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    bTmp = this.getSoftApStatus();
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
                }
                case TRANSACTION_setAutoShutOffTime:
                {
                    // Int-valued setters read exactly one int after the token and reply with a 1/0
                    // success int.
                    data.enforceInterface(DESCRIPTOR);
                    /*get the int value*/
                    iTmp = data.readInt();
                    /*call method*/
                    bTmp = this.setAutoShutOffTime(iTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
                }
                case TRANSACTION_getAutoShutOffTime:
                {
                    // Int-valued getters read nothing after the token and reply with a bare int
                    // after the no-exception header.
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    iTmp = this.getAutoShutOffTime();
                    reply.writeNoException();
                    reply.writeInt( iTmp);
                    return true;
                }
                case TRANSACTION_setSsid:
                {
                    // The SSID may arrive as null, and it is passed to setSsid as it is.
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String mString = data.readString();
                    /*call method*/
                    bTmp = this.setSsid(mString);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
                }
                case TRANSACTION_getSsid:
                {
                    // A null result is sent as a null string, and the Proxy's readString returns
                    // it as null.
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String mString = this.getSsid();
                    reply.writeNoException();
                    reply.writeString( mString );
                    return true;
                }
                case TRANSACTION_setChannel:
                    {
                    data.enforceInterface(DESCRIPTOR);
                    /*get int value*/
                    iTmp = data.readInt();
                    /*call method*/
                    bTmp = this.setChannel(iTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
                }			
                case TRANSACTION_getChannel:
                {
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    iTmp = this.getChannel();
                    reply.writeNoException();
                    reply.writeInt( iTmp );
                    return true;
                }
                case TRANSACTION_setOperationMode :
				{
                    // mMode is null when the marker is 0, so setOperationMode must accept a null
                    // argument.
                    data.enforceInterface(DESCRIPTOR);
                    /*get OperationMode value*/
                    WifiSapOperationModeP mMode = null;
                    if (data.readInt() != 0) {
                        mMode = WifiSapOperationModeP.CREATOR.createFromParcel(data);
                    }
                    /*call method*/
                    bTmp = this.setOperationMode(mMode);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_getOperationMode : 
				{
                    // The reply holds the header, a 1/0 marker, then the mode object only when the
                    // marker is 1.
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    WifiSapOperationModeP mMode = this.getOperationMode();
                    reply.writeNoException();
                    if (mMode != null) {
                        reply.writeInt(1);
                        // This flag marks the object as a return value. The Proxy writes its
                        // arguments with flags 0. The marker int before the object lets the Proxy
                        // tell a null result from an object.
                        mMode.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
				}
                case TRANSACTION_setCountryCode :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String countryCode = data.readString();
                    /*call method*/
                    bTmp = this.setCountryCode(countryCode);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_getCountryCode :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String  countryCode = this.getCountryCode();
                    reply.writeNoException();
                    reply.writeString( countryCode );
                    return true;
				}
				
                case TRANSACTION_setHiddenSsid:
                {
                    data.enforceInterface(DESCRIPTOR);
                    /*get boolean value*/
                    bTmp = (data.readInt() != 0);
                    /*call method*/
                    bTmp = this.setHiddenSsid(bTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
				case TRANSACTION_getHiddenSsid:
				{
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    bTmp = this.getHiddenSsid();
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
				
				case TRANSACTION_setPrivacySeparator:
				{
					data.enforceInterface(DESCRIPTOR);
                    /*get boolean value*/
                    bTmp = (data.readInt() != 0);
                    /*call method*/
                    bTmp = this.setPrivacySeparator(bTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
				
				case TRANSACTION_getPrivacySeparator:
				{
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    bTmp = this.getPrivacySeparator();
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
				case TRANSACTION_setDisassociateStation:
					{
					// The MAC string is passed on unchecked. Any format rule belongs to
					// setDisassociateStation.
					data.enforceInterface(DESCRIPTOR);
                    /*get String value*/
                    String macAddr = data.readString();
                    /*call method*/
                    bTmp = this.setDisassociateStation(macAddr);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
					}
				case TRANSACTION_getAssoStaMacListCount:
					{
					// The count is sent as a plain int with no link to the list returned by
					// getAllAssocMacList. The association set can change between the two calls.
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    iTmp = this.getAssoStaMacListCount();
                    reply.writeNoException();
                    reply.writeInt( iTmp );
                    return true;
					}
				case TRANSACTION_getAllAssocMacList:
					{
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String[] macList = this.getAllAssocMacList();
                    reply.writeNoException();
                    // writeStringArray writes a length of -1 for a null array. The Proxy's
                    // createStringArray then returns null, and an empty array comes back empty.
                    reply.writeStringArray(macList);
                    return true;
					}
					case TRANSACTION_getAllAssocMacListVZW:
					{
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    List<ScanResult> macList = this.getAllAssocMacListVZW();
                    reply.writeNoException();
                    // writeTypedList writes a length of -1 for a null list and a presence marker
                    // before each element. A null list, an empty list and null entries therefore
                    // all reach the Proxy as they were sent.
                    reply.writeTypedList(macList);
                    return true;
					}
					case TRANSACTION_getAllAssocMacListATT:
					{
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    List<ScanResult> macList = this.getAllAssocMacListATT();
                    reply.writeNoException();
                    reply.writeTypedList(macList);
                    return true;
					}
					// This case reads the MAC string first and the rule second, the same order
					// the Proxy writes.
					case TRANSACTION_addMacFilterDenyList:{
						int rule;
						data.enforceInterface(DESCRIPTOR);					
						String macAddr = data.readString();				
						rule = data.readInt();				
						/*call method*/
						bTmp = this.addMacFilterDenyList(macAddr, rule);
						reply.writeNoException();
						reply.writeInt( (bTmp ? 1 : 0 ));
						return true;
					}
					// This case uses the same order as addMacFilterDenyList: the MAC string, then
					// the rule.
					case TRANSACTION_addMacFilterAllowList:{
						int rule;
						data.enforceInterface(DESCRIPTOR);
						String macAddr = data.readString();
						rule = data.readInt();
						/*call method*/
						bTmp = this.addMacFilterAllowList(macAddr, rule);
						reply.writeNoException();
						reply.writeInt( (bTmp ? 1 : 0 ));
						return true;
					}
					case TRANSACTION_setMacFilterMode:
					{
					// A null mode is sent as marker 0 and reaches setMacFilterMode as null.
					data.enforceInterface(DESCRIPTOR);
                    /*get MacFilterMode value*/
                    WifiSapMacFilterModeP mMode = null;
                    if (data.readInt() != 0) {
                        mMode = WifiSapMacFilterModeP.CREATOR.createFromParcel(data);
                    }
                    /*call method*/
                    bTmp = this.setMacFilterMode(mMode);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
					}
					case TRANSACTION_getMacFilterMode:{
					// This uses the same marker-then-object reply as getOperationMode, written
					// with the return-value flag.
					data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    WifiSapMacFilterModeP mMode = this.getMacFilterMode();
                    reply.writeNoException();
                    if (mMode != null) {
                        reply.writeInt(1);
                        mMode.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
					}
					case TRANSACTION_setMacFilterCount:{
					data.enforceInterface(DESCRIPTOR);
                    /*get int value*/
                    iTmp = data.readInt();
                    /*call method*/
                    bTmp = this.setMacFilterCount(iTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
					}
					case TRANSACTION_MacFilterremoveDeniedList:{
				
					int iRes;
					// The removal calls reply with the int the implementation returns, not with a
					// 1/0 boolean.
					data.enforceInterface(DESCRIPTOR);
		
					String macAddr = data.readString();
					/*call method*/
					iRes = this.MacFilterremoveDeniedList(macAddr);
					reply.writeNoException();
					reply.writeInt( iRes);
					return true;
					}
				
					case TRANSACTION_MacFilterremoveAllowedList:	{
					int iRes;
					data.enforceInterface(DESCRIPTOR);
					String macAddr = data.readString();
					/*call method*/
					iRes = this.MacFilterremoveAllowedList(macAddr);
					reply.writeNoException();
					reply.writeInt( iRes);
					return true;
					}
					case TRANSACTION_removeAlltheList:{
					int iRes;
					data.enforceInterface(DESCRIPTOR);
					/*call method*/
					iRes = this.removeAlltheList();
					reply.writeNoException();
					reply.writeInt( iRes);
					return true;
					}
					case TRANSACTION_removeMacFilterAllowList:{
					int iRes;
					data.enforceInterface(DESCRIPTOR);
					/*call method*/
					iRes = this.removeMacFilterAllowList();
					reply.writeNoException();
					reply.writeInt( iRes);
					return true;
					}
					case TRANSACTION_getMacFilterCount:{
					int iRes;
					data.enforceInterface(DESCRIPTOR);
					/*call method*/
					iRes = this.getMacFilterCount();
					reply.writeNoException();
					reply.writeInt( iRes);
					return true;
					}
					// This call sends index first and the MAC string second, the reverse of
					// addMacFilterDenyList and addMacFilterAllowList. The reads here must stay in
					// step with the writes.
					case TRANSACTION_setMacFilterByIndex:{
					int index;
					data.enforceInterface(DESCRIPTOR);
					index = data.readInt();
					String macAddr = data.readString();
					/*call method*/
					bTmp = this.setMacFilterByIndex(index, macAddr);
					reply.writeNoException();
					reply.writeInt( (bTmp ? 1 : 0 ));
					return true;

					}
					case TRANSACTION_getMacFilterByIndex:{
					int index;
					// The index is sent unchecked. The implementation decides what an out-of-range
					// index returns, and a null string is passed back as null.
					data.enforceInterface(DESCRIPTOR);
					index = data.readInt();
					String macAddr = this.getMacFilterByIndex(index);					
					reply.writeNoException();
					reply.writeString( macAddr);
					return true;
					
					}
					case TRANSACTION_setSoftApWifiCfg:
                	{
                    int channel;
					int maxClientNum;
					
                    // After the token come the config marker and config, then channel, maxClientNum
                    // and the update flag. The Proxy writes them in the same order.
                    data.enforceInterface(DESCRIPTOR);
		
                    WifiConfiguration softApWifiCfg = null;
                    if (data.readInt() != 0) {
                        softApWifiCfg = WifiConfiguration.CREATOR.createFromParcel(data);
                    }
					channel = data.readInt();
					maxClientNum = data.readInt();
					// At this point bTmp holds the update argument, which is read as the last
					// field after maxClientNum. The call on the next line then replaces it with the
					// result.
					bTmp = (data.readInt() != 0);
                    /*call method*/
                    bTmp = this.setSoftApWifiCfg(softApWifiCfg, channel, maxClientNum, bTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
        		    return true;
                	}
					/*security*/
					case TRANSACTION_setSecurityType:
                	{
					// The security type uses the same nullable marker encoding as the operation
					// and MAC filter modes.
					data.enforceInterface(DESCRIPTOR);
                    /*get the SecurityType value*/
                    WifiSapSecurityTypeP mSecurityType = null;
                    if (data.readInt() != 0) {
                        mSecurityType = WifiSapSecurityTypeP.CREATOR.createFromParcel(data);
                    }
                    /*call method*/
                    bTmp = this.setSecurityType(mSecurityType);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
                	}
                case TRANSACTION_getSecurityType :
				{
                    // The reply holds the header, a 1/0 marker, then the security type object only
                    // when the marker is 1.
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    WifiSapSecurityTypeP mSecurityType = this.getSecurityType();
                    reply.writeNoException();
                    if (mSecurityType != null) {
                        reply.writeInt(1);
                        mSecurityType.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
				}
                case TRANSACTION_setWpaKey :
				{
                    // The key string is carried in the parcel as given, and a null key reaches
                    // setWpaKey as null.
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String str = data.readString();
                    /*call method*/
                    bTmp = this.setWpaKey(str);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_getWpaKey :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String  str = this.getWpaKey();
                    reply.writeNoException();
                    reply.writeString( str );
                    return true;
				}
                case TRANSACTION_setWepKeyIndex :
				{
                    // The index is passed on as sent, with no range check in this layer.
                    data.enforceInterface(DESCRIPTOR);
                    /*get int value*/
                    iTmp = data.readInt();
                    /*call method*/
                    bTmp = this.setWepKeyIndex(iTmp);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_getWepKeyIndex :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    iTmp = this.getWepKeyIndex();
                    reply.writeNoException();
                    reply.writeInt( iTmp );
                    return true;
				}
                case TRANSACTION_setWepKey1 :
				{
                    // Each WEP key slot has its own code, and the four setter cases differ only in
                    // which method they call.
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String str = data.readString();
                    /*call method*/
                    bTmp = this.setWepKey1(str);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_setWepKey2 :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String str = data.readString();
                    /*call method*/
                    bTmp = this.setWepKey2(str);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_setWepKey3 :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String str = data.readString();
                    /*call method*/
                    bTmp = this.setWepKey3(str);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_setWepKey4 :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*get the String value*/
                    String str = data.readString();
                    /*call method*/
                    bTmp = this.setWepKey4(str);
                    reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ));
                    return true;
				}
                case TRANSACTION_getWepKey1 :
				{
                    // A null key from the implementation is sent as a null string.
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String  str = this.getWepKey1();
                    reply.writeNoException();
                    reply.writeString( str );
                    return true;
				}
                case TRANSACTION_getWepKey2 :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String  str = this.getWepKey2();
                    reply.writeNoException();
                    reply.writeString( str );
                    return true;
				}
                case TRANSACTION_getWepKey3 :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String  str = this.getWepKey3();
                    reply.writeNoException();
                    reply.writeString( str );
                    return true;
				}
                case TRANSACTION_getWepKey4 :
				{
                    data.enforceInterface(DESCRIPTOR);
                    /*call method*/
                    String  str = this.getWepKey4();
                    reply.writeNoException();
                    reply.writeString( str );
                    return true;
				}
				case TRANSACTION_setMaxNumOfClients: 
				{
					data.enforceInterface(DESCRIPTOR);

                    // The int read here is the maxNum argument the Proxy writes.
                    int maxNum = data.readInt();

					/*call method*/
					bTmp = this.setMaxNumOfClients(maxNum);
					reply.writeNoException();
                    reply.writeInt( (bTmp ? 1 : 0 ) );
					return true;
					
				}
                    		
				case TRANSACTION_getMaxNumOfClients: 
					{
					// Nothing follows the token for this call, and the reply is the bare count.
					data.enforceInterface(DESCRIPTOR);
	
	
					/*call method*/
					iTmp = this.getMaxNumOfClients();
					reply.writeNoException();
                    reply.writeInt( iTmp );
					return true;
				}	
					
				case TRANSACTION_setMacaddracl:{

				int iMode;
				// One int is read after the token and passed to setMacaddracl, and the reply is a
				// 1/0 int.
				data.enforceInterface(DESCRIPTOR);
				/*get int value*/
				iMode = data.readInt();
		
				/*call method*/
				bTmp = this.setMacaddracl(iMode);
				reply.writeNoException();
				reply.writeInt( (bTmp ? 1 : 0 ));
				return true;
	
				}
				case TRANSACTION_setTxPower:{

					int iPower;
					// The reply is the int setTxPower returns, not a boolean.
					data.enforceInterface(DESCRIPTOR);
					/*get int value*/
					iPower = data.readInt();
			
					/*call method*/
					iTmp = this.setTxPower(iPower);
					reply.writeNoException();
					reply.writeInt( iTmp);
					return true;
		
				}
				case TRANSACTION_setWpsPin:{
				
				int iRes;				
				data.enforceInterface(DESCRIPTOR);				
				// The first string is the sPin argument, and it is read before expirationTime.
				String sPin = data.readString();				
				int expirationTime = data.readInt();			
				/*call method*/
				iRes = this.setWpsPin(sPin, expirationTime);
				reply.writeNoException();
				reply.writeInt( iRes);
				return true;
				
				}
				
				case TRANSACTION_setWpsCancel:{
				
				int iRes;				
				// No arguments follow the token, and the reply is the int result.
				data.enforceInterface(DESCRIPTOR);				
				/*call method*/
				iRes = this.setWpsCancel();
				reply.writeNoException();
				reply.writeInt( iRes);
				return true;
				
				}
				case TRANSACTION_setWpsPbc:{

				int iRes;
				// The int read back from setWpsPbc is sent as the reply.
				data.enforceInterface(DESCRIPTOR);
				/*call method*/
				iRes = this.setWpsPbc();
				reply.writeNoException();
				reply.writeInt( iRes);
				return true;
				
				}
				case TRANSACTION_setWpsNfcPwToken:{
				
				int iRes;					
				// The order is the token string, its length, then the pin type, matching the
				// writes.
				data.enforceInterface(DESCRIPTOR);					
				String sNfcWpsPwToken = data.readString();					
				int sPwdLen = data.readInt();				
				int iPinType = data.readInt();				
				/*call method*/				
				iRes = this.setWpsNfcPwToken(sNfcWpsPwToken,sPwdLen, iPinType);				
				reply.writeNoException();				
				reply.writeInt( iRes);				
				return true;									
				}
				case TRANSACTION_getWpsNfcConfTokenFromAP:{
				String iRes;					
				// Mode is read before mLenRead. The string result may be null and is sent as it
				// is.
				data.enforceInterface(DESCRIPTOR);
				int Mode = data.readInt();
				int mLenRead = data.readInt();
				/*call method*/					
				iRes = this.getWpsNfcConfTokenFromAP(Mode, mLenRead);				
				reply.writeNoException();				
				reply.writeString( iRes);				
				return true;
				}
				
				case TRANSACTION_getWpsNfcHandoverSelect:{
					int list;
					String iRes;
					// The int is passed as GetList, and the reply is a string that may be null.
					data.enforceInterface(DESCRIPTOR);
					list=data.readInt();
					iRes=this.getWpsNfcHandoverSelect(list);
					reply.writeNoException();				
					reply.writeString( iRes);				
					return true;
				}
				case TRANSACTION_getAssocIPAddress:{
					String macAddr;
					String iRes;
					// The MAC string goes in, and the string result, which may be null, comes
					// back.
					data.enforceInterface(DESCRIPTOR);
					macAddr = data.readString();				
					iRes = this.getAssocIPAddress(macAddr);				
					reply.writeNoException();				
					reply.writeString( iRes);				
					return true;
				}
				case TRANSACTION_setWpsNfcReportHandover:{
					int iRes;
					
					// The request token is read before the select token. Swapping either side's
					// order would pass each token as the other.
					data.enforceInterface(DESCRIPTOR);				
					String sReqToken = data.readString();				
					String sSelToken = data.readString();

					iRes=this.setWpsNfcReportHandover(sReqToken, sSelToken);
					reply.writeNoException();				
					reply.writeInt( iRes);				
					return true;
				}
            }//switch
            // Codes that no case matches go to Binder.onTransact, which returns false for codes it
            // does not know. This is what a client sees when it sends a code above 62 to a service
            // with this table.
            return super.onTransact(code, data, reply, flags);
        }	
        /**
         * The local object is its own Binder, so both the local and the remote path hand out the
         * same object to clients.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Proxy implementation of IWifiSapManager, to be run in the client
         * process.
         */
        private static class Proxy implements IWifiSapManager {
            /**
             * Every call goes through this binder. If its process has died, transact throws a
             * DeadObjectException, which is a RemoteException.
             */
            private IBinder mRemote;

            /**
             * This is built only by asInterface, which never passes a null binder here.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * This returns the remote binder, so callers can link to its death or compare it with
             * other binders.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This answers locally from the constant and sends no transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            /*
             * implement of method enableSoftAp
             */
            @Override
            public boolean enableSoftAp(boolean mBoolean) throws RemoteException {
                // The false here is only a starting value. Every path that reaches the return has
                // read the real result, and any failure exits by exception instead.
                boolean bTmp = false;
                // Parcels come from a shared pool and must be recycled exactly once, which the
                // finally block does.
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    // The token must be written before any argument, because the Stub's
                    // enforceInterface reads it first.
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(mBoolean ? 1 : 0);
                    // Flags 0 makes this a two-way call: the caller blocks until the service has
                    // filled mReply. With FLAG_ONEWAY the call would return at once with an empty
                    // reply, and the reads below would find no result.
                    mRemote.transact(Stub.TRANSACTION_enableSoftAp, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    // Both parcels go back to the pool on every path, including when transact
                    // throws RemoteException or readException rethrows an exception from the
                    // service. The result is copied into a local before this point because a
                    // recycled parcel must not be read again.
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
			
            @Override
            public boolean enableSoftApWifiCfg(boolean mBoolean, WifiConfiguration netConfig, String band, String softApScanList) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(mBoolean ? 1 : 0);
                    // A nullable argument is sent as marker 1 plus the object, or marker 0 alone.
                    // The Stub's check depends on this marker.
                    if (netConfig != null) {
                        mData.writeInt(1);
                        netConfig.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    // These strings must follow the config and keep this order for the Stub's
                    // reads.
                    mData.writeString(band);
                    mData.writeString(softApScanList);
                    mRemote.transact(Stub.TRANSACTION_enableSoftApWifiCfg, mData, mReply, 0); 
                    mReply.readException();
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }

			@Override
			public boolean setNstartMonitoring(boolean mBoolean, WifiConfiguration wifiConfig, int persistent, int sleepTime) throws RemoteException {
			    boolean bTmp = false;
			    Parcel mData = Parcel.obtain();
			    /* Parcel is a container to store datas to send */
			    Parcel mReply = Parcel.obtain();
			    /* Parcel is a to get result message */
			    try {
			        mData.writeInterfaceToken(DESCRIPTOR);
			        mData.writeInt(mBoolean ? 1 : 0);
			        // Same marker encoding as above. persistent and sleepTime are written after
			        // the config, as the Stub reads them.
			        if (wifiConfig != null) {
			            mData.writeInt(1);
			            wifiConfig.writeToParcel(mData, 0);
			        } else {
			            mData.writeInt(0);
			        }
			        mData.writeInt(persistent);
			        mData.writeInt(sleepTime);
			        mRemote.transact(Stub.TRANSACTION_setNstartMonitoring, mData, mReply, 0); 
			        mReply.readException();
					bTmp = (0 != mReply.readInt());
			    } finally {
			        mReply.recycle();
			        mData.recycle();
			    }
			    return bTmp;
			}

            @Override
            public boolean getSoftApStatus() throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token for getters. The reply is the header, then one
                    // int.
                    mRemote.transact(Stub.TRANSACTION_getSoftApStatus, mData, mReply, 0); 
                    mReply.readException();
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
			
            @Override
            public boolean setAutoShutOffTime(int i) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(i);
                    mRemote.transact(Stub.TRANSACTION_setAutoShutOffTime, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
            @Override
            public int getAutoShutOffTime() throws RemoteException {
                int iTmp = 0;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAutoShutOffTime, mData, mReply, 0); 
                    mReply.readException();
                    iTmp = mReply.readInt();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return iTmp;
            }
			
            @Override
            public boolean setSsid(String mString) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(mString);
                    mRemote.transact(Stub.TRANSACTION_setSsid, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }			
            @Override
            public String getSsid() throws RemoteException {
                // The "" is only a starting value. On return it has been replaced by readString,
                // which yields null when the service sent null.
                String mString = "";
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSsid, mData, mReply, 0); 
                    mReply.readException();
                    // The result may be null.
                    mString = mReply.readString();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return mString;
            }			
            @Override
            public boolean setChannel(int i) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(i);
                    mRemote.transact(Stub.TRANSACTION_setChannel, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
            @Override
            public int getChannel() throws RemoteException {
                int res = 0;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getChannel, mData, mReply, 0); 
                    mReply.readException();
                    res = mReply.readInt();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return res;
            }				
            @Override
            public boolean setOperationMode(WifiSapOperationModeP mode) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    // The mode is sent with flags 0 behind a 1/0 marker. The Stub turns marker 0
                    // back into null.
                    if (mode != null) {
                        mData.writeInt(1);
                        mode.writeToParcel(mData, 0);
                    } else {
                        mData.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setOperationMode, mData, mReply, 0); 
                    mReply.readException();
					bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
            
            @Override
            public WifiSapOperationModeP getOperationMode() throws RemoteException {
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                WifiSapOperationModeP mMode = null;
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOperationMode, mData, mReply, 0); 
                    mReply.readException();
					if (mReply.readInt() != 0) {
                        // The object is rebuilt from the reply, so the caller gets its own
                        // instance.
                        mMode = WifiSapOperationModeP.CREATOR.createFromParcel(mReply);
                    }
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return mMode;
            }
			
            @Override
            public boolean setCountryCode(String countryCode) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(countryCode);
                    mRemote.transact(Stub.TRANSACTION_setCountryCode, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }   
			
            @Override
            public String getCountryCode() throws RemoteException {
                // As with getSsid, the "" never reaches the caller. The result is whatever
                // readString returns, which may be null.
                String countryCode = "";
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCountryCode, mData, mReply, 0); 
                    mReply.readException();
                    countryCode = mReply.readString();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return countryCode;
            }
            @Override
            public boolean setHiddenSsid(boolean mBoolean) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(mBoolean ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setHiddenSsid, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }   
            @Override
            public boolean getHiddenSsid() throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHiddenSsid, mData, mReply, 0); 
                    mReply.readException();
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }

            @Override
            public boolean setPrivacySeparator(boolean mBoolean) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(mBoolean ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setPrivacySeparator, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }   
            @Override
            public boolean getPrivacySeparator() throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrivacySeparator, mData, mReply, 0); 
                    mReply.readException();
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
			@Override
			public boolean setDisassociateStation(String macAddr) throws RemoteException {
				boolean bTmp = false;
				Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeString(macAddr);
                    // The MAC string is sent as given, including null.
                    mRemote.transact(Stub.TRANSACTION_setDisassociateStation, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
				return bTmp;
			}
			@Override
			public int getAssoStaMacListCount() throws RemoteException {
				int iTmp = 0;
				Parcel mData = Parcel.obtain();
				/* Parcel is a container to store datas to send */
				Parcel mReply = Parcel.obtain();
				/* Parcel is a to get result message */
				try {
					mData.writeInterfaceToken(DESCRIPTOR);
					// The count is read on its own, so it may not match a list fetched in a
					// separate call.
					mRemote.transact(Stub.TRANSACTION_getAssoStaMacListCount, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
					mReply.readException();
					//throw exception to method invoker from proxy
					iTmp = mReply.readInt();
				} finally {
					mReply.recycle();
					mData.recycle();
				}
				return iTmp;
			}
            @Override
            public String[] getAllAssocMacList() throws RemoteException {
                // The null is a starting value. The result is whatever createStringArray returns.
                String[] macList = null;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAllAssocMacList, mData, mReply, 0); 
                    mReply.readException();
                    // createStringArray gives null when the service sent a null array, and an
                    // empty array when it sent an empty one.
                    macList = mReply.createStringArray();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                
                
                return macList;
            }
			@Override
			public List<ScanResult> getAllAssocMacListVZW() throws RemoteException {
				// The result is only whatever createTypedArrayList returns.
				List<ScanResult> macList = null;
				Parcel mData = Parcel.obtain();
				/* Parcel is a container to store datas to send */
				Parcel mReply = Parcel.obtain();
				/* Parcel is a to get result message */
				try {
					mData.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAllAssocMacListVZW, mData, mReply, 0); 
					mReply.readException();
					// createTypedArrayList returns null for a null list and otherwise a new list
					// built from the reply with ScanResult.CREATOR.
					macList = mReply.createTypedArrayList(ScanResult.CREATOR);
				} finally {
					mReply.recycle();
					mData.recycle();
				}
				return macList;
			}
			@Override
			public List<ScanResult> getAllAssocMacListATT() throws RemoteException {
				List<ScanResult> macList = null;
				Parcel mData = Parcel.obtain();
				/* Parcel is a container to store datas to send */
				Parcel mReply = Parcel.obtain();
				/* Parcel is a to get result message */
				try {
					mData.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAllAssocMacListATT, mData, mReply, 0); 
					mReply.readException();
					// This uses the same decoding as the VZW variant. Only the transaction code
					// differs.
					macList = mReply.createTypedArrayList(ScanResult.CREATOR);
				} finally {
					mReply.recycle();
					mData.recycle();
				}
				return macList;
			}
            @Override
           public boolean addMacFilterDenyList(String macAddr, int rule) throws RemoteException {
				 boolean bTmp = false;
				 Parcel mData = Parcel.obtain();
				 /* Parcel is a container to store datas to send */
				 Parcel mReply = Parcel.obtain();
				 /* Parcel is a to get result message */
				 try{
					 mData.writeInterfaceToken(DESCRIPTOR);
					 // The MAC string comes before the rule. The Stub reads them in this order.
					 mData.writeString(macAddr);
					 mData.writeInt(rule);
					 mRemote.transact(Stub.TRANSACTION_addMacFilterDenyList, mData, mReply, 0);
					 mReply.readException();
					 bTmp = (0 != mReply.readInt());
				 } finally {
					 mReply.recycle();
					 mData.recycle();
				 }
				 return bTmp;
			}
			@Override
			public boolean addMacFilterAllowList(String macAddr, int rule) throws RemoteException {
				boolean bTmp = false;
				 Parcel mData = Parcel.obtain();
				 /* Parcel is a container to store datas to send */
				 Parcel mReply = Parcel.obtain();
				 /* Parcel is a to get result message */
				 try{
					 mData.writeInterfaceToken(DESCRIPTOR);
					 mData.writeString(macAddr);
					 // This uses the same order as the deny list: MAC string, then rule.
					 mData.writeInt(rule);
					 mRemote.transact(Stub.TRANSACTION_addMacFilterAllowList, mData, mReply, 0);
					 mReply.readException();
					 bTmp = (0 != mReply.readInt());
				 } finally {
					 mReply.recycle();
					 mData.recycle();
				 }
				 return bTmp;
			}
			@Override
			public boolean setMacFilterMode(WifiSapMacFilterModeP mode) throws RemoteException {
				boolean bTmp = false;
				 Parcel mData = Parcel.obtain();
				/* Parcel is a container to store datas to send */
				Parcel mReply = Parcel.obtain();
				/* Parcel is a to get result message */
				try{
					mData.writeInterfaceToken(DESCRIPTOR);
					// The marker is 1 with the mode, or 0 alone for a null mode.
					if (mode != null) {
						mData.writeInt(1);
						mode.writeToParcel(mData, 0);
					} else {
						mData.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_setMacFilterMode, mData, mReply, 0);
					mReply.readException();
					bTmp = (0 != mReply.readInt());
				} finally {
					mReply.recycle();
					mData.recycle();
				}
				return bTmp;
			}
			@Override
			public WifiSapMacFilterModeP getMacFilterMode() throws RemoteException {
				Parcel mData = Parcel.obtain();
				/* Parcel is a container to store datas to send */
				Parcel mReply = Parcel.obtain();
				/* Parcel is a to get result message */
				WifiSapMacFilterModeP mMode = null;
				try {
					mData.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMacFilterMode, mData, mReply, 0); 
					mReply.readException();
					// The result is null when the service answered with marker 0.
					if (mReply.readInt() != 0) {
						mMode = WifiSapMacFilterModeP.CREATOR.createFromParcel(mReply);
					}
				} finally {
					mReply.recycle();
					mData.recycle();
				}
				return mMode;
			}
            @Override
            public boolean setMacFilterCount(int count) throws RemoteException {
                boolean bTmp = false;
                Parcel mData = Parcel.obtain();
                /* Parcel is a container to store datas to send */
                Parcel mReply = Parcel.obtain();
                /* Parcel is a to get result message */
                try {
                    mData.writeInterfaceToken(DESCRIPTOR);
                    mData.writeInt(count);
                    mRemote.transact(Stub.TRANSACTION_setMacFilterCount, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
                    mReply.readException();
					//throw exception to method invoker from proxy
                    bTmp = (0 != mReply.readInt());
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
                return bTmp;
            }
		public int MacFilterremoveDeniedList(String macAddr) throws RemoteException{

			int iRes = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mData.writeString(macAddr);
				// The only argument after the token is the MAC string.
				mRemote.transact(Stub.TRANSACTION_MacFilterremoveDeniedList, mData, mReply, 0);
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   
		}

		public int MacFilterremoveAllowedList(String macAddr) throws RemoteException{
			int iRes = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mData.writeString(macAddr);
				mRemote.transact(Stub.TRANSACTION_MacFilterremoveAllowedList, mData, mReply, 0);
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}		
			return iRes;   
		}
		/**
		 * No arguments follow the token, and the int result is returned as it comes.
		 */
		public int removeAlltheList()throws RemoteException{
			int iRes = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(Stub.TRANSACTION_removeAlltheList, mData, mReply, 0); 
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   	
		}
		/**
		 * No arguments follow the token, and the int result is returned as it comes.
		 */
		public int removeMacFilterAllowList()throws RemoteException{

			int iRes = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(Stub.TRANSACTION_removeMacFilterAllowList, mData, mReply, 0); 
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   
		}
		/**
		 * The count comes straight from the reply with no check against the entries.
		 */
		public int getMacFilterCount() throws RemoteException {
				int iTmp = 0;
				Parcel mData = Parcel.obtain();
				/* Parcel is a container to store datas to send */
				Parcel mReply = Parcel.obtain();
				/* Parcel is a to get result message */
				try {
					mData.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMacFilterCount, mData, mReply, 0); 
					//the signal to the stub to communicate from the proxy
					mReply.readException();
					//throw exception to method invoker from proxy
					iTmp = mReply.readInt();
				} finally {
					mReply.recycle();
					mData.recycle();
				}
			return iTmp;   
		}
		public boolean setMacFilterByIndex(int index, String macAddr) throws RemoteException{
			boolean bTmp = false;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
				try{
				// The index goes first and the MAC string second. This is the opposite of the add
				// methods, and it matches the Stub's reads.
				mData.writeInterfaceToken(DESCRIPTOR);
				mData.writeInt(index);
				mData.writeString(macAddr);
				mRemote.transact(Stub.TRANSACTION_setMacFilterByIndex, mData, mReply, 0); 
				//the signal to the stub to communicate from the proxy
				mReply.readException();
				//throw exception to method invoker from proxy
						bTmp = (0 != mReply.readInt());
				} finally {
				mReply.recycle();
				mData.recycle();
				}
			return bTmp;   

		}
		public String getMacFilterByIndex(int index)throws RemoteException{
			// The "" is only a starting value. The result may be null when the service sent null.
			String macAddr = "";
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				// The index is sent unchecked.
				mData.writeInt(index);
				mRemote.transact(Stub.TRANSACTION_getMacFilterByIndex, mData, mReply, 0);
				mReply.readException();
				macAddr = mReply.readString();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return macAddr;   

		}
	    @Override
	    public boolean setSoftApWifiCfg(WifiConfiguration config, int channel, int maxClientNum, boolean update) throws RemoteException {
	        boolean bTmp = false;
	        Parcel mData = Parcel.obtain();
	        /* Parcel is a container to store datas to send */
	        Parcel mReply = Parcel.obtain();
	        /* Parcel is a to get result message */
	        try {
	            mData.writeInterfaceToken(DESCRIPTOR);
                // The config is sent behind a 1/0 marker before the three scalar arguments.
                if (config != null) {
                    mData.writeInt(1);
                    config.writeToParcel(mData, 0);
                } else {
                    mData.writeInt(0);
                }
	            mData.writeInt(channel);
	            mData.writeInt(maxClientNum);
	            // The update flag goes last as 1/0, and the Stub reads it after maxClientNum.
	            mData.writeInt(update ? 1 : 0);
	            mRemote.transact(Stub.TRANSACTION_setSoftApWifiCfg, mData, mReply, 0); 
	            mReply.readException();
	            bTmp = (0 != mReply.readInt());
	        } finally {
	            mReply.recycle();
	            mData.recycle();
	        }
	        return bTmp;
	    }
		/*security*/
        @Override
        public boolean setSecurityType(WifiSapSecurityTypeP securityType) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                // The marker is 1 with the security type, or 0 alone for null.
                if (securityType != null) {
                    mData.writeInt(1);
                    securityType.writeToParcel(mData, 0);
                } else {
                    mData.writeInt(0);
                }			
                mRemote.transact(Stub.TRANSACTION_setSecurityType, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
        public WifiSapSecurityTypeP getSecurityType() throws RemoteException {
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            WifiSapSecurityTypeP mSecurityType = null;
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getSecurityType, mData, mReply, 0); 
                mReply.readException();
				// The result is null when the service answered with marker 0.
				if (mReply.readInt() != 0) {
					mSecurityType = WifiSapSecurityTypeP.CREATOR.createFromParcel(mReply);
                }
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return mSecurityType;
        }
        @Override
        public boolean setWpaKey(String key) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                // The key string is written into the parcel as passed in.
                mData.writeString(key);
                mRemote.transact(Stub.TRANSACTION_setWpaKey, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
        public String getWpaKey() throws RemoteException {
            // The "" is only a starting value. The key comes back as readString gives it, possibly
            // null.
            String res = "";
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getWpaKey, mData, mReply, 0); 
                mReply.readException();
                res = mReply.readString();
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return res;
        }
        @Override
        public boolean setWepKeyIndex(int index) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                // The index is written as passed in, with no range check in the Proxy.
                mData.writeInt(index);
                mRemote.transact(Stub.TRANSACTION_setWepKeyIndex, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
        public int getWepKeyIndex() throws RemoteException {
            int iTmp = 0;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getWepKeyIndex, mData, mReply, 0); 
                mReply.readException();
                iTmp = mReply.readInt();
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return iTmp;
        }
        @Override
        public boolean setWepKey1(String key) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                // Each key slot uses its own transaction code, so the four setters differ only in
                // that code.
                mData.writeString(key);
                mRemote.transact(Stub.TRANSACTION_setWepKey1, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
        public boolean setWepKey2(String key) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(key);
                mRemote.transact(Stub.TRANSACTION_setWepKey2, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
        public boolean setWepKey3(String key) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(key);
                mRemote.transact(Stub.TRANSACTION_setWepKey3, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }

        @Override
        public boolean setWepKey4(String key) throws RemoteException {
            boolean bTmp = false;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(key);
                mRemote.transact(Stub.TRANSACTION_setWepKey4, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
        public String getWepKey1() throws RemoteException {
            // The "" is only a starting value. The key comes back as readString gives it, possibly
            // null.
            String res = "";
            Parcel mData = Parcel.obtain();
		/* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getWepKey1, mData, mReply, 0); 
                mReply.readException();
                res = mReply.readString();
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return res;
        }
        @Override
        public String getWepKey2() throws RemoteException {
            String res = "";
            Parcel mData = Parcel.obtain();
		/* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getWepKey2, mData, mReply, 0); 
                mReply.readException();
                res = mReply.readString();
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return res;
        }
        @Override
        public String getWepKey3() throws RemoteException {
            String res = "";
            Parcel mData = Parcel.obtain();
		/* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getWepKey3, mData, mReply, 0); 
                mReply.readException();
                res = mReply.readString();
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return res;
        }
        @Override
        public String getWepKey4() throws RemoteException {
            String res = "";
            Parcel mData = Parcel.obtain();
		/* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getWepKey4, mData, mReply, 0); 
                mReply.readException();
                res = mReply.readString();
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return res;
        }
		/*end*/
        @Override
        public boolean setMaxNumOfClients(int maxNum) throws RemoteException {

            boolean bTmp = false;

            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                // The value is sent as a single int after the token.
                mData.writeInt(maxNum);
                mRemote.transact(Stub.TRANSACTION_setMaxNumOfClients, mData, mReply, 0); 
                mReply.readException();
                bTmp = (0 != mReply.readInt());
            } finally {
                mReply.recycle();
                mData.recycle();
            }
            return bTmp;
        }
        @Override
		public int getMaxNumOfClients() throws RemoteException {

			int iTmp = 0;

			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mRemote.transact(Stub.TRANSACTION_getMaxNumOfClients, mData, mReply, 0); 
				mReply.readException();
				// The count is returned exactly as the service wrote it.
				iTmp = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iTmp;
		}

		public boolean setMacaddracl(int index) throws RemoteException {
			boolean bTmp = false;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try{
				mData.writeInterfaceToken(DESCRIPTOR);
				// One int is sent, and the 1/0 reply becomes the boolean result.
				mData.writeInt(index);
                mRemote.transact(Stub.TRANSACTION_setMacaddracl, mData, mReply, 0); 
                //the signal to the stub to communicate from the proxy
                mReply.readException();
                //throw exception to method invoker from proxy
				bTmp = (0 != mReply.readInt());
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return bTmp;   

		}
		public int setTxPower(int iTXpwr) throws RemoteException {
			int iTmp = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);				
				// The int reply is returned as it is, not turned into a boolean.
				mData.writeInt(iTXpwr);
				mRemote.transact(Stub.TRANSACTION_setTxPower, mData, mReply, 0); 
				//the signal to the stub to communicate from the proxy
				mReply.readException();
				//throw exception to method invoker from proxy
				iTmp = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iTmp;   

		}

		public int setWpsPin(String sWpsPin, int expirationTime) throws RemoteException{

			int iRes = 0;
            Parcel mData = Parcel.obtain();
            /* Parcel is a container to store datas to send */
            Parcel mReply = Parcel.obtain();
            /* Parcel is a to get result message */
            try {
                mData.writeInterfaceToken(DESCRIPTOR);
                // The PIN string is written before the expiration time, as the Stub reads them.
                mData.writeString(sWpsPin);
				mData.writeInt(expirationTime);
				mRemote.transact(Stub.TRANSACTION_setWpsPin, mData, mReply, 0);
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   

		}
		public int setWpsCancel() throws RemoteException{

			int iRes = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);              
				// Only the token is sent for this call.
				mRemote.transact(Stub.TRANSACTION_setWpsCancel, mData, mReply, 0);
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   

		}

		public int setWpsPbc() throws RemoteException{

			int iRes = 0;

			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				// Only the token is sent, and the int result is returned as it is.
				mRemote.transact(Stub.TRANSACTION_setWpsPbc, mData, mReply, 0); 
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   
		}

		public int setWpsNfcPwToken(String sNfcWpsPwToken,int sPwdLen, int iPinType) throws RemoteException{

			int iRes = 0;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				// The order is the token string, its length, then the pin type.
				mData.writeString(sNfcWpsPwToken);
				mData.writeInt(sPwdLen);
				mData.writeInt(iPinType);
				mRemote.transact(Stub.TRANSACTION_setWpsNfcPwToken, mData, mReply, 0); 
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   

		}
		public String getWpsNfcConfTokenFromAP(int Mode, int mLenRead) throws RemoteException{

			// No starting value is needed, because the only path to the return assigns it.
			String iRes;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				// Mode goes before mLenRead.
				mData.writeInt(Mode);
				mData.writeInt(mLenRead);
				mRemote.transact(Stub.TRANSACTION_getWpsNfcConfTokenFromAP, mData, mReply, 0); 
				mReply.readException();
				iRes = mReply.readString();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   

		}
		public String getWpsNfcHandoverSelect(int GetList)throws RemoteException{
			// This is assigned only on the path that returns. A failure exits by exception first.
			String mRes;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mData.writeInt(GetList);
				mRemote.transact(Stub.TRANSACTION_getWpsNfcHandoverSelect, mData, mReply, 0);
				mReply.readException();
				mRes = mReply.readString();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return mRes;
		}
		public String getAssocIPAddress(String macAddress) throws RemoteException {
			// The "" is only a starting value. The address comes back as readString gives it,
			// possibly null.
			String sAssocIP = "";
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				mData.writeString(macAddress);
				mRemote.transact(Stub.TRANSACTION_getAssocIPAddress, mData, mReply, 0);
				mReply.readException();
				sAssocIP = mReply.readString();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return sAssocIP;
		}
		public int setWpsNfcReportHandover(String sReqToken, String sSelToken) throws RemoteException{

			// This is assigned on the only path that reaches the return.
			int iRes;
			Parcel mData = Parcel.obtain();
			/* Parcel is a container to store datas to send */
			Parcel mReply = Parcel.obtain();
			/* Parcel is a to get result message */
			try {
				mData.writeInterfaceToken(DESCRIPTOR);
				// The request token goes first and the select token second. The Stub reads them in
				// that order.
				mData.writeString(sReqToken);
				mData.writeString(sSelToken);                
				mRemote.transact(Stub.TRANSACTION_setWpsNfcReportHandover, mData, mReply, 0); 
				mReply.readException();
				iRes = mReply.readInt();
			} finally {
				mReply.recycle();
				mData.recycle();
			}
			return iRes;   

		}
	}//class proxy
    }//class stub
}
