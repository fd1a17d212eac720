/*
 * Client-side wrapper around a remote system service looked up in ServiceManager under
 * SERVICE_NAME. It forwards discovery, card and setting calls over Binder, and turns the service's
 * callbacks into calls on registered LeccpListener objects. Each public call first resolves the
 * proxy through getService, which caches it and drops the cache when the binder dies; remote
 * failures are logged and reported to the caller as null or false. Callbacks arrive on binder
 * threads in mILeccpManagerListener, are packed into Messages by onLeccpListener, and are handled
 * on a looper thread started by each constructor, where onLeccpListenerMessage passes them to
 * every listener in the process-wide static table. Events that arrive before that thread has
 * created its handler wait in a queue guarded by mMessageLock and are replayed in arrival order;
 * two static helpers send service-info broadcasts without any service connection.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LeccpManager {
    /**
     * The simple class name, "LeccpManager", used as the log tag for every message in this class.
     */
    public static final String TAG = LeccpManager.class.getSimpleName();
    /**
     * Evaluates to "[LeccpManager] " and is prepended to every log text written here.
     */
    public static final String SUB_TAG = ("[" + TAG + "] ");
    /**
     * Read only by the static initializer, which logs it once when the class loads.
     */
    private static final int VERSION_CODE = 100008;
    /**
     * Static, so one table is shared by every LeccpManager instance in the process. Keys are
     * listener hashCode values, so two listeners with the same hashCode share one slot and the
     * later put replaces the earlier one. Whether the table is empty decides when register and
     * unregister contact the remote service.
     */
    private static Hashtable<Integer, LeccpListener> sListenerTable = new Hashtable();

    /**
     * <br>
     * 서비스 타입 Bluetooth 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_BLUETOOTH = 0;

    /**
     * <br>
     * 서비스 타입 SmartShare Beam 타입.<br>
     */
    public static final int SERVICE_TYPE_SMARTSHARE_BEAM = 1;

    /**
     * <br>
     * 서비스 타입 Miracast 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_MIRACAST = 2;
    /**
     * <br>
     * 서비스 타입 QPair 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_QPAIR = 3;
    /**
     * <br>
     * 서비스 타입QRemote 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_QREMOTE = 4;
    /**
     * <br>
     * 서비스 타입 WatchManager 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_WATCH_MANAGER = 5;
    /**
     * <br>
     * 서비스 타입 Cromecast 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_CROMECAST = 6;
    /**
     * <br>
     * 서비스 타입 MusicShare 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_MUSIC_SHARE = 7;

    /**
     * <br>
     * 서비스 타입 DLNA 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_DLNA = 8;

    /**
     * <br>
     * 서비스 타입 Android Wear 타입.<br>
     *
     * @see LeccpManager
     */
    public static final int SERVICE_TYPE_ANDROID_WEAR = 9;

    /**
     * <br>
     * 디바이스 타입 Unknown.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    /**
     * <br>
     * 디바이스 타입 Phone.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_PHONE = 1;
    /**
     * <br>
     * 디바이스 타입 Tablet.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_TABLET = 2;
    /**
     * <br>
     * 디바이스 타입 Watch.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_WATCH = 3;
    /**
     * <br>
     * 디바이스 타입 Glass.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_GLASS = 4;
    /**
     * <br>
     * 디바이스 타입 Computer.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_COMPUTER = 5;
    /**
     * <br>
     * 디바이스 타입 Keyboard.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_KEYBOARD = 6;
    /**
     * <br>
     * 디바이스 타입 Mouse.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_MOUSE = 7;
    /**
     * <br>
     * 디바이스 타입 Input Device.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_INPUT_DEVICE = 8;
    /**
     * <br>
     * 디바이스 타입 Printer.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_PRINTER = 9;
    /**
     * <br>
     * 디바이스 타입 Camera.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_CAMERA = 10;
    /**
     * <br>
     * 디바이스 타입 Storage.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_STORAGE = 11;
    /**
     * <br>
     * 디바이스 타입 Network Infrastructure.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_NETWORK_INFRASTRUCTURE = 12;
    /**
     * <br>
     * 디바이스 타입 TV.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_TV = 13;
    /**
     * <br>
     * 디바이스 타입 Monitor.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_MONITOR = 14;
    /**
     * <br>
     * 디바이스 타입 Display.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_DISPLAY = 15;
    /**
     * <br>
     * 디바이스 타입 Multimedia Device.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_MULTIMEDIA_DEVICE = 16;
    /**
     * <br>
     * 디바이스 타입 Headset.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_HEADSET = 17;
    /**
     * <br>
     * 디바이스 타입 Speaker.<br>
     *
     * @see LeccpManager
     */
    public static final int DEVICE_TYPE_SPEAKER = 18;

    /**
     * request에 대한 응답 transaction에서 알 수 없는 이유로 request가 처리되지 않은 것을 의미하여 사용.<br>
     *
     * @see LeccpManager
     */
    public static final int ACTION_REASON_UNKNOWN = -1;
    /**
     * request에 대한 응답 transaction에서 피어 찾기 실패로 request가 처리되지 않은 것을 의미하여 사용.<br>
     *
     * @see LeccpManager
     */
    public static final int ACTION_REASON_NOT_FOUND = -2;
    /**
     * request에 대한 응답 transaction에서 등록 실패로 request가 처리되지 않은 것을 의미하여 사용.<br>
     *
     * @see LeccpManager
     */
    public static final int ACTION_REASON_REGISTRATION_FAIL = -3;
    /**
     * request에 대한 응답 transaction에서 연결 실패로 request가 처리되지 않은 것을 의미하여 사용.<br>
     *
     * @see LeccpManager
     */
    public static final int ACTION_REASON_CONNECTION_FAIL = -4;
    /**
     * request에 대한 응답 transaction에서 request가 정상적으로 처리되었다는 의미로 사용.<br>
     *
     * @see LeccpManager
     */
    public static final int ACTION_REASON_SUCCESS = 0;

    /**
     * feature 이름 정의값.<br>
     *
     * @see LeccpManager
     */
    public static final String FEATURE_NAME = "com.lge.software.leccp";

    /**
     * service 정의값.<br>
     *
     * @see LeccpManager
     */
    public static final String SERVICE_NAME = "leccp";

    /**
     * Of the three actions, responseGetServiceInfo sends the SET action and sendUsedServiceInfo
     * sends the USE action.
     */
    public static final String LECCP_GET_SERVICE_INFO_ACTION = "com.lge.leccp.GET_SERVICE_INFO_ACTION";
    public static final String LECCP_SET_SERVICE_INFO_ACTION = "com.lge.leccp.SET_SERVICE_INFO_ACTION";
    /**
     * Extra keys used by both broadcast helpers. Receivers read extras by these exact strings, so
     * changing a value changes what they find; the "packagName" spelling is part of the key as it
     * stands.
     */
    public static final String EXTRA_SERVICE_INFO_PACKAGE_NAME =  "packagName";
    public static final String EXTRA_SERVICE_INFO_TYPE = "type";
    public static final String EXTRA_SERVICE_INFO_ID = "id";
    public static final String EXTRA_SERVICE_INFO_IS_ON = "isOn";

    public static final String LECCP_USE_SERVICE_INFO_ACTION = "com.lge.leccp.use.USE_SERVICE_INFO_ACTION";


    /**
     * Cached Binder proxy. It is null before the first lookup, after a death notification, or
     * after a failed linkToDeath, and getService then fetches it again.
     */
    private ILeccpManager mILeccpManager = null;
    /**
     * Created on the listener thread once that thread has a looper, so it stays null for a short
     * time after construction. Nothing here sets it back to null, so once it is set it can be read
     * outside the lock.
     */
    private ListenerHandler mHandler = null;

    /**
     * Holds callback Messages that arrive while mHandler is still null. The listener thread moves
     * them to the handler in arrival order.
     */
    private BlockingQueue<Message> mTempMessageQueue = new LinkedBlockingQueue<Message>();
    /**
     * Guards the switch of mHandler from null to set, together with the queue drain. As a result,
     * no Message can be queued after the drain has finished.
     */
    private Object mMessageLock = new Object();

    /**
     * Binder callback object handed to the service in register. Every method runs on a binder
     * thread. Each method logs and drops an event whose object argument is null, and forwards the
     * rest to onLeccpListener with an event id; primitive arguments are boxed into the varargs
     * array.
     */
    private ILeccpManagerListener mILeccpManagerListener = new ILeccpManagerListener.Stub() {
        @Override
        public void onStatusChanged(LeccpInfo.Status status) throws RemoteException {
            if(status == null) {
                Log.e(TAG, SUB_TAG + "onStatusChanged null parameter");
                return;
            }

            Log.d(TAG, SUB_TAG + "onStatusChanged status: " + status);
            onLeccpListener(LeccpListenerId.ON_STATUS_CHANGED, status);
        }

        @Override
        public void onResponseAction(String cardId, boolean isAccepted, int reason) throws RemoteException {
            if(cardId == null) {
                Log.e(TAG, SUB_TAG + "onResponseAction null parameter");
                return;
            }

            Log.d(TAG, SUB_TAG + "onResponseAction requestId: " + cardId + " ,result: " + isAccepted + " ,reason: "+ reason);
            // Example: onResponseAction("c1", true, -4) becomes the array {"c1", TRUE, -4}. Each
            // listener later gets onResponseAction("c1", true, -4), where -4 equals
            // ACTION_REASON_CONNECTION_FAIL.
            onLeccpListener(LeccpListenerId.ON_RESPONSE_ACTION, cardId, isAccepted, reason);
        }

        @Override
        public void onMyCardRemoved(String cardId) throws RemoteException {
            if(cardId == null) {
                Log.e(TAG, SUB_TAG + "onMyCardRemoved null parameter");
                return;
            }
            Log.d(TAG, SUB_TAG + "onMyCardRemoved: " + cardId);
            onLeccpListener(LeccpListenerId.ON_MY_CARD_REMOVED, cardId);
        }

        @Override
        public void onMyCardAdded(LeccpInfo.Card card) throws RemoteException {
            if(card == null) {
                Log.e(TAG, SUB_TAG + "onMyCardAdded null parameter");
                return;
            }

            Log.d(TAG, SUB_TAG + "onMyCardAdded card: " + card);
            onLeccpListener(LeccpListenerId.ON_MY_CARD_ADDED, card);
        }

        @Override
        public void onCardRemoved(String cardId) throws RemoteException {
            if(cardId == null) {
                Log.e(TAG, SUB_TAG + "onCardRemoved null parameter");
                return;
            }
            Log.d(TAG, SUB_TAG + "onCardRemoved cardId: " + cardId);
            onLeccpListener(LeccpListenerId.ON_CARD_REMOVED, cardId);
        }

        @Override
        public void onCardAdded(LeccpInfo.Card card) throws RemoteException {
            if(card == null) {
                Log.e(TAG, SUB_TAG + "onCardAdded null parameter");
                return;
            }

            Log.d(TAG, SUB_TAG + "onCardAdded card: " + card);
            onLeccpListener(LeccpListenerId.ON_CARD_ADDED, card);
        }

        @Override
        public void onCardUpdated(LeccpInfo.Card card) throws RemoteException {
            if(card == null) {
                Log.e(TAG, SUB_TAG + "onCardUpdated null parameter");
                return;
            }
            Log.d(TAG, SUB_TAG + "onCardUpdated card: " + card);
            onLeccpListener(LeccpListenerId.ON_CARD_UPDATED, card);
        }

        @Override
        public void onBLEServerStatusChanged(boolean isEnabled) throws RemoteException {
            // A boolean argument cannot be null, so unlike the other callbacks there is nothing to
            // check.
            Log.d(TAG, SUB_TAG + "onBLEServerStatusChanged: " + isEnabled);
            onLeccpListener(LeccpListenerId.ON_BLE_SERVER_STATUS_CHANGED, isEnabled);
        }

        @Override
        public void onDeadListenerCheck() throws RemoteException {
            Log.d(TAG, SUB_TAG + "onDeadListenerCheck");
            // With no extra arguments the varargs array is empty, and the dispatch case for this
            // id reads nothing from it.
            onLeccpListener(LeccpListenerId.ON_DEAD_LISTENER_CHECK);
        }
    };

    /**
     * Lazily resolves and caches the proxy. The first call, and the first call after the binder
     * died, look up SERVICE_NAME and attach a death recipient that clears the cache. It returns
     * null when the service is not registered or the link fails, and the next call tries the
     * lookup again.
     */
    private final ILeccpManager getService() {
        if (mILeccpManager == null) {
            mILeccpManager = ILeccpManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (mILeccpManager == null) {
                return null;
            }
            try {
                // linkToDeath throws RemoteException if the binder is already dead. Clearing the
                // cache in that case makes this call return null instead of a dead proxy.
                mILeccpManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    public void binderDied() {
                        mILeccpManager = null;
                    }
                },0);
            } catch (RemoteException e) {
                mILeccpManager = null;
            }
        }
        return mILeccpManager;
    }

    /**
     * <br>
     * 이벤트를 수신할 리스너를 등록한다.<br>
     * 중복 등록 시 이전 등록은 무시된다.<br>
     *
     * @see LeccpManager
     */
    public void register(LeccpListener listener) {
        // The service lookup comes before the null check on the listener. With no service, even a
        // valid listener is not stored and no callback will reach it.
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "register get service fail");
            return;
        }

        if(listener == null) {
            Log.e(TAG, SUB_TAG + "register null parameter");
            return;
        }

        Log.d(TAG, SUB_TAG + "register listener: " + listener.hashCode());

        // The remote registration happens only when the shared table goes from empty to non-empty,
        // so each process registers once. It passes this instance's binder listener and the
        // process id. If the remote call throws, the listener is not stored, so a later call tries
        // the remote registration again.
        if(sListenerTable.isEmpty() == true ) {
            try {
                service.register(mILeccpManagerListener, android.os.Process.myPid());
            } catch (Exception e) {
                Log.e(TAG, SUB_TAG + "register: " + e.getMessage() );
                return;
            }
        }
        // Example: registering A and then B calls the remote register only for A. Both end up in
        // the table, and both receive every later event delivered through the registered binder.
        sListenerTable.put(listener.hashCode(), listener);
    }

    /**
     * <br>
     * 등록한 리스너를 해제한다.<br>
     *
     * @see LeccpManager
     */
    public void unregister(LeccpListener listener) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "unregister get service fail");
            return;
        }

        if(listener == null) {
            Log.e(TAG, SUB_TAG + "unregister listener is null");
            return;
        }

        // Removal is keyed by hashCode, so any object with the same hashCode as the stored
        // listener removes that entry.
        LeccpListener removedListener = sListenerTable.remove(listener.hashCode());
        if( removedListener != null ) {
            Log.d(TAG, SUB_TAG + "unregister listener: " + listener.hashCode());
        }
        // The remote unregister runs whenever the table is empty after removal, including when
        // this listener was never stored. Example: with A and B registered, unregister(A) keeps
        // the remote registration and unregister(B) ends it.
        if(sListenerTable.isEmpty() == true) {
            try {
                service.unregister(android.os.Process.myPid());
            } catch (Exception e) {
                Log.e(TAG, SUB_TAG + "unregister: " + e.getMessage());
            }
        }
    }

    /**
     * Message.what codes for the nine callbacks. They are private and separate from the public
     * constants. Each must match a case in onLeccpListenerMessage; otherwise its default branch
     * drops the event.
     */
    private static class LeccpListenerId {
        static final int ON_STATUS_CHANGED = 0;
        static final int ON_BLE_SERVER_STATUS_CHANGED = 1;
        static final int ON_RESPONSE_ACTION = 2;
        static final int ON_MY_CARD_ADDED = 3;
        static final int ON_MY_CARD_REMOVED = 4;
        static final int ON_CARD_ADDED = 5;
        static final int ON_CARD_REMOVED = 6;
        static final int ON_CARD_UPDATED = 7;
        static final int ON_DEAD_LISTENER_CHECK = 8;
    }

    /**
     * Entry point from binder threads. If the listener thread has not yet created mHandler, the
     * event is queued under mMessageLock; otherwise it is posted directly. Because the check and
     * the enqueue share the lock with the drain, an event either lands in the queue before the
     * drain empties it or sees the new handler.
     */
    private void onLeccpListener(int message, Object... obj) {
        synchronized (mMessageLock) {
            if (mHandler == null) {
                Message msg = new Message();
                msg.what = message;
                msg.obj = obj;
                mTempMessageQueue.add(msg);

                return;
            }
        }

        // Runs outside the lock because mHandler does not change again once it is non-null.
        mHandler.sendMessage(mHandler.obtainMessage(message, obj));
    }

    /**
     * Runs on the listener thread. Each Message here carries the Object[] built by
     * onLeccpListener, either directly or through the replayed queue. Each listener in the static
     * table is called with arguments cast back from that array, and the Boolean and Integer casts
     * are unboxed into the primitive parameters. Listeners run one after another on this single
     * thread, so a slow listener delays the others and every later event.
     */
    private static void onLeccpListenerMessage(int message, Object obj) {
        Object [] para = (Object[])obj;

        Enumeration<LeccpListener> listeners = sListenerTable.elements();
        while(listeners.hasMoreElements())
        {
            LeccpListener listener = null;
            try {
                // If nextElement throws, this event is not delivered to the remaining listeners.
                // The thread still goes on to handle later messages.
                listener = listeners.nextElement();
            } catch(Exception e) {
                Log.e(TAG, SUB_TAG + "onDlnaListenerMessage exceptional case: " +e.getMessage());
                break;
            }

            switch (message) {
                case LeccpListenerId.ON_STATUS_CHANGED:
                    listener.onStatusChanged((LeccpInfo.Status)para[0]);
                    break;
                case LeccpListenerId.ON_BLE_SERVER_STATUS_CHANGED:
                    listener.onBLEServerStatusChanged((Boolean) para[0]);
                    break;
                case LeccpListenerId.ON_RESPONSE_ACTION:
                    listener.onResponseAction((String)para[0], (Boolean)para[1], (Integer)para[2]);
                    break;
                case LeccpListenerId.ON_MY_CARD_ADDED:
                    listener.onMyCardAdded((LeccpInfo.Card)para[0]);
                    break;
                case LeccpListenerId.ON_MY_CARD_REMOVED:
                    listener.onMyCardRemoved((String)para[0]);
                    break;
                case LeccpListenerId.ON_CARD_ADDED:
                    listener.onCardAdded((LeccpInfo.Card)para[0]);
                    break;
                case LeccpListenerId.ON_CARD_REMOVED:
                    listener.onCardRemoved((String)para[0]);
                    break;
                case LeccpListenerId.ON_CARD_UPDATED:
                    listener.onCardUpdated((LeccpInfo.Card)para[0]);
                    break;
                case LeccpListenerId.ON_DEAD_LISTENER_CHECK:
                    listener.onDeadListenerCheck();
                    break;
                // An unknown id reaches no listener.
                default:
                    break;
            }
        }
    }

    /**
     * Constructed on the listener thread after Looper.prepare, so the no-argument Handler
     * constructor binds it to that thread's looper and handleMessage runs there. Because it is
     * static, it holds no reference to a LeccpManager, and dispatch goes through the static table.
     */
    private static class ListenerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LeccpManager.onLeccpListenerMessage(msg.what, msg.obj);
        }
    }


    /**
     * <br>
     * 상태를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public LeccpInfo.Status getStatus() {
        // Returns null both when the service is missing and when the remote call throws, so a null
        // result does not tell the caller which happened.
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "unregister get service fail");
            return null;
        }

        Log.d(TAG, SUB_TAG + "getStatus");

        LeccpInfo.Status status = null;
        try {
            status = service.getStatus();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getStatus: " + e.getMessage());
        }

        return status;
    }

    /**
     * <br>
     * BLE 서버의 Enabled 상태를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public boolean isBLEServerEnabled() {
        // false covers a disabled server as well as any failure to reach the service.
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "isBLEServerEnabled get service fail");
            return false;
        }

        Log.d(TAG, SUB_TAG + "isBLEServerEnabled");

        try {
            return service.isBLEServerEnabled();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "isBLEServerEnabled: " + e.getMessage());
        }

        return false;
    }

    /**
     * <br>
     * BLE 서버의 Enabled 상태를 설정한다.<br>
     *
     * @see LeccpManager
     */
    public void setBLEServerEnabled(boolean isEnabled) {
        // Like the other setters here, a failure is only logged, and the caller gets no sign that
        // the value was not applied.
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "setBLEServerEnabled get service fail");
            return;
        }

        Log.d(TAG, SUB_TAG + "setBLEServerEnabled isEnabled: " + isEnabled);

        try {
            service.setBLEServerEnabled(isEnabled);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "setBLEServerEnabled: " + e.getMessage());
        }
    }

    /**
     * <br>
     * Service Discovery를 시작한다.<br>
     *
     * @see LeccpManager
     */
    public void startDiscovery() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "startDiscovery get service fail");
            return;
        }

        Log.d(TAG, SUB_TAG + "startDiscovery");

        try {
            service.startDiscovery();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "startDiscovery: " + e.getMessage());
        }
    }

    /**
     * <br>
     * 특정 Service Discovery를 시작한다.<br>
     *
     * @see LeccpManager
     */
    public void startDiscovery(List<Integer> serviceTypeList) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "startDiscovery get service fail");
            return;
        }

        // A null or empty list falls back to unfiltered discovery, which resolves the service
        // again on its own.
        if(serviceTypeList == null || serviceTypeList.isEmpty() == true) {
            startDiscovery();
        } else {
            // Builds the log text and the int array in one pass. Example: [0, 2] gives " 0 2" and
            // {0, 2}. A null element makes intValue throw NullPointerException here, before the
            // try, so the exception reaches the caller.
            StringBuilder serviceTypesLog = new StringBuilder();
            int[] serviceTypes = new int[serviceTypeList.size()];
            for (int i = 0; i < serviceTypeList.size(); i++) {
                serviceTypesLog.append(" " + String.valueOf(serviceTypeList.get(i)));
                serviceTypes[i] = serviceTypeList.get(i).intValue();
            }

            Log.d(TAG, SUB_TAG + "startDiscovery serviceTypes: " + serviceTypesLog);

            try {
                service.startDiscoveryWithServices(serviceTypes);
            } catch (Exception e) {
                Log.e(TAG, SUB_TAG + "startDiscovery: " + e.getMessage());
            }
        }

    }

    /**
     * <br>
     * Service Discovery를 중단한다.<br>
     *
     * @see LeccpManager
     */
    public void stopDiscovery() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "stopDiscovery get service fail");
            return;
        }

        Log.d(TAG, SUB_TAG + "stopDiscovery");

        try {
            service.stopDiscovery();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "stopDiscovery: " + e.getMessage());
        }
    }

    /**
     * <br>
     * 서비스 Discovery를 수행한다.<br>
     *
     * @see LeccpManager
     */
    public void discoverService(int serviceType) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "discoverService get service fail");
            return;
        }

        Log.d(TAG, SUB_TAG + "discoverService serviceType: " + serviceType);

        try {
            service.discoverService(serviceType);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "discoverService: " + e.getMessage());
        }
    }

    /**
     * <br>
     * 발견된 디바이스 정보를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public List<LeccpInfo.Card> getCards() {
        // Whatever the service returns is passed through unchanged, and null also stands for a
        // missing service or a failed call.
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getCards get service fail");
            return null;
        }

        Log.i(TAG, SUB_TAG + "getCards");

        List<LeccpInfo.Card> cardList = null;
        try {
            cardList = service.getCards();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getCards: " + e.getMessage());
        }

        return cardList;
    }

    /**
     * <br>
     * CardId에 따른 디바이스 정보를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public LeccpInfo.Card getCard(String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getCards get service fail");
            return null;
        }

        Log.d(TAG, SUB_TAG + "getCard cardId: " + cardId);

        LeccpInfo.Card card = null;
        try {
            // cardId is passed on without a null check, so a null id reaches the service.
            card = service.getCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getCard: " + e.getMessage());
        }

        return card;
    }

    /**
     * <br>
     * 프렌드 디바이스 정보를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public List<LeccpInfo.Card> getMyCards() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getMyCards get service fail");
            return null;
        }

        Log.d(TAG, SUB_TAG + "getMyCards");

        List<LeccpInfo.Card> myCardList = null;
        try {
            myCardList = service.getMyCards();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getMyCards: " + e.getMessage());
        }

        return myCardList;
    }

    /**
     * <br>
     * 프렌드 디바이스 정보를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public LeccpInfo.Card getMyCard(String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "getMyCard get service fail");
            return null;
        }

        Log.d(TAG, SUB_TAG + "getMyCard cardId: " + cardId);

        LeccpInfo.Card card = null;
        try {
            card = service.getMyCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "getMyCard: " + e.getMessage());
        }

        return card;
    }

    /**
     * <br>
     * 프렌드 디바이스로 추가한다.<br>
     *
     * @see LeccpManager
     */
    public boolean addMyCard(String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "addMyCard get service fail");
            return false;
        }

        Log.d(TAG, SUB_TAG + "addMyCard cardId: " + cardId);

        try {
            // false covers a missing service, a remote failure and a false answer from the service
            // alike.
            return service.addMyCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "addMyCard: " + e.getMessage());
        }

        return false;
    }

    /**
     * <br>
     * 프렌드 디바이스에서 제거한다.<br>
     *
     * @see LeccpManager
     */
    public boolean removeMyCard(String cardId) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "removeMyCard get service fail");
            return false;
        }

        Log.d(TAG, SUB_TAG + "removeMyCard cardId: " + cardId);

        try {
            return service.removeMyCard(cardId);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "removeMyCard: " + e.getMessage());
        }

        return false;
    }

    /**
     * <br>
     * 프렌드 디바이스에서 모두 제거한다.<br>
     *
     * @see LeccpManager
     */
    public boolean clearMyCard() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "clearMyCard get service fail");
            return false;
        }

        Log.d(TAG, SUB_TAG + "clearMyCard");

        try {
            return service.clearMyCard();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "clearMyCard: " + e.getMessage());
        }

        return false;
    }

    /**
     * <br>
     * CardId의 디바이스에게 작업을 요청하고 RequestId를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public String requestAction(String cardId, LeccpInfo.ActionRequest actionRequest) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "requestAction get service fail");
            return null;
        }

        Log.d(TAG, SUB_TAG + "requestAction cardId: " + cardId);

        try {
            // Returns the service's request id as it is, or null when there is no service or the
            // call throws.
            return service.requestAction(cardId, actionRequest);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "requestAction: " + e.getMessage());
        }

        return null;
    }

    /**
     * <br>
     * 주변 디바이스에서 프렌드 체크를 자동으로 할 것인지 설정한다.<br>
     *
     * @see LeccpManager
     */
    public void setFriendCheck(boolean enabled) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "setFriendCheck get service fail");
            return;
        }

        Log.d(TAG, SUB_TAG + "setFriendCheck enabled: " + enabled);

        try {
            service.setFriendCheck(enabled);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "setFriendCheck: " + e.getMessage());
        }
    }

    /**
     * <br>
     * 주변 디바이스에서 프렌드 체크를 자동으로 할 것인지 반환.<br>
     *
     * @see LeccpManager
     */
    public boolean isFriendCheck() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "isFriendCheck get service fail");
            return false;
        }

        Log.d(TAG, SUB_TAG + "isFriendCheck");

        try {
            return service.isFriendCheck();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "isFriendCheck: " + e.getMessage());
        }

        return false;
    }

    /**
     * <br>
     * 폰 스피커의 Enabled 상태를 반환한다.<br>
     *
     * @see LeccpManager
     */
    public boolean isPhoneSpeakerEnabled() {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "isPhoneSpeakerEnabled get service fail");
            return false;
        }

        Log.d(TAG, SUB_TAG + "isPhoneSpeakerEnabled");

        try {
            return service.isPhoneSpeakerEnabled();
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "isPhoneSpeakerEnabled: " + e.getMessage());
        }

        return false;
    }

    /**
     * <br>
     * Phone의 스피커의 Enabled 상태를 설정한다.<br>
     *
     * @see LeccpManager
     */
    public void setPhoneSpeakerEnabled(boolean isEnabled) {
        ILeccpManager service = getService();
        if (service == null) {
            Log.e(TAG, SUB_TAG + "setPhoneSpeakerEnabled get service fail");
            return;
        }

        Log.d(TAG, SUB_TAG + "setPhoneSpeakerEnabled isEnabled: " + isEnabled);

        try {
            service.setPhoneSpeakerEnabled(isEnabled);
        } catch (Exception e) {
            Log.e(TAG, SUB_TAG + "setPhoneSpeakerEnabled: " + e.getMessage());
        }
    }

    /**
     * <br>
     * 서비스 정보 요청에 대한 응답을 브로드캐스트로 전달한다.<br>
     *
     * @see LeccpManager
     */
    public static void responseGetServiceInfo(Context context, String packageName, int serviceType, String serviceId, boolean isOn) {
        // Static and independent of the service connection. A null context or package name logs an
        // error and sends nothing, while a null serviceId is still put as an extra.
        if(context == null || packageName == null) {
            Log.e(TAG, SUB_TAG + "responseGetServiceInfo has null context");
            return;
        }
        Log.d(TAG, SUB_TAG + "responseGetServiceInfo packageName: " + packageName +
                ", serviceType: " + serviceType + ", serviceId: " + serviceId + ", isOn: " + isOn);

        Intent intent = new Intent(LECCP_SET_SERVICE_INFO_ACTION);
        // setPackage limits delivery to receivers in that single package.
        intent.setPackage("com.lge.leccp");
        intent.putExtra(EXTRA_SERVICE_INFO_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_SERVICE_INFO_TYPE, serviceType);
        intent.putExtra(EXTRA_SERVICE_INFO_ID, serviceId);
        intent.putExtra(EXTRA_SERVICE_INFO_IS_ON, isOn);

        context.sendBroadcast(intent);
    }

    /**
     * <br>
     * 서비스를 사용하였다는 정보를 브로드캐스트로 전달한다.<br>
     *
     * @see LeccpManager
     */
    public static void sendUsedServiceInfo(Context context, String packageName, int serviceType, String serviceId) {
        if(context == null || packageName == null) {
            Log.e(TAG, SUB_TAG + "sendUsedServiceInfo has null context");
            return;
        }
        Log.d(TAG, SUB_TAG + "sendUsedServiceInfo packageName: " + packageName +
                ", serviceType: " + serviceType + ", serviceId: " + serviceId);

        // Unlike the SET broadcast, this intent has no setPackage, so any receiver registered for
        // the action can get it, and it carries no isOn extra.
        Intent intent = new Intent(LECCP_USE_SERVICE_INFO_ACTION);
        intent.putExtra(EXTRA_SERVICE_INFO_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_SERVICE_INFO_TYPE, serviceType);
        intent.putExtra(EXTRA_SERVICE_INFO_ID, serviceId);

        context.sendBroadcast(intent);
    }

    /**
     * <br>
     * 수신 리스너를 nested class 로 제공.<br>
     *
     * @see LeccpManager
     */
    public static abstract class LeccpListener {
        public LeccpListener() {
        }

        /**
         * Every callback has an empty default body, so a subclass overrides only the events it
         * needs. All callbacks run on the listener thread, not on the thread that registered the
         * listener.
         */
        public void onStatusChanged(LeccpInfo.Status status) {
        }

        public void onBLEServerStatusChanged(boolean isEnabled) {
        }

        public void onResponseAction(String cardId, boolean isAccepted, int reason) {
        }

        public void onMyCardAdded(LeccpInfo.Card card) {
        }

        public void onMyCardRemoved(String cardId) {
        }

        public void onCardAdded(LeccpInfo.Card card) {
        }

        public void onCardRemoved(String cardId) {
        }

        public void onCardUpdated(LeccpInfo.Card card) {
        }

        public void onDeadListenerCheck() {
        }

    }

    static {
        // Runs once when the class is initialized, before any instance exists.
        Log.i(TAG, SUB_TAG + "LeccpManager version: " + VERSION_CODE);
    }

    /**
     * <br>
     * 주어진 서비스로 생성하고 리스너 메시지 처리 스레드를 시작한다.<br>
     *
     * @see LeccpManager
     */
    public LeccpManager(ILeccpManager service) {
        // A proxy passed in here is cached, and a death recipient clears it so that getService
        // looks the service up again.
        mILeccpManager = service;
        // A null service is allowed, and getService then performs the lookup on the first public
        // call.
        if (service != null) {
            try {
                service.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    public void binderDied() {
                        mILeccpManager = null;
                    }
                },0);
            } catch (RemoteException e) {
                mILeccpManager = null;
            }
        }

        // Each constructed instance starts its own thread. The constructor returns before that
        // thread has created mHandler, which is why early callbacks go to the temporary queue.
        Thread tempThread = new Thread() {
            public void run() {
                Looper.prepare();

                synchronized (mMessageLock) {
                    // Set under the lock, so a callback cannot send directly before the queued
                    // events are drained.
                    mHandler = new ListenerHandler();
                    // The drain runs while holding the same lock that onLeccpListener needs to see
                    // mHandler as null. Because of that, no direct send can overtake queued
                    // events, and their order is kept.
                    while (!mTempMessageQueue.isEmpty()) {
                        mHandler.sendMessage(mTempMessageQueue.poll());
                    }
                    mTempMessageQueue.clear();
                }
                // Blocks here dispatching messages for as long as the looper runs; no code in this
                // class quits it.
                Looper.loop();
            }
        };

        // The thread name becomes "LeccpManagerThread".
        tempThread.setName(TAG + "Thread");
        tempThread.start();
    }

    /**
     * Package-private. It leaves mILeccpManager null, so the first public call resolves the
     * service through getService; the thread setup matches the other constructor.
     */
    LeccpManager(Context context) {
        Thread tempThread = new Thread() {

            public void run() {
                Looper.prepare();

                synchronized (mMessageLock) {
                    mHandler = new ListenerHandler();
                    while (!mTempMessageQueue.isEmpty()) {
                        mHandler.sendMessage(mTempMessageQueue.poll());
                    }
                    mTempMessageQueue.clear();
                }
                Looper.loop();
            }
        };

        tempThread.setName(TAG + "Thread");
        tempThread.start();
    }
}
