/*
 * Exposes a set of radio test operations over Binder as synchronous calls that each return a
 * boolean status or an int reading. A client gets the interface through Stub.asInterface. Across
 * processes, each Proxy method packs the interface token and its arguments into a pooled Parcel,
 * sends it under a fixed code with flags 0 and blocks for the reply, then unpacks an exception
 * header and one int result. On the service side, Stub.onTransact verifies the token, reads the
 * arguments in the order they were written, calls the concrete implementation and writes the
 * header and result back. Besides each Proxy's remote binder, no state is kept between calls.
 */
package com.lge.systemservice.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the "wifiLgeExtService" (Wi-Fi RF test) service; client: WifiLgeExtManager.
 * Proxy writes and onTransact reads each call in the same order; the codes follow the
 * declaration order and are part of the wire contract.
 */
public interface IWifiLgeExtManager extends IInterface {
    /**
     * The first six calls take one boolean, carried on the wire as an int, 1 for true and 0 for
     * false; each answers with a boolean status that travels back the same way.
     */
    boolean OpenDUT_HiddenMenu(boolean bFlag) throws RemoteException;
    boolean CloseDUT_HiddenMenu(boolean bFlag) throws RemoteException;
    boolean TxStart_HiddenMenu(boolean bFlag) throws RemoteException;
    boolean TxStop_HiddenMenu(boolean bFlag) throws RemoteException;
    boolean RxStart_HiddenMenu(boolean bFlag) throws RemoteException;
    boolean RxStop_HiddenMenu(boolean bFlag) throws RemoteException;
    /**
     * String arguments here and in the later String-taking calls go through Parcel.writeString and
     * readString, which also carry null, so an implementation can receive null.
     */
    boolean TxDataRate_HiddenMenu(String sDataRate) throws RemoteException;
    boolean TxDataRate5G_HiddenMenu(String sData) throws RemoteException;
    /**
     * The four TxDataRate11n variants share one layout of three ints, and TxDataRate11ac adds a
     * fourth; the transport passes each value through unchanged, so any range rules belong to the
     * implementation.
     */
    boolean TxDataRate11n_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException;
    boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException;
    boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException;
    boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException;
    boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nGuard, int nCoding, int nVHTSigB) throws RemoteException;
    /**
     * Both channel calls send two ints, the channel value first and the band width second, and the
     * Stub reads them back in that order.
     */
    boolean Channel_HiddenMenu(int nChannel, int nBandWidth) throws RemoteException;
    boolean Channel5G_HiddenMenu(int nChannelIndex, int nBandWidth) throws RemoteException;
    boolean TxGain_HiddenMenu(int nTxGain) throws RemoteException;
    boolean TxBurstInterval_HiddenMenu(int nTxInterval) throws RemoteException;
    boolean TxPayloadLength_HiddenMenu(int nPayloadLength) throws RemoteException;
    boolean TxBurstFrames_HiddenMenu(int nBurstFrames) throws RemoteException;
    boolean TxDestAddress_HiddenMenu(String sDestAddr) throws RemoteException;
    /**
     * The preamble setters take an int rather than a boolean, so values other than 0 and 1 reach
     * the implementation intact instead of being folded to 1 or 0.
     */
    boolean SetPreamble_HiddenMenu(int enable) throws RemoteException;
    boolean Set11nPreamble_HiddenMenu(int enable) throws RemoteException;
    /**
     * These four take no arguments and return the implementation's int as is; nothing in the
     * transport maps or checks its range, so negative values also pass through.
     */
    int FRTotal_HiddenMenu() throws RemoteException;
    int FRGood_HiddenMenu() throws RemoteException;
    int FRError_HiddenMenu() throws RemoteException;
    int RSSI_HiddenMenu() throws RemoteException;
    /**
     * Both frequency-accuracy calls send a String and then an int; the Stub reads them in the same
     * string-then-int order.
     */
    boolean FrequencyAccuracy_HiddenMenu(String channelNumber, int accuracyValue) throws RemoteException;
    boolean FrequencyAccuracy5G_HiddenMenu(String channelNumber, int accuracyValue) throws RemoteException;
    boolean TXBW_40M_HiddenMenu(int bandWidthValue) throws RemoteException;
    boolean TXBW_80M_HiddenMenu(int bandWidthValue) throws RemoteException;
    /**
     * The no-argument boolean calls send only the interface token and read back one status int,
     * decoded as true when nonzero.
     */
    boolean OtaEnable_HiddenMenu() throws RemoteException;
    boolean OtaDisable_HiddenMenu() throws RemoteException;
    boolean NoModTxStart_HiddenMenu() throws RemoteException;
    boolean NoModTxStart_BCM_HiddenMenu(int mode) throws RemoteException;
    boolean NoModTxStop_HiddenMenu() throws RemoteException;
    boolean IsRunning_HiddenMenu() throws RemoteException;
    /**
     * Each of these four sends one String command and gets back an int; the transport does not
     * parse the string or interpret the number.
     */
    int TxPER_HiddenMenu(String cmd) throws RemoteException;
    int RxPER_HiddenMenu(String cmd) throws RemoteException;
    int OpMode_HiddenMenu(String cmd) throws RemoteException;
    int CodeRate_HiddenMenu(String cmd) throws RemoteException;
    boolean SetChain_HiddenMenu(int chain) throws RemoteException;
    boolean SetChainExt_HiddenMenu(int chain) throws RemoteException;
    boolean SetTxBF_HiddenMenu(int txBF) throws RemoteException;

    public static abstract class Stub extends Binder implements IWifiLgeExtManager {
        private static final String DESCRIPTOR = "com.lge.systemservice.core.IWifiLgeExtManager";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1, and rise by one per method in
         * declaration order, so OpenDUT_HiddenMenu is code 1 and SetTxBF_HiddenMenu, the last of
         * the 43 methods, is code 43.
         */
        static final int TRANSACTION_OpenDUT_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_CloseDUT_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_TxStart_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_TxStop_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_RxStart_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_RxStop_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_TxDataRate_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_TxDataRate5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_TxDataRate11n_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_TxDataRate11n40M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_TxDataRate11n5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_TxDataRate11n5G40M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_TxDataRate11ac_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_Channel_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_Channel5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_TxGain_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_TxBurstInterval_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_TxPayloadLength_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_TxBurstFrames_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_TxDestAddress_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_SetPreamble_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_Set11nPreamble_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 21;
        /**
         * FRTotal_HiddenMenu at offset 22 is code 23. If a method were inserted or removed above
         * it, this code and every later one would shift, while a peer built earlier kept the old
         * numbers and routed its calls to a different case.
         */
        static final int TRANSACTION_FRTotal_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_FRGood_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_FRError_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_RSSI_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_FrequencyAccuracy_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_FrequencyAccuracy5G_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_TXBW_40M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_TXBW_80M_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_OtaEnable_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_OtaDisable_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_NoModTxStart_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_NoModTxStart_BCM_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_NoModTxStop_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_IsRunning_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_TxPER_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_RxPER_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_OpMode_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_CodeRate_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_SetChain_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_SetChainExt_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 41;
        /**
         * Offset 42 is the highest in use, so any code above 43 reaches the default branch of
         * onTransact.
         */
        static final int TRANSACTION_SetTxBF_HiddenMenu = IBinder.FIRST_CALL_TRANSACTION + 42;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local Stub in-process, else a Proxy. */
        public static IWifiLgeExtManager asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing, so callers must test
            // the result before calling through it.
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process, this returns the Stub registered by the
            // constructor. Calls then go straight to the implementation, with no Parcel, no token
            // check and no 1/0 conversion, and exceptions propagate directly.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface under DESCRIPTOR, so it is
            // wrapped in a new Proxy on each call of asInterface.
            return (iface instanceof IWifiLgeExtManager) ? (IWifiLgeExtManager) iface : new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the switch, without a token
            // check, by writing DESCRIPTOR so a peer can confirm which interface this binder
            // serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_OpenDUT_HiddenMenu: {
                    // Checks the token that Proxy.writeInterfaceToken wrote, before any argument
                    // is read. A parcel carrying a different descriptor makes enforceInterface
                    // throw, so the implementation is never called.
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy sends true as 1, and this side treats any nonzero int as true; a
                    // raw 2 from another writer would also arrive as true, and only 0 gives false.
                    boolean _result = OpenDUT_HiddenMenu(data.readInt() != 0);
                    // The exception header has to precede the result, because the Proxy calls
                    // readException before readInt; in the other order the Proxy would take the
                    // result int for the header.
                    reply.writeNoException();
                    // The status goes back as 1 or 0, and the Proxy rebuilds the boolean with !=
                    // 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_CloseDUT_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = CloseDUT_HiddenMenu(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxStart_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxStart_HiddenMenu(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxStop_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxStop_HiddenMenu(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_RxStart_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = RxStart_HiddenMenu(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_RxStop_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = RxStop_HiddenMenu(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns whatever the Proxy wrote, null included, and the value is
                    // handed on without checks.
                    boolean _result = TxDataRate_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxDataRate5G_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates call arguments left to right, so the three readInt calls
                    // consume nDataRate, nGuard and nCoding in the order the Proxy wrote them; a
                    // call made with (7, 1, 0) is read back as 7, 1, 0.
                    boolean _result = TxDataRate11n_HiddenMenu(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n40M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxDataRate11n40M_HiddenMenu(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxDataRate11n5G_HiddenMenu(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11n5G40M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxDataRate11n5G40M_HiddenMenu(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDataRate11ac_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four ints are read left to right, with nVHTSigB last, matching the Proxy's
                    // write order; reading one int too few or too many would shift every later
                    // value.
                    boolean _result = TxDataRate11ac_HiddenMenu(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Channel_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The channel value is read first and the band width second, the same order in
                    // which the Proxy writes nChannel and nBandWidth.
                    boolean _result = Channel_HiddenMenu(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Channel5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = Channel5G_HiddenMenu(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxGain_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // A single int follows the token and is passed through as is; no bound is
                    // applied here.
                    boolean _result = TxGain_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxBurstInterval_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxBurstInterval_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxPayloadLength_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxPayloadLength_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxBurstFrames_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TxBurstFrames_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxDestAddress_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The destination address is handed over as an unparsed string, and no format
                    // check happens on this side.
                    boolean _result = TxDestAddress_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetPreamble_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike the boolean-taking calls, enable is passed as a raw int, so 2 arrives
                    // as 2 rather than being folded to true.
                    boolean _result = SetPreamble_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_Set11nPreamble_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = Set11nPreamble_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_FRTotal_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token. The implementation's int is written back
                    // without conversion, so a value of -1 reaches the client as -1.
                    int _result = FRTotal_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_FRGood_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = FRGood_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_FRError_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = FRError_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_RSSI_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = RSSI_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_FrequencyAccuracy_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read before the int because the Proxy writes channelNumber
                    // first and accuracyValue second.
                    boolean _result = FrequencyAccuracy_HiddenMenu(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_FrequencyAccuracy5G_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = FrequencyAccuracy5G_HiddenMenu(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TXBW_40M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TXBW_40M_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TXBW_80M_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = TXBW_80M_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_OtaEnable_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the token is present in the request; the boolean status goes back as 1
                    // or 0.
                    boolean _result = OtaEnable_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_OtaDisable_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = OtaDisable_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoModTxStart_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = NoModTxStart_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoModTxStart_BCM_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The mode int is the sole argument and reaches the implementation unchanged.
                    boolean _result = NoModTxStart_BCM_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_NoModTxStop_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = NoModTxStop_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_IsRunning_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The answer is a boolean status like the other setters, encoded as 1 or 0 in
                    // the reply.
                    boolean _result = IsRunning_HiddenMenu();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_TxPER_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The command string is read and the int result is written back as is; neither
                    // is interpreted here.
                    int _result = TxPER_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_RxPER_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = RxPER_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_OpMode_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = OpMode_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_CodeRate_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = CodeRate_HiddenMenu(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_SetChain_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The chain int is passed through unchanged, like the other single-int
                    // setters.
                    boolean _result = SetChain_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetChainExt_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = SetChainExt_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SetTxBF_HiddenMenu: {
                    data.enforceInterface(DESCRIPTOR);
                    // The last declared method, code 43, follows the same token check, call,
                    // header and 1/0 result sequence as the others.
                    boolean _result = SetTxBF_HiddenMenu(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    // Any code not listed goes to Binder.onTransact, which handles framework-level
                    // codes and returns false for the rest, telling the transport the transaction
                    // was not handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWifiLgeExtManager {
            /**
             * The only state a Proxy holds: the binder of the remote Stub, which every method
             * transacts on.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so passing it on lets another
                // process's asInterface rebuild a Proxy around the same object.
                return mRemote;
            }

            @Override
            public boolean OpenDUT_HiddenMenu(boolean bFlag) throws RemoteException {
                // Both parcels come from the Parcel pool and go back to it in the finally block,
                // so they are released even when transact or readException throws.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is encoded as 1 or 0, which the Stub decodes with != 0.
                    _data.writeInt(bFlag ? 1 : 0);
                    // With flags 0 the call is two-way: transact blocks until the remote
                    // onTransact returns and the reply is filled. It throws RemoteException if the
                    // remote process is gone.
                    mRemote.transact(Stub.TRANSACTION_OpenDUT_HiddenMenu, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in place of writeNoException,
                    // so a failure inside the implementation surfaces here instead of as a result.
                    _reply.readException();
                    // The result is read inside the try, before the finally block recycles _reply;
                    // reading after recycle would use a parcel already returned to the pool.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean CloseDUT_HiddenMenu(boolean bFlag) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlag ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_CloseDUT_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxStart_HiddenMenu(boolean bFlag) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlag ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_TxStart_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxStop_HiddenMenu(boolean bFlag) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlag ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_TxStop_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean RxStart_HiddenMenu(boolean bFlag) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlag ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_RxStart_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean RxStop_HiddenMenu(boolean bFlag) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bFlag ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_RxStop_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate_HiddenMenu(String sDataRate) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the Stub then hands null to the
                    // implementation.
                    _data.writeString(sDataRate);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate5G_HiddenMenu(String sData) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sData);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate11n_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The three ints are written in parameter order, and the Stub's left-to-right
                    // readInt calls depend on exactly this order.
                    _data.writeInt(nDataRate);
                    _data.writeInt(nGuard);
                    _data.writeInt(nCoding);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate11n40M_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nDataRate);
                    _data.writeInt(nGuard);
                    _data.writeInt(nCoding);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n40M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate11n5G_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nDataRate);
                    _data.writeInt(nGuard);
                    _data.writeInt(nCoding);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate11n5G40M_HiddenMenu(int nDataRate, int nGuard, int nCoding) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nDataRate);
                    _data.writeInt(nGuard);
                    _data.writeInt(nCoding);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11n5G40M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDataRate11ac_HiddenMenu(int nDataRate, int nGuard, int nCoding, int nVHTSigB) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nDataRate);
                    _data.writeInt(nGuard);
                    _data.writeInt(nCoding);
                    // nVHTSigB is written last, after the three values shared with the 11n calls;
                    // the Stub reads it fourth.
                    _data.writeInt(nVHTSigB);
                    mRemote.transact(Stub.TRANSACTION_TxDataRate11ac_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean Channel_HiddenMenu(int nChannel, int nBandWidth) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Channel first, band width second; the Stub's readInt pair takes them back in
                    // that order.
                    _data.writeInt(nChannel);
                    _data.writeInt(nBandWidth);
                    mRemote.transact(Stub.TRANSACTION_Channel_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean Channel5G_HiddenMenu(int nChannelIndex, int nBandWidth) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nChannelIndex);
                    _data.writeInt(nBandWidth);
                    mRemote.transact(Stub.TRANSACTION_Channel5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxGain_HiddenMenu(int nTxGain) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A single int after the token, passed through without bounds.
                    _data.writeInt(nTxGain);
                    mRemote.transact(Stub.TRANSACTION_TxGain_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxBurstInterval_HiddenMenu(int nTxInterval) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The interval int travels unchanged; any unit or range is decided by the
                    // implementation.
                    _data.writeInt(nTxInterval);
                    mRemote.transact(Stub.TRANSACTION_TxBurstInterval_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxPayloadLength_HiddenMenu(int nPayloadLength) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nPayloadLength);
                    mRemote.transact(Stub.TRANSACTION_TxPayloadLength_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxBurstFrames_HiddenMenu(int nBurstFrames) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(nBurstFrames);
                    mRemote.transact(Stub.TRANSACTION_TxBurstFrames_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TxDestAddress_HiddenMenu(String sDestAddr) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The address string is sent as given, null included, with no format check on
                    // either side of the transport.
                    _data.writeString(sDestAddr);
                    mRemote.transact(Stub.TRANSACTION_TxDestAddress_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean SetPreamble_HiddenMenu(int enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // enable is sent as a raw int rather than 1/0, so any value the caller picks
                    // reaches the implementation.
                    _data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_SetPreamble_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean Set11nPreamble_HiddenMenu(int enable) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_Set11nPreamble_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int FRTotal_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, so the request consists of the token alone.
                    mRemote.transact(Stub.TRANSACTION_FRTotal_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    // The int is returned exactly as the implementation wrote it, with no range
                    // check.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int FRGood_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_FRGood_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int FRError_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_FRError_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int RSSI_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_RSSI_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean FrequencyAccuracy_HiddenMenu(String channelNumber, int accuracyValue) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // channelNumber is written before accuracyValue, which is the order the Stub
                    // reads them back.
                    _data.writeString(channelNumber);
                    _data.writeInt(accuracyValue);
                    mRemote.transact(Stub.TRANSACTION_FrequencyAccuracy_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean FrequencyAccuracy5G_HiddenMenu(String channelNumber, int accuracyValue) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(channelNumber);
                    _data.writeInt(accuracyValue);
                    mRemote.transact(Stub.TRANSACTION_FrequencyAccuracy5G_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TXBW_40M_HiddenMenu(int bandWidthValue) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The bandwidth value is written as a plain int and reaches the implementation
                    // unchanged.
                    _data.writeInt(bandWidthValue);
                    mRemote.transact(Stub.TRANSACTION_TXBW_40M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean TXBW_80M_HiddenMenu(int bandWidthValue) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bandWidthValue);
                    mRemote.transact(Stub.TRANSACTION_TXBW_80M_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean OtaEnable_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, and the status comes back as an int that is nonzero
                    // for true.
                    mRemote.transact(Stub.TRANSACTION_OtaEnable_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean OtaDisable_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_OtaDisable_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean NoModTxStart_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_NoModTxStart_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean NoModTxStart_BCM_HiddenMenu(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mode int is the only argument after the token.
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_NoModTxStart_BCM_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean NoModTxStop_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_NoModTxStop_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean IsRunning_HiddenMenu() throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like every call here, this blocks until the remote side answers, because
                    // flags is 0.
                    mRemote.transact(Stub.TRANSACTION_IsRunning_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int TxPER_HiddenMenu(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The command is sent as a string and the reply carries a plain int that is
                    // not interpreted.
                    _data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_TxPER_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int RxPER_HiddenMenu(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_RxPER_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    // The int is taken from the reply without conversion; a negative value comes
                    // back unchanged.
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int OpMode_HiddenMenu(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_OpMode_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int CodeRate_HiddenMenu(String cmd) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cmd);
                    mRemote.transact(Stub.TRANSACTION_CodeRate_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean SetChain_HiddenMenu(int chain) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The chain int is written as is, and SetChainExt_HiddenMenu below uses the
                    // same one-int layout under its own code.
                    _data.writeInt(chain);
                    mRemote.transact(Stub.TRANSACTION_SetChain_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean SetChainExt_HiddenMenu(int chain) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(chain);
                    mRemote.transact(Stub.TRANSACTION_SetChainExt_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean SetTxBF_HiddenMenu(int txBF) throws RemoteException {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // txBF is written as a raw int, and the call travels as code 43, the highest
                    // this interface uses.
                    _data.writeInt(txBF);
                    mRemote.transact(Stub.TRANSACTION_SetTxBF_HiddenMenu, _data, _reply, 0);
                    _reply.readException();
                    // Read before the finally block recycles the reply; any nonzero int becomes
                    // true.
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
