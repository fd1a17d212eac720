/*
 * Holds constants in nested interfaces: intent action names, the foreground notification id 101,
 * and foreground service type strings. Interface fields are implicitly public static final, so
 * each is a compile-time constant.
 */
package com.lge.app2.model;

public class ServiceConstants {
    public interface ACTION {
        public static String MAIN_ACTION = "com.lge.app2.action.MAIN";
        public static String STARTFOREGROUND_ACTION = "com.lge.app2.action.START_FOREGROUND";
        public static String STOPFOREGROUND_ACTION = "com.lge.app2.action.STOP_FOREGROUND";
    }

    public interface NOTIFICATION_ID {
        public static int FOREGROUND_SERVICE = 101;
    }

    public interface FGSERVICE_TYPE {
        public static String ERROR = "com.lge.app2.fgservice.type.ERROR";
        public static String SWITCH_BY_CONNECTION = "com.lge.app2.fgservice.type.SWITCH_BY_CONNECTION";
        public static String SWITCH_BY_ACTIVITY = "com.lge.app2.fgservice.type.SWITCH_BY_ACTIVITY";
    }
}
