/*
 * Carries twenty-nine requests, with arguments made of strings, ints, booleans, byte arrays and
 * RouteInfo objects, from a client to a service over binder. A client wraps the service's IBinder
 * with Stub.asInterface. In another process each call goes through Proxy, which writes the
 * descriptor token and then the arguments in parameter order, and makes a blocking transact with
 * that method's code. Stub.onTransact picks the case by code, checks the token, reads the
 * arguments back in the same order and calls the concrete subclass's method. The reply holds an
 * exception header and, for the five boolean methods, one int result; the other twenty-four
 * replies carry only the header.
 */
package com.lge.systemservice.core;

import android.net.RouteInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "lgnetworkmanagementservice" service; client: LGNetworkManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface ILGNetworkManager extends IInterface {
    /**
     * The command string reaches the implementation unchanged; this layer adds only the interface
     * token in front of it.
     */
    void runShellCommand(String command) throws RemoteException;
    void setMdmIptables(String rule) throws RemoteException;
    void setMdmIptablesFile(String filePath) throws RemoteException;
    void dropPacket(String rule) throws RemoteException;
    void acceptPacket(String rule) throws RemoteException;
    void resetPacketDrop() throws RemoteException;
    void runSetNatForwardRule(String inInterface) throws RemoteException;
    void runClearNatRule() throws RemoteException;
    /**
     * This layer does no range check on port, so any int, including negative values, is delivered
     * to the implementation as written.
     */
    void runSetPortFilterRule(String filterType, int port) throws RemoteException;
    void runClearPortFilterRule() throws RemoteException;
    /**
     * The three strings are positional on the wire. Swapping two of them at a call site is not
     * detected here and simply delivers them under the other parameter names.
     */
    void runSetPortForwardRule(String commandType, String protoType, String filterType, int port) throws RemoteException;
    void runClearPortForwardRule() throws RemoteException;
    void runSetPortRedirectRule(String filterType, int port) throws RemoteException;
    void blockIpv6Interface(String iface) throws RemoteException;
    void unblockIpv6Interface(String iface) throws RemoteException;
    /**
     * The route is sent with writeTypedObject, so a null route is allowed and arrives as null on
     * the service side.
     */
    boolean addRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException;
    void addUpstreamV6Interface(String iface) throws RemoteException;
    boolean appendRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException;
    /**
     * A null dst array is written as length -1 and read back as null by createByteArray, so the
     * implementation must expect null as well as an empty array.
     */
    boolean delSrcRoute(byte[] dst, int bitlen) throws RemoteException;
    boolean packetList_Indrop() throws RemoteException;
    void packetList_Indrop_view() throws RemoteException;
    void removeImsRoute(String iface, String interfaceIdentifier, RouteInfo route) throws RemoteException;
    void removeUpstreamV6Interface(String iface) throws RemoteException;
    boolean replaceSrcRoute(String iface, byte[] dst, byte[] nexthop, int bitlen) throws RemoteException;
    void setInterfaceAlias(String iface, String alias) throws RemoteException;
    /**
     * Each boolean is carried as its own int, so this call puts one string and two ints on the
     * wire.
     */
    void setIpFamilyTypeForInterface(String iface, boolean isIpv4, boolean isIpv6) throws RemoteException;
    void getUsbClient(String routerMacAddress) throws RemoteException;
    /**
     * Unlike setFirewallEgressProtoRule, the flag here comes first, before the three strings; the
     * Proxy and Stub must keep that order.
     */
    void enableUdpForwarding(boolean enable, String intiface, String outiface, String connpoint) throws RemoteException;
    void setFirewallEgressProtoRule(String proto, boolean enable) throws RemoteException;

    public static abstract class Stub extends Binder implements ILGNetworkManager {
        /**
         * Every request starts with this token, and every case in onTransact checks it.
         * attachInterface also registers it so queryLocalInterface can return an in-process Stub.
         */
        private static final String DESCRIPTOR = "com.lge.systemservice.core.ILGNetworkManager";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's declaration index.
         * FIRST_CALL_TRANSACTION is 1, so runShellCommand is 1 and setFirewallEgressProtoRule is
         * 29. Inserting a method in the middle would shift every later code and break peers built
         * with the old numbering.
         */
        static final int TRANSACTION_runShellCommand = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setMdmIptables = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setMdmIptablesFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_dropPacket = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_acceptPacket = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_resetPacketDrop = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_runSetNatForwardRule = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_runClearNatRule = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_runSetPortFilterRule = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_runClearPortFilterRule = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_runSetPortForwardRule = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_runClearPortForwardRule = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_runSetPortRedirectRule = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_blockIpv6Interface = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_unblockIpv6Interface = IBinder.FIRST_CALL_TRANSACTION + 14;
        /**
         * Index 15 gives code 16; the boolean result of this method is read back from the reply.
         */
        static final int TRANSACTION_addRouteWithMetric = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_addUpstreamV6Interface = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_appendRouteWithMetric = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_delSrcRoute = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_packetList_Indrop = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_packetList_Indrop_view = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_removeImsRoute = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_removeUpstreamV6Interface = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_replaceSrcRoute = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setInterfaceAlias = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setIpFamilyTypeForInterface = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getUsbClient = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_enableUdpForwarding = IBinder.FIRST_CALL_TRANSACTION + 27;
        /**
         * The highest code in use is 29. Any code above it that is not a system code falls through
         * to the default case.
         */
        static final int TRANSACTION_setFirewallEgressProtoRule = IBinder.FIRST_CALL_TRANSACTION + 28;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface return it directly
            // when caller and service share a process, skipping parceling entirely.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static ILGNetworkManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface yields the registered object only when the binder lives in this
            // process. For a remote binder it gives null, which fails the instanceof test and
            // leads to a new Proxy.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            return (iface instanceof ILGNetworkManager) ? (ILGNetworkManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This system query is answered with the descriptor before the switch, without an
            // interface-token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_runShellCommand: {
                    // enforceInterface consumes the token and throws SecurityException if it does
                    // not match DESCRIPTOR. It runs before any argument is read, so the parcel
                    // position is at the first argument.
                    data.enforceInterface(DESCRIPTOR);
                    runShellCommand(data.readString());
                    // For a void method the reply holds only this header; the Proxy's
                    // readException reads it and returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMdmIptables: {
                    data.enforceInterface(DESCRIPTOR);
                    setMdmIptables(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMdmIptablesFile: {
                    data.enforceInterface(DESCRIPTOR);
                    setMdmIptablesFile(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dropPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    dropPacket(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acceptPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    acceptPacket(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetPacketDrop: {
                    data.enforceInterface(DESCRIPTOR);
                    // Even a call with no arguments carries the token, so the check still runs
                    // here.
                    resetPacketDrop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetNatForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    runSetNatForwardRule(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearNatRule: {
                    data.enforceInterface(DESCRIPTOR);
                    runClearNatRule();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the int, matching the Proxy's write order of
                    // filterType then port.
                    runSetPortFilterRule(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearPortFilterRule: {
                    data.enforceInterface(DESCRIPTOR);
                    runClearPortFilterRule();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetPortForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    // The argument reads happen left to right: commandType, protoType, filterType,
                    // then port.
                    runSetPortForwardRule(data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runClearPortForwardRule: {
                    data.enforceInterface(DESCRIPTOR);
                    runClearPortForwardRule();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_runSetPortRedirectRule: {
                    data.enforceInterface(DESCRIPTOR);
                    runSetPortRedirectRule(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_blockIpv6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    blockIpv6Interface(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unblockIpv6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    unblockIpv6Interface(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addRouteWithMetric: {
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject reads an int marker first: 0 yields a null RouteInfo, and
                    // any other value makes RouteInfo.CREATOR build the object from the following
                    // bytes.
                    boolean _result = addRouteWithMetric(data.readString(), data.readInt(), data.readTypedObject(RouteInfo.CREATOR));
                    reply.writeNoException();
                    // The boolean becomes 1 or 0. The Proxy treats any nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addUpstreamV6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    addUpstreamV6Interface(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_appendRouteWithMetric: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = appendRouteWithMetric(data.readString(), data.readInt(), data.readTypedObject(RouteInfo.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_delSrcRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads a length and then that many bytes; a length of -1
                    // yields null.
                    boolean _result = delSrcRoute(data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_packetList_Indrop: {
                    data.enforceInterface(DESCRIPTOR);
                    // This call takes no arguments but returns a boolean, so the reply carries the
                    // header plus one int.
                    boolean _result = packetList_Indrop();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_packetList_Indrop_view: {
                    data.enforceInterface(DESCRIPTOR);
                    // There are no arguments and no result, so the reply holds only the exception
                    // header.
                    packetList_Indrop_view();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeImsRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    // There are two strings, then a typed RouteInfo that may be null, read in the
                    // order the Proxy wrote them.
                    removeImsRoute(data.readString(), data.readString(), data.readTypedObject(RouteInfo.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeUpstreamV6Interface: {
                    data.enforceInterface(DESCRIPTOR);
                    removeUpstreamV6Interface(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replaceSrcRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two arrays are read in the order dst, then nexthop. Each may come back
                    // as null if the caller passed null.
                    boolean _result = replaceSrcRoute(data.readString(), data.createByteArray(), data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setInterfaceAlias: {
                    data.enforceInterface(DESCRIPTOR);
                    setInterfaceAlias(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIpFamilyTypeForInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each int is read separately, left to right. For example, a client passing
                    // isIpv4=true and isIpv6=false writes 1 then 0, which becomes true then false
                    // here.
                    setIpFamilyTypeForInterface(data.readString(), data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUsbClient: {
                    data.enforceInterface(DESCRIPTOR);
                    getUsbClient(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableUdpForwarding: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag int is read first, followed by the three strings in parameter
                    // order.
                    enableUdpForwarding(data.readInt() != 0, data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFirewallEgressProtoRule: {
                    data.enforceInterface(DESCRIPTOR);
                    // Here the flag int comes after the string, the reverse of
                    // enableUdpForwarding.
                    setFirewallEgressProtoRule(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder.onTransact handles the remaining system codes and returns false for
                    // codes it does not know, which the caller sees as a failed transaction.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILGNetworkManager {
            /**
             * This is the remote binder every call is sent to. asBinder returns it, so two Proxies
             * for the same service compare through the same object.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void runShellCommand(String command) throws RemoteException {
                // Both parcels come from a shared pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(command);
                    // Flags 0 make this a two-way call that blocks until the service replies. It
                    // can throw RemoteException, for example DeadObjectException when the service
                    // process has died.
                    mRemote.transact(Stub.TRANSACTION_runShellCommand, _data, _reply, 0);
                    // readException rethrows an exception the service side wrote into the reply;
                    // otherwise the call returns normally.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setMdmIptables(String rule) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    mRemote.transact(Stub.TRANSACTION_setMdmIptables, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setMdmIptablesFile(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_setMdmIptablesFile, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void dropPacket(String rule) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    mRemote.transact(Stub.TRANSACTION_dropPacket, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void acceptPacket(String rule) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rule);
                    mRemote.transact(Stub.TRANSACTION_acceptPacket, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void resetPacketDrop() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written, because this call has no parameters.
                    mRemote.transact(Stub.TRANSACTION_resetPacketDrop, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runSetNatForwardRule(String inInterface) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(inInterface);
                    mRemote.transact(Stub.TRANSACTION_runSetNatForwardRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runClearNatRule() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_runClearNatRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runSetPortFilterRule(String filterType, int port) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filterType);
                    // The port is written after the string; the Stub relies on that order.
                    _data.writeInt(port);
                    mRemote.transact(Stub.TRANSACTION_runSetPortFilterRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runClearPortFilterRule() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_runClearPortFilterRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runSetPortForwardRule(String commandType, String protoType, String filterType, int port) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(commandType);
                    _data.writeString(protoType);
                    _data.writeString(filterType);
                    _data.writeInt(port);
                    // The code selects the runSetPortForwardRule case; the four argument writes
                    // above must stay in this order.
                    mRemote.transact(Stub.TRANSACTION_runSetPortForwardRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runClearPortForwardRule() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_runClearPortForwardRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void runSetPortRedirectRule(String filterType, int port) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filterType);
                    _data.writeInt(port);
                    // The call blocks until the service finishes; nothing is read back beyond the
                    // exception header.
                    mRemote.transact(Stub.TRANSACTION_runSetPortRedirectRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void blockIpv6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    // This call and unblockIpv6Interface use the same layout and differ only in
                    // their transaction code.
                    mRemote.transact(Stub.TRANSACTION_blockIpv6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void unblockIpv6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_unblockIpv6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean addRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeInt(metric);
                    // writeTypedObject writes a 0 marker for a null route, or 1 followed by the
                    // route's own fields, with no extra flags.
                    _data.writeTypedObject(route, 0);
                    mRemote.transact(Stub.TRANSACTION_addRouteWithMetric, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException has confirmed that the service
                    // side did not report an exception.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void addUpstreamV6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_addUpstreamV6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean appendRouteWithMetric(String iface, int metric, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeInt(metric);
                    _data.writeTypedObject(route, 0);
                    mRemote.transact(Stub.TRANSACTION_appendRouteWithMetric, _data, _reply, 0);
                    _reply.readException();
                    // This uses the same layout as addRouteWithMetric but a different code, so the
                    // service runs a different method.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean delSrcRoute(byte[] dst, int bitlen) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null dst is written as length -1, which the Stub turns back into null.
                    _data.writeByteArray(dst);
                    _data.writeInt(bitlen);
                    mRemote.transact(Stub.TRANSACTION_delSrcRoute, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean packetList_Indrop() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_packetList_Indrop, _data, _reply, 0);
                    _reply.readException();
                    // A reply int of 0 means false, and any other value means true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void packetList_Indrop_view() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_packetList_Indrop_view, _data, _reply, 0);
                    // No result follows the header, so nothing more is read from the reply.
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void removeImsRoute(String iface, String interfaceIdentifier, RouteInfo route) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeString(interfaceIdentifier);
                    // The typed RouteInfo goes last, after both strings, matching the Stub's
                    // reads.
                    _data.writeTypedObject(route, 0);
                    mRemote.transact(Stub.TRANSACTION_removeImsRoute, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void removeUpstreamV6Interface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    mRemote.transact(Stub.TRANSACTION_removeUpstreamV6Interface, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean replaceSrcRoute(String iface, byte[] dst, byte[] nexthop, int bitlen) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    // dst is written before nexthop, and bitlen follows both arrays.
                    _data.writeByteArray(dst);
                    _data.writeByteArray(nexthop);
                    _data.writeInt(bitlen);
                    mRemote.transact(Stub.TRANSACTION_replaceSrcRoute, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setInterfaceAlias(String iface, String alias) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    // The alias is the second string on the wire; the Stub reads iface first.
                    _data.writeString(alias);
                    mRemote.transact(Stub.TRANSACTION_setInterfaceAlias, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setIpFamilyTypeForInterface(String iface, boolean isIpv4, boolean isIpv6) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    // Each boolean becomes 1 or 0 in its own int, isIpv4 first, then isIpv6.
                    _data.writeInt(isIpv4 ? 1 : 0);
                    _data.writeInt(isIpv6 ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setIpFamilyTypeForInterface, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void getUsbClient(String routerMacAddress) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the argument string is sent. The method returns void, so no data comes
                    // back beyond the exception header.
                    _data.writeString(routerMacAddress);
                    mRemote.transact(Stub.TRANSACTION_getUsbClient, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void enableUdpForwarding(boolean enable, String intiface, String outiface, String connpoint) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is written before the strings, as the Stub's case for this code
                    // expects.
                    _data.writeInt(enable ? 1 : 0);
                    _data.writeString(intiface);
                    _data.writeString(outiface);
                    _data.writeString(connpoint);
                    mRemote.transact(Stub.TRANSACTION_enableUdpForwarding, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public void setFirewallEgressProtoRule(String proto, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(proto);
                    // The flag follows the protocol string here; reversing these two writes would
                    // misalign the Stub's reads.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setFirewallEgressProtoRule, _data, _reply, 0);
                    _reply.readException();
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
