/*
 * Defines a Binder remote-call contract of 33 methods, with Stub as the base class a service
 * extends and Stub.Proxy as the client object that turns each method call into a Parcel exchange.
 * A client passes a binder to asInterface and gets either the in-process Stub or a Proxy. Each
 * Proxy method writes the DESCRIPTOR token and its arguments, sends them under a numbered code
 * with a blocking transact, then reads a status header and the result. On the serving side
 * onTransact switches on that code, checks the token, calls the abstract method and writes the
 * header and the result back. The numbered codes, the token and the per-call byte layout are the
 * only state the two sides share.
 */
package com.lge.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder contract of the LG phone process's extra calls (modem log capture, quality information,
 * data profile and flags), looked up as the "phone" service. Proxy writes and onTransact reads
 * each transaction in the same order, so the two sides must change together. A returned
 * Parcelable travels as a presence flag (1/0) followed by its fields.
 */
public interface ITelephonyEx extends IInterface {

    /**
     * Server-side base class: a concrete service subclasses Stub and implements the abstract
     * methods declared at the end of the interface. Calls from other processes then arrive through
     * onTransact, while callers in the same process reach the methods directly through
     * asInterface.
     */
    public static abstract class Stub extends Binder implements ITelephonyEx {

        /**
         * Token written first by every Proxy call, checked by enforceInterface in each onTransact
         * case, and used by asInterface to find a local object. A peer built with a different
         * string is rejected on every call.
         */
        private static final String DESCRIPTOR = "com.lge.internal.telephony.ITelephonyEx";
        /**
         * Codes are positional from FIRST_CALL_TRANSACTION, which is 1, so uknightLogSet is 1 and
         * handleDataInterface, at offset 32, is 33. Inserting a call in the middle shifts every
         * later number and makes an existing peer run the wrong method, so new calls belong after
         * offset 32.
         */
        static final int TRANSACTION_uknightLogSet = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_uknightEventSet = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_uknightStateChangeSet = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_uknightMemSet = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_uknightGetData = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_uknightMemCheck = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_startMobileQualityInformation = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_stopMobileQualityInformation = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getMobileQualityInformation = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_resetVoiceMessageCount = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_oemSsaSetLog = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_oemSsaSetEvent = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_oemSsaHdvAlarmEvent = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_oemSsaAlarmEvent = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_oemSsaGetData = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_oemSsaSetMem = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_oemSsaCheckMem = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_mocaSetLog = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_mocaSetEvent = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_mocaAlarmEventReg = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_mocaAlarmEvent = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_mocaGetData = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_mocaGetRFParameter = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_mocaGetMisc = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_mocaSetMem = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_mocaCheckMem = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_checkDataProfileEx = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_clearDataDisabledFlag = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_setDataDisabledFlag = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_getAPNList = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_getDebugInfo = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getMipErrorCode = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_handleDataInterface = (IBinder.FIRST_CALL_TRANSACTION + 32);

        /**
         * attachInterface records this object under DESCRIPTOR so that queryLocalInterface on this
         * binder returns it, which is what lets asInterface hand in-process callers the Stub
         * itself with no marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub for an in-process one, else a Proxy.
         */
        public static ITelephonyEx asInterface(IBinder obj) {
            // Callers must check the result for null before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface yields the object attached under DESCRIPTOR only when obj lives
            // in this process; for a remote binder it returns null.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test sends a local object attached under the same token but not
            // implementing ITelephonyEx down the Proxy path instead of failing on the cast.
            if (((iface != null) && (iface instanceof ITelephonyEx))) {
                return ((ITelephonyEx)iface);
            }
            // A fresh Proxy is built on each call; it holds nothing but the binder, so two proxies
            // over one binder behave alike.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // Stub is its own binder, whereas Proxy hands back the remote handle it wraps.
            return this;
        }

    /**
     * Client-side implementation. Each method takes two pooled Parcels, writes DESCRIPTOR then its
     * arguments, calls transact with flags 0 (a two-way, blocking call), rethrows any server
     * exception through readException, copies the result out and recycles both Parcels in finally.
     */
    private static class Proxy implements ITelephonyEx {
        /**
         * Handle to the remote Stub; transact on it throws RemoteException, for example
         * DeadObjectException, once the serving process has died.
         */
        private IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            // Returns the wrapped handle rather than this proxy, so asInterface on it builds an
            // equivalent Proxy.
            return mRemote;
        }

        public String getInterfaceDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        public byte[] uknightLogSet(byte[] mask) throws RemoteException {
            // Parcel.obtain takes instances from a shared pool; the finally block returns both to
            // the pool after the result has been copied out.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // writeByteArray records the length before the bytes. A null mask goes out as
                // length -1 and comes back as null from createByteArray on the server, so the
                // implementation receives null rather than an empty array.
                _data.writeByteArray(mask);
                // With flags 0 the calling thread waits until the server's onTransact has written
                // the reply, so the call takes as long as the remote implementation does.
                mRemote.transact(Stub.TRANSACTION_uknightLogSet, _data, _reply, 0);
                // readException reads the status header written first by the server. A nonzero
                // header is rethrown here as the matching exception before any result is read, so
                // a failed call never returns a partly read value.
                _reply.readException();
                // createByteArray allocates a new array, which stays valid after _reply is
                // recycled below; a length of -1 gives null.
                _result = _reply.createByteArray();
            } finally {
                // The finally block runs even when transact or readException throws; neither
                // Parcel may be used after recycling.
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public byte[] uknightEventSet(byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeByteArray(mask);
                // Same wire layout as uknightLogSet, one byte array each way; only the code tells
                // the server which method to run, so swapping the two constants would send each
                // call to the other method without any error.
                mRemote.transact(Stub.TRANSACTION_uknightEventSet, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public boolean uknightStateChangeSet(int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // The int goes on the wire unchanged and the server reads it back with readInt.
                _data.writeInt(state);
                mRemote.transact(Stub.TRANSACTION_uknightStateChangeSet, _data, _reply, 0);
                _reply.readException();
                // Booleans travel as an int: the server writes 1 or 0, and any nonzero value reads
                // back as true.
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public boolean uknightMemSet(int size) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Sent as a plain int; whatever range size is meant to have is left to the
                // implementing service.
                _data.writeInt(size);
                mRemote.transact(Stub.TRANSACTION_uknightMemSet, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public KNDataResponse uknightGetData(int bufIndex) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            KNDataResponse _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // bufIndex is forwarded as is; the server passes it to uknightGetData unchanged.
                _data.writeInt(bufIndex);
                mRemote.transact(Stub.TRANSACTION_uknightGetData, _data, _reply, 0);
                _reply.readException();
                // A zero flag means the server returned null and nothing follows. Otherwise
                // KNDataResponse.CREATOR reads the fields straight from _reply, so its read order
                // must match its writeToParcel on the server.
                _result = (0 != _reply.readInt()) ? KNDataResponse.CREATOR.createFromParcel(_reply) : null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int[] uknightMemCheck() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // No arguments follow the token; the request carries the interface token alone.
                mRemote.transact(Stub.TRANSACTION_uknightMemCheck, _data, _reply, 0);
                _reply.readException();
                // createIntArray reads a length and then that many ints; a length of -1, written
                // for a null array, yields null, so callers must check.
                _result = _reply.createIntArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public void startMobileQualityInformation() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_startMobileQualityInformation, _data, _reply, 0);
                // readException is still needed for a void call; without it an exception thrown by
                // the server implementation would never reach the caller.
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public void stopMobileQualityInformation() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_stopMobileQualityInformation, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public Map getMobileQualityInformation() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            Map _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getMobileQualityInformation, _data, _reply, 0);
                _reply.readException();
                // readHashMap rebuilds a HashMap from what writeMap produced on the server and
                // returns null if the server sent a null map. The Proxy's class loader
                // instantiates any Parcelable or Serializable values, so their classes must be
                // visible to it.
                _result = _reply.readHashMap(getClass().getClassLoader());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public void resetVoiceMessageCount() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_resetVoiceMessageCount, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        @Override
        public byte[] oemSsaSetLog(byte[] logInfo, byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // logInfo is written before mask, and onTransact reads them in that order. Because
                // both are byte arrays, swapping the writes would hand each array to the wrong
                // parameter with no error.
                _data.writeByteArray(logInfo);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_oemSsaSetLog, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public byte[] oemSsaSetEvent(byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_oemSsaSetEvent, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        /**
         * oemSsaSetEvent, oemSsaHdvAlarmEvent and oemSsaAlarmEvent share one layout, a single byte
         * array each way. On the wire they differ only by code 12, 13 and 14.
         */
        @Override
        public byte[] oemSsaHdvAlarmEvent(byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_oemSsaHdvAlarmEvent, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public byte[] oemSsaAlarmEvent(byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_oemSsaAlarmEvent, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public OEMSSADataResponse oemSsaGetData(int bufIndex) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            OEMSSADataResponse _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Same request layout as uknightGetData, a single int after the token, sent under
                // code 15.
                _data.writeInt(bufIndex);
                mRemote.transact(Stub.TRANSACTION_oemSsaGetData, _data, _reply, 0);
                _reply.readException();
                // Same null handling as uknightGetData, here with OEMSSADataResponse.CREATOR,
                // whose read order must match the server's writeToParcel.
                _result = (0 != _reply.readInt()) ? OEMSSADataResponse.CREATOR.createFromParcel(_reply) : null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public boolean oemSsaSetMem(int percent) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // percent travels as a plain int, as size does in uknightMemSet; any bound on it
                // is left to the implementation.
                _data.writeInt(percent);
                mRemote.transact(Stub.TRANSACTION_oemSsaSetMem, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int[] oemSsaCheckMem() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_oemSsaCheckMem, _data, _reply, 0);
                _reply.readException();
                // As in uknightMemCheck, a null array from the server comes back as null.
                _result = _reply.createIntArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public byte[] mocaSetLog(byte[] logInfo, byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Same two-array order as oemSsaSetLog, logInfo then mask, sent under code 18.
                _data.writeByteArray(logInfo);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_mocaSetLog, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public byte[] mocaSetEvent(byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_mocaSetEvent, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public boolean mocaAlarmEventReg(int event) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Unlike mocaAlarmEvent, which sends a byte array and returns one, this call sends
                // one int and gets a boolean back through the 1/0 int.
                _data.writeInt(event);
                mRemote.transact(Stub.TRANSACTION_mocaAlarmEventReg, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public byte[] mocaAlarmEvent(byte[] mask) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            byte[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeByteArray(mask);
                mRemote.transact(Stub.TRANSACTION_mocaAlarmEvent, _data, _reply, 0);
                _reply.readException();
                _result = _reply.createByteArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public MOCADataResponse mocaGetData(int bufIndex) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            MOCADataResponse _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(bufIndex);
                mRemote.transact(Stub.TRANSACTION_mocaGetData, _data, _reply, 0);
                _reply.readException();
                // Null check as in uknightGetData, using MOCADataResponse.CREATOR.
                _result = (0 != _reply.readInt()) ? MOCADataResponse.CREATOR.createFromParcel(_reply) : null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public MOCARFParameterResponse mocaGetRFParameter(int kind, int bufIndex) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            MOCARFParameterResponse _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // kind is written before bufIndex and read in that order. Both are ints, so a swap
                // on either side would go unnoticed at run time.
                _data.writeInt(kind);
                _data.writeInt(bufIndex);
                mRemote.transact(Stub.TRANSACTION_mocaGetRFParameter, _data, _reply, 0);
                _reply.readException();
                // The creator must match the type the server wrote; mocaGetMisc uses the same
                // request layout but a different response type.
                _result = (0 != _reply.readInt()) ? MOCARFParameterResponse.CREATOR.createFromParcel(_reply) : null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public MOCAMiscResponse mocaGetMisc(int kind, int bufIndex) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            MOCAMiscResponse _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Same request layout as mocaGetRFParameter, kind then bufIndex, told apart only
                // by code 24 against 23.
                _data.writeInt(kind);
                _data.writeInt(bufIndex);
                mRemote.transact(Stub.TRANSACTION_mocaGetMisc, _data, _reply, 0);
                _reply.readException();
                // Null handling as above, with MOCAMiscResponse.CREATOR.
                _result = (0 != _reply.readInt()) ? MOCAMiscResponse.CREATOR.createFromParcel(_reply) : null;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public boolean mocaSetMem(int percent) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // Same layout as oemSsaSetMem, sent under code 25.
                _data.writeInt(percent);
                mRemote.transact(Stub.TRANSACTION_mocaSetMem, _data, _reply, 0);
                _reply.readException();
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int[] mocaCheckMem() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_mocaCheckMem, _data, _reply, 0);
                _reply.readException();
                // May be null, as in the other memory-check calls.
                _result = _reply.createIntArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public boolean checkDataProfileEx(int subId, int profile) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // subId precedes profile, and onTransact reads them in the same order.
                _data.writeInt(subId);
                _data.writeInt(profile);
                mRemote.transact(Stub.TRANSACTION_checkDataProfileEx, _data, _reply, 0);
                _reply.readException();
                // Any nonzero reply int reads as true.
                _result = (0 != _reply.readInt());
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int clearDataDisabledFlag(int subId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(subId);
                mRemote.transact(Stub.TRANSACTION_clearDataDisabledFlag, _data, _reply, 0);
                _reply.readException();
                // The int is returned exactly as the server wrote it; its meaning is set by the
                // implementing service.
                _result = _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int setDataDisabledFlag(int subId, int option) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // subId is written before option, matching the read order in onTransact.
                _data.writeInt(subId);
                _data.writeInt(option);
                mRemote.transact(Stub.TRANSACTION_setDataDisabledFlag, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public String getAPNList() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            String _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getAPNList, _data, _reply, 0);
                _reply.readException();
                // readString returns null when the server wrote a null string, so a null list
                // stays distinct from an empty one.
                _result = _reply.readString();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int[] getDebugInfo(int subId, int type) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int[] _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // subId then type, read back in the same order by the server.
                _data.writeInt(subId);
                _data.writeInt(type);
                mRemote.transact(Stub.TRANSACTION_getDebugInfo, _data, _reply, 0);
                _reply.readException();
                // May be null if the server returned a null array.
                _result = _reply.createIntArray();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public int getMipErrorCode() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                mRemote.transact(Stub.TRANSACTION_getMipErrorCode, _data, _reply, 0);
                _reply.readException();
                // No arguments; the reply holds the status header and then one int.
                _result = _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }

        @Override
        public void handleDataInterface(String methodName) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // methodName is sent as a string and passed unchanged to the server's
                // handleDataInterface; a null string arrives as null.
                _data.writeString(methodName);
                mRemote.transact(Stub.TRANSACTION_handleDataInterface, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    /**
     * Runs on a Binder thread of the serving process for each incoming call. Each case checks the
     * token, reads the arguments in the Proxy's write order, calls the implementation, then writes
     * a zero status header followed by the result. Returning true tells Binder the code was
     * handled.
     */
    @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
                switch (code) {
                    // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered
                    // without a token check so a peer can learn which interface this binder
                    // serves.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    case TRANSACTION_uknightLogSet: {
                        // enforceInterface throws SecurityException when the token in data differs
                        // from DESCRIPTOR, so a parcel built for another interface never reaches
                        // the implementation. It also consumes the token, leaving the first
                        // argument as the next read.
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = uknightLogSet(mask);
                        // writeNoException must come before the result because the Proxy calls
                        // readException first; putting the result first would make the client
                        // misread it as a status header.
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_uknightEventSet: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = uknightEventSet(mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_uknightStateChangeSet: {
                        data.enforceInterface(DESCRIPTOR);
                        int state = data.readInt();
                        boolean _result = uknightStateChangeSet(state);
                        reply.writeNoException();
                        // true becomes 1 and false 0, matching the nonzero test in the Proxy.
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_uknightMemSet: {
                        data.enforceInterface(DESCRIPTOR);
                        int size = data.readInt();
                        boolean _result = uknightMemSet(size);
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_uknightGetData: {
                        data.enforceInterface(DESCRIPTOR);
                        int bufIndex = data.readInt();
                        KNDataResponse _result = uknightGetData(bufIndex);
                        reply.writeNoException();
                        // A null result is sent as the single int 0. Otherwise 1 is written,
                        // followed by the object's own fields, which the Proxy reads with
                        // KNDataResponse.CREATOR.
                        if (_result != null) {
                            reply.writeInt(1);
                            // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                            // being written as a call result.
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_uknightMemCheck: {
                        data.enforceInterface(DESCRIPTOR);
                        int[] _result = uknightMemCheck();
                        reply.writeNoException();
                        // writeIntArray writes -1 for a null array, which the Proxy's
                        // createIntArray turns back into null.
                        reply.writeIntArray(_result);
                        return true;
                    }
                    case TRANSACTION_startMobileQualityInformation: {
                        data.enforceInterface(DESCRIPTOR);
                        // A void call still replies with the status header so that the Proxy's
                        // readException has something to read.
                        startMobileQualityInformation();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_stopMobileQualityInformation: {
                        data.enforceInterface(DESCRIPTOR);
                        stopMobileQualityInformation();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_getMobileQualityInformation: {
                        data.enforceInterface(DESCRIPTOR);
                        Map _result = getMobileQualityInformation();
                        reply.writeNoException();
                        // writeMap writes the entry count, then each key and value through
                        // writeValue, so every entry must be a type Parcel supports; the Proxy
                        // rebuilds the map with readHashMap.
                        reply.writeMap(_result);
                        return true;
                    }
                    case TRANSACTION_resetVoiceMessageCount: {
                        data.enforceInterface(DESCRIPTOR);
                        resetVoiceMessageCount();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_oemSsaSetLog: {
                        data.enforceInterface(DESCRIPTOR);
                        // logInfo is read before mask, mirroring the Proxy's write order;
                        // reordering here alone would swap the two arrays.
                        byte[] logInfo = data.createByteArray();
                        byte[] mask = data.createByteArray();
                        byte[] _result = oemSsaSetLog(logInfo, mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_oemSsaSetEvent: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = oemSsaSetEvent(mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    // The three byte-array cases at codes 12, 13 and 14 differ only in the method
                    // they call.
                    case TRANSACTION_oemSsaHdvAlarmEvent: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = oemSsaHdvAlarmEvent(mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_oemSsaAlarmEvent: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = oemSsaAlarmEvent(mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_oemSsaGetData: {
                        data.enforceInterface(DESCRIPTOR);
                        int bufIndex = data.readInt();
                        OEMSSADataResponse _result = oemSsaGetData(bufIndex);
                        reply.writeNoException();
                        // Same presence encoding as the uknightGetData case.
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_oemSsaSetMem: {
                        data.enforceInterface(DESCRIPTOR);
                        // Read as a plain int and passed on without any check in this method.
                        int percent = data.readInt();
                        boolean _result = oemSsaSetMem(percent);
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_oemSsaCheckMem: {
                        data.enforceInterface(DESCRIPTOR);
                        int[] _result = oemSsaCheckMem();
                        reply.writeNoException();
                        reply.writeIntArray(_result);
                        return true;
                    }
                    case TRANSACTION_mocaSetLog: {
                        data.enforceInterface(DESCRIPTOR);
                        // Same read order as the oemSsaSetLog case, logInfo then mask.
                        byte[] logInfo = data.createByteArray();
                        byte[] mask = data.createByteArray();
                        byte[] _result = mocaSetLog(logInfo, mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_mocaSetEvent: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = mocaSetEvent(mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_mocaAlarmEventReg: {
                        data.enforceInterface(DESCRIPTOR);
                        // Read as an int, with a boolean result sent back as 1 or 0.
                        int event = data.readInt();
                        boolean _result = mocaAlarmEventReg(event);
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_mocaAlarmEvent: {
                        data.enforceInterface(DESCRIPTOR);
                        byte[] mask = data.createByteArray();
                        byte[] _result = mocaAlarmEvent(mask);
                        reply.writeNoException();
                        reply.writeByteArray(_result);
                        return true;
                    }
                    case TRANSACTION_mocaGetData: {
                        data.enforceInterface(DESCRIPTOR);
                        int bufIndex = data.readInt();
                        MOCADataResponse _result = mocaGetData(bufIndex);
                        reply.writeNoException();
                        // Writes 0 for null, or 1 followed by the MOCADataResponse fields.
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_mocaGetRFParameter: {
                        data.enforceInterface(DESCRIPTOR);
                        // kind is read first, then bufIndex, mirroring mocaGetRFParameter in the
                        // Proxy.
                        int kind = data.readInt();
                        int bufIndex = data.readInt();
                        MOCARFParameterResponse _result = mocaGetRFParameter(kind, bufIndex);
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_mocaGetMisc: {
                        data.enforceInterface(DESCRIPTOR);
                        // Same argument order as the mocaGetRFParameter case; only the method
                        // called and the response type differ.
                        int kind = data.readInt();
                        int bufIndex = data.readInt();
                        MOCAMiscResponse _result = mocaGetMisc(kind, bufIndex);
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case TRANSACTION_mocaSetMem: {
                        data.enforceInterface(DESCRIPTOR);
                        // Same handling as the oemSsaSetMem case, under code 25.
                        int percent = data.readInt();
                        boolean _result = mocaSetMem(percent);
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_mocaCheckMem: {
                        data.enforceInterface(DESCRIPTOR);
                        // A null array is written as -1 and read as null by the Proxy.
                        int[] _result = mocaCheckMem();
                        reply.writeNoException();
                        reply.writeIntArray(_result);
                        return true;
                    }
                    case TRANSACTION_checkDataProfileEx: {
                        data.enforceInterface(DESCRIPTOR);
                        // subId is read first, then profile, matching the Proxy.
                        int subId = data.readInt();
                        int profile = data.readInt();
                        boolean _result = checkDataProfileEx(subId, profile);
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    }
                    case TRANSACTION_clearDataDisabledFlag: {
                        data.enforceInterface(DESCRIPTOR);
                        int subId = data.readInt();
                        // The int result is passed back unchanged after the header.
                        int _result = clearDataDisabledFlag(subId);
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    }
                    case TRANSACTION_setDataDisabledFlag: {
                        data.enforceInterface(DESCRIPTOR);
                        // subId is read before option, matching the Proxy's write order.
                        int subId = data.readInt();
                        int option = data.readInt();
                        int _result = setDataDisabledFlag(subId, option);
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    }
                    case TRANSACTION_getAPNList: {
                        data.enforceInterface(DESCRIPTOR);
                        // writeString accepts null, which the Proxy reads back as null.
                        String _result = getAPNList();
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    }
                    case TRANSACTION_getDebugInfo: {
                        data.enforceInterface(DESCRIPTOR);
                        // subId then type, in the Proxy's write order.
                        int subId = data.readInt();
                        int type = data.readInt();
                        int[] _result = getDebugInfo(subId, type);
                        reply.writeNoException();
                        reply.writeIntArray(_result);
                        return true;
                    }
                    case TRANSACTION_getMipErrorCode: {
                        data.enforceInterface(DESCRIPTOR);
                        // The int result is written after the header, as the Proxy's readInt
                        // expects.
                        int _result = getMipErrorCode();
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;
                    }
                    case TRANSACTION_handleDataInterface: {
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the single string argument, which may be null, and passes it on
                        // unchanged.
                        String methodName = data.readString();
                        handleDataInterface(methodName);
                        reply.writeNoException();
                        return true;
                    }
                }
                // Codes not matched above go to Binder's default handling, which answers the
                // framework's own codes and returns false for any it does not recognise.
                return super.onTransact(code, data, reply, flags);
            }
    }

    /**
     * Each method below runs on a Binder thread of the serving process when reached through Proxy,
     * and on the caller's own thread when asInterface returned the local Stub. Calls through Proxy
     * can arrive on several Binder threads at once.
     */
    public byte[] uknightLogSet(byte[] mask) throws RemoteException;
    public byte[] uknightEventSet(byte[] mask) throws RemoteException;
    public boolean uknightStateChangeSet(int state) throws RemoteException;
    public boolean uknightMemSet(int size) throws RemoteException;
    /**
     * May return null; onTransact and the Proxy carry that null through the zero flag.
     */
    public KNDataResponse uknightGetData(int bufIndex) throws RemoteException;
    public int[] uknightMemCheck() throws RemoteException;
    public void startMobileQualityInformation() throws RemoteException;
    public void stopMobileQualityInformation() throws RemoteException;
    /**
     * Uses the raw Map type. Entries must survive writeMap and readHashMap, and a remote caller
     * receives a HashMap or null.
     */
    public Map getMobileQualityInformation() throws RemoteException;
    public void resetVoiceMessageCount() throws RemoteException;
    public byte[] oemSsaSetLog(byte[] logInfo, byte[] mask) throws RemoteException;
    public byte[] oemSsaSetEvent(byte[] mask) throws RemoteException;
    public byte[] oemSsaHdvAlarmEvent(byte[] mask) throws RemoteException;
    public byte[] oemSsaAlarmEvent(byte[] mask) throws RemoteException;
    public OEMSSADataResponse oemSsaGetData(int bufIndex) throws RemoteException;
    public boolean oemSsaSetMem(int percent) throws RemoteException;
    public int[] oemSsaCheckMem() throws RemoteException;
    public byte[] mocaSetLog(byte[] logInfo, byte[] mask) throws RemoteException;
    public byte[] mocaSetEvent(byte[] mask) throws RemoteException;
    public boolean mocaAlarmEventReg(int event) throws RemoteException;
    public byte[] mocaAlarmEvent(byte[] mask) throws RemoteException;
    /**
     * May return null, like the other calls that return a response object.
     */
    public MOCADataResponse mocaGetData(int bufIndex) throws RemoteException;
    public MOCARFParameterResponse mocaGetRFParameter(int kind, int bufIndex) throws RemoteException;
    public MOCAMiscResponse mocaGetMisc(int kind, int bufIndex) throws RemoteException;
    public boolean mocaSetMem(int percent) throws RemoteException;
    public int[] mocaCheckMem() throws RemoteException;
    public boolean checkDataProfileEx(int subId, int profile) throws RemoteException;
    /**
     * The int result is opaque to both sides of the transport and is passed through unchanged.
     */
    public int clearDataDisabledFlag(int subId) throws RemoteException;
    public int setDataDisabledFlag(int subId, int option) throws RemoteException;
    /**
     * May return null, which a remote caller receives as null.
     */
    public String getAPNList() throws RemoteException;
    public int[] getDebugInfo(int subId, int type) throws RemoteException;
    public int getMipErrorCode() throws RemoteException;
    /**
     * Returns nothing; a remote caller still waits for this method to finish because the Proxy
     * does not use one-way calls.
     */
    public void handleDataInterface(String methodName) throws RemoteException;
}
