/*
 * Classifies each pointer of a touch stream as pen or finger, and tells the caller which pointers
 * to report and whether to cancel, ignore or repeat the event. filtering() runs once per
 * MotionEvent. It feeds each pointer's velocity, y, scaled pressure and tool minor into a
 * PenIDFinder chosen by pointer ID. It records finger touches as squares in PalmRegion, so that
 * later downs inside them are marked as palm, and then picks the reported pointers and the action.
 * Callers read the outcome through getAct(), getReportMask() and needToRepeat() after each
 * filtering() call. The saved top pointer and the pen and palm flags carry across events until
 * init().
 */
package android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.BitSet;

public class PenRecognitionFilter implements IEventFilter {
    private static final int MIN_PEN_COUNT = 1;
    private static final int MAX_SAMPLE_COUNT = 20;
    private static final int Z_AVR_MIN_VALUE = 15;
    private static final int Z_AVR_MAX_VALUE = 20;
    private static final int MAX_PEN_PRESSURE = 35;
    private static final int MIN_WIDTH_MINOR = 15;

    /**
     * Indexed directly by pointer ID, so only IDs 0 to 9 are handled; a larger ID makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    private ArrayList<PenIDFinder> mPenIDFinder;
    private PalmRegion mPalmRegion;
    private RegionInfo mRegionInfo;

    /**
     * Pointer IDs the caller should keep for the current event, rebuilt on every filtering() call.
     */
    private BitSet reportIdBits;
    private ReturnAct mFilteredAct;

    private boolean mNeedToRepeat;
    private boolean mIsUsingPen;
    private boolean mIsUsingPalm;
    private boolean mWasPreviousEventCanceled;
    private VelocityTracker mVelocityTracker;
    /**
     * Pointer ID chosen as top in the previous event, or -1; it is compared with the new top to
     * detect the lead moving to another pointer.
     */
    private int mSavedTopID;
    /**
     * Screen-x band outside which a touch counts as edge. It is read from mRegionInfo only in
     * init(), so LCD or orientation changes take effect after init().
     */
    private int mValidXLeft, mValidXRight;
    /**
     * Set once a top-pointer switch has produced CANCEL, so later switches yield IGNORE instead;
     * only init() clears it.
     */
    private boolean mUsingfinger;

    /**
     * Whether the most recent finger-classified pointer had a pressure of at least 1.0.
     */
    private boolean mLargePalm;

    /**
     * Kept as is by the no-arg constructor; the Context constructor replaces it with a
     * density-based width.
     */
    private int mEdgeAreaForGripSuppression = 30;

    private Context mContext = null;

    public PenRecognitionFilter() {
        initPenPalmFilter();
    }

    public PenRecognitionFilter(Context context) {
        mContext = context;

        int handSize = 1;

        // getLCDRatio() is an integer quotient, so it is at least 1 only when the LCD width is at
        // least its height; xdpi is used then, otherwise ydpi.
        if (RegionInfo.getLCDRatio() >= 1) {
            handSize = (int) (mContext.getResources().getDisplayMetrics().xdpi);
        } else {
            handSize = (int) (mContext.getResources().getDisplayMetrics().ydpi);
        }

        // Pixel width of 0.2 cm at this density, e.g. 420 dpi gives 420 / 2.54 * 0.2 = 33.
        mEdgeAreaForGripSuppression = (int) ((float) (handSize) / 2.54 * 0.2);

        // Must run after mContext and the edge width are set, because RegionInfo and PalmRegion
        // read them.
        initPenPalmFilter();
    }

    private void initPenPalmFilter() {
        reportIdBits = new BitSet();
        mPenIDFinder = new ArrayList<PenIDFinder>();
        mRegionInfo = new RegionInfo(mEdgeAreaForGripSuppression);
        mPalmRegion = new PalmRegion();
        mVelocityTracker = VelocityTracker.obtain();

        for(int i = 0; i < 10; i++) {
            mPenIDFinder.add(new PenIDFinder());
        }

        /* init */
        init();
    }
    @Override
    public void init() {
        mFilteredAct = ReturnAct.NONE;
        reportIdBits.clear();

        mNeedToRepeat = false;
        mIsUsingPen = false;
        mIsUsingPalm = false;
        mUsingfinger = false;
        mWasPreviousEventCanceled = false;
        mSavedTopID = -1;
        mValidXLeft = mRegionInfo.getLeftEdgeRegion();
        mValidXRight = mRegionInfo.getRightEdgeRegion();
        mVelocityTracker.clear();

        mPalmRegion.init();

        for(int i = 0; i < 10; i++) {
            mPenIDFinder.get(i).init();
        }
    }

    @Override
    public boolean filtering(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int eventAction = event.getActionMasked();
        int eventIndex = event.getActionIndex();
        int x;
        float y;
        boolean isEventInEdgeRegion, isEventInPalmRegion, isNewTouchInEdgeRegion;
        float pressure;
        int vx, vy;
        float toolMinor;

        int maxPressureID = -1;
        float maxPressureCount = -1f;
        boolean maybePalm = false;
        boolean notUsePen = true;

        // Only the per-event outputs are reset here; all other state carries over from earlier
        // events.
        reportIdBits.clear();
        mFilteredAct = ReturnAct.NONE;
        mNeedToRepeat = false;

        mVelocityTracker.addMovement(event);
        // A unit of 1000 gives velocities in pixels per second.
        mVelocityTracker.computeCurrentVelocity(1000);

        for (int i = 0; i < pointerCount; i++) {
            int pid = event.getPointerId(i);
            // Screen X, as the edge limits are screen edges (GripSuppressionFilter reads it too).
            x = (int) TouchEventFilter.getRawX(event, i);
            y = event.getY(i);
            pressure = event.getPressure(i);
            toolMinor = event.getToolMinor(i);
            vx = Math.abs((int) mVelocityTracker.getXVelocity(pid));
            vy = Math.abs((int) mVelocityTracker.getYVelocity(pid));

            isEventInEdgeRegion = (x < mValidXLeft || x > mValidXRight) ? true : false;

            PenIDFinder penIDFinder = mPenIDFinder.get(pid);

            // only the pointer going down is checked against the palm and edge regions
            isEventInPalmRegion = ((
                        eventAction == MotionEvent.ACTION_DOWN ||
                        eventAction == MotionEvent.ACTION_POINTER_DOWN)
                    && mPalmRegion.checkPalmRegion(x, (int) y) && eventIndex == i) ? true : false;
            isNewTouchInEdgeRegion = ((
                        eventAction == MotionEvent.ACTION_DOWN ||
                        eventAction == MotionEvent.ACTION_POINTER_DOWN)
                    && isEventInEdgeRegion && eventIndex == i) ? true : false;

            if (isEventInPalmRegion) {
                penIDFinder.setPalmRegion(true);
            }

            if(isNewTouchInEdgeRegion) {
                penIDFinder.setEdgeRegion(true);
            }

            // Pressure is multiplied by 255 to match the 0-255 scale that the PenIDFinder
            // thresholds use.
            penIDFinder.addInfo(
                    vx, vy, y, 255*pressure, toolMinor, isEventInEdgeRegion);

            if (penIDFinder.isPen()) {
                notUsePen = false; //Has pen
            }

            // A pointer that has failed the pen test gets a palm square at its current position,
            // so new downs near it are flagged as palm. A press of at least 1.0 uses the larger
            // square and, outside a down action, marks this event as a possible palm.
            if (penIDFinder.isFinger()) {
                mLargePalm = (Float.compare(pressure, 1.0f) >= 0) ? true : false;
                mPalmRegion.assignPalm(pid, x, (int) y, mLargePalm);

                if (mLargePalm
                        && eventAction != MotionEvent.ACTION_POINTER_DOWN
                        && eventAction != MotionEvent.ACTION_DOWN) {
                    maybePalm = true;
                }
            }
        }

        if (maybePalm == true) {
            mIsUsingPalm = true;
        } else {
            mIsUsingPalm = false;
        }

        // With a pen present, only the pointer with the highest PenIDFinder result is reported.
        if (!notUsePen) {
            for (int i = 0; i < pointerCount; i++) {
                int pid = event.getPointerId(i);
                float pressureCount = mPenIDFinder.get(pid).getResult();
                if (pressureCount > maxPressureCount) {
                    maxPressureCount = pressureCount;
                    maxPressureID = pid;
                }
            }

            if (maxPressureID != -1) {
                reportIdBits.set(maxPressureID);
                boolean isSavedTopIdPenValid = (mSavedTopID != -1) ? mPenIDFinder.get(mSavedTopID).isPen() : false;
                // If the top moved to another ID, the previous top was not a pen and no large palm
                // was seen, the caller gets CANCEL and is asked to repeat the event. After the
                // first such switch the action is IGNORE instead.
                if ((mSavedTopID != -1) && (maxPressureID != mSavedTopID) && (!isSavedTopIdPenValid) && (!mLargePalm)) {
                    mFilteredAct = ReturnAct.CANCEL;
                    mNeedToRepeat = true;
                    if(mUsingfinger){
                        mFilteredAct = ReturnAct.IGNORE;
                    }
                    mUsingfinger = true;
                }
            }
        } else {
            // With no pen, every pointer is reported unless a lifted pen has set mIsUsingPen; in
            // that case the mask stays empty and the action stays NONE. The top ID here is the
            // pointer with the most samples.
            for (int i = 0; i < pointerCount; i++) {
                int pid = event.getPointerId(i);
                float pressureCount = mPenIDFinder.get(pid).getCount();
                if (pressureCount > maxPressureCount) {
                    maxPressureID = pid;
                    maxPressureCount = pressureCount;
                }
                if (mIsUsingPen == false) {
                    // The first palm event yields CANCEL. Later pointers in the same event keep
                    // CANCEL because mFilteredAct is already CANCEL. Palm events after that yield
                    // IGNORE until an up action during a palm event clears
                    // mWasPreviousEventCanceled.
                    if (mIsUsingPalm && !mWasPreviousEventCanceled) {
                        mFilteredAct = ReturnAct.CANCEL;
                        reportIdBits.set(pid);
                        mWasPreviousEventCanceled = true;
                    } else {
                        if (mIsUsingPalm && mWasPreviousEventCanceled
                                && mFilteredAct != ReturnAct.CANCEL) {
                            mFilteredAct = ReturnAct.IGNORE;
                        }
                        reportIdBits.set(pid);
                    }
                }
            }
            if (mIsUsingPalm && ((eventAction == MotionEvent.ACTION_UP)
                        || (eventAction == MotionEvent.ACTION_POINTER_UP))) {
                mWasPreviousEventCanceled = false;
            }
        }

        // Holds -1 when no pointer was considered, which disables the switch check on the next
        // event.
        mSavedTopID = maxPressureID;

        if ((eventAction == MotionEvent.ACTION_POINTER_UP)
                || (eventAction == MotionEvent.ACTION_UP)) {
            int pid = event.getPointerId(event.getActionIndex());
            PenIDFinder finderinfo = mPenIDFinder.get(pid);
            // A pen lifted while other pointers stay down makes later pen-free events report
            // nothing.
            if ((eventAction != MotionEvent.ACTION_UP) && finderinfo.isPen()) {
                mIsUsingPen = true;
            }
            // The lifted ID's samples are dropped so that a new pointer reusing the ID starts
            // fresh; its palm square is kept.
            finderinfo.init();
        }

        // Always true; the result is conveyed only through getAct(), getReportMask() and
        // needToRepeat().
        return true;
    }

    @Override
    public ReturnAct getAct() {
        return mFilteredAct;
    }

    @Override
    public BitSet getReportMask() {
        // Returns a copy, so callers cannot alter the mask kept for this event.
        return (BitSet) reportIdBits.clone();
    }

    @Override
    public boolean needToRepeat() {
        return mNeedToRepeat;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("PenRecognitionFilter" +
                " mIsUsingPen[" + mIsUsingPen + "]" +
                " valid" + mRegionInfo);
        for(int i = 0; i < 10; i++ ) {
            PenIDFinder finder = mPenIDFinder.get(i);
            if (finder.getCount() > 0) {
                result.append(" [" + i +"] " + finder );
            }
        }
        result.append("  Rect - " + mPalmRegion);

        return result.toString();
    }

    /**
     * Accumulates averages for one pointer ID and scores how pen-like it is; it is reset by init()
     * or when its pointer lifts.
     */
    private class PenIDFinder {
        private float mAvgPressure; /* 0 - 255 */
        private float mAvgDistance; /* 1/Y * vx * vy */
        private float mResult;
        private int mCnt;
        private boolean mIsPen;
        private boolean mIsEventInPalmRegion;
        private boolean mIsEventInEdgeRegion;

        public PenIDFinder() {
            init();
        }

        public void init() {
            mCnt = 0;
            mAvgPressure = 0;
            mAvgDistance = 0;
            mResult = 0;
            // Starts as pen; only addInfo() changes it, and only to false.
            mIsPen = true;
            mIsEventInPalmRegion = false;
            mIsEventInEdgeRegion = false;
        }

        public void addInfo (int vx, int vy, float y, float pressure, float toolMinor, boolean isEventInEdgeRegion) {
            mCnt++;

            // n grows to 20 and then stays there, so the first 20 samples give a true mean and
            // later ones an exponential average that weights each new sample 1/20.
            int n = (mCnt < MAX_SAMPLE_COUNT) ? mCnt : MAX_SAMPLE_COUNT;
            // A y of 0 adds no distance.
            final float distance = (y != 0f) ? vx * vy / y : 0f;

            if(n > 0) {
                mAvgPressure = mAvgPressure * (float)(n - 1) / (float)(n) + pressure / (float)(n);
                mAvgDistance = mAvgDistance * (float)(n - 1) / (float)(n) + distance / (float)(n);
            }

            // Once the average pressure exceeds 35 or the contact is wider than 15, the pointer
            // stays a finger until init().
            if((mAvgPressure > MAX_PEN_PRESSURE )|| (toolMinor > MIN_WIDTH_MINOR)) {
                mIsPen = false;
            }

            // The edge flag is set only at down and is dropped as soon as any sample lies inside
            // the valid band.
            if(!isEventInEdgeRegion) {
                mIsEventInEdgeRegion = false;
            }

            // d is how far the average pressure lies outside 15-20, e.g. 25 gives 5 and 12 gives
            // -3.
            final float d = (mAvgPressure > Z_AVR_MAX_VALUE) ?
                mAvgPressure - (float)Z_AVR_MAX_VALUE :
                (mAvgPressure < Z_AVR_MIN_VALUE ) ?
                mAvgPressure - (float)Z_AVR_MIN_VALUE : 0;

            final float a = mIsPen ? 1f : 0f;
            final float b = (mIsEventInPalmRegion) ? 0f : 1f;
            final float c = (mIsEventInEdgeRegion) ? 0f : 1f;

            // Zero for a non-pen, palm or edge pointer, otherwise avgDistance * n / (d² + 1) + 1.
            // For example, avgDistance 10 and n 5 give 51 with d 0, and about 2.9 with d 5.
            mResult = (a * b * c * mAvgDistance * n / (d * d + 1) + a * b * c);
        }

        public float getResult() {
            return mResult;
        }

        public int getCount(){
            return mCnt;
        }

        /**
         * Also false before any sample, and while the pointer is flagged edge or palm, even if its
         * pressure profile looks pen-like.
         */
        public boolean isPen () {
            return ((mCnt >= MIN_PEN_COUNT)
                    && !mIsEventInEdgeRegion 
                    && !mIsEventInPalmRegion) ? mIsPen : false;
        }

        /**
         * Unlike isPen(), ignores the sample count and the edge and palm flags.
         */
        public boolean isFinger() {
            return !mIsPen;
        }

        public void setPalmRegion(boolean value) {
            mIsEventInPalmRegion = value;
        }

        public void setEdgeRegion(boolean value) {
            mIsEventInEdgeRegion = value;
        }

        @Override
        public String toString() {
            return "count["+ mCnt + "]" +
                " mAvgPressure[" + mAvgPressure +"]" +
                " mAvgDistance[" + mAvgDistance + "]" +
                " isPen[" + isPen() + "]" +
                " result[" + getResult()+"]";
        }
    }

    /**
     * Holds one square per pointer ID around touches judged as fingers; a new down inside any
     * square is treated as palm.
     */
    private class PalmRegion {
        private int mPalmAreaSize;
        private int mLargePalmAreaSize;
        private ArrayList<Rect> mPalmRectList;

        public PalmRegion() {
            mPalmAreaSize = 0;
            mLargePalmAreaSize = 0;
            mPalmRectList = new ArrayList<Rect> ();
            // Reads the outer mContext; with the no-arg constructor it is null, so system
            // resources are used.
            Resources res = (mContext != null) ? mContext.getResources() : Resources.getSystem();
            if (RegionInfo.getLCDRatio() >= 1) {
                // The large square's half-width is one inch in pixels and the normal one is half
                // that, e.g. 400 dpi gives 400 and 200.
                mLargePalmAreaSize = (int)(res.getDisplayMetrics().xdpi);
            } else {
                mLargePalmAreaSize = (int)(res.getDisplayMetrics().ydpi);
            }
            mPalmAreaSize = mLargePalmAreaSize / 2;

            for(int i = 0; i < 10; i++ ) {
                mPalmRectList.add(new Rect());
            }
            init();
        }

        public void init() {
            for(int i = 0; i < mPalmRectList.size(); i++) {
                // An all-zero Rect is empty and Rect.contains() returns false for it, so cleared
                // slots never match.
                mPalmRectList.get(i).set(0,0,0,0);
            }
        }

        public void assignPalm(int pid, int x, int y, boolean largepalm) {
            int palmAreasize = largepalm ? mLargePalmAreaSize : mPalmAreaSize;
            // Overwrites the slot for this ID, so the square follows the pointer; only init()
            // clears slots.
            mPalmRectList.get(pid).set(x - palmAreasize, y - palmAreasize,
                                       x + palmAreasize, y + palmAreasize);
        }

        public boolean checkPalmRegion(int x, int y) {
            for( int i = 0; i < mPalmRectList.size(); i++) {
                if(mPalmRectList.get(i).contains(x,y)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            for(int i = 0; i < mPalmRectList.size(); i++) {
                Rect checkR = mPalmRectList.get(i);
                if(!checkR.isEmpty()) {
                    result.append(checkR.toShortString() + " ");
                }
            }
            return result.toString();
        }
    }
}
