/*
 * Robolectric tests feed hand-built touch events to two filter paths. One is
 * TouchFilterInputStageHelper, whose onProcessInner returns a verdict and leaves any replacement
 * event in getNewEvent. The other is a TouchEventFilter chain holding a PenRecognitionFilter,
 * whose filtering returns the event the application should see. setUp gives every test a view on a
 * context whose resources set a 20 px grip strip, and registers a window-service proxy that
 * reports a 1080x1920 panel. Between steps, the stage tests call initializeEventForTouchFilter
 * before feeding the next event.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

/** The touch filter chains that the view root's input stage runs on each touch. */
@RunWith(RobolectricTestRunner.class)
public class TouchFiltersTest {

    private View view;

    @Before
    public void setUp() {
        // Built on device() so the filters read the overridden grip strip and application list.
        view = new View(device());
        // The system server's part: a window service that reports a 1080x1920 panel.
        IWindowManager wm = (IWindowManager) Proxy.newProxyInstance(IWindowManager.class.getClassLoader(),
                new Class<?>[] {IWindowManager.class}, (proxy, method, args) -> {
                    // Only the display-size call is answered, by filling the Point passed as the
                    // second argument; every other call returns null.
                    if (method.getName().equals("getInitialDisplaySize")) {
                        ((Point) args[1]).set(1080, 1920);
                    }
                    return null;
                });
        // Registered under the window service name, so code that looks the service up by that name
        // gets the proxy.
        ShadowServiceManager.addBinderService(Context.WINDOW_SERVICE, IWindowManager.class, wm);
    }

    /** A context whose resources carry the framework values the filters read (grip strip 20 px). */
    private static Context device() {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        @SuppressWarnings("deprecation")
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getInteger(int id) {
                // x = 5 and x = 1075 lie within 20 px of the left and right edges of the 1080 px
                // panel; 100, 300 and 600 do not.
                return id == com.lge.internal.R.integer.config_grip_region ? 20 : super.getInteger(id);
            }

            @Override
            public String[] getStringArray(int id) {
                return id == com.lge.internal.R.array.config_application_list_of_penpalm_event_filter
                        ? new String[0] : super.getStringArray(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    /** Each pointer is {id, x, y, pressure, toolMinor}. */
    private static MotionEvent touch(int action, float[]... pointers) {
        int n = pointers.length;
        MotionEvent.PointerProperties[] props = MotionEvent.PointerProperties.createArray(n);
        MotionEvent.PointerCoords[] coords = MotionEvent.PointerCoords.createArray(n);
        for (int i = 0; i < n; i++) {
            props[i].id = (int) pointers[i][0];
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = pointers[i][1];
            coords[i].y = pointers[i][2];
            coords[i].pressure = pointers[i][3];
            coords[i].toolMinor = pointers[i][4];
            // toolMinor and toolMajor both take the fifth value, so both axes of the contact have
            // the same size.
            coords[i].toolMajor = pointers[i][4];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * ACTION_POINTER_DOWN (5) with pointer index 1 shifted into bits 8 and up: 5 | 0x100 = 0x105.
     */
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void gripAtTheEdgeIsHiddenAndAPalmCancelsTheGesture() {
        TouchFilterInputStageHelper stage = new TouchFilterInputStageHelper(null, view, null, null);
        float[] finger = {0, 300, 800, 0.3f, 10};
        float[] grip = {1, 5, 900, 0.3f, 10};

        assertEquals(TouchFilterInputStageHelper.FORWARD, stage.onProcessInner(touch(MotionEvent.ACTION_DOWN, finger)));
        // A lone finger away from the edges is forwarded as is, with no replacement event.
        assertNull(stage.getNewEvent());

        // A second touch inside the 20 px edge strip is a grip: the application sees only a move
        // of the first finger.
        stage.onProcessInner(touch(POINTER_1_DOWN, finger, grip));
        MotionEvent shown = stage.getNewEvent();
        // With the grip at x = 5 dropped, the pointer-down has no new pointer left, so the
        // application gets a move of the single finger.
        assertEquals(MotionEvent.ACTION_MOVE, shown.getAction());
        assertEquals(1, shown.getPointerCount());
        assertEquals(0, shown.getPointerId(0));
        stage.initializeEventForTouchFilter();

        // Full pressure is a palm: the gesture is cancelled, then swallowed until the next down.
        float[] palm = {0, 320, 820, 1.0f, 10};
        stage.onProcessInner(touch(MotionEvent.ACTION_MOVE, palm, grip));
        assertEquals(MotionEvent.ACTION_CANCEL, stage.getNewEvent().getAction());
        // A second palm move is consumed, FINISH_HANDLED, rather than forwarded.
        assertEquals(TouchFilterInputStageHelper.FINISH_HANDLED, stage.onProcessInner(touch(MotionEvent.ACTION_MOVE, palm, grip)));
    }

    @Test
    public void aThumbLeavingTheEdgeJoinsAnIdConvertedGesture() {
        TouchFilterInputStageHelper stage = new TouchFilterInputStageHelper(null, view, null, null);
        float[] thumb = {0, 5, 900, 0.3f, 10};
        float[] finger = {1, 300, 800, 0.3f, 10};
        float[] grip = {2, 1075, 1000, 0.3f, 10};
        // The thumb at x = 5 starts in the grip strip, so its down is consumed and the application
        // sees nothing yet.
        assertEquals(TouchFilterInputStageHelper.FINISH_HANDLED, stage.onProcessInner(touch(MotionEvent.ACTION_DOWN, thumb)));

        // The first finger reported is given id 0; the grips at both edges stay hidden.
        stage.onProcessInner(touch(POINTER_1_DOWN, thumb, finger));
        // The finger at x = 300 is the first pointer the application sees, so it arrives as a
        // down.
        assertEquals(MotionEvent.ACTION_DOWN, stage.getNewEvent().getAction());
        stage.initializeEventForTouchFilter();
        stage.onProcessInner(touch(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                thumb, finger, grip));
        stage.initializeEventForTouchFilter();

        // The thumb moves onto the screen: the application gets it as a second pointer.
        float[] thumbIn = {0, 100, 900, 0.3f, 10};
        stage.onProcessInner(touch(MotionEvent.ACTION_MOVE, thumbIn, finger, grip));
        MotionEvent shown = stage.getNewEvent();
        assertEquals(MotionEvent.ACTION_POINTER_DOWN, shown.getActionMasked());
        assertEquals(2, shown.getPointerCount());
        // The thumb's source id 0 is taken by the finger, so the thumb is shown with id 1.
        assertEquals(1, shown.getPointerId(shown.getActionIndex()));
        assertEquals(100, shown.getX(shown.getActionIndex()), 0);
    }

    @Test
    public void penRecognitionReportsOnlyThePen() {
        TouchEventFilter chain = new TouchEventFilter(view);
        chain.addTouchEventFilter(new PenRecognitionFilter(view.getContext()));
        // The pen is light and thin (pressure 0.05, size 2); the hand is heavier and wider (0.5,
        // 40).
        float[] pen = {0, 300, 800, 0.05f, 2};
        float[] hand = {1, 600, 1200, 0.5f, 40};

        MotionEvent down = touch(MotionEvent.ACTION_DOWN, pen);
        // A lone pen down passes through unchanged.
        assertEquals(down, chain.filtering(down));
        MotionEvent out = chain.filtering(touch(POINTER_1_DOWN, pen, hand));
        // The hand's pointer-down is hidden, leaving a move of the pen alone.
        assertEquals(MotionEvent.ACTION_MOVE, out.getAction());
        assertEquals(1, out.getPointerCount());
        assertEquals(0, out.getPointerId(0));
    }

    @Test
    public void aPalmBesideAFingerCancelsThePenFiltersGesture() {
        TouchEventFilter chain = new TouchEventFilter(view);
        chain.addTouchEventFilter(new PenRecognitionFilter(view.getContext()));
        float[] finger = {0, 300, 800, 0.5f, 40};
        float[] other = {1, 600, 1200, 0.5f, 40};
        chain.filtering(touch(MotionEvent.ACTION_DOWN, finger));
        chain.filtering(touch(POINTER_1_DOWN, finger, other));

        // The second hand presses flat, a palm: the application's gesture is cancelled.
        float[] palm = {1, 600, 1210, 1.0f, 40};
        MotionEvent out = chain.filtering(touch(MotionEvent.ACTION_MOVE, finger, palm));
        assertEquals(MotionEvent.ACTION_CANCEL, out.getAction());
    }
}
