package com.lge.dockservice;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * These are the callbacks and geometry a window supplies to the dock manager. The STATE_ and
 * DIRECTION_ constants are separate sets that both use -1 for INVALID. The manager's geometry
 * checks only ever produce LEFT, RIGHT or INVALID.
 */
public interface DockableWindow {

    /**
     * The constant indicates the dock state is invalid.
     */
    public static final int STATE_INVALID = -1;

    /**
     * The constant indicates the dock state is undock.
     */
    public static final int STATE_UNDOCK = 0;

    /**
     * The constant indicates the dock state is docking.
     */
    public static final int STATE_DOCK = 2;

    /**
     * The constant indicates the dock direction is invalid (meaning undocked).
     */
    public static final int DIRECTION_INVALID = -1;

    /**
     * The constant indicates the dock direction is up.
     */
    public static final int DIRECTION_UP = 0;

    /**
     * The constant indicates the dock direction is down.
     */
    public static final int DIRECTION_DOWN = 1;

    /**
     * The constant indicates the dock direction is left.
     */
    public static final int DIRECTION_LEFT = 2;

    /**
     * The constant indicates the dock direction is right.
     */
    public static final int DIRECTION_RIGHT = 3;


    /**
     * Clean view state of the client window.
     */
    public int isCleanView();

    /**
     * True if the client window is docked, false otherwise.
     */
    public boolean isDocked();

    /**
     * The name of the client package.
     */
    public String getClientPackageName();

    /**
     * Handle touch event.
     */
    public void handleTouch(MotionEvent touch);

    /**
     * Dock events
     */
    public boolean onDockStarting(boolean isDocked);
    /**
     * BaseDockWindow's defaults return true from both starting callbacks and do nothing on
     * completion.
     */
    public void onDockCompleted(int dockDirection);
    public boolean onUndockStarting(boolean isDocked);
    public void onUndockCompleted();

    /**
     * Return client window bounding rectangle.
     *
     * @see android.view.View#getGlobalVisibleRect(Rect)
     */
    public Rect getClientRect();

    /**
     * Return client window icon bitmap.
     *
     */
    public Bitmap getDockIconBitmap();

    /**
     * Invoked when the window enters the dock state.
     */
    public void onEnterDockArea();

    /**
     * Invoked when the window leaves the dock state.
     */
    public void onLeaveDockArea();

    /**
     * Invoked when the dock state changes.
     */
    public void onDockStateChanged(int dockState);
}
