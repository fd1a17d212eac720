/*
 * Carries the IWifiExtManager calls between processes over Binder. A caller wraps an IBinder with
 * Stub.asInterface, which yields the local Stub object in-process or else a Proxy; each Proxy
 * method writes the interface token and its arguments into a Parcel, sends it under a fixed
 * transaction code, and reads back an exception header and the result. On the serving side
 * Stub.onTransact maps the code to the matching abstract method, implemented by a concrete
 * subclass, and writes the reply in the layout the Proxy expects. Both sides must share the
 * descriptor and code numbers.
 */
package com.lge.wifi.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call crosses processes and can fail in
 * transport or rethrow an exception written by the remote side.
 */
public interface IWifiExtManager extends IInterface {

    public WifiExtInfo getConnectionExtInfo() throws RemoteException;
    public int getSecurityType() throws RemoteException;
    public int getP2pState() throws RemoteException;
    public String getMacAddress() throws RemoteException;
    public boolean setDlnaUsing(boolean using) throws RemoteException;
    public boolean isInternetCheckAvailable() throws RemoteException;
    public void setProvisioned(boolean isProvisioned) throws RemoteException;
    public boolean isVZWMobileHotspotEnabled() throws RemoteException;
    public boolean setVZWMobileHotspot(boolean enable) throws RemoteException;
    public int getSoftApMaxScb(int coexScb) throws RemoteException;

    public int getCallingWifiUid() throws RemoteException;
    public void setCallingWifiUid(int uid) throws RemoteException;

    /**
     * Subclass this on the serving side and implement the abstract methods; the Stub registers
     * itself under DESCRIPTOR and decodes incoming transactions into calls on those methods.
     */
    public static abstract class Stub extends Binder implements IWifiExtManager {
        /**
         * Written first into every request by the Proxy and checked by enforceInterface in
         * onTransact, which rejects a call whose token differs; also returned for
         * INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.lge.wifi.impl.IWifiExtManager";    
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and form the wire contract: client and
         * server must use the same numbers, so changing one breaks any peer still sending the
         * previous value.
         */
        static final int TRANSACTION_getConnectionExtInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSecurityType = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getP2pState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getMacAddress = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setDlnaUsing = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isInternetCheckAvailable = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setProvisioned = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isVZWMobileHotspotEnabled = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setVZWMobileHotspot = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getSoftApMaxScb = IBinder.FIRST_CALL_TRANSACTION + 9;
    
        /**
         * The uid pair takes offsets 10 and 11 with setCallingWifiUid first, unlike their
         * declaration order; only these constants matter on the wire.
         */
        static final int TRANSACTION_setCallingWifiUid = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getCallingWifiUid = IBinder.FIRST_CALL_TRANSACTION + 11;
        
        /**
         * attachInterface lets queryLocalInterface on this Binder return the object itself, which
         * asInterface relies on to skip the Proxy in-process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
     
        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * and implements the interface, and otherwise a new Proxy that marshals every call through
         * transact.
         */
        public static IWifiExtManager asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface gives non-null only for a binder that called attachInterface in
            // this process; the instanceof test then permits the direct cast.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null) && (iin instanceof IWifiExtManager))) {
                return ((IWifiExtManager)iin);
            }
            return new Proxy(obj);
        }
    
        /**
         * The Stub is its own Binder, so it returns itself; a Proxy instead returns the remote
         * binder it wraps.
         */
        public android.os.IBinder asBinder() {
            return this;
        }
    
        /**
         * Each case reads arguments in the order the Proxy wrote them and writes the exception
         * header before any result, matching the Proxy's readException-then-read sequence.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code)
            {
    
                // Answers a descriptor query without a token check, letting a peer learn which
                // interface this binder serves.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
    
                case TRANSACTION_getConnectionExtInfo:
                {
                    // Fails the call if the request token is not DESCRIPTOR, before the
                    // implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    WifiExtInfo result = getConnectionExtInfo();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the Proxy whether a WifiExtInfo follows, so a null
                    // result crosses as just the 0 marker.
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which
                        // a Parcelable may use to release resources after writing.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
    
                case TRANSACTION_getSecurityType:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSecurityType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
    
                case TRANSACTION_getP2pState:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getP2pState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getMacAddress:
                {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMacAddress();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_setDlnaUsing:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints: any nonzero value reads as true, and the Proxy
                    // sends 1 or 0.
                    _arg0 = (0!=data.readInt());
                    boolean _result = this.setDlnaUsing(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_isInternetCheckAvailable:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isInternetCheckAvailable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_setProvisioned:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0!=data.readInt());
                    // Void calls reply with only the no-exception header; the Proxy still calls
                    // readException to surface a remote failure.
                    this.setProvisioned(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isVZWMobileHotspotEnabled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isVZWMobileHotspotEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_setVZWMobileHotspot:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _result = this.setVZWMobileHotspot(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSoftApMaxScb:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // The coexScb value written by the Proxy arrives as a plain int and is passed
                    // unchanged to the implementation.
                    _arg0 = data.readInt();
                    int _result = this.getSoftApMaxScb(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_setCallingWifiUid:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    setCallingWifiUid(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getCallingWifiUid:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCallingWifiUid();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
          
        /**
         * Client side: holds the remote binder and turns each interface call into one synchronous
         * transact with flags 0, so the caller blocks until the reply arrives.
         */
        private static class Proxy implements IWifiExtManager {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            /**
             * Not part of the interface; returns the same DESCRIPTOR the Stub checks.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            
            @Override
            public WifiExtInfo getConnectionExtInfo() throws RemoteException {
                // Request and reply Parcels come from the shared pool and are recycled in finally,
                // so they go back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                WifiExtInfo _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getConnectionExtInfo, _data, _reply, 0);
                    // Rethrows an exception the server recorded instead of writeNoException; only
                    // after it returns is the result read.
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        // A nonzero marker means the server wrote a WifiExtInfo, which CREATOR
                        // rebuilds from the following bytes; 0 yields null.
                        _result = WifiExtInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
    
            @Override
            public int getSecurityType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSecurityType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
    
            @Override
            public int getP2pState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getP2pState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getMacAddress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMacAddress, _data, _reply, 0);
                    // readString returns null when the server wrote a null string, so callers may
                    // receive null.
                    _reply.readException();
                    _result = _reply.readString();
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setDlnaUsing(boolean using) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token must precede the argument, since the Stub calls enforceInterface
                    // before readInt.
                    _data.writeInt(using ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setDlnaUsing, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isInternetCheckAvailable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isInternetCheckAvailable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setProvisioned(boolean isProvisioned) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isProvisioned ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setProvisioned, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isVZWMobileHotspotEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isVZWMobileHotspotEnabled, _data,_reply, 0);
                    _reply.readException();
                    // Mirrors the Stub's 1/0 encoding; any nonzero reply is treated as true.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setVZWMobileHotspot(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // enable goes after the token as 1 or 0, the order and form the Stub reads
                    // back.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setVZWMobileHotspot, _data, _reply, 0);
                    _reply.readException();
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
    
            @Override
            public int getSoftApMaxScb(int coexScb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the argument after the token; the Stub reads it back with a single
                    // readInt.
                    _data.writeInt(coexScb);
                    mRemote.transact(Stub.TRANSACTION_getSoftApMaxScb, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally { 
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setCallingWifiUid(int uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(uid);
                    // Even with no return value the call waits for the reply so readException can
                    // report a server-side failure.
                    mRemote.transact(Stub.TRANSACTION_setCallingWifiUid, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as getSecurityType: token in, exception header and one int out.
             */
            @Override
            public int getCallingWifiUid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int uid;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCallingWifiUid, _data, _reply, 0);
                    _reply.readException();
                    uid = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return uid;
            }
        }
    }
}
