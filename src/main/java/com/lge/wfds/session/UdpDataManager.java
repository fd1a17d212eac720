/*
 * Sends UDP requests with retries and owns the thread that receives replies. startRequest records
 * a request type and session, and a Handler runnable then resends the request every 800 ms until
 * it is stopped or the retry limit is reached, when the state machine gets
 * ASP_SESSION_OPEN_FAILED. Only one request runs at a time: while one is active, new ones are
 * queued in AspSessionProtoOpcode, and stopRequest starts the next queued one. The sequence number
 * and type set here are registered with that same AspSessionProtoOpcode instance, which is also
 * handed to the receiver.
 */
package com.lge.wfds.session;

import android.os.Handler;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wfds.SessionController;

public class UdpDataManager {
    private static final String TAG = "WfdsSession:Manager";

    private static final int UDP_REQUEST_RETRY_INTERVAL = 800; // 800 ms
    /**
     * With the post-increment check in mRequestTread, this limit allows ten sends before the
     * request fails.
     */
    private static final int UDP_REQUEST_RETRY_MAX = 10;

    private AspSessionList mSessionList = null;

    private AspSessionProtoOpcode mSessionProtoOpcode = null;

    /* mRequestTimes   : The number of request for this session starting can be negotiated.
     * mReqType        : The requestType
     * mSession        : The session object for a request in doing.
     * mSeq            : To know what request is received for the sent request.
     */
    private static int mRequestTimes = 0;
    private int mSeq = 0;
    private int mReqType = -1;
    private AspSession mSession = null;

    private UdpDataSender mSender = null;
    private UdpDataReceiver mReceiver = null;
    private Thread mReceiverThread = null;

    private StateMachine mStateMachine = null;

    /**
     * For sending request, will send request when time is expired.
     */
    private Handler mRequestThreadHandler = new Handler();
    /**
     * Trace: startRequest sets the count to 1 and posts this. Runs that see 1 through 10 each send
     * and repost; the run that sees 11 raises it to 12, logs that, resets to 0 and reports
     * failure, about 8 s after the first send. mRequestTimes is static, so this count and the busy
     * check in startRequest are shared by all instances. The Handler was built without a Looper
     * argument, so these runs execute on the thread that created this object.
     */
    private Runnable mRequestTread = new Runnable() {
        @Override
        public void run() {
            if(mRequestTimes++ > UDP_REQUEST_RETRY_MAX) {
                Log.e(TAG, "Request to send for " + AspSessionProtoOpcode.getReqTypeString(mReqType) + " is over " + mRequestTimes);
                mRequestTimes = 0;
                // Notify the state machine that the request failed
                mStateMachine.sendMessage(SessionController.ASP_SESSION_OPEN_FAILED);
            } else if (mReqType != -1) {
                // Reached only while a type is set. Otherwise the runnable stops without reposting
                // and clears the count.
                mSender.sendRequest(mReqType, mSeq, mSession, mSessionList.getSessionIpAddress(mSession));
                mRequestThreadHandler.postDelayed(this, UDP_REQUEST_RETRY_INTERVAL);
           } else {
                mRequestTimes = 0;
           }
        }
    };

    /**
     * Creates the opcode tracker that the request side here and the receiver built in
     * startReceiver share.
     */
    public UdpDataManager(StateMachine stateMachine, AspSessionList sessionList) {
        this.mStateMachine = stateMachine;
        this.mSessionList = sessionList;

        this.mSessionProtoOpcode = new AspSessionProtoOpcode();
    }

    /**
     * Receiver and thread are each created only when absent, so a second call does not start a
     * second thread.
     */
    public void startReceiver() {
        Log.d(TAG, "Create CoordinationProtocol Packet Receiver");

        if (mReceiver == null) {
            this.mReceiver = new UdpDataReceiver(mStateMachine, mSessionList, mSessionProtoOpcode);
        }

        if (mReceiverThread == null) {
            mReceiverThread = new Thread(mReceiver, "WfdsUdpPacketReceiverThread");
            mReceiverThread.setPriority(Thread.MAX_PRIORITY);
            mReceiverThread.start();
        }
    }

    /**
     * Nulling both fields lets a later startReceiver build a fresh receiver and thread. Queued
     * requests are dropped before stopRequest, which would otherwise start the next one, and
     * resetReqType then returns the type and sequence to idle.
     */
    public void stopReceiver() {
        Log.d(TAG, "Stop Receiver Thread");

        if (mReceiver != null) {
            this.mReceiver.stopReceiver();
            this.mReceiver = null;
            this.mReceiverThread = null;
        }
        Log.d(TAG, "remove mRequestTread from Handler");

        this.mSessionProtoOpcode.removeAllPendedSendReqSession();
        // To stop the Handler for the mRequestTread
        stopRequest();
        resetReqType();
    }

    /**
     * Creates the sender once and retargets it on each call; clearing the count and type lets the
     * next startRequest begin at once instead of being queued.
     */
    public void initUdpDataSender(String ipAddress) {
        if (mSender == null) {
            this.mSender = new UdpDataSender();
        }
        mSender.setTargetIpAddress(ipAddress);
        mRequestTimes = 0;
        resetReqType();
    }

    // To guarantee that startRequest() is only called by one Thread
    public synchronized boolean startRequest(int reqType, AspSession session) {
        if (reqType != -1 && session != null) {
            if (mRequestTimes != 0) {
                mSessionProtoOpcode.putPendedSendRequest(reqType, session);
            } else {
                mRequestTimes++;
                setReqType(reqType);
                setAspSession(session);
                Log.d(TAG, "startRequest : " +
                        AspSessionProtoOpcode.getReqTypeString(reqType) +
                        ", Seq:" + mSeq + ", To:" + mSessionList.getSessionIpAddress(session));
                if (reqType == AspSessionProtoOpcode.ALLOWED_PORT && session.ports != null) {
                    AspServicePort dataPort = session.ports.get(0);
                    Log.d(TAG, "ALLOWED_PORT [Port:" + dataPort.port + ", proto:" + dataPort.proto + "]");
                }
                mRequestThreadHandler.post(mRequestTread);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cancels any pending retry and clears the count. A queued request is then started at once,
     * and it leaves the queue only if startRequest accepts it. Calling startRequest from here
     * works because synchronized methods reenter the monitor they already hold.
     */
    public synchronized void stopRequest() {
        if(mRequestThreadHandler != null) {
            mRequestThreadHandler.removeCallbacks(mRequestTread);
        }
        if(mSessionProtoOpcode.hasPendedSendRequest()) {
            Log.d(TAG, "There is a PendedSendRequest....");
            mRequestTimes = 0;
            if (true == startRequest(mSessionProtoOpcode.getPendedSendReqType(), mSessionProtoOpcode.getPendedSendReqSession())) {
                mSessionProtoOpcode.removePendedSendReqSession();
            }
        } else {
            mRequestTimes = 0;
        }
    }

    /**
     * Type -1 is the idle value that stops mRequestTread and that startRequest rejects.
     */
    private void resetReqType() {
        mSeq = 0;
        mReqType = -1;
    }

    /**
     * Each started request gets the next sequence number, 1 right after a reset, and the
     * (sequence, type) pair is registered with mSessionProtoOpcode.
     */
    private void setReqType(int reqType) {
        mSeq++;
        mReqType = reqType;
        mSessionProtoOpcode.setRequestedType(mSeq, mReqType);
    }

    /**
     * Keeps one AspSession instance of its own, created on first use, and updates it through set
     * instead of storing the caller's reference.
     */
    private void setAspSession(AspSession aspSession) {
        if (aspSession == null) {
            mSession = null;
        } else {
            if (mSession == null) mSession = new AspSession();
            mSession.set(aspSession);
        }
    }
}
