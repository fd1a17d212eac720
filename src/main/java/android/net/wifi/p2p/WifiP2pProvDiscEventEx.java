package android.net.wifi.p2p;

/**
 * A WFDS provision discovery event: "<event> <peer address> [<pin>] [go|join] ...". The PIN is the
 * third token of a SHOW-PIN event; "go" and "join" tell whether the peer forms or joins a group.
 */
public class WifiP2pProvDiscEventEx {

    public WifiP2pDevice device;

    public String pin;

    public boolean go;

    public boolean join;

    public WifiP2pProvDiscEventEx(String string) throws IllegalArgumentException {
        String[] tokens = string.split(" ");
        if (tokens.length < 2) {
            throw new IllegalArgumentException("Malformed event " + string);
        }
        device = new WifiP2pDevice();
        device.deviceAddress = tokens[1];
        if (tokens[0].endsWith("SHOW-PIN") && tokens.length > 2) {
            pin = tokens[2];
        }
        for (int i = 2; i < tokens.length; i++) {
            if (tokens[i].equals("go")) {
                go = true;
            } else if (tokens[i].equals("join")) {
                join = true;
            }
        }
    }
}
