package android.net.wifi;

/**
 * Settings of a PPPoE session over Wi-Fi, read by PPPOEServiceExtension when it builds the pppoe
 * daemon command. A value of 0 or below in a request keeps the default of setDefaultPPPOEConfig.
 */
public class PPPOEConfig {

    /** Standard PPPoE link values: MTU/MRU 1492 (Ethernet 1500 less the 8-byte PPPoE header). */
    public static final int DEFAULT_MTU = 1492;
    public static final int DEFAULT_MRU = 1492;
    /** TCP MSS clamp: MTU less 40 bytes of IP and TCP headers. */
    public static final int DEFAULT_MSS = DEFAULT_MTU - 40;
    public static final int DEFAULT_LCP_ECHO_INTERVAL = 30;
    public static final int DEFAULT_LCP_ECHO_FAILURE = 4;
    public static final int DEFAULT_TIMEOUT = 30;

    public String interf;
    public String username;
    public String password;
    public int lcp_echo_interval;
    public int lcp_echo_failure;
    public int mtu;
    public int mru;
    public int timeout;
    public int MSS;

    public PPPOEConfig() {
    }

    public void setDefaultPPPOEConfig(String username, String password) {
        this.username = username;
        this.password = password;
        lcp_echo_interval = DEFAULT_LCP_ECHO_INTERVAL;
        lcp_echo_failure = DEFAULT_LCP_ECHO_FAILURE;
        mtu = DEFAULT_MTU;
        mru = DEFAULT_MRU;
        timeout = DEFAULT_TIMEOUT;
        MSS = DEFAULT_MSS;
    }
}
