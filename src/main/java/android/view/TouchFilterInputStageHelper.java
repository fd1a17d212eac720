/*
 * Runs touch motion events through a chain of touch filters and reports one of three result codes
 * for each event. The constructor builds the chain for the view: it adds either a
 * PenRecognitionFilter, when the app's package matches a configured pattern list and a system file
 * reads 1, or a PalmRejectionFilter plus a GripSuppressionFilter. onProcessInner screens each
 * event, and only pointer events with ordinary actions and real contact data reach
 * processMotionEvent. When the chain swaps the event for a new one, processMotionEvent stores both
 * for the caller to read through getNewEvent and getSavedEventForSplit until
 * initializeEventForTouchFilter clears them.
 */
package android.view;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * @hide
 */
final class TouchFilterInputStageHelper {
    /**
     * The first line of this file is parsed as an integer, and the pen filter is enabled only when
     * it reads exactly 1.
     */
    private static final String PEN_SUPPORT_PATH = "/sys/devices/virtual/input/lge_touch/pen_support"; /* For PEN_SUPPORT */

    /**
     * Result codes returned by onProcessInner and processMotionEvent.
     */
    protected static final int FORWARD = 0;
    protected static final int FINISH_HANDLED = 1;
    protected static final int FINISH_NOT_HANDLED = 2;

    ViewRootImpl mViewRootImpl;
    ViewRootImpl.WindowInputEventReceiver mInputEventReceiver;
    View mView;
    /**
     * Holds the original event whenever the filter produced a replacement; it is set here and in
     * processMotionEvent, and nulled by initializeEventForTouchFilter.
     */
    MotionEvent mSavedEventForSplit;

    private List<String> mPenPalmApplicationPkgList = null;
    /**
     * Holds the replacement event from the last filtering that changed the sequence number; it
     * stays set across later calls until initializeEventForTouchFilter runs.
     */
    private MotionEvent mNewEvent;
    private boolean mIsUsingPenRecognitionFilter;
    TouchEventFilter mTouchEventFilter;

    public TouchFilterInputStageHelper(ViewRootImpl viewRootImpl, View v,
                                       ViewRootImpl.WindowInputEventReceiver receiver, MotionEvent event) {
        mViewRootImpl = viewRootImpl;
        mView = v;
        mInputEventReceiver = receiver;
        mSavedEventForSplit = event;
        mNewEvent = null;
        mIsUsingPenRecognitionFilter = false;

        if (mView != null) {
            // A NullPointerException at any step is only logged, so the helper may end up with a
            // partly built chain, or with no chain when mTouchEventFilter is still null.
            try {
                mTouchEventFilter = new TouchEventFilter(mView);

                // The package list must be loaded before the pen check, because
                // isPenRecognitionFilterPkg returns false while the list is null.
                if (mTouchEventFilter != null) {
                    /* For PenPalm */
                    mPenPalmApplicationPkgList = Arrays.asList(mView.getContext().getResources().getStringArray(com.lge.internal.R.array.config_application_list_of_penpalm_event_filter));

                    /* For PEN_SUPPORT */
                    if (isPenRecognitionFilterPkg(mView) && (new File(PEN_SUPPORT_PATH).exists()) && (readPenSupport(PEN_SUPPORT_PATH) == 1)) {
                        // The conditions short-circuit, so the file is only probed and read for
                        // matching packages; for example, the entry "com\\.example\\..*" matches
                        // package com.example.notes, and a file whose first line is "1" then adds
                        // the pen filter.
                        mTouchEventFilter.addTouchEventFilter(new PenRecognitionFilter(mView.getContext()));
                        mIsUsingPenRecognitionFilter = true;
                    }

                    // The chain therefore holds either the single pen filter or the palm and grip
                    // pair in that order, never all three.
                    if (mIsUsingPenRecognitionFilter == false) {
                        mTouchEventFilter.addTouchEventFilter(new PalmRejectionFilter(mView.getContext()));
                        mTouchEventFilter.addTouchEventFilter(new GripSuppressionFilter(mView.getContext()));
                        mTouchEventFilter.convertId(true);
                    }
                }
            } catch (NullPointerException e) {
                Log.e("TouchFilterInputStateHelper", "NullPointerException!! ");
            }
        }
    }

    protected int onProcessInner(InputEvent event) {
        boolean isNonPointerSource = false;
        boolean NoneAction = false;
        boolean NoneToolType = false;
        boolean ZeroForce = false;

        if (event instanceof MotionEvent) {
            final MotionEvent motionEvent = (MotionEvent) event;
            final int source = motionEvent.getSource();
            final int action = motionEvent.getActionMasked();
            final int pointerCount = motionEvent.getPointerCount();

            // A source that lacks the pointer class bit, such as a keyboard, skips filtering.
            isNonPointerSource = !(0 != (source & InputDevice.SOURCE_CLASS_POINTER));

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    NoneAction = false;
                    break;

                // Any other action, such as ACTION_HOVER_MOVE or ACTION_SCROLL, bypasses the
                // filters.
                default:
                    NoneAction = true;
                    break;
            }

            // Check if any pointer has an unknown tool type,
            // a zero force, or both a zero major and a zero minor size
            for (int i = 0; i < pointerCount; i++) {
                final int toolType = motionEvent.getToolType(i);
                final float force = motionEvent.getPressure(i);
                final float touch_major = motionEvent.getToolMajor(i);
                final float touch_minor = motionEvent.getToolMinor(i);

                if (toolType == MotionEvent.TOOL_TYPE_UNKNOWN) {
                    NoneToolType = true;
                }

                // One pointer with pressure exactly 0, or with both sizes 0, excludes the whole
                // event; major 0 with minor 3 does not, and Float.compare treats -0.0f as
                // different from 0.0f.
                if (Float.compare(force, 0.0f) == 0 || (Float.compare(touch_major, 0.0f) == 0 && Float.compare(touch_minor, 0.0f) == 0)) {
                    ZeroForce = true;
                }
            }

            // Every flag must be false; otherwise the event falls through to FORWARD untouched.
            if (isNonPointerSource == false && NoneToolType == false && NoneAction == false && ZeroForce == false) {
                return processMotionEvent(motionEvent);
            }
        }

        return FORWARD;
    }

    /**
     * @hide
     */
    private int processMotionEvent(MotionEvent event) {
        int retVal = FORWARD;
        if (mTouchEventFilter == null) {
            return retVal;
        }
        // The filter may return null to consume the event, return the same event, or return a
        // different one.
        MotionEvent filteredEvent = mTouchEventFilter.filtering(event);
        if (mTouchEventFilter.needToSendAdditionalEvent()) {
            // A copy made by MotionEvent.obtain is queued back through the view root on the same
            // receiver, so the caller's own event can still be recycled independently.
            mViewRootImpl.enqueueInputEvent(MotionEvent.obtain(event), mInputEventReceiver, FORWARD, false);
        }
        if (filteredEvent == null) {
            retVal = FINISH_HANDLED;
        } else {
            // Matching sequence numbers mean the original passes on as FORWARD, and nothing is
            // saved.
            if (event.getSequenceNumber() != filteredEvent.getSequenceNumber()) {
                mSavedEventForSplit = event;
                mNewEvent = filteredEvent;
            }
        }
        return retVal;
    }

    /**
     * @hide
     */
    private boolean isPenRecognitionFilterPkg(View vView) {
        if (null == mPenPalmApplicationPkgList) {
            return false;
        }

        String pkgName = vView.getContext().getPackageName();

        for (String app : mPenPalmApplicationPkgList) {
            // String.matches needs the whole package name to match the entry as a regular
            // expression, not just a prefix.
            if (pkgName.matches(app)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @hide
     */
    public MotionEvent getNewEvent() {
        return mNewEvent;
    }

    /**
     * @hide
     */
    private int readPenSupport(String path) {
        // Any failure yields 0: a missing file, a read error, or an empty file, since readLine
        // returns null and parseInt then throws. Text such as " 1" also fails to parse.
        int penSupport = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            penSupport = Integer.parseInt(reader.readLine());
        } catch (FileNotFoundException e) {
            Log.e("TouchFilterInputStateHelper", "penSupport File Not Found " + path);
            penSupport = 0;
        } catch (IOException e) {
            Log.e("TouchFilterInputStateHelper", "penSupport IOException e " + path + " " + e.getMessage());
            penSupport = 0;
        } catch (Exception e) {
            e.printStackTrace();
            penSupport = 0;
        } finally {
            // Closing in finally releases the reader on success and on failure alike; a failed
            // close is only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e("TouchFilterInputStateHelper", "File Close exception");
                }
            }
        }
        return penSupport;
    }

    public MotionEvent getSavedEventForSplit() {
        return mSavedEventForSplit;
    }

    public void initializeEventForTouchFilter() {
        mNewEvent = null;
        mSavedEventForSplit = null;
    }
}
