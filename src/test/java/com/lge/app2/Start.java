package com.lge.app2;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the phone app under Robolectric (its Android host here) with the stand-in TV, and lets
 * a person act on it with typed commands (see PhoneAppHost). Run it with the command given in the
 * README, section "Start".
 */
public class Start {
    public static void main(String[] args) {
        // "watch" starts the watch remote instead (WatchHost); a property, since the host runs in
        // Robolectric's class loader.
        System.setProperty("app2.start", args.length > 0 ? args[0] : "phone");
        Result result = JUnitCore.runClasses(PhoneAppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
