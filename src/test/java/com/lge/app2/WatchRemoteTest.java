/*
 * Runs the watch remote end to end under Robolectric. pair swaps System.out for a shared buffer
 * and has WatchHost pair the watch and the phone; each test then builds the watch's MainActivity,
 * drives its views with touches or clicks, and waits through idleUntil until printed finds a line
 * in that buffer or the watch's own state changes. With the phone side off, tests act as the phone
 * by sending data-layer messages themselves. unpair, run after every test, puts the console back
 * and echoes what was captured.
 */
package com.lge.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.wearable.StandInDataLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

/** The watch remote, relayed by the phone's HostService to the stand-in TV and back. */
@RunWith(RobolectricTestRunner.class)
public class WatchRemoteTest {

    /**
     * Everything printed between pair and unpair; printed and the timeout message both search it.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The System.out in place before pair, put back by unpair.
     */
    private static PrintStream console;

    /** Pairs the devices (WatchHost) and keeps what the stand-ins print. */
    public static void pair(boolean phoneSide) throws Exception {
        // Cleared so printed only matches lines from this pairing, not from an earlier test.
        printed.reset();
        console = System.out;
        // Autoflush is on, so each println is in the buffer at once, before printed looks for it.
        System.setOut(new PrintStream(printed, true));
        WatchHost.pair(RuntimeEnvironment.getApplication(), phoneSide);
    }

    @After
    public void tearDown() {
        unpair();
    }

    public static void unpair() {
        WatchHost.unpair();
        System.setOut(console);
        // Echoes the captured lines to the real console, so a test's output is still visible.
        System.out.print(printed);
    }

    /** Runs the main looper until done (the watch hands messages on through its own threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds, each running the main looper's pending work and then sleeping 5 ms
        // of real time, about 2 s in all, so other threads can post their work back meanwhile.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out; printed:\n" + printed, done.getAsBoolean());
    }

    /** Whether a stand-in printed this line. */
    public static boolean printed(String line) {
        // The added newline anchors the match to a line's end: looking for TV: volume 1 does not
        // match a printed TV: volume 11.
        return printed.toString().contains(line + "\n");
    }

    private static int rows(MainActivity watch) {
        RecyclerView inputs = watch.findViewById(R.id.listView_input);
        // 0 when the list view is not in the shown layout.
        return inputs != null ? inputs.getChildCount() : 0;
    }

    @Test
    public void tapOnWatchReachesTvAndTvStateComesBack() throws Exception {
        pair(true);
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The TV's state on the watch: its channel mode, and Live TV and its two inputs to choose.
        idleUntil(() -> "TER".equals(MainActivity.mType) && rows(watch) == 3);

        // A down and an up at 5,5 inside the button, 50 ms apart: a plain tap.
        long now = SystemClock.uptimeMillis();
        View volumeUp = watch.findViewById(R.id.button_vol_up);
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil(() -> printed("TV: volume 11"));
        ((RecyclerView) watch.findViewById(R.id.listView_input)).getChildAt(1).performClick();
        idleUntil(() -> printed("TV: input HDMI_1"));
    }

    @Test
    public void aCancelledPressOnTheWatchSendsNoKey() throws Exception {
        pair(true);
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "TER".equals(MainActivity.mType));

        long now = SystemClock.uptimeMillis();
        View volumeUp = watch.findViewById(R.id.button_vol_up);
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0)); // e.g. a page swipe
        // Only a volume down follows; waiting for volume 9, one step below the 11 that a single up
        // reaches in the first test, shows the cancelled press changed nothing.
        View volumeDown = watch.findViewById(R.id.button_vol_down);
        volumeDown.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        volumeDown.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 5, 5, 0));
        idleUntil(() -> printed("TV: volume 9"));
    }

    @Test
    public void aStraightDragOnTheWatchsTouchpadMovesThePointer() throws Exception {
        pair(true);
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> "TER".equals(MainActivity.mType));
        watch.viewPager.setCurrentItem(3); // the touchpad
        // Lets the pager's page change settle before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        watch.findViewById(R.id.touch_on_off).performClick();

        long now = SystemClock.uptimeMillis();
        View pad = watch.findViewById(R.id.layout_touch);
        // Down at 20,20, moved 20 px right to 40,20 within 20 ms, and up there: a straight
        // horizontal drag.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 40, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 40, 20, 0));
        idleUntil(() -> printed("TV: touch type:move"));
    }

    @Test
    public void watchRoutesPhoneMessages() throws Exception {
        // No HostService on the phone side, so the test itself sends what the phone would.
        pair(false);
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        String inputs = "[{\"label\":\"HDMI 1\",\"id\":\"HDMI_1\"}]";
        // Sent in order: the country, the channel mode, then a one-entry input list; two rows
        // result, that input plus the Live TV row.
        for (String path : new String[] {"message_country_jp", "TER", inputs}) {
            StandInDataLayer.send(WatchHost.PHONE, WatchHost.WATCH, path, null);
        }
        idleUntil(() -> "TER".equals(MainActivity.mType) && rows(watch) == 2);
        assertEquals("message_country_jp", MainActivity.mCountry);

        // Other state goes the same way, but is no input list to keep.
        StandInDataLayer.send(WatchHost.PHONE, WatchHost.WATCH, "Ch 7-1", null);
        // Waits until the watch logged that it parsed Ch 7-1 as an input list, so the asserts
        // below run after it was handled.
        idleUntil(() -> ShadowLog.getLogsForTag("hj").stream().anyMatch(log -> log.msg.equals("parseInputListCh 7-1")));
        assertEquals(2, rows(watch));
        // The stored input list is still the one sent earlier.
        assertEquals(inputs, watch.getSharedPreferences("tmsPref", Context.MODE_PRIVATE).getString("OutList", null));

        StandInDataLayer.send(WatchHost.PHONE, WatchHost.WATCH, "#END", null);
        idleUntil(watch::isFinishing);
        assertEquals(watch.getString(R.string.SET_TVDISCONNECT_MSG), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchClosesWhenThePhoneIsOutOfReach() throws Exception {
        pair(false);
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Marks the phone unreachable on the data layer, which must close the watch with the
        // phone-disconnected toast.
        StandInDataLayer.setConnected(WatchHost.PHONE, false);
        idleUntil(watch::isFinishing);
        assertEquals(watch.getString(R.string.SET_MOBILEDISCONNECT_MSG), ShadowToast.getTextOfLatestToast());
    }
}
