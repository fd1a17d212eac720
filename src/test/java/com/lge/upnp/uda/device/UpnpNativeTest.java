/*
 * Checks the Java UPnP control point and action classes against shadows of their native calls,
 * which record each native object they would create as a string in LIBRARY. keep appends a record
 * and returns its position plus one as a handle, and later shadows resolve handles through
 * LIBRARY.get(handle - 1), so an action's record embeds its argument records and a send embeds its
 * action record. The first test asserts both a returned handle and the whole creation log in
 * order, which holds only if the list starts empty. The second test calls the host device listener
 * trampoline directly and inspects the array it keeps.
 */
package com.lge.upnp.uda.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lge.upnp.uda.controller.ControlPoint;
import com.lge.upnp.uda.controller.IControlPointListener;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The UPnP control point and host device run in liblgupnp, played here by the shadows below: its
 * objects are strings on a list (handle = index + 1), and a search finds one media renderer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.upnp",
        shadows = {UpnpNativeTest.ShadowCtrlPoint.class, UpnpNativeTest.ShadowActionInfo.class,
                UpnpNativeTest.ShadowArgument.class})
public class UpnpNativeTest {
    // The one device type the Search shadow answers; any other type gets an empty result.
    static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    // Shared by all shadows and both tests; being static it outlives a test, so it must be cleared
    // before handles are counted.
    static final List<String> LIBRARY = new ArrayList<>();

    @Test
    public void controlPointSearchesAndSendsAnActionThroughTheLibrary() {
        // Without this, records from an earlier test would shift every handle, and the id asserted
        // below would not be 6.
        LIBRARY.clear();
        // Construction calls the Initialize shadow, which takes handle 1.
        ControlPoint cp = new ControlPoint((error, id, response, appContext) -> { });
        List<String> lan = Collections.singletonList("192.168.0.2");
        // A wait of 3 reaches the Search shadow, which logs handle 2 and answers the renderer's
        // UUID.
        assertEquals(Collections.singletonList("uuid:renderer-1"), cp.search(lan, RENDERER, 3, false, null));
        // The expected log holds one search record, so a wait of 121 returns null without reaching
        // the native Search.
        assertNull(cp.search(lan, RENDERER, 121, false, null));

        ActionInfo play = new ActionInfo();
        play.setActionName("Play");
        // Each argument becomes an Argument shadow record, handles 3 and 4, before the action
        // record that lists them.
        play.addActnInfoArgument("InstanceID", "0");
        play.addActnInfoArgument("Speed", "1");
        // Two headers with one name: the logged action carries only X-AV: 2, so the later value
        // replaces the earlier.
        play.addUserHttpHeader("X-AV", "1");
        play.addUserHttpHeader("X-AV", "2");
        // The action's record takes handle 5 and the send record handle 6, and the send shadow
        // returns that handle as the request id.
        long id = cp.sendAction(new ServiceInfo(7), play, null);
        assertEquals(6, id);
        assertEquals(Arrays.asList("control point", "search 192.168.0.2 " + RENDERER + " 3",
                "InstanceID=0", "Speed=1", "Play(InstanceID=0, Speed=1) X-AV: 2",
                "service 7 sends Play(InstanceID=0, Speed=1) X-AV: 2"), LIBRARY);
    }

    @Test
    public void subscriptionRequestHandsTheListenersStateVariablesBack() {
        final StateVarInfo volume = new StateVarInfo(7);
        // The trampoline is called as the native side would call it; the lambda fills the list it
        // is given, and the trampoline keeps that list as stVarArr.
        JNIHostDeviceListener trampoline = new JNIHostDeviceListener();
        trampoline.onSubscriptionRequested((err, subscriber, remote, list) -> list.add(volume),
                new EError(), null, null);
        // Identity and order are checked: the array must hold the same StateVarInfo object the
        // listener added.
        assertArrayEquals(new IStateVarInfo[] {volume}, trampoline.stVarArr);
    }

    // Handle rule for every shadow: append, then return the new size, so the first object gets 1
    // and handle h is read back as LIBRARY.get(h - 1).
    static long keep(String object) {
        LIBRARY.add(object);
        return LIBRARY.size();
    }

    @Implements(className = "com.lge.upnp.uda.controller.JNICtrlPoint")
    public static class ShadowCtrlPoint {
        @Implementation
        protected static long Initialize(IControlPointListener listener) {
            return keep("control point");
        }

        @Implementation
        protected static String[] Search(long cpId, String[] personalIP, String serviceType, int maxWaitTime,
                boolean unicast, Object handleRecvSt) {
            keep("search " + String.join(",", personalIP) + " " + serviceType + " " + maxWaitTime);
            // Only RENDERER finds a device; an empty array stands for no answer.
            return serviceType.equals(RENDERER) ? new String[] {"uuid:renderer-1"} : new String[0];
        }

        @Implementation
        protected static long sendAction(long cpId, long serviceId, long actionId, Object appContext) {
            // Resolves the action handle back to its record, e.g. handle 5 gives the Play record,
            // so the log shows what was sent and to which service id.
            return keep("service " + serviceId + " sends " + LIBRARY.get((int) actionId - 1));
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIActionInfo")
    public static class ShadowActionInfo {
        @Implementation
        protected static long CreateNativeInstance(String actionName, long[] argObjIds, int reserved, int qos,
                IHttpHeader[] headers) {
            List<String> args = new ArrayList<>();
            // Argument handles are resolved in array order, giving the argument list in the order
            // the arguments were added.
            for (long arg : argObjIds) {
                args.add(LIBRARY.get((int) arg - 1));
            }
            StringBuilder action = new StringBuilder(actionName + "(" + String.join(", ", args) + ")");
            // Headers follow the call text, each as " name: value".
            for (IHttpHeader header : headers) {
                action.append(" ").append(header.getHeader()).append(": ").append(header.getValue());
            }
            return keep(action.toString());
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIArgument")
    public static class ShadowArgument {
        @Implementation
        protected static long CreateNativeInstance(String name, String value, String direction,
                String relatedStateVariable, long relStateVarObjId) {
            // Only name and value are recorded; direction and related state variable stay out of
            // the log.
            return keep(name + "=" + value);
        }
    }
}
