package android.net.wifi.p2p;

import android.net.wifi.WpsInfo;

/**
 * A WifiP2pConfig that also carries the PIN of a WFDS provision discovery. WfdsMonitor builds it
 * from a "WFDS-PROV-DISC-DEFER <peer address> [config_method=<n>] [pin=<pin>] [go_intent=<n>]"
 * event; config_method uses the WpsInfo setup numbers, 5 being the WFDS default setup.
 */
public class WifiP2pConfigEx extends WifiP2pConfig {

    /** The PIN the event carried, or null. */
    public String pin;

    public WifiP2pConfigEx() {
        super();
    }

    public WifiP2pConfigEx(String supplicantEvent) throws IllegalArgumentException {
        super();
        String[] tokens = supplicantEvent.split(" ");
        if (tokens.length < 2) {
            throw new IllegalArgumentException("Malformed supplicant event");
        }
        deviceAddress = tokens[1];
        for (int i = 2; i < tokens.length; i++) {
            int eq = tokens[i].indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = tokens[i].substring(0, eq);
            String value = tokens[i].substring(eq + 1);
            try {
                if (key.equals("config_method")) {
                    wps.setup = Integer.parseInt(value);
                } else if (key.equals("pin")) {
                    pin = value;
                } else if (key.equals("go_intent")) {
                    groupOwnerIntent = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Malformed supplicant event");
            }
        }
    }
}
