/*
 * Shadows the WFDS native layer: every boolean, int and string command is appended to COMMANDS and
 * answered as a success, and waitForEvent hands out, one per call, the event lines a test puts on
 * EVENTS. Both are static, so a test class clears them after each test.
 */
package com.lge.wfds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * wpa_supplicant's side of the WFDS tests: it takes every control command, answers the advertise
 * request with an id, and hands the monitor the events a test queues.
 */
@Implements(WfdsNative.class)
public class ShadowWfdsNative {
    /**
     * Copy-on-write because the service appends from its own threads while the test polls it.
     */
    public static final List<String> COMMANDS = new CopyOnWriteArrayList<>();
    public static final LinkedBlockingQueue<String> EVENTS = new LinkedBlockingQueue<>();
    public static final int ADVERTISE_ID = 3;

    @Implementation
    protected static boolean connectToSupplicant() {
        return true;
    }

    @Implementation
    protected static String waitForEvent() {
        try {
            // Waits at most 100 ms and returns null when nothing is queued, so the caller is never
            // blocked for long.
            return EVENTS.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that poll cleared, so the calling thread can still see
            // it.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Implementation
    protected boolean doBooleanCommandNative(String command) {
        COMMANDS.add(command);
        return true;
    }

    @Implementation
    protected int doIntCommandNative(String command) {
        COMMANDS.add(command);
        // An advertise command gets ADVERTISE_ID back; any other int command gets 0.
        return command.startsWith("WFDS_ADVERTISE") ? ADVERTISE_ID : 0;
    }

    @Implementation
    protected String doStringCommandNative(String command) {
        COMMANDS.add(command);
        // The MAC query gets a fixed address; every other string command gets OK.
        return command.equals("WFDS_GET_MAC_ADDRESS") ? "02:00:00:00:00:0a" : "OK";
    }
}
