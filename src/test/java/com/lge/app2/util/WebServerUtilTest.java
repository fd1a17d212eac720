package com.lge.app2.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServerUtilTest {
    @Test
    public void serviceUrlCarriesItsTypesBack() {
        String url = WebServerUtil.createUrl("photo", new String[] {"album", "12"});
        assertEquals("/v1/photo/type-sep/album/12", url);
        assertArrayEquals(new String[] {"photo", "/album/12"}, WebServerUtil.getTypePathFromUrl(url));
    }
}
