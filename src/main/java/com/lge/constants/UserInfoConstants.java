/*
 * One user flag value; it sets two bits, 1073741824 and 8.
 */
package com.lge.constants;

public class UserInfoConstants {
    public static final int FLAG_KIDS = 1073741832;
}
