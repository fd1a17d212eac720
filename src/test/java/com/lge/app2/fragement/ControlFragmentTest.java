/*
 * Holds the setup that the fragment tests share to reach a paired TV, plus tests of the remote
 * control's three tabs. startOnWifi fakes a connected Wi-Fi network and binds a
 * TVConnectionService built here, pairTheTv selects the first device StandInTV lists and sends the
 * pairing key, and startOnRemote adds output capture and the tutorial skip on top. StandInTV's
 * lines go to System.out, which startOnRemote redirects into printed; count() and printed() search
 * that text, and stop() restores the console and replays it. forgetTheTv resets StandInTV and the
 * TVConnectionService statics so a test begins unconnected.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.connectsdk.StandInTV;
import com.connectsdk.discovery.DiscoveryManager;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.service.TVConnectionService;
import com.lge.tms.loader.config.TmsConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The remote control's three tabs drive the stand-in TV; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {
    /**
     * Collects everything written to System.out between startOnRemote and stop; tests reset it
     * before a step to see only that step's output.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The console saved by startOnRemote and put back by stop; stop relies on startOnRemote having
     * run first, which each test in this class does.
     */
    private static PrintStream console;

    /**
     * The app as a person starts it on Wi-Fi with the EULA agreed: the TV of dataFile picked,
     * paired by its PIN, the tutorial skipped if shown, so the remote control shows. What the stand-ins
     * print is kept (printed, count).
     */
    public static MainActivity startOnRemote(String dataFile) {
        printed.reset();
        console = System.out;
        // Autoflush pushes each println into printed at once, so a check right after idle() sees
        // the line.
        System.setOut(new PrintStream(printed, true));
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first means a TV left connected by an earlier test cannot answer this one.
        forgetTheTv();
        System.setProperty(StandInTV.DATA_FILE_PROPERTY, dataFile);
        StandInTV.reset();
        DiscoveryManager.init(app);
        DiscoveryManager.getInstance().start();
        MainActivity activity = pairTheTv();
        View skip = activity.findViewById(R.id.tutorial_skip); // first run of the app with a webOS 3+ TV
        if (skip != null) {
            skip.performClick();
            idle();
        }
        assertTrue(MainActivity.mSectionsPagerAdapter.getFragment() instanceof ControlFragment);
        return activity;
    }

    /** On Wi-Fi, TVConnectionService bound, the EULA agreed: the app started, the TV picked and paired by its PIN. */
    public static MainActivity pairTheTv() {
        // Writing the agreement first keeps the activity off the EULA page; EULAFragmentTest skips
        // this step to see that page.
        EULAFragment.writeEula(RuntimeEnvironment.getApplication(), true);
        return pairTheTv(startOnWifi().get());
    }

    /** On Wi-Fi, TVConnectionService bound: the app started. */
    public static ActivityController<MainActivity> startOnWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi NetworkInfo registered with the shadow ConnectivityManager is what the
        // app finds when it checks the network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // The service is created here and its binder registered for its ComponentName, so when the
        // activity binds TVConnectionService Robolectric hands it this binder.
        TVConnectionService service = Robolectric.buildService(TVConnectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TVConnectionService.class), service.onBind(null));
        // setup() runs create, start, post-create, resume and visible; idle() then runs the work
        // those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** In the started app: the TV picked and paired by its PIN. */
    public static MainActivity pairTheTv(MainActivity activity) {
        // Only the first device in StandInTV's list is picked; other TVs in the data file are not
        // used.
        activity.selectTV(StandInTV.devices().get(0));
        idle();
        // mTV must be set by the time this runs; if selecting the TV did not set it, this call
        // throws NullPointerException.
        TVConnectionService.mTV.sendPairingKey("12345678");
        idle();
        return activity;
    }

    public static void stop() {
        forgetTheTv();
        System.clearProperty(StandInTV.DATA_FILE_PROPERTY);
        // Restores the console and replays the captured text so a test's output still shows in the
        // console.
        System.setOut(console);
        System.out.print(printed);
    }

    /** The stand-in TV and the app's TV connection as at a process start. */
    public static void forgetTheTv() {
        StandInTV.reset();
        // These statics are the connection state the app reads; nulling them makes the next
        // pairing start from nothing.
        TVConnectionService.mTV = null;
        TVConnectionService.webOSTVService = null;
        TVConnectionService.isConnect = false;
        TmsConfig.receiverType = "";
    }

    @After
    public void tearDown() {
        stop();
    }

    /** How many times a stand-in printed this line. */
    public static int count(String line) {
        // The limit -1 keeps trailing empty strings, so there is always one piece more than
        // matches: with the line TV: key UP and a newline printed twice, the split gives three
        // empty strings and the count is 2. Without -1 the empties would be dropped and that case
        // would give -1.
        return printed.toString().split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1;
    }

    /** Whether a stand-in printed a line that starts with this. */
    public static boolean printed(String start) {
        // Prefixing a newline lets the first line match too, and searching for a newline plus
        // start finds the text only at the beginning of a line.
        return ("\n" + printed).contains("\n" + start);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view id on the tab page of the remote control shown now. */
    static View on(Class<? extends Fragment> tab, int id) {
        // Searches the child fragments of the pager's current fragment, so it only finds tabs
        // while that fragment holds the tab pages, as ControlFragment does after startOnRemote;
        // throws AssertionError otherwise.
        for (Fragment page : MainActivity.mSectionsPagerAdapter.getFragment().getChildFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Fragment> tab(Object tab) {
        return (Class<? extends Fragment>) tab;
    }

    /** A finger at the points (x, y, x, y...): down at the first, moved through, up at the last. */
    static void touch(View view, float... xy) {
        // Points come in x, y pairs and last is the index of the final pair: 5, 5, 5, 5 gives a
        // down and an up at one spot, and each extra pair adds a move between. With a single pair
        // only ACTION_DOWN is sent, since the first-index test wins. Events share one down time
        // and are stamped 20 ms apart.
        long now = SystemClock.uptimeMillis();
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, xy[2 * i], xy[2 * i + 1], 0));
        }
    }

    /** A finger held on the view for ms while the phone runs. */
    static void hold(View view, long ms) throws InterruptedException {
        // Down and up share one down time; between them each round sleeps 10 ms of real time and
        // advances the main looper 10 ms, so repeats scheduled on the looper and work on other
        // threads both get time: 900 ms is 90 rounds.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, 5, 5, 0));
        // The pause and idle let anything sent in reaction to the release reach the TV and be
        // printed before the test counts.
        Thread.sleep(150);
        idle();
    }

    private static void pickInput(String label) {
        // Expects the latest dialog to be the input chooser AlertDialog; clicks each row whose
        // item equals the label, then presses the positive button even when no row matched.
        AlertDialog inputs = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < inputs.getListView().getCount(); i++) {
            if (label.equals(inputs.getListView().getItemAtPosition(i))) {
                inputs.getListView().performItemClick(null, i, i);
            }
        }
        inputs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void everyControlReachesTheTv() {
        startOnRemote(StandInTV.DEFAULT_DATA_FILE);
        assertEquals("-LIST", ((TextView) on(LiveTvTabFragment.class, R.id.dashButton)).getText().toString());
        // Each row holds the tab class, the view to tap and the line StandInTV must print after
        // the tap, or null where the tap only switches the pad and nothing is checked.
        Object[][] tapAndTv = {
                {ControlTabFragment.class, R.id.backButton, "key BACK"},
                {ControlTabFragment.class, R.id.homeButton, "key HOME"},
                {ControlTabFragment.class, R.id.redButton, "key RED"},
                {ControlTabFragment.class, R.id.infoButton, "key INFO"},
                {ControlTabFragment.class, R.id.touchpadSwitchToggle, null},
                {ControlTabFragment.class, R.id.okButton, "key ENTER"},
                {LiveTvTabFragment.class, R.id.num7Button, "key NUM_7"},
                {LiveTvTabFragment.class, R.id.dashButton, "key DASH"},
                {LiveTvTabFragment.class, R.id.volumeUpButton, "volume 11"},
                {LiveTvTabFragment.class, R.id.volumeDownButton, "volume 10"},
                {LiveTvTabFragment.class, R.id.channelUpButton, "channel 9-1"},
                {LiveTvTabFragment.class, R.id.channelDownButton, "channel 7-1"},
                {LiveTvTabFragment.class, R.id.muteButton, "mute on"},
                {TVMenuTabFragment.class, R.id.tvSettingsLayout, "key QMENU"},
                {TVMenuTabFragment.class, R.id.homeButtonLayout, "key HOME"},
                {TVMenuTabFragment.class, R.id.runTvPageLayout, "launch web app SampleMobileWebApp"},
        };
        for (Object[] step : tapAndTv) {
            // Clearing before each tap makes the check see only this tap's output, so one control
            // cannot pass on another's line.
            printed.reset();
            on(tab(step[0]), (Integer) step[1]).performClick();
            idle();
            // The message carries the whole capture so a failure shows what the TV did print.
            assertTrue(step[2] + " in:\n" + printed, step[2] == null || printed("TV: " + step[2]));
        }
        touch(on(ControlTabFragment.class, R.id.upButton), 5, 5, 5, 5);
        View trackpad = on(ControlTabFragment.class, R.id.trackpadView);
        on(ControlTabFragment.class, R.id.touchpadSwitchToggle).performClick();
        // The repeated last point lifts the finger where the last move ended; the touch at 40, 40
        // is a down and an up at one spot.
        touch(trackpad, 10, 10, 25, 25, 25, 25);
        touch(trackpad, 40, 40, 40, 40);
        // A 40-pixel vertical drag in 5-pixel steps on the scroll strip; the TV is expected to get
        // a scroll of 0 -1.
        touch(on(ControlTabFragment.class, R.id.scrollView), 5, 5, 5, 10, 5, 15, 5, 20, 5, 25, 5, 30, 5, 35, 5, 40, 5, 45, 5, 45);
        // printed is not cleared before these gestures, so the checks cover everything printed
        // since the last table row.
        assertTrue(printed("TV: key UP") && printed("TV: pointer move 20 20") && printed("TV: pointer click")
                && printed("TV: pointer scroll 0 -1"));

        on(TVMenuTabFragment.class, R.id.inputLayout).performClick();
        pickInput("HDMI 1");
        assertTrue(printed("TV: input HDMI_1"));
        on(TVMenuTabFragment.class, R.id.powerOffButton).performClick();
        // The right button of the power-off confirmation confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(printed("TV: power off"));
    }

    /** A Japanese (ARIB) TV gets the 12-key pad with TER/BS/CS modes and the text colour keys. */
    @Test
    public void japaneseTvGetsItsKeysAndChannelModes() {
        startOnRemote("stubs/tv-standin-jp.json");
        assertEquals(View.GONE, on(LiveTvTabFragment.class, R.id.numberLayout).getVisibility());
        assertEquals(View.VISIBLE, on(LiveTvTabFragment.class, R.id.numberLayoutJP).getVisibility());
        // Number keys take the prefix of the mode chosen last: 3 after BS goes out as BS_NUM_3 and
        // 12 after the second CS tap as CS1_NUM_12, as the expected keys show; printed() checks
        // each key's presence, not their order.
        int[] taps = {R.id.btBS, R.id.num3ButtonJP, R.id.btCS, R.id.btCS, R.id.num12ButtonJP, R.id.bt3, R.id.btData};
        for (int id : taps) {
            on(LiveTvTabFragment.class, id).performClick();
        }
        on(ControlTabFragment.class, R.id.redButtonJP).performClick();
        idle();
        for (String key : new String[] {"BS", "BS_NUM_3", "CS2", "CS1", "CS1_NUM_12", "3DIGIT_INPUT", "BML_DATA", "RED"}) {
            assertTrue(key, printed("TV: key " + key));
        }
        // The TV tuned to a BS channel: the pad follows its mode.
        View channelUp = on(LiveTvTabFragment.class, R.id.channelUpButtonJP);
        channelUp.performClick();
        channelUp.performClick();
        idle();
        assertTrue(printed("TV: channel 101"));
        assertTrue(on(LiveTvTabFragment.class, R.id.btBS).isActivated());
        on(LiveTvTabFragment.class, R.id.num1ButtonJP).performClick();
        assertTrue(printed("TV: key BS_NUM_1"));
    }

    /** A tap sends a key once; held, an arrow repeats after 500 ms, volume after its long press. */
    @Test
    public void heldKeysRepeat() throws Exception {
        startOnRemote(StandInTV.DEFAULT_DATA_FILE);
        View up = on(ControlTabFragment.class, R.id.upButton);
        // A single down and up sends exactly one UP; the later count includes it, so at least 4
        // means at least three came from holding 900 ms.
        touch(up, 5, 5, 5, 5);
        assertEquals(1, count("TV: key UP"));
        hold(up, 900);
        assertTrue(printed.toString(), count("TV: key UP") >= 4);

        View volumeUp = on(LiveTvTabFragment.class, R.id.volumeUpButton);
        volumeUp.performClick();
        idle();
        // A plain click moves the volume by exactly one step.
        assertTrue(printed("TV: volume 11") && !printed("TV: volume 12"));
        // Held for 1300 ms the volume goes on past 12; the check only asks that it reaches 13.
        hold(volumeUp, 1300);
        assertTrue(printed.toString(), printed("TV: volume 13"));
    }

    /** A straight drag on the touchpad moves the pointer along it, and lifting the finger is no click. */
    @Test
    public void aStraightDragMovesThePointer() {
        startOnRemote(StandInTV.DEFAULT_DATA_FILE);
        on(ControlTabFragment.class, R.id.touchpadSwitchToggle).performClick();
        // Down at 10, 10, moved to 40, 10 and lifted there: a 30-pixel horizontal drag, for which
        // the app must send pointer move 42 0 and no click.
        touch(on(ControlTabFragment.class, R.id.trackpadView), 10, 10, 40, 10, 40, 10);
        idle();
        assertTrue(printed.toString(), printed("TV: pointer move 42 0") && !printed("TV: pointer click"));
    }

    /** Controls whose capability the TV lacks stay off, by the app's own checks. */
    @Test
    public void controlsTheTvCannotTakeStayOff() throws Exception {
        // The first TV of the default data file is copied with four capabilities removed: back
        // key, volume up and down, channel up and input set.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInTV.DEFAULT_DATA_FILE)),
                StandardCharsets.UTF_8));
        JSONObject tv = data.getJSONArray("tvs").getJSONObject(0);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < tv.getJSONArray("capabilities").length(); i++) {
            String capability = tv.getJSONArray("capabilities").getString(i);
            // String.matches needs the whole capability name to match one alternative, so names
            // that only contain one of them are kept.
            if (!capability.matches("KeyControl.Back|VolumeControl.UpDown|TVControl.Channel.Up|ExternalInputControl.Set")) {
                kept.put(capability);
            }
        }
        tv.put("capabilities", kept);
        // The edited JSON goes to a temp file deleted when the JVM exits, and its path becomes
        // this run's data file.
        File file = File.createTempFile("tv-", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        startOnRemote(file.getPath());

        on(ControlTabFragment.class, R.id.backButton).performClick();
        on(ControlTabFragment.class, R.id.homeButton).performClick();
        idle();
        // Back is missing from the capabilities so nothing is sent; Home is still listed and goes
        // through.
        assertFalse(printed("TV: key BACK"));
        assertTrue(printed("TV: key HOME"));
        assertFalse(on(LiveTvTabFragment.class, R.id.volumeUpButton).isEnabled());
        assertFalse(on(LiveTvTabFragment.class, R.id.channelUpButton).isEnabled());
        // Only channel up was removed, so channel down stays enabled.
        assertTrue(on(LiveTvTabFragment.class, R.id.channelDownButton).isEnabled());
        on(TVMenuTabFragment.class, R.id.inputLayout).performClick();
        pickInput("HDMI 1");
        // With ExternalInputControl.Set removed, picking HDMI 1 must send no input change.
        assertFalse(printed("TV: input HDMI_1"));
    }
}
