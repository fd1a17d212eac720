/*
 * Stores a fixed three-channel list in the TmsLoader singleton before each test. The tests check
 * how the loader parses channel types, keeps favourites across a reload of the same list, and
 * finds channels by name. Because the loader is one shared instance, the context and list are set
 * again before every test.
 */
package com.lge.tms.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lge.tms.loader.model.TmsChannel;
import com.lge.tms.loader.model.TmsConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmsLoaderChannelStoreTest {
    /** Three channels as the TV lists them (ChannelSwipeListFragment stores them so). */
    private static final String CHANNELS = "["
            + channel("2_1", "News 2", "2-1", "\"HDTV\":true")
            + "," + channel("9_1", "Kids 9", "9-1", "\"HDTV\":false,\"DTV\":true")
            + "," + channel("11_1", "Music 11", "11-1", "\"Radio\":true") + "]";

    private final TmsLoader loader = TmsLoader.getInstance();

    private static String channel(String id, String name, String number, String flags) {
        // The major number is the part before the dash: 11-1 gives 11, and so chanCode C11.
        String major = number.split("-")[0];
        return "{\"channelId\":\"" + id + "\",\"channelName\":\"" + name + "\",\"channelNumber\":\"" + number
                + "\",\"majorNumber\":\"" + major + "\",\"minorNumber\":\"1\",\"channelModeId\":1,\"Radio\":false,"
                + flags + ",\"chanCode\":\"C" + major + "\",\"imgUrl\":\"\"}";
    }

    @Before
    public void storeTheTvChannels() {
        loader.setApplicationContext(RuntimeEnvironment.getApplication());
        loader.setChannelInfo(CHANNELS);
    }

    @Test
    public void favouritesSurviveAReloadOfTheChannelList() {
        assertEquals(3, loader.getChannelList().size());
        assertEquals(TmsConstants.CHAN_HDTV, loader.getChannelList().get(0).getChannel_type());
        assertEquals(TmsConstants.CHAN_DTV, loader.getChannelList().get(1).getChannel_type());
        assertEquals(TmsConstants.CHAN_RADIO, loader.getChannelList().get(2).getChannel_type());

        // Favourites are marked by channel ID; the channel object passed is the one from the
        // current list.
        loader.setFavorChannel("11_1", true, loader.getChannelList().get(2));
        loader.setFavorChannel("2_1", true, loader.getChannelList().get(0));
        // Storing the same list again must keep the marks.
        loader.setChannelInfo(CHANNELS);

        // A favourite reads 1, and any other channel reads the empty string.
        assertEquals("1", loader.getChannelList().get(0).getFav_flag());
        assertEquals("", loader.getChannelList().get(1).getFav_flag());
        assertEquals(2, loader.getFavChannelList().size());
        // The favourite list follows channel order, not marking order: News 2 comes first even
        // though 11_1 was marked first.
        assertEquals("News 2", loader.getFavChannelList().get(0).getChannel_name());
        assertTrue(loader.isFavorChannel("11_1"));

        loader.setFavorChannel("11_1", false, loader.getChannelList().get(2));
        loader.setChannelInfo(CHANNELS);
        assertEquals(1, loader.getFavChannelList().size());
        assertFalse(loader.isFavorChannel("11_1"));
    }

    @Test
    public void findsAChannelByPartOfItsName() {
        TmsChannel kids = loader.getChannelByName("Kids");
        assertEquals("9_1", kids.getChannel_id());
        assertEquals("9-1", kids.getChannel_number());
        assertEquals("C9", kids.getChan_code());

        // With no match the loader returns a channel whose ID is null, not null itself.
        assertNull(loader.getChannelByName("Weather").getChannel_id());
    }
}
