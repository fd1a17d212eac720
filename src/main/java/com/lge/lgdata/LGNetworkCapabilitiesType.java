/*
 * Capability numbers 20 through 26 for additional network capabilities;
 * NET_CAPABILITY_LG_ADDED_BASE and NET_CAPABILITY_LG_ADDED_MAX equal the first and last, so the
 * range is inclusive at both ends.
 */
package com.lge.lgdata;

public class LGNetworkCapabilitiesType {

    public static final int NET_CAPABILITY_LG_ADDED_BASE = 20;
    public static final int NET_CAPABILITY_TETHERING = 20;
    public static final int NET_CAPABILITY_BIP = 21;
    public static final int NET_CAPABILITY_ADMIN = 22;
    public static final int NET_CAPABILITY_VZWAPP = 23;
    public static final int NET_CAPABILITY_VZW800 = 24;
    public static final int NET_CAPABILITY_VTIMS = 25;
    public static final int NET_CAPABILITY_WAP = 26;
    public static final int NET_CAPABILITY_LG_ADDED_MAX = 26;

}
