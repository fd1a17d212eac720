package com.lge.dockservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The base class for dock window. This class holds common methods to support the dock feature.
 */
public abstract  class BaseDockWindow extends IBaseDockWindow.Stub implements DockableWindow {

    private static final String TAG = "DockWindow";

    /**
     * The Context used to reach the dock service and system services.
     */
    private final Context mContext;

    private final DockWindowManager mDockWindowManager;

    private final String mActivityName;

    /**
     * Metrics about the screen.
     */
    private DisplayMetrics  mDisplaymetrics = null;

    /**
     * The dock icon.
     */
    private Bitmap mDockIconBitmap = null;

    /**
     * Current state of docking. See {@link DockableWindow} for details.
     */
    private int mDockState = STATE_UNDOCK;

    /**
     * The requested dock direction.
     */
    int mRequestedDockDirection = DIRECTION_INVALID;

    /**
     * True once an ACTION_DOWN has been handled; move, up and cancel events are ignored until then.
     */
    private boolean mHasTouchDownConfirmed = false;


    // ---------------------Dock Service part-----------------------

    /**
     * Create a BaseDockWindow for the input context and activity name.
     */
    protected BaseDockWindow(Context context, String activityName) {
        Log.v(TAG, "create BaseDockWindow for " + activityName);

        mContext = context;
        mActivityName = activityName;

        // register its dockable semantics
        mDockWindowManager = DockWindowManager.getDefault(context, this);
        // DockWindowManager.getDefault builds a new manager and starts a service bind on every
        // call, so each window owns its own binding. Registration skips a window already in the
        // list.
        mDockWindowManager.addDockableWindow(this);

        // Read the display metrics of the default display.
        WindowManager  wm          = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        mDisplaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplaymetrics);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isDocked() {
        // This is derived from the current client rectangle's geometry, not from mDockState; the
        // two are tracked separately.
        return mDockWindowManager.getDockDirection(this) != DIRECTION_INVALID;
    }

    /** {@inheritDoc} */
    @Override
    public abstract String getClientPackageName();

    /** {@inheritDoc} */
    @Override
    public void handleTouch(MotionEvent touch) {

        // Every event is dropped until the service is bound, ACTION_DOWN included, so a gesture
        // begun before binding is never confirmed.
        if (!mDockWindowManager.isDockServiceReady()) {
            Log.w(TAG, "touch event is ignored before dock service becomes ready");
            return;
        }

        // An event with two or more pointers is dropped whole, not reduced to its first pointer.
        if (touch.getPointerCount() >= 2) {
            // dock touch event only supports single touch. ignore;
            return;
        }
        // This mutates the caller's event, which reads as ACTION_UP after this call.
        if (touch.getPointerId(0) != 0) {
            // a single pointer other than id 0 is treated as the end of the gesture
            touch.setAction(MotionEvent.ACTION_UP);
        }

        switch (touch.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Nothing in this class clears the flag. After the first DOWN, later moves pass even
            // without a DOWN of their own.
            mHasTouchDownConfirmed = true;

            // A null rectangle is only logged here. The MOVE/UP branch reads its width and height
            // through the manager, so getClientRect must return non-null by then.
            if(getClientRect() == null) {
                Log.e(TAG, "Cannot ACTION_DOWN - Fail to getClientRect == null");
            }
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
                if (!mHasTouchDownConfirmed) {
                    Log.d(TAG, "ignore touch move without preceding touch down");
                    break;
                }
                // RawX - X = window left position
                // RawY - Y = window top position
                int x = (int) touch.getRawX() - (int) touch.getX();
                int y = (int) touch.getRawY() - (int) touch.getY();
                boolean isInDockArea = mDockWindowManager.isInDockArea(this, x, y);

                Log.i(TAG, "Check current position is in dock area or not : " + isInDockArea);

                // Events also go out while already docked, so the service still sees the moves and
                // the UP that drag the window back out.
                if (isInDockArea || getDockState() == STATE_DOCK) {
                    // The bitmap is fetched once and cached; a later updateDockIcon does not
                    // replace this cached copy.
                    if (mDockIconBitmap == null) {
                        mDockIconBitmap = getDockIconBitmap();
                    }
                    mDockWindowManager.handleDockTouchEvent(touch, mDockIconBitmap);
                }


            break;
        }
    }

    /**
     * Call this method when user want to undock the app.
     *
     * @param isDraggingEnd <b>true</b> to undock at the center of the screen. <br> <b>false</b> to remove the dock if it exists.
     */
    public void requestUndock(boolean isDraggingEnd) {
        Log.i(TAG, "requestUndock");
        // The service keys the dock by this context's package name.
        mDockWindowManager.requestUndock(mContext.getPackageName(), isDraggingEnd);
    }

    /**
     * Call this method when the activity is destroyed. It removes the dock and unbinds from the dock service.
     */
    public final void terminate() {
        Log.d(TAG, "terminate Dock for " + mActivityName);
        // The manager also unbinds the service here; afterwards its service calls only log.
        mDockWindowManager.terminateDock(mContext.getPackageName());
    }

    /**
     * Update current dock icon using a bitmap variable as the new source of Dock icon.
     *
     */
    protected void updateDockIcon(Bitmap bm) {
        mDockWindowManager.updateDockIconImage(mActivityName, bm);
    }

    /**
     * Restore the dock window as visible at the given position.
     *
     * @param transitionX the X position of dock
     * @param transitionY the Y position of dock
     *
     * @see #getDockWindowPosition()
     */
    public void restoreDockWindow(int transitionX, int transitionY) {

        // The dock is always made visible. Before the service is bound, the manager keeps this
        // position and sends it on connect.
        mDockWindowManager.initDock(mActivityName, transitionX, transitionY, true);
    }

    /**
     * Refresh dock state using the input {@code STATE_} constant.
     *
     * <p>Subclass should not override this method.
     */
    public final void updateDockState(int dockState) {
        String thisState = null;
        switch (mDockState) {
        case STATE_INVALID:
            thisState = "STATE_INVALID";
            break;
        case STATE_UNDOCK:
            thisState = "STATE_UNDOCK";
            break;
        case STATE_DOCK:
            thisState = "STATE_DOCK";
            break;
        }

        String newState = null;
        switch (dockState) {
        case STATE_INVALID:
            newState = "STATE_INVALID";
            break;
        case STATE_UNDOCK:
            newState = "STATE_UNDOCK";
            break;
        case STATE_DOCK:
            newState = "STATE_DOCK";
            break;
        }
        Log.i(TAG, "updateDockState : " + thisState +  " to " + newState);

        // The state is stored before the callback, so getDockState called from onDockStateChanged
        // already returns the new value.
        mDockState = dockState;

        // Values other than the three STATE_ constants log as null but are still stored and
        // dispatched.
        onDockStateChanged(mDockState);
    }

    /**
     * Determine whether the given rectangle is in dock area. <br><b>NOTE</b>, this method uses the input parameter, not the
     * value of {@link #getClientRect()}.
     *
     * @param rect the rectangle of bounds of the window
     * @return {@link DockableWindow#DIRECTION_LEFT}, {@link DockableWindow#DIRECTION_RIGHT}, or {@link DockableWindow#DIRECTION_INVALID} if not in dock area
     */
    public int isInDockArea(Rect rect) {
        return mDockWindowManager.isInDockArea(rect);
    }

    /**
     * Determine whether the client rectangle of this window is in dock area.
     *
     * @return true if in dock area
     */
    boolean isInDockArea() {
        return mDockWindowManager.isInDockArea(this);
    }

    /**
     * Returns the current dock state
     *
     * @return current dock state of docked window
     */
    public int getDockState() {
        Log.i(TAG, "getDockState : " + mDockState);
        return mDockState;
    }

    /**
     * Return the dock direction.
     *
     * <p>Subclass should not override this method.
     *
     * @return the dock direction, only meaningful if the client is really docked.
     */
    public final int getDockDirection() {
        Log.d(TAG, "getDockDirection");
        // This is recomputed from the client rectangle on each call; no value is cached.
        return mDockWindowManager.getDockDirection(this);
    }

    /**
     * Get the position of docking window.
     *
     * @return the position reported by the dock service, or null if it is not available
     */
    public int[] getDockWindowPosition() {
        Log.d(TAG, "getDockWindowPosition");

        return mDockWindowManager.getDockWindowPosition(mContext.getPackageName());
    }

    /**
     * Dispatch a dock state change to {@link #onEnterDockArea()} or {@link #onLeaveDockArea()}.
     */
    @Override
    public void onDockStateChanged(int dockState) {
        // STATE_INVALID and unknown values reach neither callback.
        switch(dockState) {
        case STATE_DOCK:
            onEnterDockArea();
            break;
        case STATE_UNDOCK:
            onLeaveDockArea();
            break;
        }

    }

    /** {@inheritDoc} */
    @Override
    public void onEnterDockArea() {
        Log.i(TAG, "onEnterDockArea");
    }

    /** {@inheritDoc} */
    @Override
    public void onLeaveDockArea() {

    }

    /** {@inheritDoc} */
    @Override
    public abstract Rect getClientRect();

    /** {@inheritDoc} */
    @Override
    public abstract Bitmap getDockIconBitmap();

    /** {@inheritDoc} */
    @Override
    public boolean onDockStarting(boolean isDocked) {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onDockCompleted(int direction) {

    }

    /** {@inheritDoc} */
    @Override
    public boolean onUndockStarting(boolean isDocked) {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onUndockCompleted() {

    }


    /**
     * Returns a SurfaceView by finding one in the hierarchy, or returns null if no such view can be found.
     *
     * @param ParentView the root of the hierarchy to search
     * @return a SurfaceView.
     */
    public final static SurfaceView findSurfaceView(View ParentView){
        // The search is depth-first with children in index order, and the first match wins. A null
        // root returns null, since instanceof is false for null.
        SurfaceView sv;

        if (ParentView instanceof SurfaceView) {
            return (SurfaceView) ParentView;
        }

        if (ParentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) ParentView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                sv = findSurfaceView(viewGroup.getChildAt(i));
                if (sv != null) {
                    return sv;
                }
            }
        }
        return null;
    }
}
