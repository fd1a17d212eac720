/*
 * Runs a hierarchical state machine that manages sessions with peers over a Wi-Fi P2P link. It
 * keeps every session in one AspSessionList, sends protocol requests through UdpDataManager, and
 * reports session and port status through WfdsEvent. A local open request moves from Closed to
 * Opening, which exchanges VERSION both ways before sending REQUEST_SESSION; the peer's
 * ADDED_SESSION, or a local CMD_SESSION_READY whose request starts, moves to Opened. Deferred,
 * Opening and Opened are children of Ready, so messages they don't handle fall to Ready and then
 * to Default. Three AlarmManager alarms come back as CMD_ timeout messages, and any move to Closed
 * resets all shared state.
 */
package com.lge.wfds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.internal.util.AsyncChannel;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;
import com.lge.wfds.session.AspServicePort;
import com.lge.wfds.session.AspSession;
import com.lge.wfds.session.AspSessionList;
import com.lge.wfds.session.AspSessionProtoOpcode;
import com.lge.wfds.session.PortIsolation;
import com.lge.wfds.session.UdpDataManager;

import java.util.Iterator;

/**
 * All handlers run on the looper passed to the constructor. The fields below are shared across
 * states and are read and written only from that thread, apart from the broadcast receiver, which
 * only posts messages.
 */
public class SessionController extends StateMachine {
    
    //state
    private DefaultState mDefaultState = new DefaultState();
    private SessionClosedState mSessionClosedState = new SessionClosedState();
    private SessionReadyState mSessionReadyState = new SessionReadyState();
    private SessionDeferredState mSessionDeferredState = new SessionDeferredState();
    private SessionOpeningState mSessionOpeningState = new SessionOpeningState();
    private SessionOpenedState mSessionOpenedState = new SessionOpenedState();
    
    private static final String TAG = "WfdsSession:Controller";

    /**
     * Every code is BASE plus an offset: internal CMD_ codes use 1 to 6, the public EVT_ codes 21
     * to 25 and the ASP_ codes 41 to 51. For example, ASP_VERSION_RECEIVED is 9441330 + 42 =
     * 9441372.
     */
    private static final int BASE = 9441330;
    private static final int CMD_REQUEST_SESSION = BASE + 1;            //REQUEST Session
    private static final int CMD_VERSION = BASE + 2;                    
    private static final int CMD_VERSION_EXCHANGED = BASE + 3;
    private static final int CMD_SESSION_OPEN_FAILED_TIMEOUT = BASE + 4;
    private static final int CMD_SESSION_COUNT_ZERO_TIMEOUT = BASE + 5;
    private static final int CMD_SESSION_DEFERRED_TIMEOUT = BASE + 6;

    static public final int ASP_SESSION_OPEN_FAILED = BASE + 41;
    static public final int ASP_VERSION_RECEIVED = BASE + 42;
    static public final int ASP_REQUEST_SESSION_RECEIVED = BASE + 43;
    static public final int ASP_ADDED_SESSION_RECEIVED = BASE + 44;
    static public final int ASP_REJECTED_SESSION_RECEIVED = BASE + 45;
    static public final int ASP_REMOVE_SESSION_RECEIVED = BASE + 46;
    static public final int ASP_ALLOWED_PORT_RECEIVED = BASE + 47;
    static public final int ASP_DEFERRED_SESSION_RECEIVED = BASE + 48;
    static public final int ASP_ACK_ADDED_SESSION_RECEIVED = BASE + 49;
    static public final int ASP_ACK_VERSION_RECEIVED = BASE + 50;
    static public final int ASP_ACK_UNKNOWN_RECEIVED = BASE + 51;

    static public final int EVT_REQUEST_OPEN_SESSION = BASE + 21;
    static public final int EVT_P2P_GROUP_REMOVED = BASE + 22;
    static public final int EVT_P2P_DISCONNECTED = BASE + 23;
    static public final int EVT_P2P_GROUP_INFO_AVLBL = BASE + 24;
    static public final int EVT_P2P_DISABLED = BASE + 25;

    
    /**
     * Actions carried by the alarm PendingIntents. SessionCtrlBroadcastRcvr listens for exactly
     * these three and turns each one into its CMD_ timeout message.
     */
    private static final String SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION = "com.lge.wfds.session.OPEN_FAILED_TIMEOUT";
    private static final String SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION = "com.lge.wfds.session.COUNT_ZERO_TIMEOUT";
    private static final String SESSION_DEFERRED_TIMEOUT_ACTION = "com.lge.wfds.session.DEFERRED_TIMEOUT";
    
    /**
     * Alarm delays in milliseconds: 10 s after a failed open, 60 s with no open session, and 120 s
     * for a user decision on a deferred request.
     */
    private static final int SESSION_AFTER_OPEN_FAILED_TIME = 10 * 1000;
    private static final int SESSION_AFTER_COUNT_ZERO_TIME = 60 * 1000;
    private static final int SESSION_DEFERRED_TIME = 120 * 1000;

	//VARIABLES
	private Context mContext;
    /**
     * Stays null until setWfdsStateMachine is called. Until then, sendMessageToWfdsSM drops every
     * notification without a trace.
     */
    private StateMachine mWfdsStateMachine = null;
	private WifiManager mWifiManager = null;
	private WfdsNative mWfdsNative = null;
	private WfdsEvent mWfdsEvent = null;
	private WfdsDialog mWfdsDialog = null;
	private WfdsDiscoveryStore mWfdsDiscoveryStore = null;
	private AspSessionList mSessionList = null;
	private PortIsolation mPortIsolation = null;
	private UdpDataManager mUdpDataManager = null;
    private WifiManager.MulticastLock mWifiMulticastLock = null;
	/**
	 * Used only to answer a request through that request's replyTo messenger, in the two
	 * replyToMessage helpers.
	 */
	private AsyncChannel mReplyChannel = new AsyncChannel();
	
    /**
     * Each intent is non-null only while its alarm is armed. The stop helpers null the field after
     * cancelling, so a null field means the alarm is not running.
     */
    private PendingIntent mSessionOpenFailedTimeoutIntent = null;  
    private PendingIntent mSessionCountZeroTimeoutIntent = null;
    private PendingIntent mSessionDeferredTimeoutIntent = null;

    private BroadcastReceiver mSessionCtrlBroadcastRcvr = null;
    private AlarmManager mAlarmManager;
    /**
     * Set only by EVT_P2P_GROUP_INFO_AVLBL in DefaultState. setP2pPowerSave uses it to act only
     * when this device is a client in the group.
     */
    private WifiP2pGroup mGroup = null;

	/**
	 * The single session this side is opening, or the peer request waiting on a deferred decision.
	 * Closed.enter(), Opened.enter() and Deferred.exit() clear it, and EVT_REQUEST_OPEN_SESSION in
	 * Ready refuses a new one while it is set.
	 */
	private AspSession mRequestedSession = null;
	/**
	 * The two halves of the version exchange. Opening.enter() resets both, and
	 * CMD_VERSION_EXCHANGED is posted only once both are true.
	 */
	private boolean bVersionReceived = false;
	private boolean bVersionSent = false;
	/**
	 * When true, Ready.enter() skips the count-zero alarm and Opening.exit() skips the open-failed
	 * alarm. The 120 s deferred alarm is armed either way.
	 */
	private boolean mIsCertificationMode = false;

	//METHODS
	SessionController(Context context, WfdsNative wfdsNative, WfdsEvent wfdsEvent, WfdsDiscoveryStore wfdsDiscoveryStore, Looper looper)
	{
		// PortIsolation and UdpDataManager are both built over the same mSessionList, so changes
		// made through the list here are seen by them. The timeout receiver is registered before
		// any state is added.
		super("WfdsSession:Controller", looper);
		this.mContext = context;
		this.mWfdsNative = wfdsNative;
		this.mWfdsEvent = wfdsEvent;
		this.mWfdsDiscoveryStore = wfdsDiscoveryStore;
		
		mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		if(mWifiManager!=null) {
			// The multicast lock is acquired on Opening.enter() and released on Opening.exit(), so
			// it is held only during the version and request exchange.
			mWifiMulticastLock = mWifiManager.createMulticastLock("WfdsAsp");
		}
		mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		
		mSessionList = new AspSessionList("WfdsSession:List",true);
		mPortIsolation = new PortIsolation(mSessionList);
		mUdpDataManager = new UdpDataManager(this, mSessionList);
		mWfdsDialog = new WfdsDialog(mContext, this);
		registerSessionCtrlBroadcastRcvr();

		// Default is the root. Closed and Ready are its children, and Deferred, Opening and Opened
		// sit under Ready and inherit its handlers.
		addState(mDefaultState);
		addState(mSessionClosedState, mDefaultState);
		addState(mSessionReadyState, mDefaultState);
		addState(mSessionDeferredState, mSessionReadyState);
		addState(mSessionOpeningState, mSessionReadyState);
		addState(mSessionOpenedState, mSessionReadyState);
		// The machine starts in Closed, so Closed.enter() runs once at start and clears the list,
		// the alarms and port isolation.
		setInitialState(mSessionClosedState);
	}
	
	public void setWfdsStateMachine(StateMachine sm) {
		mWfdsStateMachine = sm;
	}
	
	public Iterator<AspSession> getSession(String peerMacAddr) {
		// Returns an iterator over every session stored for the peer's MAC address. It is empty
		// when the peer has none.
		return mSessionList.getSession(peerMacAddr);
	}

	public AspSession getSession(Integer sessionId, String peerMacAddr) {
		// The list takes (MAC, id), the reverse of this method's parameter order.
		return mSessionList.getSession(peerMacAddr, sessionId);
	}
	
	public Iterator<AspSession> getSessionList() {
		return mSessionList.getSessionList();
	}
	
    public boolean hasOpenedSession() {
    	// Returns true on the first session found in the open state. A null or empty list gives
    	// false.
    	if(mSessionList!=null && mSessionList.getSessionSize()>0) {
    		Iterator<AspSession> iter = mSessionList.getSessionList();
    		while(iter.hasNext()) {
    			// procSessionReady and procAddedSession set the open state before moving to Opened.
    			if(iter.next().state==WfdsManager.WFDS_SESSION_STATE_OPEN)
    				return true;
    		}
    	}
    	return false;
    }
    
    /**
     * The new mode is read only on the next Ready entry or Opening exit. An alarm that is already
     * armed is not cancelled.
     */
    public void setCertiMode(boolean mode) {
    	mIsCertificationMode = mode;
    }
    
    /**
     * Sends REQUEST_SESSION for the pending request, using the stored copy from the list. Nothing
     * is sent when no request is pending, the request is not in the list, or its session_mac
     * equals its service_mac, ignoring case.
     */
    private void sendRequestSession() {
		if(mRequestedSession!=null) {
			AspSession requestedSession = mSessionList.getSession(mRequestedSession.session_mac, Integer.valueOf(mRequestedSession.session_id));
			if(requestedSession!=null 
					&&requestedSession.session_mac!=null 
					&&!requestedSession.session_mac.equalsIgnoreCase(requestedSession.service_mac)) {
				Log.d(TAG, "SEEKER : Send REQUEST_SESSION" );
				Log.d(TAG, sessionToString(requestedSession));

				// The request is posted to this machine as CMD_REQUEST_SESSION, not sent directly.
				// Ready handles it, including while the current state is its child, Opening.
				Message message = Message.obtain();
				message.what = CMD_REQUEST_SESSION;
				// Sessions travel under the null bundle key. Every reader sets AspSession's class
				// loader and then calls getParcelable(null).
				message.getData().putParcelable(null, requestedSession);
				sendMessage(message);
				
				// A 5 s guard. If Opened is not reached first, where enter() removes it,
				// procSessionOpenFailed drops the request.
				sendMessageDelayed(ASP_SESSION_OPEN_FAILED, 5000L);
			}
		}
    }

    /**
     * Copies only arg2 from the request. Callers set what and, if needed, the data.
     */
    private Message obtainDstMessage(Message srcMessage) {
        Message msg = Message.obtain();
        msg.arg2 = srcMessage.arg2;
        return msg;
    }
    
    private void replyToMessage(Message srcMsg, int what) {
        // Requests that came without a replyTo get no answer at all.
        if (srcMsg.replyTo == null) return;
        Message dstMsg = obtainDstMessage(srcMsg);
        dstMsg.what = what;
        mReplyChannel.replyToMessage(srcMsg, dstMsg);
    }

    private void replyToMessage(Message srcMsg, int what, AspSession obj) {
        if (srcMsg.replyTo == null) return;
        Message dstMsg = obtainDstMessage(srcMsg);
        dstMsg.what = what;
        dstMsg.getData().putParcelable(null, obj);
        mReplyChannel.replyToMessage(srcMsg, dstMsg);
    }


    /**
     * Start and stop both lock mUdpDataManager, so they can't interleave. Several callers change
     * session state only when this returns true.
     */
    private boolean startAspSessionRequest(int req_type, AspSession session) {
		synchronized(mUdpDataManager) {
			if(mUdpDataManager.startRequest(req_type, session)) {
				return true;
			}
		}
		return false;
    }

	/**
	 * Called on every ACK, in Default, Ready and Opening, so an acknowledged request is stopped in
	 * any state.
	 */
	private void stopAspSessionRequest() {
		synchronized(mUdpDataManager) {
			mUdpDataManager.stopRequest();
		}
	}

    /**
     * Sets the state on the object passed in and notifies the service. Callers update the stored
     * entry separately through mSessionList.setSessionState.
     */
    private void sendSessionStatus(AspSession session, int nextSessionState, int reason) {
    	if(session!=null && mWfdsEvent!=null) {
	    	int sessionId = session.session_id;
	    	String peerMac = session.session_mac;
	    	session.setState(nextSessionState);
	    	mWfdsEvent.notifySessionStatusToService(peerMac, sessionId, nextSessionState, reason);
    	}
    }

    /**
     * True when the list holds any session under this MAC. Callers pass service_mac to ask whether
     * the peer service already has a session.
     */
    private boolean isKnownService(String peerMac) {
    	return mSessionList.getSession(peerMac).hasNext();
    }
    
    private void printSessionListInfo() {
    	if(mSessionList==null) {
    		Log.e(TAG, "mSessionList is not created yet !!");
    		return;
    	}
		Log.d(TAG, "========================");
		Log.d(TAG, "SessionMap Size :"+mSessionList.getSessionSize());
		Log.d(TAG, "------------------------");
		// Entries are numbered from 1 in iteration order.
		int index = 1;
		Iterator<AspSession> iter_sub = mSessionList.getSessionList();
		while(iter_sub.hasNext()) {
			AspSession session = iter_sub.next();
			Log.d(TAG, "["+index+"]");
			Log.d(TAG, sessionToString(session));
			index++;
		}
		Log.d(TAG, "========================");
    }
   
	private String sessionToString(AspSession session) {
    	// Frames the session text between dashed lines. A null session gives just the two dashed
    	// lines.
    	StringBuffer strBuff = new StringBuffer();
		strBuff.append("------------------------");
		if(session!=null) {
			strBuff.append("\n");
			strBuff.append(session.toString());
		}
		strBuff.append("\n");
		strBuff.append("------------------------");  

		return strBuff.toString();
	}
    
    /**
     * Acts only once group info has arrived and only when this device is not the group owner.
     * Opening turns power save off on entry and back on at exit.
     */
    private void setP2pPowerSave(boolean enabled) {
    	if(mGroup!=null && !mGroup.isGroupOwner() && mWfdsNative!=null)
    		mWfdsNative.setP2pPowerSave(enabled);
    }
   
    /**
     * Both overloads do nothing while no peer machine is set.
     */
    private void sendMessageToWfdsSM(int what) {
        if(mWfdsStateMachine!=null)
        	mWfdsStateMachine.sendMessage(what);
    }

    private void sendMessageToWfdsSM(int what, Object obj) {
        if(mWfdsStateMachine!=null)
        	mWfdsStateMachine.sendMessage(what, obj);
    }
    
    /**
     * Removes the isolation for one session, keyed by peer MAC and session id.
     */
    private void removePortIsolation(String peerMac, Integer sessionId) {
    	mPortIsolation.disable(peerMac, sessionId);
    }
    
	/**
	 * Request code 0 with the same action returns the same PendingIntent for that action, so
	 * arming again moves the one pending alarm. RTC_WAKEUP uses wall-clock time and wakes the
	 * device; for example, a 60000 ms timeout fires 60 s after the current time.
	 */
	private PendingIntent startTimeout(String timeoutAction, int timeout) {
        PendingIntent timeoutIntent = null;
    	Intent intent = new Intent(timeoutAction);
    	timeoutIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);   

    	if(timeoutIntent!=null) {
    		Log.d(TAG, "startTimeout : "+timeoutIntent.toString()+"["+timeoutAction+"]");
        	long nextStartTime = System.currentTimeMillis()+timeout;
    		mAlarmManager.set(AlarmManager.RTC_WAKEUP, nextStartTime,timeoutIntent);
    	}
    	// Returns null when no PendingIntent was made. The caller stores that null, which reads as
    	// not armed.
    	return timeoutIntent;
    }
    
    /**
     * Cancels the alarm. A null intent is ignored.
     */
    private void stopTimeout(PendingIntent timeoutIntent) {
    	if(timeoutIntent!=null) {
    		Log.d(TAG, "stopTimeout : "+timeoutIntent.toString());
    		mAlarmManager.cancel(timeoutIntent);
    	}
    }

	/**
	 * Cancels and nulls the open-failed and count-zero alarms. Opening.enter(), Deferred.enter(),
	 * Opened.enter(), Closed.enter() and a new open or incoming request call this, because the
	 * machine is no longer idle.
	 */
	private void stopSessionReadyTimeouts() {
		if(mSessionOpenFailedTimeoutIntent!=null) {
			stopTimeout(mSessionOpenFailedTimeoutIntent);
			mSessionOpenFailedTimeoutIntent = null;
		}
		if(mSessionCountZeroTimeoutIntent!=null) {
			stopTimeout(mSessionCountZeroTimeoutIntent);
			mSessionCountZeroTimeoutIntent = null;
		}	
	}
		
	/**
	 * Called from Closed.enter() and from each Deferred handler that ends the wait.
	 */
	private void stopDeferredTimeout() {
		if(mSessionDeferredTimeoutIntent!=null) {
			stopTimeout(mSessionDeferredTimeoutIntent);
			mSessionDeferredTimeoutIntent = null;
		}
	}
	
    
    /**
     * Registered with RECEIVER_NOT_EXPORTED, so other apps can't deliver to it. A second call only
     * logs.
     */
    private void registerSessionCtrlBroadcastRcvr() {
    	if(mSessionCtrlBroadcastRcvr==null) {
        	IntentFilter filter = new IntentFilter();
        	filter.addAction(SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION);
        	filter.addAction(SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION);
        	filter.addAction(SESSION_DEFERRED_TIMEOUT_ACTION);
        	mSessionCtrlBroadcastRcvr = new SessionCtrlBroadcastRcvr();
        	mContext.registerReceiver(mSessionCtrlBroadcastRcvr, filter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		Log.e(TAG, "registerSessionCtrlBroadcastRcvr: already registered");
    	}
    }
        
    private void  unregisterSessionCtrlBroadcastRcvr() {
    	if(mSessionCtrlBroadcastRcvr!=null) {
    		mContext.unregisterReceiver(mSessionCtrlBroadcastRcvr);
    		mSessionCtrlBroadcastRcvr = null;
    	} else {
    		Log.e(TAG, "unregisterSessionCtrlBroadcastRcvr: already unregistered");
    	}
    }

    /**
     * Unregisters the timeout receiver when the machine quits, which pairs with the registration
     * in the constructor.
     */
    @Override
    protected void onQuitting() {
    	unregisterSessionCtrlBroadcastRcvr();
    }
    
    /**
     * Runs on the main thread, because it is registered without a handler. It only posts messages,
     * so all timeout handling happens on the state machine thread.
     */
    private class SessionCtrlBroadcastRcvr extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
        	if(SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION.equals(action)) {
        		Log.d(TAG, "SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION");
    			// The fields are left to the state machine thread, which clears them when it
    			// handles the message, so an alarm re-armed there is not lost.
    			sendMessage(CMD_SESSION_OPEN_FAILED_TIMEOUT);
        	} else if(SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION.equals(action)) {
        		Log.d(TAG, "SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION");
    			sendMessage(CMD_SESSION_COUNT_ZERO_TIMEOUT);
        	} else if(SESSION_DEFERRED_TIMEOUT_ACTION.equals(action)) {
        		Log.d(TAG, "SESSION_DEFERRED_TIMEOUT_ACTION");
    			sendMessage(CMD_SESSION_DEFERRED_TIMEOUT);
        	} else {
        		// Other actions are logged and dropped. The filter admits only the three actions
        		// above.
        		Log.e(TAG, "Invaild intent");
        	}
        }
    }
    
    //======================================
    //======================================
    //======================================    
	class DefaultState extends State {

        @Override
        public void enter() {
            Log.d(TAG, "STATE : DefaultState - enter");
        }
  
        @Override
        public boolean processMessage(Message message) {
        	switch (message.what) {

        	// An ACK stops the pending request in any state, not only in the states that also
        	// handle it.
        	case ASP_ACK_ADDED_SESSION_RECEIVED:
        	case ASP_ACK_VERSION_RECEIVED:
        	case ASP_ACK_UNKNOWN_RECEIVED:
        		Log.d(TAG, "ASP_ACK_RECEIVED");
        		stopAspSessionRequest();
        		break;
        	case WfdsManager.CMD_REJECT_SESSION:
        		Log.w(TAG, "DefaultState - REJECT_SESSION is not handled");
	        	// Callers waiting on a reply channel still get an answer, CMD_ACTION_LISTENER_FAILED,
	        	// when no state handles their request.
	        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
        		break;
        	case WfdsManager.CMD_SESSION_READY:
        		Log.w(TAG, "DefaultState - SESSION_READY is not handled");
	        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
        		break;
        	case WfdsManager.CMD_CLOSE_SESSION:
        		Log.w(TAG, "DefaultState - CLOSE_SESSION is not handled");
	        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
        		break;
        	case WfdsManager.CMD_BOUND_PORT:
        		Log.w(TAG, "DefaultState - BOUND_PORT is not handled");
	        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
        		break;
        	case WfdsManager.CMD_RELEASE_PORT:
        		Log.w(TAG, "DefaultState - RELEASE_PORT is not handled");
	        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
        		break;
        	// Only this root state handles group info, so it is recorded whatever state is
        	// current.
        	case SessionController.EVT_P2P_GROUP_INFO_AVLBL:
        		Log.d(TAG, "EVT_P2P_GROUP_INFO_AVLBL");
        		mGroup = (WifiP2pGroup) message.obj;
        		break;
        	default:
        		Log.w(TAG, "DefaultState - msg ["+message.what+"] is not handled");
        		break;
        	}
        	return HANDLED;
        }

        @Override
        public void exit() {
        }
    }
	//======================================
    //======================================
    //======================================   
    class SessionClosedState extends State {
 
        @Override
        public void enter() {
            Log.d(TAG, "STATE : SessionClosedState - enter");
            mRequestedSession = null;
			stopSessionReadyTimeouts();
			stopDeferredTimeout();
			mPortIsolation.disableAll();
			if(mSessionList!=null) {
				Log.d(TAG, "remained session is ["+mSessionList.getSessionSize()+"]");
				if(mSessionList.getSessionSize()>0)
					printSessionListInfo();
				mSessionList.initSession();
			}
			if(mUdpDataManager!=null)
				mUdpDataManager.stopReceiver();
        }  

        
        @Override
        public boolean processMessage(Message message) {
        	switch (message.what) {
	        	// A non-null session is added to the list before Opening.enter() runs, because
	        	// that method looks up the stored copy for its IP address. A null session reports
	        	// WFDS_SESSION_OPENING_FAILED with no object.
	        	case SessionController.EVT_REQUEST_OPEN_SESSION:
					Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
					mRequestedSession = (AspSession)message.obj;
					if(mRequestedSession!=null) {
						mSessionList.addSession(mRequestedSession);
						transitionTo(mSessionOpeningState);
					} else {
						Log.e(TAG, "EVT_REQUEST_OPEN_SESSION : mRequestedSession is null");
						sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED);
					}
	        		break;
	    		default:
	    			// Other messages fall to Default, which answers waiting clients with a
	    			// failure.
	    			return NOT_HANDLED;
        	}
    		return HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionClosedState - exit");
        }
    }
    //======================================
    //======================================
    //======================================
    class SessionReadyState extends State {
		/**
		 * Handles the local accept of a received request by sending ADDED_SESSION to the peer.
		 */
		private void procSessionReady(Message message, AspSession srcSession) {		
			AspSession session = srcSession;
			if(session!=null) {
				// State and status are updated only if the request was started. The reply
				// CMD_ACTION_LISTENER_SUCCEEDED is sent either way.
				if(startAspSessionRequest(AspSessionProtoOpcode.ADDED_SESSION, session)) {
					mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_OPEN);
	                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_OPEN, 0);
	                transitionTo(mSessionOpenedState);
				}
			}
    		replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
    	}
    	
    	/**
    	 * Handles a REQUEST_SESSION that arrived from a peer. The request either goes to the
    	 * deferred path, is forwarded to the service, or is rejected.
    	 */
    	private void procReqSessionReceived(AspSession srcSession) {
        	AspSession session = srcSession;
	    	if(session!=null) {
	    		WfdsDiscoveryMethod.AdvertiseMethod advMethod = 
	    				mWfdsDiscoveryStore.getConfiguredAdvertise(session.advertise_id);
				// A service_mac that is not a MAC address is replaced with session_mac. The
				// known-service lookup and the dialog then use the sender's address.
				if(!WfdsUtility.isMacAddress(session.service_mac)) {
					session.service_mac = session.session_mac;
				}
	    		// The request is accepted only if the list already holds a session for the service
	    		// and the advertise_id is configured. Otherwise it is answered with request type
	    		// REJECTED_SESSION.
	    		if(isKnownService(session.service_mac) && advMethod!=null) {
					mSessionList.addSession(session);
					// Deferral applies only when no request is pending and the advertise is
					// configured for user-deferred accept. Both the DEFERRED_SESSION send and the
					// dialog must succeed; otherwise the pending request is cleared and the normal
					// notify path below runs.
					if(mRequestedSession==null && advMethod!=null && advMethod.getAcceptMethod()==WfdsDiscoveryMethod.WFDS_USER_DEFERRED_ACCEPT_METHOD) {
						Log.d(TAG, "REQUEST_SESSION_RECEIVED : AcceptMethod[WFDS_USER_DEFERRED_ACCEPT_METHOD]");
						mRequestedSession = session;
						if(startAspSessionRequest(AspSessionProtoOpcode.DEFERRED_SESSION, session)
								&&mWfdsDialog.showProvDeferUserInputDialog(session.service_mac)) {
							transitionTo(mSessionDeferredState);
							return;
						}
						mRequestedSession = null;
					}
					// A live request stops the idle alarms before the service is asked to accept
					// or reject.
					stopSessionReadyTimeouts();
					mWfdsEvent.notifySessionRequestToService(session.advertise_id, session.session_mac, null, 
																session.session_id, session.session_information, false, 0);
				} else {
		    		Log.e(TAG, "REQUEST_SESSION_RECEIVED : session is Unknown Service or Unknown advertise_id");
		    		Log.e(TAG, sessionToString(session));
		    		// The unknown request is answered with REJECTED_SESSION and is not added to
		    		// the list.
		    		startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, session);
		    	} 
	    	} else {
	    		Log.e(TAG, "REQUEST_SESSION_RECEIVED : session is null");
	    	}
    	}
    	
		/**
		 * The peer's ADDED_SESSION confirms the open. The stored and passed copies are both marked
		 * open before the move to Opened.
		 */
		private void procAddedSession(AspSession srcSession) {
        	AspSession session = srcSession;
			if(session!=null) {
				mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_OPEN);
	            sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_OPEN, 0);
	            transitionTo(mSessionOpenedState);
			}
		}

		/**
		 * Drops the pending request from the list and reports it to the peer machine. Moving to
		 * Ready exits and re-enters Ready, so enter() arms the count-zero alarm again. When
		 * another session is still open, the state is left unchanged.
		 */
		private void procSessionOpenFailed() {
	        if(mRequestedSession!=null) {
	        	AspSession session = mSessionList.getSession(mRequestedSession.session_mac, Integer.valueOf(mRequestedSession.session_id));
	            if(session!=null) {
	            	sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, session);
	            	mSessionList.removeSession(session.session_mac, session.session_id);
	            }
	        }
			mRequestedSession = null;
		    if(!hasOpenedSession()) {
		    	Log.d(TAG, "Session open fail");
		        transitionTo(mSessionReadyState);
		    } else {
		    	Log.d(TAG, "size of mSessionList is ["+mSessionList.getSessionSize()+"]");
		    }
		}

		private void disablePortIsolation(String peerMac)
		{
	    	// The IP address must be read from the first session of the peer before the
	    	// EVT_P2P_DISCONNECTED handler removes that peer's sessions. Only that one address
	    	// is un-isolated.
	    	Iterator<AspSession> iter_sub = mSessionList.getSession(peerMac);
	    	if(iter_sub.hasNext()) {
	            AspSession session = iter_sub.next();
	        	mPortIsolation.disable(session.ip_address);
	    	}
		}

    	@Override
        public void enter() {
            Log.d(TAG, "STATE : SessionReadyState - enter");
            if(!mIsCertificationMode)
            	mSessionCountZeroTimeoutIntent = startTimeout(SESSION_AFTER_COUNT_ZERO_TIMEOUT_ACTION, SESSION_AFTER_COUNT_ZERO_TIME);
        }  
        
        @Override
        public boolean processMessage(Message message) {
        	switch (message.what) {
	        	case ASP_ADDED_SESSION_RECEIVED:
	        		Log.d(TAG, "ADDED_SESSION_RECEIVED");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		AspSession reqSession = (AspSession)message.getData().getParcelable(null);
	        		if(reqSession!=null) {
		        		Log.d(TAG, sessionToString(reqSession));
						// An ADDED_SESSION for a session missing from the list is ignored.
						AspSession addedSession = mSessionList.getSession(reqSession.session_mac, Integer.valueOf(reqSession.session_id));
						if(addedSession!=null) {
							// Only a session that is not already open is moved to
							// Opened. A duplicate is logged.
							if(addedSession.state!=WfdsManager.WFDS_SESSION_STATE_OPEN) {
				        		procAddedSession(reqSession);
							} else {
								Log.w(TAG, "ADDED_SESSION_RECEIVED : Already Opened State");
								Log.w(TAG, sessionToString(addedSession));
							}	
						}
	        		}
	        		break;

	        	case ASP_ACK_ADDED_SESSION_RECEIVED:
	        		Log.d(TAG, "ACK_ADDED_SESSION_RECEIVED");
	        		stopAspSessionRequest();
	        		break;
	        		
	        	case ASP_ACK_UNKNOWN_RECEIVED:
	        		Log.d(TAG, "ASP_ACK_UNKNOWN_RECEIVED");
	        		stopAspSessionRequest();
	        		break;
	        		
	        	// REQUEST_SESSION posted by sendRequestSession is sent here, including while the
	        	// current state is Opening.
	        	case CMD_REQUEST_SESSION:
	        		Log.d(TAG, "REQUEST_SESSION");
					message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		AspSession session = (AspSession)message.getData().getParcelable(null);
	        		startAspSessionRequest(AspSessionProtoOpcode.REQUEST_SESSION, session);
	        		break;
	        		
	        	case ASP_REQUEST_SESSION_RECEIVED:
	        		Log.d(TAG, "REQUEST_SESSION_RECEIVED");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
					procReqSessionReceived((AspSession)message.getData().getParcelable(null));
	        		break;

	        	case SessionController.EVT_REQUEST_OPEN_SESSION:
	        		Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
	        		// Only one outgoing open may be pending at a time. A second open request, or a
	        		// null session, is reported back as WFDS_SESSION_OPENING_FAILED with its
	        		// object.
	        		if(mRequestedSession!=null||(AspSession)message.obj==null) {
	        			Log.e(TAG, "EVT_REQUEST_OPEN_SESSION : mRequestedSession is not null");
	            		sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, message.obj);
	            		break;
	        		}
					stopSessionReadyTimeouts();
	        		mRequestedSession = (AspSession)message.obj;
	                mSessionList.addSession(mRequestedSession);
					// When the list already holds a session for service_mac, the version exchange
					// is skipped and REQUEST_SESSION is sent at once. Otherwise Opening runs the
					// exchange first.
					if(!isKnownService((mRequestedSession.service_mac)))
						transitionTo(mSessionOpeningState);
					else
						sendRequestSession();
	        		break;
	        		
	        	case ASP_SESSION_OPEN_FAILED:
	        		Log.d(TAG, "SESSION_OPEN_FAILED");
	        		procSessionOpenFailed();
	        		break;

	        	case CMD_SESSION_OPEN_FAILED_TIMEOUT:
	        		Log.d(TAG, "CMD_SESSION_OPEN_FAILED_TIMEOUT");
            		// Both timeouts report WFDS_SESSION_REQUEST_DISCONNECT and close everything.
            		// Closed.enter() then clears the list and ports.
            		sendMessageToWfdsSM(WfdsService.WFDS_SESSION_REQUEST_DISCONNECT);
        			transitionTo(mSessionClosedState);
	        		break;
	        		
	        	// Fires after 60 s with no cancel, meaning nothing was opened or requested since
	        	// Ready was entered.
	        	case CMD_SESSION_COUNT_ZERO_TIMEOUT:
	        		Log.d(TAG, "CMD_SESSION_COUNT_ZERO_TIMEOUT");
            		sendMessageToWfdsSM(WfdsService.WFDS_SESSION_REQUEST_DISCONNECT); 
        			transitionTo(mSessionClosedState);
	        		break;

	        	case WfdsManager.CMD_SESSION_READY:
	        		Log.d(TAG, "ADDED_SESSION");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
	        		// A session missing from the list gets no reply here. The message counts as
	        		// handled, so Default doesn't answer it either.
	        		if(session!=null&&mSessionList.getSession(session.session_mac, Integer.valueOf(session.session_id))!=null)
						procSessionReady(message, session);
	        		break;

	        	case WfdsManager.CMD_REJECT_SESSION:
	        		Log.d(TAG, "REJECT_SESSION");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
					// Port isolation, the closed state and the status event apply only if the
					// request was started. The reply is sent regardless.
					if(startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, session)) {
	               		removePortIsolation(session.session_mac, session.session_id);
						mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
		                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, 0);
						if(!hasOpenedSession())
							transitionTo(mSessionReadyState);
						else
							transitionTo(mSessionOpenedState);
					}
	        		replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
	                break;

	        	// Replies with the stored copy from the list, not the copy that was sent, or with
	        	// CMD_ASPSESSION_LISTENER_FAILED when the session is missing or null.
	        	case WfdsManager.CMD_GET_SESSION:
	        		Log.d(TAG, "GET_SESSION");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
	        		if(session!=null) {
	        			AspSession storedSession = mSessionList.getSession(session.session_mac, Integer.valueOf(session.session_id));
	        			if(storedSession!=null) {
	        				replyToMessage(message, WfdsManager.CMD_ASPSESSION_LISTENER_SUCCEEDED, storedSession);
	        				break;
	        			}
	        		}
	        		replyToMessage(message, WfdsManager.CMD_ASPSESSION_LISTENER_FAILED);
	        		break;

	        	// The peer refused the session. It takes the same closing steps as a local reject,
	        	// but no request is sent.
	        	case ASP_REJECTED_SESSION_RECEIVED:
	        		Log.d(TAG, "REJECTED_SESSION_RECEIVED");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
	        		removePortIsolation(session.session_mac, session.session_id);
					mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
	                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, 0);
					if(!hasOpenedSession())
						transitionTo(mSessionReadyState);
					else
						transitionTo(mSessionOpenedState);
	                break;
	                
	        	case ASP_DEFERRED_SESSION_RECEIVED:
	        		Log.d(TAG, "DEFERRED_SESSION_RECEIVED");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
					// The peer deferred this side's own request. Deferred is entered only while
					// that request is pending, and its 120 s alarm bounds the wait.
					if(mRequestedSession!=null)
						transitionTo(mSessionDeferredState);
	            	break;

	        	// Losing the group or P2P itself goes straight to Closed, whose enter() clears all
	        	// sessions.
	        	case SessionController.EVT_P2P_GROUP_REMOVED:
	        	case SessionController.EVT_P2P_DISABLED:
	            	Log.d(TAG, "EVT_P2P_GROUP_REMOVED");
		            transitionTo(mSessionClosedState);	
	            	break;
	    
	        	case SessionController.EVT_P2P_DISCONNECTED:
	        		Log.d(TAG, "EVT_P2P_DISCONNECTED");
	        		// The message object is the peer's MAC string and is used as the key for both
	        		// calls.
	        		disablePortIsolation((String)message.obj);
					mSessionList.removeSession((String)message.obj);
		            // A null intent means the count-zero alarm is not running, because it was
		            // never armed or it was stopped. Only then is Ready re-entered to arm it. An
		            // alarm that is already counting is left alone.
		            if(!hasOpenedSession() && mSessionCountZeroTimeoutIntent==null)
		            	transitionTo(mSessionReadyState);
	            	break;
	            	
	        	default:
	        		return NOT_HANDLED;
        	}
    		return HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionReadyState - exit");
        }
    }
	//======================================
    //======================================
    //======================================    
    class SessionDeferredState extends State {
    	
    	/**
    	 * Leaves the deferral for Opened when any session is still open, and otherwise for Ready,
    	 * which re-arms the count-zero alarm.
    	 */
    	private void transitionState() {
			if(!hasOpenedSession())
				transitionTo(mSessionReadyState);
			else
				transitionTo(mSessionOpenedState);
    	}
    	
    	@Override
        public void enter() {
            Log.d(TAG, "STATE : SessionDeferredState - enter");
            stopSessionReadyTimeouts();
			mSessionDeferredTimeoutIntent = startTimeout(SESSION_DEFERRED_TIMEOUT_ACTION, SESSION_DEFERRED_TIME);
        } 
    	        
        @Override
        public boolean processMessage(Message message) {
        	switch (message.what) {
	        	// Timing out is treated the same as a user reject: REJECTED_SESSION is sent for
	        	// the pending request.
	        	case CMD_SESSION_DEFERRED_TIMEOUT:
					stopDeferredTimeout();
					startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
	        		transitionState();
	        		break;
	        		
	        	case WfdsDialog.WFDS_PEER_CONNECT_USER_REJECT:
					stopDeferredTimeout();
					startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
	        		transitionState();
	        		break;
	        		
	        	// On accept, the held request goes to the service, as in the non-deferred path of
	        	// procReqSessionReceived. Deferral only postpones that notification.
	        	case WfdsDialog.WFDS_PEER_CONNECT_USER_ACCEPT:
					stopDeferredTimeout();
					if(mRequestedSession!=null)
						mWfdsEvent.notifySessionRequestToService(mRequestedSession.advertise_id, mRequestedSession.session_mac, null, 
																	mRequestedSession.session_id, mRequestedSession.session_information, false, 0);
					else
						startAspSessionRequest(AspSessionProtoOpcode.REJECTED_SESSION, mRequestedSession);
					
					transitionState();
	        		break;

	    		default:
	    			return NOT_HANDLED;
        	}
    		return HANDLED;
        } 

        @Override
        public void exit() {
            // Every exit, including one to Closed, closes the dialog and clears the pending
            // request.
            Log.d(TAG, "STATE : SessionDeferredState - exit");
			mWfdsDialog.dismissUserInputDialog();
            mRequestedSession = null;
        }
    }
	//======================================
    //======================================
    //======================================    
    class SessionOpeningState extends State {
 
        @Override
        public void enter() {
        	// With no pending request, enter() returns before doing any setup. No CMD_VERSION is
        	// posted, so the machine stays in Opening until another message moves it.
        	if(mRequestedSession==null) {
                Log.d(TAG, "STATE : SessionOpeningState - enter - Error !! Peer Device is null");
            	return;
        	}
            Log.d(TAG, "STATE : SessionOpeningState - enter - Peer Device Address : "+mRequestedSession.service_mac);
        	stopSessionReadyTimeouts();
        	setP2pPowerSave(false);
    		if(!mWifiMulticastLock.isHeld()) {
    			Log.d(TAG, "SessionOpeningState - enter : WifiMulticastLock acquire");
    			mWifiMulticastLock.acquire();
    		}
    		// Isolation for the new session is enabled before any UDP traffic starts.
    		mPortIsolation.enable(mRequestedSession.session_mac, mRequestedSession.session_id);
        	// The UDP sender targets the IP address of the stored copy. If the session is not in
        	// the list, neither the sender nor the receiver is set up.
        	AspSession cachedSession = mSessionList.getSession(mRequestedSession.session_mac, Integer.valueOf(mRequestedSession.session_id));
            if(cachedSession!=null) {
    			Log.d(TAG, "Enter SessionOpeningState - Peer Device IP : "+cachedSession.ip_address);
    			mUdpDataManager.initUdpDataSender(cachedSession.ip_address);
            	mUdpDataManager.startReceiver();
            }
			// The flags are reset, then CMD_VERSION is posted so the send happens in
			// processMessage once enter() finishes.
			bVersionReceived = false;
			bVersionSent = false;
			sendMessage(SessionController.CMD_VERSION);   	
        }  
        
        @Override
        public boolean processMessage(Message message) {
        	switch (message.what) {      	
	        	case ASP_VERSION_RECEIVED:
	        		Log.d(TAG, "VERSION_RECEIVED");
	        		bVersionReceived = true;
	        		// The exchange completes in either order. For example, if
	        		// ASP_ACK_VERSION_RECEIVED sets bVersionSent first, this later VERSION from
	        		// the peer then posts CMD_VERSION_EXCHANGED.
	        		if(bVersionReceived && bVersionSent) {
	        			Log.d(TAG, "VERSION exchange is completed");
	        			sendMessage(SessionController.CMD_VERSION_EXCHANGED);
	        		} else {
	        			Log.d(TAG, "VERSION exchange is not completed");
	        		}
	        		break;

	        		
	        	case ASP_ACK_VERSION_RECEIVED:
	        		Log.d(TAG, "ACK_VERSION_RECEIVED");
	        		// The ACK stops the VERSION request and marks this side's half as done.
	        		stopAspSessionRequest();
	        		bVersionSent = true;
	        		if(bVersionReceived && bVersionSent) {
	        			Log.d(TAG, "VERSION exchange is completed");
	        			sendMessage(SessionController.CMD_VERSION_EXCHANGED);
	        		} else {
	        			Log.d(TAG, "VERSION exchange is not completed");
	        		}
	        		break;	    
	        		
	        	case SessionController.CMD_VERSION:
	        		Log.d(TAG, "VERSION");
	        		// Uses the stored copy, which carries the state and address the list holds.
	        		AspSession cachedSession = mSessionList.getSession(mRequestedSession.session_mac, Integer.valueOf(mRequestedSession.session_id));
	        		startAspSessionRequest(AspSessionProtoOpcode.VERSION, cachedSession);
	        		break;

	        	case SessionController.CMD_VERSION_EXCHANGED:
	        		Log.d(TAG, "VERSION_EXCHANGED");
	        		// Posts CMD_REQUEST_SESSION, which Ready handles, and arms the 5 s open-failed
	        		// guard.
	        		sendRequestSession();
	        		break;
	        		
	        	case SessionController.EVT_REQUEST_OPEN_SESSION:
	        		Log.d(TAG, "EVT_REQUEST_OPEN_SESSION");
            		// A second open request during the exchange is refused. The object is returned
            		// with the failure.
            		sendMessageToWfdsSM(WfdsService.WFDS_SESSION_OPENING_FAILED, message.obj);
	        		break;
	        		
	    		default:
	    			return NOT_HANDLED;
        	}
    		return HANDLED;
        }

        @Override
        public void exit() {
            // Restores power save and releases the multicast lock. The 10 s open-failed alarm is
            // armed here unless in certification mode; Opened.enter() cancels it at once, so it
            // survives only when Opening is left for another state.
            Log.d(TAG, "STATE : SessionOpeningState - exit");
        	setP2pPowerSave(true);
			if(mWifiMulticastLock.isHeld()) {
				Log.d(TAG, "SessionOpeningState - exit : WifiMulticastLock release");
				mWifiMulticastLock.release();
			}
			if(!mIsCertificationMode)
				mSessionOpenFailedTimeoutIntent = startTimeout(SESSION_AFTER_OPEN_FAILED_TIMEOUT_ACTION, SESSION_AFTER_OPEN_FAILED_TIME);  
        }
    }
	//======================================
    //======================================
    //======================================
    class SessionOpenedState extends State {

        @Override
        public void enter() {
        	Log.d(TAG, "STATE : SessionOpenedState - enter");
    		mRequestedSession = null;
        	stopSessionReadyTimeouts();
        	removeMessages(ASP_SESSION_OPEN_FAILED);
        	printSessionListInfo();
        }  
        
        /**
         * Reports only the first port in session.ports. A null session, null ports or no WfdsEvent
         * sends nothing.
         */
        private void sendPortStatus(AspSession session, int portStatus) {
        	if(session!=null && session.ports!=null && mWfdsEvent!=null) {
    			int sessionId = session.session_id;
    			String addr = session.session_mac;
    			String ipAddr = session.ip_address;
    			AspServicePort port = session.ports.get(0);
    			int portNum = port.port;
    			int protocol = port.proto;
    			mWfdsEvent.notifyPortStatusToService(addr, sessionId, ipAddr, portNum, protocol, portStatus);
        	}
        } 

        @Override
        public boolean processMessage(Message message) {

        	switch (message.what) {
	        	// The peer allowed a port. This is only reported to the service; neither the list
	        	// nor port isolation changes.
	        	case ASP_ALLOWED_PORT_RECEIVED:
	        		Log.d(TAG, "ALLOWED_PORT_RECEIVED");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		AspSession session = (AspSession)message.getData().getParcelable(null);
					if(session!=null) {
	        			Log.d(TAG, sessionToString(session));
			            sendPortStatus(session, WfdsManager.WFDS_PORT_STATUS_REMOTE_PORT_ALLOWED);
					}
	        		break;
	        		
	        	case WfdsManager.CMD_BOUND_PORT:
	        		Log.d(TAG, "BOUND_PORT");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
					// The session must be in the list and carry ports, and only ports.get(0) is
					// used. Any other case replies CMD_ACTION_LISTENER_FAILED.
					if(session!=null&&mSessionList.getSession(session.session_mac, Integer.valueOf(session.session_id))!=null&&session.ports!=null) {
						AspServicePort port = session.ports.get(0);
						Log.d(TAG, "BOUND_PORT [Port:"+port.port+", proto:"+port.proto+"]");
						mSessionList.addSessionPort(session.session_mac, session.session_id, port);
						// The port is recorded in the list and in port isolation before the
						// request is sent. The success reply below does not depend on whether
						// the request started.
						mPortIsolation.addPort(session.session_mac, session.session_id, port);
						// LOCAL_PORT_ALLOWED is reported only if the ALLOWED_PORT request to the
						// peer started.
						if(startAspSessionRequest(AspSessionProtoOpcode.ALLOWED_PORT, session))
							sendPortStatus(session, WfdsManager.WFDS_PORT_STATUS_LOCAL_PORT_ALLOWED);
			        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);

					} else {
						Log.e(TAG, "BOUNT_PORT fail : "+((session==null)?"AspSession is null":"ports is null"));
			        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
					}
					break;
	        		
	        	case WfdsManager.CMD_RELEASE_PORT:
	        		Log.d(TAG, "RELEASE_PORT");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
					if(session!=null&&mSessionList.getSession(session.session_mac, Integer.valueOf(session.session_id))!=null&&session.ports!=null) {
						AspServicePort port = session.ports.get(0);
						Log.d(TAG, "RELEASE_PORT [Port:"+port.port+", proto:"+port.proto+"]");
						// Only port isolation is updated. No request goes to the peer and no port
						// status event is sent.
						mPortIsolation.removePort(session.session_mac, session.session_id, port);
			        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
					} else {
			        	replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_FAILED);
					}	
					break;
					
	        	case WfdsManager.CMD_CLOSE_SESSION:
	        		Log.d(TAG, "REMOVE_SESSION");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
					// The session is closed locally only if the REMOVE_SESSION request started.
					// The state stays Opened while another session is still open; otherwise it
					// moves to Ready, which arms the count-zero alarm.
					if(startAspSessionRequest(AspSessionProtoOpcode.REMOVE_SESSION, session)) {
	               		removePortIsolation(session.session_mac, session.session_id);
						mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
		                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, 0);
						printSessionListInfo();
						if(!hasOpenedSession())
							transitionTo(mSessionReadyState);
					}
	                replyToMessage(message, WfdsManager.CMD_ACTION_LISTENER_SUCCEEDED);
	        		break;
	        		
	        	// The peer removed a session. It takes the same local closing steps as
	        	// CMD_CLOSE_SESSION, but sends nothing back.
	        	case ASP_REMOVE_SESSION_RECEIVED:
	        		Log.d(TAG, "REMOVE_SESSION_RECEIVED");
	        		message.getData().setClassLoader(AspSession.class.getClassLoader());
	        		session = (AspSession)message.getData().getParcelable(null);
					if(session!=null) {
						Log.d(TAG, sessionToString(session));
						removePortIsolation(session.session_mac, session.session_id);
						mSessionList.setSessionState(session.session_mac, session.session_id, WfdsManager.WFDS_SESSION_STATE_CLOSED);
		                sendSessionStatus(session, WfdsManager.WFDS_SESSION_STATE_CLOSED, 0);
						printSessionListInfo();
						if(!hasOpenedSession())
							transitionTo(mSessionReadyState);
					}
					break;

	    		default:
	    			return NOT_HANDLED;
        	} 
        	
    		return HANDLED;
        }

        @Override
        public void exit() {
            Log.d(TAG, "STATE : SessionOpenedState - exit");
        }
    }

}
