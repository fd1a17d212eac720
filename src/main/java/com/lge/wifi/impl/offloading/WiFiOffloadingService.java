/*
 * Decides whether Wi-Fi offloading may be offered and, once started, either opens a Settings
 * dialog or turns Wi-Fi on in the background and watches scan results for a saved network. init()
 * collects the current state (Wi-Fi enabled, hotspot, USB or Bluetooth tethering, an already
 * connected Wi-Fi network, settings flags) and says whether a prompt may go ahead. start() and
 * start_background() then pick enable(), which posts a delayed dialog, or enable_background(),
 * which registers the receiver, enables Wi-Fi on a thread and starts periodic scans. Broadcasts
 * flow through handleEvent into updateAPState and updateConnectionState, which steer scanning,
 * count rounds without a match and end the session through finalize() and destroy(). A system
 * property marks a session as ongoing and a settings integer marks that background offloading
 * started; init() refuses while either is set.
 */
package com.lge.wifi.impl.offloading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.impl.mobilehotspot.MHPProxy;

import java.util.List;

/**
 * Remote interface implementation; its public methods are the entry points other components call,
 * and all session state lives in this single instance's fields.
 */
public class WiFiOffloadingService extends IWiFiOffloading.Stub{
    private final String TAG = "WiFiOffloadingService";
    private final Context mContext;
    /**
     * A Handler built without a Looper binds to the thread that constructs the service, so both
     * dialog runnables run on that thread once their delay expires.
     */
    private final Handler  mHandler =  new Handler();

    /**
     * Whether Wi-Fi was already enabled when init() ran; finalize() turns Wi-Fi off only when this
     * is false, so it undoes only what offloading switched on.
     */
    private boolean misWifiOn= false;
    /**
     * Set true by init() when the active network is a connected Wi-Fi network, and false
     * otherwise; isWifiAPOn() queries live state instead of reading this cache.
     */
    private boolean misWifiAPOn= false;
    /**
     * The only message code the scan handler posts; pause() removes every pending copy of it.
     */
    private final int EVT_CHECK_SCANN = 1;
    private Looper mLooper = null;
    private ScannerHandler hScanner;
    private IntentFilter mFilter;
    private ConnectivityManager mConnectivityManager;
    /**
     * Number of scan-result rounds since a saved network was last seen; reset on a match, on
     * CONNECTED and after the session is closed for being out of range.
     */
    private int mScanCount = 0;
    /**
     * Static, so one proxy is shared by every instance and fetched lazily the first time init()
     * needs it.
     */
    static private MHPProxy mMHPProxy;
    private WifiEnableThread mWifiEnableThread;
    private WifiDisableThread mWifiDisableThread;

    private WifiManager mWifiManager;

    /**
     * Security classes compared between a saved configuration and a scan result; only equality
     * matters, not the numeric order.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    private DetailedState mLastState;

    /**
     * Delay in milliseconds before enable() opens the offloading dialog.
     */
    private final static int WIFI_DIALOG_DELAYED_MS = 2000;

    /**
     * Zero delay still sends the auto-connect notice through the handler queue instead of starting
     * it inline from the broadcast callback.
     */
    private final static int WIFI_AUTO_DIALOG_DELAYED_MS = 0;

    private static final String PACKAGENAME_SETTINGS = "com.android.settings";
    private static final String CLASSNAME_WIFI_SETTINGS_DIALOG = "com.android.settings.wifi.WifiOffloadingDialog";
    private static final String CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG = "com.android.settings.wifi.WifiOffloadingAutoConnectNoti";

    private final Runnable mWifiDialogRunnable = new WifiDialogRunnable();
    private final Runnable mWifiAuToDialogRunnable = new WifiAuToDialogRunnable();

    /**
     * Every broadcast it receives is handed to handleEvent on the thread the receiver is
     * registered for.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
            handleEvent(intent);
      }
   };

   /**
    * Builds a filter and the scan handler only; the Wi-Fi and connectivity managers are fetched
    * lazily by the methods that need them, so init() or start() must run before handlers that use
    * mWifiManager directly.
    */
   public WiFiOffloadingService(Context mContext) {
       this.mContext = mContext;
       mFilter = new IntentFilter();

       mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
       mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
       mFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
       mFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
       mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
       mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
       mFilter.addAction("android.intent.action.SCREEN_OFF");

   // Created without a Looper, so periodic scans run on the constructing thread's looper.
   hScanner = new ScannerHandler();
   }



     /**
      * Returns true only when every blocking check passes; since getisAutoOn() returns false, that
      * means Wi-Fi is enabled, not connected, and the notify-me setting is 1. Example: Wi-Fi on,
      * no hotspot or tethering, no active Wi-Fi connection, notify-me 1, no session flags set
      * gives true.
      */
     public boolean init(){

   Log.d(TAG, "[W Offloading] WiFiOffloadingService Init!!");

   if(mWifiManager == null){
       mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
   }

   if(mConnectivityManager == null){
       mConnectivityManager =  (ConnectivityManager) mContext
       .getSystemService(Context.CONNECTIVITY_SERVICE);
   }

   // The ongoing property is set by start(), so a second prompt is refused while one session is
   // still active.
   if(1 == getWifiOffloadOngoing()) {
       Log.d(TAG, "[W Offloading] WifiOffloading is going, so do not offloading");
       return false;
   }

   // Recorded before any offloading changes Wi-Fi, because finalize() and the dialog both rely on
   // the state the user had.
   if(true == mWifiManager.isWifiEnabled()){
       setisWifiOn(true);
   }
   else{
       setisWifiOn(false);
          }

   // enable_background() writes 1 here, so a background session in progress blocks a new prompt.
   if(1 == getWifiOffloadingStart()){
       Log.e(TAG, "[W Offloading] return");
       return false;
   }



   // The system property selects which hotspot check applies: MHPProxy when set, otherwise
   // WifiManager's own access-point state.
   if(SystemProperties.getBoolean("wifi.lge.mhp", false)) {
       if(LgeWifiConfig.useMobileHotspot()) {
           if(mMHPProxy == null)
               mMHPProxy = MHPProxy.getMobileHotspotServiceProxy();
           if(mMHPProxy.isMHPEnabled()){
                 try {
                    Log.e(TAG, "[W Offloading] MHP or WP2P on in init()");
                     return false;
                 } catch (Exception e) {}
           }
       }
   }
        else {
                      if(mWifiManager.isWifiApEnabled()){
                                 try {
                                        Log.e(TAG, "[W Offloading] MHP or WP2P on in init()");
                                        return false;
                                 } catch (Exception e) {
                                        Log.e(TAG, "[W Offloading] MHP or WP2P on in init err()");
                                        return false;
                                 }
                     }
      }

     if (true == isTethered()) {
         Log.d(TAG, "USB or Bluetooth tethering is on. So return!.");
         return false;
     }



    // An active Wi-Fi connection means there is nothing to offload; the flag records that case for
    // getisWifiAPOn().
    NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
    if (nwInfo != null) {
     if ( (nwInfo.getTypeName().equals("WIFI")) &&
          (nwInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED )) {
          setisWifiAPOn(true);
          Log.d(TAG, "Offloading do not process because WiFi is already connected!");
          return false;

     }
    }
    setisWifiAPOn(false);
   // getisAutoOn() returns false, so with Wi-Fi off this check always returns false.
   if(false == getisWifiOn() && false == getisAutoOn()){
       Log.e(TAG, "[W Offloading] no noti popup");
       return false;
   }  

   // With Wi-Fi on, a prompt is shown only when the notify-me setting reads 1.
   if(true == getisWifiOn() && false == getisNotifyMe()){
        Log.e(TAG, "[W Offloading] no noti popup");
        return false;
     }   

    return true;

 }



     /**
      * Returns true as soon as the dialog is queued; the activity starts on mHandler's thread 2000
      * ms later.
      */
     public boolean enable(){
           Log.d(TAG, "[W Offloading] enable");

          Log.d(TAG, "start wifioffloading activity");

           mHandler.postDelayed(mWifiDialogRunnable, WIFI_DIALOG_DELAYED_MS);

           return true;
 }


     /**
      * The start flag is written before Wi-Fi is enabled so a concurrent init() already sees it; a
      * RemoteException is only logged and true is still returned.
      */
     public boolean enable_background(){
           Log.d(TAG, "[W Offloading] enable_background");
           try{
               setWifiOffloadingStart(1);

               wifiEnable();
       }catch(RemoteException e){
           Log.v(TAG, "enable_background error");
       }

       return true;
 }

    /**
     * Wi-Fi is turned off on a thread, disableWifi clears the ongoing property, scanning stops,
     * and a receiver that is not registered is tolerated, so repeated calls are harmless.
     */
    @Override
    public boolean disable_background() {
        Log.d(TAG, "[W Offloading] diable_background" );

        disableWifi();
        hScanner.pause();
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "receiver not registered");
        }
        return true;
    }

  /**
   * The ongoing property is set before any check, so it stays true on every return path until
   * disableWifi, destroy or resetWifioffloadTimerReminder clears it; forclose is not read.
   */
  public boolean start(boolean forclose)
  {
      Log.d(TAG, "[W Offloading] start " + mContext.getPackageName());
      setWifiOffloadOngoing(true);

      if(mWifiManager == null){
          mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
      }


       if (true == isTethered()) {
           Log.d(TAG, "USB or Bluetooth tethering is on. So return!.");
           return false;
       }

      // Background path: Wi-Fi was off at init() and auto-on reports true.
      if((false == getisWifiOn()) && (true == getisAutoOn()))
      {
          Log.e(TAG, "[W Offloading] wifi off auto on");


          enable_background();
          return true;
      }



 // Dialog path: Wi-Fi was already on and the user asked to be notified.
 if((true == getisWifiOn()) && (true == getisNotifyMe()))
      {
          Log.e(TAG, "[W Offloading] wifi on noti on");

           enable();
          return true;
      }


     return false;

  }



 /**
  * Skips init()'s checks and depends only on getisAutoOn(), so it returns false whenever that
  * returns false.
  */
 public boolean start_background(boolean forclose)
 {
     Log.e(TAG, "[W Offloading] start_background");

     if((false == getisAutoOn()))
     {
         Log.e(TAG, "[W Offloading] wifi off auto off");

          return false;
     }

   enable_background();

  return true;
 }


    /**
     * The receiver is registered before Wi-Fi is enabled so the first scan and network broadcasts
     * are not missed; resume() then sends the first scan request immediately.
     */
    public void wifiEnable() throws RemoteException {
        // Replaces the constructor's filter, so only network-state and scan-result broadcasts
        // reach handleEvent through this registration.
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(mReceiver, mFilter);

        mWifiEnableThread = new WifiEnableThread();
        mWifiEnableThread.start();

        hScanner.resume();
    }


    /**
     * Runs setWifiEnabled(false) off the caller's thread; fetches the manager itself in case the
     * thread starts before init() did.
     */
    class WifiDisableThread extends Thread {

        public void run() {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
            }

            mWifiManager.setWifiEnabled(false);
            Log.d(TAG, "WifiDiableThread" );

        }
    }

    /**
     * Same as the disable thread but switches Wi-Fi on; started by wifiEnable().
     */
    class WifiEnableThread extends Thread  {

        public void run() {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
            }

            mWifiManager.setWifiEnabled(true);
            Log.d(TAG, "WifiEnableThread" );

        }
    }

       /**
        * Synchronous variant that calls setWifiEnabled only when Wi-Fi is currently off.
        */
       public void enableWifi(){
           if(mWifiManager == null){
               mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
           }

           boolean wifi_preset = mWifiManager.isWifiEnabled();
           Log.e(TAG, "enableWifi");


           if (!wifi_preset) {
               mWifiManager.setWifiEnabled(true);
           }

       }

        /**
         * The ongoing property is cleared right after the thread starts, without waiting for Wi-Fi
         * to actually turn off.
         */
        public void disableWifi(){

            if(mWifiManager == null){
                mWifiManager = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
            }

              mWifiDisableThread = new WifiDisableThread();
                  mWifiDisableThread.start();

              setWifiOffloadOngoing(false);

          }


       public void setisWifiOn(boolean onoff){
           Log.e(TAG, "setisWifiOn" + onoff);
            misWifiOn = onoff;
        }

    public boolean getisWifiOn(){
           Log.e(TAG, "getisWifiOn" + misWifiOn);
           return misWifiOn;
        }

    public void setisWifiAPOn(boolean onoff){
           Log.e(TAG, "setisWifiAPOn " + onoff);
       misWifiAPOn = onoff;
        }

    public boolean getisWifiAPOn(){
           return misWifiAPOn;
        }

    /**
     * Live check of the active network, unlike getisWifiAPOn() which returns the value cached by
     * init().
     */
    public boolean isWifiAPOn(){
           if(mConnectivityManager == null){
               mConnectivityManager =  (ConnectivityManager) mContext
               .getSystemService(Context.CONNECTIVITY_SERVICE);
           }
           NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
           if (nwInfo != null){
                if ( (nwInfo.getTypeName().equals("WIFI")) && (nwInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED )) {
                   return true;
      }
     }
      return false;
   }

    /**
     * Only a stored 1 means true; the default 0 and any other value mean false.
     */
    public boolean getisNotifyMe(){
      int result =
                           Settings.System.getInt(
                                   mContext.getContentResolver(),
                                   "com.lge.settings.wifi.wifiOffloadingNotifyMe",
                                   0);
      Log.e(TAG, "getisNotifyMe : " + result);
      if(1 == result) return true;
      else if (0 == result ) return false;
           return false;
    }

    /**
     * Returns false without reading any setting; setAutoOn() writes a key that this method does
     * not consult.
     */
    public boolean getisAutoOn(){


           Log.d(TAG, "getisAutoOn => getAutoConnect() is called");

            return false;
    }


    public void setAutoOn(boolean onoff){
           Log.d(TAG, "setAutoOn : " + onoff);
           if(onoff){
                    Settings.System.putInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 1);
               }else{
                    Settings.System.putInt(mContext.getContentResolver(), "wifi_networks_available_auto_on", 0);
               }
    }

    /**
     * Reads the setting twice, once for the log and once for the result; only a stored 1 means
     * true.
     */
    public boolean getisAutoConnect(){
          Log.d(TAG, "getisAutoConnect : " + Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_connect", 0));
          if(1 == Settings.System.getInt(mContext.getContentResolver(), "wifi_networks_available_auto_connect", 0)) return true;
          else return false;
        }

    /**
     * Dispatches receiver broadcasts; wifi-state, RSSI, ID-change and screen-off actions fall
     * through with no effect.
     */
    private void handleEvent(Intent intent) {
        String action = intent.getAction();

        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            List<ScanResult> list = mWifiManager.getScanResults();
            if(list != null){
                Log.d(TAG, "SCAN_RESULTS_AVAILABLE_ACTION");
            }else{
                Log.d(TAG, "[NEZZIMOM],SCAN_RESULTS_AVAILABLE_ACTION null");
                try
                {
                    // A null scan list ends the session, yet updateAPState() below still runs for
                    // the same broadcast.
                    finalize();
                }
                catch(Throwable ex)
                {
                    ex.printStackTrace();
                }
            }
            updateAPState();
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG,"SUPPLICANT_STATE_CHANGED_ACTION");
            SupplicantState state = (SupplicantState)intent.getParcelableExtra(
            WifiManager.EXTRA_NEW_STATE);
            // GROUP_HANDSHAKE and COMPLETED are ignored; every other supplicant state is mapped to
            // a DetailedState and handled like a network-state change.
            if(SupplicantState.GROUP_HANDSHAKE != state && SupplicantState.COMPLETED != state)
            updateConnectionState(WifiInfo.getDetailedStateOf(state));
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Log.d(TAG,"NETWORK_STATE_CHANGED_ACTION");
            NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(
            WifiManager.EXTRA_NETWORK_INFO);
            if(info != null)
            updateConnectionState(info.getDetailedState());
        }

         }

    /**
     * With Wi-Fi disabled it only stops scanning. Otherwise scanning pauses while an IP address is
     * obtained and resumes for any other state, then the state decides whether the session ends.
     */
    private void updateConnectionState(DetailedState state) {
           Log.e(TAG, "updateConnectionState " + state);

       if(false == mWifiManager.isWifiEnabled()) {
            hScanner.pause();
            return;
       }

       if(DetailedState.OBTAINING_IPADDR == state){
             Log.e(TAG, "OBTAINING_IPADDR PAUSE");
            hScanner.pause();            //pause Scanning
       }
       else{
              Log.e(TAG, "ELSE RESUME");
            hScanner.resume();             //enable Scanning
           }


      // IDLE, DISCONNECTING, DISCONNECTED and FAILED each end the session through finalize(); the
      // other non-connected states only log.
      if(DetailedState.IDLE == state)
      {
          Log.d(TAG, "updateConnectionState IDLE");

          try
              {
                  finalize();
              }
              catch(Throwable ex)
              {
                  ex.printStackTrace();
              }
      }
      else if(DetailedState.SCANNING == state)
      {
          Log.d(TAG, "updateConnectionState SCANNING");

      }
      else if(DetailedState.CONNECTING == state)
      {
          Log.d(TAG, "updateConnectionState CONNECTING");
      }
      else if(DetailedState.AUTHENTICATING == state)
      {
          Log.d(TAG, "updateConnectionState AUTHENTICATING");
      }
      else if(DetailedState.OBTAINING_IPADDR == state)
      {
          Log.d(TAG, "updateConnectionState OBTAINING_IPADDR");
      }
      else if(DetailedState.CONNECTED == state)
      {
          Log.d(TAG, "updateConnectionState CONNECTED");
          // On connection the scan counter resets and the session is torn down; when the
          // auto-connect setting is not 1, a notice naming the connected SSID is also shown.
          mScanCount = 0;
          if(true ==getisAutoConnect()){
              destroy();
          }else {
              destroy();
              mHandler.postDelayed(mWifiAuToDialogRunnable, WIFI_AUTO_DIALOG_DELAYED_MS);
          }
      }
      else if(DetailedState.SUSPENDED == state)
      {
          Log.d(TAG, "updateConnectionState SUSPENDED");
      }
      else if(DetailedState.DISCONNECTING == state)
      {
          Log.d(TAG, "updateConnectionState DISCONNECTING");

          try
              {
                  finalize();
              }
              catch(Throwable ex)
              {
                  ex.printStackTrace();
              }
      }
      else if(DetailedState.DISCONNECTED == state)
      {
          Log.d(TAG, "updateConnectionState DISCONNECTED");

          try
              {
                  finalize();
              }
              catch(Throwable ex)
              {
                  ex.printStackTrace();
              }
      }
      else if(DetailedState.FAILED == state)
      {
          Log.d(TAG, "updateConnectionState FAILED");

          try
              {
                  finalize();
              }
              catch(Throwable ex)
              {
                  ex.printStackTrace();
              }
      }
    }

    /**
     * Scanning resumes only for WIFI_STATE_ENABLED; any other Wi-Fi state, including enabling,
     * pauses it.
     */
    private void updateWifiState(int state) {
        if(state == WifiManager.WIFI_STATE_ENABLED) {
            hScanner.resume();
        } else {
            hScanner.pause();
        }
        Log.d(TAG,"updateWifiState" + state);
    }

    /**
     * Compares every saved network with the latest scan results and ends the session once a fourth
     * consecutive round has results but no match. Example: three rounds without a match leave
     * mScanCount at 1, 2, 3; the fourth makes it 4, which is over 3, so finalize() runs. An empty
     * result list never sets not_find, so it only raises the count.
     */
    private void updateAPState() {

        Log.d(TAG, "[NEZZIMOM], updateAPState");
        List<WifiConfiguration>  aplist = mWifiManager.getConfiguredNetworks();
        List<ScanResult> list = mWifiManager.getScanResults();

        if(aplist != null){
            Log.d(TAG, "Profiled AP exists"+aplist.size());

            if(aplist.size()>0)
            {
                boolean founded = false;
                boolean not_find = false;
                for(WifiConfiguration config : aplist){
                    Log.d(TAG, "[NEZZIMOM], WifiConfiguration :"+ config.SSID);

                    // Check current status.
                    if (config.status == WifiConfiguration.Status.CURRENT) {
                        config.status = WifiConfiguration.Status.ENABLED;
                    } else if (config.status == WifiConfiguration.Status.DISABLED) {
                        config.status = WifiConfiguration.Status.CURRENT;
                    }

                    if(list != null){
                        for(ScanResult result : list){
                            Log.d(TAG, "[NEZZIMOM], scan result SSID: "+ result.SSID);
                            Log.d(TAG, "[NEZZIMOM], scan result BSSID: "+ result.BSSID);
                            Log.d(TAG, "[NEZZIMOM], scan result capabilities: "+ result.capabilities);
                            Log.d(TAG, "[NEZZIMOM], scan result level: "+ result.level);
                            Log.d(TAG, "[NEZZIMOM], scan result frequency: "+ result.frequency);

                            // Look for a configured AP in the scan results; after more than 3 scans without one, offloading is closed
                            if (update(config, result)) {
                                Log.d(TAG, "[NEZZIMOM], found profiled AP from scan result. level : "+ result.level);
                                founded = true;
                                // Stops checking results for this saved network only; later saved
                                // networks are still compared.
                                break;
                            }
                            else {
                                Log.d(TAG, "[NEZZIMOM], not find any configured APs from scan result. level : "+ result.level);
                                // Set by any non-matching result, even one seen before a match, so
                                // founded decides the outcome when both are true.
                                not_find = true;
                            }
                        }

                        Log.d(TAG, "[NEZZIMOM], not find any configured APs in for-loop "  );

                    } else {
                        Log.e(TAG, "[NEZZIMOM], scan result is null "  );
                    }
                }

                mScanCount++;
                Log.d(TAG, "[NEZZIMOM], founded: "+ founded + ", not_find: " + not_find + ", mScanCount: " + mScanCount );

                if (founded == false && not_find == true && mScanCount > 3){
                    Log.e(TAG, "[NEZZIMOM], out of range :"+ not_find);

                    Log.d(TAG, "[NEZZIMOM],out of range with profiled APs , not_find :"+ not_find);
                    try
                    {
                        finalize();
                        // The counter resets only if finalize() returns without throwing.
                        mScanCount = 0;
                    }
                    catch(Throwable ex)
                    {
                        ex.printStackTrace();
                    }
                }
                if(founded) {
                    mScanCount = 0;
                }
            }
            else
            {
                // No saved networks means nothing can be offloaded to, so the session ends at
                // once.
                Log.e(TAG, "AP does not exists");
                try
                {
                    finalize();
                }
                catch(Throwable ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            // A null configuration list is treated like an empty one and ends the session.
            Log.e(TAG, "Configured AP does not exists");
            try
            {
                finalize();
            }
            catch(Throwable ex)
            {
                ex.printStackTrace();
            }
        }
    }

     /**
      * Match requires equal SSID after quote removal and equal security class. Example: saved
      * "\"Net1\"" with WPA_PSK against scan result Net1 with capabilities "[WPA2-PSK-CCMP]" gives
      * PSK on both sides and returns true.
      */
     boolean update(WifiConfiguration config,  ScanResult result) {
        if (removeDoubleQuotes(config.SSID).equals(result.SSID) && getSecurity(config) == getSecurity(result)) {
            return true;

        } else {
            return false;
        }
    }

     /**
      * Order decides mixed strings: WEP is tested first, then PSK, then EAP, so capabilities
      * containing both PSK and EAP count as PSK; none of them means open.
      */
     private static int getSecurity(ScanResult result) {
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    /**
     * WPA_PSK wins over EAP; WEP is reported only when neither is allowed and key slot 0 is set.
     */
    private static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Strips exactly one pair of enclosing quotes. Example: "\"ab\"" becomes ab, while a lone "\""
     * (length 1) is returned unchanged.
     */
    static String removeDoubleQuotes(String string) {
        int length = string.length();
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        } else {
            return string;
        }
    }

    /**
     * Returns null when there is no connection info, otherwise the SSID exactly as WifiInfo
     * reports it.
     */
    public String getAutoAP_ssid(){
            String key = null;
            WifiInfo  wifiInfo = mWifiManager.getConnectionInfo();
            if(wifiInfo != null){
                key = wifiInfo.getSSID();

            }
        return key;
    }
    /**
     * Called directly to end a session as well as by the garbage collector: turns Wi-Fi off only
     * if it was off at init(), then destroy() stops scans, unregisters the receiver and clears the
     * ongoing property. Direct callers catch Throwable, so an exception here is printed rather
     * than propagated.
     */
    @Override
    protected void finalize() throws Throwable {
        if(getisWifiOn() == false)
        disableWifi();
          destroy();

        super.finalize();
    }

   /**
    * Order: scanning stops first so no further scan broadcasts are requested, then the receiver is
    * removed and the ongoing property cleared.
    */
   private void destroy() {
      hScanner.pause();

      mContext.unregisterReceiver(mReceiver);
      setWifiOffloadOngoing(false);

   }

   /**
    * Prepares a Looper on its own thread, stores it in mLooper and replaces hScanner with a
    * handler bound to it, so scan requests would run on this thread.
    */
   private class Scanner extends Thread {
      @Override
      public void run() {
          Looper.prepare();
          mLooper = Looper.myLooper();
          hScanner = new ScannerHandler();
          Looper.loop();
      }
   };

   /**
    * Self-rescheduling scan loop: each EVT_CHECK_SCANN starts a scan and posts the next one, until
    * pause() removes the pending message.
    */
   private class ScannerHandler extends Handler {
      void resume() {
          Log.d(TAG, "[NEZZIMOM], scan resume" );

         // Sends immediately; each call starts another chain, while one pause() removes every
         // pending copy.
         hScanner.sendEmptyMessage(EVT_CHECK_SCANN);
      }

      void pause() {
           Log.d(TAG, "[NEZZIMOM],scan pause" );
         hScanner.removeMessages(EVT_CHECK_SCANN);

      }

      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
         case EVT_CHECK_SCANN:
            Log.d(TAG, "EVT_CHECK_SCANN");
             Log.d(TAG, " mWifiManager.startScanActive" );
            mWifiManager.startScan();
            // Scans repeat every 6000 ms while the loop runs.
            hScanner.sendEmptyMessageDelayed(EVT_CHECK_SCANN, 6000);
            break;
            default:
            Log.d(TAG, "remove remove");
            hScanner.removeMessages(EVT_CHECK_SCANN);
            break;
         }
      }
   }



   /**
    * Reads the same reminder setting as isOffloadingReminder_on(), defaulting to 0.
    */
   public int isWifiOffloadingEnabled() {

        return Settings.System.getInt(mContext.getContentResolver(),
          "wifi_offloading_reminder", 0);
    }

    /**
     * Only a stored 1 means the timer reminder is on.
     */
    public boolean isOffloadingTimer_on() {

       if(1 == Settings.System.getInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0)){
         return true;
       } else{
         return false;
       }
   }

   @Override
   public int isOffloadingReminder_on() {
      return Settings.System.getInt(
                                   mContext.getContentResolver(),
                                   "wifi_offloading_reminder",
                                   0);
    }


    public void disableWifioffloadTimerReminder(){
        Settings.System.putInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", 0);
    }

    /**
     * Sent to all users, so a receiver in any user profile can stop the timer.
     */
    public void stopWifioffloadTimer(){
        Intent intent =
                new Intent("com.lge.settings.wifi.WifiOffloadingTimeReceiver.stop");
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    /**
     * Writes the reminder value, forces the auto-on setting to 1 and clears the ongoing property
     * regardless of the write result, then returns whether the write succeeded.
     */
    public boolean resetWifioffloadTimerReminder(int data){
            boolean result  = Settings.System.putInt(mContext.getContentResolver(), "wifi_offloading_timer_reminder", data);
                  setAutoOn(true);
                  setWifiOffloadOngoing(false);
           if(true == result) return true;
                else return false;
    }

    /**
     * Stores "true" or "false" as a string; getWifiOffloadOngoing() reads it back as a boolean.
     */
    public void setWifiOffloadOngoing(boolean value){
        if(value){
            Log.d(TAG, "[NEZZIMOM] setOffloadOngoing >> 1" );
            SystemProperties.set("wifi.lge.offloading.ongoing", "true");
        }else{
            Log.d(TAG, "[NEZZIMOM] setOffloadOngoing >> 0" );
            SystemProperties.set("wifi.lge.offloading.ongoing", "false");
        }
    }

     public void setWifiOffloadingStart(int process){
        Log.e(TAG, "[W Offloading] setWifiOffloadingStart" + process);

          Settings.System.putInt(mContext.getContentResolver(), "Wifi_offloading_start", process);

    }

     /**
      * Reads the setting twice, once for logging and once for the value; the default is 0.
      */
     public int getWifiOffloadingStart(){
          Log.e(TAG, "[W Offloading] getWifiOffloadingStart" + Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0));
            return Settings.System.getInt(mContext.getContentResolver(), "Wifi_offloading_start", 0);
    }

    public int getWifiOffloadOngoing()
    {
          boolean is_offload_ongoing = SystemProperties.getBoolean("wifi.lge.offloading.ongoing", false);
           Log.d(TAG, "[NEZZIMOM] getWifiOffloadOngoing() : " + is_offload_ongoing );
          if(true == is_offload_ongoing)
           return 1;
         else
           return 0;
        }


      /**
       * Shows the auto-connect notice for the network just joined; FLAG_ACTIVITY_NEW_TASK is
       * required because the context is not an activity.
       */
      private class WifiAuToDialogRunnable implements Runnable {
      public void run() {
          Intent intent = new Intent();
       intent.setAction(Intent.ACTION_MAIN);
       intent.setClassName(PACKAGENAME_SETTINGS, CLASSNAME_WIFI_SETTINGS_AUTO_CONNECT_DIALOG);
       intent.putExtra("SSID", getAutoAP_ssid());
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       mContext.startActivity(intent);
      }
   };

   /**
    * Opens the offloading dialog listing only access points and passes the Wi-Fi state recorded by
    * init().
    */
   private class WifiDialogRunnable implements Runnable {
         public void run() {
            Intent intent = new Intent();
         intent.setAction(Intent.ACTION_MAIN);
         intent.setClassName(PACKAGENAME_SETTINGS, CLASSNAME_WIFI_SETTINGS_DIALOG);
         intent.putExtra("only_access_points", true);
         intent.putExtra("wifi_status", getisWifiOn());
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         android.util.Log.d("Wifi", "start wifioffloading activity");
         mContext.startActivity(intent);
      }
   };

     /**
      * Returns true as soon as any tethered interface name matches a USB or Bluetooth tetherable
      * pattern. Example: a tethered interface usb0 with a pattern such as "usb\\d" returns true;
      * interfaces matching neither list are ignored.
      */
     public boolean isTethered() {

           ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
           // Without a connectivity service, tethering is reported as off.
           if (cm == null) {
                   return false;
           }

           String[] tetheredItfaces = cm.getTetheredIfaces();
           String[] usbReggexs = cm.getTetherableUsbRegexs();
           String[] btReggexs = cm.getTetherableBluetoothRegexs();

           for (String itfaceName : tetheredItfaces) {
                   /* USB Tethering */
                   for (String usbRegex : usbReggexs) {
                           if (itfaceName.matches(usbRegex)) {
                                   Log.i(TAG, "Now USB Tethering is enabled!");
                                   return true;
                           }
                   }

                   /* Bluetooth Tethering */
                   for (String btRegex : btReggexs) {
                           if (itfaceName.matches(btRegex)) {
                                   Log.i(TAG, "Now Bluetooth Tethering is enabled!");
                                   return true;
                           }
                   }
           }

           Log.i(TAG, "USB/Bluetooth Tethering is disabled!");
           return false;

   }

  }
