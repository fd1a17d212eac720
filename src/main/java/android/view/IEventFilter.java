package android.view;

import java.util.BitSet;

/**
 * One stage of a {@link TouchEventFilter} chain. After each filtering(event) call the chain reads
 * which pointer ids may still be reported, the act the stage asks for, and whether the same event
 * must be filtered again.
 */
public interface IEventFilter {

    /**
     * What a stage asks the chain to do with the current event. When stages disagree the chain
     * keeps the act with the larger value.
     */
    enum ReturnAct {
        /** Report the pointers of the report mask. */
        NONE(0),
        /** Report nothing: the event is swallowed. */
        IGNORE(1),
        /** Report the event as ACTION_CANCEL, ending the gesture for the application. */
        CANCEL(2);

        private final int mVal;

        ReturnAct(int val) {
            mVal = val;
        }

        public int getVal() {
            return mVal;
        }
    }

    /** Clears the state kept across the events of a gesture. */
    void init();

    /** Examines one event; false means the stage has no opinion on it. */
    boolean filtering(MotionEvent event);

    ReturnAct getAct();

    /** Ids of the pointers that may be reported for the last filtered event. */
    BitSet getReportMask();

    /** True when the chain must run the same event through once more. */
    boolean needToRepeat();
}
