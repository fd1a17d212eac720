package com.lge.upnp.uda.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lge.upnp.uda.controller.ControlPoint;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.StateVarInfo;

import org.junit.Test;

/** The UPnP control point and host device run in liblgupnp; these are their joins to it. */
public class UpnpNativeTest {

    @Test
    public void controlPointAndHostDeviceLoadTheUpnpLibrary() {
        try {
            new ControlPoint(null);
            fail();
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("lgupnp"));
        }
        try {
            new HostDevice(null);
            fail();
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("lgupnp"));
        }
    }

    @Test
    public void subscriptionRequestHandsTheListenersStateVariablesBack() {
        final StateVarInfo volume = new StateVarInfo(7);
        JNIHostDeviceListener trampoline = new JNIHostDeviceListener();
        trampoline.onSubscriptionRequested((err, subscriber, remote, list) -> list.add(volume),
                new EError(), null, null);
        assertArrayEquals(new IStateVarInfo[] {volume}, trampoline.stVarArr);
    }

    @Test
    public void actionKeepsOneValuePerHeaderAndGoesNativeToBeSent() {
        ActionInfo play = new ActionInfo();
        play.setActionName("Play");
        play.addActnInfoArgument("Speed", "1");
        play.addUserHttpHeader("X-AV", "1");
        play.addUserHttpHeader("X-AV", "2");
        assertEquals("1", play.getArgumentValue("Speed"));
        assertEquals(1, play.getHeaderList().size());
        assertEquals("2", play.getHeaderValue("X-AV"));
        try {
            play.createNativeInstance();
            fail();
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("CreateNativeInstance"));
        }
    }
}
