/*
 * Rejects touches by pressure. While not latched, each event reports every pointer id. Once any
 * pointer's pressure reaches 1.0, the filter latches: that event's act becomes CANCEL, and every
 * later event gives IGNORE with an empty report mask. Only init() releases the latch.
 */
package android.view;

import android.content.Context;

import java.util.BitSet;

public class PalmRejectionFilter implements IEventFilter {
    private IEventFilter.ReturnAct mFilteredAct;

    /**
     * Latch set on the first high-pressure event and cleared only by init().
     */
    private boolean ignore;
    private boolean needToRepeat;
    private BitSet reportIdBits;

    public PalmRejectionFilter() {
        this.reportIdBits = new BitSet();
        init();
    }

    /**
     * Builds the same initial state as the no-argument constructor.
     */
    public PalmRejectionFilter(Context context) {
        this.reportIdBits = new BitSet();
        init();
    }

    @Override
    public void init() {
        mFilteredAct = IEventFilter.ReturnAct.NONE;

        reportIdBits.clear();
        needToRepeat = false;

        ignore = false;
    }

    @Override
    public boolean filtering(MotionEvent mev) {
        if (ignore) {
            mFilteredAct = IEventFilter.ReturnAct.IGNORE;
            reportIdBits.clear();
        } else {
            int pCount = mev.getPointerCount();
            boolean rejection = false;
            for (int i = 0; i < pCount; i++) {
                float pressure = mev.getPressure(i);

                // Every pointer is reported while not latched, including on the event that trips
                // the latch.
                reportIdBits.set(mev.getPointerId(i));

                // Pressure 1.0 or more trips the latch and 0.99 does not; Float.compare ranks NaN
                // above all values, so a NaN pressure trips it too.
                if (Float.compare(pressure, 1.0f) >= 0)
                    rejection = true;
            }
            if (rejection) {
                ignore = true;
                // Until this point the act stays NONE.
                mFilteredAct = IEventFilter.ReturnAct.CANCEL;
            }
        }

        return true;
    }

    @Override
    public IEventFilter.ReturnAct getAct() {
        return mFilteredAct;
    }

    @Override
    public BitSet getReportMask() {
        return (BitSet) reportIdBits.clone();
    }

    @Override
    public boolean needToRepeat() {
        // Only set to false in this class.
        return needToRepeat;
    }

    @Override
    public String toString() {
        return "PalmRejectionFilter: ignore[" + ignore + "]";
    }
}
