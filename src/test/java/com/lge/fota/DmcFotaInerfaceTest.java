package com.lge.fota;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DmcFotaInerfaceTest {

    @Test
    public void updateCallsGoToTheFotaJniLibrary() {
        try {
            new DmcFotaInerface().PrepareUpdate();
            fail();
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("fotajni"));
        }
    }
}
