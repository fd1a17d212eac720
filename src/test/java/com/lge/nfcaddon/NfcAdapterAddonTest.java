/*
 * Registers a fake "nfcaddon" service behind ShadowLGServiceManager.remote, so NfcConfigure and
 * NfcAdapterAddon reach it through a proxy and Parcels. The test expects a config key to reach the
 * service only once over two lookups. It expects checkFPRICRC to come out false when the config
 * names p2p but the service reports P2P off. The GSMA controller is handed out as its own remote
 * binder; the test expects it to refuse enableNfcCard and to carry an off-host service, AID groups
 * and bitmap included, across the binder.
 */
package com.lge.nfcaddon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.ServiceManager;

import com.lge.nfcconfig.NfcConfigure;
import com.lge.systemservice.core.ShadowLGServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowLGServiceManager.class)
public class NfcAdapterAddonTest {
    /**
     * FakeAddon.getNfcConfigureValue adds one entry here for each lookup that reaches the service.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * FakeGsma.commitGsmaOffHostService fills this with the service info as the fake received it,
     * that is, after the Parcel.
     */
    private final List<GsmaOffHostServiceInfo> committed = new ArrayList<>();

    @After
    public void clearServices() {
        // Removes the fake's binder and the shared WfdManager's cached binder, so the next test
        // starts with no "nfcaddon" service.
        ShadowLGServiceManager.clear();
    }

    @Test
    public void configValuesAndGsmaCallsCrossTheBinder() {
        ServiceManager.addService("nfcaddon", ShadowLGServiceManager.remote(new FakeAddon()));
        assertEquals("oncardrwp2p", NfcConfigure.getNfcConfigureValue("DefaultOnOffType"));
        assertEquals("oncardrwp2p", NfcConfigure.getNfcConfigureValue("DefaultOnOffType"));
        // The list holds one entry for two lookups, so the second value was answered without a
        // call to the service.
        assertEquals(Arrays.asList("config DefaultOnOffType"), calls);
        // the setting names p2p, which the service reports off
        assertFalse(NfcAdapterAddon.getNfcAdapterAddon().checkFPRICRC());

        Context context = RuntimeEnvironment.getApplication();
        // The controller returned here is built over FakeAddon.getGsmaNfcControllerInterface,
        // which is a proxy over FakeGsma.
        GsmaNfcController gsma = NfcAdapterAddon.getNfcAdapterAddon().getGsmaNfcControllerService(context);
        try {
            // FakeGsma's isGSMACertificateAllowed answers false for every package; the test
            // expects this call to end in SecurityException rather than return.
            gsma.enableNfcCard(null);
            fail("a package without the GSMA certificate may not enable the card");
        } catch (SecurityException expected) {
        }
        ArrayList<GsmaOffHostServiceInfo.GsmaAidGroup> groups = new ArrayList<>();
        groups.add(new GsmaOffHostServiceInfo.GsmaAidGroup("pay", "payment",
                new ArrayList<>(Arrays.asList("A0000000041010"))));
        // The user id is 0, and the banner is a 2 by 2 ARGB bitmap, so the width check below
        // expects 2.
        gsma.commitGsmaOffHostService(0, new GsmaOffHostServiceInfo(context.getPackageName(), "Wallet",
                "wallet", "SIM1", "uicc", groups, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        // The object read here is the fake's copy, so the checks that follow show that the name,
        // the nested AID list and the bitmap all survived the Parcel.
        GsmaOffHostServiceInfo info = committed.get(0);
        assertEquals("Wallet", info.mServiceName);
        assertEquals("A0000000041010", info.mValidAidGroup.get(0).mAids.get(0));
        assertEquals(2, info.mBanner.getWidth());
    }

    /** The "nfcaddon" service; its GSMA controller is handed out as a binder of its own. */
    private class FakeAddon extends INfcAdapterAddon.Stub {
        /**
         * Wrapped in its own remote binder, the controller is written into FakeAddon's reply as a
         * binder, and the client gets a second proxy for it.
         */
        private final IGsmaNfcController gsma =
                IGsmaNfcController.Stub.asInterface(ShadowLGServiceManager.remote(new FakeGsma()));

        public int getNfcSysState() { return NfcAdapterAddon.STATE_ON; }
        public int getNfcCardState() { return NfcAdapterAddon.STATE_CARD_ON; }
        public int getNfcDiscoveryState() { return NfcAdapterAddon.STATE_DISCOVERY_ON; }
        /**
         * Only the P2P state and P2P mode answer off; the system, card, discovery and
         * reader/writer answers are all on.
         */
        public int getNfcP2pState() { return NfcAdapterAddon.STATE_P2P_OFF; }
        public boolean isNfcSystemEnabled() { return true; }
        public boolean isNfcCardModeEnabled() { return true; }
        public boolean isNfcRwModeEnabled() { return true; }
        public boolean isNfcP2pModeEnabled() { return false; }
        public ICardEmulationAddon getCardEmulationInterface() { return null; }
        public IGsmaNfcController getGsmaNfcControllerInterface() { return gsma; }
        public boolean sendNfcTestCommand(int type, byte[] payload) { return false; }
        public boolean getNfcAddonPreference(int which) { return false; }
        public boolean setNfcAddonPreference(int which, boolean flag) { return false; }
        public boolean isWirelessChargingModeOn() { return false; }
        public boolean setNfcPowerStatus(int value) { return false; }
        /**
         * Records the key and gives the same string for any key.
         */
        public String getNfcConfigureValue(String key) { calls.add("config " + key); return "oncardrwp2p"; }
        public void setPresentUid(int uid) { }
        public boolean setLGSharingModeCallback(String pkg, ILGSharingMessageCallback callback) { return false; }
        public String getNfcInfo(int type) { return null; }
    }

    private class FakeGsma extends IGsmaNfcController.Stub {
        public boolean enableNfcControllerCallback(IGsmaNfcControllerCallback cb) { return true; }
        public boolean enableNfcControllerPopupCallback(IGsmaNfcControllerCallback cb) { return true; }
        public boolean enableNfcCardCallback(IGsmaNfcControllerCallback cb) { return true; }
        public boolean disableNfcCardCallback(IGsmaNfcControllerCallback cb) { return true; }
        public String getActiveSecureElement() { return "SIM1"; }
        public void enableMultiEvt_transactionReception(String seName) { }
        public boolean isGSMACertificateAllowed(String pkg) { return false; }
        /**
         * Returns a false for each package named, with the same length as the input.
         */
        public boolean[] isGSMACertificateAllowedArray(String[] pkgs) { return new boolean[pkgs.length]; }
        public void commitGsmaOffHostService(int userId, GsmaOffHostServiceInfo service) { committed.add(service); }
    }
}
