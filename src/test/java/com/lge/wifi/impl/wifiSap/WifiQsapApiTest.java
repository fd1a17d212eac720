/*
 * Tests WifiQsapApi's command building and reply parsing against QsapDriver, which overrides
 * QsapSendCommand. QsapDriver records every command in sent and answers queries from its values
 * map. The first test checks the exact set commands, then seeds values directly, syncs, and reads
 * the settings back. The second test checks that rejected input produces no command at all.
 */
package com.lge.wifi.impl.wifiSap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Soft AP control over the QSAP text channel: commands built, replies parsed. */
@RunWith(RobolectricTestRunner.class)
public class WifiQsapApiTest {

    /** The driver's side of QsapSendCommand: "set k=v" stores, "get k" answers "success k=v". */
    static class QsapDriver extends WifiQsapApi {
        /**
         * This holds the driver's current settings. Tests may seed it directly to simulate values
         * the driver already holds.
         */
        final Map<String, String> values = new HashMap<>();
        /**
         * Commands are kept in the order they were sent, so the tests can compare the exact
         * sequence.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        public String QsapSendCommand(String cmd) {
            sent.add(cmd);
            if (cmd.startsWith("set ")) {
                // The key is the text between "set " and the first '='. A set without '=' stores
                // nothing but still answers "success".
                int eq = cmd.indexOf('=');
                if (eq > 0) {
                    values.put(cmd.substring(4, eq), cmd.substring(eq + 1));
                }
                return "success";
            }
            // Any other command is treated as "get k": substring(4) drops the four-character
            // prefix.
            String name = cmd.substring(4);
            // An unknown key answers "failure".
            return values.containsKey(name) ? "success " + name + "=" + values.get(name) : "failure";
        }
    }

    @Test
    public void settingsGoOutAsCommandsAndComeBackParsed() {
        QsapDriver driver = new QsapDriver();
        assertTrue(driver.SetSsid("Den \"5G\""));
        assertTrue(driver.SetSecurityType(new WifiSapSecurityType(WifiSapAuthMode.OPEN_SYSTEM_AUTH,
                WifiSapSecurityMode.WPA2_PSK, WifiSapEncryptionMode.CCMP)));
        assertTrue(driver.SetChannel(11));
        assertTrue(driver.SetMacFilterMode(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST));
        // The SSID's quotes go out backslash-escaped, and the one security type becomes three
        // commands: auth_algs, security_mode and rsn_pairwise.
        assertEquals(List.of("set ssid=Den \\\"5G\\\"", "set auth_algs=1", "set security_mode=3",
                "set rsn_pairwise=CCMP", "set channel=11", "set macaddr_acl=0"), driver.sent);

        driver.values.put("ssid", "Den");
        // The "junk" token is dropped: the count is 2, and index 1 is the upper-case address, kept
        // as written.
        driver.values.put("deny_list", "0a:1b:2c:3d:4e:5f junk AA:BB:CC:DD:EE:FF");
        // After the sync, GetSsid returns the seeded "Den", not the escaped SSID set earlier.
        driver.SyncConfigVaules();
        assertEquals("Den", driver.GetSsid());
        WifiSapSecurityType sec = driver.GetSecurityType();
        assertEquals(WifiSapSecurityMode.WPA2_PSK, sec.getSecMode());
        assertEquals(WifiSapEncryptionMode.CCMP, sec.getEncMode());
        assertEquals(11, driver.GetChannel());
        assertEquals(2, driver.GetMacFilterCount());
        assertEquals("AA:BB:CC:DD:EE:FF", driver.GetMacFilterByIndex(1));
        assertEquals(WifiSapMacFilterMode.ACCEPT_UNLESS_IN_DENY_LIST, driver.GetMacFilterMode());

        assertTrue(driver.SetWpaKey("den-passphrase"));
        assertEquals("den-passphrase", driver.GetWpaKey());
        // No log line may contain the passphrase.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("den-passphrase"));
        }
    }

    @Test
    public void invalidSettingsNeverReachTheDriver() {
        QsapDriver driver = new QsapDriver();
        // Each call down to 328 is refused, for example a 6-character WEP key, a non-hex 'g',
        // channel 15, a 5-character WPA key, and a dash-separated address.
        assertFalse(driver.SetSecurityType(new WifiSapSecurityType(WifiSapAuthMode.SHARED_KEY_AUTH,
                WifiSapSecurityMode.WPA_PSK, WifiSapEncryptionMode.TKIP)));
        assertFalse(driver.SetWepKey1("abcdef"));
        assertFalse(driver.SetWepKey2("012345678g"));
        assertFalse(driver.SetChannel(15));
        assertFalse(driver.SetWpaKey("short"));
        assertFalse(driver.SetDisassociateStation("0a-1b-2c-3d-4e-5f"));
        // None of the refused calls sent a command.
        assertTrue(driver.sent.isEmpty());
        assertTrue(driver.SetWepKey3("0123456789"));
        // A valid 10-hex-digit key given to SetWepKey3 goes out as wep_key2.
        assertArrayEquals(new String[] {"set wep_key2=0123456789"}, driver.sent.toArray());
    }
}
