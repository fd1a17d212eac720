package com.lge.wifi.impl.mobilehotspot;

/**
 * One rule of /data/misc/wifi/iptables.conf as iptables.CnvItem reads it back: a port filter
 * (INPUT ... -j DROP) or a port forward (PREROUTING ... -j DNAT).
 */
public class iptable {

    public enum DType {
        FILTERING,
        FORWARDING
    }

    public enum PType {
        TCP,
        UDP
    }

    public DType itype;
    public PType protocol;
    public int port_start;
    public int port_end;
    /** Target address of a forwarding rule, null for a filter. */
    public String ip;
}
