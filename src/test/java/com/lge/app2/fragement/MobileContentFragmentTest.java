/*
 * Drives the app's mobile-content screen end to end under Robolectric. Setup puts two JPEGs into
 * the phone's media store, grants storage access, reports Wi-Fi with the loopback address and
 * pairs the TV through ControlFragmentTest.pairTheTv. The tests open the Camera folder through the
 * drawer and tick photo tiles. Then they either press Play and watch what the TV prints to
 * System.out, or check the action bar. System.out is redirected into tvLines before pairing, so
 * the TV's printed lines collect there, and awaitTv scans that buffer while idling the main
 * looper. Teardown restores stdout, dismisses the static photo popup and disconnects before
 * unpairing.
 */
package com.lge.app2.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lge.app2.PhoneMedia;
import com.lge.app2.R;
import com.lge.app2.ShadowFdImageDecoder;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.view.PhotoPlayerView;
import com.lge.app2.view.ThumbImageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdImageDecoder.class) // the grids decode the photos' thumbnails
public class MobileContentFragmentTest {
    /**
     * Collects what is printed to System.out during a test; awaitTv matches the TV's lines against
     * it as text.
     */
    private final ByteArrayOutputStream tvLines = new ByteArrayOutputStream();
    /**
     * The real standard output, kept so teardown can put it back; otherwise later tests in the
     * same JVM would keep writing into this buffer.
     */
    private final PrintStream out = System.out;
    private MainActivity activity;

    /** Two photos on the phone (on Wi-Fi at 127.0.0.1), storage allowed, the TV paired. */
    @Before
    public void startAppWithPhotosAndPairTheTv() throws Exception {
        // Redirected first, with autoflush on, so lines printed while pairing below, and later by
        // the server, are already in tvLines.
        System.setOut(new PrintStream(tvLines, true));
        Application app = RuntimeEnvironment.getApplication();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        PhoneMedia media = PhoneMedia.install();
        // Grid positions 1 and 2 below are taken to be these two photos, and awaitTv checks
        // beach.jpg first, so changing what is added here can change what those positions hold.
        media.addImage(PhoneMedia.writeJpeg(new File(camera, "beach.jpg"), Color.BLUE), 2000);
        media.addImage(PhoneMedia.writeJpeg(new File(camera, "garden.jpg"), Color.GREEN), 1000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Pairing runs last, so it sees the output redirect and the Wi-Fi state set above.
        activity = ControlFragmentTest.pairTheTv();
    }

    @After
    public void forgetTheTv() {
        System.setOut(out);
        // mPopupWindow is static, so a player popup from the Play test would otherwise outlive it;
        // the null check covers tests that never press Play.
        if (PhotoPlayerView.mPopupWindow != null) {
            PhotoPlayerView.mPopupWindow.dismiss();
        }
        TVConnectionService.mTV.disconnect(); // the app stops its web server and drops its media lists
        // Idling lets the work posted by the disconnect run before ControlFragmentTest.forgetTheTv
        // clears the pairing.
        idle();
        ControlFragmentTest.forgetTheTv();
    }

    @Test
    public void twoPhotosPickedInAFolderAreShownOnTheTvFromThePhonesWebServer() throws Exception {
        GridView grid = openCameraFolder();
        // Positions 1 and 2 are the photos because position 0 is the ".." entry; a click on a
        // tile's wrapper ticks it, and Play then opens the photo player popup.
        tile(grid, 1).performClick();
        tile(grid, 2).performClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.play);
        AdapterView<?> strip = PhotoPlayerView.mPopupWindow.getContentView()
                .findViewById(R.id.listview_mycontent_photo);
        // The player starts on the first picked photo, so the TV fetches beach.jpg before any
        // click on the strip.
        awaitTv("beach.jpg");
        // Clicking the strip's second child switches the TV to garden.jpg, which it fetches from
        // the phone's server in turn.
        strip.performItemClick(strip.getChildAt(1), 1, 1);
        awaitTv("garden.jpg");
    }

    @Test
    public void aPhotoTickedAndUntickedLeavesNoPlayInTheActionBar() {
        GridView grid = openCameraFolder();
        tile(grid, 1).performClick();
        idle();
        // A single ticked photo is enough for Play to appear in the action bar.
        assertNotNull(activity.findViewById(R.id.play));
        tile(grid, 1).performClick();
        idle();
        assertNull(activity.findViewById(R.id.play)); // the action bar holds no Play, Cancel stays
        assertNotNull(activity.findViewById(R.id.cancel));
    }

    /** Mobile content from the drawer, then the Camera folder of the photos. */
    private GridView openCameraFolder() {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Drawer rows are counted from zero after the header views, so headerViewsCount + 1 picks
        // the second row, the mobile content entry.
        drawer.performItemClick(null, drawer.getHeaderViewsCount() + 1, 0);
        idle();
        // The pager may hold several pages, so photoGrid searches for the one whose grid lists the
        // Camera folder.
        GridView grid = photoGrid(activity.findViewById(R.id.pager));
        assertEquals(2, grid.getCount()); // "All" and "Camera"
        // Tile 1 is the Camera folder; opening it refills the same grid in place, which is why
        // that grid object is returned.
        tile(grid, 1).performClick();
        idle();
        assertEquals(3, grid.getCount()); // "..", beach.jpg, garden.jpg
        return grid;
    }

    /** The page's grid whose second folder is the photos' folder. */
    private static GridView photoGrid(ViewGroup pager) {
        // The first page whose grid has at least two items and names "Camera" at position 1 is
        // returned; if none does, the test fails with an AssertionError rather than getting a null
        // grid.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.r_gallery_grid);
            if (grid.getCount() > 1 && "Camera".equals(((ThumbImageInfo) grid.getItemAtPosition(1)).getData())) {
                return grid;
            }
        }
        throw new AssertionError("no photo folders");
    }

    private static android.view.View tile(GridView grid, int position) {
        // Child views exist only for visible rows, so the adapter position is shifted by the first
        // visible position: with the first visible position at 0, position 2 is child 2. The click
        // target is the thumbnail wrapper inside that child.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.photo_thumbnail_wrapper);
    }

    /** Waits for the TV's line on fetching the photo from the phone: HTTP 200 and its bytes. */
    private void awaitTv(String photo) throws InterruptedException {
        // Matches a TV line for the phone's image URL ending in the photo's name, quoted so that
        // its dot is literal, and captures the byte count after HTTP 200; any port is accepted.
        Pattern line = Pattern.compile("TV: show image http://127\\.0\\.0\\.1:\\d+/v1/image/jpeg/type-sep//\\S*/"
                + Pattern.quote(photo) + " -> HTTP 200, (\\d+) bytes");
        // Up to 250 rounds, each a 20 ms sleep plus a 100 ms looper idle; the whole buffer is
        // rescanned each round because the line may arrive between rounds.
        for (int i = 0; i < 250; i++) {
            Matcher m = line.matcher(tvLines.toString());
            if (m.find()) {
                // A match reporting zero bytes fails, since the TV must have received the photo's
                // data and not just a response.
                assertTrue(Long.parseLong(m.group(1)) > 0);
                return;
            }
            Thread.sleep(20);
            idle();
        }
        // On timeout, the message carries all the captured output to show what the TV did print.
        throw new AssertionError("the TV showed no " + photo + ":\n" + tvLines);
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs whatever falls due by then,
        // including delayed posts that a plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
