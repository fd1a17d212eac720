/*
 * Drives a floatable activity through one floating session under Robolectric. A test resource
 * package answers the floating views' resource and layout lookups. The dock service is bound
 * through a forwarding Binder, so its calls are marshalled, and the activity's switch to floating
 * mode is completed by starting the service it asks for. Touches on the title and the resize
 * handle then move, resize and dock the window, and a broadcast brings it back. The static
 * resPackage must be set before the activity is built, because the activity's createPackageContext
 * hands it out.
 */
package com.lge.app.floating;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.app.floating.res.R;
import com.lge.dockservice.DockWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * QSlide: an activity made floatable, its window moved, resized, docked and given back by the
 * dock service, which the client reaches through Parcel transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class QSlideTest {
    /**
     * The resource package name: ResPackage reports it as its own, and the dock service's
     * component is bound under it.
     */
    private static final String RES = "com.lge.app.floating.res";

    /**
     * The QSlide resource package, which is a separate package on a device: its values and its two
     * layouts (frame and title) with the ids the floating views look up.
     */
    static class ResPackage extends ContextWrapper {
        /**
         * Maps a resource id to the value returned for it; it is filled once in the constructor
         * and read by the overridden getters.
         */
        private final Map<Integer, Object> values = new HashMap<>();
        private final Resources resources;
        private final LayoutInflater inflater;

        ResPackage(Context base) {
            super(base);
            // Each value is stored as the boxed type its getter casts to: Integer for integers and
            // dimensions, then Boolean, String and Float. A value of the wrong type fails with
            // ClassCastException when it is read.
            values.put(R.integer.opacity_steps, 100);
            values.put(R.integer.opacity_upper_bound, 90);
            values.put(R.integer.opacity_lower_bound, 20);
            values.put(R.integer.title_divider_alpha, 128);
            values.put(R.integer.slider_anim_duration, 200);
            values.put(R.integer.dock_slide_duration, 200);
            values.put(R.integer.dock_alpha_duration, 200);
            values.put(R.bool.quick_overlay, true);
            values.put(R.bool.disable_hw_overlay, false);
            int[] dimens = {R.dimen.status_bar_height, 24, R.dimen.toast_y_offset, 100,
                    R.dimen.frame_drag_strip_height, 20, R.dimen.drag_slop, 8, R.dimen.title_touch_slop, 8,
                    R.dimen.ime_window_y, 60, R.dimen.slider_width_inactive, 40, R.dimen.slider_width_active, 120,
                    R.dimen.dock_area_berth, 20, R.dimen.dock_icon_width, 40, R.dimen.dock_icon_height, 40,
                    R.dimen.dock_view_width, 40, R.dimen.dock_view_height, 40, R.dimen.dock_tap_slop, 10};
            // dimens holds pairs of id and pixels, and each step of 2 stores one pair. For example
            // status_bar_height becomes 24, returned unscaled by both pixel getters.
            for (int i = 0; i < dimens.length; i += 2) {
                values.put(dimens[i], dimens[i + 1]);
            }
            values.put(R.string.already_running, "%s is already running");
            values.put(R.string.dock_content_description, "Docked");
            values.put(R.fraction.dock_preview_alpha, 0.6f);
            Resources baseResources = base.getResources();
            @SuppressWarnings("deprecation")
            Resources res = new Resources(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration()) {
                /** A value of the resource package, or null for the ids of other packages. */
                private Object value(int id) {
                    // The top byte of an Android resource id is its package byte. Only ids with
                    // 0x7e there are answered from the map; null sends every other id on to the
                    // base resources.
                    if (id >>> 24 != 0x7e) {
                        return null;
                    }
                    Object v = values.get(id);
                    if (v == null) {
                        // An id of this package with no entry throws NotFoundException naming the
                        // id in hex, so a lookup of an unlisted id fails at once.
                        throw new NotFoundException("0x" + Integer.toHexString(id));
                    }
                    return v;
                }

                @Override
                public int getInteger(int id) {
                    Object v = value(id);
                    return v != null ? (Integer) v : super.getInteger(id);
                }

                @Override
                public boolean getBoolean(int id) {
                    Object v = value(id);
                    return v != null ? (Boolean) v : super.getBoolean(id);
                }

                @Override
                public int getDimensionPixelSize(int id) {
                    Object v = value(id);
                    return v != null ? (Integer) v : super.getDimensionPixelSize(id);
                }

                @Override
                public int getDimensionPixelOffset(int id) {
                    Object v = value(id);
                    return v != null ? (Integer) v : super.getDimensionPixelOffset(id);
                }

                @Override
                public CharSequence getText(int id) {
                    Object v = value(id);
                    return v != null ? (String) v : super.getText(id);
                }

                @Override
                public float getFraction(int id, int base, int pbase) {
                    Object v = value(id);
                    return v != null ? (Float) v : super.getFraction(id, base, pbase);
                }

                @Override
                public Drawable getDrawable(int id, Theme theme) {
                    // Every drawable of the package is a plain gray color, so no image asset is
                    // needed.
                    return id >>> 24 == 0x7e ? new ColorDrawable(Color.GRAY) : super.getDrawable(id, theme);
                }
            };
            resources = res;
            inflater = new LayoutInflater(this) {
                @Override
                public LayoutInflater cloneInContext(Context newContext) {
                    // Returning itself keeps the same inflater when a clone is asked for another
                    // context, so every inflate lands in this override.
                    return this;
                }

                @Override
                public View inflate(int resource, ViewGroup root) {
                    // root must not be null: the views are built with its context and added to it.
                    // root itself is returned, as inflate with a parent returns the parent.
                    Context c = root.getContext();
                    // The frame layout is a content parent whose white background is inset 8
                    // pixels on every side. It holds the title area, the main area and a 24 by 24
                    // resize handle, each reachable by id.
                    if (resource == R.layout.frame) {
                        RelativeLayout content = new RelativeLayout(c);
                        content.setId(R.id.content_parent);
                        content.setBackground(new InsetDrawable(new ColorDrawable(Color.WHITE), 8));
                        FrameLayout title = new FrameLayout(c);
                        title.setId(R.id.title_area);
                        content.addView(title, new RelativeLayout.LayoutParams(-1, -2));
                        FrameLayout main = new FrameLayout(c);
                        main.setId(R.id.main_area);
                        content.addView(main, new RelativeLayout.LayoutParams(-1, -1));
                        ImageView handle = new ImageView(c);
                        handle.setId(R.id.resize_handle);
                        content.addView(handle, new RelativeLayout.LayoutParams(24, 24));
                        root.addView(content, new RelativeLayout.LayoutParams(-1, -1));
                    } else {
                        // Any other layout id yields the title bar: a horizontal row of views in
                        // the order of ids.
                        LinearLayout bar = new LinearLayout(c);
                        int[] ids = {R.id.titleText, R.id.opacitySlider, R.id.fullscreenButton, R.id.titleDivider1,
                                R.id.customButton, R.id.titleDivider2, R.id.closeButton, R.id.titleDivider3};
                        for (int id : ids) {
                            // The title text is a TextView, the opacity slider a SeekBar, the
                            // three dividers ImageViews and the remaining ids ImageButtons.
                            View v = id == R.id.titleText ? new TextView(c) : id == R.id.opacitySlider
                                    ? new SeekBar(c) : (id == R.id.titleDivider1 || id == R.id.titleDivider2
                                    || id == R.id.titleDivider3) ? new ImageView(c) : new ImageButton(c);
                            v.setId(id);
                            v.setMinimumHeight(32);
                            // the title text takes the free width
                            bar.addView(v, new LinearLayout.LayoutParams(
                                    id == R.id.titleText ? 0 : -2, -2, id == R.id.titleText ? 1f : 0f));
                        }
                        root.addView(bar, new RelativeLayout.LayoutParams(-1, -2));
                    }
                    return root;
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }

        @Override
        public Object getSystemService(String name) {
            return LAYOUT_INFLATER_SERVICE.equals(name) ? inflater : super.getSystemService(name);
        }

        @Override
        public String getPackageName() {
            return RES;
        }

        @Override
        public Context createPackageContext(String packageName, int flags)
                throws android.content.pm.PackageManager.NameNotFoundException {
            // Asked for its own package, this context returns itself; any other name goes to the
            // base context.
            return RES.equals(packageName) ? this : super.createPackageContext(packageName, flags);
        }
    }

    /**
     * Read by NotesActivity.createPackageContext. The test assigns it before building the
     * activity; left null, null would be returned as the package context.
     */
    static ResPackage resPackage;

    /** A QSlide app; the system would give it the resource package's context. */
    public static class NotesActivity extends FloatableActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView notes = new TextView(this);
            notes.setText("notes");
            setContentView(notes);
        }

        @Override
        public Context createPackageContext(String packageName, int flags)
                throws android.content.pm.PackageManager.NameNotFoundException {
            // The floating code gets the test resource package in place of an installed one.
            return RES.equals(packageName) ? resPackage : super.createPackageContext(packageName, flags);
        }
    }

    /** A touch at screen point (rawX, rawY) on a view whose window is at (left, top). */
    private static MotionEvent touch(int action, float rawX, float rawY, int left, int top) {
        // obtain sets both the raw and the local position to (rawX, rawY), and setLocation then
        // moves only the local one. For a window at left 40 and rawX 60, the view sees x 20 while
        // getRawX stays 60.
        MotionEvent e = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        e.setLocation(rawX - left, rawY - top);
        return e;
    }

    private static void idle() {
        // Advancing the main looper a full second runs every message due in that time, which is
        // longer than each 200 ms duration in ResPackage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void floatMoveResizeDockAndRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resPackage = new ResPackage(app);
        String pkg = app.getPackageName();
        ServiceInfo info = new ServiceInfo();
        info.packageName = pkg;
        info.name = FloatingWindowService.class.getName();
        // Registers FloatingWindowService with the package manager so the intent the activity
        // sends resolves to it.
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = pkg;
        process.pkgList = new String[] {pkg};
        // The activity manager reports one running process, named after this package and listing
        // only it.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        // The dock service runs in the resource package; the client binds to it as to another
        // process, so every call goes through Parcel.
        DockWindowService dock = new DockWindowService();
        // attachBaseContext is protected, so it is called by reflection. The dock service then
        // reads its resources and package name from the resource package.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, dock, "attachBaseContext",
                ClassParameter.from(Context.class, resPackage));
        dock.onCreate();
        final Binder dockBinder = (Binder) dock.onBind(new Intent());
        // A fresh Binder has no attached interface, so queryLocalInterface returns null and the
        // client cannot use the dock's Binder as a local object. Each transact is carried in
        // Parcels and replayed on the dock's Binder through onTransact.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return dockBinder.transact(code, data, reply, flags);
            }
        };
        // bindService for the dock's component in the resource package returns this forwarding
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(RES, DockWindowService.class.getName()), remote);

        // The activity floats: FloatingWindowService is asked to attach its window.
        NotesActivity activity = Robolectric.buildActivity(NotesActivity.class).setup().get();
        FloatingWindow.LayoutParams lp = new FloatingWindow.LayoutParams();
        lp.x = 40;
        lp.y = 120;
        lp.width = 200;
        lp.height = 150;
        lp.resizeOption = 3;
        // Floating mode takes its start position and size from lp: 200 by 150 at (40, 120). The
        // same object is read back after each gesture below, so the asserts show the window
        // updating it.
        assertTrue(activity.switchToFloatingMode(lp));
        // The switch only asks for the service. Building the service from that very intent and
        // sending it a start command is what attaches the window.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(pkg, start.getStringExtra("ActivityName"));
        ServiceController<FloatingWindowService> host =
                Robolectric.buildService(FloatingWindowService.class, start).create().startCommand(0, 1);
        FloatingWindow window = activity.mFloatingWindow;
        assertTrue(window.isAttached());
        assertEquals("notes", ((TextView) window.getFrameViewInterface().getContentView()).getText());
        idle();

        // Moved by dragging the title.
        View title = window.getTitleView();
        // The touch helper needs the title window's current top-left, because local coordinates
        // are measured from it.
        int left = window.getFrameWindowX();
        int top = window.getTitleWindowY();
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, left + 20, top + 5, left, top));
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, left + 50, top + 45, left, top));
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, left + 50, top + 45, left, top));
        idle();
        // The pointer moved from (left + 20, top + 5) to (left + 50, top + 45), a drag of (30,
        // 40), so the position goes from (40, 120) to (70, 160).
        assertEquals(70, lp.x);
        assertEquals(160, lp.y);

        // Resized with the handle.
        View handle = window.getFrameView().findViewById(R.id.resize_handle);
        // The handle is dragged from (300, 300) to (350, 330), a drag of (50, 30). The size grows
        // by exactly that: 200 by 150 becomes 250 by 180.
        handle.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300, 0, 0));
        handle.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 350, 330, 0, 0));
        handle.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 350, 330, 0, 0));
        assertEquals(250, lp.width);
        assertEquals(180, lp.height);

        // Docked by dragging it past the left edge.
        left = window.getFrameWindowX();
        top = window.getTitleWindowY();
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, left + 20, top + 5, left, top));
        // The pointer goes past the screen's left edge, to a negative raw x. After idling, left is
        // read again, so the second move's local x is measured from where the window sits after
        // the first; the up event then ends the drag there.
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -248, top + 5, left, top));
        idle();
        left = window.getFrameWindowX();
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -250, top + 5, left, top));
        idle();
        title.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -250, top + 5, left, top));
        idle();
        assertTrue(window.isWindowDocked());
        assertTrue(window.isInLowProfile());
        assertEquals(View.INVISIBLE, window.getFrameView().getVisibility());
        // Docked, the window is hidden and in low profile, and the dock view reports x 0, at the
        // left edge the window was dragged past.
        int[] dockAt = window.mDockWindow.getDockWindowPosition();
        assertNotNull(dockAt);
        assertEquals(0, dockAt[0]);

        // Started again, the app gets its window back from the dock at the screen centre.
        app.sendBroadcast(new Intent(FloatingWindowManager.ACTION_FLOATING_WINDOW_ALREADY_RUNNING)
                .putExtra("target", pkg));
        // Two one-second idles, so work posted while the first one runs also gets its turn.
        idle();
        idle();
        assertFalse(window.isWindowDocked());
        assertFalse(window.isInLowProfile());
        assertEquals(View.VISIBLE, window.getFrameView().getVisibility());
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // The restored window is centred with the frame's insets counted. The 16 and 8 match the
        // two 8-pixel insets of the frame background. On a 320-pixel-wide screen this is (320 -
        // 266) / 2 + 8 = 35.
        assertEquals((dm.widthPixels - (lp.width + 16)) / 2 + 8, lp.x);
        // The size set by the resize survives docking and restoring.
        assertArrayEquals(new int[] {250, 180}, new int[] {lp.width, lp.height});

        // The floating service is destroyed first, then the dock.
        host.destroy();
        dock.onDestroy();
    }
}
