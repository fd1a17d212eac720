/*
 * Defines a Binder interface for extended audio-service calls and both of its marshalling halves.
 * A caller gets an IAudioServiceEx from Stub.asInterface. That returns the local object directly
 * when the binder lives in the same process, and otherwise wraps the binder in Proxy. Each Proxy
 * method writes the interface token and its arguments into a Parcel, sends it under the shared
 * transaction code, then reads an exception header and the result. On the serving side,
 * Stub.onTransact switches on that code, checks the token, reads the arguments in the same order,
 * calls the abstract method a subclass implements, and writes back the header and result.
 */
package android.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declares RemoteException because a Proxy call crosses a process boundary; a local
 * implementation reached through asInterface runs the same methods as plain calls.
 */
public interface IAudioServiceEx extends IInterface {
    boolean isSpeakerOnForMedia() throws RemoteException;

    void setSpeakerOnForMedia(boolean on) throws RemoteException;

    void setStreamVolumeAll(int streamType, int index, int flags) throws RemoteException;

    List<String> getPlayerPlayBackState() throws RemoteException;

    List<String> getPlayerList() throws RemoteException;

    int getActiveStreamType(int suggestedStreamType) throws RemoteException;

    void setBluetoothA2dpInputOn(boolean inputOn) throws RemoteException;

    boolean isBluetoothA2dpInputOn() throws RemoteException;

    int getRemoteStreamMaxVolume() throws RemoteException;

    int getRemoteStreamVolume() throws RemoteException;

    /**
     * Base for the serving implementation: a subclass supplies the ten methods, and the
     * constructor registers it so same-process lookups skip marshalling entirely.
     */
    public static abstract class Stub extends Binder implements IAudioServiceEx {

        /**
         * Client-side stub that turns each method into one transaction on mRemote; it keeps no
         * state besides that binder.
         */
        private static class Proxy implements IAudioServiceEx {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public boolean isSpeakerOnForMedia() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The finally block returns both parcels to the pool even when transact or
                // readException throws.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call, so _reply is filled before
                    // transact returns.
                    this.mRemote.transact(TRANSACTION_isSpeakerOnForMedia, _data, _reply, 0);
                    // readException rethrows any exception the server recorded in the header; it
                    // must come before reading the result because the header precedes the result
                    // in _reply.
                    _reply.readException();
                    // Booleans travel as ints: any nonzero value reads as true, matching the 1 or
                    // 0 that onTransact writes.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setSpeakerOnForMedia(boolean on) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0 because the matching onTransact case reads an int and
                    // treats nonzero as true.
                    _data.writeInt(on ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setSpeakerOnForMedia, _data, _reply, 0);
                    // No result follows, but the header is still read so that a server-side
                    // exception surfaces here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setStreamVolumeAll(int streamType, int index, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Write order must match the read order in its onTransact case.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(streamType);
                    _data.writeInt(index);
                    _data.writeInt(flags);
                    this.mRemote.transact(TRANSACTION_setStreamVolumeAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<String> getPlayerPlayBackState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPlayerPlayBackState, _data, _reply, 0);
                    _reply.readException();
                    // Reads the list that onTransact wrote with writeStringList, building a new
                    // ArrayList for the caller.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<String> getPlayerList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPlayerList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getActiveStreamType(int suggestedStreamType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The suggested type is the only argument; the server's answer comes back as a
                    // single int.
                    _data.writeInt(suggestedStreamType);
                    this.mRemote.transact(TRANSACTION_getActiveStreamType, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setBluetoothA2dpInputOn(boolean inputOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1-or-0 encoding as setSpeakerOnForMedia.
                    _data.writeInt(inputOn ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setBluetoothA2dpInputOn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isBluetoothA2dpInputOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isBluetoothA2dpInputOn, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getRemoteStreamMaxVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getRemoteStreamMaxVolume, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getRemoteStreamVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getRemoteStreamVolume, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns a literal equal to DESCRIPTOR, so it names the same interface that the token
             * carries.
             */
            public String getInterfaceDescriptor() {
                return "android.media.IAudioServiceEx";
            }
        }

        /**
         * Token written by every Proxy call and checked by enforceInterface in each onTransact
         * case; when the two strings differ, enforceInterface fails the call.
         */
        private static final String DESCRIPTOR = "android.media.IAudioServiceEx";
        /**
         * Codes 1 to 10, used by both the Proxy and onTransact.
         */
        static final int TRANSACTION_getActiveStreamType = 6;
        static final int TRANSACTION_getPlayerList = 5;
        static final int TRANSACTION_getPlayerPlayBackState = 4;
        static final int TRANSACTION_getRemoteStreamMaxVolume = 9;
        static final int TRANSACTION_getRemoteStreamVolume = 10;
        static final int TRANSACTION_isBluetoothA2dpInputOn = 8;
        static final int TRANSACTION_isSpeakerOnForMedia = 1;
        static final int TRANSACTION_setBluetoothA2dpInputOn = 7;
        static final int TRANSACTION_setSpeakerOnForMedia = 2;
        static final int TRANSACTION_setStreamVolumeAll = 3;

        /**
         * attachInterface records this object under DESCRIPTOR, which lets queryLocalInterface in
         * asInterface find it.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation itself when the binder was registered
         * in this process, and a new Proxy otherwise. For example, a binder received from another
         * process yields a Proxy whose calls go through transact.
         */
        public static IAudioServiceEx asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test covers a local object registered under this descriptor that does
            // not implement this interface; such a binder is also wrapped in a Proxy.
            if (iin == null || !(iin instanceof IAudioServiceEx)) {
                return new Proxy(obj);
            }
            return (IAudioServiceEx) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles each incoming transaction on the serving side: it returns true once a known code
         * is handled. Every numbered case calls enforceInterface before reading arguments and
         * writeNoException before writing results, mirroring the Proxy's write and read order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_isSpeakerOnForMedia:
                    boolean _result;
                    data.enforceInterface(DESCRIPTOR);
                    _result = isSpeakerOnForMedia();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_setSpeakerOnForMedia:
                    boolean _arg0;
                    data.enforceInterface(DESCRIPTOR);
                    // Nonzero means true, so a Proxy sending 1 turns speaker-on on and 0 turns it
                    // off.
                    if (data.readInt() != 0) {
                        _arg0 = true;
                    } else {
                        _arg0 = false;
                    }
                    setSpeakerOnForMedia(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setStreamVolumeAll:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three reads land in
                    // streamType, index and flags in the order the Proxy wrote them; splitting
                    // this into separate statements must keep that order.
                    setStreamVolumeAll(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPlayerPlayBackState:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result2 = getPlayerPlayBackState();
                    reply.writeNoException();
                    // The list goes after the header, so the Proxy's readException and
                    // createStringArrayList consume them in that order.
                    reply.writeStringList(_result2);
                    return true;
                case TRANSACTION_getPlayerList:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result3 = getPlayerList();
                    reply.writeNoException();
                    reply.writeStringList(_result3);
                    return true;
                case TRANSACTION_getActiveStreamType /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    int _result4 = getActiveStreamType(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result4);
                    return true;
                case TRANSACTION_setBluetoothA2dpInputOn /*7*/:
                    boolean _arg02;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg02 = true;
                    } else {
                        _arg02 = false;
                    }
                    setBluetoothA2dpInputOn(_arg02);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isBluetoothA2dpInputOn:
                    boolean _result5;
                    data.enforceInterface(DESCRIPTOR);
                    _result5 = isBluetoothA2dpInputOn();
                    reply.writeNoException();
                    reply.writeInt(_result5 ? 1 : 0);
                    return true;
                case TRANSACTION_getRemoteStreamMaxVolume:
                    data.enforceInterface(DESCRIPTOR);
                    int _result6 = getRemoteStreamMaxVolume();
                    reply.writeNoException();
                    reply.writeInt(_result6);
                    return true;
                case TRANSACTION_getRemoteStreamVolume:
                    data.enforceInterface(DESCRIPTOR);
                    int _result7 = getRemoteStreamVolume();
                    reply.writeNoException();
                    reply.writeInt(_result7);
                    return true;
                // Answers the standard descriptor query by writing DESCRIPTOR; this case reads
                // nothing from data.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code falls to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
