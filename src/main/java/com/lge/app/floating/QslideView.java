package com.lge.app.floating;

import android.content.Context;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * The Class QslideView.
 */
abstract class QslideView extends RelativeLayout {

    /** The Constant TAG. */
    protected static final String TAG = FloatingWindow.class.getSimpleName();

    /** The floating window. */
    protected FloatingWindow mWindow;

    /** The floatable activity. */
    protected FloatableActivity mActivity;

    /**
     * Instantiates a new qslide view.
     *
     * @param context the context
     * @param window the floating window
     */
    public QslideView(Context context, FloatingWindow window) {
        super(context);
        // Every accessor below delegates to this window, so it must not be null. mActivity is not
        // set by this constructor.
        mWindow = window;
    }

    /**
     * Gets the floating window. View has a hidden getWindow() of its own, hence the name.
     *
     * @return the floating window
     */
    protected FloatingWindow getFloatingWindow() {
        return mWindow;
    }

    /**
     * Gets the window layout params.
     *
     * @return layout params
     */
    protected FloatingWindow.LayoutParams getWindowLayoutParams() {
        // Returns the window's current params rather than a copy held by this view.
        return mWindow.getLayoutParam();
    }

    /**
     * Gets the real window manager.
     *
     * @return the real window manager
     */
    protected WindowManager getRealWindowManager() {
        return mWindow.getRealWindowManager();
    }

    /**
     * Checks if is window attached.
     *
     * @return true, if is window attached
     */
    protected boolean isWindowAttached() {
        // Attachment is the window's state, not this view's.
        return mWindow.isAttached();
    }
}
