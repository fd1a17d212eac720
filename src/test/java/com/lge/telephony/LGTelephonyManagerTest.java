/*
 * Exercises the telephony manager wrappers over two binder services that the test registers
 * itself. The modem log read asks the phone service for index 0, reads the chunks it announces,
 * then sends a closing request, joining the valid bytes of each chunk. Data commands pass through
 * the same service. The device ID lookup returns null until the subscriber info service is
 * registered. The shadow service manager keeps registrations across calls, so every test clears it
 * afterwards.
 */
package com.lge.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ServiceManager;
import android.telephony.TelephonyManagerEx;

import com.lge.internal.telephony.IPhoneSubInfoEx;
import com.lge.internal.telephony.ITelephonyEx;
import com.lge.internal.telephony.KNDataResponse;
import com.lge.internal.telephony.MOCADataResponse;
import com.lge.internal.telephony.MOCAMiscResponse;
import com.lge.internal.telephony.MOCARFParameterResponse;
import com.lge.internal.telephony.OEMSSADataResponse;
import com.lge.systemservice.core.ShadowLGServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The LG phone process's binders "phone" (ITelephonyEx) and "iphonesubinfo" (IPhoneSubInfoEx) are
 * not in the tree: the test registers its own under those names, as the system server would, and
 * every call crosses them through Parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLGServiceManager.class)
public class LGTelephonyManagerTest {

    @After
    public void clearServices() {
        // Registrations are static in the shadow, so without this a service from one test would
        // answer in the next.
        ShadowLGServiceManager.clear();
    }

    @Test
    public void modemLogIsReadInChunksAndDataCallsReachThePhoneProcess() {
        PhoneProcess phone = new PhoneProcess();
        // Registered under the name the managers look the service up by.
        ServiceManager.addService("phone", ShadowLGServiceManager.remote(phone));

        // Two chunks in 2040-byte buffers holding 3 and 2 bytes, then the closing request.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, new LGTelephonyManagerImpl().uknight_get_data());
        // Index 0 answers with 2 in its first field, and exactly indices 1 and 2 follow before the
        // closing index, so a different announced count would change both this list and the joined
        // bytes.
        assertEquals(Arrays.asList(0, 1, 2, 65535), phone.requested);

        TelephonyManagerEx ex = TelephonyManagerEx.getDefault();
        ex.setRoamingDataEnabled_RILCMD(false);
        // The call reaches the phone process as the name of a data command, here the one that
        // disables roaming data.
        assertEquals("setDataRoamingDisabled", phone.command);
        assertEquals("ims,internet", ex.getAPNList());
        // The stub echoes option, so 7 shows that subId 1 and option 7 crossed the binder in the
        // right order.
        assertEquals(7, ex.setDataDisabledFlag(1, 7));
    }

    @Test
    public void deviceIdForVzwComesFromTheSubscriberInfoService() {
        // With no iphonesubinfo service registered yet, the lookup yields null instead of
        // throwing.
        assertNull(TelephonyManagerEx.getDefault().getDeviceIdForVZW(1));
        ServiceManager.addService("iphonesubinfo", ShadowLGServiceManager.remote(new SubscriberInfo()));
        assertEquals("A1000012345678", TelephonyManagerEx.getDefault().getDeviceIdForVZW(1));
        // Both entry points reach the same service and get the same ID.
        assertEquals("A1000012345678", new LGTelephonyManagerImpl().getDeviceIdForVZW(1));
    }

    /**
     * Answers only the VZW device ID, and only for phone type 1; every other method returns null
     * or false.
     */
    private static class SubscriberInfo extends IPhoneSubInfoEx.Stub {
        public String getDeviceIdForVZW(int phoneType) { return phoneType == 1 ? "A1000012345678" : null; }
        public String getDmNodeHandlerDiagMonNetwork(boolean write, int net, int type) { return null; }
        public String getEsn() { return null; }
        public String getMSIN() { return null; }
        public String getMSINUsingSubId(long subId) { return null; }
        public long[] getTimeFromSIB16String() { return null; }
        public int[] getValueFromSIB16String() { return null; }
        public boolean setPttDrxMode(int mode) { return false; }
    }

    /** The phone process's side: serves the uknight log as two chunks and records commands. */
    private static class PhoneProcess extends ITelephonyEx.Stub {
        /**
         * Indices in the order the client asked for them.
         */
        final List<Integer> requested = new ArrayList<>();
        /**
         * Name of the last data command received.
         */
        String command;

        public KNDataResponse uknightGetData(int index) {
            requested.add(index);
            // Every chunk is a full 2040-byte buffer, but only the count in the second constructor
            // argument is valid, so the client must trim each chunk to it.
            byte[] chunk = new byte[2040];
            if (index == 1) {
                chunk[0] = 1; chunk[1] = 2; chunk[2] = 3;
                return new KNDataResponse(0, 3, chunk);
            } else if (index == 2) {
                chunk[0] = 4; chunk[1] = 5;
                return new KNDataResponse(0, 2, chunk);
            }
            // Index 0 returns 2 in the first field and no data; any other index, including the
            // closing one, returns 0 and no data.
            return new KNDataResponse(index == 0 ? 2 : 0, 0, null);
        }
        public void handleDataInterface(String methodName) { command = methodName; }
        public String getAPNList() { return "ims,internet"; }
        public int setDataDisabledFlag(int subId, int option) { return option; }

        /**
         * The remaining interface methods return null, false, 0 or nothing, so the class
         * implements the whole interface.
         */
        public byte[] uknightLogSet(byte[] mask) { return null; }
        public byte[] uknightEventSet(byte[] mask) { return null; }
        public boolean uknightStateChangeSet(int state) { return false; }
        public boolean uknightMemSet(int size) { return false; }
        public int[] uknightMemCheck() { return null; }
        public void startMobileQualityInformation() { }
        public void stopMobileQualityInformation() { }
        public Map getMobileQualityInformation() { return null; }
        public void resetVoiceMessageCount() { }
        public byte[] oemSsaSetLog(byte[] logInfo, byte[] mask) { return null; }
        public byte[] oemSsaSetEvent(byte[] mask) { return null; }
        public byte[] oemSsaHdvAlarmEvent(byte[] mask) { return null; }
        public byte[] oemSsaAlarmEvent(byte[] mask) { return null; }
        public OEMSSADataResponse oemSsaGetData(int bufIndex) { return null; }
        public boolean oemSsaSetMem(int percent) { return false; }
        public int[] oemSsaCheckMem() { return null; }
        public byte[] mocaSetLog(byte[] logInfo, byte[] mask) { return null; }
        public byte[] mocaSetEvent(byte[] mask) { return null; }
        public boolean mocaAlarmEventReg(int event) { return false; }
        public byte[] mocaAlarmEvent(byte[] mask) { return null; }
        public MOCADataResponse mocaGetData(int bufIndex) { return null; }
        public MOCARFParameterResponse mocaGetRFParameter(int kind, int bufIndex) { return null; }
        public MOCAMiscResponse mocaGetMisc(int kind, int bufIndex) { return null; }
        public boolean mocaSetMem(int percent) { return false; }
        public int[] mocaCheckMem() { return null; }
        public boolean checkDataProfileEx(int subId, int profile) { return false; }
        public int clearDataDisabledFlag(int subId) { return 0; }
        public int[] getDebugInfo(int subId, int type) { return null; }
        public int getMipErrorCode() { return 0; }
    }
}
