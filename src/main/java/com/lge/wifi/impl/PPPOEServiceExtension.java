/*
 * Runs PPPoE sessions over the Wi-Fi interface when the configured country is CN, driving a native
 * PPPoE daemon and reporting results through broadcasts. Public calls check preconditions and post
 * messages. Starts, daemon polling and delayed link re-broadcasts run on one HandlerThread, and
 * stops run on a second, so a stop can run while a start is still in progress. The end of a start
 * and the whole stop are synchronized on this object. A registered receiver keeps mNetworkInfo and
 * the Wi-Fi link properties current and stops PPPoE when Wi-Fi disconnects. initPPPOESerivceExt
 * must run first; until then the handlers stay null and start and stop only log.
 */
package com.lge.wifi.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.PPPOEConfig;
import android.net.wifi.PPPOEInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;

import com.lge.wifi.config.LgeWifiConfig;
import com.lge.wifi.extension.IPPPOEServiceExtension;

import java.net.InetAddress;

public class PPPOEServiceExtension
    implements IPPPOEServiceExtension
{

    public void PPPOEServiceExtension()
    {
    }

    /**
     * Does nothing unless the country is CN, and then every field stays null; startPPPOE and
     * stopPPPOE test the handler fields, and getPPPOEInfo tests mPPPOEInfo, to cope with that. The
     * receiver is registered without a handler, so its callbacks run on the context's main thread.
     */
    public void initPPPOESerivceExt(Context context, String interf)
    {
        if(!"CN".equals(LgeWifiConfig.getCountry()))
            return;
        mContext = context;
        mPPPOEConfig = new PPPOEConfig();
        mPPPOEConfig.interf = interf;
        mPPPOEInfo = new PPPOEInfo();
        HandlerThread startThread = new HandlerThread("PPPoEStartHandler");
        startThread.start();
        Looper startLooper = startThread.getLooper();
        // getLooper waits until the new thread has its looper and returns null only if the thread
        // is not alive; the handler field then stays null.
        if(startLooper != null)
            mPPPoEStart = new PPPoEStartHandler(startLooper);
        HandlerThread stopThread = new HandlerThread("PPPoEStopHandler");
        stopThread.start();
        Looper stopLooper = stopThread.getLooper();
        if(stopLooper != null)
            mPPPoEStop = new PPPoEStopHandler(stopLooper);
        mLinkProperties = new LinkProperties();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.net.wifi.STATE_CHANGE");
        intentfilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        mContext.registerReceiver(mPPPOEReceiver, intentfilter);
    }

    /**
     * Checks on the caller's thread so bad requests are rejected without being queued;
     * startPPPOEHandle repeats the checks because state can change before the message is handled,
     * and monitorPPPOEHandle calls it directly. mNetworkInfo is null until the first STATE_CHANGE
     * broadcast arrives, so a start right after init is refused. None of these rejections sends a
     * result broadcast.
     */
    public void startPPPOE(PPPOEConfig pppoeconfig)
    {
        if(pppoeconfig == null)
        {
            Log.e("PPPOEServiceExtension", "startPPPOE PPPOEConfig is null");
            return;
        }
        if(pppoeconfig.username == null || pppoeconfig.password == null)
        {
            Log.e("PPPOEServiceExtension", "startPPPOE fail username or password is null");
            return;
        }
        // The credentials are later joined into one space-separated argument string, so a space or
        // control character would break the fields apart; for example the password "a b" would add
        // an extra token and move every later value one place.
        if(containsSeparator(pppoeconfig.username) || containsSeparator(pppoeconfig.password))
        {
            Log.e("PPPOEServiceExtension", "startPPPOE fail username or password contains whitespace or control characters");
            return;
        }
        if(mNetworkInfo == null)
        {
            Log.i("PPPOEServiceExtension", "mNetworkInfo is null, can't startPPPOEHandle");
            return;
        }
        if(!mNetworkInfo.isConnected())
        {
            Log.i("PPPOEServiceExtension", (new StringBuilder()).append("Wi-Fi is not connected yet. getDetailedState : ").append(mNetworkInfo.getDetailedState()).toString());
            return;
        }
        if(mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING)
        {
            Log.i("PPPOEServiceExtension", "startPPPOE is processing");
            return;
        }
        if(mPPPoEStart == null)
        {
            Log.e("PPPOEServiceExtension", "PPPOEServiceExtension is not initialized");
            return;
        } else
        {
            mPPPoEStart.sendMessage(Message.obtain(mPPPoEStart, MSG_START_PPPOE, pppoeconfig));
            return;
        }
    }

    /**
     * Only posts to the stop thread. The teardown happens in stopPPPOEHandle, which only clears
     * mWiFiLinkProperties when the status is already OFFLINE.
     */
    public void stopPPPOE()
    {
        if(mPPPoEStop == null)
        {
            Log.e("PPPOEServiceExtension", "PPPOEServiceExtension is not initialized");
            return;
        } else
        {
            mPPPoEStop.sendEmptyMessage(MSG_STOP_PPPOE);
            return;
        }
    }

    /**
     * online_time is recomputed in whole seconds on every call; for example, ONLINE since
     * elapsedRealtime 5000 and read at 65500 gives 60500 / 1000 = 60. Any other status reports 0.
     * The live mPPPOEInfo object is returned, so later status changes show through it.
     */
    public PPPOEInfo getPPPOEInfo()
    {
        long onlineTime;
        if(mPPPOEInfo == null)
            return new PPPOEInfo();
        if(mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)
            mPPPOEInfo.online_time = (SystemClock.elapsedRealtime() - mOnlineTime) / 1000L;
        else
            mPPPOEInfo.online_time = 0L;
        onlineTime = mPPPOEInfo.online_time;
        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("getPPPOEInfo staus : ").append(mPPPOEInfo.status).append(" time : ").append(onlineTime).toString());
        return mPPPOEInfo;
    }

    private static boolean containsSeparator(String s)
    {
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if(Character.isWhitespace(c) || Character.isISOControl(c))
                return true;
        }
        return false;
    }

    /**
     * Runs on the start thread. CONNECTING is set before the native call, so a concurrent
     * startPPPOE is refused and stopPPPOEHandle treats the session as active.
     */
    private void startPPPOEHandle(PPPOEConfig pppoeconfig)
    {
        if(pppoeconfig == null)
        {
            Log.e("PPPOEServiceExtension", "startPPPOE PPPOEConfig is null");
            return;
        }
        if(pppoeconfig.username == null || pppoeconfig.password == null)
        {
            Log.e("PPPOEServiceExtension", "startPPPOE fail username or password is null");
            return;
        }
        if(containsSeparator(pppoeconfig.username) || containsSeparator(pppoeconfig.password))
        {
            Log.e("PPPOEServiceExtension", "startPPPOE fail username or password contains whitespace or control characters");
            return;
        }
        if(mNetworkInfo == null)
        {
            Log.i("PPPOEServiceExtension", "mNetworkInfo is null, can't startPPPOEHandle");
            return;
        }
        if(!mNetworkInfo.isConnected())
        {
            Log.i("PPPOEServiceExtension", (new StringBuilder()).append("Wi-Fi is not connected yet. getDetailedState : ").append(mNetworkInfo.getDetailedState()).toString());
            return;
        }
        if(mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING)
        {
            Log.i("PPPOEServiceExtension", "startPPPOE is processing");
            return;
        }
        // A session that is already online is reported as ALREADY_ONLINE and is not restarted.
        if(mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)
        {
            sendPPPOECompleteBroadcast("ALREADY_ONLINE", "0");
            return;
        }
        mPPPOEInfo.status = PPPOEInfo.Status.CONNECTING;
        mPPPOEConfig.setDefaultPPPOEConfig(pppoeconfig.username, pppoeconfig.password);
        // Only positive values replace what setDefaultPPPOEConfig left in mPPPOEConfig, so a
        // caller passes 0 to keep a setting; the interface name set at init is kept.
        if(pppoeconfig.lcp_echo_interval > 0)
            mPPPOEConfig.lcp_echo_interval = pppoeconfig.lcp_echo_interval;
        if(pppoeconfig.lcp_echo_failure > 0)
            mPPPOEConfig.lcp_echo_failure = pppoeconfig.lcp_echo_failure;
        if(pppoeconfig.mtu > 0)
            mPPPOEConfig.mtu = pppoeconfig.mtu;
        if(pppoeconfig.mru > 0)
            mPPPOEConfig.mru = pppoeconfig.mru;
        if(pppoeconfig.timeout > 0)
            mPPPOEConfig.timeout = pppoeconfig.timeout;
        if(pppoeconfig.MSS > 0)
            mPPPOEConfig.MSS = pppoeconfig.MSS;
        // The native stop is issued before every start attempt, whatever the current state.
        PPPOEExtNative.stopPppoe();
        // Argument order is interface, MSS, mtu, mru, username, password, LCP echo interval, LCP
        // echo failure. The credentials come from the caller and the other values from the merged
        // mPPPOEConfig.
        String args = (new StringBuilder()).append(mPPPOEConfig.interf).append(" ").append(mPPPOEConfig.MSS).append(" ").append(mPPPOEConfig.mtu).append(" ").append(mPPPOEConfig.mru).append(" ").append(pppoeconfig.username).append(" ").append(pppoeconfig.password).append(" ").append(mPPPOEConfig.lcp_echo_interval).append(" ").append(mPPPOEConfig.lcp_echo_failure).toString();
        // the password is masked in the logged command
        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("startPPPOE cmd : ").append(mPPPOEConfig.interf).append(" ").append(mPPPOEConfig.MSS).append(" ").append(mPPPOEConfig.mtu).append(" ").append(mPPPOEConfig.mru).append(" ").append(pppoeconfig.username).append(" ").append("****").append(" ").append(mPPPOEConfig.lcp_echo_interval).append(" ").append(mPPPOEConfig.lcp_echo_failure).toString());
        // The && short-circuits, so the IP settings are read only after the native start reports
        // success; if either step fails, the failure branch runs.
        boolean started = PPPOEExtNative.startPppoe(args) && handleSuccessfulIpConfiguration();
        // Shares the lock with stopPPPOEHandle, which may run on the stop thread during the native
        // start. The status is checked again because that stop sets OFFLINE.
        synchronized(this)
        {
            if(started && mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING)
            {
                mPPPOEInfo.status = PPPOEInfo.Status.ONLINE;
                mPPPOEInfo.online_time = 0L;
                // Session start in elapsedRealtime milliseconds, read by getPPPOEInfo.
                mOnlineTime = SystemClock.elapsedRealtime();
                sendPPPOELinkConfigurationBroadcast();
                sendPPPOECompleteBroadcast("SUCCESS", "0");
                // Starts the polling chain: monitorPPPOEHandle re-posts this message every 10000
                // ms while the session stays ONLINE.
                mPPPoEStart.sendEmptyMessageDelayed(MSG_QOS_PPPOE, QOS_PPPOE_POLLING_INTERVAL_MS);
            } else
            if(mPPPOEInfo.status == PPPOEInfo.Status.CONNECTING)
            {
                sendPPPOECompleteBroadcast("FAILURE", Integer.toString(PPPOEExtNative.getPppoeErrorCode()));
                // The status is still CONNECTING, so stopPPPOEHandle does the full teardown and
                // broadcasts the offline link status. It skips the Wi-Fi restore, which needs
                // ONLINE. The lock is reentrant, so this nested call does not block.
                stopPPPOEHandle();
            } else
            {
                // A stop was handled while starting; end any session started after it.
                PPPOEExtNative.stopPppoe();
                mLinkProperties.clear();
            }
        }
    }

    /**
     * Runs on the stop thread, or nested inside startPPPOEHandle and monitorPPPOEHandle. It tears
     * down only when the status is not OFFLINE, so repeated stops send a single link broadcast.
     */
    private synchronized void stopPPPOEHandle()
    {
        Log.i("PPPOEServiceExtension", "stopPPPOE");
        boolean restoreWifiLink;
        // Evaluated before the status is reset, because after the reset it is always OFFLINE.
        if(mPPPOEInfo.status == PPPOEInfo.Status.ONLINE && mNetworkInfo != null && mNetworkInfo.getDetailedState() == android.net.NetworkInfo.DetailedState.CONNECTED)
            restoreWifiLink = true;
        else
            restoreWifiLink = false;
        if(mPPPOEInfo.status != PPPOEInfo.Status.OFFLINE)
        {
            mPPPOEInfo.online_time = 0L;
            PPPOEExtNative.stopPppoe();
            mLinkProperties.clear();
            mPPPOEInfo.status = PPPOEInfo.Status.OFFLINE;
            sendPPPOELinkConfigurationBroadcast();
            // Drops the pending poll and any delayed link broadcast so that neither fires for a
            // session that has ended.
            mPPPoEStart.removeMessages(MSG_QOS_PPPOE);
            mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
        }
        // Gives listeners back the last Wi-Fi link properties seen while online. The status is
        // already OFFLINE, so this class's own receiver ignores the LINK_CONFIGURATION_CHANGED
        // sent here.
        if(restoreWifiLink && mWiFiLinkProperties != null)
            sendWiFiLinkConfigurationBroadcast();
        mWiFiLinkProperties = null;
    }

    /**
     * Handles MSG_QOS_PPPOE. Reads init's service state property for the daemon, and a missing
     * property counts as stopped. When the status is not ONLINE it neither checks nor re-posts,
     * which ends the polling chain.
     */
    private void monitorPPPOEHandle()
    {
        if(mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)
        {
            String daemonState = SystemProperties.get("init.svc.pppoe_extd", "stopped");
            if(daemonState.equals("stopped"))
            {
                Log.i("PPPOEServiceExtension", (new StringBuilder()).append("ppp daemon is stopped, start ppp daemon : ").append(daemonState).toString());
                // Tears down first so the status is OFFLINE and the restart passes
                // startPPPOEHandle's CONNECTING and ONLINE guards. The restart still needs Wi-Fi
                // to be connected.
                stopPPPOEHandle();
                // A separate object is passed because startPPPOEHandle writes mPPPOEConfig before
                // it reads the argument's fields.
                PPPOEConfig pppoeconfig = new PPPOEConfig();
                pppoeconfig.username = mPPPOEConfig.username;
                pppoeconfig.password = mPPPOEConfig.password;
                pppoeconfig.lcp_echo_interval = mPPPOEConfig.lcp_echo_interval;
                pppoeconfig.lcp_echo_failure = mPPPOEConfig.lcp_echo_failure;
                pppoeconfig.mtu = mPPPOEConfig.mtu;
                pppoeconfig.mru = mPPPOEConfig.mru;
                pppoeconfig.timeout = mPPPOEConfig.timeout;
                pppoeconfig.MSS = mPPPOEConfig.MSS;
                startPPPOEHandle(pppoeconfig);
            } else
            {
                mPPPoEStart.sendEmptyMessageDelayed(MSG_QOS_PPPOE, QOS_PPPOE_POLLING_INTERVAL_MS);
            }
        }
    }

    private void sendPPPOECompleteBroadcast(String resultStatus, String resultErrorCode)
    {
        android.content.Intent intent;
        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("send resultStatus : ").append(resultStatus).append(", resultErrorCode : ").append(resultErrorCode).toString());
        intent = new Intent("android.net.wifi.PPPOE_COMPLETED_ACTION");
        // Nothing is sent while mContext is null, which is the case before a CN init.
        if(intent != null && mContext != null)
        {
            intent.addFlags(0x4000000);
            intent.putExtra("pppoe_result_status", resultStatus);
            intent.putExtra("pppoe_result_error_code", resultErrorCode);
            mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
        }
    }

    /**
     * Sent on going ONLINE, on teardown, and 1000 ms after a Wi-Fi link change while ONLINE.
     * pppoeLinkStatus is 2 when ONLINE and 0 otherwise. The extra holds a copy of mLinkProperties,
     * so a later clear or replacement does not alter it.
     */
    private void sendPPPOELinkConfigurationBroadcast()
    {
        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("pppoe link configutaion : ").append(mLinkProperties).toString());
        Intent intent;
        int linkStatus;
        if(mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)
            linkStatus = 2;
        else
            linkStatus = 0;
        intent = new Intent("android.net.wifi.PPPOE_LINK_CONFIGURATION_ACTION");
        intent.addFlags(0x4000000);
        intent.putExtra("linkProperties", new LinkProperties(mLinkProperties));
        intent.putExtra("pppoeLinkStatus", linkStatus);
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    private void sendWiFiLinkConfigurationBroadcast()
    {
        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("wifi link configutaion : ").append(mWiFiLinkProperties).toString());
        Intent intent = new Intent("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        intent.addFlags(0x4000000);
        intent.putExtra("linkProperties", new LinkProperties(mWiFiLinkProperties));
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }

    /**
     * Builds the PPPoE link in a local object and assigns mLinkProperties only when every step
     * succeeds; on an exception the old value stays and false is returned. The interface name
     * comes from net.ppp.interface with ppp0 as the default, but the address, gateway and DNS are
     * read from net.ppp0 keys. The address prefix is fixed at 24.
     */
    private boolean handleSuccessfulIpConfiguration()
    {
        LinkProperties linkproperties;
        String interfaceName;
        linkproperties = new LinkProperties();
        try
        {
            interfaceName = SystemProperties.get("net.ppp.interface", "ppp0");
            linkproperties.setInterfaceName(interfaceName);
            InetAddress ipaddress = InetAddress.getByName(SystemProperties.get("net.ppp0.ipaddress", ""));
            linkproperties.addLinkAddress(new LinkAddress(ipaddress, 24));
            InetAddress gateway = InetAddress.getByName(SystemProperties.get("net.ppp0.gateway", ""));
            linkproperties.addRoute(new RouteInfo(gateway));
            // DNS entries are only resolved, not added to the link properties
            InetAddress.getByName(SystemProperties.get("net.ppp0.dns1", ""));
            InetAddress.getByName(SystemProperties.get("net.ppp0.dns2", ""));
        }
        catch(Exception exception)
        {
            Log.e("PPPOEServiceExtension", (new StringBuilder()).append("handleSuccessfulIpConfiguration exception : ").append(exception).toString());
            return false;
        }
        mLinkProperties = linkproperties;
        return true;
    }

    /**
     * Stores the NetworkInfo from every STATE_CHANGE, so the start checks and stopPPPOEHandle see
     * the latest Wi-Fi state. A missing extra sets it to null, which blocks new starts.
     */
    private void processNetworkStateChangedAction(Intent intent)
    {
        mNetworkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
        if(mNetworkInfo == null)
            return;
        LinkProperties linkproperties;
        android.net.NetworkInfo.DetailedState detailedstate;
        linkproperties = (LinkProperties)intent.getParcelableExtra("linkProperties");
        detailedstate = mNetworkInfo.getDetailedState();
        // While ONLINE, a connected Wi-Fi update is saved for restore on stop, and the PPPoE link
        // is broadcast again. Removing before posting merges bursts: updates at 0 ms and 500 ms
        // give one broadcast at 1500 ms.
        if(linkproperties != null && detailedstate == android.net.NetworkInfo.DetailedState.CONNECTED && mPPPOEInfo.status == PPPOEInfo.Status.ONLINE)
        {
            Log.i("PPPOEServiceExtension", (new StringBuilder()).append("Netstate configutaion old: ").append(mWiFiLinkProperties).toString());
            Log.i("PPPOEServiceExtension", (new StringBuilder()).append("Netstate configutaion new: ").append(linkproperties).toString());
            mWiFiLinkProperties = linkproperties;
            mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
            mPPPoEStart.sendEmptyMessageDelayed(MSG_UPDATECONFIG_PPPOE, UPDATECONFIG_DELAY_MS);
        }
        // Losing Wi-Fi ends the PPPoE session through the stop thread.
        if(detailedstate == android.net.NetworkInfo.DetailedState.DISCONNECTED)
            stopPPPOE();
    }

    private Context mContext;
    /**
     * PPPoE link properties, replaced on a successful IP configuration and cleared on teardown.
     */
    private LinkProperties mLinkProperties;
    private NetworkInfo mNetworkInfo;
    private long mOnlineTime;
    /**
     * Holds the interface from init and the merged settings of the last start, which
     * monitorPPPOEHandle reuses to restart.
     */
    private PPPOEConfig mPPPOEConfig;
    private PPPOEInfo mPPPOEInfo;
    private PPPoEStartHandler mPPPoEStart;
    private PPPoEStopHandler mPPPoEStop;
    private final BroadcastReceiver mPPPOEReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if("android.net.wifi.STATE_CHANGE".equals(action))
            {
                processNetworkStateChangedAction(intent);
            } else
            {
                if("android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action))
                {
                    LinkProperties linkproperties = (LinkProperties)intent.getParcelableExtra("linkProperties");
                    // Handled like a connected STATE_CHANGE, except that the connected check
                    // relies on the cached mNetworkInfo.
                    if(linkproperties != null && mPPPOEInfo.status == PPPOEInfo.Status.ONLINE && mNetworkInfo != null && mNetworkInfo.getDetailedState() == android.net.NetworkInfo.DetailedState.CONNECTED)
                    {
                        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("Linkstate configutaion old: ").append(mWiFiLinkProperties).toString());
                        Log.i("PPPOEServiceExtension", (new StringBuilder()).append("Linkstate configutaion new: ").append(linkproperties).toString());
                        mWiFiLinkProperties = linkproperties;
                        mPPPoEStart.removeMessages(MSG_UPDATECONFIG_PPPOE);
                        mPPPoEStart.sendEmptyMessageDelayed(MSG_UPDATECONFIG_PPPOE, UPDATECONFIG_DELAY_MS);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    };
    /**
     * Last Wi-Fi link properties seen while ONLINE; stopPPPOEHandle uses them and then resets this
     * field to null.
     */
    private LinkProperties mWiFiLinkProperties;
    private static final boolean DBG = true;
    private static final String TAG = "PPPOEServiceExtension";
    public static final int MSG_CMD_PPPOE = 0;
    public static final int MSG_START_PPPOE = 1;
    public static final int MSG_STOP_PPPOE = 2;
    public static final int MSG_QOS_PPPOE = 3;
    public static final int MSG_UPDATECONFIG_PPPOE = 4;
    public static final String PPPOE_COMPLETED_ACTION = "android.net.wifi.PPPOE_COMPLETED_ACTION";
    public static final String PPPOE_LINK_CONFIGURATION_ACTION = "android.net.wifi.PPPOE_LINK_CONFIGURATION_ACTION";
    public static final String EXTRA_PPPOE_RESULT_STATE = "pppoe_result_status";
    public static final String EXTRA_PPPOE_RESULT_ERROR_CODE = "pppoe_result_error_code";
    public static final String PPPOE_RESULT_STATE_ALREADY_ONLINE = "ALREADY_ONLINE";
    public static final String PPPOE_RESULT_STATE_SUCCESS = "SUCCESS";
    public static final String PPPOE_RESULT_STATE_FAILURE = "FAILURE";
    public static final String EXTRA_LINK_PROPERTIES = "linkProperties";
    public static final String EXTRA_LINK_STATUS = "pppoeLinkStatus";
    public static final int QOS_PPPOE_POLLING_INTERVAL_MS = 10000;
    public static final int UPDATECONFIG_DELAY_MS = 1000;

    /**
     * Runs on its own thread so a stop is not queued behind a start that is still inside
     * startPPPOEHandle.
     */
    private class PPPoEStopHandler extends Handler
    {

        public void handleMessage(Message message)
        {
            if(message.what == MSG_STOP_PPPOE)
                stopPPPOEHandle();
        }

        public PPPoEStopHandler(Looper looper)
        {
            super(looper);
        }
    }


    /**
     * Runs starts, daemon polling and delayed link broadcasts one at a time on one thread; other
     * message codes are ignored.
     */
    private class PPPoEStartHandler extends Handler
    {

        public void handleMessage(Message message)
        {
            switch(message.what)
            {
            default:
                break;

            case MSG_START_PPPOE:
                startPPPOEHandle((PPPOEConfig)message.obj);
                break;

            case MSG_QOS_PPPOE:
                monitorPPPOEHandle();
                break;

            case MSG_UPDATECONFIG_PPPOE:
                sendPPPOELinkConfigurationBroadcast();
                break;
            }
        }

        public PPPoEStartHandler(Looper looper)
        {
            super(looper);
        }
    }

}
