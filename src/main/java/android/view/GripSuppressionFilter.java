/*
 * Decides which touch pointers are reported, holding back pointers that first touch down near the
 * screen edges until they look like a real touch. filtering() feeds each event to a shared
 * VelocityTracker and keeps gripMask, a set of pointer ids marked as grip, across events: a
 * pointer is marked at touch-down outside [validXLeft, validXRight], unmarked once it qualifies,
 * and cleared when it lifts. After each event getReportMask() gives the ids that are not marked.
 * init() resets all per-gesture state and takes the bounds from mRegionInfo.
 */
package android.view;

import android.content.Context;

import java.util.BitSet;

public class GripSuppressionFilter implements IEventFilter {

    private static final int DEFAULT_REGION = 5;
    private static final float DEFAULT_SUPPRESSION_WIDTH = 0.5f;
    /**
     * Horizontal speed in pixels per second above which a grip-marked pointer is released,
     * whatever its position or shape.
     */
    private final int MAX_VELOCITY;
    /**
     * A marked pointer inside the valid bounds is released when its touch major is less than this
     * times its touch minor.
     */
    private final float WIDTH_RATIO;

    /**
     * Assigned only NONE, here and in init(), so getAct() always returns NONE.
     */
    private IEventFilter.ReturnAct act = IEventFilter.ReturnAct.NONE;
    private BitSet reportIdBits; // ids that can be reported.
    /**
     * Set only to false in this class.
     */
    private boolean needToRepeat;

    private int mGripRegion;
    private int validXLeft;
    private int validXRight;

    private VelocityTracker mVelocityTracker;
    private float mXdpi = 0.0f;

    Context mContext;
    private BitSet gripMask; // ids under processing as grip region

    private RegionInfo mRegionInfo;

    public GripSuppressionFilter(Context context) {
        mContext = context;
        mGripRegion = context.getResources().getInteger(
                com.lge.internal.R.integer.config_grip_region);
        // mXdpi is still 0 here, so this only checks whether the configured width equals
        // DEFAULT_REGION; if so, the width is recomputed from the screen density, e.g. xdpi 508
        // gives 0.5 * 508 / 25.4 = 10 pixels.
        if (mGripRegion == DEFAULT_REGION && mXdpi == 0.0f) {
            mXdpi = mContext.getResources().getDisplayMetrics().xdpi;
            mGripRegion = (int) (DEFAULT_SUPPRESSION_WIDTH * mXdpi / 25.4f);
        }
        MAX_VELOCITY = 500;
        WIDTH_RATIO = 2.0f;
        this.reportIdBits = new BitSet();
        this.mRegionInfo = new RegionInfo(mGripRegion);

        this.mVelocityTracker = VelocityTracker.obtain();
        this.gripMask = new BitSet();

        init();
    }

    @Override
    public void init() {
        act = IEventFilter.ReturnAct.NONE;
        reportIdBits.clear();
        needToRepeat = false;

        validXLeft = mRegionInfo.getLeftEdgeRegion();
        validXRight = mRegionInfo.getRightEdgeRegion();

        // Velocity history from an earlier gesture would otherwise leak into the speed checks.
        mVelocityTracker.clear();
        gripMask.clear();
    }

    @Override
    public boolean filtering(MotionEvent mev) {
        int pointerCount = mev.getPointerCount();

        int action = mev.getActionMasked();

        mVelocityTracker.addMovement(mev);
        // Units of 1000 give velocities in pixels per second, the scale MAX_VELOCITY is compared
        // against.
        mVelocityTracker.computeCurrentVelocity(1000);

        // The mask is rebuilt from scratch for each event.
        reportIdBits.clear();

        if (action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_DOWN) {
            int index = mev.getActionIndex();
            int id = mev.getPointerId(mev.getActionIndex());
            int x = (int) TouchEventFilter.getRawX(mev, index);

            // Only the pointer going down in this event can be marked, so a pointer that touched
            // down inside the bounds is never held back.
            if (x < validXLeft || x > validXRight) {
                gripMask.set(id);
            }
        }

        for (int i = 0; i < pointerCount; i++) {
            // evaluate the grip mask
            int id = mev.getPointerId(i);
            int x = (int) TouchEventFilter.getRawX(mev, i);

            int w = (int) mev.getToolMajor(i);
            int h = (int) mev.getToolMinor(i);

            int vx = Math.abs((int) mVelocityTracker.getXVelocity(id));

            // A marked pointer is released when it is fast, or inside the bounds and not
            // elongated; e.g. major 15, minor 10 gives 15 < 20 and is released if inside, while
            // major 30, minor 10 stays marked unless its speed exceeds 500.
            if (gripMask.get(id)
                    && ((w < h * WIDTH_RATIO && (x >= validXLeft && x <= validXRight)) || vx > MAX_VELOCITY)) {

                gripMask.clear(id);
            }

            if (!gripMask.get(id)) { // not a grip, so report it
                reportIdBits.set(id);
            }
        }

        // The lifting pointer is unmarked only after the report mask for this event is built, so
        // the up event follows the pointer's current grip state.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {

            int id = mev.getPointerId(mev.getActionIndex());
            gripMask.clear(id);
        }
        // Always true, for every event.
        return true;
    }

    @Override
    public IEventFilter.ReturnAct getAct() {
        return act;
    }

    @Override
    public BitSet getReportMask() {
        // Returns a copy, so callers can't change the mask the next event rebuilds.
        return (BitSet) reportIdBits.clone();
    }

    @Override
    public boolean needToRepeat() {
        return needToRepeat;
    }

    @Override
    public String toString() {
        return "GripSuppressionFilter : region[" + mRegionInfo + "]";
    }
}
