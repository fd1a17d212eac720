package android.net.wifi;

/**
 * State of the PPPoE session kept by PPPOEServiceExtension: its status and the seconds it has
 * been online.
 */
public class PPPOEInfo {

    public enum Status {
        OFFLINE,
        CONNECTING,
        ONLINE
    }

    public Status status = Status.OFFLINE;

    /** Seconds since the session came online, 0 when not online. */
    public long online_time;

    public PPPOEInfo() {
    }
}
