/*
 * Sensor type ids, each offset from TYPE_BASE by 1 to 5; for example, TYPE_LPSR is TYPE_BASE + 1.
 * No two ids share a value.
 */
package com.lge.constants;

public class LGSensor {
    public static final int TYPE_BASE = 499898100;
    public static final int TYPE_KNOCKON_ACCELEROMETER = 499898102;
    public static final int TYPE_KNOCK_ON_CODE_PROXIMITY = 499898103;
    public static final int TYPE_LPSR = 499898101;
    public static final int TYPE_SHAKING_DETECTOR = 499898104;
    public static final int TYPE_VIRTUAL_PROXIMITY = 499898105;
}
