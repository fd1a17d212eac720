package com.lge.wfds;

import java.util.regex.Pattern;

/**
 * Helpers shared by the WFDS service classes.
 */
public class WfdsUtility {

    private static final Pattern MAC_ADDRESS = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");

    /**
     * True for six colon-separated hex pairs, either case, e.g. "0a:1B:2c:3D:4e:5F".
     */
    public static boolean isMacAddress(String address) {
        return address != null && MAC_ADDRESS.matcher(address).matches();
    }
}
